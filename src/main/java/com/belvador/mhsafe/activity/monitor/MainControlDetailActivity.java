/*
 * Shows one log entry passed in the intent under "MonitorMainDetailResp": its content and its time
 * formatted by DateUtils, with a back button that closes the screen.
 */
package com.belvador.mhsafe.activity.monitor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.paramatable.MonitorMainDetailResp;
import com.belvador.mhsafe.util.DateUtils;

/**
 * 日志详情界面
 */
public class MainControlDetailActivity extends BaseActivity {
	private final String TITLENAME = "日志详情";
	private  MonitorMainDetailResp monitipatrolrec;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_control_detil);
		// Read before initView, which calls getters on it, so the intent must carry this extra.
		monitipatrolrec = (MonitorMainDetailResp) getIntent()
				.getSerializableExtra("MonitorMainDetailResp");
		initView();
	}

	private void initView() {
		TextView titie_tv = (TextView) findViewById(R.id.title_str_tv);
		titie_tv.setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		TextView tv_detail = (TextView) findViewById(R.id.tv_detail);
		TextView tv_time = (TextView) findViewById(R.id.tv_time);
		
		// An empty field leaves that view's layout text unchanged.
		if(!TextUtils.isEmpty(monitipatrolrec.getException_content())){			
			tv_detail.setText(monitipatrolrec.getException_content());
		}
		
		if(!TextUtils.isEmpty(monitipatrolrec.getException_time())){

			  tv_time.setText(DateUtils.strDateToYMdhString(monitipatrolrec.getException_time()));
		}

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
