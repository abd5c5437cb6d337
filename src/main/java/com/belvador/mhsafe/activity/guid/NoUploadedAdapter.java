/*
 * Binds T_SY_TaskQueue records to item_no_pic_uploaded rows, each showing a send count, a
 * description and a reformatted task time. NoUploadedAcitvity creates the adapter once, then swaps
 * lists in through setmList and notifies it.
 */
package com.belvador.mhsafe.activity.guid;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.entity.T_SY_TaskQueue;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

public class NoUploadedAdapter extends BaseAdapter{
	private List<T_SY_TaskQueue> mList;
	private Context context;
	public NoUploadedAdapter(List<T_SY_TaskQueue> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	public List<T_SY_TaskQueue> getmList() {
		return mList;
	}

	/**
	 * Replaces the reference only; notifyDataSetChanged must follow before the list redraws.
	 */
	public void setmList(List<T_SY_TaskQueue> mList) {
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
		final ViewHolder Holder;
		final T_SY_TaskQueue bean = mList.get(position);
		// Views are inflated once and their children cached in a ViewHolder tag for reuse when
		// rows are recycled.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_no_pic_uploaded, null);
			Holder = new ViewHolder();
			Holder.sendcount = (TextView)convertView.findViewById(R.id.sendcount);
			Holder.bussdesc = (TextView) convertView.findViewById(R.id.bussdesc);
			Holder.taskdatetime = (TextView) convertView.findViewById(R.id.taskdatetime);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}

		// Concatenating with "" forces the CharSequence overload of setText instead of the int
		// resource-id overload.
		Holder.sendcount.setText(bean.getSendcount()+"");
		if (!TextUtils.isEmpty(bean.getBussdesc())) {
			Holder.bussdesc.setText(bean.getBussdesc());
		} else {
			// Empty fields are cleared explicitly so a recycled row does not keep an earlier
			// record's text.
			Holder.bussdesc.setText("");
		}
		if (!TextUtils.isEmpty(bean.getTaskdatetime())) {
			// The raw time string is reformatted by DateUtils before display.
			Holder.taskdatetime.setText(DateUtils.strDateToYMdshString(bean.getTaskdatetime()+""));
		} else {
			Holder.taskdatetime.setText("");
		}
		return convertView;
	}

	public static class ViewHolder {
		TextView sendcount;
		TextView bussdesc;
		public TextView taskdatetime;
	}

}
