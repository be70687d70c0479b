/*
 * Follows a completed offline order from its detail to the review screen for its first item. An
 * empty submit is refused, and a submit with three stars and a two-line text is accepted. The
 * review must then appear in product 1's review list with the same star count.
 */
package com.talsalor.driver.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;

import com.talsalor.driver.R;
import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.module.mine.MineOrderDetailActivity;
import com.talsalor.driver.utils.IntentUtils;

import org.junit.Test;

public class ReviewTest extends ShopTestBase {

	/** J11b: a completed order offers no buttons; an item of it is reviewed with its stars and shows in the product's reviews. */
	@Test
	public void completedOrderItemReviewed() {
		login("13800000001", "123456");
		String sn = book(false);
		server.completeOrder(sn);
		Activity detail = start(MineOrderDetailActivity.class, new Intent().putExtra("intent_string", sn));
		waitUntil("completed", () -> shown(detail).contains("订单已完成"));
		// A completed order shows no buttons, so the button layout's text is empty.
		assertEquals("", texts(detail.findViewById(R.id.mineorder_detail_btn_layouts)));
		tap((ListView) detail.findViewById(R.id.base_listview), 0);
		Activity review = next(detail);
		assertTrue(shown(review).contains("朝阳 CR926"));
		// Nothing has been typed yet, so submit is refused with a prompt.
		click(review, R.id.shopcomment_btn_submit);
		assertEquals("请输入您的宝贵意见", toast());
		((RatingBar) review.findViewById(R.id.shopcomment_ratingbar)).setRating(3);
		type(review, R.id.shopcomment_edit, "跑长途很稳\n刹车也好");
		click(review, R.id.shopcomment_btn_submit);
		waitForToast("评价成功");
		assertTrue(review.isFinishing());

		// Product 1 is the item just reviewed (朝阳 CR926), so its review list should now hold the
		// new text.
		IntentUtils.intent2ShopComment(detail, 1);
		ListView list = list(next(detail));
		waitUntil("reviews", () -> rows(list).contains("跑长途很稳\n刹车也好"));
		// The first row after the list's headers is taken as the newest review, which should carry
		// the 3 stars given.
		RatingBar stars = (RatingBar) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.shopcomment_ratingbar);
		assertEquals(3f, stars.getRating(), 0);
	}
}
