package com.talsalor.driver.views;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Volley NetworkImageView usable from code and from XML.
 */
public class CustomNetWorkImageView extends NetworkImageView {

	public CustomNetWorkImageView(Context context) {
		super(context);
	}

	public CustomNetWorkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Picture shown while the URL is empty or still loading.
	 */
	public void setDefaultImage(int resId) {
		setDefaultImageResId(resId);
	}
}
