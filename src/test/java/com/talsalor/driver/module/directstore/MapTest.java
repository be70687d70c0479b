package com.talsalor.driver.module.directstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.InitLocation;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.ZhongXinKuList;
import com.talsalor.driver.module.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * Tests MapActivity, opened either from a row of the stores tab or directly with a ZhongXinKuList
 * extra under intent_entity. The stub.location system property is set in the first test and
 * cleared after each one. That test expects its latitude to show as the user's place. Map state is
 * read from BaiduMap's fields by reflection, because the test has no public getter to use for it.
 * The tests cover an opened map with its marker, a missing or coordinate-less store, and leaving
 * before a location fix.
 */
public class MapTest extends ShopTestBase {

	@After
	public void clearLocation() {
		// Cleared so a later test does not start with this test's location.
		System.clearProperty("stub.location");
	}

	/** J28: a store row opens its map with marker, name and the user's place; navigating without the map app offers its download. */
	@Test
	public void storeMapAndNavigation() {
		// The last two fields are 23.13 and 113.32. The test later checks 23.13 as the latitude of
		// the user's place.
		System.setProperty("stub.location", "广东省,广州市,天河区,天河路,23.13,113.32");
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_liansuodian).performClick();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.fragment_directstore)
				.findViewById(R.id.base_listview)).getRefreshableView();
		waitUntil("stores", () -> items(list) != null && items(list).getCount() == 5);
		tap(list, 0);
		MapActivity map = (MapActivity) next(main);

		BaiduMap baiduMap = map.mBaiduMap;
		// Exactly one overlay is expected, the store's marker. Its position is compared with a
		// tolerance of 1e-9.
		List<?> markers = ReflectionHelpers.getField(baiduMap, "overlays");
		assertEquals(1, markers.size());
		LatLng at = ReflectionHelpers.getField(markers.get(0), "position");
		assertEquals(23.1291, at.latitude, 1e-9);
		assertEquals(113.3245, at.longitude, 1e-9);
		assertEquals("天河直营店", ((android.widget.TextView) map.findViewById(R.id.act_mapview_name)).getText());
		// The user's place is set after locating answers, so the looper runs until the field is
		// filled.
		waitUntil("my place", () -> ReflectionHelpers.getField(baiduMap, "myLocationData") != null);
		Object mine = ReflectionHelpers.getField(baiduMap, "myLocationData");
		assertEquals(23.13, (double) ReflectionHelpers.getField(mine, "latitude"), 1e-9);
		// After one fix the location client is expected to have stopped.
		assertFalse("located once", InitLocation.getInstance().getLocationClient().isStarted());

		// Tapping the navigation row is expected to show a dialog offering a download. Its
		// positive button must start a view intent on the map site.
		map.findViewById(R.id.act_mapview_layout).performClick();
		AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(install.isShowing());
		install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://map.baidu.com/", download.getDataString());
	}

	/** A map started without a store, or with a store without coordinates, says so and closes. */
	@Test
	public void mapWithoutStoreCloses() {
		// The first start has no extra at all; the second has a store with empty coordinates. Both
		// must show the same toast and finish.
		MapActivity map = start(MapActivity.class, new Intent());
		assertEquals("商家信息有误，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertTrue(map.isFinishing());
		ShadowToast.reset();
		map = start(MapActivity.class, new Intent().putExtra("intent_entity", store("", "")));
		assertEquals("商家信息有误，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertTrue(map.isFinishing());
	}

	/** Before the first fix navigating asks to wait; leaving then stops locating, and no late fix reaches the closed map. */
	@Test
	public void leavingMapBeforeFirstFix() {
		// The client is started before the map opens, so the map finds it running and no fix has
		// arrived yet. Navigating then only shows the waiting toast, with no dialog.
		InitLocation.getInstance().getLocationClient().start(); // running, as the home tab leaves it
		shadowOf(Looper.getMainLooper()).idle();
		ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class,
				new Intent().putExtra("intent_entity", store("23.1291", "113.3245"))).setup();
		map.get().findViewById(R.id.act_mapview_layout).performClick();
		assertEquals("正在定位，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// After the map is destroyed, three seconds of looper time give any late fix a chance to
		// arrive. The client must be stopped, and the latest toast must still be the waiting one.
		map.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(InitLocation.getInstance().getLocationClient().isStarted());
		assertEquals("正在定位，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Sets only name, lat and lng, with the coordinates as strings, as the map screen reads them.
	 */
	private static ZhongXinKuList store(String lat, String lng) {
		ZhongXinKuList store = new ZhongXinKuList();
		store.name = "天河直营店";
		store.lat = lat;
		store.lng = lng;
		return store;
	}
}
