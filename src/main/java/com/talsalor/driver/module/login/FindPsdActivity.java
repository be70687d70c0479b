/*
 * Collects a phone number and asks the server, through findpsd, to start password recovery. The
 * screen closes once the server reports success. Input is checked here only for being empty after
 * trimming. On failure the server's message is toasted and the screen stays open for a retry.
 */
package com.talsalor.driver.module.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.Base;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;

public class FindPsdActivity extends BaseActivity {
	
	private EditText edit_mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.findpsd_act);

		initTitle();
		
		findViews();
	}
	
	private void initTitle() {
		getTitleBar().setTitle("找回密码");
	}

	private void findViews( ) {
		
		edit_mobile = (EditText)findViewById(R.id.findpsd_edit_mobile);
	}
	
	/**
	 * Dispatches on the clicked view's id. Only the submit button is handled, and any other id
	 * does nothing.
	 */
	public void FindPsdClick(View view) {
		
		switch(view.getId()) {
		
		case R.id.findpsd_btn_submit:
			
			readyToSubmit();
			break;
		}
	}
	
	private void readyToSubmit() {
		
		String edit_mobile_string = edit_mobile.getText().toString().trim();
		
		if (TextUtils.isEmpty(edit_mobile_string)) {
			toast("请输入注册使用的手机号");
			return;
		}
		
		DialogUtils.show(this);
		
		NetWorkUtils.getInstance().work(NetInterface.getInstance().findpsd(edit_mobile_string), new NetWorkCallBack<Base>() {

			@Override
			public void onComplete(Base t) {
				
				DialogUtils.dismiss();
				
				// The screen finishes only on success, so after a failed request the entered
				// number stays in place.
				if (t.success()) {
					toast("发送验证码成功，请注意查收！");
					finish();
				} else {
					toast(t.message());
				}
			}
		});
	}
}
