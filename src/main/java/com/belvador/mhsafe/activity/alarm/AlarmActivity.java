/*
 * Shows a paged, pull-to-refresh list of alarm records for the project whose id is stored under
 * "fproject_uuid" in SharedConfiger. onResume, the pull gestures and the filter popup reset or
 * advance pageNow and start getAlarmMessageDataRun on a worker thread. That runnable fetches one
 * page through fisApp.qxtExchange, merges the rows into mData on the UI thread, updates
 * HasMoreData and posts message 1 to UIhandler, which closes the loading dialog, switches the
 * empty-list background and sets load-more. Tapping a G4401 or G4402 row fetches water detail on
 * another thread, and handler then opens FireHydrantDetailsActivity on message 19. A G4403 row
 * opens NewAlarmInfoActivity directly.
 */
package com.belvador.mhsafe.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantDetailsActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AlarmMessageParam;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.paramatable.WaterMessageParam;
import com.belvador.mhsafe.paramatable.WaterWhereParam;
import com.belvador.mhsafe.util.SharedConfiger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmActivity extends BaseActivity {
    /**
     * Message code that the loader sends to UIhandler after both a successful fetch and an
     * exception, so the dialog is always closed.
     */
    private static final int REFRESH_LIST_TAG = 1;
    public Activity _this;
    public FisApp fisApp;
    private WaterMessageParam fmessage;
    private ImageView img_bg;
    private AlarmListAdapter mAdapter;
    private ListView mListView;
    private PopupWindow mPop;
    private MaterialRefreshLayout mPullListView;
    private TextView tv_right_btn;
    private final String TITLENAME = "警报";
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Shared backing list for the adapter; it is cleared and appended only inside runOnUiThread,
     * clearing on a refresh and appending on a load-more.
     */
    private List<AlarmMessageResp> mData = new ArrayList<>();
    private int pageSize = 20;
    /**
     * Zero-based page index sent as pagenow; refreshes set it to 0 and load-more raises it by one,
     * so after the first page the next pull-up asks for page 1.
     */
    private int pageNow = 0;
    /**
     * Set back to true on every refresh and cleared by the loader when a page comes back short or
     * null; UIhandler passes it to setLoadMore.
     */
    private Boolean HasMoreData = true;
    /**
     * Tap gate for water-detail lookups: a tap clears it and handler sets it again on 17 or 19, so
     * only one lookup runs at a time.
     */
    private Boolean oneclick = true;
    /**
     * Filter value sent as the request type; "00" is the default and the all-messages choice in
     * the popup.
     */
    private String type = "00";
    /**
     * handler switches on the literals 17 and 19, which match FAILED_FLAG and MESSAGE_SURE.
     */
    private final int FAILED_FLAG = 17;
    private final int MESSAGE_SURE = 19;
    /**
     * Receives the outcome of getWaterMessage: 17 only re-enables taps, while 19 builds a detail
     * screen from fmessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    AlarmActivity.this.oneclick = true;
                    return;
                case 19:
                    MyDevSysInfo info = new MyDevSysInfo();
                    // Monitor position id and name are copied into the system fields of
                    // MyDevSysInfo, which reaches the detail screen as the Serializable extra
                    // "myMonitor".
                    info.setSystem_uuid(AlarmActivity.this.fmessage.getMonitorpositon_uuid());
                    info.setSystem_name(AlarmActivity.this.fmessage.getMonitorpositon_name());
                    info.setMin_value(AlarmActivity.this.fmessage.getMin_value());
                    info.setMax_value(AlarmActivity.this.fmessage.getMax_value());
                    info.setCurrent_value(AlarmActivity.this.fmessage.getCurrent_value());
                    Intent intent = new Intent();
                    intent.setClass(AlarmActivity.this._this, FireHydrantDetailsActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("myMonitor", info);
                    intent.putExtras(mBundle);
                    AlarmActivity.this.startActivity(intent);
                    AlarmActivity.this.oneclick = true;
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Pull-down restarts at page 0 and replaces mData; pull-up asks for the next page and appends
     * to it.
     */
    MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        @Override
        public void onfinish() {
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            AlarmActivity.this.pageNow = 0;
            AlarmActivity.this.HasMoreData = true;
            new Thread(new getAlarmMessageDataRun(true)).start();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Raised before the thread starts, because the runnable reads pageNow when it builds
            // the request.
            AlarmActivity.this.pageNow++;
            new Thread(new getAlarmMessageDataRun(false)).start();
        }
    };
    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_TAG:
                    if (AlarmActivity.this.dialog != null && AlarmActivity.this.dialog.isShowing()) {
                        AlarmActivity.this.dialog.dismiss();
                    }
                    // The background image shows only when the list is empty.
                    if (AlarmActivity.this.mData.size() > 0) {
                        AlarmActivity.this.img_bg.setVisibility(View.GONE);
                    } else {
                        AlarmActivity.this.img_bg.setVisibility(View.VISIBLE);
                    }
                    AlarmActivity.this.setAdapter();
                    // Load-more stays available only while the last response suggested another
                    // page exists.
                    AlarmActivity.this.mPullListView.setLoadMore(AlarmActivity.this.HasMoreData.booleanValue());
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Fetches one page of alarms off the main thread and signals UIhandler with what 1 when done.
     * An exception is written to FileLog and the loading indicators are stopped.
     */
    class getAlarmMessageDataRun implements Runnable {
        /**
         * Decides whether mData is cleared before rows are added and which finish call stops the
         * indicator.
         */
        private Boolean isRefresh = false;

        public getAlarmMessageDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {
                AlarmMessageResp[] ResultList = null;
                AlarmMessageParam param = new AlarmMessageParam();
                param.setFproject_uuid(SharedConfiger.getString(AlarmActivity.this._this, "fproject_uuid"));
                param.setPagesize(AlarmActivity.this.pageSize);
                param.setPagenow(AlarmActivity.this.pageNow);
                param.setType(AlarmActivity.this.type);
                Resp<AlarmMessageResp[]> rdata = AlarmActivity.this.fisApp.qxtExchange.getAlarmMessageListData(TransConf.TRANS_GET_ALARMMESSAGE_LISTDATA.path, param, 1);
                // When the state is false, ResultList stays null, so a refresh still clears mData
                // and the empty background appears.
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取在线数据--------->", ResultList.toString());
                } else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                    Log.e("返回数据：", rdata.getErrorMessage());
                }
                // Final copies let the UI-thread runnable capture this page's rows and mode.
                final AlarmMessageResp[] rows = ResultList;
                final boolean refresh = this.isRefresh.booleanValue();
                AlarmActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refresh) {
                            // Clear and add run in the same UI-thread task, so the adapter sees
                            // the old list swapped for the new page in one step.
                            AlarmActivity.this.mData.clear();
                        }
                        if (rows != null) {
                            for (int i = 0; i < rows.length; i++) {
                                AlarmActivity.this.mData.add(rows[i]);
                            }
                        }
                        AlarmActivity.this.setAdapter();
                    }
                });
                // A null result on a later page, for example page 2, ends paging; a null first
                // page leaves the flag as the refresh set it.
                if (AlarmActivity.this.pageNow > 0 && ResultList == null) {
                    AlarmActivity.this.HasMoreData = false;
                }
                if (ResultList != null && ResultList.length >= 0) {
                    // With pageSize 20, a page of 13 rows sets HasMoreData to false, and UIhandler
                    // then turns load-more off.
                    if (ResultList.length < AlarmActivity.this.pageSize) {
                        AlarmActivity.this.HasMoreData = false;
                    }
                }
                // Stops whichever indicator the gesture started, matching isRefresh.
                if (this.isRefresh.booleanValue()) {
                    AlarmActivity.this.mPullListView.finishRefresh();
                } else {
                    AlarmActivity.this.mPullListView.finishRefreshLoadMore();
                }
                // setAdapter runs again in UIhandler after the dialog is closed, the background is
                // switched and load-more is updated.
                Message msg = new Message();
                msg.what = REFRESH_LIST_TAG;
                AlarmActivity.this.UIhandler.sendMessage(msg);
            } catch (Exception e) {
                // On any failure the error is logged to FileLog and message 1 is still sent, so
                // the loading dialog does not stay open.
                FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
                final boolean refresh = this.isRefresh.booleanValue();
                AlarmActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refresh) {
                            AlarmActivity.this.mPullListView.finishRefresh();
                        } else {
                            AlarmActivity.this.mPullListView.finishRefreshLoadMore();
                        }
                    }
                });
                AlarmActivity.this.UIhandler.sendEmptyMessage(REFRESH_LIST_TAG);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        this.fisApp = (FisApp) getApplication();
        // A "type" extra overrides the "00" (all alarms) default; none of the starters sets one.
        if (getIntent().hasExtra("type")) {
            this.type = getIntent().getStringExtra("type");
        }
        this._this = this;
        InitPullToRefreshListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including from the detail screens, shows the loading dialog
        // and reloads page 0.
        showRunDialog();
        this.dialog.setTitle("数据加载中");
        refreshPage();
    }

    /**
     * Same reset as a pull-down: back to page 0, assume more data, and replace the list when the
     * page arrives.
     */
    public void refreshPage() {
        this.pageNow = 0;
        this.HasMoreData = true;
        new Thread(new getAlarmMessageDataRun(true)).start();
    }

    /**
     * Wires the title, back button, pull layout and list; the layout must be bound before the
     * listener and load-more settings are applied.
     */
    private void InitPullToRefreshListView() {
        ((TextView) findViewById(R.id.title_str_tv)).setText("警报");
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmActivity.this.finish();
            }
        });
        this.img_bg = (ImageView) findViewById(R.id.img_bg);
        this.mPullListView = new MaterialRefreshLayout(this._this);
        this.mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        this.mListView = (ListView) findViewById(R.id.ref_lv);
        this.mListView.setDivider(getResources().getDrawable(R.color.item_second_text_color));
        this.mListView.setDividerHeight(0);
        this.mListView.setVerticalScrollBarEnabled(false);
        // Load-more starts disabled; UIhandler turns it on after the first response if HasMoreData
        // is still true.
        this.mPullListView.setLoadMore(false);
        this.mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        this.mPullListView.finishRefreshLoadMore();
        this.mPullListView.setMaterialRefreshListener(this.mListListener);
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes mData directly, since setAdapter gives the adapter this
                // same list.
                AlarmMessageResp resp = (AlarmMessageResp) AlarmActivity.this.mData.get(position);
                // Water types go through a network lookup guarded by oneclick; taps made while a
                // lookup is running are ignored.
                if ("G4401".equals(resp.getFmonitor_type()) || "G4402".equals(resp.getFmonitor_type())) {
                    if (AlarmActivity.this.oneclick.booleanValue()) {
                        AlarmActivity.this.oneclick = false;
                        AlarmActivity.this.getWaterMessage(resp.getFire_uuid());
                        return;
                    }
                    return;
                }
                // Fire alarms pass the row itself as the "AlarmMessageResp" extra; rows of any
                // other type do nothing on tap.
                if ("G4403".equals(resp.getFmonitor_type())) {
                    Intent intent = new Intent();
                    intent.putExtra("AlarmMessageResp", resp);
                    intent.setClass(AlarmActivity.this._this, NewAlarmInfoActivity.class);
                    AlarmActivity.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * Toggles the filter popup: a second call dismisses it. Each option sets the label and type,
     * resets paging, shows the dialog, reloads and closes the popup.
     */
    protected void showFilterPop(View v) {
        if (this.mPop != null && this.mPop.isShowing()) {
            this.mPop.dismiss();
            this.mPop = null;
            return;
        }
        View sortView = View.inflate(this._this, R.layout.msg_fire_filter_popwindow, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.mPop = new PopupWindow(sortView, -1, -2);
        this.mPop.setBackgroundDrawable(new BitmapDrawable());
        this.mPop.setAnimationStyle(16973826);
        this.mPop.setOutsideTouchable(true);
        this.mPop.setTouchable(true);
        this.mPop.showAsDropDown(v);
        TextView all_msg = (TextView) sortView.findViewById(R.id.all_msg);
        TextView fire_msg = (TextView) sortView.findViewById(R.id.fire_msg);
        TextView water_msg = (TextView) sortView.findViewById(R.id.water_msg);
        // Tapping the filler view closes the popup without changing the filter.
        final View hide_view = sortView.findViewById(R.id.hide_view);
        hide_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                if (AlarmActivity.this.mPop != null && AlarmActivity.this.mPop.isShowing()) {
                    AlarmActivity.this.mPop.dismiss();
                    AlarmActivity.this.mPop = null;
                }
            }
        });
        all_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                AlarmActivity.this.tv_right_btn.setText("筛选");
                // "00" restores the unfiltered list.
                AlarmActivity.this.type = "00";
                AlarmActivity.this.pageNow = 0;
                AlarmActivity.this.showRunDialog();
                AlarmActivity.this.dialog.setTitle("数据加载中");
                AlarmActivity.this.refreshPage();
                if (AlarmActivity.this.mPop != null && AlarmActivity.this.mPop.isShowing()) {
                    AlarmActivity.this.mPop.dismiss();
                    AlarmActivity.this.mPop = null;
                }
            }
        });
        fire_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                AlarmActivity.this.tv_right_btn.setText("火警");
                // Limits the list to fire alarms, the same type whose rows open
                // NewAlarmInfoActivity.
                AlarmActivity.this.type = "G4403";
                AlarmActivity.this.pageNow = 0;
                AlarmActivity.this.showRunDialog();
                AlarmActivity.this.dialog.setTitle("数据加载中");
                AlarmActivity.this.refreshPage();
                if (AlarmActivity.this.mPop != null && AlarmActivity.this.mPop.isShowing()) {
                    AlarmActivity.this.mPop.dismiss();
                    AlarmActivity.this.mPop = null;
                }
            }
        });
        water_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                AlarmActivity.this.tv_right_btn.setText("水压液位");
                // Filters by G4401 only, although taps treat both G4401 and G4402 as water alarms.
                AlarmActivity.this.type = "G4401";
                AlarmActivity.this.pageNow = 0;
                AlarmActivity.this.showRunDialog();
                AlarmActivity.this.dialog.setTitle("数据加载中");
                AlarmActivity.this.refreshPage();
                if (AlarmActivity.this.mPop != null && AlarmActivity.this.mPop.isShowing()) {
                    AlarmActivity.this.mPop.dismiss();
                    AlarmActivity.this.mPop = null;
                }
            }
        });
    }

    /**
     * Looks up detail for the alarm's fire_uuid, sent as fexc_uuid. fmessage is set before message
     * 19 is sent, so handler reads the new value. A false state or any exception sends 17.
     */
    private void getWaterMessage(final String fobject_uuid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WaterWhereParam param = new WaterWhereParam();
                    param.setFexc_uuid(fobject_uuid);
                    Resp<WaterMessageParam[]> data = AlarmActivity.this.fisApp.qxtExchange.WaterMessage(TransConf.TRANS_GET_MONITOR_ALARMDETAIL.path, param, 1);
                    if (data.getState()) {
                        // Only the first result is used; an empty or null array throws, is caught
                        // and sends 17.
                        AlarmActivity.this.fmessage = data.getData()[0];
                        AlarmActivity.this.handler.sendEmptyMessage(19);
                    } else {
                        AlarmActivity.this.handler.sendEmptyMessage(17);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AlarmActivity.this.handler.sendEmptyMessage(17);
                }
            }
        }).start();
    }

    /**
     * A time of 0 yields an empty string; any other millisecond value is shown as month-day and
     * hour:minute.
     */
    private String formatDateTime(long time) {
        return 0 == time ? "" : this.mDateFormat.format(new Date(time));
    }

    /**
     * Creates the adapter once on the first call; later calls hand it mData again and notify it,
     * so the list refreshes without a new adapter.
     */
    public void setAdapter() {
        if (this.mAdapter != null) {
            this.mAdapter.setmList(this.mData);
            this.mAdapter.notifyDataSetChanged();
            return;
        }
        this.mAdapter = new AlarmListAdapter(this.mData, this._this);
        this.mListView.setAdapter(this.mAdapter);
    }
}
