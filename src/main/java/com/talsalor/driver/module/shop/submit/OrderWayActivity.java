/*
 * Lets the user put together a delivery choice (a contact, a direct store and one of two modes)
 * and returns it to the caller. An OrderWayEntity passed in as "intent_entity" pre-fills the
 * screen; otherwise a fresh one is created. Contact and store come back from child screens and are
 * written into that same entity, after which initViews redraws it. The title bar's submit button
 * checks that all three parts are set and, if so, returns the entity with RESULT_OK.
 */
package com.talsalor.driver.module.shop.submit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.IDAddress;
import com.talsalor.driver.entities.OrderContact;

public class OrderWayActivity extends BaseActivity {
    TextView tv_user_name;// 用户名字
    TextView tv_user_mobile;// 用户手机号
    TextView tv_user_address;// 用户地址
    TextView zhiyingdian_layou_tv;
    CheckBox chb_mianfeianzhuang;// 免费安装
    CheckBox chb_tongchengpeisong;// 同城配送
    OrderWayEntity orderWayEntity;

    public static final int REQUESTCODE_CONTACT = 1101;// 用户联系人地址点击请求状态码
    public static final int REQUESTCODE_STORE = 1102;// 用户直营店点击请求状态码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderway_act);
        orderWayEntity = (OrderWayEntity) getIntent().getSerializableExtra("intent_entity");
        initTitle();
        findViews();
        initViews();

    }

    private void initTitle() {
        getTitleBar().setTitle("配送方式");
        getTitleBar().setRight("提交", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void findViews() {
        tv_user_name = (TextView) findViewById(R.id.orderway_user_name);
        tv_user_mobile = (TextView) findViewById(R.id.orderway_user_mobile);
        tv_user_address = (TextView) findViewById(R.id.orderway_user_address);
        zhiyingdian_layou_tv = (TextView) findViewById(R.id.orderway_zhiyingdian_layout_tv);
        chb_mianfeianzhuang = (CheckBox) findViewById(R.id.orderway_layout_mianfeianzhuang_checkbox);
        chb_tongchengpeisong = (CheckBox) findViewById(R.id.orderway_layout_tongchengpeisong_checkbox);

    }

    private void initViews() {

        // An entity is created only when none arrived, so repeated calls from onActivityResult
        // keep the existing selections.
        if (orderWayEntity == null)
            orderWayEntity = new OrderWayEntity();
        // 联系人信息
        if (orderWayEntity.orderContact != null) {
            tv_user_name.setText(orderWayEntity.orderContact.consignee);// 用户名字
            tv_user_mobile.setText(orderWayEntity.orderContact.phone);// 用户手机号
            tv_user_address.setText(orderWayEntity.orderContact.address);// 用户地址
        }
        // 直营店信息
        if (orderWayEntity.idAddress != null) {
            zhiyingdian_layou_tv.setText(orderWayEntity.idAddress.address);// 直营店
        }
        // 配送信息
        if (orderWayEntity.mode != 0) {
            if (orderWayEntity.mode == 2) {
                setCheck(chb_mianfeianzhuang);
            } else {
                setCheck(chb_tongchengpeisong);
            }
        }

    }

    /**
     * @function :联系人信息,直营店信息
     * @param v
     */
    public void OrderwayClick(View v) {
        switch (v.getId()) {

        case R.id.orderway_user_layout:// 用户地址布局
            Intent intentContact = new Intent(this, OrderContactActivity.class);
            startActivityForResult(intentContact, REQUESTCODE_CONTACT);
            break;
        case R.id.orderway_zhiyingdian_layout:// 直营店布局
            Intent intentStore = new Intent(this, StoreChoiceActivity.class);
            startActivityForResult(intentStore, REQUESTCODE_STORE);

            break;
        case R.id.orderway_layout_mianfeianzhuang:// 免费安装
            setCheck(chb_mianfeianzhuang);

            break;
        case R.id.orderway_layout_tongchengpeisong:// 同城配送
            setCheck(chb_tongchengpeisong);
            break;

        default:
            break;

        }
    }

    /**
     * Makes the two checkboxes mutually exclusive by clearing both before checking the given one,
     * and records mode 2 for free installation or 1 for city delivery.
     */
    private void setCheck(CheckBox checkBox) {
        chb_mianfeianzhuang.setChecked(false);
        chb_tongchengpeisong.setChecked(false);
        checkBox.setChecked(true);
        orderWayEntity.mode = (checkBox == chb_mianfeianzhuang) ? 2 : 1;
    }

    /**
     * Cancelled child screens change nothing. On success, the returned object replaces the
     * entity's contact or store, and the whole screen is refreshed from the entity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_CONTACT) {
                orderWayEntity.orderContact =
                                (OrderContact) data.getSerializableExtra("intent_entity");
            } else if (requestCode == REQUESTCODE_STORE) {
                orderWayEntity.idAddress = (IDAddress) data.getSerializableExtra("intent_entity");
            }
            initViews();
        }
    }

    /**
     * Checks contact, then store, then mode, and shows a toast for the first one missing. Only a
     * complete entity is returned, which the caller receives with RESULT_OK under "intent_entity".
     */
    private void submit() {
        if (orderWayEntity.orderContact == null)
            toast("联系人信息不能为空");
        else if (orderWayEntity.idAddress == null)
            toast("直营店信息不能为空");
        else if (orderWayEntity.mode == 0)
            toast("请选择配送方式");
        else {
            Intent intent = new Intent();
            intent.putExtra("intent_entity", orderWayEntity);
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
