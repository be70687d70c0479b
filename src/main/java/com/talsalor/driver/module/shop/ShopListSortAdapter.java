/*
 * Backs the sort option grid. It draws each option as a text cell and highlights the one whose id
 * matches idNameCurrent. The activity calls setCurrent when an option is tapped, which redraws
 * every cell so that only the new choice is coloured.
 */
package com.talsalor.driver.module.shop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsalor.driver.R;
import com.talsalor.driver.entities.IDName;

import java.util.ArrayList;

public class ShopListSortAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	ArrayList<IDName> list;
	/**
	 * Stays null until the first setCurrent call, and until then no cell is highlighted.
	 */
	IDName idNameCurrent;
	
	public ShopListSortAdapter(Context context, ArrayList<IDName> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	public void setCurrent(IDName idName){
		idNameCurrent = idName;
		// Triggers a redraw so the highlight moves to the new option.
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the IDName; callers read the option from their own
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.shoplist_itemview_sort, null);
		TextView tv = (TextView) view.findViewById(R.id.shoplist_itemview_sort_tv);
		IDName idName = list.get(position);
		// Matching is by id string, so another IDName instance with the same id is highlighted
		// too.
		if( idNameCurrent != null && idName.id.equals(idNameCurrent.id)){
			tv.setBackgroundColor(0xffed6301);
			tv.setTextColor(Color.WHITE);
		}
		else{
			tv.setBackgroundColor(Color.WHITE);
			tv.setTextColor(0xff666666);
		}
		tv.setText(idName.name);
		return view;
	}

}
