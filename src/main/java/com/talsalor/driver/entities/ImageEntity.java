/*
 * Image record with size, image, url and ad fields; type is an int here, unlike the String type in
 * HomeImages.
 */
package com.talsalor.driver.entities;

import java.io.Serializable;

public class ImageEntity extends BaseSingleResult<ImageEntity> implements Serializable{

	private static final long serialVersionUID = 2505111653782752897L;
	public String width;
	public String height;
	public String img;
	public String url;
	public String adimg;
	public int type;
	/**
	 * adurl is private behind a getter and setter, while adimg is public. toString includes both
	 * but leaves out img and type.
	 */
	private String adurl;
	public String getAdurl() {
		return adurl;
	}

	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}

	@Override
	public String toString() {
		return "ImageEntity [url=" + url+",width="+width+",height="+height+",data="+String.valueOf(data)+",adimg="+adimg+",adurl+"+adurl+"]";
	}

	
	
}
