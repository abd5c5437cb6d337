/*
 * The fragment shows the logged-in user's department, name and round avatar, and sends taps on its
 * menu rows, name row and scan icon to other screens or to the host activity. On creation it first
 * looks in preferences for a business type left by a push. If one is there it opens the matching
 * screen, or, for alarm types, asks the server on a worker thread how to handle it and then goes
 * through fireHandler or posts a notification. The avatar comes from a cached JPEG named by the
 * "picname" preference. When that file is missing, getHeadPortrait stores a link as "fattach_link"
 * and posts SET_USER_PHOTO. handler then starts connectNet, which downloads and saves the image
 * and signals connectHanlder to show it. Preferences and mBitmap carry state between these
 * threads.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.check.NewCheckListActivity;
import com.belvador.mhsafe.activity.guid.CommandActivity;
import com.belvador.mhsafe.activity.guid.FireAlarmActivity;
import com.belvador.mhsafe.activity.guid.ReFireAlarmActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.WaterHydraulicActivity;
import com.belvador.mhsafe.activity.monitor.infrared.InfraredAlarmActivity;
import com.belvador.mhsafe.activity.monitor.video.FireCameraActivity;
import com.belvador.mhsafe.activity.monitor.video.dh.activity.FireRealPlayActivity;
import com.belvador.mhsafe.activity.monitor.video.dh.activity.RealPlayActivity;
import com.belvador.mhsafe.activity.news.NewsGameActivity;
import com.belvador.mhsafe.activity.scan.ScanFragment;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.F_BS_MessagePush;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.DirsUtil;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AlMResp;
import com.belvador.mhsafe.paramatable.AlarmParam;
import com.belvador.mhsafe.paramatable.HeadPortraitparam;
import com.belvador.mhsafe.paramatable.Information;
import com.belvador.mhsafe.paramatable.SocialPersonAttachRec;
import com.belvador.mhsafe.receiver.SwitchReceiver;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.zoom.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务商
 */
public class MaintenanceFragment extends Fragment implements View.OnClickListener {
	private String TAG = "MaintenanceFragment";
	private Activity _this;
	/**
	 * Set in onAttach from the host activity; the name row uses it to hand control back with code
	 * 2.
	 */
	private InterfaceCallBack callBack;
	private RelativeLayout  rl_record,rl_maintenance,rl_emergency, rl_news,rl_name;
	private TextView user_department_name, user_name_tv;
	private List<Information> mData = new ArrayList<Information>();
	private int currentItem;
	/**
	 * What-code for which handler shows msg.obj as a toast.
	 */
	private final int TOAST_ERROR_MESSAGE = 2;
	String fproject_uuid = "";// 工程编号
	String fproject_name = "";// 工程名称
	public FisApp fisApp;
	View headerView;
	private ArrayList<View> viewList = new ArrayList<View>();
	CircleImageView photo;
	/**
	 * Base directory for the cached avatar; setPhotoImage and saveFile both append a file name to
	 * it by plain string concatenation.
	 */
	private static String ALBUM_PATH = DirsUtil.getSD_DIRS(true) + "//Photo/";
	private final int SET_USER_PHOTO = 22;
	/**
	 * Server file prefix: connectNet prepends it to the stored "fattach_link" to form the download
	 * URL.
	 */
	private String URL_PATH = FisApp.serverUrl(R.string.FILE_URL);
	/**
	 * Written by connectNet on a worker thread and read by connectHanlder on the handler's thread,
	 * so the last decode wins.
	 */
	private Bitmap mBitmap;
	/**
	 * A no-argument Handler is bound to the looper of the thread that constructs the fragment, so
	 * its cases run there, not on the worker threads that post to it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TOAST_ERROR_MESSAGE:
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			case SET_USER_PHOTO:
				// The download goes to a new thread because connectNet does blocking network and
				// file I/O.
				new Thread(connectNet).start();
				break;
			default:
				break;
			}

		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// _this must be set before openAct and setPhotoImage run, since both read preferences
		// through it.
		_this = getActivity();
		fisApp = (FisApp) _this.getApplicationContext();
		View view = inflater.inflate(R.layout.maintenance_penson, container, false);
		fproject_uuid = SharedConfiger.getString(_this, "fproject_uuid");
		fproject_name = SharedConfiger.getString(_this, "fproject_name");

		// Only runs when a push left a business type in preferences; fbus_type is removed right
		// after so it is not handled again.
		if(!TextUtils.isEmpty(SharedConfiger.getString(_this, "fbus_type"))){
			try {
				openAct();
				//取到标记后删除
				SharedConfiger.removeKey(_this, "fbus_type");
			} catch (ApplicationException e) {
				e.printStackTrace();
			}
		}

		// InitView has to come before setPhotoImage, which writes into photo; openAct above
		// touches no views, so it can run first.
		InitView(view);
		setPhotoImage();
		return view;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// InterfaceCallBack.
		callBack = (InterfaceCallBack) activity;

	}
	/**
	 * 加载头像
	 */
	private void setPhotoImage(){
		String filePathUrl = SharedConfiger.getString(_this, "imgpath");
		String picname = SharedConfiger.getString(_this, "picname");
		// "picname" is only written by saveFile, so an empty value means no avatar has been cached
		// yet and one is fetched.
		if(!TextUtils.isEmpty(picname)){
			String photoPath = ALBUM_PATH + filePathUrl.replace(URL_PATH, "");
			String filepathStr1 = ALBUM_PATH + picname;
			File file = new File(filepathStr1);
			// The preference can outlive the file, for example if the write after it failed; a
			// missing file also leads to a fresh fetch.
			if (file.exists()) {
				System.err.println("===========存在照片================");
				mBitmap = BitmapFactory.decodeFile(filepathStr1);
				photo.setImageBitmap(mBitmap);
			}else {
				System.err.println("===========不存在照片================");
				getHeadPortrait();
			}

		}else {
			System.err.println("===========不存在照片================");
			getHeadPortrait();
		}

	}

