/*
 * Shows the content of one news item passed as the f_bs_information extra. onCreate uses its name
 * as the title and starts a thread that asks the server for the item by its uuid. When a first
 * record comes back, its content goes into fcontent and the handler loads it as HTML into the web
 * view on the main thread. Failures are only logged and leave the page blank.
 */
package com.belvador.mhsafe.activity.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.Information;
import com.belvador.mhsafe.paramatable.MessageParam;
import com.belvador.mhsafe.widget.ProgressWebView;

/**
 * 资讯内容：按列表传入的资讯（"f_bs_information"）查询其内容并显示
 */
public class NewsContentActivity extends BaseActivity {
    public Activity _this;
    FisApp fisApp;
    private ProgressWebView webView;
    private Information information;
    /**
     * Written by the worker thread before it sends the message, and read only by the handler.
     */
    private String fcontent;
    private final int SET_CONTENTVIEW_REFRESH = 1;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_content);
        fisApp = (FisApp) getApplication();
        _this = this;
        // The extra is required; without it the next call on information throws.
        information = (Information) getIntent().getSerializableExtra("f_bs_information");
        TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(information.getFinfo_name());
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (ProgressWebView) findViewById(R.id.webv_content);
        webView.getSettings().setJavaScriptEnabled(true);
        getNewsContentData();
    }

    /**
     * 获取资讯内容
     */
    public void getNewsContentData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MessageParam param = new MessageParam();
                    param.setFinfo_uuid(information.getFinfo_uuid());
                    Resp<Information[]> rdata = fisApp.qxtExchange.getMessageListForMobile(
                            TransConf.DEVLOCA_GET_NEWS_CONTENT_DATA.path, param, 1);
                    if (rdata.getState() && rdata.getData() != null && rdata.getData().length > 0) {
                        // Only the first returned record's content is shown.
                        fcontent = rdata.getData()[0].getFcontent();
                        handler.sendEmptyMessage(SET_CONTENTVIEW_REFRESH);
                    } else {
                        Log.e("异常返回--", "" + rdata.getErrorMessage());
                    }
                } catch (Exception e) {
                    Log.e("异常返回", "" + e.getMessage());
                }
            }
        }).start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_CONTENTVIEW_REFRESH:
                    // With a null base URL the HTML loads against about:blank, so relative links
                    // in the content have no base.
                    webView.loadDataWithBaseURL(null, fcontent, "text/html", "utf-8", null);
                    break;
            }
        }
    };
}
