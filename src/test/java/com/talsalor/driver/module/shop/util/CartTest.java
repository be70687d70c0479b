/*
 * Exercises the cart screen in three tests. In the first, a cart built before login is merged and
 * then edited by checking rows, using the quantity buttons, typing quantities, deleting in edit
 * mode and submitting; each step is checked against the amount shown and the server cart. The
 * second covers a logged-out cart: the empty hint, the login required before submit, the checks
 * before delete and a local delete. The third covers row reuse while scrolling. The helpers reach
 * a row's views by list position, so they work only on rows that are laid out.
 */
package com.talsalor.driver.module.shop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.talsalor.driver.R;
import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.module.MainActivity;
import com.talsalor.driver.module.login.LoginActivity;
import com.talsalor.driver.module.shop.ShopListActivity;
import com.talsalor.driver.module.shop.submit.OrderSubmitActivity;
import com.talsalor.driver.views.ActionTitlebar;

import org.junit.Test;

import java.util.List;

public class CartTest extends ShopTestBase {

	/** J12: a member checks, counts and deletes cart rows (the server cart follows), then submits. */
	@Test
	public void memberEditsCartAndSubmits() {
		ShopCartUtils.addShopCart(item(1, 1280, 1));
		ShopCartUtils.addShopCart(item(2, 1150, 2));
		login("13800000001", "123456");
		waitUntil("cart merged", () -> ShopCartUtils.getShopCart().list.get(0).id != 0);
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.tab_btn_mine);
		click(main, R.id.mine_shopcar);
		Activity cart = next(main);
		ListView list = (ListView) cart.findViewById(R.id.listview);
		// Each row shows three lines: name, price and quantity.
		assertTrue(rows(list).matches("朝阳 CR926.*\n¥1280.0\n1\n双钱 RR680.*\n¥1150.0\n2\n"));
		CheckBox all = (CheckBox) cart.findViewById(R.id.shopcart_bottom_choice_all);
		CheckBox allEdit = (CheckBox) cart.findViewById(R.id.shopcart_bottom_edit_choice_all);
		check(list, 0);
		// The amount sums checked rows only: 1280 × 1 here, then 1280 + 1150 × 2 = 3580 once both
		// are checked, which also checks both select-all boxes.
		assertEquals("1280.0", text(cart, R.id.shopcart_tv_amount));
		assertFalse(all.isChecked() || allEdit.isChecked());
		check(list, 1);
		assertEquals("3580.0", text(cart, R.id.shopcart_tv_amount));
		assertTrue(all.isChecked() && allEdit.isChecked());

		row(list, 0, R.id.shopcart_itemview_num_btn_add).performClick();
		row(list, 1, R.id.shopcart_itemview_num_btn_del).performClick();
		// Row 1 goes from 2 to 1 on the first press, and the second press leaves it at 1, the
		// lowest the button allows.
		row(list, 1, R.id.shopcart_itemview_num_btn_del).performClick();
		quantity(list, 0, "3");
		assertTrue(rows(list).matches("朝阳.*\n¥1280.0\n3\n双钱.*\n¥1150.0\n1\n"));
		// Row 0 is raised to 2 by the add button and then typed to 3; with row 1 at 1 this gives 3
		// × 1280 + 1150 = 4990.
		assertEquals("4990.0", text(cart, R.id.shopcart_tv_amount));
		// The server cart catches up with the quantities later, so the test polls until both
		// products match.
		waitUntil("server quantities", () -> ask("/rpc/memberCarSubmit.jhtml?memberId=1")
				.matches(".*\"productId\":1,[^}]*\"quantity\":3.*\"productId\":2,[^}]*\"quantity\":1.*"));

		((ActionTitlebar) cart.findViewById(R.id.actionTitlebar)).getRightLayout().performClick();
		assertEquals(View.VISIBLE, cart.findViewById(R.id.shopcart_fragment_bottom_parent_edit).getVisibility());
		// Row 1 was checked, so this click unchecks it, leaving only row 0 to delete and the edit
		// select-all box clear.
		check(list, 1);
		assertFalse(allEdit.isChecked());
		click(cart, R.id.shopcart_bottom_edit_btn_delete);
		confirm();
		waitUntil("row deleted", () -> rows(list).startsWith("双钱"));
		// Deleting row 0 moves 双钱 to the top and takes product 1 out of the server cart.
		assertFalse(ask("/rpc/memberCarSubmit.jhtml?memberId=1").contains("\"productId\":1,"));

