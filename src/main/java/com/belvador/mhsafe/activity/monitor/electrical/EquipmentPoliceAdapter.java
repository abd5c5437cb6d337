/*
 * Lists devices with their abnormal counts, one row per device: device name, count, and a progress
 * bar scaled against the max given to the constructor. Rows reuse the same layout as the
 * alarm-type list and cache their views in a ViewHolder.
 */
package com.belvador.mhsafe.activity.monitor.electrical;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.DevAlarmParam;

import java.util.ArrayList;

/**
 * 设备异常次数：每台设备一行，名称、次数和按最大次数计算的进度条
 */
public class EquipmentPoliceAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<DevAlarmParam> mList;
	private int max;

	public EquipmentPoliceAdapter(Context context, ArrayList<DevAlarmParam> mList, int max) {
		this.context = context;
		this.mList = mList;
		this.max = max;
	}

	/**
	 * Sets the list only; the caller must call notifyDataSetChanged for rows to update.
	 */
	public void setmList(ArrayList<DevAlarmParam> mList) {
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
		DevAlarmParam item = mList.get(position);
		holder.tv_name.setText(item.getFpowerdev_name());
		holder.tv_num.setText(item.getDev_err_num());
		holder.pb_num.setMax(max);
		// A null or empty count gives zero progress; any other value must parse as an integer.
		// Example: max 40 and "10" fill a quarter.
		holder.pb_num.setProgress(item.getDev_err_num() == null || item.getDev_err_num().length() == 0 ? 0 : Integer.parseInt(item.getDev_err_num()));
		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_num;
		ProgressBar pb_num;
	}
}
