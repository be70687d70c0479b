/*
 * Binds cart items to rows with a checkbox, picture, name, price and an editable quantity with
 * minus and plus buttons. Every change goes through an interfaceBack overload, which writes to the
 * ShopCartUtils store, reloads mList from it, redraws and then calls the OnDataChangedListener, so
 * the store, not the row, holds the data shown. Quantity edits are also sent to the server through
 * modifyCart when InitUser.canUse() allows it. Because notifyDataSetChanged rebinds rows,
 * listeners are detached before rows are refilled.
 */
package com.talsalor.driver.module.shop.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalor.driver.InitUser;
import com.talsalor.driver.InitVolley;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListAdapter;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.AppLogger;
import com.talsalor.driver.utils.IntentUtils;
import com.talsalor.driver.views.CustomNetWorkImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车适配器
 *
 */
public class ShopCartAdapter extends BaseListAdapter<ShopList> {
	
	OnDataChangedListener onDataChangedListener;
	
	public ShopCartAdapter(OnDataChangedListener onDataChangedListener) {
		this.onDataChangedListener = onDataChangedListener;
	}

	public interface OnDataChangedListener {
		void onDataChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder vh = null;
		if (v == null) {
			v = mInflater.inflate(R.layout.shopcart_itemview, null);
			vh = new ViewHolder(v);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		
		final ShopList shopList = mList.get(position);
		
		// 复用的视图可能还绑定着上一条商品的监听，先解绑再设置选中状态
		vh.checkBox.setOnCheckedChangeListener(null);
		vh.checkBox.setChecked(shopList.isChecked);
		vh.imageView.setDefaultImage(R.drawable.default_background_small);
		// With no image, both the URL and the bitmap are cleared so a reused row does not keep the
		// previous item's picture.
		if (TextUtils.isEmpty(shopList.image)) {
			vh.imageView.setImageUrl(null, InitVolley.getInstance().getImageLoader());
			vh.imageView.setImageBitmap(null);
		} else {
			vh.imageView.setImageUrl(NetInterface.getPicPath(shopList.image),
					InitVolley.getInstance().getImageLoader());
		}
		vh.tv_name.setText(shopList.name);
		vh.tv_price.setText("¥" + shopList.price); 
		final EditText editText = vh.edit_num;
		// A reused row still has the quantity watcher of the item it showed before, which would
		// copy this item's quantity into that one: unbind it first.
		vh.edit_num.removeTextChangedListener(vh.watcher);
		// Filled while no watcher is attached, so binding a row neither changes the stored
		// quantity nor sends an update.
		vh.edit_num.setText(String.valueOf(shopList.quantity));
		
		vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				interfaceBack(shopList, isChecked);
			}
		});
		
		vh.img_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button never takes the quantity below 1; at 1 the click does nothing.
				if(shopList.quantity > 1){
					shopList.quantity--;
					editText.setText(String.valueOf(shopList.quantity));
					editText.setSelection(editText.getText().toString().length());
					interfaceBack(shopList);
				}
			}
		});
		
		vh.img_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shopList.quantity++;
				// setText fires this row's watcher, which re-reads the quantity, calls
				// interfaceBack and sends modifyCart, so the explicit interfaceBack below runs a
				// second time.
				editText.setText(String.valueOf(shopList.quantity));
				editText.setSelection(editText.getText().toString().length());
				interfaceBack(shopList);
			}
		});
		
		//  图片点击时跳转到商品信息详情页面
		vh.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.intent2ShopDetail(activity, shopList);
			}
		});
		
		// The watcher is kept in the ViewHolder so the next bind of this row can remove it before
		// refilling the text.
		editText.addTextChangedListener(vh.watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				try {
					// Any text that isn't an integer, such as an empty field after deleting the
					// digits, sets quantity to 0; ShopCartFragment refuses to submit or delete
					// while a checked item has 0.
					shopList.quantity = Integer.parseInt(editText.getText().toString().trim());
				} catch (NumberFormatException e) {
					shopList.quantity = 0;
					e.printStackTrace();
				}
				interfaceBack(shopList);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after each edit, including the setText calls of the minus and plus buttons,
				// and sends productId and quantity; when InitUser.canUse() is false the change
				// stays only in the local store.
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", shopList.productId + "");
				params.put("quantity", shopList.quantity + "");
				if(InitUser.canUse()){
					NetWorkUtils.getInstance().work(NetInterface.getInstance().modifyCart(params), new NetWorkCallBack<ShopList>(){
						@Override
						public void onComplete(ShopList response) {
							if(response.success()){
								AppLogger.i("更新购物车成功");
							}
						}
					});
				}
			}
		});
		
		return v;
	}
	
	class ViewHolder{
		CheckBox checkBox;
		CustomNetWorkImageView imageView;
		TextView tv_name;
		TextView tv_price;
		EditText edit_num;
		ImageView img_del;
		ImageView img_add;
		/**
		 * Watcher currently attached to edit_num, stored so it can be removed on rebind.
		 */
		TextWatcher watcher;
		
		public ViewHolder(View v) {
			checkBox = (CheckBox) v.findViewById(R.id.shopcart_itemview_checkbox);
			imageView = (CustomNetWorkImageView) v.findViewById(R.id.shopcart_itemview_img);
			tv_name = (TextView) v.findViewById(R.id.shopcart_itemview_name);
			tv_price = (TextView) v.findViewById(R.id.shopcart_itemview_price);
			edit_num = (EditText) v.findViewById(R.id.shopcart_itemview_num_btn_edit);
			img_del = (ImageView) v.findViewById(R.id.shopcart_itemview_num_btn_del);
			img_add = (ImageView) v.findViewById(R.id.shopcart_itemview_num_btn_add);
		}
	}
	
	/**
	 * 修改
	 */
	public void interfaceBack(ShopList shopList){
		// The store is updated first and mList is then taken from it, so the adapter shows
		// whatever the store holds after the change.
		ShopCartUtils.modifyShopCart(shopList);
		mList = ShopCartUtils.getShopCart().list;
		this.notifyDataSetChanged();
		if(onDataChangedListener != null){
			onDataChangedListener.onDataChanged();
		}
	}
	
	/**
	 * 选中或取消选中
	 */
	public void interfaceBack(ShopList shopList, boolean isChecked) {
		ShopCartUtils.modifyShopCart(shopList, isChecked);
		mList = ShopCartUtils.getShopCart().list;
		this.notifyDataSetChanged();
		if (onDataChangedListener != null) {
			onDataChangedListener.onDataChanged();
		}
	}
	
	/**
	 * 重新加载购物车数据
	 */
	public void interfaceBack(){
		mList = ShopCartUtils.getShopCart().list;
		this.notifyDataSetChanged();
		if(onDataChangedListener != null){
			onDataChangedListener.onDataChanged(); 
		}
	}
	
}
