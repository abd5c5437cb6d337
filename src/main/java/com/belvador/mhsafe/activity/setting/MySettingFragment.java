/*
 * Builds the "My" tab of the main screen. It shows the user, department and project names read
 * from SharedConfiger on every resume, and sends taps on its rows to the password, parameter, NFC
 * reader and settings screens. The logout button asks for confirmation through the host
 * BaseActivity's dialog, and only the confirming callback runs checkOut. checkOut tears down
 * notifications, push registration, background services, cached data and stored preferences, then
 * restarts at the guide page. The fragment must be hosted by a BaseActivity, because the logout
 * path casts its activity to that type.
 */
package com.belvador.mhsafe.activity.setting;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.guid.GuidHomeAcitvity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.entity.F_BS_MessagePush;
import com.belvador.mhsafe.nfc.NFCChooseActivity;
import com.belvador.mhsafe.service.FisService;
import com.belvador.mhsafe.service.GpsService;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.service.UploadLocationService;
import com.belvador.mhsafe.service.model.OLineUploadService;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.afinal.simplecache.ACache;

/**
 * "我的"页：人员信息，修改密码、参数设置、蓝牙NFC、设置，退出登录
 */
public class MySettingFragment extends Fragment implements View.OnClickListener {
	private final String TITLENAME = "我的";
	private Activity _this;
	private FisApp fisApp;
	private TextView tv_user_name, tv_depart_name, tv_project_name;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_setting, container, false);
		// The host activity and its FisApp are captured here, before any click or resume handler
		// can use them.
		_this = getActivity();
		fisApp = (FisApp) _this.getApplication();
		((TextView) view.findViewById(R.id.title_str_tv)).setText(TITLENAME);
		ImageView back_btn = (ImageView) view.findViewById(R.id.back_btn);
		back_btn.setVisibility(View.GONE);
		tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
		tv_depart_name = (TextView) view.findViewById(R.id.tv_depart_name);
		tv_project_name = (TextView) view.findViewById(R.id.tv_project_name);
		view.findViewById(R.id.rl_change_password).setOnClickListener(this);
		view.findViewById(R.id.rl_ring_time).setOnClickListener(this);
		view.findViewById(R.id.rl_nfc).setOnClickListener(this);
		view.findViewById(R.id.rl_setting).setOnClickListener(this);
		view.findViewById(R.id.btn_logout).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// These are read on every resume rather than once in onCreateView, so names changed while
		// another screen was in front appear when the tab returns.
		tv_user_name.setText(SharedConfiger.getString(_this, "user_name"));
		tv_depart_name.setText(SharedConfiger.getString(_this, "depart_name"));
		tv_project_name.setText(SharedConfiger.getString(_this, "fproject_name"));
	}

	/**
	 * 主页转来的扫描键。"我的"页没有扫描功能，不处理
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false marks the key as not consumed, so the caller is free to handle it.
		return false;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_change_password:// 修改密码
			intent.setClass(_this, ChangePasswordActvity.class);
			startActivity(intent);
			break;
		case R.id.rl_ring_time:// 参数设置
			intent.setClass(_this, ChangeRingTimeActvity.class);
			startActivity(intent);
			break;
		case R.id.rl_nfc:// 蓝牙NFC模块连接
			intent.setClass(_this, NFCChooseActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_setting:// 设置
			intent.setClass(_this, SettingAcivity.class);
			startActivity(intent);
			break;
		case R.id.btn_logout:// 退出登录
			((BaseActivity) _this).showNotifyDialog("退出后需重新登录，您确定要退出吗？", new InterfaceCallBack() {

				// The first callback is empty, so leaving the dialog that way keeps the user
				// logged in.
				@Override
				public void CallBack(Object obj) {

				}
			}, new InterfaceCallBack() {

				@Override
				public void CallBack(Object obj) {
					checkOut();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 退出登录：清除推送、缓存和登录信息（保留服务器地址、省份和提交方式），回到引导页
	 */
	private void checkOut() {
		// Notifications posted under the app_name resource id and under ids 101, 12 and 1 are
		// cancelled, so none of them outlive the logout.
		NotificationManager nm = (NotificationManager) _this.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(R.string.app_name);
		nm.cancel(101);
		nm.cancel(12);
		nm.cancel(1);
		ACache.get(_this).clear();
		JPushInterface.clearAllNotifications(_this);
		// The push alias and tags are re-registered with empty values, and the result is reported
		// to BaseActivity.mTagsCallback.
		JPushInterface.setAliasAndTags(_this, "", new HashSet<String>(), BaseActivity.mTagsCallback);
		// The session's background services are stopped, including GpsService, which FisApp starts
		// at application launch.
		_this.stopService(new Intent(_this, FisService.class));
		_this.stopService(new Intent(_this, OLineUploadService.class));
		_this.stopService(new Intent(_this, GpsService.class));
		_this.stopService(new Intent(_this, UploadLocationService.class));
		_this.stopService(new Intent(_this, MediaPlayerBaiduService.class));
		// Only the F_BS_MessagePush table is emptied; other local tables keep their rows.
		List<String> tablelist = new ArrayList<String>();
		tablelist.add(F_BS_MessagePush.class.getSimpleName());
		fisApp.dbHelper.clearTables(tablelist);
		// These three values must be read before the clear below wipes them. They are then written
		// back, so the next login keeps the same server, province and submit mode.
		String url = SharedConfiger.getString(_this, "HostUrl");
		String province = SharedConfiger.getString(_this, "choose_province");
		String tijiaotype = SharedConfiger.getString(_this, "istijiaotype");
		SharedConfiger.clear(_this);
		SharedConfiger.saveString(_this, "HostUrl", url);
		SharedConfiger.saveString(_this, "choose_province", province);
		SharedConfiger.saveString(_this, "istijiaotype", tijiaotype);
		SharedConfiger.saveBoolean(_this, "First", true);
		SharedConfiger.saveBoolean(_this, "cancellation", true);
		try {
			// The current versionCode is saved again because the clear removed it. If the package
			// lookup fails, the key stays unset and logout still continues.
			PackageManager manager = fisApp.getPackageManager();
			PackageInfo info = manager.getPackageInfo(fisApp.getPackageName(), 0);
			SharedConfiger.saveString(_this, "versionCode", info.versionCode + "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Tracked activities are finished first. The guide page is then started with
		// FLAG_ACTIVITY_NEW_TASK, so it opens in a new task after the logged-in screens are gone.
		ActivityManager.finishAll();
		Intent intent = new Intent(_this, GuidHomeAcitvity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_this.startActivity(intent);
	}
}
