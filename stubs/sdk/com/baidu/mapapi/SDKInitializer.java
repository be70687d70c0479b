// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context the map classes need.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context context;

	/**
	 * Must be called (from Application.onCreate) before a MapView is made or a marker icon loaded.
	 */
	public static void initialize(Context context) {
		SDKInitializer.context = context.getApplicationContext();
	}

	/**
	 * The application context, or an IllegalStateException when initialize was never called.
	 */
	public static Context getContext() {
		if (context == null) {
			throw new IllegalStateException("SDKInitializer.initialize(Context) was not called");
		}
		return context;
	}
}
