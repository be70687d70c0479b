// Stand-in for the Baidu location SDK's LocationClient. A device cannot be had, so the place comes
// from the system property "stub.location" = "province,city,district,street,lat,lng"; without it
// every fix fails (no city), as on a phone that cannot locate.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers a fix to its listeners on the main thread when started, then again every scan span
 * until stopped.
 */
public class LocationClient {
	static final String SETTING = "stub.location";
	static final long REQUEST_DELAY = 500;

	private final Handler handler;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
			deliver();
		}
	};
	private final Runnable once = new Runnable() {
		@Override
		public void run() {
			if (started) {
				deliver();
			}
		}
	};

	public LocationClient(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * Takes effect at the next start.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(scan);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
		handler.removeCallbacks(once);
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Asks for one extra fix, which comes a moment later as on a device (so a listener that asks
	 * again on each failed fix does not spin); a request still on its way is replaced. Returns 0
	 * when it is on its way, 1 when the client is not started.
	 */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.removeCallbacks(once);
		handler.postDelayed(once, REQUEST_DELAY);
		return 0;
	}

	private void deliver() {
		BDLocation location = locate();
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}

	private BDLocation locate() {
		String setting = System.getProperty(SETTING);
		if (setting == null || setting.trim().length() == 0) {
			return new BDLocation();
		}
		String[] parts = setting.split(",", -1);
		if (parts.length != 6) {
			Log.w("LocationClient", SETTING + " needs 6 fields: " + setting);
			return new BDLocation();
		}
		double lat, lng;
		try {
			lat = Double.parseDouble(parts[4].trim());
			lng = Double.parseDouble(parts[5].trim());
		} catch (NumberFormatException e) {
			Log.w("LocationClient", SETTING + " has no number as lat/lng: " + setting);
			return new BDLocation();
		}
		if (!option.needAddress) {
			return new BDLocation(lat, lng, null, null, null, null);
		}
		return new BDLocation(lat, lng, parts[0].trim(), parts[1].trim(), parts[2].trim(),
				parts[3].trim());
	}
}
