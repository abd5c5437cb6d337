/*
 * Shows a chooser screen with a title, a back button that closes it and two entries, each opening
 * its own screen: host work check and video work check.
 */
package com.belvador.mhsafe.activity.workcheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;

/**
 * 主机查岗和视频查岗列表
 */
public class WorkCheckListActivity extends BaseActivity {

	/**
	 * fisApp and _this are set before the listeners are wired, since the click handlers use _this
	 * as the intent's context.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_work_check_list);

		fisApp = (FisApp) getApplication();
		_this = this;
		InitPullToRefreshListView();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	private void InitPullToRefreshListView() {
		TextView titel_str_tv = (TextView) findViewById(R.id.title_str_tv);
		titel_str_tv.setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Each entry starts a new activity and leaves this one on the back stack, so returning
		// lands here again.
		findViewById(R.id.master_work_check).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(_this, WorkCheckActivity.class);
				startActivity(intent);
			}
		});
		findViewById(R.id.video_work_check).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(_this, VideoWorkCheckListActivity.class);
				startActivity(intent);
			}
		});
	}
	public FisApp fisApp;
	public Activity _this;
	private final String TITLENAME = "查岗选择";

}
