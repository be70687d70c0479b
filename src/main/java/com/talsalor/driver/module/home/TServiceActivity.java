package com.talsalor.driver.module.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.db.AppConfig;

/**
 * T-service screen: the service's web page (AppConfig.TSService) in a WebView.
 */
public class TServiceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tservice_act);
		getTitleBar().setTitle("T服务");
		WebView webView = (WebView) findViewById(R.id.tservice_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(AppConfig.TSService);
	}
}
