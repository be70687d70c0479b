/*
 * Shows a screen that has only a static layout: onCreate sets the content view and then sets the
 * title through BaseActivity's title bar.
 */
package com.talsalor.driver.module.mine;

import android.os.Bundle;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;

public class MineExchangeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_exchange);
		initTitle();
	}

	private void initTitle() {
		getTitleBar().setTitle("胎币兑换");
	}
}
