/*
 * Binds a list of patrol-history records into timeline rows of a list view, one `item_date_point`
 * row per record, reusing row views through a holder kept in each view's tag. `getView` picks
 * which sections show from each record's string flags: an unpatrolled record with a description
 * shows the reason and reporter, otherwise the patroller and a link to the standard screen, and
 * status codes "03" and "04" show normal or abnormal. When a record has attachments, tapping its
 * status area fetches the attachment names on a worker thread and opens an image pager with full
 * URLs. `setmList` swaps the backing list and asks the list to redraw.
 */
package com.belvador.mhsafe.activity.home.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.paramatable.PointPatrolDetailHistoryJrResp;
import com.belvador.mhsafe.paramatable.SysPatrolDayDetailfattachParam;
import com.belvador.mhsafe.paramatable.SysPatrolDayDetailfattachResp;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

public class SysPointDetailAdapter extends BaseAdapter {
	/**
	 * Created lazily in getView from the parent's context, only when a new row must be inflated.
	 */
	private LayoutInflater inflater;
	/**
	 * Used to start the standard and image screens, read colours and drawables, and reach the
	 * application object for the network exchange.
	 */
	private Context context;
	/**
	 * Backs every count and lookup; it must not be null, since getCount calls size() on it
	 * directly.
	 */
	private List<PointPatrolDetailHistoryJrResp> list;

