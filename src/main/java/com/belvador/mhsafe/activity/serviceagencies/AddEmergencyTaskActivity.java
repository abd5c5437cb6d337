/*
 * Shows a form for creating an emergency task for the project whose uuid is stored in shared
 * preferences. On creation it shows a loading dialog and fetches the project detail on a
 * background thread. The handler then fills the name, address, contact and phone rows on the main
 * thread. The user picks start and end dates, which are checked against each other and against
 * today. A location request then runs, and its callback starts a second background thread that
 * posts the task. The handler shows the result and closes the screen on success.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AddEmergencyTaskPostParam;
import com.belvador.mhsafe.paramatable.ProjectDateParam;
import com.belvador.mhsafe.paramatable.ProjectListPostParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.UploadLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 新增应急处理
 * */
public class AddEmergencyTaskActivity extends BaseActivity implements View.OnClickListener{

	private final String TITLENAME = "新增应急处理";
	
	 private TextView tv_pname,tv_address,tv_person,tv_phone;
	 
	 public Activity _this;
	 private TextView tv_startime;
	 private TextView tv_endtime;
	 private TextView tv_add;
	 private RelativeLayout rl_start_time,rl_stop_time,rl_address,rl_person,rl_phone;
	 
	 private static final int DATE_DIALOG = 0;
	 private static final int END_DATE_DIALOG = 1;
	 private String str_startime;
	 private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			 "MM-dd HH:mm");
	 ArrayList<String> arrayList;
	 private Boolean HasMoreData = true;
	 private String str_endtime;
	 private LayoutInflater inflater = null;
	 View view = null;
	 private int  index = 0;
	 private ArrayList<ProjectDateParam> data_list = new ArrayList<ProjectDateParam>();
	 private String fproject_uuid;
	 private ProjectDateParam projectDeail = null;
	 
	 private String fproject_name;
	 public FisApp fisApp;
	 /**
	  * Captured once when the activity is built, so today's date, the default dates and the picker
	  * year ranges all come from this single moment.
	  */
	 private Calendar calendar = Calendar.getInstance();
	 private UploadLocationResp uploadRep = new UploadLocationResp();
	 private UploadLocation uploadLocation;
	 /**
	  * start_time, end_time and today_time hold digits in year, month, day order with no
	  * separators, so the add button can compare them as integers; the dashed forms are only shown
	  * in the text views.
	  */
	 private String start_time;
	 private String end_time;
	 private String today_time;
	 private String monitor_positon_uuid;
	 
	 /**
	  * Message codes for the handler; background threads report outcomes only through these, never
	  * by touching views themselves.
	  */
	 private final int SUCCESS_FLAG = 16;
	 private final int FAILED_FLAG = 17;
	 private final int WIFE_FLAG = 18;
	 private final int TOAST_ERROR_MESSAGE = 2;                                                                                              
	 private final int SET_LISTVIEW = 0X123; 
	 private final int END_LOADING_FLAG = 0X124;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_emergency_task);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fisApp = (FisApp) getApplication();
		_this=this;
		// The same uuid drives both the detail fetch and the later submission.
		fproject_uuid = SharedConfiger.getString(_this, "fproject_uuid");
		// The loading dialog stays up until END_LOADING_FLAG arrives from the fetch thread.
		showRunDialog();
		dialog.setTitle("数据加载中");
		// The fetch starts before initView binds the views, but its result is applied only through
		// the handler on the main thread, which runs after onCreate returns, so the text views are
		// bound by then.
		getProjectData();
		initView();
	}
	private void initView() {
		TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		rl_person = (RelativeLayout) findViewById(R.id.rl_person);
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		rl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
		rl_stop_time = (RelativeLayout) findViewById(R.id.rl_stop_time);
		tv_startime = (TextView) findViewById(R.id.tv_startime_);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime_);
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_monitor = (TextView) findViewById(R.id.tv_monitor);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_pname = (TextView) findViewById(R.id.tv_pname);
		tv_person = (TextView) findViewById(R.id.tv_person);
		tv_phone= (TextView) findViewById(R.id.tv_phone);
		rl_start_time.setOnClickListener(this);
		rl_stop_time.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		// Calendar.MONTH is zero-based, hence the +1, and values below 10 get a leading zero so
		// every date string stays eight digits; March becomes "03".
		String mStr = String.valueOf((calendar.get(Calendar.MONTH) + 1));
		if (calendar.get(Calendar.MONTH) + 1 < 10)
			mStr = "0" + mStr;
		String dstr = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		if (calendar.get(Calendar.DAY_OF_MONTH) < 10)
			dstr = "0" + dstr;
		// With the month padded to "03" and the day to "05", the year is followed by "0305", and
		// the same value seeds start, end and today.
		start_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;
		today_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;
		end_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;
		tv_startime.setText(String.valueOf(calendar.get(Calendar.YEAR))+ "-" + mStr + "-" + dstr);
		tv_endtime.setText(String.valueOf(calendar.get(Calendar.YEAR))+ "-" + mStr + "-" + dstr);
	}
	
	 /**
	  * Empty address, leader or phone fields hide their whole row. fproject_name is set only when
	  * the name is non-empty and otherwise stays null for the submission.
	  */
	 private void initProjectDeil(){
	    	if(!TextUtils.isEmpty(projectDeail.getFproject_name())){
	    		tv_pname.setText(projectDeail.getFproject_name());
	    		fproject_name= projectDeail.getFproject_name();
	    	}
	    	if(!TextUtils.isEmpty(projectDeail.getFproject_address())){
	    		tv_address.setText(projectDeail.getFproject_address());
	    	}else{
	    		rl_address.setVisibility(View.GONE);
	    	}
	    	if(!TextUtils.isEmpty(projectDeail.getFleading_name())){
	    		tv_person.setText(projectDeail.getFleading_name());
	    	}else{
	    		rl_person.setVisibility(View.GONE);
	    	}
	    	if(!TextUtils.isEmpty(projectDeail.getFleading_phone())){
	    		tv_phone.setText(projectDeail.getFleading_phone());
	    	}else{
	    		rl_phone.setVisibility(View.GONE);
	    	}
	    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_start_time:
		    DatePicker picker = new DatePicker(_this);
            // Years offered run from 2000 to fifteen years past the current year.
            picker.setRange(2000, calendar.get(Calendar.YEAR)+15);//年份范围
            // The picker takes a one-based month, so the zero-based Calendar.MONTH is shifted by
            // one.
            picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
				public void onDatePicked(String year, String month, String day) {
					str_startime = year+ "-" + month + "-" + day;
					tv_startime.setText(str_startime);
					// The picked year, month and day strings are concatenated directly, so the
					// integer comparison on submit relies on their fixed widths.
					start_time = year+month+day;
				}
			});
            picker.show();
			break;
		case R.id.rl_stop_time:
			DatePicker picker_end = new DatePicker(_this);
			picker_end.setRange(2000, calendar.get(Calendar.YEAR)+15);//年份范围
			picker_end.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
			picker_end.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
				public void onDatePicked(String year, String month, String day) {
					str_endtime = year + "-" + month + "-" + day;
					tv_endtime.setText(str_endtime);
					end_time = year+month+day;
				}
			});
			picker_end.show();
			break;
		case R.id.tv_add:
			// Start after end is rejected first, then a start before today; equal dates pass both
			// checks.
			if(Integer.valueOf(start_time) > Integer.valueOf(end_time)){
				ToastHelper.showTaost(_this, "结束日期不能在开始日期之前");
			} else if(Integer.valueOf(today_time) > Integer.valueOf(start_time)){
				ToastHelper.showTaost(_this, "开始日期不能在今天之前");
				} else if (uploadLocation == null) {
			uploadLocation = new UploadLocation(_this,new InterfaceCallBack() {

				@Override
				public void CallBack(Object obj) {
					// The callback stores the fix, launches the submit thread, then closes and
					// clears the locator so a later tap can request a fresh location.
					uploadRep = (UploadLocationResp) obj;
					AddMaintenanceTask();
					uploadLocation.closeLocationTask();
					uploadLocation = null;
				}
			});
			}
			break;
		}
		}
	 
	 /**
	  * Loads the project detail off the main thread; a failed response or any exception is only
	  * written to the file log, leaving the rows empty.
	  */
	 private void getProjectData(){
		 new Thread(new Runnable(){
	         public void run(){
	                 try {
	                	 ProjectListPostParam param = new ProjectListPostParam();
	                	 param.setFproject_uuid(fproject_uuid);
	                	 Resp<ProjectDateParam[]> rdata = fisApp.qxtExchange.getProjectDateRun(TransConf.TRANS_GET_PROJECT_DETAIL.path, param, 1);
	                	 if (rdata.getState()) {
	   					     // Only the first element of the returned array is used as the project
	   					     // detail.
	   					     projectDeail = rdata.getData()[0];
	                         handler.sendEmptyMessage(SET_LISTVIEW);
	                 } else{
		              if(!TextUtils.isEmpty(rdata.getErrorMessage())){
		    		   FileLog.flog("!---AddEmergencyTaskActivity应急项目详情----:"+rdata.getErrorMessage());
	                     }
		     }
	                 }catch(Exception e) {
	                     FileLog.flog("!---AddEmergencyTaskActivity应急项目详情----:"+e.getMessage());
	                 }
	         // Sent after success, failure and exceptions alike, so the loading dialog is always
	         // dismissed.
	         handler.sendEmptyMessage(END_LOADING_FLAG);
	         }
	 }).start();
	 }
	 
	 /**
	  * Runs off the main thread and reports back through the handler. An ApplicationException is
	  * logged and reported as a network error.
	  */
	 private void AddMaintenanceTask(){
 		new Thread(new Runnable(){
            public void run(){
                 try {
						AddEmergencyTaskPostParam _param = new AddEmergencyTaskPostParam();
						_param.setFproject_uuid(fproject_uuid);
						_param.setFproject_name(fproject_name);
						_param.setFplan_start_date(start_time);
						_param.setFplan_end_date(end_time);
						_param.setPerson_name(SharedConfiger.getString(_this, "user_name"));
						// A missing longitude, or one whose string form is 4.9E-324
						// (Double.MIN_VALUE), is sent as 0.00; any other value is sent unchanged.
						if (uploadRep.getLongitude()==null||(uploadRep.getLongitude()+"").equals("4.9E-324")) {
							_param.setFlongitude(0.00);
						} else {
							_param.setFlongitude(uploadRep.getLongitude());
						}
						// Latitude follows the same rule as longitude.
						if (uploadRep.getLatitude()==null||(uploadRep.getLatitude()+"").equals("4.9E-324")) {
							_param.setFlatitude(0.00);
						} else {
							_param.setFlatitude(uploadRep.getLatitude());
						}
						// The request carries the project uuid and name, both dates, the stored
						// user name and the coordinates.
						Resp<RespondParam> data = fisApp.qxtExchange.AddEmergencyTask(TransConf.TRANS_ADD_EMERGENCY_TASK.path, _param,1);
						// A false state means the exchange itself did not succeed and is shown as
						// a network error; a true state with issuccess other than "1" is shown as
						// a failed add.
						if (data.getState()) {
							RespondParam info = data.getData();
							if(info.getIssuccess().equals("1")){
								Message msg = new Message();
								msg.what = SUCCESS_FLAG;
								// The response key travels in msg.obj and is shown to the user as
								// the success toast.
								msg.obj = info.getKey();
								handler.sendMessage(msg);
							}else{
								handler.sendEmptyMessage(FAILED_FLAG);
							}
						} else {
							handler.sendEmptyMessage(WIFE_FLAG);
						}
					} catch (ApplicationException e) {
						e.printStackTrace();
						FileLog.flog("!---新增维保任务AddMaintenaceActivity----:"+e.getMessage());
						handler.sendEmptyMessage(WIFE_FLAG);
					}
             }
        }).start();
	}
	 
	 /**
	  * Created on the main thread during field initialisation, so it handles the background
	  * threads' messages on the UI thread, where views may be changed.
	  */
	 Handler handler = new Handler(){
	       @Override
	          public void handleMessage(Message msg) {
	                switch (msg.what) {
	                // This code is matched but does nothing.
	                case TOAST_ERROR_MESSAGE:
	                	break;
	                case SUCCESS_FLAG:
	                	String strmsg = (String) msg.obj;
	                	ToastHelper.showTaost(_this, strmsg+"");
	                	// Closing the activity after a successful add returns the user to the
	                	// previous screen.
	                	finish();
						break;
					case FAILED_FLAG:
						showNotifyDialog("新增失败！");
						break;
					case WIFE_FLAG:
						ToastHelper.showTaostLong(_this, "网络异常！");
						break;
	                case SET_LISTVIEW:
	                	initProjectDeil();
	                	break;
	                case END_LOADING_FLAG:
                		// The check covers both a dialog that was never created and one already
                		// dismissed.
                		if(dialog!=null && dialog.isShowing()){
                			dialog.dismiss();
               	         }
	                }
	          }
	 };
	 private TextView tv_monitor;
	 private MonitorAdapter mAdapter;
}
