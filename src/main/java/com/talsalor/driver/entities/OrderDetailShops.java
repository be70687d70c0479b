/*
 * One product line of an order detail, with unit price, quantity and subtotal as separate fields.
 * Nothing here computes subtotal from price times quantity, and id, proid and productId are three
 * independent ints.
 */
package com.talsalor.driver.entities;

import java.io.Serializable;

public class OrderDetailShops implements Serializable{
	private static final long serialVersionUID = -1007276060928799142L;
	public int id;
	public String sn;
	public double price;
	public String name;
	public int proid;
	public int quantity;
	public double subtotal;
	public int productId;
	@Override
	public String toString() {
		return "OrderDetailShops [id=" + id + ", sn=" + sn + ", price="
				+ price + ", name=" + name + ", proid=" + proid + ", quantity="
				+ quantity + ", subtotal=" + subtotal + ", productId="
				+ productId + "]";
	}
	
	
}
