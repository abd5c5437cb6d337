/*
 * Shows the title and back button for a live view of one camera. A failure toast appears when the
 * platform login info in TempData or the camera_id extra is missing; the activity stays open in
 * that case.
 */
package com.belvador.mhsafe.activity.monitor.video.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.video.TempData;
import com.belvador.mhsafe.activity.monitor.video.UIUtil;
import com.belvador.mhsafe.activity.monitor.video.VideoBaseActivity;
import com.belvador.mhsafe.paramatable.FireVideoParam;

/**
 * 海康VMS平台实时预览（extras camera_id、FireVideoParam）。平台登录信息由 VideoBaseActivity 存在 TempData。
 */
public class LiveActivity extends VideoBaseActivity {
	private static final String TITLENAME = "视频监控系统 ";
	protected String cameraId;
	protected FireVideoParam infoparam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
		video_this = this;
		cameraId = getIntent().getStringExtra("camera_id");
		infoparam = (FireVideoParam) getIntent().getSerializableExtra("FireVideoParam");
		TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		// Falls back to TITLENAME when the extra or its camera name is null.
		title_str_tv.setText(infoparam != null && infoparam.getFcameraname() != null ? infoparam.getFcameraname() : TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 没有平台登录信息时无法取流
		if (TempData.getInstance().getLoginData() == null || cameraId == null) {
			UIUtil.showToast(this, "获取视频失败！");
		}
	}
}
