/*
 * Shows the shopping cart by putting a ShopCartFragment into the activity's frame layout and
 * hiding the activity's own title bar. Whenever a started activity returns RESULT_OK, it swaps in
 * a fresh fragment.
 */
package com.talsalor.driver.module.shop.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.module.shop.util.ShopCartFragment;

/**
 * 购物车
 */
public class ShopCartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_layout);
		getTitleBar().setTitle("购物车");
		initFragments();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(resultCode == RESULT_OK){
			// Any RESULT_OK rebuilds the cart by putting a new ShopCartFragment in place of the one in
			// the frame. The request code is not checked.
			initFragments();
		}
	}
	
	@SuppressLint("Recycle")
	private void initFragments() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		final ShopCartFragment cartFragment = new ShopCartFragment();
		transaction.replace(R.id.feedback_content_frame, cartFragment);
		// commitAllowingStateLoss lets the replace go through even when it runs after the
		// activity's state has been saved, for example from onActivityResult, where a plain commit
		// would throw.
		transaction.commitAllowingStateLoss();
		hideTitlebar();
		// The transaction is not run at once, so showBackBtn is posted to this thread's message
		// queue and runs on a later pass rather than inside initFragments.
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				cartFragment.showBackBtn(ShopCartActivity.this);
			}
		});
	}


}
