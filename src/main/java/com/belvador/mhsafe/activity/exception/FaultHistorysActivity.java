/*
 * Shows a paged list of the fault records reported in the last 15 days and lets the user act on
 * each record according to its state and their own id. onStart and pull-to-refresh reset paging
 * and call getListData, which posts message 152 to open a loading dialog and then runs
 * getListDataRun on a new thread. The runnable queries the server and posts either
 * SET_LISTVIEW_REFRESH with the rows or TOAST_ERROR_MESSAGE back to the handler. On the main
 * thread, the handler merges rows into mData, rebinds FaultAdapter and enables load-more from
 * HasMoreData. pageNow and HasMoreData are written by both the refresh listener and the worker
 * thread, so each request reads the page number current at the moment it runs.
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
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.UploadLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen hosting the fault record list; the shared loading dialog comes from BaseActivity through
 * showRunDialog and the dialog field.
 */
public class FaultHistorysActivity extends BaseActivity {

	/**
	 * Text placed in the title bar by InitView.
	 */
	private final String TITLENAME = "上报记录";
	private Activity _this;
	public FisApp fisApp;
	private ImageView back_btn, img_right_btn2, img_bg;
	private TextView title_str_tv;

	private MaterialRefreshLayout mPullListView;
	private ListView mListView;
	private FaultAdapter mAdapter;
	/**
	 * Turns a millisecond time into month-day and 24-hour time, so 3 March at 14:05 becomes "03-03
	 * 14:05".
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Backing rows for the list; the same instance is handed to FaultAdapter, and it is cleared
	 * and filled only inside handleMessage.
	 */
	private List<DevFaultRec> mData = new ArrayList<DevFaultRec>();

