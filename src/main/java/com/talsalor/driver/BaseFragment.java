package com.talsalor.driver;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsalor.driver.utils.ToastUtils;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

	/**
	 * Inflates layoutRes for onCreateView; the fragment manager attaches it to container.
	 */
	public View onCreateCustomerView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, int layoutRes) {
		return inflater.inflate(layoutRes, container, false);
	}

	public void toast(String text) {
		ToastUtils.showToast(text);
	}
}
