/*
 * Creates a maintenance task for the project whose uuid is stored in shared configuration. On
 * start, two background threads fetch the project's details and its monitor list. Each posts its
 * result to the main-thread handler, which fills the project rows, preselects the first monitor
 * and dismisses the loading dialog. The user picks start and end dates with date pickers and may
 * choose another monitor from a drop-down popup. The add button checks the dates against each
 * other and against today, then submits the task on another thread and closes the screen on
 * success.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.belvador.mhsafe.paramatable.AddMaintenancePostParam;
import com.belvador.mhsafe.paramatable.MonitorListParam;
import com.belvador.mhsafe.paramatable.MonitorListPostParam;
import com.belvador.mhsafe.paramatable.ProjectDateParam;
import com.belvador.mhsafe.paramatable.ProjectListPostParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 新增维保任务
 */
public class AddMaintenanceTaskActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The activity itself, used as the Context for pickers, toasts, popups and
     * shared-configuration reads, including reads from worker threads.
     */
    public Activity _this;
    public FisApp fisApp;
    private final String TITLENAME = "新增维保任务";
    private TextView tv_pname = null;
    private TextView tv_monitor = null;
    private TextView tv_address = null;
    private TextView tv_person = null;
    private TextView tv_phone = null;
    /**
     * Read in onCreate before either fetch starts, because both fetches and the submission send
     * it.
     */
    private String fproject_uuid = null;
    private String fproject_name = null;
    /**
     * Filled from the first loaded monitor by the MONITOR_LISTVIEW message and possibly replaced
     * from the adapter at submit time; both must be non-empty before the add button will submit.
     */
    private String monitor_positon_uuid = null;
    private String ftransmission_id = null;
    /**
     * Dates are held as digit-only yyyyMMdd strings so the add handler can compare them as
     * integers; today_time is fixed once in initView.
     */
    private String start_time = null;
    private String end_time = null;
    private String today_time=null;
    private RelativeLayout rl_address = null;
    private RelativeLayout rl_person = null;
    private RelativeLayout rl_phone = null;

    private static final int DATE_DIALOG = 0;
    private static final int END_DATE_DIALOG = 1;

    private TextView tv_startime = null;
    private TextView tv_endtime = null;
    private TextView tv_add = null;
    private RelativeLayout rl_start_time = null;
    private RelativeLayout rl_stop_time = null;

    private RelativeLayout rl_choose = null;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private Boolean HasMoreData = true;
    private LinearLayout ll;
    private LinearLayout ll_popup;
    private PopupWindow pop;
    private MonitorAdapter mAdapter;
    private ListView mListView;
    private String str_startime;
    private String str_endtime;
    
    private LayoutInflater inflater = null;
    View view = null;
    private int index = 0;
    private ArrayList<ProjectDateParam> data_list = new ArrayList<ProjectDateParam>();
    /**
     * Appended on a worker thread, then read on the main thread by the handler and handed to the
     * popup adapter.
     */
    private ArrayList<MonitorListParam> monitor_list = new ArrayList<MonitorListParam>();
    /**
     * Set by the project worker just before it sends SET_LISTVIEW, and read only when that message
     * is handled.
     */
    private ProjectDateParam projectDeail = null;
    /**
     * Taken once at creation and never advanced, so both pickers always open on the creation day
     * rather than on the last chosen date.
     */
    private Calendar calendar = Calendar.getInstance();
    ArrayList<String> arrayList;
	/**
	 * Static, so it is shared by every instance of this screen; onDestroy dismisses and clears it.
	 */
	public static PopupWindow mPop;
	/**
	 * Message codes for the handler; each fetch worker also sends END_LOADING_FLAG after its
	 * result code.
	 */
	private final int SUCCESS_FLAG = 16;
    private final int FAILED_FLAG = 17;
    private final int WIFE_FLAG = 18;
    private final int TOAST_ERROR_MESSAGE = 2;
    private final int SET_LISTVIEW = 291;
    private final int END_LOADING_FLAG = 292;
    private final int MONITOR_LISTVIEW = 293;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_maintenance_task);
        
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fisApp = ((FisApp) getApplication());
        _this = this;
        fproject_uuid = SharedConfiger.getString(_this, "fproject_uuid");

        // The dialog is shown before the workers start so END_LOADING_FLAG has something to close;
        // the first fetch to finish dismisses it, and the second finds it already hidden.
        showRunDialog();
        dialog.setTitle("数据加载中");

        
        // The workers start before initView, but the handler runs on the main thread, which is
        // still inside onCreate, so no result is handled until initView has bound the views it
        // writes to.
        getProjectData();
        getMonitorListInfo();
        initView();

    }

    /**
     * Sets the title and back button, binds the rows and defaults all three dates to today.
     */
    private void initView() {
        ((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_choose = (RelativeLayout) findViewById(R.id.rl_choose);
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
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        //添加选择时间
        rl_start_time.setOnClickListener(this);
        rl_stop_time.setOnClickListener(this);
        tv_add.setOnClickListener(this);

        // Calendar.MONTH counts from zero, hence the +1; values under 10 get a leading zero, e.g.
        // month index 2 gives "3", then "03", which keeps the date string at eight digits.
        String mStr = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        if (((calendar.get(Calendar.MONTH) + 1) < 10)) {
            mStr = "0" + mStr;
        }
        String dstr = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            dstr = "0" + dstr;
        }
        //开始日期
        start_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;
        today_time=String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;
        end_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;

        // The labels show dashes, while the stored fields have no separators.
        tv_startime.setText(String.valueOf(calendar.get(Calendar.YEAR)) + "-" + mStr + "-" + dstr);
        tv_endtime.setText(String.valueOf(calendar.get(Calendar.YEAR)) + "-" + mStr + "-" + dstr);

    }

    /**
     * Runs only on SET_LISTVIEW. The project name is shown and kept for submission only when
     * non-empty, and its row is never hidden; the address, leader and phone rows are hidden when
     * their value is empty.
     */
    private void initProjectDeil() {
    	
        if (!TextUtils.isEmpty(projectDeail.getFproject_name())) {
            tv_pname.setText(projectDeail.getFproject_name());
        	this.fproject_name = projectDeail.getFproject_name();
        }

        if (!TextUtils.isEmpty(projectDeail.getFproject_address())) {
            tv_address.setText(projectDeail.getFproject_address());
        } else {
            rl_address.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(projectDeail.getFleading_name())) {
            tv_person.setText(projectDeail.getFleading_name());
        } else {
            rl_person.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(projectDeail.getFleading_phone())) {
            tv_phone.setText(projectDeail.getFleading_phone());
        } else {
            rl_phone.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_start_time:

            	// The picker spans 2000 to 15 years past the current year and opens on the
            	// creation day; a pick updates both the dashed label and the digit-only
            	// start_time.
            	DatePicker picker = new DatePicker(_this);
            	picker.setRange(2000, calendar.get(Calendar.YEAR)+15);
            	picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            	picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                    	str_startime = year+"-"+month+"-"+day;
                    	tv_startime.setText(str_startime);
                    	// The add case parses this concatenation as an integer, so its order
                    	// follows date order when it has the same yyyyMMdd shape as the defaults.
                    	start_time = year + month + day+"";
                    }
                });
            	picker.show();
                break;
            case R.id.rl_stop_time:

            	// Mirrors the start picker but writes the end label and end_time.
            	DatePicker picker_end = new DatePicker(_this);
            	picker_end.setRange(2000, calendar.get(Calendar.YEAR)+15);
            	picker_end.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            	picker_end.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                    	str_endtime = year+"-"+month+"-"+day;
                    	tv_endtime.setText(str_endtime);
                    	end_time = year + month + day+"";
                    }
                });
            	picker_end.show();

                break;

            case R.id.tv_add:
            	// Both ids come only from MONITOR_LISTVIEW; if the monitor list failed to load or
            	// was empty, they stay null and only the no-host toast appears.
            	if((!TextUtils.isEmpty(monitor_positon_uuid))&&(!TextUtils.isEmpty(ftransmission_id))){
            		// End-before-start is checked first, then start-before-today; equal values
            		// pass both checks, so a task that starts and ends today is accepted.
            		if (Integer.valueOf(start_time) > Integer.valueOf(end_time)) {
                        ToastHelper.showTaost(_this, "结束日期不能在开始日期之前");
                    }else if(Integer.valueOf(today_time) > Integer.valueOf(start_time)){
                    	 ToastHelper.showTaost(_this, "开始日期不能在今天之前");
                    }else{
                    	AddMaintenanceTask();
                    }
            	}else{
            		ToastHelper.showTaost(_this, "没有主机");
            	}
                break;
            case R.id.rl_choose:
                // Reachable only after MONITOR_LISTVIEW has attached this listener to rl_choose.
                showPopProject(v);
                break;
            default:
                break;
        }

    }
    /**
     * A tap while the popup is showing dismisses and clears it; otherwise a new popup is built
     * below the tapped row from the current monitor_list and selection.
     */
    private void showPopProject(View v) {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
            mPop = null;
        } else {
            View sortView = View.inflate(_this, R.layout.popwindow_monitor_list, null);

            mPop = new PopupWindow(sortView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The background drawable is set alongside setOutsideTouchable so that touches outside
            // the popup can dismiss it.
            BitmapDrawable drawable = new BitmapDrawable();
            mPop.setBackgroundDrawable(drawable);
            mPop.setAnimationStyle(android.R.style.Animation_Dialog);
            mPop.setOutsideTouchable(true);
            mPop.setTouchable(true);
            mPop.showAsDropDown(v);


            mListView = (ListView) sortView.findViewById(R.id.mlistview_monitor);
            // Each opening builds a new adapter from the activity's current ids, and the activity
            // copies ids back from the latest adapter only when the task is submitted.
            mAdapter = new MonitorAdapter(monitor_list, _this, tv_monitor, monitor_positon_uuid, ftransmission_id,mPop);
			mListView.setAdapter(mAdapter);
       
        }

    }

    @Override
    protected void onDestroy() {
        // Because mPop is static, it is dismissed and cleared here so that a later instance of
        // this screen starts with no popup.
        if (mPop != null) {
            mPop.dismiss();
            mPop = null;
        }
        super.onDestroy();
    }
    /**
     * Created without a Looper argument on the main thread, so handleMessage runs on the UI thread
     * and is where worker results reach the views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW:
                    initProjectDeil();
                    break;
                case END_LOADING_FLAG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;

                // msg.obj carries the key string from the server response, shown as the toast text
                // before the screen closes.
                case SUCCESS_FLAG:
                    String strmsg = (String) msg.obj;
                    ToastHelper.showTaost(_this, "" + strmsg);
                    finish();
                    break;

                case FAILED_FLAG:
                    // The server answered, but its success flag was not "1".
                    showNotifyDialog("新增失败！");
                    break;

                case WIFE_FLAG:
                    // Sent when the submission response state is false or an ApplicationException
                    // is thrown during submission.
                    ToastHelper.showTaostLong(_this, "网络异常！");
                    break;

                case MONITOR_LISTVIEW:
                	// Only the first monitor is used for preselection; its name, uuid and
                	// transmission id are each copied only when non-empty, so a blank value leaves
                	// the previous one in place (null at start).
                	if(monitor_list.size()>0){
                		if(!TextUtils.isEmpty(monitor_list.get(0).getMonitorpositon_name())){
                			tv_monitor.setText(monitor_list.get(0).getMonitorpositon_name());
                		}
                		if(!TextUtils.isEmpty(monitor_list.get(0).getMonitorpositon_uuid())){
                			monitor_positon_uuid = monitor_list.get(0).getMonitorpositon_uuid();
                		}
                		if(!TextUtils.isEmpty(monitor_list.get(0).getFtransmission_id())){
        					ftransmission_id = monitor_list.get(0).getFtransmission_id();
        				}
                		rl_choose.setOnClickListener(AddMaintenanceTaskActivity.this);
                	}

                    break;
                default:
                    break;

            }

        }

    };
    
	//获取主机信息
	private void getMonitorListInfo(){
		// Cleared on the calling thread before the worker appends; the handler reads the list only
		// after the worker has finished adding and sent MONITOR_LISTVIEW.
		monitor_list.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					
					MonitorListPostParam param = new MonitorListPostParam();
					param.setFproject_uuid(fproject_uuid);//UUID
					param.setMonitorpositon_type("G5207");
					Resp<MonitorListParam[]> rdata =  fisApp.qxtExchange.getMonitorListRun(TransConf.TRANS_GET_MONITOR_LIST.path, param, 1);
					// On success, MONITOR_LISTVIEW is sent even for an empty result, and the
					// handler ignores an empty list; a failure is only logged, so a later submit
					// shows the no-host toast.
					if(rdata.getState()){
						MonitorListParam[] ResultList = rdata.getData();
						  if(ResultList!=null&&ResultList.length>0){
							  for(int i=0;i<ResultList.length;i++){
								  monitor_list.add(ResultList[i]);
							  }
						  }
						  
						  handler.sendEmptyMessage(MONITOR_LISTVIEW);
			       }else{
			    	   if(!TextUtils.isEmpty(rdata.getErrorMessage())){
							FileLog.flog("!---AddMaintenaceActivity维保项目主机列表----:"+rdata.getErrorMessage());
						}
			    	  
			       }
				} catch (Exception e) {
					FileLog.flog("!---AddMaintenaceActivity维保项目主机列表----:"+e.getMessage());
				}
				
				// Sent after every outcome, including exceptions, so this worker always reports
				// that its loading is finished.
				handler.sendEmptyMessage(END_LOADING_FLAG);
			}
			
		}).start();
	}
	
	 /**
     * 获取项目详细
     */
    private void getProjectData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    ProjectListPostParam param = new ProjectListPostParam();
                    param.setFproject_uuid(fproject_uuid);

                    Resp<ProjectDateParam[]> rdata = fisApp.qxtExchange.getProjectDateRun(TransConf.TRANS_GET_PROJECT_DETAIL.path, param, 1);
                    if(rdata.getState()){
                    	// Uses the first element of the returned array; a null or empty array
                    	// throws, and the catch below logs it, so SET_LISTVIEW is never sent and
                    	// the project rows keep their layout defaults.
                    	projectDeail = rdata.getData()[0];
                        handler.sendEmptyMessage(SET_LISTVIEW);
                    }else{
                    	if(!TextUtils.isEmpty(rdata.getErrorMessage())){
							FileLog.flog("!---AddMaintenaceActivity维保项目详情----:"+rdata.getErrorMessage());
						}
                    }
                } catch (Exception e) {
                    FileLog.flog("!---AddMaintenaceActivity维保项目详情----:"+e.getMessage());
                }

                // Sent whether the fetch succeeded, failed or threw.
                handler.sendEmptyMessage(END_LOADING_FLAG);
            }

        }).start();
    }

    
    /**
     * 新增维保任务
     */
    private void AddMaintenanceTask() {
    	
        // Called only from the add button after the date checks pass; sends the project, dates,
        // user name and monitor ids in a single request.
        new Thread(new Runnable() {
            @Override
            public void run() {
            	
            	try {
            		AddMaintenancePostParam param= new AddMaintenancePostParam();
            		// mAdapter exists only once the popup has been opened; its ids then replace
            		// the preselected ones, and otherwise the first monitor's ids are sent.
            		if (mAdapter != null) {
            			monitor_positon_uuid = mAdapter.monitor_positon_uuid;
            			ftransmission_id = mAdapter.ftransmission_id;
            		}
            		param.setFproject_uuid(fproject_uuid);
            		param.setFproject_name(fproject_name);
            		param.setFplan_start_date(start_time);
            		param.setFplan_end_date(end_time);
					// The submitting user's name comes from shared configuration rather than from
					// this screen.
					param.setPerson_name(SharedConfiger.getString(_this, "user_name"));
					param.setMonitor_positon_uuid(monitor_positon_uuid);
					param.setFtransmission_id(ftransmission_id);
  
            	
            		Resp<RespondParam> data= fisApp.qxtExchange.AddMaintenanceTaskRun(TransConf.TRANS_ADD_MAINTENANCE_TASK.path, param, 1);
            		if(data.getState()){
            		   RespondParam info = data.getData();
                       // Only the string "1" counts as success; any other value posts FAILED_FLAG.
                       if (info.getIssuccess().equals("1")) {
                           Message msg = new Message();
                           msg.what = SUCCESS_FLAG;
                           msg.obj = info.getKey();
                           handler.sendMessage(msg);
                       }else{
                    	   handler.sendEmptyMessage(FAILED_FLAG);
                       }
            		}else{
            		   handler.sendEmptyMessage( WIFE_FLAG);
                    }
		            
				} catch (ApplicationException e) {
					e.printStackTrace();
					FileLog.flog("!---新增维保任务AddMaintenaceActivity----:"+e.getMessage());
					handler.sendEmptyMessage(WIFE_FLAG);
				}

            }

        }).start();
    }
    
    
}
