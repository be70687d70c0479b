/*
 * Shows a screen that has only a static layout: onCreate sets the content view, then sets the
 * title text on the title bar that BaseActivity provides.
 */
package com.talsalor.driver.module.mine;

import android.os.Bundle;
import android.widget.ImageView;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;

public class MineDollarActivity extends BaseActivity{
	private ImageView ask_image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_dollar);
		initTitle();
	}
	
	private void initTitle() {
		getTitleBar().setTitle("我的胎币");
	}
}
