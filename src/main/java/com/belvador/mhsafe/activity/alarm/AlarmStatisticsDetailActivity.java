/*
 * Shows a list of alarm statistics fetched from the server, filtered by five strings passed in the
 * launching Intent. onCreate reads those extras and prepares the list, then getWaterMessage runs
 * the request on a worker thread, appends results to mDatas and posts MESSAGE_SURE or FAILED_FLAG
 * to the handler. On the main thread the handler installs one of two adapters: for type G4401 or
 * G4402 with flag "3" each row is a single alarm that opens the device detail screen. Otherwise
 * each row is a device with its alarm count that opens a per-device list with the same filters.
 */
package com.belvador.mhsafe.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.common.CommonAdapter;
import com.belvador.mhsafe.activity.common.ViewHolder;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantOneDetailsActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.AlarmdetailResp;
import com.belvador.mhsafe.paramatable.GetAlarmStatisticsParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.ColorArcProgressBar;

import java.util.ArrayList;

/**
 * 报警详情
 */
public class AlarmStatisticsDetailActivity extends BaseActivity {


    /**
     * Kept so anonymous listeners can use this activity as the Intent context.
     */
    public Activity _this;
    public FisApp fisApp;
    RecyclerView mRecyclerView;

    private final String TITLENAME = "警报详情";

    /**
     * Filled by the worker thread before MESSAGE_SURE is posted; an adapter receives it only after
     * filling is done.
     */
    private ArrayList<AlarmdetailResp> mDatas = new ArrayList<AlarmdetailResp>();
    private Boolean oneclick = true;
    /**
     * Both codes are handled in the handler below: FAILED_FLAG shows a network error toast,
     * MESSAGE_SURE builds the list.
     */
    private final int FAILED_FLAG = 0x10;// 失败标志
    private final int MESSAGE_SURE = 0x12;

    /**
     * Filters read once in onCreate, sent with the request and forwarded unchanged to the next
     * screen.
     */
    private String flag, fstate, falarm_type, type, fdateymd;

    /**
     * Extra keys callers use to pass the filters; the handler calls equals on type and flag, so
     * those two extras must be supplied.
     */
    public static String flag1 = "flag";
    public static String fstate1 = "fstate";
    public static String falarm_type1 = "falarm_type";
 public static String type1 = "type";
    public static String fdate_ymd = "fdateymd";

