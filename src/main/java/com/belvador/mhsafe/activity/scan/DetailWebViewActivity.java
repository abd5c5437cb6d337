/*
 * Displays the web page named by the "url" intent extra, with a loading dialog shown when loading
 * starts and dismissed when the page finishes. The title text is fixed, and the back button closes
 * the screen. getLedgerData separately sends a scan query for a code on a worker thread.
 */
package com.belvador.mhsafe.activity.scan;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.ScanParam;
import com.belvador.mhsafe.widget.LoadingDialog;
import com.belvador.mhsafe.widget.ProgressWebView;

public class DetailWebViewActivity extends BaseActivity {


  private ProgressWebView webView;
  private LoadingDialog webDialog;
  private ImageView back_btn;
  private TextView title_str_tv;
  private FisApp fisApp;

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_news_content);
    fisApp = (FisApp) this.getApplication();
    String url = this.getIntent().getStringExtra("url");
    webView = (ProgressWebView) findViewById(R.id.webv_content);

    // JavaScript is enabled so that scripted pages can run inside this view.
    webView.getSettings().setJavaScriptEnabled(true);

    if (webView != null) {
      // onPageFinished dismisses the dialog that loadUrl created and showed, so webDialog is set
      // before this callback runs.
      webView.setWebViewClient(new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
          webDialog.dismiss();
        }
      });
      loadUrl(url);
    }

    title_str_tv = (TextView) findViewById(R.id.title_str_tv);
    title_str_tv.setText("设备台账");
    back_btn = (ImageView) findViewById(R.id.back_btn);
    back_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();

      }
    });
  }

  /**
   * Starts the load, shows the loading dialog, then calls reload, which restarts the load of the
   * same page.
   */
  public void loadUrl(String url) {
    if (webView != null) {
      webView.loadUrl(url);
      showRunDialog();
      webView.reload();
    }
  }

  /**
   *
   * DESC： 说明：加载进对话框
   */
  @Override
  public void showRunDialog() {
    // The dialog is built lazily once and reused for every later load.
    if (webDialog == null) {
      webDialog = new LoadingDialog(this);
      webDialog.setTitle("数据加载中");
    }
    webDialog.show();
  }

  /**
   * 说明：按扫描码获取设备台账数据
   */
  private void getLedgerData(final String result) {
    // Builds a query with scan type "02" and the given code, then calls the device-info endpoint.
    // A failed state logs the server's error message when one is present; exceptions are
    // swallowed.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          ScanParam param = new ScanParam();
          param.setScan_type("02");
          param.setFqr_code(result);
          Resp<ScanInfoResp[]> rdata;
          rdata = fisApp.qxtExchange.getDevinfoByScanForMobile(TransConf.TRANS_GET_DEVINFO_BY_SCAN.path, param, 1);
          if (rdata.getState()) {
            final ScanInfoResp[] ResultList = rdata.getData();
          } else {
            if (!TextUtils.isEmpty(rdata.getErrorMessage()))
              Log.e("返回数据：", rdata.getErrorMessage());
          }
        } catch (Exception e) {

        }
      }
    }).start();
  }
}
