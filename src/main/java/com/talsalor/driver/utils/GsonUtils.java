/*
 * Creates one GsonUtils on the first getInstance call, under the class lock, and hands its single
 * Gson to every caller.
 */
package com.talsalor.driver.utils;

import com.google.gson.Gson;

/**
 * Holds one Gson for the whole app.
 */
public class GsonUtils {

	private static GsonUtils gsonUtils;

	private final Gson gson = new Gson();

	public static synchronized GsonUtils getInstance() {
		if (gsonUtils == null)
			gsonUtils = new GsonUtils();
		return gsonUtils;
	}

	private GsonUtils() {
	}

	public Gson getGson() {
		return gson;
	}
}
