/*
 * Response type carrying one String payload, d, beside the inherited s, i and errCode fields,
 * which toString includes.
 */
package com.talsalor.driver.entities;

public class BaseString extends Base
{
	private static final long serialVersionUID = 5966361681908655558L;

	public String d;

	@Override
	public String toString()
	{
		return "BaseNumber [d=" + d + ", s=" + s + ", i=" + i + ", errCode="
				+ errCode + "]";
	}

}
