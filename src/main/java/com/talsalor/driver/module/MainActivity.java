/*
 * Hosts five tab fragments that are declared in the layout and shows one of them at a time, chosen
 * by five radio buttons. The chosen tab index lives in a static field, so a recreated activity,
 * for example after restartLoad, opens on the same tab. On creation it registers with the
 * application singleton, shows the remembered tab, and fills a cached value once on a background
 * thread if none is stored yet. It also starts a cache update and an automatic login. Public
 * View-taking methods forward clicks to a fragment by its fixed index, and pressing back twice
 * within two seconds clears the shopping cart and exits.
 */
package com.talsalor.driver.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.talsalor.driver.App;
import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.module.directstore.DirectStoreFragment;
import com.talsalor.driver.module.find.FindFragment;
import com.talsalor.driver.module.home.HomeFragment;
import com.talsalor.driver.module.mine.MineFragment;
import com.talsalor.driver.module.shop.util.ShopCartUtils;
import com.talsalor.driver.utils.BaiDuApiUtils;
import com.talsalor.driver.utils.DataUpdateUtils;
import com.talsalor.driver.utils.ToastUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener{
	private RadioButton btnHome,btnDirectStore,btnSelectTyre,btnFind,btnMine;

	/**
	 * Index order is fixed: 0 home, 1 direct store, 2 tyre selection, 3 find, 4 mine. The click
	 * forwarders below cast by these indexes, so the order must match them. The array is rebuilt
	 * on every setFragmentIndicator call.
	 */
	public static Fragment[] mFragments;
	/**
	 * Static, so it outlives a single activity instance within the process; only onClick changes
	 * it, and onCreate reads it to choose the first tab shown.
	 */
	static  int currentTab=0;
	/**
	 * 百度API调取
	 */
	final String httpUrl = "http://apis.baidu.com/netpopo/illegal/illegal1";
    final String httpArg = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_act);
		// Registers this activity with the application singleton as its connection listener, the
		// role in which restartLoad below overrides the BaseActivity method.
		App.getInstance().connectionListener=this;
		System.out.println(this);
		//默认显示上次选中的界面
		setFragmentIndicator(currentTab);
		hideTitlebar();
		hideCustomerView();  //隐藏自定义标题界面
		findViews();

		// The request runs off the main thread because Android does not allow network calls there.
		// It is skipped once SPHelper already holds a value, so later launches make no request.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if(SPHelper.getInstance().getCarorg()==null){
					String jsonResult = BaiDuApiUtils.request(httpUrl, httpArg);
					SPHelper.getInstance().saveCarorg(jsonResult);
				}
			}
		}).start();
					
					
		//更新缓存
		DataUpdateUtils.getInstance().update(this);
		//自动登录
		DataUpdateUtils.getInstance().autoLogin();
		
	}
	private void findViews(){
		btnHome = (RadioButton)findViewById(R.id.tab_btn_home);
		btnDirectStore = (RadioButton)findViewById(R.id.tab_btn_liansuodian);
		btnSelectTyre = (RadioButton)findViewById(R.id.tab_btn_xuantai);
		btnFind = (RadioButton)findViewById(R.id.tab_btn_faxian);
		btnMine = (RadioButton)findViewById(R.id.tab_btn_mine);
		btnHome.setOnClickListener(this);
		btnDirectStore.setOnClickListener(this);
		btnSelectTyre.setOnClickListener(this);
		btnFind.setOnClickListener(this);
		btnMine.setOnClickListener(this);
	}

	@Override
	public void restartLoad() {
		//重新启动
        Intent intent = getIntent();
        // Reuses the launching intent and turns off the transition animation on both finish and
        // start, so the restart shows no animation. The static currentTab brings the user back to
        // the same tab.
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);  
        
	}
	/**
	 * 切换Fragment
	 * @param whichIsDefault
	 */
	public void setFragmentIndicator(int whichIsDefault) {
		// The fragments are found by their layout ids each time. The transaction hides all five
		// and then shows only the requested one. Any whichIsDefault outside 0–4 throws
		// ArrayIndexOutOfBoundsException before anything is committed.
		mFragments=new Fragment[5];
		mFragments[0]=getSupportFragmentManager().findFragmentById(R.id.fragment_home);
		mFragments[1]=getSupportFragmentManager().findFragmentById(R.id.fragment_directstore);
		mFragments[2]=getSupportFragmentManager().findFragmentById(R.id.fragment_selecttyre);
		mFragments[3]=getSupportFragmentManager().findFragmentById(R.id.fragment_find);
		mFragments[4]=getSupportFragmentManager().findFragmentById(R.id.fragment_mine);
		getSupportFragmentManager().beginTransaction() // 开启碎片事物
		.hide(mFragments[0])
		.hide(mFragments[1])
		.hide(mFragments[2])
		.hide(mFragments[3])
		.hide(mFragments[4])
		.show(mFragments[whichIsDefault])
		.commit();
	}
	@Override  
    protected void onResume() {  
        super.onResume();  
    }  

	public  void HomeFragmentClick(View view){
		((HomeFragment)mFragments[0]).HomeFragmentClick(view);
	}
	public  void ZxkListClick(View view){
		((DirectStoreFragment)mFragments[1]).ZxkListClick(view);
	}
	public  void FindFragmentClick(View view){
		((FindFragment)mFragments[3]).FindFragmentClick(view);
	}
	public  void MineClick(View view){
		((MineFragment)mFragments[4]).MineClick(view);
	}

	/**
	 * 退出
	 */
	private long firstTime=0;
	/**
	 * firstTime starts at 0, so the first press is always more than 2000 ms later and only shows
	 * the hint. Example: a press at 10,000 ms followed by one at 11,500 ms gives 1,500 ≤ 2000, so
	 * the app exits. A second press at 12,500 ms gives 2,500, which shows the hint again and
	 * resets firstTime.
	 */
	@Override
	public void onBackPressed() {
		long secondTime = System.currentTimeMillis(); 
		if ((secondTime - firstTime) > 2000) {
			ToastUtils.showToast("再按一次退出程序");
			firstTime =secondTime;
		}else {
			// The cart is cleared before the app-wide exit, so it is not kept for the next launch.
			ShopCartUtils.clearShopCart();//清除购物车
			App.getInstance().exit();
		}	
	}



	@Override
	public void onClick(View v) {
		// Each button id maps to the same index it stores in currentTab. The fragment at index 2
		// has no click forwarder in this activity.
		switch (v.getId()) {
		case R.id.tab_btn_home:
			setFragmentIndicator(0);
			currentTab=0;
			break;

		case R.id.tab_btn_liansuodian:
			setFragmentIndicator(1);
			currentTab=1;
			break;
		case R.id.tab_btn_xuantai:
			setFragmentIndicator(2);
			currentTab=2;
			break;
		case R.id.tab_btn_faxian:
			setFragmentIndicator(3);
			currentTab=3;
			break;
		case R.id.tab_btn_mine:
			setFragmentIndicator(4);
			currentTab=4;
			break;
		default:
			break;
		}
	}


}
