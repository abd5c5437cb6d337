/*
 * Binds AlarmMessageResp records to item_alarm_statistic_list rows, reusing each row view through
 * a ViewHolder kept in its tag. getView sets the content text, picks an icon from the monitor type
 * codes also used by the list screen, and formats the time with DateUtils. The list is held by
 * reference, so changes made by the caller show up after notifyDataSetChanged.
 */
package com.belvador.mhsafe.activity.alarm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

public class AlarmStatisticListAdapter extends BaseAdapter {
	private List<AlarmMessageResp> mList;
	private Context context;

	public AlarmStatisticListAdapter(List<AlarmMessageResp> mList, Context context) {
		this.mList = mList;
		this.context = context;

	}

	public List<AlarmMessageResp> getmList() {
		return mList;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to update.
	 */
	public void setmList(List<AlarmMessageResp> mList) {
		this.mList = mList;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		// The row id is just its position, so it changes when rows shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When a view is recycled, this new holder is dropped in favour of the one stored in the
		// view's tag.
		ViewHolder Holder = new ViewHolder();
		final AlarmMessageResp bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_alarm_statistic_list, null);
			Holder.message_contain = (TextView) convertView
					.findViewById(R.id.message_contain);
			Holder.message_time = (TextView) convertView
					.findViewById(R.id.message_time);
			Holder.read_icon = (ImageView) convertView
					.findViewById(R.id.read_icon);
			Holder.img_icon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}

		// Every branch sets the text, so a recycled row never keeps the previous record's content.
		if (!TextUtils.isEmpty(bean.getFire_content())) {
			Holder.message_contain.setText(""+bean.getFire_content());
		} else {
			Holder.message_contain.setText("");
		}

		if ("G4401".equals(bean.getFmonitor_type())
				|| "G4402".equals(bean.getFmonitor_type())) {// 液位
			Holder.img_icon.setImageResource(R.drawable.wat_ala);
		}else if ("G4403".equals(bean.getFmonitor_type())) {//烟感
			Holder.img_icon.setImageResource(R.drawable.fireala);
		}else if("G44A1".equals(bean.getFmonitor_type())||
			"G44A2".equals(bean.getFmonitor_type())||
			"G44A3".equals(bean.getFmonitor_type())){//红外
			Holder.img_icon.setImageResource(R.drawable.imf_ala);
		} else {
			// Unknown types clear the icon so a recycled row does not show a stale one.
			Holder.img_icon.setImageDrawable(null);
		}

		// Null or empty times give blank text; any other value is prefixed with the time label
		// after conversion.
		if (!TextUtils.isEmpty(bean.getFire_time())) {
			Holder.message_time.setText("时间："+DateUtils.strDateToYMdshString(bean.getFire_time()));
		} else {
			Holder.message_time.setText("");
		}
		return convertView;
	}

	// 装载控件
	public static class ViewHolder {
		public ImageView img_icon;
		TextView message_contain;
		public TextView message_time;
		public ImageView read_icon;
	}

}
