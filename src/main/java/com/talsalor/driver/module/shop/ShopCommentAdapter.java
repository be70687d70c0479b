/*
 * Binds product reviews to list rows showing reviewer name, date, text and star rating, and can
 * cap how many rows appear. setData swaps in the list and the cap together and then refreshes.
 * getCount applies the cap, so getView only receives positions below it.
 */
package com.talsalor.driver.module.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListAdapter;
import com.talsalor.driver.entities.ShopComment;

import java.util.ArrayList;

public class ShopCommentAdapter extends BaseListAdapter<ShopComment> {

	/**
	 * 最大条数
	 */
	private int maxCount = -1;

	public void setData(ArrayList<ShopComment> mList, int maxCount) {
		this.mList = mList;
		this.maxCount = maxCount;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With a cap of 3, a list of 5 shows 3 rows and a list of 2 shows 2; a null list shows
		// none.
		return mList == null ? 0
				: (maxCount != -1) ? (mList.size() > maxCount ? maxCount
						: mList.size()) : mList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Rows are inflated once, and recycled rows reuse the holder stored in their tag.
			convertView = mInflater.inflate(R.layout.shopcomment_itemview, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ShopComment shopComment = mList.get(position);
		viewHolder.tv_name.setText(shopComment.memberName);
		viewHolder.tv_date.setText(shopComment.date);
		viewHolder.tv_content.setText(shopComment.content);
		// score must be a numeric string, or parseFloat throws.
		viewHolder.ratingBar.setRating(Float.parseFloat(shopComment.score));
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_date;
		RatingBar ratingBar;
		TextView tv_content;

		public ViewHolder(View v) {
			tv_name = (TextView) v.findViewById(R.id.shopcomment_itemview_name);
			tv_date = (TextView) v.findViewById(R.id.shopcomment_itemview_date);
			ratingBar = (RatingBar) v.findViewById(R.id.shopcomment_ratingbar);
			tv_content = (TextView) v
					.findViewById(R.id.shopcomment_itemview_content);
		}
	}
}