	public SysPointDetailAdapter(Context context,
			List<PointPatrolDetailHistoryJrResp> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record, so callers wanting the data must
		// read the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeLineHolder viewHolder;
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater
					.inflate(R.layout.item_date_point, null);
			viewHolder = new TimeLineHolder();
			viewHolder.tv_report_personname = (TextView) convertView
					.findViewById(R.id.tv_report_personname);
			viewHolder.todetails = (TextView) convertView
					.findViewById(R.id.todetails);
			//日期：年月日
			viewHolder.time_day = (TextView) convertView
					.findViewById(R.id.time_day);
			//异常描述
			viewHolder.reason = (TextView) convertView
					.findViewById(R.id.reason);
			//异常描述标题：未巡查：
			viewHolder.reason_title = (TextView) convertView
					.findViewById(R.id.reason_title);
			//时间：时分秒
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.ll_personname = (LinearLayout) convertView
					.findViewById(R.id.ll_personname);
			viewHolder.ll_report_personname = (LinearLayout) convertView
					.findViewById(R.id.ll_report_personname);
			viewHolder.ll_longitude = (LinearLayout) convertView
					.findViewById(R.id.ll_longitude);
			viewHolder.ll_latitude = (LinearLayout) convertView
					.findViewById(R.id.ll_latitude);
			//巡查人
			viewHolder.tv_personname = (TextView) convertView
					.findViewById(R.id.tv_personname);
			
			//巡查人 与上报人下面字体
			viewHolder.tv_xuncharen= (TextView) convertView
					.findViewById(R.id.tv_xuncharen);
			//经度
			viewHolder.tv_longitude = (TextView) convertView
					.findViewById(R.id.tv_longitude);
			//维度
			viewHolder.tv_latitude = (TextView) convertView
					.findViewById(R.id.tv_latitude);
			viewHolder.tv_jindu = (TextView) convertView
					.findViewById(R.id.tv_jindu);
			viewHolder.tv_weidu = (TextView) convertView
					.findViewById(R.id.tv_weidu);
			//查看图片
			viewHolder.check_pic = (TextView) convertView
					.findViewById(R.id.check_pic);
			
			// 状态
			viewHolder.fstatus = (LinearLayout) convertView
					.findViewById(R.id.fstatus);
			//审核日期容器
			viewHolder.ll_faudit_time= (LinearLayout) convertView
					.findViewById(R.id.ll_faudit_time);
			
			// 审核日期
			viewHolder.faudit_time = (TextView) convertView
					.findViewById(R.id.faudit_time);
			//审核人容器
			viewHolder.ll_faudit_name= (LinearLayout) convertView
					.findViewById(R.id.ll_faudit_name);
			// 审核人FAUDIT_NAME
			viewHolder.faudit_name = (TextView) convertView
					.findViewById(R.id.faudit_name);
			// 类型
			viewHolder.ll_fun_type = (LinearLayout) convertView
					.findViewById(R.id.ll_fun_type);
			//状态：异常或者正常
			viewHolder.fun_type = (TextView) convertView
					.findViewById(R.id.fun_type);
			viewHolder.view_2 = convertView.findViewById(R.id.view_2);
			
			// Storing the holder in the tag lets recycled rows skip every findViewById lookup
			// above.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TimeLineHolder) convertView.getTag();
		}
		// 获取每个点击项中的数据实体类
		final PointPatrolDetailHistoryJrResp item = list.get(position);
		// A fresh listener is attached on every bind and captures this row's final item, so a
		// recycled row never opens the previous record.
		viewHolder.todetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 查询巡查要点详情关联实体传递的参数data
				Intent intent=new Intent();
				//要点任务主键
				intent.putExtra("fpatrolbus_uuid", item.getFpatrolbus_uuid());
				//对象主键
				intent.putExtra("fobject_uuid", item.getFobject_uuid());
				//跳转巡查标准页面
				intent.setClass(context, SysPatrolStandardActivity.class);
				// Passes the task key and object key that the standard screen needs to load its
				// data.
				context.startActivity(intent);
			}
		});
		// An empty or null datetime clears both texts, so a recycled row does not keep the
		// previous record's time.
		if (!TextUtils.isEmpty(item.getFpatrol_datetime())) {
			String timeStr = item.getFpatrol_datetime();
			viewHolder.time.setText(DateUtils.strDateToHMSString(timeStr));
			//巡查日期年月日
			viewHolder.time_day.setText(DateUtils.strMoreDateToYMdString(timeStr));
		} else {
			viewHolder.time.setText("");
			viewHolder.time_day.setText("");
		}
		// 是否巡查
		if (!TextUtils.isEmpty(item.getFpatrol_desc())
				&& "0".equals(item.getFis_patroled())) {
			//未巡查标题显示
			viewHolder.reason_title.setVisibility(View.VISIBLE);
			//隐藏按钮
			viewHolder.todetails.setVisibility(View.GONE);
			//title reason 显示
			viewHolder.reason.setVisibility(View.VISIBLE);
			// Reached only when the description is non-empty and the patrolled flag is exactly
			// "0"; a "0" record with no description falls to the patroller branch instead. The
			// description is wrapped in full-width parentheses, for example "rain" becomes
			// "（rain）".
			viewHolder.reason.setText("（"		 + item.getFpatrol_desc() + "）");
			//上报人信息容器区域显示
			viewHolder.ll_report_personname.setVisibility(View.VISIBLE);
			//上报人
			viewHolder.tv_report_personname.setText(item.getFpatrolperson_name());
			//隐藏按钮
			viewHolder.todetails.setVisibility(View.GONE);
			//隐藏巡查人信息
			viewHolder.ll_personname.setVisibility(View.GONE);
			
		} else {
			// title reason 隐藏
			viewHolder.reason_title.setVisibility(View.GONE);
			//title reason 隐藏
			viewHolder.reason.setVisibility(View.GONE);
			//上报人信息容器区域隐藏
			viewHolder.ll_report_personname.setVisibility(View.GONE);
			// 显示按钮
			if(!TextUtils.isEmpty(item.getFpatrolperson_name())){
				// 显示巡查人区域
				viewHolder.todetails.setVisibility(View.VISIBLE);
				//巡查人容中
				viewHolder.ll_personname.setVisibility(
						View.VISIBLE);
				//标题
				viewHolder.tv_xuncharen.setText("巡查人");
				//巡查人
				viewHolder.tv_personname.setText(item.getFpatrolperson_name() + "  ");
	// 如果是异常状态
		if ("1".equals(item.getIsexce())){
						// The abnormal icon is added beside the patroller name only when isexce is
						// "1".
						Drawable drawable = context.getResources().getDrawable(
								R.drawable.con_sig_abnormal);
						// setCompoundDrawables draws nothing without bounds, so they are set to
						// two thirds of the minimum size, e.g. a 30×30 drawable becomes 20×20.
						drawable.setBounds(
								0,
								0,
								drawable.getMinimumWidth() * 2 / 3,
								drawable.getMinimumHeight() * 2 / 3);
						viewHolder.tv_personname.setCompoundDrawables(null, null, drawable, null);
		} else {
			// Clearing the icon keeps a recycled row from showing the previous record's abnormal
			// mark.
			viewHolder.tv_personname.setCompoundDrawables(null, null, null, null);
		}
		} else {
			// With no patroller name, both the details link and the patroller area are hidden.
			viewHolder.todetails.setVisibility(View.GONE);
			viewHolder.ll_personname.setVisibility(View.GONE);
		}
		}

			// The coordinate rows are hidden for every record regardless of its data.
			viewHolder.ll_longitude.setVisibility(View.GONE);
			viewHolder.ll_latitude.setVisibility(View.GONE);
			// Defaults to zero when the count is empty; a non-numeric count makes parseInt throw
			// NumberFormatException, which getView does not catch.
			int fattach_num=0;
			if (!TextUtils.isEmpty(item.getFattach_num())){
				fattach_num=Integer.parseInt(item.getFattach_num());
			}
			// Pictures can be opened only when there is at least one attachment and a detail key
			// to query them with.
			if(fattach_num>0&&!TextUtils.isEmpty(item.getFpatrolbusdtl_uuid())){
				//巡查图片显示
				viewHolder.check_pic.setVisibility(View.VISIBLE);
				//设置观察状态时间监听器
				viewHolder.fstatus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each tap starts a new fetch; nothing is cached between taps.
						getPatrolPatrolData(item.getFpatrolbusdtl_uuid(), item.getFremark());
					}
				});
			}else{
				viewHolder.check_pic.setVisibility(View.GONE);
				// 复用的条目不保留上一条的图片监听
				viewHolder.fstatus.setOnClickListener(null);
			}
		/*
		 * 观察状态
		 */
		if ("03".equals(
				item.getFstatus())
				|| "04".equals(item
						.getFstatus())) {
			// 图标显示出来
			viewHolder.fstatus.setVisibility(View.VISIBLE);
			viewHolder.ll_fun_type.setVisibility(View.VISIBLE);
			// 正常状态
			if ("03".equals(item
					.getFstatus())) {
				// Normal status uses yellow text and removes any icon left from an abnormal row.
				viewHolder.fun_type.setText("正常");
				viewHolder.fun_type.setTextColor(context.getResources().getColor(R.color.text_yellow));
				viewHolder.fun_type.setCompoundDrawables(null, null, null, null);
			} else if ("04".equals(item
					.getFstatus())) {
				viewHolder.fun_type.setText("异常");
				viewHolder.fun_type.setTextColor(context.getResources().getColor(R.color.text_red));
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.con_sig_abnormal);
				drawable.setBounds(
						0,
						0,
						drawable.getMinimumWidth() * 2 / 3,
						drawable.getMinimumHeight() * 2 / 3);
				// The abnormal icon goes on the left of the status text, scaled the same way as
				// the patroller icon.
				viewHolder.fun_type.setCompoundDrawables(drawable, null, null, null);
			}
		} else {
			// 图标隐藏
			viewHolder.fstatus.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(item.getFaudit_time())){
			viewHolder.ll_faudit_time.setVisibility(View.VISIBLE);
			// Formatted with the same helper as the patrol time; a null or empty audit time hides
			// the whole container instead.
			viewHolder.faudit_time.setText(DateUtils
					.strDateToHMSString(item.getFaudit_time()));
		}else{
			viewHolder.ll_faudit_time.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(item.getFaudit_name())){
			// The auditor row shows only when a name exists, and is hidden otherwise so recycled
			// rows stay consistent.
			viewHolder.ll_faudit_name.setVisibility(View.VISIBLE);
			//审核人
			viewHolder.faudit_name.setText(item.getFaudit_name());
		}else{
			viewHolder.ll_faudit_name.setVisibility(View.GONE);
		}
		// 最后一条的时候隐藏区域
		if (position == list.size() - 1) {
			// view_2 is hidden on the final row only, e.g. with 5 records it is hidden at position
			// 4.
			viewHolder.view_2.setVisibility(View.GONE);
		} else {
			viewHolder.view_2.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views once per inflated row; every field is filled in getView right
	 * after inflation.
	 */
	static class TimeLineHolder {
		private TextView todetails;
		// 显示状态
		private TextView fun_type;
		// 申报人姓名
		private TextView tv_report_personname;
		// 时间
		private TextView time;
		//日期
		private TextView time_day;

		// 巡查描述（未巡查原因）
		private TextView reason;
		//异常描述标题：未巡查：
		private TextView reason_title;
		// 上报人信息
		private LinearLayout ll_report_personname;
		// 人员
		private LinearLayout ll_personname;
		// 经度
		private LinearLayout ll_longitude;
		// 维度
		private LinearLayout ll_latitude;
		// 巡查人
		private TextView tv_personname;
		// 经度数值
		private TextView tv_longitude;
		// 维度数值
		private TextView tv_latitude;
		//巡查人 上报人
		private TextView tv_xuncharen;
		private TextView tv_jindu;
		private TextView tv_weidu;
		private View view_2;
		private LinearLayout ll_fun_type;
		private LinearLayout fstatus;
		//审核日期容器
		private LinearLayout ll_faudit_time;
		// 审核日期
		private TextView faudit_time;
		//审核人容器
		private LinearLayout ll_faudit_name;
		// 审核人FAUDIT_NAME
		private TextView faudit_name;
		//查看图片
		private TextView check_pic;

	}

	/**
	 * 附件图片地址前缀
	 */
	private String URL_PATH = FisApp.serverUrl(R.string.FILE_URL);

	/**
	 * 图片跳转
	 * @param position
	 * @param urls
	 * @param fremark
	 */
	private void imageBrower(int position, String[] urls,String fremark) {
		// The pager receives the remark, the full URL array and the index of the image to show
		// first.
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_remark", fremark);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}
	/**
	 * 巡查信息
	 */
	public void getPatrolPatrolData(final String fpatrolbusdtl_uuid,final String fremark) {
		// The network exchange runs on a new thread per call, so the UI thread does not block
		// while waiting.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SysPatrolDayDetailfattachParam param=new SysPatrolDayDetailfattachParam();
					//要点任务主键
					param.setFpatrolbusdtl_uuid(fpatrolbusdtl_uuid);
					// 参数
					Resp<SysPatrolDayDetailfattachResp[]> resp = ((FisApp) context
							.getApplicationContext()).qxtExchange
							.getSysPatrolDayDetailfattachResp(
									TransConf.TRANS_GET_SYSPATROLDAYDETAILFATTACH.path,
									param, 1);
					// On a failed state the error message is only logged and no screen opens.
					if (resp.getState()) {
						SysPatrolDayDetailfattachResp[] ResultList = resp
								.getData();
						// Each URL is the file address prefix plus the attachment name, so the array has
						// one URL per result. The viewer opens only if there is at least one,
						// starting at the first image.
						String[] urls = new String[ResultList.length];
						if(ResultList.length > 0){
							for (int i = 0; i < ResultList.length; i++) {
								urls[i] = URL_PATH+ResultList[i].getFattach_name();
							}
							imageBrower(0, urls,fremark);
						}

						// Logs the array's default toString, not the attachment names.
						Log.e("正常返回--", ResultList.toString());
					} else {
						Log.e("异常返回--", resp.getErrorMessage());
					}
				} catch (Exception mE) {
					// Every exception is caught and logged; String.valueOf turns a null message
					// into the text "null".
					Log.e("异常返回", String.valueOf(mE.getMessage()), mE);
				}
			}
		}).start();
	}
	
	/**
	 * 刷新 数据
	 * 
	 * @param mList
	 */
	public void setmList(List<PointPatrolDetailHistoryJrResp> mList) {
		// Keeps the caller's list reference itself, so later changes to that list show on the next
		// redraw; notifyDataSetChanged makes the view call getView again.
		this.list = mList;
		notifyDataSetChanged();
	}

}
