package com.talsalor.driver.module.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.ShopTestBase;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.MessageList;
import com.talsalor.driver.module.MainActivity;

import org.junit.Test;

public class MineScreensTest extends ShopTestBase {

	/** J21: the member's messages, newest first; a member without any is told 暂无消息内容. */
	@Test
	public void messagesOfTheMember() {
		View mine = loginFromMine("13800000001", "123456");
		mine.findViewById(R.id.mine_message).performClick();
		Activity messages = next((Activity) mine.getContext());
		ListView list = ((PullToRefreshListView) messages.findViewById(R.id.base_listview)).getRefreshableView();
		waitUntil("messages", () -> items(list).getCount() == 2);
		assertEquals("618促销", ((MessageList) items(list).getItem(0)).title);

		mine.findViewById(R.id.btn_logout).performClick();
		mine = loginFromMine("13800000002", "654321");
		mine.findViewById(R.id.mine_message).performClick();
		next((Activity) mine.getContext());
		waitForToast("暂无消息内容");
	}

	/** J22a: 优惠券, 胎币 and 兑换 each open with their title. */
	@Test
	public void staticScreensOpenWithTheirTitles() {
		View mine = loginFromMine("13800000001", "123456");
		int[] entries = { R.id.mine_discount, R.id.mine_dollar, R.id.mine_exchange };
		String titles = "";
		for (int entry : entries) {
			mine.findViewById(entry).performClick();
			titles += ((TextView) next((Activity) mine.getContext()).findViewById(R.id.titlebar_tv)).getText() + " ";
		}
		assertEquals("我的优惠券 我的胎币 胎币兑换 ", titles);
	}

	/** Taps 消息 on the mine tab while logged out and logs in on the login screen it opens; returns the tab. */
	private static View loginFromMine(String user, String password) {
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab_btn_mine).performClick();
		View mine = main.getSupportFragmentManager().findFragmentById(R.id.fragment_mine).getView();
		mine.findViewById(R.id.mine_message).performClick();
		logInThrough(main, user, password);
		return mine;
	}
}
