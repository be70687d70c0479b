/*
 * Creates one Volley queue on the application context on first use, and an image loader on that
 * queue whose bitmaps stay in memory keyed by URL; every caller shares these and one Gson.
 */
package com.talsalor.driver;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

/**
 * The app's one Volley request queue, its image loader (with a small memory cache) and Gson. Also
 * used from worker threads, hence the synchronized getInstance.
 */
public class InitVolley {

	/**
	 * 4 MiB is 4,194,304 bytes, so four 512x512 ARGB_8888 bitmaps (1,048,576 bytes each) fit
	 * before the least recently used one is dropped.
	 */
	private static final int IMAGE_CACHE_BYTES = 4 * 1024 * 1024;

	private static InitVolley instance;

	private final RequestQueue requestQueue;
	private final ImageLoader imageLoader;
	private final Gson gson = new Gson();

	public static synchronized InitVolley getInstance() {
		if (instance == null) {
			instance = new InitVolley();
		}
		return instance;
	}

	private InitVolley() {
		// Needs App.onCreate to have run first, since that is what sets App.getInstance().
		requestQueue = Volley.newRequestQueue(App.getInstance());
		imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
			private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
					IMAGE_CACHE_BYTES) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// Sizes are counted in bytes, so IMAGE_CACHE_BYTES limits memory rather than
					// the number of entries.
					return bitmap.getByteCount();
				}
			};

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public Gson getGson() {
		return gson;
	}
}
