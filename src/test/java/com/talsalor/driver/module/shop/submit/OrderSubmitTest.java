/*
 * Drives the order-submit screen through its UI. The first test fills a cart before login and lets
 * it merge, then selects all rows, switches the delivery contact, and adds an invoice, a note and
 * offline payment. It then follows the submitted order to its detail screen. The second test opens
 * the screen for a direct purchase and submits again and again, to show which check rejects each
 * incomplete form. Results are read only from views, toasts, started activities and what ask
 * returns.
 */
package com.talsalor.driver.module.shop.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talsalor.driver.R;
import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.module.mine.MineOrderDetailActivity;
import com.talsalor.driver.module.shop.car.ShopCartActivity;
import com.talsalor.driver.module.shop.util.ShopCartUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

public class OrderSubmitTest extends ShopTestBase {

	/** J13 (the store pick: book()): the cart's rows booked for delivery to another contact, an invoice and offline payment. */
	@Test
	public void cartItemsBookedToOrderDetail() {
		ShopCartUtils.addShopCart(item(1, 1280, 1));
		ShopCartUtils.addShopCart(item(2, 1150, 2));
		login("13800000001", "123456");
		// Rows added before login have id 0, so the test waits for a nonzero id on the first row
		// as its sign that login has merged them with the member's cart.
		waitUntil("cart merged", () -> ShopCartUtils.getShopCart().list.get(0).id != 0);
		ShopCartActivity cart = start(ShopCartActivity.class, null);
		click(cart, R.id.shopcart_bottom_choice_all);
		click(cart, R.id.shopdetail_btn_submit);
		OrderSubmitActivity submit = (OrderSubmitActivity) next(cart);
		// Prices 1280 and 1150 at quantities 1 and 2 give 3 pieces and 1280 + 2 × 1150 = 3580.
		assertEquals("共3件 ¥3580.0", text(submit, R.id.ordersubmit_shoplist_title_amount) + " "
				+ text(submit, R.id.ordersubmit_totalprice));

		click(submit, R.id.ordersubmit_peisongfangshi);
		choose(0);
		// Option 0 of the delivery choice shows the address block, filled in with the member's
		// default contact.
		assertEquals(View.VISIBLE, submit.findViewById(R.id.ordersubmit_yuyuedizhi_parent).getVisibility());
		assertEquals("张三 广东省广州市天河区天河路100号", text(submit, R.id.ordersubmit_yuyuexingming) + " "
				+ text(submit, R.id.ordersubmit_peisongdizhi_tv));
		click(submit, R.id.ordersubmit_yuyuedizhi);
		Activity contacts = next(submit);
		waitUntil("contacts", () -> rows(list(contacts)).contains("李四"));
		// Row 1 of the contact list holds 李四, who replaces the default contact once confirmed.
		tap(list(contacts), 1);
		choose(3);
		click(contacts, R.id.ordercontact_btn_certain);
		back(submit, contacts);
		assertEquals("李四 广东省东莞市东城大道8号", text(submit, R.id.ordersubmit_yuyuexingming) + " "
				+ text(submit, R.id.ordersubmit_peisongdizhi_tv));

		click(submit, R.id.ordersubmit_fapiao_title_layout);
		assertEquals(View.VISIBLE, submit.findViewById(R.id.ordersubmit_fapiao_layout_sub).getVisibility());
		type(submit, R.id.ordersubmit_fapiao_title_layout_edit, "某运输公司");
		type(submit, R.id.ordersubmit_fapiao_address_layout_edit, "东莞市东城区1号");
		type(submit, R.id.ordersubmit_beizhuliuyan, "上午送达");
		click(submit, R.id.ordersubmit_payment_offline);
		click(submit, R.id.ordersubmit_btn_submit);
		// The screen finishes only after the order has gone through, so the detail screen is read
		// only after that.
		waitUntil("order detail opened", submit::isFinishing);
		Activity detail = next(submit);
		assertEquals(MineOrderDetailActivity.class, detail.getClass());
		// A successful submit empties both the local cart and the member's server cart.
		assertTrue(ShopCartUtils.isNull());
		assertTrue(ask("/rpc/memberCarSubmit.jhtml?memberId=1").contains("\"cartItemArray\":[]"));
		waitUntil("order shown", () -> shown(detail).contains("备注信息：上午送达"));
		assertTrue(shown(detail).matches("(?s).*等待发货.*¥3580.0\n联系姓名：李四.*支付方式：线下支付.*"));
	}

	/** The checks in order: name, phone, then OrderSubmitRequest.check() (delivery address, invoice), then the server's. */
	@Test
	public void submitChecksInOrder() {
		login("13800000002", "654321");
		ArrayList<ShopList> buyNow = new ArrayList<ShopList>(Collections.singletonList(item(3, 1080, 2)));
		// The single row passed as "intent_list" is the whole order, with no cart involved.
		OrderSubmitActivity submit = start(OrderSubmitActivity.class, new Intent().putExtra("intent_list", buyNow));
		String[] steps = { "请输入不小于两位长度的姓名", "王", "请输入不小于两位长度的姓名", "王五", "请输入不小于七位长度的电话",
				"123456", "请输入不小于七位长度的电话", "1390000" };
		// Each pair is the toast expected from submitting, then the text typed into the name field
		// (pairs 0 and 1) or the phone field (pairs 2 and 3). "王" has one character and "123456"
		// has six, so each is rejected once more before "王五" and "1390000" meet the two- and
		// seven-character minimums.
		for (int i = 0; i < steps.length; i += 2) {
			click(submit, R.id.ordersubmit_btn_submit);
			assertEquals(steps[i], toast());
			type(submit, i < 4 ? R.id.ordersubmit_yuyuexingming : R.id.ordersubmit_yuyueshouji, steps[i + 1]);
		}
		click(submit, R.id.ordersubmit_peisongfangshi);
		choose(0);
		// This member has no address chosen, so the address line shows the prompt, and the submit
		// check gives the same text as its toast.
		assertEquals("请选择配送地址", text(submit, R.id.ordersubmit_peisongdizhi_tv));
		click(submit, R.id.ordersubmit_btn_submit);
		assertEquals("请选择配送地址", toast());

		click(submit, R.id.ordersubmit_peisongfangshi);
		choose(1);
		// Option 1 hides the address block, so the address check no longer applies.
		assertEquals(View.GONE, submit.findViewById(R.id.ordersubmit_yuyuedizhi_parent).getVisibility());
		click(submit, R.id.ordersubmit_fapiao_title_layout);
		click(submit, R.id.ordersubmit_btn_submit);
		assertEquals("请输入发票抬头", toast());
		type(submit, R.id.ordersubmit_fapiao_title_layout_edit, "王五");
		click(submit, R.id.ordersubmit_btn_submit);
		assertEquals("请输入邮寄地址", toast());
		// Clicking the invoice title again closes the invoice part, which also drops its two
		// checks.
		click(submit, R.id.ordersubmit_fapiao_title_layout);
		assertEquals(View.GONE, submit.findViewById(R.id.ordersubmit_fapiao_layout_sub).getVisibility());
		click(submit, R.id.ordersubmit_btn_submit);
		// Every check on the screen has passed, so this answer comes back from the server later,
		// and no screen is started.
		waitForToast("请选择安装门店");
		assertNull(shadowOf(submit).getNextStartedActivity());
	}

}
