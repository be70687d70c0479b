/*
 * Starts a location lookup and polls it from a background thread, then shows either the address or
 * a failure message through a main-thread handler. The worker thread writes address and sends
 * message 0 on success, or sends 1 when it runs out of tries. The handler reads address only after
 * message 0.
 */
package com.talsalor.driver.module.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.talsalor.driver.R;
import com.talsalor.driver.utils.LocationSDKutils;

public class LocationActivity extends Activity{
	private TextView textView;
	private LocationSDKutils locationUtils;
	private String address = "null";
	private int counts = 0;
	
	@Override   
	protected void onCreate(Bundle savedInstanceState) {   
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_location);
		inits();
	}
	@Override
	protected void onStop() {		
		// Finishing in onStop closes the screen as soon as it leaves the foreground.
		finish();
		super.onStop();
	}
	private void inits() {
		textView=(TextView) findViewById(R.id.text_location);
		locationUtils=new LocationSDKutils();
		locationUtils.startLocating();
		textView.setText(R.string.location_waiting);
		// 轮询定位结果，最多尝试10次
		new Thread(){
			@Override
			public void run
			() {while(locationUtils.getLocation().equals("null")){
				counts++;
				sleepA(500);
				if (counts>=10) {
					handler.sendEmptyMessage(1);
					break;
				}
			}
			// counts below 10 means the loop ended because a location arrived, so it is read and
			// reported.
			if (counts<10) {
				address=locationUtils.getLocation();
				handler.sendEmptyMessage(0);
			}
			
		};
		}.start();
	}
	private void sleepA(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Created as a field, so the handler binds to the main thread's looper and its text and toast
	 * updates run on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				textView.setText(address);
				Toast.makeText(LocationActivity.this, R.string.location_succeed, Toast.LENGTH_SHORT).show();
				
				break;
				
			case 1:
				//定位失败
				textView.setText(R.string.location_failed);
				Toast.makeText(LocationActivity.this, R.string.location_failed, Toast.LENGTH_SHORT).show();

				break;

			default:
				break;
			}
		};
	};
}
