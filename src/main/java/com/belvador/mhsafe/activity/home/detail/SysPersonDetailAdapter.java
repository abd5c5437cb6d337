/*
 * Lists the patrol persons on a patrol detail page, one row per person showing only the person's
 * name.
 */
package com.belvador.mhsafe.activity.home.detail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.PointPatrolDetailPersonJrResp;

import java.util.List;

/**
 * 巡查详情中的巡查人员列表
 */
public class SysPersonDetailAdapter extends BaseAdapter {
	private Activity context;
	private List<PointPatrolDetailPersonJrResp> mList;

	public SysPersonDetailAdapter(Activity context, List<PointPatrolDetailPersonJrResp> mList) {
		this.context = context;
		this.mList = mList;
	}

	/**
	 * Swaps in a new person list and refreshes the view at once, so callers need no separate
	 * notify.
	 */
	public void setmList(List<PointPatrolDetailPersonJrResp> mList) {
		this.mList = mList;
		notifyDataSetChanged();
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
		if (convertView == null) {
			// The row layout is inflated only when no recycled view is given; the name is set on
			// every call.
			convertView = View.inflate(context, R.layout.sys_person_detail_item, null);
		}
		TextView tv_person_name = (TextView) convertView.findViewById(R.id.tv_person_name);
		tv_person_name.setText(mList.get(position).getFpatrolperson_name());
		return convertView;
	}
}
