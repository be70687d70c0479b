/*
 * Starts the registration screen, taps its terms link and checks that the web page screen was
 * asked for with IntentUtils.REQUESTCODE. Robolectric records the started intent but does not
 * start the activity, so the test builds WebShowActivity from that same intent. It then checks the
 * title bar text and the last URL its WebView loaded.
 */
package com.talsalor.driver.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.talsalor.driver.AppTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.module.login.RegisterActivity;
import com.talsalor.driver.utils.IntentUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class WebShowTest extends AppTestBase {

	/** J31: the terms link opens, for a result, the web page screen with its title and URL. */
	@Test
	public void showsTheGivenTitleAndPage() {
		Activity register = start(RegisterActivity.class, null);
		register.findViewById(R.id.register_btn_fwtk).performClick();
		ShadowActivity.IntentForResult started = shadowOf(register).getNextStartedActivityForResult();
		assertEquals(IntentUtils.REQUESTCODE, started.requestCode);
		Activity web = start(WebShowActivity.class, started.intent);
		assertEquals("服务条款", ((TextView) web.findViewById(R.id.titlebar_tv)).getText().toString());
		assertEquals("http://www.service-site.example/register/app_fwxy.jhtml",
				shadowOf((WebView) web.findViewById(R.id.webshow_webview)).getLastLoadedUrl());
	}
}
