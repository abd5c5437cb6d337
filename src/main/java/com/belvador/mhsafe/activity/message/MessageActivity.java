/*
 * Shows the user's pushed messages as a paged list, newest page first, and opens a different
 * detail screen for each message's business type. getMessageDataRun fetches one page on a worker
 * thread using the shared pageNow, pageSize and push_type fields. It prepends the rows to mData on
 * the main thread, then signals UIhandler to rebind the adapter and set the scroll position. A
 * full reload starts at page 0 and clears the list; it is triggered by opening the screen,
 * choosing a filter or a "msg_brodcast" broadcast. Pulling down loads the next page above the
 * existing rows. Water-pressure alarms take one extra network lookup before navigation,
 * coordinated through handler and the oneclick flag.
 */
package com.belvador.mhsafe.activity.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.alarm.NewAlarmInfoActivity;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.check.NewCheckListActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.activity.guid.SOSAlarmActivity;
import com.belvador.mhsafe.activity.maintain.MaintainRecordDetailActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantOneDetailsActivity;
import com.belvador.mhsafe.activity.monitor.infrared.InfraredAlarmInfoActivity;
import com.belvador.mhsafe.activity.serviceagencies.EmergencyDetailsHistoryActivity;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceDetailsHistoryActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.F_BS_MessagePush;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.paramatable.PushMsgParam;
import com.belvador.mhsafe.paramatable.WaterMessageParam;
import com.belvador.mhsafe.paramatable.WaterWhereParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.DipPxUtil;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The fields below are touched from worker threads and the main thread. mData itself is only
 * changed inside runnables posted to the main thread.
 */
public class MessageActivity extends BaseActivity {

    private ListView mListView;

    /**
     * 界面标题
     */
    private final String TITLENAME = "消息";

    /**
     * Formats epoch milliseconds as month-day hour:minute for formatDateTime.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Backs the list adapter; setAdapter hands this same list to MsgAdapter. It is ordered so the
     * newest-fetched rows sit at the top.
     */
    private List<F_BS_MessagePush> mData = new ArrayList<F_BS_MessagePush>();
    private MsgAdapter mAdapter;

    /**
     * Rows requested per page and the zero-based page index sent to the server. Pull-down
     * increments pageNow, and a failed page load decrements it again.
     */
    private int pageSize = 10;
    private int pageNow = 0;
    /**
     * Message category filter sent as Finfo_type. The filter popup sets it to codes such as 0 for
     * all, 3 for fire or 12 for maintenance, and each reload keeps the last choice.
     */
    private int push_type = 0;
    /**
     * Row count of the last non-empty batch. It is used to keep the previously visible rows in
     * place after older rows are prepended, and an empty batch leaves it unchanged.
     */
    private int ResultListNum = 0;
    /**
     * UIhandler message codes: REFRESH_LIST_TAG rebinds the list after a load, and
     * BROADCAST_REFRESH starts a full reload.
     */
    private static final int REFRESH_LIST_TAG = 1;
    private static final int BROADCAST_REFRESH = 2;
    public Activity _this;
    public FisApp fisApp;

    private MaterialRefreshLayout mPullListView;
    private ImageView img_bg;

