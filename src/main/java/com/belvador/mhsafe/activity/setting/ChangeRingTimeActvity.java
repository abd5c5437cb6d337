/*
 * Edits six integer settings kept in SharedConfiger: a fire value, a water value, a water-high
 * time, an infrared time, a monitor time and an antenna power. initView binds the views, registers
 * this activity as the single click listener, loads stored values through getSharedValue and
 * writes them into the text fields; the antenna row shows only when rfidModel is 1. Each +/-
 * button changes its value by one within fixed bounds and rewrites the text, and the save button
 * writes all values back through saveSharedValue and closes the screen. Text typed into the fields
 * is never read back, so only the counters are saved.
 */
package com.belvador.mhsafe.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.util.SharedConfiger;

public class ChangeRingTimeActvity extends BaseActivity implements View.OnClickListener{


	/** 页面名称 */
	private final String TITLENAME = "参数设置";
	public Activity _this;
	private EditText fire_editValues;
	private ImageButton fire_buttonPlus;// +号
	private ImageButton fire_buttonMin;// -号
	private EditText editValues;
	private ImageButton buttonPlus;// +号
	private ImageButton buttonMin;// -号
	private EditText editText_location;
	private ImageButton btn_location_add;// +号
	private ImageButton btn_location_min;// -号
	private EditText editText_infrared;
	private ImageButton btn_infrared_add;// +号
	private ImageButton btn_infrared_min;// -号
	private EditText editText_monitor;
	private ImageButton btn_monitor_add;// +号
	private ImageButton btn_monitor_min;// -号
	private RelativeLayout rl_antenna_power;
	private EditText editText_antenna_power;
	private ImageButton btn_antenna_power_add;// +号
	private ImageButton btn_antenna_power_min;// -号
	/**
	 * Defaults shown when nothing is stored; getSharedValue falls back to the same numbers, and
	 * onClick keeps changes within the bounds it checks.
	 */
	private int powerValue=10;
	private int timeValue=10;
	private int fire_powerValue=5;
	private int infraredValue=10;
	private int monitorValue=10;
	private int antennaPower=20;
	/**
	 * 页面控件
	 */
	private ImageView back_btn;// 标题返回按钮
	private TextView title_str_tv;// 标题文本
	private Button button_save;// 保存按钮
	public FisApp fisApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate; findViewById is only called later, in initView.
		setContentView(R.layout.activity_ring_time);
		super.onCreate(savedInstanceState);
		fisApp = (FisApp) getApplication();
		_this = this;
		initView();
	}

	/** 
	 * 初始化页面控件
	 */
	private void initView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		button_save = (Button) findViewById(R.id.button_save);
		
		//火警
		fire_buttonMin = (ImageButton) findViewById(R.id.fire_button_min);
		fire_buttonPlus = (ImageButton) findViewById(R.id.fire_button_plus);
		fire_editValues = (EditText) findViewById(R.id.fire_editText_power);
		//漏水警告时间
		buttonMin = (ImageButton) findViewById(R.id.button_min);
		buttonPlus = (ImageButton) findViewById(R.id.button_plus);
		editValues = (EditText) findViewById(R.id.editText_power);
		//高位警告时间
		btn_location_min = (ImageButton) findViewById(R.id.btn_location_min);
		btn_location_add = (ImageButton) findViewById(R.id.btn_location_add);
		editText_location = (EditText) findViewById(R.id.editText_location);
		//无人靠近检测时间
		btn_infrared_min = (ImageButton) findViewById(R.id.btn_infrared_min);
		btn_infrared_add = (ImageButton) findViewById(R.id.btn_infrared_add);
		editText_infrared = (EditText) findViewById(R.id.editText_infrared);
		//静态监测检测时间
		btn_monitor_min = (ImageButton) findViewById(R.id.btn_monitor_min);
		btn_monitor_add = (ImageButton) findViewById(R.id.btn_monitor_add);
		editText_monitor = (EditText) findViewById(R.id.editText_monitor);
		//天线功率
		rl_antenna_power = (RelativeLayout) findViewById(R.id.rl_antenna_power);
		editText_antenna_power = (EditText) findViewById(R.id.editText_antenna_power);
		btn_antenna_power_min = (ImageButton) findViewById(R.id.btn_antenna_power_min);
		btn_antenna_power_add = (ImageButton) findViewById(R.id.btn_antenna_power_add);
		
		button_save.setOnClickListener(this);
		fire_buttonMin.setOnClickListener(this);
		fire_buttonPlus.setOnClickListener(this);
		buttonMin.setOnClickListener(this);
		buttonPlus.setOnClickListener(this);
		btn_location_min.setOnClickListener(this);
		btn_location_add.setOnClickListener(this);
		btn_infrared_min.setOnClickListener(this);
		btn_infrared_add.setOnClickListener(this);
		btn_monitor_min.setOnClickListener(this);
		btn_monitor_add.setOnClickListener(this);
		btn_antenna_power_min.setOnClickListener(this);
		btn_antenna_power_add.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		// Runs before the setText calls below so the fields show stored values rather than the
		// defaults.
		getSharedValue();

		fire_editValues.setText("" + fire_powerValue);
		editValues.setText("" + powerValue);
		editText_location.setText("" + timeValue);
		
		editText_infrared.setText("" + infraredValue);
		
		editText_monitor.setText("" + monitorValue);
		editText_antenna_power.setText("" + antennaPower);
		// Hiding the row does not skip antennaPower: it is still loaded and saved with the other
		// values.
		if(fisApp.rfidModel==1){
			rl_antenna_power.setVisibility(View.VISIBLE);
		}else {
			rl_antenna_power.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each key is read twice, once to test for empty and once to parse; a stored string that is
	 * not a decimal integer makes parseInt throw, and nothing here catches it. Stored values are
	 * not clamped, so a stored 150 stays 150 until a minus press lowers it.
	 */
	private void getSharedValue(){
		if (!TextUtils.isEmpty(SharedConfiger.getString(fisApp, "water_high_time"))) {
			timeValue = Integer.parseInt(SharedConfiger.getString(fisApp,"water_high_time"));
		}else {
			timeValue=10;
		}
		if (!TextUtils.isEmpty(SharedConfiger.getString(fisApp, "water_pawer_time"))) {
			powerValue = Integer.parseInt(SharedConfiger.getString(fisApp,"water_pawer_time"));
		}else {
			powerValue=10;
		}
		if (!TextUtils.isEmpty(SharedConfiger.getString(fisApp, "fire_time"))) {
			fire_powerValue = Integer.parseInt(SharedConfiger.getString(fisApp,"fire_time"));
		}else {
			fire_powerValue=5;
		}
		if (!TextUtils.isEmpty(SharedConfiger.getString(fisApp, "infrared_pawer_time"))) {
			infraredValue = Integer.parseInt(SharedConfiger.getString(fisApp,"infrared_pawer_time"));
		}else {
			infraredValue=10;
		}
		if (!TextUtils.isEmpty(SharedConfiger.getString(fisApp, "monitor_pawer_time"))) {
			monitorValue = Integer.parseInt(SharedConfiger.getString(fisApp,"monitor_pawer_time"));
		}else {
			monitorValue=10;
		}
		if (!TextUtils.isEmpty(SharedConfiger.getString(fisApp, "antenna_power"))) {
			antennaPower = Integer.parseInt(SharedConfiger.getString(fisApp,"antenna_power"));
		}else {
			antennaPower=20;
		}
	}
	
	/**
	 * Parameter order matters: the first three go to fire_time, water_pawer_time and
	 * water_high_time, while the infrared and monitor values each go to two keys, infrared_time
	 * with infrared_pawer_time and monitor_time with monitor_pawer_time. getSharedValue reads only
	 * the _pawer_time keys back.
	 */
	private void saveSharedValue(int powerOfsmoke,int powerOfwater,int timeOfwaterhigh,int timeOfinfrared,int monitor_time,int power){
		SharedConfiger.saveString(_this, "fire_time", ""+powerOfsmoke);
		SharedConfiger.saveString(_this, "water_pawer_time", ""+powerOfwater);
		SharedConfiger.saveString(_this, "water_high_time", "" + timeOfwaterhigh);
		SharedConfiger.saveString(_this, "infrared_time", ""+timeOfinfrared);
		SharedConfiger.saveString(_this, "monitor_time", ""+monitor_time);
		SharedConfiger.saveString(_this, "infrared_pawer_time", ""+timeOfinfrared);
		SharedConfiger.saveString(_this, "monitor_pawer_time", ""+monitor_time);
		SharedConfiger.saveString(_this, "antenna_power", ""+power);
	}
	/**
	 * Dispatches on view id; each step case checks its bound before changing, so at a bound the
	 * press only rewrites the same number.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_min:
			if (powerValue > 1) {
				powerValue--;
			}
			editValues.setText("" + powerValue);
			break;
		case R.id.button_plus:
			// powerValue moves within 1 to 100: from 100 a plus press keeps 100.
			if (powerValue < 100) {
				powerValue++;
			}
			editValues.setText("" + powerValue);
			break;
		case R.id.btn_location_min:
			if (timeValue > 1) {
				timeValue--;
			}
			editText_location.setText("" + timeValue);
			break;
		case R.id.btn_location_add:
			if (timeValue < 100) {
				timeValue++;
			}
			editText_location.setText("" + timeValue);
			break;
		// Saves the counters as they are now; changes made since the last save are dropped when
		// the back button is used instead.
		case R.id.button_save:
			this.saveSharedValue(fire_powerValue,powerValue, timeValue,infraredValue,monitorValue,antennaPower);
			finish();
			break;
		case R.id.fire_button_min:
			if (fire_powerValue > 1) {
				fire_powerValue--;
			}
			fire_editValues.setText("" + fire_powerValue);
			break;
		case R.id.fire_button_plus:
			// The fire value has a lower ceiling than the others: it stops at 50, while the water,
			// time, infrared and monitor values stop at 100, and all of them stop at 1 going down.
			if (fire_powerValue < 50) {
				fire_powerValue++;
			}
			fire_editValues.setText("" + fire_powerValue);
			break;
		case R.id.btn_infrared_min:
			if (infraredValue > 1) {
				infraredValue--;
			}
			editText_infrared.setText("" + infraredValue);
			break;
		case R.id.btn_infrared_add:
			if (infraredValue < 100) {
				infraredValue++;
			}
			editText_infrared.setText("" + infraredValue);
			break;
		case R.id.btn_monitor_min:
			if (monitorValue > 1) {
				monitorValue--;
			}
			editText_monitor.setText("" + monitorValue);
			break;
		case R.id.btn_monitor_add:
			if (monitorValue < 100) {
				monitorValue++;
			}
			editText_monitor.setText("" + monitorValue);
			break;
		case R.id.btn_antenna_power_min:
			// Antenna power moves within 5 to 30: at 30 a plus press leaves 30, and at 6 a minus
			// press gives 5 while the next one leaves 5.
			if (antennaPower > 5) {
				antennaPower--;
			}
			editText_antenna_power.setText("" + antennaPower);
			break;
		case R.id.btn_antenna_power_add:
			if (antennaPower < 30) {
				antennaPower++;
			}
			editText_antenna_power.setText("" + antennaPower);
			break;
	case R.id.back_btn:
		finish();
		break;
		default:
			break;
		}
	}
}
