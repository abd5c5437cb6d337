/*
 * Shows one toggle bound to the istijiaotype preference. It starts checked only when the stored
 * value is exactly "1", so a missing or any other value shows it off, and each flip writes "1" or
 * "0" straight back.
 */
package com.belvador.mhsafe.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.util.SharedConfiger;

/**
 * 切换参数：巡查提交方式 "istijiaotype"，"1" 为选完标准直接提交，否则须扫描芯片确认后提交
 */
public class ParameterActivity extends BaseActivity {
	private final String TITLENAME = "切换参数";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parameter);
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ToggleButton tb_tijiao = (ToggleButton) findViewById(R.id.tb_tijiao);
		// The checked state is set before the listener is attached, so loading the stored value
		// does not trigger a write.
		tb_tijiao.setChecked("1".equals(SharedConfiger.getString(this, "istijiaotype")));
		tb_tijiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedConfiger.saveString(ParameterActivity.this, "istijiaotype", isChecked ? "1" : "0");
			}
		});
	}
}
