package com.talsalor.driver.base;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.BaseFragment;
import com.talsalor.driver.entities.Base;

import java.util.List;

/**
 * Fragment with a paged pull-to-refresh list. The subclass inflates its layout, assigns
 * pullToRefreshListView, sets a BaseListAdapter on it and calls network(true); getNetWorkData loads
 * a page and hands it to initListViewState. Pulling down reloads from the first page, pulling up
 * appends the next one.
 */
public abstract class BaseListFragment<T extends Base> extends BaseFragment {

	private final ListPages<T> pages = new ListPages<T>() {
		@Override
		void load(int page) {
			getNetWorkData(page);
		}

		@Override
		String nullHint() {
			return setNullHintString();
		}
	};

	protected PullToRefreshListView pullToRefreshListView;
	protected List<T> mList = pages.items;

	/**
	 * Loads the first page (refresh) or the page after the last one shown.
	 */
	protected void network(boolean refresh) {
		pages.network(pullToRefreshListView, refresh);
	}

	protected abstract void getNetWorkData(int page);

	/**
	 * The text shown when a load brings no items, failed ones included.
	 */
	protected abstract String setNullHintString();

	/**
	 * Shows the outcome of a load: list holds the page's items, null when the request failed.
	 */
	protected void initListViewState(T response, List<T> list) {
		pages.show(pullToRefreshListView, response, list);
	}

	/**
	 * The index in mList of a row position the list reports (which counts its header rows).
	 */
	protected int getRightPosition(int position) {
		return ListPages.rightPosition(pullToRefreshListView, position);
	}
}
