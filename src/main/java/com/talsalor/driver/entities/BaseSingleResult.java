/*
 * Generic response that adds one payload field, data, of type T. Each entity below that extends it
 * passes its own class as T, so data holds another instance of that class; toString reads code and
 * msg through the inherited getters.
 */
package com.talsalor.driver.entities;

import java.io.Serializable;

public class BaseSingleResult<T> extends Base implements Serializable
{

	private static final long serialVersionUID = -2806704748193847566L;
	public T data;

	@Override
	public String toString()
	{
		return "BaseSingleResult [data=" + data + ", code=" + super.getCode()
				+ ", msg=" + super.getMsg() + "]";
	}

}
