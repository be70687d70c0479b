package com.talsalor.driver.module.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.entities.Carorg;
import com.talsalor.driver.entities.CityIdName;
import com.talsalor.driver.module.MainActivity;
import com.talsalor.driver.module.find.util.CarorgUtils;
import com.talsalor.driver.utils.BaiDuApiUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests IllegalActivity's query form and CarorgUtils' city lookups. saveCarorg stores, through
 * SPHelper, the car-org table fetched by BaiDuApiUtils. form saves a current city and then starts
 * the form. query fills the plate, frame and engine fields and taps 查询. Calling next on the
 * returned form gives the detail screen when the form let the query through, and the form's toasts
 * tell when it did not.
 */
public class IllegalTest extends ShopTestBase {

	/** J25: the car-org table saved at start, a city from the location row, a query listing the plate's records. */
	@Test
	public void queryListsTheRecordsOfThePlate() {
		MainActivity main = start(MainActivity.class, null);
		// Starting MainActivity is expected to save the car-org table, so the form below can use
		// it.
		waitUntil("car-org table saved", () -> SPHelper.getInstance().getCarorg() != null);
		Activity form = FindTabTest.openTool(main, R.id.weizhang);
		assertEquals("请选择城市", text(form, R.id.text_location));
		form.findViewById(R.id.location).performClick();
		chooseCity(next(form), "广州");
		// Choosing 广州 is expected to set the plate prefix to 粤A and to ask for the last 6 digits
		// of the frame number.
		assertEquals("广州 粤A 请输入车架号后6位", text(form, R.id.text_location) + " " + text(form, R.id.lsprefix) + " "
				+ ((TextView) form.findViewById(R.id.frame_number)).getHint());
		Activity detail = next(query(form, "12345", "123456", "654321"));
		assertEquals("粤A12345 小型车辆", text(detail, R.id.car_number) + " " + text(detail, R.id.car_type));
		ListView records = (ListView) detail.findViewById(R.id.listView);
		// The records arrive after the detail screen opens, so the looper runs until 2 of them are
		// listed.
		waitUntil("records", () -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
	}

	/** CarorgUtils: municipalities by province, other cities by city, missing lengths from the province. */
	@Test
	public void carorgCityRules() {
		// Stores the table that the lookups below are expected to read.
		saveCarorg();
		Carorg.CarorgCity c = CarorgUtils.getCarorgCity("北京");
		assertEquals("beijing 100 0", c.getCarorg() + " " + c.getFrameno() + " " + c.getEngineno());
		c = CarorgUtils.getCarorgCity("深圳");
		// A city is found by its own name and carries its province. A bare province name, and a
		// city the table lacks, give null.
		assertEquals("粤B 6 0 广东", c.getLsprefix() + " " + c.getFrameno() + " " + c.getEngineno() + " " + c.getProvince());
		assertNull(CarorgUtils.getCarorgCity("广东"));
		assertNull(CarorgUtils.getCarorgCity("南京"));
	}

	/** The form's checks as the city needs, an unsupported city and a query on it, and the no-record and error replies. */
	@Test
	public void formChecksAndServiceReplies() {
		saveCarorg();
		Activity form = form("南京");
		assertEquals("温馨提示，该城市暂不支持查询，请重新选择城市！", ShadowToast.getTextOfLatestToast());
		// A query on the unsupported city is expected to ask for a city again instead of checking
		// the fields.
		query(form, "A12345", "", "");
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
		form = form("上海");
		query(form, "", "", "");
		assertEquals("请填写正确的车牌号", ShadowToast.getTextOfLatestToast());
		// With a plate filled in, the next missing field for 上海 is the engine number. No detail
		// screen may have started.
		query(form, "C1234", "", "");
		assertEquals("请填写正确的发动机号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		// For 北京 the frame number is the field checked after the plate.
		query(form("北京"), "N88888", "", "");
		assertEquals("请填写正确的车架号", ShadowToast.getTextOfLatestToast());

		form = form("广州");
		form.findViewById(R.id.bigcar).performClick();
		// Choosing a large car hides the small-car number field, and the detail screen shows 大型车辆.
		assertEquals(View.GONE, form.findViewById(R.id.smallcar_number).getVisibility());
		Activity none = next(query(form, "54321", "123456", "654321"));
		assertEquals("大型车辆", text(none, R.id.car_type));
		// This plate is expected to have no records. The no-record text shows and the list is
		// hidden.
		waitUntil("no-record view", () -> none.findViewById(R.id.textView).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.findViewById(R.id.listView).getVisibility());
		// The plate "12" passes the form's checks. The detail screen opens and is expected to show
		// the service's error as a toast.
		next(query(form, "12", "123456", "654321"));
		waitForToast("车牌号格式错误");
	}

	private static void saveCarorg() {
		// The second argument is passed as an empty string.
		SPHelper.getInstance().saveCarorg(BaiDuApiUtils.request("http://apis.baidu.com/netpopo/illegal/illegal1", ""));
	}

	private static Activity form(String savedCity) {
		// Saved before the start so the form opens with this city already chosen.
		SPHelper.getInstance().setCurrentLocation(new CityIdName("1", savedCity));
		return start(IllegalActivity.class, null);
	}

	/** Fills in the form and taps 查询; next(form) is the detail screen when the form let it through. */
	private static Activity query(Activity form, String plate, String frame, String engine) {
		((TextView) form.findViewById(R.id.lsnum)).setText(plate);
		((TextView) form.findViewById(R.id.frame_number)).setText(frame);
		((TextView) form.findViewById(R.id.engine_number)).setText(engine);
		// Returns the form itself, so callers can chain next or read its toast.
		form.findViewById(R.id.demand).performClick();
		return form;
	}

	/** Taps the city in the first section of the city picker that lists it. */
	static void chooseCity(Activity picker, String name) {
		// Each child of R.id.parent is a section holding a GridView of CityIdName items.
		ViewGroup sections = (ViewGroup) picker.findViewById(R.id.parent);
		waitUntil("cities", () -> sections.getChildCount() > 0);
		for (int s = 0; s < sections.getChildCount(); s++) {
			GridView grid = (GridView) sections.getChildAt(s).findViewById(R.id.gridview);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (name.equals(((CityIdName) grid.getAdapter().getItem(i)).name)) {
					// Passes no view, since only the position and id are needed. Returns after the
					// first match, so a city listed in several sections is tapped once.
					grid.performItemClick(null, i, i);
					return;
				}
			}
		}
		// Fails the test when no section lists the city.
		throw new AssertionError("no city " + name);
	}
}
