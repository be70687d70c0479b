package com.talsalor.driver.utils;

import java.util.regex.Pattern;

public class RegUtils {

	/**
	 * Mainland mobile number: 11 digits starting with 13 to 19.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * Only Chinese characters, letters and digits; the empty text passes.
	 */
	private static final Pattern CHINESE = Pattern.compile("^[a-zA-Z0-9\u4E00-\u9FA5]*$");

	public static boolean isMobileNum(String text) {
		return text != null && MOBILE.matcher(text).matches();
	}

	public static boolean isChinese(String text) {
		return text != null && CHINESE.matcher(text).matches();
	}
}
