package com.talsalor.driver.module.shop;

import static com.talsalor.driver.module.shop.ShopRows.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsalor.driver.AppTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.module.home.HotSaleActivity;
import com.talsalor.driver.module.shop.car.ShopCartActivity;
import com.talsalor.driver.module.shop.submit.OrderSubmitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ShopDetailTest extends AppTestBase {

	private ShopDetailActivity d;

	/** Opens the detail as the home promotion tile does: with the product id alone. */
	private void open(int productId) {
		ShopList id = new ShopList();
		id.productId = productId;
		shown(start(ShopDetailActivity.class, new Intent().putExtra("intent_entity", id)));
	}

	private void shown(ShopDetailActivity detail) {
		d = detail;
		waitUntil("product", () -> d.findViewById(R.id.shopdetail_name) != null);
	}

	private void click(int id, String number) {
		if (number != null) {
			((TextView) d.findViewById(R.id.number)).setText(number);
		}
		d.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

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
		ShopRows.tapRow(hot, 0);
		shown((ShopDetailActivity) next(hot));
		String page = texts(d.getWindow().getDecorView());
		assertTrue(page, page.contains("朝阳 CR926 12R22.5\n全钢子午线，长途耐磨\n¥\n1280.0\n正品保证\n全国联保\n门店免费安装\n"));
		ViewPager images = (ViewPager) ((ViewGroup) d.findViewById(R.id.shopdetail_carouseview)).getChildAt(0);
		assertEquals(2, images.getAdapter().getCount());

		click(R.id.add, null);
		click(R.id.add, null);
		assertEquals("3", text(R.id.number));
		click(R.id.shopdetail_add_cart, null);
		assertEquals("购物车(3)", text(R.id.shopdetail_cart));
		click(R.id.shopdetail_btn_submit, null);
		logInThrough(d, "13800000001", "123456");
		click(R.id.shopdetail_btn_submit, null);
		ShopList item = ordered();
		assertEquals(1, item.productId);
		assertEquals(3840.0, item.subtotal, 0.001);
		click(R.id.shopdetail_cart, null);
		assertEquals(ShopCartActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	/** − stops at 1 and + at 999; a quantity of 0 is refused. */
	@Test
	public void quantityLimits() {
		open(4);
		click(R.id.reduce, null);
		assertEquals("数量最少为1", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(R.id.number));
		click(R.id.add, "998");
		click(R.id.add, null);
		assertEquals("数量最大999", ShadowToast.getTextOfLatestToast());
		assertEquals("999", text(R.id.number));

		click(R.id.shopdetail_add_cart, "0");
		assertEquals("请选择合适的商品数量", ShadowToast.getTextOfLatestToast());
		assertEquals("购物车(0)", text(R.id.shopdetail_cart));
	}

	/** Logged in, 加入购物车 shows the server cart's count; 立即预约 from the id alone carries the server's name and price. */
	@Test
	public void loggedInServerCartAndBuyNowById() {
		open(4);
		click(R.id.shopdetail_btn_submit, null);
		logInThrough(d, "13800000002", "654321");
		click(R.id.shopdetail_add_cart, "2");
		waitUntil("server cart", () -> text(R.id.shopdetail_cart).equals("购物车(2)"));
		click(R.id.shopdetail_add_cart, null);
		waitUntil("server cart", () -> text(R.id.shopdetail_cart).equals("购物车(4)"));
		click(R.id.shopdetail_btn_submit, null);
		ShopList item = ordered();
		assertEquals("米其林 XZY3 315/80R22.5", item.name);
		assertEquals(5360.0, item.subtotal, 0.001);
	}
}
