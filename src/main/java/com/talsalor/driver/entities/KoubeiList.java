/*
 * List-result entry pairing a product id and image with an int price, a name, an int score and
 * review text.
 */
package com.talsalor.driver.entities;

public class KoubeiList extends BaseListResult<KoubeiList> {
	private static final long serialVersionUID = 3797480479550068738L;
	public int productId;
	public String img;
	public int price;
	public String name;
	public int score;
	public String review;
}
