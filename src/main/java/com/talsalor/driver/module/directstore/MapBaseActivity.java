package com.talsalor.driver.module.directstore;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.talsalor.driver.BaseActivity;

/**
 * Base of map screens. The subclass sets mMapView (and mBaiduMap from it) after its
 * setContentView; this class passes the activity's lifecycle on to the map view, which may still
 * be null when the subclass finished early.
 */
public class MapBaseActivity extends BaseActivity {

	MapView mMapView;
	BaiduMap mBaiduMap;

	/**
	 * Shows the map's zoom buttons.
	 */
	protected void showZoomController() {
		if (mMapView != null)
			mMapView.showZoomControls(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMapView != null)
			mMapView.onResume();
	}

	@Override
	protected void onPause() {
		if (mMapView != null)
			mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mMapView != null) {
			mMapView.onDestroy();
			// Late location callbacks check for null and leave the map alone.
			mMapView = null;
		}
		super.onDestroy();
	}
}
