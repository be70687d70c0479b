/*
 * Manages delivery contacts from Settings → 收货地址. A contact is created, edited, another deleted,
 * and one chosen and returned as the result. The second test checks the create form's character
 * filter and its checks, which fire one at a time in order. The fill helper types name, phone,
 * address and zip code in that order.
 */
package com.talsalor.driver.module.shop.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.talsalor.driver.R;
import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.entities.OrderContact;
import com.talsalor.driver.module.user.SettingActivity;

import org.junit.Test;

public class ContactsTest extends ShopTestBase {

	/** J15: Settings → 收货地址: a contact created, edited, another deleted, one used. */
	@Test
	public void contactsCreatedEditedDeletedAndChosen() {
		login("13800000001", "123456");
		SettingActivity settings = start(SettingActivity.class, null);
		click(settings, R.id.setting_contact);
		Activity contacts = next(settings);
		ListView list = list(contacts);
		// (?s) lets . match line breaks, so the pattern spans the first row of 张三 and a later row
		// of 李四.
		waitUntil("contacts", () -> rows(list).matches("(?s)张三\n13800000001\n广东省广州市天河区 天河路100号\n.*李四\n.*"));
		click(contacts, R.id.ordercontact_btn_create);
		Activity create = next(contacts);
		fill(create, "王五", "+8613900000003", "深圳市科技园1号", "518000");
		click(create, R.id.ordercontact_create_choice_area);
		chooseArea(create, "广东省", "深圳市", "南山区");
		click(create, R.id.ordercontact_create_btn_submit);
		waitUntil("saved", create::isFinishing);
		back(contacts, create);
		waitUntil("listed", () -> rows(list).contains("王五\n+8613900000003\n广东省深圳市南山区 深圳市科技园1号\n518000"));

		// Row 2 is the new contact; the first option of its menu opens it for editing.
		tap(list, 2);
		choose(0);
		Activity edit = next(contacts);
		assertEquals("王五", text(edit, R.id.ordercontact_create_name));
		type(edit, R.id.ordercontact_create_address, "深圳市科技园2号");
		click(edit, R.id.ordercontact_create_btn_submit);
		waitUntil("edited", edit::isFinishing);
		back(contacts, edit);
		waitUntil("edit listed", () -> rows(list).contains("南山区 深圳市科技园2号"));

		// Row 1 is 李四, and option 1 deletes it; after that row 1 is the edited contact, and option
		// 3 chooses it.
		tap(list, 1);
		choose(1);
		waitUntil("deleted", () -> !rows(list).contains("李四"));
		tap(list, 1);
		choose(3);
		click(contacts, R.id.ordercontact_btn_certain);
		assertTrue(contacts.isFinishing());
		// Confirming returns the chosen contact as the result's entity extra and finishes the
		// screen.
		assertEquals("王五", ((OrderContact) shadowOf(contacts).getResultIntent().getSerializableExtra("intent_entity")).consignee);
	}

	/** The create form's character filter and checks in order; nothing to confirm without contacts. */
	@Test
	public void createChecksAndNothingChosen() {
		login("13800000002", "654321");
		OrderContactActivity contacts = start(OrderContactActivity.class, null);
		waitForToast("暂无收货地址，请点击添加");
		// With no contacts, confirming is refused with a prompt instead of finishing.
		click(contacts, R.id.ordercontact_btn_certain);
		assertEquals("请选择收货地址再确认", toast());

		click(contacts, R.id.ordercontact_btn_create);
		Activity create = next(contacts);
		// The '-' in the address breaks the filter, so the whole input is rejected and the field
		// stays empty.
		type(create, R.id.ordercontact_create_address, "科技园路8号-1");
		assertEquals("只允许输入汉字数字和字母", toast());
		assertEquals("", text(create, R.id.ordercontact_create_address));
		// Each step is name, phone, address, zip and the expected toast. The checks run in order:
		// name length at least 2, phone at least 7, area chosen, address present, zip exactly 6
		// digits.
		String[][] steps = { { "王", "", "", "", "请输入不小于两位长度的姓名" }, { "王五", "139000", "", "", "请输入不小于七位长度的电话" },
				{ "王五", "1390000", "", "", "请选择所在地区" }, { "王五", "1390000", "", "", "请输入联系人地址" },
				{ "王五", "1390000", "东城大道1号", "52300", "邮政编码长度为六位" } };
		for (String[] step : steps) {
			// The area is chosen only before the address step, so the step before it still hits
			// the area check with the same inputs.
			if (step[4].equals("请输入联系人地址")) {
				click(create, R.id.ordercontact_create_choice_area);
				chooseArea(create, "广东省", "东莞市");
			}
			fill(create, step[0], step[1], step[2], step[3]);
			click(create, R.id.ordercontact_create_btn_submit);
			assertEquals(step[4], toast());
		}
	}

	private static void fill(Activity create, String name, String phone, String address, String zip) {
		type(create, R.id.ordercontact_create_name, name);
		type(create, R.id.ordercontact_create_phone, phone);
		type(create, R.id.ordercontact_create_address, address);
		type(create, R.id.ordercontact_create_zipcode, zip);
	}
}
