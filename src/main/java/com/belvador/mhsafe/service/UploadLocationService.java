/*
 * Started service that uploads the user name and the position held in FisApp to the
 * person-location transaction on a java.util.Timer thread, once at start and then every delayTime
 * milliseconds (60,000 ms). Destroying the service cancels the timer, which ends the uploads.
 */
package com.belvador.mhsafe.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.PersontrackParam;
import com.belvador.mhsafe.util.SharedConfiger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时上传人员位置（GpsService 写入 FisApp 的位置），签到时启动、签退时停止
 */
public class UploadLocationService extends Service {

	/** 每分钟上传一次 */
	private long delayTime = 60 * 1000;

	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The null check means repeated startService calls schedule no extra timers; only the
		// first start creates one.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					uploadPersonLocation();
				}
			}, 0, delayTime);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void uploadPersonLocation() {
		try {
			FisApp fisApp = (FisApp) getApplication();
			PersontrackParam param = new PersontrackParam();
			param.setFperson_name(SharedConfiger.getString(this, "user_name"));
			// A missing longitude or latitude is sent as 0.0; altitude and accuracy are passed
			// through as they are.
			param.setLongitude(fisApp.longitude != null ? fisApp.longitude : 0.0);
			param.setLatitude(fisApp.latitude != null ? fisApp.latitude : 0.0);
			param.setFsealevel(fisApp.altitude);
			param.setFprecision(fisApp.accuracy);
			fisApp.qxtExchange.uploadPersonLocation(TransConf.TRANS_UPLOAD_PERSON_LOCATION.path, param, 1);
		} catch (Exception e) {
			FileLog.flog("上传位置异常：" + e.getMessage());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

}
