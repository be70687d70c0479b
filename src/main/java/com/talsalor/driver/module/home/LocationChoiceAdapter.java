package com.talsalor.driver.module.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListAdapter;
import com.talsalor.driver.entities.CityIdName;

/**
 * City cells of one section of the city picker; the current city is highlighted.
 */
public class LocationChoiceAdapter extends BaseListAdapter<CityIdName> {

	private static final int COLOR_CURRENT = 0xFFFF6600;
	private static final int COLOR_NORMAL = 0xFF333333;

	private String currentName;

	/**
	 * The current city is matched by name, since a located city has no server id.
	 */
	public void setCurrentName(String currentName) {
		this.currentName = currentName;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.locationchoiceadapter_itemview, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.locationchoiceadapter_itemview_tv);
		CityIdName city = mList.get(position);
		tv.setText(city.name);
		boolean current = city.name != null && city.name.equals(currentName);
		tv.setSelected(current);
		tv.setTextColor(current ? COLOR_CURRENT : COLOR_NORMAL);
		return convertView;
	}
}
