package com.talsalor.driver.module.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.talsalor.driver.AppTestBase;
import com.talsalor.driver.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LocationActivityTest extends AppTestBase {

	@After
	public void clearLocation() {
		System.clearProperty("stub.location");
	}

	/** J33: the screen waits for the fix, then shows province, city and street. */
	@Test
	public void showsAddressOfFix() {
		System.setProperty("stub.location", "广东省,深圳市,南山区,科技园路,22.54,113.95");
		LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).create().get();
		TextView text = (TextView) screen.findViewById(R.id.text_location);
		assertEquals(screen.getString(R.string.location_waiting), text.getText().toString());
		waitUntil("address", () -> "广东省深圳市科技园路".equals(text.getText().toString()));
	}

	/** Without a fix the screen gives up after ten tries and says so. */
	@Test
	public void failsWithoutFix() {
		LocationActivity screen = start(LocationActivity.class, null);
		TextView text = (TextView) screen.findViewById(R.id.text_location);
		waitUntil("failure", () -> screen.getString(R.string.location_failed).equals(text.getText().toString()));
	}
}
