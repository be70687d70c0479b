package com.talsalor.driver.base;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.db.AppConfig;
import com.talsalor.driver.entities.Base;
import com.talsalor.driver.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with a paged pull-to-refresh list. The subclass sets its layout, assigns
 * pullToRefreshListView, sets a BaseListAdapter on it and calls network(true); getNetWorkData loads
 * a page and hands it to initListViewState. Pulling down reloads from the first page, pulling up
 * appends the next one.
 */
public abstract class BaseListActivity<T extends Base> extends BaseActivity {

	protected PullToRefreshListView pullToRefreshListView;
	protected List<T> mList = new ArrayList<T>();

	/**
	 * The last page shown, and the page being loaded.
	 */
	private int page = AppConfig.NETWORK_START_PAGE;
	private int loadingPage = AppConfig.NETWORK_START_PAGE;
	private boolean refreshing = true;

	/**
	 * Loads the first page (refresh) or the page after the last one shown.
	 */
	protected void network(boolean refresh) {
		hookList();
		refreshing = refresh;
		loadingPage = refresh ? AppConfig.NETWORK_START_PAGE : page + 1;
		getNetWorkData(loadingPage);
	}

	protected abstract void getNetWorkData(int page);

	/**
	 * The text shown when a load brings no items, failed ones included.
	 */
	protected abstract String setNullHintString();

	/**
	 * Shows the outcome of a load: list holds the page's items, null when the request failed.
	 */
	@SuppressWarnings("unchecked")
	protected void initListViewState(T response, List<T> list) {
		DialogUtils.dismiss();
		if (refreshing) {
			mList.clear();
			page = AppConfig.NETWORK_START_PAGE;
		}
		if (response != null && response.success() && list != null && !list.isEmpty()) {
			mList.addAll(list);
			page = loadingPage;
		} else {
			toast(setNullHintString());
		}
		if (pullToRefreshListView == null) {
			return;
		}
		hookList();
		ListAdapter adapter = pullToRefreshListView.getRefreshableView().getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof BaseListAdapter) {
			((BaseListAdapter<T>) adapter).setData(mList);
		}
		pullToRefreshListView.onRefreshComplete();
	}

	/**
	 * The index in mList of a row position the list reports (which counts its header rows).
	 */
	protected int getRightPosition(int position) {
		return position - pullToRefreshListView.getRefreshableView().getHeaderViewsCount();
	}

	private void hookList() {
		if (pullToRefreshListView == null) {
			return;
		}
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				network(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				network(false);
			}
		});
	}
}
