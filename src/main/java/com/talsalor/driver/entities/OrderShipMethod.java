/*
 * Shipping choice with an id, a name and a string isDefault flag that is_default turns into a
 * boolean.
 */
package com.talsalor.driver.entities;

import java.io.Serializable;

public class OrderShipMethod implements Serializable{

	private static final long serialVersionUID = -6602173155079095446L;
	
	public int id;
	public String isDefault;
	public String name;
	@Override
	public String toString() {
		return "OrderShipMethod [id=" + id + ", isDefault=" + isDefault
				+ ", name=" + name + "]";
	}
	
	/**
	 * Only the exact string "1" counts as default; "true", "01" or null give false.
	 */
	public boolean is_default(){
		return "1".equals(isDefault);
		
	}
	
	
}
