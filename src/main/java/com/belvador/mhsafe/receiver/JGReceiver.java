/*
 * Handles JPush broadcasts: a received or opened notification's extras JSON is parsed into an
 * F_BS_MessagePush, stamped and stored through fisApp.dbHelper, then routed by its fbus_type code.
 * Received notifications go to startacthandler, which for alarm codes asks the server to confirm
 * the alarm (showAlarmMessage, then fireHandler or a local notification), opens a detail screen,
 * or starts home or login when neither is open. Opened notifications go to handler, which stores a
 * numeric "type" in SharedConfiger, opens the screen getTargetActivityClass picks for it, then
 * reports the message read. Worker threads do parsing and network calls and hand results to
 * Handlers through the shared mContext, fisApp and fire_uuid fields.
 */
package com.belvador.mhsafe.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.alarm.NewAlarmInfoActivity;
import com.belvador.mhsafe.activity.check.NewCheckListActivity;
import com.belvador.mhsafe.activity.exception.AduitSchemeActivity;
import com.belvador.mhsafe.activity.exception.MakeSchemeActivity;
import com.belvador.mhsafe.activity.exception.ValidationActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.activity.exception.detail.FaultDetailsActivity;
import com.belvador.mhsafe.activity.exception.detail.ValidationDetailActivity;
import com.belvador.mhsafe.activity.guid.CommandActivity;
import com.belvador.mhsafe.activity.guid.FireAlarmActivity;
import com.belvador.mhsafe.activity.guid.ReFireAlarmActivity;
import com.belvador.mhsafe.activity.guid.SOSAlarmActivity;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceFragmentActivity;
import com.belvador.mhsafe.activity.login.NewPhoneLoginActivity;
import com.belvador.mhsafe.activity.maintain.MaintainRecordDetailActivity;
import com.belvador.mhsafe.activity.message.MessageActivity;
import com.belvador.mhsafe.activity.message.MessageInfoActivity;
import com.belvador.mhsafe.activity.message.MsgActivity;
import com.belvador.mhsafe.activity.monitor.HydraulicPressureActivity;
import com.belvador.mhsafe.activity.monitor.LiquidLevelActivity;
import com.belvador.mhsafe.activity.monitor.MainControlActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantOneDetailsActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.WaterHydraulicActivity;
import com.belvador.mhsafe.activity.monitor.infrared.InfraredAlarmActivity;
import com.belvador.mhsafe.activity.monitor.infrared.InfraredAlarmInfoActivity;
import com.belvador.mhsafe.activity.monitor.video.FireCameraActivity;
import com.belvador.mhsafe.activity.monitor.video.dh.activity.FireRealPlayActivity;
import com.belvador.mhsafe.activity.monitor.video.dh.activity.RealPlayActivity;
import com.belvador.mhsafe.activity.news.NewsGameActivity;
import com.belvador.mhsafe.activity.patrol.PatrolMainActivity;
import com.belvador.mhsafe.activity.serviceagencies.EmergencyDetailsHistoryActivity;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceDetailsHistoryActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.F_BS_MessagePush;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AlMResp;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;
import com.belvador.mhsafe.paramatable.AlarmParam;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.paramatable.ReadMessageParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.WaterMessageParam;
import com.belvador.mhsafe.paramatable.WaterWhereParam;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.FuncUtils;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.Map;

/**
 * Handlers declared as fields are created with the receiver instance, so their handleMessage
 * bodies run on the Looper of the thread that constructs it, while parsing, inserts and server
 * calls run on new Threads started by the public methods.
 */
public class JGReceiver extends BroadcastReceiver {
	private final String TAG = "";
	private InterfaceCallBack callBack;
	/**
	 * Set by startacthandler for alarm codes such as 13, 20 and 50 before showAlarmMessage runs.
	 * fireHandler reads this field when it opens the alarm screen, not the message in msg.obj, so
	 * it holds whatever value was stored last.
	 */
	private String fire_uuid;
	/**
	 * mContext and fisApp are assigned at the top of every onReceive and read later by worker
	 * threads and Handlers, so they refer to the context of the most recent broadcast.
	 */
	private Context mContext;
	private FisApp fisApp;
	/**
	 * The what code that saveMessage posts to startacthandler and openMessage posts to handler.
	 * Both handlers act only on this code, and the two queues are separate, so the shared value
	 * does not clash.
	 */
	private final int SHOW_NOTIFY_FLAG = 0x1122;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The cast requires the application class to be FisApp; dbHelper and qxtExchange used by
		// the worker threads come from this instance.
		fisApp = (FisApp) context.getApplicationContext();
		mContext = context;
		Bundle bundle = intent.getExtras();
		// Runs after mContext is assigned because showNotify2 builds its
		// CustomPushNotificationBuilder with mContext. It runs on every broadcast, whatever the
		// action, and registers the builder again each time.
		showNotify2();
		Log.d(TAG, "onReceive - " + intent.getAction());
		// A registration-id broadcast matches here and nothing more is done with it.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {

