/*
 * Top-level result holding a list of YoujiaList entries. toString prints each entry with the
 * default Object toString, since YoujiaList defines none.
 */
package com.talsalor.driver.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class YoujiaResult  implements Serializable{

	private static final long serialVersionUID = 2849856194031661303L;
	public ArrayList<YoujiaList> data;
	@Override
	public String toString() {
		return "YoujiaResult [data=" + data + "]";
	}
}
