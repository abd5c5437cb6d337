/*
 * Shows a three-level drill-down of a project's cameras: buildings, then the floors of a chosen
 * building, then the cameras on that floor, with type holding the current level (0, 1 or 2). Each
 * level change or pull-to-refresh starts a background getAlarmMessageDataRun, which requests that
 * level's rows from fisApp.qxtExchange and caches them per level in mData0, mData1 or mData2. It
 * then posts the rows into mData and sends REFRESH_LIST_TAG, whose handler closes the dialog,
 * toggles the empty background and rebinds the adapter. Back steps up one level from the cached
 * parent list without a fetch. Tapping a camera passes it to a login chosen by its stream version.
 */
package com.belvador.mhsafe.activity.monitor.video;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AlarmMessageParam;
import com.belvador.mhsafe.paramatable.FireVideoParam;
import com.belvador.mhsafe.paramatable.PersonCameraListResp;
import com.belvador.mhsafe.util.SharedConfiger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends VideoBaseActivity {

	public FisApp fisApp;
	public Activity _this;
	private ImageView img_bg;
	private final String TITLENAME = "视频监控系统";// 标题名称
	private MaterialRefreshLayout mPullListView;
	private ListView mListView;
	private VideoListAdapter mAdapter;
	// 0楼栋1楼层2数据
	private int type = 0;
	/**
	 * Set by a level-0 tap and sent with both the level-1 and level-2 requests.
	 */
	private String fbuild;
	/**
	 * Set by a level-1 tap and sent only with the level-2 request.
	 */
	private String ffloor;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * This is the same list object the adapter holds, so clear/addAll followed by
	 * notifyDataSetChanged updates the rows in place.
	 */
	private List<PersonCameraListResp> mData = new ArrayList<PersonCameraListResp>();
	/**
	 * Per-level caches, each overwritten by a successful fetch of its level; back navigation
	 * copies mData0 or mData1 into mData.
	 */
	private List<PersonCameraListResp> mData0 = new ArrayList<PersonCameraListResp>();
	private List<PersonCameraListResp> mData1 = new ArrayList<PersonCameraListResp>();
	private List<PersonCameraListResp> mData2 = new ArrayList<PersonCameraListResp>();
	// 分页参数
	private int pageSize = 20;
	/**
	 * Zero-based page sent to the server: reset by refresh, incremented by load-more, and
	 * decremented again if that load fails.
	 */
	private int pageNow = 0;
	private Boolean HasMoreData = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		fisApp = (FisApp) getApplication();
		video_this = this;
		_this = this;
		InitPullToRefreshListView();
		// type starts at 0, so the first load requests the building list.
		refreshPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private static final int REFRESH_LIST_TAG = 1;

	public void refreshPage() {
		// The dialog opened here is closed by the handler when REFRESH_LIST_TAG arrives, on
		// success or on exception.
		showRunDialog();
		dialog.setTitle("数据加载中");
		pageNow = 0;
		HasMoreData = true;
		new Thread(new getAlarmMessageDataRun(true)).start();
	}

	// 加载下拉列表控件
	private void InitPullToRefreshListView() {
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Level 0 closes the screen; levels 1 and 2 step up and restore the parent's
				// cached rows. For example, at floors (type 1) back sets type 0 and shows mData0's
				// buildings.
				switch (type) {
				case 0:
					finish();
					break;
				case 1:
					type = 0;
					mData.clear();
					mData.addAll(mData0);
					setAdapter();
					break;
				case 2:
					type = 1;
					mData.clear();
					mData.addAll(mData1);
					setAdapter();
					break;

				default:
					break;
				}
			}
		});
		img_bg = (ImageView) findViewById(R.id.img_bg);
		mPullListView = new MaterialRefreshLayout(_this);
		mPullListView = (MaterialRefreshLayout)findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);
		mListView.setVerticalScrollBarEnabled(false);
		// 默认关闭加载更多
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(com.belvador.mhsafe.R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		// mListListener drives the pull-to-refresh and load-more fetches.
		mPullListView.setMaterialRefreshListener(mListListener);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// mData is the adapter's own list, so the tapped position indexes the same row
				// that is shown.
				PersonCameraListResp resp = mData.get(position);
				switch (type) {
				case 0:
					// The level changes before refreshPage so the worker builds the next level's
					// request. Tapping building "3" sets fbuild to "3" and type to 1, then fetches
					// that building's floors with flag "14".
					type = 1;
					fbuild = resp.getFbuild();
					refreshPage();
					break;
				case 1:
					type = 2;
					ffloor = resp.getFfloor();
					refreshPage();
					break;
				case 2:
					gotoLive(resp);
					break;
				}
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// 摄像头一级长按查看摄像头基本信息
				if (type == 2) {
					mAdapter.gotoBasic(mData.get(position));
				}
				// The long press is reported as handled only at camera level.
				return type == 2;
			}
		});
	}

	public void setAdapter() {
		// An existing adapter is repointed at mData and the current level, so getView picks the
		// matching section; the first call creates it.
		if (mAdapter != null) {
			mAdapter.setmList(mData);
			mAdapter.setType(type);
			mAdapter.notifyDataSetChanged();
		} else {
			// 第一加载数据
			mAdapter = new VideoListAdapter(mData, type, _this);
			mListView.setAdapter(mAdapter);
		}
	}

	MaterialRefreshListener mListListener = new MaterialRefreshListener() {

		@Override
		public void onfinish() {
		}

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			// 下拉刷新-->清空，重新获取第一页数据
			pageNow = 0;
			HasMoreData = true;
			// Passing true means a failed fetch leaves pageNow at 0 and ends the refresh animation
			// rather than the load-more one.
			new Thread(new getAlarmMessageDataRun(true)).start();
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			pageNow++;
			new Thread(new getAlarmMessageDataRun(false)).start();
		}
	};

	private void gotoLive(PersonCameraListResp info) {
		if (info == null) {
			Log.e(Constants.LOG_TAG, "gotoLive():: fail");
			return;
		}
		// The version string picks the login: "VH1.0" or "VH2.0" goes to HKLogin, "VD1.0" to
		// DHLogin, and "VH5252" to LoginHKNew. Any other value does nothing. Each branch copies
		// the same seven fields into a new FireVideoParam.
		if ("VH1.0".equals(info.getFstreamingmediaversion())|| "VH2.0".equals(info.getFstreamingmediaversion())) {// HK
			FireVideoParam param = new FireVideoParam();
			param.setFusername(info.getFusername());
			param.setFpassword(info.getFpassword());
			param.setFstreamingmediaurl(info.getFstreamingmediaurl());
			param.setFstreamingmediaport(info.getFstreamingmediaport());
			param.setFcameradeviceid(info.getFcameradeviceid());
			param.setFcameraname(info.getFcameraname());
			param.setFcamera_number(info.getFcamera_number());
			HKLogin(param);
		} else if ("VD1.0".equals(info.getFstreamingmediaversion())) {// DA
			FireVideoParam param = new FireVideoParam();
			param.setFusername(info.getFusername());
			param.setFpassword(info.getFpassword());
			param.setFstreamingmediaurl(info.getFstreamingmediaurl());
			param.setFstreamingmediaport(info.getFstreamingmediaport());
			param.setFcameradeviceid(info.getFcameradeviceid());
			param.setFcameraname(info.getFcameraname());
			param.setFcamera_number(info.getFcamera_number());
			DHLogin(param);
		} else if ("VH5252".equals(info.getFstreamingmediaversion())) {// HKNEW
			FireVideoParam param = new FireVideoParam();
			param.setFusername(info.getFusername());
			param.setFpassword(info.getFpassword());
			param.setFstreamingmediaurl(info.getFstreamingmediaurl());
			param.setFstreamingmediaport(info.getFstreamingmediaport());
			param.setFcameradeviceid(info.getFcameradeviceid());
			param.setFcameraname(info.getFcameraname());
			param.setFcamera_number(info.getFcamera_number());
			LoginHKNew(param);
		}
	}

	/**
	 * 软键盘返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down, with repeat count 0, acts the same way as the title back
		// button. It returns true, so the system does not close the activity at levels 1 and 2.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			switch (type) {
			case 0:
				finish();
				break;
			case 1:
				type = 0;
				mData.clear();
				mData.addAll(mData0);
				setAdapter();
				break;
			case 2:
				type = 1;
				mData.clear();
				mData.addAll(mData1);
				setAdapter();
				break;

			default:
				break;
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	Handler UIhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// This runs on the Handler's looper: it closes the dialog, shows the background image
			// only when mData is empty, and rebinds.
			case REFRESH_LIST_TAG:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (mData.size() > 0) {
					// 隐藏默认背景
					img_bg.setVisibility(View.GONE);
				} else {
					img_bg.setVisibility(View.VISIBLE);
				}
				setAdapter();
				// Load-more is switched off after every load, so only pull-to-refresh starts
				// further fetches.
				mPullListView.setLoadMore(false);
				break;
			}
		}
	};

	/**
	 * 获取摄像头列表数据 分两种：刷新或加载更多时使用
	 * 
	 * @param isRefresh
	 *            true ：刷新 false：加载更多
	 */
	class getAlarmMessageDataRun implements Runnable {

		/**
		 * True for first-page loads; this chooses which animation to finish and whether a failure
		 * rolls pageNow back.
		 */
		private Boolean isRefresh = false;

		public getAlarmMessageDataRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void run() {
			try {
				PersonCameraListResp[] ResultList = null;
				AlarmMessageParam param = new AlarmMessageParam();
				// 当前项目
				param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
				//0楼栋1楼层2数据
				switch (type) {
				case 0:
					// Level 0 sends flag "13"; level 1 adds the building with "14"; level 2 adds
					// the building and floor with "12".
					param.setFlag("13");
					break;
				case 1:
					param.setFbuild(fbuild);
					param.setFlag("14");
					break;
				case 2:
					param.setFbuild(fbuild);
					param.setFfloor(ffloor);
					param.setFlag("12");
					break;
				}
				param.setPagesize(pageSize);
				param.setPagenow(pageNow);
				// A blocking network call on this worker thread; rdata.getState() decides whether
				// ResultList is filled.
				Resp<PersonCameraListResp[]> rdata = fisApp.qxtExchange.getPersonCameraList(TransConf.TRANS_GET_PERSON_CAMERALIST.path, param, 1);
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取在线数据--------->", ResultList.toString());
				} else {
					// A failed load-more rolls pageNow back, so the next load-more asks for the
					// same page again.
					if (!isRefresh) {
						pageNow--;
					}
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Log.e("返回数据：", rdata.getErrorMessage());
					}
				}
				// 清空以获取的数据并重新添加新数据,继续使用同一Adapter
				final List<PersonCameraListResp> newData = new ArrayList<PersonCameraListResp>();
				// 如果没有新获取到数据,并且不是第一页的加载更多
				if (pageNow > 0 && ResultList == null) {
					HasMoreData = false;
				}
				// A page shorter than pageSize marks the end; for example, 7 rows with pageSize 20
				// sets HasMoreData to false.
				if (ResultList != null && ResultList.length >= 0) {
					if (ResultList.length < pageSize) {
						HasMoreData = false;
					}
					for (int i = 0; i < ResultList.length; i++) {
						newData.add(ResultList[i]);
					}
					
					// Only a non-null result replaces the current level's cache; a failed fetch
					// leaves the cache as it was.
					switch (type) {
					case 0:
						mData0.clear();
						mData0.addAll(newData); 
						break;
					case 1:
						mData1.clear();
						mData1.addAll(newData); 
						break;
					case 2:
						mData2.clear(); 
						mData2.addAll(newData); 
						break;
					}
				}
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}

				// This is posted before the message on the same Handler, so it runs first and the
				// handler sees the new rows. On a failed fetch newData is empty, so the list
				// clears and the background shows.
				UIhandler.post(new Runnable() {
					@Override
					public void run() {
						mData.clear();
						mData.addAll(newData);
					}
				});
				Message msg = new Message();
				msg.what = REFRESH_LIST_TAG;
				UIhandler.sendMessage(msg);
			} catch (Exception ex) {
				// Exceptions are written to the file log, and a REFRESH_LIST_TAG message is sent
				// so the dialog and the animation close.
				FileLog.flog("!--getMessageDataAsy--:" + ex.getMessage());
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					// A failed load-more rolls the page back here as well; mData keeps its
					// previous rows because the post above never ran.
					pageNow--;
					mPullListView.finishRefreshLoadMore();
				}
				UIhandler.sendEmptyMessage(REFRESH_LIST_TAG);
			}
		}
	}

}
