/*
 * Tests the home tab's customer-service menu with and without a located city. mainIn optionally
 * sets the stub.location system property, starts the main screen and switches to the home tab.
 * choose opens the title bar's right-image dialog and clicks one item. assertChat takes the next
 * started activity and checks that it is the chat web page. HomeFragment.service_url is static and
 * outlives each activity, so it is reset before every test, and the location property is removed
 * after every test.
 */
package com.talsalor.driver.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.talsalor.driver.AppTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.base.WebShowActivity;
import com.talsalor.driver.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CustomerServiceTest extends AppTestBase {

	@Before
	public void freshProcess() {
		HomeFragment.service_url = null;
	}

	@After
	public void noLocation() {
		System.clearProperty("stub.location");
	}

	private static MainActivity mainIn(String city) {
		if (city != null) {
			// The property is comma-separated: province, city, district, street, then two
			// coordinates. With a null city it stays unset, so no fix is available.
			System.setProperty("stub.location", "广东省," + city + ",某区,某路,23.1,113.3");
		}
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_home).performClick();
		return main;
	}

	private static void choose(MainActivity main, int item) {
		main.findViewById(R.id.home_fragment_titlebar_right_image).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is checked before clicking, so the indices keep their meaning: 0 for online chat,
		// 1 for the phone call.
		assertEquals("客服电话", dialog.getListView().getAdapter().getItem(1));
		shadowOf(dialog).clickOnItem(item);
	}

	private static void assertChat(MainActivity main, String page) {
		// getNextStartedActivity consumes the intent, so each check sees only the activity that
		// the latest choice started.
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebShowActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("在线咨询", web.getStringExtra("intent_title"));
		assertEquals("http://www.shop.example/chat/" + page, web.getStringExtra("intent_string"));
	}

	/** J5, J3 location title: in 深圳 the home title shows 深圳 (without 市) and its service icon opens that city's chat page, or calls the shop. */
	@Test
	public void chatForTheCityOrCall() {
		MainActivity main = mainIn("深圳市");
		// The chat choice depends on the URL fetched for the located city, so the test waits for
		// it first.
		waitUntil("chat url", () -> HomeFragment.service_url != null);
		// The fix reports 深圳市, but the title shows 深圳 with the 市 dropped.
		assertEquals("深圳", ((TextView) main.findViewById(R.id.home_fragment_titlebar_left_tv)).getText().toString());
		choose(main, 0);
		assertChat(main, "sz.html");
		choose(main, 1);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-555-0100", call.getData().toString());
	}

	/** Without a located city the home title says 定位, no chat URL is fetched and chat is unavailable. */
	@Test
	public void withoutLocationTitleSaysLocateAndChatUnavailable() {
		MainActivity main = mainIn(null);
		TextView title = (TextView) main.findViewById(R.id.home_fragment_titlebar_left_tv);
		waitUntil("title", () -> "定位".equals(title.getText().toString()));
		// This null check only means something because freshProcess cleared the static field
		// before the test.
		assertNull(HomeFragment.service_url);
		choose(main, 0);
		assertEquals("在线咨询暂不可用，请选择其他方式", ShadowToast.getTextOfLatestToast());
	}
}
