/*
 * Checks that the home tiles lead to the right product screens. opened clicks a tile and waits
 * until an activity has been started, then takes it with next. openedProduct taps a list row and
 * returns the product id from the ShopDetailActivity intent. The same main screen is reused for
 * every tile, and the hot-sale screen is then started on its own to test paging.
 */
package com.talsalor.driver.module.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.module.MainActivity;
import com.talsalor.driver.module.shop.ShopDetailActivity;

import org.junit.Test;

public class ProductListsTest extends ShopTestBase {

	private static Activity opened(MainActivity main, int tile) {
		main.findViewById(tile).performClick();
		// Peeking rather than taking leaves the intent in place for next to consume.
		waitUntil("screen", () -> shadowOf(main).peekNextStartedActivity() != null);
		return next(main);
	}

	private static int openedProduct(Activity list, int row) {
		tap(list(list), row);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The product id travels inside the ShopList serialized under intent_entity.
		return ((ShopList) detail.getSerializableExtra("intent_entity")).productId;
	}

	/** J7: the home tiles open the T-series and time-limited lists and the promotion product; rows open their product. */
	@Test
	public void homeTilesOpenTheirProducts() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_home).performClick();
		Activity t = opened(main, R.id.large_image);
		waitUntil("T-series", () -> !names(t).isEmpty());
		assertEquals(asList("三角 T800 12R22.5", "三角 T600 11R22.5"), names(t));
		// Tapping row 1 of the T-series list must open product 9.
		assertEquals(9, openedProduct(t, 1));

		Activity timed = opened(main, R.id.long_image);
		waitUntil("time-limited", () -> !names(timed).isEmpty());
		assertEquals(asList("双钱 RR680 11R22.5", "米其林 XZY3 315/80R22.5", "朝阳 CB972 11R22.5"), names(timed));
		assertEquals(6, openedProduct(timed, 2));

		ShopDetailActivity promotion = (ShopDetailActivity) opened(main, R.id.short_image2);
		// The name view is looked up repeatedly because it exists only once the promotion
		// product's detail has loaded.
		waitUntil("promotion product", () -> promotion.findViewById(R.id.shopdetail_name) != null);
		assertTrue(texts(promotion.findViewById(R.id.shopdetail_name)).startsWith("米其林 XZY3"));

		HotSaleActivity hot = start(HotSaleActivity.class, null);
		waitUntil("hot sale", () -> !names(hot).isEmpty());
		assertEquals(6, names(hot).size());
		// Pulling up asks for another page. The 没有更多数据 toast and the unchanged count of six show
		// that the first page held every hot product.
		pullUp(hot);
		waitForToast("没有更多数据");
		assertEquals(6, names(hot).size());
	}
}
