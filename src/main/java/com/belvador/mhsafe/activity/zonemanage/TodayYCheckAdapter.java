/*
 * Binds TodayYCheckParam rows to a merchant list showing name, address, contact, phone and check
 * time. It keeps a ViewHolder in each row's tag, so recycled rows skip the view lookups. The type
 * string given at construction picks one style for the whole list: "1" gives black names with the
 * posi_nor icon, while any other value, including "2" and null, gives the greyed colour with the
 * posi icon.
 */
package com.belvador.mhsafe.activity.zonemanage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.paramatable.TodayYCheckParam;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

/**
 * 今日已自查/未自查商户列表，type "1" 已自查、"2" 未自查，决定名称颜色与图标
 */
public class TodayYCheckAdapter extends BaseAdapter {
	private Context context;
	private List<TodayYCheckParam> mList;
	private String type;
	private FisApp fisApp;

	public TodayYCheckAdapter(List<TodayYCheckParam> mList, Context context, String type, FisApp fisApp) {
		this.mList = mList;
		this.context = context;
		this.type = type;
		this.fisApp = fisApp;
	}

	/**
	 * Replaces the rows without notifying, so call notifyDataSetChanged afterwards. getCount needs
	 * the list to be non-null.
	 */
	public void setmList(List<TodayYCheckParam> mList) {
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
		TodayYCheckParam bean = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.today_check_item, null);
			holder.tv_xm_name = (TextView) convertView.findViewById(R.id.tv_xm_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_fname = (TextView) convertView.findViewById(R.id.tv_fname);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_check_time = (TextView) convertView.findViewById(R.id.tv_check_time);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_xm_name.setText(bean.getFmerchant_name());
		holder.tv_address.setText(bean.getAddress());
		holder.tv_fname.setText(bean.getFname());
		holder.tv_phone.setText(bean.getPhone());
		// An empty or null check time shows as blank instead of going through
		// DateUtils.strDateToYMdhString.
		holder.tv_check_time.setText(TextUtils.isEmpty(bean.getFcheck_time()) ? "" : DateUtils.strDateToYMdhString(bean.getFcheck_time()));
		// Both branches set the colour and the icon, so a recycled row never keeps the style of an
		// earlier bind.
		if ("1".equals(type)) {
			holder.tv_xm_name.setTextColor(context.getResources().getColor(R.color.black));
			holder.pic.setBackgroundResource(R.drawable.posi_nor);
		} else {
			holder.tv_xm_name.setTextColor(context.getResources().getColor(R.color.ll_sms_btn_unenable));
			holder.pic.setBackgroundResource(R.drawable.posi);
		}
		return convertView;
	}

	/**
	 * Static, so it holds no reference to the adapter; it only caches the row's child views.
	 */
	static class ViewHolder {
		TextView tv_xm_name, tv_address, tv_fname, tv_phone, tv_check_time;
		ImageView pic;
	}
}
