/*
 * Lets the user change the password by entering the current one and the new one twice. A
 * TextWatcher strips disallowed characters from the new-password field as the user types. On
 * submit, readyToNetwork checks the fields in order, stopping at the first failure with a toast,
 * then sends both passwords through MD5Utils.getMD5 to the modifyPsd request while a progress
 * dialog shows, and finishes the screen on success.
 */
package com.talsalor.driver.module.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.Base;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.utils.MD5Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ModifyPsdActivity extends BaseActivity {
    private EditText edit_currentpsd, edit_psd, edit_psd_certain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifypsd_act);
        initTitle();
        findViews();
    }

    private void initTitle() {
        getTitleBar().setTitle("修改密码");
    }

    private void findViews() {
        edit_currentpsd = (EditText) findViewById(R.id.modifypsd_currentpassword);
        edit_psd = (EditText) findViewById(R.id.modifypsd_password);
        // Only the new-password field is filtered; the current and confirmation fields accept any
        // text.
        edit_psd.addTextChangedListener(mTextWatcher);
        edit_psd_certain = (EditText) findViewById(R.id.modifypsd_password_certain);
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String text = edit_psd.getText().toString();
            // setText fires this callback again, but the second pass finds the text already
            // filtered and stops, so there is no loop; the cursor is then moved to the end of the
            // replaced text.
            String filtered = stringFilter(text);
            if (!text.equals(filtered)) {
                edit_psd.setText(filtered);
                edit_psd.setSelection(filtered.length());
            }

        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 只允许字母、数字和汉字
     */
    public static String stringFilter(String str)
            throws PatternSyntaxException {
        // Removes every character outside ASCII letters, digits and the CJK range U+4E00 to
        // U+9FA5, so "ab c!1" becomes "abc1".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    public void ModifyPsdClick(View view) {
        // Only the submit button id acts; other ids are ignored.
        switch (view.getId()) {
            case R.id.modifypsd_btn_submit:
                readyToNetwork();
                break;

            default:
                break;
        }
    }

    private void readyToNetwork() {
        String edit_currentpsd_string = edit_currentpsd.getText().toString().trim();
        if (TextUtils.isEmpty(edit_currentpsd_string)) {
            toast("请输入当前密码");
            return;
        }
        String edit_psd_string = edit_psd.getText().toString().trim();
        if (TextUtils.isEmpty(edit_psd_string)) {
            toast("请输入新密码");
            return;
        }
        // Length is checked after trimming: 5 characters are rejected, 6 to 12 pass.
        if (edit_psd_string.length() < 6 || edit_psd_string.length() > 12) {
            toast("密码长度位6-12位");
            return;
        }
        String edit_psd_certain_string = edit_psd_certain.getText().toString().trim();
        if (TextUtils.isEmpty(edit_psd_certain_string)) {
            toast("请输入确认密码");
            return;
        }
        // Both values are trimmed, so a confirmation differing only in surrounding spaces still
        // matches.
        if (!edit_psd_string.equals(edit_psd_certain_string)) {
            toast("两次新密码输入的不一致，请重新输入");
            return;
        }
        DialogUtils.show(this);
        // The request receives the results of MD5Utils.getMD5 rather than the typed strings.
        NetWorkUtils.getInstance().work(NetInterface.getInstance().modifyPsd(MD5Utils.getMD5(edit_currentpsd_string), MD5Utils.getMD5(edit_psd_string)), new NetWorkCallBack<Base>() {

            @Override
            public void onComplete(Base response) {
                // The dialog is dismissed before the result is handled so it closes on both
                // outcomes.
                DialogUtils.dismiss();
                toast(response.message());
                // Success closes the screen; on failure the text from getMsg is shown after the
                // message.
                if (response.success()) {
                    finish();
                } else {
                    toast(response.getMsg());
                }
            }
        });
    }


}
