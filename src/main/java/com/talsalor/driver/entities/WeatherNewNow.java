/*
 * Current conditions kept as strings, except aqi, which is an int and reads 0 when unset.
 */
package com.talsalor.driver.entities;

public class WeatherNewNow {

	public String temperature;
	public String weather;
	public String weather_pic;
	public String wind_direction;
	public String wind_power;
	public String sd;
	public String temperature_time;
	public int aqi;
	
	
}
