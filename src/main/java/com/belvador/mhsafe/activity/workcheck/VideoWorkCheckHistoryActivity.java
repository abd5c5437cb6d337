/*
 * Lists the records returned by the video check record request for one day, today by default, and
 * lets the user pick another day with a date picker. The chosen day is kept as a yyyyMMdd string
 * in date, while startdata holds today in the same form. commGetRecord compares the two before
 * each fetch. getWorkCheckData runs the request on a worker thread and passes the resulting list
 * to handler, which refills mlistData on the main thread and binds it through setAdapterWork.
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
import com.belvador.mhsafe.paramatable.VideoCheckRecordResp;
import com.belvador.mhsafe.paramatable.WorkCheckParam;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VideoWorkCheckHistoryActivity extends BaseActivity {
	/** 本页面Activity */
	public Activity _this;
	/** 全局静态类 */
	public FisApp fisApp;
	private final String TITLENAME = "视频查岗记录";
	private TextView title_str_tv; //标题栏标题
	private TextView tv_right_btn;
	private TextView tv_date;
	private ListView mListView;
	private ImageView img_bg;
	private List<VideoCheckRecordResp> mlistData = new ArrayList<VideoCheckRecordResp>();
	private WorkCheckListAdapter mAdapter_work;
	/**
	 * Captured once at creation and never advanced; it supplies today's date for the initial
	 * strings and the picker's starting selection.
	 */
	private Calendar calendar = Calendar.getInstance();
	private String filter_time;
	private String str_filter_time;
	private String startdata;
	private String date;
	private String mStr;
	private String dstr;
	private final int GET_WORK_CHECK_LIST = 0x0151;
	private final int TOAST_ERROR_MESSAGE = 0x0002; 
	private final int FAIL_SWITCH_PROJECT = 0x10011; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_work_check_history);
		fisApp = (FisApp) getApplication();
		_this = this;
		InitView();
	}

	private void InitView() {
		mListView = (ListView) findViewById(R.id.mlistview);
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
		tv_date = (TextView) findViewById(R.id.tv_date);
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
		// Calendar months are zero-based, hence the +1. Month and day are left-padded to two
		// digits, so month 3 becomes "03" and the yyyyMMdd string always has eight digits.
		mStr = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		if((calendar.get(Calendar.MONTH) + 1) < 10){
			mStr = "0" + mStr;
		}
		dstr = String.valueOf(calendar.get(Calendar.DATE));
		if(calendar.get(Calendar.DATE) < 10){
			dstr = "0" + dstr;
		}
		filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr  + dstr;
		str_filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + mStr  + "-"+dstr;
		// Both start as today, but startdata is never reassigned, so it stays the upper bound that
		// commGetRecord checks against.
		startdata = filter_time;
		date = filter_time;
		tv_date.setText("今天");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the selected day each time the page
		// returns to the foreground.
		commGetRecord();
	}
	
	private void commGetRecord(){
		// Both strings are yyyyMMdd digits, so numeric order matches calendar order: the year
		// outweighs the month, and the month outweighs the day. A day after today gets a toast and
		// no request. If either string is empty, the check is skipped and the fetch goes ahead.
		if(!TextUtils.isEmpty(date) && !TextUtils.isEmpty(startdata) && Integer.parseInt(date)>Integer.parseInt(startdata)){
			ToastHelper.showTaost(_this, "时间不能超过今天！");
		}
		else{
			getWorkCheckData();
		}
	}
	

	public void getWorkCheckData() {
		// The dialog opens on the main thread before the worker starts, and the finally block
		// closes it whether the request succeeds or throws.
		showRunDialog();
		dialog.setTitle("数据加载中");
		new Thread(new Runnable() { // 开启线程下载
					public void run() {
						VideoCheckRecordResp[] ResultList = null;
						try {
							WorkCheckParam param = new WorkCheckParam();
							param.setFlag("02");
							param.setDate(date);
							Resp<VideoCheckRecordResp[]> rdata = 
									fisApp.qxtExchange.getVideoCheckRecord(TransConf.TRANS_GET_VIDEO_CHECK_RECORD.path, param, 1);
							if (rdata.getState()) {
								ResultList = rdata.getData();
								Log.e("正常返回--", ResultList.toString());
							} else {
								Log.e("异常返回--", rdata.getErrorMessage());
							}
							
							// An unsuccessful response or null data yields an empty list, which
							// the handler shows with the empty-state image.
							List<VideoCheckRecordResp> newData = new ArrayList<VideoCheckRecordResp>();
							if (ResultList != null && ResultList.length > 0) {
								for (int i = 0; i < ResultList.length; i++) {
									newData.add(ResultList[i]);
								}
							}
							handler.obtainMessage(GET_WORK_CHECK_LIST, newData).sendToTarget();
						} catch (Exception e) {
							// On an exception, an empty list is still delivered before the network
							// toast, so rows from the previously shown day are cleared.
							handler.obtainMessage(GET_WORK_CHECK_LIST, new ArrayList<VideoCheckRecordResp>()).sendToTarget();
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

	/** 设置当前查岗记录列表 */
	public void setAdapterWork() {
		// The adapter is created once. Later calls pass the same mlistData object and only notify,
		// so the ListView keeps its adapter.
		if (mAdapter_work != null) {
			mAdapter_work.setmList(mlistData);
			mAdapter_work.notifyDataSetChanged();
		} else {
			mAdapter_work = new WorkCheckListAdapter(mlistData, _this);
			mListView.setAdapter(mAdapter_work);
		}
	}
	
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case GET_WORK_CHECK_LIST:
				// mlistData is refilled in place rather than replaced, because the adapter holds a
				// reference to this exact list.
				if(mlistData.size()>0) mlistData.clear();
				mlistData.addAll((List<VideoCheckRecordResp>) msg.obj);
				setAdapterWork();
				// img_bg serves as the empty-state view: it is hidden when rows exist and shown
				// when the day has none.
				if(mlistData.size()>0) img_bg.setVisibility(View.GONE);
				else img_bg.setVisibility(View.VISIBLE);
				break;
			case TOAST_ERROR_MESSAGE:
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			case FAIL_SWITCH_PROJECT:
				ToastHelper.showTaost(_this, "网络异常，请检查网络！");
				break;
			}
		};
	};
	public void onDATEPicker(){
		DatePicker picker = new DatePicker(_this);
		picker.setRange(2000, 2030);
		// The picker takes one-based months, while Calendar's are zero-based. Because calendar is
		// fixed, the picker always opens on the creation day, not on the last picked day.
		picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE));
		picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			@Override 
			public void onDatePicked(String year, String month, String day) {
				// The picked parts are joined into the string sent as the request date. When it
				// equals startdata, the label reverts to the today caption instead of the
				// formatted date.
				filter_time =  year+month+day;
				str_filter_time = year + "-" + month  + "-"+day;
				tv_date.setText(str_filter_time);
				date = filter_time;
				if(date.equals(startdata)){
					tv_date.setText("今天");
				}
				commGetRecord();
			}
		});
		picker.show();
	}

}
