package com.talsalor.driver.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.talsalor.driver.InitVolley;

/**
 * Full-size picture loaded from a URL. Two fingers zoom it (1x to 4x); a pinch is taken from the
 * image, so it never counts as a tap on it.
 */
public class UrlTouchImageView extends FrameLayout {

	private static final float MAX_SCALE = 4f;

	private ImageView imageView;
	private ImageLoader.ImageContainer container;
	private ScaleGestureDetector scaleDetector;
	private float scale = 1f;

	public UrlTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				imageView.setPivotX(detector.getFocusX());
				imageView.setPivotY(detector.getFocusY());
				imageView.setScaleX(scale);
				imageView.setScaleY(scale);
				return true;
			}
		});
	}

	/**
	 * Loads the picture at url in full size, replacing any earlier request.
	 */
	public void setUrl(String url) {
		if (container != null)
			container.cancelRequest();
		imageView.setImageDrawable(null);
		container = InitVolley.getInstance().getImageLoader().get(url, ImageLoader.getImageListener(imageView, 0, 0));
	}

	public ImageView getImageView() {
		return imageView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		return true;
	}
}
