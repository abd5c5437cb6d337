/*
 * Binds pressure readings to rows that show the device name, the exception description and a pump
 * icon, reusing row views through a cached holder. A reading whose isexception is "1" gets the red
 * icon and red text. Every other value, null included, gets the blue icon and blue text, and the
 * description is shown in both cases.
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.HydraulicPressureParam;

import java.util.List;

public class MeterListAdapter extends BaseAdapter {

	private Context context;

	private List<HydraulicPressureParam> mList;

	public MeterListAdapter(List<HydraulicPressureParam> mList,
			Context context) {
		this.mList = mList;
		this.context = context;

	}

	public List<HydraulicPressureParam> getmList() {
		return mList;
	}

	public void setmList(List<HydraulicPressureParam> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public HydraulicPressureParam getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HydraulicPressureParam item = mList.get(position);
		MeterHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_monitor_meters,
					null);
			holder = new MeterHolder();
			holder.tv_meter_name = (TextView) convertView
					.findViewById(R.id.tv_meter_name);
			holder.tv_meter_state = (TextView) convertView
					.findViewById(R.id.tv_meter_state);
			holder.img_meter = (ImageView) convertView
					.findViewById(R.id.img_meter);
			convertView.setTag(holder);
		} else {
			holder = (MeterHolder) convertView.getTag();
		}
		// The name and state views are made visible on every bind, so a recycled row always shows
		// both.
		holder.tv_meter_name.setText(item.getDev_name());
		holder.tv_meter_name.setVisibility(View.VISIBLE);
		holder.tv_meter_state.setVisibility(View.VISIBLE);
		// The check is made on the string literal, so a null flag falls through to the normal blue
		// branch.
		if ("1".equals(item.getIsexception())) {
			holder.img_meter.setBackgroundResource(R.drawable.hydraulic_pump_red);
			holder.tv_meter_state.setTextColor(context.getResources().getColor(
					R.color.red));
			holder.tv_meter_state.setText(item.getExceptiondesc());
		} else {
			holder.img_meter
					.setBackgroundResource(R.drawable.hydraulic_pump_blue);
			holder.tv_meter_state.setText(item.getExceptiondesc());
			holder.tv_meter_state.setTextColor(context.getResources().getColor(
					R.color.blue_water));
		}
		return convertView;
	}

	/**
	 * Caches a row's three child views, so recycled rows skip the findViewById lookups.
	 */
	public class MeterHolder {
		TextView tv_meter_name;
		TextView tv_meter_state;
		ImageView img_meter;
	}

}
