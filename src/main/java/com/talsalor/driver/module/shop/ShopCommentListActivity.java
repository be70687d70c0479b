/*
 * Lists reviews for one product with pull-to-refresh paging, relying on the base list activity for
 * paging and empty-list handling. The product id comes from the intent. Without it the screen
 * closes; otherwise the first load starts, and each page request fetches reviews for that id and
 * page.
 */
package com.talsalor.driver.module.shop;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListActivity;
import com.talsalor.driver.entities.ShopComment;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;

public class ShopCommentListActivity extends BaseListActivity<ShopComment> {

	int product_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_base_listview_pulldown);
		initTitle();
		initViews();
		// -1 is the default when the extra is missing, and it is treated as invalid.
		product_id = getIntent().getIntExtra("intent_id", -1);
		if (product_id == -1) {
			toast("团购数据获取失败，请稍后重试");
			finish();
		} else {
			network(true);
		}
	}

	private void initTitle() {
		getTitleBar().setTitle("商品评价");
	}

	private void initViews() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
		pullToRefreshListView.setAdapter(new ShopCommentAdapter());
	}

	@Override
	protected void getNetWorkData(int page) {
		DialogUtils.show(this);
		NetWorkUtils.getInstance().work(
				NetInterface.getInstance().getShopComments(product_id, page),
				new NetWorkCallBack<ShopComment>() {

					@Override
					public void onComplete(ShopComment response) {
						// On failure, null is passed in place of the review array.
						initListViewState(response, response.success() ? response.data.getReviewArray() : null);
					}
				});
	}

	@Override
	protected String setNullHintString() {
		return "暂无评论内容";
	}

}
