/*
 * Opens the product list from home 热销 and drives its filter pop-ups, sort grid, paging and row
 * taps. pick() opens a filter title's pop-up, taps one entry by index and returns the entry's
 * text. sortBy() opens the six-option sort grid and taps one option. Both helpers assert that
 * their pop-up or grid closes after the tap.
 */
package com.talsalor.driver.module.shop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.module.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShopListTest extends ShopTestBase {

	/**
	 * Set by openFromHome(), which each test calls before any helper that reads it.
	 */
	private ShopListActivity list;

	private void openFromHome() {
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_home).performClick();
		// 热销 is tapped only after the home tab has saved a category to SPHelper.
		waitUntil("saved category", () -> SPHelper.getInstance().getCategory() != null);
		main.findViewById(R.id.home_selling).performClick();
		list = (ShopListActivity) next(main);
		waitUntil("products", () -> !names(list).isEmpty());
	}

	/** Opens a filter title's pop-up and picks its entry at index; returns the entry's text. */
	private String pick(int title, int index) {
		list.findViewById(title).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		// Walks the pop-up's layout: second child of the content root, then its first child, then
		// the entry at index; a layout change there breaks this path.
		View entry = ((ViewGroup) ((ViewGroup) ((ViewGroup) pop.getContentView()).getChildAt(1)).getChildAt(0)).getChildAt(index);
		entry.performClick();
		assertFalse(pop.isShowing());
		return texts(entry).trim();
	}

	private void sortBy(int option) {
		list.findViewById(R.id.shoplist_sort_btn).performClick();
		GridView sorts = (GridView) list.findViewById(R.id.shoplist_sort_gridview);
		assertTrue(sorts.isShown());
		assertEquals(6, sorts.getAdapter().getCount());
		// Position and id are both the option index; option 2 sorts by descending price.
		sorts.performItemClick(null, option, option);
		assertFalse(sorts.isShown());
	}

	/** J9: home 热销 lists every product; a brand picked in its pop-up filters, a sort reorders, a row opens its product. */
	@Test
	public void filterSortAndOpen() {
		openFromHome();
		assertEquals(10, names(list).size());
		assertEquals("双钱", pick(R.id.shoplist_title_pinpai, 2));
		waitUntil("filtered", () -> names(list).size() == 2);
		sortBy(2);
		assertEquals("priceDesc", list.shopListRequest.ascPx);
		// Sorted by descending price, DR818 comes before RR680.
		waitUntil("sorted", () -> names(list).equals(asList("双钱 DR818 12.00R24", "双钱 RR680 11R22.5")));
		tap(list(list), 1);
		// Row 1 after sorting is product 2, passed as the entity extra.
		assertEquals(2, ((ShopList) shadowOf(list).getNextStartedActivity().getSerializableExtra("intent_entity")).productId);
	}

	/** Each filter title opens its own list; pulling up appends the next page; filters with no product empty the list. */
	@Test
	public void popupsPagingAndEmptyResult() throws Exception {
		openFromHome();
		assertEquals("中长途", pick(R.id.shoplist_title_leixing, 1));
		waitUntil("category", () -> names(list).size() == 3);
		// Set on the request before the sort reloads the list, so the first page holds 2 of the 3
		// 中长途 products and pulling up appends the third.
		list.shopListRequest.pageSize = "2";
		sortBy(1);
		waitUntil("first page", () -> names(list).size() == 2);
		pullUp(list);
		waitUntil("second page", () -> names(list).size() == 3);
		assertEquals(asList("双钱 RR680 11R22.5", "朝阳 CR926 12R22.5", "三角 T800 12R22.5"), names(list));

		// Adding the 三包 and 11R22.5 filters matches no product, so the list empties and the toast
		// shows.
		assertEquals("三包", pick(R.id.shoplist_title_shouhou, 1));
		assertEquals("11R22.5", pick(R.id.shoplist_title_guige, 1));
		waitForToast("暂无此类商品，请稍后再试");
		assertTrue(names(list).isEmpty());
	}
}
