/*
 * Response type carrying one int payload, d, next to the inherited s, i and errCode fields that
 * toString prints.
 */
package com.talsalor.driver.entities;

public class BaseNumber extends Base {
	private static final long serialVersionUID = 5966361681908655558L;

	public int d;

	@Override
	public String toString() {
		return "BaseNumber [d=" + d + ", s=" + s + ", i=" + i + ", errCode="
				+ errCode + "]";
	}

}
