/*
 * Last screen of the selection chain: it lists the entries fetched from getAreaXian for the
 * CityName it receives. It returns the tapped entry under intent_entity with RESULT_OK. If the
 * response holds no entries, it returns the received CityName itself, so a pick still completes
 * for an area with nothing below it. It never starts another screen.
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

public class AreaChoiceXianActivity extends BaseActivity {
	
	private ListView mListView;
	
	private CityName area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_base_listview_normal);
		
		area = (CityName)getIntent().getSerializableExtra("intent_entity");
		
		getTitleBar().setTitle(area.fullname);
		
		mListView = (ListView)findViewById(R.id.base_listview);
		
		network2GetArea();
	}
	
	private void network2GetArea() {
		
		DialogUtils.show(this);
		
		// area.id selects which entries the server returns. area comes from the intent_entity
		// extra read in onCreate, so that extra must be present.
		NetWorkUtils.getInstance().work(NetInterface.getInstance().getAreaXian(area.id), new NetWorkCallBack<CityName>() {

			@Override
			public void onComplete(CityName t) {
				
				DialogUtils.dismiss();
				
				if (t.success()) {
					List<CityName> areas = t.data.getCountyArray();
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
		
		// No counties below this city: return the city itself
		if (areas == null || areas.size() == 0) {
			Intent intent = new Intent();
			// The two earlier screens relay this result unchanged, so their caller receives this
			// parent entry as the final choice.
			intent.putExtra("intent_entity", area);
			setResult(RESULT_OK, intent);
			finish();
			return;
		}
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Intent intent = new Intent();
				intent.putExtra("intent_entity", areas.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

}
