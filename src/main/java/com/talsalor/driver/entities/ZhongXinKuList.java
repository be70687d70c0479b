/*
 * One location entry (id, address, lng and lat as strings, image, user name, phone, name) that
 * also holds zddArray, a list of nested entries of the same class. The list starts empty, and the
 * setter replaces it by reference.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;
import java.util.List;

public class ZhongXinKuList extends BaseSingleResult<ZhongXinKuList> {

	private static final long serialVersionUID = 9064745962968094588L;
	public int id;
	public String address;
	public String lng;
	public String lat;
	public String img;
	public String username;
	public String tel;

	
	public String name;
	

	private List<ZhongXinKuList> zddArray = new ArrayList<ZhongXinKuList>();

	public List<ZhongXinKuList> getZddArray() {
		return zddArray;
	}

	public void setZddArray(List<ZhongXinKuList> zddArray) {
		this.zddArray = zddArray;
	}

	/**
	 * Leaves out name and the inherited result fields, but prints zddArray recursively through
	 * each entry's toString.
	 */
	@Override
	public String toString() {
		return "ZhongXinKuList [" +
				"id=" + id+ 
				",address=" + address+
				",lng=" + lng+
				",lat=" + lat+
				",img=" + img+
				",username=" + username+
				",tel=" + tel+
				",zddArray=" + zddArray
				+ "]";
	}
	

}
