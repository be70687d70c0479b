/*
 * Takes the CityName passed under intent_entity, titles the screen with its fullname and lists the
 * entries fetched from getAreaShi using its id. By default a tap opens AreaChoiceXianActivity with
 * request code 120 and relays that screen's RESULT_OK data to this screen's caller. A selection
 * made further down the chain therefore travels back up in one pass. With intent_key set, the
 * tapped entry is returned directly.
 */
package com.talsalor.driver.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.CityName;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;

import java.util.List;

public class AreaChoiceShiActivity extends BaseActivity {
	
	private ListView mListView;
	
	private CityName area;
	
	/**
	 * AreaChoiceShengActivity puts no intent_key extra when it starts this screen. On that path
	 * this reads false, and taps go one level deeper.
	 */
	private boolean isOnlyProvince;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_base_listview_normal);
		
		isOnlyProvince = getIntent().getBooleanExtra("intent_key", false);
		
		// The intent_entity extra is required. Without it area is null, and the title and request
		// lines below throw a NullPointerException.
		area = (CityName)getIntent().getSerializableExtra("intent_entity");
		
		getTitleBar().setTitle(area.fullname);
		
		mListView = (ListView)findViewById(R.id.base_listview);
		
		network2GetArea();
	}
	
	private void network2GetArea() {
		 
		DialogUtils.show(this);
		
		NetWorkUtils.getInstance().work(NetInterface.getInstance().getAreaShi(area.id), new NetWorkCallBack<CityName>() {

			@Override
			public void onComplete(CityName t) {
				
				DialogUtils.dismiss();
				
				if (t.success()) {
					List<CityName> areas = t.data.getCityArray();
					initListViews(areas);
				} else {
					toast(t.message());
				}
			}

		});
	}
	
	private void initListViews(final List<CityName> areas) {
		
		AreaChoiceAdapter areaChoiceAdapter = new AreaChoiceAdapter();
		
		mListView.setAdapter(areaChoiceAdapter);
		
		areaChoiceAdapter.setData(areas);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				if (isOnlyProvince) {
					Intent intent = new Intent();
					intent.putExtra("intent_entity", areas.get(position));
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Intent intent = new Intent(AreaChoiceShiActivity.this, AreaChoiceXianActivity.class);
					intent.putExtra("intent_entity", areas.get(position));
					startActivityForResult(intent, 120);
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Forwarding the returned Intent as it is keeps the intent_entity picked on the next
		// screen, so the caller receives only the final pick.
		if (resultCode == RESULT_OK && requestCode == 120) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
