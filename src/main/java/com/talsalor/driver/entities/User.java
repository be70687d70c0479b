/*
 * User profile response whose fields are all strings, point and ids included, plus a private
 * defaultReceiver reached through its getter and setter.
 */
package com.talsalor.driver.entities;

public class User extends BaseSingleResult<User> {
	
	private static final long serialVersionUID = 2982716263485484941L;
	public String username;
	public String password;
	public String id;
	public String mobile;
	public String point;
	public String adimg;
	public String adurl;
	public String rank;
	public String img;
	public String rankId;
	/**
	 * Starts null, so getDefaultReceiver returns null until a receiver is set.
	 */
	private OrderContact defaultReceiver;

	
	
	
	public OrderContact getDefaultReceiver() {
		return defaultReceiver;
	}

	public void setDefaultReceiver(OrderContact defaultReceiver) {
		this.defaultReceiver = defaultReceiver;
	}

	@Override
	public String toString() {
		return "User [username=" + username + ", password=" + password
				+ ", id=" + id + ", mobile=" + mobile + ", point=" + point
				+ ", rank=" + rank + ", rankId=" + rankId + ", d=" + data + ", s="
				+ s + ", i=" + i + ", errCode=" + errCode+",defaultReceiver="+defaultReceiver+"]";
	}

	/**
	 * Overwrites both credential fields together, null included, with no checks.
	 */
	public void setUserNameAndPsd(String username, String password){
		this.username = username;
		this.password = password;
	}
}
