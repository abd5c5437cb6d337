/*
 * Shows the patrol detail of one point over a chosen date range. The point arrives as a
 * PatrolPointListResp intent extra, and both ends of the range start as today. Each resume or date
 * pick calls startChoose, which checks the range and, if it passes, starts a fetch on a worker
 * thread through the application's qxtExchange. Results come back to the main thread as handler
 * messages, which fill the name and totals and feed the person and history lists. Dates are held
 * twice, as int fields that seed the pickers and as the text of the two date TextViews, and
 * startChoose reads the text as the query range.
 */
package com.belvador.mhsafe.activity.home.detail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.PatrolPointListResp;
import com.belvador.mhsafe.paramatable.PointPatrolDetailParam;
import com.belvador.mhsafe.paramatable.PointPatrolDetailResp;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.Calendar;

public class SysPatrolPointDetailActivity extends BaseActivity {

	public FisApp fisApp;

	public Activity _this;
	private final String TITLENAME = "点位巡查详情";// title str
	private TextView detail_name;// 点位名称
	private TextView exe_total;
	private TextView need_total;
	private ListView list_person;
	private ListView list_date;
	private String dstr;

	private String filter_time;
	private String str_filter_time;
	private String str_filter_time_end;
	private String mStr;
	private int start_year,start_month,start_day;//当前开始时间 
	private int end_year,end_month,end_day;//当前结束时间 
	

	private String end_time;
	
