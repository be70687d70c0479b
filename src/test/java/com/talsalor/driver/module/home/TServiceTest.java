/*
 * Starts the main screen, switches to the home tab and clicks the T-service tile. It then checks
 * the title of the screen that opens and the URL last loaded into its WebView.
 */
package com.talsalor.driver.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.talsalor.driver.AppTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.module.MainActivity;

import org.junit.Test;

public class TServiceTest extends AppTestBase {

	/** J34: the home tab's T-service tile opens the T-service page. */
	@Test
	public void tileOpensTheTServicePage() {
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_home).performClick();
		// The tile is reached through the home fragment's own view, found by its container id in
		// the support fragment manager.
		main.getSupportFragmentManager().findFragmentById(R.id.fragment_home).getView().findViewById(R.id.short_image1)
				.performClick();
		Activity service = next(main);
		assertEquals("T服务", ((TextView) service.findViewById(R.id.titlebar_tv)).getText().toString());
		// Robolectric's WebView shadow records the last URL passed to it, so the address is
		// checked without any page being fetched.
		assertEquals("https://www.driverservice.example/rpc/memberTWeb.jhtml",
				shadowOf((WebView) service.findViewById(R.id.tservice_webview)).getLastLoadedUrl());
	}
}
