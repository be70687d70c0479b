// Stand-in for the Baidu ApiStore SDK's ApiCallBack: the outcome of ApiStoreSDK.execute, on the main thread.
package com.baidu.apistore.sdk;

public interface ApiCallBack {

	/**
	 * The server answered with a 2xx status.
	 */
	void onSuccess(int status, String responseString);

	/**
	 * The server answered with another status (its body, e null), or the request failed
	 * (status -1, body null, e the cause).
	 */
	void onError(int status, String responseString, Exception e);

	/**
	 * Called last, after onSuccess or onError.
	 */
	void onComplete();
}
