package com.talsalor.driver.module.shop;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.ShopList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test helper for the list screens (their base_listview). */
public final class ShopRows {

	static PullToRefreshListView listOf(Activity a) {
		return (PullToRefreshListView) a.findViewById(R.id.base_listview);
	}

	/** The rows the list holds, on screen or not. */
	public static Adapter rows(Activity a) {
		return ((HeaderViewListAdapter) listOf(a).getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	public static List<String> names(Activity a) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows(a).getCount(); i++) {
			names.add(((ShopList) rows(a).getItem(i)).name);
		}
		return names;
	}

	public static void tapRow(Activity a, int index) {
		ListView list = listOf(a).getRefreshableView();
		list.performItemClick(null, list.getHeaderViewsCount() + index, 0);
	}

	/** Pulls the list up if its mode lets the user: the screen's refresh listener gets it. */
	@SuppressWarnings("unchecked")
	public static void pullUp(Activity a) throws Exception {
		assertTrue("can pull up", listOf(a).getMode().showFooterLoadingLayout());
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(listOf(a))).onPullUpToRefresh(listOf(a));
	}
}
