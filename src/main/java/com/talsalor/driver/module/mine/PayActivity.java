/*
 * Shows a checkout screen for one order and requests a payment URL for it. onCreate reads the
 * OrderDetail passed under the "intent_entity" extra, sets the title, looks up the text views and
 * fills them from that order. Tapping the pay button sends the order's sn, its amount and the
 * current user's id. On success the returned payurl goes to IntentUtils.intent2WebShow and this
 * screen closes; an error response only shows its message as a toast.
 */
package com.talsalor.driver.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.InitUser;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.OrderDetail;
import com.talsalor.driver.entities.PayUrl;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.utils.IntentUtils;

public class PayActivity extends BaseActivity{
	
	OrderDetail orderDetail;
	TextView tv_status;
	TextView tv_ordernumber;
	TextView tv_name;
	TextView tv_area;
	TextView tv_paymentmothod;
	TextView tv_address;
	TextView tv_price;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_act);
		// The extra is cast to OrderDetail and initViews dereferences it, so this screen must be
		// started with that extra set.
		orderDetail = (OrderDetail) getIntent().getSerializableExtra("intent_entity");
		initTitle();
		findViews();
		initViews();
	}

	private void initTitle() {
		getTitleBar().setTitle("收银台");
	}
	
	private void findViews() {
		// The same view ids as the order list row are used, so pay_act must contain all seven of
		// them.
		tv_status = (TextView) findViewById(R.id.mineorder_itemview_status);
		tv_ordernumber = (TextView) findViewById(R.id.mineorder_itemview_ordernumber);
		tv_name = (TextView) findViewById(R.id.mineorder_itemview_name);
		tv_area = (TextView) findViewById(R.id.mineorder_itemview_area);
		tv_paymentmothod = (TextView) findViewById(R.id.mineorder_itemview_paymentmethod);
		tv_address = (TextView) findViewById(R.id.mineorder_itemview_address);
		tv_price = (TextView) findViewById(R.id.mineorder_itemview_price);
	}
	
	private void initViews() {
		tv_status.setText(orderDetail.getOrderStatus());
		tv_ordernumber.setText(orderDetail.getSn());
		tv_name.setText(orderDetail.getConsignee());
		tv_area.setText(orderDetail.getAreaname());
		tv_paymentmothod.setText(orderDetail.getPaymentMethod());
		tv_address.setText(orderDetail.getStore_address());
		tv_price.setText("¥" + orderDetail.getAmount());	
	}
	
	/**
	 * Public and taking a View, this is the shape Android needs for a handler named in a layout's
	 * onClick attribute; only pay_method_btn has an action.
	 */
	public void PayClick(View view) {
		switch (view.getId()) {
		case R.id.pay_method_btn:
			payOrder();
			break;

		default:
			break;
		}
	}
	
	private void payOrder() {
		// getUserInfo() is dereferenced here, so user info must already be loaded before paying.
		final String user_id = InitUser.getInstance().getUserInfo().id;
		DialogUtils.show(this);
		NetWorkUtils.getInstance().work(NetInterface.getInstance()
				.getPayOrderData(orderDetail.getSn(), String.valueOf(orderDetail.getAmount()), user_id), new NetWorkCallBack<PayUrl>() {

					@Override
					public void onComplete(PayUrl response) {
						// The dialog is dismissed before branching, so it closes on both success
						// and error.
						DialogUtils.dismiss();
						if (response.success()) {
							IntentUtils.intent2WebShow(PayActivity.this, "支付", response.data.payurl);
							// finish() runs right after the web screen is started, so the checkout
							// is not left on the back stack.
							finish();
						}else {
							toast(response.message());
						}
					}
				});
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes only for a RESULT_OK answering IntentUtils.REQUESTCODE; any other result leaves
		// the screen open.
		if(resultCode == Activity.RESULT_OK && requestCode == IntentUtils.REQUESTCODE) {
			finish();
		}
	}
}
