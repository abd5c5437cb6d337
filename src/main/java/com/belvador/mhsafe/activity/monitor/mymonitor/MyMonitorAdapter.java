/*
 * Binds each MyDevSysInfo to a list row. Each row shows the system name, the last update time, the
 * current value with its unit, a min-max range for monitor types "01" to "03", a red abnormal look
 * when the state is "2" (blue otherwise), and an online or offline tag from checkstate. The
 * adapter holds the list it is given, which is the activity's mData, so any change the activity
 * makes to that list shows up here. Row views are cached in a ViewHolder stored in each view's
 * tag.
 */
package com.belvador.mhsafe.activity.monitor.mymonitor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

public class MyMonitorAdapter extends BaseAdapter {
	/**
	 * This is the caller's list object itself, so the activity's edits to it change what getCount
	 * and getView see.
	 */
	private List<MyDevSysInfo> mList;
	private Context context;
	private FisApp fisApp;
	/**
	 * Holds the status message of the row currently being bound. It is overwritten on every
	 * getView call.
	 */
	private String yiChang="";
	/**
	 * The constructor resets iddelete to false on every item, so each rebuild of the adapter
	 * clears those flags.
	 */
	public MyMonitorAdapter(List<MyDevSysInfo> mList, Context context) {
		this.context = context;
		this.mList = mList;
		fisApp=(FisApp) context.getApplicationContext();
		if (mList != null && mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).setIddelete(false);
			}
		}
	}
	
	public List<MyDevSysInfo> getmList() {
		return mList;
	}

	public void setmList(List<MyDevSysInfo> mList) {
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
		// The item id is just the position, so it follows the list order rather than any item.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// For a recycled view, this new holder is replaced by the one stored in the view's tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_mymonitor_item, null);
			holder.tv_conten = (TextView) convertView.findViewById(R.id.tv_conten);
			holder.tv_sate = (TextView) convertView.findViewById(R.id.tv_sate);
			holder.tv_online=(TextView) convertView.findViewById(R.id.tv_online);
			holder.tv_update_time=(TextView)convertView.findViewById(R.id.tv_update_time);
			holder.img_sate = (ImageView) convertView.findViewById(R.id.img_sate);
			holder.current_value=(TextView)convertView.findViewById(R.id.current_value);
			holder.current_value_unit = (TextView) convertView.findViewById(R.id.current_value_unit);
			holder.value=(TextView)convertView.findViewById(R.id.value);
			holder.value_unit=(TextView)convertView.findViewById(R.id.value_unit);
			holder.ll_value_line=(View)convertView.findViewById(R.id.ll_value_line);
			holder.ll_value=(View)convertView.findViewById(R.id.ll_value);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_conten.setVisibility(View.VISIBLE);
		MyDevSysInfo info = mList.get(position);
		// A null iddelete is normalized to false as the row is drawn.
		if (info.getIddelete() == null) {
			info.setIddelete(false);
		}
		if (!TextUtils.isEmpty(info.getSystem_name())) {// 标题
			holder.tv_conten.setText(info.getSystem_name());
		}
		if(!TextUtils.isEmpty(info.getLasttime())) {// 更新时间
			// The raw lasttime is reformatted by DateUtils and shown after an "updated at" prefix.
			// An empty lasttime clears the text.
			holder.tv_update_time.setText("更新于  "+DateUtils.strDateToMdshString(info.getLasttime()));
		}else{
			holder.tv_update_time.setText("");
		}
		if (!TextUtils.isEmpty(info.getCurrent_value())) {// 数值
			holder.current_value.setText(info.getCurrent_value());
		}else{
			holder.current_value.setText("");
		}
		// The range is shown only when both bounds are present. For example, min "0.1" and max
		// "1.2" gives "0.1-1.2".
		if (!TextUtils.isEmpty(info.getMax_value()) && !TextUtils.isEmpty(info.getMin_value())) {// 范围
			holder.value.setText(info.getMin_value() + "-" + info.getMax_value());
		}else{
			holder.value.setText("");
		}
        if("01".equals(info.getMonitor_type())||"02".equals(info.getMonitor_type())||"03".equals(info.getMonitor_type())){// 只有这几种监控类型显示范围
			holder.ll_value.setVisibility(View.VISIBLE);
			holder.ll_value_line.setVisibility(View.VISIBLE);
		}else{
			holder.ll_value.setVisibility(View.GONE);
			holder.ll_value_line.setVisibility(View.GONE);
		}
		// One unit name labels both the current value and the range.
		if (!TextUtils.isEmpty(info.getFunit_name())) {// 单位
			holder.value_unit.setText(info.getFunit_name());
			holder.current_value_unit.setText(info.getFunit_name());
		}else{
			holder.value_unit.setText("");
			holder.current_value_unit.setText("");
		}
		if (!TextUtils.isEmpty(info.getSystem_msg())) {// 状态描述
			yiChang=info.getSystem_msg();
		}else{
			yiChang="";
		}
		// State "2" marks the row abnormal: the message, value and unit turn red and the abnormal
		// icon is shown.
		if("2".equals(info.getSystem_state())){
			holder.tv_sate.setVisibility(View.VISIBLE);
			holder.img_sate.setVisibility(View.VISIBLE);
			holder.tv_sate.setText(yiChang);
			holder.tv_sate.setTextColor(context.getResources().getColor(R.color.red));
			holder.current_value.setTextColor(context.getResources().getColor(R.color.red));//数值
			holder.current_value_unit.setTextColor(context.getResources().getColor(R.color.red));//单位
			holder.img_sate.setImageResource(R.drawable.wd_ico_abnormal);
		}else{
			holder.current_value.setTextColor(context.getResources().getColor(R.color.blue_water));//数值
			holder.current_value_unit.setTextColor(context.getResources().getColor(R.color.blue_water));//单位
			holder.tv_sate.setTextColor(context.getResources().getColor(R.color.blue_water));//正常等
			holder.tv_sate.setText(yiChang);
			// In the normal state the icon is made invisible but still keeps its space in the
			// layout.
			holder.img_sate.setVisibility(View.INVISIBLE);
			holder.img_sate.setImageResource(R.drawable.wd_ico_normal);
		}
		// Checkstate "01" shows a green online tag and "02" a gray offline tag. Any other value,
		// or an empty one, hides the tag.
		if(!TextUtils.isEmpty(info.getCheckstate())){
			if(info.getCheckstate().equals("01")){
				holder.tv_online.setVisibility(View.VISIBLE);
				holder.tv_online.setText("在线");
				holder.tv_online.setBackgroundResource(R.drawable.shap_home_menu_bg_greenlr_nomal);
			}else if(info.getCheckstate().equals("02")){
				holder.tv_online.setVisibility(View.VISIBLE);
				holder.tv_online.setText("离线");
				holder.tv_online.setBackgroundResource(R.drawable.shap_home_menu_bg_gray_nomal);
			}else{
				holder.tv_online.setVisibility(View.INVISIBLE);
			}
		}else{
			holder.tv_online.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	public static class ViewHolder {
		TextView tv_conten, tv_sate;
		public TextView tv_online;
		public TextView tv_update_time;
		ImageView img_sate;
		public TextView tv_patro;
		public TextView value;
		public TextView value_unit;
		public View ll_value_line;
		public View ll_value;
		public TextView current_value;
		public TextView current_value_unit;

	}

}
