// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon, made by BitmapDescriptorFactory.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
	final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Frees the icon's pixels; the icon must not be used afterwards.
	 */
	public void recycle() {
		bitmap.recycle();
	}
}
