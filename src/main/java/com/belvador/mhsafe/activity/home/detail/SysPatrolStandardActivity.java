/*
 * Shows a detail screen of patrol standards for one patrol record and object, loaded from the
 * server on background threads. onCreate reads two intent extras, opens a progress dialog, builds
 * the views and starts getListData, which appends the results to mData and posts to the
 * main-thread handler to build or refresh the expandable list. getAttachmentList lets the adapter
 * fetch the photos of one standard row; they are stored on that row in mData and the list is
 * redrawn. Each worker thread sends CLOSE_DIALOG from its finally block, so the dialog closes on
 * success, on a server error and on an exception.
 */
package com.belvador.mhsafe.activity.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.MyStartedParam;
import com.belvador.mhsafe.paramatable.PointStandardDetailData;
import com.belvador.mhsafe.paramatable.PointStandardParam;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.SetPIcDetailsParam;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.ExpandViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class SysPatrolStandardActivity extends BaseActivity {
	private final String TITLENAME = "详情";
	private ExpandViewForScrollView mListView;
	private SysPatrolAdapter mAdapter;
	private ImageView back_btn;
	private TextView title_str_tv;
	private List<PointStandardDetailData> mData = new ArrayList<PointStandardDetailData>();
	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;
	private final int TOAST_ERROR_MESSAGE_DIALOG = 3;
	/**
	 * Both come from the launching intent and are the only keys sent in the standard-detail
	 * request.
	 */
	private String fpatrolbus_uuid, fobject_uuid;
	ScanInfoResp scaninforesp = new ScanInfoResp();
	public FisApp fisApp;
	private Activity _this;
	private final int SUCCESS_UPLOAD_STANDARD = 0x111;
	private final int FAILE_UPLOAD_STANDARD = 0x222;
	private final int START_UPLOAD_FLAG = 0x333;
	private final int CLOSE_DIALOG = 0x100;
	private final int SET_LIST_FLAG = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_point_standard_detail);
		fisApp = (FisApp) getApplication();
		_this = this;
		// Dismisses any dialog left open before the loading dialog is shown, so only one is
		// visible.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		SysPatrolStandardActivity.this.showRunDialog();
		Intent intent = getIntent();
		fpatrolbus_uuid = intent.getStringExtra("fpatrolbus_uuid");
		fobject_uuid = intent.getStringExtra("fobject_uuid");
		initView();
		InitPullToRefreshListView();
		getListData();
	}

	// 初始化View
	private void initView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SysPatrolStandardActivity.this.finish();
			}
		});
		TextView fpatrol_code = (TextView) findViewById(R.id.fpatrol_code);
		// The code label keeps its layout text unless the scan response holds a non-empty code.
		if (!TextUtils.isEmpty(scaninforesp.getFpatrol_code()))
			fpatrol_code.setText(scaninforesp.getFpatrol_code());
	}

	/**
	 * groupPos indexes mData and pos indexes that group's getStandardlists(); both must be in
	 * range when the reply arrives, or get throws and the dialog is only closed by the finally
	 * block.
	 */
	public void getAttachmentList(int groupPos, int pos, String fpatrolbusdtl_uuid) {
		getAttachment(groupPos, pos, fpatrolbusdtl_uuid);
	}

	/**
	 * 获取在线数据
	 */
	private void getListData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PointStandardDetailData[] ResultList = null;
					PointStandardParam param = new PointStandardParam();
					// The patrol record id is what is sent through setFpratorl_code; the object id
					// goes in its own field.
					param.setFpratorl_code(fpatrolbus_uuid);
					param.setFobject_uuid(fobject_uuid);
					Resp<PointStandardDetailData[]> rdata = fisApp.qxtExchange
							.getPointStandardDetailData(TransConf.TRANS_GET_POINT_STANDARD_DETAIL.path, param, 1);
					if (rdata.getState()) {
						ResultList = rdata.getData();
						Log.e("获取在线数据--------->", String.valueOf(ResultList));
					} else {
						// A failed response with an empty error message shows nothing, and the
						// list is still built from whatever mData already holds.
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							Message msg = new Message();
							msg.what = TOAST_ERROR_MESSAGE_DIALOG;
							msg.obj = rdata.getErrorMessage();
							handler.sendMessage(msg);
							Log.e("返回数据：", rdata.getErrorMessage());
						}
					}

					// Results are appended, not replacing mData, so each call adds to the list
					// shown.
					if (ResultList != null && ResultList.length > 0) {
						for (int i = 0; i < ResultList.length; i++) {
							mData.add(ResultList[i]);
						}
					}

					// SET_LISTVIEW_REFRESH is sent on success and on failure, so the adapter
					// always exists after a load that does not throw.
					Message msg = new Message();
					msg.what = SET_LISTVIEW_REFRESH;
					handler.sendMessage(msg);

				} catch (Exception e) {
					FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				} finally {
					handler.sendEmptyMessage(CLOSE_DIALOG);
				}
			}
		}).start();
	}

	// 获取巡查点标准对应的附件信息
	private void getAttachment(int groupPos, int postion, String fpatrolbusdtl_uuid) {
		showRunDialog();
		dialog.setTitle("数据加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ArrayList<AttachmentParam> listAttachmentparam = new ArrayList<AttachmentParam>();
					SetPIcDetailsParam param = new SetPIcDetailsParam();
					param.setFpatrolbusdtl_uuid(fpatrolbusdtl_uuid);
					Resp<AttachmentParam[]> rdata = fisApp.qxtExchange
							.getAttachmentPhoto(TransConf.TRANS_GET_POINT_STANDARDDETAIL_PIC.path, param, 1);
					if (rdata.getState()) {
						AttachmentParam[] ResultList = rdata.getData();
						// 服务器没有对应附件，不做任何操作
						if (ResultList != null) {
							listAttachmentparam.clear();
							for (int i = 0; i < ResultList.length; i++) {
								listAttachmentparam.add(ResultList[i]);
							}

							// 如果数据在1条以上
							if (listAttachmentparam.size() > 0) {
								mData.get(groupPos).getStandardlists().get(postion)
										.setAttachmentlist(listAttachmentparam);
								mData.get(groupPos).getStandardlists().get(postion)
										.setAttach(true);
							}
							handler.sendEmptyMessage(SET_LIST_FLAG);
						}
					} else {
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							Message msg = new Message();
							msg.what = TOAST_ERROR_MESSAGE_DIALOG;
							msg.obj = rdata.getErrorMessage();
							handler.sendMessage(msg);
							Log.e("返回数据：", rdata.getErrorMessage());
						}
					}
				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
					FileLog.flog("!---getAttachment获取巡查点标准对应附件信息----:" + e.getMessage());
				} finally {
					handler.sendEmptyMessage(CLOSE_DIALOG);
				}
			}
		}).start();
	}

	private void InitPullToRefreshListView() {
		mListView = (ExpandViewForScrollView) findViewById(R.id.listview_normal);
		// 设置listview的样式
		mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
		mListView.setDividerHeight(0);
		mListView.setFocusable(false);
	}

	public void setAdapter() {
		// Later calls only hand the same mData to the adapter and notify it, so groups opened or
		// closed by the user are left alone.
		if (mAdapter != null) {
			mAdapter.setGroup(mData);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new SysPatrolAdapter(SysPatrolStandardActivity.this, mData, new InterfaceCallBack() {
				@Override
				public void CallBack(Object obj) {
					// A tap in a row gives a MyStartedParam, which is opened in
					// ViewDetailsActivity with STYLE "2".
					MyStartedParam resp = (MyStartedParam) obj;
					Intent intent = new Intent();
					intent.putExtra("STYLE", "2");
					intent.putExtra("MyStartedParam", resp);
					intent.setClass(SysPatrolStandardActivity.this._this, ViewDetailsActivity.class);
					startActivity(intent);
				}
			});
			mListView.setAdapter(mAdapter);

			// Every group is expanded once, when the adapter is first created.
			for (int i = 0; i < mData.size(); i++) {
				mListView.expandGroup(i);
			}
		}
	}

	/**
	 * Built during construction on the main thread, so handleMessage runs on the UI thread and may
	 * touch views and the adapter.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_REFRESH:
				setAdapter();
				break;
			case SET_LIST_FLAG:
				// Relies on mAdapter having been created by an earlier SET_LISTVIEW_REFRESH.
				mAdapter.myNotifyDataSetChanged(mData);
				break;
			case TOAST_ERROR_MESSAGE:
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			case TOAST_ERROR_MESSAGE_DIALOG:
				showNotifyDialog(_this, "" + msg.obj.toString(), true);
				break;
			case START_UPLOAD_FLAG:
				showRunDialog();
				break;
			case CLOSE_DIALOG:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			// A success closes the dialog and the screen; a failure closes only the dialog and
			// shows a network error toast.
			case SUCCESS_UPLOAD_STANDARD:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				finish();
				break;
			case FAILE_UPLOAD_STANDARD:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this, "网络异常");
				break;
			}
		}
	};

}
