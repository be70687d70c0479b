/*
 * Tests the city picker from three entry points: the home title, a bare start, and the violation
 * screen. Each test reaches LocationChoiceActivity and waits until its parent layout has sections.
 * It then picks a city, either by grid position or through the 定位 row. It checks the choice in
 * SPHelper's current location and on the screen that opened the picker. The stub.location property
 * is cleared after each test, so a fix set in one test cannot reach the next.
 */
package com.talsalor.driver.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalor.driver.AppTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.entities.CityIdName;
import com.talsalor.driver.module.MainActivity;
import com.talsalor.driver.module.find.IllegalActivity;

import org.junit.After;
import org.junit.Test;

public class LocationChoiceTest extends AppTestBase {

	@After
	public void clearLocation() {
		System.clearProperty("stub.location");
	}

	/** J6: from the home title, the picker lists hot cities and letter groups; a tap saves, tells home and closes. */
	@Test
	public void pickCityFromHomeTitle() {
		// The static chat URL is reset so that the final wait can only pass on the URL fetched for
		// the picked city.
		HomeFragment.service_url = null;
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_home).performClick();
		main.findViewById(R.id.home_fragment_titlebar_left_image).performClick();
		LocationChoiceActivity choice = (LocationChoiceActivity) next(main);
		LinearLayout sections = (LinearLayout) choice.findViewById(R.id.parent);
		waitUntil("city list", () -> sections.getChildCount() > 0);
		// texts lists each header and city on its own line. The hot-city section comes first, then
		// the letter groups in order, so a city can appear twice.
		assertEquals("热门城市\n北京\n上海\n广州\n深圳\nB\n北京\nC\n重庆\n成都\nD\n东莞\nG\n广州\nH\n杭州\nS\n上海\n深圳\nT\n天津\n",
				texts(sections));
		((GridView) sections.getChildAt(0).findViewById(R.id.gridview)).performItemClick(null, 2, 0);
		// A pick saves the city, updates the home title and closes the picker in one tap.
		assertTrue(choice.isFinishing());
		assertEquals("广州", SPHelper.getInstance().getCurrentLocation().name);
		assertEquals("广州", ((TextView) main.findViewById(R.id.home_fragment_titlebar_left_tv)).getText().toString());
		waitUntil("chat url", () -> "http://www.shop.example/chat/gz.html".equals(HomeFragment.service_url));
	}

	/** Before any choice Back stays; the 定位 row fails without a fix and picks the located city once there is one. */
	@Test
	public void locateRowAndBackBeforeChoice() {
		// No stub location is set here, so the 定位 row cannot resolve and reports failure.
		LocationChoiceActivity choice = start(LocationChoiceActivity.class, null);
		TextView located = (TextView) choice.findViewById(R.id.locationchoice_dingwei_tv);
		waitUntil("no fix", () -> "获取定位失败".equals(located.getText().toString()));
		choice.onBackPressed();
		// Back does not close the picker while no city has been chosen.
		assertFalse(choice.isFinishing());
		choice.findViewById(R.id.locationchoice_dingwei_layout).performClick();
		waitForToast("获取定位失败，请选择其他城市");
		assertFalse(choice.isFinishing());

		// The fix is supplied only after the failed tap; the row later showing 深圳 proves the
		// location is requested again.
		System.setProperty("stub.location", "广东省,深圳市,南山区,科技园路,22.54,113.95");
		waitUntil("fix", () -> "深圳".equals(located.getText().toString()));
		choice.findViewById(R.id.locationchoice_dingwei_layout).performClick();
		assertTrue(choice.isFinishing());
		assertEquals("深圳", SPHelper.getInstance().getCurrentLocation().name);
	}

	/** From the violation screen: the saved city is marked, Back closes, and a pick changes that screen. */
	@Test
	public void savedCityMarkedAndViolationScreenFollows() {
		start(MainActivity.class, null);
		waitUntil("car org table", () -> SPHelper.getInstance().getCarorg() != null);
		// Saving 深圳 first lets the picker opened from the violation screen mark it as the current
		// city.
		SPHelper.getInstance().setCurrentLocation(new CityIdName("502", "深圳"));
		IllegalActivity illegal = start(IllegalActivity.class, null);
		illegal.findViewById(R.id.location).performClick();
		LocationChoiceActivity choice = (LocationChoiceActivity) next(illegal);
		LinearLayout sections = (LinearLayout) choice.findViewById(R.id.parent);
		waitUntil("city list", () -> sections.getChildCount() > 0);
		GridView hot = (GridView) sections.getChildAt(0).findViewById(R.id.gridview);
		for (int i = 0; i < 4; i++) {
			// Cells are built straight from the adapter, so each position is checked even if it is
			// not on screen. Only index 3, 深圳, is selected.
			View cell = hot.getAdapter().getView(i, null, hot);
			assertEquals(i == 3, cell.isSelected());
		}
		hot.performItemClick(null, 2, 0);
		assertEquals("广州", ((TextView) illegal.findViewById(R.id.text_location)).getText().toString());
		// Picking 广州 updates both the city text and the plate prefix on the violation screen.
		assertEquals("粤A", ((TextView) illegal.findViewById(R.id.lsprefix)).getText().toString());

		// A city is saved by now, so Back closes this picker, unlike the first one in
		// locateRowAndBackBeforeChoice.
		LocationChoiceActivity again = start(LocationChoiceActivity.class, null);
		again.onBackPressed();
		assertTrue(again.isFinishing());
	}
}
