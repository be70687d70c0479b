/*
 * Binds each IDAddress in the list to a row that shows its name and address. The two TextViews are
 * looked up once per inflated row and kept in the row's tag for reuse.
 */
package com.talsalor.driver.module.shop.submit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListAdapter;
import com.talsalor.driver.entities.IDAddress;

/**
 * Store rows of the store picker: name and address.
 */
public class StoreChoiceAdapter extends BaseListAdapter<IDAddress> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.storechoiceadapter_itemview, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries the ViewHolder that was set when it was inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both texts are set on every bind, so a reused row never shows the previous store's name
		// or address.
		IDAddress store = mList.get(position);
		viewHolder.tv_name.setText(store.name);
		viewHolder.tv_address.setText(store.address);
		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_address;

		public ViewHolder(View view) {
			tv_name = (TextView) view.findViewById(R.id.storechoiceadapter_itemview_name);
			tv_address = (TextView) view.findViewById(R.id.storechoiceadapter_itemview_address);
		}
	}
}
