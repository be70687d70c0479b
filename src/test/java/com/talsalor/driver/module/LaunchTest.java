package com.talsalor.driver.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.talsalor.driver.AppTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.module.shop.util.ShopCartUtils;
import com.talsalor.driver.module.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Nothing is reset between the two splash starts in the first test. The second start therefore
 * depends on what the first run left behind.
 */
public class LaunchTest extends AppTestBase {

	/** J1: guide pages on the first run; tapping the last opens the main screen and marks the first entry. */
	@Test
	public void firstRunShowsGuidePagesThenMainScreen() {
		SplashActivity splash = start(SplashActivity.class, null);
		final ViewPager pager = (ViewPager) splash.findViewById(R.id.splash_viewpager);
		// The guide pages are filled in asynchronously, so the looper runs until the adapter
		// exists.
		waitUntil("guide pages", () -> pager.getAdapter() != null);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		waitUntil("last page", () -> pager.getCurrentItem() == 3);
		// Takes the fragment of page 3 through the adapter, so the tap reaches the image on the
		// page the pager shows.
		Fragment last = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
		last.getView().findViewById(R.id.splash_itemview_img_back).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		SplashActivity again = start(SplashActivity.class, null);
		// The second splash decides on its own after starting, so the looper runs until it
		// finishes rather than checking at once.
		waitUntil("straight to main", () -> again.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	/** J2: each tab shows its own fragment only; Back twice exits and empties the cart. */
	@Test
	public void tabsSwitchAndBackTwiceExits() {
		MainActivity main = start(MainActivity.class, null);
		int[] tabs = { R.id.tab_btn_home, R.id.tab_btn_liansuodian, R.id.tab_btn_xuantai, R.id.tab_btn_faxian,
				R.id.tab_btn_mine };
		int[] fragments = { R.id.fragment_home, R.id.fragment_directstore, R.id.fragment_selecttyre,
				R.id.fragment_find, R.id.fragment_mine };
		for (int t = 0; t < tabs.length; t++) {
			main.findViewById(tabs[t]).performClick();
			// The tab click only posts its fragment changes, and isHidden would read the old state
			// until the looper runs them.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			for (int f = 0; f < fragments.length; f++) {
				Fragment fragment = main.getSupportFragmentManager().findFragmentById(fragments[f]);
				// The fragment is expected to be shown only when its index matches the tab. For t
				// = 2, only fragment_selecttyre (f = 2) may be visible.
				assertEquals("tab " + t + " fragment " + f, t == f, !fragment.isHidden());
			}
		}

		ShopList item = new ShopList();
		item.productId = 1;
		ShopCartUtils.addShopCart(item);
		assertEquals(1, ShopCartUtils.getShopCartAmount());
		// The first Back only shows the toast and keeps the screen. The second Back finishes it,
		// and the cart filled above must then be empty.
		main.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertTrue(ShopCartUtils.isNull());
	}
}
