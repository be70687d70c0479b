/*
 * Shows one ordered product from the OrderDetailShops passed in the launching intent, lets the
 * user rate it and write a comment, and posts both for that product's id. onCreate reads the
 * entity before binding views, because initViews copies its name, number, prices and quantity into
 * the text fields. submit sends a request only when the comment text is non-blank, and closes the
 * screen once the server reports success.
 */
package com.talsalor.driver.module.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.Base;
import com.talsalor.driver.entities.OrderDetailShops;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;

public class ShopCommentActivity extends BaseActivity {

	// 评分
	RatingBar ratingBar;
	// 评价内容
	EditText editText;
	// 商品名称
	TextView tv_name;
	// 商品编号
	TextView tv_sn;
	// 商品单价
	TextView tv_price;
	// 商品数量
	TextView tv_quantity;
	// 商品总价
	TextView tv_totalprice;
	// 商品数据
	OrderDetailShops orderDetailShops;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopcomment_act);
		// The intent must carry an OrderDetailShops under this key, because initViews dereferences
		// it without a null check.
		orderDetailShops = (OrderDetailShops) getIntent().getSerializableExtra(
				"intent_entity");
		initTitle();
		findViews();
		initViews();
	}

	private void initTitle() {
		getTitleBar().setTitle("商品评价");
	}

	private void findViews() {
		ratingBar = (RatingBar) findViewById(R.id.shopcomment_ratingbar);
		editText = (EditText) findViewById(R.id.shopcomment_edit);
		tv_name = (TextView) findViewById(R.id.orderdetaillist_itemview_tv_name);
		tv_sn = (TextView) findViewById(R.id.orderdetaillist_itemview_tv_sn);
		tv_price = (TextView) findViewById(R.id.orderdetaillist_itemview_tv_price);
		tv_quantity = (TextView) findViewById(R.id.orderdetaillist_itemview_tv_quantity);
		tv_totalprice = (TextView) findViewById(R.id.orderdetaillist_itemview_tv_totalprice);
	}

	private void initViews() {
		tv_name.setText(orderDetailShops.name);
		tv_sn.setText("商品编号：" + orderDetailShops.sn);
		tv_price.setText("¥" + orderDetailShops.price);
		tv_quantity.setText("数量：" + orderDetailShops.quantity);
		tv_totalprice.setText("¥" + orderDetailShops.subtotal);
	}

	/**
	 * Only the submit button id is handled; any other id falls through with no effect.
	 */
	public void ShopCommentClick(View view) {
		switch (view.getId()) {
		case R.id.shopcomment_btn_submit:
			submit();
			break;
		}
	}

	private void submit() {
		String edit_string = editText.getText().toString().trim();
		if (TextUtils.isEmpty(edit_string)) {
			toast("请输入您的宝贵意见");
		} else {
			// The cast drops any fraction of the star rating, so 3.5 stars is sent as 3.
			final int score = (int) ratingBar.getRating();
			System.out.println(orderDetailShops);
			DialogUtils.show(this);
			NetWorkUtils.getInstance().work(
					NetInterface.getInstance().shopComment(
							orderDetailShops.productId, score, edit_string),
					new NetWorkCallBack<Base>() {

						@Override
						public void onComplete(Base response) {
							// The server's message is always shown, but the screen finishes only
							// on success, so the typed comment stays for a retry after a failure.
							DialogUtils.dismiss();
							toast(response.message());
							if (response.success()) {
								finish();
							}
						}
					});
		}
	}
}
