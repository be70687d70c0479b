package com.talsalor.driver.entities;

import com.google.gson.JsonParseException;
import com.talsalor.driver.InitVolley;

/**
 * One driver portrait: picture URL, name and description.
 */
public class Portrait {

	private String tu_dizhi;
	private String tu_name;
	private String tu_value;

	/**
	 * Text that is not JSON gives an empty portrait (no picture, so the old one stays).
	 */
	public static Portrait getPortraitByJsonString(String json) {
		Portrait portrait = null;
		try {
			portrait = InitVolley.getInstance().getGson().fromJson(json, Portrait.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return portrait != null ? portrait : new Portrait();
	}

	public String getTu_dizhi() {
		return tu_dizhi;
	}

	public String getTu_name() {
		return tu_name;
	}

	public String getTu_value() {
		return tu_value;
	}
}
