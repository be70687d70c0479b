/*
 * Holds the registration fields that RegisterActivity.readyToSubmit fills and passes to register.
 */
package com.talsalor.driver.module.login;

public class RegisterRequest {
	
	/**
	 * 手机号码
	 * */
	public String mobile;
	
	/**
	 * 验证码
	 * */
	public String captcha;
	
	/**
	 * 邀请码
	 * */
	public String inviteCode;
	
	/**
	 * 密码
	 * */
	public String enPassword;
}