	/**
	 * Rows requested per page; a page shorter than this marks the end of the data.
	 */
	private int pageSize = 20;
	/**
	 * Zero-based page index sent to the server; load-more raises it before the request and the
	 * worker lowers it again when that request fails.
	 */
	private int pageNow = 0;
	/**
	 * Decides whether pull-up load-more is offered after each result; only a refresh sets it back
	 * to true.
	 */
	private Boolean HasMoreData = true;
	/**
	 * Current user's id, read once in onCreate and compared with record ids to decide which action
	 * buttons a row shows.
	 */
	private String person_uuid;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fault);
		fisApp = (FisApp) getApplication();
		_this = this;
		person_uuid = SharedConfiger.getString(_this, "person_uuid");
		InitView();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// 页码初始化 0
		pageNow = 0;
		HasMoreData = true;
		Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
		getListData(true);
	}

	private void InitView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn = (ImageView) findViewById(R.id.back_btn);

		img_right_btn2 = (ImageView) findViewById(R.id.img_right_btn2);
		img_bg = (ImageView) findViewById(R.id.img_bg);

		img_right_btn2.setVisibility(View.VISIBLE);
		img_right_btn2.setBackgroundResource(R.drawable.shangbao);

		// The top-right button asks UploadLocation for a position; the callback stores the
		// response in the UploadLocation field and toasts its latitude with "00" appended.
		img_right_btn2.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new UploadLocation(_this, new InterfaceCallBack() {
					@Override
					public void CallBack(Object obj) {
						UploadLocation = (UploadLocationResp) obj;
						ToastHelper.showTaost(_this, UploadLocation.getLatitude() + "00");
					}

				});
			}
		});

		back_btn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Hides the report button for the role codes G0601 and G0602; every other role keeps it
		// visible.
		String jobType = SharedConfiger.getString(_this, "role_type");

		if (jobType.equals("G0601") || jobType.equals("G0602")) {
			img_right_btn2.setVisibility(View.GONE);
		}

		InitPullToRefreshListView();
	}

	/**
	 * Posts 152 first so the loading dialog opens before the worker starts; the dialog is closed
	 * by message 153, SET_LISTVIEW_REFRESH or TOAST_ERROR_MESSAGE.
	 */
	private void getListData(Boolean isRefresh) {
		// 显示加载对话框
		handler.sendEmptyMessage(152);
		new Thread(new getListDataRun(isRefresh)).start();
	}

	private void InitPullToRefreshListView() {
		mPullListView = new MaterialRefreshLayout(this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);	
		mListView.setDivider(this.getResources().getDrawable(R.color.setting_bg));
		mListView.setDividerHeight(15);
		mListView.setVerticalScrollBarEnabled(false);
		
		// Load-more starts disabled and is switched on only by the first successful result when
		// HasMoreData is still true.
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
	 * A time of 0 gives an empty string; any other value goes through mDateFormat.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * Pull-down restarts at page 0 and replaces the list; pull-up moves to the next page and
	 * appends to it.
	 */
	private MaterialRefreshListener mListListener = new MaterialRefreshListener() {

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			// page初始化为 0
			pageNow = 0;
			HasMoreData = true;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getListData(true);
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			// Raised before the request runs, so the worker reads the new page; for example page 2
			// becomes 3, and falls back to 2 if the request fails.
			pageNow++;
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
			getListData(false);
		}

	};

	/**
	 * The first call creates the adapter on mData and attaches it; later calls hand over the same
	 * list and only notify, which keeps the scroll position.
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

	/**
	 * Message codes for the handler; 152 opens and 153 closes the loading dialog.
	 */
	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;
	/**
	 * Latest location response, replaced by each callback from the report button.
	 */
	private UploadLocationResp UploadLocation=new UploadLocationResp();
	/**
	 * Created as an activity field on the main thread, so handleMessage runs there; this lets the
	 * worker thread touch the views and mData only through messages.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 152:
				// 显示加载对话框
				showRunDialog();
				dialog.setTitle("数据加载中");
				break;
			case 153:
				// 关闭加载对话框
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;

			case SET_LISTVIEW_REFRESH:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// arg1 is 1 for a refresh, which clears the list first; a refresh of 20 rows
				// leaves 20, and a following load-more of 5 rows gives 25.
				if (msg.arg1 == 1) {
					mData.clear();
				}
				// A null obj means the server gave no rows; the list then keeps its current rows,
				// or stays empty after a refresh clear.
				if (msg.obj != null) {
					DevFaultRec[] rows = (DevFaultRec[]) msg.obj;
					for (int i = 0; i < rows.length; i++) {
						mData.add(rows[i]);
					}
				}
				// The background image stands in for the list only while there are no rows.
				if (mData.size() > 0) {
					img_bg.setVisibility(View.GONE);
				} else {
					img_bg.setVisibility(View.VISIBLE);
				}
				setAdapter();
				mPullListView.setLoadMore(HasMoreData);
				setLastUpdateTime();
				break;

			case TOAST_ERROR_MESSAGE:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// obj is either the server's error text or the fixed load-failure text posted from
				// the worker's catch block.
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Worker that fetches one page; isRefresh tells it which spinner to stop and whether to undo a
	 * page change on failure.
	 */
	class getListDataRun implements Runnable {
		private Boolean isRefresh = false;

		public getListDataRun(Boolean isRefresh) {
			super();
			this.isRefresh = isRefresh;
		}

		@Override
		public void run() {
			try {
				DevFaultRec[] ResultList = null;

				// Query for business type "01", pageSize rows of page pageNow, between 15 days
				// before now and now.
				RFIDProPrama param = new RFIDProPrama();

				param.setBusiness_type("01");
				param.setPagesize(pageSize);// 一页个数
				param.setPagenow(pageNow);// 页码

				Date date = new Date();
				// 查询前15天的记录
				param.setBegindate(DateUtils.toYearandDateandHourFormat(DateUtils.toDayBefore(date, 15L)));
				param.setEnddate(DateUtils.getDateforint());

				// Blocking network call, which is why this runs on its own thread and not on the
				// main thread.
				Resp<DevFaultRec[]> rdata = fisApp.qxtExchange
						.myFaultHistoryListQuerys(TransConf.TRANS_FAULT_HISTORY_LIST_QUERYS.path, param, 1);
				// On success, the data may still be null; a failure with error text shows that
				// text, undoes the load-more page change and stops here. A failure with no error
				// text falls through with a null result and posts an update that adds no rows.
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取zaixian数据--------->", String.valueOf(ResultList));
				} else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
					Message msg = new Message();
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = rdata.getErrorMessage();

					handler.sendMessage(msg);
					Log.e("返回数据：", rdata.getErrorMessage());
					if (isRefresh) {
						mPullListView.finishRefresh();
					} else {
						pageNow--;
						mPullListView.finishRefreshLoadMore();
					}
					return;
				}


				// A load-more page that returns no array ends paging.
				if (pageNow > 0 && ResultList == null) {
					HasMoreData = false;
				}

				if ((ResultList != null) && (ResultList.length >= 0)) {
					// A short page is the last one; with pageSize 20, 12 rows set HasMoreData
					// false, while exactly 20 keep it true, so the next pull may return 0 rows.
					if (ResultList.length < pageSize) {
						HasMoreData = false;
					}



				}

				// Stops whichever spinner started this request, pull-down for refresh and pull-up
				// for load-more.
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}

				Message msg = new Message();
				msg.what = SET_LISTVIEW_REFRESH;
				// Tells the handler whether to clear mData before appending.
				msg.arg1 = isRefresh ? 1 : 0;
				msg.obj = ResultList;

				handler.sendMessage(msg);
			} catch (Exception e) {
				// Any exception logs to file, undoes a load-more page change unless it is already
				// at 0, stops the spinner, closes the dialog and shows a failure toast.
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				if (!isRefresh && pageNow > 0) {
					pageNow--;
				}
				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}
				// 关闭加载对话框
				handler.sendEmptyMessage(153);
				Message msg = new Message();
				msg.what = TOAST_ERROR_MESSAGE;
				msg.obj = "数据加载失败";
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Record from the last row action tapped; each click handler sets it before building the
	 * intent for the next screen.
	 */
	DevFaultRec f_BS_DevFaultRec = new DevFaultRec();

	/**
	 * Builds one row per record; which sections and action buttons show depends on the record's
	 * state code and on person_uuid.
	 */
	class FaultAdapter extends BaseAdapter {
		public List<DevFaultRec> mList;
		private Context context;

		public FaultAdapter(List<DevFaultRec> mList, Context context) {
			super();
			this.mList = mList;
			this.context = context;
		}

		public List<DevFaultRec> getmList() {
			return mList;
		}

		/**
		 * Only swaps the list reference; setAdapter calls notifyDataSetChanged afterwards.
		 */
		public void setmList(List<DevFaultRec> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView shows no rows and does not fail.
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			
			final DevFaultRec item = mList.get(position);

			FaultHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.activity_fault2, null);

				holder = new FaultHolder();

				holder.make_scheme_bt = (Button) convertView.findViewById(R.id.make_scheme_bt);
				holder.aduit_scheme_bt = (Button) convertView.findViewById(R.id.aduit_scheme_bt);
				holder.verify_scheme_bt = (Button) convertView.findViewById(R.id.verify_scheme_bt);

				holder.applicant_name = (TextView) convertView.findViewById(R.id.applicant_name);
				holder.fault_desc = (TextView) convertView.findViewById(R.id.fault_desc);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.state2 = (TextView) convertView.findViewById(R.id.state2);
				holder.state3 = (TextView) convertView.findViewById(R.id.state3);
				holder.state3.setTag(holder.state3.getText());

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

			// A reused row may hold another state's layout, so every section and button is hidden,
			// state is shown and state3's text is restored before the state branches run.
			holder.rl_make_scheme_desc.setVisibility(View.GONE);

			holder.rl_top_aduit_shceme.setVisibility(View.GONE);
			holder.rl_bottom_aduit_shceme.setVisibility(View.GONE);

			holder.rl_top_verify_scheme.setVisibility(View.GONE);
			holder.rl_bottom_verify_scheme.setVisibility(View.GONE);

			holder.rl_complete.setVisibility(View.GONE);

			holder.make_scheme_bt.setVisibility(View.GONE);
			holder.aduit_scheme_bt.setVisibility(View.GONE);
			holder.verify_scheme_bt.setVisibility(View.GONE);

			holder.state.setVisibility(View.VISIBLE);
			holder.state3.setText((CharSequence) holder.state3.getTag());

			// State "01": only the scheme maker may see the make-scheme button, and for fault type
			// "04" the button stays hidden and the state label goes invisible. The click listener
			// is still attached in that case.
			if (item.getFstate().equals("01")) {

				if (!TextUtils.isEmpty(person_uuid) && !TextUtils.isEmpty(item.getFscheme_make_uuid()) && item.getFscheme_make_uuid().equals(person_uuid)) {

					if (item.getFfault_type().equals("04")) {
						holder.make_scheme_bt.setVisibility(View.GONE);
						holder.state.setVisibility(View.INVISIBLE);

					} else {
						holder.make_scheme_bt.setVisibility(View.VISIBLE);

					}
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
				}

			} else if (item.getFstate().equals("02")) {

				// State "02": shows the scheme summary and the audit header; only the auditor
				// assigned to the record gets the audit button.
				holder.rl_make_scheme_desc.setVisibility(View.VISIBLE);

				holder.rl_top_aduit_shceme.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(person_uuid) && !TextUtils.isEmpty(item.getFaudit_uuid()) && item.getFaudit_uuid().equals(person_uuid)) {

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
				}

			} else if (item.getFstate().equals("04")) {
				// State "04": shows scheme, audit header and audit detail, plus the verify header;
				// only the applicant gets the verify button.
				holder.rl_make_scheme_desc.setVisibility(View.VISIBLE);

				holder.rl_top_aduit_shceme.setVisibility(View.VISIBLE);
				holder.rl_bottom_aduit_shceme.setVisibility(View.VISIBLE);

				holder.rl_top_verify_scheme.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(person_uuid) && !TextUtils.isEmpty(item.getFapplicant_uuid()) && item.getFapplicant_uuid().equals(person_uuid)) {

					holder.verify_scheme_bt.setVisibility(View.VISIBLE);

					holder.verify_scheme_bt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(_this, ValidationActivity.class);
							// The record id is written to shared preferences as well as the intent
							// extra, so it is available from there too.
							SharedConfiger.saveString(_this, "fdevfault_rec_uuid", item.getFdevfault_rec_uuid());
							intent.putExtra("fdevfault_rec_uuid", item.getFdevfault_rec_uuid());
							startActivity(intent);
						}
					});
				}
			} else if (item.getFstate().equals("09")) {
				// State "09": every section including completion is shown and no action button
				// appears.
				holder.rl_make_scheme_desc.setVisibility(View.VISIBLE);

				holder.rl_top_aduit_shceme.setVisibility(View.VISIBLE);
				holder.rl_bottom_aduit_shceme.setVisibility(View.VISIBLE);

				holder.rl_top_verify_scheme.setVisibility(View.VISIBLE);
				holder.rl_bottom_verify_scheme.setVisibility(View.VISIBLE);

				holder.rl_complete.setVisibility(View.VISIBLE);

			} else if (item.getFstate().equals("03")) {
				// State "03": same sections as "04", but state3 reads "不通过" and the scheme maker
				// gets the make-scheme button back to submit a new scheme. Any other state shows
				// only the base sections.
				holder.rl_make_scheme_desc.setVisibility(View.VISIBLE);

				holder.rl_top_aduit_shceme.setVisibility(View.VISIBLE);
				holder.rl_bottom_aduit_shceme.setVisibility(View.VISIBLE);

				holder.rl_top_verify_scheme.setVisibility(View.VISIBLE);

				holder.state3.setText("不通过");

				if (!TextUtils.isEmpty(person_uuid) && !TextUtils.isEmpty(item.getFscheme_make_uuid()) && item.getFscheme_make_uuid().equals(person_uuid)) {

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
				}
			}
			
			// Applicant name, apply time, budget, verify time, verify text and verify person are
			// set only when non-empty; otherwise the view keeps whatever text it already holds.
			// The other fields are cleared to an empty string.
			if (!TextUtils.isEmpty(item.getFapplicant_name())) {
				holder.applicant_name.setText(item.getFapplicant_name());
			}
			

            if (!TextUtils.isEmpty(item.getFapply_datetime())) {
                holder.apply_datetime.setText(DateUtils.strDateToYMdshString(item.getFapply_datetime()));
            }
            
            if (!TextUtils.isEmpty(item.getFfault_desc())) {
                holder.fault_desc.setText(item.getFfault_desc().toString());
            } else {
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
            
            // The budget is shown through its toString, so the text matches that value's own
            // formatting.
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
            // The verify person column shows the applicant's name, the same value as the applicant
            // field above.
            if (!TextUtils.isEmpty(item.getFapplicant_name())) {
                holder.verify_person_tv.setText(item.getFapplicant_name());
            }

			// Tapping the report block opens the fault details for this record by its id.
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

			// The scheme summary screen receives the whole record as a Serializable extra and its
			// id as well.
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

			// The audit detail screen receives only the serialized record, with no separate id
			// extra.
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

			// The verification detail screen gets the record plus its id under the key
			// "detail_fdevfault_rec_uuid", not "fdevfault_rec_uuid".
			holder.rl_bottom_verify_scheme.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					f_BS_DevFaultRec = item;

					Intent intent = new Intent();
					intent.setClass(_this, ValidationDetailActivity.class);

					Bundle mBundle = new Bundle();
					mBundle.putSerializable("f_BS_DevFaultRec", f_BS_DevFaultRec);
					intent.putExtras(mBundle);

					intent.putExtra("detail_fdevfault_rec_uuid", f_BS_DevFaultRec.getFdevfault_rec_uuid());
					startActivity(intent);

				}
			});
			return convertView;
		}
	}

	/**
	 * View cache for one row, stored as the row view's tag so that getView looks each view up only
	 * once per inflated row.
	 */
	public class FaultHolder {
		Button make_scheme_bt, aduit_scheme_bt, verify_scheme_bt;
		TextView applicant_name, fault_desc, state, state2, state3, scheme_make_person, fscheme_make_datetime, scheme_desc;
		TextView yanzheng_text, verify_time_tv, verify_person_tv, budget, scheme_audit_person, audit_datetime, audit_name;
		TextView apply_datetime, audit_desc;

		RelativeLayout rl_make_scheme_desc, rl_top_aduit_shceme, rl_bottom_aduit_shceme;
		RelativeLayout rl_top_verify_scheme, rl_bottom_verify_scheme, rl_complete, rl_upload_info;
	}

}
