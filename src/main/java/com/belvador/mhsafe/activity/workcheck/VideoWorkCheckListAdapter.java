/*
 * Binds the camera list to rows of a shared item layout, showing only each camera's name. getView
 * inflates a row once and caches its views in a ViewHolder stored as the view's tag. On reuse it
 * reads the holder back. Every bind hides the first two sections and shows the third, so a row
 * looks the same whatever state it was recycled in.
 */
package com.belvador.mhsafe.activity.workcheck;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.ControlRoomCameralListResp;

import java.util.List;

public class VideoWorkCheckListAdapter extends BaseAdapter {

	private List<ControlRoomCameralListResp> mList;
	private Context context;

	public VideoWorkCheckListAdapter(List<ControlRoomCameralListResp> mList,
			Context context) {
		super();
		this.mList = mList;
		this.context = context;
	}

	public List<ControlRoomCameralListResp> getmList() {
		return mList;
	}

	/**
	 * Stores the given reference as is. The caller must call notifyDataSetChanged afterwards for
	 * the list to redraw.
	 */
	public void setmList(List<ControlRoomCameralListResp> mList) {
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

		// Row ids are plain positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is filled only for newly inflated rows. For recycled rows it is replaced
		// by the one saved in the tag.
		ViewHolder Holder = new ViewHolder();
		ControlRoomCameralListResp bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.resource_item_layout,null);
			Holder.tv_0 = (TextView) convertView
					.findViewById(R.id.item_txt_0);
			Holder.tv_1 = (TextView) convertView
					.findViewById(R.id.item_txt_1);
			Holder.tv_2 = (TextView) convertView
					.findViewById(R.id.item_txt_2);
			Holder.ll_2 = convertView.findViewById(R.id.ll_2);
			Holder.ll_1 = convertView.findViewById(R.id.ll_1);
			Holder.ll_0 = convertView.findViewById(R.id.ll_0);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		Holder.ll_0.setVisibility(View.GONE);
		Holder.ll_1.setVisibility(View.GONE);
		Holder.ll_2.setVisibility(View.VISIBLE);
		Holder.tv_2.setText(bean.getFcameraname());
		return convertView;
	}

	public static class ViewHolder {
		TextView tv_0 = null;
		TextView tv_1 = null;
		TextView tv_2 = null;
		View ll_2 = null;
		View ll_1 = null;
		View ll_0 = null;
	}
}
