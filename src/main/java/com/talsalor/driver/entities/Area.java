/*
 * Area record with a numeric id, name and full name, declared as a list result of its own type;
 * toString also prints the inherited data, total_found, s, i and errCode.
 */
package com.talsalor.driver.entities;

public class Area extends BaseListResult<Area>
{

	private static final long serialVersionUID = -3702336148460047079L;

	public int id;
	public String name;
	public String fullname;

	@Override
	public String toString()
	{
		return "Area [id=" + id + ", name=" + name + ", fullname=" + fullname
				+ ", d=" + data + ", total_found=" + total_found + ", s=" + s
				+ ", i=" + i + ", errCode=" + errCode + "]";
	}

}
