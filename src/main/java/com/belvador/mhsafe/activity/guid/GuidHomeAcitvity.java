/*
 * Splash screen that shows the app version and rewrites the stored HostUrl according to which
 * server group it matches. It also clears fbus_type. On each resume it sets up hot-fix patch
 * loading, which also records versionCode, and then plays a fade animation. After the animation
 * and a delay of TIME, it opens the welcome screen (on first run or a version change, after
 * clearing three tables), the home activity, or the login screen, and then finishes itself.
 */
package com.belvador.mhsafe.activity.guid;

import android.app.Activity;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceFragmentActivity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.home.AdminHomeFragementActivity;
import com.belvador.mhsafe.activity.login.NewPhoneLoginActivity;
import com.belvador.mhsafe.activity.login.UpdateDownloadActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.entity.patrol.F_BS_ProjectPatrolStandard;
import com.belvador.mhsafe.entity.patrol.G_BD_DeviceInfo;
import com.belvador.mhsafe.entity.patrol.G_SY_TablesVersion;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.util.SharedConfiger;
import com.taobao.android.SophixManager;
import com.taobao.android.listener.PatchLoadStatusListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页引导页
 */

public class GuidHomeAcitvity extends BaseActivity {
	/**
	 * Delay in ms between the end of the animation and the jump to the next screen. Because the
	 * field is static, setting it to 100 after a cancellation lasts for later instances in the
	 * same process.
	 */
	private static int TIME = 1000;
	private Activity activity;
	private boolean first;
	private Animation animation;
	private boolean isCancellation;
	public FisApp fisApp;
	private String versionCode;
	private View view;
	private TextView version_code_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fisApp = (FisApp) getApplication();
		// An instance that is not the task root was started on top of an existing task, so it
		// finishes without inflating the splash.
		if (!isTaskRoot()) {// 判断该Activity是不是任务空间的源Activity，“非”也就是说是被系统重新实例化出来
			finish();
		}else {
			view = View.inflate(this, R.layout.guid_home_activity, null);
			version_code_name = (TextView) view.findViewById(R.id.version_code_name);
			setVersion();
			AnimationSet animationSet = new AnimationSet(true);
			AlphaAnimation alphaAnimation= new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(2000);
			alphaAnimation.setStartOffset(10000);
			animationSet.addAnimation(alphaAnimation);
			setContentView(view);
			activity = this;
			// Three known host values are replaced with GUIZHOU_SERVERURL. An empty value or one
			// of three other values is replaced with HANGZHOU_SERVERURL. Any other stored value is
			// kept.
			String hostUrl = SharedConfiger.getString(this, "HostUrl");// 获取切换地址
			// 更换服务器清掉本地的地址
			if (!hostUrl.equals("http://gz.example") && !hostUrl.equals("http://appgz.example")
					&& !hostUrl.equals("http://203.0.113.57:9007/tolspp")) {
				if (hostUrl.equals("") || hostUrl.equals("http://shxf.example")
						|| hostUrl.equals("http://appzj.example")
						|| hostUrl.equals("http://203.0.113.57:9031/tolspp")) {
					SharedConfiger.saveString(this, "HostUrl", getResources()
							.getString(R.string.HANGZHOU_SERVERURL));
				}
			} else {
				SharedConfiger.saveString(this, "HostUrl", getResources()
						.getString(R.string.GUIZHOU_SERVERURL));
			}

			try {
				// 清除sharePreference中保存的fbus_type
				SharedConfiger.removeKey(activity, "fbus_type");
			} catch (ApplicationException e) {
				e.printStackTrace();
			}
			isModel();
		}
		
	}
	
	public void setHotfix() {
		PackageManager pm = fisApp.getPackageManager();
		try {
			// versionCode is set here and later compared in into(), so setHotfix must run before
			// the delayed runnable fires. If the package lookup fails, versionCode stays null.
			PackageInfo packageInfo = pm.getPackageInfo(fisApp.getPackageName(), 0);
			versionCode = packageInfo.versionCode + "";
			SophixManager.getInstance().setContext(fisApp).setAppVersion(String.valueOf(packageInfo.versionName))
					.setAesKey(null).setEnableDebug(false).setPatchLoadStatusStub(new PatchLoadStatusListener() {
						@Override
						public void onload(int mode, int code, String info, int handlePatchVersion) {
							System.out.print("code:" + code);
							// Codes other than 12 and 13 are only printed.
							if (code == 12) {
								// 表明新补丁生效需要重启, 强制关闭应用
								Toast.makeText(fisApp,"补丁准备完毕, 强制关闭应用",Toast.LENGTH_SHORT).show();
								ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
								am.killBackgroundProcesses(fisApp.getPackageName());
								android.os.Process.killProcess(android.os.Process.myPid());

							} else if (code == 13) {
								// 补丁加载失败, 清空本地补丁
								SophixManager.getInstance().cleanPatches();
							}
						}
					}).initialize();
			// Patch querying starts only after initialize() has configured the manager.
			SophixManager.getInstance().queryAndLoadNewPatch();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}
	/**
	 * 设置app版本信息
	 */
	public void setVersion(){
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			version_code_name.setText("版本信息："+packInfo.versionName);
		}catch (Exception e){
			FileLog.flog("设置版本信息:"+e.getMessage());
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		setHotfix();
		// The cancellation flag is one-shot: it is reset to false and shortens the delay to 100
		// ms.
		isCancellation = SharedConfiger.getBoolean(activity, "cancellation");
		if (!isCancellation) {
			into();
		} else {
			SharedConfiger.saveBoolean(activity, "cancellation", false);
			TIME = 100;
			into();
		}
	}

	private void into() {
		// 开启动画效果,进入活动
		first = SharedConfiger.getBoolean(activity, "First");
		animation = AnimationUtils.loadAnimation(this, R.anim.alpha);

		view.startAnimation(animation);
		// 添加动画监听
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent i = null;
						// A first launch or a versionCode different from the stored one clears the
						// device, patrol-standard and table-version tables and opens
						// WelcomeActivity. Otherwise a saved login ("isSave") goes to the activity
						// chosen by MaintenanceFragmentActivity.homeActivity, and no saved login
						// goes to NewPhoneLoginActivity.
						if (!first|| !(versionCode.equals(SharedConfiger.getString(activity, "versionCode")))){
							// 清除所有逻辑表信息
							List<String> tablelist = new ArrayList<String>();
							tablelist.add(G_BD_DeviceInfo.class.getSimpleName());
							tablelist.add(F_BS_ProjectPatrolStandard.class.getSimpleName());
							tablelist.add(G_SY_TablesVersion.class.getSimpleName());
							fisApp.dbHelper.clearTables(tablelist);
							// 跳转至第一次使用app引导页
							i = new Intent(activity, WelcomeActivity.class);
						} else{
							if(SharedConfiger.getBoolean(activity, "isSave")){
								i = new Intent(activity, MaintenanceFragmentActivity.homeActivity(activity));
							}else{
								i = new Intent(activity, NewPhoneLoginActivity.class);
							}
							
						}
						
						startActivity(i);
						// isLogin is reset to false on every exit from the splash, whichever
						// screen comes next.
						SharedConfiger.saveBoolean(activity, "isLogin", false);
						activity.finish();
						//动画切换
					    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					   }
				}, TIME);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, so the splash cannot be dismissed. Other
		// keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
			return keyCode == KeyEvent.KEYCODE_BACK;
		}
		return false;
	}
	
	private boolean isRunningApp(){
		// Returns true if any of the four activities is registered, by simple class name, in the
		// map from the app's own ActivityManager.getActivities.
		Map<String, Activity> maps=com.belvador.mhsafe.common.ActivityManager.getActivities();
		if(maps.get(AdminHomeFragementActivity.class.getSimpleName())!=null||
		   maps.get(NewPhoneLoginActivity.class.getSimpleName())!=null||
		   maps.get(UpdateDownloadActivity.class.getSimpleName())!=null||
		   maps.get(WelcomeActivity.class.getSimpleName())!=null){
			return true;
		}
		return false;
		
	}
}
