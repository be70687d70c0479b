/*
 * Hosts the shopping cart screen by placing a ShopCartFragment in the layout's frame and hiding
 * the activity's own title bar, so the fragment's title bar is the one shown; that bar's back
 * button is then set to close this activity.
 */
package com.talsalor.driver.module.shop.util;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;

/*
 *购物车入口
 */
public class ShopCartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_layout);
		getTitleBar().setTitle("购物车");

		initFragments();
	}

	@SuppressLint("Recycle")
	private void initFragments() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		final ShopCartFragment cartFragment = new ShopCartFragment();
		ft.replace(R.id.feedback_content_frame, cartFragment);
		// Does not throw if the activity state is already saved, but the replace can then be lost.
		ft.commitAllowingStateLoss();

		hideTitlebar();
		// Deferred because the commit runs asynchronously and the fragment sets its title bar
		// field only in onViewCreated, so calling showBackBtn directly here would find it unset.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				cartFragment.showBackBtn(ShopCartActivity.this);
			}
		});
	}
	
	
}
