/*
 * Sends a list of files plus text fields as one multipart HTTP POST to the upload transaction
 * under the HostUrl setting, and turns the reply into per-file UploadResp results.
 * uploadFileToServer runs upload on a new thread and posts the list to the Handler given at
 * construction; OfflineUploadService overrides that method, and OLineUploadService calls the
 * static upload directly. fileExt is a shared helper for subclasses.
 */
package com.belvador.mhsafe.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belvador.mhsafe.util.StringUtil;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.util.PhoneInfo;
import com.belvador.mhsafe.util.SharedConfiger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 附件上传：全部文件（file0、file1...）一次上传到 TRANS_UPLOAD_VIDEO，返回的 data 按顺序为每个文件的
 * UploadResp；完成后发消息 291（0x123），obj 为 List&lt;UploadResp&gt;（失败时为空列表）
 */
public class UploadService {

	/**
	 * Subclasses post under the same code, so a handler needs one case for online and offline
	 * results.
	 */
	public static final int UPLOAD_FINISH = 0x123;

	/**
	 * Protected so subclasses post to the same handler that the constructor received.
	 */
	protected Handler mHandler;

	public UploadService(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * @param params 附加的文本参数，可为空
	 * @param files 要上传的文件
	 */
	public void uploadFileToServer(final Map<String, String> params, final List<File> files, final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The blocking HTTP call runs on this worker thread; the list it returns, possibly
				// empty, reaches the handler as the message obj.
				mHandler.sendMessage(Message.obtain(mHandler, UPLOAD_FINISH, upload(context, files, params)));
			}
		}).start();
	}

	/**
	 * 上传文件
	 *
	 * @return 服务器返回的文件信息，失败为空列表
	 */
	public static List<UploadResp> upload(Context context, List<File> files, Map<String, String> params) {
		List<UploadResp> list = new ArrayList<UploadResp>();
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setCharset(Charset.forName("UTF-8"));
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		// Part names follow list position, file0 for the first file, file1 for the second, which
		// is how replies are matched by index. A file that does not exist stops the method before
		// any request is sent and returns the empty list.
		for (int i = 0; i < files.size(); i++) {
			if (!files.get(i).exists()) {
				FileLog.flog("^^^^^^^^^^文件丢失^^^^^^^^^^^^^^" + files.get(i).getPath());
				return list;
			}
			builder.addBinaryBody("file" + i, files.get(i));
		}
		// The fixed fields ismovie and imei are added before the caller's params; a caller key
		// with the same name adds a second part rather than replacing one.
		builder.addTextBody("ismovie", "0");
		builder.addTextBody("imei", PhoneInfo.getInstance(context).getPhoneIMEI());
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.addTextBody(entry.getKey(), entry.getValue());
			}
		}
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		// A connection attempt gives up after 5000 ms.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		HttpPost httpPost = new HttpPost(SharedConfiger.getString(context, "HostUrl") + TransConf.TRANS_UPLOAD_VIDEO.path);
		httpPost.setEntity(builder.build());
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Any status other than 200 leaves the list empty without a log entry.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String reply = StringUtil.convertStreamToString(httpResponse.getEntity().getContent());
				// The reply must be a JSON object whose data value is an array of objects with
				// newFileName and fileExt; getString returns that array as text for Gson to map
				// into the list.
				list = new Gson().fromJson(new JSONObject(reply).getString("data"), new TypeToken<List<UploadResp>>() {
				}.getType());
			}
		} catch (Exception e) {
			// Network, JSON and parse errors are only logged; the method then returns whatever
			// list it holds, normally the empty one.
			FileLog.flog("附件上传失败：" + e.getMessage());
		} finally {
			// A new client is built per call, and its connection manager is shut down whether
			// execute succeeded or threw.
			httpClient.getConnectionManager().shutdown();
		}
		return list;
	}

	/** 文件扩展名（小写） */
	protected static String fileExt(File file) {
		String name = file.getName();
		// Text after the last dot, lower-cased: "IMG_1.JPG" gives "jpg", "voice.amr" gives "amr",
		// "README" gives "", and a name ending in a dot also gives "".
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
	}

}
