/*
 * Searches from the home tab's search box. The search helper types the text, taps search and
 * returns the search screen that opens, so home() must run first to set the main field. One test
 * checks results and paging. The other checks no match, blank input and the clear button.
 */
package com.talsalor.driver.module.shop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.module.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends ShopTestBase {

	/**
	 * Set by home(); search() reads it, so it is null until home() has run.
	 */
	private MainActivity main;

	private ShopListSearchActivity search(String text) {
		((EditText) main.findViewById(R.id.home_fragment_titlebar_search_edit)).setText(text);
		main.findViewById(R.id.home_fragment_titlebar_search_btn).performClick();
		return (ShopListSearchActivity) next(main);
	}

	private void home() {
		main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_home).performClick();
	}

	/** J4: a keyword from the home search box lists the matching products; pulling up asks for the next page. */
	@Test
	public void keywordListsMatchingProducts() throws Exception {
		home();
		ShopListSearchActivity s = search("双钱");
		assertTrue(texts(s.getTitleBar()).contains("搜索:双钱"));
		waitUntil("results", () -> !names(s).isEmpty());
		assertEquals(asList("双钱 RR680 11R22.5", "双钱 DR818 12.00R24"), names(s));
		// Only two products match, so asking for the next page gives the no-result toast and the
		// list keeps its two rows.
		pullUp(s);
		waitForToast("未搜索到相关内容，请稍后再试");
		assertEquals(2, names(s).size());
	}

	/** Blank text stays on home; no match toasts; the clear button empties the box. */
	@Test
	public void blankNoMatchAndClear() {
		home();
		search("xyz");
		waitForToast("未搜索到相关内容，请稍后再试");
		EditText box = (EditText) main.findViewById(R.id.home_fragment_titlebar_search_edit);
		// Spaces only count as blank: the prompt shows and no activity is started.
		box.setText("   ");
		main.findViewById(R.id.home_fragment_titlebar_search_btn).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Tapping clear empties the box and hides the clear button, which stays hidden while the
		// box is empty.
		View clear = main.findViewById(R.id.ivDeleteText);
		clear.performClick();
		assertEquals("", box.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
	}
}
