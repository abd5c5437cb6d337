/*
 * Scan screen that gets a tag identifier in two ways: hardware scan keys that drive the UHF
 * reader, or a broadcast with action "120" carrying a "UID" extra. In both cases the handler opens
 * DetailWebViewActivity at a server URL with the encoded identifier appended. Reader results
 * arrive from a worker thread and are posted to the handler on the main thread; errors become
 * toasts. The receiver is registered in onResume and removed in onPause, so broadcasts are only
 * handled while the screen is in the foreground. The start button opens CaptureActivity with extra
 * "erweima" set to "03".
 */
package com.belvador.mhsafe.activity.scan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.ToastHelper;
import com.zbar.lib.CaptureActivity;

/**
 * 扫描页面
 */
public class ScanFragment extends RFIDCommActivity {
  /**
   * Static and set in onCreate, so the latest instance's values are shared with the handler and
   * any other reader of these fields.
   */
  public static FisApp fisApp;

  private final String TITLENAME = "扫描";
  public static Activity _this;
  /**
   * Handler codes: TOAST_ERROR_MESSAGE shows a reader error, and SHOW_DIALOG_MESSAGE opens the
   * device detail page.
   */
  private final int TOAST_ERROR_MESSAGE = 0x01;
  private final int SHOW_DIALOG_MESSAGE = 0x02;
  private TextView start;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.fragment_scan);
    _this = this;
    fisApp = (FisApp) _this.getApplicationContext();
    initView();
  }

  /**
   * 实例化View
   */
  private void initView() {
    ((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
    ImageView back_btn = (ImageView) this.findViewById(R.id.back_btn);

    back_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        _this.finish();
      }
    });
    start = (TextView) this.findViewById(R.id.start);
    start.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(_this, CaptureActivity.class);
        intent.putExtra("erweima", "03");
        startActivity(intent);
      }
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean type = true;
    // Only these key codes start a read; any other key goes to the default handling and returns
    // its result.
    if (keyCode == 134
        || keyCode == 139 || keyCode == 220 || keyCode == 221
        || keyCode == 135) {
      // When ClickUtil.isFastestClick returns true the press is ignored apart from a log line.
      if (ClickUtil.isFastestClick()) {
        System.err.println("!-----超时----");
      } else {

        fisApp.ring.play(666, 0);
        // StartRFID is only called when iuhfService exists, but the result thread below starts
        // either way.
        if (iuhfService != null) {
          StartRFID();
        }

        new Thread() {
          public void run() {
            // Runs on the worker thread; a null response posts nothing, so the user sees no
            // feedback.
            RfidResp resp = UHFREeaderResult();

            if (resp != null) {
              if (resp.getScanSuccess()) {
                Message msg = new Message();
                msg.obj = resp.getResult();
                msg.what = SHOW_DIALOG_MESSAGE;
                handler.sendMessage(msg);
              } else {
                Message msg = new Message();
                msg.obj = resp.getError();
                msg.what = TOAST_ERROR_MESSAGE;
                handler.sendMessage(msg);


              }
            }
          }
        }.start();
      }
    } else {
      type = super.onKeyDown(keyCode, event);
    }
    return type;
  }
  Handler handler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      switch (msg.what) {
        case TOAST_ERROR_MESSAGE:
          // Both message kinds carry their payload in msg.obj as a String.
          String request = (String) msg.obj;
          ToastHelper.showTaost(_this, "" + request);
          break;
        case SHOW_DIALOG_MESSAGE: // 打开设备台账页面
          String str = (String) msg.obj;
          // Uri.encode percent-escapes reserved characters in the identifier before it is
          // appended, so "A B" becomes "A%20B".
          String urlstr = FisApp.serverUrl(R.string.RFID_SCAN_URL) + Uri.encode(str);
          Intent intent = new Intent();
          intent.setClass(_this, DetailWebViewActivity.class);
          intent.putExtra("url", urlstr);
          _this.startActivity(intent);
          break;

        default:
          break;
      }
    }

  };

  @Override
  protected void onResume() {
    super.onResume();
    registerRecevier();
  }

  @Override
  protected void onPause() {
    super.onPause();
    unregisterReceiver();
  }

  private void registerRecevier() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("120");
    // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED so other apps cannot
    // deliver to it; older versions use the two-argument form.
    if (Build.VERSION.SDK_INT >= 33) {
      registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(NFC_ISCHOOSE_Receiver,
          filter);
    }
  }

  private void unregisterReceiver() {
    unregisterReceiver(NFC_ISCHOOSE_Receiver);

  }

  private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();

      // Broadcasts without an action are ignored, and only action "120" opens the detail page.
      if (!TextUtils.isEmpty(action)) {
        if (action.equals("120")) {
          String str = intent.getStringExtra("UID");
          Message msg = new Message();
          msg.obj = str;
          msg.what = SHOW_DIALOG_MESSAGE;
          handler.sendMessage(msg);
        }
      }
    }
  };

}
