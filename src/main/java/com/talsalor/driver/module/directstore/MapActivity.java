/*
 * Shows one store on a Baidu map, using the ZhongXinKuList passed as the "intent_entity" extra. A
 * marker and an info window sit on the store, and the camera is centred on it at zoom 16.
 * Separately, the device location is requested through the InitLocation singleton, and the first
 * non-null fix is drawn on the map's location layer before locating stops. The info window's
 * button starts navigation in the Baidu Maps app from the user's position to the store. Navigation
 * refuses while no fix has arrived, and onDestroy detaches the callback, stops locating and
 * recycles the marker bitmap.
 */
package com.talsalor.driver.module.directstore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.talsalor.driver.InitLocation;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.ZhongXinKuList;
import com.talsalor.driver.views.CustomLayout;

public class MapActivity extends MapBaseActivity {
	ZhongXinKuList zhongXinKuList;
	boolean isDestoryed;
	/**
	 * 商家坐标
	 */
	double shop_lat,shop_lng;//营业点
	/**
	 * 我的坐标
	 */
	double mine_lat,mine_lng;//自己的位置
	String mine_address;
	/**
	 * While false, a location fix only updates the location layer and the camera stays on the
	 * store.
	 */
	private boolean showMineLocation=false;
	LatLng llShop;//商家的坐标
	BitmapDescriptor bdA;// 商家位置浮标
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		// The entity is checked before any layout is set, so a missing extra finishes the screen
		// without building the map.
		zhongXinKuList=(ZhongXinKuList) getIntent().getSerializableExtra("intent_entity");
		if (zhongXinKuList==null) {
			toast("商家信息有误，请稍后重试");
			finish();
			// finish() does not end onCreate, so this return is what keeps initMapView from
			// running.
			return;
		}
		initMapView();

	}

	private void initTitle() {
		getTitleBar().setTitle("服务门店地址");
	}
	private void initMapView(){
		setContentView(R.layout.act_mapview);
		mMapView = (MapView) findViewById(R.id.bmapsView);
        mBaiduMap = mMapView.getMap();
        showZoomController();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // The store marker and camera are set up before the location is requested, so the map
        // opens on the store.
        initBusinessesPoint();
        requestMyLocation();//请求我的位置
	}
	/**
	 * 初始化商家坐标
	 */
	private void initBusinessesPoint() {
		// A store whose coordinates are empty or not a number is reported like a missing store.
		try {
			shop_lat=Double.parseDouble(zhongXinKuList.lat);
			shop_lng=Double.parseDouble(zhongXinKuList.lng);
		} catch (NumberFormatException e) {
			toast("商家信息有误，请稍后重试");
			finish();
			// Returning here skips marker creation and leaves bdA null, which is why onDestroy
			// checks it.
			return;
		}
        //构建Marker图标
    	bdA=BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
    	//构建MarkerA，A点经纬度
    	llShop=new LatLng(shop_lat, shop_lng);
    	//构建MarkerOption，用于在地图上添加Marker
    	OverlayOptions ooA=new MarkerOptions().position(llShop).icon(bdA).zIndex(9);
    	//在地图上添加Marker，并显示
    	mBaiduMap.addOverlay(ooA);

    	// showPop anchors the window at llShop, so it has to run after llShop is assigned.
    	showPop();//显示悬浮窗
    	

    	//构造地图状态MapStatus
    	MapStatus mMapStatus=new MapStatus.Builder().target(llShop).zoom(16).build();
    	//构造MapStatusUpdate
    	MapStatusUpdate mMapStatusUpdate=MapStatusUpdateFactory.newMapStatus(mMapStatus);
    	//更改地图状态
    	mBaiduMap.setMapStatus(mMapStatusUpdate);
	}
	/**
     * 当前位置
     */
    private void requestMyLocation() {
    	// The callback is registered before start() so the first fix reaches it. A non-null fix
    	// while the map view exists stops the client after one fix, while a null fix only shows a
    	// toast and leaves the client running.
    	InitLocation.getInstance().setLocationCallBackLinstener(new InitLocation.LocationCallBackLinstener() {
			
			@Override
			public void callback(BDLocation location) {
				if (location!=null&&mMapView!=null) {
					initMyLocation(location);
					InitLocation.getInstance().getLocationClient().stop();
				}else {
					toast("定位失败");
				}				
			}
		});
		InitLocation.getInstance().getLocationClient().start();//开始定位
	}
    private void initMyLocation(BDLocation location){
		mine_lat=location.getLatitude();
		mine_lng=location.getLongitude();
		mine_address= location.getAddrStr();
    	// Accuracy comes from the fix's radius, and the direction is the constant 100.
    	MyLocationData locData = new MyLocationData.Builder()
		.accuracy(location.getRadius())//精度
		.direction(100).latitude(mine_lat)//纬度
		.longitude(mine_lng).build();//经度
		
		// 设置定位数据
		mBaiduMap.setMyLocationData(locData);
		if (showMineLocation) {
			LatLng mine_ll = new LatLng(mine_lat, mine_lng);
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(mine_ll, 16);
			mBaiduMap.animateMapStatus(update);
		}
	}
	@Override
	protected void onDestroy() {
		isDestoryed=true;
		// Leaving before a usable fix: stop locating, and the singleton no longer holds this screen.
		InitLocation.getInstance().setLocationCallBackLinstener(null);
		InitLocation.getInstance().getLocationClient().stop();
		// bdA is null when the coordinates failed to parse.
		if (bdA!=null) {
			bdA.recycle();
		}
		super.onDestroy();
	}
	//启动百度地图导航
	public void startNavi() {
		// mine_lat and mine_lng stay 0.0 until a location callback arrives; until then there is no
		// start to navigate from.
		if (mine_lat == 0 && mine_lng == 0) {
			toast("正在定位，请稍后再试");
			return;
		}
		LatLng mineLL = new LatLng(mine_lat, mine_lng);
		LatLng shopLL = new LatLng(shop_lat, shop_lng);
		// 构建 导航参数
		NaviPara para = new NaviPara();
		para.startPoint = mineLL;
		para.startName = "从这里开始";
		para.endPoint = shopLL;
		para.endName = "到这里结束";
		// The SDK throws when the Baidu Maps app is missing or cannot navigate. The dialog then
		// lets the user confirm and call getLatestBaiduMapApp.
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, MapActivity.this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
			AlertDialog.Builder builder = new AlertDialog.Builder(MapActivity.this);
			builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					BaiduMapNavigation.getLatestBaiduMapApp(MapActivity.this);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}
	private InfoWindow mInfoWindow;
	/**
	 * 显示悬浮窗
	 */
	public void showPop(){
		CustomLayout customLayout=new CustomLayout(this);
		customLayout.setName(zhongXinKuList.name);
		customLayout.setImage(R.drawable.mapview_daohang);
		customLayout.setListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {//启动百度地图导航
				startNavi();
			}
		});
		// The window is anchored at the store's point with the given vertical offset and opens as
		// soon as the map is built.
		mInfoWindow=new InfoWindow(customLayout, llShop, -47);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}
	
}
