/*
 * Shows the self-check screen with two task counters, unfinished (type "01") and finished (type
 * "02"). On every start, onStart launches one worker thread per counter. Each thread queries
 * qxtExchange, copies the returned array into a new list and posts it to handler. The handler
 * refills data_list or data_list2 on the main thread and writes the first entry's count into the
 * matching TextView. Tapping a panel opens CheckListActivity with that type in the "f_type" extra,
 * and the back button finishes the activity.
 */
package com.belvador.mhsafe.activity.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.CheckNumResp;
import com.belvador.mhsafe.paramatable.CheckNumResp2;
import com.belvador.mhsafe.paramatable.CheckTypeParam;

import java.util.ArrayList;

public class CardActivity  extends BaseActivity implements View.OnClickListener{
	public Activity _this;
	
	TextView daily_check;
	TextView rfid_relation;
	TextView device_repare;
	TextView tv_exeception_upload;
	private RelativeLayout submit;
	private TextView tv_check_num;
	
	private RelativeLayout submit_over;
	private TextView tv_check_num_over;
	FisApp fisApp;
	private final String TITLENAME = "自查";
	private ArrayList<CheckNumResp> data_list = new ArrayList<CheckNumResp>();
	private ArrayList<CheckNumResp2> data_list2 = new ArrayList<CheckNumResp2>();
	/**
	 * Message codes that tell handler which counter a posted list belongs to: 20 for unfinished,
	 * 21 for finished.
	 */
	private final int SET_POP_LISTVIEW = 20;
	private final int SET_POP_LISTVIEW2= 21;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_main);
		_this = CardActivity.this;
		fisApp = (FisApp)_this.getApplicationContext();
		initView();
	}
	
	@Override
	public void onStart() {
		// Runs on every start, not only on create, so the counts refresh each time the user comes
		// back from CheckListActivity.
		getCheckNum1();//获取未完成数量
		getCheckNum2();//获取已完成数量
		super.onStart();
	}
	
	public void initView(){
		((TextView)findViewById(R.id.title_str_tv)).setText(TITLENAME);
		findViewById(R.id.back_btn).setOnClickListener(this);
		
		/**
		 * 未完成任务
		 */
		tv_check_num=(TextView) findViewById(R.id.tv_check_num);
		submit =(RelativeLayout) findViewById(R.id.rl_submit);
		submit.setOnClickListener(this);
		
		/**
		 * 已完成任务
		 */
		tv_check_num_over=(TextView) findViewById(R.id.tv_check_num_over);
		submit_over =(RelativeLayout) findViewById(R.id.rl_submit_over);
		submit_over.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_submit:
			// Reuses the type code that getCheckNum1 sends, so the panel and the counter on it
			// refer to the same type.
			intent.putExtra("f_type", "01");
			intent.setClass(_this, CheckListActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_submit_over:
			intent.putExtra("f_type", "02");
			intent.setClass(_this, CheckListActivity.class);
			startActivity(intent);
			break;
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 未完成任务统计
	 */
	private void getCheckNum1() {
		// Runs on the main thread before the worker starts; handler clears the list again before
		// filling it, so only the newest reply is kept.
		data_list.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
					try {
						
							CheckTypeParam param = new CheckTypeParam();
							param.setF_type("01");
							
							// Called on the worker thread; the result reaches the views only
							// through handler, since Android views may be changed only from the UI
							// thread.
							Resp<CheckNumResp[]> rdata = fisApp.qxtExchange.getCheckNum(TransConf.TRANS_GET_CHECK_NUM.path, param,1);
							if (rdata.getState()) {
								CheckNumResp[] ResultList = rdata.getData();
								ArrayList<CheckNumResp> list = new ArrayList<CheckNumResp>();
								// A null or empty array still posts an empty list, which leaves
								// the counter text unchanged.
								if (ResultList != null&& ResultList.length > 0) {
									for (int i = 0; i < ResultList.length; i++) {
										list.add(ResultList[i]);
									}
								}
								handler.obtainMessage(SET_POP_LISTVIEW, list).sendToTarget();//异步调用刷新
							} else {
								if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
									Log.e("返回数据：", ""+ rdata.getErrorMessage());
								}
							}
						
					} catch (Exception e) {
						// Any exception, including one from a null rdata, is only written to the
						// file log and the screen is not updated.
						FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					}
			}
		}).start();
	}	
	
	
	/**
	 * 已完成任务统计
	 */
	private void getCheckNum2() {
		data_list2.clear();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
					try {
							CheckTypeParam param = new CheckTypeParam();
							param.setF_type("02");
							
							Resp<CheckNumResp2[]> rdata = fisApp.qxtExchange.getCheckNum2(TransConf.TRANS_GET_CHECK_NUM.path, param,1);
							if (rdata.getState()) {
								CheckNumResp2[] ResultList = rdata.getData();
								ArrayList<CheckNumResp2> list = new ArrayList<CheckNumResp2>();
								if (ResultList != null&& ResultList.length > 0) {
									for (int i = 0; i < ResultList.length; i++) {
										list.add(ResultList[i]);
									}
								}
								handler.obtainMessage(SET_POP_LISTVIEW2, list).sendToTarget();//异步调用刷新
							} else {
								if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
									Log.e("返回数据：", ""+ rdata.getErrorMessage());
								}
							}
						
					} catch (Exception e) {
						FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					}
			}
		}).start();
	}	
		
	/**
	 * Built with the no-argument constructor while the activity is created on the main thread, so
	 * handleMessage runs on the main looper.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case SET_POP_LISTVIEW:
				data_list.clear();
				data_list.addAll((ArrayList<CheckNumResp>) msg.obj);
				if (!data_list.isEmpty()) {
					// Only the first entry is shown; for example, a reply with counts 5 and 3
					// displays 5.
					tv_check_num.setText(data_list.get(0).getCheck_num());
				}
				break;
			
			case SET_POP_LISTVIEW2:
				data_list2.clear();
				data_list2.addAll((ArrayList<CheckNumResp2>) msg.obj);
				if (!data_list2.isEmpty()) {
					tv_check_num_over.setText(data_list2.get(0).getCheck_num());
				}
				break;
			}
		}
	};
	

}
