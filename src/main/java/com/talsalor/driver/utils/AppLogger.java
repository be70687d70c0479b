package com.talsalor.driver.utils;

import android.util.Log;

import com.talsalor.driver.db.AppConfig;

/**
 * Log wrapper, so every line of the app carries the same tag (AppConfig.TAG).
 */
public class AppLogger {

	public static void i(String msg) {
		Log.i(AppConfig.TAG, msg);
	}
}
