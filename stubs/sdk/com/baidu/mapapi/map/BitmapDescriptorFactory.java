// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: loads marker icons.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {

	/**
	 * The drawable resource as a bitmap; a non-bitmap drawable is drawn at its own size.
	 */
	public static BitmapDescriptor fromResource(int resId) {
		Drawable drawable = SDKInitializer.getContext().getResources().getDrawable(resId);
		if (drawable instanceof BitmapDrawable) {
			return new BitmapDescriptor(((BitmapDrawable) drawable).getBitmap());
		}
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return new BitmapDescriptor(bitmap);
	}
}
