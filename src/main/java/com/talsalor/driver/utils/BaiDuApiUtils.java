package com.talsalor.driver.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking GET against a Baidu ApiStore URL. Must be called from a worker thread.
 */
public class BaiDuApiUtils {

	/**
	 * ApiStore key, sent as the "apikey" request header; App gives it to ApiStoreSDK too.
	 */
	public static final String APIKEY = "YOUR_BAIDU_APIKEY";

	private static final int TIMEOUT = 15000;

	/**
	 * @param httpUrl the API URL
	 * @param httpArg the query string without "?", or ""
	 * @return the reply body, or null when the request fails
	 */
	public static String request(String httpUrl, String httpArg) {
		String address = httpUrl.trim();
		if (httpArg != null && httpArg.length() > 0) {
			address = address + "?" + httpArg;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestProperty("apikey", APIKEY);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
