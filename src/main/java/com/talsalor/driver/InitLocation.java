package com.talsalor.driver;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talsalor.driver.entities.CityIdName;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one location client and the city the user is in. Fixes (with address, in bd09ll, every
 * 2 s until the client is stopped) go to the single callback set last; a changed city goes to
 * every registered OnLocationChangedListener.
 */
public class InitLocation {

	private static InitLocation instance;

	private LocationClient locationClient;
	private LocationCallBackLinstener callBackLinstener;
	private final List<OnLocationChangedListener> listeners = new ArrayList<OnLocationChangedListener>();

	public static synchronized InitLocation getInstance() {
		if (instance == null) {
			instance = new InitLocation();
		}
		return instance;
	}

	private InitLocation() {
		locationClient = new LocationClient(App.getInstance());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(2000);
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (callBackLinstener != null) {
					callBackLinstener.callback(location);
				}
			}
		});
	}

	public LocationClient getLocationClient() {
		return locationClient;
	}

	/**
	 * Replaces the previous callback.
	 */
	public void setLocationCallBackLinstener(LocationCallBackLinstener callBackLinstener) {
		this.callBackLinstener = callBackLinstener;
	}

	public void addOnLocationChangedListener(OnLocationChangedListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(OnLocationChangedListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Tells every listener the user's city is now idName.
	 */
	public void setLocationChanged(CityIdName idName) {
		// A listener may remove itself while being told.
		for (OnLocationChangedListener listener : new ArrayList<OnLocationChangedListener>(listeners)) {
			listener.onchanged(idName);
		}
	}

	public interface LocationCallBackLinstener {
		/**
		 * location may be null, and its city null when the device cannot locate.
		 */
		void callback(BDLocation location);
	}

	public interface OnLocationChangedListener {
		void onchanged(CityIdName idName);
	}
}
