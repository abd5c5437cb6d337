/*
 * Shows one fault record fetched by its uuid and lets the user confirm the repair with a note, up
 * to three photos and up to three voice clips, then submits the confirmation. The record is loaded
 * on a worker thread, and the views are filled on the main thread through uploadHandler. Pressing
 * pass requires a note and at least one photo, compresses the photos, then uploads every photo and
 * voice file through UploadService. Its reply reaches mHandler2, which sorts the returned server
 * file names by extension and starts submitRunable to send the confirmation with those names as
 * attachments. uploadHandler turns the outcome into a toast and closes the screen on success.
 */
package com.belvador.mhsafe.activity.exception;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.belvador.mhsafe.constant.PublicMethods;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadExceptionParam;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.Bimp;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ssp.slowlyfly.imageupload.adapter.PicGridAdapte;
import ssp.slowlyfly.imageupload.photo.SelectPhotoActivity;
import ssp.slowlyfly.imageupload.util.PictureUtil;
import ssp.slowlyfly.imageupload.widge.ImgGridView;

public class ValidationActivity extends BaseActivity {
	private Activity _this;
	private GridAdapter adapter;
	private final String TITLENAME = "维修验证";
	/**
	 * Replaced by the first record of the query reply; until then initView reads its fields from
	 * this freshly built instance.
	 */
	DevFaultRec f_bs_devfaultrec = new DevFaultRec();
	private FisApp fisApp;
	private static final int REQUEST_CAMERA = 1;

	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;

	private Button pass;
	private View viewanim;
	private TextView start_time;
	private TextView money;
	private TextView describe;
	private TextView ffault_type;
	private EditText notice;
	private TextView person;
	/**
	 * Local paths of the chosen photos, shared with picadapter's grid. changePicDegree replaces
	 * each entry with its compressed file path, and the list is saved and restored across
	 * recreation.
	 */
	private ArrayList<String> pathList = new ArrayList<String>();
	/**
	 * Recorded voice clips; every clip's file is uploaded after the photos.
	 */
	private ArrayList<Recorder> pathmovList = new ArrayList<Recorder>();

	private String photoPath; // 图片路径
	private String localTempImgDir;// 照片路径
	private String localTempImgFileName;// 照片名称
	private TextView project_name;
	private TextView fdevicecnname;
	private TextView fpatrol_code;
	private LinearLayout ly_dianwei;
	private LinearLayout ly_shebei;
	private Map<String, String> par;

	private View parentView; // popupwindow的parent

	/* popupwindow */
	private ImgGridView mGridView;
	private PopupWindow pop;
	private LinearLayout ll_popup;
	private PicGridAdapte picadapter;
	/**
	 * Message codes for uploadHandler; dispatchMessage switches on them, so each must differ from
	 * the others.
	 */
	private final int SHOW_DIALOG_FLAG = 9;
	private final int START_UPLOAD_IMG = 8;
	private final int UPLOAD_SUCCESSE = 16;
	private final int UPLOAD_FAILE = 17;
	private final int SET_CONTENT = 18;
	private ListView list;
	private RecorderButtonAdapter voiceadapter;
	private Bitmap bimap; // 添加按钮显示的bitmap
	private String mCurrentPhotoPath; // 照片路径

	private RecordButton button;
	private AudioRecorder mAudioRecorder;

