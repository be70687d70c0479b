package com.talsalor.driver.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.talsalor.driver.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Both tests start MainActivity and look among Robolectric's shown dialogs for an update prompt.
 * The first expects a prompt whose title and message come from the server's reply, and checks that
 * its positive button starts a view intent on the download page. The second raises the package's
 * versionName to the server's 1.1 before starting, and expects no prompt.
 */
public class VersionCheckTest extends AppTestBase {

	/** J29: the start asks with version 1.0; the server's 1.1 shows with its log, and 立即更新 opens its URL. */
	@Test
	public void newerVersionOffersTheUpdate() {
		start(MainActivity.class, null);
		waitUntil("update dialog", () -> updateDialog() != null);
		AlertDialog dialog = updateDialog();
		assertEquals("发现新版本：1.1", shadowOf(dialog).getTitle().toString());
		assertEquals("更新日志：\n1. 新增违章查询\n2. 修复已知问题", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The view intent is read from the application's started activities, not from
		// MainActivity's.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://www.shop.example/download/index.html",
				open.getAction() + " " + open.getDataString());
	}

	/** J29: an app at the server's version shows nothing. */
	@Test
	public void latestVersionShowsNothing() {
		Application app = RuntimeEnvironment.getApplication();
		// Changes the installed package info before the start, so the app's version check reads
		// 1.1.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		start(MainActivity.class, null);
		// When no dialog appears there is nothing to wait for. The looper therefore runs for a
		// fixed 3 seconds, so the start's replies arrive before the check.
		long end = System.currentTimeMillis() + 3000;
		waitUntil("the start's replies", () -> System.currentTimeMillis() > end);
		assertNull(updateDialog());
	}

	/**
	 * ProgressDialog extends AlertDialog, so it is excluded to avoid matching a loading dialog.
	 * Returns the first remaining AlertDialog among those shown, or null.
	 */
	private static AlertDialog updateDialog() {
		for (Object d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
				return (AlertDialog) d;
			}
		}
		return null;
	}
}
