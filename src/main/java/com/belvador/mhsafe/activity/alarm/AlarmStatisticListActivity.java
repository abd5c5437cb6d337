/*
 * Shows a paged list of alarm records filtered by values passed in the launching Intent, and opens
 * a detail screen when a row is tapped. onResume opens a loading dialog and calls refreshPage.
 * refreshPage and pull-to-refresh reset paging and start getAlarmMessageDataRun, while load-more
 * advances pageNow first. That runnable fetches one page on a worker thread, posts the merge into
 * mData to UIhandler, then sends REFRESH_LIST_TAG so UIhandler binds the adapter and sets
 * load-more from HasMoreData. Water-level rows first fetch detail on another thread; handler gets
 * the outcome, and oneclick blocks repeat taps until then.
 */
package com.belvador.mhsafe.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantOneDetailsActivity;
import com.belvador.mhsafe.activity.monitor.infrared.InfraredAlarmInfoActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;
import com.belvador.mhsafe.paramatable.GetAlarmStatisticsParam;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.paramatable.WaterMessageParam;
import com.belvador.mhsafe.paramatable.WaterWhereParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmStatisticListActivity extends BaseActivity {

	/**
	 * 成员变量
	 */
	public FisApp fisApp;
	public Activity _this;
	/**
	 * Filter values read from the Intent in onCreate and sent unchanged with every page request; a
	 * missing extra leaves the field null.
	 */
	private String fdevice_uuid;
	private String flag;
	private String falarm_type;
	private String fstate;
	private String type;
	private String fdateymd;

	private ImageView img_bg;
    private ListView mListView;
	private AlarmStatisticListAdapter mAdapter;
    private MaterialRefreshLayout mPullListView;
		


	private final String TITLENAME = "警报列表";
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private List<AlarmMessageResp> mData = new ArrayList<AlarmMessageResp>();

	/**
	 * With pageSize 20, a first page of 20 rows followed by a page of 7 rows turns HasMoreData
	 * off, because 7 < 20.
	 */
	private int pageSize = 20;
	/**
	 * Zero-based page index sent as pagenow; reset to 0 on refresh and incremented before each
	 * load-more request.
	 */
	private int pageNow = 0;// 默认为0
	/**
	 * Cleared when a page is short or a later page comes back null; UIhandler passes it to
	 * setLoadMore.
	 */
	private Boolean HasMoreData = true;
	/**
	 * Set false while a water-level detail request is running; handler sets it back to true on
	 * both FAILED_FLAG and MESSAGE_SURE.
	 */
	private Boolean oneclick = true;// 只能点击一次

	/**
	 * The only message code UIhandler acts on.
	 */
	private static final int REFRESH_LIST_TAG = 1;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_statistic_list);
		fisApp = (FisApp) getApplication();
		_this = this;
        fdevice_uuid = getIntent().getStringExtra("fdevice_uuid");
		flag = getIntent().getStringExtra("flag");
		falarm_type = getIntent().getStringExtra("falarm_type");
		fstate = getIntent().getStringExtra("fstate");
		type = getIntent().getStringExtra("type");
		fdateymd = getIntent().getStringExtra("fdateymd");
		// 初始化控件
		InitPullToRefreshListView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dialog opened here is dismissed in the finally block of getAlarmMessageDataRun,
		// whether the fetch succeeds or throws.
		showRunDialog();
		dialog.setTitle("数据加载中");
		refreshPage();
	}

	/**
	 * 刷新页面
	 */
	public void refreshPage() {
		// Back to the first page; passing true makes the worker clear the old rows before adding
		// the new ones.
		pageNow = 0;
		HasMoreData = true;
		new Thread(new getAlarmMessageDataRun(true)).start();// 启用线程进行异步获取数据
	}

	/**
	 * 加载View
	 */
	private void InitPullToRefreshListView() {
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		img_bg = (ImageView)findViewById(R.id.img_bg);

		mPullListView = new MaterialRefreshLayout(_this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);
		/**
		 * 去除listview的分割线
		 */
		mListView.setDivider(getResources().getDrawable(R.color.item_second_text_color));
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		// Load-more stays off until the first page answers and UIhandler sets it from HasMoreData.
		mPullListView.setLoadMore(false);
		
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);

		/**
		 * 设置监听
		 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				// position indexes mData directly, since the adapter shows that same list.
				AlarmMessageResp resp=mData.get(position);
				// Water-level alarms need their detail from the server before navigating, so the
				// tap only starts a request, guarded by oneclick.
				if ("G4401".equals(resp.getFmonitor_type()) || "G4402".equals(resp.getFmonitor_type())) {// 液位
					if (oneclick) {
						oneclick = false;
						getWaterMessage(resp.getFire_uuid());
					}
				}else if ("G4403".equals(resp.getFmonitor_type())) {//烟感
					Intent intent=new Intent();
					intent.putExtra("AlarmMessageResp",resp);
					intent.setClass(_this, NewAlarmInfoActivity.class);
					startActivity(intent);
				}else if("G44A1".equals(resp.getFmonitor_type())||
					"G44A2".equals(resp.getFmonitor_type())||
					"G44A3".equals(resp.getFmonitor_type())){//红外
					Intent intent=new Intent();
					intent.setClass(_this, InfraredAlarmInfoActivity.class);
					intent.putExtra("fanti_theft_change_uuid", resp.getFire_uuid());
					startActivity(intent);
				}
				//设置为已读
				readMessage(resp.getFire_uuid(),"02");					
			}
		});
	}


	/**
	 * 格式化时间
	 */
	private String formatDateTime(long time) {
		// A zero timestamp means no time and yields an empty string; any other value is formatted
		// as month-day hour:minute.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * 跳转页面用
	 */
	private WaterMessageParam fmessage;
	private final int FAILED_FLAG = 17;
	private final int MESSAGE_SURE = 19;

	/**
	 * 监听
	 */
	MaterialRefreshListener mListListener = new MaterialRefreshListener() {

		@Override
		public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
			pageNow = 0;
			HasMoreData = true;
			new Thread(new getAlarmMessageDataRun(true)).start();// 启用线程进行异步获取数据
		}

		@Override
		public void onfinish() {
		}

		@Override
		public void onRefreshLoadMore(
				final MaterialRefreshLayout materialRefreshLayout) {
			// The page index advances before the request, and false makes the worker append rows
			// instead of clearing them.
			pageNow++;
			new Thread(new getAlarmMessageDataRun(false)).start();
		}
	};

	/**
	 * Fetches one page with the current filters, pageSize and pageNow; isRefresh decides whether
	 * existing rows are replaced or appended.
	 */
	class getAlarmMessageDataRun implements Runnable {
		private Boolean isRefresh = false;

		public getAlarmMessageDataRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		};

		public void run() {
			try {
				AlarmMessageResp[] ResultList = null;

				GetAlarmStatisticsParam param = new GetAlarmStatisticsParam();
				param.setFlag(flag);
				param.setFalarm_type(falarm_type);
				param.setFstate(fstate);
				param.setType(type);
				param.setFdateymd(fdateymd);
				param.setFdevice_uuid(fdevice_uuid);
				param.setPagesize(pageSize);
				param.setPagenow(pageNow);
				Resp<AlarmMessageResp[]> rdata = fisApp.qxtExchange
						.getAlarmStatisticsListData(
								TransConf.TRANS_GET_ALARM_STATISTICLIST_DETAIL.path,
								param, 1);
				// If the call fails, ResultList stays null and is handled below in the same way as
				// a missing page.
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取在线数据--------->", String.valueOf(ResultList));
				} else {
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Log.e("返回数据：", rdata.getErrorMessage());
					}
				}


				final AlarmMessageResp[] result = ResultList;
				// mData is changed only inside this posted runnable on the main thread, so the
				// list never changes while the adapter reads it.
				UIhandler.post(new Runnable() {
					@Override
					public void run() {
						if (isRefresh) {
							mData.clear();
						}
						// A null answer for a later page stops further load-more.
						if (pageNow > 0 && result == null) {
							HasMoreData = false;
						}
						// 对上次数据进行记录
						if (result != null && result.length >= 0) {
							// A page shorter than pageSize is taken as the last one.
							if (result.length < pageSize) {
								HasMoreData = false;
							}
							for (int i = 0; i < result.length; i++) {
								mData.add(result[i]);
							}
						}
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					}
				});
				/**
				 * 结束刷新或加载更多状态
				 */
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}
				
				// Queued on UIhandler after the merge posted above, so by the time it is handled
				// mData already holds the new rows.
				Message msg = new Message();
				msg.what = REFRESH_LIST_TAG;
				UIhandler.sendMessage(msg);
			} catch (Exception e) {
				// Errors are only logged, and the list keeps its previous contents.
				FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
			} finally {
				if (dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}	
			}
		}
	}

	/**
	 * 设置Adapter
	 */
	public void setAdapter() {
		// mAdapter already holds this same mData list, so the first branch only needs the change
		// notice.
		if (mAdapter != null) {
			mAdapter.setmList(mData);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new AlarmStatisticListAdapter(mData, _this);
			mListView.setAdapter(mAdapter);
		}
	}

	/**
	 * Receives the result of getWaterMessage on the main thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FAILED_FLAG:
				oneclick = true;
				break;
			case MESSAGE_SURE:
				MyDevSysInfo info = new MyDevSysInfo();
				// Of the fields copied into info, only the system uuid is passed on to the detail
				// screen.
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
			}
		}
	};

	/**
	 * 获取液位报警详情
	 * 
	 * @param fobject_uuid
	 */
	private void getWaterMessage(final String fobject_uuid) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					WaterWhereParam param = new WaterWhereParam();
					param.setFexc_uuid(fobject_uuid);
					Resp<WaterMessageParam[]> data = null;
					data = fisApp.qxtExchange
							.WaterMessage(
									TransConf.TRANS_GET_MONITOR_ALARMDETAIL.path,
									param, 1);
					// Only the first returned record is used; a failed state, empty data or an
					// exception all send FAILED_FLAG so the row can be tapped again.
					if (data.getState()) {
						if (data.getData() != null && data.getData().length > 0) {
							fmessage = data.getData()[0];
							handler.sendEmptyMessage(MESSAGE_SURE);
						} else {
							handler.sendEmptyMessage(FAILED_FLAG);
						}
					} else {
						handler.sendEmptyMessage(FAILED_FLAG);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(FAILED_FLAG);
				}
			}
		}).start();
	}



	Handler UIhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_LIST_TAG:
				// The background image shows only when the list is empty.
				if(mData.size()>0){
					img_bg.setVisibility(View.GONE);
				}else{
					img_bg.setVisibility(View.VISIBLE);
				}
				setAdapter();
				mPullListView.setLoadMore(HasMoreData);
				break;
			default:
				break;
			}
		}
	};



}
