/*
 * Shows one grid cell per building of the domestic water supply system, each displaying the
 * building name. Recycled cells are only relabelled.
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.LivingBuildingParam;

import java.util.ArrayList;

/**
 * 生活给水系统的楼栋格子
 */
public class LivingWaterbuildingAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LivingBuildingParam> mList;

	public LivingWaterbuildingAdapter(Context context, ArrayList<LivingBuildingParam> mList) {
		this.context = context;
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
		// The layout is inflated once per new cell, and the building name is set on every call, so
		// reused cells are relabelled.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_living_building, null);
		}
		TextView tv_build = (TextView) convertView.findViewById(R.id.tv_build);
		tv_build.setText(mList.get(position).getBuildname());
		return convertView;
	}
}
