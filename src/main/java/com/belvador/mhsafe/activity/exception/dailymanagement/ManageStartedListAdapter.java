/*
 * Adapter for the list of procedures the user started. Each row shows the description, the
 * creation date, an icon chosen by procedure code and an approval status text chosen by the
 * operation type. The status step runs after the first icon step, so for types 04 and 05 it
 * replaces the icon that the procedure code picked. Rows are recycled with a ViewHolder kept in
 * the view tag.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.MyStartedParam;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

public class ManageStartedListAdapter extends BaseAdapter {
	private Context context;
	private List<MyStartedParam> mList;

	public ManageStartedListAdapter(List<MyStartedParam> mList, Context context) {
		super();
		this.mList = mList;
		this.context = context;
	}

	public List<MyStartedParam> getmList() {
		return mList;
	}

	/**
	 * Only swaps the list reference without notifying the view.
	 */
	public void setmList(List<MyStartedParam> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows keep the previous row's text, which is why an empty description or time is
		// set to an empty string below.
		ViewHolder Holder = new ViewHolder();
		final MyStartedParam bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_my_started, null);
			Holder.tv_Time = (TextView) convertView.findViewById(R.id.tv_Time);
			Holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			Holder.img_icon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			Holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		if (!TextUtils.isEmpty(bean.getFopt_desc())) {
			Holder.tv_title.setText(bean.getFopt_desc() + "");
		} else {
			Holder.tv_title.setText("");
		}
		// Read items ("1") are gray; any other value, including null, is black.
		if ("1".equals(bean.getFis_read())) {
			Holder.tv_title.setTextColor(context.getResources().getColor(
					R.color.text_gray));
		} else {
			Holder.tv_title.setTextColor(context.getResources().getColor(
					R.color.black));
		}
		if (!TextUtils.isEmpty(bean.getFcreate_time())) {
			// The stored date string is reformatted by DateUtils.strMoreDateToYMdString for
			// display.
			Holder.tv_Time.setText(DateUtils.strMoreDateToYMdString(bean
					.getFcreate_time()));
		} else {
			Holder.tv_Time.setText("");
		}

		if (!TextUtils.isEmpty(bean.getFprocedure_code())) {
			// Fault report (G6601) and shop fault report (G6605) share one icon; a code outside
			// G6601 to G6605 leaves the icon unchanged.
			if ("G6601".equals(bean.getFprocedure_code())
					|| "G6605".equals(bean.getFprocedure_code())) {
				Holder.img_icon.setImageResource(R.drawable.fq_ico_fault_g);
			} else if ("G6602".equals(bean.getFprocedure_code())) {
				Holder.img_icon.setImageResource(R.drawable.fq_ico_change_g);
			} else if ("G6603".equals(bean.getFprocedure_code())) {
				Holder.img_icon.setImageResource(R.drawable.fq_ico_add_g);
			} else if ("G6604".equals(bean.getFprocedure_code())) {
				Holder.img_icon.setImageResource(R.drawable.fq_ico_scrap_g);
			}
		}
		
		 /*审批状态
		 * 01-同意 02-拒绝 03-撤销 04-审核中
		 * 05-设备待换入*/

		if ("01".equals(bean.getFopt_type())) {
			Holder.tv_state.setText("已同意");
			Holder.tv_state.setTextColor(context.getResources().getColor(R.color.text_gray));
		} else if ("02".equals(bean.getFopt_type())) {
			Holder.tv_state.setText("已拒绝");
			// Refused is the only status drawn in red; the others use gray.
			Holder.tv_state.setTextColor(context.getResources().getColor(R.color.red));
		} else if ("03".equals(bean.getFopt_type())) {
			Holder.tv_state.setText("已撤销");
			Holder.tv_state.setTextColor(context.getResources().getColor(R.color.text_gray));
		} else if ("04".equals(bean.getFopt_type())) {
			Holder.tv_state.setText("审核中");
			Holder.tv_state.setTextColor(context.getResources().getColor(R.color.text_gray));
			//根据code设置默认图标
			if (!TextUtils.isEmpty(bean.getFprocedure_code())) {
				// In-review rows switch to the daily-management tab icons in place of the icons
				// set above.
				if ("G6601".equals(bean.getFprocedure_code())
						|| "G6605".equals(bean.getFprocedure_code())) {
					//故障上报
					Holder.img_icon.setImageResource(R.drawable.rcgl_tab_fault);
				} else if ("G6602".equals(bean.getFprocedure_code())) {
					//设备更换
					Holder.img_icon.setImageResource(R.drawable.rcgl_tab_change);
				} else if ("G6603".equals(bean.getFprocedure_code())) {
					//设备新增(消防箱)
					Holder.img_icon.setImageResource(R.drawable.rcgl_tab_add);
				} else if ("G6604".equals(bean.getFprocedure_code())) {
					//设备报废
					Holder.img_icon.setImageResource(R.drawable.rcgl_tab_scrap);
				}
			}
		} else if ("05".equals(bean.getFopt_type())) {
			// Awaiting swap-in always uses the change icon, whatever the procedure code.
			Holder.tv_state.setText("设备待换入");
			Holder.tv_state.setTextColor(context.getResources().getColor(R.color.text_gray));
			//根据code设置默认图标-设备待换入
			Holder.img_icon.setImageResource(R.drawable.rcgl_tab_change);
		} else {
			// An unknown or null type clears the text but leaves the colour from the previous
			// binding.
			Holder.tv_state.setText("");
		}

		return convertView;
	}

	public static class ViewHolder {
		TextView tv_Time;
		TextView tv_title;
		TextView tv_state;
		ImageView img_icon;
	}
}
