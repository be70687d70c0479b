/*
 * Response with a now field of type WeatherNewNow and three WeatherNewDayInfo fields f1, f2 and
 * f3, held in fixed slots rather than a list.
 */
package com.talsalor.driver.entities;

public class WeatherNew extends BaseSingleResult<WeatherNew> {

	private static final long serialVersionUID = -8899450211852603819L;

	public WeatherNewNow now;
	
	public WeatherNewDayInfo f1;
	public WeatherNewDayInfo f2;
	public WeatherNewDayInfo f3;
	
	@Override
	public String toString() {
		return "WeatherNew [now=" + now + ", f1=" + f1 + ", f2=" + f2 + ", f3="
				+ f3 + ", d=" + data + ", s=" + s + ", i=" + i + ", errCode="
				+ errCode + "]";
	}
}
