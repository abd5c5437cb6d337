/*
 * Shows a paged list of projects fetched from the server, and opens a selection screen for the
 * project the user taps. Each load runs on a new background thread in getListDataRun, which sends
 * the current pageNow and pageSize to the exchange and posts the result to the main-thread
 * handler. The handler clears mData on a refresh, appends the page, toggles the empty-state image
 * and rebinds the adapter. Pull-down resets pageNow to 0 and reloads, while pull-up advances
 * pageNow and appends. pageNow, HasMoreData and mData are shared by the refresh listener, the
 * worker thread and the handler.
 */
package com.belvador.mhsafe.activity.caidian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.belvador.mhsafe.activity.rfid.BuildingListAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CaidianProjectActivity extends BaseActivity {
	private final String TITLENAME = "项目列表";

	private MaterialRefreshLayout mPullListView;
	private ListView mListView;
	private ImageView img_bg, back_btn;
	private TextView title_str_tv;
	private Activity _this;
	/**
	 * Month-day hour:minute pattern applied by formatDateTime.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * 表格数据
	 */
	private List<G_BD_ProjectInfo> mData = new ArrayList<G_BD_ProjectInfo>();
	/**
	 * 显示用适配器，UI层
	 */
	private BuildingListAdapter mAdapter;
	public FisApp fisApp;

	/**
	 * Number of rows requested per page; a returned page shorter than this is taken as the last
	 * one.
	 */
	private int pageSize = 20;
	/**
	 * Zero-based index of the page to request; pull-down sets it to 0 and pull-up increments it
	 * before fetching.
	 */
	private int pageNow = 0;
	/**
	 * Passed to setLoadMore after each page is applied, which turns pull-up paging on or off.
	 */
	private Boolean HasMoreData = true;

	@Override
	protected void onCreate(@Nullable Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.rfid_project_activity);
		fisApp = (FisApp) getApplication();
		_this = this;
		InitView();
		// The first load is a refresh with pageNow 0, so the handler clears mData before filling
		// it.
		getListData(true);
	}

	private void InitView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		img_bg = (ImageView) findViewById(R.id.img_bg);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		InitPullToRefreshListView();

	}

	/**
	 * isRefresh decides which spinner is stopped, whether a failure steps pageNow back, and
	 * whether the handler clears mData.
	 */
	private void getListData(Boolean isRefresh) {
		new Thread(new getListDataRun(isRefresh)).start();
	}

	/**
	 * Fetches one page and reports back only through handler messages, leaving all changes to
	 * mData to the main thread.
	 */
	class getListDataRun implements Runnable {
		private Boolean isRefresh = false;

		public getListDataRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void run() {
			Message msg;
			G_BD_ProjectInfo[] ResultList = null;
			try {
				RFIDProPrama param = new RFIDProPrama();
				// The request carries the RFID business type code and the paging values as they
				// stand when the thread runs.
				param.setBusiness_type(BusinessType.RFID.getCode());
				param.setPagenow(pageNow);
				param.setPagesize(pageSize);
				Resp<G_BD_ProjectInfo[]> rdata = fisApp.qxtExchange.getRFIDProjectListData(
						TransConf.TRANS_GET_PROJECT_DATA.path, param, 1);
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取zaixian数据--------->", "KEY_INFO_0002" + pageNow);
				} else {
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) { // 验证错误返回
						msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
						Log.e("返回数据：", rdata.getErrorMessage());
					}
					// On an error, the spinner is stopped, the page index is stepped back and
					// mData is left as it was.
					if (isRefresh) {
						mPullListView.finishRefresh();
					} else {
						pageNow--;
						mPullListView.finishRefreshLoadMore();
					}
					return;
				}

				// Clearing is done in the handler after the response, so a refresh that returns
				// an error keeps the old rows.

				if (pageNow > 0 && ResultList == null) {
					HasMoreData = false;
				}

				// A short page ends paging. With pageSize 20, a page of 13 rows sets HasMoreData
				// to false, while a page of exactly 20 rows leaves pull-up enabled.
				if ((ResultList != null) && (ResultList.length >= 0)) {
					if (ResultList.length < pageSize) {
						HasMoreData = false;
					}
				}

				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}
				msg = new Message();
				msg.what = SET_LISTVIEW_REFRESH;
				// arg1 carries the refresh flag to the handler, which clears mData only when it is
				// 1; obj may be null, and then nothing is appended.
				msg.arg1 = isRefresh ? 1 : 0;
				msg.obj = ResultList;
				handler.sendMessage(msg);

			} catch (Exception e) {
				// Exceptions are written to the file log, the spinner is stopped and an error is shown.
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					pageNow--;
					mPullListView.finishRefreshLoadMore();
				}
				msg = new Message();
				msg.what = TOAST_ERROR_MESSAGE;
				msg.obj = "网络异常！";
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Message codes shared by the worker thread and the handler.
	 */
	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;

	// 创建 Handler
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_REFRESH:
				// The fetched page is applied to mData here on the main thread; arg1 is 1 for a refresh.
				if (msg.arg1 == 1) {
					mData.clear();
				}
				if (msg.obj != null) {
					for (G_BD_ProjectInfo info : (G_BD_ProjectInfo[]) msg.obj) {
						mData.add(info);
					}
				}
				if (mData.size() > 0) {
					img_bg.setVisibility(View.GONE);
				} else {
					img_bg.setVisibility(View.VISIBLE);
				}
				setAdapter();
				mPullListView.setLoadMore(HasMoreData);
				break;
			case TOAST_ERROR_MESSAGE:
				// obj holds either the server's error text or the fixed network-error string set
				// by the worker.
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

	MaterialRefreshListener mListListener = new MaterialRefreshListener() {

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			// The reload starts from the first page, and HasMoreData is turned back on because the
			// list is rebuilt from scratch.
			pageNow = 0;
			HasMoreData = true;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getListData(true);
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			// The page index advances before the request and is stepped back if the request fails.
			pageNow++;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getListData(false);
		}

	};

	private void InitPullToRefreshListView() {
		mPullListView = new MaterialRefreshLayout(this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);

		mListView.setDivider(getResources().getDrawable(R.color.item_second_text_color));
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		// Pull-up stays off until the first page arrives and the handler calls setLoadMore with
		// HasMoreData.
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				Intent intent = new Intent(getApplicationContext(), SelectActivity.class);
				// position indexes mData directly, which matches the list rows because the adapter
				// is bound to the same list. The tapped project's uuid is passed under
				// "fproject_uuid".
				intent.putExtra("fproject_uuid", mData.get(position).getFproject_uuid());
				startActivity(intent);
			}

		});

	}

	/**
	 * Returns an empty string for 0, so an unset timestamp shows as blank; any other value is
	 * treated as epoch milliseconds.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * 重新对列表填充新数据
	 */
	public void setAdapter() {
		// The first call creates the adapter over mData and attaches it. Later calls hand it the
		// same list and notify it, so the ListView redraws without a new adapter.
		if (mAdapter != null) {
			mAdapter.buildList = mData;
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new BuildingListAdapter(_this, mData);
			mListView.setAdapter(mAdapter);
		}
	}

}
