/*
 * Shows the live state and monitor readings of one hydraulic device. onCreate builds a
 * HydraulicDevInfoResp from whichever of three intent extras is present. On every resume, and on
 * each tap of the refresh icon, two background threads query the device's state and its monitor
 * rows through fisApp.qxtExchange. The threads never touch views: they leave results in fields or
 * message objects and post codes to the handler. The handler then updates the status label, the
 * open badge, the name and the list on the main thread.
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.DeviceMonitorInforResp;
import com.belvador.mhsafe.paramatable.DeviceStateInforParam;
import com.belvador.mhsafe.paramatable.DeviceStateInforResp;
import com.belvador.mhsafe.paramatable.HydraulicDevInfoResp;
import com.belvador.mhsafe.paramatable.HydraulicPressureParam;
import com.belvador.mhsafe.paramatable.MonitiPatrolRec;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class FireHydrantDetailsActivity extends BaseActivity {
    private final String TITLENAME = "监控详情";
    private TextView devname;
    private TextView tv_state;
    private TextView open_state;
    /**
     * The worker thread writes these three strings and the handler reads them. An empty state
     * hides the label, and an empty open_state_str hides the badge.
     */
    private String state = "";
    private String resp_devname = "";
    private String open_state_str = "";
    /**
     * Stays 0 until a work-state code or ws_name picks a background. The fields are never cleared,
     * so later refreshes start from the previous values.
     */
    private int statebg;
    private int statecolor;
    private Context mContext;
    private FisApp fisApp;
    private ListView mListView;
    private DetailsListAdapter mAdapter;
    private List<DeviceMonitorInforResp> mData = new ArrayList<>();
    private HydraulicPressureParam wparam;
    private MyDevSysInfo myDevinfo;
    private HydraulicDevInfoResp resp;
    private MonitiPatrolRec adminDevinfo;
    private MaterialRefreshLayout mPullListView;
    /**
     * Message codes the handler switches on. Each must differ from the others.
     */
    private final int SHOW_LOADING_FLAG = 0x123;
    private final int END_LOADING_FLAG = 0x124;
    private final int NETWORK_EXCEPTION = 0x126;
    private final int SET_TABLE_STATISTIC_FLAG = 0x127;
    private final int SET_TABLE_STATISTIC_FLAG2 = 0x128;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_hydrant_details);
        fisApp = (FisApp) getApplicationContext();
        mContext = this;

        // Only the first non-null extra is used, in the order wparam, myDevinfo, adminDevinfo.
        wparam = (HydraulicPressureParam) getIntent().getSerializableExtra("fire_hydrant_wave");
        myDevinfo = (MyDevSysInfo) getIntent().getSerializableExtra("myMonitor");
        adminDevinfo = (MonitiPatrolRec) getIntent().getSerializableExtra("AdminMonitor");
        // The zeros give the limits and current value a defined value when no extra is present. In
        // that case the uuid stays unset.
        resp = new HydraulicDevInfoResp();
        resp.setLlevelvalue(Double.parseDouble("0"));
        resp.setHlivelvalue(Double.parseDouble("0"));
        resp.setCurvalue(Double.parseDouble("0"));
        if (wparam != null) {
            resp.setUuid(wparam.getDev_uuid());
            resp.setHydevname(wparam.getDev_name());
            // The min, max and current strings must be numeric: Double.parseDouble throws on null
            // or non-numeric text, and that would fail onCreate.
            resp.setLlevelvalue(Double.parseDouble(wparam.getMin_value()));
            resp.setHlivelvalue(Double.parseDouble(wparam.getMax_value()));
            resp.setCurvalue(Double.parseDouble(wparam.getCurrent_value()));
            // Only this branch sets a unit.
            resp.setUnit(wparam.getUnit());
        } else if (myDevinfo != null) {
            resp.setUuid(myDevinfo.getSystem_uuid());
            resp.setHydevname(myDevinfo.getSystem_name());
            resp.setLlevelvalue(Double.parseDouble(myDevinfo.getMin_value()));
            resp.setHlivelvalue(Double.parseDouble(myDevinfo.getMax_value()));
            resp.setCurvalue(Double.parseDouble(myDevinfo.getCurrent_value()));
        } else if (adminDevinfo != null) {
            resp.setUuid(adminDevinfo.getUuid());
            resp.setHydevname(adminDevinfo.getHydevname());
            resp.setLlevelvalue(Double.parseDouble(adminDevinfo.getMin_value()));
            resp.setHlivelvalue(Double.parseDouble(adminDevinfo.getMax_value()));
            resp.setCurvalue(Double.parseDouble(adminDevinfo.getCurrent_value()));
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start after onCreate and on every return to the activity. The two threads
        // run concurrently, with no order between their results.
        getDevTopStatistic(resp);
        getDevStatistic(resp);
    }

    private void initView() {
        TextView Tname = (TextView) findViewById(R.id.title_str_tv);
        Tname.setText(TITLENAME);

        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView refresh = (ImageView) findViewById(R.id.img_right_btn5);
        refresh.setVisibility(View.VISIBLE);
        // Manual refresh repeats exactly the onResume queries.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDevTopStatistic(resp);
                getDevStatistic(resp);
            }
        });

        devname = (TextView) findViewById(R.id.dev_name);

        tv_state = (TextView) findViewById(R.id.tv_state);
        open_state = (TextView) findViewById(R.id.open_state);

        mPullListView = new MaterialRefreshLayout(mContext);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(R.color.transparency));
        mListView.setDividerHeight(10);
        mListView.setVerticalScrollBarEnabled(false);
        // Pull-to-refresh and load-more are turned off, so new data comes only from onResume and
        // the refresh icon.
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setRefresh(false);

    }

    /**
     * The first call creates the adapter around mData and resp. Later calls hand it the same list
     * and notify it.
     */
    public void setAdapter() {
        if (mAdapter != null) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new DetailsListAdapter(mData, mContext, resp);
            mListView.setAdapter(mAdapter);
        }
    }


    /**
     * Fetches the device's work and open state and stores the display values in fields for
     * SET_TABLE_STATISTIC_FLAG2. Any exception, including one from an empty array at inforesp[0],
     * is caught without posting a message, so the header keeps its old values.
     */
    protected void getDevTopStatistic(final HydraulicDevInfoResp item) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceStateInforParam param = new DeviceStateInforParam();
                    param.setDev_uuid(item.getUuid());
                    Log.v("传送数据：", item.getUuid() + "");
                    Resp<DeviceStateInforResp[]> rdata = fisApp
                            .qxtExchange.getDeviceStateInfor(TransConf.TRANS_GETDEVICESTATE_INFOR.path, param, 1);
                    if (rdata != null && rdata.getState()) {
                        DeviceStateInforResp[] inforesp = rdata.getData();
                        if (inforesp != null) {
                            // This local resp shadows the activity's resp field inside this block.
                            DeviceStateInforResp resp = inforesp[0];
                            // Work states 04 and 05 show yellow and 06 shows gray. Any other code
                            // keeps the label, colour and background left by the previous call.
                            if ("04".equals(resp.getWork_state())) {
                                state = "自动开关量";
                                statecolor = getResources().getColor(R.color.yellow);
                                statebg = R.drawable.state_yellow;
                            } else if ("05".equals(resp.getWork_state())) {
                                state = "手动开关量";
                                statecolor = getResources().getColor(R.color.yellow);
                                statebg = R.drawable.state_yellow;
                            } else if ("06".equals(resp.getWork_state())) {
                                state = "停止开关量";
                                statecolor = getResources().getColor(R.color.text_gray);
                                statebg = R.drawable.state_gray;
                            }
                            // A non-empty ws_name replaces the label chosen from the code, but the
                            // colour and background stay as chosen above, or gray if none was set.
                            if (!TextUtils.isEmpty(resp.getWs_name())) {
                                state = resp.getWs_name();
                                if (statebg == 0) {
                                    statecolor = getResources().getColor(R.color.text_gray);
                                    statebg = R.drawable.state_gray;
                                }
                            }

                            // An empty open_state keeps the previous badge value rather than
                            // hiding it.
                            if (!TextUtils.isEmpty(resp.getOpen_state())) {
                                open_state_str = resp.getOpen_state();
                            }
                            // dev_name is stored even when empty. The handler shows it only if it
                            // is non-empty.
                            resp_devname = resp.getDev_name();
                            // Posted after every field is set, so the handler reads a complete set
                            // of values.
                            handler.sendEmptyMessage(SET_TABLE_STATISTIC_FLAG2);
                        }
                    } else {
                        // A null response or a false state counts as a network failure.
                        handler.sendEmptyMessage(NETWORK_EXCEPTION);
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Loads the monitor rows for the list. SHOW_LOADING is posted first and END_LOADING in
     * finally, so the dialog closes on every path, including exceptions. A null or empty array
     * posts no rows, and the list keeps its earlier contents.
     */
    protected void getDevStatistic(final HydraulicDevInfoResp item) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(SHOW_LOADING_FLAG);
                try {
                    DeviceStateInforParam param = new DeviceStateInforParam();
                    param.setDev_uuid(item.getUuid());

                    Resp<DeviceMonitorInforResp[]> rdata = fisApp
                            .qxtExchange
                            .getDeviceMonitorInfor(TransConf.TRANS_GETDEVICEMONITOR_INFOR.path, param, 1);
                    if (rdata != null && rdata.getState()) {
                        DeviceMonitorInforResp[] inforesp = rdata.getData();
                        if (inforesp != null && inforesp.length > 0) {
                            // The rows are collected here and mData is refilled in place on the
                            // main thread, so the adapter sees them through the same list object.
                            List<DeviceMonitorInforResp> rows = new ArrayList<>();
                            for (int i = 0; i < inforesp.length; i++) {
                                rows.add(inforesp[i]);
                            }
                            Message msg = new Message();
                            msg.what = SET_TABLE_STATISTIC_FLAG;
                            msg.obj = rows;
                            handler.sendMessage(msg);

                        }
                    } else {
                        handler.sendEmptyMessage(NETWORK_EXCEPTION);
                    }
                } catch (Exception e) {
                    // Any exception in the request also shows the network toast.
                    handler.sendEmptyMessage(NETWORK_EXCEPTION);
                } finally {
                    handler.sendEmptyMessage(END_LOADING_FLAG);
                }

            }
        }).start();
    }


    /**
     * Created while the activity is constructed, on the main thread. With no Looper argument, it
     * binds to that thread's looper, so every message below is handled on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SHOW_LOADING_FLAG:
                    // The dialog is used right after showRunDialog, so that call must leave it
                    // non-null.
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                case END_LOADING_FLAG:
                    // Guards against a dialog that was never shown or was already closed.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case NETWORK_EXCEPTION:
                    ToastHelper.showTaost(mContext, "网络异常！");
                    break;
                case SET_TABLE_STATISTIC_FLAG:
                    // Clear-then-fill keeps the same list object the adapter already holds.
                    mData.clear();
                    mData.addAll((List<DeviceMonitorInforResp>) msg.obj);
                    setAdapter();
                    break;
                case SET_TABLE_STATISTIC_FLAG2:
                    // The label's text, colour and background all come from the fields set in
                    // getDevTopStatistic.
                    if (!TextUtils.isEmpty(state)) {
                        tv_state.setVisibility(View.VISIBLE);
                        tv_state.setText(state);
                        tv_state.setTextColor(statecolor);
                        tv_state.setBackgroundResource(statebg);
                    } else {
                        tv_state.setVisibility(View.GONE);
                    }

                    // Code "01" shows the on badge, "02" the off badge, and anything else hides
                    // the badge.
                    if ("01".equals(open_state_str)) {
                        open_state.setVisibility(View.VISIBLE);
                        open_state.setBackgroundResource(R.drawable.top_on);
                    } else if ("02".equals(open_state_str)) {
                        open_state.setVisibility(View.VISIBLE);
                        open_state.setBackgroundResource(R.drawable.top_off);
                    } else {
                        open_state.setVisibility(View.GONE);
                    }

                    // An empty name leaves whatever the view already shows.
                    if (!TextUtils.isEmpty(resp_devname)) {
                        devname.setText(resp_devname);
                    }
                    break;
            }
        }
    };
}
