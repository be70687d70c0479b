/*
 * List-result entry with an id, a name, begin and end strings, an int point count, and a tag that
 * selects the drawable shown for it.
 */
package com.talsalor.driver.entities;

import com.talsalor.driver.R;

public class ExchangeList extends BaseListResult<ExchangeList> {
	private static final long serialVersionUID = -4318536966741216774L;

	public int id;
	public String name;
	public String end;
	public String begin;
	public int pointcount;
	public String tag;

	@Override
	public String toString() {
		return "ExchangeList [id=" + id + ", name=" + name + ", end=" + end
				+ ", begin=" + begin + ", pointcount=" + pointcount + ", tag="
				+ tag + ", d=" + data + ", total_found=" + total_found + ", s="
				+ s + ", i=" + i + ", errCode=" + errCode + "]";
	}

	/**
	 * Calls equals on each literal rather than on the tag, so a null tag causes no exception and
	 * falls through to the default. Matching is case-sensitive, so "rmb" also gets
	 * default_background_small.
	 */
	public int getImageByTag(){
		if("RMB".equals(tag)){
			return R.drawable.exchange_list_icon_rmb;
		}
		if("JYK".equals(tag)){
			return R.drawable.exchange_list_icon_jyk;
		}
		if("DY".equals(tag)){
			return R.drawable.exchange_list_icon_dy;
		}
		if("PHONE".equals(tag)){
			return R.drawable.exchange_list_icon_phone;
		}
		return R.drawable.default_background_small;
	}
}
