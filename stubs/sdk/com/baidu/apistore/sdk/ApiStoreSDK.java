// Stand-in for the Baidu ApiStore SDK's ApiStoreSDK: performs the HTTP request on a background thread
// through HttpURLConnection and reports to the ApiCallBack on the main thread.
package com.baidu.apistore.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.apistore.sdk.network.Parameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApiStoreSDK {
	private static final int TIMEOUT = 15000;
	private static String apikey;

	/**
	 * Keeps the key sent as the "apikey" header of every request.
	 */
	public static void init(Context context, String apikey) {
		ApiStoreSDK.apikey = apikey;
	}

	/**
	 * Sends the GET request with the parameters in its query string. The url is trimmed first.
	 */
	public static void execute(final String url, final String method, final Parameters parameters,
			final ApiCallBack callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = -1;
				String body = null;
				Exception error = null;
				try {
					HttpURLConnection connection = open(url.trim(), method.toUpperCase(),
							parameters == null ? "" : parameters.toQueryString());
					try {
						status = connection.getResponseCode();
						InputStream in = status >= 400 ? connection.getErrorStream()
								: connection.getInputStream();
						body = in == null ? "" : read(in);
					} finally {
						connection.disconnect();
					}
				} catch (IOException e) {
					error = e;
				}
				final int s = status;
				final String b = body;
				final Exception e = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (e == null && s >= 200 && s < 300) {
							callBack.onSuccess(s, b);
						} else {
							callBack.onError(s, b, e);
						}
						callBack.onComplete();
					}
				});
			}
		}, "ApiStoreSDK").start();
	}

	private static HttpURLConnection open(String url, String method, String query) throws IOException {
		if (query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		if (apikey != null) {
			connection.setRequestProperty("apikey", apikey);
		}
		return connection;
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
