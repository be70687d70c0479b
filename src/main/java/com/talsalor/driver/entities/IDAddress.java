/*
 * Id and address record with an optional name and a nested list of further IDAddress entries
 * behind accessors.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;
import java.util.List;

public class IDAddress extends BaseSingleResult<IDAddress> {
	private static final long serialVersionUID = -1299883045961285366L;
	public String id;
    public String address;
    /**
     * The only constructor sets id and address, so name stays null until assigned. A deserialiser
     * that skips constructors also skips the zddArray initialiser, which leaves that list null.
     */
    public IDAddress(String id,String address) {
        this.id = id;
        this.address = address;
    }
    private List<IDAddress> zddArray = new ArrayList<IDAddress>();
    public String name;
    
    public List<IDAddress> getZddArray() {
        return zddArray;
    }
    public void setZddArray(List<IDAddress> zddArray) {
        this.zddArray = zddArray;
    }
	@Override
	public String toString() {
		return "IDAddress [id=" + id + ", address=" + address + ", name="
				+ name + ", d=" + String.valueOf(data) + ", zddArray=" + zddArray + ", s=" + s
				+ ", i=" + i + ", errCode=" + errCode + "]";
	}

}
