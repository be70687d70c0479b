/*
 * A form that creates a new order contact or edits an existing one. If the starting intent carries
 * an OrderContact as "intent_entity", its fields fill the form and that same object is edited;
 * otherwise a new one is filled in. The area is picked on a separate screen whose reply, under
 * request code 120, sets the area id and name. submit copies and checks the fields, sends
 * addEditContact, and on success returns RESULT_OK and closes.
 */
package com.talsalor.driver.module.shop.submit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talsalor.driver.App;
import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.Base;
import com.talsalor.driver.entities.CityName;
import com.talsalor.driver.entities.OrderContact;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.utils.IntentUtils;
import com.talsalor.driver.utils.RegUtils;

/**
 * 新建/编辑订单联系人
 */
public class OrderContactCreateActivity extends BaseActivity{

	CheckBox checkBox;
	/**
	 * Only name and address get mTextWatcher; mobile and zip accept any input here and are checked
	 * only in submit.
	 */
	EditText edit_name,edit_mobile,edit_address,edit_zip;
	TextView tv_area;
	
	OrderContact orderContact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordercontact_create_act);
		getTitleBar().setTitle("新建收货人信息");
		findViews();
		initViews();
	}

	private void findViews() {
		edit_name = (EditText) findViewById(R.id.ordercontact_create_name);
		edit_name.addTextChangedListener(mTextWatcher);
		edit_mobile = (EditText) findViewById(R.id.ordercontact_create_phone);
		edit_address = (EditText) findViewById(R.id.ordercontact_create_address);
		edit_address.addTextChangedListener(mTextWatcher);
		edit_zip = (EditText) findViewById(R.id.ordercontact_create_zipcode);
		tv_area = (TextView) findViewById(R.id.ordercontact_create_choice_area);
		checkBox = (CheckBox) findViewById(R.id.ordercontact_create_set_default_checkbox);
	}

	private void initViews() {
		orderContact = (OrderContact) getIntent().getSerializableExtra("intent_entity");
		if (orderContact!=null) {
			edit_name.setText(orderContact.consignee);
			edit_mobile.setText(orderContact.phone);
			edit_address.setText(orderContact.address);
			edit_zip.setText(orderContact.zipcode);
			tv_area.setText(orderContact.areaname);
			checkBox.setChecked(orderContact.isDefault());
		}else{
			orderContact = new OrderContact();
		}
	}

	/**
	 * Trimmed field values are written into orderContact before any check, so a rejected submit
	 * still leaves the edited values on the object. The checks run in order and the first failure
	 * toasts and stops. They require a name of at least 2 characters, a phone of at least 7, a
	 * non-empty area and address, and a zip that is either empty or exactly 6 long. For example,
	 * zip "1000" has length 4 and is refused, while an empty zip passes.
	 */
	private void submit() {
		orderContact.consignee = edit_name.getText().toString().trim();
		orderContact.phone = edit_mobile.getText().toString().trim();
		orderContact.address = edit_address.getText().toString().trim();
		orderContact.zipcode = edit_zip.getText().toString().trim();
		orderContact.areaname = tv_area.getText().toString().trim();
		if (orderContact.consignee.length() < 2) {
			toast("请输入不小于两位长度的姓名");
		}else if (orderContact.phone.length() < 7) {
			toast("请输入不小于七位长度的电话");
		}else if (TextUtils.isEmpty(orderContact.areaname)) {
			toast("请选择所在地区");
		}else if (TextUtils.isEmpty(orderContact.address)) {
			toast("请输入联系人地址");
		}else if (!TextUtils.isEmpty(orderContact.zipcode) && orderContact.zipcode.length() != 6) {
			toast("邮政编码长度为六位");
		}else{
			// The default flag is copied from the checkbox only after every check has passed.
			orderContact.setDefault(checkBox.isChecked());
			DialogUtils.show(this);
			NetWorkUtils.getInstance().work(
				NetInterface.getInstance().addEditContact(orderContact),
				new NetWorkCallBack<Base>() {

					@Override
					public void onComplete(Base response) {
						DialogUtils.dismiss();
						toast(response.message());
						// The message is shown either way, but the screen closes only on success,
						// so after a failure the user can correct the form and submit again.
						if (response.success()) {
							setResult(RESULT_OK);
							finish();
						}
					}
				});
		}
	}
	
	public void OrderContactCreateClick(View view) {
		switch (view.getId()) {
		case R.id.ordercontact_create_choice_area:
			IntentUtils.intent2AreaChoice(this,false);
			break;
		case R.id.ordercontact_create_set_default:
			// Tapping the whole row flips the checkbox, so the row works as its switch.
			checkBox.setChecked(!checkBox.isChecked());
			break;
		case R.id.ordercontact_create_btn_submit:
			submit();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply with request code 120 is read. Its CityName supplies the full
		// name shown in tv_area and stored as areaname, plus the numeric area id. submit later
		// re-reads areaname from tv_area, which holds that same full name.
		if (resultCode == RESULT_OK && requestCode == 120) {
			CityName entity = (CityName) data.getSerializableExtra("intent_entity");
			tv_area.setText(entity.fullname);
			orderContact.area = new Integer(entity.id);
			orderContact.areaname = entity.fullname;
		}
	}
	
	TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit of name or address. When RegUtils.isChinese returns false for
			// the current text, a toast appears and the whole field is cleared, not only the
			// character just typed.
			if (!RegUtils.isChinese(s.toString())) {
				Toast.makeText(App.getInstance(),"只允许输入汉字数字和字母", Toast.LENGTH_SHORT).show();
				s.clear();
			}
		}
	};
	

}
