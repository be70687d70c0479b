package com.talsalor.driver.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.talsalor.driver.App;

import java.util.List;

/**
 * List adapter over mList; subclasses write getView and inflate their rows with mInflater.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected LayoutInflater mInflater;
	protected List<T> mList;
	/**
	 * Set only by adapters whose rows start screens.
	 */
	protected Activity activity;

	public BaseListAdapter() {
		mInflater = LayoutInflater.from(App.getInstance());
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
	}

	/**
	 * Shows list (null shows nothing).
	 */
	public void setData(List<T> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
