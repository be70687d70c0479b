/*
 * Lists shop products that match a keyword passed in the "intent_string" extra, using the same row
 * adapter and detail screen as the filtered shop list. getNetWorkData sends the keyword and page
 * number with no other filters. With an empty or missing keyword, the screen shows a toast and
 * closes without building its views or making any request.
 */
package com.talsalor.driver.module.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListActivity;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;

public class ShopListSearchActivity extends BaseListActivity<ShopList> {

	
	String keywordString;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_listview_pulldown);
        keywordString = getIntent().getStringExtra("intent_string");
        // finish() does not leave onCreate, so all setup sits in the else branch; without it, the
        // list would be built and searched with no keyword.
        if( TextUtils.isEmpty(keywordString) ){
        	toast("请输入搜索关键词");
        	finish();
        }
        else{
        	initTitle();
            findViews();
            initViews();
        }
    }
	
	private void initTitle() {
		// The keyword is shown in the title, which also confirms it was non-empty.
		getTitleBar().setTitle("搜索:"+keywordString);
	}
	
	private void findViews(){
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
	}
	
	private void initViews(){
		pullToRefreshListView.setAdapter(new ShopListAdapter());
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ShopListSearchActivity.this, ShopDetailActivity.class);
				// The position is mapped through getRightPosition before indexing mList, the same
				// way ShopListActivity does it.
				ShopList shopList = mList.get(getRightPosition(position));
				intent.putExtra("intent_entity", shopList);
				startActivity(intent);
			}
		});
		network(true);
	}
	
	@Override
	protected void getNetWorkData(int page) {
		DialogUtils.show(this);
		// Only the keyword and the page are sent, and the page is converted to a string for the
		// call.
		NetWorkUtils.getInstance().work( NetInterface.getInstance().getSearchShopList(keywordString,String.valueOf(page))
				,new NetWorkCallBack<ShopList>() {
					@Override
					public void onComplete(ShopList response) {
						DialogUtils.dismiss();
						if( response.success() ){
							initListViewState(response, response.data.getProductArray());
						}
						else{
							initListViewState(response, null);
						}
					}
		});
		
	}

	@Override
	protected String setNullHintString() {
		return "未搜索到相关内容，请稍后再试";
	}
	
	

}
