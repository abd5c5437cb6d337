/*
 * Fetches one scheme document for the fduty_type given in the intent, saves it as an HTML file and
 * shows that file in a web view. getNewsContentData sends the request on a worker thread and takes
 * the first record returned. It strips the record's backslashes and writes the text under the Page
 * directory, in a file named by the record's fduty_uuid. It then sends SET_CONTENTVIEW_REFRESH to
 * handler, whose setContent loads the path held in fnm. The worker thread sets fnm, and the main
 * thread reads it after the message arrives.
 */
package com.belvador.mhsafe.activity.guid;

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
import com.belvador.mhsafe.file.DirsUtil;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.DutySystemResp;
import com.belvador.mhsafe.paramatable.FireSchemeParam;
import com.belvador.mhsafe.widget.ProgressWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SchemeContentActivity extends BaseActivity {
    public Activity _this;
    private final String TITLENAME="";
    private ProgressWebView webView;
    FisApp fisApp;
    private List<DutySystemResp> mData = new ArrayList<>();
    String fduty_type="",titlename="";
    private final int SET_CONTENTVIEW_REFRESH=1;
    private String fnm,file,str;
    /**
     * The web view is looked up before the fetch starts, because setContent needs it as soon as
     * the message arrives. JavaScript is enabled so that scripts in the saved page can run.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_content);
        fduty_type=getIntent().getStringExtra("fduty_type");
        titlename=getIntent().getStringExtra("titlename");
        fisApp=(FisApp)getApplication();
        _this=this;
        InitView();
        //获得webview对象，显示在布局文件中
        webView = (ProgressWebView) findViewById(R.id.webv_content);
        webView.getSettings().setJavaScriptEnabled(true);
        getNewsContentData();
    }

    private void InitView() {
        TextView title_str_tv=(TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(titlename);
        ImageView back_btn=(ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getNewsContentData() {
       new Thread(new Runnable() {
           @Override
           public void run() {
               // Carries the cleaned page text from the fetch block to the write block.
               String s;
               try {
                   FireSchemeParam param = new FireSchemeParam();
                   param.setFduty_type(""+fduty_type);
                   Resp<DutySystemResp[]> rdata = fisApp.qxtExchange.getSchemeDataForMobile(TransConf.TRANS_GET_SCHEME_CONTENT.path, param, 1);
                   if (rdata.getState()) {
                       DutySystemResp[] ResultList = rdata.getData();
                       // Only the first record is kept. A successful but empty array throws here,
                       // and the catch returns without writing or loading anything.
                       mData.add(ResultList[0]);
                       Log.e("正常返回--", ResultList.toString());
                   } else {
                       Log.e("异常返回--", rdata.getErrorMessage());
                   }
                   // Removing every backslash turns escaped quotes back into plain ones; for
                   // example, <p class=\"a\"> becomes <p class="a">. When the state was false,
                   // mData stays empty, get(0) throws, and the catch ends the thread with nothing
                   // shown.
                   s=mData.get(0).getFcontent().replace("\\","");
               }catch (Exception e){
                   Log.e("异常返回","" + e.getMessage());
                   return;
               }
               // setContent loads whatever file fnm names, so this path needs to name the file
               // written for the same fduty_uuid.
               try {
                   //Page目录中对应的html文件路径
                   fnm = DirsUtil.getSD_DIRS(true) + "/Page"
                           + File.separator + mData.get(0).getFduty_uuid()
                           + ".html";
                   File f=new File(fnm);
                   // The file is written when it does not exist. An existing file for the
                   // same uuid is overwritten with the current content.
                   if (!f.exists()){
                   //向指定的文件中写内容
                       FileLog.fhtml(s,mData.get(0).getFduty_uuid());
                       handler.sendEmptyMessage(SET_CONTENTVIEW_REFRESH);
                   }else{
                       FileLog.fhtml(s,mData.get(0).getFduty_uuid());
                       handler.sendEmptyMessage(SET_CONTENTVIEW_REFRESH);
                   }
               }catch (Exception e){
                   Log.e("异常返回", "page write failed", e);
               }
           }
       }).start();
    }

    /**
     * Bound to the main looper, so the web view is touched only from the main thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_CONTENTVIEW_REFRESH:
                    setContent();
                    break;
            }
        }
    };
    /**
     * Loads the saved page for the first record when its file already exists. It does nothing when
     * the file is absent or mData is empty, because the exception is swallowed.
     */
    public void fileIsExists() {
        try {
            //Page目录中对应的html文件路径
            fnm = DirsUtil.getSD_DIRS(true) + "/Page"
                    + File.separator + mData.get(0).getFduty_uuid()
                    + ".html";
            File f=new File(fnm);
            if (f.exists()){
                setContent();
            }
        }catch (Exception e){

        }
    }
    public void setContent(){
        file = "file://"+fnm;
        webView.loadUrl(file);
    }
}
