/*
 * Serializable holder of one Gastprice list, with no methods of its own.
 */
package com.talsalor.driver.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class YoujiaList  implements Serializable{

	private static final long serialVersionUID = 8614161546888373972L;
	
	public ArrayList<Gastprice> gastprice;
	
	
}
