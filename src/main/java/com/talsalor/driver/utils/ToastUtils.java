/*
 * Sends toasts through the app's shared toast builder; the static one-argument form always uses
 * the short duration.
 */
package com.talsalor.driver.utils;

import android.widget.Toast;

import com.talsalor.driver.App;

/**
 * 用于统一修改 app 中的 toast 格式
 */
public class ToastUtils {

	public static void showToast(String string){
		
		App.ToastMgr.builder.toast(string, Toast.LENGTH_SHORT);
	}
	
	public void showToast(String string, int duration){
		
		App.ToastMgr.builder.toast(string, duration);
	}

}
