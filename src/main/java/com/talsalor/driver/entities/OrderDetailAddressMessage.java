/*
 * Holds one order's delivery contact fields (phone, area name, address, consignee, zip code) as a
 * serializable value with public mutable fields, and prints every field in toString.
 */
package com.talsalor.driver.entities;

import java.io.Serializable;

public class OrderDetailAddressMessage implements Serializable{

	private static final long serialVersionUID = 794457341826179141L;
	public String phone;
	public String areaname;
	public String address;
	public String consignee;
	public String zipcode;
	/**
	 * An int rather than a boolean, and no method here turns it into a flag.
	 */
	public int isPromotion;
	@Override
	public String toString() {
		return "OrderDetailAddressMessage [phone=" + phone + ", areaname="
				+ areaname + ", address=" + address + ", consignee="
				+ consignee + ", zipcode=" + zipcode + ", isPromotion="
				+ isPromotion + "]";
	}
	
	
	
}
