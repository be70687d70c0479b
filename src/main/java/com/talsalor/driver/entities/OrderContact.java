/*
 * Receiver record with ids, phone, area, address, consignee and zip code, a 0/1 default flag read
 * through boolean accessors, and a nested list of further receivers.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;
import java.util.List;

public class OrderContact extends BaseSingleResult<OrderContact> {

	private static final long serialVersionUID = 5530125849716327788L;
    public int member;
    public int id;
    public String phone;
    public int area;
    public String areaname;
    public int isDefault;// 0=false, 1=true,
    public String address;
    public String consignee;
    public String zipcode;
    /**
     * A second, private area name field, separate from the public areaname. The two names differ
     * only in case, so a JSON mapper that matches names exactly fills them from different keys.
     */
    private String areaName;
    public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	private List<OrderContact> receiverArray = new ArrayList<OrderContact>();
    public List<OrderContact> getReceiverArray() {
        return receiverArray;
    }
    public void setReceiverArray(List<OrderContact> receiverArray) {
        this.receiverArray = receiverArray;
    }
	@Override
	public String toString() {
		return "OrderContact [member=" + member + ", id=" + id + ", phone="
				+ phone + ", area=" + area + ", areaname=" + areaname
				+ ", isDefault=" + isDefault + ", address=" + address
				+ ", consignee=" + consignee + ", zipcode=" + zipcode + ", d="
				+ String.valueOf(data) + ", receiverArray=" + receiverArray + ", s=" + s + ", i="
				+ i + ", errCode=" + errCode 
				+ ",areaName=" + areaName + "]";
	}
    
	/**
	 * Returns true only when the flag is exactly 1, so a stored 2 or -1 reads as false; setDefault
	 * below writes only 1 or 0. The method and the field share the name isDefault, which Java
	 * allows.
	 */
	public boolean isDefault(){
		return 1 == isDefault;
	}
	
	public void setDefault(boolean isdefault){
		isDefault = isdefault ? 1 : 0;
	}
}
