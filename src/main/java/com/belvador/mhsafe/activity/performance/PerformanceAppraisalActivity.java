/*
 * Lists check groups page by page from the server and opens a per-group screen chosen by the
 * "type" extra. Each load runs a getAlarmMessageDataRun on a worker thread, which reads the shared
 * pageNow and pageSize, fetches one page and sends the array to UIhandler. UIhandler appends the
 * page to mData, updates HasMoreData, the empty background and the adapter. onResume and pull-down
 * reset to page 0, and the list is cleared when that page arrives; pull-up increments pageNow and
 * appends. Type "00" routes item taps to PerformancePersonActivity and "01" to
 * PerformanceRankingActivity.
 */
package com.belvador.mhsafe.activity.performance;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantDetailsActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.CheckGroupParam;
import com.belvador.mhsafe.paramatable.CheckGroupResp;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.paramatable.WaterMessageParam;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效考核
 *
 */
public class PerformanceAppraisalActivity extends BaseActivity {

	public FisApp fisApp;
	public Activity _this;// 本身
	private String TITLENAME = "绩效考核";// 页面名字
	private MaterialRefreshLayout mPullListView;// 下拉刷新ListView
	private ListView mListView;// 数据列表
	private GroupListAdapter mAdapter;// 数据适配器
	/**
	 * The adapter is given this same list; in the shown code it is changed only inside UIhandler
	 * on the main thread.
	 */
	private List<CheckGroupResp> mData = new ArrayList<CheckGroupResp>();
	private PopupWindow mPop;// 设置PopWindow
	private int pageSize = 20;// 一页显示条目
	private Boolean HasMoreData = true;// 是否有多余数据
	private int pageNow = 0;// 当前页数
	private Boolean oneclick=true;
	private WaterMessageParam fmessage;// 传入消息列表实体类
	/**
	 * Replaced in onCreate by the intent extra, which may be null; then the default title stays
	 * and item taps do nothing.
	 */
	private String type = "00";// 类型 00:绩效考核（人） 01：绩效排名
	private final int FAILED_FLAG = 17;
	private final int MESSAGE_SURE=19;
	private static final int REFRESH_LIST_TAG = 0x01;// 刷新列表
	private ImageView img_bg;// 无数据空背景
	/**
	 * 刷新列表后使用
	 */
	Handler UIhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_LIST_TAG:
				CheckGroupResp[] ResultList = (CheckGroupResp[]) msg.obj;
				// arg1 1 marks a refresh, so old rows are removed only when the new page arrives;
				// if that page failed (null), the list ends up empty.
				if (msg.arg1 == 1) {
					mData.clear();
				}
				// A failed page after the first stops load-more; a failed first page leaves it
				// enabled.
				if (pageNow > 0 && ResultList == null) {// 有页数时数据为空则不再加载
					HasMoreData = false;
				}
				if (ResultList != null && ResultList.length >= 0) {
					// A short page marks the end: with 45 rows and pageSize 20, pages 0 and 1
					// return 20 each and page 2 returns 5, so load-more turns off after page 2.
					if (ResultList.length < pageSize) {// 无多余数据
						HasMoreData = false;
					}
					for (int i = 0; i < ResultList.length; i++) {
						mData.add(ResultList[i]);
					}
				}
				// Closes the loading dialog opened in onResume.
				if(dialog!=null&&dialog.isShowing()){dialog.dismiss();}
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

