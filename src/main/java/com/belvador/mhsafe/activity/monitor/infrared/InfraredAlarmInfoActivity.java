/*
 * Shows the details of one infrared alarm record. onCreate reads a UUID from the launching Intent,
 * binds the views, shows the loading dialog and starts a background request. The worker thread
 * stores the first element of the response in fmessage and then posts a message to handler.
 * handler runs on the main thread, dismisses the dialog, and either fills the text views through
 * setViews or handles the failure. setViews sees a filled fmessage because the success message is
 * only sent after the assignment.
 */
package com.belvador.mhsafe.activity.monitor.infrared;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.InfraredMessageResp;
import com.belvador.mhsafe.paramatable.InfraredWhereParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ToastHelper;

public class InfraredAlarmInfoActivity extends BaseActivity {
    public FisApp fisApp;
    public Activity _this;
    private ImageView back_btn;
    private TextView title_str_tv;

    private final String TITLENAME = "报警详情";
    private TextView tv_infrared_address;
    private TextView tv_infrared_alarm_type;
    private TextView tv_infrared_type;
    private TextView tv_infrared_time;
    private TextView tv_infrared_name;
    private TextView tv_infrared_msg;


    /**
     * Message codes that tell handler whether the detail request succeeded or failed.
     */
    private final int SET_LISTVIEW_REFRESH = 0x00000001;
    private final int FAILED_TO_GETSCANINFO = 0x00000444;

    /**
     * Comes from the Intent extra "fanti_theft_change_uuid" and is sent as fexc_uuid in the
     * request; it is null if the extra is absent.
     */
    private String fanti_theft_change_uuid;
    /**
     * Written on the worker thread and read on the main thread in setViews, only after
     * SET_LISTVIEW_REFRESH is posted.
     */
    private InfraredMessageResp fmessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared_alarm_info);
        fisApp = (FisApp) getApplication();
        _this = this;
        fanti_theft_change_uuid = this.getIntent().getStringExtra("fanti_theft_change_uuid");
        InitPullToRefreshListView();
        showRunDialog();
        dialog.setTitle("数据加载中");
        getInfraredMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Despite its name, this only binds the title, the back button and the detail text views; no
     * list is involved.
     */
    private void InitPullToRefreshListView() {

        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);

        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_infrared_name = (TextView) findViewById(R.id.tv_infrared_name);
        tv_infrared_time = (TextView) findViewById(R.id.tv_infrared_time);
        tv_infrared_address = (TextView) findViewById(R.id.tv_infrared_address);
        tv_infrared_type = (TextView) findViewById(R.id.tv_infrared_type);
        tv_infrared_alarm_type = (TextView) findViewById(R.id.tv_infrared_alarm_type);
        tv_infrared_msg = (TextView) findViewById(R.id.tv_infrared_msg);
    }

    /**
     * Each view is written only when its field is non-empty, so a missing value leaves the
     * layout's own text in place. Only the status time goes through DateUtils.
     */
    private void setViews() {

        if (!TextUtils.isEmpty(fmessage.getFstu_time())) {
            tv_infrared_time.setText(DateUtils.strDateToYMdshString(fmessage.getFstu_time()));
        }

        if (!TextUtils.isEmpty(fmessage.getFanti_theft_ontime())) {
            tv_infrared_msg.setText(fmessage.getFanti_theft_ontime());
        }

        if (!TextUtils.isEmpty(fmessage.getFem_sense_type_name())) {
            tv_infrared_type.setText(fmessage.getFem_sense_type_name());
        }

        if (!TextUtils.isEmpty(fmessage.getFem_type_name())) {
            tv_infrared_alarm_type.setText(fmessage.getFem_type_name());
        }

        if (!TextUtils.isEmpty(fmessage.getFanti_theft_name())) {
            tv_infrared_name.setText(fmessage.getFanti_theft_name());
        }

        if (!TextUtils.isEmpty(fmessage.getFaddress())) {
            tv_infrared_address.setText(fmessage.getFaddress());
        }
    }

    /**
     * 开启线程，获取数据
     */
    public void getInfraredMessage() {
        // The request runs off the main thread, and its result is handed back through handler
        // rather than touching views here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InfraredWhereParam param = new InfraredWhereParam();
                    param.setFexc_uuid(fanti_theft_change_uuid);
                    Resp<InfraredMessageResp[]> data = fisApp.qxtExchange.InfraredMessage(TransConf.TRANS_GETANTITHEGTALARMDETAIL.path, param, 1);
                    if (data.getState()) {
                        // Only the first record is used. An empty array throws an index exception
                        // here, which the catch below turns into a failure message.
                        fmessage = data.getData()[0];
                        handler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
                    } else {
                        handler.sendEmptyMessage(FAILED_TO_GETSCANINFO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(FAILED_TO_GETSCANINFO);
                }
            }
        }).start();
    }

    /**
     * 处理消息，刷新界面
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW_REFRESH:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    setViews();
                    break;
                case FAILED_TO_GETSCANINFO:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // A toast appears only when the message carries a non-empty String in obj.
                    String toastStr = (String) msg.obj;
                    if (!TextUtils.isEmpty(toastStr)) {
                        ToastHelper.showTaost(_this, "" + toastStr);
                    }
                    break;
            }
        }
    };

}
