// Stand-in for the Baidu location SDK's LocationClientOption: the settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode mode = LocationMode.Hight_Accuracy;
	String coorType = "bd09ll";
	int scanSpan;
	boolean openGps;
	boolean needAddress;

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	/**
	 * The stand-in reports the coordinates of its setting as they are, whatever the type.
	 */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/**
	 * Milliseconds between fixes while started; below 1000 the client reports once per start.
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/**
	 * The stand-in reports the place of its setting, with or without GPS.
	 */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/**
	 * Without this (or setAddrType("all")) fixes carry coordinates only.
	 */
	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	/**
	 * "all" asks for the address, as setIsNeedAddress(true) does.
	 */
	public void setAddrType(String addrType) {
		needAddress = "all".equals(addrType);
	}
}
