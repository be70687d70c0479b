/*
 * One article entry (title, image, date, id) that also carries articleArray, a list of nested
 * entries of the same class. The list starts empty, and setArticleArray replaces it by reference.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;
import java.util.List;

public class TaiDongTaiList extends BaseSingleResult<TaiDongTaiList> {

	private static final long serialVersionUID = -257587801159618446L;
	public String title;
	public String img;
	public String date;
	public int id;

	private List<TaiDongTaiList> articleArray = new ArrayList<TaiDongTaiList>();

	public List<TaiDongTaiList> getArticleArray() {
		return articleArray;
	}

	public void setArticleArray(List<TaiDongTaiList> articleArray) {
		this.articleArray = articleArray;
	}

	@Override
	public String toString() {
		// Printing articleArray calls each nested entry's toString, so nested lists print
		// recursively.
		return "TaiDongTaiList [title=" + title + ", img=" + img + ", date="
				+ date + ", id=" + id + ", d=" + data + ", articleArray="
				+ articleArray + ", s=" + s + ", i=" + i + ", errCode="
				+ errCode + "]";
	}

}
