// Stand-in for the Baidu ApiStore SDK's Parameters: the request parameters of ApiStoreSDK.execute.
package com.baidu.apistore.sdk.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Parameters {
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	/**
	 * Sets a parameter; a null value is sent as empty.
	 */
	public void put(String name, String value) {
		values.put(name, value == null ? "" : value);
	}

	/**
	 * The parameters as a UTF-8 URL-encoded "a=1&b=2" string, in the order they were put.
	 */
	public String toQueryString() {
		StringBuilder str = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : values.entrySet()) {
				if (str.length() > 0) {
					str.append('&');
				}
				str.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return str.toString();
	}
}
