/*
 * Lets the user record one step of an emergency process as a text description plus pictures from
 * the camera or album and voice recordings, then uploads the files and submits the record.
 * Pictures are held as paths in pathList and shown by PicGridAdapte. Recordings are held in
 * pathmovList and shown by RecorderButtonAdapter. On submit the pictures are compressed and every
 * file is sent by UploadService. The returned server file names are sorted into imglist and
 * voicelist by extension, and submitEmergencyFault sends them with the description and the record
 * uuid from the intent. Three handlers carry each step back to the main thread, and btfirst lets
 * only one submit run at a time.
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
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.UploadTypeInfo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AddRecordParam;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.FileUtils2;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

import ssp.slowlyfly.imageupload.adapter.PicGridAdapte;
import ssp.slowlyfly.imageupload.photo.SelectPhotoActivity;
import ssp.slowlyfly.imageupload.util.PictureUtil;
import ssp.slowlyfly.imageupload.widge.ImgGridView;

public class AddRecordEmergencyActivity extends BaseActivity implements
		View.OnClickListener {

	UploadTypeInfo	uploadTypeInfo = new UploadTypeInfo();	
	
	private FisApp fisApp;
	private ACache mCache;
	protected static final int SUCCESS_SEND_MESSAGE = 0;
	private static final int FAST_CLICK_SEND_MESSAGE = 0;
	private final int TOAST_ERROR_MESSAGE = 2;

	private TextView title_str_tv;
	private ImageView back_btn;
	private EditText fault;
	private Button submit;

	private Activity _this;
	
	/**
	 * Server replies from the latest upload, as delivered with UPLOAD_FINISH; the whole list is
	 * replaced on each upload.
	 */
	private List<UploadResp> filelist = new ArrayList<UploadResp>(); 
	/**
	 * Server file names of uploaded pictures, filled in mHandler2 and read by submitEmergencyFault
	 * as attachments of type "2"; cleared before each upload.
	 */
	private List<ImageItem> imglist = new ArrayList<ImageItem>();
	/**
	 * Server file names of uploaded files with the "amr" extension, sent as attachments of type
	 * "3"; cleared together with imglist.
	 */
	private List<ImageItem> voicelist = new ArrayList<ImageItem>();
	/**
	 * Record uuid from the launching intent, sent as Femergency_rec_uuid; it is null if the extra
	 * is absent.
	 */
	private String femergency_uuid;
	private boolean btfirst = true;
	private ScanInfoResp scaninforesp;
	/************拍照部分********************/
	private Map<String, String> filterMap = new LinkedHashMap<String, String>();
	private Map<String, String> filterMap1 = new LinkedHashMap<String, String>();
	/**
	 * Files handed to UploadService; upload() rebuilds it on each submit, pictures first and then
	 * recordings.
	 */
	private ArrayList<File> files = new ArrayList<File>();
	private View parentView;// 整个布局
	private ImgGridView mGridView;
	private PopupWindow pop;// 弹出窗口
	private LinearLayout ll_popup;
	private ArrayList<String> data_list1, data_list3;
	private String localTempImgDir;
	private String localTempImgFileName;
	private static final int TAKE_PICTURE = 1;
	private ArrayList<String> pathList = new ArrayList<String>();// 图片地址集合
	/**
	 * Each Recorder holds a file path and its length in seconds; the record button is hidden once
	 * three are held.
	 */
	private ArrayList<Recorder> pathmovList = new ArrayList<Recorder>();// 录音地址集合
	/**
	 * File the camera writes to; it is added to pathList only when the TAKE_PICTURE result is
	 * RESULT_OK.
	 */
	private String mCurrentPhotoPath;
	private PicGridAdapte picadapter;
	private RecorderButtonAdapter voiceadapter;
	private ArrayAdapter<String> arr_adapter, arr_adapte2;
	private static final int REQUEST_CAMERA = 1;

	/**
	 * Copy of the camera target kept for onSaveInstanceState, so the path survives if the activity
	 * is recreated while the camera app is open.
	 */
	private String photoPath;
	
	/**
	 * Description read on submit; an empty text is still submitted when at least one picture or
	 * recording exists.
	 */
	private String str_fault;
	private	ListView list;
	private RecordButton button;
	private TextView time;
	private View viewanim;
	private AudioRecorder mAudioRecorder;
	/**
	 * Init() must run before the saved state is restored, because the restore step uses
	 * picadapter, which Init creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, because Android rejects window features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		fisApp = (FisApp) getApplication();
		_this = this;
		mCache = ACache.get(_this);
		femergency_uuid = getIntent().getStringExtra("femergency_uuid");
		// The inflated root is kept in parentView because the picture popup is anchored to it in
		// showAtLocation.
		parentView = getLayoutInflater().inflate(R.layout.activity_add_record,
				null);
		setContentView(parentView);
		scaninforesp = (ScanInfoResp) getIntent().getSerializableExtra(
				"ScanInfoResp");
		Init();
		initView();
		// When the activity is recreated, the saved picture list is restored, and any path set by
		// photo() is kept for the camera result. The app-wide photo count is then synced to the new size.
		if (savedInstanceState != null) {
			pathList = savedInstanceState.getStringArrayList("pathList");
			photoPath = savedInstanceState.getString("photoPath");
			if (pathList != null) {
				if (!TextUtils.isEmpty(photoPath)) {
					mCurrentPhotoPath = photoPath;
				}
				FisApp.getAppInstance().setPhotoNum(pathList.size());
				picadapter.myNotifyDataSetChanged(pathList);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored before super so that onCreate can rebuild the picture grid and the pending camera
		// path.
		outState.putStringArrayList("pathList", pathList);
		outState.putString("photoPath", photoPath);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Binds the title bar, the description field and the submit button; onClick handles both
	 * buttons.
	 */
	public void initView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		title_str_tv.setText("应急过程记录");
	   
		fault = (EditText) findViewById(R.id.fault);
		fault.setHint("请输入记录描述");

		submit = (Button) findViewById(R.id.submit);

		back_btn.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			closeImm();
			str_fault = fault.getText().toString();
			// Returns silently only when all three inputs are empty; for example, an empty
			// description with one recording still goes on to submit.
			if (TextUtils.isEmpty(str_fault) && pathList.size() < 1 && pathmovList.size() < 1) {
				return;
			}
			// btfirst blocks a second submit while one is running. It is set back to true when
			// addEmergencyRecord returns or the submit stops early, so further taps while one
			// runs only show the "don't repeat" dialog.
			if(btfirst){	
				btfirst=false;
				// Submit runs as a chain across threads. This thread shows the dialog and
				// compresses pictures, then upload runs on its own thread, then mHandler2 gets
				// UPLOAD_FINISH, then handler gets SUBMIT, then submitEmergencyFault runs on another thread.
				new Thread(new Runnable() {
					public void run() { 
						uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
						changePicDegree();
					}
            	}).start();  
			}else{   
				// A tap while btfirst is false posts FAST_CLICK_SEND_MESSAGE, which handler turns
				// into a notice not to repeat the action.
				handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
			} 
			
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}

	/**
	 * Builds the bottom popup with camera, album and cancel choices, binds the picture grid to
	 * pathList and wires the record button to pathmovList. It looks views up in the inflated
	 * layout, so it must run after setContentView.
	 */
	public void Init() {

		pop = new PopupWindow(_this);

		View view = getLayoutInflater().inflate(
				R.layout.item_popupwindows, null);

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable for the outside-touch setting to dismiss it; an
		// empty BitmapDrawable serves this purpose.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the popup's own backdrop closes it in the same way as the cancel button.
		parent.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 关闭自身
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {
			// 拍照
			public void onClick(View v) {
				photo();

				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 相册
				FisApp.topPicNum = 4;
				// Request code 0 is the code that onActivityResult treats as an album result.
				Intent getImage = new Intent(_this, SelectPhotoActivity.class);
				startActivityForResult(getImage, 0);
				FisApp.getAppInstance().setPhotoNum(pathList.size());
				pop.dismiss();
				ll_popup.clearAnimation();

			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 取消
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

		mGridView = (ImgGridView) findViewById(R.id.return_gridView);
		FisApp.getAppInstance().setMax(false);
		localTempImgDir = "/Photo";

		picadapter = new PicGridAdapte(_this, pathList);
		mGridView.setAdapter(picadapter);

		/** * 监听GridView点击事件 报修图片Onclick */
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				closeImm();
				// The popup opens only from the add cell. For example, with two pictures at
				// positions 0 and 1, only position 2 opens it, and with three pictures no cell
				// does.
				if ((pathList.size() == 0 || (pathList.size() < 3 && position == pathList.size()))) {
					ll_popup.startAnimation(AnimationUtils.loadAnimation(
							_this, R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
					ImageLoader.getInstance().clearMemoryCache();
					System.gc();// 垃圾回收
				}

			}
		});
		/********录音部分********/
		list=(ListView) findViewById(R.id.lv_voice);
		voiceadapter=new RecorderButtonAdapter(_this, pathmovList, list, findViewById(R.id.btn_record), findViewById(R.id.record_line), viewanim);
		list.setAdapter(voiceadapter);
		button=(RecordButton) findViewById(R.id.btn_record);
		mAudioRecorder=new AudioRecorder();
		button.setAudioRecord(_this, mAudioRecorder);
		// Each finished recording becomes a Recorder in pathmovList. The list height is recomputed
		// so every row shows, and at three recordings the button is hidden so no more can be made.
		button.setAudioFinishRecorderListener(new RecordButton.AudioFinishRecorderListener() {			
			public void onFinished(float seconds, String filePath) {
				Recorder recorder=new Recorder();
				recorder.setFilePathString(filePath);
				recorder.setTime(seconds);
				pathmovList.add(recorder);
				// 刷新录音列表
				voiceadapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(list);
				if(pathmovList.size()>=3){
					button.setVisibility(View.GONE);
				}
			}
		});
		// Hides the keyboard when the record button is pressed; returning false leaves the touch
		// to RecordButton's own handling.
		button.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					closeImm();
					
					break;
				
				}
				return false;
			
			}
		});
	}

	/**
	 * 输入为null时返回空字符串
	 */
	public String getString(String lStr) {
		// This overloads Activity.getString(int), so calls that pass an R.string id, as in photo()
		// and uploadHandler, still resolve to the resource version.
		String lResultStr = null;
		if (lStr == null) {
			lResultStr = "";
		} else {
			for (int i = lStr.length() - 1; i > 0; i--) {
				char cc = lStr.charAt(i);
			}
			lResultStr = lStr;
		}
		return lResultStr;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	/*** 拍照上传部分 */
	/**
	 * 拍照
	 */
	public void photo() {
		// Creates an empty file named upload_img_ plus the current milliseconds under
		// localTempImgDir and asks the camera to write there with request TAKE_PICTURE.
		try {
			localTempImgFileName = "upload_img_"
					+ System.currentTimeMillis() + "";

			File f = PictureUtil.createImageFile(localTempImgDir,
					localTempImgFileName);
			mCurrentPhotoPath = f.getAbsolutePath();

			photoPath = mCurrentPhotoPath;
			FileUtils2.startActionCapture(_this, f, TAKE_PICTURE);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(_this, getString(R.string.not_found_memory_dir),
					Toast.LENGTH_LONG).show();
		}
		FisApp.getAppInstance().setPhotoNum(pathList.size());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An album result appends every path in photo_bundle. A cancelled picker gives null data,
		// and the exception it causes is swallowed, so pathList stays as it was.
		if (requestCode == 0) {
			try {
				/***** 相册选取 *****/
				pathList.addAll(data.getExtras()
						.getStringArrayList("photo_bundle"));
				for (String str : pathList) {
					Log.e("文件路径----->", str);
				}

				picadapter.myNotifyDataSetChanged(pathList);

			} catch (Exception e) {
			}
		} else if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			try {
				/***** 拍照上传 *****/
				if (mCurrentPhotoPath != null) {
					pathList.add(mCurrentPhotoPath);
					Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);
					// At three pictures the app-wide max flag is set; Init resets it to false.
					if (pathList.size() >= 3) {
						FisApp.getAppInstance().setMax(true);
					}
					for (String str : pathList) {
						Log.e("文件路径----->", str);
					}
					picadapter.myNotifyDataSetChanged(pathList);
				}

			} catch (Exception e) {
			}
		}
		// Runs for every result so that the app-wide photo count always matches pathList.
		FisApp.getAppInstance().setPhotoNum(pathList.size());
	}
	 
	private final int SUBMIT = 18;
	/**
	 * Main-thread handler: FAST_CLICK_SEND_MESSAGE shows the repeat notice, and SUBMIT starts the
	 * record request on a new thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FAST_CLICK_SEND_MESSAGE:
				showNotifyDialog("请不要重复操作！");
				break;
			case SUBMIT:
				submitEmergencyReport();
				break;
			default:
				break;
			}
		
		};
	};

	/**
	 * Runs off the main thread and waits for the result of addEmergencyRecord. It builds one
	 * attachment for each non-empty server name, pictures as type "2" and then voices as type "3",
	 * all at node "01" and stamped by DateUtils. For example, two pictures and one recording give
	 * three attachments.
	 */
	class submitEmergencyFault implements Runnable { 
		public void run() {
			try {
				AddRecordParam param = new AddRecordParam();
				List<AttachmentParam> attachmentlist =new ArrayList<AttachmentParam>();
				
				for(int i=0;i<imglist.size();i++){
					ImageItem img=imglist.get(i); 
					if(!TextUtils.isEmpty(img.getImageId())){
						AttachmentParam attachement=new AttachmentParam();
						attachement.setFattach_link(img.getImageId());
						attachement.setFattach_name(img.getImageId());
						attachement.setFattach_type("2");
						attachement.setFfault_node("01");
						attachement.setFupload_time(DateUtils.getDateforint());
						attachmentlist.add(attachement);
					}
				}
				
				for(int i=0;i<voicelist.size();i++){
					ImageItem img=voicelist.get(i);
					if(!TextUtils.isEmpty(img.getImageId())){
						AttachmentParam attachement=new AttachmentParam();
						attachement.setFattach_link(img.getImageId());
						attachement.setFattach_name(img.getImageId());
						attachement.setFattach_type("3");
						attachement.setFfault_node("01");
						attachement.setFupload_time(DateUtils.getDateforint());
						attachmentlist.add(attachement);
					}
				}
 
				param.setAttachmentlist(attachmentlist);
				
				param.setFdescription(str_fault+"");
				param.setFemergency_rec_uuid(femergency_uuid);
				  
	   			Resp<RespondParam> rdata = fisApp.qxtExchange
	   					.addEmergencyRecord(TransConf.TRANS_ADD_EMERGENCY_TASK_ATTACH.path, param, 1);
	   			btfirst=true;
	   			
	   			// Success posts UPLOAD_SUCCESSE, which closes the screen; failure posts
	   			// UPLOAD_FAILE and leaves the form filled in for another try.
	   			if (rdata.getState()) {
	   				RespondParam response = rdata.getData();
	   				Log.e("正常返回--", response.toString());
	   				uploadHandler.sendEmptyMessage(UPLOAD_SUCCESSE); 
	   			} else {
	   				Log.e("返回数据：", rdata.getErrorMessage());
	   				uploadHandler.sendEmptyMessage(UPLOAD_FAILE); 
	   			}
	   				
			} catch (Exception e) {
				// Any exception, including a null reply, is written to the file log, unlocks
				// submit and is reported as an upload failure.
				FileLog.flog("!---应急添加记录addEmergencyTaskAttach----:" + e.getMessage());
				btfirst=true;
				uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
			}
		}

	}
	
	private void submitEmergencyReport() {
	   	new Thread(new submitEmergencyFault()).start();
	}
	
	private void changePicDegree() {

        // 保存每张处理后的图片地址 ，然后再传给服务器
		List<Bitmap> bitmapList = picadapter.bitmapList;
		for (int i = 0; i < pathList.size(); i++) {
			Bitmap bitmap = bitmapList.get(i);
			if (bitmap == null) {
				btfirst = true;
				uploadHandler.sendEmptyMessage(PICTURE_WRITE_FAILED);
				return;
			}
			String imagePath = PictureUtil.compressImage(bitmap);
			if (!TextUtils.isEmpty(imagePath)) {
				// The path is replaced by its compressed copy so that upload() sends the smaller
				// file; if compression returns an empty path, the original stays.
				pathList.set(i, imagePath);
				Log.e("imagePath:", imagePath);
			}
		}
		
		uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Frees decoded bitmaps whenever the screen is hidden, for example while the camera or
		// album is open.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();// 垃圾回收
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MediaManager.pause();
	}
	private void closeImm() {
		// peekDecorView returns null before the window has a decor view; in that case there is no
		// keyboard to hide and nothing is done.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	private final int SHOW_DIALOG_FLAG = 9; // 显示dialog
	private final int START_UPLOAD_IMG = 8; // 开始上传图片
	private final int UPLOAD_SUCCESSE = 16; // 标记上传成功
	private final int UPLOAD_FAILE = 17; // 标记上传失败
	private final int PICTURE_WRITE_FAILED = 32; // 标记照片未保存
	/** 上传本地文件Handler */
	Handler uploadHandler = new Handler() {
		// Overrides dispatchMessage instead of handleMessage, so super runs first and the codes
		// are then handled here on the main thread.
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case START_UPLOAD_IMG:
				// 开始上传图片
				new Thread(new Runnable() {
					public void run() {
						// Both lists are emptied first, so that names from an earlier failed
						// submit are not attached a second time.
						imglist.clear();
						voicelist.clear();
						upload();
					}
				}).start();
				break;
			case SHOW_DIALOG_FLAG:
				showRunDialog();
				break;
			case UPLOAD_SUCCESSE:
				ToastHelper.showTaost(_this,getString(R.string.upload_success_text));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// The activity closes only after a successful submit; on failure the user stays on
				// the filled-in form.
				finish();
				break;
			case UPLOAD_FAILE:
				ToastHelper.showTaost(_this,getString(R.string.upload_faile_text));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case PICTURE_WRITE_FAILED:
				// PICTURE_WRITE_FAILED is posted before any upload starts and only closes the
				// progress dialog; btfirst was already reset in changePicDegree.
				if (dialog != null) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this, "图片写入中，请稍后重试！");
				break;

			default:
				break;
			}
		}
	}; 
	
	private void upload() {
		// Sends every picture and recording in one call, pictures first; UploadService reports
		// back to mHandler2, and par is passed along with the files.
		files.clear();
		for (int i = 0; i < pathList.size(); i++) {
			String path=pathList.get(i);
			File file=new File(path);
			files.add(file);
		}
		for (int i = 0; i < pathmovList.size(); i++) {
			String path=pathmovList.get(i).getFilePathString();
			File file=new File(path);
			files.add(file);
		}
		UploadService uploadService=new UploadService(mHandler2);
		uploadService.uploadFileToServer(par, files,_this);
	}
	
	Handler mHandler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// UPLOAD_FINISH carries a List<UploadResp>. A name goes to voicelist when the
			// extension is exactly "amr", otherwise to imglist; for example, jpg, amr and jpg give
			// two pictures and one voice. SUBMIT then hands control to handler.
			case UploadService.UPLOAD_FINISH:
				filelist=(List<UploadResp>) msg.obj;
				for(int i=0;i<filelist.size();i++){
					UploadResp file =filelist.get(i);
					ImageItem imgItem=new ImageItem();
					imgItem.setImageId(file.getNewFileName());
					if("amr".equals(file.getFileExt())){
						voicelist.add(imgItem);	
					}else{
						imglist.add(imgItem);
					}
				} 
				handler.sendEmptyMessage(SUBMIT);
				break;

			}
			super.handleMessage(msg);

		}
	};
	
	/**
	 * Request map passed to UploadService.uploadFileToServer along with the files.
	 */
	private Map<String, String> par;
	
	 
}
