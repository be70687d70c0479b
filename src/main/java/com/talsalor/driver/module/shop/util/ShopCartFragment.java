/*
 * Shows the cart held in the ShopCartUtils store as a list, with a total, select-all boxes and a
 * bottom bar that switches between checkout and delete when the title bar's right button toggles
 * edit mode. When the store is empty, a hint with a browse button replaces the bar.
 * ShopCartAdapter reports each change back through OnDataChangedListener, which recomputes
 * select-all and the total, while select-all writes to the store and asks the adapter to reload.
 * Checkout passes the checked items to OrderSubmitActivity; delete sends the unchecked items
 * through getRpcCart and loads the returned cart, or removes checked items locally.
 */
package com.talsalor.driver.module.shop.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalor.driver.BaseFragment;
import com.talsalor.driver.InitUser;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.ShopCart;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.module.shop.ShopListActivity;
import com.talsalor.driver.module.shop.submit.OrderSubmitActivity;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.views.ActionTitlebar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车界面
 *
 */
public class ShopCartFragment extends BaseFragment {

	ActionTitlebar actionTitlebar;
	ListView mListView;
	CheckBox checkBox_all;
	TextView tv_amount;		// 合计金额
	TextView tv_btn; 		// 结算按钮
	FrameLayout layout_parent_bottom; // 底边
	LinearLayout layout_parent_bottom_normal;
	LinearLayout layout_parent_bottom_edit;
	CheckBox checkBox_all_edit;
	TextView tv_btn_edit;

	LinearLayout hint_parent; // 购物车为空时提示布局
	TextView hint_string_big;
	TextView hint_string_small;
	Button hint_btn;

