/*
 * Lists the user's messages in a pull-to-refresh list built on BaseListActivity. onCreate sets up
 * the title and list, shows a progress dialog and calls network(true); getNetWorkData fetches one
 * page and hands the outcome to initListViewState. The activity also registers itself as the App's
 * connection listener, and restartLoad relaunches it with the same intent.
 */
package com.talsalor.driver.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.App;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListActivity;
import com.talsalor.driver.entities.MessageList;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;

public class MineMessageActivity extends BaseListActivity<MessageList> {
	private MineMessageListAdapter messageListAdapter;
	View view_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.minemessage_act);
		initTitle();
		initView();
		
		// 注册监听，让连接重连后能够更新状态
		App.getInstance().connectionListener = this;
	}

	private void initView() {
		view_line = findViewById(R.id.minemessage_line);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
		messageListAdapter = new MineMessageListAdapter();
		pullToRefreshListView.setAdapter(messageListAdapter);
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

			}
		});
		
		// The dialog is shown before the first request, and network(true) starts loading.
		DialogUtils.show(this);
		network(true);
	}

	/** 重新加载 Activity**/
	@Override
	public void restartLoad() {
		// Finishing and then starting the same intent rebuilds the screen; the no-animation flag
		// and overridePendingTransition(0, 0) on both sides keep the swap from showing a
		// transition.
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      finish();
      overridePendingTransition(0, 0);
      startActivity(intent);
	}

	private void initTitle() {
		getTitleBar().setTitle("消息中心");
	}

	@Override
	protected void getNetWorkData(int page) {
		NetWorkUtils.getInstance().work(
				NetInterface.getInstance().getMessageList(page),
				new NetWorkCallBack<MessageList>() {

					@Override
					public void onComplete(MessageList response) {
						// The divider line shows only when the request succeeded.
						view_line.setVisibility(response.success()?View.VISIBLE:View.GONE);

						if (response.success()) {
							// On success the message array becomes the list content; on failure
							// null is passed in place of a list, along with the response.
							initListViewState(response, response.data.getMessageArray());
						} else {
							initListViewState(response, null);
						}
					}
				});
	}

	
	
	
	@Override
	protected String setNullHintString() {
		return "暂无消息内容";
	}
}
