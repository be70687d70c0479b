/*
 * Carries an order's detail fields and turns its raw status codes into one display label.
 * getOrderStatus checks order_status first. It then uses isZXZF, which reads paymentMethod, to
 * choose between the payment-and-shipping checks and the confirmation checks. isCompleted and
 * isZXZFAndUnpaid answer narrower yes/no questions from the same string codes. Every comparison
 * calls equals on the literal, so null fields fall through to the fallback labels instead of
 * throwing.
 */
package com.talsalor.driver.entities;

import java.io.Serializable;

public class OrderDetailOrderMessage implements Serializable {
	private static final long serialVersionUID = 1617694825064904348L;
	public double amount;
	public String ztdAddress;
	public String sn;
	public double amountPayable;
	public String memo;
	public String creatDate;
	public String name;
	public String invoiceAddress;
	public String paymentStatus;
	public String shippingMethod;
	public String invoiceTitle;
	public String shippingStatus;
	public String order_status;
	public String paymentMethod;
	@Override
	public String toString() {
		return "OrderDetailOrderMessage [amount=" + amount + ", ztdAddress="
				+ ztdAddress + ", sn=" + sn + ", amountPayable="
				+ amountPayable + ", memo=" + memo + ", creatDate=" + creatDate
				+ ", name=" + name + ", invoiceAddress=" + invoiceAddress
				+ ", paymentStatus=" + paymentStatus + ", shippingMethod="
				+ shippingMethod + ", invoiceTitle=" + invoiceTitle
				+ ", shippingStatus=" + shippingStatus + ", order_status="
				+ order_status + ", paymentMethod=" + paymentMethod + "]";
	}
	
	
	
	/**
	 * Never returns null: mStr starts empty, but every branch assigns a label. Example:
	 * order_status "pending", paymentMethod "网上支付", paymentStatus "paid" and shippingStatus
	 * "shipped" give 已发货. The same order with paymentStatus "refunded" gives 未知状态.
	 */
	public String getOrderStatus(){
		String mStr="";
		if("completed".equals(order_status)){
			mStr="订单已完成";
		}else if("cancelled".equals(order_status)){
			mStr="订单已取消";
		}else{
			if(isZXZF()){
				// unpaid and partialPayment both end at 等待付款. Past this test, only "paid" goes on
				// to the shipping codes, and any other value, null included, is 未知状态.
				if(!"unpaid".equals(paymentStatus)&&!"partialPayment".equals(paymentStatus)){
					if("paid".equals(paymentStatus)){
						if("unshipped".equals(shippingStatus)){
							mStr="未发货";
						}else if("partialShipment".equals(shippingStatus)){
							mStr="部分发货";
						}else if("shipped".equals(shippingStatus)){
							mStr="已发货";
						}else if("partialReturns".equals(shippingStatus)){
							mStr="部分退款";
						}else if("returned".equals(shippingStatus)){
							mStr="已退款";
						}else{
							mStr="未知状态";
						}
					}else{
						mStr="未知状态";
					}
					
				}else{
					mStr="等待付款";
				}
			}else{
				// Reached when paymentMethod does not match the literal in isZXZF. Payment and
				// shipping codes are not read here, and both confirmed and unconfirmed map to the
				// same 等待发货 label.
				if("confirmed".equals(order_status)){
					mStr="等待发货";
				}else if("unconfirmed".equals(order_status)){
					mStr="等待发货";
				}else{
					mStr="未知状态";
				}
			}
			
		}
		
		return mStr;
	}
	
	/**
	 * True for completed or cancelled, the two codes getOrderStatus handles before anything else,
	 * so this cannot tell them apart.
	 */
	public boolean isCompleted(){
		if("completed".equals(order_status)||"cancelled".equals(order_status)){
			return true;
		}
		
		return false;
	}
	/**
	 * Does not look at order_status, so a completed or cancelled order whose paymentStatus is
	 * still unpaid or partialPayment returns true.
	 */
	public boolean isZXZFAndUnpaid(){
		if(isZXZF()&&("unpaid".equals(paymentStatus)||"partialPayment".equals(paymentStatus))){
			return true;
		}
		return false;
	}
	
	/**
	 * Exact, case-sensitive match of paymentMethod against the literal; null gives false.
	 */
	public boolean isZXZF(){
		if("网上支付".equals(paymentMethod)){
			return true;
		}
		return false;
	}
	
}
