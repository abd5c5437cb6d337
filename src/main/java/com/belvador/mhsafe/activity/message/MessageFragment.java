/*
 * Shows a paged list of pushed messages for the current user, filtered by message category and by
 * project, and opens a detail screen chosen by each message's business type. Loading runs on
 * worker threads that call fisApp.qxtExchange and hand results back to UIhandler on the main
 * thread. UIhandler fills mData, rebinds the adapter, toggles the empty-state image and
 * repositions the list. On creation the project list is read from ACache or fetched from the
 * server, and its SHOW_PROJECT_NAME message starts the first message load. The "msg_brodcast"
 * broadcast, the category filter popup and the project picker each reset pageNow to 0 and reload.
 * The host activity must be a BaseActivity, because every dialog call casts _this to it.
 */
package com.belvador.mhsafe.activity.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.alarm.NewAlarmInfoActivity;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.check.NewCheckListActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.activity.guid.SOSAlarmActivity;
import com.belvador.mhsafe.activity.maintain.MaintainRecordDetailActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantOneDetailsActivity;
import com.belvador.mhsafe.activity.monitor.infrared.InfraredAlarmInfoActivity;
import com.belvador.mhsafe.activity.serviceagencies.EmergencyDetailsHistoryActivity;
import com.belvador.mhsafe.activity.serviceagencies.MaintenanceDetailsHistoryActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.F_BS_MessagePush;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;
import com.belvador.mhsafe.paramatable.AuthorityResp;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.paramatable.PushMsgParam;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.paramatable.ReadMessageParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.WaterMessageParam;
import com.belvador.mhsafe.paramatable.WaterWhereParam;
import com.belvador.mhsafe.util.CopyOfInterfaceTwoCallBack;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.DipPxUtil;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.widget.JWheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.afinal.simplecache.ACache;

public class MessageFragment extends Fragment {

	/**
	 * Header text written into title_str_tv during list setup.
	 */
	private final String TITLENAME = "消息";
	public Activity _this;
	public FisApp fisApp;
	private MaterialRefreshLayout mPullListView;
	private ListView mListView;

	/**
	 * Pattern is month-day hour:minute. It is used only by formatDateTime.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Backing list shared with the adapter and changed only on the main thread. Each received page
	 * is inserted item by item at index 0, which reverses the page and puts it above what is
	 * already there. Example: page [a,b,c] into an empty list gives [c,b,a], and a later page
	 * [d,e] gives [e,d,c,b,a].
	 */
	private List<F_BS_MessagePush> mData = new ArrayList<F_BS_MessagePush>();
	/**
	 * Number of items requested per page.
	 */
	private int pageSize = 10;
	/**
	 * Zero-based page index sent to the server. A pull increments it, a failed pull decrements it
	 * again, and every full reload sets it back to 0.
	 */
	private int pageNow = 0;
	/**
	 * Category code sent as Finfo_type. 0 means all messages, and the filter popup sets the other
	 * values.
	 */
	private int push_type = 0;

	private MsgAdapter mAdapter;
	/**
	 * UIhandler message code meaning "rebind the list". arg1 chooses how the list is scrolled
	 * afterwards.
	 */
	private static final int REFRESH_LIST_TAG = 1;

	private ImageView choose_project;
	private ImageView img_bg;

	/**
	 * Static, so it is shared by all instances of this fragment. It is set to null after every
	 * dismissal, so the next showFilterPop call builds a new popup instead of reusing one.
	 */
	public static PopupWindow mPop;
	public PopupWindow mSelectedProjectPop;

	TextView filter_content;
	/**
	 * Size of the most recently received page. After an older page is prepended, it is the
	 * position of the row that was previously at the top. Example: a 10-item page moves the old
	 * first row to index 10, and setSelectionFromTop(10, 60dp) keeps it in view.
	 */
	private int ResultListNum = 0;

	private List<AuthorityResp> AuthorityResp = new ArrayList<AuthorityResp>();
	/**
	 * Guard for bus types 11 and 12. It is false while the water-detail request is running and set
	 * back to true by handler on success or failure, so repeated taps don't start parallel
	 * requests.
	 */
	private Boolean oneclick = true;

	/**
	 * Cache for the project list, stored under "KEY_INFO_0007" with a save time of 300.
	 */
	private ACache mCache;

