/*
 * Shows one fire alarm, keyed by a uuid taken from the launch intent or from shared preferences,
 * and lets the user either confirm it with scene descriptions or cancel it with a misreport type.
 * Worker threads make the network calls and post what codes to handler, which runs on the main
 * thread and sets the views, opens the selector dialogs or closes the screen. Both submit paths
 * first create an UploadLocation; its callback stores the position in uploadRep and then sends the
 * request. The alarm sound service is started in onCreate and stopped by the buttons, the back key
 * and the home key. flag is true only between onResume and onPause, and toasts are shown only
 * while it is true.
 */
package com.belvador.mhsafe.activity.guid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.exception.voice.RecorderAdapter;
import com.belvador.mhsafe.activity.monitor.video.VideoBaseActivity;
import com.belvador.mhsafe.activity.monitor.video.VideoFireListActivity;
import com.belvador.mhsafe.activity.rfid.MisdecAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.MisdicInFo;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.FireMessageParam;
import com.belvador.mhsafe.paramatable.FireSubmitParam;
import com.belvador.mhsafe.paramatable.FireVideoParam;
import com.belvador.mhsafe.paramatable.FireVideoParamList;
import com.belvador.mhsafe.paramatable.FireWhereParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.UploadLocation;
import com.belvador.mhsafe.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses members inherited from VideoBaseActivity: video_this, dialog, showRunDialog, ImgUrlHead and
 * the camera logins HKLogin, DHLogin and LoginHKNew.
 */
public class ReFireAlarmActivity extends VideoBaseActivity {

	/**
	 * Cameras for the alarm's device. setVideos replaces the contents on the main thread, and the
	 * video button reads them: two or more cameras open the list screen, exactly one logs in
	 * directly, and none shows a toast.
	 */
	private ArrayList<FireVideoParam> fire_list = new ArrayList<FireVideoParam>();

	public Activity _this;

	public FisApp fisApp;

	private ImageView img_fire_alarm;
	private AnimationDrawable mAnimation;

	TextView messagespace;
	TextView messagetime;
	TextView sure_name;
	TextView sure_time;
	private TextView fire_content;
	private View ll_voice_line;
	private View ll_text_line;
	private ListView ll_voice;
	private RecorderAdapter voiceadapter;
	private View viewanim;
	private Button check;
	private Button sure;
	private Button cancel;
	private Button close_music;
	/**
	 * Comes from the "fire_uuid" intent extra, or from the same preferences key when the extra is
	 * empty. It is sent with every request and compared with the loginManner extra of incoming
	 * broadcasts.
	 */
	private String fire_uuid;
	private AlertDialog selectorDialog;
	EditText editText;
	// 误报类型数据集合
	private ArrayList<MisdicInFo> data_list = new ArrayList<MisdicInFo>();

	/**
	 * Assigned on getFireMessage's worker thread before MESSAGE_SURE is sent. Click handlers that
	 * need it return early while it is still null.
	 */
	private FireMessageParam fmessage;

	/**
	 * A new instance is made for each submit. The submit it triggers calls closeLocationTask
	 * before the network call.
	 */
	private UploadLocation uploadLocation;

	/**
	 * Replaced by the location callback result just before sureSubmit or cancelSubmit reads its
	 * coordinates.
	 */
	private UploadLocationResp uploadRep = new UploadLocationResp();

	/**
	 * Holds at most one entry, ImgUrlHead plus the attachment name. The voice list click reads it
	 * by row position.
	 */
	private List<String> pathmovList = new ArrayList<String>();

	/**
	 * Set to false when the home key broadcast arrives.
	 */
	private boolean firstin = true;

	/**
	 * Message codes for handler's switch. Each value must stay distinct from the others.
	 */
	private final int SUCCESS_FLAG = 16;
	private final int CANCEL_SUCCESS_FLAG = 18;
	private final int FAILED_FLAG = 17;
	private final int MESSAGE_SURE = 19;
	/**
	 * Gates the toasts and the notify dialog so they appear only while the activity is resumed.
	 * onDestroy also clears it.
	 */
	private boolean flag = true;

	private final int SET_POP_LISTVIEW = 20;
	private final int TOAST_ERROR_MESSAGE = 2;
	private final int SET_VOICE_FLAG = 21;

