/*
 * Supplies a ListView with one row per MonitorMainDetailResp, showing the item's exception content
 * and its exception time reformatted through DateUtils. Rows are inflated once and then recycled:
 * a WorkCheckHolder kept in the view tag holds the looked-up child views, so later binds only set
 * text. The list is held by reference and can be swapped with setmList, after which the caller
 * must call notifyDataSetChanged for the ListView to redraw.
 */
package com.belvador.mhsafe.activity.monitor.mainframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.MonitorMainDetailResp;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

public class MonitorMainDetailAdpter extends BaseAdapter {

	public List<MonitorMainDetailResp> mList;

	private Context context;

	public MonitorMainDetailAdpter(List<MonitorMainDetailResp> mList,
								   Context context) {
		this.mList = mList;
		this.context = context;
	}

	public List<MonitorMainDetailResp> getmList() {
		return mList;
	}

	public void setmList(List<MonitorMainDetailResp> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// The count comes straight from the list, so mList must be non-null before the adapter is
		// attached to a ListView.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just row positions, so they change whenever the list is replaced or reordered.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MonitorMainDetailResp item = mList.get(position);
		WorkCheckHolder holder = null;
		// A null convertView means the ListView has no row to recycle; only then is the layout
		// inflated, its views looked up once and cached in the tag.
		if (convertView == null) {
			holder = new WorkCheckHolder();
			convertView = View.inflate(context,
					R.layout.main_control_activity_item, null);
			holder.tv_message_name = (TextView) convertView
					.findViewById(R.id.tv_message_name);
			holder.tv_message_time = (TextView) convertView
					.findViewById(R.id.tv_message_time);

			holder.rl_control = (RelativeLayout) convertView
					.findViewById(R.id.rl_control);
			convertView.setTag(holder);
		} else {
			holder = (WorkCheckHolder) convertView.getTag();
		}
		// Time and content are set when they are non-empty and cleared otherwise.
		if (!TextUtils.isEmpty(item.getException_time()))
			holder.tv_message_time.setText(DateUtils
					.strDateToYMdhString(item.getException_time()));
		else
			holder.tv_message_time.setText("");
		if (!TextUtils.isEmpty(item.getException_content()))
			holder.tv_message_name.setText(item.getException_content());
		else
			holder.tv_message_name.setText("");
		return convertView;
	}

	/**
	 * 子项控件绑定
	 */
	public class WorkCheckHolder {
		/**
		 * getView assigns only the two message text views and rl_control; the other fields stay
		 * null.
		 */
		public TextView tv_message_name, tv_message_time, tv_state;
		public ImageView img_sign_out, img_sign_out_gon;
		public RelativeLayout rl_control;
	}

}
