/*
 * One review (content, member name, date, score as a string) that also acts as its own container:
 * reviewArray holds nested ShopComment entries of the same shape. The list starts empty, so
 * getReviewArray is non-null unless setReviewArray was passed null.
 */
package com.talsalor.driver.entities;

import java.util.ArrayList;
import java.util.List;

public class ShopComment extends BaseSingleResult<ShopComment> {

	private static final long serialVersionUID = -3842162461044473257L;
	public String content;
	public String memberName;
	public String date;
	public String score;
	private List<ShopComment> reviewArray = new ArrayList<ShopComment>();

	public List<ShopComment> getReviewArray() {
		return reviewArray;
	}

	public void setReviewArray(List<ShopComment> reviewArray) {
		this.reviewArray = reviewArray;
	}

	@Override
	public String toString() {
		return "ShopComment [content=" + content +", memberName=" + memberName +
				", date=" + date +", score=" + score+", d=" + data + ", reviewArray=" + reviewArray + ", s="
				+ s + ", i=" + i + ", errCode=" + errCode + "]";
	}
	
}
