package com.talsalor.driver.entities;

import java.io.Serializable;

/**
 * The form of a traffic-violation query, handed from IllegalActivity to IllegalDetailActivity.
 * Field names are the query parameters of the violation API.
 */
public class CarorgRequst implements Serializable {

	private static final long serialVersionUID = -6250817541542353104L;
	private String carorg;
	private String lsprefix;
	private String lsnum;
	/**
	 * "01" small vehicle, "02" large vehicle; small unless set.
	 */
	private String lstype = "01";
	private String frameno;
	private String engineno;

	public String getCarorg() {
		return carorg;
	}

	public void setCarorg(String carorg) {
		this.carorg = carorg;
	}

	public String getLsprefix() {
		return lsprefix;
	}

	public void setLsprefix(String lsprefix) {
		this.lsprefix = lsprefix;
	}

	public String getLsnum() {
		return lsnum;
	}

	public void setLsnum(String lsnum) {
		this.lsnum = lsnum;
	}

	public String getLstype() {
		return lstype;
	}

	public void setLstype(String lstype) {
		this.lstype = lstype;
	}

	public String getFrameno() {
		return frameno;
	}

	public void setFrameno(String frameno) {
		this.frameno = frameno;
	}

	public String getEngineno() {
		return engineno;
	}

	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}
}
