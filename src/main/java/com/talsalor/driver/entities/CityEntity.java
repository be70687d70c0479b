/*
 * Response that groups city entries two ways: hot holds CityIdName items directly, while areaArray
 * holds titled groups, each an IdNameWithLetter with its own CityIdName list.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;

public class CityEntity extends BaseSingleResult<CityEntity>
{
	private static final long serialVersionUID = -5893615630728736036L;

	public ArrayList<CityIdName> hot;
	public ArrayList<IdNameWithLetter> areaArray;

	@Override
	public String toString()
	{
		return "CityEntity [hot=" + hot + ", citys=" + areaArray + ", d=" + String
				.valueOf(data) + ", s=" + s + ", i=" + i + "]";
	}

}
