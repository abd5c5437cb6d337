/*
 * Shows one water monitoring alarm while an alarm sound service plays, then lets the user open the
 * monitor's details or file a fault report. onCreate resolves the alarm uuid and starts the sound.
 * Each onStart shows a loading dialog and calls getWaterMessage, whose worker thread stores the
 * reply in fmessage and posts MESSAGE_SURE or FAILED_FLAG to the main-thread handler, which fills
 * the views through setView. The sound is stopped by any background touch, by every button, by the
 * back key and in onDestroy, and flag, true only between onResume and onPause, gates which handler
 * results are shown.
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ManageFaultReportActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.paramatable.WaterMessageParam;
import com.belvador.mhsafe.paramatable.WaterWhereParam;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

public class WaterHydraulicActivity extends BaseActivity {

    public FisApp fisApp;
    private String fobject_uuid;
    public Activity _this;
    /**
     * Written by the worker thread before MESSAGE_SURE is posted, so setView and the buttons see
     * it only after a successful load; it stays null until then.
     */
    private WaterMessageParam fmessage;//报警消息

    private final int SUCCESS_FLAG = 16;//成功
    private final int CANCEL_SUCCESS_FLAG = 18;   //操作成功
    private final int FAILED_FLAG = 17; //失败

    private final int MESSAGE_SURE = 19; //获取消息成功

    /**
     * True while the activity is resumed; handler cases that check it skip their dialog, toast or
     * finish while the screen is paused or destroyed.
     */
    private boolean flag = true;

    private TextView tv_monitorpositon_name, tv_lasttime, tv_current_value, tv_max_min_value;

    private ImageView close;
    private Button check,faultReport ;

    TextView messagespace, messagetime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_alarm);
        View water_bg = (View) this.findViewById(R.id.water_bg);
        // Any touch on the background silences the alarm; returning false leaves the touch to the
        // normal view handling.
        water_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stopService(new Intent(_this, MediaPlayerBaiduService.class));
                return false;
            }
        });

        _this = this;
        fisApp = (FisApp) getApplication();
        // The intent extra wins; the stored "fwater_uuid" value is only a fallback, and onDestroy
        // deletes it so a later launch cannot reuse it. If both are empty the request is sent with
        // an empty or null uuid.
        fobject_uuid = getIntent().getStringExtra("fwater_uuid");
        if (TextUtils.isEmpty(fobject_uuid)) {
            if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "fwater_uuid"))) {
                fobject_uuid = SharedConfiger.getString(_this, "fwater_uuid");
            }
        }
        InitView();
        //加载声音。
        Intent intent = new Intent(_this, MediaPlayerBaiduService.class);
        // Every exit path below stops this same service.
        startService(intent);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the details or fault-report screen reloads the
        // alarm and refreshes the views.
        showRunDialog();
        dialog.setTitle("数据加载中");
        getWaterMessage();
    }

    private void InitView() {
        check = (Button) this.findViewById(R.id.check);
        faultReport= (Button) this.findViewById(R.id.faultReport);
        close = (ImageView) this.findViewById(R.id.close);
        messagespace = (TextView) this.findViewById(R.id.messagespace);
        messagetime = (TextView) this.findViewById(R.id.messagetime);

        tv_monitorpositon_name = (TextView) this.findViewById(R.id.tv_monitorpositon_name);
        tv_lasttime = (TextView) this.findViewById(R.id.tv_lasttime);
        tv_current_value = (TextView) this.findViewById(R.id.tv_current_value);
        tv_max_min_value = (TextView) this.findViewById(R.id.tv_max_min_value);

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopService(new Intent(_this, MediaPlayerBaiduService.class));
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                finish();
            }
        });
        check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopService(new Intent(_this, MediaPlayerBaiduService.class));
                // Does nothing until the alarm has loaded.
                if (fmessage != null) {
                    Intent intent = new Intent();
                    MyDevSysInfo info = new MyDevSysInfo();
                    info.setSystem_uuid(fmessage.getMonitorpositon_uuid());
                    info.setSystem_name(fmessage.getMonitorpositon_name());
                    info.setMin_value(fmessage.getMin_value());
                    info.setMax_value(fmessage.getMax_value());
                    info.setCurrent_value(fmessage.getCurrent_value());
                    //跳转
                    intent.setClass(_this, FireHydrantOneDetailsActivity.class);
                    Bundle mBundle = new Bundle();
                    // Only the monitor-position uuid from info reaches the details screen, under
                    // the "dev_uuid" key.
                    mBundle.putSerializable("dev_uuid", info.getSystem_uuid());
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    //设置信息为已读
                    readMessage(fobject_uuid, "03");
                }
            }
        });

        faultReport.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                stopService(new Intent(_this, MediaPlayerBaiduService.class));
                if (fmessage != null){
                    Intent intent = new Intent();
                    intent.setClass(_this, ManageFaultReportActivity.class);
                    // A fixed procedure configuration id is passed as-is, together with the alarm
                    // uuid and the whole loaded message, which putSerializable requires to be
                    // Serializable.
                    intent.putExtra("fprocedure_config_uuid","670384fe588c11e682ccac853d9f5466");
                    intent.putExtra("fobject_uuid", fobject_uuid);
                    Bundle mBunder = new Bundle();
                    mBunder.putSerializable("myMonitor", fmessage);

                    intent.putExtras(mBunder);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Called only from MESSAGE_SURE, so fmessage is non-null here; each field is written only when
     * non-empty, so missing fields keep the layout's default text.
     */
    private void setView() {
        if (!TextUtils.isEmpty(fmessage.getFexc_name())) {
            messagespace.setText(fmessage.getFexc_name());
        }
        if (!TextUtils.isEmpty(fmessage.getFcome_time())) {
            messagetime.setText( DateUtils.strDateToYMdshString(""+fmessage.getFcome_time()));
        }
        if (!TextUtils.isEmpty(fmessage.getMonitorpositon_name())) {
            tv_monitorpositon_name.setText(fmessage.getMonitorpositon_name());
        }
        if (!TextUtils.isEmpty(fmessage.getLasttime())) {
            tv_lasttime.setText(DateUtils.strDateToYMdshString(""+fmessage.getLasttime()));
        }


        // The monitor type picks the unit: G5201 gives "Mpa", G5202 gives "米", and any other type
        // gives no unit. For example, type G5201 with current "0.35", min "0.1" and max "0.6"
        // shows "0.35Mpa" and "0.1Mpa-0.6Mpa".
        String unit = "";
        if ("G5201".equals(fmessage.getMonitorpositon_type())) {
            unit = "Mpa";
        } else if ("G5202".equals(fmessage.getMonitorpositon_type())) {
            unit = "米";
        }
        if (!TextUtils.isEmpty(fmessage.getCurrent_value())) {
            tv_current_value.setText(fmessage.getCurrent_value() + unit);
        }
        // The range is shown only when both bounds are present.
        if (!TextUtils.isEmpty(fmessage.getMin_value()) && !TextUtils.isEmpty(fmessage.getMax_value())) {
            tv_max_min_value.setText(fmessage.getMin_value() + unit + "-" + fmessage.getMax_value() + unit);
        }


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If removing the key throws ApplicationException, the stack trace is printed and the
        // stopService call in this block is skipped, but the lines after the catch still run.
        try {
            SharedConfiger.removeKey(_this, "fwater_uuid");
            stopService(new Intent(_this, MediaPlayerBaiduService.class));
        } catch (ApplicationException e) {
            e.printStackTrace();
        }
        flag = false;
        // Drops queued success and failure messages so they are not handled after destroy.
        handler.removeMessages(SUCCESS_FLAG);
        handler.removeMessages(FAILED_FLAG);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key; only back is acted on, stopping the sound before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopService(new Intent(_this, MediaPlayerBaiduService.class));
            this.finish();
        }
        return false;
    }


    /**
     * The request runs off the main thread, and only the first element of the returned array is
     * used. An empty array, a null response or any thrown exception ends in the catch, which posts
     * FAILED_FLAG.
     */
    public void getWaterMessage() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String targerPath = TransConf.TRANS_GET_MONITOR_ALARMDETAIL.path;
                    WaterWhereParam param = new WaterWhereParam();
                    param.setFexc_uuid(fobject_uuid);

                    Resp<WaterMessageParam[]> data = fisApp.qxtExchange.WaterMessage(targerPath, param, 1);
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





    @Override
    protected void onPause() {
        super.onPause();
        flag = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        flag = true;
    }

    private final int TOAST_ERROR_MESSAGE = 2;
    /**
     * Built on the main thread, so handleMessage runs there and may touch views; it is the only
     * route from the worker thread back to the UI.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String strmsg;
            String cancl_strmsg;
            SharedConfiger.getIntValue(_this, "manager_type", 0);
            switch (msg.what) {
                case SUCCESS_FLAG:
                    strmsg = (String) msg.obj;
                    if (flag) {
                        //显示消息框
                        showNotifyDialog("" + strmsg);
                        // Finishes only while resumed; a paused screen drops the message and stays
                        // open.
                        _this.finish();
                    }
                    break;
                case FAILED_FLAG:
                    if (flag) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastHelper.showTaostLong(_this, "网络异常！");
                    }
                    break;
                case CANCEL_SUCCESS_FLAG:
                    cancl_strmsg = (String) msg.obj;
                    if (flag) {
                        showNotifyDialog("" + cancl_strmsg);
                    }
                    // Unlike the success case, finish is called even while paused; only the dialog
                    // depends on flag.
                    finish();
                    break;
                // Not gated by flag, so a reply that arrives while paused still fills the views.
                case MESSAGE_SURE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    setView();
                    break;
            }
        }
    };
}
