/*
 * Holds the app's process-wide objects and exposes them through a static instance set in onCreate.
 * Startup order matters: dbHelper is built before ComExchange, which receives it, then push,
 * speech synthesis and image loading are initialised and GpsService is started. Static helpers
 * build server addresses from the stored HostUrl and turn implicit service intents into explicit
 * ones. An instance method checks whether a service is running, and the nested Ring plays tones.
 */
package com.belvador.mhsafe.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.baidu.tts.client.SpeechSynthesizer;
import com.belvador.mhsafe.db.SqliteHelper;
import com.belvador.mhsafe.exchange.ComExchange;
import com.belvador.mhsafe.file.DirsUtil;
import com.belvador.mhsafe.nfc.BlueNFC;
import com.belvador.mhsafe.paramatable.TestDerailsParam;
import com.belvador.mhsafe.service.GpsService;
import com.belvador.mhsafe.service.model.UploadController;
import com.belvador.mhsafe.util.SharedConfiger;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用：持有网络交互、本地数据库、定位结果等全局对象
 */
public class FisApp extends Application {

	private static FisApp instance;

	/** 网络交互 */
	public ComExchange qxtExchange;
	/** 本地数据库 */
	public SqliteHelper dbHelper;

	/** GpsService 写入的位置 */
	public Double latitude;
	public Double longitude;
	public Double altitude;
	public Double accuracy;

	/** 蓝牙NFC读卡器 */
	public BlueNFC blueNFC;
	/** 0:M5U/手持机 1:T50 */
	public int rfidModel;
	/** 海康登录ID */
	public int m_iLogID = -1;
	/** 自检结果 */
	public TestDerailsParam test = new TestDerailsParam();
	/** 扫描提示音 */
	public Ring ring = new Ring();

	/** 当前网络类型（ConnectivityManager.TYPE_*） */
	public static int netType;
	public static boolean isLog = false;
	/** 选择图片的最大张数 */
	public static int topPicNum;
	public static SpeechSynthesizer mSpeechSynthesizer;
	public static final String LAST_GPS_PATH = DirsUtil.getSD_DIRS(false) + "/LastGpsStatus.xml";

	private int photoNum;
	private boolean max;
	/** 大华SDK句柄 */
	private int m_pDLLHandle;
	private int m_loginHandle;
	private UploadController photoUploadController = new UploadController();

	@Override
	public void onCreate() {
		super.onCreate();
		// instance is set first, so getAppInstance and serverUrl work as soon as any later step or
		// component needs them.
		instance = this;
		dbHelper = new SqliteHelper(this);
		qxtExchange = new ComExchange(this, dbHelper);
		JPushInterface.init(this);
		mSpeechSynthesizer = SpeechSynthesizer.getInstance();
		mSpeechSynthesizer.setContext(this);
		// the screens' photo grids use Universal Image Loader
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 定位：把位置写入 latitude/longitude
		startService(new Intent(this, GpsService.class));
	}

	public static FisApp getAppInstance() {
		return instance;
	}

	/**
	 * 服务器上的地址：登录所得的服务器地址 (HostUrl) 加上设置的路径
	 * (R.string.FILE_URL 存储的文件, R.string.RFID_SCAN_URL 标签的设备台账页)
	 */
	public static String serverUrl(int path) {
		// Plain concatenation of the stored HostUrl and the string resource text, with no
		// separator added. It needs onCreate to have run, since instance is read here.
		return SharedConfiger.getString(instance, "HostUrl") + instance.getString(path);
	}

	public int getDpsdkHandle() {
		return m_pDLLHandle;
	}

	public int getDpsdkCreatHandle() {
		return m_pDLLHandle;
	}

	public void setLoginHandler(int loginHandle) {
		this.m_loginHandle = loginHandle;
	}

	public int getPhotoNum() {
		return photoNum;
	}

	public void setPhotoNum(int photoNum) {
		this.photoNum = photoNum;
	}

	public void setMax(boolean max) {
		this.max = max;
	}

	public UploadController getPhotoUploadController() {
		return photoUploadController;
	}

	/**
	 * 服务是否在运行
	 */
	public boolean isServiceWorked(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Class names are compared in full, so callers must pass the qualified name, such as
		// GpsService.class.getName(); a short name never matches.
		List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 隐式Intent转显式（5.0起服务须显式启动）
	 */
	public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
		// Null is returned both when no service matches and when more than one does, so callers
		// must null-check.
		if (resolveInfo == null || resolveInfo.size() != 1) {
			return null;
		}
		ResolveInfo serviceInfo = resolveInfo.get(0);
		ComponentName component = new ComponentName(serviceInfo.serviceInfo.packageName,
				serviceInfo.serviceInfo.name);
		// The copy keeps the implicit intent's action and extras; only the component is added.
		Intent explicitIntent = new Intent(implicitIntent);
		explicitIntent.setComponent(component);
		return explicitIntent;
	}

	/**
	 * 提示音
	 */
	public static class Ring {

		private ToneGenerator tone;

		/**
		 * @param sound ComConstants.PLAY_DIDI
		 * @param loop 重复次数
		 */
		public void play(int sound, int loop) {
			// The generator is created lazily on the first play, on the notification stream at
			// volume 100, and reused after that.
			if (tone == null) {
				tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
			}
			// Beep length is 150 ms times (loop + 1): loop 0 gives 150 ms, and loop 2 gives 450
			// ms.
			tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150 * (loop + 1));
		}

		public void cancell() {
			// Calling cancell before any play does nothing, because no generator exists yet.
			if (tone != null) {
				tone.stopTone();
			}
		}
	}

}
