/*
 * Screen for two message settings stored on the server: an on/off switch under code IsAvoid, shown
 * by the first toggle, and a quiet-time window under code AvoidTime, shown by the second toggle
 * and two time buttons. On create it starts two background threads that fetch each setting and
 * hand it to the main-thread handler, which sets the toggles and times. Each user toggle sends the
 * new status on a new thread; the handler then shows a toast on success or flips the toggle back
 * on failure. The counters index3 and index4 let the toggle listeners tell changes made by code
 * from user taps, so loading or reverting a value sends nothing.
 */
package com.belvador.mhsafe.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.MessageSettingResp;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.SettingParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class DisturbingActivity extends BaseActivity implements View.OnClickListener {

	private final String TITLENAME="消息免打扰设置";
	public Activity _this;
	public FisApp fisApp;
	private ImageView back_btn;
	private ToggleButton tgl_one,tgl_two;
	private WheelView hour, minute;
	/**
	 * mData1 and mData2 each receive the first element of one fetch (IsAvoid and AvoidTime); the
	 * setView methods read index 0, which the fetch adds before posting its message.
	 */
	private List<MessageSettingResp> mData1=new ArrayList<MessageSettingResp>();
	private List<MessageSettingResp> mData2=new ArrayList<MessageSettingResp>();
	private Button bt_query,tv_time1,tv_time2;
	private AlertDialog alertDialog;
	private AlertDialog alertDialog2;
	private RelativeLayout rl_time;//控制区域是否显示
	/**
	 * A listener acts only when its counter, after being incremented, is not 1. Starting at 1, a
	 * user tap makes it 2 and acts; code that sets a toggle itself first sets the counter to 0, so
	 * that change lands on 1 and is skipped. setChecked calls the listener only when the state
	 * actually changes.
	 */
	private int index3=1,index4=1;//不再弹出则计数


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disturbing);
		_this = this;
		fisApp = (FisApp) getApplication();
		initView();
		// The two fetches run on separate threads, so their results may arrive in either order;
		// each is applied by its own handler message.
		getTimeSwitch();
		getMessageSwitch();
	}

	private void initView() {
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		tv_time1 = (Button) findViewById(R.id.tv_time1);
		tv_time2 = (Button) findViewById(R.id.tv_time2);	
		tgl_one = (ToggleButton)findViewById(R.id.one);
		tgl_two = (ToggleButton)findViewById(R.id.two);
		rl_time = (RelativeLayout) findViewById(R.id.rl_time);
		
		tv_time1.setOnClickListener(this);
		tv_time2.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		tgl_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				index3++;
				if(index3!=1){//页面初始化的时候添加方此判断
					if (isChecked) {
						// Turning the switch on asks first: the second callback sends status 1,
						// while the first sets the toggle back off, which re-enters this listener
						// with a counter above 1 and so shows rl_time and sends status 0.
						showNotifyDialog("打开之后接收的消息将不再弹出!", new InterfaceCallBack() {
							@Override
							public void CallBack(Object obj) {
								tgl_one.setChecked(false);
							}
						}, new InterfaceCallBack() {
							@Override
							public void CallBack(Object obj) {
								setSwitch("1");
							}
						});
					}else if(!isChecked){
						// Turning the switch off shows the time area and sends status 0 at once,
						// with no dialog.
						rl_time.setVisibility(View.VISIBLE);
						setSwitch("0");
						
					}
					
				}
			}
		});
		
		tgl_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				index4++;
				if(index4!=1){//页面初始化的时候添加方此判断
					// While the window is on, the time buttons are greyed and unclickable, so
					// times can be changed only while it is off; setDisturb sends whatever the two
					// buttons show at that moment.
					if (isChecked) {
						setTimeButtons(true);
						setDisturb("1");
					}else if(!isChecked){
						setTimeButtons(false);
						setDisturb("0");
					}
					
				}
			}
		});
		
		

	}

	/**
	 * Builds a fresh hour and minute picker and stores its wheels in the hour and minute fields,
	 * which the dialogs' OK handlers read.
	 */
	private android.view.View getEndDataPick() {

		View timeView = View.inflate(_this, R.layout.wheel_date_picker, null);

		hour = (WheelView) timeView.findViewById(R.id.year);
		WheelView day = (WheelView) timeView.findViewById(R.id.day);
		day.setVisibility(View.GONE);
		// The wheels with ids year and month hold hours 0–23 and minutes 0–59. Both adapters start at
		// 0, so getCurrentItem() equals the value shown, formatted "%02d" (7 gives "07").
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(_this, 0, 23, "%02d");
		numericWheelAdapter1.setLabel("时");
		hour.setViewAdapter(numericWheelAdapter1);
		hour.setCyclic(true);
		hour.addScrollingListener(endScrollListener);

		minute = (WheelView) timeView.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(_this, 0, 59, "%02d");
		numericWheelAdapter2.setLabel("分");
		minute.setViewAdapter(numericWheelAdapter2);
		minute.setCyclic(true);
		minute.addScrollingListener(endScrollListener);
		hour.setVisibleItems(5);
		minute.setVisibleItems(5);
		hour.setCurrentItem(0);
		minute.setCurrentItem(0);

		return timeView;

	}

	OnWheelScrollListener endScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {

		}
	};

	/**
	 * Opens the end-time picker; OK writes the chosen time as HH:mm into tv_time2, e.g. hour 7 and
	 * minute 5 give 07:05. A dialog still showing is dismissed first, since alertDialog2 is
	 * overwritten.
	 */
	public void showEndTimeDialog() {
		if (alertDialog2 != null && alertDialog2.isShowing()) {
			alertDialog2.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(true);
		alertDialog2 = builder.create();
		alertDialog2.show();
		Window window = alertDialog2.getWindow();
		// The layout is set after show(), once AlertDialog has installed its own content, so the
		// custom view replaces it instead of being overwritten.
		window.setContentView(R.layout.time_dialog);

		LinearLayout ll = (LinearLayout) window.findViewById(R.id.ll);

		// A fresh picker is built for each dialog and reassigns hour and minute, so the OK handler
		// reads the wheels of the dialog it belongs to.
		ll.addView(getEndDataPick());
		TextView tv_ok = (TextView) window.findViewById(R.id.sure_notify);
		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog2.dismiss();
				tv_time2.setText(String.format("%02d",hour.getCurrentItem())+":"+String.format("%02d",minute.getCurrentItem()));

			}
		});

	}

	
	/**
	 * Works like showEndTimeDialog, but with alertDialog and tv_time1 for the start time.
	 */
	public void showStartTimeDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(true);
		alertDialog = builder.create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.time_dialog);

		LinearLayout ll = (LinearLayout) window.findViewById(R.id.ll);

		ll.addView(getEndDataPick());
		TextView tv_ok = (TextView) window.findViewById(R.id.sure_notify);
		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				tv_time1.setText(String.format("%02d",hour.getCurrentItem())+":"+String.format("%02d",minute.getCurrentItem()));
				

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_time1:
				showStartTimeDialog();
				break;
			
			case R.id.tv_time2:
				showEndTimeDialog();
				break;
				
			case R.id.back_btn:
				finish();
				break;
		}

		
	}
	/**
	 * 消息免打扰时间设置
	 */
	public void setDisturb(final String status){
		// The request runs off the main thread; the result returns through handler, carrying
		// status so that a failure can be matched against the toggle's current state.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SettingParam param = new SettingParam();
					String startTime = ""+tv_time1.getText();
					String endTime = ""+tv_time2.getText();
					param.setFstatus(status);
					param.setFpara_code("AvoidTime");
					// Each HH:mm text loses its colon and gains seconds: start 22:30 and end 07:00
					// give 223000,070000.
					param.setFpara_value(startTime.replace(":", "")+"00,"+endTime.replace(":", "")+"00");
					Resp<RespondParam> rdata = fisApp.qxtExchange.setDisturb(TransConf.TRANS_SET_DISTURB.path, param, 1);
					// The toast is posted only when the call succeeds and the server reports "1".
					// Otherwise, or when a null flag throws here, the toggle is switched back.
					if (rdata.getState() && rdata.getData().getIssuccess().equals("1")){
						handler.sendEmptyMessage(REFRESH_LIST_TAG);
					} else {
						handler.obtainMessage(DISTURB_FAILED, status).sendToTarget();
					}
				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
					handler.obtainMessage(DISTURB_FAILED, status).sendToTarget();
				}
			}
		}).start();
	}
	/**
	 * 消息免打扰设置
	 */
	public void setSwitch(final String status){
		// Sends only the IsAvoid status, with no times; success and failure follow the same path
		// as setDisturb, with SWITCH_FAILED.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SettingParam param = new SettingParam();
					param.setFpara_code("IsAvoid");
					param.setFstatus(status);
					Resp<RespondParam> rdata = fisApp.qxtExchange.setDisturb(TransConf.TRANS_SET_DISTURB.path, param, 1);
					if (rdata.getState() && rdata.getData().getIssuccess().equals("1")){
						handler.sendEmptyMessage(REFRESH_LIST_TAG);
					} else {
						handler.obtainMessage(SWITCH_FAILED, status).sendToTarget();
					}
				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
					handler.obtainMessage(SWITCH_FAILED, status).sendToTarget();
				}
			}
		}).start();
	}
	
	/**
	 * 查询消息免打扰时间设置
	 */
	public void getTimeSwitch(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SettingParam param = new SettingParam();
					param.setFpara_code("AvoidTime");
					// When state is false nothing is posted and the toggles keep their layout
					// state; an empty result array throws here and is only logged.
					Resp<MessageSettingResp[]> rdata = fisApp.qxtExchange.setMessageSetting(TransConf.TRANS_GET_MESSAGE_SETTING.path, param, 1);
					if (rdata.getState()){
						MessageSettingResp[] ResultList = rdata.getData();
						mData2.add(ResultList[0]);
						handler.sendEmptyMessage(GET_SUCCESSE2);
					}
				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}
	
	/**
	 * 查询消息设置
	 */
	public void getMessageSwitch(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SettingParam param = new SettingParam();
					param.setFpara_code("IsAvoid");
					Resp<MessageSettingResp[]> rdata = fisApp.qxtExchange.setMessageSetting(TransConf.TRANS_GET_MESSAGE_SETTING.path, param, 1);
					if (rdata.getState()){
						MessageSettingResp[] ResultList = rdata.getData();
						mData1.add(ResultList[0]);
						handler.sendEmptyMessage(GET_SUCCESSE1);
					}
				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}
	/**
	 * Message codes must stay distinct: 1 for a saved setting, 2 and 3 for the two loaded
	 * settings, 4 and 5 for a time window or a switch that was not saved.
	 */
	private final static int REFRESH_LIST_TAG = 0X001;

	private final int GET_SUCCESSE1 = 2;
	
	private final int GET_SUCCESSE2 = 3;

	private final int DISTURB_FAILED = 4;

	private final int SWITCH_FAILED = 5;

	/**
	 * Created on the main thread as an activity field, so handleMessage runs there and can update
	 * views for results posted from worker threads.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GET_SUCCESSE1:
					setView1();
					break;
				case GET_SUCCESSE2:
					setView2();
					break;
				case REFRESH_LIST_TAG:
					ToastHelper.showTaost(_this,"设置成功");
					break;
				case DISTURB_FAILED:
					// Reverts only if the toggle still shows the status that failed: status 1
					// failing while checked gives true == true, so the toggle is unchecked and the
					// time buttons re-enabled. Setting index4 to 0 makes the listener's increment
					// land on 1, so the revert sends no new request.
					if (tgl_two.isChecked() == "1".equals(msg.obj)) {
						index4=0;
						tgl_two.setChecked(!tgl_two.isChecked());
						setTimeButtons(tgl_two.isChecked());
					}
					break;
				case SWITCH_FAILED:
					// Same rule for the switch; rl_time stays as it is because the listener skips
					// this change.
					if (tgl_one.isChecked() == "1".equals(msg.obj)) {
						index3=0;
						tgl_one.setChecked(!tgl_one.isChecked());
					}
					break;
				default:
					break;
			}
		};
	};
	
	

	/**
	 * Applies the loaded IsAvoid status; an empty value or any value other than 1 or 0 leaves the
	 * toggle unchanged.
	 */
	private void setView1() {
		if (!TextUtils.isEmpty(mData1.get(0).getFstatus())) {
			if(mData1.get(0).getFstatus().equals("1")){
				// Lowering the counter from 1 to 0 makes the listener see 1 and skip, so loading a
				// stored on state sends no request.
				index3=index3-1;
				tgl_one.setChecked(true);
			}else if(mData1.get(0).getFstatus().equals("0")){
				tgl_one.setChecked(false);
			}
		}
	}
	
	/**
	 * on=true means the window is active: both buttons get line_color and stop taking clicks;
	 * false restores the rounded background and makes them clickable again.
	 */
	private void setTimeButtons(boolean on) {
		if (on) {
			tv_time1.setBackgroundColor(getResources().getColor(R.color.line_color));
			tv_time2.setBackgroundColor(getResources().getColor(R.color.line_color));
		} else {
			tv_time1.setBackgroundResource(R.drawable.rounded_edittext_states);
			tv_time2.setBackgroundResource(R.drawable.rounded_edittext_states);
		}
		tv_time1.setClickable(!on);
		tv_time2.setClickable(!on);
	}

	private void setView2() {
		if (!TextUtils.isEmpty(mData2.get(0).getFstatus())) {
			if(mData2.get(0).getFstatus().equals("1")){
				// The listener skips this change, so the time buttons are disabled here directly.
				index4=index4-1;
				tgl_two.setChecked(true);
				setTimeButtons(true);
			}else if(mData2.get(0).getFstatus().equals("0")){
				tgl_two.setChecked(false);
			}
		}
		
		// Times are filled in whether the window is on or off, converted by
		// DateUtils.strDateToHmString for the HH:mm buttons.
		if (!TextUtils.isEmpty(mData2.get(0).getFAvoid_Begin())) {
			tv_time1.setText(DateUtils.strDateToHmString(mData2.get(0).getFAvoid_Begin()));
		}
		
		if (!TextUtils.isEmpty(mData2.get(0).getFAvoid_End())) {
			tv_time2.setText(DateUtils.strDateToHmString(mData2.get(0).getFAvoid_End()));
		}
	}

}
