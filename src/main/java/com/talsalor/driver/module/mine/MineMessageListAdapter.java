/*
 * Binds each MessageList in the list to a row through a ViewHolder kept in the row's tag, so
 * recycled rows reuse their looked-up views. Only the unread mark depends on the message's state.
 */
package com.talsalor.driver.module.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListAdapter;
import com.talsalor.driver.entities.MessageList;

/**
 * Message rows: title, date and content, with a mark on unread messages (isRead "0").
 */
public class MineMessageListAdapter extends BaseListAdapter<MessageList> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.minemessagelistadapter_itemview, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The unread mark is set on every bind, because a recycled row may carry the previous
		// message's visibility. Any isRead other than "1", null included, counts as unread.
		MessageList message = mList.get(position);
		viewHolder.tv_title.setText(message.title);
		viewHolder.tv_date.setText(message.createDate);
		viewHolder.tv_content.setText(message.content);
		// isRead is text: "1" read, "0" unread.
		viewHolder.unread.setVisibility("1".equals(message.isRead) ? View.GONE : View.VISIBLE);
		return convertView;
	}

	class ViewHolder {
		TextView tv_title, tv_date, tv_content;
		/**
		 * unread is a plain View, since only its visibility changes.
		 */
		View unread;

		public ViewHolder(View view) {
			tv_title = (TextView) view.findViewById(R.id.minemessagelistadapter_itemview_title);
			tv_date = (TextView) view.findViewById(R.id.minemessagelistadapter_itemview_date);
			tv_content = (TextView) view.findViewById(R.id.minemessagelistadapter_itemview_content);
			unread = view.findViewById(R.id.minemessagelistadapter_itemview_unread);
		}
	}
}
