/*
 * Shows a pull-to-refresh list of products fetched page by page from the hot product endpoint, and
 * opens a product detail screen when a row is tapped. onCreate sets the layout, title and list
 * view, then initViews attaches the adapter and click handler before calling network(true) to
 * start loading. getNetWorkData is the override that issues each page request and hands the
 * result, or a failure, to initListViewState. mList, which the click handler reads, is kept by the
 * inherited list logic.
 */
package com.talsalor.driver.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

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
 * 热销排行页
 *
 */
public class HotSaleActivity extends BaseListActivity<ShopList> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, because the list view is looked up by id from
        // it.
        setContentView(R.layout.layout_base_listview_pulldown);
        initTitle();
        findViews();
        initViews();
        // Registers this screen as the app-wide connection listener; restartLoad is the override
        // it supplies.
        App.getInstance().connectionListener = this;
    }

    @Override
    protected String setNullHintString() {
        return "没有更多数据";
    }

    // 初始化标题
    private void initTitle() {
        getTitleBar().setTitle("热销排行");
    }

    private void findViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
    }

    
    private void initViews() {
        pullToRefreshListView.setAdapter(new ShopListAdapter());
	    pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HotSaleActivity.this, ShopDetailActivity.class);
				// The list position goes through getRightPosition before it indexes mList, rather
				// than being used as the index as it is.
				ShopList shopList = mList.get(getRightPosition(position));
				intent.putExtra("intent_entity", shopList);
				startActivity(intent);
			}
	    });
	    network(true);
    }

	@Override
	public void restartLoad() {
		// Re-creates the screen by finishing it and starting the same intent again. The
		// no-animation flag and the zero transitions before and after finish keep the swap from
		// animating.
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
        // Requests the given page with 5 as the second argument; TimeUpActivity calls the same
        // endpoint with 6.
        NetWorkUtils.getInstance().work(NetInterface.getInstance().getHotProduct(page, 5),
                new NetWorkCallBack<ShopList>() {
                    @Override
                    public void onComplete(ShopList response) {
                        DialogUtils.dismiss();
                        // On failure null is passed as the item list, and initListViewState gets
                        // the response to deal with.
                        if (response.success()) {
                            initListViewState(response, response.data.getProductArray());
                        } else {
                            initListViewState(response, null);
                        }
                    }
                });
    }
}
