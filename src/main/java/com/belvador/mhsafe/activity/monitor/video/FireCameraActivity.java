/*
 * Looks up the cameras linked to a fire alarm and hands them to VideoFireListActivity. onCreate
 * reads the alarm id from the intent, falling back to the saved "fire_uuid" value. It then shows a
 * progress dialog and starts a background thread. The thread fetches the fire message, takes the
 * device id of its first record, and fetches that device's cameras into fire_list. It posts
 * SUCCESS_FLAG or FAILED_FLAG to the handler, which dismisses the dialog, opens the list or shows
 * a toast, and then finishes this activity.
 */
package com.belvador.mhsafe.activity.monitor.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.FireMessageParam;
import com.belvador.mhsafe.paramatable.FireVideoParam;
import com.belvador.mhsafe.paramatable.FireVideoParamList;
import com.belvador.mhsafe.paramatable.FireWhereParam;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;

/**
 * 火警联动摄像头（推送 fbus_type 42，extra falarm_uuid）：查出火警所在设备的摄像头，交给火警视频监控列表播放
 */
public class FireCameraActivity extends BaseActivity {

	private FisApp fisApp;
	private String falarm_uuid;
	/**
	 * Filled by the worker thread before it sends its message, and read by the handler only after
	 * that.
	 */
	private ArrayList<FireVideoParam> fire_list = new ArrayList<FireVideoParam>();
	private final int SUCCESS_FLAG = 1;
	private final int FAILED_FLAG = 2;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case SUCCESS_FLAG:
				if (fire_list.size() > 0) {
					FireVideoParamList list = new FireVideoParamList();
					list.setFirevideolist(fire_list);
					Intent intent = new Intent(FireCameraActivity.this, VideoFireListActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("FIREVIDEOLIST", list);
					intent.putExtras(mBundle);
					startActivity(intent);
				} else {
					ToastHelper.showTaost(FireCameraActivity.this, "无摄像头信息");
				}
				break;
			case FAILED_FLAG:
				// A failure without a server message, such as a caught exception that leaves obj
				// null, shows the same text as an empty result.
				ToastHelper.showTaost(FireCameraActivity.this, msg.obj != null ? msg.obj.toString() : "无摄像头信息");
				break;
			}
			// Runs for every outcome, so this screen never stays open; it only bridges to the list
			// screen.
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fisApp = (FisApp) getApplication();
		falarm_uuid = getIntent().getStringExtra("falarm_uuid");
		if (TextUtils.isEmpty(falarm_uuid)) {
			// Used when the push extra is absent or empty.
			falarm_uuid = SharedConfiger.getString(this, "fire_uuid");
		}
		showRunDialog();
		dialog.setTitle("数据加载中");
		getFireCameras();
	}

	/** 先取火警信息得到设备，再取该设备的摄像头 */
	private void getFireCameras() {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				// Starts as failure, so an exception anywhere below still reaches the handler as
				// FAILED_FLAG.
				msg.what = FAILED_FLAG;
				try {
					FireWhereParam param = new FireWhereParam();
					param.setFire_uuid(falarm_uuid);
					Resp<FireMessageParam[]> data = fisApp.qxtExchange.FireMessage(TransConf.TRANS_GET_FIRE_MESSAGE.path, param, 1);
					if (data.getState() && data.getData() != null && data.getData().length > 0) {
						FireWhereParam vparam = new FireWhereParam();
						// Only the first fire message record's device is used; any further records
						// are ignored.
						vparam.setFdevice_uuid(data.getData()[0].getFdevice_uuid());
						Resp<FireVideoParam[]> rdata = fisApp.qxtExchange.getFireVideos(TransConf.TRANS_GETFIRECAMERALIST.path, vparam, 1);
						if (rdata.getState()) {
							if (rdata.getData() != null) {
								for (int i = 0; i < rdata.getData().length; i++) {
									fire_list.add(rdata.getData()[i]);
								}
							}
							// A successful response with null data still counts as success; the
							// handler then finds fire_list empty and toasts that there are no
							// cameras.
							msg.what = SUCCESS_FLAG;
						} else {
							msg.obj = rdata.getErrorMessage();
						}
					} else {
						msg.obj = data.getErrorMessage();
					}
				} catch (Exception e) {
					FileLog.flog("!---getFireCameras----:" + e.getMessage());
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
