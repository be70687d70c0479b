/*
 * Callback reporting a request's outcome as a success flag and message.
 */
package com.talsalor.driver.network;

public interface NetWorkStringCallBack {

	public void onComplete(boolean isSuccess, String msg);

}
