/*
 * Shows emergency plans as rows of name and description taken from AuthorityResp items, reusing
 * row views through a ViewHolder kept in each view's tag. setmList only replaces the list
 * reference; the view refreshes after notifyDataSetChanged is called. Item ids are simply
 * positions, so they do not stay stable across list changes.
 */
package com.belvador.mhsafe.activity.guid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.AuthorityResp;

import java.util.List;

/**
 * 火警应急预案：预案名称、描述
 */
public class FireConfiremedAdapter extends BaseAdapter {
	private List<AuthorityResp> mList;
	private Context context;

	public FireConfiremedAdapter(List<AuthorityResp> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	public void setmList(List<AuthorityResp> mList) {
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
		AuthorityResp bean = mList.get(position);
		if (convertView == null) {
			// Inflating with a null parent means the inflater does not apply the layout parameters
			// of the row's root from the XML.
			convertView = View.inflate(context, R.layout.item_fire_confiremed, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(bean.getFemergency_name());
		holder.tv_desc.setText(bean.getFdescription());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
		TextView tv_desc;
	}
}
