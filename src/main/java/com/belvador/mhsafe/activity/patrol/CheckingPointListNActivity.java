/*
 * Shows the checkpoints of one patrol scheme as a paged pull-to-refresh list, with counts of
 * total, checked and unchecked points, and opens the matching detail screen for a tapped row or a
 * scanned RFID tag. Each server call runs on a new thread and reports back through the handler,
 * whose message codes drive the list redraw, the statistics, the toasts and closing the screen.
 * The list reload starts in onResume, and every finished page triggers a statistics request whose
 * unchecked count decides the wording of the end-patrol dialog. Scan broadcasts are received only
 * between onResume and onPause. Every request reads its ids from the scheme passed in the intent,
 * and starting a patrol updates that scheme.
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
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.ProjectPatrol;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.ScanParam;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckingPointListNActivity extends RFIDCommActivity {
	/**
	 * Request code for the offline detail screen; onActivityResult matches it to read back the
	 * reason entered there.
	 */
	public static final int NOREASON = 111;
	/**
	 * Same object as this, kept so inner classes and threads can pass the activity as a Context.
	 */
	public Activity _this;
	// 控件
	private MaterialRefreshLayout mPullListView;
	private ListView mListView;
	private  TextView title_str_tv;
	private final String TITLENAME = "巡查";
	private  TextView  patroltotal,checknum,nochecknum;
	private  ImageView back_btn;
	ProjectPatrol f_bs_projectpatrol = new ProjectPatrol();
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Rows shown in the list; the adapter holds this same list, so it is cleared and appended on
	 * the main thread and followed by notifyDataSetChanged.
	 */
	private List<ProjectPatrol> mData = new ArrayList<ProjectPatrol>();
	/**
	 * Page size sent to the server; a page shorter than this means there are no more pages.
	 */
	private  int pageSize=20;// 获取条数
	/**
	 * Zero-based page index; load-more increments it before the request, and a failed load-more
	 * steps it back so the same page is asked for again.
	 */
	private  int pageNow=0;// 起始页
	// 全局变量
	public FisApp fisApp;
	/**
	 * Replaced in onCreate by the scheme from the intent; every request reads its project and
	 * scheme ids from it.
	 */
	PatrolSchemeResp  patrolSchemeResp = new PatrolSchemeResp();
	/**
	 * Cleared once a page returns fewer than pageSize rows; SET_LISTVIEW_REFRESH then passes it to
	 * setLoadMore.
	 */
	private  Boolean HasMoreData = true;// 是否有更多数据
	private static  final int  SET_LISTVIEW_REFRESH   = 1;
	private static  final int  TOAST_ERROR_MESSAGE    = 2;
	private static  final int  TOAST_ERROR_MESSAGE_R  = 3;
	private  final static  int  END_PATROL_SUCCESS  =16; 
	private  PatrolAdapter mAdapter;// 适配器
	/**
	 * Read from the intent; in offline mode tapped rows are opened for a result so the reason
	 * entered there is written back into the row.
	 */
	private  Boolean  isOffline=false;//是否为离线状态
	/**
	 * The single end-patrol dialog; building a new one dismisses the previous one.
	 */
	private  AlertDialog dlg;
	private String  fmanagermodule;// 模块分类
	/**
	 * Unchecked points from the latest statistics, never below zero; the end button uses it to
	 * choose its warning text.
	 */
	private int nochecknumber=0;
	
	/**
	 * Handler message codes; each what value is distinct, so the switch can route the outcome of
	 * every request.
	 */
	private final static int SET_STATISTICS = 0x00000111;
	private final static int NET_WORK_EXCEPTION = 0x00000222;
	private final static int FAILED_PATROL_OPERATE = 0x00000333;
	private final static int FAILED_TO_GETSCANINFO=0x00000444;
	/**
	 * Runs on the main thread, so the views can be touched here; the background runnables send
	 * their results as messages.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case SET_LISTVIEW_REFRESH:// 列表数据刷新
				// This message is queued after the runnable that fills mData, so the rows and
				// HasMoreData are current here; the statistics are reloaded after every page.
				setAdapter();
				mPullListView.setLoadMore(HasMoreData);
				setLastUpdateTime();
				getSchemeStatistics();
				break;
			case TOAST_ERROR_MESSAGE: // 显示异常
				String obj = (String) msg.obj;
				setToast();
				// The server text in obj is not shown; the only toast here is the offline notice,
				// when isOffline is set.
				if (isOffline) {
					ToastHelper.showTaostLong(_this, "离线状态，不能刷新列表");
				}
				break;
			case TOAST_ERROR_MESSAGE_R: // 显示异常
				String request = (String) msg.obj;
					ToastHelper.showTaost(_this, ""+request);
				break;
			case SET_STATISTICS:
				ProjectPatrol projectPatrol  = (ProjectPatrol)msg.obj;
				// Counts arrive as strings. Example: total "10" and checked "4" give 6 unchecked;
				// checked "12" would give -2, so unchecked is shown as 0. A non-numeric value
				// throws NumberFormatException here.
				if(!TextUtils.isEmpty(projectPatrol.getPatroltotal())){// 总数
					patroltotal.setText(""+projectPatrol.getPatroltotal());
					if(!TextUtils.isEmpty(projectPatrol.getPatrolchecked())){
						if(Integer.parseInt(projectPatrol.getPatroltotal())-Integer.parseInt(projectPatrol.getPatrolchecked())<0){
							CheckingPointListNActivity.this.nochecknumber = 0;
							nochecknum.setText("0");
							checknum.setText(""+projectPatrol.getPatrolchecked());
						}else{
							CheckingPointListNActivity.this.nochecknumber = Integer.parseInt(projectPatrol.getPatroltotal())-Integer.parseInt(projectPatrol.getPatrolchecked());
							nochecknum.setText(""+(Integer.parseInt(projectPatrol.getPatroltotal())-Integer.parseInt(projectPatrol.getPatrolchecked())));
							checknum.setText(""+projectPatrol.getPatrolchecked());
						}
						
					}else{
						// With no checked count every point is unchecked, e.g. total "5" shows 5
						// unchecked and 0 checked; a total of 0 or less shows 0 unchecked and the
						// total as checked.
						if(Integer.parseInt(projectPatrol.getPatroltotal())<=0){
							CheckingPointListNActivity.this.nochecknumber = 0;
							nochecknum.setText("0");
							checknum.setText(""+projectPatrol.getPatroltotal());
						}else{
							CheckingPointListNActivity.this.nochecknumber = Integer.parseInt(projectPatrol.getPatroltotal());
							nochecknum.setText(""+projectPatrol.getPatroltotal());
							checknum.setText("0");
						}
						
					}
				}
				break;
			// Nothing is shown when the statistics call fails.
			case NET_WORK_EXCEPTION:
				break;
			// Ending the patrol succeeded, so the screen closes.
			case END_PATROL_SUCCESS:
				finish();
				break;
			// Start and end failures land here; an empty text falls back to a generic network
			// message.
			case FAILED_PATROL_OPERATE:
				String msgstr  = (String)msg.obj;
				if(!TextUtils.isEmpty(msgstr)){
					ToastHelper.showTaost(_this,  ""+msgstr);
				}else{
					ToastHelper.showTaostLong(_this, "网络异常！");
				}
				break;
			// Scan failures with empty text show nothing.
			case FAILED_TO_GETSCANINFO:
				String toastStr  = (String)msg.obj;
				if(!TextUtils.isEmpty(toastStr)){
					ToastHelper.showTaost(_this,  ""+toastStr);
				}
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checking_point_list_n);
		fisApp = (FisApp) this.getApplication();
		_this = this;
		 // The caller must put a PatrolSchemeResp under this key; without it the next line throws
		 // a NullPointerException.
		 patrolSchemeResp = (PatrolSchemeResp) getIntent().getSerializableExtra("patrolSchemeResp");
		isOffline = getIntent().getBooleanExtra("isOffline", false);
		// Stores the scheme id in shared settings under fpatrolscheme_uuid.
		SharedConfiger.saveString(_this, "fpatrolscheme_uuid",patrolSchemeResp.getFpatrolscheme_uuid());
		fmanagermodule =SharedConfiger.getString(_this, "fmanagermodule");// 模块分类
		initView();
		InitPullToRefreshListView();// 下拉刷新效果
	}
	
	@SuppressLint("ResourceAsColor")
	private void initView() {
		nochecknum=(TextView) findViewById(R.id.nochecknum);
		patroltotal=(TextView) findViewById(R.id.patroltotal);
		checknum=(TextView) findViewById(R.id.checknum);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here, not only in onCreate, brings the list and counts up to date each time a
		// detail screen returns.
		refreshList();
		// Registered here and removed in onPause, so scans are handled only while the screen is in
		// front and each register is matched by one unregister.
		registerRecevier();
	}
	
	/**
	 * 刷新数据的实现
	 */
	public  void refreshList() {
		// A refresh restarts from page 0 and turns paging back on; the thread clears mData when
		// its page arrives, not here.
		pageNow = 0;
		HasMoreData = true;
		 getListData(true);
	}
	
	//加载计划列表数据
	private void getListData(Boolean isRefresh) {
		// Network work stays off the main thread; the results come back through the handler.
		new Thread(new getListDataRun(isRefresh)).start();
	}
    //获取方案下的点位统计：总数、已巡查数
    private void  getSchemeStatistics(){
    	new Thread(new getSchemeStatisticsRun()).start();
    }       
	//结束巡查
	private void endPatrolOpera() {
		new Thread(new endPatrolOperaRun()).start();
	}
	; 
	// 初始化加载刷新控件
	private void InitPullToRefreshListView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv); // 标题
		title_str_tv.setText(TITLENAME);
		back_btn =  (ImageView) findViewById(R.id.back_btn);// 返回
		TextView end_btn = (TextView) findViewById(R.id.end_btn);// 结束巡查
		end_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// nochecknumber comes from the last SET_STATISTICS; before any statistics arrive
				// it is 0 and the plain confirmation is shown.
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
		mListView.setDivider(getResources().getDrawable(R.color.white));// 设置分隔区域的颜色
		mListView.setDividerHeight(0);// 设置高度为0
		mListView.setVerticalScrollBarEnabled(false);// 不出现滚动条
		// Load-more stays off until the first page shows whether more data exists.
		mPullListView.setLoadMore(false);
		// 设置下拉刷新控件头部的背景颜色
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();// 结束加载更多状态
		mPullListView.setMaterialRefreshListener(mListListener);
		setLastUpdateTime();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				Bundle mBundle2 = new Bundle();
				Bundle mBundle3 = new Bundle();
				 mBundle2.putSerializable("patrolSchemeResp", patrolSchemeResp);
				// position indexes mData, which the adapter shares, so it maps to the tapped row.
				ProjectPatrol data= mData.get(position);
				mBundle3.putSerializable("f_bs_projectpatrol", data);
				ScanInfoResp info =  new ScanInfoResp();
				 info.setFpatrol_uuid(data.getFpatrol_uuid());
				 info.setFpatrol_code(data.getFpatrol_code());
				info.setFproject_uuid(patrolSchemeResp.getFproject_uuid());
				// A tapped row starts as a patrol point; device rows are switched to type 01 and
				// reuse the row's uuid and code as the device id and name.
				info.setType("02");
				if("01".equals(data.getPoint_type())){// 设备点位: the row carries the device's uuid and name
					info.setFdevice_uuid(data.getFpatrol_uuid());
					info.setFdevicecnname(data.getFpatrol_code());
					info.setType("01");
				}
				// No time limit is passed for a tapped row; the bus id is whatever the scheme
				// holds, which StartPartol sets after a patrol is started here.
				info.setFlimit_time("");
				info.setFpatrolbus_uuid(patrolSchemeResp.getFpatrolbus_uuid());
				info.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
				mBundle.putSerializable("ScanInfoResp", info);
				// The three bundles use different keys, so all three extras end up merged into the
				// intent.
				intent.putExtras(mBundle);
				intent.putExtras(mBundle2);
				intent.putExtras(mBundle3);
				if("02".equals(data.getPoint_type())){// 巡查点位
					intent.setClass(_this, PatrolStandardActivity.class);
				}else if("01".equals(data.getPoint_type())){// 设备点位
					intent.setClass(_this, EquipmentStandActivity.class);
				}else{
					ToastHelper.showTaost(_this, "该芯片未定义类型！");
					return;
				}
				intent.putExtra("isOffline",isOffline);// 是否为离线状态
				// Offline, the row index travels with the intent so the result can update this row
				// in place.
				if(isOffline){// 离线操作
					intent.putExtra("choose",position);// 点位列表
					startActivityForResult(intent,NOREASON);
				}else{//正常操作
					startActivity(intent);
				}
			}
		});

	}

	private void setToast() {
		if(!TextUtils.isEmpty(SharedConfiger.getString(_this, "isofflinetype"))){
			if(SharedConfiger.getString(_this, "isofflinetype").equals("1")){
				SpannableString ss = new SpannableString("无法巡查的点位请点击‘巡查点位’，填写无法巡查的原因。离线状态，无法刷新数据，需要到有网络的环境下才能刷新。");
				ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_new_green)), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)), 27, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
	
	/**
	 * Pull-down reloads page 0; pull-up asks for the next page, which is appended to the list.
	 */
	MaterialRefreshListener mListListener = new MaterialRefreshListener() {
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

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
	}

	private String formatDateTime(long time) {
		// A time of 0 counts as no time and gives an empty string.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	public void setAdapter() {
		// The adapter is created once and bound to mData; later calls only hand it the same list
		// again and redraw.
		if (mAdapter != null) {
			mAdapter.setmList(mData);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new PatrolAdapter(mData, _this);
			mListView.setAdapter(mAdapter);
		}
	}

	// 开始巡查
	private void StartPartol() {
		new Thread(new StartPartol()).start();
	}

	/**
	 * 自定义Adapter类
	 */
	class PatrolAdapter extends BaseAdapter {
		public List<ProjectPatrol> mList;
		private Context context;

		public PatrolAdapter(List<ProjectPatrol> list, Context context) {
			this.mList = list;
			this.context = context;
		}

		public List<ProjectPatrol> getmList() {
			return mList;
		}

		public void setmList(List<ProjectPatrol> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new view caches its child views in a holder stored as its tag,
			// and a reused view takes them back from that tag.
			PatroHolder holder = null;
			final ProjectPatrol item = mList.get(position);
			if (convertView == null) {
				holder = new PatroHolder();
				convertView = View.inflate(CheckingPointListNActivity.this, R.layout.patrol_location_list_item, null);
				holder.patrol_name = (TextView) convertView.findViewById(R.id.patrol_name);
				holder.no_reason = (TextView) convertView.findViewById(R.id.no_reason);
				holder.faddressdesc = (TextView) convertView.findViewById(R.id.faddressdesc);
				holder.patrol_name_img = (ImageView) convertView.findViewById(R.id.patrol_name_img);
				holder.patrol = (RelativeLayout) convertView.findViewById(R.id.patrol);
				convertView.setTag(holder);
			} else {
				holder = (PatroHolder) convertView.getTag();
			}
			// Every field is set in both branches, because a recycled view still shows the
			// previous row's text and visibility.
			if (!TextUtils.isEmpty(item.getFpatrol_code())) {
				holder.patrol_name.setText(item.getFpatrol_code());
			} else {
				holder.patrol_name.setText("");
			}
			// The icon shows only for rows that carry an unchecked reason.
			if (!TextUtils.isEmpty(item.getFpatrol_desc())) {
				holder.no_reason.setText(item.getFpatrol_desc());
				holder.patrol_name_img.setVisibility(View.VISIBLE);
			} else {
				holder.no_reason.setText("");
				holder.patrol_name_img.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.getFaddressdesc())) {
				holder.faddressdesc.setText(item.getFaddressdesc());
				holder.faddressdesc.setVisibility(View.VISIBLE);
			} else {
				holder.faddressdesc.setText("");
				holder.faddressdesc.setVisibility(View.GONE);
			}
 
			return convertView;
		}

		public class PatroHolder {
			private TextView patrol_name;// 点位名称
			private TextView no_reason; // 巡查不到的原因
			private TextView faddressdesc;// 地址描述
			private ImageView patrol_name_img;// 有未巡查原因时显示的图标
			private RelativeLayout patrol;// 外框
		}
	}

	/**
	 * Starts a patrol on the server for this scheme and, when that succeeds, opens the
	 * start-patrol screen.
	 */
	class StartPartol implements Runnable {
		@SuppressWarnings("null")
		@Override
		public void run() {
			try {
				PatrolParam param = new PatrolParam();
				param.setUser_name(""+SharedConfiger.getString(CheckingPointListNActivity.this._this, "user_name"));
				param.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
				param.setFproject_uuid(patrolSchemeResp.getFproject_uuid());
				// 获得数据
				Resp<RespondParam> rdata = fisApp.qxtExchange.StartPatrolOperate(TransConf.TRANS_START_PATROL_OPERA.path, param, 1);
				// getState tells whether the call went through and getIssuccess whether the server
				// accepted it; only both together lead on.
				if (rdata.getState()) {
					RespondParam ResultList = rdata.getData();
					Log.e("获取在线数据--------->", ResultList.toString());
					if (ResultList.getIssuccess().equals("1")) {

						// On success the key holds the new patrol bus id; it is written into the
						// shared scheme, so later taps and scans in this screen send it too.
						String  fpatrolbus_uuid= ResultList.getKey();
						
						Intent intent =new  Intent();
						Bundle mBundle = new Bundle();
						intent.setClass(CheckingPointListNActivity.this, StartPatrolActivity.class);
						patrolSchemeResp.setFpatrolbus_uuid(fpatrolbus_uuid);
						 mBundle.putSerializable("patrolSchemeResp", patrolSchemeResp);
						intent.putExtras(mBundle);
						// Started straight from this background thread; the failure paths below go
						// through the handler.
						CheckingPointListNActivity.this.startActivity(intent);

					} else {
						// On refusal the key carries the error text instead.
						String faultStr = ResultList.getKey();// 获取错误信息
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
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				String faultStr = "网络异常！";
				Message msg = new Message();
				msg.what = FAILED_PATROL_OPERATE;
				msg.obj = faultStr;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 结束巡查对话框
	 */
	private void showEndPatrolNotify(String  content) {
		// Only one dialog is kept: an open one is dismissed before a new one is built.
		if (dlg != null && dlg.isShowing()) {
			dlg.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(true);
		dlg = builder.create();
		dlg.show();
		// The custom layout is set after show(), since AlertDialog builds its own content when
		// first shown; the views are then looked up in that window.
		Window window = dlg.getWindow();
		window.setContentView(R.layout.notify_two_dialog);// 加载文件样式
		TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
		TextView cancel_notify = (TextView) window.findViewById(R.id.cancel_notify);
		TextView  tv_dialog_notify_content =(TextView)window.findViewById(R.id.tv_dialog_notify_content);
		tv_dialog_notify_content.setText(""+content);		
		
		cancel_notify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
			}
		});
		// Confirm closes the dialog and starts the end request; the screen closes when
		// END_PATROL_SUCCESS comes back.
		sure_notify.setOnClickListener(new View.OnClickListener() { // 确定结束巡查
			@Override
			public void onClick(View v) {
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
				endPatrolOpera();
			}
		});

	}
	
	 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 手持机扫描键：开始巡查，到“开始巡查”页面扫描芯片
		if (keyCode == 134 || keyCode == 139 || keyCode == 220 || keyCode == 221 || keyCode == 135) {// 处理手持机的物理按键
			StartPartol();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back asks first only when the offline type is 1; since NetWorkIsAvaliable returns
			// false, the dialog is then always shown, where confirm finishes the screen and cancel
			// keeps it.
			if(SharedConfiger.getString(_this, "isofflinetype").equals("1")){
				// 离线状态且无网络时，退出前需确认
				 if(NetWorkIsAvaliable()==false){ // 是否有网
					 showNotifyDialog("退出后需在网络良好的位置才能重新进入，是否确定退出?", // 显示提示对话框
						new InterfaceCallBack() {
							@Override
							public void CallBack(Object obj) {
							}
						}, new InterfaceCallBack() {
							@Override
							public void CallBack(Object obj) {
								finish();
							}
						});
					// Consumed, so the default back action does not close the screen before the
					// user answers.
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/****
	 * 判断是否有网络
	 */
	public final static boolean NetWorkIsAvaliable(){
		// Returns false in every case.
		return false;
	}
		
	/**
	 * 扫描,获取通过扫描对象信息
	 */
	public void getDevOrLocationInfo(final String  strUII){
		// Runs off the main thread; activities are started from here directly, while error texts
		// go to the handler for a toast.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					ScanParam param = new ScanParam();
					param.setScan_type("01");// 标签ID为1
					param.setFrfid(strUII);// 芯片编号
					// 获得数据
					Resp<ScanInfoResp[]> rdata = fisApp.qxtExchange.getDevinfoByScanForMobile(TransConf.TRANS_GET_DEVINFO_BY_SCAN.path, param, 1);
					if (rdata.getState()) {
						ScanInfoResp[] ResultList = rdata.getData();
						if (ResultList != null && ResultList.length > 0) {
							// Only the first match is used; the scanned code, bus id and scheme id
							// are added to it before it is passed on.
							ScanInfoResp info = ResultList[0];
							info.setRfid_code(strUII);
							info.setFpatrolbus_uuid(patrolSchemeResp.getFpatrolbus_uuid());
							info.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
							Intent intent =new Intent();
							// Type 01 opens the device screen and 02 the patrol-point screen; any
							// other type opens nothing and shows nothing.
							if(info.getType().equalsIgnoreCase("01")){  //设备类型
								Bundle mBundle = new Bundle();
								Bundle mBundle2 = new Bundle();
								mBundle.putSerializable("ScanInfoResp", info);
								mBundle2.putSerializable("patrolSchemeResp", patrolSchemeResp);
								intent.putExtras(mBundle);
								intent.putExtras(mBundle2);
								intent.setClass(_this, EquipmentStandActivity.class);
								_this.startActivity(intent);
							}else if(info.getType().equalsIgnoreCase("02")){// 巡查点位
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
				 			// A null or empty result means the tag is linked to no point or
				 			// device.
				 			Message msg = new Message();// 信息为空点位还未配置
							msg.what = FAILED_TO_GETSCANINFO;
							msg.obj = "该芯片尚未关联任何点位/设施";
							handler.sendMessage(msg);
						}
					} else {// 获取扫描信息失败
						Message msg = new Message();
						msg.what = FAILED_TO_GETSCANINFO;
						msg.obj = ""+rdata.getErrorMessage();
						handler.sendMessage(msg);
					}
				}catch (Exception e){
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
		// Only offline taps are started for a result. The reason is written into the tapped row,
		// and an index of -1 means none came back. This runs before onResume, which then reloads
		// the list.
		if(isOffline){
			if (requestCode==NOREASON){
				if(data!=null){
					try{
						int choose =data.getIntExtra("choose", -1);
						String fpatrol_desc =data.getStringExtra("fpatrol_desc");
						if(choose>=0){
							// A stale index or a missing adapter throws here, and the exception is
							// only logged.
							mData.get(choose).setFpatrol_desc(""+fpatrol_desc);
							mAdapter.notifyDataSetChanged();
						}
					}catch(Exception e){
						FileLog.flog("离线时未巡查原因返回巡查列表异常："+e);
					}
				}
			}
		}
	}

	//结束巡查操作。
	class endPatrolOperaRun implements Runnable {
		public endPatrolOperaRun(){
		}
		@Override
		public void run() {
			try {
				RespondParam ResultList = null;// 数据集合
				PatrolParam param = new PatrolParam();
				param.setUser_name(SharedConfiger.getString(CheckingPointListNActivity.this._this, "user_name"));
				param.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
				param.setFproject_uuid(patrolSchemeResp.getFproject_uuid());
				// 获得数据
				Resp<RespondParam> rdata = fisApp.qxtExchange.EndPatrolOperate(TransConf.TRANS_END_PATROL_OPERA.path,param ,1);
				if (rdata.getState()) {
					ResultList =rdata.getData();// 结束巡查成功或者失败
					if (ResultList.getIssuccess().equalsIgnoreCase("1")) {
						handler.sendEmptyMessage(END_PATROL_SUCCESS);
					}else{
						// A refusal or failure that carries no text shows nothing.
						if(!TextUtils.isEmpty(ResultList.getKey())){
							Message msg = new Message();
							msg.what = FAILED_PATROL_OPERATE;
							msg.obj = ResultList.getKey();
							handler.sendMessage(msg);
							Log.e("返回数据：", ""+ResultList.getKey());
						}
					}
				} else {
					if(!TextUtils.isEmpty(rdata.getErrorMessage())){
						Message msg = new Message();
						msg.what = FAILED_PATROL_OPERATE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
						Log.e("返回数据：", ""+rdata.getErrorMessage());
					}
				}
			} catch (Exception e) {
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				Message msg = new Message();
				msg.what = FAILED_PATROL_OPERATE;
				msg.obj = "网络异常！";
				handler.sendMessage(msg);
			}
		}
	}
	
		/**
		 * Loads the scheme's total and checked counts; only the first element of the result is
		 * used, so an empty result throws and is only logged.
		 */
		class getSchemeStatisticsRun implements Runnable {
			public getSchemeStatisticsRun(){
			}
			@Override
			public void run() {
				try {
					ProjectPatrol[] ResultList = null;// 数据集合
					PatrolParam param = new PatrolParam();
					param.setFproject_uuid(patrolSchemeResp.getFproject_uuid());
					param.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
					Resp<ProjectPatrol[]> rdata = fisApp.qxtExchange.getProjectPatrolListData(TransConf.TRANS_GET_GET_SCHEME_STATISTICS.path, param, 1);
					if (rdata.getState()) {
						ResultList = rdata.getData();
						Message msg = new Message();
						msg.what = SET_STATISTICS;
						msg.obj = ResultList[0];
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(NET_WORK_EXCEPTION);
						Log.e("异常返回--", rdata.getErrorMessage());
					}
				} catch (Exception e) {
					FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				}
			}
		}
		
	/**
	 * 获取各个计划列表
	 */
	class getListDataRun implements Runnable {
		/**
		 * True for a refresh (page 0, list replaced), false for load-more (next page appended).
		 */
		private Boolean isRefresh = false;
		public getListDataRun(Boolean isRefresh){
			this.isRefresh = isRefresh;
		}
		@Override
		public void run() {
			try {
				ProjectPatrol[] ResultList = null;// 数据集合
				PatrolParam param = new PatrolParam();
				param.setBusiness_type(BusinessType.RFID.getCode());//RFID
				param.setFproject_uuid(patrolSchemeResp.getFproject_uuid());
				param.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
				param.setPagesize(pageSize);
				param.setPagenow(pageNow);
				// 获得数据
				Resp<ProjectPatrol[]> rdata = fisApp.qxtExchange.getProjectPatrolListData(TransConf.TRANS_GET_PROJECT_PATROL_LIST_DATA.path, param, 1);
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取在线数据--------->", "" + ResultList);
				} else {
					// A failed load-more steps the page back so the next pull-up asks for the same
					// page.
					if (!isRefresh) {
						pageNow--;
					}
					// With an error text the load stops here; without one it falls through with
					// null rows, so a refresh empties the list and paging stops.
					if(!TextUtils.isEmpty(rdata.getErrorMessage())){
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
						Log.e("返回数据：", ""+rdata.getErrorMessage());
						if (isRefresh) {mPullListView.finishRefresh();} else {mPullListView.finishRefreshLoadMore();}
						return;
					}
				}
				// A refresh replaces the list; a load-more appends to it. The rows are applied on
				// the main thread, where the adapter reads them.
				final ProjectPatrol[] rows = ResultList;
				// Posted before SET_LISTVIEW_REFRESH on the same main looper, so the rows are in
				// mData when that message redraws. Example: page 0 with 20 rows keeps paging on;
				// page 1 with 7 rows turns it off, leaving 27 rows.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (isRefresh) {
							mData.clear();
						}
						if (rows == null || rows.length < pageSize) {
							HasMoreData = false;
						}
						if (rows != null && rows.length >= 0) {
							if (rows.length < pageSize) {
								HasMoreData = false;
							}
							for (int i = 0; i < rows.length; i++) {
								mData.add(rows[i]);
							}
						}
						setAdapter();
					}
				});
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}
				Message msg = new Message();
				msg.what = SET_LISTVIEW_REFRESH;
				handler.sendMessage(msg);
			} catch (Exception e) {
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				// As with a failed response, a load-more that throws gives its page back.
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

	//==========================巡查中监听=================//
		@Override
		protected void onPause() {
			super.onPause();
			unregisterReceiver();
		}

		/**
		 * Listens for the scan broadcast with action 120 and looks up the tag named in its UID
		 * extra.
		 */
		private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (!TextUtils.isEmpty(action)) {
					if (action.equals("120")) {// RFID 刷卡广播
						String strEPC =intent.getStringExtra("UID");
						getDevOrLocationInfo(strEPC);
					}
				}
			}
		};

		/**
		 * 注册刷卡广播
		 */
		private void registerRecevier() {
			IntentFilter filter = new IntentFilter();
			filter.addAction("120");
			// From API 33 the not-exported flag keeps broadcasts from other apps out of this
			// receiver.
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(NFC_ISCHOOSE_Receiver, filter);
			}
		}

		/**
		 * 解绑定广播
		 */
		private void unregisterReceiver() {
			// Must follow a matching register in onResume; unregistering a receiver that is not
			// registered throws IllegalArgumentException.
			unregisterReceiver(NFC_ISCHOOSE_Receiver);
		}
}
