package com.talsalor.driver.entities;

/**
 * One request for NetWorkUtils: the Volley method (0 is GET) and the absolute URL.
 */
public class RestEntity {

	private int method;
	private String url;

	public RestEntity(int method, String url) {
		this.method = method;
		this.url = url;
	}

	public int getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}
}