		click(cart, R.id.shopdetail_btn_submit);
		// No row is checked after the delete, so submit refuses.
		assertEquals("请选择你要提交的商品", toast());
		check(list, 0);
		quantity(list, 0, "0");
		click(cart, R.id.shopdetail_btn_submit);
		// A checked row with quantity 0 blocks submit.
		assertEquals("选中商品中存在不正确数量", toast());
		quantity(list, 0, "1");
		click(cart, R.id.shopdetail_btn_submit);
		Intent submit = shadowOf(cart).getNextStartedActivity();
		assertEquals(OrderSubmitActivity.class.getName(), submit.getComponent().getClassName());
		List<?> items = (List<?>) submit.getSerializableExtra("intent_list");
		// Only the checked row goes to the submit screen, with a subtotal of 1150 × 1.
		assertEquals("1 1150.0", items.size() + " " + ((ShopList) items.get(0)).subtotal);
	}

	/** The empty cart's hint and its link, login before submit (its OK result leaves one cart), the checks before delete, local delete when logged out. */
	@Test
	public void cartRefusesWhatItCannotDo() {
		Activity cart = start(com.talsalor.driver.module.shop.car.ShopCartActivity.class, null);
		assertTrue(shown(cart).contains("购物车还是空的"));
		click(cart, R.id.shopcart_fragment_btn);
		// The empty cart's button opens the shop list.
		assertEquals(ShopListActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

		ShopCartUtils.addShopCart(item(1, 1280, 1));
		ShopCartUtils.addShopCart(item(2, 1150, 1));
		cart = start(com.talsalor.driver.module.shop.car.ShopCartActivity.class, null);
		click(cart, R.id.shopdetail_btn_submit);
		Intent login = shadowOf(cart).getNextStartedActivity();
		// With no member logged in, submit asks for login first.
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		shadowOf(cart).receiveResult(login, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		// After the OK result the screen holds one cart view, not a second one added on top.
		assertEquals(1, ((ViewGroup) cart.findViewById(R.id.feedback_content_frame)).getChildCount());
		ListView list = (ListView) cart.findViewById(R.id.listview);
		click(cart, R.id.shopcart_bottom_edit_btn_delete);
		assertEquals("请选择你要删除的商品", toast());
		check(list, 0);
		// An empty quantity counts as incorrect, just as 0 does.
		quantity(list, 0, "");
		click(cart, R.id.shopcart_bottom_edit_btn_delete);
		assertEquals("选中商品中存在不正确数量", toast());
		quantity(list, 0, "2");
		click(cart, R.id.shopcart_bottom_edit_choice_all);
		// The edit select-all box checks every row, row 1 included.
		assertTrue(((CheckBox) row(list, 1, R.id.shopcart_itemview_checkbox)).isChecked());
		click(cart, R.id.shopcart_bottom_edit_btn_delete);
		confirm();
		// While logged out, delete works on the local cart alone and leaves it empty.
		assertTrue(ShopCartUtils.isNull() && shown(cart).contains("购物车还是空的"));
	}

	/** Rows reused while the list scrolls keep each item's own quantity. */
	@Test
	public void scrollingKeepsQuantities() {
		for (int i = 1; i <= 8; i++) {
			// Item i gets quantity i, so the quantities run 1 to 8 in order.
			ShopCartUtils.addShopCart(item(i, 100, i));
		}
		ListView list = laidOut((ListView) start(ShopCartActivity.class, null).findViewById(R.id.listview));
		for (int position : new int[] { 7, 0 }) {
			list.setSelection(position);
			// Scrolling to the last row and back to the first, in a list laid out 300 high,
			// rebinds row views to other items. Each item must still hold quantity i + 1
			// afterwards, so a reused row must not carry its old quantity into the item it now
			// shows.
			list.layout(0, 0, 480, 300);
		}
		for (int i = 0; i < 8; i++) {
			assertEquals(i + 1, ShopCartUtils.getShopCart().list.get(i).quantity);
		}
	}

	private static void check(ListView list, int position) {
		row(list, position, R.id.shopcart_itemview_checkbox).performClick();
	}

	private static void quantity(ListView list, int position, String typed) {
		((EditText) row(list, position, R.id.shopcart_itemview_num_btn_edit)).setText(typed);
	}

	private static View row(ListView list, int position, int id) {
		// A ListView's children are only its visible rows, indexed from the first visible
		// position, so the position is shifted by that amount. A position outside the visible rows
		// gets null from getChildAt.
		return laidOut(list).getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
	}
}
