/*
 * Lets the user pick a current city, either from the server's city list or from the device's own
 * location. onCreate reads the saved city, requests the city list and starts a location fix. The
 * list response builds one titled grid per group, and the location callback fills the locate row.
 * Tapping a grid cell or the locate row goes to choiceLocation, which saves the city, notifies
 * InitLocation and closes the screen.
 */
package com.talsalor.driver.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.talsalor.driver.App;
import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.InitLocation;
import com.talsalor.driver.R;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.entities.CityEntity;
import com.talsalor.driver.entities.CityIdName;
import com.talsalor.driver.entities.IdNameWithLetter;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.views.CustomGridView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 选择城市页面
 * 
 */
public class LocationChoiceActivity extends BaseActivity{

	LinearLayout layout_parent;
	/**
	 * idName_choiced is the saved city read at start; idName_location is the city from the latest
	 * location fix, or null when that fix failed.
	 */
	CityIdName idName_choiced, idName_location;
	TextView tv_location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationchoice_act);
		initTitle();
		findViews();
		initViews();
		// initViews runs first, so idName_choiced is already set when the grids are built and mark
		// the current city.
		network2GetCityList();
		refreshLoaction();
		App.getInstance().connectionListener = this;
	}

	// 初始化标题
	private void initTitle() {
		getTitleBar().setTitle("选择城市");
	}

	private void findViews() {
		layout_parent = (LinearLayout) findViewById(R.id.parent);
		tv_location = (TextView) findViewById(R.id.locationchoice_dingwei_tv);
	}

	
	private void initViews() {
		// 初始化当前选择位置
		idName_choiced = SPHelper.getInstance().getCurrentLocation();
	}
	
	@Override
	public void restartLoad() {
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	
	@Override
	public void onBackPressed() {
		// Back only works once a city has been saved, so the user cannot leave the screen without
		// a city on record.
		if (idName_choiced != null) {
			super.onBackPressed();
		}
	}
	// 刷新当前定位
	private void refreshLoaction() {
		InitLocation.getInstance().setLocationCallBackLinstener(new InitLocation.LocationCallBackLinstener() {
			@Override
			public void callback(BDLocation location) {
				// A null fix, or one with no city name, counts as a failure and clears
				// idName_location.
				if (location == null || TextUtils.isEmpty(location.getCity())) {
					initLocation(null);
				} else {
					// Every "市" in the city name is removed, so "北京市" becomes "北京", and the entry
					// gets the fixed id "-1".
					String cityName = replaceString(location.getCity());
					CityIdName idName = new CityIdName("-1", cityName);
					initLocation(idName);
				}
			}
		});
		InitLocation.getInstance().getLocationClient().start();
	}

	private String replaceString(String string) {
		return string.replaceAll("市", "");
	}

	private void initLocation(CityIdName idName) {
		idName_location = idName;
		tv_location.setText(idName == null ? "获取定位失败" : idName.name);
	}

	private void network2GetCityList() {
		DialogUtils.show(this);
		NetWorkUtils.getInstance().work(NetInterface.getInstance().getCityList(), new NetWorkCallBack<CityEntity>() {
			@Override
			public void onComplete(CityEntity response) {
				DialogUtils.dismiss();
				// On failure only the server message is shown, and no city grids are added.
				if (response.success()) {
					initCityViews(response.data);
				} else {
					toast(response.message());
				}
			}
		});
	}

	private void initCityViews(CityEntity cityEntity) {
		// Hot cities come first, followed by one section per letter group with its title
		// upper-cased in the English locale, so "a" becomes "A".
		addChildViewByEntity("热门城市", cityEntity.hot);
		ArrayList<IdNameWithLetter> citys = cityEntity.areaArray;
		for (IdNameWithLetter idNameWithLetter : citys) {
			addChildViewByEntity(idNameWithLetter.title.toUpperCase(Locale.ENGLISH), idNameWithLetter.list);
		}
	}

	private void addChildViewByEntity(String title, final ArrayList<CityIdName> list) {
		View subview = getLayoutInflater().inflate(R.layout.layout_locationchoice_subview, null);
		TextView tv = (TextView) subview.findViewById(R.id.title);
		CustomGridView gridView = (CustomGridView) subview.findViewById(R.id.gridview);
		tv.setText(title);
		LocationChoiceAdapter locationChoiceAdapter = new LocationChoiceAdapter();
		// Passing the saved city's name lets the adapter mark it; with no saved city no name is
		// set.
		if (idName_choiced != null) {
			locationChoiceAdapter.setCurrentName(idName_choiced.name);
		}
		locationChoiceAdapter.setData(list);
		gridView.setAdapter(locationChoiceAdapter);
		layout_parent.addView(subview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions index list directly, because each grid is built from exactly that
				// list.
				CityIdName idName = list.get(position);
				choiceLocation(idName, true);
			}
		});
	}

	public void LocationChoiceClick(View view) {
		switch (view.getId()) {
		case R.id.locationchoice_dingwei_layout:
			// With no location fix the row only shows a failure notice, and the screen stays open.
			if (idName_location == null) {
				toast("获取定位失败，请选择其他城市");
				tv_location.setText("获取定位失败，请选择其他城市");
			}else{
				choiceLocation(idName_location, true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * isFirst decides whether the choice is also saved through SPHelper; every caller shown passes
	 * true. The change is then sent to InitLocation before the screen finishes.
	 */
	public void choiceLocation(CityIdName idName, boolean isFirst) {
		if (isFirst)
			resetDBData(idName);
		InitLocation.getInstance().setLocationChanged(idName);
		finish();
	}
	private void resetDBData(CityIdName idName) {
		SPHelper.getInstance().setCurrentLocation(idName);		
	}
}
