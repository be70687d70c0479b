/*
 * Shows one order, looked up by the serial number in the "intent_string" extra. No layout is set
 * in onCreate: network2GetDetail shows a progress dialog and requests the order, and on success it
 * stores the order in orderDetail and calls reCreate, which sets the content view, looks up the
 * views and fills them. So the view fields and orderDetail are usable only after the first
 * successful response. Cancelling and deleting go through confirmation dialogs, and on success the
 * activity finishes with RESULT_OK.
 */
package com.talsalor.driver.module.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.Base;
import com.talsalor.driver.entities.OrderDetail;
import com.talsalor.driver.entities.OrderDetailShops;
import com.talsalor.driver.module.shop.ShopCommentActivity;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.utils.IntentUtils;
import com.talsalor.driver.views.CustomListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MineOrderDetailActivity extends BaseActivity {

	/**
	 * The order serial number, used for the detail request and passed on to the cancel and delete
	 * calls.
	 */
	String sn;
	/**
	 * Null until a detail request succeeds; every view-filling method and click handler reads from
	 * it.
	 */
	OrderDetail orderDetail;

	TextView tv_status;
	/** 左右两个按钮分别是立即支付取消订单 */
	LinearLayout btns_layout;
	TextView btn_left, btn_right;

	TextView tv_sn;
	TextView tv_name;
	TextView tv_phone;
	TextView tv_address;
	TextView tv_zipcode;

	TextView tv_amount;
	TextView tv_paymentMethod;

	TextView tv_invoicetitle;
	TextView tv_invoiceaddress;

	TextView tv_createDate;
	TextView tv_fuwumendian;
	TextView tv_memo;
	CustomListView listView ;
	LinearLayout layout_zengpin;
	CustomListView listView_zengpin ;
	LinearLayout layout_other;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sn = getIntent().getStringExtra("intent_string");
		// onResume also calls network2GetDetail, so a fresh start sends two detail requests, and
		// each return to the foreground sends another.
		network2GetDetail();
	}

	private void initTitle() {
		getTitleBar().setTitle("订单详情");
	}

	@Override
	protected void onResume() {
		super.onResume();
		network2GetDetail();
	}

	/**
	 * Each call shows the progress dialog and replaces orderDetail with the latest response.
	 */
	private void network2GetDetail() {
		DialogUtils.show(this);
		NetWorkUtils.getInstance().work(
				NetInterface.getInstance().getOrderDetail(sn),
				new NetWorkCallBack<OrderDetail>() {

					@Override
					public void onComplete(OrderDetail response) {
						// The dialog is dismissed before the success check, so a failed request
						// also clears it.
						DialogUtils.dismiss();
						System.out.println(response);
						if (response.success()) {
							orderDetail = response.data;
							System.out.println(orderDetail);
							// Every success calls setContentView again, so all views, listeners
							// and adapters are rebuilt from the new data rather than updated in
							// place.
							reCreate();
						} else {
							// On failure, only a toast appears and the current layout stays as it
							// was.
							toast(response.message());
						}
					}
				});

	}
	
	private void reCreate(){
		// The order matters: setContentView creates the views, findViews stores them and initViews
		// writes into those fields; calling them in any other order would hit null views.
		setContentView(R.layout.mineorder_detail_act);
		findViews();
		initViews();
		initTitle();
	}

	private void findViews() {
		tv_status = (TextView) findViewById(R.id.mineorder_detail_status);
		btns_layout = (LinearLayout) findViewById(R.id.mineorder_detail_btn_layouts);
		btn_left = (TextView) findViewById(R.id.mineorder_detail_btn_left);
		btn_right = (TextView) findViewById(R.id.mineorder_detail_btn_right);
		tv_sn = (TextView) findViewById(R.id.mineorder_detail_sn);
		tv_name = (TextView) findViewById(R.id.mineorder_detail_name);
		tv_phone = (TextView) findViewById(R.id.mineorder_detail_phone);
		tv_address = (TextView) findViewById(R.id.mineorder_detail_address);
		tv_zipcode = (TextView) findViewById(R.id.mineorder_detail_zipcode);
		tv_amount = (TextView) findViewById(R.id.mineorder_detail_amount);
		tv_paymentMethod = (TextView) findViewById(R.id.mineorder_detail_paymentMethod);
		tv_fuwumendian = (TextView) findViewById(R.id.mineorder_detail_fuwumendian);
		tv_createDate = (TextView) findViewById(R.id.mineorder_detail_creatDate);
		tv_memo = (TextView) findViewById(R.id.mineorder_detail_memo);
		tv_invoicetitle = (TextView) findViewById(R.id.mineorder_detail_invoicetitle);
		tv_invoiceaddress = (TextView) findViewById(R.id.mineorder_detail_invoiceaddress);
		listView = (CustomListView) findViewById(R.id.base_listview);
		layout_zengpin = (LinearLayout) findViewById(R.id.mineorder_detail_zengpin_layout);
		listView_zengpin = (CustomListView) findViewById(R.id.base_listview_zengpin);
		layout_other = (LinearLayout) findViewById(R.id.mineorder_detail_other_layout);
	}

	/**
	 * Fills the basic fields first, then decides the button bar from the order state in three
	 * branches: completed, online payment (split into unpaid and paid), and everything else.
	 */
	private void initViews() {
		
		initBaseViews();
		
		//订单状态
		tv_status.setText(orderDetail.getOrderStatus());
		
		//	点击取消订单
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCancelDialog(sn);
			}
		});

		
		//根据不同的订单状态显示不同的按钮，这个方法负责显示和隐藏最后的按钮栏的逻辑
		if(orderDetail.isCompleted()){
			//已完成
			btn_right.setVisibility(View.GONE);
			
			btn_left.setVisibility(View.GONE);
			btn_left.setText("删除订单");
			btn_left.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					deleteOrder(sn);
				}
			});
			btns_layout.setVisibility(View.VISIBLE);
		}else if(orderDetail.isZXZF()){
			//在线支付
			if(orderDetail.isZXZFAndUnpaid()){
				//如果是未支付的
				btn_right.setVisibility(View.VISIBLE);
				
				btn_left.setVisibility(View.VISIBLE);
				btns_layout.setVisibility(View.VISIBLE);
				btn_left.setText("立即支付");
				btn_left.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The whole orderDetail goes to the payment screen, not just the serial
						// number.
						IntentUtils.intent2Pay(MineOrderDetailActivity.this,orderDetail);
					}
				});
				
				btns_layout.setVisibility(View.VISIBLE);
			}else{
				//如果已经支付完成，待处理或者已处理，则按钮隐藏
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.GONE);
				btns_layout.setVisibility(View.GONE);
			}
			
		}else {
			// Any order that is neither completed nor online-payment shows only the cancel button.
			btn_left.setVisibility(View.GONE);
			
			btn_right.setVisibility(View.VISIBLE);
			btns_layout.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	private void initBaseViews(){
		tv_name.setText("联系姓名：" + orderDetail.getConsignee());
		tv_phone.setText("联系电话：" + orderDetail.getPhone());
		
		//根据地区名是否有值，显示或者隐藏
		tv_address.setVisibility(!TextUtils.isEmpty(orderDetail.getAreaname()) ? View.VISIBLE :View.GONE );
		tv_address.setText("地址：" +orderDetail.getAreaname() + orderDetail.getAddress());
		
		// The zip code line follows the same rule, keyed on the zip code itself.
		tv_zipcode.setVisibility(!TextUtils.isEmpty(orderDetail.getZipcode()) ? View.VISIBLE :View.GONE );
		tv_zipcode.setText("邮编："+orderDetail.getZipcode());
		
		tv_amount.setText("¥"+orderDetail.getAmount());
		tv_paymentMethod.setText("支付方式：" + orderDetail.getPaymentMethod());
		
		tv_fuwumendian.setText("门店地址：" +orderDetail.getStore_address());
		
		tv_createDate.setText("创建时间：" + orderDetail.getDate());
		// An empty memo shows the placeholder "无" instead of an empty label.
		tv_memo.setText("备注信息：" + (TextUtils.isEmpty(orderDetail.getMemo()) ? "无" : orderDetail.getMemo()));
		
		tv_sn.setText(orderDetail.getSn());
		
		// Kept final so the click listener can index into the same list the adapter shows, with
		// the same positions.
		final List<OrderDetailShops> orders = orderDetail.getProductArray();
		
		
		// The completed flag decides whether each product row shows its comment button.
		final MineOrderDetailListAdapter mineOrderDetailListAdapter = new MineOrderDetailListAdapter(orderDetail.isCompleted());
		mineOrderDetailListAdapter.setData(orders);
		listView.setAdapter(mineOrderDetailListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				//已完成的订单可以对商品进行评价，其他状态不可以
				if(orderDetail.isCompleted()){
					Intent intent = new Intent(MineOrderDetailActivity.this, ShopCommentActivity.class);
					intent.putExtra("intent_entity", (Serializable) orders.get(position));
					startActivity(intent);
				}
			}
		});
		
		// The gift section is filled only for a non-null, non-empty gift list; otherwise
		// layout_zengpin keeps whatever visibility the layout gives it.
		if(orderDetail.promotionGifts!=null&&orderDetail.promotionGifts.size()>0){
			//如果有赠品，则显示赠品view
			layout_zengpin.setVisibility(View.VISIBLE);
			ArrayList<OrderDetailShops> promotions = orderDetail.promotionGifts;
			// This is passed false, so gift rows never show the comment button, whatever the order
			// state.
			MineOrderDetailListAdapter mineOrderDetailListPromotionsAdapter = new MineOrderDetailListAdapter(false);
			mineOrderDetailListPromotionsAdapter.setData(promotions);
			listView_zengpin.setAdapter(mineOrderDetailListPromotionsAdapter);
		}
	}
	
	/**
	 * The confirm button sends cancelOrder and closes the dialog right away, without waiting for
	 * the reply. The server message is always toasted; only a success sets RESULT_OK and finishes.
	 */
	private void showCancelDialog(final String sn){
		new AlertDialog.Builder(this)
		.setTitle("取消订单")
		.setMessage("确定要取消订单吗？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				NetWorkUtils.getInstance().work(NetInterface.getInstance().cancelOrder(sn), new NetWorkCallBack<Base>() {

					@Override
					public void onComplete(Base response) {
						toast(response.getMsg());
						if(response.success()){
							setResult(RESULT_OK);
							finish();
						}
					}
				});
				dialog.dismiss();
			}
		})
			.setNegativeButton("点错了", null)
		.create()
		.show();
	}
	
	/**
	 * Follows the same pattern as the cancel dialog, but sends deleteOrder; the toast text comes
	 * from response.i.
	 */
	private void deleteOrder(final String sn){
		new AlertDialog.Builder(this)
		.setTitle("删除订单")
		.setMessage("确定要删除订单吗？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				NetWorkUtils.getInstance().work(NetInterface.getInstance().deleteOrder(sn), new NetWorkCallBack<Base>() {

					@Override
					public void onComplete(Base response) {
						toast(response.i);
						if(response.success()){
							setResult(RESULT_OK);
							finish();
						}
					}
				});
				dialog.dismiss();
			}
		})
			.setNegativeButton("点错了", null)
		.create()
		.show();
	}
	
	
}
