/*
 * Shows one infrared alarm while an alarm sound service plays and lets the user open its detail
 * page. onCreate resolves the alarm uuid, shows a loading dialog, starts getInfraredMessage on a
 * worker thread, binds the views and starts the sound. The worker stores the reply in fmessage and
 * posts MESSAGE_SURE or FAILED_FLAG to the main-thread handler, which fills the views through
 * setView. flag is true only between onResume and onPause, and destroyed, set in onDestroy, keeps
 * a late reply away from the views.
 */
package com.belvador.mhsafe.activity.monitor.infrared;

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
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.paramatable.InfraredMessageResp;
import com.belvador.mhsafe.paramatable.InfraredWhereParam;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

public class InfraredAlarmActivity extends BaseActivity {
    public Activity _this;
    public FisApp fisApp;
    private InfraredMessageResp fmessage;
    private String fobject_uuid;
    private TextView tv_lasttime, tv_chufa_msg, tv_alarm_type;
    private ImageView close;
    private Button check;

    private final int SUCCESS_FLAG = 16;//成功
    private final int CANCEL_SUCCESS_FLAG = 18;   //操作成功
    private final int FAILED_FLAG = 17; //失败
    private final int MESSAGE_SURE = 19; //获取消息成功

    private boolean flag = true;
    /**
     * Set once in onDestroy and never cleared; only the MESSAGE_SURE case reads it.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared_alarm);
        View infrared_bg = (View) this.findViewById(R.id.infrared_bg);
        // Any touch on the background silences the alarm; returning false lets the touch continue
        // to normal handling.
        infrared_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stopService(new Intent(_this, MediaPlayerBaiduService.class));
                return false;
            }
        });
        _this = this;
        fisApp = (FisApp) getApplication();
        // The extra wins; the stored "finfrared_uuid" is used only when the extra is empty, and
        // onDestroy removes it.
        fobject_uuid = getIntent().getStringExtra("finfrared_uuid");
        if (TextUtils.isEmpty(fobject_uuid)) {
            if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "finfrared_uuid"))) {
                fobject_uuid = SharedConfiger.getString(_this, "finfrared_uuid");
            }
        }
        showRunDialog();
        dialog.setTitle("数据加载中");
        // The load starts before InitView, yet setView cannot run too early: the handler lives on
        // this main thread and handles MESSAGE_SURE only after onCreate returns, when the views
        // are already bound.
        getInfraredMessage();
        InitView();
        Intent intent = new Intent(_this, MediaPlayerBaiduService.class);
        startService(intent);
    }

    private void InitView() {
        check = (Button) this.findViewById(R.id.check);
        close = (ImageView) this.findViewById(R.id.close);

        tv_lasttime = (TextView) this.findViewById(R.id.tv_lasttime);
        tv_chufa_msg = (TextView) this.findViewById(R.id.tv_chufa_msg);
        tv_alarm_type = (TextView) this.findViewById(R.id.tv_alarm_type);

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
            // Works even before the alarm loads, since the detail page needs only the uuid.
            @Override
            public void onClick(View v) {
                stopService(new Intent(_this, MediaPlayerBaiduService.class));
                //跳转到详情
                Intent intent = new Intent(_this, InfraredAlarmInfoActivity.class);
                intent.putExtra("fanti_theft_change_uuid", fobject_uuid);
                startActivity(intent);
                readMessage(fobject_uuid, "03");
            }
        });
    }

    private void setView() {
        // Only fields with text are written; when the time is empty the address is not shown
        // either.
        if (!TextUtils.isEmpty(fmessage.getFstu_time())) {
            // The formatted time and the address are joined with no separator, and a null address
            // adds nothing.
            tv_lasttime.setText(DateUtils.strDateToYMdshString(fmessage.getFstu_time()) + (fmessage.getFaddress() == null ? "" : fmessage.getFaddress()));
        }
        if (!TextUtils.isEmpty(fmessage.getFanti_theft_ontime())) {
            tv_chufa_msg.setText(fmessage.getFanti_theft_ontime());
        }
        if (!TextUtils.isEmpty(fmessage.getFem_sense_type_name())) {
            tv_alarm_type.setText(fmessage.getFem_sense_type_name());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If removing the key throws ApplicationException, the stopService call in this block is
        // skipped, but the flag updates and message removal below still run.
        try {
            SharedConfiger.removeKey(_this, "finfrared_uuid");
            stopService(new Intent(_this, MediaPlayerBaiduService.class));
        } catch (ApplicationException e) {
            e.printStackTrace();
        }
        flag = false;
        destroyed = true;
        handler.removeMessages(SUCCESS_FLAG);
        handler.removeMessages(FAILED_FLAG);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key; only back is acted on, stopping the sound before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopService(new Intent(_this, MediaPlayerBaiduService.class));
            //结束module
            this.finish();
        }
        return false;
    }

    private final int TOAST_ERROR_MESSAGE = 2;
    /**
     * Built on the main thread, so every case runs there and may update views.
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
                        showNotifyDialog("" + strmsg);
                        // Finishes only while resumed; otherwise the message is dropped.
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
                    // finish runs even while paused; only the dialog depends on flag.
                    finish();
                    break;
                case MESSAGE_SURE:
                    // A reply that arrives after onDestroy is ignored rather than written into a
                    // destroyed screen's views.
                    if (destroyed) {
                        break;
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    setView();
                    break;
            }
        }
    };


    /**
     * Runs the request off the main thread and uses only the first array element; an empty array,
     * a null response or any exception posts FAILED_FLAG.
     */
    public void getInfraredMessage() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String targerPath = TransConf.TRANS_GETANTITHEGTALARMDETAIL.path;
                    InfraredWhereParam param = new InfraredWhereParam();
                    param.setFexc_uuid(fobject_uuid);
                    Resp<InfraredMessageResp[]> data = fisApp.qxtExchange.InfraredMessage(targerPath, param, 1);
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
        // While paused, the failure toast and the success dialogs are suppressed.
        flag = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        flag = true;
    }
}
