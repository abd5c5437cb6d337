/*
 * Shows a paged, pull-to-refresh history list for one monitored device. The device type comes from
 * the intent extra "reqtype" and the device from "devUuid". onCreate reads both extras, builds the
 * views, starts the first page load and, on a second thread, fetches the console list that feeds
 * the device picker. Each page load runs on a worker thread that builds a MonitorPatrolParam from
 * shared fields (pageNow, pageSize, type, filter_time, devUuid) and hands its rows back through
 * UIhandler, which appends them, toggles the empty-state image and rebinds the adapter. The filter
 * popup changes type, date and device, then restarts from page 0, and tapping a row opens
 * MainControlDetailActivity with that record.
 */
package com.belvador.mhsafe.activity.monitor.mainframe;

import android.app.Activity;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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
 * Page state (pageNow, HasMoreData) and filter state (type, filter_time, devUuid) live in fields
 * that are read both by worker threads and by UI callbacks.
 */
public class MonitorMainHistoryDetailActivity extends BaseActivity implements View.OnClickListener {
    public Activity _this;
    public FisApp fisApp;
    private TextView tv_right_btn;
    private String TITLENAME = "";
    private MaterialRefreshLayout mPullListView;
    private ListView mListView;
    /**
     * Used only by formatDateTime; for example, the fifth day of the third month at 14:07 formats
     * as "03-05 14:07".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private List<MonitorMainDetailResp> mData = new ArrayList<MonitorMainDetailResp>();
    private MonitorMainDetailAdpter mAdapter;
    /**
     * Rows asked for per request; a reply shorter than this marks the last page.
     */
    private int pageSize = 20;
    /**
     * Zero-based page sent as pagenow: refresh resets it to 0, load-more increments it before the
     * request, and a failed load-more decrements it again.
     */
    private int pageNow = 0;
    private String mStr;
    private String dstr;
    private String end_time;
    /**
     * Copied into the refresh layout's load-more switch each time the list is redrawn.
     */
    private Boolean HasMoreData = true;
    private LayoutInflater inflater = null;
    View view = null;
    private PopupWindow mPop;
    private PopupWindow mSelectedNamePop;
    /**
     * Starts as "99" and becomes "00" the first time the filter is submitted.
     */
    private String str_spinner = "99";
    /**
     * Sent as the request type; the filter popup sets "01" when rb_err is checked and "02" when
     * rb_his is checked.
     */
    private String type = "02";
    private RadioGroup rg_rizhi;
    /**
     * Date filter in compact form (year, month, day with no separators), set to today by InitView
     * and replaced by the date picker.
     */
    private String filter_time = " ";
    private RadioButton rb_err;
    private RadioButton rb_his;
    /**
     * Taken once, when the activity is created; every "today" value in this class and the picker's
     * preselected date come from it.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * The same date as filter_time, but with dashes, for display in the popup.
     */
    private String str_filter_time;
    private ImageView img_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_patrol_day);
        // reqtype must be read before InitView, because InitPullToRefreshListView calls
        // reqtype.equals; a missing extra makes that call throw NullPointerException.
        reqtype = getIntent().getStringExtra("reqtype");
        devUuid = getIntent().getStringExtra("devUuid");
        fisApp = (FisApp) getApplication();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _this = this;
        // Views must exist before the first load, since its handler messages touch mListView,
        // mPullListView and img_bg.
        InitView();
        refreshPage();
        // Fills the device picker's lists in parallel with the first page load.
        getBuildingData();

    }

    private void InitView() {
        InitPullToRefreshListView();
        // 获取当前日期
        mStr = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        // Calendar.MONTH is zero-based, hence the +1, and single digits get a leading zero: month
        // index 2 gives "03" and day 5 gives "05", so filter_time becomes the year followed by
        // "0305".
        if ((calendar.get(Calendar.MONTH) + 1) < 10) {
            mStr = "0" + mStr;
        }
        dstr = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        if ((calendar.get(Calendar.DAY_OF_MONTH)) < 10) {
            dstr = "0" + dstr;
        }
        filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;
        // end_time keeps today as the upper limit that the filter submit compares against.
        end_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;
        str_filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + mStr + "-" + dstr;
    }

    /**
     * Does the same as a pull-down: back to page 0, load-more allowed again, and a load with
     * isRefresh true so the worker replaces the list instead of appending to it.
     */
    public void refreshPage() {
        pageNow = 0;
        HasMoreData = true;
        Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
        this.getSysPatrolDate(true, str_spinner);
    }

    private void InitPullToRefreshListView() {
        findViewById(R.id.top_ll).setVisibility(View.GONE);
        // Maps the known reqtype codes to a Chinese device label; an unknown code leaves TITLENAME
        // empty, so the title is just the suffix.
        if (reqtype.equals("SBTYPE17")) {
            TITLENAME = "层显";
        } else if (reqtype.equals("SBTYPE21")) {
            TITLENAME = "火灾探测器";
        } else if (reqtype.equals("SBTYPE05")) {
            TITLENAME = "手动报警按钮";
        } else if (reqtype.equals("SBTYPE12")) {
            TITLENAME = "消火栓按钮";
        } else if (reqtype.equals("SBTYPE25")) {
            TITLENAME = "火灾报警器";
        } else if (reqtype.equals("SBTYPE31")) {
            TITLENAME = "模块";
        } else if (reqtype.equals("SBTYPE33")) {
            TITLENAME = "消防电话";
        } else if (reqtype.equals("SBTYPE32")) {
            TITLENAME = "消防应急广播";
        } else if (reqtype.equals("999")) {
            TITLENAME = "其他日志";
        }
        // The history suffix is appended in every case, matched or not.
        TITLENAME += "历史记录";
        TextView title_str_tv = (TextView) this.findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
        tv_right_btn.setText("筛选");
        tv_right_btn.setVisibility(View.VISIBLE);
        tv_right_btn.setOnClickListener(this);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        back_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MonitorMainHistoryDetailActivity.this.finish();
            }
        });

        mPullListView = new MaterialRefreshLayout(_this);
        // The layout's refresh view drives both pull-down and load-more through mListListener.
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) this.findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(R.color.line_color));
        mListView.setDividerHeight(1);
        mListView.setVerticalScrollBarEnabled(false);
        // Load-more stays off until the first page reports through HasMoreData whether more rows
        // exist.
        mPullListView.setLoadMore(false);

        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);
        setLastUpdateTime();
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long arg3) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                intent.setClass(_this, MainControlDetailActivity.class);
                // position indexes mData directly, the same list handed to the adapter; the cast
                // needs the record to be Serializable or it throws ClassCastException.
                mBundle.putSerializable("MonitorMainDetailResp", (Serializable) mData.get(position));
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Pull-down reloads page 0 as a refresh; load-more raises pageNow first, so the worker reads
     * the next page when it runs.
     */
    MaterialRefreshListener mListListener = new MaterialRefreshListener() {

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            pageNow = 0;
            HasMoreData = true;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            getSysPatrolDate(true, str_spinner);
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            pageNow++;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
            getSysPatrolDate(false, str_spinner);
        }

    };
    /**
     * What these message codes mean is set only by the switch in UIhandler below.
     */
    private final int REFRESH_LIST_TAG = 1;
    private final int TOAST_ERROR_MESSAGE = 2;
    private final int START_UPLOAD_FLAG = 0x333;

    /**
     * A Handler built without a Looper binds to the creating thread's looper; this field is
     * initialised on the main thread, so handleMessage and posted Runnables run there.
     */
    Handler UIhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Sent at the start of every page load to show the loading dialog.
                case 152: {
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                }
                break;
                // Only closes the dialog; the catch path of the page worker sends it after its
                // error toast.
                case 153: {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                break;
                // Handled the same as 152; filter submit sends it after starting a reload.
                case START_UPLOAD_FLAG: {
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                }
                break;
                // By the time this runs, the Runnable posted just before it has already changed
                // mData, because both pass through this handler's queue in order; an empty list
                // shows the empty image.
                case REFRESH_LIST_TAG: {
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
                // Every sender in this class sets obj to a non-empty String, so toString is safe
                // to call here.
                case TOAST_ERROR_MESSAGE: {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the loading dialog and then runs each request on a new thread of its own.
     */
    private void getSysPatrolDate(Boolean isRefresh, String str) {

        UIhandler.sendEmptyMessage(152);
        Thread theard = new Thread(new getPatroListDataRun(isRefresh, str));
        theard.start();
    }

    /**
     * Keeps only isRefresh from the caller; pageNow, type, filter_time and devUuid are read from
     * the activity when run executes.
     */
    class getPatroListDataRun implements Runnable {
        public getPatroListDataRun(Boolean isRefresh, String str) {
            this.isRefresh = isRefresh;
            this.str = str;
        }

        private Boolean isRefresh = false;
        private String str;

        @Override
        public void run() {
            try {
                MonitorMainDetailResp DataResult[] = null;
                MonitorPatrolParam PatrolParam = new MonitorPatrolParam();
                // Project id comes from shared settings under the key "fproject_uuid".
                PatrolParam.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
                PatrolParam.setReqtype(reqtype);
                PatrolParam.setType(type);
                PatrolParam.setMonitor_uuid(devUuid);
                PatrolParam.setPagesize(pageSize);
                PatrolParam.setPagenow(pageNow);
                PatrolParam.setFilter_time(filter_time);
                // getBuildingData sends the same fixed system id.
                PatrolParam.setFsystem_uuid("15D7971B88CE425CAE5AD9E08B2E0875");
                // Blocking network call, which is why it runs off the UI thread.
                Resp<MonitorMainDetailResp[]> rdata = fisApp.qxtExchange.getMainframedDetilData(
                        TransConf.TRANS_GET_MAINFRAMED_DETI_DATA.path, PatrolParam, 1);
                // A success reply may still carry null data. A failure with a message toasts,
                // stops the animation and returns without touching mData. A failure with an empty
                // message falls through with DataResult null and is handled as an empty page.
                if (rdata.getState()) {
                    DataResult = rdata.getData();
                    Log.e("获取在线数据--------->", DataResult.toString());
                } else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                    Message msg = new Message();
                    msg.what = TOAST_ERROR_MESSAGE;
                    msg.obj = rdata.getErrorMessage();

                    UIhandler.sendMessage(msg);
                    Log.e("返回数据：", rdata.getErrorMessage());
                    if (isRefresh) {
                        mPullListView.finishRefresh();
                    } else {
                        // Undoes the increment made by onRefreshLoadMore: going from page 2 to 3
                        // and failing sets pageNow back to 2, so the next pull asks for page 3
                        // again.
                        pageNow--;
                        mPullListView.finishRefreshLoadMore();
                    }
                    return;
                }
                final List<MonitorMainDetailResp> page = new ArrayList<MonitorMainDetailResp>();
                // Null on a later page means the end has been passed; on page 0 a null result
                // leaves HasMoreData at the true that the refresh set.
                if (pageNow > 0 && DataResult == null) {
                    HasMoreData = false;
                }

                if (DataResult == null || DataResult.length < 0) {
                } else {

                    // With 13 rows against a pageSize of 20, HasMoreData turns false and load-more
                    // is switched off. A full page of exactly 20 leaves it on, so the next pull
                    // may return nothing.
                    if (DataResult.length < pageSize) {
                        HasMoreData = false;
                    }
                    for (int i = 0; i < DataResult.length; i++) {
                        page.add(DataResult[i]);
                    }
                }
                // Stops whichever animation, pull-down or load-more, began this request.
                if (isRefresh) {
                    mPullListView.finishRefresh();
                } else {
                    mPullListView.finishRefreshLoadMore();
                }
                // The list itself is changed on the UI thread, just before it is redrawn.
                UIhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh clears first, so page 0 replaces the list, while load-more
                        // only appends.
                        if (isRefresh) {
                            mData.clear();
                        }
                        mData.addAll(page);
                    }
                });
                // Sent after the post, so the handler appends the rows before it redraws.
                Message msg = new Message();
                msg.what = REFRESH_LIST_TAG;
                UIhandler.sendMessage(msg);
            } catch (Exception e) {

                // An exception is logged, the user told, the dialog and the animation closed; a
                // failed load-more gives its page back. The list keeps its rows.
                FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
                if (isRefresh) {
                    mPullListView.finishRefresh();
                } else {
                    pageNow--;
                    mPullListView.finishRefreshLoadMore();
                }
                Message errMsg = new Message();
                errMsg.what = TOAST_ERROR_MESSAGE;
                errMsg.obj = "数据加载失败";
                UIhandler.sendMessage(errMsg);
                UIhandler.sendEmptyMessage(153);
            }
        }
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
    }

    /**
     * A time of zero returns an empty string; any other value uses the "MM-dd HH:mm" format.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * The first call creates the adapter on mData and attaches it; later calls pass mData again
     * and notify. It is called only from UIhandler, so it runs on the UI thread.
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
     * Only the filter button registers this activity as its click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_right_btn:
                // 跳转到筛选界面
                showFilterPop(v);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出筛选条件
     *
     * @param v
     */
    protected void showFilterPop(View v) {
        // A tap while the popup is showing closes it and drops it. Otherwise a new popup is built
        // every time, so its radio buttons and labels are loaded from the current field values.
        if (null != mPop && mPop.isShowing()) {
            mPop.dismiss();
            mPop = null;
        } else {
            View sortView = View.inflate(this,
                    R.layout.syspatrolday_activity_popwindow, null);
            mPop = new PopupWindow(sortView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The popup needs a background for outside touches to close it.
            mPop.setBackgroundDrawable(new BitmapDrawable());
            mPop.setAnimationStyle(android.R.style.Animation_Dialog);
            mPop.setOutsideTouchable(true);
            mPop.setTouchable(true);
            mPop.showAsDropDown(v);

            // mid_rl is hidden in this popup.
            sortView.findViewById(R.id.mid_rl).setVisibility(View.GONE);

            rg_rizhi = (RadioGroup) sortView.findViewById(R.id.rg_rizhi);
            rb_err = (RadioButton) sortView.findViewById(R.id.rb_err);
            rb_his = (RadioButton) sortView.findViewById(R.id.rb_his);
            // The radio state follows type; any value other than "01" or "02" leaves both buttons
            // unchecked.
            if (type.equals("01")) {
                rb_err.setChecked(true);
            } else if (type.equals("02")) {
                rb_his.setChecked(true);
            }

            // type changes as soon as a radio changes, even without submitting, so a later
            // pull-down already uses the new value.
            rg_rizhi.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (group.getCheckedRadioButtonId() == R.id.rb_err) {
                        type = "01";
                    } else if (group.getCheckedRadioButtonId() == R.id.rb_his) {
                        type = "02";
                    }

                }
            });


            RelativeLayout rl_select_day = (RelativeLayout) sortView.findViewById(R.id.rl_select_day);
            RelativeLayout rl_select_name = (RelativeLayout) sortView.findViewById(R.id.rl_select_name);
            final TextView tv_num_selected_name = (TextView) sortView.findViewById(R.id.tv_num_selected_name);
            // devName stays null until a device is picked, so the label keeps its layout text
            // until then.
            if (!TextUtils.isEmpty(devName)) {
                tv_num_selected_name.setText(devName);
            }
            final TextView tv_num_selected_day = (TextView) sortView.findViewById(R.id.tv_num_selected_day);
            tv_num_selected_day.setText(str_filter_time);
            // 确定按钮
            Button filter_submit = (Button) sortView.findViewById(R.id.filter_submit);
            View hide_view = (View) sortView.findViewById(R.id.hide_view);
            // Closes the popup without reloading; any date, type or device already picked stays in
            // the fields.
            hide_view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((null != mPop) && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }

            });

            // 选择设备名称
            rl_select_name.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The list is filled by getBuildingData; if that has not finished or returned
                    // nothing, a toast is shown instead of the picker.
                    if (DeviceType_data_list.size() > 0) {
                        showSelectDevPop(tv_right_btn, new CopyOfInterfaceTwoCallBack() {

                            @Override
                            public void CallBack(Object obj, Object sid) {
                                tv_num_selected_name.setText((String) obj);

                                devName = (String) obj;
                                // sid is the wheel index, and it fits DeviceType_data_list because
                                // dev_type_data was filled in the same order; loads after this use
                                // the new devUuid.
                                devUuid = DeviceType_data_list.get((Integer) sid).getMonitor_uuid();

                            }
                        });
                    } else {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = "没有获取到主机信息！";
                        UIhandler.sendMessage(msg);
                    }
                }
            });

            // 选择日期 rl_select_day
            rl_select_day.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Years run from 2000 to the creation year plus 15, and the picker opens on
                    // the creation date, not on the last date picked.
                    DatePicker picker = new DatePicker(_this);
                    picker.setRange(2000, calendar.get(Calendar.YEAR) + 15);//年份范围
                    picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)); //当前日期
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            // filter_time joins the parts with no separator, and the submit check
                            // reads it as an integer.
                            str_filter_time = year + "-" + month + "-" + day;
                            filter_time = year + month + day;
                            tv_num_selected_day.setText(str_filter_time);
                        }
                    });
                    picker.show();
                }
            });

            // 确认提交按钮点击事件
            filter_submit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Both strings are compared as numbers, so a later day gives a larger value: a
                    // year followed by "0612" is greater than the same year followed by "0605".
                    if (Integer.valueOf(filter_time) > Integer.valueOf(end_time)) {
                        ToastHelper.showTaost(_this, "选择的日期超过今天");
                    } else {
                        pageNow = 0;
                        HasMoreData = true;
                        if (TextUtils.isEmpty(filter_time)) {
                            StringBuffer strStart_time = new StringBuffer();
                            strStart_time
                                    .append(calendar.get(Calendar.YEAR))
                                    .append(calendar.get(Calendar.MONTH) + 1)
                                    .append(calendar.get(Calendar.DAY_OF_MONTH));
                            filter_time = strStart_time.toString();
                            end_time = strStart_time.toString();
                        }
                        // "99" changes to "00" on the first submit and stays "00" after that.
                        if (str_spinner.equals("99")) {
                            str_spinner = "00";
                        }
                        // mPop is not set to null here; it is no longer showing, so the next tap
                        // on the filter button builds a new one.
                        mPop.dismiss();

                        // Reads type again from the radio group, giving the same result as the
                        // change listener.
                        switch (rg_rizhi.getCheckedRadioButtonId()) {
                            case R.id.rb_err:
                                type = "01";
                                break;
                            case R.id.rb_his:
                                type = "02";
                                break;

                            default:
                                break;
                        }
                        // Reloads from page 0 with the new filters; the START_UPLOAD_FLAG message
                        // that follows shows the dialog, just as the 152 sent by getSysPatrolDate
                        // does.
                        getSysPatrolDate(true, str_spinner);
                        UIhandler.sendEmptyMessage(START_UPLOAD_FLAG);
                    }
                }
            });

        }

    }

    /**
     * Works like showFilterPop as a toggle; being focusable, it takes touches and shows at the
     * bottom centre of the window that holds v.
     */
    protected void showSelectDevPop(TextView v, final CopyOfInterfaceTwoCallBack callback) {
        if (null != mSelectedNamePop && mSelectedNamePop.isShowing()) {
            mSelectedNamePop.dismiss();
            mSelectedNamePop = null;
        } else {
            View sortView = View.inflate(this,
                    R.layout.selected_filter_pop_window, null);
            mSelectedNamePop = new PopupWindow(sortView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            mSelectedNamePop.setBackgroundDrawable(new BitmapDrawable());
            mSelectedNamePop.setAnimationStyle(android.R.style.Animation_Dialog);
            mSelectedNamePop.setOutsideTouchable(true);
            mSelectedNamePop.setTouchable(true);
            mSelectedNamePop.setFocusable(true);
            mSelectedNamePop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            final TextView text_choose_floor = (TextView) sortView
                    .findViewById(R.id.text_choose);
            text_choose_floor.setText("请选择设备类型");
            // 确定按钮
            Button select_num_submit = (Button) sortView
                    .findViewById(R.id.build_select_num_submit);
            final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            filter_wheelview.setLayoutParams(params);
            filter_wheelview.setOffset(2);
            // Items are the console names from getBuildingData, and index 0 is preselected, so
            // submitting without scrolling returns the first device.
            filter_wheelview.setItems(dev_type_data);
            filter_wheelview.setSeletion(0);
            // Each scroll stop writes the current item into the popup's header text.
            filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    super.onSelected(selectedIndex, item);
                    StringBuffer sb = new StringBuffer();
                    sb.append("您选择的是:");
                    sb.append(filter_wheelview.getSeletedItem());
                    text_choose_floor.setText(sb.toString());
                }
            });

            select_num_submit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hands the selected name and the wheel index to the caller, then closes the
                    // popup.
                    StringBuffer sb = new StringBuffer();
                    sb.append(filter_wheelview.getSeletedItem());

                    // 返回选中的名称和下标
                    callback.CallBack(sb.toString(), filter_wheelview.getSeletedIndex());

                    if ((null != mSelectedNamePop)
                            && mSelectedNamePop.isShowing()) {
                        mSelectedNamePop.dismiss();
                        mSelectedNamePop = null;
                    }
                }
            });
        }
    }

    /**
     * reqtype and devUuid come from the intent, and devUuid is replaced when a device is picked.
     */
    private String reqtype;
    private String devName = null;
    private String devUuid = "";
    /**
     * DeviceType_data_list and dev_type_data are parallel lists: the name at index i belongs to
     * the console at index i.
     */
    private ArrayList<FireControlConsole> DeviceType_data_list = new ArrayList<FireControlConsole>();
    ArrayList<String> dev_type_data = new ArrayList<String>();

    /**
     * 请求传送过来的参数获取主机类型
     */

    public void getBuildingData() {

        // Clears both lists, asks the server for the consoles of reqtype, then fills both lists in
        // the same order; on any failure the lists stay empty.
        Thread mBuildingDataDeal = new Thread(new Runnable() {

            @Override
            public void run() {
                if (DeviceType_data_list.size() > 0) {
                    DeviceType_data_list.clear();
                }
                if (dev_type_data.size() > 0) {
                    dev_type_data.clear();
                }
                try {
                    FireControlConsole ResultList[] = null;
                    MonitorPatrolParam param = new MonitorPatrolParam();
                    // Only reqtype and the system id are set; no project, device, page or date is
                    // sent.
                    param.setReqtype(reqtype);

                    param.setFsystem_uuid("15D7971B88CE425CAE5AD9E08B2E0875");
                    Resp<FireControlConsole[]> rdata = fisApp.qxtExchange.getFireControlConsole(
                            TransConf.TRANS_GET_FIRE_CONTROL_CONSOLE_LIST.path, param, 1);
                    // A failure that carries a message is toasted; one with an empty message
                    // leaves ResultList null.
                    if (rdata.getState()) {
                        ResultList = rdata.getData();
                        Log.e("正常返回--", ResultList.toString());
                    } else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        UIhandler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                    }

                    // Clears the console list once more before filling it.
                    if (DeviceType_data_list.size() > 0) {
                        DeviceType_data_list.clear();
                    }
                    // A null or empty result leaves both lists empty, and the device picker then
                    // shows its "no host" toast.
                    if (ResultList != null && ResultList.length > 0) {
                        for (int i = 0; i < ResultList.length; i++) {
                            DeviceType_data_list.add(ResultList[i]);
                            dev_type_data
                                    .add(ResultList[i].getMonitor_name());
                        }

                    }
                } catch (Exception e) {
                    // Exceptions are only written to the file log; the user sees no toast.
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                }

            }
        }

        );

        // Started once, from onCreate, and the device list is not fetched again while this
        // activity lives.
        mBuildingDataDeal.start();

    }
}