	// -----------------接收广播-------------------------
	private ReceiveBroadCast receiveBroadCast;

	/**
	 * Closes this screen when another party handles the same alarm, and stops the alarm sound when
	 * the home key is pressed.
	 */
	public class ReceiveBroadCast extends BroadcastReceiver {

		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			// Actions "106" and "101" are treated the same. Only a broadcast whose loginManner
			// equals fire_uuid finishes this screen, so broadcasts about other alarms are ignored.
			if (action.equals("106")
					|| intent.getAction().equals("101")) {
				String loginManner = intent.getStringExtra("loginManner");
				if (fire_uuid.equals(loginManner)) {
					String cancl_strmsg = intent.getStringExtra("fire_message");
					// The notify dialog appears only while the activity is resumed and the
					// broadcast carries a message. The screen still finishes either way.
					if (flag && cancl_strmsg != null) {
						showNotifyDialog("" + cancl_strmsg);
					}
					finish();
					readMessage(fire_uuid, "03");
				}
			} else if (action
					.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
					stopService(new Intent(_this,
							MediaPlayerBaiduService.class));
					firstin = false;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refire_alarm_new);

		_this = this;
		video_this = _this;
		fisApp = (FisApp) getApplication();
		fire_uuid = getIntent().getStringExtra("fire_uuid");

