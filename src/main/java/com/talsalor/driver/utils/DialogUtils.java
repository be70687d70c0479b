package com.talsalor.driver.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide progress dialog, opened before a request and closed in its callback.
 */
public class DialogUtils {

	private static ProgressDialog dialog;

	/**
	 * The context the dialog was shown on (the dialog itself only knows a theme wrapper of it).
	 */
	private static Context owner;

	/**
	 * Shows the progress dialog on context, which must be an Activity. A dialog already showing on
	 * the same context stays as it is; one on another screen is closed first.
	 */
	public static void show(Context context) {
		if (context == null)
			return;
		if (context instanceof Activity && ((Activity) context).isFinishing())
			return;
		if (dialog != null && dialog.isShowing() && owner == context)
			return;
		dismiss();
		owner = context;
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Closes the dialog; safe when none is showing or its screen is already gone.
	 */
	public static void dismiss() {
		if (dialog == null)
			return;
		try {
			if (dialog.isShowing())
				dialog.dismiss();
		} catch (IllegalArgumentException e) {
			// The window of a destroyed activity is no longer attached.
		}
		dialog = null;
		owner = null;
	}

	/**
	 * Callback of the choice pop-ups built by PopupUtils.
	 */
	public interface OnPopupCallbackListener {

		void itemClick(int position, String text);

		void dismiss();
	}
}
