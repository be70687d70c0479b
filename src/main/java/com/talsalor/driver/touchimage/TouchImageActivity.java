/*
 * Full-screen image viewer that reads an image URL from the launching intent under "intent_string"
 * and hands it to a UrlTouchImageView. The viewer closes when the image is tapped. onCreate must
 * set the layout before findViews, and run findViews before resetViews, because the view is looked
 * up from that layout.
 */
package com.talsalor.driver.touchimage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.views.UrlTouchImageView;

/**
 * 触摸查看大图。
 *
 */
public class TouchImageActivity extends BaseActivity {

	private UrlTouchImageView urlTouchImageView;

	boolean isSaved = false;

	String stringURL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_touch_image);

		hideTitlebar();

		findViews();
		resetViews();

	}

	private void findViews() {

		urlTouchImageView = (UrlTouchImageView) findViewById(R.id.touchimage_image);

	}

	private void resetViews() {

		stringURL = getIntent().getStringExtra("intent_string");

		// A null or empty URL shows an error toast and finishes at once, returning before any
		// listener is attached.
		if (TextUtils.isEmpty(stringURL)) {

			toast("无效的图片路径");
			finish();
			return;
		}

		urlTouchImageView.setUrl(stringURL);

		urlTouchImageView.getImageView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				finish();
			}
		});

	}

}
