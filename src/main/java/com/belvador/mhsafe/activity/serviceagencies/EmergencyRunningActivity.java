/*
 * Handles a running emergency task given by femergency_uuid. Every onStart, it reloads the
 * recorded process entries and shows them through RecordAdapter; "add record" opens
 * AddRecordEmergencyActivity. "Complete" requires a description, then gets a location through
 * UploadLocation. Next, a worker thread compresses the photos, uploads them if there are any, and
 * submits FinishEmergencyParam with the attachments, description, project, user name and
 * coordinates. Submission results return through uploadHandler, while history results go through
 * handler. isComplet blocks repeated taps while a submission is running.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.voice.RecorderAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.EmergencyInformation;
import com.belvador.mhsafe.paramatable.EmergencyMessageParam;
import com.belvador.mhsafe.paramatable.FinishEmergencyParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.FileUtils2;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.UploadLocation;
import com.belvador.mhsafe.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ssp.slowlyfly.imageupload.adapter.PicGridAdapte;
import ssp.slowlyfly.imageupload.photo.SelectPhotoActivity;
import ssp.slowlyfly.imageupload.util.PictureUtil;
import ssp.slowlyfly.imageupload.widge.ImgGridView;

/**
 * 应急任务办理中(femergency_uuid)：显示已录入的过程记录，"添加记录"进入AddRecordEmergencyActivity，
 * 填写处理描述、拍照(最多3张)后"完成"：定位、上传照片、提交完成应急任务
 * 维保任务的对应页面为DailymaintenancingActivity
 */
public class EmergencyRunningActivity extends BaseActivity implements View.OnClickListener {

	private static final int TAKE_PICTURE = 1;
	/**
	 * Message codes: SET_LISTVIEW_HISTORY and TOAST_ERROR_MESSAGE go to handler, the rest to
	 * uploadHandler.
	 */
	private final int SET_LISTVIEW_HISTORY = 19;
	private final int TOAST_ERROR_MESSAGE = 34;
	private final int SHOW_DIALOG_FLAG = 9;
	private final int START_UPLOAD_IMG = 8;
	private final int UPLOAD_SUCCESSE = 16;
	private final int UPLOAD_FAILE = 17;
	private final int PICTURE_WRITE_FAILED = 32;

	private FisApp fisApp;
	private Activity _this;
	private String femergency_uuid;
	private EditText et_description;
	private ListView mlistview_history;
	private View parentView;
	private PopupWindow pop;
	private LinearLayout ll_popup;
	private PicGridAdapte picadapter;
	private String mCurrentPhotoPath;
	private ArrayList<String> pathList = new ArrayList<String>();
	private List<EmergencyInformation> mData = new ArrayList<EmergencyInformation>();
	private List<String> imglist = new ArrayList<String>();
	private UploadLocation uploadLocation;
	/**
	 * Set by the location callback before compression starts; finishEmergencyRun reads it, so
	 * submission always comes after location.
	 */
	private UploadLocationResp uploadRep;
	/**
	 * True when no submission is running; set to false on "complete" and back to true in
	 * finishEmergencyRun or on PICTURE_WRITE_FAILED.
	 */
	private Boolean isComplet = true;
	private Map<String, String> par;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fisApp = (FisApp) getApplication();
		_this = this;
		femergency_uuid = getIntent().getStringExtra("femergency_uuid");
		parentView = getLayoutInflater().inflate(R.layout.activity_emergency_running, null);
		setContentView(parentView);

