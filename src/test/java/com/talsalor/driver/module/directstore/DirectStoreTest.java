package com.talsalor.driver.module.directstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.module.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DirectStoreTest extends ShopTestBase {

	private MainActivity main;
	private View tab;
	private ListView list;

	@Before
	public void openStoresTab() {
		main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_liansuodian).performClick();
		tab = main.findViewById(R.id.fragment_directstore);
		// The inner ListView of the pull-to-refresh view; count and row read its adapter.
		list = ((PullToRefreshListView) tab.findViewById(R.id.base_listview)).getRefreshableView();
		// count gives -1 until an adapter exists, so this wait does not fail on a list that has
		// not loaded yet.
		waitUntil("all stores", () -> count() == 5);
	}

	/** J28: all stores, narrowed by province, city and county; a store's call icon dials its phone. */
	@Test
	public void storesByAreaAndCall() {
		assertEquals("天河直营店\n联系人：\n李师傅\n020-38000001\n广州市天河区黄埔大道西100号\n", texts(row(0)));
		// Each pick narrows the list: 5 stores in all, 4 in the province, 2 in the city, 1 in the
		// county.
		pick(R.id.zxk_title_sheng, "广东省");
		waitUntil("guangdong stores", () -> count() == 4);
		pick(R.id.zxk_title_shi, "广州市");
		waitUntil("guangzhou stores", () -> count() == 2);
		pick(R.id.zxk_title_xian, "越秀区");
		waitUntil("yuexiu store", () -> count() == 1 && texts(row(0)).startsWith("越秀直营店"));

		row(0).findViewById(R.id.call).performClick();
		// The dial intent is read from the application's started activities, not from
		// MainActivity's.
		Intent call = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:020-38000002", call.getDataString());
	}

	/** Lower titles need the level above; "all" rows fall back a level; empty areas and stores without coordinates say so. */
	@Test
	public void areaRulesAndStoreWithoutCoordinates() {
		tab.findViewById(R.id.zxk_title_shi).performClick();
		// waitForToast only compares text. The reset before the second click keeps it from passing
		// on the first toast, which has the same text.
		waitForToast("请先选择上级目录");
		ShadowToast.reset();
		tab.findViewById(R.id.zxk_title_xian).performClick();
		waitForToast("请先选择上级目录");

		pick(R.id.zxk_title_sheng, "上海市");
		waitForToast("该地区暂无安装门店");
		// 0 rather than -1 shows that the list loaded and came back empty.
		assertEquals(0, count());

		pick(R.id.zxk_title_sheng, "广东省");
		waitUntil("guangdong stores", () -> count() == 4);
		pick(R.id.zxk_title_shi, "东莞市");
		waitUntil("dongguan store", () -> count() == 1);
		// Resets first so the wait below needs a new toast, not one left from an earlier step.
		ShadowToast.reset();
		tab.findViewById(R.id.zxk_title_xian).performClick();
		waitForToast("请先选择上级目录");
		// The only Dongguan store has no coordinates. Tapping it must answer with a toast and must
		// not open the map.
		tap(list, 0);
		assertEquals("未获取该店的坐标位置", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// The "all" row of the city title falls back to the province, giving the 4 stores again.
		pick(R.id.zxk_title_shi, "全部市区");
		waitUntil("guangdong stores again", () -> count() == 4);
		pick(R.id.zxk_title_sheng, "全国");
		waitUntil("all stores again", () -> count() == 5);
	}

	private int count() {
		return items(list) == null ? -1 : items(list).getCount();
	}

	/**
	 * Builds a fresh row view through getView with no view to reuse, so any position can be read.
	 */
	private View row(int i) {
		return items(list).getView(i, null, list);
	}

	/** Opens the popup of an area title and taps the named row. */
	private void pick(int title, String name) {
		// Keeps the popup shown before the click. The wait then needs a different one, so a popup
		// left from an earlier pick is not reused.
		PopupWindow before = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tab.findViewById(title).performClick();
		waitUntil("popup of " + name, () -> latestPopup() != before);
		// If no view in the popup has the name, find returns null and this call fails.
		find(latestPopup().getContentView(), name).performClick();
	}

	private static PopupWindow latestPopup() {
		return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Searches depth first and returns the first TextView whose text equals the given one, or null
	 * when there is none.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
