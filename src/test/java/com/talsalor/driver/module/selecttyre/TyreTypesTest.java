/*
 * Opens 分类 from the home tab and checks that the tyre-type fragment replaces the home fragment.
 * Each of the eight type rows must start with its name and show its own icon resource. Tapping a
 * row opens the product list filtered to that type. The two parallel arrays give, index by index,
 * each row's expected name and icon.
 */
package com.talsalor.driver.module.selecttyre;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.module.MainActivity;
import com.talsalor.driver.module.shop.ShopListActivity;

import org.junit.Test;

public class TyreTypesTest extends ShopTestBase {

	/** J8: home 分类 shows the tyre types tab, each type with its icon and no placeholder; a row lists that type's products. */
	@Test
	public void typesTabOpensFilteredList() {
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_home).performClick();
		main.findViewById(R.id.home_class).performClick();
		// Runs pending main-looper work so the fragment show/hide transaction is applied before
		// the hidden states are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.fragment_selecttyre).isHidden());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_home).isHidden());
		ListView list = (ListView) main.findViewById(R.id.listview);
		waitUntil("types", () -> list.getAdapter() != null);

		// types and icons are parallel and in adapter order; row i must show types[i] with
		// icons[i].
		String[] types = { "中长途", "真空胎", "中短途", "矿山", "工程", "隧道", "内胎", "垫带" };
		int[] icons = { R.drawable.zhongchangtu, R.drawable.zhenkong, R.drawable.zhongduantu, R.drawable.kuangshan,
				R.drawable.gongcheng, R.drawable.suidao, R.drawable.neitai, R.drawable.diandai };
		assertEquals(types.length, list.getAdapter().getCount());
		for (int i = 0; i < types.length; i++) {
			// A null convert view makes the adapter build a fresh row, so each check sees only
			// that position's data.
			View row = list.getAdapter().getView(i, null, list);
			assertTrue(texts(row).startsWith(types[i] + "\n"));
			ImageView icon = (ImageView) row.findViewById(R.id.classify_itemview_img);
			// The type name is the failure message, so a wrong icon reports which row failed.
			assertEquals(types[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}

		// Position 1 is 真空胎; the opened list must hold that type's two products, and its type
		// filter title must read 真空胎.
		list.performItemClick(null, 1, 1);
		ShopListActivity shop = (ShopListActivity) next(main);
		waitUntil("products", () -> !names(shop).isEmpty());
		assertEquals(asList("米其林 XZY3 315/80R22.5", "朝阳 CB972 11R22.5"), names(shop));
		assertTrue(texts(shop.findViewById(R.id.shoplist_title_leixing)).contains("真空胎"));
	}
}
