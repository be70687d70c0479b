/*
 * Puts the name of the CityName at each position into the row's single TextView. A recycled row is
 * reused and only its text is replaced.
 */
package com.talsalor.driver.module.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListAdapter;
import com.talsalor.driver.entities.CityName;

/**
 * Rows of the province, city and county pickers, each showing the area's short name.
 */
public class AreaChoiceAdapter extends BaseListAdapter<CityName> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated against parent without being attached, so it keeps its layout
			// params.
			convertView = mInflater.inflate(R.layout.areachoiceadapter_itemview, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.areachoiceadapter_itemview_tv);
		tv.setText(mList.get(position).name);
		return convertView;
	}
}
