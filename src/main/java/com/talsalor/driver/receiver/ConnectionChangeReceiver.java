/*
 * On each received broadcast, refreshes the network type and then asks the app-wide connection
 * listener, if one is set, to restart loading.
 */
package com.talsalor.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talsalor.driver.App;
import com.talsalor.driver.network.NetWorkUtils;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	
	
	@Override
	public void onReceive(Context context, Intent intent) {

		// The returned value is ignored; only the call itself matters here.
		NetWorkUtils.getNetworkType(context.getApplicationContext());

		if (App.getInstance().connectionListener != null)
			App.getInstance().connectionListener.restartLoad();
		
	}
	
}
