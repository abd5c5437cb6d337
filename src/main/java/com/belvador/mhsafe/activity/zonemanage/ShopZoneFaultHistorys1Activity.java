/*
 * Shows a paged list of shop-zone fault reports fetched from a remote query and lets the user open
 * each record. Loads start on a worker thread and hand results to the main thread through a
 * Handler. The shared fields pageNow, HasMoreData, fstatus and mData drive each request and the
 * rendering. Every onStart, pull-to-refresh or filter choice restarts from page 0, and pull-up
 * loads the next page. Under menucode "app2103" the title button opens a status filter popup;
 * otherwise it opens the report screen.
 */
package com.belvador.mhsafe.activity.zonemanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.ShopZoneRFIDProPrama;
import com.belvador.mhsafe.paramatable.ShopZoneUploadExceptionParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopZoneFaultHistorys1Activity extends BaseActivity {
	private Activity _this;
	public FisApp fisApp;
	private ImageView back_btn;
	private ImageView img_bg;
	private ImageView img_right_btn2;
	private TextView title_str_tv;
	private TextView tv_right_btn;

	private final String TITLENAME = "上报记录";
	private String TITLENAME1 = "审核记录";

	private PopupWindow mPop;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private FaultAdapter mAdapter;

	private List<ShopZoneUploadExceptionParam> mData = new ArrayList<ShopZoneUploadExceptionParam>();

	private ListView mListView;

	private String menucode;

	private MaterialRefreshLayout mPullListView;

	/**
	 * Rows asked for per request; a page shorter than this marks the end of the data.
	 */
	private int pageSize = 20;

	/**
	 * Zero-based page index of the last page requested; reset to 0 on every refresh and raised by
	 * one before each load-more.
	 */
	private int pageNow = 0;

	/**
	 * Mirrors whether pull-up loading stays enabled; the SET_LISTVIEW_REFRESH message pushes it
	 * into mPullListView.
	 */
	private Boolean HasMoreData = true;

	/**
	 * Set to the row whose button or body was last tapped.
	 */
	ShopZoneUploadExceptionParam f_BS_DevFaultRec = new ShopZoneUploadExceptionParam();

	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;

	/**
	 * Status sent with each query; "00" is the value the "all" filter restores.
	 */
	private String fstatus = "00";

	/**
	 * Sent as the query's istoday flag: "1" when the caller passed a status extra, else "0".
	 */
	private String istoday = "0";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fault);

		fisApp = (FisApp) getApplication();

		_this = this;
		menucode = getIntent().getStringExtra("Menucode");
		InitView();

	}

	/**
	 * Runs each time the screen becomes visible, including on return from a detail or report
	 * screen, so the list is always reloaded from page 0.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		pageNow = 0;
		HasMoreData = true;
		getListData(true, fstatus);
	}

	private void InitView() {

		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
		img_bg = (ImageView) findViewById(R.id.img_bg);

		// A non-empty "fstatus" extra pins the status, replaces the reviewer title with the
		// "titlename" extra and switches istoday to "1".
		if (!TextUtils.isEmpty(getIntent().getStringExtra("fstatus"))) {
			fstatus = getIntent().getStringExtra("fstatus");
			TITLENAME1 = getIntent().getStringExtra("titlename");
			istoday = "1";
		} else {
			istoday = "0";
		}

		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mPop != null && mPop.isShowing()) {
					mPop.dismiss();
					mPop = null;
				} else {
					_this.finish();
				}
			}
		});
		// Under "app2103" the title uses TITLENAME1 and the right button toggles the filter popup.
		// Any other menucode shows TITLENAME, and the button opens ShopZoneFailureReportActivity.
		if ("app2103".equals(menucode)) {
			title_str_tv.setText(TITLENAME1);
			tv_right_btn.setText("全部消息");
			tv_right_btn.setVisibility(View.VISIBLE);
			tv_right_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					} else {
						showFilterPop(v);
					}
				}
			});
		} else {
			title_str_tv.setText(TITLENAME);
			tv_right_btn.setVisibility(View.VISIBLE);
			tv_right_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(ShopZoneFaultHistorys1Activity.this, ShopZoneFailureReportActivity.class));
				}
			});
		}
		// 传过来的fstatus不为空，tv_right_btn隐藏
		if (!TextUtils.isEmpty(getIntent().getStringExtra("fstatus"))) {
			tv_right_btn.setVisibility(View.GONE);
		}

		InitPullToRefreshListView();

	}

	/**
	 * Created on the main thread, so every message and posted runnable here runs on the UI thread
	 * and may touch views and mData.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_REFRESH:

				// Shows the placeholder image only when the list is empty, rebinds the adapter and
				// enables pull-up only while HasMoreData is true.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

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
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			// Codes 152 and 153 show and hide the loading dialog around a fetch; the dialog itself
			// comes from BaseActivity.
			case 152:
				showRunDialog();
				dialog.setTitle("数据加载中");
				break;
			case 153:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * 获得列表数据
	 */
	private void getListData(Boolean isRefresh, String fstatus) {
		// Shows the loading dialog first, then runs the query off the main thread, because the
		// network exchange blocks.
		handler.sendEmptyMessage(152);
		new Thread(new getListDataRun(isRefresh, fstatus)).start();
	}

	/**
	 * One request: isRefresh decides whether mData is replaced or appended to, and fstatus is
	 * fixed at construction. A later filter change therefore does not alter a request already
	 * running.
	 */
	class getListDataRun implements Runnable {
		private Boolean isRefresh = false;
		private String fstatus = "01";

		public getListDataRun(Boolean isRefresh, String fstatus) {
			this.isRefresh = isRefresh;
			this.fstatus = fstatus;

		}

		/**
		 * Undoes the page increment of a failed load-more. Example: pageNow is 2, pull-up makes it
		 * 3, the call fails, pageNow goes back to 2, so the next pull-up asks for page 3 again. If
		 * pageNow has moved on since, it is left alone.
		 */
		private void finishFailed(final int page) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (isRefresh) {
						mPullListView.finishRefresh();
					} else {
						if (pageNow == page) {
							pageNow = page - 1;
						}
						mPullListView.finishRefreshLoadMore();
					}
				}
			});
		}

		@Override
		public void run() {
			// Reads the page once, so the request and any rollback both use the same number even
			// if pageNow changes meanwhile.
			final int page = pageNow;
			try {
				ShopZoneUploadExceptionParam[] ResultList = null;
				ShopZoneRFIDProPrama param = new ShopZoneRFIDProPrama();
				// Project and partition ids come from stored preferences. The person type is "1"
				// for "app2103" and "2" otherwise.
				param.setFproject_uuid(SharedConfiger.getString(_this, "depart_uuid"));
				param.setFpartition_uuid(SharedConfiger.getString(_this, "fpartition_uuid"));
				if ("app2103".equals(menucode)) {
					param.setPersontype("1");
				} else {
					param.setPersontype("2");
				}

				param.setFstatus(fstatus);

				param.setPagesize(pageSize);
				param.setPagenow(page);

				param.setIstoday(istoday);

				// A blocking call on this worker thread. A failed state with a message shows a
				// toast and stops here.
				Resp<ShopZoneUploadExceptionParam[]> rdata = fisApp.qxtExchange.ShopZoneFaultHistoryListQuerys(TransConf.TRANS_SHOPZONE_FAULT_HISTORY_LIST_QUERYS.path, param, 1);
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取zaixian数据--------->", "" + ResultList);

				} else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
					Message msg = new Message();
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = rdata.getErrorMessage();
					handler.sendMessage(msg);
					Log.e("返回数据：", rdata.getErrorMessage());
					finishFailed(page);
					return;
				}
				// A failed state with an empty error message falls through with a null result and
				// is treated like an empty page.
				final ShopZoneUploadExceptionParam[] result = ResultList;
				// The list is changed on the main thread, where the adapter reads it.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A refresh clears old rows only once the new page has arrived, so the
						// list stays filled while loading.
						if (isRefresh) {
							mData.clear();
						}
						// A null result past page 0 means there are no more pages.
						if (pageNow > 0 && result == null) {
							HasMoreData = false;
						}

						if (result != null && result.length >= 0) {
							// Example: with pageSize 20, a page of 13 rows turns loading off. A
							// full page of 20 keeps it on, and a later empty or null page ends it.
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
						if (isRefresh) {
							mPullListView.finishRefresh();
						} else {
							mPullListView.finishRefreshLoadMore();
						}
						// Queued rather than run directly, so the view refresh happens after this
						// runnable has finished updating mData.
						Message msg = new Message();
						msg.what = SET_LISTVIEW_REFRESH;
						handler.sendMessage(msg);
					}
				});
			} catch (Exception e) {
				// Any exception, including one from the exchange call, hides the dialog, toasts a
				// generic failure and rolls back the page like a reported error.
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				handler.sendEmptyMessage(153);
				Message msg = new Message();
				msg.what = TOAST_ERROR_MESSAGE;
				msg.obj = "数据加载失败";
				handler.sendMessage(msg);
				finishFailed(page);
			}

		}
	}

	/**
	 * Toggles a drop-down under the tapped view. Each option sets the button label and fstatus,
	 * resets paging and starts a refresh with that status, then closes the popup.
	 */
	protected void showFilterPop(View v) {
		if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
			mPop = null;
		} else {
			// 引入窗口配置文件
			View sortView = View.inflate(_this, R.layout.msg_filter_popwindow, null);
			mPop = new PopupWindow(sortView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

			mPop.setBackgroundDrawable(new BitmapDrawable());
			mPop.setAnimationStyle(android.R.style.Animation_Dialog);
			mPop.setOutsideTouchable(true);
			mPop.setTouchable(true);
			mPop.showAsDropDown(v);
			View all_msg = sortView.findViewById(R.id.all_msg);
			View report_msg = sortView.findViewById(R.id.report_msg);
			View notice_msg = sortView.findViewById(R.id.notice_msg);
			View fire_msg = sortView.findViewById(R.id.fire_msg);
			View scheme_msg = sortView.findViewById(R.id.scheme_msg);

			// Only four options are offered: all ("00") and the statuses "01", "02" and "03".
			scheme_msg.setVisibility(View.GONE);

			View hide_view = sortView.findViewById(R.id.hide_view);
			hide_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}
				}
			});

			all_msg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_right_btn.setText("全部消息");
					// These option handlers start the worker directly, without sending message 152
					// first.
					pageNow = 0;
					HasMoreData = true;
					fstatus = "00";
					new Thread(new getListDataRun(true, fstatus)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}

				}
			});

			report_msg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_right_btn.setText("未审核");
					pageNow = 0;
					HasMoreData = true;
					fstatus = "01";
					new Thread(new getListDataRun(true, fstatus)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}

				}
			});
			notice_msg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_right_btn.setText("已处理");
					pageNow = 0;
					HasMoreData = true;
					fstatus = "02";
					new Thread(new getListDataRun(true, fstatus)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}

				}
			});

			fire_msg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_right_btn.setText("不处理");
					fstatus = "03";
					pageNow = 0;
					HasMoreData = true;
					new Thread(new getListDataRun(true, fstatus)).start();
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
						mPop = null;
					}

				}
			});

		}
	}

	private void InitPullToRefreshListView() {
		// The layout instance from findViewById is the one used; pull-up stays off until a first
		// page sets it from HasMoreData.
		mPullListView = new MaterialRefreshLayout(this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);
		mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
		mListView.setDividerHeight(15);
		mListView.setVerticalScrollBarEnabled(false);
		mPullListView.setLoadMore(false);

		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);

		setLastUpdateTime();
	}

	/**
	 * Pull-down reloads page 0. Pull-up moves to the next page, and finishFailed moves it back if
	 * that request fails.
	 */
	MaterialRefreshListener mListListener = new MaterialRefreshListener() {

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			pageNow = 0;
			HasMoreData = true;
			getListData(true, fstatus);
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			pageNow = pageNow + 1;

			getListData(false, fstatus);
		}

	};

	private void setLastUpdateTime() {
		formatDateTime(System.currentTimeMillis());
	}

	/**
	 * Returns an empty string for 0; otherwise it formats as month-day hour:minute using
	 * mDateFormat.
	 */
	private String formatDateTime(long time) {
		if (0 == time)
			return "";
		return mDateFormat.format(new Date(time));
	}

	/**
	 * The adapter holds the same mData list the worker updates, so a notify is enough to show new
	 * rows once the adapter exists.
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
	 * Renders each record with a recycled FaultHolder. Only rows with a non-empty status are
	 * bound, and that status picks the label, icon, action button and audit-time visibility.
	 */
	class FaultAdapter extends BaseAdapter {

		public List<ShopZoneUploadExceptionParam> mList;
		private Context context;

		public FaultAdapter(List<ShopZoneUploadExceptionParam> mList, Context context) {
			this.mList = mList;
			this.context = context;

		}

		public List<ShopZoneUploadExceptionParam> getmList() {
			return mList;
		}

		public void setmList(List<ShopZoneUploadExceptionParam> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public ShopZoneUploadExceptionParam getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Every row reports a single layout type, matching getViewTypeCount.
		 */
		@Override
		public int getItemViewType(int position) {
			ShopZoneUploadExceptionParam item = mList.get(position);
			if (item == null) {
				return -1;
			} else {
				return 0;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ShopZoneUploadExceptionParam item = mList.get(position);
			FaultHolder holder = null;
			// New rows inflate the layout and cache their child views in a FaultHolder tag.
			// Recycled rows reuse the tag and skip the findViewById calls.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.activity_shopzonefault2new1, null);
				holder = new FaultHolder();

				holder.rl_upload_info = convertView.findViewById(R.id.rl_upload_info_1);
				holder.img_end = (ImageView) convertView.findViewById(R.id.img_end);

				holder.make_scheme_bt = (Button) convertView.findViewById(R.id.make_scheme_bt);

				holder.shopname = (TextView) convertView.findViewById(R.id.shopname);
				holder.applicant_name = (TextView) convertView.findViewById(R.id.applicant_name);
				holder.applicant_tv = (TextView) convertView.findViewById(R.id.applicant_tv);// 设备故障和表面情况
				holder.applicant_time = (TextView) convertView.findViewById(R.id.applicant_time);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.fscheme_make_datetime = (TextView) convertView.findViewById(R.id.fscheme_make_datetime);

				convertView.setTag(holder);
			} else {
				holder = (FaultHolder) convertView.getTag();
			}
			// Since views are recycled, each status branch sets the button, icon and time
			// visibility again rather than relying on the previous row's state.
			if (!TextUtils.isEmpty(item.getFstatus())) {

				if (item.getFstatus().equals("01")) {

					// The action button appears only for status "01" under "app2103". It opens
					// ShopZoneFaultDetailsActivity, while a tap on the row body opens
					// ShopZoneFaultDetailsNoteActivity.
					if ("app2103".equals(menucode)) {
						holder.make_scheme_bt.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								f_BS_DevFaultRec = item;
								Intent intent = new Intent();
								intent.setClass(_this, ShopZoneFaultDetailsActivity.class);
								SharedConfiger.saveString(_this, "fmfault_rec_uuid", item.getFmfault_rec_uuid());
								intent.putExtra("fmfault_rec_uuid", item.getFmfault_rec_uuid());
								startActivity(intent);
							}
						});
						holder.make_scheme_bt.setVisibility(View.VISIBLE);
					} else {
						holder.make_scheme_bt.setVisibility(View.GONE);
					}
					holder.img_end.setImageResource(R.drawable.cen_spot_nor_2);
					holder.fscheme_make_datetime.setVisibility(View.GONE);
					holder.state.setText("待处理");
				} else if (item.getFstatus().equals("02")) {
					holder.state.setText("已处理");
					holder.make_scheme_bt.setVisibility(View.GONE);
					holder.img_end.setImageResource(R.drawable.cen_spot_cli_2);
					holder.fscheme_make_datetime.setVisibility(View.VISIBLE);
				} else if (item.getFstatus().equals("03")) {
					holder.state.setText("不处理");
					holder.make_scheme_bt.setVisibility(View.GONE);
					holder.img_end.setImageResource(R.drawable.cen_spot_cli_2);
					holder.fscheme_make_datetime.setVisibility(View.VISIBLE);
				}

				// Empty fields are skipped, so a recycled row keeps whatever text it showed before
				// for that field.
				if (!TextUtils.isEmpty(item.getFproject_name())) {
					holder.shopname.setText(item.getFproject_name());
				}
				if (!TextUtils.isEmpty(item.getFperson_name())) {
					holder.applicant_name.setText(item.getFperson_name());

				}
				if (!TextUtils.isEmpty(item.getFmfault_desc())) {
					holder.applicant_tv.setText(item.getFmfault_desc());// 设备故障和表面情况
				}

				if (!TextUtils.isEmpty(item.getFcreat_time())) {
					holder.applicant_time.setText(DateUtils.strDateToYMdshString(item.getFcreat_time()));
				}
				
				if (!TextUtils.isEmpty(item.getFaudit_datetime())) {
					holder.fscheme_make_datetime.setText(DateUtils.strDateToYMdshString(item.getFaudit_datetime()));
				}
				
				// The record uuid is both saved in preferences and passed as an intent extra
				// before the note screen opens.
				holder.rl_upload_info.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						f_BS_DevFaultRec = item;
						Intent intent = new Intent();
						intent.setClass(_this, ShopZoneFaultDetailsNoteActivity.class);
						SharedConfiger.saveString(_this, "fmfault_rec_uuid", item.getFmfault_rec_uuid());
						intent.putExtra("fmfault_rec_uuid", item.getFmfault_rec_uuid());
						startActivity(intent);
					}
				});
			}

			return convertView;

		}

	}

	/**
	 * Caches one row's child views so getView avoids repeated lookups; fscheme_make_datetime shows
	 * the audit time only for statuses "02" and "03".
	 */
	public class FaultHolder {
		private ImageView img_end;// 待处理/已处理图片
		private Button make_scheme_bt;// 制定方案
		private View rl_upload_info;

		private TextView applicant_name;
		private TextView shopname;// 店铺名称
		private TextView applicant_tv;// 设备故障和表面情况
		private TextView applicant_time;// 上报时间

		private TextView state;// 状态
		private TextView fscheme_make_datetime;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// An open filter popup is closed first; otherwise the screen finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mPop != null && mPop.isShowing()) {
				mPop.dismiss();
				mPop = null;
			} else {
				_this.finish();
			}
		}
		return false;
	}

}
