package com.talsalor.driver.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * One order as the order detail reply gives it: order state, receiver, store, money and the
 * ordered items with any promotion gifts. The state logic is that of OrderDetailOrderMessage.
 */
public class OrderDetail extends BaseSingleResult<OrderDetail> {

	private static final long serialVersionUID = -3029577216307612154L;
	private String sn;
	private String order_status;
	private String paymentStatus;
	private String shippingStatus;
	private String paymentMethod;
	private double amount;
	private String consignee;
	private String phone;
	private String areaname;
	private String address;
	private String zipcode;
	/**
	 * The chosen store's address, or the receiver's address for a delivery.
	 */
	private String store_address;
	private String date;
	private String memo;
	private ArrayList<OrderDetailShops> productArray = new ArrayList<OrderDetailShops>();
	public ArrayList<OrderDetailShops> promotionGifts;

	private OrderDetailOrderMessage state() {
		OrderDetailOrderMessage message = new OrderDetailOrderMessage();
		message.order_status = order_status;
		message.paymentStatus = paymentStatus;
		message.shippingStatus = shippingStatus;
		message.paymentMethod = paymentMethod;
		return message;
	}

	public String getOrderStatus() {
		return state().getOrderStatus();
	}

	/**
	 * True for cancelled orders too.
	 */
	public boolean isCompleted() {
		return state().isCompleted();
	}

	public boolean isZXZF() {
		return state().isZXZF();
	}

	public boolean isZXZFAndUnpaid() {
		return state().isZXZFAndUnpaid();
	}

	public String getSn() {
		return sn;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getPhone() {
		return phone;
	}

	public String getAreaname() {
		return areaname;
	}

	public String getAddress() {
		return address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public String getStore_address() {
		return store_address;
	}

	public double getAmount() {
		return amount;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public String getDate() {
		return date;
	}

	public String getMemo() {
		return memo;
	}

	public List<OrderDetailShops> getProductArray() {
		return productArray;
	}
}
