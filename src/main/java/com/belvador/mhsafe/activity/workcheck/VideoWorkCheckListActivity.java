/*
 * Shows two lists on one screen: the cameras returned by the control-room camera request, and the
 * video check records from the record request, sent here without a date. onCreate loads the camera
 * list once, and onResume reloads the records, each on its own worker thread. Results are copied
 * into mData or mlistData inside a Runnable posted to handler, and a follow-up message then binds
 * or refreshes the matching adapter. Tapping a camera row starts live video through one of three
 * login methods inherited from VideoBaseActivity, chosen by the camera's streaming-media version
 * string. The right title-bar button opens VideoWorkCheckHistoryActivity.
 */
package com.belvador.mhsafe.activity.workcheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.video.Constants;
import com.belvador.mhsafe.activity.monitor.video.VideoBaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.ControlRoomCameralListResp;
import com.belvador.mhsafe.paramatable.FireVideoParam;
import com.belvador.mhsafe.paramatable.VideoCheckRecordResp;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoWorkCheckListActivity extends VideoBaseActivity {
	/** 本页面Activity */
	public Activity _this;
	/** 全局静态类 */
	public FisApp fisApp;
	private final String TITLENAME = "视频查岗";
	private ListView mListView;
	private ImageView img_bg;
	private VideoWorkCheckListAdapter mAdapter;
	private List<ControlRoomCameralListResp> mData = new ArrayList<ControlRoomCameralListResp>();
	private ListView mListView_work;
	private List<VideoCheckRecordResp> mlistData = new ArrayList<VideoCheckRecordResp>();
	private WorkCheckListAdapter mAdapter_work;
	private final int SUCCESS_SEND_MESSAGE = 0x0111;
	private final int FAILE_SEND_MESSAGE = 0x0121; 
	private final int GET_WORK_CHECK_LIST = 0x0151;
	private final int SET_CONTENT_TITLE = 0x0141;
	private final int SET_LISTVIEW_REFRESH = 0x0001;
	private final int TOAST_ERROR_MESSAGE = 0x0002; 
	private final int FAIL_SWITCH_PROJECT = 0x10011; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list_work);
		fisApp = (FisApp) getApplication();
		// video_this and videoWork belong to VideoBaseActivity. Both are set here, before the
		// camera request starts.
		video_this = this;
		_this = this;
		InitPullToRefreshListView();
		videoWork = true;
		getListData(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The records list reloads each time the page resumes, for example after returning from
		// the history page. The camera list loads only in onCreate.
		getWorkCheckData();
	}
	
	private void InitPullToRefreshListView() {
		TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		TextView tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
		title_str_tv.setText(TITLENAME);
		tv_right_btn.setText("历史记录");
		tv_right_btn.setVisibility(View.VISIBLE);
		tv_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(_this,VideoWorkCheckHistoryActivity.class));
			}
		});
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_bg = (ImageView) findViewById(R.id.img_bg);
		// Hidden from the start, and nothing in this class shows it again.
		img_bg.setVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.ref_lv);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes mData directly. The adapter reads that same list, and mData is
				// only changed inside Runnables run by handler on the main thread.
				ControlRoomCameralListResp resp = mData.get(position);
				gotoLive(resp);
			}
		});
		mListView_work = (ListView) findViewById(R.id.ref_lv_list);
		mListView_work.setVerticalScrollBarEnabled(false);
	}

	public void setAdapter() {
		// Uses the same create-once pattern as setAdapterWork. The first SET_LISTVIEW_REFRESH
		// installs the adapter over mData, and later calls only notify.
		if (mAdapter != null) {
			mAdapter.setmList(mData);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new VideoWorkCheckListAdapter(mData, _this);
			mListView.setAdapter(mAdapter);
		}
	}

	/** 设置当前查岗记录列表 */
	public void setAdapterWork() {
		if (mAdapter_work != null) {
			mAdapter_work.setmList(mlistData);
			mAdapter_work.notifyDataSetChanged();
		} else {
			mAdapter_work = new WorkCheckListAdapter(mlistData, _this);
			mListView_work.setAdapter(mAdapter_work);
		}
	}
	/**
	 * All list mutations and view updates run here on the main thread. Each failure branch also
	 * dismisses the base class's dialog if it is showing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case FAILE_SEND_MESSAGE:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this, "网络异常！");
				break;
			case SET_LISTVIEW_REFRESH:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				setAdapter();
				break;
			case SET_CONTENT_TITLE:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			// Handled after the Runnable that filled mlistData, because both pass through this
			// handler in the order they were queued.
			case GET_WORK_CHECK_LIST:
				setAdapterWork();
				break;
			case TOAST_ERROR_MESSAGE:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			case FAIL_SWITCH_PROJECT:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this, "网络异常，请检查网络！");
				break;
			}
		};
	};

	private void gotoLive(ControlRoomCameralListResp info) {

		if (info == null) {
			Log.e(Constants.LOG_TAG, "gotoLive():: fail");
		} else {
			// Only the three version strings below lead to a login. A camera with any other
			// version, or a null one, does nothing when tapped.
			if("VH1.0".equals(info.getFstreamingmediaversion()) || "VH2.0".equals(info.getFstreamingmediaversion())){
				// Every branch copies the same fields: the streaming-media IP goes in as the URL
				// and the channel number as the camera number. Only the login method called
				// differs.
				FireVideoParam param = new FireVideoParam();
				param.setFcamera_uuid(info.getFcamera_uuid());
				param.setFusername(info.getFusername());
				param.setFpassword(info.getFpassword());
				param.setFstreamingmediaurl(info.getFstreamingmediaip());
				param.setFstreamingmediaport(info.getFstreamingmediaport());
				param.setFcameradeviceid(info.getFcameradeviceid());
				param.setFcameraname(info.getFcameraname());
				param.setFcamera_number(info.getFchannelnumber());
				HKLogin(param);
			}else if("VD1.0".equals(info.getFstreamingmediaversion())){
				FireVideoParam param = new FireVideoParam();
				param.setFcamera_uuid(info.getFcamera_uuid());
				param.setFusername(info.getFusername());
				param.setFpassword(info.getFpassword());
				param.setFstreamingmediaurl(info.getFstreamingmediaip());
				param.setFstreamingmediaport(info.getFstreamingmediaport());
				param.setFcameradeviceid(info.getFcameradeviceid());
				param.setFcameraname(info.getFcameraname());
				param.setFcamera_number(info.getFchannelnumber());
				DHLogin(param);
			}else if("VH5252".equals(info.getFstreamingmediaversion())){
				FireVideoParam param = new FireVideoParam();
				param.setFcamera_uuid(info.getFcamera_uuid());
				param.setFusername(info.getFusername());
				param.setFpassword(info.getFpassword());
				param.setFstreamingmediaurl(info.getFstreamingmediaip());
				param.setFstreamingmediaport(info.getFstreamingmediaport());
				param.setFcameradeviceid(info.getFcameradeviceid());
				param.setFcameraname(info.getFcameraname());
				param.setFcamera_number(info.getFchannelnumber());
				LoginHKNew(param);
			}
		}
	}

	private void getListData(Boolean isRefresh) {
		// 开启线程获取数据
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
				ControlRoomCameralListResp[] ResultList = null;
				BaseParam param = new BaseParam();
				Resp<ControlRoomCameralListResp[]> rdata = fisApp.qxtExchange
						.getControlRoomCameralList(TransConf.TRANS_GET_CONTROL_ROOMCAMERAL_LIST.path,param, 1);

				// A failed response with a non-empty error message becomes a toast. The refresh
				// message below is still sent, so the dialog closes and the list rebinds with
				// whatever mData already holds.
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取zaixian数据--------->", "KEY_INFO_00020");

				} else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
					Message msg = new Message();
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = rdata.getErrorMessage();
					handler.sendMessage(msg);
					Log.e("返回数据：", rdata.getErrorMessage());
				}

				// Any non-null array, including an empty one, replaces mData. The copy happens in
				// a posted Runnable, so the list only changes on the main thread.
				if (ResultList != null && ResultList.length >= 0) {
					final ControlRoomCameralListResp[] result = ResultList;
					handler.post(new Runnable() {
						@Override
						public void run() {
							mData.clear();
							for (int i = 0; i < result.length; i++) {
								mData.add(result[i]);
							}
							if (mAdapter != null) {
								mAdapter.notifyDataSetChanged();
							}
						}
					});
				}

				// 通知处理器刷新列表
				Message msg = new Message();
				// Queued after the posted Runnable on the same handler, so setAdapter runs once
				// mData has been filled. On the first load, this is where the adapter gets
				// created.
				msg.what = SET_LISTVIEW_REFRESH;
				handler.sendMessage(msg);

			} catch (Exception e) {
				// An exception is written to the file log and reported through the handler, which
				// closes the dialog and shows a message.
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				handler.sendEmptyMessage(FAILE_SEND_MESSAGE);
			}
		}

	}

	public void getWorkCheckData() {
		new Thread(new Runnable() { // 开启线程下载
					public void run() {
						VideoCheckRecordResp[] ResultList = null;
						try {
							// Unlike the history page, the request carries no date.
							BaseParam param = new BaseParam();
							Resp<VideoCheckRecordResp[]> rdata = 
									fisApp.qxtExchange.getVideoCheckRecord(TransConf.TRANS_GET_VIDEO_CHECK_RECORD.path, param, 1);
							if (rdata.getState()) {
								ResultList = rdata.getData();
								Log.e("正常返回--", ResultList.toString());
							} else {
								Log.e("异常返回--", rdata.getErrorMessage());
							}
							
							final VideoCheckRecordResp[] result = ResultList;
							// mlistData is cleared even when the response failed or returned no
							// records, leaving the records list empty.
							handler.post(new Runnable() {
								@Override
								public void run() {
									if(mlistData.size()>0) mlistData.clear();
									if (result != null && result.length > 0) {
										for (int i = 0; i < result.length; i++) {
											mlistData.add(result[i]);
										}
									}
									if (mAdapter_work != null) {
										mAdapter_work.notifyDataSetChanged();
									}
								}
							});
							// Sent after the post, so setAdapterWork binds the refilled list. On
							// the first load it creates the adapter, because mAdapter_work is
							// still null when the posted Runnable runs.
							handler.sendEmptyMessage(GET_WORK_CHECK_LIST);
						} catch (Exception e) {
							// After an exception nothing is posted, so the records list keeps its
							// previous contents and no message is shown.
							Log.e("异常返回", "" + e.getMessage());
						}
					}
				}).start();
	}

	

}
