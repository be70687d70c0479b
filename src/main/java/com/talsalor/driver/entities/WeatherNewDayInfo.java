/*
 * One day's values, all kept as strings, split into day and night halves for weather, wind
 * direction, wind power, air temperature and picture.
 */
package com.talsalor.driver.entities;

public class WeatherNewDayInfo {

	public String day;
	public String weekday;
	public String day_weather;
	public String night_weather;
	public String day_wind_direction;
	public String day_wind_power;
	public String night_wind_direction;
	public String night_wind_power;
	public String day_air_temperature;
	public String night_air_temperature;
	public String day_weather_pic;
	public String night_weather_pic;
	
	
	
}
