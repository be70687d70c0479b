/*
 * Covers the member's order list and order detail. It books one offline order and one online
 * order, opens them through Mine → 我的预约 and checks the exact text of each row. It then cancels the
 * offline order from its detail and checks that the cancel is refused for a shipped order. It also
 * checks that a pickup order shows the receiver's address. The row helper builds the full expected
 * text of one list row, so the assertions compare whole rows.
 */
package com.talsalor.driver.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talsalor.driver.R;
import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.module.MainActivity;

import org.junit.Test;

public class MyOrdersTest extends ShopTestBase {

	/** J19: Mine → 我的预约 lists the orders; an offline one's detail cancels it, and the list shows it cancelled. */
	@Test
	public void orderListedDetailedAndCancelled() {
		login("13800000001", "123456");
		// Booked first, so it is listed second; the false flag gives the 线下支付 order that waits for
		// shipping.
		String offline = book(false);
		String online = book(true);
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.tab_btn_mine);
		click(main, R.id.mine_order);
		Activity orders = next(main);
		waitUntil("orders", () -> rows(list(orders)).contains(offline));
		// The online order, booked later, comes first, so the expected string is its row followed
		// by the offline row.
		assertEquals(row(online, "等待付款", "网上支付") + row(offline, "等待发货", "线下支付"), rows(list(orders)));

		// Index 1 is the offline order, given the row order just checked.
		tap(list(orders), 1);
		Activity detail = next(orders);
		waitUntil("detail", () -> shown(detail).contains(offline));
		assertTrue(shown(detail).matches("(?s).*" + offline + "\n等待发货\n订单金额：\n¥1280.0\n联系姓名：赵六\n联系电话：13900000006\n"
				+ ".*朝阳 CR926.*门店地址：天河直营店 广州市天河区黄埔大道西100号\n创建时间：20.*备注信息：无\n取消订单\n"));
		// An offline order has no pay button on the left; only the cancel button on the right
		// shows.
		assertEquals(View.GONE, detail.findViewById(R.id.mineorder_detail_btn_left).getVisibility());
		click(detail, R.id.mineorder_detail_btn_right);
		confirm();
		// The detail finishes itself only after the server accepts the cancel.
		waitUntil("cancelled", detail::isFinishing);
		back(orders, detail);
		waitUntil("list reloaded", () -> rows(list(orders)).contains(offline + "\n订单已取消"));
	}

	/** An unpaid online order offers pay and cancel; the server refuses to cancel it once shipped, and the detail stays. */
	@Test
	public void shippedOrderIsNotCancelled() {
		login("13800000001", "123456");
		String sn = book(true);
		// The order is shipped on the server before the detail loads, so the detail still offers
		// cancel but the server refuses it.
		server.shipOrder(sn);
		Activity detail = start(MineOrderDetailActivity.class, new Intent().putExtra("intent_string", sn));
		waitUntil("detail", () -> shown(detail).contains(sn));
		assertEquals("立即支付\n取消订单\n", texts(detail.findViewById(R.id.mineorder_detail_btn_layouts)));
		click(detail, R.id.mineorder_detail_btn_right);
		confirm();
		waitForToast("订单已发货，不能取消");
		assertFalse(detail.isFinishing());
	}

	/** A pickup order booked with a receiver shows the receiver's address as the contact's, beside the store's. */
	@Test
	public void pickupDetailShowsReceiverAddress() {
		login("13800000001", "123456");
		// Creates the order with a direct RPC call, using zdd=1 and receiverId=2, and cuts the sn
		// out of the JSON reply with a regex that keeps the first word-character run after "sn":".
		String sn = ask("/rpc/memberOrderCreate.jhtml?memberId=1&paymentMethodId=3&shippingMethodId=2&receiverId=2&zdd=1"
				+ "&consignee=Li&phone=13900000002&productId=1&quantity=1").replaceAll("(?s).*\"sn\":\"(\\w+)\".*", "$1");
		Activity detail = start(MineOrderDetailActivity.class, new Intent().putExtra("intent_string", sn));
		waitUntil("detail", () -> shown(detail).contains(sn));
		assertEquals("地址：广东省东莞市东城大道8号", text(detail, R.id.mineorder_detail_address));
		assertEquals("门店地址：天河直营店 广州市天河区黄埔大道西100号", text(detail, R.id.mineorder_detail_fuwumendian));
	}

	/**
	 * Builds one order row's full text, with the contact, region, store and total shared by every
	 * order booked here.
	 */
	private static String row(String sn, String status, String payment) {
		return "订单号：\n" + sn + "\n" + status + "\n联系人：\n赵六\n所在地区：\n广东省广州市天河区\n支付方式：\n" + payment
				+ "\n门店地址：\n广州市天河区黄埔大道西100号\n合计：\n¥1280.0\n";
	}
}