	/**
	 * Replaced by the first element of each successful response on the worker thread, and read by
	 * setViews on the main thread after the refresh message; an empty response leaves the previous
	 * value.
	 */
	private PointPatrolDetailResp mdata = new PointPatrolDetailResp();
	private SysPersonDetailAdapter mPersonAdapter;
	private SysPointDetailAdapter mHistoryAdapter;
	private Calendar calendar  = Calendar.getInstance();
	private TextView tv_selected_start_day;
	private TextView tv_selected_end_day;
	String s_start_day="";
	String s_end_day="";
	/**
	 * Overwritten in onCreate by the intent extra; only its patrol uuid is sent in the request.
	 */
	private PatrolPointListResp resp = new PatrolPointListResp();
	private TextView has_total;
	private TextView non_total;
	/**
	 * Message codes for the handler; the three values (1, 3, 0x100) differ, so the switch can tell
	 * them apart.
	 */
	private final int SET_LISTVIEW_REFRESH3 = 1;
	private final int CLOSE_DIALOG = 0X00000100;
	private final int GET_ERROR = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_point_detail);
		fisApp = (FisApp) getApplication();
		_this = this;
		resp = (PatrolPointListResp) getIntent().getSerializableExtra("PatrolPointListResp");
		// setDate must run before initView, because initView writes str_filter_time and
		// str_filter_time_end into the date TextViews that startChoose later parses.
		setDate();
		initView();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs the query on every resume, which covers the first display after onCreate as well as
		// returning from another screen.
		startChoose();
	}
	
	/**
	 * 以当前日期初始化筛选的开始和结束时间
	 */
	private void setDate(){
		// Month and day are zero-padded to two digits, so month 3 and day 5 become "03" and "05",
		// giving yyyyMMdd in filter_time and end_time and yyyy-MM-dd in the display strings.
		mStr = String.valueOf(calendar.get(Calendar.MONTH) + 1);
	    if ((calendar.get(Calendar.MONTH) + 1) < 10)
	    	mStr = "0" + mStr;
	        dstr = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
	    if (calendar.get(Calendar.DAY_OF_MONTH) < 10)
	    	dstr = "0" + dstr;
	        filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;
	        end_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;
	        str_filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + mStr + "-" + dstr;
	        str_filter_time_end = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + mStr + "-" + dstr;
	        // Picker state holds the 1-based month, the form passed to setSelectedItem below, not
	        // Calendar's 0-based MONTH.
	        start_year = calendar.get(Calendar.YEAR);
	        start_month = (calendar.get(Calendar.MONTH) + 1);
	        start_day= calendar.get(Calendar.DAY_OF_MONTH);
	        end_year= calendar.get(Calendar.YEAR);
            end_month=(calendar.get(Calendar.MONTH) + 1);
            end_day=calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	private void initView(){
		( (TextView)findViewById(R.id.title_str_tv)).setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_selected_start_day = (TextView) findViewById(R.id.tv_selected_start_day);
		tv_selected_end_day = (TextView) findViewById(R.id.tv_selected_end_day);
		
		detail_name = (TextView) findViewById(R.id.detail_name);
		need_total = (TextView) findViewById(R.id.need_total);
		has_total = (TextView) findViewById(R.id.has_total);
		non_total = (TextView) findViewById(R.id.non_total);
		exe_total = (TextView) findViewById(R.id.exe_total);
		
		list_person = (ListView) findViewById(R.id.list_person);
		list_person.setDividerHeight(0);
		
		list_date = (ListView) findViewById(R.id.list_date);
		list_date.setDividerHeight(0);
		
		
		tv_selected_start_day.setText(str_filter_time);
		tv_selected_end_day.setText(str_filter_time_end);
		 
		 findViewById(R.id.ll_selected_start_day).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DatePicker picker = new DatePicker(_this);
	                // Years offered run from 2000 to fifteen years past the current year; dates
	                // after today are still rejected by startChoose.
	                picker.setRange(2000, calendar.get(Calendar.YEAR)+15);
	                picker.setSelectedItem(start_year, start_month,start_day);
	                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {

	                    @Override
	                    public void onDatePicked(String year, String month, String day) {
	                    	// The picker's strings are parsed into ints so the next opening of
	                    	// this picker starts on the chosen date; the displayed text uses the
	                    	// strings unchanged.
	                    	start_year = Integer.parseInt(year);
	                    	start_month = Integer.parseInt(month);
	                    	start_day = Integer.parseInt(day);
	                    	
	                    	str_filter_time = year+"-"+month+"-"+day;
                    		 tv_selected_start_day.setText(str_filter_time);
                    		 // The new TextView text is what startChoose reads, so the query
                    		 // follows the pick at once.
                    		 startChoose();
	                        
	                    }
	                });
	                picker.show();
				}
			});
		 findViewById(R.id.ll_selected_end_day).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DatePicker picker = new DatePicker(_this);
	                picker.setRange(2000, calendar.get(Calendar.YEAR)+15);
	                picker.setSelectedItem(end_year, end_month,end_day);
	                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {

	                    @Override
	                    public void onDatePicked(String year, String month, String day) {
	                    	end_year = Integer.parseInt(year);
	                    	end_month = Integer.parseInt(month);
	                    	end_day = Integer.parseInt(day);
	                    	
	                    	str_filter_time_end = year+"-"+month+"-"+day;
                    		 tv_selected_end_day.setText(str_filter_time_end);
                    		 startChoose();
	                        
	                    }
	                });
	                picker.show();
				}
			});
		 
	}
	
	private void setViews(){
		detail_name.setText(""+mdata.getPoint_name());
		need_total.setText(mdata.getNeed_total());
		has_total.setText(mdata.getHas_total());
		non_total.setText(mdata.getNon_total());
		exe_total.setText(mdata.getExe_total());
		setPersonAdapt();
		setDateAdapt();
	}
	
	private void setPersonAdapt(){
		if (mPersonAdapter != null) {
			// After the first response the existing adapter is reused, so later queries swap its
			// data instead of attaching a new adapter.
			mPersonAdapter.setmList(mdata.getPerson_jr());
		}else {
			mPersonAdapter = new SysPersonDetailAdapter(_this, mdata.getPerson_jr());
			list_person.setAdapter(mPersonAdapter);
		}
		
		// With more than two people the list height is fixed at 180 pixels, since layout heights
		// are in pixels; with two or fewer it wraps its content.
		if (mdata.getPerson_jr().size()>2) {
			ViewGroup.LayoutParams params = list_person.getLayoutParams();
			params.height = 180;
			list_person.setLayoutParams(params);
		}else {
			ViewGroup.LayoutParams params = list_person.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT
					;
			list_person.setLayoutParams(params);
		}
		
	}
	
	private void setDateAdapt(){
		if (mHistoryAdapter != null) {
			mHistoryAdapter.setmList(mdata.getHistory_jr());
		}else {
			mHistoryAdapter = new SysPointDetailAdapter(_this, mdata.getHistory_jr());
			list_date.setAdapter(mHistoryAdapter);
		}
	}
	private void startChoose() {
		// Both bounds come from the TextViews, not the int fields. DateUtils converts them and
		// they are compared as integers with today's yyyyMMdd value, which orders dates correctly
		// when all three are eight-digit yyyyMMdd numbers.
		s_start_day = DateUtils.strDateToString2(tv_selected_start_day.getText().toString());
		s_end_day = DateUtils.strDateToString2(tv_selected_end_day.getText().toString());
		int stime = Integer.parseInt(s_start_day);
		int etime = Integer.parseInt(s_end_day);
		int ntime = Integer.parseInt(DateUtils.getNowDate("yyyyMMdd"));
		// Checks run in this order and only the first failure is toasted, with no request sent; a
		// start equal to the end or to today passes.
		if (stime>ntime) {
			ToastHelper.showTaost(_this, "开始时间不得超过当前时间");
		}else if (etime>ntime) {
			ToastHelper.showTaost(_this, "结束时间不得超过当前时间");
		}else if (etime<stime) {
			ToastHelper.showTaost(_this, "开始时间不得超过结束时间");
		}else {
			// setDate fills filter_time in onCreate, so this branch applies only if it is empty;
			// it appends year, month and day without padding.
			if(TextUtils.isEmpty(filter_time)){
	        	StringBuffer strStart_time = new StringBuffer();
	        	strStart_time.append(calendar.get(Calendar.YEAR)).append(calendar.get(Calendar.MONTH)+1).append(calendar.get(Calendar.DAY_OF_MONTH));
		        filter_time = strStart_time.toString();
		        end_time = strStart_time.toString();
		    }
			 // dialog is used right after showRunDialog, so that call must leave it set; the
			 // CLOSE_DIALOG message later dismisses it.
			 showRunDialog();
		     dialog.setTitle("数据加载中");
			 getPointPatrolDetail();
		}
	}
	/**
	 * A no-argument Handler binds to the looper of the thread that builds it; this field is built
	 * with the activity, so handleMessage runs on the main thread and may touch views.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SET_LISTVIEW_REFRESH3:// 列表刷新
				setViews();
				break;
			case GET_ERROR:
				// msg.obj holds either the server's error message or the fixed load-failure text.
				String error = msg.obj.toString();
				if (!TextUtils.isEmpty(error)) {
					showNotifyDialog(error);
				}
				break;
			case CLOSE_DIALOG:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			default:
				break;
			}
		}

	};
	/**
	 * 获取点位巡查详情
	 */
	public void getPointPatrolDetail() {
		// The request reads s_start_day and s_end_day, which startChoose sets just before this
		// call.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					PointPatrolDetailParam param = new PointPatrolDetailParam();
					param.setPatrol_uuid(resp.getPatrol_uuid());
					param.setStart_date(s_start_day);
					param.setEnd_date(s_end_day);
					Resp<PointPatrolDetailResp[]> rdata = fisApp.qxtExchange
							.getPointPatrolDetail(TransConf.TRANS_GET_POINT_PATROL_DETAIL.path, param, 1);
					if (rdata.getState()) {

						PointPatrolDetailResp[] ResultList = rdata.getData();

						// The refresh is sent even when the array is empty, and the views then
						// show the previous mdata.
						if (ResultList.length > 0) {
							mdata = ResultList[0];
						}
						handler.sendEmptyMessage(SET_LISTVIEW_REFRESH3);
						Log.e("正常返回--", ResultList.toString());
					} else {
						// A failed state with an empty error message shows nothing; only the
						// dialog is closed.
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							Log.e("异常返回--", rdata.getErrorMessage());
							Message msg = new Message();
							msg.what = GET_ERROR;
							msg.obj = rdata.getErrorMessage();
							handler.sendMessage(msg);
						}
					}

				} catch (Exception e) {
					Log.e("异常返回", String.valueOf(e.getMessage()), e);
					handler.obtainMessage(GET_ERROR, "数据加载失败").sendToTarget();
				} finally {
					// Sent from finally after any refresh or error message, so on the one message
					// queue the dialog closes after those are handled, on success, failure and
					// exception alike.
					handler.sendEmptyMessage(CLOSE_DIALOG);
				}
			}
		}).start();
	}
}
