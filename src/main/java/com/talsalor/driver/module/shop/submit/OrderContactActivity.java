/*
 * Lists the current member's saved order contacts from the server and lets the user pick one. The
 * picked contact goes back to the caller as "intent_entity" with RESULT_OK. Pages are fetched
 * through the base class's network/getNetWorkData pair and handed to initListViewState, while the
 * adapter keeps track of the picked row. Tapping a row picks it and opens a dialog to edit or
 * delete that contact. A successful delete, or a RESULT_OK reply under IntentUtils.REQUESTCODE,
 * requests the list again with network(true).
 */
package com.talsalor.driver.module.shop.submit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.InitUser;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListActivity;
import com.talsalor.driver.entities.Base;
import com.talsalor.driver.entities.OrderContact;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.utils.IntentUtils;

/**
 * 订单联系人
 */
public class OrderContactActivity extends BaseListActivity<OrderContact>{

	OrderContact orderContact;
	
	CheckBox checkBox;
	
	OrderContactListAdapter orderContactListAdapter;
	
	String memberId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordercontact_act);
		getTitleBar().setTitle("联系人信息");
		initViews();
	}

	private void initViews() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		orderContactListAdapter = new OrderContactListAdapter();
		pullToRefreshListView.setAdapter(orderContactListAdapter);
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				orderContactListAdapter.setChoice(getRightPosition(position));
			}
		});
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				orderContactListAdapter.setChoice(getRightPosition(position));
				showClickDialog(getRightPosition(position));
			}
		});
		// memberId is read once here and sent with every page request in getNetWorkData, so it has
		// to be set before network(true) below.
		memberId = InitUser.getInstance().getUserInfo().id;
		// The loading dialog opened here is dismissed in getNetWorkData's callback, whatever the
		// response.
		DialogUtils.show(this);
		network(true);

	}

	/**
	 * 联系人操作对话框
	 */
	private void showClickDialog(final int position) {
		// The value of which is the index of the tapped entry in
		// R.array.array_ordercontact_dialog. Entry 0 opens the create screen with this contact so
		// it can be edited, and entry 1 deletes it from the server.
		new AlertDialog.Builder(this)
		.setTitle("请选择")
		.setItems(R.array.array_ordercontact_dialog,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					IntentUtils.intent2OrderContactCreate(OrderContactActivity.this, mList.get(position));
					break;
				case 1:
					network2RemoveTgAddress(position);
					break;
				case 3://使用
					orderContactListAdapter.setChoice(position);
					break;

				default:
					break;
				}
				
			}
		}).create().show();
	}

	/**
	 * 删除收货地址
	 *
	 * @param position
	 */
	private void network2RemoveTgAddress(final int position) {
		DialogUtils.show(this);
		OrderContact orderContact = mList.get(position);
		NetWorkUtils.getInstance().work(
			NetInterface.getInstance().removeContact(orderContact.id),
			new NetWorkCallBack<Base>() {

				@Override
				public void onComplete(Base response) {
					DialogUtils.dismiss();
					// Only a successful delete requests the list again. The server's message is
					// toasted in both cases.
					if (response.success()) {
						network(true);
					}
					toast(response.message());
				}
			});
	}

	@Override
	protected void getNetWorkData(final int page) {
		NetWorkUtils.getInstance().work(NetInterface.getInstance().getContactList(page, memberId), new NetWorkCallBack<OrderContact>() {

			@Override
			public void onComplete(OrderContact response) {
				DialogUtils.dismiss();
				if (response.success()) {
						// On success, the rows come from the receiver array inside response.data.
						// Otherwise initListViewState is called with null rows, so it still learns
						// the request has finished.
						initListViewState(response, response.data.getReceiverArray());

				}else{
					initListViewState(response, null);
				}
			}
		});

	}

	@Override
	protected String setNullHintString() {
		return "暂无收货地址，请点击添加";
	}

	/**
	 * Handles the buttons by view id. Create passes null, so the form opens empty. Confirm returns
	 * the picked contact, or just toasts when getPositionChoice is -1, meaning no row is picked.
	 */
	public void OrderContactClick(View view) {
		switch (view.getId()) {
		case R.id.ordercontact_btn_create:
			IntentUtils.intent2OrderContactCreate(this, null);
			break;
		case R.id.ordercontact_btn_certain:
			int positionChoiced = orderContactListAdapter.getPositionChoice();
			if (positionChoiced == -1) {
				toast("请选择收货地址再确认");
			}else {
				// getIntent() reuses the intent that started this screen, so any extras it already
				// carried go back to the caller along with the chosen contact.
				Intent intent = getIntent().putExtra("intent_entity", mList.get(positionChoiced));
				setResult(RESULT_OK, intent);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == IntentUtils.REQUESTCODE && resultCode == RESULT_OK) {
			network(true);
		}
	}
}
