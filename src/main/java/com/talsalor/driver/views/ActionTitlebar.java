/*
 * A title bar view that inflates its own layout and keeps references to a title, a left back area
 * and a right area with text, two images and a number badge. Its setters show those parts and
 * attach click handlers. By default, a click on the left area finishes the hosting Activity, and
 * setLeft swaps that handler out. getRightView reports which right child is currently shown.
 */
package com.talsalor.driver.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsalor.driver.R;

public class ActionTitlebar extends RelativeLayout implements
		View.OnClickListener {

	private TextView tv_title;
	private ImageView btn_backbtn;
	private ImageView ask_image;
	private FrameLayout layout_left, layout_right;
	private TextView btn_right_text;
	private ImageView btn_right_image;
	private TextView btn_right_number;
	private TextView titlebar_right;

	public ActionTitlebar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	public ActionTitlebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ActionTitlebar(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Every constructor calls this, so all view fields are set once the view exists. The lookups
	 * depend on the ids inside R.layout.titlebar. Making this view the left area's listener is
	 * what gives the default back behavior.
	 */
	void init(Context context) {

		// 把xml文件解析出来
		LayoutInflater.from(context).inflate(R.layout.titlebar, this);
		tv_title = (TextView) findViewById(R.id.titlebar_tv);
		btn_backbtn = (ImageView) findViewById(R.id.titlebar_left_back_button);

		layout_left = (FrameLayout) findViewById(R.id.titlebar_layout_left);
		layout_left.setOnClickListener(this);
		layout_right = (FrameLayout) findViewById(R.id.titlebar_layout_right);
		btn_right_text = (TextView) findViewById(R.id.titlebar_right_text);
		btn_right_image = (ImageView) findViewById(R.id.titlebar_right_image);
		btn_right_number = (TextView) findViewById(R.id.titlebar_right_number);
		ask_image = (ImageView) findViewById(R.id.ask_image);
		titlebar_right = (TextView) findViewById(R.id.titlebar_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_layout_left:
			((Activity) getContext()).finish();
			break;
		default:
			break;
		}
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setTitle(int titleRes) {
		setTitle(getContext().getString(titleRes));
	}

	/**
	 * 隐藏左侧的返回键
	 */
	public void hideBackBtn() {
		layout_left.setVisibility(View.GONE);
	}

	/**
	 * Shows both the image and its container, because hideBackBtn hides only the container.
	 */
	public void showBackBtn() {
		btn_backbtn.setVisibility(View.VISIBLE);
		layout_left.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置左侧监听
	 */
	public void setLeft(OnClickListener clickListener) {
		// Replaces the default finish behavior, since a view holds a single click listener.
		layout_left.setVisibility(View.VISIBLE);
		layout_left.setOnClickListener(clickListener);
	}

	/**
	 * 隐藏右侧
	 */
	public void hideRightLayout() {
		layout_right.setVisibility(View.GONE);
	}

	/**
	 * 获取返回按钮
	 */
	public View getLeftView() {
		return btn_backbtn;
	}

	/**
	 * 获取左侧整个布局
	 */
	public View getLeftLayout() {
		return layout_left;
	}

	/**
	 * 获取右侧整个布局
	 */
	public View getRightLayout() {
		return layout_right;
	}

	/**
	 * 设置右侧文字事件
	 */
	public void setRight(String text, OnClickListener clickListener) {
		layout_right.setVisibility(View.VISIBLE);
		btn_right_text.setVisibility(View.VISIBLE);
		btn_right_text.setText(text);
		layout_right.setOnClickListener(clickListener);
	}

	/**
	 * 设置右侧文字
	 */
	public void setRight(String text) {
		// Changes only the text; visibility and the listener stay as an earlier setRight call left
		// them.
		btn_right_text.setText(text);
	}

	/**
	 * 设置右侧图片事件
	 */
	public void setRight(OnClickListener clickListener) {
		layout_right.setVisibility(View.VISIBLE);
		btn_right_image.setVisibility(View.VISIBLE);
		// Shows both image views without setting an image, so they display whatever the layout or
		// an earlier call gave them.
		ask_image.setVisibility(View.VISIBLE);
		layout_right.setOnClickListener(clickListener);
	}

	/**
	 * 设置右侧图片事件
	 */
	public void setRight(int imageResource, OnClickListener clickListener) {
		layout_right.setVisibility(View.VISIBLE);
		btn_right_image.setVisibility(View.VISIBLE);
		btn_right_image.setImageResource(imageResource);

		ask_image.setVisibility(View.VISIBLE);
		ask_image.setImageResource(imageResource);

		layout_right.setOnClickListener(clickListener);
	}

	public void setRightNumber(String number) {
		btn_right_number.setVisibility(View.VISIBLE);
		btn_right_number.setText(number);
		// setRightVisibility(false) hides only the badge, not the right area.
		setRightVisibility(true);
	}

	public void setRightVisibility(boolean visible) {
		btn_right_number.setVisibility(visible == true ? VISIBLE : GONE);
	}

	public View getRightView() {
		// Checks text, then image, then ask_image and returns the first visible one, or null if
		// none is visible. So once the text view is shown, it wins even if images are visible too.
		return btn_right_text.getVisibility() == VISIBLE ? btn_right_text
				: btn_right_image.getVisibility() == VISIBLE ? btn_right_image
						: ask_image.getVisibility() == VISIBLE ? ask_image
								: null;
	}
}
