package com.talsalor.driver.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;

/**
 * Shows a web page (terms, online chat, payment, banner links) under the title bar. Started by
 * IntentUtils.intent2WebShow with the title in "intent_title" and the URL in "intent_string".
 */
public class WebShowActivity extends BaseActivity {

	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webshow_act);
		String title = getIntent().getStringExtra("intent_title");
		getTitleBar().setTitle(title == null ? "" : title);
		webView = (WebView) findViewById(R.id.webshow_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("intent_string");
		if (url == null || url.trim().length() == 0) {
			toast("无效的网页地址");
			finish();
			return;
		}
		webView.loadUrl(url.trim());
	}

	/**
	 * Back goes to the previous page first, and leaves the screen from the first one.
	 */
	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
