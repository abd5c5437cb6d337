/*
 * Shows the input string of one record, looked up by the "uuid" extra that NoUploadedAcitvity
 * supplies. onCreate reads the extra, builds the views, shows the inherited loading dialog and
 * starts a worker thread that fetches a DataBaseDetail from fisApp.qxtExchange into mData. The
 * worker posts REFRESH_LIST_TAG to UIhandler, which closes the dialog on the main thread and calls
 * setAdapter to put the text into the inputstring view.
 */
package com.belvador.mhsafe.activity.guid;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.DataBaseDetail;

public class NoUploadedDetailAcitvity extends BaseActivity {
    private final String TITLENAME = "未上传列表";
    private final static int REFRESH_LIST_TAG = 1;
    private Activity _this;
    private TextView title_str_tv;
    private ImageView back_btn;
    private View view;
    public FisApp fisApp;
    /**
     * The instance created here stays in place if the fetch throws, because the worker only
     * assigns mData on success.
     */
    private DataBaseDetail mData = new DataBaseDetail();
    private TextView inputstring;
    /**
     * Task queue id read from the launching intent; the worker passes it to getDataBaseDetail.
     */
    private String uuid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fisApp = (FisApp) getApplication();
        view = View.inflate(this, R.layout.activity_text, null);
        setContentView(view);
        _this = this;
        // The id must be read before refreshPage starts the worker, which uses it.
        uuid=getIntent().getStringExtra("uuid");
        initViews();
        showRunDialog();
        dialog.setTitle("数据加载中");
        refreshPage();

    }

    /**
     * 启线程获取数据
     */
    public void refreshPage() {
        new Thread(new getAlarmMessageDataRun(true)).start();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        //设置标题
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        //设置返回键监听
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
		inputstring=(TextView)findViewById(R.id.inputstring);
    }
    /**
     * 更新UI
     */
    public void setAdapter() {
    	// Despite its name, this only copies the record's input string into the text view.
    	inputstring.setText(mData.getInputstring());
    }

    class getAlarmMessageDataRun implements Runnable {
        private Boolean isRefresh = false;

        public getAlarmMessageDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {
                // The detail is loaded off the main thread; the handler displays it after this
                // message arrives.
                mData = fisApp.qxtExchange.getDataBaseDetail(uuid);
                Message msg = new Message();
                msg.what = REFRESH_LIST_TAG;
                UIhandler.sendMessage(msg);
            } catch (Exception e) {
                // After logging, the message is still sent so the dialog closes, and setAdapter
                // shows whatever mData held before.
                FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
                UIhandler.sendEmptyMessage(REFRESH_LIST_TAG);
            }

        }
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs on the
     * main looper and may update views.
     */
    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_TAG:
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    setAdapter();
                    break;

                default:
                    break;
            }

        }
    };
}
