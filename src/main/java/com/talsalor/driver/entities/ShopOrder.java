/*
 * One order row, and through orderArray a list of such rows, that maps its order_status,
 * paymentStatus and shippingStatus codes to a display label. getOrderStatus tests order_status
 * first. It then uses isZXZF, which here reads paymentMethodName, to choose between the
 * payment-and-shipping checks and the confirmation checks. Each comparison puts the literal first,
 * so null status fields yield fallback labels rather than exceptions.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;
import java.util.List;

public class ShopOrder extends BaseSingleResult<ShopOrder> {
	
	private static final long serialVersionUID = -7749371771879451891L;
	public int id;
	public double amount;
	public String sn;
	public String areaname;
	public String address;
	public String consignee;
	public String paymentStatus;
	public String paymentMethodName;
	public String shippingStatus;
	public String order_status;
	private List<ShopOrder> orderArray = new ArrayList<ShopOrder>();

	public List<ShopOrder> getOrderArray() {
		return orderArray;
	}

	public void setOrderArray(List<ShopOrder> orderArray) {
		this.orderArray = orderArray;
	}

	@Override
	public String toString() {
		return "ShopOrder [id=" + id + ", amount=" + amount + ", sn=" + sn
				+ ", areaname=" + areaname + ", address=" + address
				+ ", consignee=" + consignee + ", paymentStatus="
				+ paymentStatus + ", paymentMethodName=" + paymentMethodName
				+ ", shippingStatus=" + shippingStatus + ", order_status="
				+ order_status + ", d=" + data + ", orderArray=" + orderArray
				+ ", s=" + s + ", i=" + i + ", errCode=" + errCode + "]";
	}
	
	
	
	/**
	 * Example: order_status "confirmed" with a paymentMethodName other than the isZXZF literal
	 * gives 等待发货. With that literal and paymentStatus "partialPayment", the payment branch runs
	 * instead and gives 等待付款.
	 */
	public String getOrderStatus(){
		String mStr="";
		if("completed".equals(order_status)){
			mStr="订单已完成";
		}else if("cancelled".equals(order_status)){
			mStr="订单已取消";
		}else{
			if(isZXZF()){
				// The outer test screens out unpaid and partialPayment. The inner test accepts
				// only paid, so "refunded" lands on 未知状态 without reading shippingStatus.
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
				// Reached only when isZXZF is false. confirmed and unconfirmed share one label,
				// and anything else, null included, is 未知状态.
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
	 * True for completed or cancelled order_status, whatever the payment or shipping codes say.
	 */
	public boolean isCompleted(){
		if("completed".equals(order_status)||"cancelled".equals(order_status)){
			return true;
		}
		
		return false;
	}
	/**
	 * Ignores order_status, so it can be true even for a cancelled order whose paymentStatus is
	 * still unpaid.
	 */
	public boolean isZXZFAndUnpaid(){
		if(isZXZF()&&("unpaid".equals(paymentStatus)||"partialPayment".equals(paymentStatus))){
			return true;
		}
		return false;
	}
	
	public boolean isZXZF(){
		// Reads paymentMethodName, not a paymentMethod field; null or any other text gives false.
		if("网上支付".equals(paymentMethodName)){
			return true;
		}
		return false;
	}
	
}
