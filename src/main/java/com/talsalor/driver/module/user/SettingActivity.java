/*
 * Settings screen that sets its title and routes clicks by view id: the password item opens
 * ModifyPsdActivity, the contact item opens OrderContactActivity, and other ids do nothing.
 */
package com.talsalor.driver.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.module.shop.submit.OrderContactActivity;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_act);
        initTitle();
    }

    private void initTitle() {
        getTitleBar().setTitle("设置");
    }

    public void SettingClick(View view) {
        // Each case starts a new activity without finishing this one, so Back returns here.
        switch (view.getId()) {
            case R.id.setting_modifypsd:
                startActivity(new Intent(this, ModifyPsdActivity.class));
                break;
            case R.id.setting_contact:
                startActivity(new Intent(this, OrderContactActivity.class));
                break;
            default:
                break;
        }
    }
}
