/*
 * Replays items queued while offline on one background thread. uploadAll takes a snapshot of the
 * pending items from FisApp's UploadController; a queued transaction is rebuilt from its saved
 * class name and JSON and resent through JsonHttpExchange, and an attachment is sent through
 * UploadService.upload. The outcome of each item is written back to T_SY_TaskQueue or G_BD_Img. A
 * static flag lets only one pass run at a time, and the service stops itself when the pass ends.
 */
package com.belvador.mhsafe.service.model;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exchange.JsonHttpExchange;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.TaskQueueBean;
import com.belvador.mhsafe.paramatable.TaskQueueImgBean;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.UploadService;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 离线补传服务（action INTENT_SERVICE_UPLOAD_OFFLINE）：上传 UploadController 中的离线交易和附件，
 * 成功的置 issucc='1'，失败的 sendcount 加 1；进度显示在通知 12
 */
public class OLineUploadService extends Service {

	private static final int NOTIFY_ID = 12;

	/**
	 * Static so the guard holds across service instances; compareAndSet makes checking and
	 * claiming the flag one atomic step.
	 */
	private static final AtomicBoolean sRunning = new AtomicBoolean(false);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!sRunning.compareAndSet(false, true)) {
			// A start that arrives while a pass runs returns at once; items added meanwhile wait
			// for a later start.
			return START_NOT_STICKY;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					uploadAll();
				} finally {
					// Cleared in finally so an exception escaping uploadAll cannot leave the flag
					// set and block every later pass.
					sRunning.set(false);
					stopSelf();
				}
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void uploadAll() {
		FisApp fisApp = (FisApp) getApplication();
		// getUploads returns a copy, so items the controller receives during the pass are not seen
		// by this loop.
		List<UploadItem> uploads = fisApp.getPhotoUploadController().getUploads();
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_upload).setContentTitle(getString(R.string.app_name));
		for (int i = 0; i < uploads.size(); i++) {
			UploadItem upload = uploads.get(i);
			// Progress counts the items already handled: the third of five items shows 2 of 5
			// while it uploads.
			builder.setContentText(upload.getName()).setProgress(uploads.size(), i, false);
			manager.notify(NOTIFY_ID, builder.build());
			try {
				// An item with both fields set is handled as a transaction; one with neither is
				// skipped with no database update.
				if (upload.getItem() != null) {
					uploadTask(fisApp, upload.getItem());
				} else if (upload.getItemImg() != null) {
					uploadImg(fisApp, upload.getItemImg());
				}
			} catch (Exception e) {
				FileLog.flog("---离线上传：" + upload.getName() + "----" + e.getMessage());
			}
		}
		// The progress notification is removed once every item has been attempted.
		manager.cancel(NOTIFY_ID);
	}

	/**
	 * 按保存的类名还原请求，重发到保存的交易路径
	 */
	private void uploadTask(FisApp fisApp, TaskQueueBean bean) throws Exception {
		// If the saved class name cannot be loaded or the JSON does not parse, the exception comes
		// before the try, so the row is left unchanged and the caller only logs it.
		Object param = new Gson().fromJson(bean.getInputstring(), Class.forName(bean.getClassname()));
		boolean succ = false;
		try {
			Resp<RespondParam> resp = JsonHttpExchange.getInstance(this).exchangeGetorPost(bean.getKeysid(), param, 1,
					RespondParam.class);
			// Success needs all three: a true state, non-null data and an issuccess of "1";
			// anything else, including a thrown exchange, leaves succ false.
			succ = resp.getState() && resp.getData() != null && "1".equals(resp.getData().getIssuccess());
		} finally {
			// Runs in finally so a thrown exchange still adds to sendcount before the exception
			// reaches the caller; ifnull treats a null count as 0, so the first failure stores 1.
			fisApp.dbHelper.getWritableDatabase().execSQL(succ ? "update T_SY_TaskQueue set issucc = '1' where taskqueueid = ?"
					: "update T_SY_TaskQueue set sendcount = ifnull(sendcount, 0) + 1 where taskqueueid = ?",
					new Object[] { bean.getTaskqueueid() });
		}
	}

	/**
	 * 上传附件，uuid 为离线时交给业务数据的附件ID
	 */
	private void uploadImg(FisApp fisApp, TaskQueueImgBean bean) {
		Map<String, String> params = new HashMap<String, String>();
		// The local uuid is sent as a text field alongside file0.
		params.put("uuid", bean.getUuid());
		List<UploadResp> resps = UploadService.upload(this, Collections.singletonList(new File(bean.getPath())), params);
		// Any non-empty response counts as success; an empty list, from a missing file, a non-200
		// reply or an error, adds 1 to sendcount.
		fisApp.dbHelper.getWritableDatabase().execSQL(!resps.isEmpty() ? "update G_BD_Img set issucc = '1' where uuid = ?"
				: "update G_BD_Img set sendcount = ifnull(sendcount, 0) + 1 where uuid = ?", new Object[] { bean.getUuid() });
	}

}
