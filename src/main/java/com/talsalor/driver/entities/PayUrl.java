/*
 * Response whose only added field is the payurl string; toString prints it with the inherited
 * result fields.
 */
package com.talsalor.driver.entities;


public class PayUrl extends BaseSingleResult<PayUrl> {
	
	private static final long serialVersionUID = -8103206136241412389L;
	public String payurl;

	@Override
	public String toString() {
		return "PayUrl [payurl=" + payurl + ", d=" + data + ", s=" + s + ", i="
				+ i + ", errCode=" + errCode + "]";
	}

	
	

}
