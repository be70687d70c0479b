/*
 * List-style response, extending BaseListResult, that holds a city, an area id and a list of
 * Weather days. toString also prints the inherited data and total_found fields.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;

public class WeatherList extends BaseListResult<WeatherList> {
	private static final long serialVersionUID = -1855454412273447145L;
	public ArrayList<Weather> weather;
	public String areaId;
	public String city;
	@Override
	public String toString() {
		return "WeatherList [weather=" + weather + ", areaId=" + areaId
				+ ", city=" + city + ", d=" + data + ", total_found="
				+ total_found + ", s=" + s + ", i=" + i + ", errCode="
				+ errCode + "]";
	}
	
	

}
