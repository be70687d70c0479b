package com.talsalor.driver.entities;

import java.io.Serializable;

/**
 * An id with its display name: a filter choice of the shop list, a payment method, a store.
 */
public class IDName implements Serializable {

	private static final long serialVersionUID = 8133196437262211508L;
	public String id;
	public String name;

	public IDName() {
	}

	public IDName(String id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String toString() {
		return "IDName [id=" + id + ", name=" + name + "]";
	}
}
