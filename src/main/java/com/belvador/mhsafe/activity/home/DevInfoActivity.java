/*
 * Shows the detail page for one system, passed in through the intent as a DevSysInfo. onCreate
 * binds the title and back button, then getDevDetail shows a loading dialog and fetches the detail
 * on a worker thread using the stored project uuid and the system's uuid. The worker never touches
 * views. It posts either the HTML content or a failure code to handler, which runs on the main
 * thread, renders the content in the web view and dismisses the dialog.
 */
package com.belvador.mhsafe.activity.home;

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
import com.belvador.mhsafe.paramatable.DevSysInfo;
import com.belvador.mhsafe.paramatable.SystemInfoParam;
import com.belvador.mhsafe.paramatable.SystemInfoResp;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.ProgressWebView;

/**
 *	信息化系统信息详情
 */
public class DevInfoActivity extends BaseActivity {

	FisApp fisApp;
	private Activity _this;
	
	ProgressWebView tv_content;
	DevSysInfo info;
	
	
	final int SET_TEXT_CONTEXT = 0x010;
	final int NET_WORK_EXCEPTION = 0x011;
	
	/**
	 * Created while the activity is being constructed on the main thread, so it is bound to the
	 * main looper. That lets the worker thread hand results back here for view updates.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Null or empty content skips rendering but still dismisses the dialog, so the page
			// simply stays blank.
			case SET_TEXT_CONTEXT:
				String str = (String) msg.obj;
				if(!TextUtils.isEmpty(str)){
					loadingWeb(tv_content, str.toString());
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			
			// 显示加载对话框
			case 152:
				// Sent before the worker thread starts, so this message is queued ahead of the
				// result or failure message that later dismisses the dialog.
				showRunDialog();
				dialog.setTitle("数据加载中");
				break;
				
			case NET_WORK_EXCEPTION:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this, "网络异常！");
				break;
				
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dev_info_activity);
		fisApp = (FisApp) getApplicationContext();
		_this = this;
		// The intent must carry a DevSysInfo under this key, because InitView and the worker both
		// dereference it.
		info = (DevSysInfo) getIntent().getSerializableExtra("DevSysInfo");
		// InitView must run first so that tv_content is assigned before any result message can
		// reach loadingWeb.
		InitView();
		getDevDetail();
	}
	
	/**
	 * 	获取系统详细信息
	 */
	private void getDevDetail(){
		handler.sendEmptyMessage(152);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					SystemInfoParam param = new SystemInfoParam();
					param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
					param.setSystem_uuid(info.getSystem_uuid());
					Resp<SystemInfoResp[]> rdata = fisApp.qxtExchange.getSystemDetail(
							TransConf.TRANS_GET_SYS_INFO_DATA.path, param, 1);
					
					// A false state and any exception below both end in the same network-error
					// toast. An example of such an exception is an empty result array failing at
					// index 0. Only the first result's content is ever shown.
					if (rdata.getState()) {
						SystemInfoResp[] ResultList = rdata.getData();
						SystemInfoResp resp = ResultList[0];
						Message msg = new Message();
						msg.obj = resp.getSys_content();
						msg.what = SET_TEXT_CONTEXT;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(NET_WORK_EXCEPTION);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(NET_WORK_EXCEPTION);
					Log.e("异常返回", String.valueOf(e.getMessage()));
				}
			}
		}).start();
	}
	
	private void InitView(){
		TextView title_str_tv = (TextView) this.findViewById(R.id.title_str_tv);
		title_str_tv.setText(""+info.getSystem_name());
		ImageView back_btn =  (ImageView) this.findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {		
			
			@Override
			public void onClick(View v) {			
				DevInfoActivity.this.finish();
			}
		});

		tv_content = (ProgressWebView) this.findViewById(R.id.tv_content);
	}
	
	
	private  void loadingWeb(WebView web, String content) {
		WebSettings webSettings = web.getSettings();
		
		// 水平滚动条
		web.setHorizontalScrollBarEnabled(false);
		// 垂直滚动条
		web.setVerticalScrollBarEnabled(false);
		// 开启JavaScript支持
		webSettings.setJavaScriptEnabled(true);
		// The charset in the MIME type given to loadData makes WebView read the content as UTF-8.
		// The null encoding means the string is not base64-decoded.
		webSettings.setDefaultTextEncodingName("UTF-8");
		// 加载内容
		web.loadData(content, "text/html; charset=UTF-8", null);

	}
	
}
