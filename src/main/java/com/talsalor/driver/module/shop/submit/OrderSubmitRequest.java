/*
 * Holds every field posted when an order is submitted, with defaults that mean nothing has been
 * chosen yet, and validates them in check(). useReceiverId() ties the receiver requirement to the
 * shipping method.
 */
package com.talsalor.driver.module.shop.submit;

import android.text.TextUtils;

/**
 * @description：提交预约的请求实体类
 **/
public class OrderSubmitRequest {
    public int paymentMethodId = 1;    //支付方式 1:线上支付 3:线下支付
    public String shippingMethodId = "0";//配送方式 0:未选择配送方式 1:同城配送 2:到店自提
    public String code = "";//优惠券优惠码
    public String receiverId = "";//收货人ID,选择配送方式为同城配送时使用
    public boolean isInvoice;//是否需要发票
    public String invoiceTitle = "";//发票抬头,当发票为YES时使用；
    public String invoiceAddress = "";//发票地址,当发票为YES时使用；
    public String useBalance = "";//使用的余额
    public String memo = "";//预约备注
	public String zdd = "";//直达点
    public String consignee="";//联系人姓名
    public String phone="";//手机号码

    public String productId="";//商品的Id;
    public String quantity="";//该商品的数量;

    /**
     * Returns the first failing rule's message in a fixed order, or "" when everything passes;
     * e.g. shippingMethodId "1" with an empty receiverId returns the address prompt. Invoice title
     * and address are checked only when isInvoice is true.
     */
    public String check(){
        if("0".equals(shippingMethodId))
            return "请选择配送方式";
        if (TextUtils.isEmpty(consignee.trim())) {
            return "请输入预约姓名";
        }
        if (TextUtils.isEmpty(phone.trim())) {
            return "请输入预约手机号";
        }
        if (useReceiverId() && TextUtils.isEmpty(receiverId)) {
            return "请选择配送地址";
        }
        if(isInvoice){
            if (TextUtils.isEmpty(invoiceTitle)) {
                return "请输入发票抬头";
            }
            if (TextUtils.isEmpty(invoiceAddress)) {
                return "请输入邮寄地址";
            }
        }
        return "";
    }

    @Override
    public String toString() {
        return "OrderSubmitRequest [paymentMethodId=" + paymentMethodId + ", shippingMethodId="
                + shippingMethodId + ", code=" + code + ", receiverId=" + receiverId
                + ", isInvoice=" + isInvoice + ", invoiceTitle=" + invoiceTitle + ", useBalance="
                + useBalance + ", memo=" + memo + ", zdd=" + zdd + ", consignee=" + consignee
                + ", phone=" + phone + ",productId+" + productId + ",quantity=" + quantity + "]";
    }

    /**
     * A receiver is needed for every shipping id except "2", including the unselected "0".
     */
    public boolean useReceiverId() {
        return !"2".equals(shippingMethodId);
    }

}
