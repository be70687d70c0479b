/*
 * Collects the details of a product booking and posts it as an order. onCreate binds the views,
 * fills the product list and totals from the "intent_list" extra, starts with store pickup, and
 * wires the payment buttons. Every later choice the user makes (store, shipping method, contact,
 * invoice) is written straight into one shared OrderSubmitRequest, with store and contact choices
 * arriving from child screens through onActivityResult. On submit the text fields are copied into
 * that request and validated. It is then sent either with the cart list or as a single product,
 * depending on the "intent_boolean" extra; success opens the order detail screen and closes this
 * one.
 */
package com.talsalor.driver.module.shop.submit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.InitUser;
import com.talsalor.driver.R;
import com.talsalor.driver.entities.IDAddress;
import com.talsalor.driver.entities.OrderContact;
import com.talsalor.driver.entities.OrderSN;
import com.talsalor.driver.entities.OrderShipMethod;
import com.talsalor.driver.entities.OrderSubmitEntity;
import com.talsalor.driver.entities.ShopList;
import com.talsalor.driver.module.shop.util.ShopCartUtils;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.network.NetWorkCallBack;
import com.talsalor.driver.network.NetWorkUtils;
import com.talsalor.driver.utils.DialogUtils;
import com.talsalor.driver.utils.IntentUtils;
import com.talsalor.driver.views.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class OrderSubmitActivity extends BaseActivity {
    TextView tv_fuwumendian;
    TextView tv_peisongfangshi;
    EditText tv_name;
    EditText tv_phone;
    LinearLayout layout_peisongdizhi;
    TextView tv_peisongdizhi;
    RadioButton payment_radio_offline;
    RadioButton payment_radio_online;
    TextView tv_fapiaoshuijin;
    CheckBox checkBox_fapiao;
    LinearLayout layout_fapiao_sub;
    EditText layout_fapiao_sub_edit_title;
    EditText layout_fapiao_sub_edit_address;
    EditText edit_beizhiliuyan;
    TextView tv_shoplist_amount;
    TextView tv_shoplist_price;
    TextView tv_shoplist_arrow;
    CustomListView listView_shoplist;
    ImageView shoplist_arrow;

    LinearLayout laout_shoplist_zengpin;
    TextView tv_shoplist_zengpin_arrow;
    CustomListView listView_shoplist_zengpin;
    ImageView shoplist_zengpin_arrow;

    TextView tv_freight;
    TextView tv_totalprice;

    OrderContactListAdapter orderContactListAdapter;

    /**
     * Single request object that every listener and result handler mutates; submit() reads it
     * after copying the text fields, so values set earlier (shipping method, receiver, store,
     * payment, invoice flag) persist until then.
     */
    OrderSubmitRequest orderSubmitRequest = new OrderSubmitRequest();// 提交订单的实体类



    OrderSubmitEntity orderSubmitEntity = null;

    public static final int REQUESTCODE_CONTACT = 1101;// 返回选择联系人地址的信息
    public static final int REQUESTCODE_STORE = 1103;// 返回选择门店的信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordersubmit_act);
        initTitle();
        // The layout must be set before findViews so findViewById can return the views, and
        // findViews must run before initViews, which uses the bound fields.
        findViews();
        initViews();
    }

    private void initTitle() {
        getTitleBar().setTitle("商品预约");

    }

    private void findViews() {

        tv_fuwumendian = (TextView) findViewById(R.id.ordersubmit_fuwumendian_tv);
        tv_peisongfangshi = (TextView) findViewById(R.id.ordersubmit_peisongfangshi_tv);

        tv_name = (EditText) findViewById(R.id.ordersubmit_yuyuexingming);
        tv_phone = (EditText) findViewById(R.id.ordersubmit_yuyueshouji);
        layout_peisongdizhi = (LinearLayout) findViewById(R.id.ordersubmit_yuyuedizhi_parent);
        tv_peisongdizhi = (TextView) findViewById(R.id.ordersubmit_peisongdizhi_tv);

        payment_radio_offline = (RadioButton) findViewById(R.id.ordersubmit_payment_offline);
        payment_radio_online = (RadioButton) findViewById(R.id.ordersubmit_payment_online);

        tv_fapiaoshuijin = (TextView) findViewById(R.id.ordersubmit_fapiao_title_layout_tv);
        checkBox_fapiao = (CheckBox) findViewById(R.id.ordersubmit_fapiao_checkbox);
        layout_fapiao_sub = (LinearLayout) findViewById(R.id.ordersubmit_fapiao_layout_sub);
        layout_fapiao_sub_edit_title = (EditText) findViewById(R.id.ordersubmit_fapiao_title_layout_edit);
        layout_fapiao_sub_edit_address = (EditText) findViewById(R.id.ordersubmit_fapiao_address_layout_edit);

        edit_beizhiliuyan = (EditText) findViewById(R.id.ordersubmit_beizhuliuyan);

        tv_shoplist_amount = (TextView) findViewById(R.id.ordersubmit_shoplist_title_amount);
        tv_shoplist_price = (TextView) findViewById(R.id.ordersubmit_shoplist_title_price);
        tv_shoplist_arrow = (TextView) findViewById(R.id.ordersubmit_shoplist_title_arrow_tv);
        shoplist_arrow = (ImageView) findViewById(R.id.ordersubmit_shoplist_title_arrow);
        listView_shoplist = (CustomListView) findViewById(R.id.base_listview);

        laout_shoplist_zengpin = (LinearLayout) findViewById(R.id.ordersubmit_shoplist_zengpin_layout);
        tv_shoplist_zengpin_arrow = (TextView) findViewById(R.id.ordersubmit_shoplist_zengpin_title_arrow_tv);
        shoplist_zengpin_arrow = (ImageView) findViewById(R.id.ordersubmit_shoplist_zengpin_title_arrow);
        listView_shoplist_zengpin = (CustomListView) findViewById(R.id.base_listview_zengpin);

        tv_freight = (TextView) findViewById(R.id.ordersubmit_freight_tv);
        tv_totalprice = (TextView) findViewById(R.id.ordersubmit_totalprice);
    }

    private void initViews() {

        // The gift list section is hidden from the start; toggleShopListZengpin only switches the
        // list inside it, not this outer layout.
        laout_shoplist_zengpin.setVisibility(View.GONE);
        initShopList();
        initPeisongfangshi();
        // Payment listeners write an id into the request only when a button becomes checked:
        // offline maps to 3 and online to 1. Until one fires, the request keeps its own default of
        // 1.
        this.payment_radio_offline
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        orderSubmitRequest.paymentMethodId = 3;
                }
            });
        this.payment_radio_online
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        orderSubmitRequest.paymentMethodId = 1;
                }
            });
        // The invoice tax is shown as a fixed 0% label; no rate is computed here.
        tv_fapiaoshuijin.setText("(发票税金 0%)");
    }

    /**
     * Applies a store returned from StoreChoiceActivity: its id goes into the request's zdd field
     * and its name is shown.
     */
    private void initFuwumendian(IDAddress idAddress) {
        orderSubmitRequest.zdd = idAddress.id;
        tv_fuwumendian.setText(idAddress.name);
    }

    /**
     * Default shipping is store pickup (id "2"). Because useReceiverId() is false for "2", the
     * delivery address row is hidden and check() does not require a receiver.
     */
    private void initPeisongfangshi() {
        tv_peisongfangshi.setText("到店自提");
        layout_peisongdizhi.setVisibility(View.GONE);
        orderSubmitRequest.shippingMethodId = "2";
    }

    /**
     * Builds a fixed two-entry list, city delivery (id 1) and store pickup (id 2), and shows their
     * names as dialog items. The clicked index maps straight back into the same list, so the array
     * and the list must keep the same order.
     */
    private void showPeisongfangshiDialog() {
        final ArrayList<OrderShipMethod> shippingMethod = new ArrayList<OrderShipMethod>();
        OrderShipMethod cityDelivery = new OrderShipMethod();
        cityDelivery.id = 1;
        cityDelivery.name = "同城配送";
        cityDelivery.isDefault = "0";
        OrderShipMethod storePickup = new OrderShipMethod();
        storePickup.name = "到店自提";
        storePickup.isDefault = "0";
        storePickup.id = 2;
        shippingMethod.add(cityDelivery);
        shippingMethod.add(storePickup);
        String[] shippingMethodArr = new String[shippingMethod.size()];
        for (int j = 0; j < shippingMethod.size(); j++) {
            shippingMethodArr[j] = shippingMethod.get(j).name;

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择配送方式").setItems(shippingMethodArr,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    OrderShipMethod orderShipMethod = shippingMethod.get(which);
                    setViewByShippingMethod(orderShipMethod);
                    // After any pick, the user's default receiver is applied if one exists: its
                    // address and id fill the request even for pickup, and name and phone are
                    // cleared or filled depending on the chosen method's name. With no default
                    // receiver, the address row only shows a prompt and receiverId keeps its
                    // previous value.
                    OrderContact defaultReceiver = InitUser.getInstance().getUserInfo()
                        .getDefaultReceiver();
                    if (defaultReceiver == null) {
                        tv_peisongdizhi.setText("请选择配送地址");
                    } else {
                        tv_peisongdizhi.setText(defaultReceiver.getAreaName() + defaultReceiver.address);
                        orderSubmitRequest.receiverId = String.valueOf(defaultReceiver.id);
                        if (orderShipMethod.name == "到店自提") {
                            tv_name.getText().clear();
                            tv_phone.getText().clear();
                        } else {
                            tv_name.setText(defaultReceiver.consignee);
                            tv_phone.setText(defaultReceiver.phone);
                        }
                    }
                }
            }).create().show();
    }

    /**
     * Records the chosen method as its string id (1 becomes "1") and shows the address row only
     * when useReceiverId() says a receiver is needed, that is for any id other than "2".
     */
    private void setViewByShippingMethod(OrderShipMethod orderShipMethod) {
        tv_peisongfangshi.setText(orderShipMethod.name);
        orderSubmitRequest.shippingMethodId = String.valueOf(orderShipMethod.id);
        layout_peisongdizhi.setVisibility(orderSubmitRequest.useReceiverId() ? View.VISIBLE
                        : View.GONE);
    }

    /**
     * Reads the ordered items from the "intent_list" extra and sums quantity and subtotal across
     * them. Items with quantities 2 and 1 and subtotals 20.0 and 5.5 show "共3件" and "¥25.5" in
     * both the list header and the total. The double is concatenated as is, so a total of 25 shows
     * as "¥25.0".
     */
    private void initShopList() {
        @SuppressWarnings("unchecked")
        final List<ShopList> products = (List<ShopList>) getIntent().getSerializableExtra(
            "intent_list");
        final boolean isCarSubmit = getIntent().getBooleanExtra("intent_boolean", false);// 是否是从购物车跳转过来的
        int product_number = 0;
        double total_money = 0;
        for (ShopList mShopList : products) {
            product_number = product_number + mShopList.quantity;
            total_money = total_money + mShopList.subtotal;
            // For a direct (non-cart) purchase the product id and quantity go into the request;
            // each iteration overwrites them, so with several items only the last one's values
            // remain.
            if (!isCarSubmit) {
                orderSubmitRequest.productId = "" + mShopList.productId;
                orderSubmitRequest.quantity = "" + mShopList.quantity;
            }
        }
        tv_shoplist_amount.setText("共" + product_number + "件");
        tv_shoplist_price.setText("¥" + total_money);
        tv_totalprice.setText("¥" + total_money);
        OrderShopListAdapter orderShopListAdapter = new OrderShopListAdapter();
        orderShopListAdapter.setData(products);
        listView_shoplist.setAdapter(orderShopListAdapter);
    }

    /**
     * Flips the order list between shown and hidden and swaps the label and arrow icon to match;
     * toggleShopListZengpin does the same for the gift list.
     */
    private void toggleShopList() {
        if (listView_shoplist.getVisibility() == View.VISIBLE) {
            listView_shoplist.setVisibility(View.GONE);
            tv_shoplist_arrow.setText("展开");
            shoplist_arrow.setImageResource(R.drawable.arrow_down);
        } else {
            listView_shoplist.setVisibility(View.VISIBLE);
            tv_shoplist_arrow.setText("收起");
            shoplist_arrow.setImageResource(R.drawable.arrow_up);
        }
    }

    private void toggleShopListZengpin() {
        if (listView_shoplist_zengpin.getVisibility() == View.VISIBLE) {
            listView_shoplist_zengpin.setVisibility(View.GONE);
            tv_shoplist_zengpin_arrow.setText("展开");
            shoplist_zengpin_arrow.setImageResource(R.drawable.arrow_down);
        } else {
            listView_shoplist_zengpin.setVisibility(View.VISIBLE);
            tv_shoplist_zengpin_arrow.setText("收起");
            shoplist_zengpin_arrow.setImageResource(R.drawable.arrow_up);
        }
    }

    /**
     * Routes clicks by view id. Store and contact choices open child screens, whose results arrive
     * in onActivityResult under the request codes declared above.
     */
    public void OrderSubmitClick(View view) {
        switch (view.getId()) {
        case R.id.ordersubmit_fuwumendian_layout:
            Intent intentFuwumendian = new Intent(this, StoreChoiceActivity.class);
            startActivityForResult(intentFuwumendian, REQUESTCODE_STORE);
            break;
        case R.id.ordersubmit_peisongfangshi:// 弹出对话框
            showPeisongfangshiDialog();
            break;

        case R.id.ordersubmit_yuyuedizhi:// 选择联系人
            Intent intent = new Intent(this, OrderContactActivity.class);
            startActivityForResult(intent, REQUESTCODE_CONTACT);

            break;
        case R.id.ordersubmit_fapiao_title_layout:
            // The whole invoice row acts as the toggle. The checkbox's new state is computed first
            // and then drives the sub-form visibility, the checkbox itself and the request flag,
            // keeping all three in step.
            boolean isChecked = !checkBox_fapiao.isChecked();
            layout_fapiao_sub.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            checkBox_fapiao.setChecked(isChecked);
            orderSubmitRequest.isInvoice = isChecked;// 是否需要发票
            break;
        case R.id.ordersubmit_shoplist_title:// 订单清单
            toggleShopList();
            break;
        case R.id.ordersubmit_shoplist_zengpin_title:// 赠品清单
            toggleShopListZengpin();
            break;
        case R.id.ordersubmit_btn_submit:// 提交
            submit();
            break;
        default:

            break;
        }
    }

    private void submit() {
        // The trimmed text fields are copied into the request before validation, so check() sees
        // the current input rather than stale values.
        orderSubmitRequest.consignee = tv_name.getText().toString().trim();// 预约姓名
        orderSubmitRequest.phone = tv_phone.getText().toString().trim();// 预约手机号
        orderSubmitRequest.invoiceTitle = layout_fapiao_sub_edit_title.getText().toString().trim();// 发票抬头
        orderSubmitRequest.invoiceAddress =
                        layout_fapiao_sub_edit_address.getText().toString().trim();// 发票地址
        orderSubmitRequest.memo = edit_beizhiliuyan.getText().toString().trim();// 备注留言

        // Local length rules run before check(): a trimmed name shorter than 2 characters or a
        // phone shorter than 7 stops submission with a toast. For example, a phone of "123456"
        // fails.
        if (orderSubmitRequest.consignee.length() < 2) {
            toast("请输入不小于两位长度的姓名");
            return;

        }
        if (orderSubmitRequest.phone.length() < 7) {
            toast("请输入不小于七位长度的电话");
            return;
        }
        // check() returns the first remaining problem (shipping, receiver, invoice fields), or an
        // empty string when all pass.
        String check = orderSubmitRequest.check();

        final boolean isCarSubmit = getIntent().getBooleanExtra("intent_boolean", false);// 是否是从购物车跳转过来的
        @SuppressWarnings("unchecked")
        final List<ShopList> carList = (List<ShopList>) getIntent().getSerializableExtra(
            "intent_list");

        if (!TextUtils.isEmpty(check)) {
            toast(check);
            return;
        }
        // Cart submissions send the cart list along with the request and, on success, remove those
        // items from the local cart. Direct purchases send only the request, whose productId and
        // quantity were set in initShopList.
        if (isCarSubmit) {
            DialogUtils.show(this);
            NetWorkUtils.getInstance().work(
                NetInterface.getInstance().orderSubmit(orderSubmitRequest, carList),
                new NetWorkCallBack<OrderSN>() {
                    @Override
                    public void onComplete(OrderSN response) {
                        // The progress dialog shown before the call is dismissed first, whether
                        // the server reports success or failure.
                        DialogUtils.dismiss();
                        if (response.success()) {
                            // Cart entries are removed only after the server confirms the order.
                            // The order detail screen then opens with the returned serial number,
                            // and this screen closes.
                            ShopCartUtils.deleteAllSubmit(carList);
                            IntentUtils.intent2OrderDetail(OrderSubmitActivity.this,
                                response.data.sn);
                            finish();
                        } else
                            toast(response.message());

                    }
                });
        } else

        {
            DialogUtils.show(this);
            NetWorkUtils.getInstance().work(
                NetInterface.getInstance().orderSubmit(orderSubmitRequest),
                new NetWorkCallBack<OrderSN>() {
                    @Override
                    public void onComplete(OrderSN response) {
                        DialogUtils.dismiss();
                        if (response.success()) {
                            IntentUtils.intent2OrderDetail(OrderSubmitActivity.this,
                                response.data.sn);
                            finish();
                        } else
                            toast(response.message());

                    }
                });
        }
    }

    /**
     * Ignores any result other than RESULT_OK, such as a cancelled child screen. A store result
     * sets the request's zdd; a contact result sets the receiver id and overwrites any name and
     * phone the user may have typed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_STORE) {
                IDAddress idAddress = (IDAddress) data.getSerializableExtra("intent_entity");
                initFuwumendian(idAddress);
            } else if (requestCode == REQUESTCODE_CONTACT) {
                OrderContact orderContact = (OrderContact) data.getSerializableExtra("intent_entity");

                tv_peisongdizhi.setText(orderContact.areaname + orderContact.address);
                orderSubmitRequest.receiverId = String.valueOf(orderContact.id);
                tv_name.setText(orderContact.consignee);
                tv_phone.setText(orderContact.phone);
            }

        }
    }

}
