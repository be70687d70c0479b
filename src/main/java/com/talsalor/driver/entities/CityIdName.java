/*
 * String id and name pair that SPHelper saves and restores as JSON for the current location; the
 * empty constructor gives Gson a no-argument way to build one before filling its fields.
 */
package com.talsalor.driver.entities;

public class CityIdName extends BaseSingleResult<CityIdName> {
	private static final long serialVersionUID = -115592441254745355L;

	public String id;
	public String name;

	public CityIdName(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public CityIdName() {
	}
	

	@Override
	public String toString() {
		return "IdName [id=" + id + ", name=" + name + ", d=" + String.valueOf(data)
				+ ", s=" + s + ", i=" + i + "]";
	}

}
