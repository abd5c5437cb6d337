/*
 * Shows the audit details of one fault record passed in the intent as "f_BS_DevFaultRec". onCreate
 * fills the header fields from that record at once, then starts two worker threads. One queries
 * the record's history by uuid and, through hand, fills the project and the device or point name
 * from the first result. The other fetches attachments for fault node "02" and, through handler,
 * loads the voice clips into the RecorderAdapter list and shows or hides the voice section. View
 * changes from both threads go through these main-thread handlers, and onDestroy pauses
 * MediaManager playback.
 */
package com.belvador.mhsafe.activity.exception.detail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.exception.voice.RecorderAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.PublicMethods;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.http.HttpDownloadUtil;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.paramatable.ImageParam;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class AduitShcemedetailActivity extends BaseActivity {
	// 标题
	private final String TITLENAME = "审核详情";
	private View ll_voice, ll_voice_line;
	private ListView list;
	private RecorderAdapter voiceadapter;
	// 接受的参数
	private DevFaultRec f_BS_DevFaultRec,f_bs_devfaultrec = new DevFaultRec();
	private Activity activity;
	// 声明变量
	private TextView fscheme_make_name,
			fscheme_make_datetime, ffault_type, fscheme_desc, fbudget,
			faudit_desc, project_name,fdevicecnname,fpatrol_code,ffault_desc,title_str_tv;
	private ImageView back_btn;
	private FisApp fisapp;
	private HttpDownloadUtil httpDownloadUtil;
	private View viewanim;
	// 存放音频文件
	private List<String> pathmovList = new ArrayList<String>();
	// 配置
	private final int SHOW_IMAG_FLAG = 17;
	private final int SET_VOICE_FLAG = 19;  // 设置录音流程信息
	private final int SET_NO_VOICE = 20;  // 隐藏录音流程
	
	private LinearLayout ly_dianwei,ly_shebei;
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there; it
	 * handles the attachment result (17), the voice list refresh (19) and hiding the voice section
	 * (20).
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_IMAG_FLAG:
				String[] urls = (String[]) msg.obj;
				setAttachment(urls);
				break;
			case SET_VOICE_FLAG:
				voiceadapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(list);
				break;
			case SET_NO_VOICE:
				ll_voice.setVisibility(View.GONE);
				ll_voice_line.setVisibility(View.GONE);
				break;
			
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aduit_shcemedetail);
		activity = this;
		fisapp = (FisApp) getApplicationContext();
		f_BS_DevFaultRec = (DevFaultRec) getIntent().getSerializableExtra("f_BS_DevFaultRec");
		httpDownloadUtil = new HttpDownloadUtil();
		// initView must come first because it finds the views that setContent writes to. Messages
		// from both worker threads queue on the main thread and are handled only after onCreate
		// returns, so setVoices has created voiceadapter and list before any handler case uses
		// them.
		initView();
		querFaultHistoryByUuidForMobile();
		setVoices();

	}

	// 设置listview中的语音目录播放
	private void setVoices() {
		ll_voice = findViewById(R.id.ll_voice);
		ll_voice_line = findViewById(R.id.ll_voice_line);
		list = (ListView) findViewById(R.id.lv_voice);
		voiceadapter = new RecorderAdapter(activity, pathmovList, viewanim,
				ViewDetailsActivity.viewbg);
		list.setAdapter(voiceadapter);
		
		// Hidden until the attachment query finds voice clips.
		ll_voice.setVisibility(View.GONE);
		ll_voice_line.setVisibility(View.GONE);
		// 后台加载附件
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ImageParam param = new ImageParam();
					param.setFdevfault_rec_uuid(f_BS_DevFaultRec.getFdevfault_rec_uuid());
					// Asks only for attachments of fault node "02".
					param.setFfault_node("02");
					Resp<AttachmentParam[]> rdata = fisapp.qxtExchange.getAttachmentPhoto(TransConf.TRANS_GET_ATTACHMENT_PHOTO.path,
							param,1);
					if (rdata.getState()) {
						AttachmentParam[] ResultList = rdata.getData();
						// A null or empty result sends SET_NO_VOICE, which keeps the voice section
						// hidden.
						if (ResultList != null && ResultList.length > 0) {
							String[] urls = new String[ResultList.length];
							// Collected on this worker thread and copied into the voice adapter's
							// list on the main thread before setAttachment reads it.
							final List<String> movs = new ArrayList<String>();
							for (int i = 0; i < ResultList.length; i++) {
								if ("3".equals(ResultList[i].getFattach_type())) {//3为音频
									movs.add(ImgUrlHead
											+ ResultList[i].getFattach_name());
								} 
							}
							handler.post(new Runnable() {
								@Override
								public void run() {
									pathmovList.clear();
									pathmovList.addAll(movs);
									voiceadapter.notifyDataSetChanged();
								}
							});
							// handler runs posted Runnables and messages in the order they are
							// queued, so the copy into pathmovList finishes before SHOW_IMAG_FLAG
							// calls setAttachment, which decides visibility from its size.
							Message msg = new Message();
							msg.obj = urls;
							msg.what = SHOW_IMAG_FLAG;
							handler.sendMessage(msg);
						}else {
							Message msg = new Message();
							msg.what = SET_NO_VOICE;
							handler.sendMessage(msg);
						}
					} else {
						// A failed response is only logged, and the voice section stays hidden.
						Log.e("异常返回--", rdata.getErrorMessage());
					}

				} catch (Exception e) {
					// String.valueOf turns a null exception message into "null", so Log.e always
					// gets a string.
					Log.e("异常返回", String.valueOf(e.getMessage()));
				}
			}
		}).start();
	}

	// 初始化控件
	private void initView() {
		fscheme_make_datetime = (TextView) findViewById(R.id.fscheme_make_datetime);
		ffault_type = (TextView) findViewById(R.id.ffault_type);
		fscheme_desc = (TextView) findViewById(R.id.fscheme_desc);
		fscheme_make_name = (TextView) findViewById(R.id.fscheme_make_name);
		fbudget = (TextView) findViewById(R.id.fbudget);
		faudit_desc = (TextView) findViewById(R.id.faudit_desc);
		project_name = (TextView) findViewById(R.id.project_name);
		
		
		fdevicecnname = (TextView) findViewById(R.id.fdevicecnname);
		fpatrol_code = (TextView) findViewById(R.id.fpatrol_code);
		ffault_desc = (TextView) findViewById(R.id.ffault_desc);
		
		ly_dianwei = (LinearLayout) findViewById(R.id.ly_dianwei);
		ly_shebei = (LinearLayout) findViewById(R.id.ly_shebei);
		// 处理事件
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		
		// Each field is filled only when its value is non-empty; empty values leave the text the
		// layout defines.
		if (!TextUtils.isEmpty(f_BS_DevFaultRec.getFscheme_make_name())) {
			fscheme_make_name.setText(f_BS_DevFaultRec.getFscheme_make_name());
		}
		if (!TextUtils
				.isEmpty(f_BS_DevFaultRec.getFscheme_make_datetime())) {
			fscheme_make_datetime.setText(DateUtils
					.strDateToYMdshString(f_BS_DevFaultRec
							.getFscheme_make_datetime()));
		}
		if (!TextUtils.isEmpty(f_BS_DevFaultRec.getFfault_type())) {
			// The fault type code is shown as the text returned by PublicMethods.getUploadType.
			ffault_type.setText(PublicMethods.getUploadType(f_BS_DevFaultRec
					.getFfault_type()));
		}
		if (!TextUtils.isEmpty(f_BS_DevFaultRec.getFscheme_desc())) {
			fscheme_desc.setText(f_BS_DevFaultRec.getFscheme_desc());
		}
		if (!TextUtils.isEmpty(f_BS_DevFaultRec.getFbudget())) {
			// The budget is shown with a currency sign in front, so "1200" becomes "￥1200".
			fbudget.setText("￥" + f_BS_DevFaultRec.getFbudget());
		}
		if (!TextUtils.isEmpty(f_BS_DevFaultRec.getFaudit_desc())) {
			faudit_desc.setText(f_BS_DevFaultRec.getFaudit_desc());
		}
		if (!TextUtils.isEmpty(f_BS_DevFaultRec.getFfault_desc())) {
			ffault_desc.setText(f_BS_DevFaultRec.getFfault_desc());
		}
	}

	// 根据rec id查询 当前故障记录
	private void querFaultHistoryByUuidForMobile() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PatrolParam param = new PatrolParam();
					param.setFdevfault_rec_uuid(f_BS_DevFaultRec.getFdevfault_rec_uuid());
					Resp<DevFaultRec[]> rdata = fisapp.qxtExchange.querFaultHistoryByUuidForMobile(
							TransConf.TRANS_QUER_FAULTHISTORY_BY_UUID.path, param,1);
					if (rdata.getState()) {
						DevFaultRec[] Result = rdata.getData();
						// Only the first record is used. An empty or null array throws here, the
						// catch below logs it, and the project and name fields stay blank.
						f_bs_devfaultrec = Result[0];
						Message msg = new Message();
						// SET_CONTENT must go to hand, not handler, which has no case for it.
						msg.what = SET_CONTENT;
						hand.sendMessage(msg);
					} else {
						Log.e("异常返回--", rdata.getErrorMessage());
					}

				} catch (Exception e) {
					Log.e("异常返回", String.valueOf(e.getMessage()));
				}
			}
		}).start();
	}

	private final int SET_CONTENT = 18;// 设置数据源
	/**
	 * A second main-thread handler that reacts only to SET_CONTENT.
	 */
	Handler hand = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SET_CONTENT:
				setContent();
				break;
			}
		};
		
		//设置显示各种信息
		private void setContent() {
			project_name.setText(f_bs_devfaultrec.getProject_name());
			// The object type comes from the intent record and the name from the fetched one. "01"
			// fills the device name and hides the point row, and "02" fills the point code and
			// hides the device row; any other value leaves both rows visible and unfilled.
			if(f_BS_DevFaultRec.getFobject_type().equals("01")){//01设备/02点位 
				fdevicecnname.setText(f_bs_devfaultrec.getDevname());
				ly_dianwei.setVisibility(View.GONE);
			}else if(f_BS_DevFaultRec.getFobject_type().equals("02")){
				fpatrol_code.setText(f_bs_devfaultrec.getDevname());
				ly_shebei.setVisibility(View.GONE);
			}
		}

	};
	
	
	

	// 有语音附件时显示语音列表
	public void setAttachment(String[] urls) {
		// Called from handler after pathmovList has been filled. When there are clips it shows the
		// section and requests SET_VOICE_FLAG, which refreshes the adapter and resizes the list
		// from its children.
		if (pathmovList.size() > 0) {
			ll_voice.setVisibility(View.VISIBLE);
			ll_voice_line.setVisibility(View.VISIBLE);
			// The worker thread only sends the message, so the refresh still runs on the main
			// thread, after the current message finishes.
			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.sendEmptyMessage(SET_VOICE_FLAG);
				}
			}).start();

		}else{
			ll_voice.setVisibility(View.GONE);
			ll_voice_line.setVisibility(View.GONE);
		}
		
	}
	
	
	// 在结束后停止播放
	protected void onDestroy() {
		super.onDestroy();
		// Pauses any voice clip still playing once the screen is destroyed.
		MediaManager.pause();
	}

}
