/*
 * Shows the patrol records screen, with a plan list and a point list switched by the title-bar
 * button, plus a search list for point names. On start, a background thread fetches the filter
 * lists (patrol types, states, projects) and picks the first entry of each as the default. It then
 * posts SHOW_PROJECT_NAME, which fills the filter labels and loads the first page of the active
 * list. Each list keeps its own page number, has-more flag and data list. Background runnables
 * call fisApp.qxtExchange, then hand the rows and refresh signals to UIhandler, so every list
 * mutation and adapter update runs on the main thread.
 */
package com.belvador.mhsafe.activity.home.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.MonitorPatrolParam;
import com.belvador.mhsafe.paramatable.PatrolFilterListResp;
import com.belvador.mhsafe.paramatable.PatrolPointListResp;
import com.belvador.mhsafe.paramatable.ProjectJrResp;
import com.belvador.mhsafe.paramatable.StateJrResp;
import com.belvador.mhsafe.paramatable.SysPatrolListResp;
import com.belvador.mhsafe.paramatable.TpeJrResp;
import com.belvador.mhsafe.util.CopyOfInterfaceTwoCallBack;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.JWheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handles the title-bar, search-entry, search and search-back clicks through its own onClick.
 * Other widgets get their own anonymous listeners.
 */
public class SysPatrolDayActivity extends BaseActivity implements OnClickListener {
	private String TITLENAME = "巡查记录";
	private String reqtype;
	private TextView tv_right_btn;
	public Activity _this;
	public FisApp fisApp;
	private ListView mListView;
	private MaterialRefreshLayout mPullListView;
	ListView mListView_search;
	private MaterialRefreshLayout mPullListView_search;
	/**
	 * Message codes for UIhandler, used after a page of rows has been merged. Together with
	 * REFRESH_LIST_TAG_POINT (0x3) they pick which list, empty-state image and pull layout to
	 * update.
	 */
	private static final int REFRESH_LIST_TAG = 0x1;
	private static final int REFRESH_LIST_TAG_SEARCH = 0x4;
	private TextView list_name;

	/**
	 * Wheel labels for the patrol-type picker. Index i here and index i in mPatrol come from the
	 * same response entry, so a wheel index can be used directly on mPatrol.
	 */
	ArrayList<String> patrol_type_array = new ArrayList<String>();
	private List<TpeJrResp> mPatrol = new ArrayList<TpeJrResp>();
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private List<SysPatrolListResp> mData = new ArrayList<SysPatrolListResp>();
	private SysPatroAdapter mAdapter;

	/**
	 * Plan-list paging. pageNow counts pages from 0, and a page is requested with pageSize rows.
	 * The point and search lists keep their own copies of this state further down, so switching
	 * modes never disturbs another list's position.
	 */
	private int pageSize = 20;
	private int pageNow = 0;
	/**
	 * Cleared when a page returns fewer than pageSize rows, or a null page past the first. It is
	 * then fed to setLoadMore so the pull layout stops offering load-more.
	 */
	private Boolean HasMoreData = true;
	private ImageView img_bg;
	private String time;
	private View ll_search;

	private SysPointAdapter mAdapter_search;

	private LayoutInflater inflater = null;
	View view = null;
	private View ll_list_search;

	/**
	 * Starts as "99" and is turned into "00" by the first date or filter choice that passes
	 * startChoose's checks.
	 */
	private String str_spinner = "99";
	/**
	 * Kept equal to the search box text by the TextWatcher. The search button and the search
	 * list's pull listener both read it.
	 */
	private String str_edit = "";

	private LinearLayout ll_choose_date;
	private LinearLayout ll_select_patrol_type;
	private LinearLayout ll_select_patrol_state;

	int index = 0;

	/**
	 * filter_time and end_time are set once in InitView to today's yyyyMMdd and are not changed by
	 * the date pickers. The pickers change only the start/end labels, from which startChoose
	 * derives s_start_day and s_end_day.
	 */
	private String filter_time;
	private String str_filter_time;
	private String end_time;
	private String str_filter_time_end;
	private TextView tv_selected_start_day;
	private TextView tv_selected_end_day;

	private PopupWindow mSelectedPatrolTypePop;
	private PopupWindow mSelectedProjectPop;
	private PopupWindow mSelectedStatePop;

	Calendar calendar = Calendar.getInstance();
	String mStr;
	String dstr;
	private int start_year;
	private int start_month;
	private int start_day;
	private int end_year;
	private int end_month;
	private int end_day;

	/**
	 * Start and end days derived by startChoose from the labels. They stay empty until a choice
	 * passes its checks and are sent only with plan-list requests.
	 */
	String s_start_day = "";
	String s_end_day = "";

	private TextView patrol_type_str;
	private TextView patrol_project_str;
	private TextView patrol_state_str;

	/**
	 * Patrol type code for the plan list. It holds "00" until the filter list arrives and sets it
	 * to the first type's code.
	 */
	String fdic_code = "00";
	String fdic_name = "";

	/**
	 * Separate type code and label for point mode, so the two modes can filter by different patrol
	 * types.
	 */
	String fdic_code_point = "00";
	String fdic_name_point = "";

	private LinearLayout ll_select_patrol_type_point;
	private TextView patrol_type_str_point;

	/**
	 * True while point mode is shown. refreshPage reads it to decide which list to reload.
	 */
	private boolean isPoint = false;

	private ImageView img_bg_point;

	private MaterialRefreshLayout mPullListView_point;
	private ListView mListView_point;
	private SysPointAdapter mAdapter_point;

