/*
 * Tests the product detail screen. The detail is opened either from a hot-sale row or, like the
 * home promotion tile, from a product id alone. The tests check quantity limits, the local cart
 * before login, the server cart after login, and the single item that 立即预约 passes to order
 * submission. open() stores the screen in d for every later helper and waits for it to load.
 * ordered() reads the next started intent and returns its one item.
 */
package com.talsalor.driver.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.module.home.HotSaleActivity;
import com.talsalor.driver.module.shop.car.ShopCartActivity;
import com.talsalor.driver.module.shop.submit.OrderSubmitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ShopDetailTest extends ShopTestBase {

	/**
	 * The detail under test; set only by open(ShopDetailActivity), which the other helpers need to
	 * have run.
	 */
	private ShopDetailActivity d;

	/** Opens the detail as the home promotion tile does: with the product id alone. */
	private void open(int productId) {
		// Only productId is set on the entity, so the screen must fetch the name and price from
		// the server itself.
		ShopList id = new ShopList();
		id.productId = productId;
		open(start(ShopDetailActivity.class, new Intent().putExtra("intent_entity", id)));
	}

	private void open(ShopDetailActivity detail) {
		d = detail;
		waitUntil("product", () -> d.findViewById(R.id.shopdetail_name) != null);
	}

	/**
	 * The list extra is serializable and unchecked; the next started activity must be order
	 * submission carrying exactly one item.
	 */
	@SuppressWarnings("unchecked")
	private ShopList ordered() {
		Intent submit = shadowOf(d).getNextStartedActivity();
		assertEquals(OrderSubmitActivity.class.getName(), submit.getComponent().getClassName());
		List<ShopList> list = (List<ShopList>) submit.getSerializableExtra("intent_list");
		assertEquals(1, list.size());
		return list.get(0);
	}

	/** J10: a hot-sale row's product shows the server's data; + twice, into the local cart, 立即预约 after login, 购物车. */
	@Test
	public void addToLocalCartThenBuyNow() {
		HotSaleActivity hot = start(HotSaleActivity.class, null);
		waitUntil("hot sale", () -> !names(hot).isEmpty());
		tap(list(hot), 0);
		open((ShopDetailActivity) next(hot));
		String page = shown(d);
		assertTrue(page, page.contains("朝阳 CR926 12R22.5\n全钢子午线，长途耐磨\n¥\n1280.0\n正品保证\n全国联保\n门店免费安装\n"));
		// The carousel's first child is its pager, which should hold the product's two images.
		ViewPager images = (ViewPager) ((ViewGroup) d.findViewById(R.id.shopdetail_carouseview)).getChildAt(0);
		assertEquals(2, images.getAdapter().getCount());

		// Quantity starts at 1, so two taps give 3.
		click(d, R.id.add);
		click(d, R.id.add);
		assertEquals("3", text(d, R.id.number));
		click(d, R.id.shopdetail_add_cart);
		assertEquals("购物车(3)", text(d, R.id.shopdetail_cart));
		// The first tap is made logged out and leads to login; after logging in through that
		// screen, the same button is tapped again.
		click(d, R.id.shopdetail_btn_submit);
		logInThrough(d, "13800000001", "123456");
		click(d, R.id.shopdetail_btn_submit);
		ShopList item = ordered();
		assertEquals(1, item.productId);
		// 3 × 1280.0 = 3840.0 for the three units chosen.
		assertEquals(3840.0, item.subtotal, 0.001);
		click(d, R.id.shopdetail_cart);
		assertEquals(ShopCartActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	/** − stops at 1 and + at 999; a quantity of 0 is refused. */
	@Test
	public void quantityLimits() {
		open(4);
		// Already at 1, so − is refused and the quantity stays 1.
		click(d, R.id.reduce);
		assertEquals("数量最少为1", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(d, R.id.number));
		// From 998, one + gives 999 and the second is refused at the maximum.
		type(d, R.id.number, "998");
		click(d, R.id.add);
		click(d, R.id.add);
		assertEquals("数量最大999", ShadowToast.getTextOfLatestToast());
		assertEquals("999", text(d, R.id.number));

		// A typed 0 is refused by add-to-cart, and the cart count stays 0.
		type(d, R.id.number, "0");
		click(d, R.id.shopdetail_add_cart);
		assertEquals("请选择合适的商品数量", ShadowToast.getTextOfLatestToast());
		assertEquals("购物车(0)", text(d, R.id.shopdetail_cart));
	}

	/** Logged in, 加入购物车 shows the server cart's count; 立即预约 from the id alone carries the server's name and price. */
	@Test
	public void loggedInServerCartAndBuyNowById() {
		open(4);
		click(d, R.id.shopdetail_btn_submit);
		logInThrough(d, "13800000002", "654321");
		type(d, R.id.number, "2");
		click(d, R.id.shopdetail_add_cart);
		// Logged in, the count comes from the server cart and adds up: 2 after the first add and 4
		// after the second.
		waitUntil("server cart", () -> text(d, R.id.shopdetail_cart).equals("购物车(2)"));
		click(d, R.id.shopdetail_add_cart);
		waitUntil("server cart", () -> text(d, R.id.shopdetail_cart).equals("购物车(4)"));
		click(d, R.id.shopdetail_btn_submit);
		ShopList item = ordered();
		assertEquals("米其林 XZY3 315/80R22.5", item.name);
		// Quantity 2 at submission, so 5360.0 means a server unit price of 2680.0.
		assertEquals(5360.0, item.subtotal, 0.001);
	}
}
