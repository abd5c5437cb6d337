/*
 * Base activity that the app's screens extend to share setup, dialogs and a forced-logout handler.
 * onCreate locks portrait, records the instance in ActivityManager as the latest activity,
 * registers a receiver for the "MHSafe_LoginOutReceiver" action, and colours or makes translucent
 * the status bar. onDestroy unregisters that receiver and dismisses any dialog still open. The
 * loading dialog and the two notify dialogs are held in fields so that the back key and onDestroy
 * can dismiss them. exitDialog and the receiver both end the session by finishing every recorded
 * activity, stopping background services and logging out of the chat service through DemoHelper.
 */
package com.belvador.mhsafe.chat.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.guid.GuidHomeAcitvity;
import com.belvador.mhsafe.chat.DemoHelper;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.service.FisService;
import com.belvador.mhsafe.service.GpsService;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.service.UploadLocationService;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.LoadingDialog;

import java.util.HashSet;

import org.afinal.simplecache.ACache;

@SuppressLint("Registered")
public class BaseActivity extends EaseBaseActivity {
	public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

	/**
	 * Set once in onCreate to this instance and used as the context for dialogs, services and
	 * preferences, including from inner listeners where "this" would be the listener.
	 */
	private Activity _this;
	
	/**
	 * Created lazily by showRunDialog and then reused. It is public, so subclasses may dismiss it
	 * themselves.
	 */
	public LoadingDialog dialog;
	
	/**
	 * Holds the current two-button dialog from showNotifyDialog(String, ...). Each call replaces
	 * it rather than reusing it.
	 */
	public AlertDialog alertDialog2;
	
	/**
	 * Holds the current one-button dialog from showNotifyDialog(String). Each call replaces it.
	 */
	private AlertDialog alertDialog1;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制竖屏

		// isTopActivity compares against the activity most recently passed to add, so from here on
		// this instance is the one that answers the logout broadcast.
		ActivityManager.add(this);
		this._this = this;
		// Paired with unregisterReceiver in onDestroy. Each live BaseActivity holds its own
		// registration, so one broadcast reaches all of them.
		registerRecevier();

		// From API 21 the window draws its own status bar background in the app colour. On API 19
		// and 20 only a translucent status bar is set, and below 19 nothing changes.
		if (Build.VERSION.SDK_INT >= 21) {
			//21以上沉浸
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			this.getWindow().setStatusBarColor(getResources().getColor(R.color.sate_bg_color));

		} else if (Build.VERSION.SDK_INT >= 19) {
			WindowManager.LayoutParams localLayoutParams = this.getWindow().getAttributes();
			localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MediaManager.release();
	}


	/**
	 * 显示加载对话框
	 */
	public void showRunDialog() {
		// There is one loading dialog per activity, so repeated calls show the same instance
		// instead of stacking new ones.
		if (dialog == null) {
			dialog = new LoadingDialog(_this);
		}
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back closes whichever dialogs are open and finishes the activity. The event is still
			// passed on to super, and other keys reach super unchanged.
			case KeyEvent.KEYCODE_BACK:
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}

				if (alertDialog2 != null) {
					if (alertDialog2.isShowing()) {
						alertDialog2.dismiss();
					}
				}

				if (alertDialog1 != null) {
					if (alertDialog1.isShowing()) {
						alertDialog1.dismiss();
					}
				}
				finish();
				Log.e("baseactivity", "关闭页面");
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void exitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Confirming tears the app down: every recorded activity finishes, the location,
				// GPS and media services stop, and then the chat logout runs.
				ActivityManager.finishAll();
				stopService(new Intent(_this, UploadLocationService.class));
				stopService(new Intent(_this, GpsService.class));
				_this.stopService(new Intent(_this, MediaPlayerBaiduService.class));
				BaseActivity.this.finish();

