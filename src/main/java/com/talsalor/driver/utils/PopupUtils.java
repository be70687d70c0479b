/*
 * Builds drop-down popups and their option lists. showPopWithMask places a content view over a
 * full-size mask in a frame, shows it below an anchor view and keeps it in a static field. That
 * field lets dismissPopup and the option listeners close it, and only the latest popup is tracked.
 * getPopScrollView builds a scrollable radio group from names, pre-checks the current choice and
 * reports a different pick through the callback after closing the popup.
 */
package com.talsalor.driver.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.talsalor.driver.R;

public class PopupUtils {

	private static PopupWindow popup;

	@SuppressLint("InlinedApi")
	public static void showPopWithMask(View viewShow, View viewParent, PopupWindow.OnDismissListener dismissListener) {
		Context context = viewShow.getContext();
		WindowManager wm = (WindowManager) viewShow.getContext().getSystemService(
				android.content.Context.WINDOW_SERVICE);
		// The content takes 1/2.5 of the display width and half its height; for example, a 1080 x
		// 1920 display gives 432 x 960.
		int width = (int) (wm.getDefaultDisplay().getWidth() / 2.5);
		int height = wm.getDefaultDisplay().getHeight() / 2;
		LayoutInflater infalter = LayoutInflater.from(context);

		FrameLayout frameLayout = new FrameLayout(context);
		View view = infalter.inflate(R.layout.layout_mask, null);
		View view_mask = view.findViewById(R.id.view_mask);

		frameLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		frameLayout.addView(viewShow, new FrameLayout.LayoutParams(width, height));

		// Width is the cached screen width and height a fixed 3000 px; focusable is true, so the
		// popup takes back and key events.
		popup = new PopupWindow(frameLayout, BuildUtils.getScreenWidth(context), 3000, true);
		popup.setTouchable(true);
		popup.setOutsideTouchable(true);
		// A non-null background drawable, even one wrapping a null bitmap, is what lets outside
		// touches dismiss the popup on older Android versions.
		popup.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		popup.setOnDismissListener(dismissListener);

		// Tapping the mask closes the popup, which also runs dismissListener.
		view_mask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();

			}
		});
		popup.showAsDropDown(viewParent);
	}

	public static void dismissPopup() {
		if (popup != null) {
			popup.dismiss();
		}
	}

	@SuppressLint("InlinedApi")
	public static ScrollView getPopScrollView(final Context context, final String[] names, final String checkedName, final DialogUtils.OnPopupCallbackListener popItemClickListener) {
		ScrollView scrollView = new ScrollView(context);
		scrollView.setBackgroundResource(R.drawable.selector_background_f5f5f5_white);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(lp);
		final RadioGroup radioGroup = new RadioGroup(context);
		radioGroup.setOrientation(RadioGroup.VERTICAL);
		radioGroup.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		// Adds one row per name in order, so child index i of the group matches names[i].
		for (int i = 0, length = names.length; i < length; i++) {

			final RadioButton button = new RadioButton(context);
			// A transparent button drawable hides the radio circle and leaves plain text rows.
			button.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
			button.setBackgroundResource(R.color.tg_pop_childitem_background);
			button.setGravity(Gravity.CENTER_VERTICAL);
			button.setPadding((int) context.getResources().getDimension(R.dimen.popup_childitem_paddingLeft), 0, 0, 0);
			button.setTextColor(context.getResources().getColor(R.color.tg_poptitle_text_color_normal));
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			button.setText(names[i]);
			button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.popup_category_item_height)));
			
			radioGroup.addView(button);
		}
		scrollView.setBackgroundColor(Color.TRANSPARENT);
		scrollView.addView(radioGroup);
		// Listeners are attached before the pre-check, so the initial setChecked fires them: the
		// popup is dismissed and the text recoloured, but the callback is skipped because the name
		// equals checkedName.
		for (int i = 0; i < names.length; i++) {
			final int position = i;
			final RadioButton button = (RadioButton) radioGroup.getChildAt(i);

			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					// Runs on both check and uncheck, so switching options closes the popup before
					// the new pick is reported.
					dismissPopup();
					int color = 0;
					if (isChecked) {
						color = R.color.tg_poptitle_text_color_open;
						// Only a name different from checkedName is reported; checkedName must be
						// non-null for these equals calls.
						if (popItemClickListener != null && isChecked && !checkedName.equals(names[position])) {
							popItemClickListener.itemClick(position, names[position]);
						}

					} else {
						color = R.color.tg_poptitle_text_color_normal;
					}
					button.setTextColor(context.getResources().getColor(color));
				}
			});

			if (checkedName.equals(names[i]))
				button.setChecked(true);
		}

		return scrollView;
	}
	
}
