/*
 * Response wrapper that declares its own public data field typed as WeatherList.
 */
package com.talsalor.driver.entities;

public class WeatherData extends BaseSingleResult<WeatherData> {

	private static final long serialVersionUID = 2849856194031661303L;
	public WeatherList data;
}