		((TextView) findViewById(R.id.title_str_tv)).setText("应急处理");
		findViewById(R.id.back_btn).setOnClickListener(this);
		et_description = (EditText) findViewById(R.id.et_description);
		mlistview_history = (ListView) findViewById(R.id.mlistview_history);
		findViewById(R.id.rl_add_record).setOnClickListener(this);
		findViewById(R.id.tv_complete).setOnClickListener(this);
		Init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 每次回到本页(如添加记录后)重新加载过程记录
		getHistoryData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.rl_add_record:
			Intent intent = new Intent(_this, AddRecordEmergencyActivity.class);
			intent.putExtra("femergency_uuid", femergency_uuid);
			startActivity(intent);
			break;
		case R.id.tv_complete:
			// A description is required, while photos are optional.
			if (TextUtils.isEmpty(et_description.getText().toString())) {
				showNotifyDialog("请输入处理描述");
			} else if (!isComplet) {
				showNotifyDialog("请不要重复操作！");
			} else {
				isComplet = false;
				showRunDialog();
				dialog.setTitle("正在提交中");
				// 定位返回后压缩、上传照片，再提交完成
				uploadLocation = new UploadLocation(_this, new InterfaceCallBack() {
					@Override
					public void CallBack(Object obj) {
						uploadRep = (UploadLocationResp) obj;
						// The location task is closed as soon as a result arrives, before
						// compression starts.
						uploadLocation.closeLocationTask();
						new Thread(new Runnable() {
							public void run() {
								changePicDegree();
							}
						}).start();
					}
				});
			}
			break;
		}
	}

	private void Init() {
		pop = new PopupWindow(_this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		view.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FisApp.topPicNum = 4;
				startActivityForResult(new Intent(_this, SelectPhotoActivity.class), 0);
				FisApp.getAppInstance().setPhotoNum(pathList.size());
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

		ImgGridView mGridView = (ImgGridView) findViewById(R.id.return_gridView);
		FisApp.getAppInstance().setMax(false);
		picadapter = new PicGridAdapte(_this, pathList);
		mGridView.setAdapter(picadapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For example, with 0 photos any cell opens the popup, with 2 photos only position
				// 2 does, and with 3 none does.
				if (pathList.size() == 0 || (pathList.size() < 3 && position == pathList.size())) {
					ll_popup.startAnimation(AnimationUtils.loadAnimation(_this, R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				}
			}
		});
	}

	/**
	 * 相机拍照
	 */
	public void photo() {
		try {
			File f = PictureUtil.createImageFile("/Photo", "upload_img_" + System.currentTimeMillis());
			mCurrentPhotoPath = f.getAbsolutePath();
			FileUtils2.startActionCapture(_this, f, TAKE_PICTURE);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(_this, getString(R.string.not_found_memory_dir), Toast.LENGTH_LONG).show();
		}
		FisApp.getAppInstance().setPhotoNum(pathList.size());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			try {
				// A cancelled pick gives null data; the exception is swallowed and the list stays
				// unchanged.
				pathList.addAll(data.getExtras().getStringArrayList("photo_bundle"));
				picadapter.myNotifyDataSetChanged(pathList);
			} catch (Exception e) {
			}
		} else if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && mCurrentPhotoPath != null) {
			pathList.add(mCurrentPhotoPath);
			if (pathList.size() >= 3) {
				FisApp.getAppInstance().setMax(true);
			}
			picadapter.myNotifyDataSetChanged(pathList);
		}
		FisApp.getAppInstance().setPhotoNum(pathList.size());
	}

	/**
	 * 获取已录入的应急过程记录
	 */
	private void getHistoryData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					EmergencyMessageParam param = new EmergencyMessageParam();
					// Only the first page of up to 20 records is requested, so any further entries
					// are not listed.
					param.setPagesize(20);
					param.setPagenow(0);
					param.setFemergency_rec_uuid(femergency_uuid);
					Resp<EmergencyInformation[]> rdata = fisApp.qxtExchange.getEmergencyTaskAttacRec(
							TransConf.TRANS_GET_EMERGENCY_TASK_ATTAC.path, param, 1);
					if (rdata.getState()) {
						List<EmergencyInformation> list = new ArrayList<EmergencyInformation>();
						EmergencyInformation[] resultList = rdata.getData();
						// The response array is copied into a list and handed to the main-thread
						// handler, which owns the views.
						for (int i = 0; i < resultList.length; i++) {
							list.add(resultList[i]);
						}
						Message msg = new Message();
						msg.what = SET_LISTVIEW_HISTORY;
						msg.obj = list;
						handler.sendMessage(msg);
					} else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Exceptions are only logged, and the list keeps whatever it showed before.
					FileLog.flog("!---EmergencyRunningActivity应急过程记录----:" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * 压缩图片后上传
	 */
	private void changePicDegree() {
		List<Bitmap> bitmapList = picadapter.bitmapList;
		for (int i = 0; i < pathList.size(); i++) {
			Bitmap bitmap = bitmapList.get(i);
			// A null bitmap means the photo is not ready; the submission stops and isComplet is
			// reset by the handler.
			if (bitmap == null) {
				uploadHandler.sendEmptyMessage(PICTURE_WRITE_FAILED);
				return;
			}
			// If compression returns an empty path, the original file is kept.
			String imagePath = PictureUtil.compressImage(bitmap);
			if (!TextUtils.isEmpty(imagePath)) {
				pathList.set(i, imagePath);
			}
		}
		uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
	}

	private void upload() {
		ArrayList<File> files = new ArrayList<File>();
		for (int i = 0; i < pathList.size(); i++) {
			files.add(new File(pathList.get(i)));
		}
		new UploadService(mHandler2).uploadFileToServer(par, files, _this);
	}

	Handler mHandler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UploadService.UPLOAD_FINISH) {
				@SuppressWarnings("unchecked")
				List<UploadResp> filelist = (List<UploadResp>) msg.obj;
				for (int i = 0; i < filelist.size(); i++) {
					// Only photos are uploaded here, so every returned name becomes an image
					// attachment.
					imglist.add(filelist.get(i).getNewFileName());
				}
				new Thread(new finishEmergencyRun()).start();
			}
		}
	};

	/**
	 * 完成应急任务
	 */
	class finishEmergencyRun implements Runnable {
		public void run() {
			try {
				FinishEmergencyParam param = new FinishEmergencyParam();
				List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();
				for (String name : imglist) {
					if (!TextUtils.isEmpty(name)) {
						AttachmentParam attachement = new AttachmentParam();
						attachement.setFattach_link(name);
						attachement.setFattach_name(name);
						// Attachment type "2" marks an image.
						attachement.setFattach_type("2");
						attachement.setFfault_node("01");
						attachement.setFupload_time(DateUtils.getDateforint());
						attachmentlist.add(attachement);
					}
				}
				param.setAttachmentlist(attachmentlist);
				param.setFemergency_rec_uuid(femergency_uuid);
				param.setFdescription(et_description.getText().toString());
				param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
				param.setPerson_name(SharedConfiger.getString(_this, "user_name"));
				// 定位失败(Double.MIN_VALUE)时经纬度按0提交
				param.setLongitude(uploadRep.getLongitude() == null || uploadRep.getLongitude() == Double.MIN_VALUE ? 0.00 : uploadRep.getLongitude());
				param.setLatitude(uploadRep.getLatitude() == null || uploadRep.getLatitude() == Double.MIN_VALUE ? 0.00 : uploadRep.getLatitude());
				Resp<RespondParam> data = fisApp.qxtExchange.finishEmergencyTask(TransConf.TRANS_FINISH_EMERGENCY_TASK.path, param, 1);
				// Reset before the result is posted, so a failed attempt can be retried.
				isComplet = true;
				// Success needs both a completed request and issuccess equal to "1".
				if (data.getState() && "1".equals(data.getData().getIssuccess())) {
					uploadHandler.sendEmptyMessage(UPLOAD_SUCCESSE);
				} else {
					uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
				}
			} catch (Exception e) {
				isComplet = true;
				uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
				FileLog.flog("!---完成应急任务EmergencyRunningActivity----:" + e.getMessage());
			}
		}
	}

	Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_UPLOAD_IMG:
				// With no photos, the upload is skipped and the task is submitted with an empty
				// attachment list.
				imglist.clear();
				if (pathList.size() > 0) {
					new Thread(new Runnable() {
						public void run() {
							upload();
						}
					}).start();
				} else {
					new Thread(new finishEmergencyRun()).start();
				}
				break;
			case UPLOAD_SUCCESSE:
				ToastHelper.showTaost(_this, getString(R.string.upload_success_text));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// Only success closes the screen; after a failure the description and photos stay
				// for another try.
				finish();
				break;
			case UPLOAD_FAILE:
				ToastHelper.showTaost(_this, getString(R.string.upload_faile_text));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case PICTURE_WRITE_FAILED:
				isComplet = true;
				if (dialog != null) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this, "图片写入中，请稍后重试！");
				break;
			}
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_HISTORY:
				@SuppressWarnings("unchecked")
				List<EmergencyInformation> list = (List<EmergencyInformation>) msg.obj;
				mData.clear();
				mData.addAll(list);
				// A new adapter is built on every refresh, the list is resized to fit its rows,
				// and it is hidden when there are no records.
				mlistview_history.setAdapter(new RecordAdapter(mData, _this));
				Utility.setListViewHeightBasedOnChildren(mlistview_history);
				mlistview_history.setVisibility(mData.size() > 0 ? View.VISIBLE : View.GONE);
				break;
			case TOAST_ERROR_MESSAGE:
				ToastHelper.showTaost(_this, "" + msg.obj);
				break;
			}
		}
	};

	/**
	 * 过程记录：时间、描述、录音、照片
	 */
	private class RecordAdapter extends BaseAdapter {
		private List<EmergencyInformation> mList;
		private Context context;

		RecordAdapter(List<EmergencyInformation> mList, Context context) {
			this.mList = mList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EmergencyInformation item = mList.get(position);
			View view = View.inflate(context, R.layout.item_maintenance_details_history, null);
			view.findViewById(R.id.title).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.forensics_record_time)).setText(DateUtils.strDateToMdshsString(item.getFcreat_time() + ""));
			if (!TextUtils.isEmpty(item.getFdescription())) {
				((TextView) view.findViewById(R.id.ffault_desc)).setText(item.getFdescription());
			} else {
				view.findViewById(R.id.ll_ffault_desc).setVisibility(View.GONE);
			}
			if (item.getAudioarr() != null && item.getAudioarr().size() > 0) {
				List<String> urls = new ArrayList<String>();
				for (AttachmentParam audio : item.getAudioarr()) {
					// Each audio URL is ImgUrlHead followed by the attachment name.
					urls.add(ImgUrlHead + audio.getFattach_name());
				}
				ListView lv_voice = (ListView) view.findViewById(R.id.lv_voice);
				lv_voice.setAdapter(new RecorderAdapter(context, urls, null, null));
				Utility.setListViewHeightBasedOnChildren(lv_voice);
			} else {
				view.findViewById(R.id.ll_voice).setVisibility(View.GONE);
			}
			if (item.getImagearr() != null && item.getImagearr().size() > 0) {
				// The array is final so the click listener can pass it to the image viewer, which
				// opens at the tapped index.
				final String[] urls = new String[item.getImagearr().size()];
				for (int i = 0; i < urls.length; i++) {
					urls[i] = ImgUrlHead + item.getImagearr().get(i).getFattach_name();
				}
				NoScrollGridView gridView = (NoScrollGridView) view.findViewById(R.id.gridView);
				gridView.setAdapter(new MyGridAdapter(urls, context));
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(_this, ImagePagerActivity.class);
						intent.putExtra("image_urls", urls);
						intent.putExtra("image_index", position);
						startActivity(intent);
					}
				});
			} else {
				view.findViewById(R.id.ll_photo).setVisibility(View.GONE);
			}
			return view;
		}
	}
}
