/*
 * Drives RegisterActivity against ShopTestBase's server, filling fields with type and reading the
 * toast after a click with answer. sendButton finds the captcha button. sendCaptcha clicks it and
 * waits until its label starts with 重新发送, the sign of a running countdown. Tests fetch the code
 * the server issued through server.lastCaptcha, so a registration can be completed and followed by
 * a real login. The checks cover local field validation in screen order, server refusals, and the
 * countdown surviving a reopened screen.
 */
package com.talsalor.driver.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends ShopTestBase {

	private static Button sendButton(RegisterActivity reg) {
		return (Button) reg.findViewById(R.id.register_btn_send_identifying_code);
	}

	private static void sendCaptcha(RegisterActivity reg) {
		reg.findViewById(R.id.register_btn_send_identifying_code).performClick();
		// A refused send leaves the label as 发送验证码 (see captchaRules), so this wait also proves
		// the server accepted the mobile.
		waitUntil("countdown", () -> sendButton(reg).getText().toString().startsWith("重新发送"));
	}

	/** J17c: login → 注册; the captcha the server sends registers the mobile, which then logs in. */
	@Test
	public void registerFromLoginScreen() {
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.titlebar_layout_right).performClick();
		RegisterActivity reg = (RegisterActivity) next(login);

		type(reg, R.id.register_edit_mobile, "13912345678");
		sendCaptcha(reg);
		// While counting down the button is not clickable, so no second code can be requested.
		assertFalse(sendButton(reg).isClickable());
		type(reg, R.id.register_edit_identifying_code, server.lastCaptcha("13912345678"));
		type(reg, R.id.register_edit_psd, "abc123");
		type(reg, R.id.register_edit_psd_certain, "abc123");
		// answer returns the toast produced by clicking submit.
		assertEquals("注册成功", answer(reg, R.id.register_btn_submit));
		assertTrue(reg.isFinishing());
		logIn(login, "13912345678", "abc123");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	/** Each field is checked in screen order before anything is sent; the password keeps letters, digits, Chinese. */
	@Test
	public void registerChecksInOrder() {
		RegisterActivity reg = start(RegisterActivity.class, null);
		// Ten digits, one fewer than the mobile typed next, so the mobile check fails before
		// anything else.
		type(reg, R.id.register_edit_mobile, "1391234567");
		assertEquals("请输入正确的手机号", answer(reg, R.id.register_btn_submit));
		type(reg, R.id.register_edit_mobile, "13912340000");
		assertEquals("请输入验证码", answer(reg, R.id.register_btn_submit));
		type(reg, R.id.register_edit_identifying_code, "123456");
		// The invite code is optional. Three characters fail the 4-20 rule, and clearing it moves
		// on to the password check.
		type(reg, R.id.register_edit_invitecode, "abc");
		assertEquals("请输入正确的邀请码 4-20位", answer(reg, R.id.register_btn_submit));
		type(reg, R.id.register_edit_invitecode, "");
		assertEquals("请输入密码", answer(reg, R.id.register_btn_submit));
		type(reg, R.id.register_edit_psd, "ab c#1好");
		// Typing "ab c#1好" leaves "abc1好": the space and # are dropped as typed, while letters,
		// digits and Chinese characters stay.
		assertEquals("abc1好", ((EditText) reg.findViewById(R.id.register_edit_psd)).getText().toString());
		// "abc1好" has five characters, one short of the 6-12 range.
		assertEquals("请输入6到12位的密码", answer(reg, R.id.register_btn_submit));
		type(reg, R.id.register_edit_psd, "abc123");
		assertEquals("请输入确认密码", answer(reg, R.id.register_btn_submit));
		type(reg, R.id.register_edit_psd_certain, "abc124");
		assertEquals("两次密码输入不一致，请重新输入", answer(reg, R.id.register_btn_submit));
		type(reg, R.id.register_edit_psd_certain, "abc123");
		((CheckBox) reg.findViewById(R.id.register_checkbox_fwtk)).setChecked(false);
		// The terms box is the last local check. Only once it is ticked does submit reach the
		// captcha check.
		assertEquals("请先阅读并同意《服务条款》", answer(reg, R.id.register_btn_submit));
		((CheckBox) reg.findViewById(R.id.register_checkbox_fwtk)).setChecked(true);
		// No code was sent from this screen, so the typed 123456 is reported as expired rather
		// than wrong.
		assertEquals("验证码已失效，请重新发送", answer(reg, R.id.register_btn_submit));
	}

	/** The server refuses a registered mobile and a wrong captcha; the countdown goes on when the screen reopens. */
	@Test
	public void captchaRules() {
		RegisterActivity reg = start(RegisterActivity.class, null);
		type(reg, R.id.register_edit_mobile, "13800000001");
		reg.findViewById(R.id.register_btn_send_identifying_code).performClick();
		waitForToast("该手机号已注册");
		assertEquals("发送验证码", sendButton(reg).getText().toString());

		type(reg, R.id.register_edit_mobile, "13912349999");
		sendCaptcha(reg);
		String captcha = server.lastCaptcha("13912349999");
		// Whichever of 000000 and 111111 differs from the real code is typed, so the wrong code
		// can never match by chance.
		type(reg, R.id.register_edit_identifying_code, captcha.equals("000000") ? "111111" : "000000");
		type(reg, R.id.register_edit_psd, "abc123");
		type(reg, R.id.register_edit_psd_certain, "abc123");
		assertEquals("验证码错误", answer(reg, R.id.register_btn_submit));
		// A refused captcha keeps the screen open.
		assertFalse(reg.isFinishing());

		RegisterActivity again = start(RegisterActivity.class, null);
		// The new screen continues the countdown begun by the send above, with the button still
		// disabled.
		waitUntil("countdown resumed", () -> sendButton(again).getText().toString().startsWith("重新发送5"));
		assertFalse(sendButton(again).isClickable());
	}
}
