/*
 * Fragment form of the self-check screen: it inflates the same layout, hides the back button and
 * shows counts of unfinished ("01") and finished ("02") tasks. onStart starts two worker threads
 * that query qxtExchange and post their lists to handler with codes 20 and 21. On the main thread,
 * handler refills data_list or data_list2 and shows the first entry's count. Tapping a panel
 * starts CheckListActivity carrying the matching "f_type".
 */
package com.belvador.mhsafe.activity.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.CheckNumResp;
import com.belvador.mhsafe.paramatable.CheckNumResp2;
import com.belvador.mhsafe.paramatable.CheckTypeParam;

import java.util.ArrayList;

public class CardFragment extends Fragment implements View.OnClickListener{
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
	private final int SET_POP_LISTVIEW = 20;
	private final int SET_POP_LISTVIEW2= 21;
	
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_card_main, container, false);
		// The host activity serves as the Context for Intents and as the way to reach FisApp;
		// getActivity() returns it because the fragment is attached while onCreateView runs.
		_this = getActivity();
		fisApp = (FisApp)_this.getApplicationContext();
		initView(view);
		return view;
	}
	
	@Override
	public void onStart() {
		// Runs on every fragment start, so the counts update each time the fragment becomes
		// visible again.
		getCheckNum1();//获取未完成数量
		getCheckNum2();//获取已完成数量
		super.onStart();
	}
	
	public void initView(View view){
		((TextView)view.findViewById(R.id.title_str_tv)).setText(TITLENAME);
		// The layout is shared with CardActivity; here the back button is hidden and onClick has
		// no case for it.
		view.findViewById(R.id.back_btn).setVisibility(View.GONE);
		
		/**
		 * 未完成任务
		 */
		tv_check_num=(TextView) view.findViewById(R.id.tv_check_num);
		submit =(RelativeLayout) view.findViewById(R.id.rl_submit);
		submit.setOnClickListener(this);
		
		/**
		 * 已完成任务
		 */
		tv_check_num_over=(TextView) view.findViewById(R.id.tv_check_num_over);
		submit_over =(RelativeLayout) view.findViewById(R.id.rl_submit_over);
		submit_over.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_submit:
			// Same code that getCheckNum1 sends, so each panel opens the list for the type its
			// counter shows.
			intent.putExtra("f_type", "01");
			intent.setClass(_this, CheckListActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_submit_over:
			intent.putExtra("f_type", "02");
			intent.setClass(_this, CheckListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 未完成任务统计
	 */
	private void getCheckNum1() {
		// Cleared on the main thread; handler clears the list again before adding, so each reply
		// replaces the previous contents entirely.
		data_list.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
					try {
						
							CheckTypeParam param = new CheckTypeParam();
							param.setF_type("01");
							
							// Runs on the worker thread; the views are changed only through
							// handler, on the UI thread.
							Resp<CheckNumResp[]> rdata = fisApp.qxtExchange.getCheckNum(TransConf.TRANS_GET_CHECK_NUM.path, param,1);
							if (rdata.getState()) {
								CheckNumResp[] ResultList = rdata.getData();
								ArrayList<CheckNumResp> list = new ArrayList<CheckNumResp>();
								// A null or empty array posts an empty list, and handler then
								// leaves the counter text as it is.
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
						// An exception ends the thread after one file-log line; the count is
						// fetched again only on the next onStart.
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
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, and
	 * messages posted from the workers are handled there.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case SET_POP_LISTVIEW:
				data_list.clear();
				data_list.addAll((ArrayList<CheckNumResp>) msg.obj);
				if (!data_list.isEmpty()) {
					// Shows only the first entry; a reply with counts 7 and 2 shows 7.
					tv_check_num.setText(data_list.get(0).getCheck_num());
				}
				break;
			
			case SET_POP_LISTVIEW2:
				data_list2.clear();
				data_list2.addAll((ArrayList<CheckNumResp2>) msg.obj);
				if (!data_list2.isEmpty()) {
					// The finished count follows the same rule: first element only, and the text
					// is left as it is on an empty list.
					tv_check_num_over.setText(data_list2.get(0).getCheck_num());
				}
				break;
			}
		}
	};
	

}
