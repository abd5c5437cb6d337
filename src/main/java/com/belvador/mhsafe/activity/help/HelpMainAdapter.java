/*
 * Shows help-center categories as single-line rows of fclass_name, recycling row views through a
 * ViewHolder kept in the view tag. setmList replaces the list without notifying, so the ListView
 * updates only after notifyDataSetChanged; item ids are the row positions.
 */
package com.belvador.mhsafe.activity.help;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.HelpMainInfoResp;

import java.util.List;

/**
 * 帮助中心-分类列表
 */
public class HelpMainAdapter extends BaseAdapter {
	private List<HelpMainInfoResp> mList;
	private Context context;

	public HelpMainAdapter(List<HelpMainInfoResp> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	public void setmList(List<HelpMainInfoResp> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// The list must not be null; an empty list yields no rows.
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
		HelpMainInfoResp bean = mList.get(position);
		if (convertView == null) {
			// Shares the item_help layout with HelpSecondAdapter, which fills the same tv_name
			// view.
			convertView = View.inflate(context, R.layout.item_help, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(bean.getFclass_name());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
	}
}
