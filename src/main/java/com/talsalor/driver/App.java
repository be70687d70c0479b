package com.talsalor.driver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.apistore.sdk.ApiStoreSDK;
import com.baidu.mapapi.SDKInitializer;
import com.talsalor.driver.utils.BaiDuApiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: a static handle on itself for code without a Context, the live screens so
 * exit() can close them all, and the screen that reloads on a connectivity change.
 */
public class App extends Application {

	private static App instance;

	/**
	 * The screen ConnectionChangeReceiver asks to restartLoad(); set by screens that can reload.
	 */
	public BaseActivity connectionListener;

	private final List<Activity> activities = new ArrayList<Activity>();

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ToastMgr.builder.init(this);
		// The map SDK needs the application context before any MapView is inflated.
		SDKInitializer.initialize(this);
		ApiStoreSDK.init(this, BaiDuApiUtils.APIKEY);
	}

	void addActivity(Activity activity) {
		activities.add(activity);
	}

	void removeActivity(Activity activity) {
		activities.remove(activity);
		if (connectionListener == activity) {
			connectionListener = null;
		}
	}

	/**
	 * Finishes every open screen, which ends the app.
	 */
	public void exit() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
		connectionListener = null;
	}

	/**
	 * One toast at a time: a new text replaces the one still showing.
	 */
	public enum ToastMgr {
		builder;

		private Context context;
		private Toast toast;

		void init(Context context) {
			this.context = context.getApplicationContext();
		}

		public void toast(String text, int duration) {
			if (context == null) {
				return;
			}
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(context, text, duration);
			toast.show();
		}
	}
}
