/*
 * Lets the user tick host devices in a tag list, send a duty-check command to each ticked host in
 * turn, and see the check records for the current project. onCreate reads the saved project and
 * starts a background load of the host list. onResume settles which project is current, then loads
 * its records. Worker threads never touch views: they post messages to the handler, which updates
 * the screen on the main thread. ftime indexes into mEndTags, the hosts ticked when a round
 * started; a round is in progress while ftime is below mEndTags.size(), and each successful reply
 * moves it to the next host.
 */
package com.belvador.mhsafe.activity.workcheck;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.CheckParam;
import com.belvador.mhsafe.paramatable.MonitorListParam;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.WorkChecRec;
import com.belvador.mhsafe.paramatable.WorkCheckParam;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.ListViewForScrollView;
import com.belvador.mhsafe.widget.tagview.Tag;
import com.belvador.mhsafe.widget.tagview.TagView;
import com.belvador.mhsafe.widget.tagview.WorkCheckTagListView;

import java.util.ArrayList;
import java.util.List;

import org.afinal.simplecache.ACache;

public class WorkCheckActivity extends BaseActivity {
	private List<G_BD_ProjectInfo> mData = new ArrayList<G_BD_ProjectInfo>();
	private FisApp fisApp;
	private Context mContext;
	private Button bt_check;
	private ListViewForScrollView mListView;
	private WorkCheckAdpter mAdapter;
	private TextView title_str_tv, tv_right_btn;
	private WorkCheckTagListView mTagListView;
	private Activity _this;
	private ImageView img_checking;
	private TextView text;
	private ACache mCache;
	private List<MonitorListParam> mMainframeData = new ArrayList<MonitorListParam>();
	/**
	 * One tag per host, built from mMainframeData by setUpData; tapping a tag flips its checked
	 * flag.
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();
	/**
	 * Snapshot of the ticked tags, taken when a round starts, so ticking tags during a round does
	 * not change which hosts get the command.
	 */
	private final List<Tag> mEndTags = new ArrayList<Tag>();
	/**
	 * Index of the next host in mEndTags to send to. It equals mEndTags.size() when idle (both are
	 * 0 at start) and is -1 after onDestroy.
	 */
	private int ftime = 0;
	/**
	 * Records shown by the adapter; each GET_WORK_CHECK_LIST message replaces this list.
	 */
	private List<WorkChecRec> mlistData = new ArrayList<WorkChecRec>();
	// 上次选择的项目
	String fproject_uuid = "";
	String fproject_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_checking_activity);

		fisApp = (FisApp) getApplicationContext();
		mContext = this;
		this._this = this;

		// If either value is missing or empty, getProjectData later picks the first project the
		// server returns and saves it under these keys.
		fproject_uuid = SharedConfiger.getString(_this, "fproject_uuid");
		fproject_name = SharedConfiger.getString(_this, "fproject_name");

		mCache = ACache.get(mContext);

		initView();
		// The host list comes back as a SET_LISTVIEW_REFRESH message, and setUpData turns it into
		// tags.
		getListData(true);
		registerRecevier();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showRunDialog();
		dialog.setTitle("数据加载中");
		getProjectData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		// A value of -1 makes the SUCCESS_SEND_MESSAGE case drop replies from command threads
		// still running after the screen is gone.
		this.ftime = -1;
		unregisterReceiver();
	}

	private void unregisterReceiver() {
		unregisterReceiver(myReceiver);
	}

	/**
	 * Registered once in onCreate and unregistered in onDestroy.
	 */
	private void registerRecevier() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("work_check");
		registerReceiver(myReceiver, filter);
	}

	/**
	 * Any "work_check" broadcast reloads the record list for the current project.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("work_check")) {
					getWorkCheckData();
				}
			}
		}
	};

	private void initView() {

		findViewById(R.id.back_btn).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// A mismatch means a round has sent only some of its commands. The user
						// must confirm closing: the first callback keeps the screen open and the
						// second finishes it.
						if (ftime != mEndTags.size()) {
							if (dialog != null) {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
							}
							showNotifyDialog("指令未全部发出，确定要关闭当前界面？",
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
						} else {
							finish();
						}
					}
				});

		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText("值班查岗");

		tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
		tv_right_btn.setText("历史记录");
		tv_right_btn.setVisibility(View.VISIBLE);
		tv_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(_this, WorkCheckHistoryActivity.class));
			}
		});
		bt_check = (Button) findViewById(R.id.bt_check);
		img_checking = (ImageView) findViewById(R.id.img_checking);
		text = (TextView) findViewById(R.id.text);

		bt_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a new round only when idle. Example: three tags ticked gives mEndTags
				// size 3 and sends to index 0. Replies move ftime to 1 and 2, and at 3 the round
				// ends and this test passes again.
				if (ftime == mEndTags.size()) {
					ftime = 0;
					mEndTags.clear();
					for (int i = 0; i < mTags.size(); i++) {
						if (mTags.get(i).isChecked()) {
							mEndTags.add(mTags.get(i));
						}
					}
					if (mEndTags.size() > 0) {
						showRunDialog();
						dialog.setTitle("正在查岗中");
						CheckWorking(mEndTags.get(ftime).getCode());
					} else {
						ToastHelper.showTaost(_this, "请选择主机!");
					}

				} else {
					if (dialog != null) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
					// FAST_CLICK_SEND_MESSAGE warns that commands are already being sent.
					handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
				}

			}
		});

		mTagListView = (WorkCheckTagListView) findViewById(R.id.tagview);
		mTagListView
				.setOnTagClickListener(new WorkCheckTagListView.OnTagClickListener() {

					@Override
					public void onTagClick(TagView tagView, Tag tag) {
						// Matches by title, so every tag with the same title as the tapped one
						// flips together, then all tags are redrawn.
						for (int i = 0; i < mTags.size(); i++) {
							if (mTags.get(i).getTitle().equals(tag.getTitle())) {
								mTags.get(i)
										.setChecked(
												!mTags.get(i).isChecked());
							}
						}
						mTagListView.setTags(mTags, true);
					}
				});

		InitPullToRefreshListView();
	}

	private final int SUCCESS_SEND_MESSAGE = 0x111;
	private final int FAILE_SEND_MESSAGE = 0x121;
	private final int FAST_CLICK_SEND_MESSAGE = 0x131;// 正在发送指令
	private final int GET_WORK_CHECK_LIST = 0x151;
	private final int SET_CONTENT_TITLE = 0x141;
	private final int SET_LISTVIEW_REFRESH = 0x01;
	private final int TOAST_ERROR_MESSAGE = 0x02;
	private final int FAIL_SWITCH_PROJECT = 0x10011;

	/**
	 * Created while the activity is being built on the main thread, so it handles messages on that
	 * thread's looper.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS_SEND_MESSAGE:
				if (ftime < 0) {
					break;
				}
				// Advances past the host whose reply just arrived; the next host, if any, is sent
				// right away, so commands go out one at a time.
				ftime++;
				if (ftime < mEndTags.size()) {
					CheckWorking(mEndTags.get(ftime).getCode());
				} else if (ftime >= 0) {
					if (dialog != null) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
					getWorkCheckData();
					String content = (String) msg.obj;
					showNotifyDialog(content + "");
				}
				break;
			// Any failed send ends the round: hosts after it are not sent, and the counters return
			// to idle so the next press starts over from the ticked tags.
			case FAILE_SEND_MESSAGE:
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				ftime = 0;
				mEndTags.clear();
				ToastHelper.showTaost(_this, "网络异常！");
				break;
			case FAST_CLICK_SEND_MESSAGE:
				showNotifyDialog("指令已发出，请不要重复操作！");
				break;
			// Posted once the current project is known, so records are loaded for that project.
			case SET_CONTENT_TITLE:
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				getWorkCheckData();
				title_str_tv.setText("主机查岗");
				break;
			case GET_WORK_CHECK_LIST:
				// msg.obj is the list built in getWorkCheckData; an empty list shows the
				// placeholder image and text instead of rows.
				mlistData = (List<WorkChecRec>) msg.obj;
				setAdapter();
				if (mlistData.size() > 0) {
					img_checking.setVisibility(View.GONE);
					text.setVisibility(View.GONE);
				} else {
					img_checking.setVisibility(View.VISIBLE);
					text.setVisibility(View.VISIBLE);
				}
				break;

			/**
			 * 获取试图列表数据
			 */
			case SET_LISTVIEW_REFRESH:
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				setUpData();
				break;
			case TOAST_ERROR_MESSAGE:
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			case FAIL_SWITCH_PROJECT:
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				ToastHelper.showTaost(_this, "网络异常，请检查网络！");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sends one check command on a worker thread. datastr joins the host code and the saved person
	 * uuid with a comma, e.g. "H1,P9". Only a good response whose issuccess is "1" posts success,
	 * with the reply key as obj. Every other outcome posts failure, including a thrown exception,
	 * such as a null issuccess failing on equals.
	 */
	public void CheckWorking(final String workcheck_fmainframe_uuid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					CheckParam param = new CheckParam();
					param.setDatastr(workcheck_fmainframe_uuid + ","
							+ SharedConfiger.getString(mContext, "person_uuid"));
					param.setFproject_uuid(fproject_uuid);
					Resp<RespondParam> rdata = fisApp.qxtExchange
							.CheckWorking(
									TransConf.TRANS_CHECK_ORKING_FORMOBILE.path,
									param, 1);
					if (rdata.getState()) {
						RespondParam ResultList = rdata.getData();
						if (ResultList.getIssuccess().equals("1")) {
							Message msg = new Message();
							msg.what = SUCCESS_SEND_MESSAGE;
							msg.obj = ResultList.getKey();
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(FAILE_SEND_MESSAGE);
						}
					} else {
						handler.sendEmptyMessage(FAILE_SEND_MESSAGE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(FAILE_SEND_MESSAGE);
				}
			}
		}).start();
	}

	/**
	 * With no saved project, a worker thread reads the project list from the cache, or else
	 * fetches it and caches it for 300 seconds. The first project then becomes current and is
	 * saved. With a saved project, it posts the title message directly.
	 */
	private void getProjectData() {
		if (TextUtils.isEmpty(fproject_uuid)
				|| TextUtils.isEmpty(fproject_name)) {
			new Thread(new Runnable() {
				public void run() {
					G_BD_ProjectInfo[] ResultList = null;
					mData.clear();
					if (mCache.getAsObject("KEY_INFO_0004") != null) {
						ResultList = (G_BD_ProjectInfo[]) mCache
								.getAsObject("KEY_INFO_0004");
					} else {
						try {
							RFIDProPrama param = new RFIDProPrama();
							param.setBusiness_type(BusinessType.RFID.getCode());
							Resp<G_BD_ProjectInfo[]> rdata = fisApp.qxtExchange
									.getRFIDProjectListData(
											TransConf.TRANS_GET_UPLOAD_PROJECT_DATA.path,
											param, 1);
							if (rdata.getState()) {
								ResultList = rdata.getData();
								mCache.put("KEY_INFO_0004", ResultList,
										300);
							} else {
								Log.e("异常返回--", rdata.getErrorMessage());
							}
						} catch (Exception e) {
							Log.e("异常返回", "" + e.getMessage());
						}
					}
					// A null or empty list leaves the project unset, and no title message is
					// posted.
					if (ResultList != null) {
						if (ResultList.length > 0) {
							for (int i = 0; i < ResultList.length; i++) {
								mData.add(ResultList[i]);
							}
							G_BD_ProjectInfo projectInfo = mData.get(0);
							fproject_uuid = projectInfo.getFproject_uuid();
							fproject_name = projectInfo.getFproject_name();
							SharedConfiger.saveString(_this,
									"fproject_uuid", fproject_uuid);
							SharedConfiger.saveString(_this,
									"fproject_name", fproject_name);
							setTitle();
						}
					}
				}
			}).start();
		} else {
			setTitle();
		}
	}

	/**
	 * Posts a message instead of acting directly, because it is also called from the worker thread
	 * in getProjectData.
	 */
	protected void setTitle() {
		handler.sendEmptyMessage(SET_CONTENT_TITLE);
	}

	private void InitPullToRefreshListView() {
		mListView = (ListViewForScrollView) findViewById(R.id.listview_common);
		Drawable dw = getResources().getDrawable(R.color.setting_bg);
		mListView.setDivider(dw);
		mListView.setEnabled(false);
		mListView.setDividerHeight(10);
	}

	/**
	 * The adapter is created once; later calls swap its public list and notify, so the ListView
	 * keeps the same adapter.
	 */
	public void setAdapter() {
		if (mAdapter != null) {
			mAdapter.mList = mlistData;
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new WorkCheckAdpter(_this, mlistData);
			mListView.setAdapter(mAdapter);
		}
	}

	public void getWorkCheckData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					WorkChecRec[] ResultList = null;
					WorkCheckParam param = new WorkCheckParam();
					param.setFproject_uuid(fproject_uuid);
					param.setBusiness_type("00");
					param.setFlag("01");
					Resp<WorkChecRec[]> rdata = fisApp.qxtExchange
							.getWorkCheckData(
									TransConf.TRANS_GET_WORK_CHECK_DATA.path,
									param, 1);
					if (rdata.getState()) {
						ResultList = rdata.getData();
						Log.e("正常返回--", ResultList.toString());
					} else {
						Log.e("异常返回--", rdata.getErrorMessage());
					}
					// Left empty even when the request fails, so the empty placeholder then shows.
					List<WorkChecRec> list = new ArrayList<WorkChecRec>();
					if (ResultList != null) {
						if (ResultList.length > 0) {
							for (int i = 0; i < ResultList.length; i++) {
								list.add(ResultList[i]);
							}
						}
					}
					handler.sendMessage(handler.obtainMessage(GET_WORK_CHECK_LIST, list));
				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * 获取列表数据
	 */
	private void getListData(Boolean isRefresh) {
		new Thread(new getListDataRun(isRefresh)).start();
	}

	/**
	 * Fetches the first page (page 0, 20 entries) of hosts on a worker thread into mMainframeData.
	 */
	class getListDataRun implements Runnable {
		private Boolean isRefresh = false;

		public getListDataRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void run() {
			try {
				MonitorListParam[] ResultList = null;
				RFIDProPrama param = new RFIDProPrama();
				param.setBusiness_type(BusinessType.RFID.getCode());
				param.setPagenow(0);
				param.setPagesize(20);
				param.setFlag("01");
				Resp<MonitorListParam[]> rdata = fisApp.qxtExchange
						.getMonitorListRun(
								TransConf.TRANS_GET_PROJECT_DATA.path, param,
								1);
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取zaixian数据--------->", "KEY_INFO_00020");
				} else {
					// The error is shown only when its text is non-empty. SET_LISTVIEW_REFRESH is
					// still posted below, so the dialog closes either way.
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
						Log.e("返回数据：", rdata.getErrorMessage());
					}
				}
				if (ResultList != null) {
					if (ResultList.length >= 0) {
						// The host list is replaced only when the server returns data; on failure
						// the earlier hosts stay.
						mMainframeData.clear();
						for (int i = 0; i < ResultList.length; i++) {
							mMainframeData.add(ResultList[i]);
						}
					}
				}
				// The main thread reads mMainframeData only after this message, once the worker
				// has filled it.
				Message msg = new Message();
				msg.what = SET_LISTVIEW_REFRESH;
				handler.sendMessage(msg);
			} catch (Exception e) {
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
			}
		}
	}

	/**
	 * Appends one tag per host. The id is its index, the title is its position name, and the code
	 * is its transmission id, which is the value CheckWorking sends.
	 */
	protected void setUpData() {
		for (int i = 0; i < mMainframeData.size(); i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(false);
			tag.setTitle(mMainframeData.get(i).getMonitorpositon_name());
			tag.setCode(mMainframeData.get(i).getFtransmission_id());
			this.mTags.add(tag);
		}
		mTagListView.setTags(mTags);
	}
}
