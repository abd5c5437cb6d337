/*
 * Shows the new version saved at login and downloads its installer. On create the page shows the
 * saved version name and description when isUpdate is true or the saved fversion_id is greater
 * than this app's versionCode; otherwise it says the app is up to date. The update button starts a
 * background download of "furl". The download thread reports progress, success or failure as
 * messages to a Handler. The Handler updates the bar and, on success, launches the package
 * installer.
 */
package com.belvador.mhsafe.activity.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新:显示登录时服务器返回的新版本（fversion_name、fversione_description），下载 furl 的安装包并安装。
 * 登录或首页强制更新时直接打开；"关于"页面带 isUpdate=false 打开，此时没有新版本就提示已是最新版本。
 */
public class UpdateDownloadActivity extends BaseActivity {
	private final String TITLENAME = "版本更新";
	/**
	 * Message codes sent from the download thread to the handler.
	 */
	private final int DOWNLOAD_PROGRESS = 1;
	private final int DOWNLOAD_SUCCESS = 2;
	private final int DOWNLOAD_FAILURE = 3;
	private TextView tv_version_name, tv_description, tv_progress;
	private ProgressBar pb_download;
	private Button btn_update;
	private File apkFile;
	/**
	 * True from the start of a download until the handler gets success or failure, so repeated
	 * taps do not start a second download.
	 */
	private boolean downloading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_download);
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_version_name = (TextView) findViewById(R.id.tv_version_name);
		tv_description = (TextView) findViewById(R.id.tv_description);
		tv_progress = (TextView) findViewById(R.id.tv_progress);
		pb_download = (ProgressBar) findViewById(R.id.pb_download);
		btn_update = (Button) findViewById(R.id.btn_update);

		// A missing extra counts as true, so the new-version details always show unless the caller
		// passes false.
		boolean isUpdate = getIntent().getBooleanExtra("isUpdate", true);
		if (isUpdate || hasNewVersion()) {
			tv_version_name.setText("发现新版本：" + SharedConfiger.getString(this, "fversion_name"));
			tv_description.setText(SharedConfiger.getString(this, "fversione_description"));
			btn_update.setVisibility(View.VISIBLE);
		} else {
			tv_version_name.setText("当前已是最新版本");
			btn_update.setVisibility(View.GONE);
		}
		btn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!downloading) {
					download(SharedConfiger.getString(UpdateDownloadActivity.this, "furl"));
				}
			}
		});
	}

	/**
	 * 服务器版本号（fversion_id）大于当前版本号时有新版本
	 */
	private boolean hasNewVersion() {
		String fversion_id = SharedConfiger.getString(this, "fversion_id");
		if (TextUtils.isEmpty(fversion_id)) {
			return false;
		}
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			// A version id that is not an integer, or a failed package lookup, falls into the
			// catch and counts as no new version. Example: "12" against versionCode 10 gives true.
			return Integer.parseInt(fversion_id) > info.versionCode;
		} catch (Exception e) {
			FileLog.flog("比较版本号:" + e.getMessage());
			return false;
		}
	}

	private void download(final String furl) {
		// An empty address returns before the flag is set, so the button can be tapped again.
		if (TextUtils.isEmpty(furl)) {
			ToastHelper.showTaost(this, "没有安装包地址");
			return;
		}
		downloading = true;
		pb_download.setVisibility(View.VISIBLE);
		// The installer is always written to the same file in the app's external files directory,
		// replacing any earlier download.
		apkFile = new File(getExternalFilesDir(null), "mhsafe.apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					conn = (HttpURLConnection) new URL(furl).openConnection();
					// The 10-second limit applies only to connecting.
					conn.setConnectTimeout(10 * 1000);
					// The content length is -1 when the server does not send one; then no progress
					// messages are sent, and only success or failure shows.
					int length = conn.getContentLength();
					is = conn.getInputStream();
					fos = new FileOutputStream(apkFile);
					byte[] buf = new byte[4096];
					int count = 0;
					int len;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						count += len;
						if (length > 0) {
							Message msg = new Message();
							msg.what = DOWNLOAD_PROGRESS;
							// The long multiply keeps count*100 from overflowing int on large
							// files. Example: 2,048,000 of 4,096,000 bytes gives 50.
							msg.arg1 = (int) (count * 100L / length);
							handler.sendMessage(msg);
						}
					}
					fos.close();
					is.close();
					handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
				} catch (Exception e) {
					FileLog.flog("下载安装包:" + e.getMessage());
					handler.sendEmptyMessage(DOWNLOAD_FAILURE);
				} finally {
					closeQuietly(fos);
					closeQuietly(is);
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * Closes a stream, skipping null and swallowing any IOException.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there and
	 * may touch the views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_PROGRESS:
				pb_download.setProgress(msg.arg1);
				tv_progress.setText(msg.arg1 + "%");
				break;
			case DOWNLOAD_SUCCESS:
				downloading = false;
				tv_progress.setText("下载完成");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				// The installer is started as a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case DOWNLOAD_FAILURE:
				downloading = false;
				tv_progress.setText("下载失败，请重试");
				break;
			}
		}
	};
}
