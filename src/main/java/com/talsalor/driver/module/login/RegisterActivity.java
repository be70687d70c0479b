/*
 * Handles phone-number registration: sending a verification code, counting down before a resend,
 * and submitting the form. A successful code request records the time in MsgTimerUtils and starts
 * a 60-second countdown on the send button. initViews resumes a countdown that is still running
 * when the screen reopens. readyToSubmit checks the fields in order and copies each accepted value
 * into registerRequest. The request is sent only after the terms box and
 * MsgTimerUtils.checkTimePermission pass.
 */
package com.talsalor.driver.module.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.Base;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.utils.IntentUtils;
import com.talsalor.driver.utils.MD5Utils;
import com.talsalor.driver.utils.MsgTimerUtils;
import com.talsalor.driver.utils.RegUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegisterActivity extends BaseActivity {
	
	private EditText edit_mobile;
	private EditText edit_identifying_code;
	private EditText edit_psd;
	private EditText edit_psd_certain;
	private EditText edit_invite_code;
	
	private CheckBox checkBox;
	private Button btn_send_identifying_code;
	
	/**
	 * Reused across submit attempts. Fields accepted before a failed check stay set until the next
	 * attempt overwrites them.
	 */
	RegisterRequest registerRequest = new RegisterRequest();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.register_act);

		initTitle();
		
		findViews();
		
		initViews();
	}
	
	private void initTitle() {
		getTitleBar().setTitle("注册");
	}

	private void findViews( ) {
		
		edit_mobile = (EditText)findViewById(R.id.register_edit_mobile);
		edit_identifying_code = (EditText)findViewById(R.id.register_edit_identifying_code);
		edit_psd = (EditText)findViewById(R.id.register_edit_psd);
		// Attached only to the first password field. Anything the filter would strip from the
		// confirmation field makes the two entries differ, and the equality check on submit
		// rejects them.
		edit_psd.addTextChangedListener(mTextWatcher);
		edit_psd_certain = (EditText)findViewById(R.id.register_edit_psd_certain);
		edit_invite_code = (EditText)findViewById(R.id.register_edit_invitecode);
		btn_send_identifying_code = (Button)findViewById(R.id.register_btn_send_identifying_code);
		
		checkBox = (CheckBox)findViewById(R.id.register_checkbox_fwtk);
	}
	
	TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String text = edit_psd.getText().toString();
			
			String filtered = stringFilter(text);
			// Setting the filtered text fires this watcher again. On that pass the text already
			// equals its filtered form, so this comparison stops the recursion. The cursor is then
			// moved to the end.
			if (!text.equals(filtered)) {
				edit_psd.setText(filtered);
				edit_psd.setSelection(filtered.length());
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
    /**
     * Removes every character that is not an ASCII letter, an ASCII digit or in the range U+4E00
     * to U+9FA5, then trims. For example, "ab c!12" becomes "abc12".
     */
    public static String stringFilter(String str)throws PatternSyntaxException { 
    
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]"; 
		
    	Pattern p = Pattern.compile(regEx); 
        
    	Matcher m = p.matcher(str); 
		
    	return m.replaceAll("").trim();
    }

	int releaseTime;
	
	private void initViews() {
		
		int releaseTime = MsgTimerUtils.getInstance().getReleaseTime();
		
		if (releaseTime != 0) {
			
			startTime(releaseTime);
		}
		
		checkBox.setChecked(true);
	}
	
	public void RegisterClick(View view) {
		
		switch(view.getId()) {
		
		case R.id.register_btn_send_identifying_code:
			
			network2SendCaptcha();
			
			break;
			
		case R.id.register_btn_submit:
			
			readyToSubmit();
			break;
			
		case R.id.register_btn_fwtk:
			
			IntentUtils.intent2WebShow(this, "服务条款", "http://www.service-site.example/register/app_fwxy.jhtml");
			break;
			
		}
	}
	
	/**
	 * 验证码开始计时
	 * 
	 * */
	private void startTime(int releaseTime) {
		
		this.releaseTime = releaseTime;
		
		btn_send_identifying_code.setClickable(false);
		btn_send_identifying_code.setBackgroundColor(Color.LTGRAY);
		
		// post runs the first tick at once, so the starting number appears without a one-second
		// delay.
		handler.post(countdown);
	}
	
	Handler handler = new Handler();
	Runnable countdown = new Runnable() {

		@Override
		public void run() {

			btn_send_identifying_code.setText("重新发送" + releaseTime + "秒");

			// Traced from startTime(60): the ticks showing 60 down to 1 each post another tick one
			// second later. The tick showing 0 restores the send label at once, so the button is
			// enabled again about 60 seconds after the code was sent.
			if (releaseTime > 0) {
				releaseTime--;
				handler.postDelayed(countdown, 1000);
			} else {
				btn_send_identifying_code.setText("发送验证码");
				btn_send_identifying_code.setClickable(true);
				btn_send_identifying_code.setBackgroundResource(R.drawable.selector_background_btn_orange);
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		
		// Stops the self-reposting countdown so it no longer touches the button after the activity
		// is destroyed.
		handler.removeCallbacks(countdown);
		
		super.onDestroy();
	}
	
	
	private void network2SendCaptcha() {
		
		final String edit_mobile_string = edit_mobile.getText().toString().trim();
		
		if (!RegUtils.isMobileNum(edit_mobile_string)) {
			toast("请输入正确的手机号");
			return;
		}
		
		DialogUtils.show(this);
		
		NetWorkUtils.getInstance().work(NetInterface.getInstance().sendCaptcha(edit_mobile_string), new NetWorkCallBack<Base>() {

			@Override
			public void onComplete(Base t) {
				
				DialogUtils.dismiss();
				
				if (t.success()) {
					
					// MsgTimerUtils is updated only on success, so a failed send starts no
					// countdown and the button stays usable.
					MsgTimerUtils.getInstance().updateTime();
					
					startTime(60);
					
				} else {
					toast(t.getMsg());
				}
			}
		});
	}
	
	
	private void readyToSubmit() {
		
		final String edit_mobile_string = edit_mobile.getText().toString().trim();
		
		if (!RegUtils.isMobileNum(edit_mobile_string)) {
			toast("请输入正确的手机号");
			return;
		}
		
		registerRequest.mobile = edit_mobile_string;
		
		final String edit_identifying_code_string = edit_identifying_code.getText().toString().trim();
		
		if (TextUtils.isEmpty(edit_identifying_code_string)) {
			toast("请输入验证码");
			return;
		}
		
		registerRequest.captcha = edit_identifying_code_string;
		
		final String invite_code = edit_invite_code.getText().toString().trim();
		
		if (!TextUtils.isEmpty(invite_code)) {
			
			// The invite code is optional. An empty one passes; otherwise its length must be 4 to
			// 20 inclusive, so "abc" is rejected and "abcd" accepted.
			if (invite_code.length() < 4 || invite_code.length() > 20) {
				toast("请输入正确的邀请码 4-20位");
				return;
			}
		}
		
		registerRequest.inviteCode = invite_code;
		
		final String edit_psd_string = edit_psd.getText().toString().trim();
		
		if (TextUtils.isEmpty(edit_psd_string)) {
			toast("请输入密码");
			return;
		}
		
		// Length is counted after trimming and must be 6 to 12 inclusive.
		if (edit_psd_string.length() < 6 || edit_psd_string.length() > 12) {
			toast("请输入6到12位的密码");
			return;
		}
		
		String edit_psd_certain_string = edit_psd_certain.getText().toString().trim();
		
		if (TextUtils.isEmpty(edit_psd_certain_string)) {
			toast("请输入确认密码");
			return;
		}

		if (!edit_psd_string.equals(edit_psd_certain_string)) {
			toast("两次密码输入不一致，请重新输入");
			return;
		}
		
		// Both entries are equal by this point, so hashing the confirmation gives the same value
		// as hashing the password.
		registerRequest.enPassword = MD5Utils.getMD5(edit_psd_certain_string);
		
		if (!checkBox.isChecked()) {
			toast("请先阅读并同意《服务条款》");
			return;
		}
		
		// Checked after all the field checks, so an expired code is reported only for an otherwise
		// valid form.
		if (!MsgTimerUtils.getInstance().checkTimePermission(this)) {
			toast("验证码已失效，请重新发送");
			return;
		}
		
		
		DialogUtils.show(this);
		
		NetWorkUtils.getInstance().work(NetInterface.getInstance().register(registerRequest), new NetWorkCallBack<Base>() {

			@Override
			public void onComplete(Base t) {
				
				DialogUtils.dismiss();
				// The server message is shown on either outcome, and only success closes the
				// screen.
				toast(t.message());
				if (t.success()) {
					
					finish();
					
				}
			}
		});
	}
}
