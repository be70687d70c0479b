/*
 * A single tab item for SwitchPagerRadioGroup that inflates its own layout with a text and a
 * divider. It records a checked flag whose only visible effect is to swap the text's foreground
 * and background colors.
 */
package com.talsalor.driver.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsalor.driver.R;

public class SwitchPagerRadioButton extends RelativeLayout {
	private TextView tv_text;
	private View dividerView;
	private boolean isChecked;

	public SwitchPagerRadioButton(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_switchpager_item,this);
		tv_text = (TextView) findViewById(R.id.switchpager_item_text);
		dividerView = findViewById(R.id.switchpager_item_divider);
	}

	public void setText(String text) {
		tv_text.setText(text);
	}

	public void setDividerMiss() {
		dividerView.setVisibility(GONE);
	}

	/**
	 * The flag is stored before recoloring, so isChecked always matches the colors shown. The
	 * group calls this with true for the picked item and false for all the others.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
		if (isChecked) {
			tv_text.setTextColor(0xffed6203);
			tv_text.setBackgroundColor(0xfffbfbfb);
		} else{
			tv_text.setTextColor(0xff888888);
			tv_text.setBackgroundColor(0xffffffff);
		}
	}

	public TextView getTv() {
		return tv_text;
	}

	public boolean isChecked() {
		return isChecked;
	}
}