			// Custom (non-notification) messages are only printed; they are neither stored nor
			// routed.
			String reqStr = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			System.out.println("收到了自定义消息。消息内容是：" + reqStr);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			// Both the extras JSON and the alert text are needed downstream; saveMessage skips
			// parsing when either is rejected by FuncUtils.isNull.
			String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String reqStr = bundle.getString(JPushInterface.EXTRA_ALERT);
			System.out.println("收到了通知");
			// The row is inserted and screens are routed on a worker thread inside saveMessage.
			// The "msg_brodcast" goes out from that thread once the insert is done.
			saveMessage(extraStr, reqStr);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			// Same two extras as the received branch, but openMessage routes to the screen that
			// matches the message instead of running the alarm checks.
			String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String reqStr = bundle.getString(JPushInterface.EXTRA_ALERT);
			System.out.println("用户点击打开了通知");
			openMessage(extraStr, reqStr);

		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Parses the JPush extras JSON into F_BS_MessagePush, stamps it with the stored person_uuid,
	 * the current time and the alert text, inserts it, then hands it to startacthandler. Only the
	 * "msg_brodcast" broadcast goes out when FuncUtils.isNull rejects either string. Any failure
	 * while parsing or inserting is only written to FileLog, and no message is posted.
	 */
	public void saveMessage(final String extraStr, final String reqStr) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The alert text and extras JSON must both pass FuncUtils.isNull; otherwise no row
				// is written and only the broadcast below is sent.
				if (!FuncUtils.isNull(reqStr) && !FuncUtils.isNull(extraStr)) {
					try {
						Gson gson = new Gson();
						// Gson fills F_BS_MessagePush from the JSON keys that match its fields;
						// fields absent from the JSON stay null, which is why fbus_type is
						// null-checked later.
						F_BS_MessagePush message = gson.fromJson(
								extraStr.toString(), F_BS_MessagePush.class);
						message.setPerson_uuid(SharedConfiger.getString(
								mContext, "person_uuid"));
						// The record time is the local time when the push is handled, parsed as a
						// long from DateUtils.getDateforint(); a non-numeric value throws
						// NumberFormatException and lands in the catch below.
						message.setFrecordtime(Long.parseLong(DateUtils
								.getDateforint()));
						message.setFmessage_content(reqStr);
						// The row is written before the handler is posted, so a screen opened by
						// the routing can already find the message in the database.
						fisApp.dbHelper.insert(message);
						Message msg = new Message();
						msg.what = SHOW_NOTIFY_FLAG;
						msg.obj = message;
						// startacthandler was created with the receiver, so its handleMessage runs
						// on that Looper's thread rather than on this worker.
						startacthandler.sendMessage(msg);
					} catch (Exception e) {
						FileLog.flog("=======推送消息解析有问题：=====" + e.getMessage());
					}
				}
				// Sent after the try block, so the "msg_brodcast" action goes out whether parsing
				// succeeded, failed or was skipped.
				Intent mintent = new Intent();
				mintent.setAction("msg_brodcast");
				mContext.sendBroadcast(mintent);
			}
		}).start();
	}

	/**
	 * Parses, stamps and inserts the message exactly as saveMessage does, so opening a
	 * notification writes another row for the same push. It then posts to handler, which opens the
	 * matching screen, and sends no "msg_brodcast".
	 */
	public void openMessage(final String extraStr, final String reqStr) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Nothing is posted to handler when either string is rejected, so tapping such a
				// notification opens no screen.
				if (!FuncUtils.isNull(reqStr) && !FuncUtils.isNull(extraStr)) {
					try {
						Gson gson = new Gson();
						F_BS_MessagePush message = gson.fromJson(
								extraStr.toString(), F_BS_MessagePush.class);
						message.setPerson_uuid(SharedConfiger.getString(
								mContext, "person_uuid"));
						message.setFrecordtime(Long.parseLong(DateUtils
								.getDateforint()));
						message.setFmessage_content(reqStr);
						// Any exception from parsing, the time stamp or the insert skips the
						// handler post; the failure only reaches FileLog.
						fisApp.dbHelper.insert(message);

						Message msg = new Message();
						msg.what = SHOW_NOTIFY_FLAG;
						msg.obj = message;
						handler.sendMessage(msg);
					} catch (Exception e) {
						FileLog.flog("=======推送消息解析有问题：====="
								+ e.getMessage());
					}
				}
			}
		}).start();
	}

	/**
	 * Reports the message identified by object_uuid as read on a worker thread, sending the stored
	 * "fperson_name" and a fixed read type of "03" to the TRANS_READ_FMESSAGE path.
	 */
	public void readMessage(final String object_uuid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ReadMessageParam param = new ReadMessageParam();
					param.setObject_uuid(object_uuid);
					param.setFread_type("03");
					param.setPerson_name(SharedConfiger.getString(mContext,
							"fperson_name"));
					Resp<RespondParam> rdata = fisApp.qxtExchange
							.readMessage(TransConf.TRANS_READ_FMESSAGE.path, param, 1);
					// Only exceptions are acted on here; they are logged with Log.e and nothing is
					// retried or shown to the user.
					rdata.getState();

				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
				}

			}
		}).start();
	}

	/**
	 * what codes handled by fireHandler. The ONLY_NOTIFY variants open the same screens as their
	 * partners; showAlarmMessage posts 256, 258 or 260.
	 */
	private static final int SHOW_FIRE_ALARM_FLAG = 256;
	private static final int SHOW_FIRE_ALARM_ONLY_NOTIFY_FLAG = 257;
	private static final int SHOW_FIRE_CONFIRED_ALARM_FLAG = 258;
	private static final int SHOW_FIRE_CONFIRED_ALARM_ONLY_NOTIFY_FLAG = 259;
	private static final int SHOW_REFIRE_ALARM_FLAG = 260;
	/**
	 * what codes for waterhandler: MESSAGE_SURE carries the first WaterMessageParam, FAILED_FLAG
	 * signals a failed or rejected request.
	 */
	private final int FAILED_FLAG = 0x11;
	private final int MESSAGE_SURE = 0x13;

	/**
	 * Builds a notification on the view_custom layout and posts it under notifyId. The title slot
	 * always shows the app_name string and the content slot shows content; ticker becomes the
	 * status-bar ticker text and intent runs when the notification is tapped.
	 */
	public void showNotify(Context mContext, String ticker, String title,
			String content, PendingIntent intent, boolean open) {

		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		RemoteViews view_custom = new RemoteViews(mContext.getPackageName(),
				R.layout.view_custom);
		view_custom.setImageViewResource(R.id.custom_icon,
				R.drawable.jpush_notification_icon);
		view_custom.setTextViewText(R.id.tv_custom_title, fisApp.getString(R.string.app_name));
		view_custom.setTextViewText(R.id.tv_custom_content, content);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setContent(view_custom).setWhen(System.currentTimeMillis())
                .setTicker(ticker)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setSmallIcon(R.drawable.alert_notify_small_icon);
        mBuilder.setContentIntent(intent);
		Notification notify = mBuilder.build();

		// With open true the sound comes from playSound, started at once; otherwise the system
		// default sound is attached to the notification.
		if (open) {
			playSound(mContext);
		} else {
			notify.defaults = Notification.DEFAULT_SOUND;
		}
		// contentView is set on the built notification directly as well as through setContent on
		// the builder.
		notify.contentView = view_custom;
		// Assignment replaces any flags the builder set, leaving only auto-cancel, so the
		// notification is dismissed when tapped.
		notify.flags = Notification.FLAG_AUTO_CANCEL;
		// notifyId is fixed at 101, so each call replaces the notification posted by the previous
		// one instead of adding another.
		mNotificationManager.notify(notifyId, notify);
	}

	public void playSound(Context context) {
		// Builds an android.resource URI from the package name and a numeric resource id, then
		// plays it as a Ringtone through RingtoneManager.
		Uri uri = Uri.parse("android.resource://" + context.getPackageName()
				+ "/2131165198");
		Ringtone r = RingtoneManager.getRingtone(context, uri);
		r.play();
	}

	/**
	 * Routes a just-received notification by fbus_type. For most alarm codes it saves routing keys
	 * to SharedConfiger, then: if home is open it confirms or opens the alarm screen; if neither
	 * home nor login is open it starts home when "isSave" is true, else login; if only login is
	 * open it does nothing more.
	 */
	Handler startacthandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Intent openintent;
			switch (msg.what) {
			case SHOW_NOTIFY_FLAG:
				F_BS_MessagePush message = (F_BS_MessagePush) msg.obj;
				String title = message.getFmessage_content();
				openintent = new Intent();
				// A push without fbus_type goes no further than stopping the media player service.
				SharedConfiger.saveString(mContext, "fbus_type",
						message.getFbus_type());
				mContext.stopService(new Intent(mContext,
						MediaPlayerBaiduService.class));
				if (message.getFbus_type() == null) {
					break;
				}
				// Code 13 stores type 100, the alert text and the object uuid under several keys;
				// with home open, showAlarmMessage asks the server whether to open
				// FireAlarmActivity or post a notification.
				if (message.getFbus_type().equals("13")) {
					SharedConfiger.saveString(mContext, "alarm_msg", title);
					SharedConfiger.saveIntValue(mContext, "type", 100);

					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(mContext, "fobject_uuid",
							message.getFobject_uuid());
					SharedConfiger.saveString(
							mContext,
							"fire_message",
							message.getFmessage_content());
					SharedConfiger.saveString(mContext,
							"fire_uuid",
							message.getFobject_uuid());
					fire_uuid = message.getFobject_uuid();
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					// isRunningApp means the home activity is registered in ActivityManager, so
					// the server confirmation in showAlarmMessage can lead straight to an alarm
					// screen.
					if(isRunningApp()){
						showAlarmMessage(message);
					} else {
						// isLoginningApp is true only when neither login nor home is open, so a
						// cold start is launched here; FLAG_ACTIVITY_NEW_TASK is required when
						// starting an activity from a receiver's context.
						if (isLoginningApp()) {
							openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// "isSave" picks home over login; the object uuid travels as the
							// "loginManner" extra on either screen.
							if (SharedConfiger.getBoolean(fisApp,
									"isSave")) {
								openintent.setClass(mContext,
										MaintenanceFragmentActivity.homeActivity(mContext));
							} else {
								openintent.setClass(mContext,
										NewPhoneLoginActivity.class);
							}
							mContext.startActivity(openintent);
						}
					}
				} else if (message.getFbus_type().equals("50")) {
					SharedConfiger.saveString(mContext, "alarm_msg", title);
					SharedConfiger.saveIntValue(mContext, "type", 100);

					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(mContext, "fobject_uuid",
							message.getFobject_uuid());
					SharedConfiger.saveString(
							mContext,
							"fire_message",
							message.getFmessage_content());
					SharedConfiger.saveString(mContext,
							"fire_uuid",
							message.getFobject_uuid());
					fire_uuid = message.getFobject_uuid();
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					if(isRunningApp()){
						showAlarmMessage(message);
					} else {
						if (isLoginningApp()) {
							openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (SharedConfiger.getBoolean(fisApp,
									"isSave")) {
								openintent.setClass(mContext,
										MaintenanceFragmentActivity.homeActivity(mContext));
							} else {
								openintent.setClass(mContext,
										NewPhoneLoginActivity.class);
							}
							mContext.startActivity(openintent);
						}
					}
				} else if (message.getFbus_type().equals("20")) {
					SharedConfiger.saveString(mContext, "alarm_msg", title);
					SharedConfiger.saveIntValue(mContext, "type", 101);
					SharedConfiger.saveBoolean(mContext, "fire_confirmed", true);
					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(mContext, "fobject_uuid",
							message.getFobject_uuid());
					SharedConfiger.saveString(
							mContext,
							"fire_message",
							message.getFmessage_content());
					SharedConfiger.saveString(mContext,
							"fire_uuid",
							message.getFobject_uuid());
					fire_uuid = message.getFobject_uuid();
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					if(isRunningApp()){
						Intent intent = new Intent();
						intent.putExtra("fire_message",
								message.getFmessage_content());
						intent.putExtra("loginManner",
								message.getFobject_uuid());
						intent.setAction("101");
						mContext.sendBroadcast(intent);
						showAlarmMessage(message);
					} else {
						if (isLoginningApp()) {
							openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (SharedConfiger.getBoolean(fisApp,
									"isSave")) {
								openintent.setClass(mContext,
										MaintenanceFragmentActivity.homeActivity(mContext));
							} else {
								openintent.setClass(mContext,
										NewPhoneLoginActivity.class);
							}
							mContext.startActivity(openintent);
						}
					}
				} else if (message.getFbus_type().equals("21")) {
					SharedConfiger.saveIntValue(mContext, "type", 109);
					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(mContext, "fobject_uuid",
							message.getFobject_uuid());
					SharedConfiger.saveString(
							mContext,
							"fire_message",
							message.getFmessage_content());
					SharedConfiger.saveString(mContext,
							"fire_uuid",
							message.getFobject_uuid());
					// This second write overwrites the 109 stored above, so the stored "type" for
					// code 21 ends as 106.
					SharedConfiger.saveIntValue(mContext, "type", 106);
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					if(isRunningApp()){
						mContext.stopService(new Intent(mContext,
								MediaPlayerBaiduService.class));
						openintent.putExtra("fire_message",
								message.getFmessage_content());
						// openintent is reused as the broadcast, so it also carries the
						// "loginManner" extra set earlier.
						openintent.setAction("106");
						mContext.sendBroadcast(openintent);
					} else {
						if (isLoginningApp()) {
							openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (SharedConfiger.getBoolean(fisApp,
									"isSave")) {
								openintent.setClass(mContext,
										MaintenanceFragmentActivity.homeActivity(mContext));
							} else {
								openintent.setClass(mContext,
										NewPhoneLoginActivity.class);
							}
							mContext.startActivity(openintent);
						}
					}
				} else if (message.getFbus_type().equals("24")) {
					Intent mintent = new Intent();
					mintent.setAction("msg_brodcast");
					mContext.sendBroadcast(mintent);
					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(mContext, "fobject_uuid",
							message.getFobject_uuid());
					mintent.setAction("work_check");
					mContext.sendBroadcast(mintent);
					// Stores type 107 and prepares openintent for SwitchReceiver with
					// receiver_type 107; this branch sends neither broadcast nor activity with it.
					SharedConfiger.saveIntValue(mContext, "type", 107);
					openintent.putExtra("receiver_type", 107);

					openintent.setClass(mContext, SwitchReceiver.class);

				} else if (message.getFbus_type().equals("27")) {
					SharedConfiger.saveIntValue(mContext, "type", 114);
					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(mContext, "fobject_uuid",
							message.getFobject_uuid());
					SharedConfiger.saveString(mContext,
							"fire_uuid",
							message.getFobject_uuid());
					fire_uuid = message.getFobject_uuid();
					Intent intent = new Intent(mContext,
							NewCheckListActivity.class);
					intent.putExtra("fobject_uuid", fire_uuid);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					if(isRunningApp()){
						mContext.startActivity(intent);
					} else {
						if (isLoginningApp()) {
							openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (SharedConfiger.getBoolean(fisApp,
									"isSave")) {
								openintent.setClass(mContext,
										MaintenanceFragmentActivity.homeActivity(mContext));
							} else {
								openintent.setClass(mContext,
										NewPhoneLoginActivity.class);
							}
							mContext.startActivity(openintent);
						}
					}
				} else if (message.getFbus_type().equals("11")
						|| message.getFbus_type().equals("12")) {
					SharedConfiger.saveString(mContext, "alarm_msg", title);
					SharedConfiger.saveIntValue(mContext, "type", 116);

					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(mContext, "fobject_uuid",
							message.getFobject_uuid());
					SharedConfiger.saveString(mContext,
							"fire_uuid",
							message.getFobject_uuid());
					fire_uuid = message.getFobject_uuid();
					Intent intent = new Intent(mContext,
							WaterHydraulicActivity.class);
					intent.putExtra("fwater_uuid", fire_uuid);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					if(isRunningApp()){
						mContext.startActivity(intent);
					} else {
						if (isLoginningApp()) {
							openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (SharedConfiger.getBoolean(fisApp,
									"isSave")) {
								openintent.setClass(mContext,
										MaintenanceFragmentActivity.homeActivity(mContext));
							} else {
								openintent.setClass(mContext,
										NewPhoneLoginActivity.class);
							}
							mContext.startActivity(openintent);
						}
					}
				} else if (message.getFbus_type().equals("41")) {// 红外报警通知
					SharedConfiger.saveString(mContext, "alarm_msg", title);
					SharedConfiger.saveIntValue(mContext, "type", 116);

					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(mContext, "fobject_uuid",
							message.getFobject_uuid());
					SharedConfiger.saveString(mContext,
							"fire_uuid",
							message.getFobject_uuid());
					fire_uuid = message.getFobject_uuid();
					Intent intent = new Intent(mContext,
							InfraredAlarmActivity.class);
					intent.putExtra("finfrared_uuid", fire_uuid);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					if(isRunningApp()){
						mContext.startActivity(intent);
					} else {
						if (isLoginningApp()) {
							openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (SharedConfiger.getBoolean(fisApp,
									"isSave")) {
								openintent.setClass(mContext,
										MaintenanceFragmentActivity.homeActivity(mContext));
							} else {
								openintent.setClass(mContext,
										NewPhoneLoginActivity.class);
							}
							mContext.startActivity(openintent);
						}
					}
				} else if (message.getFbus_type().equals("42")) {
					SharedConfiger.saveString(mContext, "alarm_msg", title);
					SharedConfiger.saveIntValue(mContext, "type", 109);

					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(mContext, "fobject_uuid",
							message.getFobject_uuid());
					SharedConfiger.saveString(mContext,
							"fire_uuid",
							message.getFobject_uuid());
					fire_uuid = message.getFobject_uuid();
					Intent intent = new Intent(mContext,
							FireCameraActivity.class);
					intent.putExtra("falarm_uuid", fire_uuid);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					// 关闭监控ACTIVITY
					Map<String, Activity> activities = ActivityManager
							.getActivities();
					// ActivityManager keys open activities by simple class name; any open
					// RealPlayActivity or FireRealPlayActivity is finished before
					// FireCameraActivity opens, and this runs even when home is not open.
					if (activities.get(RealPlayActivity.class.getSimpleName()) != null) {// 是否已经存在
						activities.get(RealPlayActivity.class.getSimpleName())
								.finish();
					}
					if (activities.get(FireRealPlayActivity.class
							.getSimpleName()) != null) {// 是否已经存在
						activities.get(
								FireRealPlayActivity.class.getSimpleName())
								.finish();
					}
					if(isRunningApp()){
						mContext.startActivity(intent);
					} else {
						if (isLoginningApp()) {
							openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (SharedConfiger.getBoolean(fisApp,
									"isSave")) {
								openintent.setClass(mContext,
										MaintenanceFragmentActivity.homeActivity(mContext));
							} else {
								openintent.setClass(mContext,
										NewPhoneLoginActivity.class);
							}
							mContext.startActivity(openintent);
						}
					}
				} else if (message.getFbus_type().equals("45")) {// sos推送
					SharedConfiger.saveString(mContext, "alarm_msg", title);

					Intent intent = new Intent(mContext,
							SOSAlarmActivity.class);
					intent.putExtra("isring", true);
					intent.putExtra("fire_uuid", message.getFobject_uuid());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if(isRunningApp()){
						mContext.startActivity(intent);
					} else {
						if (isLoginningApp()) {
							openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (SharedConfiger.getBoolean(fisApp,
									"isSave")) {
								openintent.setClass(mContext,
										MaintenanceFragmentActivity.homeActivity(mContext));
							} else {
								openintent.setClass(mContext,
										NewPhoneLoginActivity.class);
							}
							mContext.startActivity(openintent);
						}
					}
				}
				// Codes not matched above fall through to this break after the fbus_type save and
				// the media service stop, with nothing started.
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Shared id for every notification showNotify posts; a later post replaces the earlier one.
	 */
	int notifyId = 101;
	/**
	 * Routes a tapped notification by fbus_type: codes that use the stored "type" go through
	 * getTargetActivityClass, others open a fixed detail screen with their own extras. Every path,
	 * including unknown codes, ends with readMessage.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_NOTIFY_FLAG:
				F_BS_MessagePush message = (F_BS_MessagePush) msg.obj;
				// These three keys are saved for every opened message before the fbus_type check,
				// so a null code is stored as null while the routing below sees "".
				SharedConfiger.saveString(mContext,
						"loginManner", message.getFobject_uuid());
				SharedConfiger.saveString(mContext,
						"fbus_type", message.getFbus_type());
				SharedConfiger.saveString(mContext, "fobject_uuid",
						message.getFobject_uuid());
				// Replacing null with "" lets the equals chain run without a NullPointerException;
				// "" matches no branch and lands in the final else, which opens
				// MessageInfoActivity.
				if (message.getFbus_type() == null) {
					message.setFbus_type("");
				}
				Intent openintent = new Intent();

				// Needed because the activity is started from a receiver context rather than an
				// Activity.
				openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Code 06 stores type 102, so getTargetActivityClass returns MakeSchemeActivity
				// when home is open. The type must be saved before getTargetActivityClass runs
				// because that method reads it back from SharedConfiger.
				if (message.getFbus_type().equals("06")) {
					SharedConfiger.saveIntValue(mContext, "type", 102);
					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(
							mContext,
							"fdevfault_rec_uuid",
							message.getFobject_uuid());
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					openintent.setClass(mContext, getTargetActivityClass());

					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("99")) {
					SharedConfiger.saveIntValue(mContext, "type", 99);
					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(
							mContext,
							"fobject_uuid",
							message.getFobject_uuid());
					SharedConfiger.saveString(
							mContext,
							"fdevfault_rec_uuid",
							message.getFobject_uuid());
					// The flag is already set above; adding it again leaves the intent's flags
					// unchanged.
					openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					openintent.setClass(mContext, getTargetActivityClass());
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("07")) {
					SharedConfiger.saveIntValue(mContext, "type", 103);
					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(
							mContext,
							"fobject_uuid",
							message.getFobject_uuid());
					SharedConfiger.saveString(
							mContext,
							"fdevfault_rec_uuid",
							message.getFobject_uuid());
					openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					openintent.setClass(mContext, getTargetActivityClass());
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("08")) {
					SharedConfiger.saveIntValue(mContext, "type", 104);
					SharedConfiger.saveString(mContext,
							"fdevfault_rec_uuid",
							message.getFobject_uuid());
					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(mContext, "fobject_uuid",
							message.getFobject_uuid());
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					openintent.setClass(mContext, getTargetActivityClass());
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("09")) {
					SharedConfiger.saveIntValue(mContext, "type", 110);
					SharedConfiger.saveString(
							mContext,
							"detail_fdevfault_rec_uuid",
							message.getFobject_uuid());
					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(mContext, "fobject_uuid",
							message.getFobject_uuid());
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					openintent.setClass(mContext, getTargetActivityClass());
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("98")) {// 主机控制
					// Code 98 stores type 111, mapping to MainControlActivity when home is open.
					SharedConfiger.saveIntValue(mContext, "type", 111);
					SharedConfiger.saveString(mContext, "fbus_type",
							message.getFbus_type());
					SharedConfiger.saveString(mContext, "fobject_uuid",
							message.getFobject_uuid());
					openintent.putExtra("loginManner", message.getFobject_uuid());
					openintent.setClass(mContext, getTargetActivityClass());
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("12")) {
					// Water codes open no screen here; getWaterMessage fetches the alarm detail
					// first and waterhandler opens FireHydrantOneDetailsActivity when it arrives.
					getWaterMessage(message.getFobject_uuid());

				} else if (message.getFbus_type().equals("11")) {
					getWaterMessage(message.getFobject_uuid());

				} else if (message.getFbus_type().equals("13")) {
					// Alarm codes 13, 50, 20 and 21 all build an AlarmMessageResp for
					// NewAlarmInfoActivity; fire_time is the record time stamped in openMessage,
					// converted to a string and reformatted by DateUtils, and fstate comes from
					// fsendobjecttype.
					AlarmMessageResp msgresp = new AlarmMessageResp();
					msgresp.setFire_content(message.getFmessage_content());
					msgresp.setFire_time(DateUtils
							.strDateToYMdshString(message.getFrecordtime()
									+ ""));
					msgresp.setFire_uuid(message.getFobject_uuid());
					msgresp.setFstate(message.getFsendobjecttype());
					msgresp.setFbus_type(message.getFbus_type());
					openintent.putExtra("AlarmMessageResp", msgresp);
					openintent.setClass(mContext, NewAlarmInfoActivity.class);
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("50")) {
					AlarmMessageResp msgresp = new AlarmMessageResp();
					msgresp.setFire_content(message.getFmessage_content());
					msgresp.setFire_time(DateUtils
							.strDateToYMdshString(message.getFrecordtime()
									+ ""));
					msgresp.setFire_uuid(message.getFobject_uuid());
					msgresp.setFstate(message.getFsendobjecttype());
					msgresp.setFbus_type(message.getFbus_type());
					openintent.putExtra("AlarmMessageResp", msgresp);
					openintent.setClass(mContext, NewAlarmInfoActivity.class);
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("14")) {
					// Code 14 stores type 105, which also maps to MakeSchemeActivity when home is
					// open.
					SharedConfiger.saveIntValue(mContext, "type", 105);
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					openintent.setClass(mContext, getTargetActivityClass());
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("00")) {
					// Codes 00, 19, 03, 04, 24, 25, 28, 42 and any unmatched code open
					// MessageInfoActivity with the whole message under the "message" key.
					openintent
							.setClass(mContext, MessageInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("message", message);
					openintent.putExtras(bundle);
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("19")) {
					openintent
							.setClass(mContext, MessageInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("message", message);
					openintent.putExtras(bundle);
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("03")) {
					openintent
							.setClass(mContext, MessageInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("message", message);
					openintent.putExtras(bundle);
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("04")) {

					openintent
							.setClass(mContext, MessageInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("message", message);
					openintent.putExtras(bundle);
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("20")) {
					AlarmMessageResp msgresp = new AlarmMessageResp();
					msgresp.setFire_content(message.getFmessage_content());
					msgresp.setFire_time(DateUtils
							.strDateToYMdshString(message.getFrecordtime()
									+ ""));
					msgresp.setFire_uuid(message.getFobject_uuid());
					msgresp.setFstate(message.getFsendobjecttype());
					msgresp.setFbus_type(message.getFbus_type());
					openintent.putExtra("AlarmMessageResp", msgresp);
					openintent.setClass(mContext, NewAlarmInfoActivity.class);
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("21")) {
					AlarmMessageResp msgresp = new AlarmMessageResp();
					msgresp.setFire_content(message.getFmessage_content());
					msgresp.setFire_time(DateUtils
							.strDateToYMdshString(message.getFrecordtime()
									+ ""));
					msgresp.setFire_uuid(message.getFobject_uuid());
					msgresp.setFstate(message.getFsendobjecttype());
					msgresp.setFbus_type(message.getFbus_type());
					openintent.putExtra("AlarmMessageResp", msgresp);
					openintent.setClass(mContext, NewAlarmInfoActivity.class);
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("24")) {
					openintent
							.setClass(mContext, MessageInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("message", message);
					openintent.putExtras(bundle);
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("25")) {
					openintent
							.setClass(mContext, MessageInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("message", message);
					openintent.putExtras(bundle);
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("26")) {
					// Code 26 opens MsgActivity with the object uuid as "report_uuid".
					openintent.setClass(mContext, MsgActivity.class);
					openintent.putExtra("report_uuid",
							message.getFobject_uuid());
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("28")) {
					openintent
							.setClass(mContext, MessageInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("message", message);
					openintent.putExtras(bundle);
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("30")) {
					// Code 30 stores type 115 (NewsGameActivity with home open) and saves the code
					// under "new_type"; fbus_type was already saved above.
					SharedConfiger.saveIntValue(mContext, "type", 115);
					SharedConfiger.saveString(mContext, "new_type",
							message.getFbus_type());
					SharedConfiger.saveString(
							mContext,
							"fdevfault_rec_uuid",
							message.getFobject_uuid());

					openintent.setClass(mContext, getTargetActivityClass());
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("32")) {
					// Code 32 opens the maintenance history detail with the uuid as
					// "fpromaint_rec_uuid" and a fixed "ftransmission_id" of "702".
					openintent
							.setClass(mContext, MaintenanceDetailsHistoryActivity.class);
					openintent.putExtra("fpromaint_rec_uuid",
							message.getFobject_uuid());
					openintent.putExtra("ftransmission_id", "702");
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("33")) {
					openintent
							.setClass(mContext, EmergencyDetailsHistoryActivity.class);
					openintent.putExtra("femergency_rec_uuid",
							message.getFobject_uuid());
					openintent.putExtra("fproblem_des",
							message.getFmessage_content());
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("40")) {
					// Codes 40 and 400 both store type 117 (ViewDetailsActivity with home open);
					// 400 adds the "STYLE" extra "2".
					SharedConfiger.saveIntValue(mContext, "type", 117);
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					openintent.setClass(mContext, getTargetActivityClass());
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("400")) {
					SharedConfiger.saveIntValue(mContext, "type", 117);
					openintent.putExtra("STYLE", "2");
					openintent.putExtra("loginManner",
							message.getFobject_uuid());
					openintent.setClass(mContext, getTargetActivityClass());
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("41")) {
					openintent
							.setClass(mContext, InfraredAlarmInfoActivity.class);
					openintent.putExtra("fanti_theft_change_uuid",
							message.getFobject_uuid());
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("42")) {
					openintent
							.setClass(mContext, MessageInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("message", message);
					openintent.putExtras(bundle);
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("44")) {
					// Code 44 opens MaintainRecordDetailActivity with the uuid as
					// "f_bs_maintainrecord_uuid".
					openintent
							.setClass(mContext, MaintainRecordDetailActivity.class);
					openintent.putExtra("f_bs_maintainrecord_uuid",
							message.getFobject_uuid());
					mContext.startActivity(openintent);
				} else if (message.getFbus_type().equals("45")) {
					// Code 45 opens SOSAlarmActivity without the "isring" extra that the receive
					// path sets.
					SharedConfiger.saveString(mContext, "alarm_msg",
							message.getFmessage_content());
					openintent.putExtra("fire_uuid",
							message.getFobject_uuid());
					openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					openintent.setClass(mContext, SOSAlarmActivity.class);
					mContext.startActivity(openintent);
				} else {
					openintent
							.setClass(mContext, MessageInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("message", message);
					openintent.putExtras(bundle);
					mContext.startActivity(openintent);
				}
				// Runs after every branch, so the read report is sent even for water codes whose
				// screen opens later, and even when a startActivity call has just thrown.
				readMessage(message.getFobject_uuid());
				break;
			}
		};

	};
	/**
	 * Opens the alarm screen picked by showAlarmMessage once the server confirms the alarm; each
	 * screen receives the fire_uuid field, not the message in msg.obj.
	 */
	Handler fireHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Intent switchIntent;
			switch (msg.what) {
			case SHOW_FIRE_ALARM_FLAG:
			case SHOW_FIRE_ALARM_ONLY_NOTIFY_FLAG:
				switchIntent = new Intent(mContext, FireAlarmActivity.class);
				switchIntent.putExtra("fire_uuid", fire_uuid);
				switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(switchIntent);
				break;
			case SHOW_FIRE_CONFIRED_ALARM_FLAG:
			case SHOW_FIRE_CONFIRED_ALARM_ONLY_NOTIFY_FLAG:
				switchIntent = new Intent(mContext, CommandActivity.class);
				switchIntent.putExtra("fire_uuid", fire_uuid);
				switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(switchIntent);
				break;
			case SHOW_REFIRE_ALARM_FLAG:
				switchIntent = new Intent(mContext, ReFireAlarmActivity.class);
				switchIntent.putExtra("fire_uuid", fire_uuid);

				switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(switchIntent);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Asks the server to confirm an alarm using the object uuid and fbus_type. Only the first
	 * result entry is read: type "01" posts a fireHandler code to open an alarm screen, "02" posts
	 * a local notification that routes through SwitchReceiver, and any other type does nothing.
	 */
	public void showAlarmMessage(final F_BS_MessagePush message) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					AlarmParam param = new AlarmParam();
					// String concatenation turns a null uuid or code into the text "null" instead
					// of throwing.
					param.setFire_uuid("" + message.getFobject_uuid());
					param.setAtype("" + message.getFbus_type());
					Resp<AlMResp[]> rdata = fisApp.qxtExchange
							.alarmMessageConfirm(
									TransConf.TRANS_ALARM_MESSAGE_CONFIRM.path, param, 1);
					// A false state, or a null data array, ends the thread with nothing shown.
					boolean state = rdata.getState();
					if (state) {
						AlMResp[] ResultList = rdata.getData();
						if (ResultList != null) {
							// Only index 0 is read; an empty array throws
							// ArrayIndexOutOfBoundsException, which the outer catch sends to
							// FileLog.
							AlMResp resp = ResultList[0];
							if (resp.getType().equals("01")) {
							    Message msg = new Message();
                                // Example: fbus_type "20" gives SHOW_FIRE_CONFIRED_ALARM_FLAG, so
                                // fireHandler opens CommandActivity. Any other code leaves what at
                                // 0, which fireHandler ignores; the callers only pass 13, 20 and
                                // 50.
                                if (message.getFbus_type().equals("13")) {
                                    msg.what = SHOW_FIRE_ALARM_FLAG;
                                } else if (message.getFbus_type().equals("20")) {
                                    msg.what = SHOW_FIRE_CONFIRED_ALARM_FLAG;
                                } else if (message.getFbus_type().equals("50")) {
                                    msg.what = SHOW_REFIRE_ALARM_FLAG;
                                }
                                msg.obj = message;
                                fireHandler.sendMessage(msg);
							} else if (resp.getType().equals("02")) {

								// The AlarmMessageResp carries the same fields as in handler's
								// alarm branches and rides on a broadcast to SwitchReceiver with
								// receiver_type 106, which fires when the notification is tapped.
								AlarmMessageResp msgresp = new AlarmMessageResp();
								Intent openintent = new Intent();
								msgresp.setFire_content(message
										.getFmessage_content());
								msgresp.setFire_time(DateUtils
										.strDateToYMdshString(message
												.getFrecordtime() + ""));
								msgresp.setFire_uuid(message.getFobject_uuid());
								msgresp.setFstate(message.getFsendobjecttype());
								msgresp.setFbus_type(message.getFbus_type());
								openintent.putExtra("AlarmMessageResp", msgresp);
								openintent.putExtra("receiver_type", 106);
								openintent.setClass(mContext,
										SwitchReceiver.class);
								// Request code 0 with FLAG_UPDATE_CURRENT means every such
								// PendingIntent shares one slot and a newer alarm's extras replace
								// the older ones.
								PendingIntent pi = PendingIntent
										.getBroadcast(mContext, 0, openintent,
												PendingIntent.FLAG_UPDATE_CURRENT);
								// The ticker is the record time reformatted by DateUtils; open is
								// true, so playSound plays the alert as soon as the notification
								// is posted.
								showNotify(
										mContext,
										DateUtils
												.strDateToYMdhString(message
														.getFrecordtime()
														.toString()),
										message.getFmessage_title(),
										message.getFmessage_content(), pi,
										true);
							}
							if (resp.getType().equals("03")) {

							}
						}
					}

				} catch (Exception e) {
					// getMessage() may be null; concatenating "" makes FileLog receive a non-null
					// string.
					FileLog.flog(e.getMessage() + "");
				}
			}
		}).start();
	}

    /**
     * Registers a JPush notification builder under builder id 1 that uses the view_custom layout,
     * with R.id.custom_icon for the icon, 0 for the title view id and R.id.tv_custom_content for
     * the content.
     */
    void showNotify2(){
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(mContext,
        		R.layout.view_custom,
                R.id.custom_icon,
                0,
                R.id.tv_custom_content);
        // 指定定制的 Notification Layout
        builder.statusBarDrawable = R.drawable.jpush_notification_icon;
        // 指定最顶层状态栏小图标
        builder.layoutIconDrawable =R.drawable.alert_notify_small_icon;
        // 指定下拉状态栏时显示的通知图标
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

	/**
	 * Opens the screen for the stored "type" using the same type-to-screen table as
	 * getTargetActivityClass for 99 to 113, but falls back to home or login whenever home is not
	 * open, without checking whether the login screen is open. Types 114 to 117 and unknown values
	 * start nothing.
	 */
	public void stActy() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A missing "type" reads as 1, which matches no case, so nothing is started.
		int type = SharedConfiger.getIntValue(mContext, "type", 1);
		switch (type) {
		case 99:
			if (isRunningApp()) {
				intent.setClass(mContext, FaultDetailsActivity.class);
			} else if (SharedConfiger
					.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 100:
			if (isRunningApp()) {
				intent.setClass(mContext, FireAlarmActivity.class);
			} else if (SharedConfiger
					.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
			} else if (SharedConfiger
					.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 101:

			if (isRunningApp()) {
				intent.setClass(mContext, CommandActivity.class);
			} else if (SharedConfiger
					.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 102:
			if (isRunningApp()) {
				intent.setClass(mContext, MakeSchemeActivity.class);
			} else if (SharedConfiger
					.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 103:
			if (isRunningApp()) {
				intent.setClass(mContext, AduitSchemeActivity.class);
			} else if (SharedConfiger
					.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}

			mContext.startActivity(intent);
			break;
		case 104:
			if (isRunningApp()) {
				intent.setClass(mContext, ValidationActivity.class);
			} else if (SharedConfiger
					.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}

			mContext.startActivity(intent);
			break;
		case 105:
			if (isRunningApp()) {
				intent.setClass(mContext, MakeSchemeActivity.class);
			} else if (SharedConfiger
					.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}

			mContext.startActivity(intent);
			break;
		case 106:
			if (isRunningApp()) {
				// For 106, 107 and 109 an open MessageActivity is finished before a new one
				// starts, so the message list opens fresh instead of stacking a second copy.
				Map<String, Activity> activities = ActivityManager
						.getActivities();
				if (activities.get(MessageActivity.class.getSimpleName()) != null) {// 是否已经存在
					activities.get(MessageActivity.class.getSimpleName())
							.finish();
				}
				intent.setClass(mContext, MessageActivity.class);
			} else if (SharedConfiger
					.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 107:
			if (isRunningApp()) {
				Map<String, Activity> activities = ActivityManager
						.getActivities();
				if (activities.get(MessageActivity.class.getSimpleName()) != null) {// 是否已经存在
					activities.get(MessageActivity.class.getSimpleName())
							.finish();
				}
				intent.setClass(mContext, MessageActivity.class);
			} else if (SharedConfiger
					.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 108:
			if (isRunningApp()) {
				intent.setClass(mContext, PatrolMainActivity.class);
			} else if (SharedConfiger
					.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 109:
			if (isRunningApp()) {
				Map<String, Activity> activities = ActivityManager
						.getActivities();
				if (activities.get(MessageActivity.class.getSimpleName()) != null) {// 是否已经存在
					activities.get(MessageActivity.class.getSimpleName())
							.finish();
				}
				intent.setClass(mContext, MessageActivity.class);
			} else if (SharedConfiger
					.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);

			break;
		case 110:
			if (isRunningApp()) {
                intent.setClass(mContext, ValidationDetailActivity.class);
			} else if (SharedConfiger
					.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 111:
			if (isRunningApp()) {

				intent.setClass(mContext, MainControlActivity.class);
			} else if (SharedConfiger
					.getBoolean(fisApp, "isSave")) {
				intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
			} else {
				intent.setClass(mContext, NewPhoneLoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case 112://消火栓压力
        if (isRunningApp()) {

            intent.setClass(mContext, HydraulicPressureActivity.class);
        } else if (SharedConfiger
                .getBoolean(fisApp, "isSave")) {
            intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
        } else {
            intent.setClass(mContext, NewPhoneLoginActivity.class);
        }
        mContext.startActivity(intent);
        break;
		case 113://液位仪
            if (isRunningApp()) {

                intent.setClass(mContext, LiquidLevelActivity.class);
            } else if (SharedConfiger
                    .getBoolean(fisApp, "isSave")) {
                intent.setClass(mContext, MaintenanceFragmentActivity.homeActivity(mContext));
            } else {
                intent.setClass(mContext, NewPhoneLoginActivity.class);
            }
            mContext.startActivity(intent);

			break;
		default:
			break;
		}
	}

	/**
	 * 主页已打开时返回 true
	 */
	private boolean isRunningApp() {
        Map<String, Activity> activities = ActivityManager
                .getActivities();
        // homeActivity(mContext) chooses which class counts as home, and the lookup uses its
        // simple name as the ActivityManager key.
        Activity activity_ = activities.get(MaintenanceFragmentActivity.homeActivity(mContext)
                .getSimpleName());
        if(activity_ != null){
        	return true;
        } else {
        	return false;
        }
	}

	/**
	 * 登录页和主页都未打开时返回 true
	 */
	private boolean isLoginningApp() {
        Map<String, Activity> activities = ActivityManager
                .getActivities();
        Activity activity_login = activities.get(NewPhoneLoginActivity.class
              .getSimpleName());
        Activity activity_main = activities
              .get(MaintenanceFragmentActivity.homeActivity(mContext).getSimpleName());
        // Example: login open and home closed gives false, so callers neither cold-start the app
        // nor route to a detail screen.
        if(activity_login == null && activity_main == null){
        	return true;
        } else {
        	return false;
        }
	}

	/**
	 * Returns the screen for the stored "type", or home or login on a cold start. It returns the
	 * login screen when the home screen is absent but the login screen is open. For 106, 107 and 109 it also
	 * finishes any open MessageActivity as a side effect of the lookup.
	 */
	@SuppressWarnings("rawtypes")
	private Class getTargetActivityClass() {
		// A missing "type" reads as 1 and falls to the default case, which yields home or login
		// only on a cold start.
		int type = SharedConfiger.getIntValue(mContext, "type", 1);
		Class clz = null;
		switch (type) {
		case 99:
			if (isRunningApp()) {
				clz = FaultDetailsActivity.class;
			} else if (isLoginningApp()) {
				// Example for type 99: home open gives FaultDetailsActivity; home and login both
				// closed with "isSave" true gives the home class; home closed but login open
				// leaves clz null, and the return below turns that into the login screen.
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;
		case 100:
			if (isRunningApp()) {
				clz = FireAlarmActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;
		case 101:
			if (isRunningApp()) {
				clz = CommandActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;
		case 102:
			if (isRunningApp()) {
				clz = MakeSchemeActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;
		case 103:
			if (isRunningApp()) {
				clz = AduitSchemeActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;
		case 104:
			if (isRunningApp()) {
				clz = ValidationActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;
		case 105:
			if (isRunningApp()) {
				clz = MakeSchemeActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;
		case 106:
			if (isRunningApp()) {
				Map<String, Activity> activities = ActivityManager
						.getActivities();
				// Finishing the open MessageActivity happens inside this lookup, before the caller
				// starts the new one.
				if (activities.get(MessageActivity.class.getSimpleName()) != null) {
					activities.get(MessageActivity.class.getSimpleName())
							.finish();
				}
				clz = MessageActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;
		case 107:
			if (isRunningApp()) {
				Map<String, Activity> activities = ActivityManager
						.getActivities();
				if (activities.get(MessageActivity.class.getSimpleName()) != null) {
					activities.get(MessageActivity.class.getSimpleName())
							.finish();
				}
				clz = MessageActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;

		case 108:
			if (isRunningApp()) {
				clz = PatrolMainActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;
		case 109:
			if (isRunningApp()) {
				Map<String, Activity> activities = ActivityManager
						.getActivities();
				if (activities.get(MessageActivity.class.getSimpleName()) != null) {
					activities.get(MessageActivity.class.getSimpleName())
							.finish();
				}
				clz = MessageActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;

		case 110:
			if (isRunningApp()) {
				clz = ValidationDetailActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;
		case 111:
			if (isRunningApp()) {
				clz = MainControlActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;
		case 112:
			if (isRunningApp()) {
				clz = HydraulicPressureActivity.class;
			} else if (isLoginningApp()) {
                clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
                        : NewPhoneLoginActivity.class;
            }
            break;
		case 113:
			if (isRunningApp()) {
				clz = LiquidLevelActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;
		case 114:
			if (isRunningApp()) {
				clz = NewCheckListActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;
		case 115:
			if (isRunningApp()) {
				clz = NewsGameActivity.class;
			} else if (isLoginningApp()) {
				clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
						: NewPhoneLoginActivity.class;
			}
			break;

		case 116:
			if (isRunningApp()) {
				clz = WaterHydraulicActivity.class;
			} else if (isLoginningApp()) {
                clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
                        : NewPhoneLoginActivity.class;
            }
            break;
		case 117:
			if (isRunningApp()) {
				clz = ViewDetailsActivity.class;
			} else if (isLoginningApp()) {
                clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
                        : NewPhoneLoginActivity.class;
            }
            break;
		default:
            // Unknown types never pick a detail screen; they yield home or login when neither is
            // open, otherwise null and then login.
            if (isLoginningApp()) {
                clz = SharedConfiger.getBoolean(fisApp, "isSave") ? MaintenanceFragmentActivity.homeActivity(mContext)
                        : NewPhoneLoginActivity.class;
            }
            break;
		}
		// The login screen is open but home is not: bring the login screen to the front.
		return clz != null ? clz : NewPhoneLoginActivity.class;
	}

	/**
	 * Fetches the monitor alarm detail for a water code on a worker thread and posts the first
	 * result, or FAILED_FLAG, to waterhandler.
	 */
	private void getWaterMessage(final String fobject_uuid) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					WaterWhereParam param = new WaterWhereParam();
					// The pushed object uuid is sent as "fexc_uuid".
					param.setFexc_uuid(fobject_uuid);
					Resp<WaterMessageParam[]> data = fisApp.qxtExchange
							.WaterMessage(TransConf.TRANS_GET_MONITOR_ALARMDETAIL.path,
									param, 1);
					if (data.getState()) {
						WaterMessageParam[] ResultList = data.getData();
						// Only the first entry is used; a null or empty array throws here and the
						// catch posts FAILED_FLAG instead.
						WaterMessageParam fmessage = ResultList[0];
						Message msg = new Message();
						msg.what = MESSAGE_SURE;
						msg.obj = fmessage;
						waterhandler.sendMessage(msg);
					} else {
						// A false state from the server is treated the same as a thrown exception:
						// waterhandler shows the network-error toast.
						waterhandler.sendEmptyMessage(FAILED_FLAG);
					}
				} catch (Exception e) {
					e.printStackTrace();
					waterhandler.sendEmptyMessage(FAILED_FLAG);
				}
			}
		}).start();
	}

	/**
	 * Runs on the receiver's Looper with the result of getWaterMessage: MESSAGE_SURE opens the
	 * hydrant detail screen, FAILED_FLAG shows a toast.
	 */
	Handler waterhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MESSAGE_SURE:
				WaterMessageParam fmessage = (WaterMessageParam) msg.obj;
				// The MyDevSysInfo is filled from the monitor position and value fields, but only
				// its system uuid is passed on, as the "dev_uuid" extra.
				MyDevSysInfo info = new MyDevSysInfo();
				info.setSystem_uuid(fmessage.getMonitorpositon_uuid());
				info.setSystem_name(fmessage.getMonitorpositon_name());
				info.setMin_value(fmessage.getMin_value());
				info.setMax_value(fmessage.getMax_value());
				info.setCurrent_value(fmessage.getCurrent_value());
				Intent intent = new Intent();
				// Required because mContext is a receiver context, not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(mContext, FireHydrantOneDetailsActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("dev_uuid", info.getSystem_uuid());
				intent.putExtras(mBundle);
				mContext.startActivity(intent);
				break;
			case FAILED_FLAG:
				// The same toast text covers both a false server state and any exception thrown
				// while fetching.
				ToastHelper.showTaost(mContext, "网络异常！");
				break;
			default:
				break;
			}

		};
	};
}
