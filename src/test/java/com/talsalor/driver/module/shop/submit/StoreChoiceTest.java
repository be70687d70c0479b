/*
 * Checks the store-choice screen, which opens on every store and is narrowed by an area picked
 * through province, city and county levels. A tapped store finishes the screen with an IDAddress
 * result. The second test covers a city with no counties, an area with no stores, and the area
 * picker used for provinces only.
 */
package com.talsalor.driver.module.shop.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.talsalor.driver.R;
import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.entities.CityName;
import com.talsalor.driver.entities.IDAddress;
import com.talsalor.driver.utils.IntentUtils;

import org.junit.Test;

public class StoreChoiceTest extends ShopTestBase {

	/** J16: all stores, narrowed by a county picked through province, city and county; a tapped store goes back. */
	@Test
	public void storesOfPickedCountyAndTappedStoreReturned() {
		StoreChoiceActivity stores = start(StoreChoiceActivity.class, null);
		ListView list = list(stores);
		waitUntil("all stores", () -> rows(list).contains("朝阳直营店"));
		// Each store fills two lines, name then address, so half the line count is the store
		// count: 10 lines give 5 stores.
		assertEquals(5, rows(list).split("\n").length / 2);
		click(stores, R.id.storechoice_zhiyingdian_layout);
		chooseArea(stores, "广东省", "广州市", "越秀区");
		assertEquals("广东省广州市越秀区", text(stores, R.id.storechoice_zhiyingdian_layout_tv));
		// For 越秀区 only one store is left, two lines in all.
		waitUntil("county stores", () -> rows(list).equals("越秀直营店\n广州市越秀区环市东路20号\n"));
		tap(list, 0);
		assertTrue(stores.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(stores).getResultCode());
		// The tapped store comes back under "intent_entity"; this one has id "2".
		assertEquals("2", ((IDAddress) shadowOf(stores).getResultIntent().getSerializableExtra("intent_entity")).id);
	}

	/** A city without counties returns the city; an area without stores says so; the province-only choice. */
	@Test
	public void cityWithoutCountiesAreaWithoutStoresAndProvinceOnly() {
		StoreChoiceActivity stores = start(StoreChoiceActivity.class, null);
		click(stores, R.id.storechoice_zhiyingdian_layout);
		// Where the city has no counties, picking the province and city is enough, and the list
		// shows that city's stores.
		chooseArea(stores, "广东省", "东莞市");
		waitUntil("city stores", () -> rows(list(stores)).equals("东莞东城店\n东莞市东城大道88号\n"));
		click(stores, R.id.storechoice_zhiyingdian_layout);
		chooseArea(stores, "北京市", "北京市", "东城区");
		waitForToast("没有找到相应的地区直营店信息");
		// An area with no stores gives this toast and empties the list instead of keeping the
		// previous stores.
		assertEquals("", rows(list(stores)));

		// With the true flag the area choice stops at the province level and finishes as soon as a
		// province is picked.
		IntentUtils.intent2AreaChoice(stores, true);
		Activity province = pick(stores, "浙江省");
		assertTrue(province.isFinishing());
		assertEquals("浙江省", ((CityName) shadowOf(province).getResultIntent().getSerializableExtra("intent_entity")).fullname);
	}
}
