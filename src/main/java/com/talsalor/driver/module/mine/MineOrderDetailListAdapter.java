/*
 * Renders the product rows of an order from BaseListAdapter's mList, reusing row views through a
 * ViewHolder stored in each view's tag. The isComplete flag is fixed at construction and decides,
 * for every row, whether the comment button shows.
 */
package com.talsalor.driver.module.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListAdapter;
import com.talsalor.driver.entities.OrderDetailShops;

public class MineOrderDetailListAdapter extends BaseListAdapter<OrderDetailShops>{
	boolean isComplete;
	public MineOrderDetailListAdapter(boolean isComplete) {
		this.isComplete = isComplete;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;
		// A null convertView means no row can be recycled, so a new row is inflated and its holder
		// attached; otherwise the holder saved in the tag is reused, with no extra lookups.
		if (convertView == null) {
			// Inflating with a null parent means the row root's layout_* attributes are not
			// applied.
			view = mInflater.inflate(R.layout.orderdetaillist_itemview, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The position indexes straight into mList, so it must hold the data given through
		// setData.
		OrderDetailShops orderDetailShops = mList.get(position);
		viewHolder.tv_name.setText(orderDetailShops.name);
		viewHolder.tv_sn.setText("商品编号："+orderDetailShops.sn);
		viewHolder.tv_price.setText("¥"+orderDetailShops.price);
		viewHolder.tv_quantity.setText("数量："+orderDetailShops.quantity);
		viewHolder.tv_totalprice.setText("¥"+orderDetailShops.subtotal);
		//已完成的订单显示评论按钮
		viewHolder.btn_comment.setVisibility(isComplete?View.VISIBLE:View.GONE);
		return view;
	}

	/**
	 * Holds each row's child views, so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	class ViewHolder {

		TextView tv_name;		
		TextView tv_sn;
		TextView tv_price;
		TextView tv_quantity;
		TextView tv_totalprice;
		TextView btn_comment;

		public ViewHolder(View view) {
			tv_name = (TextView) view.findViewById(R.id.orderdetaillist_itemview_tv_name);
			tv_sn = (TextView) view.findViewById(R.id.orderdetaillist_itemview_tv_sn);
			tv_price = (TextView) view.findViewById(R.id.orderdetaillist_itemview_tv_price);
			tv_quantity = (TextView) view.findViewById(R.id.orderdetaillist_itemview_tv_quantity);
			tv_totalprice = (TextView) view.findViewById(R.id.orderdetaillist_itemview_tv_totalprice);
			btn_comment = (TextView) view.findViewById(R.id.orderdetaillist_itemview_btn_comment);
		}
	}
}
