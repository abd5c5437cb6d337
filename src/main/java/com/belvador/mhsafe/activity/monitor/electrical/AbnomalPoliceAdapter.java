/*
 * Lists alarm types with their abnormal counts, one row per type: name, count, and a progress bar
 * whose maximum is the max given to the constructor. Row views are reused through a ViewHolder
 * stored in the view's tag.
 */
package com.belvador.mhsafe.activity.monitor.electrical;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.AlarmTypeParam;

import java.util.ArrayList;

/**
 * 异常预警次数：每种报警一行，名称、次数和按最大次数计算的进度条
 */
public class AbnomalPoliceAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AlarmTypeParam> mList;
	private int max;

	public AbnomalPoliceAdapter(Context context, ArrayList<AlarmTypeParam> mList, int max) {
		this.context = context;
		this.mList = mList;
		this.max = max;
	}

	/**
	 * Replaces the list without notifying; the caller must call notifyDataSetChanged.
	 */
	public void setmList(ArrayList<AlarmTypeParam> mList) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_police_bar, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.pb_num = (ProgressBar) convertView.findViewById(R.id.pb_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AlarmTypeParam item = mList.get(position);
		holder.tv_name.setText(item.getFalarm_name());
		holder.tv_num.setText(item.getErr_num());
		holder.pb_num.setMax(max);
		// The count arrives as text; null or empty shows an empty bar, and otherwise it must be
		// digits. Example: max 20 and "5" fill a quarter of the bar.
		holder.pb_num.setProgress(item.getErr_num() == null || item.getErr_num().length() == 0 ? 0 : Integer.parseInt(item.getErr_num()));
		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_num;
		ProgressBar pb_num;
	}
}
