/*
 * Keeps four private IDName lists from a category response and exposes them only through getters.
 * Each getter returns the stored list itself, so changes a caller makes show up here. Three
 * getters return null if their list was never set. getShouhouList instead creates an empty list on
 * first call.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;

public class ShopCategory extends BaseSingleResult<ShopCategory> {

	private static final long serialVersionUID = -3851862786332650651L;
	private ArrayList<IDName>	typeArray;
	private ArrayList<IDName> productCategoryArray;
	private ArrayList<IDName> brandArray;
	private ArrayList<IDName> specArray;

	@Override
	public String toString() {
		return "ShopCategory [attributeValue1Name=" + typeArray + ", productCategoryName="
				+ productCategoryArray + ", brandName=" + brandArray + ", d=" + data
				 + ", s=" + s + ", i=" + i + ", errCode="
				+ errCode + "]";
	}

	public ArrayList<IDName> getGuiGeList() {
		return typeArray;
	}

	public ArrayList<IDName> getLeixingList() {
		return productCategoryArray;
	}

	public ArrayList<IDName> getPinpaiList() {
		return brandArray;
	}
	
	/**
	 * Creates and stores the empty list once, so later calls return the same instance and a
	 * caller's additions persist.
	 */
	public ArrayList<IDName> getShouhouList() {
		if(specArray == null){
			specArray = new ArrayList<IDName>();
		}
		return specArray;
	}
	

}
