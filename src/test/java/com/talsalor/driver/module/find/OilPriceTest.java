/*
 * Drives the oil-price tool from the find tab: start the main screen, wait until the car-org table
 * is stored, open the tool, and pick a city through the same picker that IllegalTest uses. It then
 * checks the four price fields. A second, bare start of OilPriceActivity checks that the chosen
 * city was kept. prices joins the four hints into one string.
 */
package com.talsalor.driver.module.find;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.talsalor.driver.AppTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.module.MainActivity;

import org.junit.Test;

public class OilPriceTest extends AppTestBase {

	/** J26: no city asks for one; a city from the location row, then the saved one, show its province's prices. */
	@Test
	public void pricesOfTheCitysProvince() {
		MainActivity main = start(MainActivity.class, null);
		waitUntil("car-org table saved", () -> SPHelper.getInstance().getCarorg() != null);
		Activity oil = FindTabTest.openTool(main, R.id.youjia);
		TextView location = (TextView) oil.findViewById(R.id.location);
		// Before any pick the location row asks for a city, so no prices are expected yet.
		assertEquals("请选择城市", location.getText().toString());
		location.performClick();
		IllegalTest.chooseCity(next(oil), "深圳");
		assertEquals("深圳", location.getText().toString());
		// The expected text ends with a space because prices appends one after every hint, in the
		// order number1 to number4.
		waitUntil("prices", () -> prices(oil).equals("7.30(元/升) 7.96(元/升) 7.48(元/升) 8.62(元/升) "));
		// This start carries no intent extras, so the prices can only come from the city saved by
		// the pick above.
		Activity again = start(OilPriceActivity.class, null);
		waitUntil("saved city's prices", () -> prices(again).startsWith("7.30(元/升) 7.96"));
	}

	private static String prices(Activity oil) {
		String s = "";
		for (int id : new int[] { R.id.number1, R.id.number2, R.id.number3, R.id.number4 }) {
			// The prices are read from each field's hint rather than its text.
			s += ((TextView) oil.findViewById(id)).getHint() + " ";
		}
		return s;
	}
}
