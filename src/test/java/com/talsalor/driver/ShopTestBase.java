package com.talsalor.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.talsalor.driver.entities.CityName;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.module.login.LoginActivity;
import com.talsalor.driver.module.shop.submit.OrderSubmitActivity;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Steps a user takes on the screens (login, lists, dialogs, cart, order and address screens), shared by their tests. */
public abstract class ShopTestBase extends AppTestBase {

	/** Logs in through LoginActivity as a user types it, and waits until the screen closes. */
	protected static void login(String mobile, String password) {
		LoginActivity login = start(LoginActivity.class, null);
		logIn(login, mobile, password);
		waitUntil("login", login::isFinishing);
	}

	/** A cart line of the product, as the product detail makes it. */
	protected static ShopList item(int productId, double price, int quantity) {
		ShopList item = new ShopList();
		item.productId = productId;
		item.price = price;
		item.quantity = quantity;
		item.subtotal = price * quantity;
		return item;
	}

	/** Books one of product 1 (as buy-now does) for pickup at the first store; returns the sn. */
	protected static String book(boolean online) {
		ArrayList<ShopList> items = new ArrayList<ShopList>();
		items.add(item(1, 1280, 1));
		OrderSubmitActivity submit = start(OrderSubmitActivity.class, new Intent().putExtra("intent_list", items));
		click(submit, R.id.ordersubmit_fuwumendian_layout);
		Activity stores = next(submit);
		waitUntil("stores", () -> rows(list(stores)).contains("天河直营店"));
		tap(list(stores), 0);
		back(submit, stores);
		type(submit, R.id.ordersubmit_yuyuexingming, "赵六");
		type(submit, R.id.ordersubmit_yuyueshouji, "13900000006");
		click(submit, online ? R.id.ordersubmit_payment_online : R.id.ordersubmit_payment_offline);
		click(submit, R.id.ordersubmit_btn_submit);
		waitUntil("order booked", submit::isFinishing);
		return shadowOf(submit).getNextStartedActivity().getStringExtra("intent_string");
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String shown(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** Taps the button and runs until a toast answers; returns it. */
	protected static String answer(Activity a, int button) {
		ShadowToast.reset();
		click(a, button);
		waitUntil("answer", () -> toast() != null);
		return toast();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The list of a BaseListActivity screen. */
	protected static ListView list(Activity a) {
		return (ListView) a.findViewById(android.R.id.list);
	}

	/** The items the list holds, on screen or not, without header rows (null before it has any). */
	protected static Adapter items(ListView list) {
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The product names a product list screen holds. */
	protected static List<String> names(Activity a) {
		List<String> names = new ArrayList<String>();
		Adapter items = items(list(a));
		for (int i = 0; items != null && i < items.getCount(); i++) {
			names.add(((ShopList) items.getItem(i)).name);
		}
		return names;
	}

	/** Pulls the screen's list up if its mode lets the user: the screen's refresh listener gets it. */
	@SuppressWarnings("unchecked")
	protected static void pullUp(Activity a) throws Exception {
		PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.base_listview);
		assertTrue("can pull up", pull.getMode().showFooterLoadingLayout());
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(pull)).onPullUpToRefresh(pull);
	}

	/** The texts of the list's rows, laid out as on a screen. */
	protected static String rows(ListView list) {
		return texts(laidOut(list));
	}

	protected static ListView laidOut(ListView list) {
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		return list;
	}

	/** Taps row index (not counting header rows), as a finger does (with no row view when it lies off screen). */
	protected static void tap(ListView list, int index) {
		laidOut(list);
		int position = index + list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands the result the child screen finished with back to the screen that started it. */
	protected static void back(Activity from, Activity child) {
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps item which of the list dialog shown last. */
	protected static void choose(int which) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the positive button of the dialog shown last. */
	protected static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A reply of the stand-in server, asked beside the app to see the server's state. */
	protected static String ask(String pathAndQuery) {
		try (InputStream in = new URL("http://www.shop.example" + pathAndQuery).openStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Picks the named areas on the area screens from has opened, and hands the result back through them. */
	protected static void chooseArea(Activity from, String... names) {
		List<Activity> chain = new ArrayList<Activity>();
		chain.add(from);
		for (String name : names) {
			chain.add(pick(chain.get(chain.size() - 1), name));
		}
		while (!chain.get(chain.size() - 1).isFinishing()) {
			Activity shown = next(chain.get(chain.size() - 1));
			waitUntil("area returned", shown::isFinishing);
			chain.add(shown);
		}
		for (int i = chain.size() - 1; i > 0; i--) {
			back(chain.get(i - 1), chain.get(i));
		}
	}

	/** Opens the area screen from has started, waits for its list and taps the named row. */
	protected static Activity pick(Activity from, String name) {
		Activity areas = next(from);
		ListView list = (ListView) areas.findViewById(R.id.base_listview);
		waitUntil(name, () -> list.getAdapter() != null);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((CityName) list.getAdapter().getItem(i)).name)) {
				tap(list, i);
			}
		}
		return areas;
	}
}
