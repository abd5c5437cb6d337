/*
 * Adapter that shows a list of patrol points, putting each point's name into one TextView per row.
 * Rows are inflated once and then reused, with their TextView kept in a ViewHolder stored as the
 * view's tag.
 */
package com.belvador.mhsafe.activity.home.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.PatrolPointListResp;

import java.util.List;

/**
 * 巡查列表
 *
 */
public class SysPointAdapter extends BaseAdapter {
	private List<PatrolPointListResp> mList;
	private Context context;

	public SysPointAdapter(List<PatrolPointListResp> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	public List<PatrolPointListResp> getmList() {
		return mList;
	}

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged to show the new
	 * data.
	 */
	public void setmList(List<PatrolPointListResp> mList) {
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
		// The position is used as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call, but for a recycled row it is replaced by the one
		// held in the row's tag.
		ViewHolder Holder = new ViewHolder();
		PatrolPointListResp bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_sys_point_day_item, null);
			Holder.fpratorl_name = (TextView) convertView.findViewById(R.id.fpratorl_name);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		Holder.fpratorl_name.setText(bean.getPoint_name());
		return convertView;
	}

	public static class ViewHolder {
		TextView fpratorl_name;
	}
}
