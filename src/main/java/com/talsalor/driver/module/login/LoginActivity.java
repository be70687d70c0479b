/*
 * Signs a user in, stores the session, then synchronises the shopping cart before closing.
 * readyToLogin checks both fields and sends the user name with an MD5 hash of the password to
 * login. On success it saves the returned User through InitUser. mergeCart then sends any locally
 * held cart, or requests the server cart if there is none. It replaces the local cart with the
 * server's items and finishes with RESULT_OK. The title bar links to registration, and the
 * underlined label links to password recovery.
 */
package com.talsalor.driver.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.InitUser;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.entities.User;
import com.talsalor.driver.module.shop.util.ShopCartUtils;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.utils.MD5Utils;

import java.util.List;

public class LoginActivity extends BaseActivity {
	
	private EditText edit_uname;
	private EditText edit_psd;
	TextView tv_forget_psd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.login_act);

		initTitle();
		
		findViews();
	}
	
	private void initTitle() {
		
		getTitleBar().setTitle("登录");
	    getTitleBar().setRight("注册", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			}
		});
	}

	private void findViews( ) {

		tv_forget_psd = (TextView)findViewById(R.id.login_btn_forget_psd);
		// Html.fromHtml turns the <u> tag into an underline span, so the label reads like a link.
		tv_forget_psd.setText(Html.fromHtml("<u>忘记密码？</u>"));
		
		edit_uname = (EditText)findViewById(R.id.login_edit_username);
		edit_psd = (EditText)findViewById(R.id.login_edit_psd);
	}
	
	public void LoginClick(View view) {
		
		switch(view.getId()) {
		
		case R.id.login_btn_submit:
			
			readyToLogin();
			break;
			
		case R.id.login_btn_forget_psd:
			
			startActivity(new Intent(this, FindPsdActivity.class));
			break;
		}
	}
	
	private void readyToLogin() {
		
		final String edit_name_string = edit_uname.getText().toString().trim();
		
		if (TextUtils.isEmpty(edit_name_string)) {
			toast("请输入用户名");
			return;
		}
		
		final String edit_psd_string = edit_psd.getText().toString().trim();
		
		if (TextUtils.isEmpty(edit_psd_string)) {
			toast("请输入密码");
			return;
		}
		
		DialogUtils.show(this);
		
		// Only the hash of the trimmed password goes into the request. The plain trimmed value is
		// kept for setUserNameAndPsd below.
		NetWorkUtils.getInstance().work(NetInterface.getInstance().login(edit_name_string, MD5Utils.getMD5(edit_psd_string)), new NetWorkCallBack<User>() {

			@Override
			public void onComplete(User t) {
				
				DialogUtils.dismiss();
				
				if (t.success()) {
					
					toast("登录成功");
					
					User result = t.data;
					
					result.setUserNameAndPsd(edit_name_string, edit_psd_string);
					
					InitUser.getInstance().saveUserInfo(result);
					
					// The progress dialog is already dismissed here. The cart call runs without a
					// dialog, and the screen stays open until that call completes.
					mergeCart();
					
				} else {
					toast(t.message());
				}
			}
		});
	}
	
	private void mergeCart() {
		  
		  List<ShopList> list = ShopCartUtils.getShopCart().list;
		  
		  // A null or empty local cart takes the no-argument getRpcCart call instead of sending an
		  // empty list.
		  if (list != null && list.size() > 0) {
			  
			  NetWorkUtils.getInstance().work(NetInterface.getInstance().getRpcCart(list), new NetWorkCallBack<ShopList>() {
	  			
	  			@Override
	  			public void onComplete(ShopList t) {
	  				
	  				if (t.success()) {
	  					
	  					ShopCartUtils.initShopCart(t.data.getCartItemArray());
	  					
	  				} else {
	  					toast(t.message());
	  				}
	  				
	  				// Runs whether or not the cart call succeeded. The login itself has already
	  				// succeeded, so the caller always gets RESULT_OK, and a failed merge only
	  				// shows a toast.
	  				LoginActivity.this.setResult(RESULT_OK);
	  				
	  				finish();
	  			}
	  		});
			  
		  } else {
			  
			  NetWorkUtils.getInstance().work(NetInterface.getInstance().getRpcCart(), new NetWorkCallBack<ShopList>() {
			  			
			  			@Override
			  			public void onComplete(ShopList t) {
			  				
			  				if (t.success()) {
			  					
			  					ShopCartUtils.initShopCart(t.data.getCartItemArray());
			  					
			  				} else {
			  					toast(t.message());
			  				}
			  				
			  				LoginActivity.this.setResult(RESULT_OK);
			  				
			  				finish();
			  			}
			  		});
		  }
	  }
}
