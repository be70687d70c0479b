/*
 * Presses the order-way screen's submit (the title bar's right layout) after each missing part, to
 * check which part it names first: contact, then store, then mode. Each part is picked on its own
 * screen and brought back. The two mode checkboxes exclude each other, and the finished screen
 * returns all three parts in one OrderWayEntity.
 */
package com.talsalor.driver.module.shop.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.talsalor.driver.R;
import com.talsalor.driver.ShopTestBase;

import org.junit.Test;

public class OrderWayTest extends ShopTestBase {

	/** J14: contact (the default one), store and one mode picked; 提交 names the first missing part, then returns them all. */
	@Test
	public void contactStoreAndModeReturned() {
		login("13800000001", "123456");
		OrderWayActivity way = start(OrderWayActivity.class, null);
		View submit = way.getTitleBar().getRightLayout();
		submit.performClick();
		assertEquals("联系人信息不能为空", toast());
		click(way, R.id.orderway_user_layout);
		Activity contacts = next(way);
		waitUntil("contacts", () -> rows(list(contacts)).contains("张三"));
		// Confirming without tapping a row returns the contact the list already marks as default,
		// 张三.
		click(contacts, R.id.ordercontact_btn_certain);
		back(way, contacts);
		assertTrue(shown(way).contains("张三\n13800000001\n天河路100号"));
		submit.performClick();
		assertEquals("直营店信息不能为空", toast());

		click(way, R.id.orderway_zhiyingdian_layout);
		Activity stores = next(way);
		waitUntil("stores", () -> rows(list(stores)).contains("南山直营店"));
		// Row 2 of the store list is 南山直营店, the store the returned entity must name.
		tap(list(stores), 2);
		back(way, stores);
		assertTrue(shown(way).contains("深圳市南山区科技园路8号"));
		submit.performClick();
		assertEquals("请选择配送方式", toast());

		CheckBox install = (CheckBox) way.findViewById(R.id.orderway_layout_mianfeianzhuang_checkbox);
		CheckBox deliver = (CheckBox) way.findViewById(R.id.orderway_layout_tongchengpeisong_checkbox);
		click(way, R.id.orderway_layout_mianfeianzhuang);
		// Checking one mode unchecks the other, so only one mode can be submitted.
		assertTrue(install.isChecked() && !deliver.isChecked());
		click(way, R.id.orderway_layout_tongchengpeisong);
		assertTrue(!install.isChecked() && deliver.isChecked());
		submit.performClick();
		assertTrue(way.isFinishing());
		OrderWayEntity chosen = (OrderWayEntity) shadowOf(way).getResultIntent().getSerializableExtra("intent_entity");
		// With the orderway_layout_tongchengpeisong box checked, the mode comes back as 1.
		assertEquals("1 张三 南山直营店", chosen.mode + " " + chosen.orderContact.consignee + " " + chosen.idAddress.name);
	}
}