	ShopCartAdapter shopCartAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return super.onCreateCustomerView(inflater, container,
				savedInstanceState, R.layout.shopcart_fragment);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitle();
		findViews();
		initViews();
	}

	public void onResumeCustom() {
		initViews();
	}

	private void initTitle() {
		actionTitlebar = (ActionTitlebar) getView().findViewById(
				R.id.actionTitlebar);
		actionTitlebar.setTitle("购物车");
		actionTitlebar.hideBackBtn();
	}

	/**
	 * Replaces the back action with closing the given activity; actionTitlebar must already be set
	 * by onViewCreated.
	 */
	public void showBackBtn(final Activity activity) {
		actionTitlebar.setLeft(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		initViews();
	}

	/**检查是否全选*/
	private void checkAll(ShopCart shopCart) {
		 // 加载数据的时候防止程序出现问题,先解绑一下
		checkBox_all.setOnCheckedChangeListener(new myOnCheckedChangeListener(false));
		checkBox_all_edit.setOnCheckedChangeListener(new myOnCheckedChangeListener(false));
		// Starts true, so an empty list counts as all checked. Example: with three items and two
		// checked it becomes false, and because the updating listener is off, setChecked(false)
		// does not reach ShopCartUtils.selectAll and clear the two checked items.
		boolean isAllChecked = true;
		for (ShopList sl : shopCart.list) {
			if (!sl.isChecked) {
				isAllChecked = false;
				break;
			}
		}
		if (isAllChecked) {
			checkBox_all.setChecked(true);
			checkBox_all_edit.setChecked(true);
		} else {
			checkBox_all.setChecked(false);
			checkBox_all_edit.setChecked(false);
		}
		// The updating listeners come back only after setChecked, so later taps by the user reach
		// the store.
		checkBox_all.setOnCheckedChangeListener(new myOnCheckedChangeListener(true));
		checkBox_all_edit.setOnCheckedChangeListener(new myOnCheckedChangeListener(true));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void findViews() {
		mListView = (ListView) getView().findViewById(R.id.listview);
		checkBox_all = (CheckBox) getView().findViewById(
				R.id.shopcart_bottom_choice_all);
		tv_amount = (TextView) getView()
				.findViewById(R.id.shopcart_tv_amount);
		tv_btn = (TextView) getView().findViewById(R.id.shopdetail_btn_submit);
		layout_parent_bottom = (FrameLayout) getView().findViewById(R.id.shopcart_fragment_bottom_parent);
		layout_parent_bottom_normal = (LinearLayout) getView().findViewById(R.id.shopcart_fragment_bottom_parent_normal);
		layout_parent_bottom_edit = (LinearLayout) getView().findViewById(R.id.shopcart_fragment_bottom_parent_edit);
		checkBox_all_edit = (CheckBox) getView().findViewById(R.id.shopcart_bottom_edit_choice_all);
		tv_btn_edit = (TextView) getView().findViewById(R.id.shopcart_bottom_edit_btn_delete);

		hint_parent = (LinearLayout) getView().findViewById(R.id.shopcart_fragment_hint_parent);
		hint_string_big = (TextView) getView().findViewById(R.id.shopcart_fragment_hint_string_big);
		hint_string_small = (TextView) getView().findViewById(R.id.shopcart_fragment_hint_string_small);
		hint_btn = (Button) getView().findViewById(R.id.shopcart_fragment_btn);
	}

	private void initViews() {
		if(ShopCartUtils.isNull()){ // 购物车为空
			hint_parent.setVisibility(View.VISIBLE);
			layout_parent_bottom.setVisibility(View.GONE);
			actionTitlebar.hideRightLayout();
			hint_string_big.setText("购物车还是空的");
			hint_string_small.setText("去看看其它商品～");
			hint_btn.setText("点击浏览");
			hint_btn.setOnClickListener(new View.OnClickListener() {  // 前往浏览
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), ShopListActivity.class));
				}
			});
		} else { // 购物车不为空
			hint_parent.setVisibility(View.GONE);
			layout_parent_bottom.setVisibility(View.VISIBLE);
			// The label follows the bar shown, which a rebuild on resume leaves as it was.
			actionTitlebar.setRight(layout_parent_bottom_edit.getVisibility() == View.VISIBLE ? "完成" : "编辑", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeTitle();
				}
			});
			resetTotalPrice();
			ShopCart shopCart = ShopCartUtils.getShopCart();
			// A new adapter and listener are built on every call, and onViewCreated, onResume and
			// onResumeCustom all call this, so each return to the screen rereads the store.
			shopCartAdapter = new ShopCartAdapter(
					new ShopCartAdapter.OnDataChangedListener() {
						@Override
						public void onDataChanged() {
							// After each item change, the select-all boxes and the total are
							// recomputed from the store; when the last item is gone, initViews
							// runs again and takes the empty branch.
							checkAll(ShopCartUtils.getShopCart());
							resetTotalPrice();
							if (ShopCartUtils.getShopCart().list.size() == 0) {
								initViews(); // 重新布局，来更新hint提示布局
							}
						}
					});
			shopCartAdapter.setActivity(getActivity());
			shopCartAdapter.setData(shopCart.list);
			mListView.setAdapter(shopCartAdapter);
			// Attached with updating on, so a tap on either select-all box passes the new state to
			// ShopCartUtils.selectAll.
			checkBox_all.setOnCheckedChangeListener(new myOnCheckedChangeListener(true));
			checkBox_all_edit.setOnCheckedChangeListener(new myOnCheckedChangeListener(true));

			// 提交订单
			tv_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Submission proceeds only when checkUserLoginStatus returns true for the
					// hosting activity.
					if(InitUser.checkUserLoginStatus(getActivity())){
						network2Submit();
					}
				}
			});

			// 删除
			tv_btn_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteDialog();
				}
			});
		}

	}

	private void changeTitle() { // 切换编辑/完成状态
		// The visible bottom bar is the mode: a shown edit bar means edit mode, and the right
		// label is set to match.
		if (layout_parent_bottom_edit.getVisibility() == View.VISIBLE) {
			layout_parent_bottom_edit.setVisibility(View.GONE);
			layout_parent_bottom_normal.setVisibility(View.VISIBLE);
			actionTitlebar.setRight("编辑");
		} else {
			layout_parent_bottom_edit.setVisibility(View.VISIBLE);
			layout_parent_bottom_normal.setVisibility(View.GONE);
			actionTitlebar.setRight("完成");
		}
	}

	private void resetTotalPrice() {
		// The total comes from ShopCartUtils, not from the adapter's rows.
		tv_amount.setText(String.valueOf(ShopCartUtils.getTotalPrice()));
	}

	/**
	 * 删除对话框
	 */
	private void deleteDialog() {
		// Checks the selection before asking: any checked item with quantity 0 or less stops the
		// delete with a toast, and with nothing checked no dialog opens.
		ShopCart shopCart = ShopCartUtils.getNormalShopCart();
		List<ShopList> list = shopCart.list;
		List<ShopList> tempList = new ArrayList<ShopList>();
		int size = list.size();
		int checkNum = 0;
		for(int i = 0; i < size; i++){
			ShopList shopList = list.get(i);
			if(shopList.isChecked){
				checkNum++;
				if(shopList.quantity <= 0){
					toast("选中商品中存在不正确数量");
					return ;
				}
				tempList.add(shopList);
			}
		}
		if(checkNum == 0){
			toast("请选择你要删除的商品");
		} else {
			new AlertDialog.Builder(getActivity())
			.setTitle("警告")
			.setMessage("确认要删除购物车中选中的商品么？")
			.setPositiveButton("删除",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// The list sent holds the unchecked items, the ones to keep; the cart
							// items in the reply replace the local store before the adapter
							// reloads.
							List<ShopList> tempList = new ArrayList<ShopList>();
							for (ShopList sl : ShopCartUtils.getShopCart().list) {
							    if (!sl.isChecked) {
							        tempList.add(sl);
							    }
							}
							if(InitUser.canUse()){
								NetWorkUtils.getInstance()
								.work(NetInterface.getInstance().getRpcCart(tempList, true), new NetWorkCallBack<ShopList>(){
									@Override
									public void onComplete(ShopList response) {
										if(response.success()){
											ShopCartUtils.initShopCart(response.data.getCartItemArray());
											shopCartAdapter.interfaceBack();
										}
									}
								});
							} else {
								// Without a usable login, the checked items are removed from the
								// local store only.
								ShopCartUtils.deleteAllChecked();
								shopCartAdapter.interfaceBack();
							}
						}
					})
					.setNegativeButton("点错", null)
			.create().show();
		}
	}

	/**提交订单*/
	private void network2Submit(){
		// Uses the same checks as the delete path, then gives each checked item its subtotal and
		// sends the checked items to OrderSubmitActivity as a Serializable list under
		// "intent_list", with "intent_boolean" set to true.
		ShopCart shopCart = ShopCartUtils.getNormalShopCart();
		List<ShopList> list = shopCart.list;
		List<ShopList> tempList = new ArrayList<ShopList>();
		int size = list.size();
		int checkNum = 0;
		for(int i = 0; i < size; i++){
			ShopList shopList = list.get(i);
			if(shopList.isChecked){
				checkNum++;
				if(shopList.quantity <= 0){
					toast("选中商品中存在不正确数量");
					return ;
				}
				// Example: quantity 3 at price 10 gives a subtotal of 30.
				shopList.subtotal = shopList.quantity * shopList.price;
				tempList.add(shopList);
			}
		}
		if(checkNum == 0){
			toast("请选择你要提交的商品");
		} else {
			// 前往提交页面
			Intent intent = new Intent(getActivity(),
					OrderSubmitActivity.class);
			intent.putExtra("intent_list",
					(Serializable) tempList);
			intent.putExtra("intent_boolean", true);
			startActivity(intent);
		}
	}

	/**
	 * With isUpdate false the listener ignores changes, which lets checkAll set the boxes itself;
	 * with true it passes the new state to ShopCartUtils.selectAll and reloads the adapter.
	 */
	public class myOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

		private boolean isUpdate;
		public myOnCheckedChangeListener(boolean isUpdate) {
			this.isUpdate = isUpdate;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isUpdate) {
				ShopCartUtils.selectAll(isChecked);
				shopCartAdapter.interfaceBack();
			}
		}
	}
}
