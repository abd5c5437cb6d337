/*
 * Shows the checkpoints of one patrol scheme as a paged, pull-to-refresh list, with a header that
 * reports the total and unchecked counts, and lets the user end the patrol or look up a device or
 * location from an RFID read, a broadcast tag ID or a QR scan. Worker threads call
 * fisApp.qxtExchange and post Messages to the handler, which applies list pages to mData, redraws
 * the adapter and header, and shows toasts. After each list page is rendered, a statistics fetch
 * runs, so the counts follow the list. onResume reloads from page 0 and registers the tag
 * receiver, and onPause unregisters it. The scheme arrives as the "patrolSchemeResp" extra, which
 * every request reads.
 */
package com.belvador.mhsafe.activity.patrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.image.RoundProgressBar;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.ProjectPatrol;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.ScanParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DipPxUtil;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.zbar.lib.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds on RFIDCommActivity, whose iuhfService, StartRFID, UHFREeaderResult and showNotifyDialog
 * are used by the key handler below.
 */
public class CheckingPointListActivity extends RFIDCommActivity{

	public FisApp fisApp;
	public Activity _this;
	private final String TITLENAME = "巡查";
	private TextView title_str_tv;
	private ImageView back_btn;
	private ListView mListView;
	private MaterialRefreshLayout mPullListView;
	private View headView;
	private RoundProgressBar mRoundProgressBar3;
	private TextView  nochecknum,patroltotal;
	ProjectPatrol f_bs_projectpatrol = new ProjectPatrol();
	/**
	 * Pattern has month, day, hour and minute but no year; formatDateTime uses it.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private PatrolAdapter mAdapter;
	private List<ProjectPatrol> mData = new ArrayList<>();
	/**
	 * Pages hold 20 rows and pageNow starts at 0; load-more increments pageNow before fetching and
	 * a failed fetch rolls it back.
	 */
	private int pageSize = 20;
	private int pageNow = 0;
	PatrolSchemeResp patrolSchemeResp = new PatrolSchemeResp();
	/**
	 * Set to false when a page returns fewer than pageSize rows; after each render the handler
	 * passes it to setLoadMore.
	 */
	private Boolean HasMoreData = true;
	/**
	 * These constants are the handler's "what" codes. NET_WORK_EXCEPTION has no case in the
	 * handler, so a message with it reaches the default branch.
	 */
	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;
	private final int TOAST_ERROR_MESSAGE_R = 3;
	private final int END_PATROL_SUCCESS = 16;
	/**
	 * Request code for the offline row-detail screen; onActivityResult only accepts results
	 * carrying it.
	 */
	public final static int NOREASON = 111;
	private Boolean isOffline = false;//判断离线，离线时无法刷新列表
	/**
	 * Unchecked count from the last statistics reply; the end button uses it to choose the dialog
	 * wording.
	 */
	private int nochecknumber = 0;
	private final int SET_STATISTICS=273;
	private final int NET_WORK_EXCEPTION=546;
	private final int FAILED_PATROL_OPERATE=819;
	private final int FAILED_TO_GETSCANINFO=1092;
	private TextView scan_tv;
	private ImageView scan;
	private AlertDialog dlg;
	private String fmanagermodule;
		
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checking_point_list);
		fisApp = (FisApp) getApplication();
		_this = this;
		// The extra must be present, because the next line dereferences it at once.
		patrolSchemeResp = (PatrolSchemeResp) getIntent().getSerializableExtra("patrolSchemeResp");
		isOffline = getIntent().getBooleanExtra("isOffline",false);
		SharedConfiger.saveString(_this, "fpatrolscheme_uuid", patrolSchemeResp.getFpatrolscheme_uuid());
		fmanagermodule=SharedConfiger.getString(_this, "fmanagermodule");	
		scan = (ImageView) findViewById(R.id.img);
		scan_tv = (TextView) findViewById(R.id.img_tv);
		// Inflated before initView, which, like setToast and setNoToast, looks up its children on
		// this header.
		headView = View.inflate(this, R.layout.patrol_list_details_head, null);
		initView();
		InitPullToRefreshListView();
		
	}

	 @SuppressLint("ResourceAsColor")
	 private void initView() {
		 nochecknum = (TextView) headView.findViewById(R.id.nochecknum);
		 patroltotal = (TextView) headView.findViewById(R.id.patroltotal);
		 mRoundProgressBar3 = (RoundProgressBar) headView.findViewById(R.id.roundProgressBar3);
		 mRoundProgressBar3.setRoundWidth(10);	 
		 mRoundProgressBar3.setCricleColor(getResources().getColor(R.color.setting_bg));
         mRoundProgressBar3.setTextColor(getResources().getColor(R.color.water_color));
         mRoundProgressBar3.setCricleProgressColor(getResources().getColor(R.color.water_color));
		
        // When the stored module flag is "0", the scan icon shows an inactive image and a prompt
        // and gets no click listener, so scanning goes only through the RFID keys or the tag
        // broadcast. Otherwise a tap opens CaptureActivity with "erweima" set to "02" and the
        // scheme.
        if("0".equals(fmanagermodule)){
        	scan.setImageResource(R.drawable.con_btn_unscan);
        	scan_tv.setText("请扫描RFID芯片开始巡查");
        }else{
        	scan.setOnClickListener(new View.OnClickListener() {			
    			@Override
    			public void onClick(View v) {
    				Intent intent = new Intent();
    				Bundle mBundle = new Bundle();
    				mBundle.putSerializable("patrolSchemeResp", patrolSchemeResp);
    				intent.setClass(_this, CaptureActivity.class);	
    				intent.putExtra("erweima", "02");
    				intent.putExtras(mBundle);
    				startActivity(intent);		
    			}
    		});
        }
		   
     }
	 
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 0 and statistics on every return to the foreground, for example after the
		// row detail screen closes.
		refreshList();
		registerRecevier();
	}

	/**
	 * Resets paging, then loads with isRefresh true, so the handler clears mData before adding the
	 * new page instead of appending.
	 */
	public void refreshList() {
		pageNow = 0;
		HasMoreData = true;	
		getListData(true);	
	}
	
	private void getListData(Boolean isRefresh) {
		new Thread(new getListDataRun(isRefresh)).start();
	}
	
	private void getSchemeStatistics() {
		new Thread(new getSchemeStatisticsRun()).start();
	}
	
	/**
	 * 结束
	 */
	private void endPatrolOpera() {
		new Thread(new endPatrolOperaRun()).start();
	}
	
	private void InitPullToRefreshListView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		TextView tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
		tv_right_btn.setText("设备列表");
		tv_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(_this, EquipmentListActivity.class);
				intent.putExtra("patrolSchemeResp", patrolSchemeResp);
				startActivity(intent);
			}
		});
		TextView end_btn = (TextView) findViewById(R.id.end_btn);
		end_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both paths confirm through the same dialog; only the warning text changes when
				// points remain unchecked.
				if(nochecknumber>0){
					showEndPatrolNotify("任务未完成，是否结束?");
				}else{
					showEndPatrolNotify("巡查结束将不能继续操作，您确定要结束吗？");
				}	
			}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPullListView = new MaterialRefreshLayout(this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.patorl_list);
		mListView = (ListView) findViewById(R.id.ref_lv);
		mListView.setDivider(getResources().getDrawable(R.color.white));
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		// Load-more stays off until the first rendered page reports HasMoreData.
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));	
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);
		// Added before any adapter is set, which happens later from the handler. The header takes
		// list position 0 and shifts every data row by one.
		mListView.addHeaderView(headView);
		setLastUpdateTime();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {	
				// Position 0 is the header. For example, a tap at position 3 opens mData.get(2).
				if (arg2 != 0) {
					Intent intent = new Intent();
					Bundle mBundle = new Bundle();
					Bundle mBundle2 = new Bundle();
					intent.setClass(CheckingPointListActivity.this, NoPatrolReasonActivity.class);
					mBundle.putSerializable("f_bs_projectpatrol", mData.get(arg2-1));
					mBundle2.putSerializable("patrolSchemeResp", patrolSchemeResp);
					intent.putExtras(mBundle);
					intent.putExtras(mBundle2);
					// When offline, the row index travels as "choose" and a result is awaited, so
					// onActivityResult can write the returned description into the local row
					// because the list cannot be refetched. When online, the plain start relies on
					// the onResume reload.
					if (isOffline) {
						intent.putExtra("choose", arg2-1);
						startActivityForResult(intent, NOREASON);
					}else {
						startActivity(intent);
					}
					
				}
			
			}
		});
		
	}
	
	/**
	 * Acts only when the stored "isofflinetype" is "1". It then shows the longer offline hint,
	 * makes tv_lixian visible and gives the counts row 24dp of top padding. It runs when a list
	 * load fails.
	 */
	private void setToast(){
		if(TextUtils.isEmpty(SharedConfiger.getString(_this, "isofflinetype"))||
				!SharedConfiger.getString(_this, "isofflinetype").equals("1")){
			return;
		}	
		String str = "无法巡查的点位请点击‘巡查点位’，填写无法巡查的原因。离线状态，无法刷新数据，需要到有网络的环境下才能刷新。";
		SpannableString ss = new SpannableString(str);
		// Span bounds are fixed character indices into str, so any change to the text needs
		// matching changes to these offsets.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_new_green)), 0 ,26 ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)), 27,54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		TextView tvhint = (TextView) headView.findViewById(R.id.text_hint);
		
		tvhint.setText(ss);   
		tvhint.setMovementMethod(LinkMovementMethod.getInstance());
		TextView tv_lixian = (TextView) headView.findViewById(R.id.tv_lixian);
		tv_lixian.setVisibility(View.VISIBLE);
		View ll_sizenum = headView.findViewById(R.id.ll_sizenum);
		ll_sizenum.setPadding(0, DipPxUtil.dip2px(_this, 24), 0, DipPxUtil.dip2px(_this, 10));
	}
	
	/**
	 * Reverses setToast after each successful render: the short hint, tv_lixian hidden and 5dp of
	 * top padding.
	 */
	private void setNoToast(){
	
		String str = "无法巡查的点位请点击‘巡查点位’，填写无法巡查的原因。";
		SpannableString ss = new SpannableString(str);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_new_green)), 0 ,26 ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );	
		
		TextView tvhint = (TextView) headView.findViewById(R.id.text_hint);
		
		tvhint.setText(ss);   
		tvhint.setMovementMethod(LinkMovementMethod.getInstance());     	
		TextView tv_lixian = (TextView) headView.findViewById(R.id.tv_lixian);
		tv_lixian.setVisibility(View.GONE);	
		View ll_sizenum = headView.findViewById(R.id.ll_sizenum);
		ll_sizenum.setPadding(0, DipPxUtil.dip2px(_this, 5), 0, DipPxUtil.dip2px(_this, 10));
	}
	
	private void setLastUpdateTime() {
		formatDateTime(System.currentTimeMillis());
	}
	
	/**
	 * A time of 0 yields an empty string; any other time is formatted with mDateFormat.
	 */
	private String formatDateTime(long time) {
		  if (0 == time) {
			  return "";
		  }	   
		  return mDateFormat.format(new Date(time));
	}
	
	/**
	 * Pull-to-refresh restarts from page 0. Load-more advances pageNow first, and getListDataRun
	 * decrements it again if the request fails.
	 */
	MaterialRefreshListener  mListListener = new MaterialRefreshListener(){			
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			refreshList();
		}
	
		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			pageNow++;
			getListData(false);
		}
	};
	
	/**
	 * The first call wraps mData in a new adapter. Later calls hand over the same list and notify,
	 * because the handler changes mData in place.
	 */
	public void setAdapter() {
		if (mAdapter != null){ 
			mAdapter.setmList(mData);
			mAdapter.notifyDataSetChanged();
		}else {
			mAdapter = new PatrolAdapter(mData,_this);  
			mListView.setAdapter(mAdapter);
		}
	}
	
	/**
	 * Built in a field initializer on the main thread, so messages are handled on the main looper.
	 * All list and header updates from worker threads pass through here.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_REFRESH: {
				// arg1 of 1 marks a refresh, which replaces the rows; 0 marks load-more, which
				// appends them.
				if (msg.arg1 == 1)
					mData.clear();
				mData.addAll((List<ProjectPatrol>) msg.obj);
				setNoToast();
				setAdapter();
				mPullListView.setLoadMore(HasMoreData);
				setLastUpdateTime();
				// Each rendered page starts a statistics fetch, so the header counts reflect the
				// latest state.
				getSchemeStatistics();
				break;
			}
			
			case SET_STATISTICS:{
				ProjectPatrol f_bs_projectpatrol = (ProjectPatrol) msg.obj;
				// Total and checked arrive as strings and are parsed with Integer.parseInt on the
				// main thread. For example, a total of 10 with 4 checked shows 6 unchecked, a max
				// of 10 and progress 4. If checked is missing, unchecked equals the total and
				// progress is 0.
				if(!TextUtils.isEmpty(f_bs_projectpatrol.getPatroltotal())){
					patroltotal.setText(""+f_bs_projectpatrol.getPatroltotal());
					mRoundProgressBar3.setMax(Integer.parseInt(f_bs_projectpatrol.getPatroltotal()));
					if(!TextUtils.isEmpty(f_bs_projectpatrol.getPatrolchecked())){
						// A checked count above the total, such as 7 of 5, clamps unchecked to 0
						// and returns without setting progress.
						if(Integer.parseInt(f_bs_projectpatrol.getPatroltotal())-
								Integer.parseInt(f_bs_projectpatrol.getPatrolchecked())<0){
							nochecknumber = 0;
							nochecknum.setText("0");
							return;
						}
						nochecknumber = Integer.parseInt(f_bs_projectpatrol.getPatroltotal())
								-Integer.parseInt(f_bs_projectpatrol.getPatrolchecked());
						nochecknum.setText(""+(Integer.parseInt(f_bs_projectpatrol.getPatroltotal())
								-Integer.parseInt(f_bs_projectpatrol.getPatrolchecked())));
						mRoundProgressBar3.setProgress(Integer.parseInt(f_bs_projectpatrol.getPatrolchecked()));
					}else{
						// A missing checked count with a total of 0 or less shows 0 unchecked and
						// leaves progress unchanged.
						if(Integer.parseInt(f_bs_projectpatrol.getPatroltotal())<=0){
							nochecknumber = 0;
							nochecknum.setText("0");
							return;
						}
						nochecknumber = Integer.parseInt(f_bs_projectpatrol.getPatroltotal());
	    				nochecknum.setText(""+f_bs_projectpatrol.getPatroltotal());
	    				mRoundProgressBar3.setProgress(0);
					}				
				}
			}
			break;
			// A scan failure with text shows that text, then also runs the list-error branch, so
			// the offline hint can appear in the header as well.
			case FAILED_TO_GETSCANINFO:
				String obj1 = (String) msg.obj;
				if(!TextUtils.isEmpty(obj1)){
					ToastHelper.showTaost(_this,""+obj1);
				}
				// 无 break，继续执行 TOAST_ERROR_MESSAGE 的处理
			case TOAST_ERROR_MESSAGE: {
				String obj = (String) msg.obj;
				setToast();
				if(isOffline){
					ToastHelper.showTaostLong(_this, "离线状态，不能刷新列表");
				}			
				break;
			}
			case TOAST_ERROR_MESSAGE_R: {
				String obj = (String) msg.obj;
				ToastHelper.showTaost(_this,""+obj);
				break;
			}
			// An empty or missing text falls back to a generic network toast. endPatrolOperaRun's
			// exception path sends no text, so it lands here.
			case FAILED_PATROL_OPERATE:{
				String obj = (String) msg.obj;
				if(!TextUtils.isEmpty(obj)){
					ToastHelper.showTaost(_this,""+obj);
				}else {
					ToastHelper.showTaostLong(_this, "网络异常！");
				}	
				break;
			}
			case END_PATROL_SUCCESS:{		
				finish();
				break;
			}
			default:
				break;
			}
		}
	};
	
	/**
	 * Posts an end-patrol request with the stored user name, scheme and project. An issuccess of
	 * "1" finishes the screen through END_PATROL_SUCCESS. A failure reply with a blank key or
	 * blank error text posts nothing, so the user sees no feedback.
	 */
	class endPatrolOperaRun implements Runnable{
		public void run() {

			try {
				PatrolParam param = new PatrolParam();
				param.setUser_name(SharedConfiger.getString(_this, "user_name"));
				param.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
				param.setFproject_uuid(patrolSchemeResp.getFproject_uuid());
				Resp<RespondParam> rdata = fisApp.qxtExchange.EndPatrolOperate(
							TransConf.TRANS_END_PATROL_OPERA.path,
							param, 1);
				if (rdata.getState()) {
					RespondParam ResultList = rdata.getData();
					// Compared without regard to case, so "1" is the only value that counts as
					// success.
					if (ResultList.getIssuccess().equalsIgnoreCase("1")){
						handler.sendEmptyMessage(END_PATROL_SUCCESS);
					} else {
						if(!TextUtils.isEmpty(ResultList.getKey())){
							Message msg = new Message();
							msg.what = FAILED_PATROL_OPERATE;
							msg.obj = ResultList.getKey();
							handler.sendMessage(msg);
							Log.e("返回数据：", ResultList.getKey());
						}			
					}
				} else {
					if(!TextUtils.isEmpty(rdata.getErrorMessage())){
						Message msg = new Message();
						msg.what = FAILED_PATROL_OPERATE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
						Log.e("返回数据：", rdata.getErrorMessage());
					}		
				}
			} catch (Exception e) {
				FileLog.flog(("!---getListDataAsy----:" + e.getMessage()));
				handler.sendEmptyMessage(FAILED_PATROL_OPERATE);
			}
		}
	}
	
	/**
	 * Fetches page pageNow of pageSize rows for the scheme and project, filtered by the RFID
	 * business type, and hands them to the handler with the refresh flag.
	 */
	class getListDataRun implements Runnable{

		private Boolean isRefresh = false;
		public getListDataRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		public void run() {
			try {
				ProjectPatrol[] ResultList = null;
				PatrolParam param = new PatrolParam();
				param.setBusiness_type(BusinessType.RFID.getCode());
				param.setFproject_uuid(patrolSchemeResp.getFproject_uuid());
				param.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
				param.setPagesize(pageSize);
				param.setPagenow(pageNow);
				Resp<ProjectPatrol[]> rdata = fisApp.qxtExchange.getProjectPatrolListData(
						TransConf.TRANS_GET_PROJECT_PATROL_LIST_DATA.path,
						param, 1);
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取在线数据--------->", "" + ResultList);
				} else {
					// A failed load-more rolls pageNow back, so the next pull asks for the same
					// page. A refresh keeps page 0.
					if (!isRefresh) {
						pageNow--;
					}
					Message msg = new Message();
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = rdata.getErrorMessage();
					handler.sendMessage(msg);
					if(!TextUtils.isEmpty(rdata.getErrorMessage())){
						Log.e("返回数据：", rdata.getErrorMessage());
					}
					if (isRefresh) {
						mPullListView.finishRefresh();
					} else {
						mPullListView.finishRefreshLoadMore();
					}
					return;
					
				}
				List<ProjectPatrol> newData = new ArrayList<>();

				// For example, pages of 20 and then 7 rows leave HasMoreData false after the
				// second page. A null result leaves the flag as it was and sends an empty list.
				if (ResultList != null && ResultList.length < pageSize)
					HasMoreData = false;

				if (ResultList != null && ResultList.length >= 0) {
					if (ResultList.length < pageSize)
						HasMoreData = false;
					for (int i = 0; i < ResultList.length; i++) {
						newData.add(ResultList[i]);
					}
				}
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}
				Message msg = new Message();
				msg.what = SET_LISTVIEW_REFRESH;
				msg.obj = newData;
				// Carries the refresh flag to the handler, where 1 means replace and 0 means
				// append.
				msg.arg1 = isRefresh ? 1 : 0;
				handler.sendMessage(msg);
			} catch (Exception e) {
				FileLog.flog(("!---getListDataAsy----:" + e.getMessage()));
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					pageNow--;
					mPullListView.finishRefreshLoadMore();
				}
				Message msg = new Message();
				msg.what = TOAST_ERROR_MESSAGE_R;
				msg.obj = "网络异常！";
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Reuses the list endpoint method with the statistics path; the first array element carries
	 * the total and checked counts. An empty or null array throws, and the catch only logs,
	 * leaving the header unchanged.
	 */
	class getSchemeStatisticsRun implements Runnable{
    	public void run() {
    		try {
    			PatrolParam param = new PatrolParam();
    			param.setFproject_uuid(patrolSchemeResp.getFproject_uuid());
				param.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
    			Resp<ProjectPatrol[]> rdata = fisApp.qxtExchange.getProjectPatrolListData(TransConf.TRANS_GET_GET_SCHEME_STATISTICS.path, param, 1);
    			if(rdata.getState()){			
    				ProjectPatrol[] ResultList=rdata.getData();				
    				Message msg = new Message();
        			msg.what = SET_STATISTICS;
        			msg.obj = ResultList[0];
        			handler.sendMessage(msg);    				
    			}else{
    				handler.sendEmptyMessage(NET_WORK_EXCEPTION);
    				Log.e("异常返回--", rdata.getErrorMessage());
    			}
    		} catch (Exception e) {
    			FileLog.flog("!---getListDataAsy----:"+e.getMessage());
    		}
    	}
    }
	
	/**
	 * Holds the same list object as the activity. getItemId returns the row position, and getItem
	 * indexes without the header offset.
	 */
	class PatrolAdapter extends BaseAdapter {
		public List<ProjectPatrol> mList;
		private Context context;
		
		public PatrolAdapter(List<ProjectPatrol> mList, Context context) {
			this.mList = mList;
			this.context = context;
		}
		
		public List<ProjectPatrol> getmList() {
			return mList;
		}

		public void setmList(List<ProjectPatrol> mList) {
			this.mList = mList;
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Reuses convertView through the holder in its tag. Both texts are always set, blanking
		 * empty values, so recycled rows never keep a previous row's text.
		 */
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			PatroHolder holder;
			ProjectPatrol item = mList.get(arg0);		
			if (arg1 == null) {
				holder = new PatroHolder();
				arg1 = View.inflate(CheckingPointListActivity.this, R.layout.patrol_location_list_item, null);
				holder.patrol_name = (TextView) arg1.findViewById(R.id.patrol_name);
				holder.no_reason = (TextView) arg1.findViewById(R.id.no_reason);
				holder.patrol = (RelativeLayout) arg1.findViewById(R.id.patrol);
				arg1.setTag(holder);
			} else {
				holder = (PatroHolder) arg1.getTag();
			}
			if(!TextUtils.isEmpty(item.getFpatrol_code())){
				holder.patrol_name.setText(item.getFpatrol_code());
			}else{
				holder.patrol_name.setText("");
			}
			if(!TextUtils.isEmpty(item.getFpatrol_desc())){
				holder.no_reason.setText(item.getFpatrol_desc());
			}else{
				holder.no_reason.setText("");
			}
			
			return arg1;
		}
		
		public class PatroHolder {
			private RelativeLayout patrol;
			private TextView patrol_name, no_reason;
			
		}
	}
	
	/**
	 * 开始巡查
	 */
	private  void  StartPartol(){	
		new Thread(new StartPartol()).start();
	}	
	
	class StartPartol implements Runnable {
		public void run() {
			try {
				PatrolParam param = new PatrolParam();
				param.setUser_name(""+SharedConfiger.getString(_this, "user_name"));
				param.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
				param.setFproject_uuid(patrolSchemeResp.getFproject_uuid());
				Resp<RespondParam> rdata = fisApp.qxtExchange.StartPatrolOperate(
						TransConf.TRANS_START_PATROL_OPERA.path,
						param, 1);
				if (rdata.getState()) {
					RespondParam ResultList = rdata.getData();
					Log.e("获取在线数据--------->", ResultList.toString());
					if (ResultList.getIssuccess().equals("1")){
						String fpatrolbus_uuid=ResultList.getKey();
						Intent intent = new Intent();
	        			Bundle mBundle = new Bundle();
	        			intent.setClass(CheckingPointListActivity.this, StartPatrolActivity.class);
	        			patrolSchemeResp.setFpatrolbus_uuid(fpatrolbus_uuid);
	        			mBundle.putSerializable("patrolSchemeResp", patrolSchemeResp);
	        			intent.putExtras(mBundle);
	        			startActivity(intent);
	                  
					} else {
						String faultStr = ResultList.getKey();
						Message msg = new Message();
						msg.what = FAILED_PATROL_OPERATE;
						msg.obj = faultStr;
						handler.sendMessage(msg);
					}
				} else {
	        		String faultStr = "网络异常！";
	        		Message msg = new Message();
	        		msg.what = FAILED_PATROL_OPERATE;
	        		msg.obj = faultStr;
	        		handler.sendMessage(msg);
				}
			} catch (Exception e) {
				FileLog.flog(("!---getListDataAsy----:" + e.getMessage()));
				String faultStr = "网络异常！";
        		Message msg = new Message();
        		msg.what = FAILED_PATROL_OPERATE;
        		msg.obj = faultStr;
        		handler.sendMessage(msg);
			}
		}
	}
	
	
	/**
	 * Dismisses any dialog already showing so only one is open. The custom layout is set on the
	 * window after show(), so the views looked up here exist. Confirm dismisses and ends the
	 * patrol; cancel only dismisses.
	 */
	private void showEndPatrolNotify( String content) {
		if (null != dlg && dlg.isShowing())
			dlg.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(true);
		dlg = builder.create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.notify_two_dialog);
		TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
        TextView cancel_notify = (TextView) window.findViewById(R.id.cancel_notify);
        TextView tv_dialog_notify_content = (TextView) window.findViewById(R.id.tv_dialog_notify_content);
        tv_dialog_notify_content.setText(""+content);
        cancel_notify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dlg != null   && dlg.isShowing()){
					dlg.dismiss();
				}	
			}
		});
        
        sure_notify.setOnClickListener(new View.OnClickListener() {
        	
 			@Override
 			public void onClick(View v) {
 				if(dlg != null   && dlg.isShowing()){
 					dlg.dismiss();
 				}		
 				endPatrolOpera();
 			}
 		});
		
		
	}
	/**
     * 扫描键触发RFID读取；离线时按返回键需确认退出
     */
    @Override
   	public boolean onKeyDown(int keyCode, KeyEvent event) {
       	
        // These hardware key codes start a tag read. ClickUtil.isFastestClick debounces repeated
        // presses, which are consumed by returning true.
        if (keyCode == 134|| 
        	keyCode == 139|| 
        	keyCode == 220|| 
        	keyCode == 221|| 
        	keyCode == 135) {
			if (ClickUtil.isFastestClick()) {
				System.err.println("!-----超时----");
				return true;
			}
			fisApp.ring.play(666, 0);
			// StartRFID runs only when the reader service exists, but the read result is still
			// awaited on a worker thread. A tag ID goes to getDevOrLocationInfo, and an error goes
			// to a toast.
			if (iuhfService != null) {
				StartRFID();
			}
			new Thread(){
				public void run() {
					RfidResp resp = UHFREeaderResult();
					if (resp.getScanSuccess()) {
						getDevOrLocationInfo(resp.getResult());
					} else {
						Message msg = new Message();
						msg.obj = resp.getError();
						msg.what = TOAST_ERROR_MESSAGE_R;
						handler.sendMessage(msg);						
					}
				};
			}.start();
			return true;
			
        }else if(keyCode == KeyEvent.KEYCODE_BACK) {
        	// With the stored "isofflinetype" equal to "1", back asks for confirmation, and only
        	// the second callback finishes the screen. Because NetWorkIsAvaliable returns false,
        	// only the stored flag decides this branch.
        	if(SharedConfiger.getString(_this, "isofflinetype").equals("1")&&
        			!NetWorkIsAvaliable()){
        		showNotifyDialog("退出后需在网络良好的位置才能重新进入，是否确定退出?",
        				new InterfaceCallBack() {
							@Override
							public void CallBack(Object obj) {
								return;
							}
						}, new InterfaceCallBack() {
							@Override
							public void CallBack(Object obj) {
								CheckingPointListActivity.this.finish();
								return;
							}
						});
        		return true;
        	}else{
        		return super.onKeyDown(keyCode, event);
        	}	
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Returns false on every call.
     */
    public  static final boolean NetWorkIsAvaliable() {
		return false;
}    
    
    
	 /**
	 * 获得设备数据
	 * */
	public void getDevOrLocationInfo(final String strUII) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ScanParam  param = new ScanParam();
					param.setScan_type("01");
					param.setFrfid(strUII);
					Resp<ScanInfoResp[]> rdata = fisApp.qxtExchange.getDevinfoByScanForMobile(
							TransConf.TRANS_GET_DEVINFO_BY_SCAN.path,
							param, 1);
					if (rdata.getState()) {
						ScanInfoResp[] ResultList = rdata.getData();
						if (ResultList != null && ResultList.length > 0){
							ScanInfoResp info=ResultList[0];
							info.setRfid_code(strUII);
							info.setFpatrolbus_uuid(patrolSchemeResp.getFpatrolbus_uuid());
							info.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
								Intent intent = new Intent();
			        			if(info.getType().equalsIgnoreCase("01")){
			        				Bundle mBundle = new Bundle();
									Bundle mBundle2 = new Bundle();
									mBundle.putSerializable("ScanInfoResp", info);
									mBundle2.putSerializable("patrolSchemeResp", patrolSchemeResp);
									intent.putExtras(mBundle);
									intent.putExtras(mBundle2);
									intent.setClass(_this, EquipmentStandActivity.class);	
				        			_this.startActivity(intent);
			        			}else if(info.getType().equalsIgnoreCase("02")){
			        				Bundle mBundle = new Bundle();
									Bundle mBundle2 = new Bundle();
									mBundle.putSerializable("ScanInfoResp", info);	
									mBundle2.putSerializable("patrolSchemeResp", patrolSchemeResp);
									intent.putExtras(mBundle);
									intent.putExtras(mBundle2);
									intent.setClass(_this, PatrolStandardActivity.class);	
				        			_this.startActivity(intent);
			        			}
						} else {
							Message msg = new Message();
		           			msg.what = FAILED_TO_GETSCANINFO;
		           			msg.obj = "该芯片尚未关联任何点位/设施";
		           			handler.sendMessage(msg);		
						}
					} else {
		        		Message msg = new Message();
	           			msg.what = FAILED_TO_GETSCANINFO;
	           			msg.obj =""+rdata.getErrorMessage();
	           			handler.sendMessage(msg);
					}
				} catch (Exception e) {
					FileLog.flog("!---getDevOrLocationInfo----:" + e.getMessage());
					Message msg = new Message();
					msg.what = FAILED_TO_GETSCANINFO;
					msg.obj = "网络异常！";
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Accepts only offline NOREASON results that carry data. A missing "choose" defaults to -1
		// and is skipped, and an index outside mData throws and is logged by the catch.
		if (isOffline&&requestCode==NOREASON&&data!=null) {
			try {
				int  choose= data.getIntExtra("choose", -1);				
				String fpatrol_desc = data.getStringExtra("fpatrol_desc");
				if (choose>=0) {
					mData.get(choose).setFpatrol_desc(""+fpatrol_desc);
					mAdapter.notifyDataSetChanged();
				}			
			} catch (Exception e) {
				FileLog.flog("离线时未巡查原因返回巡查列表异常："+e);
			}
			
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with registration in onResume. Unregistering a receiver that is not registered
		// throws IllegalArgumentException, so the two calls must stay balanced.
		unregisterReceiver();
	}
	
    /***
    * 功能描述：注册广播接收器
    */
   private void registerRecevier(){
       IntentFilter filter = new IntentFilter();
       filter.addAction("120");
       // From API 33 the receiver is registered as not exported, so apps other than this one
       // cannot deliver the "120" action to it.
       if (Build.VERSION.SDK_INT >= 33) {
           registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
       } else {
           registerReceiver(NFC_ISCHOOSE_Receiver, filter);
       }
   }

   /***
    * 功能描述：解除广播接收器
    */
    private void unregisterReceiver() { 	   
   	unregisterReceiver(NFC_ISCHOOSE_Receiver);
    } 
    
	/**
	 * A "120" action with a "UID" extra sends that ID through the same lookup as a key-triggered
	 * tag read.
	 */
	private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			//如果是NFC有效消息
			if (!TextUtils.isEmpty(action)&&action.equals("120")) {
				//直接获取物理卡的ID
				String strEPC=intent.getStringExtra("UID");
					getDevOrLocationInfo(strEPC);									
			}
		}
	};
}
