/*
 * Shows the host work-check records for one day, today by default, in a list. The day is kept as a
 * yyyyMMdd string in date, and startdata holds today's value, fixed when the screen is built.
 * onResume and each date pick go through commGetRecord, which refuses days after today and
 * otherwise calls getWorkCheckData. That method fetches on a worker thread and hands the result
 * list to handler, which refills mlistData on the main thread, updates the adapter and toggles the
 * empty-state image.
 */
package com.belvador.mhsafe.activity.workcheck;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.WorkChecRec;
import com.belvador.mhsafe.paramatable.WorkCheckParam;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 主机查岗记录
 */
public class WorkCheckHistoryActivity extends BaseActivity{
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_work_check_history);
		
		fisApp = (FisApp) getApplication();
		_this = this;
		InitView();
	}

	/**
	 * Must run before onResume, since it sets date and startdata, which commGetRecord parses as
	 * integers.
	 */
	private void InitView() {
		mListView = (ListView) findViewById(R.id.mlistview);
		title_str_tv = (TextView)findViewById(R.id.title_str_tv);
		tv_right_btn = (TextView)findViewById(R.id.tv_right_btn);
		tv_date = (TextView)findViewById(R.id.tv_date);
		title_str_tv.setText(TITLENAME);
		tv_right_btn.setText("筛选");
		tv_right_btn.setVisibility(View.VISIBLE);
		tv_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDATEPicker();
			}
		});
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		img_bg = (ImageView) findViewById(R.id.img_bg);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Month and day are zero-padded so the string stays fixed-width; Calendar.MONTH is
		// zero-based, so index 2 becomes "03", and day 7 becomes "07".
		mStr = String.valueOf(calendar.get(Calendar.MONTH)+1);
		if((calendar.get(Calendar.MONTH)+1)<10){
			mStr = "0"+mStr;
		}
		dstr = String.valueOf(calendar.get(Calendar.DATE));
		if((calendar.get(Calendar.DATE))<10){
			dstr = "0"+dstr;
		}
		// filter_time is the yyyyMMdd form used for the request and comparisons; str_filter_time
		// is the yyyy-MM-dd form for display.
		filter_time = String.valueOf(calendar.get(Calendar.YEAR))+mStr+dstr;
		str_filter_time = String.valueOf(calendar.get(Calendar.YEAR))+"-"+mStr+"-"+dstr;
		// startdata is set only here, so the upper bound stays at the day the screen was created.
		startdata = filter_time;
		date = filter_time;
		tv_date.setText("今天");
	}

	private TextView title_str_tv,tv_right_btn,tv_date;
	public Activity _this;
	private ImageView img_bg;
	public FisApp fisApp;
	private final String TITLENAME = "主机查岗记录";
	private ListView mListView;
	private List<WorkChecRec> mlistData = new ArrayList<>();
	private WorkCheckAdpter mAdapter;
	/**
	 * Captured once and never advanced; it supplies today's date and the picker's preselected day.
	 */
	private Calendar calendar = Calendar.getInstance();//日历
	private String mStr,dstr;
	private String filter_time,str_filter_time;
	/**开始时间**/
	private String startdata;
	private String date;
	@Override
	protected void onResume() {
		super.onResume();
		commGetRecord();
	}
	/**公共查询操作**/
	private void commGetRecord() {
		// Both strings are yyyyMMdd of equal width, so comparing them as integers follows calendar
		// order; a later day only shows a toast and leaves the current list in place.
		if(!TextUtils.isEmpty(date)){
			if (Integer.parseInt(date)>Integer.parseInt(startdata)) {
				ToastHelper.showTaost(_this, "时间不能超过今天！");
			} else {
			   /**请求查岗记录**/
			    getWorkCheckData();
			}
		}
	}
	
	private final int GET_WORK_CHECK_LIST = 0x151;
	private final int TOAST_ERROR_MESSAGE = 0x02;
	private final int FAIL_SWITCH_PROJECT = 0x10011;
	/**
	 * Shows a loading dialog, then runs the blocking exchange call off the main thread; views are
	 * touched only through handler.
	 */
	public void getWorkCheckData(){
		showRunDialog();
		dialog.setTitle("数据加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				WorkChecRec[] ResultList = null;
				try {
					WorkCheckParam param = new WorkCheckParam();
					param.setDate(date);
					Resp<WorkChecRec[]>rdata = fisApp.qxtExchange
							.getWorkCheckData(TransConf.TRANS_GET_WORK_CHECK_RECORD.path,param,1);
					if (rdata.getState()) {
						ResultList = rdata.getData();
						Log.e("正常返回--", ResultList.toString());
					} else {
						Log.e("异常返回--", rdata.getErrorMessage());
					}					
					// A failed state or null data yields an empty list, so the screen is cleared
					// rather than left showing the previous day.
					List<WorkChecRec> newList = new ArrayList<>();
					if(ResultList != null && ResultList.length>0){
						for (int i = 0; i < ResultList.length; i++) {
							newList.add(ResultList[i]);
						}
					}
					handler.obtainMessage(GET_WORK_CHECK_LIST, newList).sendToTarget();
				} catch (Exception e) {
					// On an exception the list is emptied too, and a second message shows the
					// network error toast.
					handler.obtainMessage(GET_WORK_CHECK_LIST, new ArrayList<WorkChecRec>()).sendToTarget();
					handler.sendEmptyMessage(FAIL_SWITCH_PROJECT);
					Log.e("异常返回", "" + e.getMessage());
				} finally {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}
		}).start();
	}
	public void setAdapter() {
		if(mAdapter !=null){
			// The adapter holds the same list object that the handler refills on the main thread.
			mAdapter.mList = mlistData;
			mAdapter.notifyDataSetChanged();
		}else{
			mAdapter = new WorkCheckAdpter(_this, mlistData);
			mListView.setAdapter(mAdapter);
		}
	
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case GET_WORK_CHECK_LIST:
				// The list is cleared and refilled in place, so the adapter keeps pointing at the
				// same object.
				mlistData.clear();
				mlistData.addAll((List<WorkChecRec>) msg.obj);
				setAdapter();
				// img_bg is the empty-state image, shown only when no records came back.
				if(mlistData.size()>0){
					img_bg.setVisibility(View.GONE);
				}else{
					img_bg.setVisibility(View.VISIBLE);
				}
			break;
			case TOAST_ERROR_MESSAGE:
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			case FAIL_SWITCH_PROJECT:
				ToastHelper.showTaost(_this, "网络异常，请检查网络！");
				break;
			}
		}
	};

	public void onDATEPicker() {
		DatePicker picker = new DatePicker(_this);
		// The picker opens on today's date, not on the last picked one.
		picker.setRange(2000, 2030);
		picker.setSelectedItem(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DATE));
		picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			@Override
			public void onDatePicked(String year, String month, String day) {
				// The picked strings are concatenated as-is into the yyyyMMdd form that
				// commGetRecord parses.
				filter_time = year+month+day;
				str_filter_time = year+"-"+month+"-"+day;
				tv_date.setText(str_filter_time);
				date = filter_time;
				// Picking today shows the label 今天 instead of the numeric date, matching the
				// initial state.
				if(date.equals(startdata)){
					tv_date.setText("今天");
				}
				commGetRecord();
			}
		});
		picker.show();
	}
}
