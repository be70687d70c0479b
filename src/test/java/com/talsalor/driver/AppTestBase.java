package com.talsalor.driver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server for a test class, points the app's HTTP traffic at it through the proxy
 * setting, and forgets the app's singletons between tests, as a fresh process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static StubServer server;

	private static final String[] SINGLETONS = { "com.talsalor.driver.db.SPHelper",
			"com.talsalor.driver.InitUser", "com.talsalor.driver.InitVolley",
			"com.talsalor.driver.InitLocation", "com.talsalor.driver.network.NetWorkUtils",
			"com.talsalor.driver.utils.DialogUtils", "com.talsalor.driver.utils.MsgTimerUtils" };

	@BeforeClass
	public static void startServer() {
		server = StubServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void forgetSingletons() throws Exception {
		for (String name : SINGLETONS) {
			for (Field f : Class.forName(name).getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/** Runs the main looper, with real time for the network, until the condition holds. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static void waitForToast(String text) {
		waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static <A extends Activity> A start(Class<A> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity the given one started last, created and shown. */
	protected static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			fail("no activity started from " + from.getClass().getSimpleName());
		}
		try {
			@SuppressWarnings("unchecked")
			Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
			return start(type, intent);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** All texts of the visible views below root, one line each. */
	public static String texts(View root) {
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** Types mobile and password into the login screen, taps 登录 and runs until a toast answers. */
	protected static void logIn(Activity login, String mobile, String password) {
		((EditText) login.findViewById(R.id.login_edit_username)).setText(mobile);
		((EditText) login.findViewById(R.id.login_edit_psd)).setText(password);
		ShadowToast.reset();
		login.findViewById(R.id.login_btn_submit).performClick();
		waitUntil("login reply", () -> ShadowToast.getTextOfLatestToast() != null);
	}

	/** Logs in on the login screen that the given screen opened last; returns when it has closed. */
	protected static void logInThrough(Activity from, String mobile, String password) {
		Activity login = next(from);
		logIn(login, mobile, password);
		waitUntil("login", login::isFinishing);
	}
}
