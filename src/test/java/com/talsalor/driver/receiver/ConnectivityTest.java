/*
 * Checks the connectivity receiver: a connectivity broadcast finishes the screen that registered
 * last and starts it again with the same intent, extras included. Once that screen has been
 * destroyed, a broadcast restarts nothing. The helper sends the broadcast and idles the main
 * looper, so the receiver has run before the asserts.
 */
package com.talsalor.driver.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.talsalor.driver.AppTestBase;
import com.talsalor.driver.module.MainActivity;
import com.talsalor.driver.module.find.ArticleListActivity;
import com.talsalor.driver.module.find.OilPriceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ConnectivityTest extends AppTestBase {

	/** J30: a connectivity change restarts, with its intent, the screen that registered last, and nothing once it is gone. */
	@Test
	public void connectivityChangeRestartsTheListeningScreen() {
		MainActivity main = start(MainActivity.class, new Intent().putExtra("from", "test"));
		connectivityChanges();
		assertTrue(main.isFinishing());
		Intent again = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("test", again.getStringExtra("from"));
		// One broadcast starts exactly one new screen.
		assertNull(shadowOf(main).getNextStartedActivity());

		Activity articles = start(ArticleListActivity.class, null);
		connectivityChanges();
		assertTrue(articles.isFinishing());
		assertEquals(ArticleListActivity.class.getName(),
				shadowOf(articles).getNextStartedActivity().getComponent().getClassName());

		// OilPriceActivity registers last and is then destroyed, so no screen is left to restart,
		// not even the article list.
		Robolectric.buildActivity(OilPriceActivity.class).setup().destroy();
		connectivityChanges();
		assertNull(shadowOf(articles).getNextStartedActivity());
	}

	private static void connectivityChanges() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast is handled on the main looper, which must be idled before the results can
		// be read.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
