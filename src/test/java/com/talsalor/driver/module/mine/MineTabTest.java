/*
 * Drives the mine tab of the main screen, logged out and then logged in, through every entry it
 * offers, and checks that logging out clears the user and the cart. The test sets a location
 * property before the main screen starts and the after-method clears it. Each entry is tapped
 * twice. Logged out, each tap must start the login screen. Logged in, each tap must start the
 * screen at the same index of the paired array. Last, it reads the user holder's private listener
 * list by reflection to check that a destroyed main screen no longer listens.
 */
package com.talsalor.driver.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.InitUser;
import com.talsalor.driver.R;
import com.talsalor.driver.base.WebShowActivity;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.module.MainActivity;
import com.talsalor.driver.module.home.HomeFragment;
import com.talsalor.driver.module.login.LoginActivity;
import com.talsalor.driver.module.shop.util.ShopCartActivity;
import com.talsalor.driver.module.shop.util.ShopCartUtils;
import com.talsalor.driver.module.user.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class MineTabTest extends ShopTestBase {

	/**
	 * ENTRIES and SCREENS are parallel: the entry at index i must start the screen at index i, so
	 * reordering or adding to one means changing the other the same way.
	 */
	private static final int[] ENTRIES = { R.id.mine_order, R.id.mine_shopcar, R.id.mine_discount, R.id.mine_dollar,
			R.id.mine_exchange, R.id.mine_message, R.id.mine_customer, R.id.mine_setting };
	private static final Class<?>[] SCREENS = { MineOrderListActivity.class, ShopCartActivity.class,
			MineDiscountActivity.class, MineDollarActivity.class, MineExchangeActivity.class, MineMessageActivity.class,
			WebShowActivity.class, SettingActivity.class };

	/**
	 * The location property is cleared after each test so it cannot reach later tests in the same
	 * JVM.
	 */
	@After
	public void clearLocation() {
		System.clearProperty("stub.location");
	}

	/**
	 * The logged-in block and the logout button must share one visibility, and the logged-out
	 * block must have the other, for whichever state is passed.
	 */
	private static void assertPanel(MainActivity main, boolean loggedIn) {
		assertEquals(loggedIn ? View.VISIBLE : View.GONE, main.findViewById(R.id.mine_login).getVisibility());
		assertEquals(loggedIn ? View.GONE : View.VISIBLE, main.findViewById(R.id.mine_unlogin).getVisibility());
		assertEquals(loggedIn ? View.VISIBLE : View.GONE, main.findViewById(R.id.btn_logout).getVisibility());
	}

	/** J18: logged out every entry leads to login; logged in each opens its screen; 退出登录 clears user and cart; a closed tab stops listening. */
	@Test
	public void mineTabEntriesAndLogout() {
		// Set before the main screen starts; the city in it (深圳) is what the later wait expects to
		// see as the sz chat page.
		System.setProperty("stub.location", "广东省,深圳市,南山区,科技园路,22.54,113.95");
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_mine).performClick();
		assertPanel(main, false);
		// No login is done yet, so each of the eight entries has to send the user to the login
		// screen instead of its own screen.
		for (int entry : ENTRIES) {
			main.findViewById(entry).performClick();
			assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		login("13800000002", "654321");
		assertPanel(main, true);
		assertTrue(texts(main.findViewById(R.id.mine_login)).contains("13800000002"));
		waitUntil("avatar", () -> ((ImageView) main.findViewById(R.id.mine_head_image)).getDrawable() != null);
		// The customer-service URL is loaded asynchronously, so the test waits for it before
		// tapping the customer entry, which passes that URL on.
		waitUntil("chat url of 深圳", () -> String.valueOf(HomeFragment.service_url).endsWith("/chat/sz.html"));
		for (int i = 0; i < ENTRIES.length; i++) {
			main.findViewById(ENTRIES[i]).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(SCREENS[i].getName(), started.getComponent().getClassName());
			// Only the customer entry carries an extra, and it must be the same URL the home
			// fragment holds.
			if (ENTRIES[i] == R.id.mine_customer) {
				assertEquals(HomeFragment.service_url, started.getStringExtra("intent_string"));
			}
		}

		// A cart line with productId 1 is added first, so the emptiness check after logout shows
		// that logout cleared it.
		ShopList item = new ShopList();
		item.productId = 1;
		ShopCartUtils.addShopCart(item);
		main.findViewById(R.id.btn_logout).performClick();
		assertNull(InitUser.getInstance().getUserInfo());
		assertTrue(ShopCartUtils.isNull());
		assertPanel(main, false);

		// A second main screen is built and destroyed; one listener should remain, belonging to
		// the still-open first screen, so the destroyed one must have unregistered.
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		assertEquals("a closed main screen's tab stops listening", 1,
				((List<?>) ReflectionHelpers.getField(InitUser.getInstance(), "listeners")).size());
	}
}
