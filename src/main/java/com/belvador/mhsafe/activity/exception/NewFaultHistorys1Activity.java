/*
 * Shows a paged list of fault records from the last 15 days, with pull-down refresh and pull-up
 * load-more. onStart and the refresh listener reset paging and call getListData, which shows a
 * loading dialog and runs getListDataRun on a new thread. The worker queries the server, updates
 * pageNow and HasMoreData, posts a merge of the rows into mData on the main thread, then sends
 * SET_LISTVIEW_REFRESH so the handler binds the adapter and sets load-more. FaultAdapter picks one
 * of five row layouts from each record's state and fault type. It shows an action button only when
 * a uuid on the record matches the logged-in person_uuid.
 */
package com.belvador.mhsafe.activity.exception;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.detail.AduitShcemedetailActivity;
import com.belvador.mhsafe.activity.exception.detail.FaultDetailsActivity;
import com.belvador.mhsafe.activity.exception.detail.MakeSchemeDetailsActivity;
import com.belvador.mhsafe.activity.exception.detail.ValidationDetailActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewFaultHistorys1Activity extends BaseActivity {

	private Activity _this;
	private ImageView back_btn;
	private ImageView img_bg;
	private ImageView img_right_btn2;
	private final String TITLENAME = "上报记录";
	private TextView title_str_tv;
	private TextView tv_right_btn;
	public FisApp fisApp;
	private MaterialRefreshLayout mPullListView;
	private ListView mListView;
	/**
	 * Used by formatDateTime to format as month-day hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private FaultAdapter mAdapter;
	/**
	 * Shared list of loaded rows. FaultAdapter holds this same list, so rows merged here appear
	 * after notifyDataSetChanged without copying.
	 */
	private List<DevFaultRec> mData = new ArrayList<DevFaultRec>();
	/**
	 * Rows per page. A page with fewer rows than this marks the end of the data.
	 */
	private int pageSize = 20;
	/**
	 * Zero-based page index sent to the server. Load-more increments it before the query, and a
	 * failed query decrements it back so a retry asks for the same page.
	 */
	private int pageNow = 0;
	/**
	 * Written by the worker thread, then read by the handler to enable or disable pull-up loading.
	 */
	private Boolean HasMoreData = true;
	private String person_uuid;
	/**
	 * Holds the record whose row button or area was last clicked; its uuid is read from here when
	 * the next activity is started.
	 */
	DevFaultRec f_BS_DevFaultRec = new DevFaultRec();
	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;

	/**
	 * Runs on the main thread. The worker thread sends it the loaded signal, error text and dialog
	 * show/dismiss codes.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_REFRESH:
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				// img_bg is the empty-list background, shown only when no rows are loaded.
				if (mData.size() > 0) {
					img_bg.setVisibility(View.GONE);
				} else {
					img_bg.setVisibility(View.VISIBLE);
				}
				setAdapter();
				// Pull-up is allowed only while the last page came back full; see the checks in
				// getListDataRun.
				mPullListView.setLoadMore(HasMoreData);
				setLastUpdateTime();
				break;
			case TOAST_ERROR_MESSAGE:
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				// msg.obj must be non-null here. Every sender puts a non-empty error message in
				// it.
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			// 152 is sent by getListData before every query. It opens the run dialog and sets its
			// title.
			case 152:
				showRunDialog();
				dialog.setTitle("数据加载中");
				break;
			// 153 only dismisses the dialog; the worker's exception path sends it after its error
			// toast.
			case 153:
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fault);
		fisApp = (FisApp) getApplication();
		_this = this;
		// Read once here. The adapter compares it with record uuids to decide which action buttons
		// to show.
		person_uuid = SharedConfiger.getString(_this, "person_uuid");
		InitView();
	}

	/**
	 * onStart also runs when returning from a started activity, so the first page is reloaded each
	 * time, for example after a scheme is made or audited.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		pageNow = 0;
		HasMoreData = true;
		Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
		getListData(true);
	}

	private void InitView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
		img_bg = (ImageView) findViewById(R.id.img_bg);
		tv_right_btn.setVisibility(View.VISIBLE);
		tv_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(NewFaultHistorys1Activity.this, ReportActivity.class));
			}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewFaultHistorys1Activity.this.finish();
			}
		});

		// Users with either of these two role types get no button that opens ReportActivity.
		String jobType = SharedConfiger.getString(_this, "role_type");
		if (jobType.equals("G0601") || jobType.equals("G0602")) {
			tv_right_btn.setVisibility(View.GONE);
		}
		InitPullToRefreshListView();
	}

	/**
	 * 下拉刷新，上拉加载更多
	 */

	MaterialRefreshListener mListListener = new MaterialRefreshListener() {
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			// Refresh restarts at page 0 and re-allows load-more. With isRefresh true, mData is
			// cleared before the new rows are added.
			pageNow = 0;
			HasMoreData = true;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getListData(true);
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			// Advance first so the worker requests the next page. On failure the worker rolls it
			// back.
			pageNow++;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getListData(false);
		}
	};

	private void getListData(Boolean isRefresh) {
		handler.sendEmptyMessage(152);
		new Thread(new getListDataRun(isRefresh)).start();
	}

	/**
	 * Worker that fetches one page using the current pageNow. The isRefresh flag decides whether
	 * mData is replaced or appended to, and which spinner is finished.
	 */
	class getListDataRun implements Runnable {

		private Boolean isRefresh = false;

		public getListDataRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void run() {
			try {
				DevFaultRec[] ResultList = null;
				RFIDProPrama param = new RFIDProPrama();
				param.setBusiness_type("01");
				param.setPagesize(pageSize);
				param.setPagenow(pageNow);
				// The query window starts 15 days before now and ends at
				// DateUtils.getDateforint().
				param.setBegindate(DateUtils.toYearandDateandHourFormat(DateUtils.toDayBefore(new Date(), 15L)));
				param.setEnddate(DateUtils.getDateforint());
				Resp<DevFaultRec[]> rdata = fisApp.qxtExchange
						.myFaultHistoryListQuerys(TransConf.TRANS_FAULT_HISTORY_LIST_QUERYS.path, param, 1);
				// A failed response with an empty error message skips this branch, leaves
				// ResultList null, and is then handled like an empty page.
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取zaixian数据--------->", String.valueOf(ResultList));
				} else {
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
						Log.e("返回数据：", "" + rdata.getErrorMessage());
						if (isRefresh) {
							mPullListView.finishRefresh();
						} else {
							// Undo the increment from onRefreshLoadMore so the next pull-up asks
							// for the same page again.
							pageNow--;
							mPullListView.finishRefreshLoadMore();
						}
						return;
					}
				}
				// Final copy so the posted Runnable can capture it.
				final DevFaultRec[] rows = ResultList;
				// A null result on any page after the first ends load-more.
				if (pageNow > 0 && ResultList == null) {
					HasMoreData = false;
				}
				if (ResultList == null || ResultList.length < 0) {

				} else {
					// Example with pageSize 20: 13 rows sets HasMoreData false; exactly 20 keeps
					// it true, so one more pull-up is allowed.
					if (ResultList.length < pageSize)
						HasMoreData = false;
				}
				// The merge is posted before SET_LISTVIEW_REFRESH is sent. Both go into the main
				// looper's queue in that order, so the rows are in mData before the handler calls
				// setAdapter.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Refresh replaces the list; load-more appends to it.
						if (isRefresh) {
							mData.clear();
						}
						if (rows != null) {
							for (int i = 0; i < rows.length; i++) {
								mData.add(rows[i]);
							}
						}
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					}
				});
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}
				Message msg = new Message();
				msg.what = SET_LISTVIEW_REFRESH;
				handler.sendMessage(msg);
			} catch (Exception e) {
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					pageNow--;
					mPullListView.finishRefreshLoadMore();
				}
				Message msg = new Message();
				msg.what = TOAST_ERROR_MESSAGE;
				msg.obj = "数据加载失败";
				handler.sendMessage(msg);
				handler.sendEmptyMessage(153);
			}
		}
	}

	private void InitPullToRefreshListView() {

		mPullListView = new MaterialRefreshLayout(this);
		// The layout's view replaces the instance built on the previous line; listeners and
		// settings go to this one.
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);
		mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
		mListView.setDividerHeight(15);
		mListView.setVerticalScrollBarEnabled(false);
		// 设置是否支持上拉加载的功能
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);
		setLastUpdateTime();
	}

	private void setLastUpdateTime() {
		formatDateTime(System.currentTimeMillis());
	}

	/**
	 * A time of 0 gives an empty string; any other millisecond value is formatted with
	 * mDateFormat.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * Adapter over the activity's mData. Each row's layout, texts and click targets depend on the
	 * record's state code.
	 */
	class FaultAdapter extends BaseAdapter {

		// 内部使用的集合
		public List<DevFaultRec> mList;
		private Context context;

		public FaultAdapter(List<DevFaultRec> mList, Context context) {
			this.mList = mList;
			this.context = context;
		}

		public List<DevFaultRec> getmList() {
			return mList;
		}

		public void setmList(List<DevFaultRec> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public DevFaultRec getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * This must match the layout choice in getView, or a recycled view of another layout could
		 * be reused. States "02" and "03" share type 1 and one layout. Any other state gives -1,
		 * and "01" splits on fault type "04".
		 */
		@Override
		public int getItemViewType(int position) {
			int type = -1;
			DevFaultRec item = mList.get(position);
			if (item != null) {
				if (item.getFstate().equals("01")) {
					if (item.getFfault_type().equals("04")) {
						type = 4;
					} else {
						type = 0;
					}
				} else if (item.getFstate().equals("02") || item.getFstate().equals("03")) {
					type = 1;
				} else if (item.getFstate().equals("04")) {
					// 待验证
					type = 2;

				} else if (item.getFstate().equals("09")) {
					// 已完成
					type = 3;
				}
			}
			return type;
		}

		@Override
		public int getViewTypeCount() {
			// Covers types 0 to 4 returned above.
			return 5;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final DevFaultRec item = mList.get(position);
			FaultHolder holder;
			// A layout is inflated only for a new row. A recycled convertView already has the
			// layout for this view type.
			if (convertView == null) {
				if (item.getFstate().equals("01")) {
					if (item.getFfault_type().equals("04")) {
						convertView = View.inflate(context, R.layout.activity_fault2new5, null);
					} else {
						convertView = View.inflate(context, R.layout.activity_fault2new1, null);
					}
				} else if (item.getFstate().equals("02") || item.getFstate().equals("03")) {
					convertView = View.inflate(context, R.layout.activity_fault2new2, null);
				} else if (item.getFstate().equals("04")) {
					// 待验证
					convertView = View.inflate(context, R.layout.activity_fault2new3, null);
				} else if (item.getFstate().equals("09")) {
					// 已完成
					convertView = View.inflate(context, R.layout.activity_fault2new4, null);
				}
				// The holder looks up every id once per inflated view. findViewById returns null
				// for ids that the chosen layout lacks.
				holder = new FaultHolder();
				holder.make_scheme_bt = (Button) convertView.findViewById(R.id.make_scheme_bt);
				holder.aduit_scheme_bt = (Button) convertView.findViewById(R.id.aduit_scheme_bt);
				holder.verify_scheme_bt = (Button) convertView.findViewById(R.id.verify_scheme_bt);
				holder.applicant_name = (TextView) convertView.findViewById(R.id.applicant_name);
				holder.fault_desc = (TextView) convertView.findViewById(R.id.fault_desc);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.state2 = (TextView) convertView.findViewById(R.id.state2);
				holder.state3 = (TextView) convertView.findViewById(R.id.state3);
				// The layout's own state3 text is saved so a state "02" row can restore it after
				// the view showed a "03" row.
				holder.state3Default = holder.state3 == null ? null : holder.state3.getText();
				holder.scheme_make_person = (TextView) convertView.findViewById(R.id.scheme_make_person);
				holder.fscheme_make_datetime = (TextView) convertView.findViewById(R.id.fscheme_make_datetime);
				holder.scheme_desc = (TextView) convertView.findViewById(R.id.scheme_desc);
				holder.yanzheng_text = (TextView) convertView.findViewById(R.id.yanzheng_text);
				holder.verify_time_tv = (TextView) convertView.findViewById(R.id.verify_time_tv);
				holder.verify_person_tv = (TextView) convertView.findViewById(R.id.verify_person_tv);
				holder.budget = (TextView) convertView.findViewById(R.id.budget);
				holder.scheme_audit_person = (TextView) convertView.findViewById(R.id.scheme_audit_person);
				holder.audit_datetime = (TextView) convertView.findViewById(R.id.audit_datetime);
				holder.apply_datetime = (TextView) convertView.findViewById(R.id.apply_datetime);
				holder.audit_desc = (TextView) convertView.findViewById(R.id.audit_desc);
				holder.rl_make_scheme_desc = (RelativeLayout) convertView.findViewById(R.id.rl_make_scheme_desc);
				holder.rl_top_aduit_shceme = (RelativeLayout) convertView.findViewById(R.id.rl_top_aduit_shceme);
				holder.rl_bottom_aduit_shceme = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_aduit_shceme);
				holder.rl_top_verify_scheme = (RelativeLayout) convertView.findViewById(R.id.rl_top_verify_scheme);
				holder.rl_bottom_verify_scheme = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_verify_scheme);
				holder.rl_complete = (RelativeLayout) convertView.findViewById(R.id.rl_complete);
				holder.rl_upload_info = (RelativeLayout) convertView.findViewById(R.id.rl_upload_info);

				convertView.setTag(holder);
			} else {
				holder = (FaultHolder) convertView.getTag();
			}

			// Each state branch sets its button to VISIBLE or GONE. A recycled row therefore does
			// not keep a button from an earlier record. An empty person_uuid or an empty record
			// uuid hides the button.
			if (item.getFstate().equals("01")) {
				if (!TextUtils.isEmpty(person_uuid) && !TextUtils.isEmpty(item.getFscheme_make_uuid())
						&& item.getFscheme_make_uuid().equals(person_uuid)) {
					holder.make_scheme_bt.setVisibility(View.VISIBLE);
					holder.make_scheme_bt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							f_BS_DevFaultRec = item;
							Intent intent = new Intent();
							intent.setClass(_this, MakeSchemeActivity.class);
							intent.putExtra("fdevfault_rec_uuid", f_BS_DevFaultRec.getFdevfault_rec_uuid());
							startActivity(intent);
						}
					});
				} else {
					holder.make_scheme_bt.setVisibility(View.GONE);
				}

			} else if (item.getFstate().equals("02")) {
				// Restores the saved text that a "03" row replaced with its own label in this
				// shared layout.
				holder.state3.setText(holder.state3Default);
				if (!TextUtils.isEmpty(person_uuid) && !TextUtils.isEmpty(item.getFaudit_uuid())
						&& item.getFaudit_uuid().equals(person_uuid)) {
					holder.aduit_scheme_bt.setVisibility(View.VISIBLE);
					holder.aduit_scheme_bt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							f_BS_DevFaultRec = item;
							Intent intent = new Intent();
							intent.setClass(_this, AduitSchemeActivity.class);
							intent.putExtra("fdevfault_rec_uuid", f_BS_DevFaultRec.getFdevfault_rec_uuid());
							startActivity(intent);
						}
					});
				} else {
					holder.aduit_scheme_bt.setVisibility(View.GONE);
				}

			} else if (item.getFstate().equals("04")) {
				// 待验证
				if (!TextUtils.isEmpty(person_uuid) && !TextUtils.isEmpty(item.getFapplicant_uuid())
						&& item.getFapplicant_uuid().equals(person_uuid)) {
					holder.verify_scheme_bt.setVisibility(View.VISIBLE);
					holder.verify_scheme_bt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(_this, ValidationActivity.class);
							// The uuid is saved in SharedConfiger as well as passed as an extra.
							SharedConfiger.saveString(_this, "fdevfault_rec_uuid", item.getFdevfault_rec_uuid());
							intent.putExtra("fdevfault_rec_uuid", item.getFdevfault_rec_uuid());
							startActivity(intent);
						}
					});
				} else {
					holder.verify_scheme_bt.setVisibility(View.GONE);
				}

			} else if (item.getFstate().equals("09")) {
				// 已完成
			} else if (item.getFstate().equals("03")) {
				holder.state3.setText("不通过");
				// A "03" row uses the same make-scheme check and target as a "01" row.
				if (!TextUtils.isEmpty(person_uuid) && !TextUtils.isEmpty(item.getFscheme_make_uuid())
						&& item.getFscheme_make_uuid().equals(person_uuid)) {
					holder.make_scheme_bt.setVisibility(View.VISIBLE);
					holder.make_scheme_bt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							f_BS_DevFaultRec = item;
							Intent intent = new Intent();
							intent.setClass(_this, MakeSchemeActivity.class);
							intent.putExtra("fdevfault_rec_uuid", f_BS_DevFaultRec.getFdevfault_rec_uuid());
							startActivity(intent);
						}
					});
				} else {
					holder.make_scheme_bt.setVisibility(View.GONE);
				}
			}

			if (!TextUtils.isEmpty(item.getFapplicant_name())) {
				holder.applicant_name.setText(item.getFapplicant_name());
			}
			if (!TextUtils.isEmpty(item.getFapply_datetime())) {
				// Dates from the record are reformatted with DateUtils.strDateToYMdshString before
				// display.
				holder.apply_datetime.setText(DateUtils.strDateToYMdshString(item.getFapply_datetime()));
			}
			if (!TextUtils.isEmpty(item.getFfault_desc())) {
				holder.fault_desc.setText(item.getFfault_desc().toString());
			} else {
				// fault_desc and the scheme and audit fields are cleared when empty so a recycled
				// row does not show the previous record's text.
				holder.fault_desc.setText("");
			}
			if (!TextUtils.isEmpty(item.getFscheme_desc())) {
				holder.scheme_desc.setText(item.getFscheme_desc());
			} else {
				holder.scheme_desc.setText("");
			}
			if (!TextUtils.isEmpty(item.getFscheme_make_name())) {
				holder.scheme_make_person.setText(item.getFscheme_make_name());
			} else {
				holder.scheme_make_person.setText("");
			}
			// The budget text comes from the value's toString.
			if (!TextUtils.isEmpty(item.getFbudget().toString())) {
				holder.budget.setText(item.getFbudget().toString());
			}
			if (!TextUtils.isEmpty(item.getFscheme_make_datetime())) {
				holder.fscheme_make_datetime.setText(DateUtils.strDateToYMdshString(item.getFscheme_make_datetime()));
			} else {
				holder.fscheme_make_datetime.setText("");
			}
			if (!TextUtils.isEmpty(item.getFaudit_datetime())) {
				holder.audit_datetime.setText(DateUtils.strDateToYMdshString(item.getFaudit_datetime()));
			} else {
				holder.audit_datetime.setText("");
			}
			if (!TextUtils.isEmpty(item.getFaudit_desc())) {
				holder.audit_desc.setText(item.getFaudit_desc());
			} else {
				holder.audit_desc.setText("");
			}
			if (!TextUtils.isEmpty(item.getFaudit_name())) {
				holder.scheme_audit_person.setText(item.getFaudit_name());
			} else {
				holder.scheme_audit_person.setText("");
			}
			if (!TextUtils.isEmpty(item.getFfaultex_time())) {
				holder.verify_time_tv.setText(DateUtils.strDateToYMdshString(item.getFfaultex_time()));
			}
			if (!TextUtils.isEmpty(item.getFfaultex_desc())) {
				holder.yanzheng_text.setText(item.getFfaultex_desc());
			}
			if (!TextUtils.isEmpty(item.getFapplicant_name())) {
				holder.verify_person_tv.setText(item.getFapplicant_name());
			}

			// The click listeners below are set again on every bind, so they capture the record
			// now at this position, not the one the view was first built for.
			holder.rl_upload_info.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f_BS_DevFaultRec = item;
					Intent intent = new Intent();
					intent.setClass(_this, FaultDetailsActivity.class);
					intent.putExtra("fdevfault_rec_uuid", f_BS_DevFaultRec.getFdevfault_rec_uuid());
					startActivity(intent);
				}
			});
			// 制定方案详情 跳转
			holder.rl_make_scheme_desc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f_BS_DevFaultRec = item;
					Intent intent = new Intent();
					intent.setClass(_this, MakeSchemeDetailsActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("f_BS_DevFaultRec", f_BS_DevFaultRec);
					intent.putExtras(mBundle);
					intent.putExtra("fdevfault_rec_uuid", f_BS_DevFaultRec.getFdevfault_rec_uuid());
					startActivity(intent);
				}
			});
			//审批方案详情
			holder.rl_bottom_aduit_shceme.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f_BS_DevFaultRec = item;
					Intent intent = new Intent();
					intent.setClass(_this, AduitShcemedetailActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("f_BS_DevFaultRec", f_BS_DevFaultRec);
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			});
			//检验结果
			holder.rl_bottom_verify_scheme.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f_BS_DevFaultRec = item;
					Intent intent = new Intent();
					intent.setClass(_this, ValidationDetailActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("f_BS_DevFaultRec", f_BS_DevFaultRec);
					intent.putExtras(mBundle);
					// The verification detail screen reads the uuid under a different key than the
					// other screens.
					intent.putExtra("detail_fdevfault_rec_uuid", f_BS_DevFaultRec.getFdevfault_rec_uuid());
					startActivity(intent);
				}
			});
			return convertView;
		}

	}

	/**
	 * Caches the views of one row so getView does not search the layout again. Fields whose id is
	 * missing from the chosen layout are null.
	 */
	public class FaultHolder {
		Button make_scheme_bt;
		Button aduit_scheme_bt;
		Button verify_scheme_bt;
		TextView applicant_name;
		TextView fault_desc;
		TextView state;
		TextView state2;
		TextView state3;
		CharSequence state3Default;
		TextView scheme_make_person;
		TextView fscheme_make_datetime;
		TextView scheme_desc;
		TextView yanzheng_text;
		TextView verify_time_tv;
		TextView verify_person_tv;
		TextView budget;
		TextView scheme_audit_person;
		TextView audit_datetime;
		TextView audit_name;
		TextView apply_datetime;// 上报时间
		TextView audit_desc;	//审批方案
		RelativeLayout rl_make_scheme_desc;
		RelativeLayout rl_top_aduit_shceme;
		RelativeLayout rl_bottom_aduit_shceme;
		RelativeLayout rl_top_verify_scheme; // 验证
		RelativeLayout rl_bottom_verify_scheme;
		RelativeLayout rl_complete; // 完成
		RelativeLayout rl_upload_info; // 信息上报
	}

	/**
	 * The first call creates the adapter over mData and attaches it. Later calls point it at mData
	 * again and redraw.
	 */
	public void setAdapter() {
		if (mAdapter != null) {
			mAdapter.setmList(mData);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new FaultAdapter(mData, _this);
			mListView.setAdapter(mAdapter);
		}
	}

}
