/*
 * Holds a list of CityIdName entries; SPHelper caches a whole instance as one JSON string and
 * rebuilds it, list included, on read.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;

public class CityIdNameParent extends BaseSingleResult<CityIdNameParent> {

	private static final long serialVersionUID = 7420990450463207466L;
	public ArrayList<CityIdName> list;

	@Override
	public String toString() {
		return "CityIdNameParent [list=" + list + ", d=" + String.valueOf(data) + ", s="
				+ s + ", i=" + i + ", errCode=" + errCode + "]";
	}

}
