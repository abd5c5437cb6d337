/*
 * Adapts emergency-team confirmation records into rows showing the team name and a count line
 * built from total and personnel_num; for example, 3 of 8 reads 已确认3/8人. setmList swaps the
 * backing list without notifying, so the list view only picks up the change after
 * notifyDataSetChanged. Row views are reused through a ViewHolder stored as the view's tag.
 */
package com.belvador.mhsafe.activity.guid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.QueryPersonnelNotarizeResp;

import java.util.List;

/**
 * 应急小组人员确认情况：小组名称、已确认人数/总人数
 */
public class CommandAdapter extends BaseAdapter {
	private List<QueryPersonnelNotarizeResp> mList;
	private Context context;

	public CommandAdapter(List<QueryPersonnelNotarizeResp> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	public void setmList(List<QueryPersonnelNotarizeResp> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list makes getCount throw, so the list passed in or set must not be null.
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
		QueryPersonnelNotarizeResp bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_command, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(bean.getFemergency_name());
		holder.tv_num.setText("已确认" + bean.getTotal() + "/" + bean.getPersonnel_num() + "人");
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
		TextView tv_num;
	}
}
