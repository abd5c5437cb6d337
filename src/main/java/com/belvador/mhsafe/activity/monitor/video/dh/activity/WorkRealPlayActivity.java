/*
 * Shows a live camera stream and lets the user record whether staff are on duty, with a snapshot
 * as proof. The stream runs from the DPSDK into a PlaySDK port drawn on a SurfaceView. onResume
 * waits 1.5 s, then posts SET_CONTENT, and startVideo opens the local player before requesting the
 * remote stream, whose callback feeds packets into the port. The duty buttons set is_work and grab
 * the current frame into bitmap. Submitting compresses the bitmap and uploads it through
 * UploadService; mHandler2 turns the reply into imglist and triggers the record submission, whose
 * outcome reaches uploadHandler.
 */
package com.belvador.mhsafe.activity.monitor.video.dh.activity;

import android.content.ContentResolver;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.company.PlaySDK.IPlaySDK;
import com.dh.DpsdkCore.Enc_Channel_Info_Ex_t;
import com.dh.DpsdkCore.Get_RealStream_Info_t;
import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;
import com.dh.DpsdkCore.fMediaDataCallback;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.video.UIUtil;
import com.belvador.mhsafe.activity.monitor.video.UtilAudioPlay;
import com.belvador.mhsafe.activity.monitor.video.VideoBaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.FireVideoParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.SubmitVideoCheckRecordParam;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ssp.slowlyfly.imageupload.util.PictureUtil;

