/*
 * Response describing images through width, height, interval, img, type and url strings, plus two
 * separate collections of ImageEntity.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;
import java.util.List;

public class HomeImages extends BaseSingleResult<HomeImages>
{

	private static final long serialVersionUID = 2178582622144229408L;

	public String width;
	public String height;
	public String interval;
	public String img;
	public String type;
	public String url;
	/**
	 * imageArray starts empty and is reached only through its accessors, while list is public and
	 * stays null until assigned; toString prints imageArray but not list.
	 */
	private List<ImageEntity> imageArray = new ArrayList<ImageEntity>();
	public ArrayList<ImageEntity> list;
	
	public List<ImageEntity> getImageArray() {
		return imageArray;
	}

	public void setImageArray(List<ImageEntity> imageArray) {
		this.imageArray = imageArray;
	}

	@Override
	public String toString() {
		return "HomeImages [width=" + width + ", height=" + height
				+ ", interval=" + interval + ", imageArray=" + imageArray
				+ ", data=" + String.valueOf(data) + ", img=" + img + ", type="
				+ type + ", url=" + url + "]";
	}
	
}
