/*
 * Plain holder for a list of ShopList items; it extends no base class.
 */
package com.talsalor.driver.entities;

import java.util.List;

public class ShopCart {
	public List<ShopList> list;

	@Override
	public String toString() {
		return "ShopCart [list=" + list + "]";
	}
}
