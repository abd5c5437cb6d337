/*
 * Lets the user pick the city used for the weather display. The input box starts with the saved
 * "fcity" value, and the label shows the located "city". Confirming saves a non-empty trimmed name
 * under "fcity". Tapping the located city deletes "fcity" instead. Both actions close the page.
 */
package com.belvador.mhsafe.activity.home.weather;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

/**
 * 选择天气城市：保存到 "fcity"，首页按它查天气；点定位城市（"city"）则恢复按定位显示
 */
public class ChooseCityActivity extends BaseActivity implements View.OnClickListener {
	private final String TITLENAME = "选择城市";
	private EditText et_city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		et_city = (EditText) findViewById(R.id.et_city);
		et_city.setText(SharedConfiger.getString(this, "fcity"));
		TextView tv_location_city = (TextView) findViewById(R.id.tv_location_city);
		tv_location_city.setText(SharedConfiger.getString(this, "city"));
		tv_location_city.setOnClickListener(this);
		Button btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		// If deleting the key throws ApplicationException, the error is only printed and the page
		// still closes.
		case R.id.tv_location_city:// 使用定位城市
			try {
				SharedConfiger.removeKey(this, "fcity");
			} catch (ApplicationException e) {
				e.printStackTrace();
			}
			finish();
			break;
		case R.id.btn_sure:
			// The text is trimmed first, so input made only of spaces counts as empty and the page
			// stays open with a prompt.
			String city = et_city.getText().toString().trim();
			if (TextUtils.isEmpty(city)) {
				ToastHelper.showTaost(this, "请输入城市名称");
			} else {
				SharedConfiger.saveString(this, "fcity", city);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
