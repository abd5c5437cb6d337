/*
 * Feeds a list view with F_BS_MessagePush rows that show a title, the content and an unread
 * marker. getView inflates message_item only when no recycled view is given. It caches the child
 * views in a ViewHolder stored as the view's tag, so later calls skip the lookups.
 */
package com.belvador.mhsafe.activity.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.entity.F_BS_MessagePush;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

	private List<F_BS_MessagePush> mList;
	private Context context;

	public List<F_BS_MessagePush> getmList() {
		return mList;
	}

	/**
	 * Swaps the backing list without notifying the view of the change.
	 */
	public void setmList(List<F_BS_MessagePush> mList) {
		this.mList = mList;
	}

	public MessageListAdapter(List<F_BS_MessagePush> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder Holder = new ViewHolder();
		F_BS_MessagePush bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.message_item, null);
			Holder.message_title = (TextView) convertView
					.findViewById(R.id.message_title);
			Holder.message_contain = (TextView) convertView
					.findViewById(R.id.message_contain);

			Holder.read_icon = (ImageView) convertView
					.findViewById(R.id.read_icon);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}

		// A null read flag counts as unread. INVISIBLE hides the marker but keeps its space, so
		// read and unread rows stay aligned.
		if (bean.getFis_read() != null && bean.getFis_read()) {
			Holder.read_icon.setVisibility(View.INVISIBLE);
		} else {
			Holder.read_icon.setVisibility(View.VISIBLE);
		}

		Holder.message_title.setText(bean.getFmessage_title());
		Holder.message_contain.setText(bean.getFmessage_content());

		return convertView;
	}

	public static class ViewHolder {
		TextView message_title;
		TextView message_contain;
		public ImageView read_icon;
	}

}
