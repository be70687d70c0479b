/*
 * Turns each TaiDongTaiList in the list into a row and reuses recycled rows through a ViewHolder
 * kept in the row's tag. NetInterface.getPicPath makes the picture path into a full URL, and the
 * shared Volley image loader fetches it.
 */
package com.talsalor.driver.module.find;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsalor.driver.InitVolley;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListAdapter;
import com.talsalor.driver.entities.TaiDongTaiList;
import com.talsalor.driver.network.NetInterface;
import com.talsalor.driver.views.CustomNetWorkImageView;

/**
 * Article rows: picture, title and date. The list comes from the BaseList* base class.
 */
public class ArticleAdapter extends BaseListAdapter<TaiDongTaiList> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.articleadapter_itemview, null);
			viewHolder = new ViewHolder(convertView);
			// The holder is stored in the tag, so a recycled row skips the findViewById lookups in
			// ViewHolder.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// position indexes mList, which the BaseListAdapter base holds, so it must be below that
		// list's size.
		TaiDongTaiList article = mList.get(position);
		if (!TextUtils.isEmpty(article.img)) {
			viewHolder.img.setImageUrl(NetInterface.getPicPath(article.img),
					InitVolley.getInstance().getImageLoader());
		} else {
			// A recycled row must not keep the previous article's picture.
			viewHolder.img.setImageUrl(null, InitVolley.getInstance().getImageLoader());
			viewHolder.img.setImageBitmap(null);
		}
		viewHolder.tv_title.setText(article.title);
		viewHolder.tv_date.setText(article.date);
		return convertView;
	}

	/**
	 * Looks up the row's three views once for each inflated row.
	 */
	class ViewHolder {
		CustomNetWorkImageView img;
		TextView tv_title, tv_date;

		public ViewHolder(View view) {
			img = (CustomNetWorkImageView) view.findViewById(R.id.articleadapter_itemview_img);
			tv_title = (TextView) view.findViewById(R.id.articleadapter_itemview_title);
			tv_date = (TextView) view.findViewById(R.id.articleadapter_itemview_date);
		}
	}
}
