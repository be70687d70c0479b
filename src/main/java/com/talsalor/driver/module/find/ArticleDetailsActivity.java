package com.talsalor.driver.module.find;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.db.AppConfig;
import com.talsalor.driver.entities.TaiDongTaiList;

/**
 * Shows one article's page in a WebView. Only the id of the "intent_entity" article is needed; a
 * missing entity closes the screen.
 */
public class ArticleDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitle("咨讯详情");
		TaiDongTaiList article = (TaiDongTaiList) getIntent().getSerializableExtra("intent_entity");
		if (article == null) {
			// The home headline can be tapped before its request has answered.
			toast("文章信息有误，请稍后重试");
			finish();
			return;
		}
		setContentView(R.layout.articledetails_act);
		WebView webView = (WebView) findViewById(R.id.articledetails_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(AppConfig.ARTICLE_DETAIL.replace("{id}", String.valueOf(article.id)));
	}
}
