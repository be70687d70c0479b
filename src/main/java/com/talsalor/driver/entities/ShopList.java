/*
 * Serves both as one product entry (price, quantity, check and gift flags) and as a container.
 * cartItemArray and productArray hold nested ShopList entries, while imageArray and serviceArray
 * hold images and service strings. All four lists start as empty ArrayLists, and each setter
 * replaces its list by reference. equals and hashCode rest on productId alone, so every other
 * field, the nested lists included, is ignored when entries are compared.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;
import java.util.List;

public class ShopList extends BaseSingleResult<ShopList> {

	private static final long serialVersionUID = 6537340278828722866L;
	public int promotionId;
	public double price;
	public String attributeValue1;
	public float marketprice;
	public String name;
	public String image;
	public String brand;
	public String profile;
	public int productId;
	public int score;
	public String img;
	public String review;
	/**
	 * Starts at 1 rather than 0, so an entry whose quantity is never set counts as one unit.
	 */
	public int quantity = 1;
	/**
	 * Mutable selection flag that equality ignores, so toggling it does not change how the entry
	 * is found in a list.
	 */
	public boolean isChecked;
	private List<ImageEntity> imageArray = new ArrayList<ImageEntity>();
	private List<String> serviceArray = new ArrayList<String>();
	

	
	public List<String> getServiceArray() {
		return serviceArray;
	}

	public void setServiceArray(List<String> serviceArray) {
		this.serviceArray = serviceArray;
	}

	/**
	 * The getter hands out the stored list itself, so a caller's additions change this object.
	 */
	private List<ShopList> cartItemArray = new ArrayList<ShopList>();
	public List<ShopList> getCartItemArray() {
		return cartItemArray;
	}

	public void setCartItemArray(List<ShopList> cartItemArray) {
		this.cartItemArray = cartItemArray;
	}

	public List<ImageEntity> getImageArray() {
		return imageArray;
	}

	public void setImageArray(List<ImageEntity> imageArray) {
		this.imageArray = imageArray;
	}
	public boolean isGift;
	public double subtotal;
	public int id;
	/**
	 * A second nested list, independent of cartItemArray, with the same by-reference getter and
	 * setter.
	 */
	private List<ShopList> productArray = new ArrayList<ShopList>();

	public List<ShopList> getProductArray() {
		return productArray;
	}

	public void setProductArray(List<ShopList> productArray) {
		this.productArray = productArray;
	}
	

	/**
	 * Equality uses productId only. List lookups such as contains, indexOf or remove therefore
	 * treat entries with the same productId as one item, whatever their quantity, price or gift
	 * flag; hashCode agrees, so hash sets and maps do too.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof ShopList){
			ShopList sl = (ShopList)obj;
			return this.productId ==sl.productId ;
		}
		return false;
	}

	/**
	 * Returning productId directly keeps hashCode consistent with equals: two entries with
	 * productId 7 hash alike, and distinct ids never collide.
	 */
	@Override
	public int hashCode() {
		return productId;
	}

	@Override
	public String toString() {
		return "ShopList [promotionId=" + promotionId + ", price=" + price
				+ ", attributeValue1=" + attributeValue1 + ", marketprice="
				+ marketprice + ", name=" + name + ", image=" + image
				+ ", brand=" + brand + ", profile=" + profile + ", productId="
				+ productId + ", score=" + score + ", img=" + img + ", review="
				+ review + ", quantity=" + quantity + ", isChecked="
				+ isChecked + ", isGift=" + isGift + ", subtotal=" + subtotal
				+ ", d=" + data + ", productArray=" + productArray + ", s=" + s
				+ ", i=" + i + ", errCode=" + errCode +",imageArray=" + imageArray+".id=" + id
				+",cartItemArray=" + cartItemArray+",serviceArray=" + serviceArray
				+ "]";
	}

}
