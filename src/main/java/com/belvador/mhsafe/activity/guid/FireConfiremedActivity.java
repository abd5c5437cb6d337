/*
 * Fire-alarm confirmation screen. On start it loads emergency types on a worker thread and lists
 * them through handler, and it starts MediaPlayerBaiduService, which is stopped on a list tap, on
 * the close button and in onDestroy. The call button opens a dialog where one camera photo can be
 * taken. Confirming compresses the loaded bitmap on a worker thread, shows a wait dialog and
 * uploads pathList through UploadService. mHandler2 then collects the uploaded names into imglist
 * and sends SUBMIT, and submitFault posts the report, which ends in dialing 119 or in a failure
 * toast.
 */
package com.belvador.mhsafe.activity.guid;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.AuthorityResp;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.FireCallParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ssp.slowlyfly.imageupload.util.APIManager;
import ssp.slowlyfly.imageupload.util.PictureUtil;

/**
 * 一键报警二次确认页面
 */
public class FireConfiremedActivity extends BaseActivity {
	private Button call_phone;
	private Button close_music;
	TextView title_str_tv;
	private ListView mListView;
	/**
	 * Appended to on the getAuthority worker thread and never cleared; SUCCESS_FLAG then binds it
	 * to the list.
	 */
	private List<AuthorityResp> mData = new ArrayList<AuthorityResp>();
	private FireConfiremedAdapter mAdapter;
	public FisApp fisApp;
	public Activity _this;
	TextView tv_fire_infor;
	private static final int FAST_CLICK_SEND_MESSAGE = 0;
	private static final int REQUEST_CAMERA = 1;
	/**
	 * Local image paths to upload. Index 0 is the previewed photo. changePicDegree may swap
	 * entries for compressed copies before upload reads them.
	 */
	private ArrayList<String> pathList = new ArrayList<String>();
	/**
	 * Only slot 0 is ever filled, by the image-loader callback in onActivityResult.
	 */
	public List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	private String mCurrentPhotoPath;
	private String photoPath;
	private ImageView img;
	private String localTempImgDir;
	private String localTempImgFileName;
	/**
	 * Sent for both outcomes of getAuthority, so the list is bound even when the request reports
	 * an error.
	 */
	private final int SUCCESS_FLAG = 1;
	private final int SUBMIT = 18;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fire_confirmed_activity);
		_this = this;
		fisApp = (FisApp) getApplication();
		InitView();
		getAuthority();
		startService(new Intent(_this,
				MediaPlayerBaiduService.class));
		// mCurrentPhotoPath is not read back here, so after recreation the camera branch of
		// onActivityResult adds nothing; the saved photoPath is appended to the saved paths
		// instead.
		if (savedInstanceState != null) {
			pathList = savedInstanceState.getStringArrayList("pathList");
			photoPath = savedInstanceState.getString("photoPath");
			if (pathList != null) {
				if (!TextUtils.isEmpty(photoPath)) {
					pathList.add(photoPath);
				}
				FisApp.getAppInstance().setPhotoNum(pathList.size());// 设置存放list的大小
			} else {
				pathList = new ArrayList<String>();
			}
		}
	}

	private void InitView() {
		call_phone = (Button) findViewById(R.id.call_phone);
		close_music = (Button) findViewById(R.id.close_music);
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText("火警应急");
		tv_fire_infor = (TextView) findViewById(R.id.tv_fire_infor);
		mListView = (ListView) findViewById(R.id.listview);
		tv_fire_infor.setText(SharedConfiger.getString(_this, "fire_message")
				+ "");
		// Silences the alarm sound before opening the plan screen for the tapped row's type and
		// name.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				stopService(new Intent(_this, MediaPlayerBaiduService.class));
				Intent intent=new Intent();
				intent.setClass(_this, SchemeContentActivity.class);
				intent.putExtra("fduty_type", mData.get(position).getFemergency_type());
				intent.putExtra("titlename", mData.get(position).getFemergency_name());
				startActivity(intent);
			}
		});
		// 返回监听
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		call_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNotifyDialog();

			}
		});
		close_music.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopService(new Intent(_this, MediaPlayerBaiduService.class));
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopService(new Intent(_this, MediaPlayerBaiduService.class));
	}
	/**
	 * 获取在线数据
	 */
	protected void getAuthority() {
		// The network call runs off the main thread. If it throws, the exception is only logged
		// and no message is sent, so the list stays unbound.
		new Thread(new Runnable() {
			public void run() {
				try {
					@SuppressWarnings("rawtypes")
					final BaseParam lParam = new BaseParam();
					final Resp<AuthorityResp[]> data = fisApp.qxtExchange
							.getAuthority(
									TransConf.TRANS_GET_AUTHORITY_STANDARD.path,
									lParam, 1);
					if (data.getState()) {
						AuthorityResp[] ResultList = data.getData();
						if (ResultList != null && ResultList.length > 0) {
							for (int i = 0; i < ResultList.length; i++) {
								mData.add(ResultList[i]);
							}
						}
						Message msg = new Message();
						msg.what = SUCCESS_FLAG;
						msg.obj = data.getErrorMessage();
						handler.sendMessage(msg);
						Log.e("获取在线数据--------->", ResultList.toString());
					} else {
						Log.e("错误信息返回:", data.getErrorMessage());
						Message msg = new Message();
						msg.what = SUCCESS_FLAG;
						msg.obj = data.getErrorMessage();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					FileLog.flog(e.getMessage());
				}
			};
		}).start();
	}

	/**
	 * Runs on the main thread. SUCCESS_FLAG comes from getAuthority and SUBMIT from mHandler2 once
	 * the upload has finished.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS_FLAG:
				setAdapter();
				break;
			case SUBMIT:
				submitReport();
				break;
			}
		}
	};
	/**
	 * The first call creates and attaches the adapter; later calls hand it the same list and
	 * redraw.
	 */
	public void setAdapter() {
		if (mAdapter != null) {
			mAdapter.setmList(mData);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new FireConfiremedAdapter(mData, _this);
			mListView.setAdapter(mAdapter);
		}
	}

	/**
	 * #################################### 图片功能 ###################################
	 */
	public void showNotifyDialog() {
		// Each opening of the dialog starts with no photo paths from an earlier attempt.
		pathList.clear();
		if (null != alertDialog2 && alertDialog2.isShowing()) {
			alertDialog2.dismiss();
		}
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				_this);
		builder.setCancelable(true);
		alertDialog2 = builder.create();
		alertDialog2.setCanceledOnTouchOutside(false);
		alertDialog2.show();
		Window window = alertDialog2.getWindow();
		// Set after show(), so this layout replaces the dialog's default content.
		window.setContentView(R.layout.notify_three_dialog);
		img = (ImageView) window.findViewById(R.id.item_popupwindows_camera);
		img.setImageResource(R.drawable.return_photo);
		TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
		TextView cancel_notify = (TextView) window
				.findViewById(R.id.cancel_notify);
		TextView tv_dialog_notify_content = (TextView) window
				.findViewById(R.id.tv_dialog_notify_content);
		tv_dialog_notify_content.setText(SharedConfiger.getString(_this,
				"fire_message")
				+ "" + "\n点击确认将向消防机关推送火警信息，并自动拨打119报警，您确定要报警吗？");
		localTempImgDir = "/Photo"; // 存放照片的文件夹

		cancel_notify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != alertDialog2 && alertDialog2.isShowing()) {
					alertDialog2.dismiss();
				}
			}
		});

		// Compression runs off the main thread. SHOW_DIALOG_FLAG is queued before
		// START_UPLOAD_IMG, so the wait dialog is up before the upload thread starts. The confirm
		// dialog closes at once without waiting.
		sure_notify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 上传图片
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 显示上传图片的等待对话框
						uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);

						// 修改图片效果，因为有的手机有角度，需要改一下
						changePicDegree();
						// 上传资料
						uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
					}
				}).start();
				if (null != alertDialog2 && alertDialog2.isShowing()) {
					alertDialog2.dismiss();
				}

			}
		});
		// Both lists are replaced, so only the new photo is uploaded. The file name ends in the
		// current millisecond clock, for example upload_img_ followed by that number, so captures
		// never share a name. photoPath keeps the path for restore.
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					pathList = new ArrayList<String>();
					bitmapList = new ArrayList<Bitmap>();
					localTempImgFileName = "upload_img_"
							+ System.currentTimeMillis();
					// 使用相机拍照
					File f = PictureUtil.createImageFile(localTempImgDir,
							localTempImgFileName);
					mCurrentPhotoPath = f.getAbsolutePath();
					photoPath = mCurrentPhotoPath;
					Uri tempUri = Uri.fromFile(f);
					Intent getImageByCamera = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					// "output" is the camera intent's output extra, so the full image is written
					// to this file rather than returned as a thumbnail.
					getImageByCamera.putExtra("output", tempUri);
					getImageByCamera.putExtra("orientation", 0);
					startActivityForResult(getImageByCamera, REQUEST_CAMERA);
				}  catch (ActivityNotFoundException e) {
					Toast.makeText(_this,
							getString(R.string.not_found_memory_dir),
							Toast.LENGTH_LONG).show();
				}
				// Runs right after launching the camera, while pathList is still empty, so the
				// count is 0 here.
				FisApp.getAppInstance().setPhotoNum(pathList.size());// 设置存放list的大小
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is not started in this class. It takes paths from the "photo_bundle"
		// extra; any exception, such as a null intent, is silently ignored.
		if (requestCode == 0) {
			try {
				pathList.addAll(data.getExtras().getStringArrayList(
						"photo_bundle"));
				for (String str : pathList) {
					Log.e("文件路径----->", str);
				}
				APIManager.loadLocationPic(pathList.get(0), img);
				APIManager.loadLocationPic(pathList.get(0),
						new SimpleImageLoadingListener() {
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// Makes sure slot 0 exists before setting it, so bitmapList never
								// holds more than the first photo's bitmap.
								if (bitmapList.size() == 0) {
									bitmapList.add(null);
								}
								bitmapList.set(0, loadedImage);
							}
						});
			} catch (Exception e) {
			}
		} else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			try {
				// Null after a recreation, in which case onCreate has already added the restored
				// path.
				if (mCurrentPhotoPath != null) {
					pathList.add(mCurrentPhotoPath);
					Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);
					if (pathList.size() >= 1) {
						FisApp.getAppInstance().setMax(true);
					}
					for (String str : pathList) {
						Log.e("文件路径----->", str);
					}
					APIManager.loadLocationPic(pathList.get(0), img);
					APIManager.loadLocationPic(pathList.get(0),
							new SimpleImageLoadingListener() {
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									if (bitmapList.size() == 0) {
										bitmapList.add(null);
									}
									bitmapList.set(0, loadedImage);
								}
							});
				}
			} catch (Exception e) {
			}
		}
		// Runs for every result, including a cancelled camera, keeping the app's photo count equal
		// to pathList's size.
		FisApp.getAppInstance().setPhotoNum(pathList.size());// 设置存放list的大小
	}

	/**
	 * 调整图片角度
	 */
	private void changePicDegree() {
		// 设置图片角度
		for (int i = 0; i < pathList.size(); i++) {
			if (i >= bitmapList.size()) {
				// 图片尚未加载完成时保留原路径
				break;
			}
			Bitmap bitmap = bitmapList.get(i);
			String imagePath = PictureUtil.compressImage(bitmap);
			// isEmpty already covers null, so a failed compression keeps the original path.
			if (!TextUtils.isEmpty(imagePath) && imagePath != null) {
				pathList.set(i, imagePath);
				Log.e("imagePath:", imagePath);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Frees the image loader's memory cache whenever the screen leaves view.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}
	class submitFault implements Runnable {
		@Override
		public void run() {
			try {
				FireCallParam param = new FireCallParam();
				// Only the first uploaded image is linked to the report, through its server file
				// name.
				if (imglist.size() > 0) {
					ImageItem img = imglist.get(0);
					if (!TextUtils.isEmpty(img.getImageId())) {
						AttachmentParam attachement = new AttachmentParam();
						attachement.setFattach_link(img.getImageId());
						attachement.setFattach_name(img.getImageId());
						attachement.setFattach_type("2");
						attachement.setFfault_node("01");
						attachement.setFupload_time(DateUtils.getDateforint());
						param.setAttachment_id(img.imageId);
					}
				}
				// The fire, project and user identifiers come from SharedConfiger under the keys
				// shown.
				param.setFire_uuid("" + SharedConfiger.getString(_this,"fire_uuid"));
				param.setFproject_uuid(SharedConfiger.getString(_this,
						"fproject_uuid"));
				param.setFproject_name(SharedConfiger.getString(_this,
						"fproject_name"));
				param.setUser_name(SharedConfiger.getString(_this, "user_name"));
				final Resp<RespondParam> rdata = fisApp.qxtExchange
						.getFireDepartment(
								TransConf.TRANS_GET_FIREDEPARTMENT.path, param,
								1);
				// Both outcomes, and the catch below, send a message to uploadHandler, so the wait
				// dialog is always closed.
				if (rdata.getState()) {
					RespondParam response = rdata
							.getData();
					Log.e("正常返回--", response.toString());
					uploadHandler.sendEmptyMessage(UPLOAD_SUCCESSE);
				} else {
					Log.e("返回数据：", rdata.getErrorMessage());
					uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
				}
			} catch (Exception e) {
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
			}

		}
	}

	/**
	 * 使用Handler进行图片上传
	 */
	private final int SHOW_DIALOG_FLAG = 9;// 显示提示dialog
	private final int START_UPLOAD_IMG = 8;// 开始上传图片
	private final int UPLOAD_SUCCESSE = 16;// 上报成功
	private final int UPLOAD_FAILE = 17;
	/**
	 * Overrides dispatchMessage and calls super first, then reacts to the flags on the main
	 * thread.
	 */
	Handler uploadHandler = new Handler() {
		public void dispatchMessage(final android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case SHOW_DIALOG_FLAG:
				// 显示提交等待的对话框
				showRunDialog();
				break;
			case START_UPLOAD_IMG:
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Cleared on the worker thread before each upload, so names from an
						// earlier attempt are not attached.
						imglist.clear();
						upload();
					}
				}).start();
				break;
			case UPLOAD_SUCCESSE:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// 拨打119报警
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + 119));
				startActivity(intent);
				break;
			case UPLOAD_FAILE:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this,
						getString(R.string.upload_faile_text));
				break;
			}
		}
	};
	/**
	 * Posting goes to its own thread, because SUBMIT arrives on the main thread through handler.
	 */
	private void submitReport() {
		new Thread(new submitFault()).start();
	}
	/**
	 * 上传
	 */
	private List<ImageItem> imglist = new ArrayList<ImageItem>();
	private ArrayList<File> files = new ArrayList<File>();
	private List<UploadResp> filelist = new ArrayList<UploadResp>();
	private Map<String, String> par;

	/**
	 * Wraps each path in pathList as a File. UploadService reports the result back through
	 * mHandler2, which is the only handler given to it.
	 */
	private void upload() {
		files.clear();
		for (int i = 0; i < pathList.size(); i++) {
			String path2 = pathList.get(i);
			File file = new File(path2);
			files.add(file);
		}
		UploadService uploadService = new UploadService(mHandler2);
		uploadService.uploadFileToServer(par, files, _this);
	}
	Handler mHandler2 = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 上传完成
			case UploadService.UPLOAD_FINISH:
				// UploadService's UPLOAD_FINISH carries the list of UploadResp. Files with the
				// "amr" extension are left out of the attachments. SUBMIT then posts the report,
				// so the report always goes out after the upload has answered.
				filelist = (List<UploadResp>) msg.obj;
				for (int i = 0; i < filelist.size(); i++) {
					UploadResp file = filelist.get(i);
					// Each UploadResp's new server file name becomes the image id. Example:
					// responses [x.jpg, y.amr] leave imglist holding only x, which submitFault
					// then attaches.
					ImageItem imgItem = new ImageItem();
					imgItem.setImageId(file.getNewFileName());
					if (!"amr".equals(file.getFileExt())) {
						imglist.add(imgItem);
					}
				}
				handler.sendEmptyMessage(SUBMIT);
				break;
			}
			// Any message code other than UPLOAD_FINISH goes straight to the default handler and
			// does nothing here.
			super.handleMessage(msg);
		}
	};

}
