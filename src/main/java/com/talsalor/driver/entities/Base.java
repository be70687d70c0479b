package com.talsalor.driver.entities;

import java.io.Serializable;

/**
 * Envelope of every shop reply: code "1" means success, msg is the text to show. s, i and errCode
 * are the older names of the same values. No field here may share a name with a subclass field
 * (data, d, id, name, ...), or Gson refuses to parse the subclass.
 */
public class Base implements Serializable {

	private static final long serialVersionUID = 3523473612964447231L;
	public String s;
	public String i;
	public int errCode;
	private String code;
	private String msg;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public boolean success() {
		return "1".equals(code);
	}

	/**
	 * The text to show the user: msg, or i when the reply carries no msg.
	 */
	public String message() {
		return msg != null ? msg : i;
	}
}
