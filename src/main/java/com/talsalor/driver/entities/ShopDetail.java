/*
 * Product detail response with prices, points, text fields and two separate image sources: the
 * images string list and imageArray of ImageEntity. haveCarouse looks only at images. imageArray
 * and serviceArray start as empty lists, and their setters store whatever reference they get, null
 * included.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;
import java.util.List;

public class ShopDetail extends BaseSingleResult<ShopDetail> {

	private static final long serialVersionUID = 6537340278828722866L;
	private List<ImageEntity> imageArray = new ArrayList<ImageEntity>();
	private List<String> serviceArray = new ArrayList<String>();

	public List<String> getServiceArray() {
		return serviceArray;
	}

	public void setServiceArray(List<String> serviceArray) {
		this.serviceArray = serviceArray;
	}

	public List<ImageEntity> getImageArray() {
		return imageArray;
	}

	public void setImageArray(List<ImageEntity> imageArray) {
		this.imageArray = imageArray;
	}

	public double marketPrice;
	public String promotionType;
	public double price;
	public String attributeValue1;
	/**
	 * Independent of imageArray; toString prints both, but only this list decides haveCarouse.
	 */
	public ArrayList<String> images;
	public String productName;
	public String introduction;
	public String profile;
	public double point;
	public int productId;
	public String name;

	@Override
	public String toString() {
		return "ShopDetail [marketPrice=" + marketPrice + ", promotionType="
				+ promotionType + ", price=" + price + ", attributeValue1="
				+ attributeValue1 + ", images=" + images + ", productName="
				+ productName + ", introduction=" + introduction + ", profile="
				+ profile + ", point=" + point + ", productId=" + productId
				+ ", d=" + data + ", s=" + s + ", i=" + i + ", errCode="
				+ errCode + ",name=" + name+",imageArray=" + imageArray+",serviceArray=" + serviceArray  +"]";
	}
	
	/**
	 * False for a null or empty images list and true for one or more entries. A product that has
	 * only imageArray entries still returns false.
	 */
	public boolean haveCarouse(){
		if(images!=null&&images.size()>0){
			return true;
		}
		return false;
	}

}
