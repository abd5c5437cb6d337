/*
 * Guide screen with one start button. Pressing it stores the First flag and the installed
 * versionCode in SharedConfiger. It then opens the home screen chosen by
 * MaintenanceFragmentActivity.homeActivity when the isSave flag is set, or the phone login screen
 * otherwise, and closes itself.
 */
package com.belvador.mhsafe.activity.guid;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceFragmentActivity;
import com.belvador.mhsafe.activity.login.NewPhoneLoginActivity;
import com.belvador.mhsafe.util.SharedConfiger;

/**
 * 第一次使用app（或版本更新后）的引导页。点"立即体验"后记下 First 和当前 versionCode，
 * 以后启动不再显示，然后进入主页（已保存登录）或登录页
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		Button btn_start = (Button) findViewById(R.id.btn_start);
		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedConfiger.saveBoolean(WelcomeActivity.this, "First", true);
				try {
					PackageManager manager = getPackageManager();
					PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
					// If the package lookup fails, the versionCode is not saved, yet navigation
					// still continues below.
					SharedConfiger.saveString(WelcomeActivity.this, "versionCode", info.versionCode + "");
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				Intent i;
				if (SharedConfiger.getBoolean(WelcomeActivity.this, "isSave")) {
					i = new Intent(WelcomeActivity.this, MaintenanceFragmentActivity.homeActivity(WelcomeActivity.this));
				} else {
					i = new Intent(WelcomeActivity.this, NewPhoneLoginActivity.class);
				}
				startActivity(i);
				// finish removes the guide from the back stack, so Back from the next screen does
				// not return here.
				finish();
			}
		});
	}
}
