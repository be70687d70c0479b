/*
 * Air-quality record: area, quality and primary pollutant are strings, while aqi and every
 * pollutant reading are ints, so fractional readings cannot be held.
 */
package com.talsalor.driver.entities;

public class WeatherNewNowDetail {

	
	
	public String area;
	public String area_code;
	public int aqi;
	public String quality;
	public String primary_pollutant;
	public int so2;
	public int no2;
	public int co;
	public int o3;
	public int o3_8h;
	public int pm2_5;
	public int pm10;
}
