/*
 * A tab strip kept in step with a ViewPager: setTitles fills a horizontal row with one
 * SwitchPagerRadioButton per title and sizes an underline to one tab. A tab tap, a setCurrentItem
 * call and a page change all end in changeBtnStatus, which moves the pager, slides the underline
 * and recolors the tabs. currentPosition guards that loop, and prePosition holds where the
 * underline last stopped. setViewPager must be called before any tab is selected, including the
 * automatic first selection that setTitles posts.
 */
package com.talsalor.driver.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talsalor.driver.R;
import com.talsalor.driver.utils.BuildUtils;

public class SwitchPagerRadioGroup extends RelativeLayout {
	private LayoutInflater mInflater;
	private View under_line;
	private LinearLayout layout_parent;
	private int currentPosition;
	private int prePosition;
	private float itemWidth;

	private ViewPager viewPager;

	public SwitchPagerRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		init();
	}

	private void init() {
		mInflater.inflate(R.layout.layout_switchpager, this);
		under_line = findViewById(R.id.switchpager_under_line);
		layout_parent = (LinearLayout) findViewById(R.id.switchpager_parent);
	}

	public void setTitles(String[] titles) {
		layout_parent.removeAllViews();
		int length = titles.length;
		int screenWidth = BuildUtils.getScreenWidth(getContext());
		// Integer division splits the screen width evenly, e.g. 1080 px over 3 titles gives 360
		// per tab. With no titles the width is 0.
		itemWidth = length > 0 ? screenWidth / length : 0;
		for (int i = 0; i < length; i++) {
			final int position = i;
			SwitchPagerRadioButton switchPagerRadioButton = new SwitchPagerRadioButton(
					getContext());
			switchPagerRadioButton.setText(titles[i]);
			switchPagerRadioButton.setLayoutParams(new LayoutParams(
					(int) itemWidth, LayoutParams.MATCH_PARENT));
			if (i == length - 1) {
				switchPagerRadioButton.setDividerMiss();
			}
			switchPagerRadioButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					currentPosition = position;
					changeBtnStatus(v);
				}
			});
			layout_parent.addView(switchPagerRadioButton);
		}
		// Posted so it runs after layout, when the underline's measured height is known. It then
		// sizes the underline to one tab and selects the first tab.
		layout_parent.post(new Runnable() {
			@Override
			public void run() {
				if (length > 0) {
					LayoutParams layoutParams = new LayoutParams(
							(int) itemWidth, under_line.getHeight());
					layoutParams.addRule(ALIGN_PARENT_BOTTOM);
					under_line.setLayoutParams(layoutParams);
					((SwitchPagerRadioButton) layout_parent.getChildAt(0))
							.performClick();
				}
			}
		});
	}

	public void setCurrentItem(int position) {
		// Breaks the cycle where a tap moves the pager and the pager's onPageSelected calls back
		// here, since onClick has already stored the new position. The position must be a valid
		// child index.
		if (currentPosition != position) {
			currentPosition = position;
			layout_parent.getChildAt(position).performClick();
		}
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		this.viewPager.setOnPageChangeListener(onPageChangeListener);
	}

	private void changeBtnStatus(View view) {
		int childCount = layout_parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			SwitchPagerRadioButton childView = (SwitchPagerRadioButton) layout_parent
					.getChildAt(i);
			if (childView == view) {
				viewPager.setCurrentItem(i);
				translate(i);
				prePosition = i;
				childView.setChecked(true);
			} else {
				childView.setChecked(false);
			}
		}
	}

	/**
	 * 平移动画，使滚动线跟随页面移动而滚动
	 * 
	 * @param position
	 *            目标索引
	 */
	private void translate(int position) {
		// Slides from the previous tab's x to the target's, e.g. from 0 to 720 px when going from
		// tab 0 to tab 2 with 360 px tabs. Fill-after keeps the underline drawn at the end point.
		TranslateAnimation ta = new TranslateAnimation(
				getXByPosition(prePosition), getXByPosition(position), 0, 0);
		ta.setInterpolator(new LinearInterpolator());
		ta.setDuration(100);
		ta.setFillAfter(true);
		under_line.startAnimation(ta);
	}

	private float getXByPosition(int position) {
		return itemWidth * position;
	}

	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			setCurrentItem(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
}
