/*
 * Shows a paged list of monitoring records for a date range and a type code, and lets the user
 * change the range, the type and the page. At start the range is set to today and a first query
 * runs. Each query shows a loading dialog and runs getListDataRun on a new thread. That thread
 * builds the request from the shared fields pageNow, start_time, end_time and the type code,
 * builds a new list, and posts it to the handler. On the main thread the handler swaps mData,
 * updates the adapter and turns load-more on or off. The wheel pickers write start_n_* and
 * end_n_*, and each confirm button turns them into the "yyyyMMdd" strings the next query sends.
 */
package com.belvador.mhsafe.activity.monitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ListPopAdapter;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.MonitiPatrolRec;
import com.belvador.mhsafe.paramatable.MonitorSystemParam;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainControlActivity extends BaseActivity implements OnClickListener {
	/**
	 * Fixed text put in the title bar by InitView.
	 */
	private final String TITLENAME = "主机";// 页面Title文字
	/**
	 * 数据
	 */
	private List<MonitiPatrolRec> mData = new ArrayList<MonitiPatrolRec>();// 检测点信息
	private List<MonitiPatrolRec> mDataOn = new ArrayList<MonitiPatrolRec>();// 在线数据集合
	private List<MonitiPatrolRec> mDataOff = new ArrayList<MonitiPatrolRec>();// 离线数据集合
	public FisApp fisApp;// 全局数
	/**
	 * Used by formatDateTime; it gives month, day, hour and minute, as in "03-07 14:05".
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Sent as the page size; any page that returns fewer rows than this turns load-more off.
	 */
	private int pageSize = 20;// 每页加载20条数据
	/**
	 * Zero-based page index, read by the worker thread when it builds the request. Load-more
	 * increments it first, and a failed load-more decrements it again so the same page is asked
	 * for next time.
	 */
	private int pageNow = 0;
	/**
	 * Written by the worker thread and applied on the main thread through setLoadMore when
	 * SET_LISTVIEW_REFRESH arrives.
	 */
	private Boolean HasMoreData = true;// 数据是否已被加载完成
	private MainControlAdpter mAdapter;
	public Activity _this;
	private LayoutInflater inflater = null;
	View view = null;
	/**
	 * The three wheels are shared references. Each call to getDataPick or getEndDataPick reassigns
	 * them, and scrollListener rebinds them, so initDay and endScrollListener act on whichever
	 * picker is bound at that moment.
	 */
	private WheelView day;
	private WheelView month;
	private WheelView year;
	private Button dateBtn = null;
	private Button timeBtn = null;
	private Button bt_query;
	private EditText et = null;
	private Calendar c = null;
	private AlertDialog alertDialog1;// 时间选择框
	private AlertDialog alertDialog2;// 时间选择框
	private AlertDialog alertDialog3;// 状态选择框
	private TextView tv_startime;// 开始时间
	private TextView tv_endtime_;// 结束时间
	private TextView tv_states;// 状态字符串
	private MaterialRefreshLayout mPullListView;
	private ListView mListView;
	/**
	 * Today's date parts, set in InitView; curMonth is 1-based.
	 */
	private int curDate;
	private int curMonth;
	private int norYear;
	private ArrayList<String> arrayList;
	/**
	 * Wheel selections for the start and end dates: the full year, a month from 1 to 12 and a day
	 * from 1 up to the month's length.
	 */
	private int start_n_day;
	private int start_n_month;
	private int start_n_year;
	private int end_n_day;
	private int end_n_month;
	private int end_n_year;
	private LinearLayout ll_popup;
	private PopupWindow pop;
	private LinearLayout ll;
	/**
	 * str_startime and str_endtime hold the "yyyy-MM-dd" label text; start_time and end_time hold
	 * the zero-padded "yyyyMMdd" value sent in the query and compared in onClick.
	 */
	private String str_startime;
	private String str_endtime;
	private String start_time;
	private String end_time;
	/**
	 * Type code sent with each query. It starts as "99"; bt_query turns "99" into "00", and
	 * showStateDialog replaces it with a code from filterMap.
	 */
	private String str_spinner = "99";
	private ListView listview1;
	private ListPopAdapter adapter;
	private Button bbt;
	/**
	 * Counts finished wheel scrolls on either picker. Both confirm buttons branch on whether it is
	 * zero and set it back to zero.
	 */
	private int index = 0;
	/**
	 * Labels of filterMap in insertion order, used as the rows of the type dialog; it stays null
	 * until initData has run.
	 */
	private ArrayList<String> set;
	private View headView;
	/**
	 * Maps each type label to the code sent as type. LinkedHashMap keeps the order of the puts, so
	 * the dialog lists the types in that order.
	 */
	private Map<String, String> filterMap = new LinkedHashMap<String, String>();
	/**
	 * Pull-down reloads from page 0 and replaces the list; pull-up asks for the next page and
	 * appends it.
	 */
	MaterialRefreshListener mListListener = new MaterialRefreshListener() {

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			// Reset before the thread starts, because the worker reads pageNow and HasMoreData
			// when it runs, not when it is created.
			pageNow = 0;
			HasMoreData = true;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getMonitorSystemDate(true, str_spinner);
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			// Incremented before the worker reads it; the worker undoes this if the request fails.
			pageNow++;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getMonitorSystemDate(false, str_spinner);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_control_activity);
		// Never added to the layout here; Init uses it as the anchor for the popup.
		headView = View.inflate(MainControlActivity.this, R.layout.patrol_list_details_head, null);// 将布局文件转换成view对象
		// The inflater must be set before InitView, because getDataPick inflates the wheel layout
		// through it.
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		fisApp = (FisApp) getApplication();
		_this = this;
		// InitView starts the first query, so it runs before initData fills filterMap and set.
		InitView();// 初始化页面
		initData();// 初始化数据
	}

	private void InitView() {

		TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		tv_startime = (TextView) findViewById(R.id.tv_startime_);
		tv_endtime_ = (TextView) findViewById(R.id.tv_endtime_);
		bt_query = (Button) findViewById(R.id.bt_query);

		ll = (LinearLayout) findViewById(R.id.ll);
		ll.addView(getDataPick());

		tv_startime.setOnClickListener(this);
		tv_endtime_.setOnClickListener(this);
		bt_query.setOnClickListener(this);

		title_str_tv.setText(TITLENAME);

		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainControlActivity.this.finish();
			}
		});
		InitPullToRefreshListView();// 初始化下拉刷新控件样式

		// 获取当前时间
		Calendar c = null;
		// Calendar.MONTH is zero-based, so a 1 is added to get the month; YEAR and DATE are used
		// as they are.
		c = Calendar.getInstance();
		norYear = c.get(Calendar.YEAR);
		curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
		curDate = c.get(Calendar.DATE);
		// 初始化数据
		start_n_day = curDate;
		start_n_month = curMonth;
		start_n_year = norYear;
		end_n_day = curDate;
		end_n_month = curMonth;
		end_n_year = norYear;
		String mStr = String.valueOf(curMonth);
		// Zero padding keeps start_time at eight digits. Month 3 and day 7 give "03" and "07", so
		// start_time is the year followed by "0307".
		if (curMonth < 10) {
			mStr = "0" + mStr;
		}
		String dstr = String.valueOf(curDate);
		if (curDate < 10) {
			dstr = "0" + dstr;
		}
		// Both ends default to today, so the first query covers a single day.
		start_time = String.valueOf(norYear) + mStr + dstr;
		end_time = String.valueOf(norYear) + mStr + dstr;
		tv_startime.setText(String.valueOf(norYear) + "-" + mStr + "-" + dstr);
		tv_endtime_.setText(String.valueOf(norYear) + "-" + mStr + "-" + dstr);
		refreshPage();// 初始化加载当前日期数据
	}

	/**
	 * Does the same as a pull-down refresh: it goes back to page 0 and replaces the list.
	 */
	public void refreshPage() {
		pageNow = 0;
		HasMoreData = true;
		Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
		getMonitorSystemDate(true, str_spinner);
	}

	// 初始化下拉控件
	private void InitPullToRefreshListView() {
		// Replaced on the next line by the layout's own refresh view.
		mPullListView = new MaterialRefreshLayout(this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);
		mListView.setDivider(getResources().getDrawable(R.color.setting_bg));// 设置Item分割线的颜色
		mListView.setDividerHeight(0);// 设置Item分割线的宽度
		mListView.setVerticalScrollBarEnabled(false);// 取消右侧下拉刷新的滚动效果
		// Load-more stays off until the first result arrives and the handler applies HasMoreData.
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));// 设置上下拉大背景颜色及文字颜色
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);
		setLastUpdateTime();

		// The item click handler is empty, so a tapped row does nothing.
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}

		});

	}

	/**
	 * 开一个线程处理查询
	 * 
	 * @param isRefresh
	 *            下拉刷新为true,上拉加载为false
	 * @param type
	 *            开关量类型
	 */
	private void getMonitorSystemDate(Boolean isRefresh, String type) {
		// Message 152 goes through the handler, so the loading dialog is shown on the main thread
		// before the worker starts.
		handler.sendEmptyMessage(152);
		// Each call starts its own thread. Calls that overlap share pageNow, HasMoreData and the
		// date fields.
		new Thread(new getListDataRun(isRefresh, type)).start();
	}

	/**
	 * Runs one list request off the main thread. It reads the activity's fields at run time and
	 * hands the finished list to the handler instead of touching mData.
	 */
	class getListDataRun implements Runnable {
		private Boolean isRefresh = false;
		private String type;

		public getListDataRun(Boolean isRefresh, String type) {
			this.isRefresh = isRefresh;
			this.type = type;
		}

		@Override
		public void run() {
			try {
				MonitiPatrolRec[] ResultList = null;
				MonitorSystemParam param = new MonitorSystemParam();
				// Fixed business type sent with every query from this screen.
				param.setBtype("4");
				param.setPagesize(pageSize);
				param.setPagenow(pageNow);
				param.setType(type);
				param.setEnd_time(end_time);
				param.setStart_time(start_time);

				// The project id is read from SharedConfiger on each request, so a change to it
				// applies to the next query.
				param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
				// A blocking network call, which is why this runs on the worker thread. A failed
				// state with an error message ends the run early.
				Resp<MonitiPatrolRec[]> rdata = fisApp.qxtExchange
						.getMonitorSystemDate(TransConf.TRANS_GET_HYDRAULIC_DEVICE_LIST.path, param, 1);
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取在线数据--------->", String.valueOf(ResultList));

				} else {
					// If the state is false but the error message is empty, the code falls through
					// with ResultList null, and the failure is treated as an empty page.
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
						Log.e("返回数据：", rdata.getErrorMessage());
						if (isRefresh) {
							mPullListView.finishRefresh();
						} else {
							// Undoes the increment made by onRefreshLoadMore, so the next pull-up
							// asks for the same page again.
							pageNow--;
							mPullListView.finishRefreshLoadMore();
						}

						return;
					}
				}
				// Only a pull-down refresh replaces the list. Load-more appends to a copy of mData.
				List<MonitiPatrolRec> newData = new ArrayList<MonitiPatrolRec>();
				if (!isRefresh) {
					newData.addAll(mData);
				}
				// HasMoreData decides whether pull-up load-more is offered; the handler's
				// SET_LISTVIEW_REFRESH case applies it. With pageSize 20, a first page of 13 rows
				// turns it off, and so does a later page that comes back null.
				if (pageNow == 0 && (ResultList == null || ResultList.length < pageSize)) {
					HasMoreData = false;
				}
				if (pageNow > 0 && ResultList == null) {
					HasMoreData = false;
				}
				// A page of exactly pageSize rows leaves HasMoreData true. For example, 20 rows
				// keeps load-more on, and a later page of 0 to 19 rows turns it off.
				if (ResultList != null && ResultList.length >= 0) {

					if (ResultList.length < pageSize) {
						HasMoreData = false;
					}
					for (int i = 0; i < ResultList.length; i++) {
						newData.add(ResultList[i]);
					}

				}

				// Stops the spinner for the gesture that started this run before the list is
				// posted.
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}
				// The new list goes to the main thread as msg.obj; mData is replaced only in the
				// handler.
				Message msg = new Message();
				msg.what = SET_LISTVIEW_REFRESH;
				msg.obj = newData;
				handler.sendMessage(msg);
			} catch (Exception e) {
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (isRefresh) {
							mPullListView.finishRefresh();
						} else {
							pageNow--;
							mPullListView.finishRefreshLoadMore();
						}
						ToastHelper.showTaost(_this, "数据加载失败");
					}
				});
				handler.sendEmptyMessage(153);
			}
		}
	}

	private void setLastUpdateTime() {
		formatDateTime(System.currentTimeMillis());
	}

	/**
	 * A time of 0 gives an empty string. Any other time is formatted with mDateFormat.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * Called from the handler only. The first call creates the adapter and attaches it to the
	 * list. Later calls point the same adapter at the new mData and notify it, so the scroll
	 * position is not reset by a new adapter.
	 */
	public void setAdapter() {
		/* 通过adapter将数据加载到ui的listview中 */
		if (mAdapter != null) {
			mAdapter.mList = mData;
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new MainControlAdpter(_this, mData);

			mListView.setAdapter(mAdapter);

		}
	}

	/**
	 * DATE_DIALOG and END_DATE_DIALOG are dialog ids for onCreateDialog. The other constants are
	 * handler message codes, so the two uses of the value 1 do not clash.
	 */
	private static final int DATE_DIALOG = 0;
	private static final int END_DATE_DIALOG = 1;
	private static final int SET_LISTVIEW_REFRESH = 1;
	private static final int TOAST_ERROR_MESSAGE = 2;
	private static final int START_UPLOAD_FLAG = 819;
	/**
	 * Created while the activity is being built on the main thread, so every case below runs on
	 * the main thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Runs on the main thread after the worker has built the new list, which replaces
			// mData here, and the adapter is only updated here.
			case SET_LISTVIEW_REFRESH:
				mData = (List<MonitiPatrolRec>) msg.obj;
				setAdapter();
				// Applies the HasMoreData value the worker computed for this page.
				mPullListView.setLoadMore(HasMoreData);
				setLastUpdateTime();
				if (dialog != null) {
					dialog.dismiss();// 关闭对话框
				}
				break;
			case TOAST_ERROR_MESSAGE:
				// Closes the loading dialog, then shows the server's error text.
				dialog.dismiss();// 关闭对话框
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			// Sent by getMonitorSystemDate before each query starts.
			case 152:
				showRunDialog();
				dialog.setTitle("数据加载中");
				break;
			case 153:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			// Does the same as 152; bt_query sends it right after starting a query.
			case START_UPLOAD_FLAG:
				showRunDialog();
				dialog.setTitle("数据加载中");
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG:
			c = Calendar.getInstance();
			dialog = new DatePickerDialog(this,

					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
							tv_startime.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
			break;
		case END_DATE_DIALOG:
			c = Calendar.getInstance();
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
							tv_endtime_.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
			break;
		default:
			break;
		}

		return dialog;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_startime_:
			showTimeDialog();
			break;
		case R.id.tv_endtime_:
			showEndTimeDialog();
			break;
		case R.id.bt_query:
			// start_time and end_time are zero-padded "yyyyMMdd", so comparing them as integers
			// follows date order; for example, a date ending "0307" is lower than one ending
			// "1102" in the same year.
			if (Integer.valueOf(start_time) <= Integer.valueOf(end_time)) {
				// A new query always starts again at page 0 and may offer load-more again.
				pageNow = 0;
				HasMoreData = true;
				if (TextUtils.isEmpty(start_time)) {
					StringBuffer strStart_time = new StringBuffer();
					strStart_time.append(norYear).append(curMonth).append(curDate);
					start_time = strStart_time.toString();
				}

				if (TextUtils.isEmpty(end_time)) {
					StringBuffer strend_time = new StringBuffer();
					strend_time.append(norYear).append(curMonth).append(curDate);
					end_time = strend_time.toString();
				}
				// "99" is the starting value; for the query it is replaced by "00", the code
				// mapped to "全部" in filterMap.
				if (str_spinner.equals("99")) {
					str_spinner = "00";// 判断状态为“全部”时，调接口的type为00
				}
				getMonitorSystemDate(true, str_spinner);
				handler.sendEmptyMessage(START_UPLOAD_FLAG);
			} else {
				ToastHelper.showTaost(_this, "结束日期不能再开始日期之前");
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Builds the end-date wheels. It reassigns the shared year, month and day fields, so the end
	 * scroll listener reads whichever picker was built last; the start listener rebinds them to
	 * its own picker.
	 */
	private View getEndDataPick() {
		// The year wheel covers 1999 to norYear + 20, so the item index is the year minus 1999.
		// The month index is the month minus 1, and the day index is the day minus 1.
		view = inflater.inflate(R.layout.wheel_date_picker, null);
		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 1999, norYear + 20, "%02d");
		numericWheelAdapter1.setLabel("年");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(true);
		year.addScrollingListener(endScrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(true);
		month.addScrollingListener(endScrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		// The day wheel is first sized for the current month, not for the stored end month.
		initDay(norYear, curMonth);
		day.setCyclic(true);
		day.addScrollingListener(endScrollListener);

		year.setVisibleItems(5);
		month.setVisibleItems(5);
		day.setVisibleItems(5);

		// Opens the wheels on the last confirmed or scrolled end date.
		year.setCurrentItem(end_n_year - 1999);
		month.setCurrentItem(end_n_month - 1);
		day.setCurrentItem(end_n_day - 1);

		return view;
	}

	/**
	 * Builds the start-date wheels. Each wheel is tagged with the picker's root view, so
	 * scrollListener can find its sibling wheels even after the shared fields have been rebound.
	 */
	private View getDataPick() {
		view = inflater.inflate(R.layout.wheel_date_picker, null);
		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 1999, norYear + 20, "%02d");
		numericWheelAdapter1.setLabel("年");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(true);
		year.addScrollingListener(scrollListener);
		year.setTag(R.id.year, view);

		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);
		month.setTag(R.id.year, view);

		day = (WheelView) view.findViewById(R.id.day);
		initDay(norYear, curMonth);
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);
		day.setTag(R.id.year, view);

		year.setVisibleItems(5);
		month.setVisibleItems(5);
		day.setVisibleItems(5);
		year.setCurrentItem(start_n_year - 1999);
		month.setCurrentItem(start_n_month - 1);
		day.setCurrentItem(start_n_day - 1);

		return view;
	}

	/**
	 * When any start wheel stops, the listener rebinds the shared wheel fields to that picker and
	 * reads the date back. It resizes the day wheel to the selected month before reading the day.
	 * The index increment tells the confirm button that the user scrolled.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			index++;
			View picker = (View) wheel.getTag(R.id.year);
			year = (WheelView) picker.findViewById(R.id.year);
			month = (WheelView) picker.findViewById(R.id.month);
			day = (WheelView) picker.findViewById(R.id.day);
			// Reverses the offsets used when the wheels were set: year item 6 gives 2005, and
			// month item 1 gives February.
			start_n_year = year.getCurrentItem() + 1999;
			start_n_month = month.getCurrentItem() + 1;
			initDay(start_n_year, start_n_month);
			start_n_day = day.getCurrentItem() + 1;

		}
	};
	OnWheelScrollListener endScrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			index++;
			// Reads the shared wheels, which are the end picker's only while it was the last one
			// built or rebound.
			end_n_year = year.getCurrentItem() + 1999;
			end_n_month = month.getCurrentItem() + 1;
			initDay(end_n_year, end_n_month);
			end_n_day = day.getCurrentItem() + 1;

		}
	};

	/**
	 * 每个月天数
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}

		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	/**
	 * Replaces the adapter of the currently bound day wheel with days 1 to the month's length,
	 * zero-padded.
	 */
	private void initDay(int year, int month) {
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(year, month), "%02d");
		numericWheelAdapter.setLabel("日");
		day.setViewAdapter(numericWheelAdapter);
	}

	/**
	 * Shows the start picker in a popup at the bottom of the screen. Its confirm button updates
	 * only the label and leaves start_time unchanged.
	 */
	public void Init() {
		pop = new PopupWindow(_this);

		View view = _this.getLayoutInflater().inflate(R.layout.main_control_activity_dlog, null);

		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
		ll.addView(getDataPick());
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);

		pop.setBackgroundDrawable(new BitmapDrawable());

		pop.setFocusable(true);

		pop.setOutsideTouchable(true);

		pop.setContentView(view);

		ll_popup.startAnimation(AnimationUtils.loadAnimation(_this, R.anim.activity_translate_in));
		pop.showAtLocation(headView, Gravity.BOTTOM, 0, 0);

		tv_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				// If any part is still 0, the label falls back to today's date, unpadded.
				if (start_n_year == 0 || start_n_month == 0 || start_n_day == 0) {
					tv_startime.setText(norYear + "-" + curMonth + "-" + curDate);
				} else {
					// A day past the end of the month is reset to 1; for example, day 31 with
					// month 4 becomes 1.
					if (getDay(start_n_year, start_n_month) < start_n_day) {
						start_n_day = 1;
					}

					StringBuffer strSb = new StringBuffer();
					StringBuffer strSb2 = new StringBuffer();

					if (start_n_month < 10) {
						strSb.append("0").append(start_n_month);
					} else {
						strSb.append(start_n_month);
					}
					if (start_n_day < 10) {
						strSb2.append("0").append(start_n_day);
					} else {
						strSb2.append(start_n_day);
					}
					String str_month = strSb.toString();
					String str_day = strSb2.toString();

					tv_startime.setText(start_n_year + "-" + str_month + "-" + str_day);
				}
			}

		});
	}

	/**
	 * Connects the type label to showStateDialog, fills the label-to-code map, and copies its keys
	 * into set for the dialog's list.
	 */
	public void initData() {
		tv_states = (TextView) findViewById(R.id.tv_states);
		tv_states.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showStateDialog("类型");
			}
		});
		tv_states.setVisibility(View.VISIBLE);

		// Clearing first means a repeat call rebuilds the map in the same order.
		filterMap.clear();

		// Keys must match the adapter's selection exactly, because showStateDialog looks them up
		// with get. Labels that end in spaces must therefore stay as written.
		filterMap.put("全部", "00");
		filterMap.put("备电故障", "G4413");
		filterMap.put("备电故障恢复", "G4493");
		filterMap.put("查岗应答", "G4426");
		filterMap.put("电源故障", "G4411");
		filterMap.put("电源故障恢复", "G4495");
		filterMap.put("反馈", "G4409");
		filterMap.put("反馈恢复", "G4482");
		filterMap.put("复位 ", "G4417");
		filterMap.put("复位恢复", "G4489");
		filterMap.put("故障", "G4427");
		filterMap.put("故障恢复", "G4486");
		filterMap.put("火警", "G4403");
		filterMap.put("火警恢复", "G4487");
		filterMap.put("监测连接线路故障", "G4419");
		filterMap.put("监测连接线路故障恢复", "G4496");
		filterMap.put("监控中心通信信道故障", "G4418");
		filterMap.put("监控中心通信信道故障恢复", "G4497");
		filterMap.put("紧急停止", "G4429");
		filterMap.put("警情消除", "G4423");
		filterMap.put("配置改变", "G4416");
		filterMap.put("配置改变恢复", "G4490");
		filterMap.put("屏蔽  ", "G4406");
		filterMap.put("屏蔽恢复", "G4485");
		filterMap.put("启动", "G4408");
		filterMap.put("启动恢复 ", "G4483");
		filterMap.put("手动报警", "G4424");
		filterMap.put("消音 ", "G4425");
		filterMap.put("主电故障", "G4412");

		/*
		 * filterMap.keySet() ，然后再遍历这个Set集合，再利用set的返回值调用map.get()方法，最
		 * 后或取得的是value
		 */
		List<String> list = new ArrayList<String>();
		set = new ArrayList<String>();
		// The copy follows the map's insertion order, so the dialog lists "全部" first.
		set.addAll(filterMap.keySet());

	}

	/**
	 * 开始时间选择弹窗
	 */
	public void showTimeDialog() {

		// Any start dialog still open is closed before a new one, with a newly built picker, is
		// shown.
		if (alertDialog1 != null && alertDialog1.isShowing()) {
			alertDialog1.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(true);
		alertDialog1 = builder.create();
		alertDialog1.show();
		Window window = alertDialog1.getWindow();
		window.setContentView(R.layout.time_dialog);
		LinearLayout ll = (LinearLayout) window.findViewById(R.id.ll);
		ll.addView(getDataPick());
		TextView tv_ok = (TextView) window.findViewById(R.id.sure_notify);
		tv_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog1.dismiss();
				// With no scroll since the last confirm, or with a zero part, the stored start
				// date is formatted as it is, without the month-length check.
				if (start_n_year == 0 || start_n_month == 0 || start_n_day == 0 || index == 0) {
					StringBuffer strSb = new StringBuffer();
					StringBuffer strSb2 = new StringBuffer();
					StringBuffer strStart_time = new StringBuffer();
					if (start_n_month < 10) {
						strSb.append("0").append(start_n_month);
					} else {
						strSb.append(start_n_month);
					}
					if (start_n_day < 10) {
						strSb2.append("0").append(start_n_day);
					} else {
						strSb2.append(start_n_day);
					}
					String str_month = strSb.toString();
					String str_day = strSb2.toString();

					str_startime = start_n_year + "-" + str_month + "-" + str_day;

					tv_startime.setText("" + str_startime);
					// Builds the query value with no separators; month 3 and day 7 give the year
					// followed by "0307".
					strStart_time.append(start_n_year).append(str_month).append(str_day);
					start_time = strStart_time.toString();
				} else {
					// Setting index back to zero means the next confirm with no scrolling takes
					// the first branch.
					index = 0;
					// Clamps a day that the newly chosen month cannot hold; for example, day 31 in
					// month 4 becomes 1.
					if (getDay(start_n_year, start_n_month) < start_n_day) {

						start_n_day = 1;

					}

					StringBuffer strSb = new StringBuffer();
					StringBuffer strSb2 = new StringBuffer();
					StringBuffer strStart_time = new StringBuffer();
					if (start_n_month < 10) {
						strSb.append("0").append(start_n_month);
					} else {
						strSb.append(start_n_month);
					}
					if (start_n_day < 10) {
						strSb2.append("0").append(start_n_day);
					} else {
						strSb2.append(start_n_day);
					}
					String str_month = strSb.toString();
					String str_day = strSb2.toString();

					str_startime = start_n_year + "-" + str_month + "-" + str_day;

					tv_startime.setText("" + str_startime);
					strStart_time.append(start_n_year).append(str_month).append(str_day);
					start_time = strStart_time.toString();
				}

			}

		});

	}

	// 当滑动时间滚轮时index加1，点击确定后将index置为零
	/**
	 * 结束时间选择弹窗
	 */

	public void showEndTimeDialog() {

		// Works like showTimeDialog, but with the end picker and end_n_*, and it writes
		// str_endtime and end_time.
		if (alertDialog2 != null && alertDialog2.isShowing()) {
			alertDialog2.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(true);
		alertDialog2 = builder.create();
		alertDialog2.show();
		Window window = alertDialog2.getWindow();
		window.setContentView(R.layout.time_dialog);
		LinearLayout ll = (LinearLayout) window.findViewById(R.id.ll);
		ll.addView(getEndDataPick());// 调用滚轮视图
		TextView tv_ok = (TextView) window.findViewById(R.id.sure_notify);
		tv_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog2.dismiss();
				// index is shared with the start picker, so a scroll on the start wheels also
				// sends this confirm into the clamping branch.
				if (end_n_year == 0 || end_n_month == 0 || end_n_day == 0 || index == 0) {
					StringBuffer strSb = new StringBuffer();
					StringBuffer strSb2 = new StringBuffer();
					StringBuffer strend_time = new StringBuffer();
					if (end_n_month < 10) {
						strSb.append("0").append(end_n_month);
					} else {
						strSb.append(end_n_month);
					}
					if (end_n_day < 10) {
						strSb2.append("0").append(end_n_day);
					} else {
						strSb2.append(end_n_day);
					}
					String str_month = strSb.toString();
					String str_day = strSb2.toString();
					strend_time.append(end_n_year).append(str_month).append(str_day);
					str_endtime = end_n_year + "-" + str_month + "-" + str_day;
					end_time = strend_time.toString();
					tv_endtime_.setText(str_endtime);
				} else {
					index = 0;
					// Clamps an end day the month cannot hold, the same way the start dialog does.
					if (getDay(end_n_year, end_n_month) < end_n_day) {
						end_n_day = 1;
					}

					StringBuffer strSb = new StringBuffer();
					StringBuffer strSb2 = new StringBuffer();
					StringBuffer strend_time = new StringBuffer();
					if (end_n_month < 10) {
						strSb.append("0").append(end_n_month);
					} else {
						strSb.append(end_n_month);
					}
					if (end_n_day < 10) {
						strSb2.append("0").append(end_n_day);
					} else {
						strSb2.append(end_n_day);
					}
					String str_month = strSb.toString();
					String str_day = strSb2.toString();
					str_endtime = end_n_year + "-" + str_month + "-" + str_day;
					tv_endtime_.setText("" + str_endtime);
					strend_time.append(end_n_year).append(str_month).append(str_day);
					end_time = strend_time.toString();
				}

			}

		});
	}

	/**
	 * Lists the labels in set, so initData must have run first. Confirm stores the mapped code in
	 * str_spinner and shows the label; the new type takes effect at the next query, not at once.
	 */
	public void showStateDialog(String content) {
		if (alertDialog3 != null && alertDialog3.isShowing()) {
			alertDialog3.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);

		alertDialog3 = builder.create();
		alertDialog3.show();
		Window window = alertDialog3.getWindow();
		// 设置窗口里的内容,并设置监听
		window.setContentView(R.layout.list_pop);
		listview1 = (ListView) window.findViewById(R.id.listview1);
		TextView title = (TextView) window.findViewById(R.id.tv_title);
		title.setText(content);
		bbt = (Button) window.findViewById(R.id.bt_submit);
		Button bt_cancel = (Button) window.findViewById(R.id.bt_cancel);
		adapter = new ListPopAdapter(this, set);
		listview1.setAdapter(adapter);
		bbt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog3.dismiss();
				// An empty selection leaves str_spinner unchanged and only sets the label to
				// "请选择".
				String str = adapter.setStr();
				if (!TextUtils.isEmpty(str)) {
					// A label missing from filterMap would make str_spinner null.
					str_spinner = filterMap.get(str);
					tv_states.setText(str);
				} else if (TextUtils.isEmpty(str)) {
					tv_states.setText("请选择");
				}
			}
		});
		// Cancel closes the dialog and keeps the current type and label.
		bt_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				alertDialog3.dismiss();

			}
		});
	}
}
