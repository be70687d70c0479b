/*
 * Adapter for the contact list that draws each contact with a radio image, checked only on the
 * chosen row. The chosen index is set from the contacts flagged default when data arrives, changed
 * by setChoice, and read back by getPositionChoice, where -1 means nothing chosen.
 */
package com.talsalor.driver.module.shop.submit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListAdapter;
import com.talsalor.driver.entities.OrderContact;

import java.util.List;

/**
 * 订单联系人列表
 */
public class OrderContactListAdapter extends BaseListAdapter<OrderContact> {

	/**
	 * Holds -1 when no row is chosen; getView compares each position against this value.
	 */
	int positionChoiced = -1;
	
	
	@Override
	public void setData(List<OrderContact> mList) {
		super.setData(mList);
		// A null or empty list resets the choice to -1, so a confirm with nothing loaded is
		// refused.
		if (mList == null || mList.size()<=0) {
			positionChoiced = -1;
		}else{
			// The loop does not stop at the first match, so with several defaults the last one
			// wins: defaults at 0 and 2 give 2.
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i).isDefault()) {
					positionChoiced = i;
				}
			}
		}
	}
	
	/**
	 * 设置选中的地址
	 * @param position
	 */
	public void setChoice(int position) {
		positionChoiced = position;
		// Redraws the rows so the checked radio image moves to the new position.
		notifyDataSetChanged();
	}

	public int getPositionChoice() {
		return positionChoiced;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// Rows are recycled. A new view stores its ViewHolder in the tag and a reused one reads it
		// back, and every field is rewritten below so no data from an earlier row remains.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ordercontact_itemview, null);
			mViewHolder = new ViewHolder();
			mViewHolder.findViews(convertView);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		OrderContact orderContact = mList.get(position);
		
		mViewHolder.img_radio.setImageResource(this.positionChoiced == position ? R.drawable.checkbox_radio_one_checked :R.drawable.checkbox_radio_one_normal);
		mViewHolder.tv_name.setText(orderContact.consignee);
		mViewHolder.tv_mobile.setText(orderContact.phone);
		// The address line joins the area name and street with a space, for example areaname "A"
		// and address "B" give "A B".
		mViewHolder.tv_address.setText(orderContact.areaname + " "+orderContact.address);
		mViewHolder.tv_zip.setText(orderContact.zipcode);
		
		return convertView;
	}

	class ViewHolder{
		public void findViews(View view) {
			img_radio = (ImageView) view.findViewById(R.id.ordercontact_itemview_img);
			tv_name = (TextView) view.findViewById(R.id.ordercontact_itemview_name);
			tv_mobile = (TextView) view.findViewById(R.id.ordercontact_itemview_mobile);
			tv_address = (TextView) view.findViewById(R.id.ordercontact_itemview_address);
			tv_zip = (TextView) view.findViewById(R.id.ordercontact_itemview_zip);
		}
		ImageView img_radio;
		TextView tv_name,tv_mobile,tv_address,tv_zip;
	}
	
	
}
