/*
 * Shows the user's monitored systems in a pull-to-refresh list. onCreate shows a loading dialog
 * and requests the first page of type "02". getSystemListData runs the request on a background
 * thread and posts the result to UIhandler, which clears mData on a refresh, appends the new
 * items, toggles the empty-list image and rebuilds the adapter. A pull-down resets pageNow before
 * reloading, and a failed load-more rolls pageNow back. addSystem sends the selected systems with
 * type "03" and reloads the list on success. Tapping a row whose monitor type is "01" to "07"
 * opens a detail screen.
 */
package com.belvador.mhsafe.activity.monitor.mymonitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.SystemInfoParam;
import com.belvador.mhsafe.paramatable.SystemListPrama;
import com.belvador.mhsafe.paramatable.SystemParam;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyMonitorActivity extends BaseActivity{
	// 字符串常量：标题栏标题名称
	private final String TITLENAME = "我的";
	/**
	 * The message codes for UIhandler's msg.what, posted from the background request threads.
	 */
	private static final int REFRESH_LIST_TAG = 1;
	private static final int SET_POP_LISTVIEW = 2;
	private static final int NET_WORK_EXCEPTION = 3;
	private static final int ADD_SUCCESS_FLAG = 4;
	/**
	 * The pattern gives month-day plus 24-hour hour and minute, and formatDateTime uses it.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	public FisApp fisApp;
	private MaterialRefreshLayout mPullListView;
	private ListView mListView;
	private MyMonitorAdapter mAdapter;
	private List<MyDevSysInfo> mData = new ArrayList<MyDevSysInfo>();
	/**
	 * Sent with every request. pageNow is zero-based and moves with load-more.
	 */
	private int pageSize = 20;
	private int pageNow = 0;
	/**
	 * Set to false once a page returns fewer than pageSize items, or when a later page is null.
	 */
	private Boolean HasMoreData = true;
	/**
	 * Used as the Context inside anonymous listeners and threads, where "this" would mean the
	 * inner object.
	 */
	public Activity _this;
	private ImageView img_bg;
	ImageView refreshPage;
	ImageView img_edit;
	Boolean isdelete=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymonitor);
		fisApp = (FisApp) getApplication();
		_this = this;
		InitPullToRefreshListView();
		// The finally block in getSystemListData dismisses this dialog whatever the outcome.
		showRunDialog();
		dialog.setTitle("数据加载中");
		pageNow = 0;
		HasMoreData = true;
		// The first load counts as a refresh, so the handler clears mData before adding page 0.
		refreshPage(true);

	}
	@Override
	protected void onResume() {
		super.onResume();
	};
	public void refreshPage(Boolean isRefresh) {
		// "02" selects the my-monitor branch in getSystemListData, which posts REFRESH_LIST_TAG.
		// "01" would post SET_POP_LISTVIEW instead.
		getSystemListData("02", isRefresh);
	}

	/**
	 * 初始化标题和下拉刷新控件
	 */
	private void InitPullToRefreshListView() {
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		img_edit = (ImageView) findViewById(R.id.img_right_btn5);
		img_edit.setVisibility(View.VISIBLE);
		img_edit.setImageResource(R.drawable.wd_btn_redact);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyMonitorActivity.this.finish();
			}
		});
		img_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(_this, EditMyMonitorActivity.class);
				startActivity(intent);
			}
		});
		img_bg = (ImageView) findViewById(R.id.img_bg);

		mPullListView = new MaterialRefreshLayout(_this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);

		// Gray dividers 25 px high separate the rows.
		mListView.setDivider(this.getResources().getDrawable(R.color.gray_bg));
		mListView.setDividerHeight(25);
		mListView.setVerticalScrollBarEnabled(false);

		// Load-more is switched off here and again after every list update in the handler.
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(this.getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		// 下拉刷新、加载更多的监听
		mPullListView.setMaterialRefreshListener(mListListener);
		setLastUpdateTime();
	}

	private void setLastUpdateTime() {

		formatDateTime(System.currentTimeMillis());
	}

	private String formatDateTime(long time) {
		return (0 == time)?"":mDateFormat.format(new Date(time));
	}
	/**
	 * 刷新和加载更多的监听
	 */
	MaterialRefreshListener mListListener = new MaterialRefreshListener() {
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {	
			// A pull-down starts paging again from page 0 and re-enables HasMoreData.
			pageNow = 0;
			pageNow = 0;
			MyMonitorActivity.this.HasMoreData = true;
			MyMonitorActivity.this.refreshPage(true);
		}
		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {	
			// The page index moves forward before the request. If the request fails,
			// getSystemListData decrements it, so a retry asks for the same page.
			pageNow++;
			MyMonitorActivity.this.refreshPage(false);
		}
	};

	/**
	 * 获取系统列表
	 * 
	 * @param type 类型
	 * @param isRefresh 是否为刷新
	 */
	private void getSystemListData(final String type, final Boolean isRefresh) {
		// The network call runs off the main thread. Results reach the views only through
		// UIhandler.
		new Thread(new Runnable() {
			public void run() {
				try {
					SystemInfoParam param = new SystemInfoParam();
					// The project uuid is read from shared preferences and scopes the request to
					// one project.
					param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
					param.setStype(type);
					param.setPagesize(pageSize);
					param.setPagenow(pageNow);
					Resp<MyDevSysInfo[]> rdata = fisApp.qxtExchange.getMySystemSelector(
							TransConf.TRANS_MY_MONITOR.path, param, 1);
					if (rdata.getState()) {
						MyDevSysInfo[] ResultList = rdata.getData();
						Message msg = new Message();
						//type 01 设备  02 我的监控
						if (type.endsWith("01")) {
							msg.obj = ResultList;
							msg.what = SET_POP_LISTVIEW;
						} else if (type.endsWith("02")){
							// A refresh makes the handler clear mData before appending, so a
							// pull-down replaces the list instead of adding a second copy of page 0.
							msg.arg1 = isRefresh ? 1 : 0;
							// A null result on a later page (pageNow > 0) means there is nothing
							// more to load.
							if (pageNow > 0 && ResultList == null) {
								HasMoreData = false;
							}
							if (ResultList != null && ResultList.length >= 0) {
								// A short page ends paging. For example, 12 items with pageSize 20
								// sets HasMoreData to false.
								if (ResultList.length < pageSize) {
									HasMoreData = false;
								}
							}
							msg.obj = ResultList;
							msg.what = REFRESH_LIST_TAG;
						}
						UIhandler.sendMessage(msg);
					} else {
						// Only load-more rolls back. If page 3 fails, pageNow returns to 2. A
						// refresh keeps pageNow at 0.
						if (!isRefresh) {
							pageNow--;
						}
						UIhandler.sendEmptyMessage(NET_WORK_EXCEPTION);
					}
				} catch (Exception e) {
					if (!isRefresh) {
						pageNow--;
					}
					UIhandler.sendEmptyMessage(NET_WORK_EXCEPTION);
					Log.e("异常返回", "" + e.getMessage());
				} finally {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// This stops whichever indicator the request started: refresh or load-more.
					if (isRefresh) {
						mPullListView.finishRefresh();
					} else {
						mPullListView.finishRefreshLoadMore();
					}
				}
			}
		}).start();
	}
	// 系统增加方法
	public void addSystem(final Map<Integer, MyDevSysInfo> selectedMap) {
		new Thread(new Runnable() {
			public void run() {
				try {
					List<SystemParam> syslist = new ArrayList<SystemParam>();
					Set<Integer> set = selectedMap.keySet();
					for (int index:set) {
						MyDevSysInfo info = selectedMap.get(index);
						SystemParam p = new SystemParam();
						p.setSystem_uuid(info.getSystem_uuid());
						syslist.add(p);
					}
					SystemListPrama param = new SystemListPrama();
					// "03" is the type this update request sends, unlike the "01" and "02" used
					// when listing.
					param.setStype("03");
					param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
					param.setSyslist(syslist);
					Resp<RespondParam> rdata = fisApp.qxtExchange.updateSystemSelector(
							TransConf.TRANS_UPDATE_SYSTEM_SELECTOR_DATA.path, param, 1);
					if (rdata.getState()) {
						// Only issuccess "1" reloads the list. Any other value sends no message,
						// and an exception is logged and shows the network toast.
						if (rdata.getData().getIssuccess().equals("1")) {
							UIhandler.sendEmptyMessage(ADD_SUCCESS_FLAG);
						}
					} else {
						
						UIhandler.sendEmptyMessage(NET_WORK_EXCEPTION);
					}
				} catch (Exception e) {
					
					UIhandler.sendEmptyMessage(NET_WORK_EXCEPTION);
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * 自定义UIHandler
	 */
	Handler UIhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_POP_LISTVIEW:
				
				break;
			case REFRESH_LIST_TAG:
				// arg1 is 1 only for refresh requests, which replace the list instead of appending
				// to it.
				if (msg.arg1 == 1) {
					mData.clear();
				}
				if (msg.obj != null) {
					for (MyDevSysInfo item : (MyDevSysInfo[]) msg.obj) {
						mData.add(item);
					}
				}
				// img_bg serves as the empty-list placeholder and is hidden as soon as mData has
				// items.
				if (mData.size() > 0) {
					img_bg.setVisibility(View.GONE);
				} else {
					img_bg.setVisibility(View.VISIBLE);
				}
				// A new adapter is built on mData itself each time, and its constructor resets
				// every item's iddelete flag.
				setAdapter();
				mPullListView.setLoadMore(false);
				break;
			case NET_WORK_EXCEPTION:
				ToastHelper.showTaost(_this, "网络异常！");
				break;
			case ADD_SUCCESS_FLAG:
				// The reload uses isRefresh true, so the handler replaces mData rather than
				// appending.
				refreshPage(true);
				break;
			default:
				break;
			}
		}
	};
	public void setAdapter() {
		mAdapter = new MyMonitorAdapter(mData, this);	
		
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mData directly. This matches the rows because the adapter
				// holds the same list.
				MyDevSysInfo info = mData.get(position);
				Intent intent = new Intent();
				// Only monitor types "01" to "07" open the detail screen. A tap on any other row
				// does nothing.
				if("01".equals(info.getMonitor_type())||"02".equals(info.getMonitor_type())
						||"03".equals(info.getMonitor_type())||"04".equals(info.getMonitor_type())
						||"05".equals(info.getMonitor_type())||"06".equals(info.getMonitor_type())
						||"07".equals(info.getMonitor_type())){
					intent.setClass(_this, FireHydrantOneDetailsActivity.class);
					Bundle mBundle = new Bundle();
					// The system uuid travels under the key "dev_uuid".
					mBundle.putSerializable("dev_uuid", info.getSystem_uuid());
					intent.putExtras(mBundle);
					startActivity(intent); 
				}
			}
		});
	}
}
