package com.talsalor.driver.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.talsalor.driver.AppTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.module.MainActivity;

import org.junit.After;
import org.junit.Test;

public class HomeLocationTest extends AppTestBase {

	@After
	public void clearLocation() {
		System.clearProperty("stub.location");
	}

	/** J3b: the located city, without 市, is the home title and the chat URL is fetched for it. */
	@Test
	public void homeTitleShowsLocatedCity() {
		System.setProperty("stub.location", "广东省,广州市,天河区,天河路,23.13,113.32");
		HomeFragment.service_url = null;
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_home).performClick();
		TextView title = (TextView) main.findViewById(R.id.home_fragment_titlebar_left_tv);
		waitUntil("chat url", () -> "http://www.shop.example/chat/gz.html".equals(HomeFragment.service_url));
		assertEquals("广州", title.getText().toString());
	}

	/** A device that cannot locate leaves the title at 定位. */
	@Test
	public void homeTitleWithoutLocationSaysLocate() {
		HomeFragment.service_url = null;
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_home).performClick();
		TextView title = (TextView) main.findViewById(R.id.home_fragment_titlebar_left_tv);
		waitUntil("title", () -> "定位".equals(title.getText().toString()));
		assertNull(HomeFragment.service_url);
	}
}
