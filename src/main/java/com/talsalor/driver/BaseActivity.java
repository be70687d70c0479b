package com.talsalor.driver;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talsalor.driver.utils.ToastUtils;
import com.talsalor.driver.views.ActionTitlebar;

/**
 * Base of the app's screens. The window holds a header with the title bar above a content area;
 * setContentView(int) fills (or refills) only the content area, so the title bar exists from
 * onCreate on and keeps its state across later setContentView calls.
 */
public class BaseActivity extends FragmentActivity {

	private LinearLayout customerView;
	private ActionTitlebar titleBar;
	private FrameLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		customerView = new LinearLayout(this);
		customerView.setOrientation(LinearLayout.VERTICAL);
		titleBar = new ActionTitlebar(this);
		customerView.addView(titleBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(customerView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		content = new FrameLayout(this);
		root.addView(content, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(root);
	}

	/**
	 * Replaces the content below the title bar with the given layout.
	 */
	@Override
	public void setContentView(int layoutResID) {
		content.removeAllViews();
		getLayoutInflater().inflate(layoutResID, content, true);
	}

	public ActionTitlebar getTitleBar() {
		return titleBar;
	}

	public void hideTitlebar() {
		titleBar.setVisibility(View.GONE);
	}

	/**
	 * Hides the whole header area the title bar sits in.
	 */
	public void hideCustomerView() {
		customerView.setVisibility(View.GONE);
	}

	public void toast(String text) {
		ToastUtils.showToast(text);
	}

	/**
	 * Called when the connectivity changes while this screen is App.connectionListener.
	 */
	public void restartLoad() {
		// Screens that can reload override this; the others keep what they show.
	}

	@Override
	protected void onDestroy() {
		App.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
