/*
 * Renders the duty-check records for the activity's list, one row per WorkChecRec, showing
 * position name, check time and response. Row views are reused through a holder stored in the
 * view's tag. mList is public so the activity can swap in new records and call
 * notifyDataSetChanged.
 */
package com.belvador.mhsafe.activity.workcheck;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.WorkChecRec;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

public class WorkCheckAdpter extends BaseAdapter {

	private Context context;
	public List<WorkChecRec> mList;

	/**
	 * Caches the three TextViews of a row so a recycled row skips findViewById.
	 */
	public class WorkCheckHolder {
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_responsetime;

	}

	public WorkCheckAdpter(Context context, List<WorkChecRec> mList) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list yields no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public WorkChecRec getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView);
	}

	private View createViewFromResource(int position, View convertView) {
		// Uses the list directly; ListView asks only for positions below getCount.
		WorkChecRec item = mList.get(position);
		WorkCheckHolder holder;
		if (convertView == null) {
			holder = new WorkCheckHolder();
			convertView = View.inflate(context, R.layout.work_checking_item,
					null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_responsetime = (TextView) convertView
					.findViewById(R.id.tv_responsetime);
			convertView.setTag(holder);
		} else {
			holder = (WorkCheckHolder) convertView.getTag();
		}
		// Empty fields clear the view's earlier text, which on a recycled view comes from another
		// record.
		if (!TextUtils.isEmpty(item.getMonitorpositon_name())) {
			holder.tv_name.setText(item.getMonitorpositon_name());
		} else {
			holder.tv_name.setText("");
		}
		if (!TextUtils.isEmpty(item.getChecktime())) {
			holder.tv_time.setText(DateUtils.strDateToYMdshString(item
					.getChecktime()));
		} else {
			holder.tv_time.setText("");
		}
		// An empty state leaves the response cell as it was.
		if (!TextUtils.isEmpty(item.getCheckstate())) {
			if (item.getCheckstate().equals("02")) {// 02为正常应答
				if (!TextUtils.isEmpty(item.getResponsetime())) {
					holder.tv_responsetime.setText(DateUtils
							.strDateToYMdshString(item.getResponsetime()));
					holder.tv_responsetime.setTextColor(context.getResources()
							.getColor(R.color.scan_alert_dialog_text_color));
				} else {
					holder.tv_responsetime.setText("");
				}
			} else if (item.getCheckstate().equals("01")) {// 01为未应答
				holder.tv_responsetime.setText("未应答");
				holder.tv_responsetime.setTextColor(Color.RED);
			}
		}
		return convertView;
	}

}
