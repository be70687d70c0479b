/*
 * Adapter for an order's item list. Each ShopList row shows its picture, name, quantity, unit
 * price and subtotal, using recycled views with a ViewHolder kept in the tag.
 */
package com.talsalor.driver.module.shop.submit;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsalor.driver.InitVolley;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListAdapter;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.views.CustomNetWorkImageView;

/**
 * 订单商品列表
 */
public class OrderShopListAdapter extends BaseListAdapter<ShopList>{

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ordershoplist_itemview, null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		ShopList entity = mList.get(position);
		
		// A non-empty image value is turned into a path by NetInterface.getPicPath and loaded
		// through the shared Volley ImageLoader.
		if (!TextUtils.isEmpty(entity.image)) {
			mViewHolder.img.setImageUrl(NetInterface.getPicPath(entity.image),InitVolley.getInstance().getImageLoader());
		}else{
			// With no image, both the url and the bitmap are cleared so a recycled row does not
			// keep showing the previous item's picture.
			mViewHolder.img.setImageUrl(null,InitVolley.getInstance().getImageLoader());
			mViewHolder.img.setImageBitmap(null);
		}
		mViewHolder.tv_name.setText(entity.name);
		// Values are shown as text with prefixes: quantity 3 becomes "x3" and price 12.5 becomes
		// "¥12.5". The subtotal is taken from the entity, not computed here.
		mViewHolder.tv_quantity.setText("x"+entity.quantity);
		mViewHolder.tv_price.setText("¥"+entity.price);
		mViewHolder.tv_totalprice.setText("¥"+entity.subtotal);
		
		return convertView;
	}
	
	class ViewHolder{
		public ViewHolder(View view) {
			img = (CustomNetWorkImageView) view.findViewById(R.id.ordershoplist_itemview_img);
			tv_name = (TextView) view.findViewById(R.id.ordershoplist_itemview_tv_name);
			tv_quantity = (TextView) view.findViewById(R.id.ordershoplist_itemview_tv_quantity);
			tv_price = (TextView) view.findViewById(R.id.ordershoplist_itemview_tv_price);
			tv_totalprice = (TextView) view.findViewById(R.id.ordershoplist_itemview_tv_totalprice);
		}
		CustomNetWorkImageView img;
		TextView tv_name,tv_quantity,tv_price,tv_totalprice;
	}

	
}
