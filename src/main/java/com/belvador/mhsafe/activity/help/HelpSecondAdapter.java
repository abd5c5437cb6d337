/*
 * Shows help questions as rows of their titles, with the same item_help layout and ViewHolder
 * pattern as the category list. setmList only swaps the list reference, so callers refresh with
 * notifyDataSetChanged; item ids are positions.
 */
package com.belvador.mhsafe.activity.help;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.HelpSecondInfoResp;

import java.util.List;

/**
 * 帮助中心-问题列表
 */
public class HelpSecondAdapter extends BaseAdapter {
	private List<HelpSecondInfoResp> mList;
	private Context context;

	public HelpSecondAdapter(List<HelpSecondInfoResp> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	public void setmList(List<HelpSecondInfoResp> mList) {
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
		// The bean is read before inflation, so an out-of-range position throws before any view
		// work.
		HelpSecondInfoResp bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_help, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the title is shown; the full bean stays available through getItem.
		holder.tv_name.setText(bean.getFquestion_title());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
	}
}
