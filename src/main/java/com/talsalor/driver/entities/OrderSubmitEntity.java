/*
 * Response carrying pricing (taxRate, totalprice, freight), point values, and lists of shipping
 * methods, products, receivers and coupon codes. It also holds default-receiver values as flat
 * fields. pointUsable() reads the int field of the same name as a flag.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;

public class OrderSubmitEntity extends BaseSingleResult<OrderSubmitEntity> {

	private static final long serialVersionUID = -3026977479314522998L;
	public double taxRate;
	public double totalprice;
	public ArrayList<OrderShipMethod> shippingMethod;
	public ArrayList<ShopList> products;
	public IDName paymentMethod;
	public ArrayList<IDAddress> receivers;
	public int havePoint;
	public int pointUsable;
	public int freight;
	public IDName zdd;
	
	
	/**
	 * Kept as four loose fields, apart from the receivers list; toString leaves these, point and
	 * couponcodes out.
	 */
	public String defalutConsignee;
	public String defaultPhone;
	public int defaultAddressId;
	public String defaultAddress;
	
	public double point;
	public ArrayList<CouponsCodes> couponcodes;
	
	
	@Override
	public String toString() {
		return "OrderSubmitEntity [taxRate=" + taxRate + ", totalprice="
				+ totalprice + ", shippingMethod=" + shippingMethod
				+ ", products=" + products + ", paymentMethod=" + paymentMethod
				+ ", receivers=" + receivers + ", havePoint=" + havePoint
				+ ", pointUsable=" + pointUsable + ", freight=" + freight
				+ ", zdd=" + zdd + ", d=" + data + ", s=" + s + ", i=" + i
				+ ", errCode=" + errCode + "]";
	}

	/**
	 * The field and the method share the name pointUsable. Only the value 1 counts as usable, so
	 * 0, 2 or -1 give false.
	 */
	public boolean  pointUsable(){
		return pointUsable==1;
	}
	
	
}
