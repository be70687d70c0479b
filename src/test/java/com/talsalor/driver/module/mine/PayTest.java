/*
 * Checks the pay flow from an order's detail. 立即支付 opens the checkout, which lists the order, and
 * the checkout's button opens the server's pay page in a web screen. The order stays unpaid after
 * that, and the server refuses to pay an order that was completed in the meantime. The helper
 * opens a detail by sn and waits until it shows that sn.
 */
package com.talsalor.driver.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talsalor.driver.R;
import com.talsalor.driver.ShopTestBase;

import org.junit.Test;

public class PayTest extends ShopTestBase {

	/** J20: 立即支付 shows the order at the checkout, whose button opens the server's pay page; the order stays unpaid. */
	@Test
	public void payButtonOpensPayPageAndOrderStaysUnpaid() {
		login("13800000001", "123456");
		String sn = book(true);
		Activity detail = detail(sn);
		// The left detail button is 立即支付 for an unpaid online order.
		click(detail, R.id.mineorder_detail_btn_left);
		Activity pay = next(detail);
		assertTrue(shown(pay).matches("(?s).*" + sn + "\n等待付款\n.*赵六\n.*广东省广州市天河区\n.*网上支付\n"
				+ ".*天河直营店 广州市天河区黄埔大道西100号\n.*¥1280.0\n.*"));
		click(pay, R.id.pay_method_btn);
		// The checkout finishes once the server accepts and the pay page is started.
		waitUntil("pay page", pay::isFinishing);
		WebView page = (WebView) next(pay).findViewById(R.id.webshow_webview);
		assertEquals("http://www.shop.example/rpc/memberPayPage.jhtml?sn=" + sn, shadowOf(page).getLastLoadedUrl());
		// A fresh detail still offers 立即支付 first, so opening the pay page did not mark the order
		// paid.
		assertTrue(texts(detail(sn).findViewById(R.id.mineorder_detail_btn_layouts)).startsWith("立即支付"));
	}

	/** The server refuses to pay an order closed meanwhile; the checkout stays open with its message. */
	@Test
	public void closedOrderIsNotPaid() {
		login("13800000001", "123456");
		String sn = book(true);
		Activity detail = detail(sn);
		// Completed after the detail has loaded, so the detail still shows the pay button and the
		// refusal comes from the server at checkout.
		server.completeOrder(sn);
		click(detail, R.id.mineorder_detail_btn_left);
		Activity pay = next(detail);
		click(pay, R.id.pay_method_btn);
		waitForToast("订单已完成或已取消");
		assertFalse(pay.isFinishing());
	}

	/**
	 * Starts the detail with the sn as its string extra and waits for the sn to appear.
	 */
	private static Activity detail(String sn) {
		Activity detail = start(MineOrderDetailActivity.class, new Intent().putExtra("intent_string", sn));
		waitUntil("detail", () -> shown(detail).contains(sn));
		return detail;
	}
}
