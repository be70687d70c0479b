package com.talsalor.driver.entities;

import java.util.List;

/**
 * Reply whose payload is a list of T, with the number of items the server found in total.
 */
public class BaseListResult<T> extends Base {

	private static final long serialVersionUID = -4406223315291742874L;
	public List<T> data;
	public int total_found;
}