	/**
	 * Pull-to-refresh for the plan list. A refresh restarts at page 0 with paging re-enabled.
	 * Load-more advances pageNow before the request, and the worker rolls it back when the request
	 * fails.
	 */
	MaterialRefreshListener mListListener = new MaterialRefreshListener() {

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			pageNow = 0;
			HasMoreData = true;
			getSysPatrolDate(true, str_spinner);
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			pageNow++;
			getSysPatrolDate(false, str_spinner);
		}
	};

	/**
	 * Same paging contract as mListListener, applied to the point list's own counters.
	 */
	MaterialRefreshListener mListListener_point = new MaterialRefreshListener() {

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			pageNow_point = 0;
			HasMoreData_point = true;
			getSysPointDate(true, str_spinner);
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			pageNow_point++;
			getSysPointDate(false, str_spinner);
		}
	};

	/**
	 * Search list paging. Each refresh or load-more sends the text currently held in str_edit, not
	 * the text of the first search.
	 */
	MaterialRefreshListener mListListener_search = new MaterialRefreshListener() {

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			pageNow_search = 0;
			HasMoreData_search = true;
			getSearchPointDate(true, str_edit);
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			pageNow_search++;
			getSearchPointDate(false, str_edit);
		}
	};

	private List<PatrolPointListResp> mData_point = new ArrayList<PatrolPointListResp>();
	private int pageSize_point = 20;
	private int pageNow_point = 0;
	private Boolean HasMoreData_point = true;

	private List<PatrolPointListResp> mData_search = new ArrayList<PatrolPointListResp>();
	private int pageSize_search = 20;
	private int pageNow_search = 0;
	private Boolean HasMoreData_search = true;

	/**
	 * TOAST_ERROR_MESSAGE carries the text to show in msg.obj. SHOW_PROJECT_NAME is sent once the
	 * filter lists are ready.
	 */
	private final int TOAST_ERROR_MESSAGE = 0x02;// 提示错误消息
	private final int START_UPLOAD_FLAG = 0x333;
	private final static int REFRESH_LIST_TAG_POINT = 0x3;
	private final static int SHOW_PROJECT_NAME = 0x10014;

	/**
	 * Created on the main thread during construction, so every message and posted runnable runs
	 * there. Worker threads rely on this to touch views and the data lists.
	 */
	Handler UIhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				// 153 only hides the loading dialog; the worker catch blocks send it before their
				// error message.
				case 153:// 隐藏进度条
					if (dialog != null && dialog.isShowing()) dialog.dismiss();
					break;
				// 152 is sent by every list-loading method before its thread starts. Any dialog
				// already showing is dismissed first, so a new request does not stack dialogs.
				case 152:// 显示加载的dialog
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					showRunDialog();
					dialog.setTitle("数据加载中");
					break;
				case START_UPLOAD_FLAG:// 开始上传数据的进度条
					if (dialog != null && dialog.isShowing()) dialog.dismiss();
					showRunDialog();
					dialog.setTitle("数据加载中");
					break;
				// The error text comes from the server response or the fixed network-error string
				// set in the catch blocks.
				case TOAST_ERROR_MESSAGE:
					if (dialog != null && dialog.isShowing()) dialog.dismiss();
					showNotifyDialog(msg.obj.toString());
					break;
				// Runs after the runnable the worker posted before this message, because both go
				// to the same queue in order. So mData already holds the new page when the
				// empty-state image is chosen and the adapter is bound.
				case REFRESH_LIST_TAG:
					if (mData.size() > 0) img_bg.setVisibility(View.GONE);
					else img_bg.setVisibility(View.VISIBLE);
					setAdapter();
					// Hands the updated flag to the layout, so load-more turns off once a short or
					// null page has been seen.
					mPullListView.setLoadMore(HasMoreData);
					setLastUpdateTime();
					if (dialog != null) {
						dialog.dismiss();
					}
					break;
				case REFRESH_LIST_TAG_POINT:
					if (mData_point.size() > 0) img_bg_point.setVisibility(View.GONE);
					else img_bg_point.setVisibility(View.VISIBLE);
					setAdapterPoint();
					mPullListView_point.setLoadMore(HasMoreData_point);
					setLastUpdateTime();
					if (dialog != null) {
						dialog.dismiss();
					}
					break;
				case REFRESH_LIST_TAG_SEARCH:
					if (mData_search.size() > 0) img_bg_search.setVisibility(View.GONE);
					else img_bg_search.setVisibility(View.VISIBLE);
					setAdapterSearch();
					mPullListView_search.setLoadMore(HasMoreData_search);
					setLastUpdateTime();
					if (dialog != null) {
						dialog.dismiss();
					}
					break;
				// Only after the filter lists arrive are the labels filled and the first page
				// requested, so the first request carries the default type, state and project.
				case SHOW_PROJECT_NAME:
					setViews();
					refreshPage();
					break;
				default:
					break;
			}
		}
	};

	private ImageView img_bg_search;
	private String project_name = "";
	/**
	 * Project entries for the project picker, with an all-projects entry at index 0 holding an
	 * empty uuid. project_data holds the matching names, so a wheel index selects the same entry
	 * in both.
	 */
	private ArrayList<ProjectJrResp> project_list = new ArrayList<ProjectJrResp>();
	ArrayList<String> project_data = new ArrayList<String>();
	private String fproject_uuid = "";
	ArrayList<String> patrol_state_array = new ArrayList<String>();
	private List<StateJrResp> mState = new ArrayList<StateJrResp>();
	private String state_name = "";
	private String state_code = "";
	private View top_search;

	/**
	 * Requires the "reqtype" extra, which is sent with every list request and compared in
	 * InitPullToRefreshListView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_patrol_day_new);
		Intent it = getIntent();
		reqtype = it.getStringExtra("reqtype");
		fisApp = (FisApp) getApplication();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_this = this;
		// Views and listeners must exist before the filter request starts, because its
		// SHOW_PROJECT_NAME handler writes to the filter labels.
		InitView();
		getPatrolTypeRequest();
	}

	/**
	 * Fetches the patrol filter lists on a new thread and fills the type, state and project lists
	 * from the first element of the response array.
	 */
	private void getPatrolTypeRequest() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// Clears the lists before refilling, so a repeated call does not append
					// duplicates to the picker data.
					if (patrol_type_array.size() > 0) patrol_type_array.clear();
					if (mPatrol.size() > 0) mPatrol.clear();

					if (patrol_state_array.size() > 0) patrol_state_array.clear();
					if (mState.size() > 0) mState.clear();

					if (project_list.size() > 0) project_list.clear();
					if (project_data.size() > 0) project_data.clear();
					BaseParam param = new BaseParam();
					// Called synchronously on this worker thread. getState tells success from
					// failure, and on failure getErrorMessage holds the reason.
					Resp<PatrolFilterListResp[]> rdata = fisApp.qxtExchange.getPatrolFilterList(TransConf.TRANS_GET_PATROL_FILTER_LIST.path, param, 1);
					if (rdata.getState()) {
						PatrolFilterListResp[] ResultList = rdata.getData();
						Log.e("获取在线数据--------->", String.valueOf(ResultList));
						if (ResultList != null && ResultList.length > 0) {
							// Only the first element of the response array is used; any further
							// elements are ignored.
							PatrolFilterListResp resp = ResultList[0];

							// Inserts at index i, in the same order into both lists, so the wheel
							// label at i matches the type object at i.
							for (int i = 0; i < resp.getType_jr().size(); i++) {
								TpeJrResp type_jr = resp.getType_jr().get(i);
								patrol_type_array.add(i, type_jr.getPatrol_name());
								mPatrol.add(i, type_jr);
							}

							// Makes the first type the default for both modes. If the type list is
							// empty, get(0) throws, the catch only writes the file log, and
							// SHOW_PROJECT_NAME is never sent.
							fdic_code = mPatrol.get(0).getPatrol_type() + "";
							fdic_name = patrol_type_array.get(0);

							fdic_code_point = mPatrol.get(0).getPatrol_type() + "";
							fdic_name_point = patrol_type_array.get(0);

							// Fills the state picker the same way, and the first state becomes the
							// default state_code.
							for (int i = 0; i < resp.getState_jr().size(); i++) {
								StateJrResp state_jr = resp.getState_jr().get(i);
								patrol_state_array.add(i, state_jr.getState_name());
								mState.add(i, state_jr);
							}
							state_code = mState.get(0).getState_code() + "";
							state_name = patrol_state_array.get(0);

							// The all-projects entry is added first with an empty uuid, so
							// choosing it sends an empty project filter. Server projects follow
							// it.
							ProjectJrResp info = new ProjectJrResp();
							info.setFproject_name("全部项目");
							info.setFproject_uuid("");
							project_list.add(info);
							project_data.add("全部项目");
							for (int i = 0; i < resp.getProject_jr().size(); i++) {
								ProjectJrResp project_jr = resp.getProject_jr().get(i);
								project_list.add(project_jr);
								project_data.add(project_jr.getFproject_name());
							}

							// Keeps a project chosen earlier. Only when the name or uuid is still
							// empty does the first entry, all projects, become the filter.
							if (TextUtils.isEmpty(project_name) || TextUtils.isEmpty(fproject_uuid)) {
								if (project_list.size() > 0) {
									project_name = project_list.get(0).getFproject_name();
									fproject_uuid = project_list.get(0).getFproject_uuid();
								}
								else {
									project_name = "全部项目";
									fproject_uuid = "";
								}
							}

							Message msg = new Message();
							msg.what = SHOW_PROJECT_NAME;
							UIhandler.sendMessage(msg);
						}
					}
					else {
						// A failure with an empty error message shows nothing and sends no
						// SHOW_PROJECT_NAME, so no list is loaded.
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							Message msg = new Message();
							msg.what = TOAST_ERROR_MESSAGE;
							msg.obj = rdata.getErrorMessage();
							UIhandler.sendMessage(msg);
							Log.e("返回数据：", rdata.getErrorMessage());
						}
					}
				} catch (Exception e) {
					// Any exception, including the empty-list case, is only written to the file
					// log, and the screen stays without data.
					FileLog.flog("!--getPatrolTypeRequest--:" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * Builds today's date from the shared calendar in two forms: yyyyMMdd for requests and
	 * yyyy-MM-dd for the labels. It also seeds the pickers' preselected days.
	 */
	private void InitView() {
		// 系统当前时间，保存年月日
		mStr = String.valueOf(calendar.get(Calendar.MONTH) + 1);

		// Calendar.MONTH is zero-based, hence the +1. Month and day are zero-padded, so month 3
		// and day 5 give "03" and "05", and every date string keeps a fixed width.
		if ((calendar.get(Calendar.MONTH) + 1) < 10) mStr = "0" + mStr;

		dstr = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

		if ((calendar.get(Calendar.DAY_OF_MONTH)) < 10) dstr = "0" + dstr;

		// filter_time and end_time get the compact yyyyMMdd form, for example the year followed by
		// "0305".
		filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;
		end_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;

		// The dashed form is what the labels show and what startChoose later reads back.
		str_filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + mStr + "-" + dstr;
		str_filter_time_end = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + mStr + "-" + dstr;

		// Both range ends start at today, with a one-based month to match the picker.
		start_year = calendar.get(Calendar.YEAR);
		start_month = calendar.get(Calendar.MONTH) + 1;
		start_day = calendar.get(Calendar.DAY_OF_MONTH);

		end_year = calendar.get(Calendar.YEAR);
		end_month = calendar.get(Calendar.MONTH) + 1;
		end_day = calendar.get(Calendar.DAY_OF_MONTH);

		InitPullToRefreshListView();
	}

	/**
	 * Reloads the first page of whichever mode is showing. It resets that mode's page counter and
	 * has-more flag, so stale paging from an earlier filter does not carry over.
	 */
	public void refreshPage() {
		if (isPoint) {
			pageNow_point = 0;
			HasMoreData_point = true;
			getSysPointDate(true, str_spinner);
		}
		else {
			pageNow = 0;
			HasMoreData = true;
			getSysPatrolDate(true, str_spinner);
		}
	}

	/**
	 * 初始化搜索界面和搜索列表的初始化
	 */
	private void InitPullToRefreshListView() {
		// Needs a non-null reqtype; a missing intent extra makes equals throw here. All three
		// recognised values set the same title.
		if (reqtype.equals("01")) TITLENAME = "巡查记录";
		else if (reqtype.equals("02")) TITLENAME = "巡查记录";
		else if (reqtype.equals("03")) TITLENAME = "巡查记录";
		TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);

		// The title-bar button toggles between plan and point mode; its text names the mode it
		// switches to.
		tv_right_btn = ((TextView) findViewById(R.id.tv_right_btn));
		tv_right_btn.setText("点位模式");
		tv_right_btn.setVisibility(View.VISIBLE);
		tv_right_btn.setOnClickListener(this);

		list_name = ((TextView) findViewById(R.id.list_name));

		// 选择布局
		top_search = findViewById(R.id.top_search);
		// ll_search opens the search panel, search_back closes it, and search runs the query. All
		// three go through this activity's onClick.
		ll_search = findViewById(R.id.ll_search);
		ll_list_search = findViewById(R.id.ll_list_search);
		ll_search.setOnClickListener(this);
		View search_back = findViewById(R.id.search_back);
		search_back.setOnClickListener(this);
		View search = findViewById(R.id.search);
		search.setOnClickListener(this);

		// 返回按钮
		ImageView back_btn = (ImageView) this.findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The plan list uses a 20-pixel divider in the setting_bg colour. Load-more stays off
		// until the first page reports more data.
		img_bg = (ImageView) findViewById(R.id.img_bg);
		mPullListView = new MaterialRefreshLayout(_this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);
		mListView.setDivider(getResources().getDrawable(R.color.setting_bg)); // 白条的背景颜色
		mListView.setDividerHeight(20); // 白条的高度
		mListView.setVerticalScrollBarEnabled(false);

		// Load-more stays off until REFRESH_LIST_TAG passes the real has-more flag.
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);
		setLastUpdateTime();

		// 点击事件
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mData directly, which holds because the adapter is bound to
				// this same list.
				SysPatrolListResp resp = mData.get(position);
				// A plan without a patrol-bus uuid has no record to open, so a toast is shown
				// instead of the detail screen.
				if (TextUtils.isEmpty(resp.getFpatrolbus_uuid())) {
					ToastHelper.showTaost(_this, "该方案尚未巡查");
				}
				else {
					Intent intent = new Intent();
					intent.putExtra("fpatrolbus_uuid", resp.getFpatrolbus_uuid());
					intent.putExtra("patrol_num", resp.getFpratorl_number());
					intent.putExtra("patrol_fis", resp.getFpratorl_finishnumber());
					// time is the last refresh moment in "MM-dd HH:mm" form, set by
					// setLastUpdateTime.
					intent.putExtra("time", time);
					intent.setClass(_this, SysPatrolDayDetailActivity.class);
					startActivity(intent);
				}
			}
		});

		// The point list has the same setup as the plan list but without divider spacing. It
		// starts with its own load-more off.
		img_bg_point = (ImageView) findViewById(R.id.img_bg_point);
		mPullListView_point = new MaterialRefreshLayout(_this);
		mPullListView_point = (MaterialRefreshLayout) findViewById(R.id.listview_comm_point);
		mListView_point = (ListView) findViewById(R.id.ref_lv_point);
		mListView_point.setDivider(getResources().getDrawable(R.color.setting_bg)); // 白条的背景颜色
		mListView_point.setDividerHeight(0); // 白条的高度
		mListView_point.setVerticalScrollBarEnabled(false);

		mPullListView_point.setLoadMore(false);
		mPullListView_point.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView_point.finishRefreshLoadMore();
		mPullListView_point.setMaterialRefreshListener(mListListener_point);

		// 点击事件
		mListView_point.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the whole point row to the detail screen, which requires
				// PatrolPointListResp to be Parcelable or Serializable for putExtra to compile.
				PatrolPointListResp resp = mData_point.get(position);
				Intent intent = new Intent();
				intent.putExtra("PatrolPointListResp", resp);
				intent.setClass(_this, SysPatrolPointDetailActivity.class);
				startActivity(intent);
			}
		});

		/*
		 * ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝ 巡查部分
		 * ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝ 获取界面控件
		 */
		ll_choose_date = (LinearLayout) findViewById(R.id.ll_choose_date);
		// Filter row widgets. Plan mode shows the date range, state and plan type; point mode
		// shows the point type selector.
		ll_select_patrol_type = (LinearLayout) findViewById(R.id.ll_select_patrol_type);
		ll_select_patrol_type_point = (LinearLayout) findViewById(R.id.ll_select_patrol_type_point);
		LinearLayout ll_select_project = (LinearLayout) findViewById(R.id.ll_select_project);
		ll_select_patrol_state = (LinearLayout) findViewById(R.id.ll_select_patrol_state);
		tv_selected_start_day = (TextView) findViewById(R.id.tv_selected_start_day);
		tv_selected_end_day = (TextView) findViewById(R.id.tv_selected_end_day);
		patrol_type_str = (TextView) findViewById(R.id.patrol_type_str);
		patrol_type_str_point = (TextView) findViewById(R.id.patrol_type_str_point);
		patrol_project_str = (TextView) findViewById(R.id.patrol_project_str);
		patrol_state_str = (TextView) findViewById(R.id.patrol_state_str);

		// Opens a year-month-day picker preselected to the current start day.
		findViewById(R.id.ll_selected_start_day).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePicker picker = new DatePicker(_this);
				// Years run from 2000 to fifteen years past the calendar's year; startChoose
				// rejects any day after today.
				picker.setRange(2000, calendar.get(Calendar.YEAR) + 15);// 将今天往后推15年
				picker.setSelectedItem(start_year, start_month, start_day);
				picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
					@Override
					public void onDatePicked(String year, String month, String day) {
						start_year = Integer.parseInt(year);
						start_month = Integer.parseInt(month);
						start_day = Integer.parseInt(day);
						// The label must be updated before startChoose, because startChoose reads
						// the range back from the labels, not from these fields.
						str_filter_time = year + "-" + month + "-" + day;
						tv_selected_start_day.setText(str_filter_time);
						startChoose();
					}
				});
				picker.show();
			}
		});

		// Mirror of the start picker for the end day; it also finishes by running startChoose's
		// range checks.
		findViewById(R.id.ll_selected_end_day).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePicker picker = new DatePicker(_this);
				picker.setRange(2000, calendar.get(Calendar.YEAR) + 15);// 将今天往后推15年
				picker.setSelectedItem(end_year, end_month, end_day);
				picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
					@Override
					public void onDatePicked(String year, String month, String day) {

						end_year = Integer.parseInt(year);
						end_month = Integer.parseInt(month);
						end_day = Integer.parseInt(day);
						str_filter_time_end = year + "-" + month + "-" + day;
						tv_selected_end_day.setText(str_filter_time_end);
						startChoose();
					}
				});
				picker.show();
			}

		});

		// The picker returns the label and the wheel index. The index looks up the code in
		// mPatrol, whose order matches patrol_type_array.
		ll_select_patrol_type.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPatrolTypeSelector(tv_right_btn, new CopyOfInterfaceTwoCallBack() {

					@Override
					public void CallBack(Object obj, Object obj1) {
						fdic_name = (String) obj;
						patrol_type_str.setText(fdic_name);
						fdic_code = mPatrol.get((Integer) obj1).getPatrol_type() + "";
						startChoose();
					}
				});
			}
		});

		// Sets only the point-mode type, so plan mode keeps its own selection.
		ll_select_patrol_type_point.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPatrolTypeSelector(tv_right_btn, new CopyOfInterfaceTwoCallBack() {
					@Override
					public void CallBack(Object obj, Object obj1) {
						fdic_name_point = (String) obj;
						patrol_type_str_point.setText(fdic_name_point);
						fdic_code_point = mPatrol.get((Integer) obj1).getPatrol_type() + "";
						startChoose();
					}
				});
			}
		});

		// The index maps into project_list; index 0 is all projects with an empty uuid.
		ll_select_project.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showProjectDevPop(tv_right_btn, new CopyOfInterfaceTwoCallBack() {
					@Override
					public void CallBack(Object obj, Object obj1) {
						patrol_project_str.setText((String) obj);
						project_name = (String) obj;
						fproject_uuid = project_list.get((Integer) obj1).getFproject_uuid();
						startChoose();
					}
				});
			}
		});

		// The state code is looked up by wheel index in mState, which matches patrol_state_array
		// in order.
		ll_select_patrol_state.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showStateDevPop(tv_right_btn, new CopyOfInterfaceTwoCallBack() {
					@Override
					public void CallBack(Object obj, Object obj1) {
						patrol_state_str.setText((String) obj);
						state_name = (String) obj;
						state_code = mState.get((Integer) obj1).getState_code();
						startChoose();
					}
				});
			}
		});

		EditText search_edit = (EditText) findViewById(R.id.search_edit);
		// Only the final text is kept; nothing is searched until the search button is pressed or
		// the search list is pulled.
		search_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stores the latest text for the search button and the search list's pull
				// listener.
				str_edit = s.toString();
			}
		});

		// The search list reuses the point adapter type and opens the same point detail screen for
		// a tapped row.
		img_bg_search = (ImageView) findViewById(R.id.img_bg_search);
		mPullListView_search = new MaterialRefreshLayout(_this);
		mPullListView_search = (MaterialRefreshLayout) findViewById(R.id.listview_comm_search);
		mListView_search = (ListView) findViewById(R.id.ref_lv_search);
		mListView_search.setDivider(getResources().getDrawable(R.color.setting_bg)); // 白条的背景颜色
		mListView_search.setDividerHeight(20); // 白条的高度
		mListView_search.setVerticalScrollBarEnabled(false);

		mPullListView_search.setLoadMore(false);
		mPullListView_search.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView_search.finishRefreshLoadMore();
		mPullListView_search.setMaterialRefreshListener(mListListener_search);
		setLastUpdateTime();

		// 点击事件
		mListView_search.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PatrolPointListResp resp = mData_search.get(position);
				Intent intent = new Intent();
				intent.putExtra("PatrolPointListResp", resp);
				intent.setClass(_this, SysPatrolPointDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Copies the current filter state into the labels. Names still empty keep whatever the layout
	 * shows.
	 */
	private void setViews() {
		tv_selected_start_day.setText(str_filter_time);
		tv_selected_end_day.setText(str_filter_time_end);
		if (!TextUtils.isEmpty(project_name)) patrol_project_str.setText(project_name);
		if (!TextUtils.isEmpty(fdic_name)) patrol_type_str.setText(fdic_name);
		if (!TextUtils.isEmpty(fdic_name_point)) patrol_type_str_point.setText(fdic_name_point);
		if (!TextUtils.isEmpty(state_name)) patrol_state_str.setText(state_name);
	}

	/**
	 * Checks the chosen range against today and, when it is valid, reloads the active list from
	 * page 0. Any failed check only shows a toast, leaving the data as it was.
	 */
	private void startChoose() {
		// Converts each dashed label through DateUtils. The integer comparisons below follow date
		// order only if the result has the same yyyyMMdd digit layout as getNowDate.
		s_start_day = DateUtils.strDateToString2(tv_selected_start_day.getText().toString());
		s_end_day = DateUtils.strDateToString2(tv_selected_end_day.getText().toString());

		int stime = Integer.parseInt(s_start_day);
		int etime = Integer.parseInt(s_end_day);
		int ntime = Integer.parseInt(DateUtils.getNowDate("yyyyMMdd"));

		// Checks run in order: start after today, then end after today, then end before start.
		// Only the first failure is reported.
		if (stime > ntime) ToastHelper.showTaost(_this, "开始时间不得超过当前时间");
		else
			if (etime > ntime) ToastHelper.showTaost(_this, "结束时间不得超过当前时间");
			else
				if (etime < stime) ToastHelper.showTaost(_this, "开始时间不得超过结束时间");
				else {
					if (TextUtils.isEmpty(filter_time)) {
						StringBuffer strStart_time = new StringBuffer();
						strStart_time.append(calendar.get(Calendar.YEAR));
						strStart_time.append(calendar.get(Calendar.MONTH) + 1);
						strStart_time.append(calendar.get(Calendar.DAY_OF_MONTH));
						filter_time = strStart_time.toString();
						end_time = strStart_time.toString();
					}
					// The first valid choice moves str_spinner from "99" to "00"; later choices
					// leave it as is.
					if (str_spinner.equals("99")) str_spinner = "00";
					// Reloads whichever list is visible. A plan-mode choice made while point mode
					// is active, or the reverse, takes effect on the next refresh of that list.
					refreshPage();
				}
	}

	/**
	 * Shows the loading dialog, then fetches a plan page on a new thread. isRefresh tells the
	 * worker whether to replace mData or append to it.
	 */
	private void getSysPatrolDate(Boolean isRefresh, String str) {
		UIhandler.sendEmptyMessage(152);
		new Thread(new getPatroListDataRun(isRefresh, str)).start();
	}

	/**
	 * Point-list counterpart of getSysPatrolDate.
	 */
	private void getSysPointDate(Boolean isRefresh, String str) {
		UIhandler.sendEmptyMessage(152);
		new Thread(new getPatrolPointList(isRefresh, str)).start();
	}

	/**
	 * Fetches search results for pointName on a new thread, with the same replace or append rule.
	 */
	private void getSearchPointDate(Boolean isRefresh, String pointName) {
		UIhandler.sendEmptyMessage(152);
		new Thread(new getSearchPointList(isRefresh, pointName)).start();
	}

	/**
	 * Records the refresh time that is passed to the plan detail screen.
	 */
	private void setLastUpdateTime() {
		time = formatDateTime(System.currentTimeMillis());
	}

	/**
	 * A zero timestamp gives an empty string; otherwise the shared "MM-dd HH:mm" format is used.
	 */
	private String formatDateTime(long time) {
		if (0 == time) return "";
		return mDateFormat.format(new Date(time));
	}

	/**
	 * Creates the adapter over mData_point on first use. After that it hands over the same list
	 * and notifies, so the view follows the list the workers append to.
	 */
	public void setAdapterPoint() {
		if (mAdapter_point != null) {
			mAdapter_point.setmList(mData_point);
			mAdapter_point.notifyDataSetChanged();
		}
		else {
			mAdapter_point = new SysPointAdapter(mData_point, SysPatrolDayActivity.this._this);
			mListView_point.setAdapter(mAdapter_point);
		}
	}

	public void setAdapterSearch() {
		if (mAdapter_search != null) {
			mAdapter_search.setmList(mData_search);
			mAdapter_search.notifyDataSetChanged();
		}
		else {
			mAdapter_search = new SysPointAdapter(mData_search, SysPatrolDayActivity.this._this);
			mListView_search.setAdapter(mAdapter_search);
		}
	}

	/**
	 * Same create-once-then-notify binding for the plan list and mData.
	 */
	public void setAdapter() {
		if (mAdapter != null) {
			mAdapter.setmList(mData);
			mAdapter.notifyDataSetChanged();
		}
		else {
			mAdapter = new SysPatroAdapter(mData, SysPatrolDayActivity.this._this);
			mListView.setAdapter(mAdapter);
		}
	}

	/**
	 * Loads one plan page with the current filters. pageNow and the filter fields are read when
	 * run executes, not when the runnable is created.
	 */
	class getPatroListDataRun implements Runnable {
		private Boolean isRefresh = false;
		private String str = "";

		public getPatroListDataRun(Boolean isRefresh, String str) {
			this.isRefresh = isRefresh;
			this.str = str;
		}

		public void run() {
			try {
				// Sends project, request type, paging, today's filter_time, the chosen start/end
				// days, the plan type code and the state code.
				MonitorPatrolParam param = new MonitorPatrolParam();
				param.setFproject_uuid(fproject_uuid);
				param.setReqtype(reqtype);
				param.setPagesize(pageSize);
				param.setPagenow(pageNow);
				param.setFilter_time(filter_time);
				param.setStart_time(s_start_day);
				param.setEnd_time(s_end_day);
				param.setPatrol_type(fdic_code);
				param.setState_code(state_code);
				// Called synchronously on the worker thread; rdata reports success or an error
				// message.
				Resp<SysPatrolListResp[]> rdata = fisApp.qxtExchange.getSyspatroDayDate(TransConf.TRANS_GET_PATROL_SCHEME_RECORD.path, param, 1);
				if (rdata.getState()) {
					SysPatrolListResp[] ResultList = rdata.getData();
					Log.e("获取在线数据--------->", String.valueOf(ResultList));
					final SysPatrolListResp[] result = ResultList;
					// Merging is posted to the main thread so mData only changes there. It is
					// queued before REFRESH_LIST_TAG, so the list is complete when the handler
					// rebinds.
					UIhandler.post(new Runnable() {
						@Override
						public void run() {
							// A refresh replaces the rows and a load-more appends them.
							if (isRefresh) {
								mData.clear();
							}
							// ---判断是否有更多数据-----
							if (pageNow > 0 && result == null) {
								HasMoreData = false;
							}
							// A non-null page shorter than pageSize ends paging. With pageSize 20,
							// a page of 13 rows sets HasMoreData to false, while exactly 20 leaves
							// load-more on. A null page on a refresh leaves the flag true.
							if (result != null && result.length >= 0) {
								// ---判断是否有更多数据-----
								if (result.length < pageSize) {
									HasMoreData = false;
								}
								for (int i = 0; i < result.length; i++) {
									mData.add(result[i]);
								}
							}
							if (mAdapter != null) {
								mAdapter.notifyDataSetChanged();
							}
						}
					});
					// Stops the matching spinner of the pull layout: the top one for a refresh,
					// the bottom one for load-more.
					if (isRefresh) {
						mPullListView.finishRefresh();
					}
					else {
						mPullListView.finishRefreshLoadMore();
					}
					// Triggers the empty-state check, the adapter binding, the load-more flag and
					// the dialog dismissal.
					Message msg = new Message();
					msg.what = REFRESH_LIST_TAG;
					UIhandler.sendMessage(msg);
				}
				else {
					// Only a non-empty error message leads to the toast, the spinner stop and the
					// page rollback.
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						UIhandler.sendMessage(msg);
						Log.e("返回数据：", rdata.getErrorMessage());
						if (isRefresh) {
							mPullListView.finishRefresh();
						}
						else {
							// Undoes the load-more increment, so the next pull asks for the same
							// page again.
							pageNow--;
							mPullListView.finishRefreshLoadMore();
						}
					}
				}
			} catch (Exception e) {
				// Any exception hides the dialog, stops the spinner, rolls back a load-more and
				// shows the fixed network-error text.
				FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
				UIhandler.sendEmptyMessage(153);
				if (isRefresh) {
					mPullListView.finishRefresh();
				}
				else {
					pageNow--;
					mPullListView.finishRefreshLoadMore();
				}
				Message msg = new Message();
				msg.what = TOAST_ERROR_MESSAGE;
				msg.obj = "网络异常！";
				UIhandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Loads one point page. It sends project, request type, paging, filter_time, state code and
	 * the point-mode type, but no start/end range.
	 */
	class getPatrolPointList implements Runnable {
		private Boolean isRefresh = false;
		private String str = "";

		public getPatrolPointList(Boolean isRefresh, String str) {
			this.isRefresh = isRefresh;
			this.str = str;
		}

		public void run() {
			try {
				MonitorPatrolParam param = new MonitorPatrolParam();
				param.setFproject_uuid(fproject_uuid);
				param.setReqtype(reqtype);
				param.setPagesize(pageSize_point);
				param.setPagenow(pageNow_point);
				// filter_time is the day set in InitView, so the point list is not narrowed by the
				// date pickers.
				param.setFilter_time(filter_time);
				param.setState_code(state_code);
				// Uses the point-mode type code, not the plan-mode one.
				param.setPatrol_type(fdic_code_point);
				Resp<PatrolPointListResp[]> rdata = fisApp.qxtExchange.getPatrolPointList(TransConf.TRANS_GET_PATROL_POINT_LIST.path, param, 1);
				if (rdata.getState()) {
					PatrolPointListResp[] ResultList = rdata.getData();
					Log.e("获取在线数据--------->", String.valueOf(ResultList));
					final PatrolPointListResp[] result = ResultList;
					// Same ordering as the plan worker: the posted merge runs before
					// REFRESH_LIST_TAG_POINT, and a page shorter than pageSize_point ends paging.
					UIhandler.post(new Runnable() {
						@Override
						public void run() {
							if (isRefresh) {
								mData_point.clear();
							}
							// ---判断是否有更多数据-----
							if (pageNow_point > 0 && result == null) {
								HasMoreData_point = false;
							}
							if (result != null && result.length >= 0) {
								// ---判断是否有更多数据-----
								if (result.length < pageSize_point) {
									HasMoreData_point = false;
								}
								for (int i = 0; i < result.length; i++) {
									mData_point.add(result[i]);
								}
							}
							if (mAdapter_point != null) {
								mAdapter_point.notifyDataSetChanged();
							}
						}
					});
					if (isRefresh) {
						mPullListView_point.finishRefresh();
					}
					else {
						mPullListView_point.finishRefreshLoadMore();
					}
					Message msg = new Message();
					msg.what = REFRESH_LIST_TAG_POINT;
					UIhandler.sendMessage(msg);
				}
				else {
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						UIhandler.sendMessage(msg);
						Log.e("返回数据：", rdata.getErrorMessage());
						if (isRefresh) {
							mPullListView_point.finishRefresh();
						}
						else {
							// Rolls back the load-more increment, so the failed page is requested
							// again.
							pageNow_point--;
							mPullListView_point.finishRefreshLoadMore();
						}
					}
				}
			} catch (Exception e) {
				FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
				UIhandler.sendEmptyMessage(153);
				if (isRefresh) {
					mPullListView_point.finishRefresh();
				}
				else {
					pageNow_point--;
					mPullListView_point.finishRefreshLoadMore();
				}
				Message msg = new Message();
				msg.what = TOAST_ERROR_MESSAGE;
				msg.obj = "网络异常！";
				UIhandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Loads one page of points matching pointName, using the point-name endpoint with project,
	 * request type, paging and filter_time. No type or state filter is sent.
	 */
	class getSearchPointList implements Runnable {
		private Boolean isRefresh = false;
		private String pointName = "";

		public getSearchPointList(Boolean isRefresh, String pointName) {
			this.isRefresh = isRefresh;
			this.pointName = pointName;
		}

		public void run() {
			try {
				MonitorPatrolParam param = new MonitorPatrolParam();
				param.setFproject_uuid(fproject_uuid);
				param.setReqtype(reqtype);
				param.setPagesize(pageSize_search);
				param.setPagenow(pageNow_search);
				param.setFilter_time(filter_time);
				param.setPoint_name(pointName);
				// Uses the same exchange method as the point list, with a different path, and the
				// same row type.
				Resp<PatrolPointListResp[]> rdata = fisApp.qxtExchange.getPatrolPointList(TransConf.TRANS_GET_PATROL_POINT_BY_NAME.path, param, 1);
				if (rdata.getState()) {
					PatrolPointListResp[] ResultList = rdata.getData();
					Log.e("获取在线数据--------->", String.valueOf(ResultList));
					final PatrolPointListResp[] result = ResultList;
					UIhandler.post(new Runnable() {
						@Override
						public void run() {
							if (isRefresh) {
								mData_search.clear();
							}
							// ---判断是否有更多数据-----
							if (pageNow_search > 0 && result == null) {
								HasMoreData_search = false;
							}
							// Same paging rule against pageSize_search; a short page disables
							// load-more on the search list.
							if (result != null && result.length >= 0) {
								// ---判断是否有更多数据-----
								if (result.length < pageSize_search) {
									HasMoreData_search = false;
								}
								for (int i = 0; i < result.length; i++) {
									mData_search.add(result[i]);
								}
							}
							if (mAdapter_search != null) {
								mAdapter_search.notifyDataSetChanged();
							}
						}
					});
					if (isRefresh) {
						mPullListView_search.finishRefresh();
					}
					else {
						mPullListView_search.finishRefreshLoadMore();
					}
					Message msg = new Message();
					msg.what = REFRESH_LIST_TAG_SEARCH;
					UIhandler.sendMessage(msg);
				}
				else {
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						UIhandler.sendMessage(msg);
						Log.e("返回数据：", rdata.getErrorMessage());
						if (isRefresh) {
							mPullListView_search.finishRefresh();
						}
						else {
							pageNow_search--;
							mPullListView_search.finishRefreshLoadMore();
						}
					}
				}
			} catch (Exception e) {
				FileLog.flog("!--getMessageDataAsy--:" + e.getMessage());
				UIhandler.sendEmptyMessage(153);
				if (isRefresh) {
					mPullListView_search.finishRefresh();
				}
				else {
					pageNow_search--;
					mPullListView_search.finishRefreshLoadMore();
				}
				Message msg = new Message();
				msg.what = TOAST_ERROR_MESSAGE;
				msg.obj = "网络异常！";
				UIhandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Routes the clicks registered with this activity: entering and leaving search, running a
	 * search, and switching mode.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Searches with whatever the edit box holds now, from the first page. afterTextChanged
			// keeps str_edit current on every keystroke.
			case R.id.search:
				pageNow_search = 0;
				HasMoreData_search = true;
				getSearchPointDate(true, str_edit);
				break;
			// Search mode hides the mode toggle, the point list and the filter row (top_choose),
			// and shows the search list in their place.
			case R.id.ll_search:
				ll_search.setVisibility(View.GONE);
				tv_right_btn.setVisibility(View.GONE);
				ll_list_search.setVisibility(View.VISIBLE);
				mPullListView_point.setVisibility(View.GONE);
				findViewById(R.id.top_choose).setVisibility(View.GONE);
				break;
			// Flips isPoint and swaps lists and filter controls. Point mode shows the point type
			// selector and the search bar; plan mode shows the date range, state and plan type.
			case R.id.tv_right_btn:
				if (isPoint) {
					isPoint = false;
					mPullListView.setVisibility(View.VISIBLE);
					mPullListView_point.setVisibility(View.GONE);
					ll_choose_date.setVisibility(View.VISIBLE);
					ll_select_patrol_state.setVisibility(View.VISIBLE);
					ll_select_patrol_type.setVisibility(View.VISIBLE);
					ll_select_patrol_type_point.setVisibility(View.GONE);
					top_search.setVisibility(View.GONE);
					tv_right_btn.setText("点位模式");
					list_name.setText("方案列表");
				}
				else {
					isPoint = true;
					mPullListView.setVisibility(View.GONE);
					mPullListView_point.setVisibility(View.VISIBLE);
					ll_choose_date.setVisibility(View.GONE);
					ll_select_patrol_state.setVisibility(View.GONE);
					ll_select_patrol_type.setVisibility(View.GONE);
					ll_select_patrol_type_point.setVisibility(View.VISIBLE);
					top_search.setVisibility(View.VISIBLE);
					tv_right_btn.setText("方案模式");
					list_name.setText("点位列表");
				}
				// Reloads the newly shown list from its first page, so its rows follow the current
				// filters.
				refreshPage();
				break;
			// Restores the point list and the filter row. Search is entered from the bar that is
			// visible only in point mode.
			case R.id.search_back:
				ll_search.setVisibility(View.VISIBLE);
				tv_right_btn.setVisibility(View.VISIBLE);
				ll_list_search.setVisibility(View.GONE);
				mPullListView_point.setVisibility(View.VISIBLE);
				findViewById(R.id.top_choose).setVisibility(View.VISIBLE);
				break;
		}
	}

	/*
	 * 巡查类型选择器 巡查类型
	 */
	protected void showPatrolTypeSelector(TextView v, CopyOfInterfaceTwoCallBack cb) {
		// Returns without a popup until the filter lists have been loaded.
		if (patrol_type_array.size() < 1) {
			return;
		}

		// A second call while the popup shows closes it instead of opening another one.
		if (mSelectedPatrolTypePop != null && mSelectedPatrolTypePop.isShowing()) {
			mSelectedPatrolTypePop.dismiss();
			mSelectedPatrolTypePop = null;
		}
		else {
			// All three pickers inflate the same layout, with a title, a wheel and a submit
			// button, and differ only in data and title.
			View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);
			mSelectedPatrolTypePop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The background drawable lets setOutsideTouchable dismiss the popup on a tap outside
			// it.
			mSelectedPatrolTypePop.setBackgroundDrawable(new BitmapDrawable());
			mSelectedPatrolTypePop.setAnimationStyle(android.R.style.Animation_Dialog);
			mSelectedPatrolTypePop.setOutsideTouchable(true);
			mSelectedPatrolTypePop.setTouchable(true);
			mSelectedPatrolTypePop.setFocusable(true);
			// v only supplies the window; the popup always appears at the bottom centre of the
			// screen.
			mSelectedPatrolTypePop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			TextView text_choose_floor = ((TextView) sortView.findViewById(R.id.text_choose));
			text_choose_floor.setText("请选择巡查类型");

			Button select_num_submit = ((Button) sortView.findViewById(R.id.build_select_num_submit));
			final JWheelView filter_wheelview = ((JWheelView) sortView.findViewById(R.id.filter_item_wheelview));
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			filter_wheelview.setLayoutParams(params);
			// The wheel starts at index 0 on every opening, whatever was chosen before.
			filter_wheelview.setOffset(2);
			filter_wheelview.setItems(patrol_type_array);
			filter_wheelview.setSeletion(0);
			// Each wheel movement rewrites the title to show the current item; nothing is applied
			// until submit.
			filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
				public void onSelected(int selectedIndex, String item) {
					super.onSelected(selectedIndex, item);
					StringBuffer sb = new StringBuffer();
					sb.append("您选择的是:").append(filter_wheelview.getSeletedItem());
					text_choose_floor.setText(sb.toString());
				}
			});

			// Submit passes the selected text and index to the caller's callback, then closes and
			// forgets the popup.
			select_num_submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					StringBuffer sb = new StringBuffer();
					sb.append(filter_wheelview.getSeletedItem());
					// The callback receives the label as obj and the index as obj1, and uses obj1
					// to index its own matching list.
					cb.CallBack(sb.toString(), filter_wheelview.getSeletedIndex());
					if (mSelectedPatrolTypePop != null && mSelectedPatrolTypePop.isShowing()) {
						mSelectedPatrolTypePop.dismiss();
						mSelectedPatrolTypePop = null;
					}
				}
			});
		}
	}

	/**
	 * Project picker built the same way as the type picker over project_data. It has no empty-list
	 * check, so before the filter list arrives it opens with an empty wheel.
	 */
	@Override
	public void showProjectDevPop(TextView v, CopyOfInterfaceTwoCallBack cb) {
		if (mSelectedProjectPop != null && mSelectedProjectPop.isShowing()) {
			mSelectedProjectPop.dismiss();
			mSelectedProjectPop = null;
		}
		else {
			View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);
			mSelectedProjectPop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mSelectedProjectPop.setBackgroundDrawable(new BitmapDrawable());
			mSelectedProjectPop.setAnimationStyle(android.R.style.Animation_Dialog);
			mSelectedProjectPop.setOutsideTouchable(true);
			mSelectedProjectPop.setTouchable(true);
			mSelectedProjectPop.setFocusable(true);
			mSelectedProjectPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			TextView text_choose_floor = ((TextView) sortView.findViewById(R.id.text_choose));
			text_choose_floor.setText("请选择项目");

			Button select_num_submit = ((Button) sortView.findViewById(R.id.build_select_num_submit));
			final JWheelView filter_wheelview = ((JWheelView) sortView.findViewById(R.id.filter_item_wheelview));
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			filter_wheelview.setLayoutParams(params);
			filter_wheelview.setOffset(2);
			// project_data keeps all projects at index 0, so the default wheel position is the
			// unfiltered choice.
			filter_wheelview.setItems(project_data);
			filter_wheelview.setSeletion(0);
			filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
				public void onSelected(int selectedIndex, String item) {
					super.onSelected(selectedIndex, item);
					StringBuffer sb = new StringBuffer();
					sb.append("您选择的是:").append(filter_wheelview.getSeletedItem());
					text_choose_floor.setText(sb.toString());
				}
			});

			select_num_submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					StringBuffer sb = new StringBuffer();
					sb.append(filter_wheelview.getSeletedItem());
					cb.CallBack(sb.toString(), filter_wheelview.getSeletedIndex());
					if (mSelectedProjectPop != null && mSelectedProjectPop.isShowing()) {
						mSelectedProjectPop.dismiss();
						mSelectedProjectPop = null;
					}
				}
			});
		}
	}

	/**
	 * State picker over patrol_state_array. The callback maps the index into mState to get the
	 * state code.
	 */
	public void showStateDevPop(TextView v, CopyOfInterfaceTwoCallBack cb) {
		if (mSelectedStatePop != null && mSelectedStatePop.isShowing()) {
			mSelectedStatePop.dismiss();
			mSelectedStatePop = null;
		}
		else {
			View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);
			mSelectedStatePop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mSelectedStatePop.setBackgroundDrawable(new BitmapDrawable());
			mSelectedStatePop.setAnimationStyle(android.R.style.Animation_Dialog);
			mSelectedStatePop.setOutsideTouchable(true);
			mSelectedStatePop.setTouchable(true);
			mSelectedStatePop.setFocusable(true);
			mSelectedStatePop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			TextView text_choose_floor = ((TextView) sortView.findViewById(R.id.text_choose));
			text_choose_floor.setText("请选择状况");

			Button select_num_submit = ((Button) sortView.findViewById(R.id.build_select_num_submit));
			final JWheelView filter_wheelview = ((JWheelView) sortView.findViewById(R.id.filter_item_wheelview));
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			filter_wheelview.setLayoutParams(params);
			filter_wheelview.setOffset(2);
			filter_wheelview.setItems(patrol_state_array);
			filter_wheelview.setSeletion(0);
			filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
				public void onSelected(int selectedIndex, String item) {
					super.onSelected(selectedIndex, item);
					StringBuffer sb = new StringBuffer();
					sb.append("您选择的是:").append(filter_wheelview.getSeletedItem());
					text_choose_floor.setText(sb.toString());
				}
			});

			select_num_submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					StringBuffer sb = new StringBuffer();
					sb.append(filter_wheelview.getSeletedItem());
					// Submitting with no wheel movement returns index 0, which is the first state.
					cb.CallBack(sb.toString(), filter_wheelview.getSeletedIndex());
					if (mSelectedStatePop != null && mSelectedStatePop.isShowing()) {
						mSelectedStatePop.dismiss();
						mSelectedStatePop = null;
					}
				}
			});
		}
	}
}
