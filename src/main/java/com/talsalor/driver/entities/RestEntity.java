package com.talsalor.driver.entities;

import java.util.Map;

/**
 * One request for NetWorkUtils: the Volley method (0 is GET, 1 is POST), the absolute URL and, for
 * a POST, the form fields of its body.
 */
public class RestEntity {

	private int method;
	private String url;
	private Map<String, String> params;

	public RestEntity(int method, String url) {
		this.method = method;
		this.url = url;
	}

	public RestEntity(int method, String url, Map<String, String> params) {
		this(method, url);
		this.params = params;
	}

	public int getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
