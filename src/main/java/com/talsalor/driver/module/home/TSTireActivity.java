/*
 * Lists T-series tire products from a single request and opens a product's detail screen when a
 * row is tapped. onCreate sets the layout, title and list view. initViews attaches the adapter,
 * turns pulling off and calls network(true) to start the load. getNetWorkData sends the request
 * and hands the result to initListViewState, while mList, read by the click handler, comes from
 * the inherited list logic.
 */
package com.talsalor.driver.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.App;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListActivity;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.module.shop.ShopDetailActivity;
import com.talsalor.driver.module.shop.ShopListAdapter;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;

/**
 * T系列轮胎页
 * 
 */
public class TSTireActivity extends BaseListActivity<ShopList> {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_base_listview_pulldown);
		initTitle();
		findViews();
		initViews();
		App.getInstance().connectionListener = this;
	}

	@Override
	protected String setNullHintString() {
		return "没有更多数据";
	}

	// 初始化标题
	private void initTitle() {
		getTitleBar().setTitle("T系列轮胎");
	}
	private void findViews() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
	}

	private void initViews() {
		pullToRefreshListView.setAdapter(new ShopListAdapter());
		// Pull gestures are disabled, so this list offers neither pull-to-refresh nor
		// pull-to-load-more.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
	    pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TSTireActivity.this, ShopDetailActivity.class);
				// The tapped position goes through getRightPosition before it indexes mList,
				// rather than being used directly.
				ShopList shopList = mList.get(getRightPosition(position));
				intent.putExtra("intent_entity", shopList);
				startActivity(intent);
			}
	    });
	    network(true);
	}
	@Override
	public void restartLoad() {
		// Restarts the screen with the same intent, suppressing the transition animation on both
		// the finish and the new start.
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}
	
	@Override
	protected void getNetWorkData(int page) {
		DialogUtils.show(this);
		// The page argument is ignored: getTShopList takes no page, so every call asks for the
		// same list.
		NetWorkUtils.getInstance().work(NetInterface.getInstance().getTShopList(), new NetWorkCallBack<ShopList>() {
			@Override
			public void onComplete(ShopList response) {
				DialogUtils.dismiss();
				if (response.success()) {
					initListViewState(response, response.data.getProductArray());
				} else {
					// A failed response still goes to initListViewState, with null in place of the
					// items.
					initListViewState(response, null);
				}
			}
		});
	}
}
