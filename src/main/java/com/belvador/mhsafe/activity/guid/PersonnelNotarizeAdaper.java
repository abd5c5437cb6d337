/*
 * Lists confirmed personnel, one row per PersonnelNotarizeResp, with the person's name and the
 * confirmation time shown as the bean's strings without formatting. Rows are recycled through a
 * ViewHolder stored in the view tag. setmList swaps the backing list without notifying, so callers
 * refresh with notifyDataSetChanged.
 */
package com.belvador.mhsafe.activity.guid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.PersonnelNotarizeResp;

import java.util.List;

/**
 * 已确认人员：姓名、确认时间
 */
public class PersonnelNotarizeAdaper extends BaseAdapter {
	private List<PersonnelNotarizeResp> mList;
	private Context context;

	public PersonnelNotarizeAdaper(List<PersonnelNotarizeResp> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	public void setmList(List<PersonnelNotarizeResp> mList) {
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
		// The bean is fetched before the recycling check, so both new and reused rows are filled
		// from the current position.
		PersonnelNotarizeResp bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_personnel_notarize, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(bean.getFperson_name());
		holder.tv_time.setText(bean.getFcfm_time());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
		TextView tv_time;
	}
}
