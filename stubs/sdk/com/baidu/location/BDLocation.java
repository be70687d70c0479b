// Stand-in for the Baidu location SDK's BDLocation: one fix reported by the LocationClient stand-in.
package com.baidu.location;

/**
 * A fix. A failed fix has no address and Double.MIN_VALUE as its coordinates.
 */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String province;
	private final String city;
	private final String district;
	private final String street;

	/**
	 * A fix that could not be made.
	 */
	BDLocation() {
		this(Double.MIN_VALUE, Double.MIN_VALUE, null, null, null, null);
	}

	BDLocation(double latitude, double longitude, String province, String city,
			String district, String street) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Accuracy in metres; the setting gives an exact place, so 0.
	 */
	public float getRadius() {
		return 0f;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getStreet() {
		return street;
	}

	/**
	 * Province, city, district and street run together, or null when the fix has no address.
	 */
	public String getAddrStr() {
		if (city == null) {
			return null;
		}
		StringBuilder str = new StringBuilder();
		for (String part : new String[] { province, city, district, street }) {
			if (part != null) {
				str.append(part);
			}
		}
		return str.toString();
	}
}
