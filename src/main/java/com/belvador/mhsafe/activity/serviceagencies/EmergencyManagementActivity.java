/*
 * Lists the unfinished emergency tasks for the project id stored in shared config, 20 per page,
 * with pull-to-refresh and load-more. Each fetch runs a worker that calls the exchange. The worker
 * posts the mData update to the main-thread handler, then sends SET_LISTVIEW_REFRESH, which
 * redraws the list and turns load-more on or off from HasMoreData. pageNow and HasMoreData are
 * shared by the refresh listener, the worker and the handler. Refresh resets them, load-more
 * increments pageNow, and the worker rolls it back on failure. A row's button either starts the
 * task on the server and then opens EmergencyRunningActivity, or opens it directly.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.StartEmergencyTaskParam;
import com.belvador.mhsafe.paramatable.UnfinishedEmergencyParam;
import com.belvador.mhsafe.paramatable.UnfinishedEmergencyPostParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EmergencyManagementActivity extends BaseActivity implements
		View.OnClickListener {

	private String TITLENAME = "应急处理任务";
	public Activity activity;
	public FisApp fisApp;

	private ImageView img_right_btn, img_bg;
	private MaterialRefreshLayout mPullListView;
	private ListView mListView;
	/**
	 * Formats a time such as 7 March 14:05 as "03-07 14:05".
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private EmergencyAdapter mAdapter;
	/**
	 * Backing list: a refresh clears it and a load-more appends to it, always on the main thread
	 * through the handler.
	 */
	private ArrayList<UnfinishedEmergencyParam> mData = new ArrayList<UnfinishedEmergencyParam>();
	/**
	 * Also the end-of-data test, since a page shorter than this means no later page exists.
	 */
	private int pageSize = 20;
	private int pageNow = 0;
	private Boolean HasMoreData = true;

	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;
	private String fproject_uuid;
	private final int FAILED_FLAG = 18;
	private final int WIFE_FLAG = 19;
	private final int SUCCESS_FLAG = 20;

	/**
	 * The row whose button was tapped last; startEmergencyTask and toNextActivity both read it, so
	 * it must be set before either runs.
	 */
	private UnfinishedEmergencyParam chooseInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emergency_management);

		fisApp = (FisApp) getApplication();
		activity = this;
		fproject_uuid = SharedConfiger.getString(activity, "fproject_uuid");

		initView();
	}

	/**
	 * Reloads the first page each time the screen becomes visible, so returning from the task or
	 * add screens shows a fresh list. The handler closes the dialog shown here.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		showRunDialog();
		dialog.setTitle("数据加载中");
		pageNow = 0;
		HasMoreData = true;
		getListData(true);
	}

	private void initView() {
		TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		img_right_btn = (ImageView) findViewById(R.id.img_right_btn);
		img_bg = (ImageView) findViewById(R.id.img_bg);
		img_right_btn.setVisibility(View.VISIBLE);
		img_right_btn.setImageResource(R.drawable.title_btn_add);
		img_right_btn.setOnClickListener(this);
		
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		InitPullToRefreshListView();
	}

	private void getListData(Boolean isRefresh) {
		handler.sendEmptyMessage(152);
		// The network call runs off the main thread; isRefresh decides between replacing and
		// appending rows.
		new Thread(new getUnfinishedEmergencyTaskRun(isRefresh)).start();
	}

	private void startEmergencyTask() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					StartEmergencyTaskParam param = new StartEmergencyTaskParam();
					param.setFemergency_rec_uuid(chooseInfo.getFemergency_uuid());
					Resp<RespondParam> data = fisApp.qxtExchange
							.StartEmergencyTaskRun(
									TransConf.TRANS_START_EMERGENCY_TASK.path,
									param, 1);
					if (data.getState()) {
						RespondParam info = data.getData();
						// Issuccess "1" sends SUCCESS_FLAG with the key and any other value sends
						// FAILED_FLAG; a false state is reported as a network error.
						if (info.getIssuccess().equals("1")) {
							Message msg = new Message();
							msg.what = SUCCESS_FLAG;
							msg.obj = info.getKey();
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(FAILED_FLAG);
						}
					} else {
						handler.sendEmptyMessage(WIFE_FLAG);
					}
				} catch (ApplicationException e) {
					e.printStackTrace();
					FileLog.flog("!---开始维保任务DailyMaintenanceActivity----:"
							+ e.getMessage());
					handler.sendEmptyMessage(WIFE_FLAG);
				}
			}
		}).start();
	}

	class getUnfinishedEmergencyTaskRun implements Runnable {
		private Boolean isRefresh = false;

		public getUnfinishedEmergencyTaskRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		public void run() {
			try {
				UnfinishedEmergencyParam[] ResultList = null;

				UnfinishedEmergencyPostParam param = new UnfinishedEmergencyPostParam();
				param.setPagesize(pageSize);
				param.setPagenow(pageNow);
				param.setFproject_uuid(fproject_uuid);
				Resp<UnfinishedEmergencyParam[]> rdata = fisApp.qxtExchange
						.getUnfinishedEmergencyTaskRun(
								TransConf.TRANS_GET_UNFINISHED_EMERGENCY_TASK.path,
								param, 1);

				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取在线数据--------->", String.valueOf(ResultList));
				} else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
					Message m = new Message();
					m.what = TOAST_ERROR_MESSAGE;
					m.obj = rdata.getErrorMessage();
					handler.sendMessage(m);
					Log.e("返回数据：", rdata.getErrorMessage());
					if (isRefresh) {
						mPullListView.finishRefresh();
					} else {
						pageNow--;
						mPullListView.finishRefreshLoadMore();
					}
					return;
				}
				final UnfinishedEmergencyParam[] result = ResultList;
				// Posted before SET_LISTVIEW_REFRESH is sent, so the handler applies the rows
				// first and redraws after them, on the thread the adapter reads from.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (isRefresh) {
							mData.clear();
						}
						// A null result on a later page ends paging; on the first page it leaves
						// HasMoreData true and the list empty.
						if (pageNow > 0 && result == null) {
							HasMoreData = false;
						}
						if (result != null && result.length >= 0) {
							// A full page of 20 keeps load-more on, while a page of 7 turns it
							// off.
							if (result.length < pageSize) {
								HasMoreData = false;
							}
							for (int i = 0; i < result.length; i++) {
								mData.add(result[i]);
							}
						}
					}
				});
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}

				Message m = new Message();
				m.what = SET_LISTVIEW_REFRESH;
				handler.sendMessage(m);

			} catch (Exception e) {
				// Any exception leaves mData as it was. The list is not redrawn; the gesture is
				// ended and the dialog is closed.
				FileLog.flog("!---EmergencyManagementActivity应急项目信息----:" + e.getMessage());
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					pageNow--;
					mPullListView.finishRefreshLoadMore();
				}
				// hide the loading dialog
				handler.sendEmptyMessage(153);
			}
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_REFRESH:
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				// img_bg serves as the empty-list placeholder.
				if (mData.size() > 0) {
					img_bg.setVisibility(View.GONE);
				} else {
					img_bg.setVisibility(View.VISIBLE);
				}

				setAdapter();
				// Load-more stays enabled only while HasMoreData is true, so the user cannot page
				// past the end.
				mPullListView.setLoadMore(HasMoreData);
				setLastUpdateTime();
				break;

			case TOAST_ERROR_MESSAGE:
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				ToastHelper.showTaost(activity, "" + msg.obj.toString());
				break;
				
			// Sent only by the worker's exception path; it just closes the dialog without
			// redrawing.
			case 153:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;

			case FAILED_FLAG:
				showNotifyDialog("开始应急失败！");
				break;
			case WIFE_FLAG:
				ToastHelper.showTaostLong(activity, "网络异常！");
				break;
			case SUCCESS_FLAG:
				toNextActivity();
				break;
			default:
				break;
			}
		}
	};

	private void InitPullToRefreshListView() {
		mPullListView = new MaterialRefreshLayout(this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);
		mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
		mListView.setDividerHeight(15);
		mListView.setVerticalScrollBarEnabled(false);
		// Load-more starts off and is first enabled by the handler after the first page arrives.
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);

		setLastUpdateTime();
	}

	MaterialRefreshListener mListListener = new MaterialRefreshListener() {

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			// A refresh restarts paging from the first page and assumes more data until a short or
			// null page says otherwise.
			pageNow = 0;
			HasMoreData = true;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getListData(true);
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			// pageNow is raised before the fetch; the worker lowers it again if the fetch fails.
			pageNow++;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getListData(false);
		}

	};

	/**
	 * A view holder cached in each row's tag so recycled rows skip the findViewById lookups.
	 */
	class ListItemView {
		public TextView projectName;
		public TextView tv_creatTime;
		public TextView tv_startTask;
	}

	public class EmergencyAdapter extends BaseAdapter {
		private int selectedPosition = -1;
		private LayoutInflater listContainer;
		private ArrayList<UnfinishedEmergencyParam> mList;
		private Context context;

		public EmergencyAdapter(Context _context,
				ArrayList<UnfinishedEmergencyParam> list) {
			this.context = _context;
			mList = list;
			listContainer = LayoutInflater.from(_context);

		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ListItemView listItemView;

			final UnfinishedEmergencyParam info = mList.get(position);
			// A null convertView means a new row is inflated; otherwise the cached holder is
			// reused.
			if (convertView == null) {
				convertView = listContainer.inflate(
						R.layout.unfinished_emergency_task_item, null);
				listItemView = new ListItemView();
				listItemView.projectName = (TextView) convertView
						.findViewById(R.id.tv_projectName);
				listItemView.tv_creatTime = (TextView) convertView
						.findViewById(R.id.tv_creatTime);
				listItemView.tv_startTask = (TextView) convertView
						.findViewById(R.id.tv_startTask);
				convertView.setTag(listItemView);
			} else {
				listItemView = (ListItemView) convertView.getTag();
			}

			if (!TextUtils.isEmpty(info.getFproject_name())) {
				listItemView.projectName.setText(info.getFproject_name());
			}
			if (!TextUtils.isEmpty(info.getFcreat_time())) {
				listItemView.tv_creatTime.setText(DateUtils.strDateToMdshsString(info.getFcreat_time()));
			}
			// State "01" shows the start label and "02" the continue label; any other state leaves
			// the label as it was.
			if (!TextUtils.isEmpty(info.getFstate())) {
				if (info.getFstate().equals("01")) {
					listItemView.tv_startTask.setText("开始任务");
				} else if(info.getFstate().equals("02")) {
					listItemView.tv_startTask.setText("继续任务");
				}
			}
			listItemView.tv_startTask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When ClickUtil.isFasLongClick returns true, the tap is refused with a notice
					// instead of acting.
					if (ClickUtil.isFasLongClick()) {
						showNotifyDialog("请不要重复操作！");
					} else {
						chooseInfo = info;
						// A row without a project uuid only logs and does nothing else.
						if (!TextUtils.isEmpty(chooseInfo.getFproject_uuid())) {
							if (!TextUtils.isEmpty(chooseInfo.getFstate())) {
								// For state "01" the screen opens only after the server returns
								// SUCCESS_FLAG; for state "02" it opens at once.
								if (chooseInfo.getFstate().equals("01")) {
									startEmergencyTask();
								} else if (chooseInfo.getFstate().equals("02")) {
									toNextActivity();
								}
							}
						} else {
							FileLog.flog("!---EmergencyManagementActivity应急处理项目信息----:项目ID未返回");
						}
					}
				}
			});
			return convertView;
		}

	}

	/**
	 * The first call creates the adapter and later calls reuse it, pointing it at the same mData
	 * list.
	 */
	public void setAdapter() {
		if (mAdapter != null) {
			mAdapter.mList = mData;
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new EmergencyAdapter(activity, mData);
			mListView.setAdapter(mAdapter);
		}
	}

	private void setLastUpdateTime() {
		formatDateTime(System.currentTimeMillis());
	}

	private String formatDateTime(long time) {
		// A zero time gives an empty string.
		if (0 == time)
			return "";
		return mDateFormat.format(new Date(time));
	}
	
	private void toNextActivity() {
		Intent intent = new Intent();
		intent.setClass(activity, EmergencyRunningActivity.class);
		// The running screen is keyed by the chosen row's emergency uuid.
		intent.putExtra("femergency_uuid", chooseInfo.getFemergency_uuid());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_right_btn:
			startActivity(new Intent(activity, AddEmergencyTaskActivity.class));

			break;
		default:
			break;
		}
	}
}
