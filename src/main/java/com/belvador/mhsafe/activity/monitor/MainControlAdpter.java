/*
 * Lists MonitiPatrolRec log entries, each row showing its formatted time and its content, and
 * reuses row views through a WorkCheckHolder stored as the row tag. Tapping a row copies the
 * entry's content and time into a MonitorMainDetailResp and opens MainControlDetailActivity with
 * it.
 */
package com.belvador.mhsafe.activity.monitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.MonitiPatrolRec;
import com.belvador.mhsafe.paramatable.MonitorMainDetailResp;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

/**
 * 适配日志适配器类
 */
public class MainControlAdpter extends BaseAdapter {

	/**
	 * Read directly by getCount and getView, so it must be non-null; setmList only swaps the
	 * reference and does not call notifyDataSetChanged.
	 */
	public List<MonitiPatrolRec> mList;
	private Context context;
	public List<MonitiPatrolRec> getmList() {
		return mList;
	}
	public void setmList(List<MonitiPatrolRec> mList) {
		this.mList = mList;
	}
	public MainControlAdpter(Context context,List<MonitiPatrolRec> mList) {
		super();
		this.mList=mList;
		this.context=context;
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
		// The row position doubles as the id, so ids follow the current order of mList.
		return position;
	}

	/**
	 * Cached view lookups kept in the row's tag so a recycled row skips findViewById.
	 */
	public class WorkCheckHolder {
		public RelativeLayout rl_control;
		public TextView tv_message_name,tv_message_time;
		public ImageView img_sign_out,img_sign_out_gon;
		public TextView tv_state;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final WorkCheckHolder holder;
		final MonitiPatrolRec item = mList.get(position);
		
		// A new row is inflated and its views are looked up once; a recycled row takes the holder
		// from its tag.
		if (convertView == null) {
			holder = new WorkCheckHolder();
			convertView = View.inflate(context,R.layout.main_control_activity_item , null);
			holder.tv_message_name = (TextView) convertView.findViewById(R.id.tv_message_name);
			holder.tv_message_time = (TextView) convertView.findViewById(R.id.tv_message_time);
			holder.rl_control = (RelativeLayout) convertView.findViewById(R.id.rl_control);
			convertView.setTag(holder);
		} else {
			holder = (WorkCheckHolder) convertView.getTag();
		}
		
		// An empty field clears the text, so a recycled row does not keep the previous item's text
		// when this item's field is empty.
		if (!TextUtils.isEmpty(item.getDiarytime())) {
			// The time is shown only after conversion by DateUtils.strDateToYMdhString, never as
			// the raw string.
			holder.tv_message_time.setText(DateUtils.strDateToYMdhString(item.getDiarytime()));
		} else {
			holder.tv_message_time.setText("");
		}
		
		if(! TextUtils.isEmpty(item.getDiarycontent())){
			holder.tv_message_name.setText(item.getDiarycontent());
		} else {
			holder.tv_message_name.setText("");
		}
		
		// Set on every bind so a click opens the item now at this position; the detail screen reads
		// the log entry as a MonitorMainDetailResp under "MonitorMainDetailResp".
		holder.rl_control.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				Bundle mBundle=new Bundle();
				intent.setClass(context, MainControlDetailActivity.class);
				MonitorMainDetailResp detail = new MonitorMainDetailResp();
				detail.setException_content(item.getDiarycontent());
				detail.setException_time(item.getDiarytime());
				mBundle.putSerializable("MonitorMainDetailResp", detail);
				intent.putExtras(mBundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
