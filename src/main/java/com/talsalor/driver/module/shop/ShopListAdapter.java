/*
 * Binds each ShopList product into a list row, for both the filtered shop list and the search
 * results. Each row's child views are looked up once and kept in a ViewHolder stored in the view's
 * tag. A recycled row is refilled field by field, so every field has to be set on each call.
 */
package com.talsalor.driver.module.shop;

import android.graphics.Paint;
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

public class ShopListAdapter extends BaseListAdapter<ShopList> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;
		// A null convertView means no row is available for reuse, so a new one is inflated and its
		// holder is attached as the tag.
		if( convertView == null ){
			view = mInflater.inflate(R.layout.shoplist_itemview, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		}
		else{
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		
		ShopList shopList = mList.get(position);
		// When there is no image, both the URL and the bitmap are cleared, so a reused row does
		// not keep the previous product's picture.
		if(!TextUtils.isEmpty(shopList.image)){
			viewHolder.img.setImageUrl(NetInterface.getPicPath(shopList.image), 
					InitVolley.getInstance().getImageLoader());
		}
		else{
			viewHolder.img.setImageUrl(null, InitVolley.getInstance().getImageLoader());
			viewHolder.img.setImageBitmap(null);
		}
		viewHolder.tv_name.setText(shopList.name);
		viewHolder.tv_hint_string.setText(shopList.profile);
		viewHolder.tv_guige.setText(shopList.attributeValue1);
		// String.valueOf makes sure the value is shown as text rather than passed to an overload
		// that takes a number.
		viewHolder.tv_price.setText(String.valueOf(shopList.price));
		viewHolder.tv_market_price.setText(String.valueOf(shopList.marketprice));
		// Strike-through is added to the paint flags already set. It is set on every bind.
		viewHolder.tv_market_price.getPaint().setFlags(viewHolder.tv_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		return view;
	}
	
	class ViewHolder{
		CustomNetWorkImageView img;
		TextView tv_name,tv_hint_string,tv_guige,tv_price,tv_market_price;
		public ViewHolder(View view) {
			img = (CustomNetWorkImageView) view.findViewById(R.id.shoplist_itemview_img);
			tv_name = (TextView) view.findViewById(R.id.shoplist_itemview_tv_name);
			tv_hint_string = (TextView) view.findViewById(R.id.shoplist_itemview_tv_hint_string);
			tv_guige = (TextView) view.findViewById(R.id.shoplist_itemview_tv_guige);
			tv_price = (TextView) view.findViewById(R.id.shoplist_itemview_tv_price);
			tv_market_price = (TextView) view.findViewById(R.id.shoplist_itemview_tv_marketprice);
		}
	}

}
