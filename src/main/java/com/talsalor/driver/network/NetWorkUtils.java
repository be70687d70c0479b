package com.talsalor.driver.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.talsalor.driver.InitVolley;
import com.talsalor.driver.db.AppConfig;
import com.talsalor.driver.entities.Base;
import com.talsalor.driver.entities.RestEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Sends a RestEntity through Volley and hands the reply, parsed into the callback's type, to
 * onComplete on the main thread. A request that fails (no connection, bad reply) still reaches
 * onComplete, with a failed T whose message is AppConfig.NET_ERROR_STRING, after onError.
 */
public class NetWorkUtils {

	private static final int TIMEOUT_MS = 10000;

	private static NetWorkUtils instance;

	public static synchronized NetWorkUtils getInstance() {
		if (instance == null) {
			instance = new NetWorkUtils();
		}
		return instance;
	}

	/**
	 * The type of the active network (ConnectivityManager.TYPE_*), or -1 when there is none.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info.getType() : -1;
	}

	public <T extends Base> void work(final RestEntity re, final NetWorkCallBack<T> callBack) {
		final Type type = resultType(callBack);
		StringRequest request = new StringRequest(re.getMethod(), re.getUrl(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String body) {
						T result = null;
						try {
							result = InitVolley.getInstance().getGson().fromJson(body, type);
						} catch (JsonParseException e) {
							e.printStackTrace();
						}
						if (result == null) {
							fail(callBack, type, "无法解析的回复: " + body);
						} else {
							callBack.onComplete(result);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						fail(callBack, type, String.valueOf(error));
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return re.getParams();
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				// The replies are UTF-8 JSON; Volley would read a reply without charset as Latin-1.
				try {
					String body = new String(response.data,
							HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
					return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new VolleyError(e));
				}
			}
		};
		// Replies change with the server state, and a request (an order, a review) must not be
		// sent twice.
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
		InitVolley.getInstance().getRequestQueue().add(request);
	}

	private <T extends Base> void fail(NetWorkCallBack<T> callBack, Type type, String error) {
		callBack.onError(error);
		JsonObject json = new JsonObject();
		json.addProperty("code", "0");
		json.addProperty("msg", AppConfig.NET_ERROR_STRING);
		Gson gson = InitVolley.getInstance().getGson();
		T failed = gson.fromJson(json, type);
		callBack.onComplete(failed);
	}

	/**
	 * The T of the anonymous NetWorkCallBack<T> subclass the caller wrote.
	 */
	private static Type resultType(NetWorkCallBack<?> callBack) {
		Class<?> clazz = callBack.getClass();
		while (clazz.getSuperclass() != NetWorkCallBack.class) {
			clazz = clazz.getSuperclass();
		}
		ParameterizedType superType = (ParameterizedType) clazz.getGenericSuperclass();
		return superType.getActualTypeArguments()[0];
	}
}