	/**
	 * Main-thread handler through which worker threads apply every list and dialog change.
	 */
	Handler UIhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// arg1 100 follows a full reload and jumps to the last row. arg1 0 follows an
			// older-page load and restores the previous top row. arg1 -1 follows an exception and
			// leaves the scroll position alone.
			case REFRESH_LIST_TAG:
				if (((BaseActivity) _this).dialog != null
						&& ((BaseActivity) _this).dialog.isShowing()) {
					((BaseActivity) _this).dialog.dismiss();
				}
				// Empty-state image is shown only when no messages are held.
				if (mData.size() > 0) {
					img_bg.setVisibility(View.GONE);
				} else {
					img_bg.setVisibility(View.VISIBLE);
				}
				setAdapter();
				// Load-more stays off. Paging is driven only by the pull-down gesture in
				// mListListener.
				mPullListView.setLoadMore(false);
				mPullListView.finishRefresh();
				if (msg.arg1 == 100) {
					mListView.setSelection(mData.size() - 1);
				} else if (msg.arg1 == 0) {
					mListView.setSelectionFromTop(ResultListNum,
							DipPxUtil.dip2px(_this, 60));
				}
				break;
			// Push broadcast: reload from the first page with the current filter and project,
			// showing the loading dialog meanwhile.
			case BROADCAST_REFRESH:
				pageNow = 0;// 刷新数据的时候置空
				((BaseActivity) _this).showRunDialog();
				((BaseActivity) _this).dialog.setTitle("数据加载中");
				new Thread(new getMessageDataRun(true)).start();
				FileLog.flog("--------有消息推送过");
				break;
			// Sent at the start of getProjectListData to replace any open dialog with a fresh
			// loading dialog.
			case MESSAGE_SUCCESSFUL_FLAG:
				if (((BaseActivity) _this).dialog != null
						&& ((BaseActivity) _this).dialog.isShowing()) {
					((BaseActivity) _this).dialog.dismiss();
				}
				((BaseActivity) _this).showRunDialog();
				((BaseActivity) _this).dialog.setTitle("数据加载中");// 在showRunDialog后设置主题哈
				break;
			// Project fetch threw. Only the dialog is closed, and no message load is started.
			case MESSAGE_FAILED_FLAG:
				if (((BaseActivity) _this).dialog != null
						&& ((BaseActivity) _this).dialog.isShowing()) {
					((BaseActivity) _this).dialog.dismiss();
				}
				break;
			// Project fetch returned a server error text, which is shown as a toast.
			case SHOW_ERROR:
				if (((BaseActivity) _this).dialog != null
						&& ((BaseActivity) _this).dialog.isShowing()) {
					((BaseActivity) _this).dialog.dismiss();
				}
				if (msg.obj != null) {
					Toast.makeText(_this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			// Project list is ready, so the first message load starts with the selected
			// fproject_uuid. project_list always starts with the synthetic all-projects entry, so
			// a size of 2 or less (one project or none) hides the picker icon.
			case SHOW_PROJECT_NAME:
				new Thread(new getMessageDataRun(true)).start();
				if(project_list.size() < 3){
					choose_project.setVisibility(View.GONE);
				}else{
					choose_project.setVisibility(View.VISIBLE);
				}
				break;
			}
		};
	};
	/**
	 * Written by the getWaterMessage worker thread and read by handler when MESSAGE_SURE arrives.
	 */
	private WaterMessageParam fmessage;
	private static final int BROADCAST_REFRESH = 2;

	private static final int FAILED_FLAG = 17;
	private static final int MESSAGE_SUCCESSFUL_FLAG = 152;
	private static final int MESSAGE_FAILED_FLAG = 153;
	private static final int MESSAGE_SURE = 19;
	/**
	 * Handles the result of getWaterMessage and re-enables taps on bus types 11 and 12.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MESSAGE_SURE:
				// Only the system uuid reaches the detail screen, as extra "dev_uuid". The other
				// fields are copied into info but are not put into the intent.
				MyDevSysInfo info = new MyDevSysInfo();
				info.setSystem_uuid(fmessage.getMonitorpositon_uuid());
				info.setSystem_name(fmessage.getMonitorpositon_name());
				info.setMin_value(fmessage.getMin_value());
				info.setMax_value(fmessage.getMax_value());
				info.setCurrent_value(fmessage.getCurrent_value());
				Intent intent = new Intent();
				intent.setClass(_this, FireHydrantOneDetailsActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("dev_uuid", info.getSystem_uuid());
				intent.putExtras(mBundle);
				startActivity(intent);
				oneclick = true;
				break;
			case FAILED_FLAG:
				oneclick = true;
				break;
			}
		};
	};
	/**
	 * Pull-down listener. It loads the next, older page instead of reloading: isRefresh is false,
	 * so mData is kept and the new page is prepended.
	 */
	private MaterialRefreshListener mListListener = new MaterialRefreshListener() {

		@Override
		public void onfinish() {
		}

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			// Incremented before the worker starts. The worker decrements it again on failure, so
			// the next pull retries the same page.
			pageNow++;
			new Thread(new getMessageDataRun(false)).start();
		}

		@Override
		public void onRefreshLoadMore(
				MaterialRefreshLayout materialRefreshLayout) {

		}

	};

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// isEmpty also covers a null action before equals is called.
			if (!TextUtils.isEmpty(action) && action.equals("msg_brodcast")) {
				android.os.Message msg = new android.os.Message();
				msg.what = BROADCAST_REFRESH;
				UIhandler.sendMessage(msg);
			}
		}
	};
	public MessageFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.msg_main_activity, container,false);
		// Cached host activity. Every later dialog call casts it to BaseActivity.
		_this = this.getActivity();
		mCache = ACache.get(_this);
		fisApp = (FisApp) _this.getApplicationContext();
		// Both setup calls must run before getProjectListData, because the messages it posts use
		// choose_project, img_bg and the list views.
		InitPullToRefreshListView(view);
		InitView(view);
		pageNow = 0;// 首次赋值
		((BaseActivity) _this).showRunDialog();
		((BaseActivity) _this).dialog.setTitle("数据加载中");
		// Results come back to UIhandler: SHOW_PROJECT_NAME starts the message load, and
		// SHOW_ERROR or MESSAGE_FAILED_FLAG close the dialog.
		getProjectListData(UIhandler);
		// Registered on the activity and unregistered in onDestroy.
		registerRecevier();
		return view;
	}

	public void InitView(View view) {
		rl_filter = (RelativeLayout) view.findViewById(R.id.rl_filter);
		filter_content = (TextView) view.findViewById(R.id.filter_content);
		img_bg = (ImageView) view.findViewById(R.id.img_bg);
		view.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
		// When sys_code is "G0702", the category filter bar is hidden completely.
		String sys_code = SharedConfiger.getString(_this, "sys_code");
		if (sys_code.equals("G0702")) {
			rl_filter.setVisibility(View.GONE);
		}

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Attached here because rl_filter is assigned in InitView, which runs inside onCreateView
		// before this callback.
		rl_filter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFilterPop(v);
			}
		});
		// Same listener instance as the one set during list setup, so setting it again changes
		// nothing.
		mPullListView.setMaterialRefreshListener(mListListener);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private TextView title_str_tv;

	private RelativeLayout rl_filter;

	private void InitPullToRefreshListView(View view) {
		title_str_tv = (TextView) view.findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		ImageView back_btn = (ImageView) view.findViewById(R.id.back_btn);
		back_btn.setVisibility(View.GONE);
		choose_project = (ImageView) view.findViewById(R.id.img_right_btn5);
		choose_project.setImageResource(R.drawable.icon_choose);
		mPullListView = new MaterialRefreshLayout(_this);
		mPullListView = (MaterialRefreshLayout) view.findViewById(R.id.listview_comm);
		mListView = (ListView) view.findViewById(R.id.ref_lv);
		mListView.setDivider(getResources().getDrawable(R.color.item_second_text_color));
		// Height 0 means the divider drawable set above takes no space.
		mListView.setDividerHeight(0);
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);

		// Chooses a detail screen from the message's Fbus_type. A message with an empty type does
		// nothing, and is not reported as read either.
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position indexes mData directly, which relies on the list having no header
				// rows.
				F_BS_MessagePush bean = mData.get(arg2);
				Intent intent = new Intent();

				if (!TextUtils.isEmpty(bean.getFbus_type())) {
					if (bean.getFbus_type().equals("26")) {
						intent.setClass(_this, MsgActivity.class); // 消息为26的时候
						intent.putExtra("report_uuid", bean.getFobject_uuid());
						startActivity(intent);
					} else if (bean.getFbus_type().equals("20")
							|| bean.getFbus_type().equals("21")
							|| bean.getFbus_type().equals("13") 
							|| bean.getFbus_type().equals("50")) {
						// Types 20, 21, 13 and 50 share one alarm screen. The message is
						// repackaged as AlarmMessageResp. The "" + concatenation turns the record
						// time into a string before it is reformatted.
						AlarmMessageResp resp = new AlarmMessageResp();
						resp.setFire_content(bean.getFmessage_content());
						resp.setFire_time(DateUtils.strDateToYMdshString(""
								+ bean.getFrecordtime()));
						resp.setFire_uuid(bean.getFobject_uuid());
						resp.setFstate(bean.getFsendobjecttype());
						resp.setFbus_type(bean.getFbus_type());
						intent.putExtra("AlarmMessageResp", resp);
						intent.setClass(_this, NewAlarmInfoActivity.class);
						startActivity(intent);
					} else if (bean.getFbus_type().equals("27")) {
						intent.setClass(_this, NewCheckListActivity.class);
						intent.putExtra("fobject_uuid", bean.getFobject_uuid());
						startActivity(intent);
					} else if (bean.getFbus_type().equals("32")) { // 维保单详情页面
						intent.setClass(_this,
								MaintenanceDetailsHistoryActivity.class);
						intent.putExtra("fpromaint_rec_uuid",
								bean.getFobject_uuid());
						// Fixed transmission id passed to the maintenance history screen.
						intent.putExtra("ftransmission_id", "702");
						startActivity(intent);
					} else if (bean.getFbus_type().equals("33")) { // 故障急修详情页面
						intent.setClass(_this,
								EmergencyDetailsHistoryActivity.class);
						intent.putExtra("femergency_rec_uuid",
								bean.getFobject_uuid());
						intent.putExtra("fproblem_des", bean.getFmessage_content());
						startActivity(intent);
					} else if (bean.getFbus_type().equals("11")
							|| bean.getFbus_type().equals("12")) {
						// Types 11 and 12 need server data before a screen can open. The tap
						// starts getWaterMessage, and handler opens FireHydrantOneDetailsActivity
						// when MESSAGE_SURE arrives.
						if (oneclick) {
							oneclick = false;
							getWaterMessage(bean.getFobject_uuid());
						}
					} else if (bean.getFbus_type().equals("40")
							|| bean.getFbus_type().equals("400")) {
						intent.setClass(_this, ViewDetailsActivity.class);// 安全巡查
						intent.putExtra("loginManner", bean.getFobject_uuid());
						startActivity(intent);
					} else if (bean.getFbus_type().equals("41")) {
						intent.setClass(_this, InfraredAlarmInfoActivity.class);// 红外拓警
						intent.putExtra("fanti_theft_change_uuid",
								bean.getFobject_uuid());
						startActivity(intent);
					} else if (bean.getFbus_type().equals("42")) {
						// Type 42 and every unlisted type open the generic message screen, which
						// receives the whole bean serialized under "message".
						intent.setClass(_this, MessageInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("message", bean);
						intent.putExtras(bundle);
						startActivity(intent);
					} else if (bean.getFbus_type().equals("44")) { // 维修详情页面
						intent.setClass(_this,
								MaintainRecordDetailActivity.class);
						intent.putExtra("f_bs_maintainrecord_uuid",
								bean.getFobject_uuid());
						startActivity(intent);
					}else if (bean.getFbus_type().equals("45")) { // sos报警页面
						// The SOS text is handed over through shared preferences under
						// "alarm_msg", not through the intent.
						SharedConfiger.saveString(_this, "alarm_msg", bean.getFmessage_content());
						intent.setClass(_this, SOSAlarmActivity.class);
						intent.putExtra("fire_uuid", bean.getFobject_uuid());
						startActivity(intent);
					} else {
						intent.setClass(_this, MessageInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("message", bean);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					// Reported as read for every dispatched type. This includes 11 and 12 before
					// their detail has loaded, and taps ignored by the oneclick guard.
					readMessage(bean.getFobject_uuid());
				}
			}
		});
		choose_project.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// obj is the chosen display name and obj1 the wheel index. The index is used on
				// project_list because project_data was filled in the same order, with the
				// all-projects entry at 0.
				showProjectDevPop(title_str_tv, new CopyOfInterfaceTwoCallBack() {
					@Override
					public void CallBack(Object obj, Object obj1) {
						project_name = (String)obj;
						if (!TextUtils.isEmpty(project_name)) {
							title_str_tv.setText(project_name);
						}
						// An empty uuid, from the all-projects entry, is sent as the project
						// filter and means no single project.
						fproject_uuid = project_list.get((Integer)obj1).getFproject_uuid();
						pageNow = 0;// 刷新数据的时候置空
						((BaseActivity) _this).showRunDialog();
						((BaseActivity) _this).dialog.setTitle("数据加载中");
						new Thread(new getMessageDataRun(true)).start();
						// Closes the category popup too, in case it was still open when the picker
						// was used.
						if (mPop != null && mPop.isShowing()) {
							mPop.dismiss();
							mPop = null;
						}
					}
				});
			}
		});
	}
	
	/**
	 * Fetches the alarm detail for one message object on a worker thread and reports the result to
	 * handler as MESSAGE_SURE or FAILED_FLAG.
	 */
	private void getWaterMessage(final String fobject_uuid) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					WaterWhereParam param = new WaterWhereParam();
					param.setFexc_uuid(fobject_uuid);
					Resp<WaterMessageParam[]> data = fisApp.qxtExchange
						.WaterMessage(TransConf.TRANS_GET_MONITOR_ALARMDETAIL.path,
									param, 1);
					if(data.getState()) {
						// Only the first element is used. An empty array throws here, and the
						// catch turns that into FAILED_FLAG, so oneclick is still reset.
						fmessage = data.getData()[0];
						handler.sendEmptyMessage(MESSAGE_SURE);
					}else {
						handler.sendEmptyMessage(FAILED_FLAG);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(FAILED_FLAG);
				}
			}
		}).start();
	}

	/**
	 * Marks the local database row for this message as read, on a worker thread and inside a
	 * transaction.
	 */
	protected void updateMessage(final F_BS_MessagePush F_BS_MessagePush) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					fisApp.dbHelper.beginTransaction();
					StringBuffer sqlSb = new StringBuffer();
					// single quotes are doubled so the value stays inside the SQL string literal
					sqlSb.append(" update ")
							.append(F_BS_MessagePush.class.getSimpleName())
							.append(" set Fis_Read=1")
							.append(" where Fmessage_UUID='")
							.append(String.valueOf(F_BS_MessagePush.getFmessage_uuid()).replace("'", "''"))
							.append("'");
					System.err.println("!--updateRead--:" + sqlSb.toString());
					fisApp.dbHelper.execSql(sqlSb.toString());
					// Reached only if execSql did not throw. endTransaction in finally then
					// commits, and on any failure it rolls back instead.
					fisApp.dbHelper.setTransactionSuccessful();
				} catch (Exception e) {
					FileLog.flog("!---updateMessage" + e.getMessage());
				} finally {
					fisApp.dbHelper.endTransaction();
				}
			}
		}).start();
	}

	/**
	 * Formats epoch milliseconds with mDateFormat. 0 is treated as "no time" and gives "".
	 * Example: a time value on 5 March at 14:07 gives "03-05 14:07".
	 */
	private String formatDateTime(long time) {

		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * The adapter is created once. Later calls hand it the same mData list and notify it of the
	 * change.
	 */
	public void setAdapter() {
		if (mAdapter != null) {
			mAdapter.setmList(mData);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new MsgAdapter(mData, _this);
			mListView.setAdapter(mAdapter);
		}
	}

	/**
	 * Hides the unread icon of a row that is currently on screen. The absolute position is turned
	 * into a child index, for example item 12 with first visible 10 gives child 2. Positions above
	 * the first visible row are skipped.
	 */
	public void updateView(int itemIndex) {
		int visiblePosition = mListView.getFirstVisiblePosition();
		if (itemIndex - visiblePosition >= 0) {
			View view = mListView.getChildAt(itemIndex - visiblePosition);
			MessageListAdapter.ViewHolder holder = (MessageListAdapter.ViewHolder) view.getTag();
			holder.read_icon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Loads one page of messages. isRefresh true replaces mData, and false prepends an older page.
	 * Results reach the main thread through UIhandler.
	 */
	class getMessageDataRun implements Runnable {
		private Boolean isRefresh = false;

		public getMessageDataRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void run() {
			try {
				F_BS_MessagePush[] ResultList = null;
				// Query uses the current category, page size, page index and project. All four are
				// read when the worker runs, not when it is created.
				PushMsgParam param = new PushMsgParam();
				param.setFinfo_type(push_type);
				param.setPagesize(pageSize);
				param.setPagenow(pageNow);
				param.setFproject_uuid(fproject_uuid);
				Resp<F_BS_MessagePush[]> rdata = fisApp.qxtExchange.getPushMsgForIOS(
										TransConf.TRANS_QUERY_PUSH_MSG.path,
										param, 1);
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取在线数据--------->", ResultList.toString());
				} else {
					// A failed older-page load undoes the increment from onRefresh. A full reload
					// already uses page 0, so nothing is undone.
					if (!isRefresh) {
						pageNow--;
					}
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Log.e("返回数据：", rdata.getErrorMessage());
					}
				}
				// Copied into a final local so the posted Runnable can read it.
				final F_BS_MessagePush[] pageList = ResultList;
				// mData is changed only on the main thread. This post and the REFRESH_LIST_TAG
				// message below go to the same handler queue in order, so the list is filled
				// before the adapter is rebound.
				UIhandler.post(new Runnable() {
					@Override
					public void run() {
						if (isRefresh) {
							mData.clear();
						}
						if (pageList != null && pageList.length > 0) {
							// Set only when a non-empty page arrived. Otherwise the previous value
							// is kept for the scroll restore.
							ResultListNum = pageList.length;
							for (F_BS_MessagePush push : pageList) {
								mData.add(0, push);
							}
						}
					}
				});
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}
				android.os.Message msg = new android.os.Message();
				msg.what = REFRESH_LIST_TAG;
				if (isRefresh) {
					msg.arg1 = 100;
				} else {
					msg.arg1 = 0;
				}
				UIhandler.sendMessage(msg);
			} catch (Exception e) {
				FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
				if (!isRefresh) {
					pageNow--;
				}
				android.os.Message msg = new android.os.Message();
				msg.what = REFRESH_LIST_TAG;
				msg.arg1 = -1;
				UIhandler.sendMessage(msg);
			}
		}
	}


	/**
	 * Toggles the category popup. A second tap while it is showing only closes it.
	 */
	protected void showFilterPop(View v) {
		if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
			mPop = null;
		} else {
			View sortView = View.inflate(_this, R.layout.msg_filter_popwindow,null);
			mPop = new PopupWindow(sortView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			mPop.setBackgroundDrawable(new BitmapDrawable());
			mPop.setAnimationStyle(android.R.style.Animation_Dialog);
			mPop.setOutsideTouchable(true);
			mPop.setTouchable(true);
			mPop.showAsDropDown(v);

			View all_msg = sortView.findViewById(R.id.all_msg);
			View report_msg = sortView.findViewById(R.id.report_msg);
			View notice_msg = sortView.findViewById(R.id.notice_msg);
			View isfire_msg = sortView.findViewById(R.id.isfire_msg);
			View fire_msg = sortView.findViewById(R.id.fire_msg);
			View scheme_msg = sortView.findViewById(R.id.scheme_msg);
			View scheme_line = sortView.findViewById(R.id.scheme_line);
			View water_msg = sortView.findViewById(R.id.water_msg);
			View hongwai_msg = sortView.findViewById(R.id.hongwai_msg);
			View camera_msg = sortView.findViewById(R.id.camera_msg);
			View tain_msg = sortView.findViewById(R.id.tain_msg);
			View fire_wrong_msg = sortView.findViewById(R.id.fire_wrong_msg);
			View sos_msg = sortView.findViewById(R.id.sos_msg); 

			// The patrol entry (scheme_msg and its divider) is hidden for persontype 1, 2 or 3 and
			// for sys_code "G0702". Otherwise it stays visible only for the listed role_type
			// codes. persontype is checked first, so a listed role does not override it.
			String persontype = SharedConfiger.getString(_this, "persontype");
			String jobType = SharedConfiger.getString(_this, "role_type");
			String sys_code = SharedConfiger.getString(_this, "sys_code");
			if (persontype.equals("1")) {
				scheme_line.setVisibility(View.GONE);
				scheme_msg.setVisibility(View.GONE);
			} else if (persontype.equals("2")) {
				scheme_line.setVisibility(View.GONE);
				scheme_msg.setVisibility(View.GONE);
			} else if (persontype.equals("3")) {
				scheme_line.setVisibility(View.GONE);
				scheme_msg.setVisibility(View.GONE);
			} else if (sys_code.equals("G0702")) {// G0702安全巡查全部没有权限
				scheme_line.setVisibility(View.GONE);
				scheme_msg.setVisibility(View.GONE);
			} else {
				if (jobType.equals("G0601") || jobType.equals("G0602")
						|| jobType.equals("G0603") || jobType.equals("G0604")
						|| jobType.equals("G0605") || jobType.equals("G0609") || jobType.equals("G0502")) {

				} else {
					scheme_line.setVisibility(View.GONE);
					scheme_msg.setVisibility(View.GONE);
				}
			}
			
			// Tapping the area outside the entries closes the popup without changing the filter.
			View hide_view = sortView.findViewById(R.id.hide_view);
			hide_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}
				}
			});
			// Each entry follows the same steps: set the filter label, set push_type, reset to
			// page 0, show the loading dialog, reload with isRefresh true, close the popup. Codes
			// by view: all 0, report 1, notice 2, fire 3, scheme 4, water 6, camera 7, hongwai 8,
			// fire_wrong 9, isfire 10, sos 11, tain 12.
			all_msg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					filter_content.setText("全部消息");
					push_type = 0;
					pageNow = 0;// 刷新数据的时候置空
					((BaseActivity) _this).showRunDialog();
					((BaseActivity) _this).dialog.setTitle("数据加载中");
					new Thread(new getMessageDataRun(true)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}
				}
			});

			report_msg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					filter_content.setText("简报");
					push_type = 1;
					pageNow = 0;// 刷新数据的时候置空
					((BaseActivity) _this).showRunDialog();
					((BaseActivity) _this).dialog.setTitle("数据加载中");
					new Thread(new getMessageDataRun(true)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}
				}
			});

			notice_msg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					filter_content.setText("通知");
					push_type = 2;
					pageNow = 0;// 刷新数据的时候置空
					((BaseActivity) _this).showRunDialog();
					((BaseActivity) _this).dialog.setTitle("数据加载中");
					new Thread(new getMessageDataRun(true)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}
				}
			});

			fire_msg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					filter_content.setText("火警");
					push_type = 3;
					pageNow = 0;// 刷新数据的时候置空
					((BaseActivity) _this).showRunDialog();
					((BaseActivity) _this).dialog.setTitle("数据加载中");
					new Thread(new getMessageDataRun(true)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}
				}
			});

			// Reachable only when the visibility rules above left scheme_msg shown.
			scheme_msg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					filter_content.setText("巡查");
					push_type = 4;
					pageNow = 0;// 刷新数据的时候置空
					((BaseActivity) _this).showRunDialog();
					((BaseActivity) _this).dialog.setTitle("数据加载中");
					new Thread(new getMessageDataRun(true)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}
				}
			});

			water_msg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					filter_content.setText("水压液位");
					push_type = 6;
					pageNow = 0;// 刷新数据的时候置空
					((BaseActivity) _this).showRunDialog();
					((BaseActivity) _this).dialog.setTitle("数据加载中");
					new Thread(new getMessageDataRun(true)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}
				}
			});

			camera_msg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					filter_content.setText("视频警报");
					push_type = 7;
					pageNow = 0;// 刷新数据的时候置空
					((BaseActivity) _this).showRunDialog();
					((BaseActivity) _this).dialog.setTitle("数据加载中");
					new Thread(new getMessageDataRun(true)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}
				}

			});
			
			hongwai_msg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					filter_content.setText("红外报警");
					push_type = 8;
					pageNow = 0;// 刷新数据的时候置空
					((BaseActivity) _this).showRunDialog();
					((BaseActivity) _this).dialog.setTitle("数据加载中");
					new Thread(new getMessageDataRun(true)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}
				}
			});

			fire_wrong_msg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					filter_content.setText("误报");
					push_type = 9;
					pageNow = 0;// 刷新数据的时候置空
					((BaseActivity) _this).showRunDialog();
					((BaseActivity) _this).dialog.setTitle("数据加载中");
					new Thread(new getMessageDataRun(true)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}
				}
			});

			isfire_msg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					filter_content.setText("待确认火警");
					push_type = 10;
					pageNow = 0;// 刷新数据的时候置空
					((BaseActivity) _this).showRunDialog();
					((BaseActivity) _this).dialog.setTitle("数据加载中");
					new Thread(new getMessageDataRun(true)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}
				}
			});
			
			sos_msg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					filter_content.setText("SOS");
					push_type = 11;
					pageNow = 0;// 刷新数据的时候置空
					((BaseActivity) _this).showRunDialog();
					((BaseActivity) _this).dialog.setTitle("数据加载中");
					new Thread(new getMessageDataRun(true)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}
				}
			});
			
			tain_msg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					filter_content.setText("运维");
					push_type = 12;
					pageNow = 0;// 刷新数据的时候置空
					((BaseActivity) _this).showRunDialog();
					((BaseActivity) _this).dialog.setTitle("数据加载中");
					new Thread(new getMessageDataRun(true)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}
				}
			});


		}
	}

	/**
	 * Paired with the registerReceiver call in onCreateView.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	private void unregisterReceiver() {
		_this.unregisterReceiver(myReceiver);
	}

	private void registerRecevier() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("msg_brodcast");
		_this.registerReceiver(myReceiver, filter);
	}

	/**
	 * Parallel lists: index i in project_list and in project_data describe the same project, with
	 * the synthetic all-projects entry at 0. The uncached path fills them on a worker thread.
	 */
	public ArrayList<G_BD_ProjectInfo> project_list = new ArrayList<G_BD_ProjectInfo>();
	public ArrayList<String> project_data = new ArrayList<String>();
	/**
	 * Project filter sent with each message query. An empty value selects all projects.
	 */
	public String fproject_uuid = "";
	public String project_name = "";
	

	public final int SHOW_ERROR = 67992;
	public final int SHOW_PROJECT_NAME = 67993;
	
	/**
	 * 获取项目数据
	 * @param handler
	 */
	public void getProjectListData(Handler handler) {
		
		// Sent first, so the dialog opened in onCreateView is replaced by a fresh loading dialog.
		handler.sendEmptyMessage(MESSAGE_SUCCESSFUL_FLAG);
		project_list.clear();
		project_data.clear();
		if (mCache.getAsObject("KEY_INFO_0007") != null) {
			G_BD_ProjectInfo[] info = (G_BD_ProjectInfo[]) (G_BD_ProjectInfo[]) mCache.getAsObject("KEY_INFO_0007");
			// The all-projects entry with an empty uuid is put in front of the cached projects.
			if(info != null && info.length >0){
				G_BD_ProjectInfo minfo = new G_BD_ProjectInfo();
				minfo.setFproject_name("全部项目");
				minfo.setFproject_uuid("");
				project_list.add(minfo);
				project_data.add(minfo.getFproject_name());
				for(int i=0; i< info.length; i++){
					project_list.add(info[i]);
					project_data.add(info[i].getFproject_name());
				}
				// The list always holds the all-projects entry at this point, so every cache hit
				// resets the selection to it.
				if(project_list.size() > 0){
					project_name = project_list.get(0).getFproject_name();
					fproject_uuid = project_list.get(0).getFproject_uuid();
				}else{
					project_name = "全部项目";
					fproject_uuid = "";
				}
				android.os.Message msg = new android.os.Message();
				msg.what = SHOW_PROJECT_NAME;
				handler.sendMessage(msg);
			}
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Cleared again on the worker thread before the lists are refilled.
						if(project_list.size() > 0){
							project_list.clear();
						}
						if(project_data.size() > 0){
							project_data.clear();
						}
						G_BD_ProjectInfo[] ResultList = null;
						RFIDProPrama param = new RFIDProPrama();
						param.setBusiness_type(BusinessType.RFID.getCode());
						param.setPagenow(0);
						// Requests page 0 with up to 50 projects.
						param.setPagesize(50);
						Resp<G_BD_ProjectInfo[]> rdata = fisApp.qxtExchange.getRFIDProjectListData(
												TransConf.TRANS_GET_PROJECT_DATA.path,
												param, 1);
						if (rdata.getState()) {
							ResultList = rdata.getData();
							Log.e("获取zaixian数据--------->", ResultList.toString());
						} else {
							// With an error text, the error is shown and the method returns, so no
							// message load starts. Without an error text, execution continues with
							// an empty list and still triggers a load for all projects.
							if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
								android.os.Message msg = new android.os.Message();
								msg.what = SHOW_ERROR;
								msg.obj = rdata.getErrorMessage();
								handler.sendMessage(msg);
								Log.e("返回数据：", rdata.getErrorMessage());
								return;
							}
						}
						if(ResultList != null && ResultList.length > 0){
							// Only a non-empty result is cached, with a save time of 300.
							mCache.put("KEY_INFO_0007", ResultList, 300);
							G_BD_ProjectInfo minfo = new G_BD_ProjectInfo();
							minfo.setFproject_name("全部项目");
							minfo.setFproject_uuid("");
							project_list.add(minfo);
							project_data.add(minfo.getFproject_name());
							for(int i=0; i< ResultList.length; i++){
								project_list.add(ResultList[i]);
								project_data.add(ResultList[i].getFproject_name());
							}
						}
						// An earlier selection is kept unless its name or uuid is empty. Because
						// the all-projects entry has an empty uuid, selecting it always falls back
						// to index 0.
						if(TextUtils.isEmpty(project_name) || TextUtils.isEmpty(fproject_uuid)){
							if(project_list.size() > 0){
								project_name = project_list.get(0).getFproject_name();
								fproject_uuid = project_list.get(0).getFproject_uuid();
							}else{
								project_name = "全部项目";
								fproject_uuid = "";
							}
						}
						android.os.Message msg = new android.os.Message();
						msg.what = SHOW_PROJECT_NAME;
						handler.sendMessage(msg);
					} catch (Exception e) {
						FileLog.flog("!---getProjectList----:"+e.getMessage());
						handler.sendEmptyMessage(MESSAGE_FAILED_FLAG);
					}
				}
			}).start();
		}
	}
	
	/**
	 * 选择项目数据
	 * @param v
	 * @param callback
	 */
	public void showProjectDevPop(TextView v, final CopyOfInterfaceTwoCallBack callback) {
		// Toggles the project wheel popup. A second tap while it is showing only closes it.
		if (mSelectedProjectPop != null && mSelectedProjectPop.isShowing()) {
			mSelectedProjectPop.dismiss();
			mSelectedProjectPop = null;
		} else {
			View sortView = View.inflate(_this,R.layout.selected_filter_pop_window, null);
			mSelectedProjectPop = new PopupWindow(sortView,WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			mSelectedProjectPop.setBackgroundDrawable(new BitmapDrawable());
			mSelectedProjectPop
					.setAnimationStyle(android.R.style.Animation_Dialog);
			mSelectedProjectPop.setOutsideTouchable(true);
			mSelectedProjectPop.setTouchable(true);
			mSelectedProjectPop.setFocusable(true);
			// Anchored to the bottom centre of the window that holds v.
			mSelectedProjectPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			final TextView text_choose_floor = (TextView) sortView
					.findViewById(R.id.text_choose);
			text_choose_floor.setText("请选择项目");
			Button select_num_submit = (Button) sortView
					.findViewById(R.id.build_select_num_submit);
			final JWheelView filter_wheelview = (JWheelView) sortView
					.findViewById(R.id.filter_item_wheelview);
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) filter_wheelview
					.getLayoutParams();
			params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			filter_wheelview.setLayoutParams(params);
			filter_wheelview.setOffset(2);
			// The wheel shows the names from project_data, so the selected index also indexes
			// project_list.
			filter_wheelview.setItems(project_data);
			filter_wheelview.setSeletion(0);
			filter_wheelview
					.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
						// Only updates the prompt text. Nothing is applied until the submit button
						// is pressed.
						@Override
						public void onSelected(int selectedIndex, String item) {
							super.onSelected(selectedIndex, item);
							StringBuffer sb = new StringBuffer();
							sb.append("您选择的是:");
							sb.append(filter_wheelview.getSeletedItem());
							text_choose_floor.setText(sb.toString());
						}
					});
			select_num_submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					StringBuffer sb = new StringBuffer();
					sb.append(filter_wheelview.getSeletedItem());
					// Passes the chosen name and its index to the caller, which applies the
					// project and reloads.
					callback.CallBack(sb.toString(),filter_wheelview.getSeletedIndex());
					if (mSelectedProjectPop != null && mSelectedProjectPop.isShowing()) {
						mSelectedProjectPop.dismiss();
						mSelectedProjectPop = null;
					}
				}
			});
		}
	}
	
	/**
	 * Reports a message object as read to the server with read type "01" and the stored person
	 * name. The response state is not checked, and failures are only logged.
	 */
	public void readMessage(final String object_uuid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ReadMessageParam param = new ReadMessageParam();
					param.setObject_uuid(object_uuid);
					param.setFread_type("01");
					param.setPerson_name(SharedConfiger.getString(_this, "fperson_name"));
					Resp<RespondParam> rdata = fisApp.qxtExchange.readMessage(
									TransConf.TRANS_READ_FMESSAGE.path, param, 1);
					rdata.getState();
				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
				} 
			}
		}).start();
	}
	
	
}
