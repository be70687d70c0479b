// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout holding a BaiduMap, with zoom buttons
// and, while one is shown, the info window's view. No map tiles are drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.SDKInitializer;

public class MapView extends FrameLayout {
	private final BaiduMap map;
	private final LinearLayout zoomControls;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fails, as the SDK does, when SDKInitializer.initialize was not called first.
		SDKInitializer.getContext();
		map = new BaiduMap(this);
		zoomControls = new LinearLayout(context);
		zoomControls.addView(zoomButton(context, "+", 1f));
		zoomControls.addView(zoomButton(context, "-", -1f));
		addView(zoomControls, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
	}

	private Button zoomButton(Context context, String label, final float step) {
		Button button = new Button(context);
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map.zoomBy(step);
			}
		});
		return button;
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Shows (the default) or hides the zoom buttons.
	 */
	public void showZoomControls(boolean show) {
		zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * A resumed map takes zoom taps again.
	 */
	public void onResume() {
		setZoomEnabled(true);
	}

	/**
	 * A paused map ignores zoom taps.
	 */
	public void onPause() {
		setZoomEnabled(false);
	}

	/**
	 * Clears the map and removes every child view.
	 */
	public void onDestroy() {
		map.clear();
		removeAllViews();
	}

	private void setZoomEnabled(boolean enabled) {
		for (int i = 0; i < zoomControls.getChildCount(); i++) {
			zoomControls.getChildAt(i).setEnabled(enabled);
		}
	}
}