				//环信退出登录
				DemoHelper.getInstance().logout(false, new EMCallBack() {
					@Override
					public void onSuccess() {
						System.exit(0);

					}

					@Override
					public void onProgress(int i, String s) {

					}

					@Override
					public void onError(int i, String s) {
						System.exit(0);

					}
				});

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	
	public void showNotifyDialog(String content,final InterfaceCallBack cancellCall, final InterfaceCallBack sureCall){
		// Only one two-button dialog is visible at a time. An open one is closed before the new
		// one replaces the field.
		if(alertDialog2!=null&&alertDialog2.isShowing()){
			alertDialog2.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(true);
	    alertDialog2 = builder.create();
	    // Touching outside does not close the dialog, but back still cancels it, and cancelling
	    // calls neither callback.
	    alertDialog2.setCanceledOnTouchOutside(false);
	    // show() comes before setContentView so the custom layout is installed after the dialog
	    // builds its own content on first show, instead of being replaced by it.
	    alertDialog2.show();
	    Window window = alertDialog2.getWindow();
	    window.setContentView(R.layout.notify_two_dialog);
		TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
		TextView cancel_notify = (TextView)window.findViewById(R.id.cancel_notify);
		TextView tv_dialog_notify_content = (TextView)window.findViewById(R.id.tv_dialog_notify_content);
		// Concatenating with "" turns a null content into the text "null" instead of failing.
		tv_dialog_notify_content.setText(""+content);
		
		cancel_notify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog2!=null&&alertDialog2.isShowing()) {
					alertDialog2.dismiss();
				}
				// Both callbacks are invoked with null, and each must be non-null or its click
				// throws.
				cancellCall.CallBack(null);
			}
		});
		
		sure_notify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog2 != null && alertDialog2.isShowing()) {
					alertDialog2.dismiss();
				}
				sureCall.CallBack(null);
			}

		});
	}
	
	
	public void showNotifyDialog(String content){
		// As with the two-button dialog, an open one-button dialog is closed before it is
		// replaced.
		if(alertDialog1!=null&&alertDialog1.isShowing()){
			alertDialog1.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(true);
	    alertDialog1 = builder.create();
	    alertDialog1.show();
	    Window window = alertDialog1.getWindow();
	    window.setContentView(R.layout.notify_one_dialog);
		TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
		TextView tv_dialog_notify_content = (TextView)window.findViewById(R.id.tv_dialog_notify_content);
		tv_dialog_notify_content.setText(""+content);
		
		sure_notify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog1 != null && alertDialog1.isShowing()) {
					alertDialog1.dismiss();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This undoes the registration made in onCreate. Without it the receiver would outlive
		// this activity.
		unregisterReceiver();
		ClickUtil.clearTime();
		// A dialog still showing when its activity is destroyed is reported as a leaked window, so
		// each dialog is dismissed here.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		if (alertDialog1 != null) {
			if (alertDialog1.isShowing()) {
				alertDialog1.dismiss();
			}
		}
		
		if (alertDialog2 != null) {
			if (alertDialog2.isShowing()) {
				alertDialog2.dismiss();
			}
		}
	}
	
	/**
	 * 注销广播
	 */
	private void unregisterReceiver() {
		unregisterReceiver(MHSafe_LoginOutReceiver);
	}

	/**
	 * 注册广播
	 */
	private void registerRecevier() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("MHSafe_LoginOutReceiver");
		// From API 33 a dynamically registered receiver must declare whether it is exported.
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(MHSafe_LoginOutReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(MHSafe_LoginOutReceiver, mFilter);
		}
	}
	

	/**
	 * Handles a forced logout. Every registered BaseActivity receives the broadcast, but only the
	 * one ActivityManager recorded last acts on it, so the teardown runs once.
	 */
	private BroadcastReceiver MHSafe_LoginOutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.isEmpty(action)||!action.equals("MHSafe_LoginOutReceiver"))return;
			if(!isTopActivity())return;
			
			try {
				// Removing "isSave" is tried first. A failure is only logged, and the logout
				// continues.
				SharedConfiger.removeKey(context, "isSave");
			} catch (ApplicationException e1) {
				e1.printStackTrace();
			}
			
			ActivityManager.finishAll();
			stopService(new Intent(_this, FisService.class));
			stopService(new Intent(_this, UploadLocationService.class));
			stopService(new Intent(_this, GpsService.class));
			_this.stopService(new Intent(_this, MediaPlayerBaiduService.class));
			
			// HostUrl and choose_province are read before SharedConfiger.clear so they survive the
			// wipe and are written back right after it; every other preference is lost.
			String url = SharedConfiger.getString(_this, "HostUrl");
			String province = SharedConfiger.getString(_this, "choose_province");
			delenot();
			ACache mCache = ACache.get(_this);
			mCache.clear();
			JPushInterface.clearAllNotifications(_this);
			// An empty alias and an empty tag set replace the ones registered for push. The
			// callback comes from the other BaseActivity class.
			JPushInterface.setAliasAndTags(_this, "", new HashSet<String>(),
					com.belvador.mhsafe.activity.basic.BaseActivity.mTagsCallback);
			
			SharedConfiger.clear(_this);
			SharedConfiger.saveString(_this, "HostUrl", url);
			SharedConfiger.saveString(_this, "choose_province", province);
			// These flags are written after the clear, so they are not wiped with the rest.
			SharedConfiger.saveBoolean(_this, "First", true);
			SharedConfiger.saveBoolean(_this, "cancellation", true);
			
			/**
			 * 设置本地APP的版本号
			 */
			try {
				PackageManager manager = _this.getPackageManager();
				PackageInfo info = manager.getPackageInfo(_this.getPackageName(), 0);
				// The int versionCode is stored as text, so 42 becomes "42". If the package lookup
				// fails, the key stays unset.
				String versionCode = info.versionCode + "";
				SharedConfiger.saveString(_this, "versionCode", versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			Intent guidIntent = new Intent(_this, GuidHomeAcitvity.class);
			// NEW_TASK lets the guide screen start in its own task even though every recorded
			// activity, this one included, has just been told to finish.
			guidIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(guidIntent);
			ToastHelper.showTaost(getApplicationContext(), "有其他设备正在登陆同一账号！");
			//退出登录
			DemoHelper.getInstance().logout(false, new EMCallBack() {
				@Override
				public void onSuccess() {

				}

				@Override
				public void onProgress(int i, String s) {

				}

				@Override
				public void onError(int i, String s) {

				}
			});
		}
	};

	/**
	 * 判断当前Activity是否是栈顶Activity
	 */
	private boolean isTopActivity() {
		boolean isTop = false;
		// ActivityManager.activity holds the activity last passed to ActivityManager.add, so this
		// is true only for the most recently created activity that registered there.
		final Activity activity = ActivityManager.activity;
		if (activity.equals(_this)) {
			isTop = true;
		}
		return isTop;
	}
	
	
	public void delenot(){
    	// Cancels the notifications posted under these four ids, the first being the app_name
    	// string resource id. Notifications with any other id stay.
    	NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
         manager.cancel(R.string.app_name);
         manager.cancel(101);
         manager.cancel(12);
         manager.cancel(1);
      
    }
}
