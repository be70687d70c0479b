package com.talsalor.driver.entities;

/**
 * Generic reply {"code":"1","data":...}; data stays as Gson read it (map, list or value).
 */
public class Message {

	private String code;
	private Object data;

	public String getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}
}
