/*
 * Binds AlarmMessageResp records to item_person_record rows and shows each record's fire_content
 * in the message_title view. As in the group person list, the activity keeps the list and passes
 * the same object back through setmList before asking the ListView to redraw.
 */
package com.belvador.mhsafe.activity.performance;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;

import java.util.List;

/**
 * 人员记录列表adapter
 */
public class PersonRecordListAdapter extends BaseAdapter {
	private List<AlarmMessageResp> mList;
	private Context context;

	public PersonRecordListAdapter(List<AlarmMessageResp> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	public List<AlarmMessageResp> getmList() {
		return mList;
	}

	public void setmList(List<AlarmMessageResp> mList) {
		this.mList = mList;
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
		// The position doubles as the id, so ids are not stable when the list is reloaded.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new holder is made on every call, but when a row view is recycled it is replaced by
		// the one stored in the view's tag.
		ViewHolder Holder = new ViewHolder();
		AlarmMessageResp bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_person_record, null);
			Holder.message_title = (TextView) convertView.findViewById(R.id.message_title);
			Holder.name = (TextView) convertView.findViewById(R.id.name);
			Holder.number = (TextView) convertView.findViewById(R.id.number);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		// Text is set only when fire_content is non-empty.
		if (!TextUtils.isEmpty(bean.getFire_content())) {
			Holder.message_title.setText(""+ bean.getFire_content());
		}
		return convertView;
	}

	public static class ViewHolder {
		TextView message_title,name,number;
	}
}
