/*
 * Shows a paged list of patrol records that can be filtered by a date range, a patrol type and a
 * project, and opens a detail screen for a tapped row. onCreate sets today as the default range
 * and starts two background threads, one loading patrol types and one loading projects; a
 * successful project load posts SHOW_PROJECT_NAME, which fetches the first page. Every list
 * request is built on a worker thread from shared fields (pageNow, the start and end days,
 * s_patrol_type, fproject_uuid) and posts its rows to UIhandler. UIhandler replaces or appends
 * them in mData and rebinds the adapter on the main thread. The filter popup edits those same
 * fields and starts a fresh page-0 load when submitted.
 */
package com.belvador.mhsafe.activity.performance;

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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.MonitorPatrolParam;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.paramatable.SysPatrolListResp;
import com.belvador.mhsafe.util.CopyOfInterfaceTwoCallBack;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.JWheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the click listener for the title bar's right-hand filter button, which is routed
 * through onClick.
 */
public class PerformanceRankingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Activity reference used as the Context inside anonymous listeners, pickers and the adapter.
     */
    public Activity _this;
    public FisApp fisApp;
    private String TITLENAME = "巡查记录";
    private MaterialRefreshLayout mPullListView;
    private ListView mListView;
    /**
     * Patrol type names, kept index-for-index with mPatrol so a wheel index picked in the type
     * selector can be used to look up the matching code in mPatrol.
     */
    ArrayList<String> patrol_type_array = new ArrayList<String>();
    private List<SysPatrolListResp> mPatrol = new ArrayList<SysPatrolListResp>();
    private String time;
    /**
     * Format of the refresh timestamp held in time; for example month 3, day 7 at 14:05 gives
     * "03-07 14:05".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Rows currently shown; the adapter is handed this same list, and UIhandler clears it or
     * appends to it.
     */
    private List<SysPatrolListResp> mData = new ArrayList<SysPatrolListResp>();
    private RankingListAdapter mAdapter;
    /**
     * Rows per page sent to the server; a page shorter than this marks the end of the data.
     */
    private int pageSize = 20;
    /**
     * Zero-based page index sent with each list request; refreshes reset it to 0 and load-more
     * increments it before the request.
     */
    private int pageNow = 0;
    /**
     * Controls whether pull-up load-more is enabled after each result; it is cleared once a short
     * or null page arrives.
     */
    private Boolean HasMoreData = true;
    private LayoutInflater inflater = null;
    View view = null;
    /**
     * Starts as "99" and becomes "00" on the first filter submit; it is handed to each list load.
     */
    private String str_spinner = "99";
    private int index = 0;
    private Calendar calendar = Calendar.getInstance();
    private TextView tv_right_btn;
    /**
     * Committed range in yyyy-MM-dd form, shown in date_tv and used to prefill the filter popup.
     */
    private String str_filter_time;
    private String str_filter_time_end;
    /**
     * Date-picker selections with 1-based months; a picker writes these directly, even if the
     * filter is never submitted.
     */
    private int start_year;
    private int start_month;
    private int start_day;
    private int end_year;
    private int end_month;
    private int end_day;
    /**
     * Start and end days sent to the server; both stay empty until the first filter submit, so
     * earlier loads send an empty range.
     */
    String s_start_day = "";
    String s_end_day = "";
    /**
     * Patrol type code sent as filter_type; "00" until the type list loads, then the first type's
     * code unless the user picks another.
     */
    String s_patrol_type = "00";
    String s_patrol_type_name = "";
    private TextView date_tv;
    private ImageView img_bg;
    private String dstr;
    private String mStr;
    private PopupWindow mPop;
    /**
     * Today's date as year, zero-padded month and zero-padded day, sent as filter_time with every
     * list request.
     */
    private String filter_time;
    private String end_time;
    /**
     * Wheel-selector popups for patrol type and project; each is set to null when dismissed so the
     * next tap builds a new one.
     */
    private PopupWindow mSelectedPatrolTypePop;
    private PopupWindow mSelectedProjectPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        fisApp = (FisApp) getApplication();
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _this = this;
        // InitView runs first because it binds the views and fills the date fields that later
        // requests and the handler read.
        InitView();
        // Both loaders run on their own threads at the same time; the first list page waits for
        // the project loader to post SHOW_PROJECT_NAME.
        getPatrolTypeRequest();
        getProjectListData();
    }


    /**
     * Fetches the patrol type dictionary and fills patrol_type_array and mPatrol in step. On
     * failure the exception is only logged and both lists stay empty, so the type selector will
     * not open.
     */
    private void getPatrolTypeRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both lists are emptied first, so the index-based adds below build them from
                    // position 0 in server order.
                    if (patrol_type_array.size() > 0) {
                        patrol_type_array.clear();
                    }
                    if (mPatrol.size() > 0) {
                        mPatrol.clear();
                    }
                    BaseParam param = new BaseParam();
                    // The request carries no filters; the same exchange call is also used for the
                    // record list with a different path.
                    Resp<SysPatrolListResp[]> rdata = fisApp.qxtExchange.getSyspatroDayDate(TransConf.TRANS_GET_PATROL_TYPE_REQUEST.path, param, 1);
                    if (rdata.getState()) {
                        SysPatrolListResp[] ResultList = rdata.getData();
                        Log.e("获取在线数据--------->", String.valueOf(ResultList));
                        if (ResultList != null && ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                SysPatrolListResp sysPatrolListResp = ResultList[i];
                                patrol_type_array.add(i, sysPatrolListResp.getFdic_name());
                                mPatrol.add(i, sysPatrolListResp);
                            }
                            //默认选择第一个
                            s_patrol_type = "" + mPatrol.get(0).getFdic_code();
                            s_patrol_type_name = patrol_type_array.get(0);
                        }
                    }
                } catch (Exception e) {
                    FileLog.flog("!--getPatrolTypeRequest--:" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Computes today's date in the compact and the dashed forms and seeds both picker positions
     * with it, so the default range starts and ends today.
     */
    private void InitView() {
        // Binds date_tv, which is written at the end of this method, and sets up the list.
        InitPullToRefreshListView();
        mStr = String.valueOf((calendar.get(Calendar.MONTH) + 1));
        // Month and day are zero-padded; month 3 and day 7 become "03" and "07", so the compact
        // form is the year followed by "0307".
        if ((calendar.get(Calendar.MONTH) + 1) < 10) {
            mStr = "0" + mStr;
        }
        dstr = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            dstr = "0" + dstr;
        }

        filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;
        end_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;
        str_filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + mStr + "-" + dstr;
        str_filter_time_end = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + mStr + "-" + dstr;
        start_year = calendar.get(Calendar.YEAR);
        start_month = calendar.get(Calendar.MONTH) + 1;
        start_day = calendar.get(Calendar.DAY_OF_MONTH);

        end_year = calendar.get(Calendar.YEAR);
        end_month = calendar.get(Calendar.MONTH) + 1;
        end_day = calendar.get(Calendar.DAY_OF_MONTH);

        // Matches the handler's display rule: one date when start equals end, otherwise "start -
        // end". Here both are today, so one date is shown.
        if (str_filter_time.equals(str_filter_time_end)) {
            date_tv.setText(str_filter_time_end);
        } else {
            date_tv.setText(str_filter_time + " - " + str_filter_time_end);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 0 whenever the activity comes back to the foreground, for example after the
        // detail screen closes.
        refreshPage();
    }

    /**
     * Reloads the first page with the current filter; the handler will clear mData because the
     * load is a refresh.
     */
    public void refreshPage() {
        pageNow = 0;
        HasMoreData = true;
        Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
        getSysPatrolDate(true, str_spinner);
    }

    /**
     * 初始化下拉列表
     */
    private void InitPullToRefreshListView() {
        // Sets up the title bar: the title text, the filter button handled by onClick, and a back
        // button that finishes the activity.
        TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
        tv_right_btn.setText("筛选");
        tv_right_btn.setVisibility(View.VISIBLE);
        tv_right_btn.setOnClickListener(this);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_bg = (ImageView) findViewById(R.id.img_bg);
        date_tv = (TextView) findViewById(R.id.date_tv);

        mPullListView = new MaterialRefreshLayout(_this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        // The divider is drawn from a colour resource with a 20-pixel height, giving a gap between
        // cards.
        mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
        mListView.setDividerHeight(20);
        mListView.setVerticalScrollBarEnabled(false);
        // Load-more starts off and is switched on by the handler only if the first result says
        // more data exists.
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        //刷新完后，调用这个方法来停止刷新效果
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);
        // Seeds time so a row tapped before any load completes still passes a timestamp.
        setLastUpdateTime();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long arg3) {
                // Position indexes mData directly, so row N opens the record at mData index N.
                if (position >= 0) {
                    SysPatrolListResp resp = mData.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("patrol_code", resp.getFpatrolbus_uuid());
                    intent.putExtra("patrol_num", resp.getFpratorl_number());
                    intent.putExtra("patrol_fis", resp.getFpratorl_finishnumber());
                    // time holds the moment of the last successful refresh in MM-dd HH:mm form.
                    intent.putExtra("time", time);
                    intent.putExtra("TITLENAME", resp.getFpratorl_name());
                    intent.setClass(_this, PerformancePersonRecordActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Pull-down restarts from page 0 and replaces the rows; pull-up asks for the next page and
     * appends it. The worker steps pageNow back if a load-more throws.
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
     * Message 152 is posted before the thread starts, so the loading dialog is queued on the main
     * thread ahead of any result from the worker.
     */
    private void getSysPatrolDate(Boolean isRefresh, String str) {
        //显示进度
        UIhandler.sendEmptyMessage(152);
        new Thread(new getPatroListDataRun(isRefresh, str)).start();
    }

    /**
     * 设置最后更新或刷新时间
     */
    private void setLastUpdateTime() {
        time = formatDateTime(System.currentTimeMillis());
    }

    /**
     * A zero timestamp gives an empty string instead of the epoch.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * The first call creates the adapter over mData and attaches it; later calls pass the same
     * list again and only notify, keeping the scroll position.
     */
    public void setAdapter() {
        if (mAdapter != null) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new RankingListAdapter(mData, _this);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_btn:
                // The filter opens only after the project loader has filled project_list; until
                // then a toast is queued through the handler.
                if (project_list.size() > 0) {
                    showFilterPop(v);
                } else {
                    Message msg = new Message();
                    msg.what = TOAST_ERROR_MESSAGE;
                    msg.obj = "没有获取到项目信息！";
                    UIhandler.sendMessage(msg);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Tapping the filter button again closes an open popup. Otherwise it builds a new one
     * prefilled with the committed range, project and type. Date picks only change the labels and
     * picker fields until submit, while type and project picks update their request fields at
     * once.
     */
    protected void showFilterPop(View v) {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
            mPop = null;
        } else {
            View sortView = View.inflate(this, R.layout.patrol_filter_popwindow, null);
            mPop = new PopupWindow(sortView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPop.setBackgroundDrawable(new BitmapDrawable());
            mPop.setAnimationStyle(android.R.style.Animation_Dialog);
            mPop.setOutsideTouchable(true);
            mPop.setTouchable(true);
            mPop.showAsDropDown(v);
            LinearLayout ll_select_start_day = (LinearLayout) sortView.findViewById(R.id.ll_select_start_day);
            LinearLayout ll_select_end_day = (LinearLayout) sortView.findViewById(R.id.ll_select_end_day);
            LinearLayout ll_select_patrol_type = (LinearLayout) sortView.findViewById(R.id.ll_select_patrol_type);
            LinearLayout ll_select_project = (LinearLayout) sortView.findViewById(R.id.ll_select_project);
            final TextView tv_selected_start_day = (TextView) sortView.findViewById(R.id.tv_selected_start_day);
            final TextView tv_selected_end_day = (TextView) sortView.findViewById(R.id.tv_selected_end_day);
            final TextView patrol_type_str = (TextView) sortView.findViewById(R.id.patrol_type_str);
            final TextView patrol_project_str = (TextView) sortView.findViewById(R.id.patrol_project_str);
            tv_selected_start_day.setText(str_filter_time);
            tv_selected_end_day.setText(str_filter_time_end);
            if (!TextUtils.isEmpty(project_name)) {
                patrol_project_str.setText(project_name);
            }
            if (!TextUtils.isEmpty(s_patrol_type_name)) {
                patrol_type_str.setText(s_patrol_type_name);
            }

            Button filter_submit = (Button) sortView.findViewById(R.id.filter_submit);
            // The area outside the form closes the popup without applying anything.
            View hide_view = sortView.findViewById(R.id.hide_view);
            hide_view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });
            ll_select_start_day.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DatePicker picker = new DatePicker(_this);
                    // The picker offers years from 2000 to fifteen years after the current year.
                    picker.setRange(2000, calendar.get(Calendar.YEAR) + 15);//年份范围
                    picker.setSelectedItem(start_year, start_month, start_day);
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            start_year = Integer.parseInt(year);
                            start_month = Integer.parseInt(month);
                            start_day = Integer.parseInt(day);
                            // The label keeps the picker's own year, month and day strings; submit
                            // parses this text back, not the int fields.
                            tv_selected_start_day.setText(year + "-" + month + "-" + day);
                        }
                    });
                    picker.show();
                }
            });

            ll_select_end_day.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DatePicker picker = new DatePicker(_this);
                    picker.setRange(2000, calendar.get(Calendar.YEAR) + 15);//年份范围
                    picker.setSelectedItem(end_year, end_month, end_day);
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            end_year = Integer.parseInt(year);
                            end_month = Integer.parseInt(month);
                            end_day = Integer.parseInt(day);
                            tv_selected_end_day.setText(year + "-" + month + "-" + day);
                        }
                    });
                    picker.show();
                }
            });
            ll_select_patrol_type.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives the chosen name and the wheel index; the index is
                    // valid in mPatrol because both lists were filled in the same order.
                    showPatrolTypeSelector(tv_right_btn, new CopyOfInterfaceTwoCallBack() {

                        @Override
                        public void CallBack(Object obj, Object obj1) {
                            s_patrol_type_name = (String) obj;
                            patrol_type_str.setText(s_patrol_type_name);
                            // The chosen code is stored at once, so a later list load uses it even
                            // if this popup is closed without submitting.
                            s_patrol_type = "" + mPatrol.get((Integer) obj1).getFdic_code();
                        }
                    });
                }
            });
            ll_select_project.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProjectDevPop(tv_right_btn, new CopyOfInterfaceTwoCallBack() {

                        @Override
                        public void CallBack(Object obj, Object obj1) {
                            patrol_project_str.setText((String) obj);
                            project_name = (String) obj;
                            // Index 0 is the "全部项目" entry added by the project loader, whose uuid
                            // is empty.
                            fproject_uuid = project_list.get((Integer) obj1).getFproject_uuid();
                        }
                    });
                }
            });
            filter_submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type label still shows the "请选择" placeholder when no type name was ever
                    // set, and submit is refused in that case.
                    if (patrol_type_str.getText().toString().contains("请选择")) {
                        ToastHelper.showTaost(_this, "请先选择巡查类型");
                    } else {
                        // Both labels are converted to digit strings and compared as integers with
                        // today's yyyyMMdd value, so the order checks depend on strDateToString2
                        // giving the same digit layout.
                        String start_day = DateUtils.strDateToString2(tv_selected_start_day.getText().toString());
                        String end_day = DateUtils.strDateToString2(tv_selected_end_day.getText().toString());
                        int stime = Integer.parseInt(start_day);
                        int etime = Integer.parseInt(end_day);
                        int ntime = Integer.parseInt(DateUtils.getNowDate("yyyyMMdd"));

                        // The checks run in order and the first one that fails shows its toast:
                        // start after today, then end after today, then end before start.
                        if (stime > ntime) {
                            ToastHelper.showTaost(_this, "开始时间不得超过当前时间");
                        } else if (etime > ntime) {
                            ToastHelper.showTaost(_this, "结束时间不得超过当前时间");
                        } else if (etime < stime) {
                            ToastHelper.showTaost(_this, "开始时间不得超过结束时间");
                        } else {
                            //查询类型
                            pageNow = 0;
                            HasMoreData = true;
                            s_start_day = start_day;
                            s_end_day = end_day;
                            // The committed display range is taken from the labels, so the
                            // handler's date_tv update shows the new range.
                            str_filter_time = tv_selected_start_day.getText().toString();
                            str_filter_time_end = tv_selected_end_day.getText().toString();
                            if (TextUtils.isEmpty(filter_time)) {
                                StringBuffer strStart_time = new StringBuffer();
                                strStart_time.append(calendar.get(Calendar.YEAR)).append((calendar.get(Calendar.MONTH) + 1)).append(calendar.get(Calendar.DAY_OF_MONTH));
                                filter_time = strStart_time.toString();
                                end_time = strStart_time.toString();
                            }
                            if (str_spinner.equals("99")) {
                                str_spinner = "00";
                            }
                            // The load posts 152 and then START_UPLOAD_FLAG is posted; both
                            // dismiss any open dialog and show a new loading dialog, handled in
                            // that order.
                            mPop.dismiss();
                            getSysPatrolDate(true, str_spinner);
                            UIhandler.sendEmptyMessage(START_UPLOAD_FLAG);
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing while no patrol types are loaded. Tapping again while the selector is open
     * closes it; otherwise a bottom-anchored wheel of type names opens, and the confirm button
     * reports the chosen name and index.
     */
    protected void showPatrolTypeSelector(TextView v, final CopyOfInterfaceTwoCallBack callback) {
        if (patrol_type_array.size() >= 1) {
            if (mSelectedPatrolTypePop != null && mSelectedPatrolTypePop.isShowing()) {
                mSelectedPatrolTypePop.dismiss();
                mSelectedPatrolTypePop = null;
            } else {
                View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);
                mSelectedPatrolTypePop = new PopupWindow(sortView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mSelectedPatrolTypePop.setBackgroundDrawable(new BitmapDrawable());
                mSelectedPatrolTypePop.setAnimationStyle(android.R.style.Animation_Dialog);
                mSelectedPatrolTypePop.setOutsideTouchable(true);
                mSelectedPatrolTypePop.setTouchable(true);
                mSelectedPatrolTypePop.setFocusable(true);
                mSelectedPatrolTypePop.showAtLocation(v,
                        Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                final TextView text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
                text_choose_floor.setText("请选择巡查类型");
                Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);

                final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview
                        .getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                filter_wheelview.setLayoutParams(params);
                //重要：items的value和id顺序要一一对应
                filter_wheelview.setOffset(2);
                filter_wheelview.setItems(patrol_type_array);
                // The wheel always opens on the first item, not on the previous choice.
                filter_wheelview.setSeletion(0);

                filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        super.onSelected(selectedIndex, item);
                        StringBuffer sb = new StringBuffer();
                        sb.append("您选择的是:").append(filter_wheelview.getSeletedItem());
                        // The prompt text follows the wheel as it turns, showing the currently
                        // selected name.
                        text_choose_floor.setText(sb.toString());
                    }
                });
                select_num_submit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(filter_wheelview.getSeletedItem());
                        // The index is passed as an Integer, which the callers cast back to look
                        // up the code or uuid.
                        callback.CallBack(sb.toString(), filter_wheelview.getSeletedIndex());
                        if (mSelectedPatrolTypePop != null && mSelectedPatrolTypePop.isShowing()) {
                            mSelectedPatrolTypePop.dismiss();
                            mSelectedPatrolTypePop = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches one page of patrol records on a worker thread. The filter and paging fields are read
     * when run starts, not when the object is built, so any change made before that point is used.
     */
    class getPatroListDataRun implements Runnable {
        /**
         * Chooses between replacing the list and appending to it, and which refresh animation to
         * stop.
         */
        private Boolean isRefresh = false;
        private String str;

        public getPatroListDataRun(Boolean isRefresh, String str) {
            this.isRefresh = isRefresh;
            this.str = str;
        }

        @Override
        public void run() {
            try {
                MonitorPatrolParam param = new MonitorPatrolParam();
                // An empty fproject_uuid is the value held by the "全部项目" entry.
                param.setFproject_uuid(fproject_uuid);
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);
                param.setFilter_time(filter_time);
                param.setStart_time(s_start_day);
                param.setEnd_time(s_end_day);
                param.setFilter_type(s_patrol_type);
                Resp<SysPatrolListResp[]> rdata = fisApp.qxtExchange.getSyspatroDayDate(TransConf.TRANS_GET_SYS_PATROL_DAY_LIST.path, param, 1);
                if (rdata.getState()) {
                    SysPatrolListResp[] ResultList = rdata.getData();
                    Log.e("获取在线数据--------->", String.valueOf(ResultList));
                    List<SysPatrolListResp> page = new ArrayList<SysPatrolListResp>();
                    // A null reply on any page after the first ends paging.
                    if (pageNow > 0 && ResultList == null) {
                        HasMoreData = false;
                    }
                    if (ResultList != null && ResultList.length >= 0) {
                        // With pageSize 20, a reply of 13 rows turns load-more off; a full 20
                        // leaves it on, so the next pull may bring an empty page.
                        if (ResultList.length < pageSize) {
                            HasMoreData = false;
                        }
                        for (int i = 0; i < ResultList.length; i++) {
                            page.add(ResultList[i]);
                        }
                    }
                    // Stops the animation that matches the gesture that started this load.
                    if (isRefresh) {
                        mPullListView.finishRefresh();
                    } else {
                        mPullListView.finishRefreshLoadMore();
                    }
                    Message msg = new Message();
                    msg.what = REFRESH_LIST_TAG;
                    // arg1 tells the handler whether to clear mData before adding this page; an
                    // empty page still goes through, so a refresh with no results clears the list.
                    msg.arg1 = isRefresh ? 1 : 0;
                    msg.obj = page;
                    UIhandler.sendMessage(msg);
                } else {
                    // A server error with a message is shown as a toast; one without a message
                    // only closes the loading dialog through 153.
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        UIhandler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                    } else {
                        UIhandler.sendEmptyMessage(153);
                    }
                    if (isRefresh) {
                        mPullListView.finishRefresh();
                    } else {
                        mPullListView.finishRefreshLoadMore();
                    }
                }
            } catch (Exception e) {
                FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
                // Any exception closes the loading dialog and stops the spinner. A failed
                // load-more steps pageNow back so the same page is requested again.
                if (isRefresh) {
                    mPullListView.finishRefresh();
                } else {
                    pageNow--;
                    mPullListView.finishRefreshLoadMore();
                }
                UIhandler.sendEmptyMessage(153);
            }
        }
    }

    /**
     * Codes handled by UIhandler; 152 opens the loading dialog, and 153 closes it.
     */
    private final int REFRESH_LIST_TAG = 1;
    private final int TOAST_ERROR_MESSAGE = 2;
    private final int START_UPLOAD_FLAG = 819;
    private final int SHOW_PROJECT_NAME = 65556;
    /**
     * Created during field initialisation on the main thread, so every message from the workers is
     * handled on the UI thread where views may be changed.
     */
    Handler UIhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_TAG:
                    // A refresh replaces the rows and a load-more appends to them.
                    if (msg.arg1 == 1) {
                        mData.clear();
                    }
                    if (msg.obj != null) {
                        mData.addAll((List<SysPatrolListResp>) msg.obj);
                    }
                    // img_bg is the empty-list placeholder, shown only when no rows remain.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }
                    // The range label is rebuilt here so it reflects a newly submitted filter once
                    // the first page for it arrives.
                    if (str_filter_time.equals(str_filter_time_end)) {
                        date_tv.setText(str_filter_time_end);
                    } else {
                        date_tv.setText(str_filter_time + " - " + str_filter_time_end);
                    }
                    setAdapter();
                    // Load-more is enabled or disabled from the flag the worker has just set.
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    //关闭进度条
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;

                case TOAST_ERROR_MESSAGE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // msg.obj must be non-null here, because toString is called on it.
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;

                case 152:
                    // An open dialog is closed before a new one is shown, so only one loading
                    // dialog is visible at a time.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                case 153:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case START_UPLOAD_FLAG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                // Posted by the project loader after a successful reply, so the first page is
                // fetched only once a project filter has been chosen.
                case SHOW_PROJECT_NAME:
                    refreshPage();
                    break;
            }
        }
    };

    /**
     * Projects and their display names, kept index-for-index so a wheel index from the project
     * selector can be used to look up the uuid in project_list.
     */
    private ArrayList<G_BD_ProjectInfo> project_list = new ArrayList<G_BD_ProjectInfo>();
    ArrayList<String> project_data = new ArrayList<>();
    /**
     * Current project filter; both are filled by the project loader unless the user has already
     * picked a project.
     */
    private String project_name = "";
    private String fproject_uuid = "";

    private void getProjectListData() {
        new Thread(new getProjectListDataRun()).start();
    }

    /**
     * Works like showPatrolTypeSelector but over project names, and it still builds the popup when
     * project_data is empty.
     */
    @Override
    public void showProjectDevPop(TextView v, final CopyOfInterfaceTwoCallBack callback) {
        if (mSelectedProjectPop != null && mSelectedProjectPop.isShowing()) {
            mSelectedProjectPop.dismiss();
            mSelectedProjectPop = null;
        } else {
            View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);
            mSelectedProjectPop = new PopupWindow(sortView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mSelectedProjectPop.setBackgroundDrawable(new BitmapDrawable());
            mSelectedProjectPop.setAnimationStyle(android.R.style.Animation_Dialog);
            mSelectedProjectPop.setOutsideTouchable(true);
            mSelectedProjectPop.setTouchable(true);
            mSelectedProjectPop.setFocusable(true);
            mSelectedProjectPop.showAtLocation(v,
                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            final TextView text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
            text_choose_floor.setText("请选择项目");
            Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);

            final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview
                    .getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            filter_wheelview.setLayoutParams(params);
            //重要：items的value和id顺序要一一对应
            filter_wheelview.setOffset(2);
            filter_wheelview.setItems(project_data);
            filter_wheelview.setSeletion(0);

            filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    super.onSelected(selectedIndex, item);
                    StringBuffer sb = new StringBuffer();
                    sb.append("您选择的是:").append(filter_wheelview.getSeletedItem());
                    text_choose_floor.setText(sb.toString());
                }
            });
            select_num_submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(filter_wheelview.getSeletedItem());
                    callback.CallBack(sb.toString(), filter_wheelview.getSeletedIndex());
                    if (mSelectedProjectPop != null && mSelectedProjectPop.isShowing()) {
                        mSelectedProjectPop.dismiss();
                        mSelectedProjectPop = null;
                    }
                }
            });
        }
    }

    /**
     * Loads one page of up to 50 projects for the RFID business type and puts an "all projects"
     * entry in front of them. It posts SHOW_PROJECT_NAME on a successful reply, even an empty one.
     */
    class getProjectListDataRun implements Runnable {

        public getProjectListDataRun() {

        }

        @Override
        public void run() {
            try {
                // Both lists are cleared first so a repeated load does not duplicate entries.
                if (project_list.size() > 0) {
                    project_list.clear();
                }
                if (project_data.size() > 0) {
                    project_data.clear();
                }

                RFIDProPrama param = new RFIDProPrama();
                param.setBusiness_type(BusinessType.RFID.getCode());
                param.setPagenow(0);
                param.setPagesize(50);
                Resp<G_BD_ProjectInfo[]> rdata = fisApp.qxtExchange.getRFIDProjectListData(TransConf.TRANS_GET_PROJECT_DATA.path, param, 1);
                if (rdata.getState()) {
                    G_BD_ProjectInfo[] ResultList = rdata.getData();
                    Log.e("获取zaixian数据--------->", String.valueOf(ResultList));
                    if (ResultList != null && ResultList.length > 0) {
                        // The synthetic "全部项目" entry with an empty uuid is added only when the
                        // server returns at least one project, so it is always at index 0 when
                        // present.
                        G_BD_ProjectInfo info = new G_BD_ProjectInfo();
                        info.setFproject_name("全部项目");
                        info.setFproject_uuid("");
                        project_list.add(info);
                        project_data.add("全部项目");
                        for (int i = 0; i < ResultList.length; i++) {
                            project_list.add(ResultList[i]);
                            project_data.add(ResultList[i].getFproject_name());
                        }
                    }
                    // An existing choice is kept only if both the name and the uuid are set;
                    // otherwise the choice falls back to index 0, or to "全部项目" with an empty uuid
                    // when the list is empty.
                    if (TextUtils.isEmpty(project_name) || TextUtils.isEmpty(fproject_uuid)) {
                        if (project_list.size() > 0) {
                            project_name = project_list.get(0).getFproject_name();
                            fproject_uuid = project_list.get(0).getFproject_uuid();
                        } else {
                            project_name = "全部项目";
                            fproject_uuid = "";
                        }
                    }
                    Message msg = new Message();
                    msg.what = SHOW_PROJECT_NAME;
                    UIhandler.sendMessage(msg);
                } else {
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        UIhandler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                    }
                }
            } catch (Exception e) {
                FileLog.flog("!---getProjectList----:" + e.getMessage());
                // A thrown exception closes any loading dialog, and no first-page load is
                // triggered from here.
                UIhandler.sendEmptyMessage(153);
            }
        }
    }
}