	/**
	 * Used both for the record query and for the submitted confirmation.
	 */
	private String devfault_rec_uuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before any setContentView call.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_validation);

		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused); // 加上默认添加图片按钮

		// The layout is inflated again so the popup has a root view to anchor to. Setting it as
		// content replaces the view set above, so every later findViewById resolves inside
		// parentView.
		parentView = getLayoutInflater().inflate(
				R.layout.activity_validation, null);
		setContentView(parentView);
		this.fisApp = (FisApp) getApplication();
		_this = this;

		devfault_rec_uuid = getIntent().getStringExtra("fdevfault_rec_uuid");
		// Falls back to the stored preference only when the intent carries no uuid and the
		// preference is non-empty.
		if (TextUtils.isEmpty(devfault_rec_uuid)
				&& (!TextUtils.isEmpty(SharedConfiger.getString(_this,
						"fdevfault_rec_uuid")))) {
			devfault_rec_uuid = SharedConfiger.getString(_this,
					"fdevfault_rec_uuid");
		}
		// The query touches views only through uploadHandler, so Init can build the grid and popup
		// right away while the fetch is still running.
		querFaultHistoryByUuidForMobile();
		Init();
		// Any non-empty photoPath is appended to the restored list. It is the file handed to the
		// camera as EXTRA_OUTPUT that has not yet been added to the list.
		if (savedInstanceState != null) {
			// picadapter was built in Init with the old list, so the restored list is handed to it
			// explicitly through myNotifyDataSetChanged.
			pathList = savedInstanceState.getStringArrayList("pathList");
			photoPath = savedInstanceState.getString("photoPath");
			if (pathList != null) {
				if (!TextUtils.isEmpty(photoPath)) {
					pathList.add(photoPath);
				}
				FisApp.getAppInstance().setPhotoNum(pathList.size());
				picadapter.myNotifyDataSetChanged(pathList);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putStringArrayList("pathList", pathList);
		outState.putString("photoPath", photoPath);
		super.onSaveInstanceState(outState);
	}

	@SuppressLint({ "ResourceAsColor", "CutPasteId" })
	public void initView() {
		// 设置标题栏标题
		TextView title = (TextView) findViewById(R.id.title_str_tv);
		title.setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		person = (TextView) findViewById(R.id.person);
		person.setText(f_bs_devfaultrec.getFapplicant_name());
		start_time = (TextView) findViewById(R.id.start_time);
		ffault_type = (TextView) findViewById(R.id.ffault_type);// 故障类型
		// Concatenating with "" makes the value a string even when it is null, before
		// PublicMethods maps it.
		ffault_type.setText(PublicMethods.getUploadType(""
				+ f_bs_devfaultrec.getFfault_type()));
		start_time.setText(DateUtils.strDateToYMdshString(f_bs_devfaultrec
				.getFapply_datetime()));

		money = (TextView) findViewById(R.id.money);
		money.setText(f_bs_devfaultrec.getFbudget());

		notice = (EditText) findViewById(R.id.notice);

		describe = (TextView) findViewById(R.id.describe);
		describe.setText(f_bs_devfaultrec.getFfault_desc());
		pass = (Button) findViewById(R.id.pass);
		pass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order. An empty note gives the first toast, a note with zero
				// photos gives the second, and only then does the upload start.
				if (TextUtils.isEmpty(notice.getText().toString())) {
					ToastHelper.showTaost(_this, "请填写验证描述");
				} else {
					if (pathList.size() < 1) {
						ToastHelper.showTaost(_this, "请上传照片");
					} else {
						// Runs off the main thread in a fixed order: the dialog message is queued
						// first, then the photos are compressed, and only then is the upload
						// started, so upload() reads the compressed paths.
						new Thread(new Runnable() {
							public void run() {
								uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
								changePicDegree();
								uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
							}
						}).start();
					}
				}
			}
		});
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void querFaultHistoryByUuidForMobile() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PatrolParam param = new PatrolParam();
					param.setFdevfault_rec_uuid(devfault_rec_uuid);
					// Only the first record of the response is used. An empty array throws, and
					// the catch below logs it, so only the empty form is set up.
					Resp<DevFaultRec[]> rdata = fisApp.qxtExchange
							.querFaultHistoryByUuidForMobile(
									TransConf.TRANS_QUER_FAULTHISTORY_BY_UUID.path,
									param, 1);
					// Success swaps in the record from this worker thread, then SET_CONTENT passes
					// the view work to the main thread.
					if (rdata.getState()) {// 正常返回
						DevFaultRec[] Result = rdata.getData();
						f_bs_devfaultrec = Result[0];
						Message msg = new Message();
						msg.what = SET_CONTENT;
						uploadHandler.sendMessage(msg);
					} else {
						uploadHandler.post(new Runnable() {
							public void run() {
								initView();
							}
						});
						Log.e("异常返回--", rdata.getErrorMessage());
					}
				} catch (Exception e) {
					uploadHandler.post(new Runnable() {
						public void run() {
							initView();
						}
					});
					Log.e("异常返回", String.valueOf(e.getMessage()));
				}
			}
		}).start();

	}

	private void submit() {
		new Thread(new submitRunable()).start();
	}

	/**
	 * Overloads Activity.getString(int), so calls with a resource id such as
	 * R.string.upload_success_text still reach the framework method. This one returns an empty
	 * string for null and null for any other text.
	 */
	public String getString(String text) {
		String path = null;
		if (text == null) {
			path = "";
		} else {
			for (int i = text.length() - 1; i > 0; i--) {
				text.charAt(i);
			}
		}
		return path;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public void photo() {
		// The file name is upload_img_ followed by the current milliseconds, so each shot gets its
		// own file in localTempImgDir.
		try {
			localTempImgFileName = "upload_img_"
					+ System.currentTimeMillis();
			File f = PictureUtil.createImageFile(localTempImgDir,
					localTempImgFileName);
			// The path is kept in two fields. onActivityResult reads mCurrentPhotoPath, while
			// photoPath is saved with the instance state in case the activity is recreated while
			// the camera is open.
			mCurrentPhotoPath = f.getAbsolutePath();
			photoPath = mCurrentPhotoPath;
			Uri tempUri = Uri.fromFile(f);
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
			getImageByCamera.putExtra("orientation", 0);
			startActivityForResult(getImageByCamera, REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(_this, getString(R.string.not_found_memory_dir),
					Toast.LENGTH_LONG).show();
		}
		// Records the count before the camera returns; onActivityResult updates it again
		// afterwards.
		FisApp.getAppInstance().setPhotoNum(pathList.size());

	}

	/* 处理图片的popupwindow start */
	public void Init() {
		pop = new PopupWindow(_this);
		View view = this.getLayoutInflater().inflate(
				R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that the outside-touch and focus settings can dismiss
		// the popup.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the popup's own root area dismisses it, the same as cancel.
		parent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ValidationActivity.this.pop.dismiss();
				ValidationActivity.this.ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photo();
				ValidationActivity.this.pop.dismiss();
				ValidationActivity.this.ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Sets FisApp.topPicNum before starting the picker with request code 0, which
				// onActivityResult handles.
				FisApp.topPicNum = 4;
				Intent getImage = new Intent(ValidationActivity.this._this,
						SelectPhotoActivity.class);
				startActivityForResult(getImage, 0);
				FisApp.getAppInstance().setPhotoNum(pathList.size());
				ValidationActivity.this.pop.dismiss();
				ValidationActivity.this.ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ValidationActivity.this.pop.dismiss();
				ValidationActivity.this.ll_popup.clearAnimation();
			}
		});
		mGridView = (ImgGridView) findViewById(R.id.return_gridView);
		FisApp.getAppInstance().setMax(false);
		// 照片路径地址
		localTempImgDir = "/Photo";
		picadapter = new PicGridAdapte(_this, pathList);
		mGridView.setAdapter(picadapter);
		mGridView.setOnItemClickListener(new OnItemClickListener() { // 单击changepic
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// Only the trailing add cell opens the chooser. With 2 photos, only position 2
				// opens it; with 3 photos, no tap does; with an empty list, any tap does.
				if (pathList.size() == 0
						|| (pathList.size() < 3 && position == pathList.size())) {
					ValidationActivity.this.ll_popup.startAnimation(AnimationUtils.loadAnimation(_this, R.anim.activity_translate_in));
					ValidationActivity.this.pop.showAtLocation(ValidationActivity.this.parentView, Gravity.BOTTOM, 0, 0);
					// The image cache is dropped before the chooser opens.
					ImageLoader.getInstance().clearMemoryCache();
					System.gc();
				}
			}
		});
		list = (ListView) findViewById(R.id.lv_voice);
		voiceadapter = new RecorderButtonAdapter(_this, pathmovList, list, findViewById(R.id.btn_record), findViewById(R.id.record_line), viewanim);
		list.setAdapter(voiceadapter);
		button = (RecordButton) findViewById(R.id.btn_record);
		mAudioRecorder = new AudioRecorder();
		button.setAudioRecord(_this, mAudioRecorder);
		// Each finished recording becomes a Recorder row, and the list view is resized to fit all
		// rows.
		button.setAudioFinishRecorderListener(new RecordButton.AudioFinishRecorderListener() {
			@Override
			public void onFinished(float seconds, String filePath) {
				// 录音文件和数据实体设置
				Recorder recorder = new Recorder();
				recorder.setFilePathString(filePath);
				recorder.setTime(seconds);
				pathmovList.add(recorder);
				voiceadapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(list);
				// At three clips the record button is hidden, so no more can be recorded.
				if (pathmovList.size() >= 3) {

					button.setVisibility(View.GONE);
				}
			}
		});

	}

	/* 处理图片的popupwindow end */

	/**
	 * 回调处理函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the gallery picker. Its chosen paths arrive under photo_bundle and are
		// appended after the existing ones.
		if (requestCode == 0) {
			try {
				pathList.addAll(data.getExtras().getStringArrayList(
						"photo_bundle"));
				picadapter.myNotifyDataSetChanged(pathList);
			} catch (Exception e) {
				// 若用户点击cancel，则程序不会崩溃
			}
		} else if (requestCode == REQUEST_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				super.onActivityResult(requestCode, resultCode, data);
				try {
					// mCurrentPhotoPath is the file handed to the camera as EXTRA_OUTPUT in
					// photo(). Clearing photoPath stops a later restore from adding it a second
					// time.
					if (mCurrentPhotoPath != null) {
						pathList.add(mCurrentPhotoPath);
						photoPath = null;
						if (pathList.size() >= 3) {
							FisApp.getAppInstance().setMax(true);
						}
						picadapter.myNotifyDataSetChanged(pathList);
					}
				} catch (Exception e) {
				}
			}
		}
	
		// Runs for every result, including cancelled ones, so the app-wide photo count always
		// matches pathList.
		FisApp.getAppInstance().setPhotoNum(pathList.size());
	}

	// 压缩所选图片，并用压缩后的路径替换原路径
	private void changePicDegree() {
		List<Bitmap> bitmapList = picadapter.bitmapList;
		for (int i = 0; i < pathList.size(); i++) {
			Bitmap bitmap = bitmapList.get(i);
			String imagePath = PictureUtil.compressImage(bitmap);
			if (!TextUtils.isEmpty(imagePath)) {
				pathList.set(i, imagePath);
				ImageItem item = new ImageItem();
				item.setImagePath(imagePath);
				imglist.add(item);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		ImageLoader.getInstance().clearMemoryCache();// 清理ImageLoader内存缓存
		System.gc();
		imglist.clear();
	}

	@SuppressLint({ "HandlerLeak" })
	private void setContent() {
		initView();

		project_name = (TextView) findViewById(R.id.project_name);
		fdevicecnname = (TextView) findViewById(R.id.fdevicecnname);
		fpatrol_code = (TextView) findViewById(R.id.fpatrol_code);
		ly_dianwei = (LinearLayout) findViewById(R.id.ly_dianwei);
		ly_shebei = (LinearLayout) findViewById(R.id.ly_shebei);

		project_name.setText(f_bs_devfaultrec.getProject_name());
		if (f_bs_devfaultrec.getFobject_type().equals("01")) {
			fdevicecnname.setText(f_bs_devfaultrec.getDevname());
			ly_dianwei.setVisibility(ViewGroup.GONE);
		} else if (f_bs_devfaultrec.getFobject_type().equals("02")) {
			fpatrol_code.setText(f_bs_devfaultrec.getDevname());
			ly_shebei.setVisibility(ViewGroup.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MediaManager.pause();
	}

	/* 照片选取，列表展示的adapter */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// adapter here is the activity's field rather than this instance, so the
					// refresh goes to whichever adapter that field holds.
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		@Override
		public int getCount() {
			// With 3 bitmaps this gives 4 cells: three images and the add cell. With 9 bitmaps it
			// gives exactly 9 cells and no add cell.
			if (Bimp.tempSelectBitmap.size() == 9) {
				return 9;
			}
			return (Bimp.tempSelectBitmap.size() + 1);
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@SuppressLint("InflateParams") 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The cell at the bitmap count is the add button; it is hidden when that position is
			// 9.
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position)
						.getBitmap());
				Bimp.tempSelectBitmap.get(position).getBitmap();
			}

			return convertView;
		}

		/**
		 * Raises Bimp.max one step at a time until it equals the bitmap count, sending message 1
		 * after each step and once more at the end. For example, max 1 and 3 bitmaps gives two
		 * increments and three refreshes.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max == Bimp.tempSelectBitmap.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							Bimp.max += 1;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}

		public class ViewHolder {
			public ImageView image;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler uploadHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case SHOW_DIALOG_FLAG:
				showRunDialog();
				break;
			case START_UPLOAD_IMG:
				// The upload runs on a new thread. Both lists are emptied first, so only names
				// returned by this upload reach submitRunable.
				new Thread(new Runnable() {
					public void run() {
						imglist.clear();
						voicelist.clear();
						upload();
					}
				}).start();
				break;
			case UPLOAD_SUCCESSE:
				ToastHelper.showTaost(_this,
						getString(R.string.upload_success_text));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// On success the activity closes after the toast and the dialog dismissal.
				finish();
				break;
			case UPLOAD_FAILE:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this,
						getString(R.string.upload_faile_text));
				break;
			case SET_CONTENT:
				setContent();
				break;
			}
		}
	};

	/**
	 * Builds the confirmation from the server file names that mHandler2 collected: photos as
	 * attachment type 2 and voice clips as type 3, each with fault node 09 and the current upload
	 * time.
	 */
	class submitRunable implements Runnable {
		@Override
		public void run() {
			try {
				UploadExceptionParam param = new UploadExceptionParam();

				List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();

				for (int i = 0; i < imglist.size(); i++) {
					ImageItem img = imglist.get(i);
					AttachmentParam attachement = new AttachmentParam();
					attachement.setFattach_link(img.getImageId());
					attachement.setFattach_name(img.getImageId());
					attachement.setFattach_type("2");
					attachement.setFfault_node("09");
					attachement.setFupload_time(DateUtils.getDateforint());
					attachmentlist.add(attachement);
				}
				for (int i = 0; i < voicelist.size(); i++) {
					ImageItem img = voicelist.get(i);
					// Voice entries with an empty id are skipped; photo entries are added
					// unchecked.
					if (!TextUtils.isEmpty(img.getImageId())) {
						AttachmentParam attachement = new AttachmentParam();
						attachement.setFattach_link(img.getImageId());
						attachement.setFattach_name(img.getImageId());
						attachement.setFattach_type("3");
						attachement.setFfault_node("09");
						attachement.setFupload_time(DateUtils
								.getDateforint());
						attachmentlist.add(attachement);
					}
				}
				// The attachment list is set on the request only when it has at least one entry.
				if (attachmentlist.size() > 0)
					param.setAttachmentlist(attachmentlist);

				param.setFfaultex_desc(notice.getText().toString());
				param.setFdevfault_rec_uuid(devfault_rec_uuid);
				// String concatenation turns a null field into the text "null" rather than leaving
				// it null.
				param.setDevname(""
						+ f_bs_devfaultrec.getDevname());
				param.setFscheme_make_uuid(""
						+ f_bs_devfaultrec.getFscheme_make_uuid());
				param.setFaudit_uuid(""
						+ f_bs_devfaultrec.getFaudit_uuid());

				Resp<RespondParam> rdata = fisApp.qxtExchange
						.verifyPatrolScheme(
								TransConf.TRANS_VERIFY_PATROLSCHEME.path,
								param, 1);
				// Outcomes: state true with issuccess 1 reports success; state true with any other
				// value reports failure; state false with a message reports failure; state false
				// with an empty message sends no result message, so the dialog stays open.
				if (rdata.getState()) {
					// 正常返回
					RespondParam ResultList = rdata.getData();
					Log.e("正常返回--", ResultList.toString());
					if (ResultList.getIssuccess().equals("1")) {
						uploadHandler.sendEmptyMessage(UPLOAD_SUCCESSE);
					} else {
						uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
					}
				} else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
					Log.e("返回数据：", rdata.getErrorMessage());
					uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
				}

				Message msg = new Message();
				msg.what = SET_LISTVIEW_REFRESH;
				uploadHandler.sendMessage(msg);
			} catch (Exception e) {
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
			}

		}
	}

	/**
	 * Reused for each upload: it is cleared and rebuilt with the photos first, then the voice
	 * clips.
	 */
	private ArrayList<File> files = new ArrayList<File>();

	private List<ImageItem> imglist = new ArrayList<ImageItem>();
	private List<ImageItem> voicelist = new ArrayList<ImageItem>();

	private List<UploadResp> filelist = new ArrayList<UploadResp>();

	/**
	 * Called on the thread started for START_UPLOAD_IMG. UploadService reports back through
	 * mHandler2, which continues the flow by calling submit.
	 */
	private void upload() {
		files.clear();
		int len_img = pathList.size();
		for (int i = 0; i < len_img; i++) {
			String path = pathList.get(i);
			File file = new File(path);
			files.add(file);
		}
		int lenvioce = pathmovList.size();
		for (int i = 0; i < lenvioce; i++) {
			String path = pathmovList.get(i).getFilePathString();
			File file = new File(path);
			files.add(file);
		}
		UploadService uploadService = new UploadService(mHandler2);
		uploadService.uploadFileToServer(par, files, _this);
	}

	/**
	 * Built in a field initializer, so it runs on the main thread; submit moves the network
	 * request onto a new thread.
	 */
	Handler mHandler2 = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case UploadService.UPLOAD_FINISH:
				// UPLOAD_FINISH carries the list of UploadResp. Files with the extension amr go to
				// voicelist and all others go to imglist, so replies for a.jpg and b.amr give
				// imglist [a] and voicelist [b].
				filelist = (List<UploadResp>) msg.obj;
				for (int i = 0; i < filelist.size(); i++) {
					UploadResp file = filelist.get(i);
					ImageItem imgItem = new ImageItem();
					imgItem.setImageId(file.getNewFileName());
					if ("amr".equals(file.getFileExt())) {
						voicelist.add(imgItem);
					} else {
						imglist.add(imgItem);
					}
				}
				submit();
				break;
			}
			super.handleMessage(msg);
		}
	};

}
