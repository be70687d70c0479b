/*
 * Serializable name and price pair; price is kept as text and is not parsed here.
 */
package com.talsalor.driver.entities;

import java.io.Serializable;

public class Gastprice implements Serializable{

	private static final long serialVersionUID = 1489457186728123309L;
	public String name;
    public String price;
}
