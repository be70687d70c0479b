/*
 * Opens a product's review list and checks the order, text and score of its rows. It also covers
 * three failure paths: a start with no product id closes the screen; a product with no reviews
 * shows the empty hint; and a server that cannot be reached shows the same hint. The last case
 * points the HTTP proxy port at a closed port and then restores it.
 */
package com.talsalor.driver.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.utils.IntentUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

public class ShopCommentListTest extends ShopTestBase {

	/** J11a: the reviews of a product, newest first, each with its score. */
	@Test
	public void listsReviewsWithScores() {
		// A bare activity is enough as a host for the intent helper, which starts the review
		// screen for product 1.
		Activity host = start(Activity.class, null);
		IntentUtils.intent2ShopComment(host, 1);
		Activity reviews = next(host);
		waitUntil("reviews", () -> items(list(reviews)).getCount() > 0);
		assertEquals(2, items(list(reviews)).getCount());
		// Newest first; the expected scores are 4 for row 0 and 5 for row 1, computed as 4 + i.
		String[] want = { "139****1234\n2024-05-10 16:45\n安装快", "138****0002\n2024-05-03 10:20\n跑了三万公里" };
		for (int i = 0; i < 2; i++) {
			View row = items(list(reviews)).getView(i, null, null);
			assertTrue(texts(row).startsWith(want[i]));
			assertEquals(4 + i, ((RatingBar) row.findViewById(R.id.shopcomment_ratingbar)).getRating(), 0.01);
		}
	}

	/** No id closes the screen; a product without reviews and an unreachable server both show the empty hint. */
	@Test
	public void noIdNoReviewsAndNoServer() throws Exception {
		// No intent_id extra: the screen toasts the fetch failure and finishes at once.
		Activity none = start(ShopCommentListActivity.class, new Intent());
		assertEquals("团购数据获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
		Activity empty = start(ShopCommentListActivity.class, new Intent().putExtra("intent_id", 3));
		waitForToast("暂无评论内容");
		assertEquals(0, items(list(empty)).getCount());

		// Clears earlier toasts so the empty hint from product 3 cannot satisfy the wait for the
		// unreachable-server case.
		ShadowToast.reset();
		String port = System.getProperty("http.proxyPort");
		// Port 0 binds any free port; closing the socket at the end of the try leaves that port
		// with no listener, so proxied requests fail.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			start(ShopCommentListActivity.class, new Intent().putExtra("intent_id", 1));
			waitForToast("暂无评论内容");
		} finally {
			// Puts the saved proxy port back so later tests reach the stub server again.
			System.setProperty("http.proxyPort", port);
		}
	}
}
