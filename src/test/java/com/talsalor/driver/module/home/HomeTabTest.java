package com.talsalor.driver.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.talsalor.driver.AppTestBase;
import com.talsalor.driver.InitVolley;
import com.talsalor.driver.R;
import com.talsalor.driver.module.MainActivity;
import com.talsalor.driver.views.CarouselView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

public class HomeTabTest extends AppTestBase {

	/** J3: the banner shows the server's three ad images, the headline its title, the tiles its hot products. */
	@Test
	public void homeTabShowsBannerHeadlineAndHotProducts() {
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_home).performClick();
		final TextView headline = (TextView) main.findViewById(R.id.artical);
		final ViewPager banner = (ViewPager) ((CarouselView) main.findViewById(R.id.home_carouselView)).getChildAt(0);
		final ViewGroup tiles = (ViewGroup) main.findViewById(R.id.root);
		waitUntil("home content", () -> banner.getAdapter() != null && tiles.getChildCount() == 2
				&& "春季轮胎保养指南".equals(headline.getText().toString()));
		assertEquals(3, banner.getAdapter().getCount());
		waitUntil("banner picture",
				() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() != null);

		// six hot products (tag 5): the pager pages them three at a time, the grid names them "size + model",
		// or by the whole name when it has no size
		ViewPager hot = (ViewPager) main.findViewById(R.id.horizontalList);
		assertEquals(2, hot.getAdapter().getCount());
		String names = texts(tiles);
		for (String name : new String[] { "12R22.5CR926", "11R22.5RR680", "12R22.5LLD37", "315/80R22.5XZY3", "普利司通 M840" }) {
			assertTrue(names, names.contains(name));
		}
	}

	/** No hot products (tag 5 taken off every product in the stand-in): the pager and the tiles stay empty. */
	@Test
	@SuppressWarnings("unchecked")
	public void noHotProducts() throws Exception {
		Field shop = StubServer.class.getDeclaredField("shop"), products = shop.getType().getDeclaredField("products");
		shop.setAccessible(true);
		products.setAccessible(true);
		List<JsonArray> tagged = new ArrayList<>();
		for (JsonObject p : ((Map<Integer, JsonObject>) products.get(shop.get(server))).values()) {
			if (p.getAsJsonArray("tags").remove(new JsonPrimitive(5))) {
				tagged.add(p.getAsJsonArray("tags"));
			}
		}
		try {
			List<String> handled = handledReplies();
			MainActivity main = start(MainActivity.class, null);
			waitUntil("hot products", () -> handled.toString().contains("memberHotProductList"));
			assertEquals(0, ((ViewGroup) main.findViewById(R.id.root)).getChildCount());
		} finally {
			for (JsonArray tags : tagged) {
				tags.add(5);
			}
		}
	}

	/** Leaving the home screen before the banner, hot-product and promotion-tile replies arrive: the late replies are dropped. */
	@Test
	public void repliesAfterLeavingAreDropped() {
		List<String> handled = handledReplies();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
		main.get().findViewById(R.id.short_image2).performClick();
		main.destroy();
		waitUntil("late replies", () -> handled.toString().contains("memberHotProductList")
				&& handled.toString().contains("memberIndexAdImage")
				&& handled.toString().contains("memberOnePromotionProduct"));
	}

	/** The URLs of the replies the app has handled from now on. */
	private static List<String> handledReplies() {
		List<String> urls = new CopyOnWriteArrayList<>();
		InitVolley.getInstance().getRequestQueue().addRequestFinishedListener(r -> urls.add(r.getUrl()));
		return urls;
	}
}
