/*
 * Shows a picture with a name and a value text fetched from a web service by a random id. The
 * first fetch runs at the end of initViews, and each tap on the title bar's right button fetches
 * again through changeImage. changeImage sends a random tuid and, on success, reveals the scroll
 * view, loads the picture URL through InitVolley's ImageLoader and sets both texts. The picture is
 * capped at the screen width and at five times that height.
 */
package com.talsalor.driver.module.find;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.apistore.sdk.ApiCallBack;
import com.baidu.apistore.sdk.ApiStoreSDK;
import com.baidu.apistore.sdk.network.Parameters;
import com.talsalor.driver.App;
import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.InitVolley;
import com.talsalor.driver.R;
import com.talsalor.driver.db.AppConfig;
import com.talsalor.driver.entities.Portrait;
import com.talsalor.driver.utils.BuildUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.views.CustomNetWorkImageView;

import java.util.Random;

    /**
     * 卡友写真
     */
public class PortraitActivity extends BaseActivity {
	private CustomNetWorkImageView image;
	private TextView tu_name;
	private TextView tu_value;
	private ScrollView scrollview;
	private TextView titlebar_right;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portrait);
		initTitle();
		initViews();
		App.getInstance().connectionListener = this;
	}
	/**
	 * 初始化标题
	 */
	private void initTitle() {
		this.getTitleBar().setTitle("卡友写真");
	}
	
	/**
	 * 初始化全部控件
	 */
	private void initViews() {
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		image = (CustomNetWorkImageView) findViewById(R.id.image);
		tu_name = (TextView) findViewById(R.id.tu_name);
		tu_value = (TextView) findViewById(R.id.tu_value);
		titlebar_right = (TextView) findViewById(R.id.titlebar_right);
		// The right title-bar button is made visible here and serves as the control for loading
		// another picture.
		titlebar_right.setVisibility(View.VISIBLE);
		titlebar_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeImage();
			}
		});
		// For example, a screen 1080 px wide gives a maximum of 1080 px wide by 5400 px tall.
		int width = BuildUtils.getScreenWidth(this);
		image.setMaxWidth(width);
		image.setMaxHeight(width * 5);
		// Runs last, after the click handler and the size limits are in place.
		loadFirstImage();
	}
	
	/**
	 * Same in-place relaunch as the other screens: the original Intent is reused and all
	 * transition animations are suppressed.
	 */
	@Override
	public void restartLoad() {
		Intent intent = getIntent();  
	    overridePendingTransition(0, 0);  
	    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);  
	    finish();  
	    overridePendingTransition(0, 0);  
	    startActivity(intent);  
	}
	private void changeImage(){
		Parameters para = new Parameters();		
		Random random = new Random();
	    // nextInt(200) yields 0 to 199 inclusive, which is turned into a string by concatenation.
	    para.put("tuid", random.nextInt(200)+"");  
		// Closed in onComplete, whether the request succeeds or fails.
		DialogUtils.show(this);
		ApiStoreSDK.execute(" http://apis.baidu.com/dajuncloud/goddess/goddesses",  
							"GET",  
							para,  
							new ApiCallBack() {			
			@Override  
			public void onSuccess(int status, String responseString) {  
				// Made visible on the first success and left visible afterwards.
				scrollview.setVisibility(View.VISIBLE);
				Portrait portrait = Portrait.getPortraitByJsonString(responseString);
				// The picture is replaced only when the reply carries an address. Otherwise the
				// previous picture stays while the two texts still update.
				if(portrait.getTu_dizhi()!=null){
					image.setImageUrl(Portrait.getPortraitByJsonString(responseString).getTu_dizhi(), InitVolley.getInstance().getImageLoader());
				}
				tu_name.setText(portrait.getTu_name());
				tu_value.setText(portrait.getTu_value());
			}  
			
			@Override  
			public void onComplete() {  
				DialogUtils.dismiss();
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
	private void loadFirstImage() {
		changeImage();
	}

	/**
	 * Returns the throwable's message followed by each stack frame, one per line, or an empty
	 * string for null.
	 */
	String getStackTrace(Throwable e) {
		if (e == null) {
			return "";
		}
		StringBuilder str = new StringBuilder();
		str.append(e.getMessage()).append("\n");
		for (int i = 0; i < e.getStackTrace().length; i++) {
			str.append(e.getStackTrace()[i]).append("\n");
		}
		return str.toString();
	}

}
