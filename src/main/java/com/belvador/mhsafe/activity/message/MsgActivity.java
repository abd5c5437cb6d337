/*
 * Shows a single report, named by the "report_uuid" intent extra, as HTML in a web view.
 * getMsgDetail first posts code 152 so the handler opens a loading dialog. It then queries the
 * server on a background thread and posts back either the report content or a network-failure
 * code. The handler runs on the main thread, loads the HTML and dismisses the dialog. The dismiss
 * calls rely on message 152 being handled first, which holds because it is queued before the
 * thread starts.
 */
package com.belvador.mhsafe.activity.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.SystemInfoParam;
import com.belvador.mhsafe.paramatable.SystemInfoResp;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.ProgressWebView;

public class MsgActivity extends BaseActivity {

	private Activity _this;
	FisApp fisApp;
	ProgressWebView tv_content;
	MsgAdapter mAdapter;
	String report_uuid = "";
	final int SET_TEXT_CONTEXT = 0x10;
	final int NET_WORK_EXCEPTION = 0x11;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.dev_info_activity);
		fisApp = (FisApp) getApplicationContext();
		_this = this;
		report_uuid = getIntent().getStringExtra("report_uuid");
		InitView();
		getMsgDetail();
	}

	private void InitView() {
		((TextView) findViewById(R.id.title_str_tv)).setText("简报");
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_content = (ProgressWebView) findViewById(R.id.tv_content);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadingWeb(WebView web, String content) {
		WebSettings webSettings = web.getSettings();
		web.setHorizontalScrollBarEnabled(false);// 水平不显示小方块
		web.setVerticalScrollBarEnabled(false);// 垂直不显示小方块
		webSettings.setJavaScriptEnabled(true); // 设置 JavaScript
												// 首选项为启用状态
		webSettings.setDefaultTextEncodingName("UTF-8"); // 设置默认的字符集编码
		web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
	}

	/**
	 * The handler is created as a field on the main thread, so handleMessage runs there and may
	 * touch views even though the results come from a worker thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_TEXT_CONTEXT:
				String str = (String) msg.obj;
				if (!TextUtils.isEmpty(str)) {
					loadingWeb(tv_content, str.toString());
				}
				dialog.dismiss();
				break;
			case NET_WORK_EXCEPTION:
				dialog.dismiss();
				ToastHelper.showTaost(_this, "网络异常！");
				break;
			case 152:
				MsgActivity.this.showRunDialog();
				dialog.setTitle("数据加载中");
				break;
			default:
				break;
			}
		};
	};

	private void getMsgDetail() {
		handler.sendEmptyMessage(152);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SystemInfoParam param = new SystemInfoParam();
					param.setReport_uuid(report_uuid);

					Resp<SystemInfoResp[]> rdata = fisApp.qxtExchange
							.getSystemDetail(TransConf.TRANS_QUERY_REPORT_EATIL.path,
									param, 1);
					// An empty result array makes the index below throw, and the catch turns that
					// into the network-error message.
					if (rdata.getState()) {
						SystemInfoResp[] ResultList = rdata.getData();
						SystemInfoResp resp = ResultList[0];
						Message msg = new Message();
						msg.obj = resp.getReport_content();
						msg.what = SET_TEXT_CONTEXT;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(NET_WORK_EXCEPTION);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(NET_WORK_EXCEPTION);
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}

}
