/*
 * Response whose only added field is a url string; toString prints it with the inherited result
 * fields.
 */
package com.talsalor.driver.entities;

public class ServiceEntity extends BaseSingleResult<ServiceEntity> {

	private static final long serialVersionUID = -5546208741223449730L;

	public String url;

	@Override
	public String toString() {
		return "ServiceEntity [url=" + url + ", d=" + data + ", s=" + s + ", i="
				+ i + ", errCode=" + errCode + "]";
	}
	
}
