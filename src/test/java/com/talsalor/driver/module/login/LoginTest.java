package com.talsalor.driver.module.login;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.InitUser;
import com.talsalor.driver.R;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.entities.RestEntity;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.entities.User;
import com.talsalor.driver.module.MainActivity;
import com.talsalor.driver.module.shop.util.ShopCartUtils;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.utils.MD5Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ShopTestBase {

	/** The local cart line of the product once the server has answered for it (it then has the server's line id). */
	private static ShopList serverLine(int productId) {
		for (ShopList line : ShopCartUtils.getShopCart().list) {
			if (line.productId == productId && line.id != 0) {
				return line;
			}
		}
		return null;
	}

	/** J17a: Mine tab → login; the local cart goes into the server cart and the tab shows the member. */
	@Test
	public void loginFromMineTab() throws Exception {
		ShopCartUtils.addShopCart(item(2, 1150, 2));
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_mine).performClick();
		main.findViewById(R.id.mine_login_btn).performClick();
		LoginActivity login = (LoginActivity) next(main);
		((EditText) login.findViewById(R.id.login_edit_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_edit_psd)).setText("123456");
		login.findViewById(R.id.login_btn_submit).performClick();
		// Task by task, so that the screen is seen at the moment it closes: the cart is merged by then.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 15000;
		while (!login.isFinishing() && System.currentTimeMillis() < end) {
			if (looper.isIdle()) {
				Thread.sleep(5);
			} else {
				looper.runOneTask();
			}
		}
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		assertEquals(2, serverLine(2).quantity);
		assertEquals(RESULT_OK, shadowOf(login).getResultCode());
		User user = InitUser.getInstance().getUserInfo();
		assertEquals("1", user.id);
		assertEquals("123456", user.password);
		assertEquals("张三", user.getDefaultReceiver().consignee);
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_logout).getVisibility());
		assertTrue(texts(main.findViewById(R.id.mine_login)).contains("13800000001"));
	}

	/** Passwords travel in the body of the request, not in its URL, which proxies and servers log. */
	@Test
	public void passwordsStayOutOfUrls() {
		login("13800000001", "123456");
		String md5 = MD5Utils.getMD5("123456");
		RegisterRequest register = new RegisterRequest();
		register.enPassword = md5;
		for (RestEntity request : new RestEntity[] { NetInterface.getInstance().login("13800000001", md5),
				NetInterface.getInstance().modifyPsd(md5, md5), NetInterface.getInstance().register(register) }) {
			assertFalse(request.getUrl(), request.getUrl().contains(md5));
		}
	}

	/** Empty fields are refused on the screen; a wrong password shows the server's message. */
	@Test
	public void refusedLoginShowsWhy() {
		LoginActivity login = start(LoginActivity.class, null);
		logIn(login, "", "123456");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800000001", " ");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800000001", "12345678");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(InitUser.getInstance().getUserInfo());
	}

	/** J17b: the next launch logs the stored user in again and sends the local cart to the server cart. */
	@Test
	public void nextLaunchLogsInAgain() throws Exception {
		login("13800000001", "123456");
		waitUntil("cart fetched", () -> SPHelper.getInstance().getShopCart() != null);
		ShopCartUtils.addShopCart(item(3, 1080, 4));
		forgetSingletons();

		start(MainActivity.class, null);
		waitUntil("cart merged after auto-login", () -> serverLine(3) != null);
		assertEquals(4, serverLine(3).quantity);
		assertEquals("123456", InitUser.getInstance().getUserInfo().password);
	}

	/** J17d: login → 忘记密码？; the server sends a new password to a registered mobile, which then logs in. */
	@Test
	public void findPassword() {
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.login_btn_forget_psd).performClick();
		FindPsdActivity find = (FindPsdActivity) next(login);
		EditText mobile = (EditText) find.findViewById(R.id.findpsd_edit_mobile);
		find.findViewById(R.id.findpsd_btn_submit).performClick();
		assertEquals("请输入注册使用的手机号", ShadowToast.getTextOfLatestToast());
		mobile.setText("13800000009");
		find.findViewById(R.id.findpsd_btn_submit).performClick();
		waitForToast("该手机号未注册");
		mobile.setText("13800000002");
		find.findViewById(R.id.findpsd_btn_submit).performClick();
		waitForToast("发送验证码成功，请注意查收！");
		assertTrue(find.isFinishing());
		logIn(login, "13800000002", server.lastCaptcha("13800000002"));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}
}
