/*
 * Lazily caches the screen width and height in pixels and the display density in static fields,
 * read from the context's DisplayMetrics on first use and reused afterwards.
 */
package com.talsalor.driver.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class BuildUtils {

	/**
	 * Index 0 holds the width and index 1 the height; the array is null until the first read.
	 */
	static int[] screenData;
	static float density;

	public static int getScreenWidth(Context context) {
		if (screenData == null) {
			initScreenData(context);
		}
		return screenData[0];
	}

	public static int getScreenHeight(Context context) {
		if (screenData == null) {
			initScreenData(context);
		}
		return screenData[1];
	}

	public static void initScreenData(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		screenData = new int[] { displayMetrics.widthPixels, displayMetrics.heightPixels };
	}

	public static float getDensity(Context context) {

		// 0.0f marks a density that has not been read yet.
		if (density == 0.0f)
			density = context.getResources().getDisplayMetrics().density;
		return density;
	}

}