    //进度条
    ColorArcProgressBar roundprogressbar ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_statistics_detail);
        fisApp = (FisApp) getApplication();
        _this = this;

        // A missing extra leaves the matching field null.
        flag = getIntent().getStringExtra(flag1);
        fstate = getIntent().getStringExtra(fstate1);
        falarm_type = getIntent().getStringExtra(falarm_type1);
        type = getIntent().getStringExtra(type1);
        fdateymd = getIntent().getStringExtra(fdate_ymd);

        // initView must run first because the handler later sets an adapter on mRecyclerView.
        initView();
        getWaterMessage();
    }

    // 初始化控件
    private void initView() {
        ((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    //获取设备数据
    private void getWaterMessage() {

        // The dialog is dismissed in the finally block whatever the request's outcome.
        showRunDialog();
        dialog.setTitle("数据加载中");
        // The network call runs off the main thread; results reach the UI only through the
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetAlarmStatisticsParam param = new GetAlarmStatisticsParam();
                    param.setFlag(flag);
                    param.setFalarm_type(falarm_type);
                    param.setFstate(fstate);
                    param.setType(type);
                    param.setFdateymd(fdateymd);

                    Resp<AlarmdetailResp[]> data = fisApp.qxtExchange.getAlarmStatisticList(TransConf.TRANS_GET_ALARM_STATISTICLIST.path, param, 1);
                    // A false state is treated like a network failure and only shows the error
                    // toast.
                    if (data.getState()) {
                        AlarmdetailResp[] ResultList = data.getData();


                        // A null data array still counts as success and yields an empty list.
                        if (ResultList != null && ResultList.length >= 0) {

                            for (int i = 0; i < ResultList.length; i++) {
                                mDatas.add(ResultList[i]);
                            }
                        }
                        handler.sendEmptyMessage(MESSAGE_SURE);
                    } else {
                        handler.sendEmptyMessage(FAILED_FLAG);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(FAILED_FLAG);
                } finally {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }).start();
    }

    /**
     * Builds device summary rows: name, alarm count arc, and a tap target for that device's
     * alarms.
     */
    private void setViews() {

        mRecyclerView.setAdapter(new CommonAdapter<AlarmdetailResp>(this, R.layout.activity_alarm_statistics_detail_item, mDatas) {

            @Override
            public void convert(ViewHolder holder, final AlarmdetailResp alarmparam) {

                holder.setText(R.id.tv_name, alarmparam.getAlarm_dev_name());
               roundprogressbar = (ColorArcProgressBar) holder.getView(R.id.roundProgressBar3);
                // alarm_num must be a decimal integer string or parsing throws; max and current
                // are set to the same value, e.g. "5" gives max 5 and current 5, so the arc shows
                // the count at full.
                int alarmNum = Integer.parseInt(alarmparam.getAlarm_num());
             roundprogressbar.setMaxValues(alarmNum);
                roundprogressbar.setCurrentValues(alarmNum);
                // Tapping opens AlarmStatisticListActivity with the device uuid plus the five
                // filters under the same key names this activity reads.
                holder.setOnClickListener(R.id.app_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(_this, AlarmStatisticListActivity.class);
                        intent.putExtra("fdevice_uuid", alarmparam.getFdevice_uuid());
                        intent.putExtra("flag", flag);
                        intent.putExtra("falarm_type", falarm_type);
                        intent.putExtra("fstate", fstate);
                        intent.putExtra("type", type);
                        intent.putExtra("fdateymd", fdateymd);
                        startActivity(intent);


                    }
                });

            }
        });

    }

    /**
     * Builds single alarm rows showing device name, current and reference values, alarm time and
     * alarm name.
     */
    private void setViews2() {
        mRecyclerView.setAdapter(new CommonAdapter<AlarmdetailResp>(this, R.layout.activity_alarm_statistics_detail_item2, mDatas) {

            @Override
            public void convert(ViewHolder holder, final AlarmdetailResp alarmparam) {


                // Each empty or null field is set to "" explicitly so a recycled row never keeps
                // text from an earlier item.
                if (!TextUtils.isEmpty(alarmparam.getAlarm_dev_name())) {
                    holder.setText(R.id.tv_conten, alarmparam.getAlarm_dev_name());
                } else {
                    holder.setText(R.id.tv_conten, "");
                }

                if (!TextUtils.isEmpty(alarmparam.getCurrent_value())) {
                    holder.setText(R.id.current_value_unit, alarmparam.getCurrent_value());
                } else {
                    holder.setText(R.id.current_value_unit, "");
                }

                if (!TextUtils.isEmpty(alarmparam.getReference_value())) {
                    holder.setText(R.id.value, alarmparam.getReference_value());
                } else {
                    holder.setText(R.id.value, "");
                }

                if (!TextUtils.isEmpty(alarmparam.getAlarm_time())) {
                    // The raw alarm time is reformatted through DateUtils before display.
                    holder.setText(R.id.tv_update_time, DateUtils.strDateToYMdshString(alarmparam.getAlarm_time()));
                } else {
                    holder.setText(R.id.tv_update_time, "");
                }

                if (!TextUtils.isEmpty(alarmparam.getAlarm_name())) {
                    holder.setText(R.id.tv_sate, alarmparam.getAlarm_name());
                } else {
                    holder.setText(R.id.tv_sate, "");
                }


                holder.setOnClickListener(R.id.app_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        // Opens the device detail screen, passing the device uuid under the key
                        // dev_uuid.
                        intent.setClass(_this, FireHydrantOneDetailsActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("dev_uuid", alarmparam.getFdevice_uuid());
                        intent.putExtras(mBundle);
                        startActivity(intent);

                        readMessage(alarmparam.getFdevice_uuid(), "02");

                    }
                });

            }
        });
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * change views.
     */
    Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case FAILED_FLAG:
                    ToastHelper.showTaost(_this, "网络异常！");
                    break;
                case MESSAGE_SURE:

                    // Example: type "G4402" with flag "3" uses setViews2; type "G4402" with flag
                    // "1" falls through to setViews.
                    if (type.equals("G4401") && flag.equals("3")) {
                        setViews2();
                    } else if (type.equals("G4402") && flag.equals("3")) {
                        setViews2();


                    } else {
                        setViews();

                    }

                    break;


            }
        }
    };


}