	/**
	 * 处理请求网络返回
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FAILED_FLAG:
				oneclick=true;
				break;
			
			case MESSAGE_SURE:
				// Copies the position and value fields of fmessage into a MyDevSysInfo and opens
				// the hydrant detail screen with it.
				MyDevSysInfo info=new MyDevSysInfo();
				info.setSystem_uuid(fmessage.getMonitorpositon_uuid());
				info.setSystem_name(fmessage.getMonitorpositon_name());
				info.setMin_value(fmessage.getMin_value());
				info.setMax_value(fmessage.getMax_value());
				info.setCurrent_value(fmessage.getCurrent_value());
				Intent intent = new Intent();
				intent.setClass(_this, FireHydrantDetailsActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("myMonitor", info);
				intent.putExtras(mBundle);
				startActivity(intent);
				oneclick=true;
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		fisApp = (FisApp) getApplication();
		type = getIntent().getStringExtra("type");
		_this = PerformanceAppraisalActivity.this;
		InitPullToRefreshListView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume shows the loading dialog and reloads page 0, so returning from a detail
		// screen refreshes the list.
		showRunDialog();
		dialog.setTitle("数据加载中");
		refreshPage();
	}

	public void refreshPage() {
		pageNow = 0;
		HasMoreData = true;
		new Thread(new getAlarmMessageDataRun(true)).start();
	}

	private void InitPullToRefreshListView() {
		final TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		if ("00".equals(type)) {
			TITLENAME = "绩效考核";
		} else if("01".equals(type)){
			TITLENAME = "绩效排名";
		}
		title_str_tv.setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		img_bg=(ImageView) findViewById(R.id.img_bg);
		mPullListView = new MaterialRefreshLayout(_this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);
		mListView.setDivider(getResources().getDrawable(
				R.color.item_second_text_color));
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		// Load-more stays off until the first page arrives and UIhandler decides whether more
		// pages exist.
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(
				R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mPullListView.setLoadMore(false);
		// 下拉刷新监听
		mPullListView.setMaterialRefreshListener(mListListener);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// position indexes mData directly, which matches the rows because the adapter
				// shows that list.
				CheckGroupResp resp=mData.get(position);
				Intent intent=new Intent();
				intent.putExtra("CheckGroupResp", resp);
				if("00".equals(type)){			
					intent.setClass(_this, PerformancePersonActivity.class);
					startActivity(intent);
				}else if("01".equals(type)){
					intent.setClass(_this, PerformanceRankingActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	public void setAdapter() {
		// After the first load, the existing adapter is pointed at mData and notified; only the
		// first call creates and attaches one.
		if (mAdapter != null) {
			mAdapter.setmList(mData);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new GroupListAdapter(mData, _this);
			mListView.setAdapter(mAdapter);
		}
	}

	/**
	 * 下拉刷新事件监听
	 */
	MaterialRefreshListener mListListener = new MaterialRefreshListener() {

		/**
		 * 下拉刷新
		 */
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			pageNow = 0;
			HasMoreData = true;
			new Thread(new getAlarmMessageDataRun(true)).start();
		}

		/**
		 * 上拉加载
		 */
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			// pageNow is incremented before the thread starts; the runnable reads the field when
			// it runs.
			pageNow++;
			new Thread(new getAlarmMessageDataRun(false)).start();
		}

		/**
		 * 刷新结束
		 */
		public void onfinish() {
		}

	};

	// 获取考核组数据线程
	class getAlarmMessageDataRun implements Runnable {
		/**
		 * Chooses which indicator to stop and, through arg1, whether UIhandler clears the list
		 * first.
		 */
		private Boolean isRefresh = false;

		public getAlarmMessageDataRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		public void run() {
			try {
				CheckGroupResp[] ResultList = null;
				CheckGroupParam param = new CheckGroupParam();
				param.setPagesize(pageSize);
				param.setPagenow(pageNow);
	
				Resp<CheckGroupResp[]> rdata = fisApp.qxtExchange
						.getCheckGroup(TransConf.TRANS_GET_CHECK_GROUP.path,
								param, 1);
				if (rdata.getState()) {
					ResultList = rdata.getData();
					// If the data is null, this call throws and the catch path runs instead of the
					// list update.
					Log.e("获取在线数据--------->", ResultList.toString());
				} else {
					// An empty error message gives no toast; ResultList stays null and is still
					// sent, so UIhandler treats the page as missing.
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Log.e("返回数据：", rdata.getErrorMessage());
						final String error = rdata.getErrorMessage();
						UIhandler.post(new Runnable() {
							@Override
							public void run() {
								ToastHelper.showTaost(_this, error);
							}
						});
					}
				}
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}
				Message msg = new Message();
				msg.what = REFRESH_LIST_TAG;
				msg.obj = ResultList;
				msg.arg1 = isRefresh ? 1 : 0;
				UIhandler.sendMessage(msg);
			} catch (Exception e) {
				// This path stops the dialog and the indicator but sends no REFRESH_LIST_TAG, so
				// mData and HasMoreData keep their previous values.
				FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
				UIhandler.post(new Runnable() {
					@Override
					public void run() {
						if(dialog!=null&&dialog.isShowing()){dialog.dismiss();}
						if (isRefresh) {
							mPullListView.finishRefresh();
						} else {
							mPullListView.finishRefreshLoadMore();
						}
						ToastHelper.showTaost(_this, "网络异常！");
					}
				});
			}
		}
	}
}
