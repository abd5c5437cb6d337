/*
 * Shows the history of one emergency record: a header with the problem description and a photo
 * grid, then a paged list of entries, each with an optional description, voice clips and images.
 * Both data sets are fetched on background threads through fisApp.qxtExchange, and the results are
 * posted to two Handlers, which update the views on the main thread. The worker and the UI share
 * mData under synchronized blocks, and the adapter only ever receives copies of it. Paging
 * advances pageNow on each load-more and rolls it back on failure, while HasMoreData decides
 * whether load-more stays enabled.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.activity.exception.voice.RecorderAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.EmergencyImageParam;
import com.belvador.mhsafe.paramatable.EmergencyInformation;
import com.belvador.mhsafe.paramatable.EmergencyMessageParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 应急详情历史记录
 */
public class EmergencyDetailsHistoryActivity extends BaseActivity {

	/**
	 * Application object; its qxtExchange field performs both network requests made by this
	 * screen.
	 */
	public FisApp fisApp;
	private String fproblem_des;// 问题描述

	private Activity _this;
	ImageView back_btn;
	TextView title_str_tv;

	/**
	 * Key of the emergency record, sent with both the list request and the attachment request.
	 */
	private String femergency_rec_uuid;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private int pageSize = 20;
	/**
	 * Page index sent with the list request; it starts at 0 and moves up by one for each
	 * load-more.
	 */
	private int pageNow = 0;
	/**
	 * Starts true and is set to false once a page returns fewer than pageSize rows; nothing here
	 * sets it back to true.
	 */
	private Boolean HasMoreData = true;

	/**
	 * Rows loaded so far across all pages. The list worker appends to it and setAdapter copies it,
	 * both while holding its lock.
	 */
	private List<EmergencyInformation> mData = new ArrayList<EmergencyInformation>();
	private MaterialRefreshLayout mPullListView;

	private ImageView img_bg;
	private NewsAdapter mAdapter;

