/*
 * Shows the people of one check group as a paged list with pull-to-refresh and pull-up load-more.
 * The group comes in as a serialized CheckGroupResp extra. Its name, when present, replaces the
 * default title, and its group_uuid goes into each request. Each refresh or load-more starts a
 * worker thread running getAlarmMessageDataRun, which calls fisApp.qxtExchange.getCheckGroupPerson
 * for pageNow and sends the rows to UIhandler on the main thread. UIhandler merges them into
 * mData, rebinds the adapter and sets the load-more state. pageNow and HasMoreData are shared by
 * the listener, the worker and UIhandler.
 */
package com.belvador.mhsafe.activity.performance;

import android.annotation.SuppressLint;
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
import com.belvador.mhsafe.paramatable.CheckGroupPersonResp;
import com.belvador.mhsafe.paramatable.CheckGroupResp;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.paramatable.WaterMessageParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效考核分组人员列表页面
 */
public class PerformancePersonActivity extends BaseActivity{

	public Activity _this;
	public FisApp fisApp;
	private WaterMessageParam fmessage;

	private MaterialRefreshLayout mPullListView;
	private ListView mListView;
    private PersonListAdapter mAdapter;
	private String TITLENAME = "\u7ee9\u6548\u8003\u6838\u5206\u7ec4";
	/**
	 * Rows shown by the list. The adapter is built over this same list object, and it is cleared
	 * and filled only inside UIhandler on the main thread.
	 */
	private List<CheckGroupPersonResp> mData = new ArrayList<CheckGroupPersonResp>();
	private PopupWindow mPop;
	/**
	 * Rows asked for per request; a page that comes back shorter than this ends load-more.
	 */
	private int pageSize = 20;
	/**
	 * Zero-based page index sent to the server. A refresh resets it to 0, and a load-more
	 * increments it before its thread starts.
	 */
	private int pageNow = 0;
	/**
	 * Applied to the pull-up gesture after each list update. It is set false when a page comes
	 * back short, or comes back null after the first page.
	 */
	private Boolean HasMoreData = true;
	private Boolean oneclick = true; // 防双击事件
    private CheckGroupResp resp  = new CheckGroupResp();
    private ImageView img_bg;
	
