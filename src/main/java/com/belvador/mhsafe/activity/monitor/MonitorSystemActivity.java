/*
 * Shows a paged, pull-to-refresh list of hydrant monitoring records for the stored project,
 * filtered by a check state picked from a drop-down popup. onStart, a pull-down, a load-more or a
 * filter choice calls getMonitorSystemDate, which posts a loading-dialog message and then runs
 * getListDataRun on a new thread. The worker reads the shared pageNow, pageSize and checkstate
 * fields, calls the exchange service and posts the rows to the handler. The handler, on the main
 * thread, clears or extends mData, rebinds the adapter and turns load-more on or off from
 * HasMoreData, which the worker sets.
 */
package com.belvador.mhsafe.activity.monitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantOneDetailsActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.HydraulicParama;
import com.belvador.mhsafe.paramatable.MonitiPatrolRec;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonitorSystemActivity extends BaseActivity implements View.OnClickListener {
	private MaterialRefreshLayout mPullListView;
	public Activity _this;
	public FisApp fisApp;
	private MonitorSystemAdpter mAdapter;
	private ListView mListView;
	/**
	 * The list the adapter shows. The handler clears it on a refresh and appends to it on a
	 * load-more, and an item click indexes into it by row position.
	 */
	private List<MonitiPatrolRec> mData = new ArrayList<MonitiPatrolRec>();
	private List<MonitiPatrolRec> mDataOn = new ArrayList<MonitiPatrolRec>();
	private List<MonitiPatrolRec> mDataOff = new ArrayList<MonitiPatrolRec>();
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Sent as the request's page size. A page shorter than this marks the end of the data.
	 */
	private int pageSize = 20;
	/**
	 * Zero-based page index. A load-more raises it before the request, and a failed load-more
	 * lowers it again so that the next attempt asks for the same page.
	 */
	private int pageNow = 0;
	private Button tv_state;
	private RelativeLayout rl_state;
	/**
	 * Set by the popup entries tv_all, tv_on and tv_off to "00", "01" and "02". It is passed with
	 * every request so that a later refresh or load-more keeps the chosen filter.
	 */
	private String checkstate = "00";
	/**
	 * Written by the worker thread and read by the handler to decide whether pull-up loading stays
	 * enabled.
	 */
	private Boolean HasMoreData = true; // 是否更多

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.monitor_system_activity); // 界面
		fisApp = (FisApp) this.getApplication();
		_this = this;
		InitView();
		
	}

	private void InitView() {
		tv_state = (Button) findViewById(R.id.tv_state);
		rl_state = (RelativeLayout)findViewById(R.id.rl_state);
		TextView tv = (TextView) this.findViewById(R.id.title_str_tv);
		tv.setText("监控系统");
		ImageView back_btn = (ImageView) this.findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MonitorSystemActivity.this.finish();
			}
		});
		tv_state.setOnClickListener(this);
		InitPullToRefreshListView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_state:
			//弹出popWindow
			showPopupWindow(v);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		refreshPage();
	}

	/**
	 * 刷新页面
	 */
	public void refreshPage() {
		// Together with isRefresh true, the reset to page 0 makes the handler replace mData
		// instead of appending to it.
		pageNow = 0; // 记录当前的pageNow
		HasMoreData = true; // 记录是否有更多
		Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
		getMonitorSystemDate(true, checkstate);
	}

	@SuppressLint("ResourceAsColor")
	private void InitPullToRefreshListView() {
		mPullListView = new MaterialRefreshLayout(this);
		mPullListView = (MaterialRefreshLayout) this
				.findViewById(R.id.listview_comm); // 下拉刷新
		mListView = (ListView) this.findViewById(R.id.ref_lv);
		mListView.setDivider(getResources().getDrawable(
				R.color.setting_bg));
		mListView.setDividerHeight(10);// 设置分割线的高度
		mListView.setVerticalScrollBarEnabled(false); // 不显示滚动条
		// Load-more starts off. The handler turns it on only after a response whose page was full.
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();//结束loadmore
		mPullListView.setMaterialRefreshListener(mListListener);
		setLastUpdateTime();
		//跳转至详情
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only records of monitor position type G5201 or G5202 open the details screen,
				// passing the record uuid under "dev_uuid". A tap on any other row does nothing.
				MonitiPatrolRec info = mData.get(position);
				Intent intent = new Intent();
				if("G5201".equals(info.getMonitorpositon_type()) || "G5202".equals(info.getMonitorpositon_type())){
					intent.setClass(_this, FireHydrantOneDetailsActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("dev_uuid", info.getUuid());
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			}
		});
	}
	
	MaterialRefreshListener mListListener = new MaterialRefreshListener() {

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			// 下拉刷新
			pageNow = 0;
			HasMoreData = true; // 记录是否有更多
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getMonitorSystemDate(true, checkstate);

		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			// 加载更多
			pageNow = pageNow + 1;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getMonitorSystemDate(false, checkstate);
		}

	};

	private void setLastUpdateTime() {
		formatDateTime(System.currentTimeMillis());
	}

	// 格式化显示的时间，比如：10-10 19:00
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * After the first call, the existing adapter is repointed at mData and notified instead of
	 * being rebuilt. The first call creates the adapter and attaches it to the list.
	 */
	public void setAdapter() {
		if (mAdapter != null) {
			mAdapter.mList = mData;
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new MonitorSystemAdpter(_this, mData);
			mListView.setAdapter(mAdapter);
		}
	}

	public void setStateAdapter() {
		if (mAdapter != null) {
			mAdapter.mList = mDataOn;
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new MonitorSystemAdpter(_this, mDataOn);
			mListView.setAdapter(mAdapter);
		}

	}

	/**
	 * The popup is created with focusable true. With the background set below, this lets a touch
	 * outside it or the Back key dismiss it. Each entry dismisses the popup, stores its state code
	 * and reloads from page 0.
	 */
	private void showPopupWindow(View view) {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(_this).inflate(
				R.layout.top_dialog, null);
		// 设置按钮的点击事件

		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		TextView tv_all = (TextView) contentView.findViewById(R.id.tv_all);
		TextView tv_on = (TextView) contentView.findViewById(R.id.tv_on);
		TextView tv_off = (TextView) contentView.findViewById(R.id.tv_off);
		tv_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				// Selecting a filter stores it in checkstate so that later pull-to-refresh and
				// load-more keep requesting the same state.
				checkstate = "00";
				refreshPage();
			}
		});
		tv_on.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				checkstate = "01";
				refreshPage();
			}
		});
		tv_off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDataOn.clear();
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				checkstate = "02";
				refreshPage();
			}
		});

		// 点击其他地方消失
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.temperature_icon));
		// 设置好参数之后再show
		popupWindow.showAsDropDown(view);

	}
	
	/**
	 * The what codes read by the handler. The literal 0x98 used below is the code that shows the
	 * loading dialog.
	 */
	private final int SET_LISTVIEW_REFRESH = 0x1;
	private final int TOAST_ERROR_MESSAGE = 0x2;
	private void getMonitorSystemDate(Boolean isRefresh,String checkstate) {
		// The dialog message is posted before the thread starts, so the dialog is queued ahead of
		// any result message. Each call starts its own thread.
		handler.sendEmptyMessage(0x98);
		Thread thread = new Thread(new getListDataRun(isRefresh,checkstate));
		thread.start();
	}

	/**
	 * Keeps only isRefresh and the filter passed at call time. Page number and page size are read
	 * from the activity when run executes.
	 */
	class getListDataRun implements Runnable {
		private Boolean isRefresh = false;
		private String checkstate;
		public getListDataRun(Boolean isRefresh,String checkstate) {
			this.isRefresh = isRefresh;
			this.checkstate = checkstate;
		}

		@Override
		public void run() {
			try {
				MonitiPatrolRec[] ResultList = null;
				HydraulicParama param = new HydraulicParama();
				param.setBtype("3");//消火栓类型
				param.setPagesize(pageSize);// 每页显示的数
				param.setPagenow(pageNow);// 当前页
				param.setCheckstate(checkstate);
				param.setFproject_uuid(SharedConfiger.getString(_this,"fproject_uuid"));
				// A successful response supplies the rows. A failed one with an empty error
				// message skips the error branch, so ResultList stays null and an empty page is
				// posted.
				Resp<MonitiPatrolRec[]> rdata = fisApp.qxtExchange.getMonitiPatrolDate(TransConf.TRANS_GET_HYDRAULIC_DEVICE_LIST.path, param, 1);
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取在线数据--------->", String.valueOf(ResultList));
				} else {// 接口错误
					// Only a non-empty error message leads to the toast path. That path returns
					// early without posting SET_LISTVIEW_REFRESH and relies on the TOAST case to
					// close the dialog.
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
						Log.e("返回数据：", rdata.getErrorMessage());
						if (isRefresh) {
							mPullListView.finishRefresh();
						} else {
							pageNow = pageNow - 1;
							mPullListView.finishRefreshLoadMore();
						}
						return;
					}
				}
				// Rows are collected here; the handler applies them to mData on the UI thread, where a
				// refresh replaces the list from page 0 and load-more appends to it.
				List<MonitiPatrolRec> rows = new ArrayList<MonitiPatrolRec>();
				// On any page after the first, a null result means there is nothing more to load.
				if (pageNow > 0) {
					if (ResultList == null)
						HasMoreData = false;
				}
				if (ResultList != null && ResultList.length >= 0) {
					// For example, 12 rows with pageSize 20 turns load-more off, while exactly 20
					// rows leaves it on, so one more request may come back empty.
					if (ResultList.length < pageSize)
						HasMoreData = false;
                    for(int i=0;i<ResultList.length;i++){
                    	rows.add(ResultList[i]);
                    }
				}
				if (isRefresh)
					mPullListView.finishRefresh();
				else
					mPullListView.finishRefreshLoadMore();
				Message msg = new Message();
				msg.what = SET_LISTVIEW_REFRESH;
				// arg1 carries the refresh flag: 1 makes the handler clear mData first, and 0
				// appends.
				msg.arg1 = isRefresh ? 1 : 0;
				msg.obj = rows;
				handler.sendMessage(msg);
			} catch (Exception e) {
				// Exceptions are written to the file log; the spinner is stopped and an empty result
				// is posted so that handler closes the loading dialog.
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					pageNow = pageNow - 1;
					mPullListView.finishRefreshLoadMore();
				}
				Message msg = new Message();
				msg.what = SET_LISTVIEW_REFRESH;
				msg.arg1 = isRefresh ? 1 : 0;
				msg.obj = new ArrayList<MonitiPatrolRec>();
				handler.sendMessage(msg);
			}
		}
	}
	/**
	 * Created on the main thread during construction of the activity, so handleMessage runs on the
	 * main thread and may touch mData and the views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_REFRESH:
				if (msg.arg1 == 1)
					mData.clear();
				// For example, a refresh returning 20 rows leaves mData with 20 rows, and a
				// following load-more returning 5 rows brings it to 25.
				mData.addAll((List<MonitiPatrolRec>) msg.obj);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				setAdapter();
				// Pull-up loading stays enabled only while the last page came back full.
				mPullListView.setLoadMore(HasMoreData);
				setLastUpdateTime();
				break;
			case TOAST_ERROR_MESSAGE:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			case 0x98:
				// showRunDialog and dialog come from the base class. The title is set after the
				// dialog is shown.
				showRunDialog();
				dialog.setTitle("数据加载中");
				break;
			default:
				break;
			}
		};
	};

}
