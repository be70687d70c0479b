/*
 * Shows a pull-to-refresh list of IDAddress entries fetched for an area id and returns the tapped
 * entry to the caller. Loading starts in onCreate while parentId is still 0. Clicking the view
 * with id storechoice_zhiyingdian_layout opens AreaChoiceShengActivity with request code 120; the
 * CityName it returns sets parentId and the label, then the list reloads. A tap on a row ends the
 * activity with RESULT_OK and the entry under "intent_entity".
 */
package com.talsalor.driver.module.shop.submit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListActivity;
import com.talsalor.driver.entities.CityName;
import com.talsalor.driver.entities.IDAddress;
import com.talsalor.driver.module.login.AreaChoiceShengActivity;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;

/**
 * 直营店选择
 */
public class StoreChoiceActivity extends BaseListActivity<IDAddress> {

	TextView tv_name;
	CityName area; // 被选中的地区

	int parentId; // 地区id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storechoice_act);
		initTitle();
		findViews();
		initViews();
	}

	private void initTitle() {
		getTitleBar().setTitle("直营店选择");
	}

	private void findViews() {
		tv_name = (TextView) findViewById(R.id.storechoice_zhiyingdian_layout_tv);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
	}

	private void initViews() {
		pullToRefreshListView.setAdapter(new StoreChoiceAdapter());
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Maps the list position with the base class's getRightPosition before indexing
				// mList.
				IDAddress idAddress = mList.get(getRightPosition(position));
				Intent intent = new Intent()
						.putExtra("intent_entity",
								idAddress);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		network(true);
	}

	/**
	 * Its request code 120 must match the check in onActivityResult, or the chosen area is
	 * ignored.
	 */
	public void StorechoiceClick(View v) {
		switch (v.getId()) {
		case R.id.storechoice_zhiyingdian_layout:
			startActivityForResult(new Intent(StoreChoiceActivity.this,
					AreaChoiceShengActivity.class),
					120);
			break;
		default:
			break;
		}
	}

	@Override
	protected void getNetWorkData(int page) {
		DialogUtils.show(StoreChoiceActivity.this);
		// The query depends only on parentId and does not use the page argument. The progress
		// dialog stays up until onComplete dismisses it.
		NetWorkUtils.getInstance().work(NetInterface.getInstance().getZddList(parentId),
				new NetWorkCallBack<IDAddress>() {
					@Override
					public void onComplete(IDAddress response) {
						DialogUtils.dismiss();
						pullToRefreshListView
								.setAdapter(new StoreChoiceAdapter());
						// On failure initListViewState gets null instead of the Zdd array.
						if (response.success()) {
							initListViewState(response,
									response.data.getZddArray());
						} else {
							initListViewState(response, null);
						}
					}
				});
	}

	@Override
	protected String setNullHintString() {
		return "没有找到相应的地区直营店信息";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and other request codes are ignored. A successful pick replaces
		// parentId with the area's id and reloads via network(true).
		if(resultCode == RESULT_OK && requestCode == 120){
			area = (CityName) data.getSerializableExtra("intent_entity");
			parentId = area.id;
			tv_name.setText(area.fullname);
			network(true);
		}
	}
	
}
