/*
 * Shows a paged, pull-to-refresh list of shop orders from the order-list request and opens the
 * order detail screen for a tapped row. onCreate sets the layout, then the title, then wires the
 * list and starts the first load under a progress dialog. Each page comes back through
 * getNetWorkData, which hands the parsed orders, or null on failure, to the base class's
 * initListViewState. The list reloads whenever a started activity returns RESULT_OK, and
 * restartLoad relaunches the whole screen.
 */
package com.talsalor.driver.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.App;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListActivity;
import com.talsalor.driver.entities.ShopOrder;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.utils.IntentUtils;

public class MineOrderListActivity extends BaseListActivity<ShopOrder> {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_base_listview_pulldown);
		initTitle();
		initViews();
		// Stores this activity in the App singleton's connectionListener field, so code holding
		// that field can reach this instance.
		App.getInstance().connectionListener = this;
	}

	
	private void initTitle() {
		getTitleBar().setTitle("我的预约");
	}

	private void initViews() {
		// The inherited pullToRefreshListView field must be set here, before network(true) runs
		// below.
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
		pullToRefreshListView.setBackgroundColor(0xFFF6F6F6);
		pullToRefreshListView.setAdapter(new MineOrderListAdapter());
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getRightPosition turns the clicked list-view position into an index into mList;
				// the raw position is not used directly.
				ShopOrder shopOrder = mList.get(getRightPosition(position));
				IntentUtils.intent2OrderDetail(MineOrderListActivity.this, shopOrder.sn);
			}
		});
		DialogUtils.show(this);
		// This is the same call refresh makes, after the same progress dialog.
		network(true);
	}

	@Override
	public void restartLoad() {
		// Relaunches the screen by finishing it and starting its own intent again. Transitions are
		// suppressed both by overridePendingTransition(0, 0) around finish and by
		// FLAG_ACTIVITY_NO_ANIMATION, so the reload shows no animation.
		Intent intent = getIntent();
		 overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		 finish();
		 overridePendingTransition(0, 0);
		 startActivity(intent);
		
	}
	public void refresh() {
		DialogUtils.show(this);
		network(true);
	}
	@Override
	protected void getNetWorkData(int page) {
		NetWorkUtils.getInstance().work(
				NetInterface.getInstance().getOrderList(page), new NetWorkCallBack<ShopOrder>() {
					@Override
					public void onComplete(ShopOrder response) {
						if (response.success()) {
							// On failure null is passed instead of an order array, so
							// initListViewState still receives the response on both outcomes.
							initListViewState(response, response.data.getOrderArray());
						} else {
							initListViewState(response, null);
						}
					}
				});
	}

	@Override
	protected String setNullHintString() {
		// Hint text that the base list class uses when there are no orders.
		return "暂无订单";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK reloads the list, whatever the request code.
		if(resultCode == Activity.RESULT_OK) {
			refresh();
		}
	}
}
