/*
 * Covers the change-password screen, where fill sets the current, new and confirmation fields
 * before each submit. The first test reaches the screen through the Mine tab's settings, changes
 * the password, and proves the change by logging in with the old and then the new password. The
 * second submits one flawed form after another to show the order of the checks: the screen's own
 * checks first, the server's last.
 */
package com.talsalor.driver.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.module.MainActivity;
import com.talsalor.driver.module.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ModifyPsdTest extends ShopTestBase {

	private static void fill(ModifyPsdActivity screen, String current, String psd, String certain) {
		((EditText) screen.findViewById(R.id.modifypsd_currentpassword)).setText(current);
		((EditText) screen.findViewById(R.id.modifypsd_password)).setText(psd);
		((EditText) screen.findViewById(R.id.modifypsd_password_certain)).setText(certain);
	}

	/** J23: Mine → 设置 → 修改密码 changes the password on the server. */
	@Test
	public void changePasswordFromSettings() {
		login("13800000001", "123456");
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_mine).performClick();
		main.findViewById(R.id.mine_setting).performClick();
		SettingActivity settings = (SettingActivity) next(main);
		settings.findViewById(R.id.setting_modifypsd).performClick();
		ModifyPsdActivity screen = (ModifyPsdActivity) next(settings);
		fill(screen, "123456", "abc123", "abc123");
		assertEquals("密码修改成功", answer(screen, R.id.modifypsd_btn_submit));
		// A valid change is confirmed and closes the screen.
		assertTrue(screen.isFinishing());

		logIn(start(LoginActivity.class, null), "13800000001", "123456");
		// After the change, the old password is refused.
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		logIn(start(LoginActivity.class, null), "13800000001", "abc123");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	/** Empty fields, the new password's length and its confirmation are checked on the screen, the current one by the server. */
	@Test
	public void changePasswordChecks() {
		login("13800000002", "654321");
		ModifyPsdActivity screen = start(ModifyPsdActivity.class, null);
		fill(screen, "", "abc123", "abc123");
		assertEquals("请输入当前密码", answer(screen, R.id.modifypsd_btn_submit));
		fill(screen, "654321", "", "abc123");
		assertEquals("请输入新密码", answer(screen, R.id.modifypsd_btn_submit));
		fill(screen, "654321", "abc12", "abc12");
		// Five characters is below the six the message names.
		assertEquals("密码长度位6-12位", answer(screen, R.id.modifypsd_btn_submit));
		fill(screen, "654321", "abc#12345678", "");
		// The new-password field drops the '#', so the twelve typed characters become eleven.
		assertEquals("abc12345678", ((EditText) screen.findViewById(R.id.modifypsd_password)).getText().toString());
		assertEquals("请输入确认密码", answer(screen, R.id.modifypsd_btn_submit));
		fill(screen, "654321", "abc123", "abc124");
		assertEquals("两次新密码输入的不一致，请重新输入", answer(screen, R.id.modifypsd_btn_submit));
		fill(screen, "123456", "abc123", "abc123");
		// Every check on the screen passes here, so only the server can tell that "123456" is not
		// this member's current password. After that refusal the screen stays open.
		assertEquals("原密码错误", answer(screen, R.id.modifypsd_btn_submit));
		assertFalse(screen.isFinishing());
	}
}
