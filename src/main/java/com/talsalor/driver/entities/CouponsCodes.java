/*
 * Serializable record of an int id, a code and a name; it extends no result base, so toString
 * prints only these three fields.
 */
package com.talsalor.driver.entities;

import java.io.Serializable;

public class CouponsCodes implements Serializable{


	private static final long serialVersionUID = -827954152740107952L;
	public int id;
    public String code;
    public String name;
	@Override
	public String toString() {
		return "CouponsCodes [id=" + id + ", code=" + code + ", name=" + name
				+ "]";
	}

}