public class WorkRealPlayActivity extends VideoBaseActivity {
	private static final String TITLENAME = "视频监控系统 ";
	/**
	 * Evaluated once when the class is initialized, so every capture in the process reuses this
	 * one file name; captureBitmap deletes an existing file of that name before writing.
	 */
	public static final String IMGSTR = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
	private WorkRealPlayActivity mContext;
	// 媒体类型
	private int mMediaType = 1;
	// 视频主辅码流属性
	private int mStreamType = 1;
	// 摄像头ID
	private byte[] m_szCameraId = null;
	/**
	 * SDK handle taken from the application in onCreate and passed to every IDpsdkCore call here.
	 */
	private int m_pDLLHandle = 0;
	SurfaceView mSurfaceView = null;
	SurfaceView mSurfaceView_min = null;
	private SurfaceHolder holder;
	/**
	 * Play port taken in onCreate; it is used by the surface callback, the stream callback and
	 * capture, and released in onDestroy.
	 */
	private int m_nPort = 0;
	private fMediaDataCallback fm;
	/**
	 * Sequence number returned by a successful DPSDK_GetRealStream; it stays 0 until then and is
	 * what the close calls use.
	 */
	private int m_nSeq = 0;
	/**
	 * Timeout in milliseconds (30 000) for opening and closing the remote stream.
	 */
	private int mTimeOut = 30 * 1000;
	private ProgressBar mProgressBar;
	private boolean L_P;
	private Map<String, String> par;
	private TextView sure_notify, cancel_notify, submit;
	/**
	 * Duty choice: 1 on duty, 0 off duty, -1 none; submit refuses -1, and the record maps 1 and 0
	 * to states "05" and "06".
	 */
	private int is_work = -1;
	private static final int PicFormat_JPEG = 1;
	/**
	 * Overwritten on each capture, so the submitted check time is that of the last snapshot.
	 */
	private String check_time = DateUtils.getDateforint();
	private ImageView video_img;
	public static String IMAGE_PATH;
	/**
	 * Last decoded snapshot; changePicDegree aborts the submit while it is null.
	 */
	private Bitmap bitmap;
	private FireVideoParam infoparam = new FireVideoParam();
	private final int SET_CONTENT = 1;
	private final int SUBMIT = 18;
	/**
	 * Set in onResume and cleared in onPause so a delayed SET_CONTENT arriving after the pause
	 * does not start the stream.
	 */
	private boolean mResumed = false;
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Sent 1.5 s after onResume or after tapping a stopped video.
			case SET_CONTENT:
				if (mResumed) {
					startVideo();
				}
				break;
			case SUBMIT:
				uploadException();
				break;
			}
		}
	};
	/**
	 * Holds at most one path, because changePicDegree replaces index 0 instead of appending.
	 */
	private ArrayList<String> pathList = new ArrayList<String>();
	private ArrayList<File> files = new ArrayList<File>();
	private List<UploadResp> filelist = new ArrayList<UploadResp>();
	private boolean btfirst = true;
	/**
	 * Filled by mHandler2 with uploaded image ids and read by the record submission.
	 */
	private List<ImageItem> imglist = new ArrayList<ImageItem>();
	// 上传流程消息
	private final int SHOW_DIALOG_FLAG = 9;
	private final int START_UPLOAD_IMG = 8;
	private final int PICTURE_WRITE_FAILED = 32;
	private final int UPLOAD_SUCCESSE = 16;
	private final int UPLOAD_FAILE = 17;

	/**
	 * Overrides dispatchMessage and calls super first, so any callback or handleMessage runs
	 * before this switch.
	 */
	Handler uploadHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case SHOW_DIALOG_FLAG:
				showRunDialog();
				dialog.setTitle("正在上传中");
				break;
			case START_UPLOAD_IMG:
				// 上传图片
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Cleared before each upload so ids from an earlier submit are not sent
						// again.
						imglist.clear();
						upload(); // 上传图片
					}
				}).start();
				break;
			case UPLOAD_SUCCESSE:
				ToastHelper.showTaost(mContext, getString(R.string.upload_success_text));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// A successful submit closes the screen; failures keep it open so the user can
				// retry.
				finish();
				break;

			case UPLOAD_FAILE:
				ToastHelper.showTaost(mContext, getString(R.string.upload_faile_text));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			// Sent by changePicDegree when no snapshot has been decoded yet.
			case PICTURE_WRITE_FAILED:
				if (dialog != null)
					dialog.dismiss();
				ToastHelper.showTaost(mContext, "图片写入中，请稍后重试！");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_real_play_work);
		mContext = this;
		m_pDLLHandle = FisApp.getAppInstance().getDpsdkHandle();
		// Replaces the default instance; if the extra is absent this becomes null, and the later
		// getFcamera_uuid call throws inside the submit thread, which reports UPLOAD_FAILE.
		infoparam = (FireVideoParam) getIntent().getSerializableExtra("FireVideoParam");
		findViews();
		setListener();
		String channelId = getIntent().getStringExtra("channelId");
		// Requires a channelId extra; a missing one makes getBytes throw here.
		m_szCameraId = channelId.getBytes();
		m_nPort = IPlaySDK.PLAYGetFreePort();
		holder = mSurfaceView.getHolder();
		holder.addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder holder) {
				Log.d("xss", "surfaceCreated");
				// Binds the port to the surface each time it is created, before PLAYPlay draws on
				// it.
				IPlaySDK.InitSurface(m_nPort, mSurfaceView);
			}

			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				Log.d("xss", "surfaceChanged");
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
				Log.d("xss", "surfaceDestroyed");
			}
		});
		// Called by the DPSDK for each stream packet; each packet is pushed into the play port,
		// where a return of 1 means it was accepted.
		fm = new fMediaDataCallback() {
			public void invoke(int nPDLLHandle, int nSeq, int nMediaType, byte[] szNodeId, int nParamVal, byte[] szData, int nDataLen) {
				// 将码流数据送入播放库
				if (IPlaySDK.PLAYInputData(m_nPort, szData, nDataLen) == 1) {
					Log.e("xss", "playing success=" + nSeq + " package size=" + nDataLen);
				} else {
					Log.e("xss", "playing failed=" + nSeq + " package size=" + nDataLen);
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		mResumed = true;
		// The wait gives the surface time to be created before startVideo runs.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1500);
					Message msg = new Message();
					msg.what = SET_CONTENT;
					handler.sendMessage(msg);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	private void findViews() {
		TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Drawable drawabletop = getResources().getDrawable(R.drawable.selector_btn_click_video_j_icon_play);
		drawabletop.setBounds(0, 0, drawabletop.getMinimumWidth(), drawabletop.getMinimumHeight());
		mSurfaceView_min = (SurfaceView) findViewById(R.id.sv_player);
		// Both fields refer to the same view, so StartRealPlay draws on the view that receives the
		// tap.
		mSurfaceView = mSurfaceView_min;
		mProgressBar = (ProgressBar) findViewById(R.id.liveProgressBar);
		sure_notify = (TextView) findViewById(R.id.sure_notify);
		cancel_notify = (TextView) findViewById(R.id.cancel_notify);
		video_img = (ImageView) findViewById(R.id.video_img);
		submit = (TextView) findViewById(R.id.submit);
	}

	private void setListener() {
		mSurfaceView_min.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tag equal to "0" restarts the stream after the same 1.5 s delay; any other
				// tag, null included, takes the stop branch.
				if ("0".equals(v.getTag())) {
					mProgressBar.setVisibility(View.VISIBLE);
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								Thread.sleep(1500);
								Message msg = new Message();
								msg.what = SET_CONTENT;
								handler.sendMessage(msg);

							} catch (InterruptedException e) {
								e.printStackTrace();
							}

						}
					}).start();
				} else {
					StopRealPlay();
					// Closes the remote stream by the sequence saved in startVideo, after the
					// local player has already stopped.
					int ret = IDpsdkCore.DPSDK_CloseRealStreamBySeq(m_pDLLHandle, m_nSeq, mTimeOut);
					if (ret == 0) {
						Drawable drawabletop = getResources().getDrawable(R.drawable.selector_btn_click_video_j_icon_play);
						drawabletop.setBounds(0, 0, drawabletop.getMinimumWidth(), drawabletop.getMinimumHeight());
						Log.e("xss", "DPSDK_CloseRealStreamByCameraId success!");
						findViewById(R.id.video_start).setVisibility(View.INVISIBLE);
						Toast.makeText(getApplicationContext(), "关闭视频成功！", Toast.LENGTH_SHORT).show();
					} else {
						Log.e("xss", "DPSDK_CloseRealStreamByCameraId failed! ret = " + ret);
						Toast.makeText(getApplicationContext(), "关闭视频失败！", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		sure_notify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Pressing the selected button again clears the choice to -1, yet a capture still
				// runs; for example, with 1 set, a tap sets -1, captures, and setButton grays both
				// buttons.
				if (is_work == 1) {
					is_work = -1;
				} else {
					is_work = 1;
				}
				UtilAudioPlay.playAudioFile(WorkRealPlayActivity.this, R.raw.paizhao);
				captureBitmap();
			}
		});
		cancel_notify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (is_work == 0) {
					is_work = -1;
				} else {
					is_work = 0;
				}
				UtilAudioPlay.playAudioFile(WorkRealPlayActivity.this, R.raw.paizhao);
				captureBitmap();
			}
		});
		// Submission runs on a worker thread because changePicDegree compresses the bitmap; the
		// dialog is shown through uploadHandler.
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (is_work != -1) {
					// btfirst blocks repeated submits until the record exchange has returned or the
					// submit chain has failed.
					if (btfirst) {
						btfirst = false;
						new Thread(new Runnable() {
							@Override
							public void run() {
								uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
								changePicDegree();
							}
						}).start();
					}
				} else {
					ToastHelper.showTaost(mContext, "请选择人员在岗情况");
				}

			}
		});

	}

	/**
	 * Builds a per-login folder on external storage, grabs the current frame from the play port as
	 * JPEG, then decodes it for display. A result above 0 counts as success; on failure is_work
	 * falls back to -1, so submit stays blocked until a capture succeeds.
	 */
	private void captureBitmap() {
		check_time = DateUtils.getDateforint();
		IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/belvador/"
				+ SharedConfiger.getString(mContext, "login_name") + "/MonitorPic/";
		String path = IMAGE_PATH + IMGSTR; // 存在本地路径
		File dir = new File(IMAGE_PATH);
		File file = new File(IMAGE_PATH, IMGSTR);
		// A folder that was just created cannot hold the old file, so only the existing-folder
		// case needs the delete.
		if (!dir.exists()) {
			dir.mkdirs();
		} else if (file.exists()) {
			file.delete();
		}
		int result = IPlaySDK.PLAYCatchPicEx(m_nPort, path, PicFormat_JPEG);
		Log.i("PLAYCatchPicEx", String.valueOf(result));
		if (result > 0) {
			UIUtil.showToast(this, "抓拍成功");
			saveIntoMediaCore();
		} else {
			UIUtil.showToast(this, "抓拍失败");
			is_work = -1;
		}
		setButton();
	}

	// 读取抓拍的图片并显示
	private void saveIntoMediaCore() {
		// If decoding yields null, bitmap becomes null and submit will report
		// PICTURE_WRITE_FAILED; if the file cannot be opened, bitmap keeps its previous value.
		Uri uri = Uri.fromFile(new File(IMAGE_PATH + IMGSTR));
		ContentResolver cr = getContentResolver();
		InputStream in = null;
		try {
			in = cr.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
			if (bitmap != null) {
				video_img.setImageBitmap(bitmap);
			}
		} catch (FileNotFoundException e) {
			Log.e("Exception", e.getMessage(), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e("Exception", "" + e.getMessage(), e);
				}
			}
		}

	}

	private void showToast(int resId) {
		Toast.makeText(getApplicationContext(), getResources().getString(resId), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 
	 * @methodName：StopRealPlay
	 * @Description：关闭视频
	 */
	public void StopRealPlay() {
		// Undoes StartRealPlay in reverse order: sound, playback, then stream. Exceptions are only
		// printed, so it can run even when nothing was started.
		try {
			// 停止播放和解码库
			IPlaySDK.PLAYStopSoundShare(m_nPort);
			IPlaySDK.PLAYStop(m_nPort);
			IPlaySDK.PLAYCloseStream(m_nPort);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @methodName：StartRealPlay
	 * @Description：打开视频
	 * @return 是否打开成功
	 */
	public boolean StartRealPlay() {
		// Opens the port stream with no header and a 1536 * 1000 = 1 536 000 byte buffer, starts
		// playback on the surface, then shared sound. Each later failure undoes the steps before
		// it, and true is returned only when all three calls return nonzero.
		boolean bSuccess = false;
		if (mSurfaceView != null) {
			boolean bOpenRet = (IPlaySDK.PLAYOpenStream(m_nPort, null, 0, 1536 * 1000) == 0) ? false : true;
			if (bOpenRet) {
				boolean bPlayRet = (IPlaySDK.PLAYPlay(m_nPort, mSurfaceView) == 0) ? false : true;
				Log.i("StartRealPlay", "StartRealPlay1");
				if (bPlayRet) {
					bSuccess = (IPlaySDK.PLAYPlaySoundShare(m_nPort) == 0) ? false : true;
					Log.i("StartRealPlay", "StartRealPlay2");
					if (!bSuccess) {
						IPlaySDK.PLAYStop(m_nPort);
						IPlaySDK.PLAYCloseStream(m_nPort);
						Log.i("StartRealPlay", "StartRealPlay3");
					}
				} else {
					IPlaySDK.PLAYCloseStream(m_nPort);
					Log.i("StartRealPlay", "StartRealPlay4");
				}
			} else {
				Log.i("StartRealPlay", "StartRealPlay5");
			}
		}
		return bSuccess;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the port taken in onCreate; onPause has already stopped playback.
		IPlaySDK.PLAYReleasePort(m_nPort);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops local playback before closing the remote stream; if no stream was opened, m_nSeq
		// is still 0 or holds an earlier stream's value.
		mResumed = false;
		StopRealPlay();
		IDpsdkCore.DPSDK_CloseRealStreamBySeq(m_pDLLHandle, m_nSeq, mTimeOut);
	}

	/**
	 * The local player starts first so the port is open before the callback begins delivering
	 * packets; the remote request follows only if it succeeds.
	 */
	private void startVideo() {
		boolean start = StartRealPlay();
		if (!start) {
			Log.e("xss", "StartRealPlay failed!");
			Toast.makeText(getApplicationContext(), "获取视频失败！", Toast.LENGTH_SHORT).show();
		} else {
			try {
				Return_Value_Info_t retVal = new Return_Value_Info_t();
				Get_RealStream_Info_t getRealStreamInfo = new Get_RealStream_Info_t();
				// Copies the camera id into the request; an id longer than szCameraId throws, and
				// the catch below only logs it.
				System.arraycopy(m_szCameraId, 0, getRealStreamInfo.szCameraId, 0, m_szCameraId.length);
				getRealStreamInfo.nMediaType = mMediaType;
				getRealStreamInfo.nRight = 0;
				getRealStreamInfo.nStreamType = mStreamType;
				getRealStreamInfo.nTransType = 1;

				Enc_Channel_Info_Ex_t ChannelInfo = new Enc_Channel_Info_Ex_t();
				IDpsdkCore.DPSDK_GetChannelInfoById(m_pDLLHandle, m_szCameraId, ChannelInfo);

				// Blocks for up to mTimeOut; a result of 0 means success, and the returned
				// sequence is saved so the stream can be closed.
				int ret = IDpsdkCore.DPSDK_GetRealStream(m_pDLLHandle, retVal, getRealStreamInfo, fm, mTimeOut);
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.GONE);
				}
				if (ret == 0) {
					Drawable drawabletop = getResources().getDrawable(R.drawable.selector_btn_click_video_j_icon_stop);
					drawabletop.setBounds(0, 0, drawabletop.getMinimumWidth(), drawabletop.getMinimumHeight());
					m_nSeq = retVal.nReturnValue;
					Log.e("xss DPSDK_GetRealStream success!", "" + ret);
					findViewById(R.id.video_start).setVisibility(View.VISIBLE);
					Toast.makeText(getApplicationContext(), "打开视频成功！", Toast.LENGTH_SHORT).show();
					mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				} else {
					// The remote request failed, so the local player opened above is stopped
					// again.
					StopRealPlay();
					Log.e("xss DPSDK_GetRealStream failed!", "" + ret);
					Toast.makeText(getApplicationContext(), "获取视频失败！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Log.e("xss", e.toString());
			}
		}
	}

	/**
	 * 设置按钮颜色
	 */
	private void setButton() {
		// Highlights the chosen button in yellow and grays the other; with -1 both are gray.
		if (is_work == 1) {
			sure_notify.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
			cancel_notify.setBackgroundResource(R.drawable.selector_btn_gray);
		} else if (is_work == 0) {
			sure_notify.setBackgroundResource(R.drawable.selector_btn_gray);
			cancel_notify.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
		} else if (is_work == -1) {
			sure_notify.setBackgroundResource(R.drawable.selector_btn_gray);
			cancel_notify.setBackgroundResource(R.drawable.selector_btn_gray);
		}
	}

	/**
	 * Runs on the submit worker thread. With no bitmap it re-enables submit and reports; otherwise
	 * it compresses the image. An empty result leaves pathList as it was, and the upload still
	 * starts.
	 */
	private void changePicDegree() {
		if (bitmap == null) {
			btfirst = true;
			uploadHandler.sendEmptyMessage(PICTURE_WRITE_FAILED);
			return;
		}
		String imagePath = PictureUtil.compressImage(bitmap);
		if (!TextUtils.isEmpty(imagePath)) {
			if (pathList.isEmpty()) {
				pathList.add(imagePath);
			} else {
				pathList.set(0, imagePath);
			}
			Log.e("imagePath:", imagePath);
		}
		uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
	}

	/**
	 * Rebuilds the file list from pathList and hands it to UploadService, which reports back
	 * through mHandler2.
	 */
	private void upload() {
		files.clear();
		for (int i = 0; i < pathList.size(); i++) {
			String path2 = pathList.get(i);
			File file = new File(path2);
			files.add(file);
		}
		UploadService uploadService = new UploadService(mHandler2);
		uploadService.uploadFileToServer(par, files, mContext);

	}

	Handler mHandler2 = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only UPLOAD_FINISH is handled. Its obj is taken as the List<UploadResp> returned by
			// the upload.
			case UploadService.UPLOAD_FINISH:
				// Replaces filelist with the upload result; only entries whose extension is not
				// "amr" become image items.
				filelist = (List<UploadResp>) msg.obj;
				// 将数据转化成ImageItem
				for (int i = 0; i < filelist.size(); i++) {
					UploadResp file = filelist.get(i);
					ImageItem imgItem = new ImageItem();

					imgItem.setImageId(file.getNewFileName());
					if (!"amr".equals(file.getFileExt())) {
						imglist.add(imgItem);
					}
				}
				// Passing SUBMIT to handler starts the record submission after the image ids are
				// known.
				handler.sendEmptyMessage(SUBMIT);
				break;
			}
			super.handleMessage(msg);
		}

	};

	private void uploadException() {
		new Thread(new uploadException()).start();
	}

	/**
	 * Posts the check record built from the camera uuid, the uploaded image id, the duty state and
	 * the capture time. Each non-empty id overwrites the last, so only the final one is sent.
	 * btfirst is reset on every outcome so submit works again.
	 */
	class uploadException implements Runnable {
		@Override
		public void run() {
			try {
				SubmitVideoCheckRecordParam param = new SubmitVideoCheckRecordParam();
				param.setFcamera_uuid(infoparam.getFcamera_uuid());
				for (int i = 0; i < imglist.size(); i++) {
					ImageItem img = imglist.get(i);
					if (!TextUtils.isEmpty(img.getImageId())) {
						param.setAttment_uuid(img.getImageId());
					}
				}
				if (is_work == 1) {
					param.setFstate("05");// 在岗
				} else if (is_work == 0) {
					param.setFstate("06");// 脱岗
				}
				param.setCheck_time(check_time);
				Resp<RespondParam> rdata = fisApp.qxtExchange.uploadExceptionNew(TransConf.TRANS_SUBMIT_VIDEO_CHECK_RECORD.path, param, 1);
				// Re-enabled before the result is checked, so both success and server failure
				// allow another submit.
				btfirst = true;
				if (rdata.getState()) {
					RespondParam response = rdata.getData();
					Log.e("正常返回--", response.toString());
					uploadHandler.sendEmptyMessage(UPLOAD_SUCCESSE);
				} else {
					uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
					Log.e("返回数据：", rdata.getErrorMessage());
				}
			} catch (Exception e) {
				FileLog.flog("!---上报----:" + e.getMessage());
				btfirst = true;
				uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
			} finally {
				// Runs on every outcome; the success and failure handlers also dismiss the dialog
				// if it is still showing.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}

	}
}
