// Stand-in for the Baidu map SDK's BaiduMapNavigation: hands a navigation to the installed map app,
// or opens the page where that app can be downloaded.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {
	static final String MAP_APP = "com.baidu.BaiduMap";
	static final String DOWNLOAD_PAGE = "http://map.baidu.com/";

	/**
	 * Starts the map app's driving route from startPoint to endPoint.
	 *
	 * @throws BaiduMapAppNotSupportNaviException when the map app is not installed
	 */
	public static void openBaiduMapNavi(NaviPara para, Context context)
			throws BaiduMapAppNotSupportNaviException {
		try {
			context.getPackageManager().getPackageInfo(MAP_APP, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new BaiduMapAppNotSupportNaviException(MAP_APP + " is not installed");
		}
		Uri uri = Uri.parse("baidumap://map/direction?mode=driving").buildUpon()
				.appendQueryParameter("origin", place(para.startPoint, para.startName))
				.appendQueryParameter("destination", place(para.endPoint, para.endName))
				.build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(MAP_APP);
		start(context, intent);
	}

	/**
	 * Opens the download page of the map app.
	 */
	public static void getLatestBaiduMapApp(Context context) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_PAGE)));
	}

	private static String place(LatLng point, String name) {
		String place = "latlng:" + point.latitude + "," + point.longitude;
		return name == null ? place : place + "|name:" + name;
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
