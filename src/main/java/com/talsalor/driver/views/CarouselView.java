package com.talsalor.driver.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.talsalor.driver.base.ViewPagerAdapter;
import com.talsalor.driver.db.AppConfig;

import java.util.List;

/**
 * Banner: a ViewPager that turns to the next page by itself, first AppConfig.INITIALDELAY seconds
 * after startCarouse(), then every AppConfig.PERIOD seconds, wrapping from the last page to the
 * first.
 */
public class CarouselView extends FrameLayout {

	private ViewPager viewPager;
	private int pageCount;
	private boolean started;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			if (pageCount > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageCount, true);
			}
			schedule(AppConfig.PERIOD);
		}
	};

	public CarouselView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows the given pages, which adapter must hold, from the first one.
	 */
	public void setData(List<? extends View> views, ViewPagerAdapter adapter) {
		pageCount = views == null ? 0 : views.size();
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
	}

	public void startCarouse() {
		started = true;
		schedule(AppConfig.INITIALDELAY);
	}

	private void schedule(long seconds) {
		handler.removeCallbacks(nextPage);
		handler.postDelayed(nextPage, seconds * 1000);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (started)
			schedule(AppConfig.INITIALDELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The timer stops with the screen and starts again if the view comes back.
		handler.removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}
}
