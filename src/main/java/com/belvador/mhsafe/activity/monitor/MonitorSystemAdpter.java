/*
 * Binds each monitoring record to a row of monitor_system_activity_item showing name, update time,
 * online badge, current value and normal range with units. getView inflates a row only when no
 * recycled view is supplied and caches its child views in a holder stored as the view tag. Because
 * rows are recycled, every text, badge and color is set again on each bind. The activity replaces
 * mList directly and calls notifyDataSetChanged to refresh the rows.
 */
package com.belvador.mhsafe.activity.monitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.MonitiPatrolRec;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

public class MonitorSystemAdpter extends BaseAdapter {
	// 上下文对象
	private Context context;
	// 数据List
	public List<MonitiPatrolRec> mList;

	public List<MonitiPatrolRec> getmList() {
		return mList;
	}

	public void setmList(List<MonitiPatrolRec> mList) {
		this.mList = mList;
	}

	// 构造方法
	public MonitorSystemAdpter(Context context, List<MonitiPatrolRec> mList) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the item id.
		return arg0;
	}



	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkCheckHolder holder = null;
		MonitiPatrolRec item = mList.get(position);

		// A new row is inflated and its views looked up only once. Later binds take the cached
		// holder from the tag.
		if (convertView == null) {
			holder = new WorkCheckHolder();
			convertView = View.inflate(context,
					R.layout.monitor_system_activity_item, null);
			holder.tv_patro = (TextView) convertView.findViewById(R.id.tv_patro);//设备名称
			holder.tv_update_time = (TextView) convertView.findViewById(R.id.tv_update_time);//更新时间
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);//设备状态
			holder.current_value = (TextView) convertView.findViewById(R.id.current_value);//当前值
			holder.current_value_unit = (TextView) convertView.findViewById(R.id.current_value_unit);//当前值单位
			holder.value = (TextView) convertView.findViewById(R.id.value);//正常值
			holder.value_unit = (TextView) convertView.findViewById(R.id.value_unit);//正常值单位
			holder.ll_value_line = convertView.findViewById(R.id.ll_value_line);
			holder.ll_value = (View) convertView.findViewById(R.id.ll_value);
			
			convertView.setTag(holder);
		} else {
			holder = (WorkCheckHolder) convertView.getTag();
		}
		// Each field is set in both branches, so a recycled row never keeps the previous record's
		// text.
		if(!TextUtils.isEmpty(item.getLasttime())){
			holder.tv_update_time.setText("更新于  " + DateUtils.strDateToMdshString(item.getLasttime()));
		}else{
			holder.tv_update_time.setText("");
		}
		if(!TextUtils.isEmpty(item.getHydevname())){
			holder.tv_patro.setText(item.getHydevname());
		}else{
			holder.tv_patro.setText("");
		}
		// The badge is cleared before the state check, so a state other than "01" or "02" shows no
		// stale label or color.
		holder.tv_state.setText("");
		holder.tv_state.setBackgroundResource(0);
		if(!TextUtils.isEmpty(item.getCheckstate())){
			// Only "01" (online) and "02" (offline) fill the badge; any other value leaves it
			// blank.
			if(item.getCheckstate().equals("01")){
				holder.tv_state.setText("在线");
			    holder.tv_state.setBackgroundResource(R.color.green_text_color);
			}else if(item.getCheckstate().equals("02")){
				holder.tv_state.setText("离线");
			    holder.tv_state.setBackgroundResource(R.color.gray);
			}
		}
		if(!TextUtils.isEmpty(item.getCurrent_value())){
			holder.current_value.setText(item.getCurrent_value());
		}else{
			holder.current_value.setText("");
		}
		// The range shows as "min-max", for example "0.1-0.5", only when both bounds are present.
		if(!TextUtils.isEmpty(item.getMax_value()) && !TextUtils.isEmpty(item.getMin_value())){
			holder.value.setText(item.getMin_value()+"-"+item.getMax_value());
		}else{
			holder.value.setText("");
		}
		//显示值范围信息
		if("G5201".equals(item.getMonitorpositon_type())){
			holder.ll_value.setVisibility(View.VISIBLE);
			holder.ll_value_line.setVisibility(View.VISIBLE);
			holder.value_unit.setText("Mpa");
			holder.current_value_unit.setText("Mpa");
		}else if("G5202".equals(item.getMonitorpositon_type())){
			holder.ll_value.setVisibility(View.VISIBLE);
			holder.ll_value_line.setVisibility(View.VISIBLE);
			holder.value_unit.setText("米");
			holder.current_value_unit.setText("米");
		}
		else{
			holder.ll_value.setVisibility(View.GONE);
			holder.ll_value_line.setVisibility(View.GONE);
		}
		//当前值不在正常范围内的显示红色
		boolean outOfRange = false;
		// The range check runs only when all three values are present. Both bounds count as
		// normal: with min 0.1 and max 0.5, 0.5 is blue and 0.6 is red. A non-numeric string is
		// treated as in range.
		if (!TextUtils.isEmpty(item.getCurrent_value()) && !TextUtils.isEmpty(item.getMax_value()) && !TextUtils.isEmpty(item.getMin_value())) {
			try {
				outOfRange = (Double.parseDouble(item.getCurrent_value()) > Double.parseDouble(item.getMax_value())) || (Double.parseDouble(item.getCurrent_value()) < Double.parseDouble(item.getMin_value()));
			} catch (NumberFormatException e) {
				outOfRange = false;
			}
		}
		// Both colors are set on every bind, so a recycled row that was red turns back to blue
		// when its new value is in range.
		if(outOfRange){
			holder.current_value.setTextColor(context.getResources().getColor(R.color.red));
			holder.current_value_unit.setTextColor(context.getResources().getColor(R.color.red));
		}else{
			holder.current_value.setTextColor(context.getResources().getColor(R.color.blue_water));
			holder.current_value_unit.setTextColor(context.getResources().getColor(R.color.blue_water));
		}
		return convertView;
	}

	/***
	 * 控件实体
	 * 
	 */
	public class WorkCheckHolder {
		public TextView tv_patro;
		public TextView tv_update_time;
		public ImageView img_sign_out;
		public RelativeLayout rl_signout;
		public ImageView img_sign_out_gon;
		public TextView tv_state;
		public TextView current_value;
		public TextView current_value_unit;
		public TextView value;
		public TextView value_unit;
		public View ll_value;
		public View ll_value_line;
	}
}
