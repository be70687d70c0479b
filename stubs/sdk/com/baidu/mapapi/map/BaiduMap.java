// Stand-in for the Baidu map SDK's BaiduMap: the map of a MapView. No map is drawn; it keeps what it
// is given and shows the info window's view inside the MapView.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final MapView mapView;
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private MapStatus status = new MapStatus.Builder().build();
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private InfoWindow infoWindow;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Turns the layer showing the user's position on or off.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
	}

	/**
	 * Nothing is drawn, so there is no animation: the status changes at once.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	/**
	 * Shows the window's view in the MapView, replacing a window already shown. Points are not
	 * projected: the view sits at the centre, shifted by the window's yOffset.
	 */
	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		View view = window.view;
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		view.setTranslationY(window.yOffset);
		mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		infoWindow = window;
	}

	private void hideInfoWindow() {
		if (infoWindow != null) {
			mapView.removeView(infoWindow.view);
			infoWindow = null;
		}
	}

	/**
	 * Zooms in (positive step) or out around the current centre.
	 */
	void zoomBy(float step) {
		status = new MapStatus(status.target, status.zoom + step);
	}

	/**
	 * Drops overlays, location and info window, as when the MapView is destroyed.
	 */
	void clear() {
		overlays.clear();
		myLocationData = null;
		myLocationEnabled = false;
		hideInfoWindow();
	}
}
