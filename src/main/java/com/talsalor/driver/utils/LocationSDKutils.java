/*
 * Wraps the Baidu location client to keep the latest address as a string. startLocating creates a
 * client on the application context, registers the listener, applies the options and starts
 * requests every two seconds. Each callback stores province, city and street joined together, or
 * asks again when no address came back. getLocation returns the last stored text. stopLocating
 * releases the client, so startLocating must come first.
 */
package com.talsalor.driver.utils;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talsalor.driver.App;

public class LocationSDKutils {

	
	private LocationClient locationClient = null;
    private MyLocationListener myLocationListener = new MyLocationListener();
    
    
    public void startLocating(){
    	
    	locationClient = new LocationClient(App.getInstance());     
        //声明LocationClient类 
        locationClient.registerLocationListener( myLocationListener );    //注册监听函数
        
        setLocOption();
		
		locationClient.start();
	   // The returned request code is only logged.
	   int requestLocationResult = locationClient.requestLocation();
		Log.v("requestLocation", "requestLocation:" + requestLocationResult );
		
    }
    
    
// 设置相关参数
    private void setLocOption(){

        LocationClientOption option = new LocationClientOption();		
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy );	//设置定位模式
        option.setCoorType("bd09ll");	                    //返回的定位结果是百度经纬度
        option.setScanSpan(2000);	                //设置发起定位请求的间隔时间,ms
        option.setOpenGps(true);	               //设置是否使用gps
        option.setIsNeedAddress( true );	        //返回的定位结果包含地址信息
        option.setAddrType("all");	                //返回的定位结果包含地址信息
        locationClient.setLocOption(option);
    }
    
    
    public void stopLocating(){
    	locationClient.stop();
    	locationClient = null;
    }
    
    
    /**
     * Holds the literal text "null", not a null reference, until the first address is stored.
     */
    String addressStr="null";
    
    public String getLocation(){
    	return addressStr;
    }
    
    /**
	 * 监听函数，有新位置的时候，格式化成字符串
	 */
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// 未启动时重新开始
			if (!locationClient.isStarted()) {
				requestAgain();
			}
			if (location != null) {

				if (TextUtils.isEmpty(location.getAddrStr())) {
					// 再次尝试
					requestAgain();
				} else {
					
					// The three parts are concatenated with no separator between them.
					addressStr=location.getProvince()+location.getCity()+location.getStreet();
				}
			}
		}
	}
	
	private void requestAgain() {
		locationClient.start();
		locationClient.requestLocation();
	}
	
	boolean if_ok=false;
	
	
}
