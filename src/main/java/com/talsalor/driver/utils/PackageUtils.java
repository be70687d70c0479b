/*
 * Reads the app's version name from the PackageManager, using the App instance as context. It
 * falls back to an empty text when the package lookup fails.
 */
package com.talsalor.driver.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talsalor.driver.App;

public class PackageUtils {

	/**
	 * versionName of the manifest, or "" when the package gives none.
	 */
	public static String getAppVersionName() {
		Context context = App.getInstance();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
