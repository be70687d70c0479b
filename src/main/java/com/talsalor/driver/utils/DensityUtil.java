package com.talsalor.driver.utils;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp to pixels, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * BuildUtils.getDensity(context) + 0.5f);
	}
}