	// 信息处理
	private final int FAILED_FLAG = 17;
	private final int MESSAGE_SURE = 19;
	/**
	 * Sent by the loader thread to UIhandler with the loaded rows, which update mData there.
	 */
	private static final int REFRESH_LIST_TAG = 1;// 刷新列表
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FAILED_FLAG:
				oneclick = true;
				break;
			case MESSAGE_SURE:
				MyDevSysInfo info = new MyDevSysInfo();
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
				oneclick = true;
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		fisApp = (FisApp) getApplication();
		// When the extra is absent, resp becomes null and the default title is kept.
		resp = (CheckGroupResp) getIntent().getSerializableExtra("CheckGroupResp");
		if(resp!=null&&!TextUtils.isEmpty(resp.getGroup_name())){
			TITLENAME = resp.getGroup_name();
		}
		_this = PerformancePersonActivity.this;
		InitPullToRefreshListView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The loading dialog comes from BaseActivity. It is dismissed by UIhandler or by the
		// worker's failure path.
		showRunDialog();
		dialog.setTitle("\u6570\u636e\u52a0\u8f7d\u4e2d");
		// Reloads from page 0 each time the screen returns to the foreground, so the list is
		// rebuilt rather than kept.
		refreshPage();
	}

	/**
	 * 刷新数据
	 */
	public void refreshPage() {
		pageNow = 0;
		HasMoreData = true;
		// The network call runs off the main thread. true marks it as a refresh, so UIhandler
		// clears mData before adding rows.
		new Thread(new getAlarmMessageDataRun(true)).start();
	}

	/**
	 * 初始化信息列表布局
	 */
	private void InitPullToRefreshListView() {

		TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_bg = (ImageView) findViewById(R.id.img_bg);
		mPullListView = new MaterialRefreshLayout(_this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);
		mListView.setDivider(getResources().getDrawable(R.color.item_second_text_color));
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		// Load-more starts disabled. UIhandler enables it once a page arrives with at least
		// pageSize rows.
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		// Pull-down and pull-up gestures are routed to mListListener.
		mPullListView.setMaterialRefreshListener(mListListener);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {

			}
		});
	}

	/**
	 * 刷新或者加载更多
	 */
	MaterialRefreshListener mListListener = new MaterialRefreshListener() {
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			pageNow = 0;
			HasMoreData = true;
			// Same reset as refreshPage, but the loading dialog is not shown because the refresh
			// animation already signals the load.
			new Thread(new getAlarmMessageDataRun(true)).start();
		}

		@Override
		public void onfinish() {
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			// pageNow is advanced before the thread starts, so the worker asks for the next page
			// when it reads pageNow.
			pageNow++;
			new Thread(new getAlarmMessageDataRun(false)).start();
		}
	};

	/**
	 * 设置列表数据ADAPTER
	 */
	public void setAdapter() {
		// The first call creates the adapter over mData. Later calls hand the same list back and
		// tell the ListView to redraw.
		if (mAdapter != null) {
			mAdapter.setmList(mData);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new PersonListAdapter(mData, _this);
			mListView.setAdapter(mAdapter);
		}
	}

	// 从服务器获取信息列表
	class getAlarmMessageDataRun implements Runnable {
		/**
		 * Decides which animation is ended (finishRefresh or finishRefreshLoadMore) and whether
		 * UIhandler clears mData first.
		 */
		private Boolean isRefresh = false;

		public getAlarmMessageDataRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void run() {
			try {
				CheckGroupPersonResp[] ResultList = null;
				CheckGroupParam param = new CheckGroupParam();
				param.setGroup_uuid(resp.getGroup_uuid());
				param.setPagesize(pageSize);
				// pageNow is read when the thread runs, not when the Runnable is created.
				param.setPagenow(pageNow);
				Resp<CheckGroupPersonResp[]> rdata = fisApp.qxtExchange.getCheckGroupPerson(TransConf.TRANS_GET_CHECK_GROUP_PERSON.path, param, 1);

				// On a failed state, ResultList stays null but a message is still sent, so
				// UIhandler still ends the animation and dismisses the dialog.
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("\u83b7\u53d6\u5728\u7ebf\u6570\u636e--------->", ResultList.toString());
				} else {
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Log.e("\u8fd4\u56de\u6570\u636e\uff1a", rdata.getErrorMessage());
					}
				}

				Message msg = new Message();
				msg.what = REFRESH_LIST_TAG;
				msg.obj = ResultList;
				// arg1 carries the refresh flag because msg.obj already holds the rows.
				msg.arg1 = isRefresh ? 1 : 0;
				UIhandler.sendMessage(msg);
			} catch (Exception e) {
				// Failures go to the file log. No REFRESH_LIST_TAG is posted, so the list stays
				// as it was; the dialog and the animation are ended.
				FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
				UIhandler.post(new Runnable() {
					@Override
					public void run() {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						if (isRefresh) {
							mPullListView.finishRefresh();
						} else {
							mPullListView.finishRefreshLoadMore();
						}
					}
				});
			}
		}
	}
	@SuppressLint("HandlerLeak")
	Handler UIhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_LIST_TAG:
				CheckGroupPersonResp[] ResultList = (CheckGroupPersonResp[]) msg.obj;
				boolean isRefresh = msg.arg1 == 1;
				if (isRefresh) {
					mData.clear();
				}
				// After the first page, a null result from a failed state also ends load-more.
				if (pageNow > 0 && ResultList == null) {
					HasMoreData = false;
				}
				if (ResultList != null && ResultList.length >= 0) {
					if (ResultList.length < pageSize) {
						HasMoreData = false;
					}
					for (int i = 0; i < ResultList.length; i++) {

						mData.add(ResultList[i]);
					}
				}
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// img_bg is the placeholder shown when the list has no rows.
				if(mData.size()>0){
					img_bg.setVisibility(View.GONE);
				}else{
					img_bg.setVisibility(View.VISIBLE);
				}
				setAdapter();
				// Applied last so the pull-up gesture matches the result of this page.
				mPullListView.setLoadMore(HasMoreData);
				break;
		
			}
		}
	};
}
