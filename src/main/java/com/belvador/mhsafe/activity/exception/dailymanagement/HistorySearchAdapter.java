/*
 * Adapter listing past search texts, one TextView per row, with each row view and its holder
 * reused through the view tag.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.entity.G_BD_HistorySearch;

import java.util.List;

public class HistorySearchAdapter extends BaseAdapter {
	private Context context;
	private List<G_BD_HistorySearch> mList;

	public HistorySearchAdapter(List<G_BD_HistorySearch> mList, Context context) {
		super();
		this.mList = mList;
		this.context = context;
	}

	public List<G_BD_HistorySearch> getmList() {
		return mList;
	}

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setmList(List<G_BD_HistorySearch> mList) {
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

	public static class ViewHolder {
		TextView tv_search;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh holder is built on each call, but it is replaced by the tagged one when a row is
		// recycled.
		ViewHolder Holder = new ViewHolder();
		final G_BD_HistorySearch bean = mList.get(position);
		if (convertView == null) {
			//加载布局文件
			convertView = View.inflate(context, R.layout.item_hisitory_search,
					null);
			//加载子控件
			Holder.tv_search = (TextView) convertView
					.findViewById(R.id.tv_search);
			convertView.setTag(Holder);//绑定子控件
		} else {
			Holder = (ViewHolder) convertView.getTag();//取出子控件
		}
		// Appending an empty string converts the value to text, so a null value shows as "null".
		Holder.tv_search.setText(bean.getFsearch() + "");

		return convertView;
	}

}
