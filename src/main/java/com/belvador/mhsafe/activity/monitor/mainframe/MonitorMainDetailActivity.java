/*
 * Shows a paged log list for one monitored device: the intent's reqtype picks the title and is
 * sent, together with devUuid, a date and a type filter, to a request made through fisApp. Each
 * fetch runs on its own new thread, and results return to the main thread through UIhandler.
 * UIhandler merges them into mData, rebinds the adapter and drives the loading dialog and toasts.
 * Pull-down refresh, load-more and the filter popup all share pageNow, HasMoreData and the filter
 * fields, so each fetch sends whatever those hold when it runs. The history button opens a
 * separate screen for the same device.
 */
package com.belvador.mhsafe.activity.monitor.mainframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.monitor.MainControlDetailActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.FireControlConsole;
import com.belvador.mhsafe.paramatable.MonitorMainDetailResp;
import com.belvador.mhsafe.paramatable.MonitorPatrolParam;
import com.belvador.mhsafe.util.CopyOfInterfaceTwoCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.JWheelView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the click listener, so onClick below handles the history button.
 */
public class MonitorMainDetailActivity extends BaseActivity implements OnClickListener {
    /**
     * Message codes for UIhandler; the literals 152 and 153 are also used there to show and
     * dismiss the loading dialog.
     */
    private final int REFRESH_LIST_TAG = 1;
    private final int TOAST_ERROR_MESSAGE = 2;
    private final int START_UPLOAD_FLAG = 0x333;
    private String TITLENAME="主机日志";
    /**
     * Month-day and hour-minute pattern, used only by formatDateTime.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    // 内容列表
    private MaterialRefreshLayout mPullListView;
    private ListView mListView;
    private MonitorMainDetailAdpter mAdapter;
    /**
     * The activity itself, used as the Context inside anonymous listeners and the worker thread.
     */
    public Activity _this;
    /**
     * Rows shown in the list; the adapter is built on this same list, and it is changed only
     * inside a runnable posted to UIhandler, so changes happen on the main thread.
     */
    private List<MonitorMainDetailResp> mData = new ArrayList<MonitorMainDetailResp>();
    private int pageSize = 20;
    /**
     * Zero-based page index sent with pageSize. Load-more increments it before fetching and a
     * failed fetch steps it back, so a failed request for page 2 leaves it at 1.
     */
    private int pageNow = 0;
    /**
     * Set false when a page returns fewer than pageSize rows; REFRESH_LIST_TAG passes it to
     * setLoadMore to turn the load-more gesture on or off.
     */
    private Boolean HasMoreData = true;
    private LayoutInflater inflater = null;
    private PopupWindow mPop;
    private PopupWindow mSelectedNamePop;
    View view = null;
    private ImageView img_bg;
    private TextView tv_right_btn;
    /**
     * Starts at 99, and the filter submit changes it to 00; it is handed to every fetch.
     */
    private String str_spinner = "99";
    /**
     * Sent with every page request; 01 and 02 match the two radio buttons in the filter popup.
     */
    private String type = "01";
    private RadioGroup rg_rizhi;
    private RadioButton rb_err;
    private RadioButton rb_his;
    /**
     * str_filter_time is the dashed date shown to the user, filter_time is the separator-free form
     * sent with requests, and end_time is today's value, used as the upper bound when the filter
     * is submitted.
     */
    private String str_filter_time;
    private String filter_time=" ";
    private String end_time;
    private String dstr;
    private String mStr;
    /**
     * Captured once when the activity is built, so "today" for the defaults and the date picker
     * does not change while the screen stays open.
     */
    private Calendar calendar = Calendar.getInstance();
    public FisApp fisApp;
    /**
     * Device-type code from the intent; it sets the title and goes into both requests.
     */
    private String reqtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sys_patrol_day);
        // reqtype must be read before InitView, because the title chain calls reqtype.equals and
        // an intent without this extra would fail there.
        reqtype = getIntent().getStringExtra("reqtype");
        devUuid = getIntent().getStringExtra("devUuid");
        fisApp = (FisApp) this.getApplication();
        inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
        _this = this;
        // The first page is requested as soon as the views exist, so the loading dialog appears at
        // once.
        InitView();
        refreshPage();
    }

    private void InitView() {
        InitPullToRefreshListView();
        // Calendar.MONTH is zero-based, hence the +1. Single digits are padded, so month index 2
        // becomes 03 and day 5 becomes 05, giving an eight-digit yyyyMMdd string.
        mStr= String.valueOf(calendar.get(Calendar.MONTH)+1);
        if(calendar.get(Calendar.MONTH)+1<10){
            mStr="0"+mStr;
        }
        dstr = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        if(calendar.get(Calendar.DAY_OF_MONTH)<10){
            dstr="0"+dstr;
        }
        filter_time=String.valueOf(calendar.get(Calendar.YEAR))+mStr+dstr;
        // filter_time and end_time start out equal, so the default request is for today and the
        // submit date check passes.
        end_time = String.valueOf(calendar.get(Calendar.YEAR))+mStr+dstr;
        str_filter_time = String.valueOf(calendar.get(Calendar.YEAR))+"-"+mStr+"-"+dstr;

    }

    /**
     * 默认刷新
     */
    public void refreshPage() {
        // Resets paging and fetches page zero as a refresh, the same steps onRefresh in
        // mListListener takes.
        pageNow = 0;
        HasMoreData = true;
        Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
        getSysPatrolDate(true, str_spinner);
    }

    private void InitPullToRefreshListView() {
        View top_titleLL = findViewById(R.id.top_ll);
        top_titleLL.setVisibility(View.VISIBLE);
        // Maps reqtype codes to a screen title; a code that matches none of them keeps the default
        // TITLENAME.
        if(reqtype.equals("SBTYPE17")){
            TITLENAME="层显";
        }else if(reqtype.equals("SBTYPE21")){
            TITLENAME="火灾探测器";
        }else if(reqtype.equals("SBTYPE05")){
            TITLENAME="手动报警按钮";
        }else if(reqtype.equals("SBTYPE12")){
            TITLENAME="消火栓按钮";
        }else if(reqtype.equals("SBTYPE25")){
            TITLENAME="火灾报警器";
        }else if(reqtype.equals("SBTYPE31")){
            TITLENAME="模块";
        }else if(reqtype.equals("SBTYPE33")) {
            TITLENAME = "消防电话";
        }else if(reqtype.equals("SBTYPE32")) {
            TITLENAME = "消防应急广播";
        }else if(reqtype.equals("999")) {
            TITLENAME = "其他日志";
        }
        TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        // The right-hand button opens the history screen; its click is routed to onClick.
        tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
        tv_right_btn.setText("历史记录");
        tv_right_btn.setVisibility(View.VISIBLE);
        tv_right_btn.setOnClickListener(this);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        img_bg= (ImageView)findViewById(R.id.img_bg);
        back_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPullListView = new MaterialRefreshLayout(_this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(R.color.line_color));
        mListView.setDividerHeight(1);
        mListView.setVerticalScrollBarEnabled(false);
        // Load-more stays off until a fetched page sets HasMoreData and REFRESH_LIST_TAG applies
        // it.
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);
        setLastUpdateTime();
        // position indexes mData, the list the adapter shows, and the chosen row goes to the
        // detail screen as a Serializable extra.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                intent.setClass(_this, MainControlDetailActivity.class);
                mBundle.putSerializable("MonitorMainDetailResp", (Serializable) mData.get(position));
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the loading dialog through message 152 before the worker starts; isRefresh decides
     * whether the result replaces mData or is appended to it.
     */
    private void getSysPatrolDate(Boolean isRefresh, String spinner) {
        UIhandler.sendEmptyMessage(152);
        new Thread(new getPatroListDataRun(isRefresh, spinner)).start();
    }

    private void setLastUpdateTime() {
        long text = System.currentTimeMillis();
        formatDateTime(text);
    }

    /**
     * A zero time returns an empty string instead of formatting the epoch.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }


    /**
     * The first call creates the adapter over mData and attaches it; later calls hand it the list
     * again and notify it of the change.
     */
    public void setAdapter() {
        if (mAdapter != null) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new MonitorMainDetailAdpter(mData, _this);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * One page request. It reads pageNow, type, filter_time and devUuid as they stand when it runs
     * on the worker thread.
     */
    class getPatroListDataRun implements Runnable {
        private Boolean isRefresh = false;
        private String spinner;

        public getPatroListDataRun(Boolean isRefresh, String spinner) {
            this.isRefresh = isRefresh;
            this.spinner = spinner;
        }

        @Override
        public void run() {
            try {
                MonitorMainDetailResp[] ResultList = null;
                // Builds the request from the project id in shared settings plus the current
                // paging and filter fields.
                MonitorPatrolParam param=new MonitorPatrolParam();
                param.setFproject_uuid(SharedConfiger.getString(_this,"fproject_uuid"));
                param.setReqtype(reqtype);
                param.setType(type);
                param.setMonitor_uuid(devUuid);
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);
                param.setFilter_time(filter_time);
                param.setFsystem_uuid("15D7971B88CE425CAE5AD9E08B2E0875");
                // The response is returned directly by this call, so the worker thread waits here
                // until it arrives.
                Resp<MonitorMainDetailResp[]> rdata =fisApp.qxtExchange.getMainframedDetilData(TransConf.TRANS_GET_MAINFRAMED_DETI_DATA.path, param,1);
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取在线数据--------->",ResultList.toString());
                }else if(!TextUtils.isEmpty(rdata.getErrorMessage())){
                    Message msg=new Message();
                    msg.what=TOAST_ERROR_MESSAGE;
                    msg.obj=rdata.getErrorMessage();
                    UIhandler.sendMessage(msg);
                    Log.e("返回数据：",rdata.getErrorMessage());
                    if (isRefresh) {
                        mPullListView.finishRefresh();
                    } else {
                        pageNow--;
                        mPullListView.finishRefreshLoadMore();
                    }
                    return;
                }
                // 数据处理
                final List<MonitorMainDetailResp> page = new ArrayList<MonitorMainDetailResp>();
                // A null result after page zero means there is nothing more to load.
                if (pageNow > 0 && ResultList == null) {
                    HasMoreData = false;
                }
                if (ResultList != null && ResultList.length >= 0) {
                   // A short page ends paging: with pageSize 20, a page of 13 rows sets
                   // HasMoreData false, while exactly 20 rows leave it true, so one more request
                   // is allowed.
                   if (ResultList.length < pageSize) {
                        HasMoreData = false;
                    }
                    for (int i = 0; i < ResultList.length; i++) {
                        page.add(ResultList[i]);
                    }
                }
                if (isRefresh) {
                    mPullListView.finishRefresh();
                } else {
                    mPullListView.finishRefreshLoadMore();
                }
                // The merge is posted to UIhandler before REFRESH_LIST_TAG is sent. Both go to the
                // same main-thread queue in that order, so mData is already updated when the list
                // is rebound.
                UIhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh clears the old rows first and a load-more appends, so page 1
                        // of 20 rows after page 0 gives 40 rows.
                        if (isRefresh) {
                            mData.clear();
                        }
                        mData.addAll(page);
                    }
                });
                Message msg = new Message();
                msg.what = REFRESH_LIST_TAG;
                UIhandler.sendMessage(msg);
            } catch (Exception e) {
                FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
                // Stepping pageNow back makes the next load-more ask for the same page again.
                if (!isRefresh) {
                    pageNow--;
                }
                // An exception is logged, the user is told, the indicator is stopped and a
                // load-more page is stepped back. mData keeps its previous rows.
                if (isRefresh) {
                    mPullListView.finishRefresh();
                } else {
                    mPullListView.finishRefreshLoadMore();
                }
                Message errMsg = new Message();
                errMsg.what = TOAST_ERROR_MESSAGE;
                errMsg.obj = "数据加载失败";
                UIhandler.sendMessage(errMsg);
                // Closes the dialog if it is still showing once the toast message has been
                // handled.
                UIhandler.sendEmptyMessage(153);
                return;
            }
        }
    }

    /**
     * Built as a field initializer on the main thread, so its messages and posted runnables run on
     * the main thread; the list, dialog and toast updates from the worker go through here.
     */
    Handler UIhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_TAG:
                    // The background image shows only when mData is empty, for example after a
                    // refresh that returned no rows.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                    // Turns load-more on or off from the flag the worker set.
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    if (dialog!=null){
                        dialog.dismiss();
                    }
                    break;
                case 153:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                // getSysPatrolDate sends 152 before each fetch; START_UPLOAD_FLAG does the same
                // job after a filter submit.
                case 152:
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                case START_UPLOAD_FLAG:
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                case TOAST_ERROR_MESSAGE:
                    if(dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    // msg.obj must not be null; every sender of this code in this class passes a
                    // string.
                    ToastHelper.showTaost(_this,""+msg.obj.toString());
                    break;
            }
        }
    };



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens MonitorMainHistoryDetailActivity with the same reqtype and devUuid, so a
            // device chosen in the filter popup carries over.
            case R.id.tv_right_btn:

                Intent intent = new Intent();
                intent.putExtra("reqtype",reqtype);
                intent.putExtra("devUuid",devUuid);//传哪个设备的id
                intent.setClass(_this, MonitorMainHistoryDetailActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Acts as a toggle: a call while the popup is showing closes it; otherwise a fresh popup is
     * inflated and shown below v.
     */
    protected void showFilterPop(View v) {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
            mPop = null;
        } else {
            final View sortView = View.inflate(this, R.layout.syspatrolday_activity_popwindow, null);
            mPop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mPop.setBackgroundDrawable(new BitmapDrawable());
            // 动画效果
            mPop.setAnimationStyle(android.R.style.Animation_Dialog);
            mPop.setOutsideTouchable(true);
            mPop.setTouchable(true);
            mPop.showAsDropDown(v);
            rg_rizhi = (RadioGroup) sortView.findViewById(R.id.rg_rizhi);//筛选
            rb_err = (RadioButton)sortView.findViewById(R.id.rb_err);
            rb_his = (RadioButton)sortView.findViewById(R.id.rb_his);
            // Checks the radio button that matches the current type, so the popup shows the last
            // choice.
            if (type.equals("01")){
                rb_err.setChecked(true);
            }else if(type.equals("02")){
                rb_his.setChecked(true);
            }
            // type changes as soon as a button is checked, before submit is pressed.
            rg_rizhi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if(group.getCheckedRadioButtonId() == R.id.rb_err){
                        type="01";
                    }else if (group.getCheckedRadioButtonId() == R.id.rb_his){
                        type="02";
                    }
                }
            });
            RelativeLayout rl_select_day = (RelativeLayout)sortView.findViewById(R.id.rl_select_day);
            RelativeLayout rl_select_name= (RelativeLayout)sortView.findViewById(R.id.rl_select_name);
            final TextView tv_num_selected_name= (TextView)sortView.findViewById(R.id.tv_num_selected_name);
            // Shows the last chosen device name, if there is one.
            if (!TextUtils.isEmpty(devName)){
                tv_num_selected_name.setText(devName);
            }
            final TextView  tv_num_selected_day = (TextView)sortView.findViewById(R.id.tv_num_selected_day);
            tv_num_selected_day.setText(str_filter_time);
            Button filter_submit = (Button)sortView.findViewById(R.id.filter_submit);//确认
            View hide_view=sortView.findViewById(R.id.hide_view);
            hide_view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });
            rl_select_name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The wheel's names come from getBuildingData; if no devices were loaded, the
                    // user gets a toast instead.
                    if (DeviceType_data_list.size() > 0) {
                        showSelectDevPop(tv_right_btn, new CopyOfInterfaceTwoCallBack() {
                            @Override
                            public void CallBack(Object obj, Object obj1) {
                                String select_dev_name = (String) obj;
                                tv_num_selected_name.setText(select_dev_name);
                                devName = select_dev_name;
                                // The wheel index maps into DeviceType_data_list because
                                // getBuildingData fills that list and dev_type_data in the same
                                // loop and in the same order.
                                devUuid = DeviceType_data_list.get((Integer)obj1).getMonitor_uuid();
                            }
                        }
                        );
                    } else {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = "没有获取到主机信息！";
                        UIhandler.sendMessage(msg);
                    }
                }

            });
            rl_select_day.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePicker picker = new DatePicker(_this);
                    // Years run from 2000 to fifteen past the current year, with today
                    // preselected.
                    picker.setRange(2000, calendar.get(Calendar.YEAR) + 15);//年份范围
                    picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            // The dashed form is only displayed; the joined form goes into the
                            // request and into the comparison on submit.
                            str_filter_time = year + "-" + month + "-" + day;
                            filter_time= year + "" + month + "" + day;
                            tv_num_selected_day.setText(str_filter_time);

                        }
                    });
                    picker.show();
                }

            });
            filter_submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Compares the dates as integers, which follows date order only when both are
                   // eight-digit yyyyMMdd strings. A later date shows a toast and leaves the popup
                   // open.
                   if ( Integer.valueOf(filter_time) > Integer.valueOf(end_time)){

                        ToastHelper.showTaost(_this, "选择的日期超过今天");
                   }else{
                       // Resets paging so the filtered query starts at page zero and can page
                       // again.
                       pageNow = 0;
                       HasMoreData = true;
                       if (TextUtils.isEmpty(filter_time)){
                           StringBuffer strStart_time= new StringBuffer();
                           strStart_time.append(calendar.get(Calendar.YEAR)).append(calendar.get(Calendar.MONTH)+1).append(calendar.get(Calendar.DAY_OF_MONTH));
                           filter_time = strStart_time.toString();
                           end_time = strStart_time.toString();
                       }
                       // Changes from 99 to 00 the first time a filter is applied and stays 00
                       // after that.
                       if (str_spinner.equals("99")) {
                           str_spinner = "00";
                       }
                       mPop.dismiss();
                       // Sets type again from the checked button just before the fetch.
                       switch (rg_rizhi.getCheckedRadioButtonId()){
                           case R.id.rb_err:
                               type="01";//未处理报警
                               break;
                           case R.id.rb_his:
                               type="02";//已处理的历史记录
                               break;
                       }
                       // The fetch already sends 152; START_UPLOAD_FLAG follows it and calls
                       // showRunDialog again.
                       getSysPatrolDate(true,str_spinner);
                       UIhandler.sendEmptyMessage(START_UPLOAD_FLAG);
                   }
                }
            });
        }
    }

    /**
     * devUuid comes from the intent and is replaced by the device picker; it goes into every page
     * request and into the history intent.
     */
    private String devName=null;
    private String devUuid="";
    /**
     * Parallel lists: name i in dev_type_data belongs to device i here.
     */
    private ArrayList<FireControlConsole> DeviceType_data_list = new ArrayList<>();
    ArrayList<String> dev_type_data = new ArrayList<String>();
    //创建滚轮选择控件
    protected void showSelectDevPop(TextView v, final CopyOfInterfaceTwoCallBack callback) {
        // Same toggle as showFilterPop: a call while the popup is showing closes it.
        if (mSelectedNamePop != null && mSelectedNamePop.isShowing()) {
            mSelectedNamePop.dismiss();
            mSelectedNamePop = null;
        } else {
            final View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);
            mSelectedNamePop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mSelectedNamePop.setBackgroundDrawable(new BitmapDrawable());
            // 动画效果
            mSelectedNamePop.setAnimationStyle(android.R.style.Animation_Dialog);
            mSelectedNamePop.setOutsideTouchable(true);
            mSelectedNamePop.setTouchable(true);
            // Focusable, so the wheel and the confirm button get input while the popup is up.
            mSelectedNamePop.setFocusable(true);
            mSelectedNamePop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            final TextView text_choose_floor=(TextView) sortView.findViewById(R.id.text_choose);
            text_choose_floor.setText("请选择设备类型");
            Button select_num_submit=(Button) sortView.findViewById(R.id.build_select_num_submit);//确定
            final JWheelView filter_wheelview=(JWheelView) sortView.findViewById(R.id.filter_item_wheelview);
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams)filter_wheelview.getLayoutParams();
            params.width=LayoutParams.WRAP_CONTENT;
            params.height=LayoutParams.WRAP_CONTENT;
            filter_wheelview.setLayoutParams(params);
            filter_wheelview.setOffset(2);
            filter_wheelview.setItems(dev_type_data);
            // The wheel opens on the first name, so confirming without scrolling passes index 0.
            filter_wheelview.setSeletion(0);
            filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    super.onSelected(selectedIndex, item);
                    StringBuffer sb=new StringBuffer();
                    sb.append("您选择的是:");
                    sb.append(filter_wheelview.getSeletedItem());
                    text_choose_floor.setText(sb.toString());
                }
            });
            select_num_submit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    StringBuffer sb=new StringBuffer();
                    sb.append(filter_wheelview.getSeletedItem());
                    // The callback gets the chosen name and its index; the caller uses the index
                    // to look up the device.
                    callback.CallBack(sb.toString(), filter_wheelview.getSeletedIndex());
                    if (mSelectedNamePop != null && mSelectedNamePop.isShowing()) {
                        mSelectedNamePop.dismiss();
                        mSelectedNamePop = null;
                    }
                }
            });
        }
    }

    /**
     * 获取主机列表
     */
    public void getBuildingData(){
        // Fetches the device list on a worker thread and fills both parallel lists. Nothing is
        // posted back to the UI; the wheel reads the names the next time it is opened.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both lists are cleared first, so calling this again does not duplicate entries.
                if (DeviceType_data_list.size() > 0) {
                    DeviceType_data_list.clear();
                }
                if (dev_type_data.size() > 0) {
                    dev_type_data.clear();
                }
                try {
                    FireControlConsole[] ResultList=null;
                    MonitorPatrolParam param=new MonitorPatrolParam();
                    param.setReqtype(reqtype);
                    param.setFsystem_uuid("YOUR_FSYSTEM_UUID");
                    Resp<FireControlConsole[]> rdata =fisApp.qxtExchange.getFireControlConsole(TransConf.TRANS_GET_FIRE_CONTROL_CONSOLE_LIST.path, param,1);
                    if (rdata.getState()) {
                        ResultList = rdata.getData();
                        Log.e("正常返回--",ResultList.toString());
                    }else{
                        // A failure without a message shows nothing; ResultList stays null and no
                        // devices are added.
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())){
                            Message msg=new Message();
                            msg.what=TOAST_ERROR_MESSAGE;
                            msg.obj=rdata.getErrorMessage();
                            UIhandler.sendMessage(msg);
                            Log.e("返回数据：",rdata.getErrorMessage());
                        }
                    }
                    // 清空
                    if (DeviceType_data_list.size() > 0) {
                        DeviceType_data_list.clear();
                    }
                    // Each device adds its object and its name at the same index.
                    if (ResultList != null && ResultList.length > 0) {
                        for (int i = 0; i < ResultList.length; i++) {
                            DeviceType_data_list.add(ResultList[i]);//设备列表信息
                            dev_type_data.add(ResultList[i].getMonitor_name());//设备名称列表
                        }
                    }
                } catch (Exception e) {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Pull-down resets to page zero and replaces the list; pull-up advances one page and appends
     * to it.
     */
    MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout refreshView) {
            pageNow = 0;
            HasMoreData = true;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            getSysPatrolDate(true, str_spinner);
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout refreshView) {
            // The increment comes before the fetch so the request asks for the next page; the
            // worker undoes it if that page fails.
            pageNow++;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            getSysPatrolDate(false, str_spinner);
        }

    };
}
