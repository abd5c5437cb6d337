/*
 * Shows a paged list of past patrol records fetched from the server, with pull-to-refresh and
 * load-more, and lets the user restart a patrol or open its day detail. Each load runs
 * getListDataRun on a new thread, which requests page pageNow of pageSize rows. The rows are then
 * posted to the main thread, where they replace mData on a refresh or are appended to it
 * otherwise. SET_LISTVIEW_REFRESH then lets the handler hide the loading dialog, toggle the empty
 * background and enable load-more from HasMoreData. pageNow and HasMoreData are shared by the
 * refresh listener, refreshPage and the worker thread, and a successful patrol restart triggers a
 * full reload through RESET_LISTVIEW_REFRESH.
 */
package com.belvador.mhsafe.activity.patrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.home.detail.SysPatrolDayDetailActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PatrolHistoryActivity extends BaseActivity
{ 
	private final String TITLENAME = " 巡查记录";
	private Activity _this;

	private ImageView back_btn;
	private TextView title_str_tv;
	private ImageView img_bg;

	private MaterialRefreshLayout mPullListView;
	private ListView mListView;
	private PatrolAdapter mAdapter;
	/**
	 * Formats the last-update time as month-day hour:minute, e.g. 03-07 14:05; setLastUpdateTime
	 * stores the result in time, which is passed on to the detail screen.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	public FisApp fisApp;
	private String time;
	private List<PatrolSchemeResp> mData = new ArrayList<PatrolSchemeResp>();
	/**
	 * Rows requested per page; a page with fewer rows marks the end of the list, e.g. 12 rows
	 * against 20 sets HasMoreData to false.
	 */
	private int pageSize = 20;
	/**
	 * Zero-based page index sent to the server; reset to 0 on refresh, incremented before a
	 * load-more and stepped back when that load fails, so the same page is asked for again.
	 */
	private int pageNow = 0;
	/**
	 * Only reaches the layout when the handler processes SET_LISTVIEW_REFRESH, which calls
	 * setLoadMore with it.
	 */
	private Boolean HasMoreData = true;
	PatrolSchemeResp patrolSchemeResp = new PatrolSchemeResp();

	/**
	 * Message codes for handler; the handler also treats 152 as show-loading-dialog and 153 as
	 * dismiss-dialog.
	 */
	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;
	private final int RESET_LISTVIEW_REFRESH = 3;

	@Override
	protected void onCreate(@Nullable Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.activity_patrol_main);
		fisApp = (FisApp) this.getApplication();
		_this = this;
		InitView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Resets paging before a refreshing load so the result replaces mData instead of being
	 * appended; the handler also calls this after a patrol restart.
	 */
	public void refreshPage() {
		pageNow = 0;
		HasMoreData = true;
		Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
		getListData(true);
	}

	private void InitView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);

		back_btn = (ImageView) findViewById(R.id.back_btn);
		img_bg = (ImageView) findViewById(R.id.img_bg);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PatrolHistoryActivity.this.finish();
			}
		});

		// ListView
		InitPullToRefreshListView();
	}

	/**
	 *
	 * @param isRefresh
	 *            是否刷新（清空原有数据后重新加载）
	 */
	private void getListData(Boolean isRefresh) {
		// The 152 message shows the loading dialog on the main thread before the worker starts;
		// the worker later dismisses it through SET_LISTVIEW_REFRESH, TOAST_ERROR_MESSAGE or 153.
		handler.sendEmptyMessage(152);
		new Thread(new getListDataRun(isRefresh)).start();
	}

	/**
	 * Loads one page on a background thread; isRefresh decides whether rows replace or extend
	 * mData and whether finishRefresh or finishRefreshLoadMore ends the animation.
	 */
	class getListDataRun implements Runnable {
		private Boolean isRefresh = false;

		public getListDataRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		public void run() {
			try {
				PatrolSchemeResp[] ResultList = null;
				PatrolParam param = new PatrolParam();
				param.setBusiness_type("09");
				param.setPagesize(pageSize);
				param.setPagenow(pageNow);
				Resp<PatrolSchemeResp[]> rdata = fisApp.qxtExchange.getPatrolListData(
						TransConf.TRANS_PATROL_LIST_DATA.path, param, 1);
				// A failed response that carries an error message toasts it and returns; one
				// without a message falls through with ResultList still null, so no rows are
				// added.
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取在线数据--------->", "" + ResultList);
				} else {
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {// 网络错误
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
						Log.e("返回数据：", rdata.getErrorMessage());
						if (isRefresh) {
							mPullListView.finishRefresh();
						} else {
							// Steps back so the next load-more requests this same page again.
							pageNow--;
							mPullListView.finishRefreshLoadMore();
						}
						return;
					}
				}
				final List<PatrolSchemeResp> rows = new ArrayList<PatrolSchemeResp>();
				// A null result on a later page ends the list; a null first page leaves
				// HasMoreData as refreshPage or onRefresh set it, true.
				if (pageNow > 0 && ResultList == null) {// 累加不存在更多数据
					HasMoreData = false;
				}
				if (ResultList != null && ResultList.length >= 0) {
					// A short page is the last one, e.g. 7 rows with pageSize 20 disables further
					// load-more.
					if (ResultList.length < pageSize) {
						HasMoreData = false;
					}
					for (int i = 0; i < ResultList.length; i++) {
						rows.add(ResultList[i]);
					}
				}
				// mData is changed only here, on the main thread; this runnable is queued before
				// the SET_LISTVIEW_REFRESH message below on the same handler, so it runs first.
				handler.post(new Runnable() {
					public void run() {
						if (isRefresh) {
							mData.clear();
						}
						mData.addAll(rows);
						setAdapter();
					}
				});
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}
				// Processed after the posted runnable, so the empty-background check sees the
				// updated mData.
				Message msg = new Message();
				msg.what = SET_LISTVIEW_REFRESH;
				handler.sendMessage(msg);
			} catch (Exception e) {
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				// Dismisses the loading dialog; the toast below reports the failure to the user.
				handler.sendEmptyMessage(153);
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					// The check keeps pageNow from going below 0.
					if (pageNow > 0) {
						pageNow--;
					}
					mPullListView.finishRefreshLoadMore();
				}
				Message msg = new Message();
				msg.what = TOAST_ERROR_MESSAGE;
				msg.obj = "网络异常！";
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created on the activity's thread, so every view update requested by the worker threads runs
	 * here on the main thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_REFRESH:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (mData.size()>0) {
					img_bg.setVisibility(View.GONE);
				}else{
					img_bg.setVisibility(View.VISIBLE);
				}
				setAdapter();
				// Load-more stays available only while the last page came back full.
				mPullListView.setLoadMore(HasMoreData);
				setLastUpdateTime();
				break;
			case TOAST_ERROR_MESSAGE:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			case RESET_LISTVIEW_REFRESH:
				// Sent after a successful patrol restart; reloads the list from the first page.
				ToastHelper.showTaost(_this, "返回方案列表开始巡查！");
				refreshPage();
				break;
			case 152:
				showRunDialog();
				dialog.setTitle("数据加载中");
				break;
			case 153:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * Binds the layout's refresh view and list, keeps load-more off until a full page arrives, and
	 * attaches mListListener.
	 */
	private void InitPullToRefreshListView() {
		mPullListView = new MaterialRefreshLayout(this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);
		mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
		mListView.setDividerHeight(15);
		mListView.setVerticalScrollBarEnabled(false);
		// 设置没有更多
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);
		setLastUpdateTime();

	}

	/**
	 * Pull-down reloads from page 0 like refreshPage; pull-up advances pageNow before loading, and
	 * getListDataRun steps it back if that page fails.
	 */
	MaterialRefreshListener mListListener = new MaterialRefreshListener() {
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			pageNow = 0;
			HasMoreData = true;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getListData(true);
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			pageNow++;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getListData(false);
		}
	};

	/**
	 * Called on init, after each successful load and just before opening a detail screen, so the
	 * detail screen receives the time of the tap.
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		time = text;
	}

	private String formatDateTime(long time) {
		// A zero timestamp yields an empty string rather than a formatted epoch date.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * Creates the adapter over mData on first use and afterwards only refreshes it; it touches the
	 * ListView, so it must run on the main thread.
	 */
	public void setAdapter() {
		if (mAdapter != null) {
			// The adapter holds mData itself, so rows added after a load appear once
			// notifyDataSetChanged runs.
			mAdapter.setmList(mData);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new PatrolAdapter(_this, mData);
			mListView.setAdapter(mAdapter);
		}
	}

	/**
	 * Each row shows a record's scheme name, item counts and end time, with one button to restart
	 * the patrol and one to open its detail.
	 */
	class PatrolAdapter extends BaseAdapter {

		public List<PatrolSchemeResp> mList;

		public PatrolAdapter(Context context, List<PatrolSchemeResp> list) {
			mList = list;
		}

		public List<PatrolSchemeResp> getmList() {
			return mList;
		}

		public void setmList(List<PatrolSchemeResp> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			final PatrolSchemeResp item = mList.get(arg0);
			PatroHolder holder;
			// Inflates and caches the row's views in a PatroHolder only for a new row; recycled
			// rows reuse the holder kept in the view's tag.
			if (arg1 == null) {
				holder = new PatroHolder();
				arg1 = View.inflate(PatrolHistoryActivity.this, R.layout.patrol_history_list_item, null);
				holder.tv_name = (TextView) arg1.findViewById(R.id.tv_name);
				holder.tv_date = (TextView) arg1.findViewById(R.id.tv_date);
				holder.again = (TextView) arg1.findViewById(R.id.again);
				holder.detail = (TextView) arg1.findViewById(R.id.detail);
				holder.num_all = (TextView) arg1.findViewById(R.id.num_all);// 共查项目
				holder.num_over = (TextView) arg1.findViewById(R.id.num_over);// 已巡完
				arg1.setTag(holder);
			} else {
				holder = (PatroHolder) arg1.getTag();
			}
			// Each field is set only when the record has a non-empty value; otherwise the view
			// keeps the text it already holds.
			if (!TextUtils.isEmpty(item.getFpatrolscheme_name())) {
				holder.tv_name.setText(item.getFpatrolscheme_name());
			}
			if (!TextUtils.isEmpty(item.getFpratorl_number())) {
				holder.num_all.setText(item.getFpratorl_number());
			}
			if (!TextUtils.isEmpty(item.getFpratorl_finishnumber())) {
				holder.num_over.setText(item.getFpratorl_finishnumber());
			}
			if (!TextUtils.isEmpty(item.getFenddatetime())) {
				holder.tv_date.setText(DateUtils.strDateToYMdshString(item.getFenddatetime()));
			}
			// Listeners are reattached on every bind so they capture this row's item, not the one
			// a recycled view showed before.
			holder.again.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// When ClickUtil.isFasLongClick returns true, a notice is shown and no restart
					// request is sent.
					if (ClickUtil.isFasLongClick()) {
						showNotifyDialog("请不要重复操作！");
					} else {
						StartPartol(item);
					}
				}
			});
			holder.detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setLastUpdateTime();
					Intent intent = new Intent();
					// Passes the record's uuid, total and finished counts, and the time just
					// stored, to SysPatrolDayDetailActivity.
					intent.putExtra("fpatrolbus_uuid", item.getFpatrolbus_uuid());// 事件uuid
					intent.putExtra("patrol_num", item.getFpratorl_number());
					intent.putExtra("patrol_fis", item.getFpratorl_finishnumber());
					intent.putExtra("time", time);
					// 跳转到新界面的类
					intent.setClass(_this, SysPatrolDayDetailActivity.class);
					startActivity(intent);
				}
			});

			return arg1;
		}

		public class PatroHolder {
			private TextView tv_name;
			private TextView tv_date;
			private TextView again;
			private TextView detail;
			private TextView num_all;
			private TextView num_over;
		}
	}

	/**
	 * Runs the restart request off the main thread; its outcome reaches the user through handler.
	 */
	private void StartPartol(PatrolSchemeResp patro) {
		new Thread(new StartPartol(patro)).start();
	}

	/**
	 * Asks the server to restart the scheme named by the record's scheme uuid; success sends
	 * RESET_LISTVIEW_REFRESH with the returned key, and both a failed response and an exception
	 * send the same network-error toast.
	 */
	class StartPartol implements Runnable {
		private PatrolSchemeResp patro;

		public StartPartol(PatrolSchemeResp patro) {
			this.patro = patro;
		}

		public void run() {
			try {
				PatrolParam param = new PatrolParam();
				param.setFpatrolscheme_uuid(patro.getFpatrolscheme_uuid());

				// 重新开始巡查
				Resp<RespondParam> rdata = fisApp.qxtExchange.StartPatrolOperate(
						TransConf.TRANS_RESTART_PATROL_OPERA.path, param, 1);
				if (rdata.getState()) {
					String faultStr;
					RespondParam ResultList = rdata.getData();
					Log.e("获取在线数据--------->", ResultList.toString());
					faultStr = ResultList.getKey();
					Message msg = new Message();
					msg.what = RESET_LISTVIEW_REFRESH;
					msg.obj = faultStr;
					handler.sendMessage(msg);
				} else {
					String faultStr = "网络异常！";
					Message msg = new Message();
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = faultStr;
					handler.sendMessage(msg);
					return;
				}
			} catch (Exception e) {
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				String faultStr = "网络异常！";
				Message msg = new Message();
				msg.what = TOAST_ERROR_MESSAGE;
				msg.obj = faultStr;
				handler.sendMessage(msg);
			}
		}
	}

}
