/*
 * Feeds a list view with F_BS_MessagePush rows. Each row shows the time, the content, and an icon
 * and title chosen from the message's business type. getView reuses a recycled row when one is
 * given and reads its MsgHolder from the view tag. Otherwise it inflates msg_item and looks up the
 * child views.
 */
package com.belvador.mhsafe.activity.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.entity.F_BS_MessagePush;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.DipPxUtil;

import java.util.List;

public class MsgAdapter extends BaseAdapter{
	
	private List<F_BS_MessagePush> mList;
	private Context context;
	
	public List<F_BS_MessagePush> getmList() {
		return mList;
	}

	/**
	 * Swaps the backing list without notifying the view of the change.
	 */
	public void setmList(List<F_BS_MessagePush> mList) {
		this.mList = mList;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public MsgAdapter(List<F_BS_MessagePush> mList, Context context) {
		this.mList = mList;
		this.context = context;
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
		// The position serves as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on each call, but it is replaced by the cached one when
		// convertView is reused, so only the inflate branch fills it.
		MsgHolder Holder = new MsgHolder();
		F_BS_MessagePush bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.msg_item, null);
			Holder.msg_icon = (ImageView)  convertView.findViewById(R.id.msg_icon);
			Holder.msg_time = (TextView) convertView.findViewById(R.id.msg_time);
			Holder.msg_title = (TextView) convertView.findViewById(R.id.msg_title);
			Holder.msg_content = (TextView) convertView.findViewById(R.id.msg_content);
			Holder.check_detail = (TextView)  convertView.findViewById(R.id.check_detail);
			Holder.rl_msg = (RelativeLayout)  convertView.findViewById(R.id.rl_msg);
			convertView.setTag(Holder);
		} else {
			Holder = (MsgHolder) convertView.getTag();
		}
		
		// Content is cleared when empty, because a reused row would otherwise keep the previous
		// message's text.
		if(!TextUtils.isEmpty(bean.getFmessage_content())){
			Holder.msg_content.setText(bean.getFmessage_content());
		} else {
			Holder.msg_content.setText("");
		}
		
		if(!TextUtils.isEmpty(""+bean.getFrecordtime())){
			// The record time is concatenated into a string and handed to DateUtils for display
			// formatting.
			Holder.msg_time.setText(DateUtils.strDateToYMdshString(""+bean.getFrecordtime()));
		}
		
		// Business type codes pick the icon and title. "26" is a report, "13" or "50" a fire alarm
		// to confirm, "20" a confirmed fire alarm, "21" a false alarm and "27" a patrol standard.
		// "11" or "12" is water pressure and level, "41" an infrared alarm, "42" a video alarm,
		// "44" maintenance and "45" SOS. Any other code is a general notice. For example, "50"
		// shares the branch with "13" and shows the pending-fire-alarm icon.
		if(!TextUtils.isEmpty(bean.getFbus_type())){
			if(bean.getFbus_type().equals("26")){
				Holder.msg_icon.setBackgroundResource(R.drawable.public_notice_icon);
				Holder.msg_title.setText("简报");	
				// Every branch applies the same left padding, DipPxUtil.dip2px(context, 15), so
				// titles line up whatever the type.
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			}else if (bean.getFbus_type().equals("13")||bean.getFbus_type().equals("50")) {
				Holder.msg_icon.setBackgroundResource(R.drawable.xx_ico_dhuojing_l);
				Holder.msg_title.setText("待确认火警");	
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			}else if (bean.getFbus_type().equals("20")) {
				Holder.msg_icon.setBackgroundResource(R.drawable.fire_notice_icon);
				Holder.msg_title.setText("已确认火警");	
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			}else if (bean.getFbus_type().equals("21")) {
				Holder.msg_icon.setBackgroundResource(R.drawable.wubao_icon);
				Holder.msg_title.setText("误报");
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			}else if (bean.getFbus_type().equals("27")) {
				Holder.msg_icon.setBackgroundResource(R.drawable.prowl_notice_icon);
				Holder.msg_title.setText("巡查标准");	
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			}else if (bean.getFbus_type().equals("11")||bean.getFbus_type().equals("12")) {
				Holder.msg_icon.setBackgroundResource(R.drawable.prowl_water_icon);
				Holder.msg_title.setText("水压液位");	
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			}else if (bean.getFbus_type().equals("41")) {
				Holder.msg_icon.setBackgroundResource(R.drawable.prowl_hongwai_icon);
				Holder.msg_title.setText("红外报警");	
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			}else if (bean.getFbus_type().equals("42")) {
				Holder.msg_icon.setBackgroundResource(R.drawable.prowl_camera_icon);
				Holder.msg_title.setText("视频警报");	
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			}else if (bean.getFbus_type().equals("44")) {
				Holder.msg_icon.setBackgroundResource(R.drawable.prowl_tain_icon);
				Holder.msg_title.setText("运维");	
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			}else if (bean.getFbus_type().equals("45")) {
				Holder.msg_icon.setBackgroundResource(R.drawable.xx_ico_sos_1);
				Holder.msg_title.setText("SOS");	
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			}else {
				Holder.msg_icon.setBackgroundResource(R.drawable.notice_icon);
				Holder.msg_title.setText("通知");	
				Holder.msg_title.setPadding(DipPxUtil.dip2px(context, 15), 0, 0, 0);
			}
		}

		return convertView;
	}

	/**
	 * Caches the row's child views. rl_msg and check_detail are looked up, but getView never
	 * writes to them.
	 */
	class MsgHolder{
		RelativeLayout rl_msg;
		ImageView msg_icon;
		TextView msg_time;
		TextView msg_title;
		TextView msg_content;
		TextView check_detail;
	}

}