    private PopupWindow mPop;
    /**
     * Guards the water-alarm lookup so repeated taps start one request. It is set false on tap and
     * back to true by handler on success or failure.
     */
    private Boolean oneclick = true;
    TextView filter_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_main_activity);
        _this = this;
        fisApp = (FisApp) _this.getApplicationContext();
        InitPullToRefreshListView();
        InitView();
        // The first load begins at page 0 and runs with isRefresh true, so the list is replaced
        // rather than prepended to.
        pageNow = 0;
        showRunDialog();
        dialog.setTitle("数据加载中");
        new Thread(new getMessageDataRun(true)).start();
        // The receiver registered here is unregistered in onDestroy. Each activity instance
        // therefore holds exactly one registration.
        registerRecevier();
    }

    /**
     * Hides the filter bar when the stored sys_code is "G0702", binds the filter bar to
     * showFilterPop and installs the back button handler. Because it runs after
     * InitPullToRefreshListView, its back listener is the one left on the button.
     */
    public void InitView() {

        RelativeLayout rl_filter = (RelativeLayout) findViewById(R.id.rl_filter);
        if (SharedConfiger.getString(_this, "sys_code").equals("G0702")) {
            rl_filter.setVisibility(View.GONE);
        }
        filter_content = (TextView) findViewById(R.id.filter_content);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first closes MessageFragment's static popup if it is showing and clears the
                // reference, leaving the screen open. Otherwise it finishes the activity. This
                // activity's own filter popup mPop is not checked here.
                if (MessageFragment.mPop != null) {
                    if (MessageFragment.mPop.isShowing()) {
                        MessageFragment.mPop.dismiss();
                        MessageFragment.mPop = null;
                    } else {
                        _this.finish();
                    }
                } else {
                    _this.finish();
                }

            }
        });


        rl_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPop(v);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only pull-down is used, since load-more is switched off. A pull moves to the next page index
     * and fetches with isRefresh false, so the older page is prepended above the current rows.
     */
    private MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        @Override
        public void onfinish() {

        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            pageNow++;
            new Thread(new getMessageDataRun(false)).start();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        }
    };

    /**
     * Sets the title, wires the pull-to-refresh container and list, and maps item taps to detail
     * screens by the message's Fbus_type.
     */
    private void InitPullToRefreshListView() {
        TextView title = (TextView) findViewById(R.id.title_str_tv);
        title.setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MessageFragment.mPop != null) {
                    if (MessageFragment.mPop.isShowing()) {
                        MessageFragment.mPop.dismiss();
                        MessageFragment.mPop = null;
                    } else {
                        _this.finish();
                    }
                } else {
                    _this.finish();
                }

            }
        });

        mPullListView = new MaterialRefreshLayout(_this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(R.color.item_second_text_color));
        // A zero divider height leaves the rows with no visible separator, whatever divider
        // drawable is set.
        mListView.setDividerHeight(0);

        // Load-more is disabled. Paging happens only through pull-down, which calls onRefresh.
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // Taps on messages whose Fbus_type is empty do nothing. Every other type opens a
                // screen and passes Fobject_uuid under the key that screen reads; for example,
                // type "27" opens NewCheckListActivity with "fobject_uuid".
                F_BS_MessagePush bean = mData.get(position);
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(bean.getFbus_type())) {
                    if (bean.getFbus_type().equals("26")) {
                        intent.setClass(_this, MsgActivity.class);
                        intent.putExtra("report_uuid", bean.getFobject_uuid());
                        startActivity(intent);
                    } else if (bean.getFbus_type().equals("20") || bean.getFbus_type().equals("21") || bean.getFbus_type().equals("13") || bean.getFbus_type().equals("50")) {
                        //告警
                        AlarmMessageResp resp = new AlarmMessageResp();
                        // Builds an AlarmMessageResp from the push row so the alarm screen gets
                        // its content, formatted time, object id, state and type without another
                        // fetch. Frecordtime is turned into a string before strDateToYMdshString
                        // formats it.
                        resp.setFire_content(bean.getFmessage_content());
                        resp.setFire_time(DateUtils.strDateToYMdshString(bean.getFrecordtime() + ""));
                        resp.setFire_uuid(bean.getFobject_uuid());
                        resp.setFstate(bean.getFsendobjecttype());
                        resp.setFbus_type(bean.getFbus_type());
                        intent.putExtra("AlarmMessageResp", resp);
                        intent.setClass(_this, NewAlarmInfoActivity.class);
                        startActivity(intent);
                    }else  if (bean.getFbus_type().equals("27")) {
                        intent.setClass(_this, NewCheckListActivity.class);
                        intent.putExtra("fobject_uuid", bean.getFobject_uuid());
                        startActivity(intent);
                    } else if (bean.getFbus_type().equals("32")) {
                        intent.setClass(_this, MaintenanceDetailsHistoryActivity.class);
                        intent.putExtra("fpromaint_rec_uuid", bean.getFobject_uuid());
                        intent.putExtra("ftransmission_id", "702");
                        startActivity(intent);
                    } else if (bean.getFbus_type().equals("33")) {
                        intent.setClass(_this, EmergencyDetailsHistoryActivity.class);
                        intent.putExtra("femergency_rec_uuid", bean.getFobject_uuid());
                        intent.putExtra("fproblem_des", bean.getFmessage_content());
                        startActivity(intent);
                    } else if (bean.getFbus_type().equals("11") || bean.getFbus_type().equals("12")) {
                        //水压液位告警
                        if (oneclick) {
                            oneclick = false;
                            getWaterMessage(bean.getFobject_uuid());
                        }
                    } else if (bean.getFbus_type().equals("40") || bean.getFbus_type().equals("400")) {

                        intent.setClass(_this, ViewDetailsActivity.class);
                        intent.putExtra("loginManner", bean.getFobject_uuid());
                        startActivity(intent);

                    } else if (bean.getFbus_type().equals("41")) {
                        //防盗告警
                        intent.setClass(_this, InfraredAlarmInfoActivity.class);
                        intent.putExtra("fanti_theft_change_uuid", bean.getFobject_uuid());
                        startActivity(intent);
                    } else if (bean.getFbus_type().equals("42")) {
                        intent.setClass(_this, MessageInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("message", bean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (bean.getFbus_type().equals("44")) {
                        intent.setClass(_this, MaintainRecordDetailActivity.class);
                        intent.putExtra("f_bs_maintainrecord_uuid", bean.getFobject_uuid());
                        startActivity(intent);
                    } else if (bean.getFbus_type().equals("45")) {
                        intent.setClass(_this, SOSAlarmActivity.class);
                        intent.putExtra("fire_uuid", bean.getFobject_uuid());
                        startActivity(intent);
                    } else {

                        // Any unmatched non-empty type stores its content under "alarm_msg" in
                        // shared config. It then opens MessageInfoActivity with the whole
                        // serialized row, the same way type 42 does.
                        SharedConfiger.saveString(_this, "alarm_msg", bean.getFmessage_content());
                        intent.setClass(_this, MessageInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("message", bean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Result of the latest water-alarm lookup. It is written on the worker thread before
     * MESSAGE_SURE is sent and read by handler when that message arrives.
     */
    private WaterMessageParam fmessage;
    private final int FAILED_FLAG = 17;
    private final int MESSAGE_SURE = 19;

    /**
     * Queries the alarm detail for one alarm id off the main thread and keeps only the first
     * returned row. A false state, an empty array or any exception is caught and becomes
     * FAILED_FLAG, which shows a network error toast and re-enables taps.
     */
    private void getWaterMessage(final String fobject_uuid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WaterWhereParam param = new WaterWhereParam();
                    param.setFexc_uuid(fobject_uuid);

                    Resp<WaterMessageParam[]> data = fisApp.qxtExchange.WaterMessage(TransConf.TRANS_GET_MONITOR_ALARMDETAIL.path, param, 1);
                    if (data.getState()) {
                        fmessage = data.getData()[0];
                        handler.sendEmptyMessage(MESSAGE_SURE);
                    } else {
                        handler.sendEmptyMessage(FAILED_FLAG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(FAILED_FLAG);
                }
            }
        }).start();
    }

    /**
     * Marks one message read in the local database on a worker thread. The update runs in a
     * transaction. The finally block ends the transaction on both success and the early return,
     * and a failure is logged to file without being committed.
     */
    protected void updateMessage(final F_BS_MessagePush message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fisApp.dbHelper.beginTransaction();
                    StringBuffer sqlSb = new StringBuffer();
                    // single quotes are doubled so the uuid stays a string literal
                    sqlSb.append(" update ").append(F_BS_MessagePush.class.getSimpleName()).append(" set Fis_Read=1")
                            .append(" where Fmessage_UUID='")
                            .append(String.valueOf(message.getFmessage_uuid()).replace("'", "''")).append("'");
                    // A null uuid becomes the text "null" through String.valueOf, so no row is
                    // matched rather than a NullPointerException being thrown.
                    System.err.println("!--updateRead--:" + sqlSb.toString());
                    fisApp.dbHelper.execSql(sqlSb.toString());
                    fisApp.dbHelper.setTransactionSuccessful();
                } catch (Exception e) {
                    FileLog.flog("!---updateMessage" + e.getMessage());
                    return;
                } finally {
                    fisApp.dbHelper.endTransaction();
                }
            }
        }).start();
    }


    /**
     * Runs on the main thread. It finishes the water-alarm lookup started by getWaterMessage and
     * always resets oneclick so the next tap can start a new lookup.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case FAILED_FLAG://错误
                    ToastHelper.showTaostLong(_this, "网络异常！");
                    oneclick = true;
                    break;
                case MESSAGE_SURE://成功
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Fills MyDevSysInfo from the looked-up alarm, but only the monitor position
                    // uuid is passed on, as "dev_uuid", to FireHydrantOneDetailsActivity.
                    MyDevSysInfo mInfo = new MyDevSysInfo();
                    mInfo.setSystem_uuid(fmessage.getMonitorpositon_uuid());
                    mInfo.setSystem_name(fmessage.getMonitorpositon_name());
                    mInfo.setMin_value(fmessage.getMin_value());
                    mInfo.setMax_value(fmessage.getMax_value());
                    mInfo.setCurrent_value(fmessage.getCurrent_value());
                    Intent intent = new Intent();
                    intent.setClass(_this, FireHydrantOneDetailsActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("dev_uuid", mInfo.getSystem_uuid());
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    oneclick = true;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Loads one page for the current push_type and pageNow. isRefresh true means a full reload
     * that clears mData first; false means an older page prepended to what is shown. It must be
     * run on a worker thread because it performs the network call.
     */
    class getMessageDataRun implements Runnable {
        private Boolean isRefresh = false;

        public getMessageDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {

                F_BS_MessagePush[] ResultList = null;
                PushMsgParam param = new PushMsgParam();
                param.setFinfo_type(push_type);
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);
                Resp<F_BS_MessagePush[]> rdata = fisApp.qxtExchange.getPushMsgForIOS(TransConf.TRANS_QUERY_PUSH_MSG.path, param, 1);

                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    // If the response succeeds but carries no data array, calling toString here
                    // throws. That lands in the catch block, which rolls back pageNow for paging
                    // loads.
                    Log.e("获取在线数据--------->", ResultList.toString());
                } else {
                    // Only paging loads advanced pageNow, so only they undo it when the server
                    // reports failure. A full reload stays at page 0.
                    if (!isRefresh) {
                        pageNow--;
                    }
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Log.e("返回数据：", rdata.getErrorMessage());
                    }
                }

                final F_BS_MessagePush[] results = ResultList;
                // The list is changed only on the main thread. The adapter reads mData there, so
                // it never sees a half-applied change.
                UIhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            mData.clear();
                        }
                        if (results != null && results.length > 0) {
                            ResultListNum = results.length;
                            for (F_BS_MessagePush push : results) {
                                // Inserting each row at index 0 reverses the server order and puts
                                // the batch above the old rows. For example, results [a, b, c]
                                // with mData [x] give [c, b, a, x].
                                mData.add(0, push);
                            }
                        }
                    }
                });

                // These calls run on the worker thread before the UI message is sent. UIhandler
                // calls finishRefresh again on the main thread.
                if (isRefresh) {
                    mPullListView.finishRefresh();
                } else {
                    mPullListView.finishRefreshLoadMore();
                }
                // This message is queued after the runnable posted above on the same main-thread
                // queue, so the list is already updated when REFRESH_LIST_TAG is handled. arg1 is
                // 100 for a full reload and 0 for a page.
                android.os.Message msg = new android.os.Message();
                msg.what = REFRESH_LIST_TAG;
                if (isRefresh) {
                    msg.arg1 = 100;
                } else {
                    msg.arg1 = 0;
                }


                UIhandler.sendMessage(msg);
            } catch (Exception e) {
                FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
                if (!isRefresh) {
                    pageNow--;
                }
                // arg1 is -1 on failure. The dialog is still dismissed and the list rebound, but
                // neither scroll branch in UIhandler runs.
                UIhandler.obtainMessage(REFRESH_LIST_TAG, -1, 0).sendToTarget();
            }

        }
    }


    /**
     * Main-thread handler that rebinds the list after each load and turns "msg_brodcast"
     * broadcasts into full reloads.
     */
    Handler UIhandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_TAG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The background image is shown only while mData is empty, as the empty-list
                    // state.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                    mPullListView.setLoadMore(false);
                    mPullListView.finishRefresh();
                    // After a full reload the view jumps to the last row. After a page load,
                    // position ResultListNum is the row that was on top before the prepend; for
                    // example, with 10 new rows, row 10 is placed 60dp below the top, so the
                    // reader stays where they were.
                    if (msg.arg1 == 100) {
                        //刷新跳转到底部
                        mListView.setSelection(mData.size() - 1);
                    } else if (msg.arg1 == 0) {
                        //下拉查看原数据
                        mListView.setSelectionFromTop(ResultListNum, DipPxUtil.dip2px(_this, 60));
                    }
                    break;
                case BROADCAST_REFRESH:
                    // A push broadcast discards paging and reloads page 0 with the current filter,
                    // so the new message appears without the user acting.
                    pageNow = 0;
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    new Thread(new getMessageDataRun(true)).start();
                    FileLog.flog("--------有消息推送过");
                    break;
            }
        }

    };

    /**
     * Returns an empty string for 0, treated as no timestamp. Any other value is formatted with
     * mDateFormat.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }


    //function to set the adapter
    public void setAdapter() {
        // The adapter is created once on the first load. Later loads give it mData again and
        // notify it, which keeps the list's scroll state instead of resetting the adapter.
        if (mAdapter != null) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new MsgAdapter(mData, _this);
            mListView.setAdapter(mAdapter);
        }
    }


    //function to update one item when textview be clicked
    public void updateView(int itemIndex) {
        // Converts an adapter position into a child index among the rows on screen. For example,
        // with the first visible position 5, item 7 is child 2. Items above the visible window are
        // skipped.
        int visiblePosition = mListView.getFirstVisiblePosition();
        if (itemIndex - visiblePosition >= 0) {
            View view = mListView.getChildAt(itemIndex - visiblePosition);
            MessageListAdapter.ViewHolder holder = (MessageListAdapter.ViewHolder) view.getTag();
            holder.read_icon.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Toggles the filter popup under the tapped view. A second tap while it is showing closes it.
     * Each option sets the label and push_type, resets to page 0, reloads with isRefresh true and
     * closes the popup.
     */
    protected void showFilterPop(View v) {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
            mPop = null;
        } else {
            View sortView = View.inflate(_this, R.layout.msg_filter_popwindow, null);
            mPop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that outside touches, enabled on the next lines, can
            // dismiss the popup.
            mPop.setBackgroundDrawable(new BitmapDrawable());
            // 设置动画效果
            mPop.setAnimationStyle(android.R.style.Animation_Dialog);
            mPop.setOutsideTouchable(true);
            mPop.setTouchable(true);
            mPop.showAsDropDown(v);

            View all_msg = sortView.findViewById(R.id.all_msg);
            View report_msg = sortView.findViewById(R.id.report_msg);
            View notice_msg = sortView.findViewById(R.id.notice_msg);
            View isfire_msg = sortView.findViewById(R.id.isfire_msg);
            View fire_msg = sortView.findViewById(R.id.fire_msg);
            View scheme_msg = sortView.findViewById(R.id.scheme_msg);
            View scheme_line = sortView.findViewById(R.id.scheme_line);
            View water_msg = sortView.findViewById(R.id.water_msg);
            View hongwai_msg = sortView.findViewById(R.id.hongwai_msg);
            View camera_msg = sortView.findViewById(R.id.camera_msg);
            View tain_msg = sortView.findViewById(R.id.tain_msg);
            View fire_wrong_msg = sortView.findViewById(R.id.fire_wrong_msg);
            View sos_msg = sortView.findViewById(R.id.sos_msg);

            String persontype = SharedConfiger.getString(_this, "persontype");
            String jobType = SharedConfiger.getString(_this, "role_type");
            String sys_code = SharedConfiger.getString(_this, "sys_code");
            // The patrol option and its divider are hidden for persontype 1, 2 or 3, for sys_code
            // "G0702", or when role_type is not one of the listed codes. The branches are checked
            // in order, so the first match hides the option.
            if (persontype.equals("1")) {
                scheme_line.setVisibility(View.GONE);
                scheme_msg.setVisibility(View.GONE);
            } else if (persontype.equals("2")) {
                scheme_line.setVisibility(View.GONE);
                scheme_msg.setVisibility(View.GONE);
            } else if (persontype.equals("3")) {
                scheme_line.setVisibility(View.GONE);
                scheme_msg.setVisibility(View.GONE);
            } else if (sys_code.equals("G0702")) {
                scheme_line.setVisibility(View.GONE);
                scheme_msg.setVisibility(View.GONE);
            } else if (!((jobType.equals("G0601") || jobType.equals("G0602") || jobType.equals("G0603") || jobType.equals("G0604") || jobType.equals("G0605") || jobType.equals("G0609") || jobType.equals("G0502")))) {
                scheme_line.setVisibility(View.GONE);
                scheme_msg.setVisibility(View.GONE);
            }

            // The area outside the options closes the popup without changing the filter.
            View hide_view = sortView.findViewById(R.id.hide_view);
            hide_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }

                }
            });

            all_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter_content.setText("全部消息");
                    // push_type 0 requests every category; resetting pageNow keeps paging
                    // consistent with the new filter.
                    push_type = 0;
                    pageNow = 0;
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    new Thread(new getMessageDataRun(true)).start();
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });

            report_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter_content.setText("简报");
                    push_type = 1;
                    pageNow = 0;
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    new Thread(new getMessageDataRun(true)).start();
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });
            notice_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter_content.setText("通知");
                    push_type = 2;
                    pageNow = 0;
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    new Thread(new getMessageDataRun(true)).start();
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });
            fire_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter_content.setText("火警");
                    push_type = 3;
                    pageNow = 0;
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    new Thread(new getMessageDataRun(true)).start();
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });
            scheme_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter_content.setText("巡查");
                    // push_type 4 is the patrol category, offered only to the roles left visible
                    // above.
                    push_type = 4;
                    pageNow = 0;
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    new Thread(new getMessageDataRun(true)).start();
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });

            water_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter_content.setText("水压液位");
                    push_type = 6;
                    pageNow = 0;
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    new Thread(new getMessageDataRun(true)).start();
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });

            camera_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter_content.setText("视频警报");
                    push_type = 7;
                    pageNow = 0;
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    new Thread(new getMessageDataRun(true)).start();
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });
            hongwai_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter_content.setText("红外报警");
                    push_type = 8;
                    pageNow = 0;
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    new Thread(new getMessageDataRun(true)).start();
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });
            fire_wrong_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter_content.setText("误报");
                    push_type = 9;
                    pageNow = 0;
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    new Thread(new getMessageDataRun(true)).start();
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });

            isfire_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter_content.setText("待确认火警");
                    push_type = 10;
                    pageNow = 0;
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    new Thread(new getMessageDataRun(true)).start();
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });

            sos_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter_content.setText("SOS");
                    push_type = 11;
                    pageNow = 0;
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    new Thread(new getMessageDataRun(true)).start();
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });

            tain_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter_content.setText("运维");
                    push_type = 12;
                    pageNow = 0;
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    new Thread(new getMessageDataRun(true)).start();
                    if (mPop != null && mPop.isShowing()) {
                        // Clearing mPop after dismiss lets the next tap on the filter bar build a
                        // fresh popup instead of toggling a stale one.
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });
        }
    }

    //----------------------------------------广播--------------------------------------------

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        // Only the "msg_brodcast" action is acted on. The reload is handed to UIhandler as
        // BROADCAST_REFRESH so it starts from the main thread.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("msg_brodcast")) {
                android.os.Message msg = new android.os.Message();
                msg.what = BROADCAST_REFRESH;
                UIhandler.sendMessage(msg);
            }
        }
    };


    /**
     * Unregisters the receiver added in onCreate. Without this, the receiver would outlive the
     * activity and keep triggering reloads on it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    private void unregisterReceiver() {
        _this.unregisterReceiver(myReceiver);
    }

    private void registerRecevier() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("msg_brodcast");
        _this.registerReceiver(myReceiver, filter);
    }


    /**
     * Back follows the same rule as the back button: a showing MessageFragment popup is closed
     * first, and otherwise the activity finishes. The method returns false for every key, so the
     * event is never reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MessageFragment.mPop != null) {
                if (MessageFragment.mPop.isShowing()) {
                    MessageFragment.mPop.dismiss();
                    MessageFragment.mPop = null;
                } else {
                    _this.finish();
                }
            } else {
                _this.finish();
            }
        }
        return false;
    }


}
