/*
 * Shows a paged list of projects and lets the user switch to one after confirming. getListData
 * runs getListDataRun on a new thread, which requests page pageNow and posts the rows to handler;
 * on the UI thread, handler either replaces mData or appends to it, then rebinds the adapter
 * through setAdapter. A pull-to-refresh resets pageNow to 0, and load-more increments it before
 * fetching; a failed load rolls it back. Tapping a row opens a confirmation dialog whose second
 * callback calls switchProject, and a successful switch ends in the login screen.
 */
package com.belvador.mhsafe.activity.setting;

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
import com.belvador.mhsafe.activity.login.NewPhoneLoginActivity;
import com.belvador.mhsafe.activity.rfid.ProjectListAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.ProjectSwitchParam;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectSwitchActivity extends BaseActivity{
	private final String TITLENAME="项目切换";
	private TextView title_str_tv;
	private ImageView back_btn,img_bg;
	private Activity _this;
	/**
	 * The pattern gives month-day then 24-hour hour:minute, with no year.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private MaterialRefreshLayout mPullListView;
	private ListView  mListView;
	private ProjectListAdapter mAdapter;
	private List<G_BD_ProjectInfo> mData=new ArrayList<G_BD_ProjectInfo>();
	/**
	 * pageNow is a zero-based page index shared by the UI-thread refresh listener and the loader
	 * thread; each request asks for pageSize rows.
	 */
	private int pageSize=20,pageNow=0;
	/**
	 * Cleared when a page comes back short or null, and reset to true on pull-to-refresh; handler
	 * hands it to setLoadMore so load-more turns off after the last page.
	 */
	private Boolean HasMoreData=true;
	private final int SET_LISTVIEW_REFRESH=1;
	private final int TOAST_ERROR_MESSAGE=2;
	/**
	 * These codes and the two above are the distinct message codes that handler's switch
	 * dispatches on.
	 */
	private final int SUCCESS_SWITCH_PROJECT=0x00010010;
	private final int FAIL_SWITCH_PROJECT=0x00010011;
	public FisApp fisApp;
	@Override
	protected void onCreate(@Nullable Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.rfid_project_activity);
		fisApp = (FisApp) getApplication();
		_this=this;
		// InitView must run before the first fetch, because handler writes to img_bg, mListView
		// and mPullListView.
		InitView();
		getListData(true);
	}
	
	private void InitView() {
		title_str_tv=(TextView)findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn=(ImageView)findViewById(R.id.back_btn);
		img_bg = (ImageView) findViewById(R.id.img_bg);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProjectSwitchActivity.this.finish();
			}
		});
		InitPullToRefreshListView();
	}
	/**
	 * Each call starts a fresh thread; the result comes back only through handler messages.
	 */
	private void getListData(Boolean isRefresh) {
		new Thread(new getListDataRun(isRefresh)).start();
	}
	
	private void InitPullToRefreshListView() {
		mPullListView = new MaterialRefreshLayout(_this);
		mPullListView  = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView=(ListView) findViewById(R.id.ref_lv);
		mListView.setDivider(getResources().getDrawable(R.color.item_second_text_color));
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		// Load-more starts disabled; after each page, handler sets it from HasMoreData.
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);
		setLastUpdateTime();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int index,
					long arg3) {
				// index is a position in mData, the same list the adapter was built on, so the
				// tapped row and mData.get(index) refer to the same project.
				final String fproject_name=mData.get(index).getFproject_name();
				// The first callback does nothing, and the second one performs the switch.
				showNotifyDialog("您确定要切换到"+fproject_name+"项目？", new InterfaceCallBack() {
					@Override
					public void CallBack(Object obj) {
						
					}
					
				}, new InterfaceCallBack() {

					@Override
					public void CallBack(Object obj) {
						// mData is read again when the callback fires, so the uuid comes from
						// whatever row sits at index then.
						switchProject(mData.get(index).getFproject_uuid());
					}
				});
				
				
			}
		});
	}

	/**
	 * Posts SUCCESS_SWITCH_PROJECT only when the response state is true and issuccess equals "1";
	 * every other response posts FAIL_SWITCH_PROJECT. An exception, including a null issuccess, is
	 * only logged and posts no message.
	 */
	public void switchProject(final String fproject_uuid) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					ProjectSwitchParam param = new ProjectSwitchParam();
					param.setFproject_uuid(fproject_uuid);
					Resp<RespondParam> rdata = fisApp.qxtExchange.switchPersonProject(TransConf.TRANS_SET_SWITCH_PROJECT.path,param,1);
					if (rdata.getState()) {
						RespondParam ResultList = rdata.getData();
						if (ResultList.getIssuccess().equals("1")) {
							handler.sendEmptyMessage(SUCCESS_SWITCH_PROJECT);
						} else {
							handler.sendEmptyMessage(FAIL_SWITCH_PROJECT);
						}
					} else {
						handler.sendEmptyMessage(FAIL_SWITCH_PROJECT);
					}
				} catch (Exception e) {
					FileLog.flog("" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * The handler is built during field initialisation, on the thread that creates the activity,
	 * so every change to mData and the views happens in handleMessage.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_REFRESH:
				// arg1 of 1 means refresh, so the list is cleared first; arg1 of 0 appends, e.g.
				// with pageSize 20 and 40 rows shown, page 2 adds rows 41 to 60.
				if (msg.arg1 == 1) {
					mData.clear();
				}
				mData.addAll((List<G_BD_ProjectInfo>) msg.obj);
				// The background image shows only when the list is empty after the update.
				if(mData.size()>0){
					img_bg.setVisibility(View.GONE);
				}else{
					img_bg.setVisibility(View.VISIBLE);
					
				}
				setAdapter();
				mPullListView.setLoadMore(HasMoreData);
				setLastUpdateTime();
				break;
			case TOAST_ERROR_MESSAGE:
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			case SUCCESS_SWITCH_PROJECT:
				// finishAll runs before NewPhoneLoginActivity is started, with _this as the
				// context.
				ActivityManager.finishAll();
				startActivity(new Intent(_this,NewPhoneLoginActivity.class));
				break;
			case FAIL_SWITCH_PROJECT:
				ToastHelper.showTaost(_this, "网络异常，请检查网络！");
				break;
			}
		};
	};
	
	MaterialRefreshListener mListListener = new MaterialRefreshListener() {
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			// A refresh always restarts from the first page and reopens paging.
			pageNow = 0;
			HasMoreData = true;
			Log.e("!---onPullUpToRefresh---pageNow:",
					String.valueOf(pageNow));
			getListData(true);
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			// pageNow is incremented before the fetch because the loader reads it as the page to
			// request; if the load fails, the loader decrements it back.
			pageNow++;
			Log.e("!---onPullUpToRefresh---pageNow:",
					String.valueOf(pageNow));
			getListData(false);
		}
	};
	/**
	 * Fetches page pageNow. isRefresh makes the handler replace the list rather than append to it,
	 * and decides whether the refresh or the load-more indicator is finished.
	 */
	class getListDataRun implements Runnable{
		private Boolean isRefresh=false;
		public getListDataRun(Boolean isRefresh){
			this.isRefresh=isRefresh;
		}
		@Override
		public void run() {
			// pageNow is snapshotted because the UI thread can change it mid-request; the rollback
			// below happens only if it still equals this snapshot.
			int page = pageNow;
			try{
				G_BD_ProjectInfo[] ResultList = null;
				RFIDProPrama param = new RFIDProPrama();
				param.setBusiness_type(BusinessType.RFID.getCode());
				param.setPagenow(page);
				param.setPagesize(pageSize);
				Resp<G_BD_ProjectInfo[]> rdata = fisApp.qxtExchange.getRFIDProjectListData(TransConf.TRANS_GET_PROJECT_DATA.path,param, 1);
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取zaixian数据--------->", "KEY_INFO_0002"+ pageNow);
				} else {
					// An error response with an empty message falls through with ResultList null,
					// so an empty page is posted; on a refresh that empties the list and shows
					// img_bg.
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
						Log.e("返回数据：", rdata.getErrorMessage());
						
						if (isRefresh) {
							mPullListView.finishRefresh();
						} else {
							// If another refresh or load-more has already changed pageNow, it is
							// left alone.
							if (pageNow == page) {
								pageNow--;
							}
							mPullListView.finishRefreshLoadMore();
						}
						return;
					}
				}
				List<G_BD_ProjectInfo> pageItems = new ArrayList<G_BD_ProjectInfo>();
				// A null result on a page after the first ends paging; on page 0 HasMoreData is
				// left as it was.
				if (pageNow > 0) {
					if (ResultList == null) {
						HasMoreData = false;
					}
				}
				if (ResultList != null && ResultList.length >= 0) {
					// A short page marks the end, e.g. 13 rows against pageSize 20; exactly 20
					// rows keeps paging open, so the next request may return zero rows.
					if (ResultList.length < pageSize) {
						HasMoreData = false;
					}
					for (int i = 0; i < ResultList.length; i++) {
						pageItems.add(ResultList[i]);
					}
				}
				// The matching indicator is finished before the page is posted.
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}
				Message msg=new Message();
				msg.what=SET_LISTVIEW_REFRESH;
				msg.obj = pageItems;
				// Tells handler whether to replace the list or append to it.
				msg.arg1 = isRefresh ? 1 : 0;
				handler.sendMessage(msg);
			}catch (Exception e) {
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					if (pageNow == page) {
						pageNow--;
					}
					mPullListView.finishRefreshLoadMore();
				}
				Message msg = new Message();
				msg.what = TOAST_ERROR_MESSAGE;
				msg.obj = "网络异常，请检查网络！";
				handler.sendMessage(msg);
			}
		}
	}
	
	private void setLastUpdateTime() {
		formatDateTime(System.currentTimeMillis());
	}

	private String formatDateTime(long time) {
		// A time of 0 yields an empty string instead of a formatted time.
		if (0 == time) {
			return "";
		}
		return	mDateFormat.format(new Date(time));
	}
	/**
	 * The first call creates the adapter over mData and attaches it; later calls assign mData to
	 * buildList and notify, since handler changes mData in place.
	 */
	public void setAdapter() {
		if(mAdapter!=null){
			mAdapter.buildList=mData;
			mAdapter.notifyDataSetChanged();
		}else{
			mAdapter=new ProjectListAdapter(_this, mData);
			mListView.setAdapter(mAdapter);
		}
	}
	
}
