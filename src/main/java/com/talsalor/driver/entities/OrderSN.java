/*
 * Response type that adds one order sn string to the inherited result fields; toString prints
 * both.
 */
package com.talsalor.driver.entities;

public class OrderSN extends BaseSingleResult<OrderSN> {
	
	private static final long serialVersionUID = 3353604674631575371L;
	public String sn;

	@Override
	public String toString() {
		return "OrderSN [sn=" + sn + ", d=" + data + ", s=" + s + ", i=" + i
				+ ", errCode=" + errCode + "]";
	}

}
