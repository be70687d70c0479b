/*
 * Shows the four fuel prices for the province of the selected city. The city comes from the
 * location saved in SPHelper when the screen opens, and later from InitLocation change callbacks.
 * Both paths go through getOilPrice, which maps the city name to a province and queries the
 * ApiStoreSDK service. The change listener is registered in onCreate and removed in onDestroy.
 * Tapping the location label opens LocationChoiceActivity, and restartLoad relaunches the screen
 * in place.
 */
package com.talsalor.driver.module.find;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.apistore.sdk.ApiCallBack;
import com.baidu.apistore.sdk.ApiStoreSDK;
import com.baidu.apistore.sdk.network.Parameters;
import com.talsalor.driver.App;
import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.InitLocation;
import com.talsalor.driver.R;
import com.talsalor.driver.db.AppConfig;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.entities.Carorg;
import com.talsalor.driver.entities.CityIdName;
import com.talsalor.driver.entities.Youjia;
import com.talsalor.driver.module.find.util.CarorgUtils;
import com.talsalor.driver.module.home.LocationChoiceActivity;

public class OilPriceActivity extends BaseActivity {
	public static String service_url;
	private TextView oil0Price;
	private TextView oil93Price;
	private TextView oil90Price;
	private TextView oil97Price;
	private TextView location;
	/**
	 * Read once from SPHelper in initViews. Later city changes update the label and the prices but
	 * not this field.
	 */
	CityIdName currentLocation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_price);
		initTitle();
		initViews();
		// Registered after initViews, because the listener writes to the location view that
		// initViews assigns.
		initLocationChangeListener();
		// Assigns this activity to App's single shared field, so the last activity to do so
		// replaces any earlier one.
		App.getInstance().connectionListener = this;
	}

	/**
	 * Every location change relabels the city and starts a fresh price request.
	 */
	InitLocation.OnLocationChangedListener listener = new InitLocation.OnLocationChangedListener() {

		@Override
		public void onchanged(CityIdName city) {
			location.setText(city.name);
			getOilPrice(city.name);
		}
	};

	private void initTitle() {
		this.getTitleBar().setTitle("油价查询");
	}


	@Override
	public void restartLoad() {
		// Reuses the original Intent, so the relaunched activity gets the same extras. The zero
		// transitions around finish and startActivity, plus the NO_ANIMATION flag, suppress the
		// enter and exit animations so the reload looks like it happens in place.
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}
	
	private void initLocationChangeListener() {
		InitLocation.getInstance().addOnLocationChangedListener(listener);
	}

	/**
	 * 初始化全部控件
	 */
	private void initViews() {
		oil0Price = (TextView) findViewById(R.id.number1);
		oil93Price = (TextView) findViewById(R.id.number2);
		oil90Price = (TextView) findViewById(R.id.number3);
		oil97Price = (TextView) findViewById(R.id.number4);
		location = (TextView) findViewById(R.id.location);
		location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(OilPriceActivity.this,LocationChoiceActivity.class));
			}
		});
		currentLocation = SPHelper.getInstance().getCurrentLocation();
		if(currentLocation!=null){
			location.setText(currentLocation.name);
			getOilPrice(currentLocation.name);
		}else {
			location.setText("请选择城市");
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so InitLocation keeps no reference to this activity
		// and cannot call back into its views after it is gone.
		InitLocation.getInstance().removeListener(listener);
		super.onDestroy();
	}

	/**
	 * 按城市所在省份查询油价
	 * 
	 * @param name 城市名称
	 */
	private void getOilPrice(String name) {
		// A null result means the city name maps to no known province. The label is reset to the
		// prompt and no request is sent.
		Carorg.CarorgCity carorgCity = CarorgUtils.getCarorgCity(name);
		if(carorgCity==null){
			location.setText("请选择城市");
			return;
		}
		Parameters para = new Parameters();  
        para.put("province", carorgCity.getProvince());  
        ApiStoreSDK.execute("  http://apis.baidu.com/netpopo/oil/oil",  
                            "GET",  
                            para,  
                            new ApiCallBack() {  
   
            @Override  
            public void onSuccess(int status, String responseString) {
            	// No status check is made here: youjia.result is read directly from the parsed
            	// reply.
            	Youjia youjia = Youjia.getYoujiaByJsonString(responseString);
            	// Prices go into hints, not text, each with a per-litre suffix.
            	oil0Price.setHint(youjia.result.getOil0()+"(元/升)");
            	oil93Price.setHint(youjia.result.getOil93()+"(元/升)");
            	oil90Price.setHint(youjia.result.getOil90()+"(元/升)");
            	oil97Price.setHint(youjia.result.getOil97()+"(元/升)");
            }  

            @Override  
            public void onComplete() {  
  
            	// No dialog is shown for this request, so onComplete only logs.
            	Log.i("sdkdemo", "onComplete");  
            }  

            @Override  
            public void onError(int status, String responseString, Exception e) {  
                Log.i("sdkdemo", "onError, status: " + status);  
                Log.i("sdkdemo", "errMsg: " + (e == null ? "" : e.getMessage()));  
                toast(AppConfig.NET_ERROR_STRING);
            }  
        });  
	}

}
