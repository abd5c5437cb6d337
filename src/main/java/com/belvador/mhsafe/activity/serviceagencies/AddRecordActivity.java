/*
 * Collects a maintenance process record made of text, up to three photos and up to three voice
 * clips for the task given by fmaint_plan_uuid. On submit, a worker thread compresses the photos,
 * then uploadHandler starts an upload thread. UploadService reports to mHandler2, which sorts the
 * returned file names into images and voice clips and starts submitMaintenanceRecord. The result
 * comes back to uploadHandler, which shows a toast and closes the screen on success. btfirst
 * blocks a second submit while one is running, and every outcome sets it back to true.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.voice.AudioRecorder;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.exception.voice.RecordButton;
import com.belvador.mhsafe.activity.exception.voice.Recorder;
import com.belvador.mhsafe.activity.exception.voice.RecorderButtonAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AddMaintenanceRecordParam;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.FileUtils2;
import com.belvador.mhsafe.util.ToastHelper;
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
 * 维保过程记录：文字、最多3张照片、最多3段录音，上传附件后提交到当前维保任务(fmaint_plan_uuid)
 * 与应急过程记录AddRecordEmergencyActivity同一布局、同一流程
 */
public class AddRecordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the camera; the gallery picker uses 0.
	 */
	private static final int TAKE_PICTURE = 1;
	private final int SHOW_DIALOG_FLAG = 9;
	private final int START_UPLOAD_IMG = 8;
	private final int UPLOAD_SUCCESSE = 16;
	private final int UPLOAD_FAILE = 17;
	private final int PICTURE_WRITE_FAILED = 32;

	private FisApp fisApp;
	private Activity _this;
	private String fmaint_plan_uuid;
	private EditText fault;
	private String str_fault;
	/**
	 * True when no submission is running: a submit sets it to false, and success, failure or a
	 * missing bitmap set it back.
	 */
	private boolean btfirst = true;

	private View parentView;
	private PopupWindow pop;
	private LinearLayout ll_popup;
	private PicGridAdapte picadapter;
	private String mCurrentPhotoPath;
	/**
	 * Local photo paths; after compression, each entry is replaced by its compressed file's path.
	 */
	private ArrayList<String> pathList = new ArrayList<String>();
	/**
	 * Shared with the voice adapter, which shows the clips in this same list.
	 */
	private ArrayList<Recorder> pathmovList = new ArrayList<Recorder>();
	private RecorderButtonAdapter voiceadapter;
	private ListView list;
	private RecordButton button;
	private List<String> imglist = new ArrayList<String>();
	private List<String> voicelist = new ArrayList<String>();
	private Map<String, String> par;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fisApp = (FisApp) getApplication();
		_this = this;
		fmaint_plan_uuid = getIntent().getStringExtra("fmaint_plan_uuid");
		parentView = getLayoutInflater().inflate(R.layout.activity_add_record, null);
		setContentView(parentView);

		((TextView) findViewById(R.id.title_str_tv)).setText("维保过程记录");
		fault = (EditText) findViewById(R.id.fault);
		fault.setHint("请输入记录描述");
		findViewById(R.id.back_btn).setOnClickListener(this);
		((Button) findViewById(R.id.submit)).setOnClickListener(this);
		Init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			str_fault = fault.getText().toString();
			// 无文字、无照片、无录音时不提交
			if (TextUtils.isEmpty(str_fault) && pathList.size() < 1 && pathmovList.size() < 1) {
				return;
			}
			if (btfirst) {
				btfirst = false;
				new Thread(new Runnable() {
					public void run() {
						// The dialog is shown through the handler because this thread cannot touch
						// views.
						uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
						changePicDegree();
					}
				}).start();
			} else {
				showNotifyDialog("请不要重复操作！");
			}
			break;
		case R.id.back_btn:
			finish();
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
		// Cleared when the screen opens and set to true once a camera shot brings the count to
		// three.
		FisApp.getAppInstance().setMax(false);
		picadapter = new PicGridAdapte(_this, pathList);
		mGridView.setAdapter(picadapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 不足三张时点击最后一格添加照片
				if (pathList.size() == 0 || (pathList.size() < 3 && position == pathList.size())) {
					ll_popup.startAnimation(AnimationUtils.loadAnimation(_this, R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				}
			}
		});

		/******** 录音部分 ********/
		list = (ListView) findViewById(R.id.lv_voice);
		voiceadapter = new RecorderButtonAdapter(_this, pathmovList, list, findViewById(R.id.btn_record), findViewById(R.id.record_line), null);
		list.setAdapter(voiceadapter);
		button = (RecordButton) findViewById(R.id.btn_record);
		button.setAudioRecord(_this, new AudioRecorder());
		button.setAudioFinishRecorderListener(new RecordButton.AudioFinishRecorderListener() {
			public void onFinished(float seconds, String filePath) {
				Recorder recorder = new Recorder();
				recorder.setFilePathString(filePath);
				recorder.setTime(seconds);
				pathmovList.add(recorder);
				voiceadapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(list);
				// Hiding the record button at three clips keeps the recording count at three.
				if (pathmovList.size() >= 3) {
					button.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 拍照
	 */
	public void photo() {
		try {
			// The camera writes to this prepared file and returns no path, so the path is kept for
			// onActivityResult.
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
				// The picker's paths arrive under "photo_bundle". A cancelled pick gives null
				// data, and the exception is swallowed with the list unchanged.
				pathList.addAll(data.getExtras().getStringArrayList("photo_bundle"));
				picadapter.myNotifyDataSetChanged(pathList);
			} catch (Exception e) {
			}
		} else if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK && mCurrentPhotoPath != null) {
			pathList.add(mCurrentPhotoPath);
			if (pathList.size() >= 3) {
				FisApp.getAppInstance().setMax(true);
			}
			picadapter.myNotifyDataSetChanged(pathList);
		}
		// The photo count is stored on the app object after every result, including cancelled
		// ones.
		FisApp.getAppInstance().setPhotoNum(pathList.size());
	}

	/**
	 * 压缩图片后开始上传
	 */
	private void changePicDegree() {
		// The adapter's bitmaps are indexed like pathList. A null entry means a photo is not
		// ready, and the whole submission stops with PICTURE_WRITE_FAILED.
		List<Bitmap> bitmapList = picadapter.bitmapList;
		for (int i = 0; i < pathList.size(); i++) {
			Bitmap bitmap = bitmapList.get(i);
			if (bitmap == null) {
				uploadHandler.sendEmptyMessage(PICTURE_WRITE_FAILED);
				return;
			}
			// If compression returns an empty path, the original file is kept for upload.
			String imagePath = PictureUtil.compressImage(bitmap);
			if (!TextUtils.isEmpty(imagePath)) {
				pathList.set(i, imagePath);
			}
		}
		uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
	}

	private void upload() {
		// Photos go first, then recordings, in one upload call.
		ArrayList<File> files = new ArrayList<File>();
		for (int i = 0; i < pathList.size(); i++) {
			files.add(new File(pathList.get(i)));
		}
		for (int i = 0; i < pathmovList.size(); i++) {
			files.add(new File(pathmovList.get(i).getFilePathString()));
		}
		// UploadService reports completion to mHandler2.
		new UploadService(mHandler2).uploadFileToServer(par, files, _this);
	}

	/**
	 * 附件上传完成：amr为录音(类型3)，其余为照片(类型2)
	 */
	Handler mHandler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UploadService.UPLOAD_FINISH) {
				@SuppressWarnings("unchecked")
				List<UploadResp> filelist = (List<UploadResp>) msg.obj;
				for (int i = 0; i < filelist.size(); i++) {
					UploadResp file = filelist.get(i);
					// The extension "amr" marks a voice clip; every other extension is treated as
					// an image.
					if ("amr".equals(file.getFileExt())) {
						voicelist.add(file.getNewFileName());
					} else {
						imglist.add(file.getNewFileName());
					}
				}
				// The record submission involves network I/O, so it runs on a new thread.
				new Thread(new submitMaintenanceRecord()).start();
			}
		}
	};

	class submitMaintenanceRecord implements Runnable {
		public void run() {
			try {
				List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();
				// Attachment type "2" marks images and "3" marks voice clips.
				addAttachments(attachmentlist, imglist, "2");
				addAttachments(attachmentlist, voicelist, "3");
				AddMaintenanceRecordParam param = new AddMaintenanceRecordParam();
				param.setAttachmentlist(attachmentlist);
				param.setFdescription(str_fault + "");
				param.setFmaint_plan_uuid(fmaint_plan_uuid);
				Resp<RespondParam> rdata = fisApp.qxtExchange.addMaintenanceRecord(TransConf.TRANS_ADD_MAINTENANCE_ATTACH.path, param, 1);
				// Reset before the result is posted, so the user can try again after a failure.
				btfirst = true;
				// Success here is judged by getState alone.
				uploadHandler.sendEmptyMessage(rdata.getState() ? UPLOAD_SUCCESSE : UPLOAD_FAILE);
			} catch (Exception e) {
				FileLog.flog("!---维保添加记录addMaintenanceRecord----:" + e.getMessage());
				btfirst = true;
				uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
			}
		}
	}

	private void addAttachments(List<AttachmentParam> attachmentlist, List<String> names, String type) {
		for (String name : names) {
			if (!TextUtils.isEmpty(name)) {
				AttachmentParam attachement = new AttachmentParam();
				attachement.setFattach_link(name);
				attachement.setFattach_name(name);
				attachement.setFattach_type(type);
				// Every attachment gets node "01" and the current upload time.
				attachement.setFfault_node("01");
				attachement.setFupload_time(DateUtils.getDateforint());
				attachmentlist.add(attachement);
			}
		}
	}

	Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DIALOG_FLAG:
				showRunDialog();
				break;
			case START_UPLOAD_IMG:
				new Thread(new Runnable() {
					public void run() {
						// Clearing these lists before each upload keeps a retry from repeating
						// file names from an earlier attempt.
						imglist.clear();
						voicelist.clear();
						upload();
					}
				}).start();
				break;
			case UPLOAD_SUCCESSE:
				ToastHelper.showTaost(_this, getString(R.string.upload_success_text));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// Only success closes the screen; after a failure the entered data stays so the
				// user can submit again.
				finish();
				break;
			case UPLOAD_FAILE:
				ToastHelper.showTaost(_this, getString(R.string.upload_faile_text));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case PICTURE_WRITE_FAILED:
				btfirst = true;
				if (dialog != null) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this, "图片写入中，请稍后重试！");
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pauses any clip playback through MediaManager when the screen is destroyed.
		MediaManager.pause();
	}
}
