package com.talsalor.driver.base;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.db.AppConfig;
import com.talsalor.driver.entities.Base;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged pull-to-refresh list that BaseListActivity and BaseListFragment share. Pulling down
 * reloads from the first page, pulling up appends the next one.
 */
abstract class ListPages<T extends Base> {

	final List<T> items = new ArrayList<T>();

	/**
	 * The last page shown, and the page being loaded.
	 */
	private int page = AppConfig.NETWORK_START_PAGE;
	private int loadingPage = AppConfig.NETWORK_START_PAGE;
	private boolean refreshing = true;

	abstract void load(int page);

	abstract String nullHint();

	/**
	 * Loads the first page (refresh) or the page after the last one shown.
	 */
	void network(PullToRefreshListView listView, boolean refresh) {
		hook(listView);
		refreshing = refresh;
		loadingPage = refresh ? AppConfig.NETWORK_START_PAGE : page + 1;
		load(loadingPage);
	}

	/**
	 * Shows the outcome of a load: list holds the page's items, null when the request failed.
	 */
	@SuppressWarnings("unchecked")
	void show(PullToRefreshListView listView, T response, List<T> list) {
		DialogUtils.dismiss();
		if (refreshing) {
			items.clear();
			page = AppConfig.NETWORK_START_PAGE;
		}
		if (response != null && response.success() && list != null && !list.isEmpty()) {
			items.addAll(list);
			page = loadingPage;
		} else {
			ToastUtils.showToast(nullHint());
		}
		if (listView == null) {
			return;
		}
		hook(listView);
		ListAdapter adapter = listView.getRefreshableView().getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof BaseListAdapter) {
			((BaseListAdapter<T>) adapter).setData(items);
		}
		listView.onRefreshComplete();
	}

	/**
	 * The index in the items of a row position the list reports (which counts its header rows).
	 */
	static int rightPosition(PullToRefreshListView listView, int position) {
		return position - listView.getRefreshableView().getHeaderViewsCount();
	}

	private void hook(final PullToRefreshListView listView) {
		if (listView == null) {
			return;
		}
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				network(listView, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				network(listView, false);
			}
		});
	}
}
