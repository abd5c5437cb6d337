/*
 * Replaces the network upload with local queuing when the isofflinetype setting is "1": each file
 * becomes a pending G_BD_Img row, and the handler receives one UploadResp per file carrying the
 * new row's uuid and lower-case extension. For any other setting it calls
 * UploadService.uploadFileToServer unchanged.
 */
package com.belvador.mhsafe.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.entity.G_BD_Img;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.PrimaryKeyUtil;
import com.belvador.mhsafe.util.SharedConfiger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 离线模式（isofflinetype 为 "1"）下附件先存入 G_BD_Img，由 FisService/OLineUploadService 补传；
 * 其他情况同 UploadService
 */
public class OfflineUploadService extends UploadService {

	public OfflineUploadService(Handler handler) {
		super(handler);
	}

	@Override
	public void uploadFileToServer(Map<String, String> params, List<File> files, Context context) {
		if (!SharedConfiger.getString(context, "isofflinetype").equals("1")) {
			super.uploadFileToServer(params, files, context);
			return;
		}
		FisApp fisApp = (FisApp) context.getApplicationContext();
		List<UploadResp> list = new ArrayList<UploadResp>();
		for (File file : files) {
			G_BD_Img img = new G_BD_Img();
			img.setUuid(PrimaryKeyUtil.getUUID());
			img.setBussdesc("巡查附件");
			// issucc "0" and sendcount 0 mark the row as not yet sent; OLineUploadService later
			// sets issucc to '1' on success or adds 1 to sendcount on failure.
			img.setIssucc("0");
			img.setPath(file.getAbsolutePath());
			img.setSendcount(0L);
			img.setTime(DateUtils.getDateforint());
			img.setType(fileExt(file));
			fisApp.dbHelper.insert(img);
			UploadResp resp = new UploadResp();
			// The local uuid stands in for the server file name, so the caller stores the same id
			// that the later upload sends as its uuid field.
			resp.setNewFileName(img.getUuid());
			resp.setFileExt(img.getType());
			list.add(resp);
		}
		// Unlike the parent, the message is posted from the caller's thread with no worker thread,
		// under the same UPLOAD_FINISH code, so one handler case serves both paths.
		mHandler.sendMessage(Message.obtain(mHandler, UPLOAD_FINISH, list));
	}

}
