/*
 * Pairs a title with its list of CityIdName items; it extends nothing and declares no interfaces.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;

public class IdNameWithLetter
{
	public String title;
	public ArrayList<CityIdName> list;

	@Override
	public String toString()
	{
		return "IdNameWithLetter [title=" + title + ", list=" + list + "]";
	}

}