		// If the extra is missing or empty, the stored preference is used, but only when it is
		// non-empty; otherwise fire_uuid stays as it was.
		if (TextUtils.isEmpty(fire_uuid)) {
			if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "fire_uuid"))) {
				fire_uuid = SharedConfiger.getString(_this, "fire_uuid");
			}
		}
		// The views must exist before onStart starts getFireMessage, because MESSAGE_SURE writes
		// into them.
		InitView();
		// Stopped again by the buttons, the back key, the home key, and in onDestroy when
		// "fire_confirmed" is false.
		startService(new Intent(_this, MediaPlayerBaiduService.class));

		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("106");
		filter.addAction("101");
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Unregistered in onDestroy; an exception during unregistering is ignored there.
		this.registerReceiver(this.receiveBroadCast, filter);
		readMessage(fire_uuid, "03");
	}

	/**
	 * Runs each time the screen returns to the foreground, for example after FireMapActivity
	 * closes, so the details are fetched again under a loading dialog. The dialog is dismissed by
	 * FAILED_FLAG, by setVoice when there is no attachment, or by SET_VOICE_FLAG.
	 */
	protected void onStart() {
		super.onStart();
		this.showRunDialog();
		dialog.setTitle("数据加载中");
		getFireMessage();
	}

	public void setAlarmIcon() {
		img_fire_alarm = (ImageView) findViewById(R.id.img_fire_alarm);
		img_fire_alarm.setBackgroundResource(R.drawable.fire_alarm_loading_frame);
		mAnimation = (AnimationDrawable) img_fire_alarm.getBackground();
		// Starting the animation is posted to the view's queue so that it runs once the view is
		// attached. onDestroy stops it.
		img_fire_alarm.post(new Runnable() {
			@Override
			public void run() {
				mAnimation.start();
			}
		});

	}

	private void InitView() {
		check = (Button) findViewById(R.id.check);
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
						stopService(new Intent(_this, MediaPlayerBaiduService.class));
						if (fmessage == null)
							return;
						// An alarm whose transmission id is "999999999" and that has both
						// coordinates opens FireMapActivity with them. Any other alarm opens
						// FireImgActivity with the uuid. setVoice labels this button to match the
						// same test.
						if("999999999".equals(fmessage.getFtransmission_id())&&!TextUtils.isEmpty(fmessage.getLatitude())&&!TextUtils.isEmpty(fmessage.getLongitude())){
						Intent intent = new Intent(_this, FireMapActivity.class);
						intent.putExtra("fire_lat", fmessage.getLatitude());
						intent.putExtra("fire_lon", fmessage.getLongitude());
						startActivity(intent);
						}else{
							Intent intent = new Intent(_this, FireImgActivity.class);
							intent.putExtra("fire_uuid", fire_uuid);
							startActivity(intent);
						}
			}
		});

		findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					stopService(new Intent(_this, MediaPlayerBaiduService.class));
			           if(fire_list.size()>1){
						FireVideoParamList mfireVideoParamList = new FireVideoParamList();
						mfireVideoParamList.setFirevideolist(fire_list);
						Intent mIntent = new Intent();
						mIntent.setClass(_this, VideoFireListActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("FIREVIDEOLIST", mfireVideoParamList);
						mIntent.putExtras(mBundle);
						_this.startActivity(mIntent);
			         }else if(fire_list.size()==1){
			        	 FireVideoParam info =fire_list.get(0);
			        	 if(info==null){
					          ToastHelper.showTaost(_this, "无摄像头信息");
						 }else if("VH1.0".equals(info.getFstreamingmediaversion())||"VH2.0".equals(info.getFstreamingmediaversion())){
							 HKLogin(info); 	  
						 }else if("VD1.0".equals(info.getFstreamingmediaversion())){
							 DHLogin(info);
						 }else if("VH5252".equals(info.getFstreamingmediaversion())){
							 LoginHKNew(info);
						 }  
			         }
			         else{
					          ToastHelper.showTaost(_this, "无摄像头信息");
					
			          }

			}
		});

		close_music = (Button) findViewById(R.id.close_music);

		messagespace = (TextView) findViewById(R.id.messagespace);
		messagetime = (TextView) findViewById(R.id.messagetime);
		sure_name = (TextView) findViewById(R.id.sure_name);
		sure_time = (TextView) findViewById(R.id.sure_time);

		ll_text_line = findViewById(R.id.ll_text_line);
		fire_content = (TextView) findViewById(R.id.fire_content);

		ll_voice_line = findViewById(R.id.ll_voice_line);
		ll_voice = (ListView) findViewById(R.id.lv_voice);
		// A transparent selector hides the default row highlight.
		ll_voice.setSelector(new ColorDrawable(0));

		ll_voice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
					stopService(new Intent(_this, MediaPlayerBaiduService.class));

					// Resets the row that was animating before, so only one row shows the playing
					// animation.
					if (viewanim != null) {
						viewanim.setBackgroundResource(R.drawable.adj);
						viewanim = null;
					}
					viewanim = view.findViewById(R.id.id_recorder_anim);

					viewanim.setBackgroundResource(R.drawable.play);
					AnimationDrawable drawable = (AnimationDrawable) viewanim
							.getBackground();
					drawable.start();
					// Plays the URL at the clicked position. The completion listener puts the
					// static "adj" background back when playback ends.
					MediaManager.playSound(_this, pathmovList.get(position),
							new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									viewanim.setBackgroundResource(R.drawable.adj);
								}
							}, viewanim, null, R.drawable.adj);
			}
		});

		sure = (Button) findViewById(R.id.sure);
		cancel = (Button) findViewById(R.id.cancel);

		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopService(new Intent(_this, MediaPlayerBaiduService.class));
				if (fmessage == null)
					return;
				// The scene choices come from the loaded alarm, so nothing happens until
				// getFireMessage has succeeded.
				showFireDialog(fmessage.getFfire_scenelist());
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopService(new Intent(_this, MediaPlayerBaiduService.class));
				// The misreport dialog opens only after the types arrive and SET_POP_LISTVIEW is
				// handled.
				queryAuitors();

			}
		});
		close_music.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭语音
				stopService(new Intent(_this, MediaPlayerBaiduService.class));

			}
		});
	}

	/**
	 * 显示误报类型选择对话框
	 * 
	 */
	public void showDevSelectorDialog(List<MisdicInFo> mlist) {

		// selectorDialog is shared with showFireDialog, so an open one is dismissed before it is
		// replaced.
		if (selectorDialog != null && selectorDialog.isShowing())
			selectorDialog.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(true);
		selectorDialog = builder.create();
		selectorDialog.show();
		Window window = selectorDialog.getWindow();
		// The custom layout is set after show(). Setting it before would be replaced by
		// AlertDialog's own layout, which is installed when the dialog is first shown.
		window.setContentView(R.layout.list_pop);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("请选择误报类型");
		View msg = window.findViewById(R.id.ll_msg);
		msg.setVisibility(View.VISIBLE);
		editText = (EditText) window.findViewById(R.id.fault);
		ListView listview = (ListView) window.findViewById(R.id.listview1);
		final MisdecAdapter sysAdapter = new MisdecAdapter(mlist, _this);
		listview.setAdapter(sysAdapter);
		Button bbt = (Button) window.findViewById(R.id.bt_submit);
		Button bt_cancel = (Button) window.findViewById(R.id.bt_cancel);
		bbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the first selected entry's dic code is submitted. An empty selection shows
				// a toast and leaves the dialog open.
				List<MisdicInFo> selectedMap = sysAdapter.getSelectedMap();
				if (selectedMap != null && selectedMap.size() > 0) {

					// The note is read before dismiss because the dialog's views go away with it.
					final String faudit_desc = editText.getText().toString();
					MisdicInFo info = selectedMap.get(0);
					final String fdic_code = info.getFdic_code();
					selectorDialog.dismiss();
					// The submit starts inside the location callback, so it runs only once
					// UploadLocation reports back.
					uploadLocation = new UploadLocation(_this,
							new InterfaceCallBack() {

								@Override
								public void CallBack(Object obj) {
									uploadRep = (UploadLocationResp) obj;
									cancelSubmit(fdic_code, faudit_desc);

								}
							});
				} else {
					ToastHelper.showTaost(_this, "没有选中任何项!");
				}
			}
		});
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectorDialog.dismiss();
			}
		});
		// AlertDialog blocks the soft keyboard when its own layout has no text field. Clearing
		// these flags lets the note field take input, and the soft input mode then shows the
		// keyboard.
		selectorDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		selectorDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	/**
	 * 显示火情场景选择对话框
	 * 
	 */
	public void showFireDialog(List<MisdicInFo> mlist) {

		if (selectorDialog != null && selectorDialog.isShowing())
			selectorDialog.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(true);
		selectorDialog = builder.create();
		selectorDialog.show();
		Window window = selectorDialog.getWindow();
		window.setContentView(R.layout.list_pop_fire);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("请选择火情场景描述");
		View msg = window.findViewById(R.id.ll_msg);
		msg.setVisibility(View.VISIBLE);
		editText = (EditText) window.findViewById(R.id.fault);
		editText.setHint("请输入备注信息");
		ListView listview = (ListView) window.findViewById(R.id.listview1);
		final FireChooseAdapter sysAdapter = new FireChooseAdapter(mlist, _this);
		listview.setAdapter(sysAdapter);
		Button bbt = (Button) window.findViewById(R.id.bt_submit);
		Button bt_cancel = (Button) window.findViewById(R.id.bt_cancel);
		bbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// There is no selection check here. The whole list goes to sureSubmit, which keeps
				// only the entries whose ischoose is true.
				final List<MisdicInFo> selectedMap = sysAdapter
						.getSelectedMap();

					
					final String faudit_desc = editText.getText().toString();
					selectorDialog.dismiss();
					uploadLocation = new UploadLocation(_this,
							new InterfaceCallBack() {

								@Override
								public void CallBack(Object obj) {
									uploadRep = (UploadLocationResp) obj;
									sureSubmit(selectedMap, faudit_desc);

								}
							});

	
			}
		});
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectorDialog.dismiss();
			}
		});
		selectorDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		selectorDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	/**
	 * 查询误报类型
	 */
	private void queryAuitors() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BaseParam param = new BaseParam();
					Resp<MisdicInFo[]> rdata = fisApp.qxtExchange
							.getMisdecData(
									TransConf.TRANS_GET_WUBAO_DATA.path,
									param, 1);
					// A failed state sends FAILED_FLAG with no text, so the generic network toast
					// is shown.
					if (rdata.getState()) {
						MisdicInFo[] ResultList = rdata.getData();
						// An empty or null result keeps the previous data_list, and the selector
						// still opens with it. An exception is reported as FAILED_FLAG.
						if (ResultList != null && ResultList.length > 0) {
							data_list.clear();
							for (int i = 0; i < ResultList.length; i++) {
								data_list.add(ResultList[i]);
							}
						}
						// 查询完信息后显示误报类型选择列表
						handler.sendEmptyMessage(SET_POP_LISTVIEW);

					} else {
						handler.sendEmptyMessage(FAILED_FLAG);
					}
				} catch (Exception e) {
					FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					handler.sendEmptyMessage(FAILED_FLAG);
				}

			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The sound service stop and the key removal happen only when "fire_confirmed" is false or
		// missing.
		if (!SharedConfiger.getBoolean(_this, "fire_confirmed")) {

			try {
				SharedConfiger.removeKey(_this, "fire_confirmed");
				stopService(new Intent(_this, MediaPlayerBaiduService.class));
			} catch (ApplicationException e) {
				e.printStackTrace();
			}
		}

		// Clearing flag and removing the queued SUCCESS_FLAG and FAILED_FLAG messages stops late
		// results from showing toasts or finishing this screen after it is destroyed. Other queued
		// codes are not removed.
		flag = false;
		handler.removeMessages(SUCCESS_FLAG);
		handler.removeMessages(FAILED_FLAG);
		if (mAnimation != null) {
			mAnimation.stop();
		}
		// Replaces the map button's listener with one that does nothing.
		check.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
			}
		});

		if (receiveBroadCast != null) {
			try {
				unregisterReceiver(receiveBroadCast);
			} catch (Exception e) {

			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopService(new Intent(_this, MediaPlayerBaiduService.class));
			finish();
		}
		return false;
	}

	public void getFireMessage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					FireWhereParam param = new FireWhereParam();
					param.setFire_uuid(fire_uuid);
					Resp<FireMessageParam[]> data = fisApp.qxtExchange
							.FireMessage(
									TransConf.TRANS_GET_FIRE_MESSAGE.path,
									param, 1);

					if (data.getState()) {
						// Only the first element of the response array is used. Success posts
						// MESSAGE_SURE, and a failed state or an exception posts FAILED_FLAG.
						fmessage = data.getData()[0];
						handler.sendEmptyMessage(MESSAGE_SURE);
					} else {
						handler.sendEmptyMessage(FAILED_FLAG);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(FAILED_FLAG);
				}
			}
		}).start();
	}

	/**
	 * Loads the device's cameras off the main thread, then swaps fire_list through handler.post so
	 * the list is changed only on the main thread. If the request fails or throws, videos stays
	 * empty, so fire_list is cleared and the video button shows "no camera".
	 */
	public void setVideos() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<FireVideoParam> videos = new ArrayList<FireVideoParam>();
				try {
					FireWhereParam param = new FireWhereParam();
					param.setFdevice_uuid(fmessage.getFdevice_uuid());
					Resp<FireVideoParam[]> rdata = fisApp.qxtExchange
							.getFireVideos(
									TransConf.TRANS_GETFIRECAMERALIST.path,
									param, 1);
					if (rdata.getState()) {
						FireVideoParam[] ResultList = rdata.getData();
						for (int i = 0; i < ResultList.length; i++) {
							videos.add(ResultList[i]);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						fire_list.clear();
						fire_list.addAll(videos);
					}
				});
			}
		}).start();
	}

	/**
	 * 重新提交数据
	 * 
	 * @param selectedMap
	 * @param faudit_desc
	 */
	public void sureSubmit(final List<MisdicInFo> selectedMap, final String faudit_desc) {
		this.showRunDialog();
		dialog.setTitle("数据提交中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					FireSubmitParam lParam = new FireSubmitParam();
					lParam.setUuid(fire_uuid);
					lParam.setSubtype("03");
					lParam.setPush_type("50");
					lParam.setPersonname(SharedConfiger.getString(_this,"user_name"));
					// Each coordinate comes first from uploadRep, then from fisApp, and otherwise
					// is 0.0. A value whose string form is "4.9E-324", which is Double.MIN_VALUE's
					// toString, is passed over like null.
					if (uploadRep.getLongitude() != null&& !("" + uploadRep.getLongitude()).equals("4.9E-324")) {
						lParam.setLongitude(uploadRep.getLongitude());
					} else if (fisApp.latitude != null&& !("" + fisApp.latitude).equals("4.9E-324")) {
						lParam.setLongitude(fisApp.longitude);
					} else {
						lParam.setLongitude(0.0);
					}
					if (uploadRep.getLatitude() != null&& !("" + uploadRep.getLatitude()).equals("4.9E-324")) {
						lParam.setLatitude(uploadRep.getLatitude());
					} else if (fisApp.latitude != null&& !("" + fisApp.latitude).equals("4.9E-324")) {
						lParam.setLatitude(fisApp.latitude);
					} else {
						lParam.setLatitude(0.0);
					}
					// Joins the chosen scene names and then the note with ";". For example, chosen
					// "A" and "B" with note "n" give "A;B;n"; with nothing chosen and no note the
					// result is "".
					String ffire_scene="";
					for (int i = 0; i < selectedMap.size(); i++) {
						MisdicInFo info=selectedMap.get(i);
						if(info.ischoose()){
							if(!TextUtils.isEmpty(ffire_scene)){
								ffire_scene+=";";
							}
							ffire_scene+=info.getFdic_name();
						}
					}
					
					if(!TextUtils.isEmpty(faudit_desc)){
						if(!TextUtils.isEmpty(ffire_scene)){
							ffire_scene+=";";
						}
					    ffire_scene+=faudit_desc;
					}
                    lParam.setFfire_scene(ffire_scene);
					// The location task is closed before the blocking call, because the
					// coordinates have already been read.
					if (uploadLocation != null) {
						uploadLocation.closeLocationTask();
					}
					Resp<RespondParam> data = fisApp.qxtExchange.SubFireInfo(
							TransConf.TRANS_SUB_CONFIRM_FIRE_ALARM.path,lParam, 1);

					// When issuccess is "1", SUCCESS_FLAG is sent with the key as the toast text.
					// Any other issuccess sends FAILED_FLAG with the key, and a failed state sends
					// FAILED_FLAG with the error message.
					if (data.getState()) {
						RespondParam info = data.getData();
						if (info.getIssuccess().equals("1")) {
							Message msg = new Message();
							msg.what = SUCCESS_FLAG;
							msg.obj = info.getKey();
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = FAILED_FLAG;
							msg.obj = info.getKey();
							handler.sendMessage(msg);
						}
					} else {
						Message msg = new Message();
						msg.what = FAILED_FLAG;
						msg.obj = data.getErrorMessage();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(FAILED_FLAG);
				} finally {
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
				}
			}
		}).start();
	}

	/**
	 * 取消警情
	 * 
	 * @param fdic_code
	 * @param faudit_desc
	 */
	public void cancelSubmit(final String fdic_code,final String faudit_desc) {
		this.showRunDialog();
		dialog.setTitle("数据提交中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					FireSubmitParam lParam = new FireSubmitParam();
					lParam.setUuid(fire_uuid);
					lParam.setSubtype("02");
					lParam.setPush_type("50");
					lParam.setFaudit_desc(faudit_desc);
					lParam.setFdic_code(fdic_code);
					lParam.setPersonname(SharedConfiger.getString(_this,"user_name"));
					if (uploadRep.getLongitude() != null&& !("" + uploadRep.getLongitude()).equals("4.9E-324")) {
						lParam.setLongitude(uploadRep.getLongitude());
					} else if (fisApp.latitude != null
							&& !("" + fisApp.latitude).equals("4.9E-324")) {
						lParam.setLongitude(fisApp.longitude);
					} else {
						lParam.setLongitude(0.0);
					}
					if (uploadRep.getLatitude() != null
							&& !("" + uploadRep.getLatitude()).equals("4.9E-324")) {
						lParam.setLatitude(uploadRep.getLatitude());
					} else if (fisApp.latitude != null
							&& !("" + fisApp.latitude).equals("4.9E-324")) {
						lParam.setLatitude(fisApp.latitude);
					} else {
						lParam.setLatitude(0.0);
					}
					if (uploadLocation != null) {
						uploadLocation.closeLocationTask();
					}
					Resp<RespondParam> data = fisApp.qxtExchange.SubFireInfo(
							TransConf.TRANS_SUB_CONFIRM_FIRE_ALARM.path,
							lParam, 1);

					if (data.getState()) {
						RespondParam info = data.getData();
						if (info.getIssuccess().equals("1")) {
							Message msg = new Message();
							msg.what = CANCEL_SUCCESS_FLAG;
							msg.obj = info.getKey();
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = FAILED_FLAG;
							msg.obj = info.getKey();
							handler.sendMessage(msg);
						}
					} else {
						Message msg = new Message();
						msg.what = FAILED_FLAG;
						msg.obj = data.getErrorMessage();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(FAILED_FLAG);
				} finally {
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
				}
			}
		}).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops toasts while the screen is not resumed, and resets any playing row so its
		// animation does not stay on screen.
		flag = false;
		if (viewanim != null) {
			viewanim.setBackgroundResource(R.drawable.adj);
			viewanim = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		flag = true;
	}

	/**
	 * 模拟点击第一条音频
	 */
	private void startvoice() {
		// getChildAt(0) is the first visible row. It is null until the list has laid out its rows.
		ll_voice.performItemClick(ll_voice.getChildAt(0),0,ll_voice.getItemIdAtPosition(0));  
	}

	/**
	 * 获取语音
	 */
	private void setVoice() {
		// 语音，文字字段
		if("999999999".equals(fmessage.getFtransmission_id())){
			if(!TextUtils.isEmpty(fmessage.getFire_content())){
				ll_text_line.setVisibility(View.VISIBLE);
				fire_content.setText(fmessage.getFire_content());
			}
			check.setText("报警位置");
		}else{
			ll_text_line.setVisibility(View.GONE);
			check.setText("平面图");
		}

		// Cleared first because onStart reloads on every return to the foreground, and the list
		// would otherwise get duplicates.
		pathmovList.clear();
		if (!TextUtils.isEmpty(fmessage.getFattach_name())) {
			pathmovList.add(ImgUrlHead + fmessage.getFattach_name());
			setAttachment();
		} else {
			// With no attachment, SET_VOICE_FLAG is never sent, so the loading dialog is dismissed
			// here instead.
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		}
	}

	/**
	 * 处理语音文件数据，设置适配器
	 * 
	 */
	private void setAttachment() {
		if (pathmovList.size() > 0) {
			ll_voice_line.setVisibility(View.VISIBLE);
			// viewanim may still be null here, since it is set only when a voice row is clicked.
			voiceadapter = new RecorderAdapter(_this, pathmovList, viewanim,
					ViewDetailsActivity.viewbg);
			ll_voice.setAdapter(voiceadapter);

			// Refreshing the list and fixing its height are deferred to a later SET_VOICE_FLAG
			// pass on the main thread, after the adapter has been set.
			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.sendEmptyMessage(SET_VOICE_FLAG);
				}
			}).start();
		} else {
			ll_voice_line.setVisibility(View.GONE);
		}
	}

	/**
	 * Created as a field of the activity, so it is bound to the main thread's looper and every
	 * case below may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SharedConfiger.getIntValue(_this,"manager_type", 0);
			switch (msg.what) {
			case SUCCESS_FLAG:
				String strmsg = (String) msg.obj;
				// On success the screen closes only while it is resumed. In the background it
				// stays open.
				if (flag) {
					ToastHelper.showTaost(_this, strmsg);
					_this.finish();
				}
				break;
			case FAILED_FLAG:
				String failed_strmsg = (String) msg.obj;
				if (flag) {
					if (!TextUtils.isEmpty(failed_strmsg)) {
						ToastHelper.showTaost(_this, failed_strmsg);
					} else {
						ToastHelper.showTaost(_this, "网络异常！");
					}
				}
				// Dismisses the loading or submit dialog so a failed request does not leave it
				// spinning.
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				break;
			case CANCEL_SUCCESS_FLAG:
				String cancl_strmsg = (String) msg.obj;
				if (flag) {
					ToastHelper.showTaost(_this, cancl_strmsg);
				}
				// Unlike SUCCESS_FLAG, a cancel finishes the screen even while it is paused; only
				// the toast depends on flag.
				finish();
				break;
			case SET_POP_LISTVIEW:
				showDevSelectorDialog(data_list);
				break;
			case MESSAGE_SURE:
				// setVideos reads fmessage's device uuid, so this case must run only after
				// getFireMessage has assigned fmessage.
				setVideos();
				messagespace.setText(fmessage.getMessage_space());
				messagetime.setText(DateUtils.strDateToYMdshString(""+fmessage.getMessage_time()));
				sure_name.setText(fmessage.getHandle_person_name());
				sure_time.setText(DateUtils.strDateToYMdshString(""+fmessage.getHandletime()));
				setVoice();
				break;
			case SET_VOICE_FLAG:
				voiceadapter.notifyDataSetChanged();
				// Sets the list's height from its rows so that the whole voice list shows inside
				// the page layout.
				Utility.setListViewHeightBasedOnChildren(ll_voice);
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				break;
			}
		}
	};
}
