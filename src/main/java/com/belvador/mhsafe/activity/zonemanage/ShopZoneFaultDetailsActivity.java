/*
 * Shows one reported fault record for review and sends the reviewer's decision. On creation it
 * takes the record UUID from the launching intent, or from a stored preference value if the extra
 * is empty, builds the views, and starts two background requests: one loads the record's text
 * fields, the other loads its attachments and splits voice clips from images. The worker threads
 * do not touch views; they hand results to the main-thread Handler, which fills the text, shows
 * the image grid and voice list, and acts on the audit reply. The pass and reject buttons post
 * status "02" or "03" for the same UUID, and the screen closes when the server reports success.
 */
package com.belvador.mhsafe.activity.zonemanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.http.HttpDownloadUtil;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.ExceptionPrama;
import com.belvador.mhsafe.paramatable.ImageParam;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ShopZoneUploadExceptionParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报故障审核
 */
public class ShopZoneFaultDetailsActivity extends BaseActivity {
	private final String TITLENAME = "上报故障审核";
	private HttpDownloadUtil httpDownloadUtil;
	private ListView list;
	private Activity activity;
	private ImageView back_btn;
	private TextView inspect, ffault_desc, title_str_tv, fapplicant_name,
			fapply_datetime;
	FisApp fisapp;
	/**
	 * The one key sent by the record query, the attachment query and the audit upload; all three
	 * read it after onCreate has resolved it.
	 */
	private String devfault_rec_uuid;
	/**
	 * Handler message codes; handleMessage switches on them, so they must stay distinct from each
	 * other.
	 */
	private final int TOAST_ERROR_MESSAGE = 2;
	private final int SHOW_IMAG_FLAG = 17;
	private final int SET_CONTENT = 18;
	private final int SET_VOICE_FLAG = 19;
	private final int FAST_CLICK_SEND_MESSAGE = 20;
	private final int SUCCESS_UPLOAD = 34;
	private LinearLayout phonell;
	private View phonell_line, ll_voice, ll_voice_line;
	/**
	 * Starts as an empty object and is replaced on a worker thread; setContent reads it on the
	 * main thread only after SET_CONTENT, which is sent after the assignment.
	 */
	ShopZoneUploadExceptionParam f_bs_devfaultrec = new ShopZoneUploadExceptionParam();
	private NoScrollGridView scrollview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopzonefault_details);
		activity = this;
		fisapp = (FisApp) getApplicationContext();
		// The intent extra comes first; the preference value is used only when the extra is null
		// or empty and the stored value is not.
		devfault_rec_uuid = getIntent().getStringExtra("fmfault_rec_uuid");
		if (TextUtils.isEmpty(devfault_rec_uuid)
				&& !TextUtils.isEmpty(SharedConfiger.getString(activity,
						"fdevfault_rec_uuid"))) {
			devfault_rec_uuid = SharedConfiger.getString(activity,
					"fdevfault_rec_uuid");
		}
		httpDownloadUtil = new HttpDownloadUtil();
		// initView must run before either request starts, because their handler callbacks use the
		// views, voiceadapter and pathmovList it sets up.
		initView();
		querFaultHistoryByUuidForMobile();
		setPhoto();
	}

	/**
	 * Runs the record query on a new thread. Only the first element of the returned array is kept.
	 * A failed state or any exception is only logged, so the text fields keep their layout
	 * defaults.
	 */
	private void querFaultHistoryByUuidForMobile() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PatrolParam param = new PatrolParam();
					param.setFmfault_rec_uuid(devfault_rec_uuid);

					// 查询上报的故障记录
					Resp<ShopZoneUploadExceptionParam[]> rdata = fisapp.qxtExchange
							.querFaultHistoryByUuidForMobile2(
									TransConf.TRANS_SHOPZONE_FAULT_HISTORY_QUERYS.path,
									param, 1);
					if (rdata.getState()) {
						ShopZoneUploadExceptionParam[] Result = rdata.getData();
						// Written before the message is sent, so the handler sees the new record
						// when SET_CONTENT arrives.
						f_bs_devfaultrec = Result[0];
						Message msg = new Message();
						msg.what = SET_CONTENT;
						hand.sendMessage(msg);
					} else {
						Log.e("异常返回--", rdata.getErrorMessage());
					}
				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * Loads the attachments on a new thread. For example, results of types "1", "3", "2" give two
	 * image URLs and one voice name.
	 */
	private void setPhoto() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					ImageParam param = new ImageParam();
					param.setFmfault_rec_uuid(devfault_rec_uuid);
					Resp<AttachmentParam[]> rdata = fisapp.qxtExchange
							.getAttachmentPhoto(
									TransConf.TRANS_GET_ATTACH.path, param, 1);
					if (rdata.getState()) {
						AttachmentParam[] ResultList = rdata.getData();
						if (ResultList != null && ResultList.length > 0) {
							List<String> picurls = new ArrayList<String>();
							// pathmovList is the same list instance the voice adapter was built
							// with, so it is cleared and refilled in place on the main thread
							// rather than replaced, and the adapter is notified there.
							final List<String> voiceNames = new ArrayList<String>();
							for (int i = 0; i < ResultList.length; i++) {
								// Type "3" marks a voice clip; its raw name goes to the voice list
								// without a prefix.
								if ("3".equals(ResultList[i].getFattach_type())) {
									voiceNames.add(ResultList[i]
											.getFattach_name());
								} else {
									// Any other type is treated as an image and prefixed with
									// ImgUrlHead to form a full URL.
									picurls.add(ImgUrlHead
											+ ResultList[i].getFattach_name());
								}
							}
							// Copied into a String[] because the message and the
							// ImagePagerActivity extra both carry an array.
							String[] urls = new String[picurls.size()];
							for (int i = 0; i < picurls.size(); i++) {
								urls[i] = picurls.get(i);
							}
							// This post and the SHOW_IMAG_FLAG message go to the same Handler
							// queue in this order, so the voice list is refilled before
							// setAttachment checks its size.
							hand.post(new Runnable() {
								@Override
								public void run() {
									pathmovList.clear();
									pathmovList.addAll(voiceNames);
									voiceadapter.notifyDataSetChanged();
								}
							});
							Message msg = new Message();
							msg.obj = urls;
							msg.what = SHOW_IMAG_FLAG;
							hand.sendMessage(msg);
						} else {
							// An empty result still sends an empty array so setAttachment hides
							// the image row; pathmovList is left as it was, empty on first load.
							String[] urls = new String[0];
							Message msg = new Message();
							msg.obj = urls;
							msg.what = SHOW_IMAG_FLAG;
							hand.sendMessage(msg);
						}
					} else {
						Log.e("异常返回--", rdata.getErrorMessage());
					}
				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}

	private void initView() {
		scrollview = (NoScrollGridView) findViewById(R.id.gridView);
		fapplicant_name = (TextView) findViewById(R.id.fapplicant_name);
		inspect = (TextView) findViewById(R.id.inspect);
		fapply_datetime = (TextView) findViewById(R.id.fapply_datetime);
		ffault_desc = (TextView) findViewById(R.id.ffault_desc);
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText("上报故障审核");
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		scrollview = (NoScrollGridView) findViewById(R.id.gridView);
		phonell = (LinearLayout) findViewById(R.id.phonell);
		phonell_line = findViewById(R.id.phonell_line);
		// 初始化语音控件
		ll_voice = findViewById(R.id.ll_voice);
		ll_voice_line = findViewById(R.id.ll_voice_line);
		list = (ListView) findViewById(R.id.lv_voice);
		// 初始化适配器
		voiceadapter = new RecorderAdapter(activity, pathmovList, viewanim,
				ViewDetailsActivity.viewbg);
		// The adapter holds pathmovList itself, which is why the list is only ever changed in
		// place.
		list.setAdapter(voiceadapter);
		findViewById(R.id.pass).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fast repeat tap shows a warning dialog through the handler instead of sending
				// a second audit request.
				if (ClickUtil.isFastClick()) {
					hand.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
				} else {
					// Status "02" is sent for the pass button.
					submitPass("02");
				}
			}
		});
		findViewById(R.id.no_pass).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastClick()) {
					hand.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
				} else {
					// Status "03" is sent for the reject button.
					submitPass("03");
				}
			}
		});
		// Both attachment rows start hidden; setAttachment shows them only when there is content.
		phonell.setVisibility(View.GONE);
		phonell_line.setVisibility(View.GONE);
		ll_voice.setVisibility(View.GONE);
		ll_voice_line.setVisibility(View.GONE);
	}

	/**
	 * Built as a field while the activity is constructed on the main thread, so every message is
	 * handled on the main looper, where views may be changed.
	 */
	Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TOAST_ERROR_MESSAGE:
				// msg.obj holds either a fixed text or the server's error message, as set in
				// submitPass.
				ToastHelper.showTaost(activity, "" + msg.obj.toString());
				break;
			case SUCCESS_UPLOAD:
				finish();
				break;
			case SHOW_IMAG_FLAG:
				String[] urls = (String[]) msg.obj;
				setAttachment(urls);
				break;
			case SET_CONTENT:
				setContent();
				break;
			case SET_VOICE_FLAG:// 成功获取的语音
				voiceadapter.notifyDataSetChanged();
				// Called after the data change so the list, nested in the page, is sized from its
				// updated rows.
				Utility.setListViewHeightBasedOnChildren(list);
				break;
			case FAST_CLICK_SEND_MESSAGE:
				showNotifyDialog("请不要重复操作！");
				break;
			}
		}

		// A field is overwritten only when its value is non-empty, so missing values leave the
		// layout's text in place.
		private void setContent() {
			if (!TextUtils
					.isEmpty(f_bs_devfaultrec.getFperson_name())) {
				fapplicant_name.setText(f_bs_devfaultrec
						.getFperson_name());
			}
			if (!TextUtils
					.isEmpty(f_bs_devfaultrec.getFproject_name())) {
				inspect.setText(f_bs_devfaultrec.getFproject_name());
			}
			// The raw time string is reformatted by DateUtils before it is shown.
			if (!TextUtils.isEmpty(f_bs_devfaultrec.getFcreat_time())) {
				fapply_datetime.setText(DateUtils
						.strDateToYMdshString(f_bs_devfaultrec
								.getFcreat_time()));
			}
			if (!TextUtils.isEmpty(f_bs_devfaultrec.getFmfault_desc())) {
				ffault_desc.setText(f_bs_devfaultrec.getFmfault_desc());
			}
		};

	};

	/**
	 * Runs on the main thread from SHOW_IMAG_FLAG. The image and voice sections are shown or
	 * hidden independently.
	 */
	public void setAttachment(final String[] urls) {
		if (urls.length > 0) {

			phonell.setVisibility(View.VISIBLE);
			phonell_line.setVisibility(View.VISIBLE);
			scrollview.setVisibility(View.VISIBLE);
			// Spacing is in pixels, as setHorizontalSpacing takes.
			scrollview.setHorizontalSpacing(30);
			scrollview.setAdapter(new MyGridAdapter(urls, this));
			scrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Passes the tapped index with the whole array so the pager can open on that
					// image and page through the rest.
					imageBrower(position, urls);
				}
			});
		} else {
			phonell.setVisibility(View.GONE);
			phonell_line.setVisibility(View.GONE);
		}
		// pathmovList was refilled before SHOW_IMAG_FLAG was handled, so its size here already reflects
		// this record's voice attachments.
		if (pathmovList.size() > 0) {
			ll_voice.setVisibility(View.VISIBLE);
			ll_voice_line.setVisibility(View.VISIBLE);
			// SET_VOICE_FLAG is sent from a short-lived thread, so the adapter refresh and list
			// sizing run in a later handler pass, after the visibility change.
			new Thread(new Runnable() {
				@Override
				public void run() {
					hand.sendEmptyMessage(SET_VOICE_FLAG);
				}
			}).start();
		} else {
			ll_voice.setVisibility(View.GONE);
			ll_voice_line.setVisibility(View.GONE);
		}
	}

	// ==========语音处理===============
	private RecorderAdapter voiceadapter;
	/**
	 * Shared by the adapter and setAttachment; it is changed only on the main thread.
	 */
	private List<String> pathmovList = new ArrayList<>();
	private View viewanim;

	// 打开图片浏览
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pauses MediaManager so voice playback stops along with the screen.
		MediaManager.pause();
	}

	// 上传 审核后的结果
	private void submitPass(final String fstate) {
		// A network failure or thrown exception leaves the screen open; errors are shown as a
		// toast or written to the file log.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ExceptionPrama param = new ExceptionPrama();
					param.setFmfault_rec_uuid(devfault_rec_uuid);
					param.setFstatus(fstate);
					Resp<RespondParam> rdata = fisapp.qxtExchange
							.auditPatrolScheme(
									TransConf.TRANS_SHOPZONE_SET_FAULT_HISTORY_QUERYS.path,
									param, 1);
					if (rdata.getState()) {
						RespondParam ResultList = rdata.getData();
						// Only "1" counts as success and closes the screen through SUCCESS_UPLOAD.
						if (ResultList.getIssuccess().equals("1")) {
							hand.sendEmptyMessage(SUCCESS_UPLOAD);
						} else if (!TextUtils
								.isEmpty(rdata.getErrorMessage())) {
							// When the call succeeded but the result is not "1", the toast shows a
							// fixed network message and the server text goes only to the log.
							Message msg = new Message();
							msg.what = TOAST_ERROR_MESSAGE;
							msg.obj = "网络异常！";
							hand.sendMessage(msg);
							Log.e("返回数据：", rdata.getErrorMessage());
						}
						Log.e("正常返回--", ResultList.toString());
					} else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						// When the call itself failed, the server's own error text is shown.
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						hand.sendMessage(msg);
						Log.e("返回数据：", rdata.getErrorMessage());
					}
				} catch (Exception e) {
					// Exceptions, including any from a null result field, are written to the file
					// log rather than shown.
					FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				}
			}
		}).start();
	}
}
