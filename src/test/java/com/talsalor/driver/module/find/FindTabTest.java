package com.talsalor.driver.module.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.module.MainActivity;
import com.talsalor.driver.views.CustomNetWorkImageView;

import java.time.Duration;

import org.junit.Test;

/**
 * Exercises the find tab of MainActivity: its banner, its paged list, and its shortcuts to other
 * screens. Article screens are checked by the URL their WebView loaded last, which ends with the
 * article id. findTab and openTool are package-private, so IllegalTest uses them to reach its own
 * shortcut. The private pullUp drags the pull-to-refresh view with touch events. It overloads
 * ShopTestBase.pullUp(Activity), and Java picks it here because it is given a
 * PullToRefreshListView.
 */
public class FindTabTest extends ShopTestBase {

	/** J24, J22b: the find tab's banner and paged rows, and 资讯's, open the article's page; 游戏 opens with its title. */
	@Test
	public void findTabOpensArticlesAndTools() {
		MainActivity main = start(MainActivity.class, null);
		View find = findTab(main);
		PullToRefreshListView list = (PullToRefreshListView) find.findViewById(R.id.base_listview);
		// The first page is expected to hold 10 items, and a pull-up adds 1 more, making 11.
		waitUntil("first page", () -> items(list.getRefreshableView()).getCount() == 10);
		CustomNetWorkImageView banner = (CustomNetWorkImageView) find.findViewById(R.id.image);
		waitUntil("banner", () -> banner.getDrawable() != null);
		assertEquals("http://www.app-host.example/upload/find_banner.jpg", banner.getImageURL());
		banner.performClick();
		// The banner is expected to open article 2; row 2 of the list opens article 3.
		assertArticle(next(main), 2);
		pullUp(list);
		waitUntil("second page", () -> items(list.getRefreshableView()).getCount() == 11);
		tap(list.getRefreshableView(), 2);
		assertArticle(next(main), 3);

		assertTrue(texts(openTool(main, R.id.youxi).getWindow().getDecorView()).startsWith("游戏\n"));

		Activity articles = openTool(main, R.id.zixun);
		PullToRefreshListView all = (PullToRefreshListView) articles.findViewById(R.id.base_listview);
		waitUntil("article list", () -> items(all.getRefreshableView()).getCount() == 10);
		pullUp(all);
		waitUntil("its second page", () -> items(all.getRefreshableView()).getCount() == 11);
		// Row 10 is the item loaded by the pull-up, and it is expected to open article 11.
		tap(all.getRefreshableView(), 10);
		assertArticle(next(articles), 11);
	}

	static View findTab(MainActivity main) {
		main.findViewById(R.id.tab_btn_faxian).performClick();
		// Returns the fragment's root view, where the list, banner and shortcuts are looked up.
		return main.getSupportFragmentManager().findFragmentById(R.id.fragment_find).getView();
	}

	/** Taps a shortcut of the find tab and returns the screen it opens. */
	static Activity openTool(MainActivity main, int shortcut) {
		findTab(main).findViewById(shortcut).performClick();
		return next(main);
	}

	private static void assertArticle(Activity details, int id) {
		WebView page = (WebView) details.findViewById(R.id.articledetails_webview);
		assertEquals("https://www.driverservice.example/rpc/memberArticleDetail/" + id + ".jhtml",
				shadowOf(page).getLastLoadedUrl());
	}

	/** Drags the list up from its last row, as a user pulls for the next page. */
	private static void pullUp(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// Moves near the last row so the list is at its bottom, then runs the looper for 100 ms so
		// the list is laid out before the drag.
		lv.setSelection(lv.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The drag starts 10 px above the view's bottom edge, at half its width.
		float x = list.getWidth() / 2f, y = list.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 40 px each, 10 ms apart, take the finger up 400 px in 100 ms. The up event
		// at 120 ms ends the drag at y - 400.
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
	}
}