	private void openAct(){

		// Re-checks the same preference so the method does nothing when no push type is stored.
		if(!TextUtils.isEmpty(SharedConfiger.getString(_this, "fbus_type"))){
			F_BS_MessagePush push = new F_BS_MessagePush();
			String busType = SharedConfiger.getString(_this, "fbus_type");
			push.setFbus_type(busType);
			push.setFobject_uuid(SharedConfiger.getString(_this, "fobject_uuid"));
			// These three types are not opened directly but go through server confirmation in
			// showAlarmMessage first.
			if(push.getFbus_type().equals("13") ||push.getFbus_type().equals("50") || push.getFbus_type().equals("20")){
				showAlarmMessage(push);

			}else if(push.getFbus_type().equals("27")){//签到巡查
				Intent switchIntent = new Intent(_this, NewCheckListActivity.class);
				switchIntent.putExtra("fobject_uuid", push.getFobject_uuid());
				// NEW_TASK is added because these screens are started from the activity context
				// outside the usual back-stack flow. Each branch also passes the object id a
				// second time as "loginManner".
				switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				switchIntent.putExtra("loginManner", push.getFobject_uuid());
				_this.startActivity(switchIntent);
			}else if(push.getFbus_type().equals("11")||push.getFbus_type().equals("12")){//水压监测 11、12
				Intent switchIntent = new Intent(_this, WaterHydraulicActivity.class);
				switchIntent.putExtra("fwater_uuid", push.getFobject_uuid());
				switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				switchIntent.putExtra("loginManner", push.getFobject_uuid());
				_this.startActivity(switchIntent);
			}else if(push.getFbus_type().equals("41")){
				Intent switchIntent = new Intent(_this, InfraredAlarmActivity.class);
				switchIntent.putExtra("finfrared_uuid", push.getFobject_uuid());
				switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				switchIntent.putExtra("loginManner", push.getFobject_uuid());
				_this.startActivity(switchIntent);

			}else if(push.getFbus_type().equals("42")){
				//火灾录播
				Intent switchIntent = new Intent(_this, FireCameraActivity.class);
				switchIntent.putExtra("falarm_uuid", push.getFobject_uuid());
				switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				switchIntent.putExtra("loginManner", push.getFobject_uuid());
				// Before the camera screen opens, any live-play activity listed in ActivityManager
				// under its simple class name is finished.
				Map<String, Activity> activities = ActivityManager.getActivities();
				if (activities.get(RealPlayActivity.class.getSimpleName()) != null) {
					activities.get(RealPlayActivity.class.getSimpleName()).finish();
				}
				if (activities.get(FireRealPlayActivity.class.getSimpleName()) != null) {
					activities.get(FireRealPlayActivity.class.getSimpleName()).finish();
				}
				_this.startActivity(switchIntent);
			}

		}
	}
	private void InitView(View view) {
		view.findViewById(R.id.img_sacn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The scan icon starts ScanFragment through an activity intent.
				startActivity(new Intent(_this, ScanFragment.class));
			}
		});
		photo = (CircleImageView) view.findViewById(R.id.img_notify_icon);
		photo.setBorderColor(getResources().getColor(R.color.white));
		// A 3-pixel white border around the round avatar.
		photo.setBorderWidth(3);
		rl_name = (RelativeLayout) view.findViewById(R.id.rl_name); 

		user_department_name = (TextView) view.findViewById(R.id.user_department_name);
		user_department_name.setText(""
				+ SharedConfiger.getString(_this, "depart_name"));

		user_name_tv = (TextView) view.findViewById(R.id.user_name_tv);
		user_name_tv.setText(""
				+ SharedConfiger.getString(_this, "user_name"));

		rl_maintenance = (RelativeLayout) view.findViewById(R.id.rl_maintenance);
		rl_emergency = (RelativeLayout) view.findViewById(R.id.rl_emergency);
		rl_record = (RelativeLayout) view.findViewById(R.id.rl_record);
		rl_news = (RelativeLayout) view.findViewById(R.id.rl_news);

		rl_maintenance.setOnClickListener(this);
		rl_emergency.setOnClickListener(this);
		rl_record.setOnClickListener(this);
		rl_news.setOnClickListener(this);
		// All five rows share the fragment's onClick, which tells them apart by view id.
		rl_name.setOnClickListener(this);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Asks the server for the photo record of type "2" on a new thread and keeps the first
	 * record's link for connectNet.
	 */
	public void getHeadPortrait(){

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HeadPortraitparam param = new HeadPortraitparam();
					param.setPhototype("2");
					Resp<SocialPersonAttachRec[]> rdata = fisApp.qxtExchange
							.getPersonPhotoUrl(TransConf.TRANS_GET_PERSON_PHOTO_URL.path,
									param, 1);
					if (rdata.getState()) {
						SocialPersonAttachRec[] ResultList = rdata.getData();
						// Only the first record is used; an empty array throws here, and the catch
						// below only logs it.
						SharedConfiger.saveString(_this, "fattach_link",
								ResultList[0].getFattach_link());
						// SET_USER_PHOTO starts connectNet once the link is stored.
						handler.sendEmptyMessage(SET_USER_PHOTO);
						Log.e("正常返回--", ResultList.toString());
					} else {
						Log.e("返回数据：", rdata.getErrorMessage());
					}
				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();

	}



	private Runnable connectNet = new Runnable() {

				@Override
				public void run() {
					try {
						// Reads the link that getHeadPortrait stored just before posting
						// SET_USER_PHOTO.
						String filePath  = SharedConfiger.getString(_this, "fattach_link");
						String filePath1 = URL_PATH + filePath;
						byte[] data = getImage(filePath1);
						if (data != null) {
							mBitmap = BitmapFactory.decodeByteArray(data, 0,data.length);
						} else {
							FileLog.flog("Image error!");
						}
						// The same URL is fetched a second time as a stream; this decode replaces
						// the byte-array result above, so mBitmap ends up as whatever the stream
						// decode gives.
						InputStream imageStream = getImageStream(filePath1);
						mBitmap = BitmapFactory.decodeStream(imageStream);
						if (imageStream != null) {
							imageStream.close();
						}
						// Saving and display happen only when a bitmap was decoded; the server
						// link itself becomes the cached file name.
						if (mBitmap != null) {
							saveFile(mBitmap, filePath);
							// Views may only be touched on the main thread, so display goes
							// through connectHanlder instead of being done here.
							connectHanlder.sendEmptyMessage(0);
						}
						Log.d(TAG, "set image ...");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			private Handler connectHanlder = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					// Shows whatever mBitmap holds when the message arrives; it does nothing if no
					// bitmap was decoded.
					Log.d(TAG, "display image");
					if (mBitmap != null) {
						photo.setImageBitmap(mBitmap);
					}
				};
			};

			/**
			 * Opens a GET connection with a 5-second connect timeout and buffers the whole body in
			 * memory through readStream when the status is 200; otherwise it returns null.
			 */
			public byte[] getImage(String path) throws Exception {
				URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				InputStream inStream = conn.getInputStream();
				if (conn.getResponseCode() == 200) {
					return readStream(inStream);
				}
				return null;

			}

			/**
			 * Opens a separate GET connection and returns its body stream on status 200, else
			 * null; the caller must close the stream.
			 */
			public InputStream getImageStream(String path) throws Exception {
				URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				if (conn.getResponseCode() == 200)
					return conn.getInputStream();
				return null;
			}

			/**
			 * Copies the stream in 1024-byte chunks until read returns -1. It closes the input
			 * too, so callers must not reuse it.
			 */
			public static byte[] readStream(InputStream inStream) throws Exception {
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				outStream.close();
				inStream.close();
				return outStream.toByteArray();
			}

			/**
			 * Writes the bitmap as a JPEG under ALBUM_PATH and records its name in "picname" for
			 * setPhotoImage.
			 */
			public void saveFile(Bitmap bm, String fileName) throws IOException {
				File dirFile = new File(ALBUM_PATH);
				if (!dirFile.exists()) {
					// mkdir creates only the last directory level, so the parent of ALBUM_PATH
					// must already exist.
					dirFile.mkdir();
				}
				File myCaptureFile = new File(ALBUM_PATH + fileName);
				// Rejects names that resolve outside the album directory. With the album at
				// /base/Photo, "a.jpg" resolves to /base/Photo/a.jpg and passes, while "../a.jpg"
				// resolves to /base/a.jpg and throws before anything is written.
				if (!myCaptureFile.getCanonicalPath().startsWith(
						dirFile.getCanonicalPath() + File.separator)) {
					throw new IOException("Invalid file name: " + fileName);
				}
				// "picname" is stored before the write; if the write then fails, setPhotoImage
				// finds no file and fetches again.
				SharedConfiger.saveString(_this, "picname", fileName);
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(myCaptureFile));
				// JPEG at quality 80, so the cached copy is re-encoded rather than a byte copy of
				// the download.
				bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
				bos.close();
			}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			Log.e("HomeFragment", "隐藏");
		} else {
			Log.e("HomeFragment", "显示");
			// Reloading when the fragment is shown again picks up an avatar that was cached while
			// it was hidden.
			setPhotoImage();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

	}


	@Override
	public void onClick(View v) {
		// One intent is built and only given a target class in the branch that needs it; the name
		// row never uses it.
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.rl_news://  新闻
			intent.setClass(_this, NewsGameActivity.class);
			startActivity(intent);
			break;


		case R.id.rl_name: //个人信息
			// The name row opens nothing itself; the host activity decides what code 2 does.
			callBack.CallBack(2);
			break;


		case R.id.rl_maintenance://日常维保
			intent.setClass(_this, DailyMaintenanceActivity.class);
			startActivity(intent);
			break;

		case R.id.rl_emergency:// 应急任务
			intent.setClass(_this, EmergencyManagementActivity.class);
			startActivity(intent);
			break;


		case R.id.rl_record://   记录
			intent.setClass(_this, MaintenanceWorkLogsActivity.class);
			startActivity(intent);

			break;


		default:
			break;
		}

	}

	/**
	 * Sends the object id and bus type to the alarm confirmation service on a worker thread and
	 * acts on the "type" of the first returned record.
	 */
	public void showAlarmMessage(final F_BS_MessagePush push){
		new Thread(new Runnable(){

			@Override
			public void run() {
				try{
					AlarmParam param = new AlarmParam();
					param.setFire_uuid(""+push.getFobject_uuid());
					param.setAtype(""+push.getFbus_type());
					Resp<AlMResp[]> rdata = fisApp.qxtExchange.alarmMessageConfirm(TransConf.TRANS_ALARM_MESSAGE_CONFIRM.path, param, 1);
					if(rdata.getState()){
						AlMResp[] ResultList = rdata.getData();
						if(ResultList!=null){
							AlMResp resp = ResultList[0];
							// Type "01" opens a screen: 13 maps to FIRE_ALARM_FLAG, 20 to
							// FIRE_CONFIRED_ALARM_FLAG and 50 to REFIRE_ALARM_FLAG, the three
							// types openAct sends here.
							if(resp.getType().equals("01")){
								Message msg = new Message();
								if(push.getFbus_type().equals("13")){
									msg.what =FIRE_ALARM_FLAG;
								}else if(push.getFbus_type().equals("20")){
									msg.what =FIRE_CONFIRED_ALARM_FLAG;
								}else if(push.getFbus_type().equals("50")){
									msg.what = REFIRE_ALARM_FLAG;
								}
								msg.obj = push;
								// Starting the screen goes through fireHandler so it runs on the
								// handler's thread, not this worker.
								fireHandler.sendMessage(msg);
							}else if(resp.getType().equals("02")){
								//只接受消息 不进入留言界面
								Intent openintent = new Intent();
								openintent.putExtra("receiver_type", 106);
								openintent.setClass(_this, SwitchReceiver.class);
								// With request code 0 and FLAG_UPDATE_CURRENT, a matching pending
								// broadcast already held by the system gets these extras instead
								// of a new one being made.
								PendingIntent pi = PendingIntent.getBroadcast(_this, 0, openintent, PendingIntent.FLAG_UPDATE_CURRENT);


								// The ticker shows the formatted record time when the push has
								// one, and otherwise the message title.
								showNotify(_this, push.getFrecordtime() == null ? push.getFmessage_title() : DateUtils.strDateToYMdhString(push.getFrecordtime().toString()),
										push.getFmessage_title(), push.getFmessage_content(),
										pi,true);
							}

							if(resp.getType().equals("03")){

							}

						}

					}


				}catch(Exception e){
					// Any failure, including a network error or empty response, is only written to
					// the file log.
					FileLog.flog(""+e.getMessage());
				}
			}

		}).start();
	}

	/**
	 * What-codes for fireHandler; each ONLY_NOTIFY value opens the same screen as the code it is
	 * paired with.
	 */
	private static final int FIRE_ALARM_FLAG = 256;//火警接警
	private static final int FIRE_ALARM_ONLY_NOTIFY_FLAG = 257;
	private static final int FIRE_CONFIRED_ALARM_FLAG = 258;
	private static final int FIRE_CONFIRED_ALARM_ONLY_NOTIFY_FLAG = 259;
	private static final int REFIRE_ALARM_FLAG = 260;//重大火警确认

	/**
	 * Each case takes the fire id from the "fire_uuid" preference rather than from the push in
	 * msg.obj.
	 */
	Handler fireHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FIRE_ALARM_FLAG:
			case FIRE_ALARM_ONLY_NOTIFY_FLAG:
				Intent switchIntent = new Intent(_this, FireAlarmActivity.class);
				switchIntent.putExtra("fire_uuid", SharedConfiger.getString(_this, "fire_uuid"));
				switchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				_this.startActivity(switchIntent);
				break;
			case FIRE_CONFIRED_ALARM_FLAG:
			case FIRE_CONFIRED_ALARM_ONLY_NOTIFY_FLAG:
				Intent switchIntent2 = new Intent(_this,
						CommandActivity.class);
				switchIntent2.putExtra("fire_uuid", SharedConfiger.getString(_this, "fire_uuid"));
				switchIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				_this.startActivity(switchIntent2);
				break;
			case REFIRE_ALARM_FLAG://重大火警

				Intent switchIntent4 = new Intent(_this,
						ReFireAlarmActivity.class);
				switchIntent4.putExtra("fire_uuid", SharedConfiger.getString(_this, "fire_uuid"));
				switchIntent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				_this.startActivity(switchIntent4);
				break;
			}
		}

	};

	/**
	 * Every notification is posted under this one id, so a new one replaces the previous one
	 * instead of stacking.
	 */
	int notifyId = 101;
	/**
	 * push notification
	 *
	 * @param mContext
	 * @param ticker
	 * @param title
	 * @param content
	 * @param intent
	 * @param open
	 */
	public void showNotify(Context mContext, String ticker, String title,
			String content, PendingIntent intent, boolean open) {
		// Builds a custom-layout notification whose tap fires the given PendingIntent.
		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews view_custom = new RemoteViews(mContext.getPackageName(),
				R.layout.view_custom);
		view_custom.setImageViewResource(R.id.custom_icon, R.drawable.jpush_notification_icon);
		view_custom.setTextViewText(R.id.tv_custom_title, title);
		view_custom.setTextViewText(R.id.tv_custom_content, content);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				mContext);
		mBuilder.setContent(view_custom)
		.setWhen(System.currentTimeMillis())
		.setTicker(ticker)
		.setPriority(Notification.PRIORITY_DEFAULT)
		.setOngoing(false)

		.setSmallIcon(R.drawable.alert_notify_small_icon);
		mBuilder.setContentIntent(intent);
		Notification notify = mBuilder.build();
		// When open is true the bundled alarm sound is played at once; otherwise the system
		// default notification sound is used.
		if (open) {
			playSound(mContext);
		} else {
			notify.defaults = Notification.DEFAULT_SOUND;
		}

		// The custom view is also set directly on the built notification, so it is used even where
		// the builder's setContent does not reach.
		notify.contentView = view_custom;
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notify.flags = Notification.FLAG_AUTO_CANCEL;

		mNotificationManager.notify(notifyId, notify);
	}

	public void playSound(Context mContext) {
		// Points to the raw "alarm" resource in this package through an android.resource URI, so
		// no file on storage is needed.
		String uri = "android.resource://" + mContext.getPackageName() + "/"
				+ R.raw.alarm;
		Uri soundUri = Uri.parse(uri);
		Ringtone ringtone = RingtoneManager.getRingtone(mContext, soundUri);
		ringtone.play();
	}

}
