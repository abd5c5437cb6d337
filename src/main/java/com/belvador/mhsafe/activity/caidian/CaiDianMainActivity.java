/*
 * Lists a project's facilities page by page and lets the user open one on a map picker to set its
 * coordinates. onCreate resolves the project id, builds the views and loads page 0 on a worker
 * thread. Results are applied to mData on the main thread through handler. The screen then updates
 * the pull-to-refresh state from pageNow and HasMoreData, which the refresh and load-more
 * callbacks also change. CaiDianPatrolMainActivity reuses the whole flow by setting TITLENAME and
 * relation_type before calling onCreate, and by overriding createAdapter.
 */
package com.belvador.mhsafe.activity.caidian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.rfid.RFIDDeviceInfoBean;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设施采点：列出项目（extra fproject_uuid，没有时取当前项目）的设施，点一行到地图上选位置
 * （ChooseLLActivity），返回 234 后在行上显示新经纬度
 */
public class CaiDianMainActivity extends BaseActivity {
	protected String TITLENAME = "设施采点";
	/**
	 * Sent as the relation_type filter of every list request; subclasses must set it before
	 * super.onCreate, because the first load starts there.
	 */
	protected String relation_type = "01";// 01设施 02点位
	/**
	 * Used both as the request code and as the expected result code in onActivityResult, so the
	 * map screen must finish with result code 234 for the row to update.
	 */
	private final int UPLOAD_ADRESS = 234;
	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;
	protected Activity _this;
	public FisApp fisApp;
	private String fproject_uuid;
	private MaterialRefreshLayout mPullListView;
	private ListView mListView;
	private ImageView img_bg;
	protected BaseAdapter mAdapter;
	protected List<RFIDDeviceInfoBean> mData = new ArrayList<RFIDDeviceInfoBean>();
	private int pageSize = 20;
	/**
	 * Zero-based page index sent with each request; load-more raises it before the request and a
	 * failed load-more lowers it again.
	 */
	private int pageNow = 0;
	/**
	 * Becomes false once a page returns fewer than pageSize rows, and then turns off
	 * pull-to-load-more.
	 */
	private Boolean HasMoreData = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caidian_main_activity);
		fisApp = (FisApp) getApplication();
		_this = this;
		fproject_uuid = getIntent().getStringExtra("fproject_uuid");
		if (TextUtils.isEmpty(fproject_uuid)) {
			// Falls back to the saved current project when the caller passed no id.
			fproject_uuid = SharedConfiger.getString(_this, "fproject_uuid");
		}
		initView();
		getListData(true);
	}

	protected BaseAdapter createAdapter() {
		return new DeviceListAdapter(_this, mData);
	}

	private void initView() {
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_bg = (ImageView) findViewById(R.id.img_bg);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);
		// Load-more stays off until the first page shows whether more rows may exist.
		mPullListView.setLoadMore(false);
		mPullListView.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// A pull refresh restarts paging from page 0 and assumes more data until a short
				// page proves otherwise.
				pageNow = 0;
				HasMoreData = true;
				getListData(true);
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				pageNow++;
				getListData(false);
			}
		});
		mAdapter = createAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RFIDDeviceInfoBean item = mData.get(position);
				Intent intent = new Intent(_this, ChooseLLActivity.class);
				intent.putExtra("RFIDDeviceInfoBean", item);
				// The row index travels as a string and is parsed back in onActivityResult to find
				// which item to update.
				intent.putExtra("position", "" + position);
				intent.putExtra("type", relation_type);
				// Existing coordinates are passed only when both are present, so the map can start
				// at the saved point.
				if (!TextUtils.isEmpty(item.getLatitude()) && !TextUtils.isEmpty(item.getLongitude())) {
					intent.putExtra("latitude", Double.parseDouble(item.getLatitude()));
					intent.putExtra("longitude", Double.parseDouble(item.getLongitude()));
				}
				startActivityForResult(intent, UPLOAD_ADRESS);
			}
		});
	}

	private void getListData(final Boolean isRefresh) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					RFIDProPrama param = new RFIDProPrama();
					param.setRelation_type(relation_type);
					param.setBusiness_type(BusinessType.RFID.getCode());
					param.setFproject_uuid(fproject_uuid);
					param.setIsfilter(0);
					param.setPagenow(pageNow);
					param.setPagesize(pageSize);
					Resp<RFIDDeviceInfoBean[]> rdata = fisApp.qxtExchange.myProjectDevListQuerys(TransConf.TRANS_GET_PROJECT_DEVICE_DATA.path, param, 1);
					if (rdata.getState()) {
						final RFIDDeviceInfoBean[] ResultList = rdata.getData();
						// mData is changed only inside this posted runnable on the main thread,
						// the thread the ListView reads it from.
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (isRefresh) {
									mData.clear();
								}
								// A full page of 20 rows leaves load-more possible; 13 rows or a
								// null array mark the end.
								if (ResultList == null || ResultList.length < pageSize) {
									HasMoreData = false;
								}
								if (ResultList != null) {
									for (int i = 0; i < ResultList.length; i++) {
										mData.add(ResultList[i]);
									}
								}
								// Queued after the rows are added, so the refresh step sees the
								// complete list.
								handler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
							}
						});
					} else {
						if (!isRefresh) {
							// Undoes the increment from onRefreshLoadMore, so the next load-more
							// asks for the same page again; for example 2 becomes 3 and falls back
							// to 2.
							pageNow--;
						}
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					if (!isRefresh) {
						pageNow--;
					}
					FileLog.flog("!---采点列表----:" + e.getMessage());
					handler.obtainMessage(TOAST_ERROR_MESSAGE, "网络异常！").sendToTarget();
				}
			}
		}).start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SET_LISTVIEW_REFRESH:
					mPullListView.finishRefresh();
					mPullListView.finishRefreshLoadMore();
					// The empty-state background shows only when no rows are loaded.
					img_bg.setVisibility(mData.size() > 0 ? View.GONE : View.VISIBLE);
					mAdapter.notifyDataSetChanged();
					mPullListView.setLoadMore(HasMoreData);
					break;
				case TOAST_ERROR_MESSAGE:
					mPullListView.finishRefresh();
					mPullListView.finishRefreshLoadMore();
					ToastHelper.showTaost(_this, "" + msg.obj);
					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the map screen's 234 result carries coordinates; other results leave the row
		// unchanged.
		if (resultCode == UPLOAD_ADRESS && data != null) {
			RFIDDeviceInfoBean item = mData.get(Integer.parseInt(data.getStringExtra("position")));
			// Coordinates are stored back as text, such as "30.25"; a missing extra becomes "0.0".
			item.setLatitude("" + data.getDoubleExtra("latitude", 0));
			item.setLongitude("" + data.getDoubleExtra("longitude", 0));
			mAdapter.notifyDataSetChanged();
		}
	}
}
