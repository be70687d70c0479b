package com.talsalor.driver.entities;

import com.google.gson.JsonParseException;
import com.talsalor.driver.InitVolley;

/**
 * Oil prices of one province from the oil price API, in yuan per litre.
 */
public class Youjia {

	public YoujiaPrice result;

	/**
	 * result is never null, so a reply without prices shows empty values instead of crashing.
	 */
	public static Youjia getYoujiaByJsonString(String json) {
		Youjia youjia = null;
		try {
			youjia = InitVolley.getInstance().getGson().fromJson(json, Youjia.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		if (youjia == null) {
			youjia = new Youjia();
		}
		if (youjia.result == null) {
			youjia.result = new YoujiaPrice();
		}
		return youjia;
	}

	public static class YoujiaPrice {
		private String oil0 = "";
		private String oil90 = "";
		private String oil93 = "";
		private String oil97 = "";

		public String getOil0() {
			return oil0;
		}

		public String getOil90() {
			return oil90;
		}

		public String getOil93() {
			return oil93;
		}

		public String getOil97() {
			return oil97;
		}
	}
}
