/*
 * Binds ShopOrder rows for the order list to the mineorder_itemview layout and reuses row views
 * through a holder kept in each view's tag. getView inflates a row only when no recycled view is
 * passed. It then fills the holder's seven text views from the order at that position in mList.
 */
package com.talsalor.driver.module.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListAdapter;
import com.talsalor.driver.entities.OrderDetail;
import com.talsalor.driver.entities.ShopOrder;

public class MineOrderListAdapter extends BaseListAdapter<ShopOrder>{

	OrderDetail orderDetail;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// convertView is null only when there is no recycled row to reuse; a recycled row already
		// carries its ViewHolder in its tag, so the findViewById lookups run once per inflated
		// row.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.mineorder_itemview, null);
			viewHolder = new ViewHolder();
			viewHolder.init(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// position indexes mList directly, with no header offset applied here.
		ShopOrder shopOrder = mList.get(position);
		viewHolder.setData(shopOrder);
		return convertView;
	}
	
	/**
	 * Caches one row's text views. init must run before setData, since setData writes through
	 * these fields.
	 */
	class ViewHolder{
		TextView tv_status;
		TextView tv_ordernumber;
		TextView tv_name;
		TextView tv_area;
		TextView tv_paymentmothod;
		TextView tv_address;
		TextView tv_price;
		
		public void init(View convertView) {
			tv_status = (TextView) convertView.findViewById(R.id.mineorder_itemview_status);
			tv_ordernumber = (TextView) convertView.findViewById(R.id.mineorder_itemview_ordernumber);
			tv_name = (TextView) convertView.findViewById(R.id.mineorder_itemview_name);
			tv_area = (TextView) convertView.findViewById(R.id.mineorder_itemview_area);
			tv_paymentmothod = (TextView) convertView.findViewById(R.id.mineorder_itemview_paymentmethod);
			tv_address = (TextView) convertView.findViewById(R.id.mineorder_itemview_address);
			tv_price = (TextView) convertView.findViewById(R.id.mineorder_itemview_price);
		}
		
		public void setData(ShopOrder shopOrder) {
			tv_status.setText(shopOrder.getOrderStatus());
			tv_ordernumber.setText(shopOrder.sn);
			tv_name.setText(shopOrder.consignee);
			tv_area.setText(shopOrder.areaname);
			tv_paymentmothod.setText(shopOrder.paymentMethodName);
			tv_address.setText(shopOrder.address);
			// The amount is appended to a yuan sign in its string form, so an amount of 25.5
			// displays as ¥25.5.
			tv_price.setText("¥" + shopOrder.amount);
		}
	}

}