	private ListView mListView;
	private View headerView;
	private TextView tv_fproblem_des;
	private NoScrollGridView scrollview;
	private View viewanim;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintenance_details_history_activity);
		_this = this;
		fisApp = (FisApp) _this.getApplicationContext();

		// Either extra may be absent. An empty fproblem_des can still be filled later from the
		// first attachment in setPhoto.
		fproblem_des = getIntent().getStringExtra("fproblem_des");
		femergency_rec_uuid = getIntent().getStringExtra("femergency_rec_uuid");

		// InitView must run first, because it creates the header and the list that the loaded data
		// is written into. The first page is then loaded as a refresh, which clears mData before
		// adding rows.
		InitView();
		showRunDialog();
		dialog.setTitle("数据加载中");
		getListData(true);
	}

	private void InitView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText("应急详情");
		back_btn = (ImageView) findViewById(R.id.back_btn);
		img_bg = (ImageView) findViewById(R.id.img_bg);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The header is inflated without a parent; it only becomes part of the screen when it is
		// added to the ListView as a header.
		headerView = ((LayoutInflater) _this
				.getSystemService(_this.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.emergency_details_history_activity_top, null);
		tv_fproblem_des = (TextView) headerView
				.findViewById(R.id.fproblem_des);
		// Starts the attachment request now. Its result arrives later through the hand Handler,
		// after the list has been set up below.
		setPhoto();

		InitPullToRefreshListView();
	}

	private void InitPullToRefreshListView() {
		mPullListView = new MaterialRefreshLayout(_this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);
		// The header is added here, before setAdapter first attaches an adapter to this list.
		mListView.addHeaderView(headerView);
		mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
		mListView.setDividerHeight(15);
		mListView.setVerticalScrollBarEnabled(false);
		// Load-more begins disabled; the SET_LISTVIEW_REFRESH handler later enables it from
		// HasMoreData once the first page has arrived.
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);
		setLastUpdateTime();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

			}
		});
	}

	MaterialRefreshListener mListListener = new MaterialRefreshListener() {

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
		}
		// The page number is advanced before the request and decremented again on failure, so a
		// retry asks for the same page. Example: pageNow 0 becomes 1, page 1 fails, and pageNow
		// returns to 0.
		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			pageNow++;
			getListData(false);
			Log.e("!---onPullUpToRefresh---pageNow:",
					String.valueOf(pageNow));
		}
	};

	private void setLastUpdateTime() {
		formatDateTime(System.currentTimeMillis());
	}

	/**
	 * Returns an empty string for 0; otherwise it formats the time as month-day hour:minute, for
	 * example "03-07 14:05".
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * Each call runs one request on a new thread. isRefresh selects whether mData is cleared first
	 * and which indicator is finished afterwards.
	 */
	private void getListData(Boolean isRefresh) {
		new Thread(new getListDataRun(isRefresh)).start();
	}

	class getListDataRun implements Runnable {
		private Boolean isRefresh = false;

		public getListDataRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void run() {
			try {
				EmergencyInformation[] ResultList = null;
				EmergencyMessageParam param = new EmergencyMessageParam();
				// The request asks for pageSize rows per page, the same size HasMoreData is
				// compared against, so only a page with fewer rows turns load-more off.
				param.setPagesize(pageSize);
				param.setPagenow(pageNow);
				param.setFemergency_rec_uuid(femergency_rec_uuid);

				Resp<EmergencyInformation[]> rdata = fisApp.qxtExchange
						.getEmergencyTaskAttacRec(
								TransConf.TRANS_GET_EMERGENCY_TASK_ATTAC.path,
								param, 1);
				// A failed response with a message shows a toast, finishes the matching indicator,
				// rolls back pageNow on load-more, and returns without SET_LISTVIEW_REFRESH, so
				// the list stays as it was. A failed response without a message falls through with
				// ResultList null: a refresh then still clears mData, and the list is redrawn
				// empty.
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取在线数据--------->", String.valueOf(ResultList));
				} else {
					if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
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
				}

				// Example with pageSize 20: a page of 7 rows is appended, and HasMoreData turns
				// false, so the handler disables load-more. A page of exactly 20 keeps load-more
				// enabled.
				synchronized (mData) {
					if (isRefresh)
						mData.clear();

					if (ResultList != null && ResultList.length >= 0) {
						if (ResultList.length < pageSize) {
							HasMoreData = false;
						}
						for (int i = 0; i < ResultList.length; i++) {
							mData.add(ResultList[i]);
						}
					}
				}

				if (isRefresh) {
					mPullListView.finishRefresh();
				} else {
					mPullListView.finishRefreshLoadMore();
				}

				Message msg = new Message();
				msg.what = SET_LISTVIEW_REFRESH;
				handler.sendMessage(msg);

			} catch (Exception e) {
				// On an exception, the page is rolled back and a toast is shown.
				// SET_LISTVIEW_REFRESH is also sent, so the dialog is dismissed and the rows
				// already held are shown again.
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
				handler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
			}
		}

	}

	/**
	 * Message codes for the list handler below.
	 */
	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;

	/**
	 * Created on the main thread, so these messages run there. A refresh dismisses the loading
	 * dialog, shows img_bg only while no rows exist, rebinds the adapter and applies HasMoreData
	 * to load-more.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_REFRESH: {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				if (mData.size() > 0) {
					img_bg.setVisibility(View.GONE);
				} else {
					img_bg.setVisibility(View.VISIBLE);
				}
				setAdapter();
				mPullListView.setLoadMore(HasMoreData);
				setLastUpdateTime();
			}
				break;
			case TOAST_ERROR_MESSAGE:
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			default:
				break;
			}
		};

	};

	/**
	 * Called from both handlers, so it may run before or after the first page arrives. The first
	 * call creates the adapter; later calls only swap in a new copy of mData.
	 */
	public void setAdapter() {
		if (mAdapter != null) {
			// The adapter gets a copy of mData, which the list worker fills off the UI thread.
			synchronized (mData) {
				mAdapter.mList = new ArrayList<EmergencyInformation>(mData);
			}
			mAdapter.notifyDataSetChanged();
		} else {
			synchronized (mData) {
				mAdapter = new NewsAdapter(new ArrayList<EmergencyInformation>(mData), _this);
			}
			mListView.setAdapter(mAdapter);
			// Whether ll_details is hidden is decided only when the adapter is first created, from
			// the row count at that moment.
			if (mData.size() < 1) {
				headerView.findViewById(R.id.ll_details).setVisibility(
						View.GONE);
			}
		}
	}

	/**
	 * Fetches the record's attachments and builds each URL by prefixing ImgUrlHead to the
	 * attachment name. Only a successful response with at least one attachment reaches
	 * setAttachment, so otherwise the header description and photo grid are never filled.
	 */
	private void setPhoto() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					EmergencyImageParam param = new EmergencyImageParam();
					param.setFemergency_rec_uuid(femergency_rec_uuid);

					Resp<AttachmentParam[]> rdata = fisApp.qxtExchange
							.getAttachmentPhoto(
									TransConf.TRANS_GET_EMERGENCY_TASK_ATTACREC.path,
									param, 1);
					if (rdata.getState()) {
						AttachmentParam[] ResultList = rdata.getData();
						if (ResultList != null && ResultList.length > 0) {
							List<String> picurls = new ArrayList<String>();
							for (int i = 0; i < ResultList.length; i++) {
								picurls.add(ImgUrlHead
										+ ResultList[i].getFattach_name());
							}

							// Only an empty or missing description from the intent is replaced by
							// the first attachment's description. If that is empty too,
							// setAttachment then hides the description row.
							if (TextUtils.isEmpty(fproblem_des))
								fproblem_des = ResultList[0].getFproblem_des();
							// The URLs are passed as an array, the form used by MyGridAdapter and
							// by the image_urls extra.
							String[] urls = new String[picurls.size()];
							for (int i = 0; i < picurls.size(); i++) {
								urls[i] = picurls.get(i);
							}
							Message msg = new Message();
							msg.obj = urls;
							msg.what = SHOW_IMAG_FLAG;
							hand.sendMessage(msg);
						}
					} else {
						Log.e("异常返回--", rdata.getErrorMessage());
					}
				} catch (Exception e) {
					FileLog.flog("!---设置应急图片getEmergencyTaskAttacRec----:" + e.getMessage());
				}
			}
		}).start();
	}

	private final int SHOW_IMAG_FLAG = 17;
	private final int SET_CONTENT = 18;
	private final int SET_VOICE_FLAG = 19;
	/**
	 * Main-thread handler for the attachment result. It also dismisses the loading dialog if that
	 * is still showing.
	 */
	Handler hand = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_IMAG_FLAG:
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				setAttachment((String[]) msg.obj);
				break;
			}
		};
	};

	/**
	 * Runs on the main thread with the URLs from setPhoto. It fills or hides the description row,
	 * shows the photo grid with one cell per URL, and then calls setAdapter so the list is bound
	 * again.
	 */
	public void setAttachment(final String[] urls) {
		if (!TextUtils.isEmpty(fproblem_des)) {
			tv_fproblem_des.setText(fproblem_des);
		} else {
			headerView.findViewById(R.id.ll_fproblem_des).setVisibility(
					View.GONE);
		}
		scrollview = (NoScrollGridView) headerView.findViewById(R.id.gridView);
		if (urls.length > 0) {
			headerView.findViewById(R.id.ll_photo).setVisibility(View.VISIBLE);
			scrollview.setVisibility(View.VISIBLE);
			// 设置列间距
			scrollview.setHorizontalSpacing(30);
			// 设置适配器
			scrollview.setAdapter(new MyGridAdapter(urls, this));
			scrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The tapped cell's position is used as the start index into the same URL
					// array.
					imageBrower(arg2, urls);
				}
			});
		}
		setAdapter();
	}

	/**
	 * Opens the full-screen image pager with every URL of the grid, starting at the tapped one.
	 */
	private void imageBrower(int position, final String[] urls) {
		final Intent intent = new Intent(_this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	/**
	 * Binds one history entry per row from its own snapshot list, which setAdapter replaces before
	 * calling notifyDataSetChanged.
	 */
	@SuppressLint("NewApi")
	private class NewsAdapter extends BaseAdapter {
		public List<EmergencyInformation> mList;
		private Context context;

		public NewsAdapter(List<EmergencyInformation> mList, Context context) {
			super();
			this.mList = mList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public EmergencyInformation getItem(int arg0) {
			return mList == null ? null : mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row position doubles as the item id.
			return arg0;
		}

		@Override
		@SuppressLint("NewApi")
		public View getView(int position, View view, ViewGroup arg2) {
			final EmergencyInformation item = mList.get(position);
			NewsHolder holder;
			// A new row view is inflated only when none is recycled. Its child views are cached in
			// a NewsHolder stored as the tag, so recycled rows skip the findViewById calls.
			if (view == null) {
				holder = new NewsHolder();
				view = View.inflate(_this,
						R.layout.item_maintenance_details_history, null);
				holder.title = view.findViewById(R.id.title);
				holder.forensics_record_time = (TextView) view
						.findViewById(R.id.forensics_record_time);
				holder.ll_ffault_desc = view.findViewById(R.id.ll_ffault_desc);
				holder.ffault_desc = (TextView) view
						.findViewById(R.id.ffault_desc);
				holder.ll_voice = view.findViewById(R.id.ll_voice);
				holder.lv_voice = (ListView) view.findViewById(R.id.lv_voice);
				holder.ll_photo = view.findViewById(R.id.ll_photo);
				holder.gridView = (NoScrollGridView) view
						.findViewById(R.id.gridView);
				view.setTag(holder);
			} else {
				holder = (NewsHolder) view.getTag();
			}
			// The row title is always hidden on this screen.
			holder.title.setVisibility(View.GONE);
			// The time is set only when the creation time is present and converts to a non-empty
			// string. Otherwise the time field is cleared.
			if (!TextUtils.isEmpty(item.getFcreat_time())&&!TextUtils.isEmpty(DateUtils.strDateToYMdshString(item.getFcreat_time()))) {
				holder.forensics_record_time.setText(DateUtils.strDateToMdshsString(item.getFcreat_time()));
			} else {
				holder.forensics_record_time.setText("");
			}
			if (!TextUtils.isEmpty(item.getFdescription())) {
				holder.ll_ffault_desc.setVisibility(View.VISIBLE);
				holder.ffault_desc.setText(item.getFdescription());
			} else {
				holder.ll_ffault_desc.setVisibility(View.GONE);
			}
			// Voice clips get a fresh RecorderAdapter on every bind, so a recycled row never keeps
			// clips from an earlier entry. The inner list's height is adjusted only after its new
			// adapter is set.
			if (item.getAudioarr().size() > 0) {
				holder.ll_voice.setVisibility(View.VISIBLE);
				final List<String> murls = new ArrayList<String>();
				for (int i = 0; i < item.getAudioarr().size(); i++) {
					murls.add(ImgUrlHead
							+ ((AttachmentParam) item.getAudioarr().get(i)).getFattach_name());
				}
				RecorderAdapter voiceadapter = new RecorderAdapter(_this, murls,
						viewanim, ViewDetailsActivity.viewbg);
				holder.lv_voice.setAdapter(voiceadapter);
				voiceadapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(holder.lv_voice);
			} else {
				holder.ll_voice.setVisibility(View.GONE);
			}
			// Each bind creates a new grid adapter and click listener that capture this entry's
			// URL array. Tapping a thumbnail therefore opens this entry's images, even in a
			// recycled row.
			if (item.getImagearr().size() > 0) {
				final String[] urls = new String[item.getImagearr().size()];
				for (int i = 0; i < item.getImagearr().size(); i++) {
					urls[i] = ImgUrlHead
							+ ((AttachmentParam) item.getImagearr().get(i)).getFattach_name();
				}
				holder.ll_photo.setVisibility(View.VISIBLE);
				holder.gridView.setVisibility(View.VISIBLE);
				// 设置列间距
				holder.gridView.setHorizontalSpacing(30);
				// 设置适配器
				holder.gridView.setAdapter(new MyGridAdapter(urls, _this));
				holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						imageBrower(arg2, urls);
					}
				});
			} else {
				// Rows without images hide the photo block, which may still be visible from an
				// earlier entry bound to the same recycled view.
				holder.ll_photo.setVisibility(View.GONE);
			}

			return view;
		}

		/**
		 * Cached child views of one row, reused while the row view is recycled.
		 */
		private class NewsHolder {
			private View title;
			private TextView forensics_record_time;
			public View ll_ffault_desc;
			public TextView ffault_desc;
			public View ll_voice;
			public ListView lv_voice;
			public View ll_photo;
			public NoScrollGridView gridView;
		}
	}
}
