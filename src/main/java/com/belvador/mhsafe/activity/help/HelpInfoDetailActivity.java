/*
 * Third level of the help center. It shows the question title passed in as HelpSecondInfoResp
 * right away, then fetches the full question on a background thread and fills in the title and
 * content. The worker stores the first result in detail and posts SET_CONTENT to the main-thread
 * handler, or posts SET_FIRLE to toast a network error. The loading dialog is dismissed whatever
 * the outcome. Without a question uuid in the extra, no request is made and only a toast appears.
 */
package com.belvador.mhsafe.activity.help;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.HelpDetailInfoResp;
import com.belvador.mhsafe.paramatable.HelpSecondInfoPost;
import com.belvador.mhsafe.paramatable.HelpSecondInfoResp;
import com.belvador.mhsafe.util.ToastHelper;

/**
 * 帮助中心-第三级：问题详情
 */
public class HelpInfoDetailActivity extends BaseActivity {

    public Activity _this;
    FisApp fisApp;
    private final String TITLENAME = "帮助中心";
    private TextView tv_title, tv_content;
    private HelpSecondInfoResp infoResp;
    private HelpDetailInfoResp detail;
    private final int SET_CONTENT = 0x11;
    private final int SET_FIRLE = 0x12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_info_detail);
        _this = this;
        fisApp = (FisApp) _this.getApplicationContext();
        // The extra is read under the key HelpSecondInfoResp; if it is missing, infoResp stays
        // null, and an object of another type fails the cast.
        infoResp = (HelpSecondInfoResp) getIntent().getSerializableExtra("HelpSecondInfoResp");
        ((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _this.finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        if (infoResp != null && !TextUtils.isEmpty(infoResp.getFhelpinfoquestion_uuid())) {
            tv_title.setText(infoResp.getFquestion_title());
            showRunDialog();
            dialog.setTitle("数据加载中");
            getHelpInfoDetail();
        } else {
            ToastHelper.showTaost(_this, "缺少参数fhelpinfoquestion_uuid");
        }
    }

    /**
     * The handler is created on the main thread, so UI updates posted from the worker run there;
     * detail is written before the message is sent, which is what makes it readable in
     * SET_CONTENT.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_CONTENT:
                    tv_title.setText(detail.getFquestion_title());
                    tv_content.setText(detail.getFquestion_content());
                    break;
                case SET_FIRLE:
                    ToastHelper.showTaost(_this, "网络异常！");
                    break;
                default:
                    break;
            }
        }
    };

    /*获取问题详情*/
    private void getHelpInfoDetail() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    HelpSecondInfoPost param = new HelpSecondInfoPost();
                    param.setFhelpinfoquestion_uuid(infoResp.getFhelpinfoquestion_uuid());
                    param.setFlag("3");
                    Resp<HelpDetailInfoResp[]> rdata = fisApp.qxtExchange
                            .getHelpInfoDetailClass(TransConf.TRANS_GET_HELPINFOCLASS.path, param, 1);
                    if (rdata.getState()) {
                        HelpDetailInfoResp[] ResultList = rdata.getData();
                        // A null or empty result array leaves the screen on the passed-in title,
                        // with no toast and no content.
                        if (ResultList != null && ResultList.length > 0) {
                            detail = ResultList[0];
                            handler.sendEmptyMessage(SET_CONTENT);
                        }
                    } else {
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Log.e("返回数据：", "" + rdata.getErrorMessage());
                        }
                        // Any failure state posts the network error toast, whether or not an error
                        // message came back.
                        handler.sendEmptyMessage(SET_FIRLE);
                    }
                } catch (Exception e) {
                    FileLog.flog("!---帮助详情----:" + e.getMessage());
                    handler.sendEmptyMessage(SET_FIRLE);
                } finally {
                    // Dismissing from the worker thread relies on Dialog.dismiss posting itself to
                    // the dialog's own thread when called from elsewhere.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }).start();
    }
}
