/*
 * Opens UpdateDownloadActivity with isUpdate set to false and finishes itself immediately, so
 * pressing back on the update page skips this empty screen.
 */
package com.belvador.mhsafe.activity.setting;

import android.content.Intent;
import android.os.Bundle;

import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.login.UpdateDownloadActivity;

/**
 * 检查版本更新：由版本更新页比较服务器版本并下载（同"关于"页，不是强制更新）
 */
public class DownloadManagerAcitivy extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, UpdateDownloadActivity.class);
		intent.putExtra("isUpdate", false);
		startActivity(intent);
		finish();
	}
}
