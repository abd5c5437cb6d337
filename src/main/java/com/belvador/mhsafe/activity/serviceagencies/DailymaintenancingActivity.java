/*
 * Runs one maintenance plan's working screen: it reads the plan ids from the launching intent,
 * loads live monitoring records and counters plus a history of submitted records, and lets the
 * user attach up to three photos before completing the task. Network calls run on plain worker
 * threads and report back through three main-thread Handlers (`handler`, `uploadHandler`,
 * `mHandler2`), which then update views or start the next step. A Timer re-fetches the monitoring
 * data every 15 seconds while the screen is visible. Completing is a chain: compress photos,
 * upload files, collect the returned file names into `imglist`, then call the finish-task service.
 * `isComplet` blocks a second submit while one is running.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.activity.exception.voice.RecorderAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.DMonitorNumberParam;
import com.belvador.mhsafe.paramatable.DMonitorRecordParam;
import com.belvador.mhsafe.paramatable.DeleteEmergencyPostParam;
import com.belvador.mhsafe.paramatable.DeviceMonitorRecordParam;
import com.belvador.mhsafe.paramatable.DeviceMonitorRecordPostParam;
import com.belvador.mhsafe.paramatable.EmergencyInformation;
import com.belvador.mhsafe.paramatable.FinishMaintenanceTaskPostParam;
import com.belvador.mhsafe.paramatable.MaintenaceMessageParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.UploadLocationService;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.FileUtils2;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import ssp.slowlyfly.imageupload.adapter.PicGridAdapte;
import ssp.slowlyfly.imageupload.photo.SelectPhotoActivity;
import ssp.slowlyfly.imageupload.util.PictureUtil;
import ssp.slowlyfly.imageupload.widge.ImgGridView;

/**
 * All three Handler fields are created with the no-argument constructor while the activity is
 * being built on the main thread, so their messages are handled on the UI thread; worker threads
 * must go through them to touch views.
 */
public class DailymaintenancingActivity extends BaseActivity implements OnClickListener {
	public FisApp fisApp;
	public Activity _this;
	private DeviceMonitorRecordAdapter mAdapter;
	private ImgGridView mGridView;
	private PicGridAdapte picadapter;
	private String localTempImgDir;
	private String localTempImgFileName;
	/**
	 * Value 0 is what `handler` matches for the repeated-action notice; `handler` has no other
	 * case with value 0.
	 */
	private static final int FAST_CLICK_SEND_MESSAGE = 0;
	protected static final int SUCCESS_SEND_MESSAGE = 0;
	// 请求相机
	private static final int REQUEST_CAMERA = 1;
	/**
	 * Equal to the literal 1 that photo() passes to FileUtils2.startActionCapture, so the camera
	 * result lands in the TAKE_PICTURE branch of onActivityResult.
	 */
	private static final int TAKE_PICTURE = 1;
	private String mCurrentPhotoPath;
	private View parentView;
	private PopupWindow pop;
	private LinearLayout ll_popup;
	
	private ListView mlistview_message,mlistview_history;
	private ProgressBar pBar_startup,pBar_startup_recovery,pBar_feedback,pBar_feedback_recovery,pBar_fault,pBar_fault_recovery,pBar_fire;
	private TextView startup_num,startup_recovery_num,feedback_num,feedback_recovery_num,fault_num,fault_recovery_num,fire_num;
	/**
	 * Last parsed value for each counter type; initList only overwrites a counter when its type
	 * code appears in the response, so a missing type keeps its earlier value.
	 */
	private int startup=0,startup_recovery=0,feedback=0,feedback_recovery=0,fault=0,fault_recovery=0,fire=0;
	
	private RelativeLayout rl_add_record;
	private TextView tv_more,tv_add_record,tv_complete,tv_noListData;
	private String TITLENAME="维保信息";
	private String photoPath;
	/**
	 * Local paths of the chosen photos, shared with `picadapter` for the grid; changePicDegree
	 * replaces entries with compressed file paths, and upload() turns whatever is here into the
	 * files to send.
	 */
	private ArrayList<String> pathList = new ArrayList<String>();
	/**
	 * Replaced on the fetch worker thread and read on the main thread in initList, which runs only
	 * after the SET_LISTVIEW message is posted.
	 */
	private DeviceMonitorRecordParam deviceData = new DeviceMonitorRecordParam();
	private DMonitorNumberParam numData = new DMonitorNumberParam();
	private List<DMonitorRecordParam> mlist = new ArrayList<DMonitorRecordParam>();
	private List<DMonitorNumberParam> numlist = new ArrayList<DMonitorNumberParam>();
	private String fmaint_plan_uuid,ftransmission_id,fproject_uuid,fpromaint_rec_uuid,monitor_positon_uuid;
	private LayoutAnimationController controller;
	private List<EmergencyInformation> mData = new ArrayList<EmergencyInformation>();
	/**
	 * Copy of the first record shown before the latest refresh; initList compares its id with the
	 * new first record to decide whether the list adapter must be rebuilt.
	 */
	private DMonitorRecordParam firstRecord = new DMonitorRecordParam();
	private int pageSize = 20;
	private int pageNow = 0;
	/**
	 * True when no submit is in progress. onClick sets it false before starting the chain;
	 * finishMaintenanceTask and the PICTURE_WRITE_FAILED case set it back to true.
	 */
	private Boolean isComplet=true;
	private View viewanim;
	/**
	 * Reads the five ids from the intent; when the project id is empty, falls back to the value
	 * stored under "fproject_uuid" in SharedConfiger. The fade set becomes the row animation that
	 * setRecordAdapter puts on the record list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dailymaintenancing);
		parentView=getWindow().getDecorView();
		fisApp = (FisApp) this.getApplication();
		_this = this;
		fmaint_plan_uuid = this.getIntent().getStringExtra("fmaint_plan_uuid");
		ftransmission_id = getIntent().getStringExtra("ftransmission_id");
		fproject_uuid = getIntent().getStringExtra("fproject_uuid");
		fpromaint_rec_uuid = getIntent().getStringExtra("fpromaint_rec_uuid");
		monitor_positon_uuid= getIntent().getStringExtra("monitor_positon_uuid");
		if(TextUtils.isEmpty(fproject_uuid)){
			fproject_uuid = SharedConfiger.getString(_this, "fproject_uuid");
		}
		// 动画效果
		AnimationSet set = new AnimationSet(false);
		Animation animation = new AlphaAnimation(0, 1.0f);
		animation.setDuration(500);
		set.addAnimation(animation);
		// The delay 1 is a fraction of the 500 ms duration, so each row starts one full fade after
		// the previous one: row 0 at 0 ms, row 2 at 1000 ms.
		controller = new LayoutAnimationController(set, 1);

		// 初始化数据
		Init();
		startService();
		initView();
	}
	public void startService() {
		
	}
	/**
	 * 每隔15秒获取一次最新数据
	 */
	private void initMessage(){
		// The first run comes after 15000 ms, then every 15000 ms after that. A cancelled Timer
		// cannot be scheduled again, so each time polling resumes (onStart, or after a failed
		// submit) a new Timer and MyTask are built and stored in the fields that onPause and
		// onDestroy cancel.
		timer = new Timer();
		myTask = new MyTask();
		timer.schedule(myTask, 15000, 15000);
	}
	/**
	 * Binds the header, the seven counter bars with their number labels, both lists and the three
	 * actions. The back arrow just finishes the activity.
	 */
	private void initView(){
		TextView title_str_tv=(TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		ImageView back_btn=(ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		pBar_startup=(ProgressBar) findViewById(R.id.progressBar_startup);
		pBar_startup_recovery=(ProgressBar) findViewById(R.id.progressBar_startup_recovery);
		pBar_feedback=(ProgressBar) findViewById(R.id.progressBar_feedback);
		pBar_feedback_recovery=(ProgressBar) findViewById(R.id.progressBar_feedback_recovery);
		pBar_fire=(ProgressBar) findViewById(R.id.progressBar_fire);
		pBar_fault=(ProgressBar) findViewById(R.id.progressBar_fault);
		pBar_fault_recovery=(ProgressBar) findViewById(R.id.progressBar_fault_recovery);
		
		startup_num=(TextView) findViewById(R.id.tv_startup_num);
		startup_recovery_num=(TextView) findViewById(R.id.tv_startup_recovery_num);
		feedback_num=(TextView) findViewById(R.id.tv_feedback_num);
		feedback_recovery_num=(TextView) findViewById(R.id.tv_feedback_recovery_num);
		fire_num=(TextView) findViewById(R.id.tv_fire_num);
		fault_num=(TextView) findViewById(R.id.tv_fault_num);
		fault_recovery_num=(TextView) findViewById(R.id.tv_fault_recovery_num);
		tv_noListData=(TextView) findViewById(R.id.tv_noListData);
		mlistview_message = (ListView) findViewById(R.id.mlistview_message);
		mlistview_history = (ListView) findViewById(R.id.mlistview_history);
		tv_more = (TextView) findViewById(R.id.tv_more);
		rl_add_record =(RelativeLayout) findViewById(R.id.rl_add_record);
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		
		// These three views share the activity's onClick, which switches on the view id.
		tv_more.setOnClickListener(this);
		rl_add_record.setOnClickListener(this);
		tv_complete.setOnClickListener(this);
	}
	/**
	 * Builds the bottom popup (camera, gallery, cancel) and the photo grid that opens it. Must run
	 * after setContentView, because it looks up `return_gridView` in the activity layout.
	 */
	public void Init() {
		// 初始化PopupWindows控件
		pop = new PopupWindow(_this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);
		ll_popup =  (LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// With a background drawable set, a focusable, outside-touchable PopupWindow dismisses
		// itself when the user touches outside it.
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
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// 相机拍照
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// 相册
				FisApp.topPicNum = 4;
				// 跳转到相册选择照片
				Intent getImage = new Intent(_this,
						SelectPhotoActivity.class);
				// Request code 0 routes the result to the gallery branch of onActivityResult.
				// startActivityForResult returns before the new screen starts, so the photo count
				// stored next is already set when the selection screen opens.
				startActivityForResult(getImage, 0);
				FisApp.getAppInstance().setPhotoNum(pathList.size());
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

		mGridView = (ImgGridView) this.findViewById(R.id.return_gridView);
		// Clears the app-wide full flag; onActivityResult sets it again once the camera has
		// brought the list to three photos.
		FisApp.getAppInstance().setMax(false);
		localTempImgDir = "/Photo";// 拍照图片目录
		picadapter = new PicGridAdapte(_this, pathList);
		mGridView.setAdapter(picadapter);
		// With no photos, any cell opens the popup. With one or two photos, only the cell right
		// after the last photo does: with 2 photos, positions 0 and 1 are photos and position 2
		// opens it. With three or more, taps do nothing here.
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 第一张显示相机

				if(pathList.size() == 0){
					ll_popup.startAnimation(AnimationUtils.loadAnimation(_this,
							R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
					// Frees cached bitmaps before the camera or gallery screen loads more images.
					ImageLoader.getInstance().clearMemoryCache(); 
					System.gc();
					
				} else {
					// 不足三张时点击最后一项添加
					if (pathList.size() < 3) {
						if (position == pathList.size()) {
							ll_popup.startAnimation(AnimationUtils.loadAnimation(_this,
									R.anim.activity_translate_in));
							pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
							ImageLoader.getInstance().clearMemoryCache(); 
							System.gc();
						} 
					} 
				}
			}
		});

	}


	/**
	 * 相机拍照
	 */
	public void photo() {
		// Creates the target file in `localTempImgDir`, named "upload_img_" plus the current
		// millisecond time, and keeps its absolute path. When the camera returns OK, that path is
		// added to `pathList`. Only ActivityNotFoundException is caught and shown as a toast.
		try {
			localTempImgFileName = "upload_img_"+System.currentTimeMillis();
			File f = PictureUtil.createImageFile(localTempImgDir, localTempImgFileName);
			mCurrentPhotoPath = f.getAbsolutePath();
			photoPath = mCurrentPhotoPath;
			FileUtils2.startActionCapture(_this, f, 1);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(_this,
					getString(R.string.not_found_memory_dir),
					Toast.LENGTH_LONG).show();
		}
		FisApp.getAppInstance().setPhotoNum(pathList.size());
	}

	/**
	 * Returns "" for null and otherwise the input string unchanged. This overload takes a String;
	 * calls with an R.string id still reach the framework's int version.
	 */
	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return s;
	}

	/**
	 * For request code 0, appends the gallery paths from the "photo_bundle" extra. If the picker
	 * was cancelled and `data` is null, the resulting NullPointerException is swallowed and the
	 * list stays unchanged. For the camera code, the stored path is added only when the result is
	 * OK. Either way the grid is refreshed and the count is pushed to FisApp.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			try {
				pathList.addAll(data.getExtras()
						.getStringArrayList("photo_bundle"));
				for (String str : pathList) {
					Log.e("文件路径----->", str);
				}
				picadapter.myNotifyDataSetChanged(pathList);
			} catch (Exception e) {

			}

		} else if (requestCode == TAKE_PICTURE) {
			if (resultCode == RESULT_OK) {
				super.onActivityResult(requestCode, resultCode, data);
				try {
					if (mCurrentPhotoPath != null) {
						pathList.add(mCurrentPhotoPath);
						Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);
						// 达到三张时标记已满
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
		}
		// Keeps the app-wide photo count in step with `pathList` after every result, including
		// cancelled ones.
		FisApp.getAppInstance().setPhotoNum(pathList.size());
	}

	/**
	 * 压缩图片后上传
	 */
	private void changePicDegree() {
		// Runs on the worker thread started by the complete button. `bitmapList` is read by the
		// same index as `pathList`. The first null bitmap posts PICTURE_WRITE_FAILED and stops
		// without uploading. An empty compress result keeps the original path for that index. Only
		// after the whole loop does START_UPLOAD_IMG start the upload.
		List<Bitmap> bitmapList = picadapter.bitmapList;
		for (int i = 0; i < pathList.size(); i++) {
			Bitmap bitmap = bitmapList.get(i);

			if (bitmap == null) {
				uploadHandler.sendEmptyMessage(PICTURE_WRITE_FAILED);
				return;
			}

			String imagePath = PictureUtil.compressImage(bitmap);
			if (!TextUtils.isEmpty(imagePath)) {
				pathList.set(i, imagePath);
				Log.e("imagePath:", imagePath);
			}
		}
		uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
	}


	/**
	 * Releases the image loader's memory cache whenever the screen is no longer visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// 释放imageloader缓存
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}
	/**
	 * 设置listview数据
	 */
	private void initList(){
		// Runs on the main thread from SET_LISTVIEW. The old first record is saved before `mlist`
		// is cleared, because after that the previous contents are gone. The adapter is rebuilt
		// when there was no previous id, when the new list is empty, or when the first id differs.
		// For example, old first id "a" and new first id "a" leave the adapter in place.
		if (mlist.size()>=1) {
			firstRecord = mlist.get(0);
		}
		mlist.clear();
		numlist.clear();
		mlist.addAll(deviceData.getList());
		if (firstRecord.getFmonitor_rec_uuid() !=null) {
			if(mlist.isEmpty() || !firstRecord.getFmonitor_rec_uuid().equals(mlist.get(0).getFmonitor_rec_uuid())){
				//比较返回数据和第一个数据是否一致
				setRecordAdapter();
				}
		}else{
			setRecordAdapter();
		}
		
		numlist=deviceData.getNumber();
		numlist.addAll(deviceData.getNumber());

		// Each recognised type code sets exactly one counter from its numeric string; codes not
		// listed are ignored, and a later entry with the same code overwrites an earlier one.
		for (int i = 0; i < numlist.size(); i++) {
			if(numlist.get(i).getFmonitor_type().equals("G4408")){
				startup = Integer.parseInt(numlist.get(i).getFmonitor_num());
			}else if(numlist.get(i).getFmonitor_type().equals("G4483")){
				startup_recovery = Integer.parseInt(numlist.get(i).getFmonitor_num());
			}else if(numlist.get(i).getFmonitor_type().equals("G4409")){
				feedback = Integer.parseInt(numlist.get(i).getFmonitor_num());
			}else if(numlist.get(i).getFmonitor_type().equals("G4482")){
				feedback_recovery = Integer.parseInt(numlist.get(i).getFmonitor_num());
			}else if(numlist.get(i).getFmonitor_type().equals("G4427")){
				fault = Integer.parseInt(numlist.get(i).getFmonitor_num());
			}else if(numlist.get(i).getFmonitor_type().equals("G4486")){
				fault_recovery = Integer.parseInt(numlist.get(i).getFmonitor_num());
			}else if(numlist.get(i).getFmonitor_type().equals("G4403")){
				fire = Integer.parseInt(numlist.get(i).getFmonitor_num());
			}
		}
	
		startup_num.setText(startup+"");
		startup_recovery_num.setText(startup_recovery+"");
		feedback_num.setText(feedback+"");
		feedback_recovery_num.setText(feedback_recovery+"");
		fault_num.setText(fault+"");
		fault_recovery_num.setText(fault_recovery+"");
		fire_num.setText(fire+"");
		
		// The bar scale is the largest count plus half of it plus one, using integer division. A
		// top count of 10 gives 16, so that bar fills 10/16. A top count of 7 gives 11. If every
		// count is 0, the scale stays 0.
		int[] shuZu = {startup,startup_recovery,feedback,feedback_recovery,fault,fault_recovery,fire};  
        max = shuZu[0];  
        for (int i = 0; i < shuZu.length; i++) {  
            if (shuZu[i] > max)  
                max = shuZu[i];  
        }  
       
       if(max>0){
    		max= max+max/2+1;
       }
        
        // All seven bars share one maximum, so their lengths can be compared across counter types.
        pBar_startup.setMax(max);
		pBar_startup.setProgress(startup);
		pBar_startup_recovery.setMax(max);
		pBar_startup_recovery.setProgress(startup_recovery);
		pBar_feedback.setMax(max);
		pBar_feedback.setProgress(feedback);
		pBar_feedback_recovery.setMax(max);
		pBar_feedback_recovery.setProgress(feedback_recovery);
		pBar_fault.setMax(max);
		pBar_fault.setProgress(fault);
		pBar_fault_recovery.setMax(max);
		pBar_fault_recovery.setProgress(fault_recovery);
		pBar_fire.setMax(max);
		pBar_fire.setProgress(fire);
	}
	//判断listview状态设置数据
	private void setRecordAdapter(){
		// A fresh adapter gets the fade-in layout animation on every rebuild. An empty list hides
		// the list view and shows the "no data" text instead.
		if (mlist.size()>=1) {
			mAdapter = new DeviceMonitorRecordAdapter(mlist, _this);
			mlistview_message.setLayoutAnimation(controller);
			mlistview_message.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			tv_noListData.setVisibility(View.GONE);
			mlistview_message.setVisibility(View.VISIBLE);
		}else{
			tv_noListData.setVisibility(View.VISIBLE);
			mlistview_message.setVisibility(View.GONE);
		}
	}
	/**
	 * 获取实时监测数据
	 */
	private void getDeviceMonitorRecordData() {
		// Requests five records for the current project, position, plan and transmission ids. Any
		// exception is only logged to FileLog. END_LOADING_FLAG is posted after the try block in
		// every case, so the loading dialog opened in onStart closes even when the call fails or
		// the data array is empty.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DeviceMonitorRecordPostParam param = new DeviceMonitorRecordPostParam();
					param.setFproject_uuid(fproject_uuid);
					param.setMonitor_positon_uuid(monitor_positon_uuid);
					param.setFmaint_plan_uuid(fmaint_plan_uuid);
					param.setFtransmission_id(ftransmission_id);
					param.setPagesize("5");
					Resp<DeviceMonitorRecordParam[]> rdata = fisApp.qxtExchange.getDeviceMonitorRecordRun(
							TransConf.TRANS_GET_DEVICE_MONITOR_RECORD.path, param,
							1);

					if (rdata.getState()) {
						// Only the first element of the response is used; it carries both the
						// record list and the counter list.
						deviceData = rdata.getData()[0];
						handler.sendEmptyMessage(SET_LISTVIEW);
					}else{
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							Log.e("返回数据：", "" + rdata.getErrorMessage());
						}
					}
				} catch (Exception e) {
					FileLog.flog("!---DailymaintenancingActivity维保实时数据----:" + e.getMessage());
				}
				handler.sendEmptyMessage(END_LOADING_FLAG);
			}
		}).start();
	}
	/**
	 * 任务采集戏数据后 完成当前任务
	 */
	private void finishMaintenanceTask(){
		// Reached through SUBMIT after the upload finishes. Every image in `imglist` with a
		// non-empty id becomes an attachment; the list is set only when at least one exists. An
		// issuccess of "1" posts UPLOAD_SUCCESSE with the returned key. A server refusal posts
		// FAILED_FLAG, and a failed state posts UPLOAD_FAILE; both restart polling, which onClick
		// stopped before submitting. Only ApplicationException is caught.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
					FinishMaintenanceTaskPostParam param = new FinishMaintenanceTaskPostParam();
					List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();
					for (int i = 0; i < imglist.size(); i++) {
						ImageItem img = imglist.get(i);
						if(!TextUtils.isEmpty(img.getImageId())){
							AttachmentParam attachement = new AttachmentParam();
							attachement.setFattach_link(img.getImageId());
							attachement.setFattach_name(img.getImageId());
							attachement.setFattach_type("2");
							attachement.setFfault_node("01");
							attachement.setFupload_time(DateUtils.getDateforint());
							attachmentlist.add(attachement);
						}
					}
					if(attachmentlist.size()>0){
						param.setAttachmentlist(attachmentlist);
					}
					
					param.setFproject_uuid(fproject_uuid);
					param.setPerson_name(SharedConfiger.getString(_this, "user_name"));
					param.setMonitor_positon_uuid(monitor_positon_uuid);
					param.setFtransmission_id(ftransmission_id);
					param.setFmaint_plan_uuid(fmaint_plan_uuid);
					Resp<RespondParam> data= fisApp.qxtExchange.finishMaintenanceTaskRun(
							TransConf.TRANS_FINISH_MAINTENANCE_TASK.path, param, 1);
					// Reset before the outcome is known, so the complete button works again after
					// a failure; on success the activity finishes anyway.
					isComplet=true;
					if(data.getState()){
						RespondParam info = data.getData();
						if (info.getIssuccess().equals("1")) {
							//提交成功
							Message msg= new Message();
							msg.what=UPLOAD_SUCCESSE;
							msg.obj = info.getKey();
							uploadHandler.sendMessage(msg);
						}else{
							//提交失败
							initMessage();
							uploadHandler.sendEmptyMessage(FAILED_FLAG);
						}
					}else{
						initMessage();
						uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
					}
				} catch (ApplicationException e) {
					e.printStackTrace();
					FileLog.flog("!---完成维保任务AddMaintenaceActivity----:" + e.getMessage());
					isComplet=true;
					initMessage();
					uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
				}
			}
		}).start();
	}
	/**
	 * 获取提交的记录历史
	 */
	private void getHistoryData() {
		// Fetches page `pageNow` (five items) of the plan's submitted records. The array is copied
		// into a new list and handed to the main thread as msg.obj. A non-empty server error is
		// shown as a toast. Exceptions are only logged, so the history list is left as it was.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					MaintenaceMessageParam param = new MaintenaceMessageParam();
					param.setPagesize(5);
					param.setPagenow(pageNow);
					param.setMethod("1");
					param.setFmaint_plan_uuid(fmaint_plan_uuid);
					Resp<EmergencyInformation[]> rdata = fisApp.qxtExchange.getMaintenanceTaskAttacRec(
							TransConf.TRANS_GET_MAINENANCETASK_ATTACREC.path, param,
							1);
					if (rdata.getState()) {
						List<EmergencyInformation> newData = new ArrayList<EmergencyInformation>();
						EmergencyInformation[] ResultList = rdata.getData();
						for (int i = 0; i < ResultList.length; i++) {
							newData.add(ResultList[i]);
						}
						Message msg =new Message();
						msg.what=SET_LISTVIEW_HISTORY;
						msg.obj = newData;
						handler.sendMessage(msg);
						Log.e("获取在线数据--------->", ResultList.toString());
					}else{
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							Message msg =new Message();
							msg.what=TOAST_ERROR_MESSAGE;
							msg.obj = rdata.getErrorMessage();
							handler.sendMessage(msg);
							Log.e("返回数据：", rdata.getErrorMessage());
						}
					}
				} catch (Exception e) {
					FileLog.flog("!---DailymaintenancingActivity维保取证历史----:" + e.getMessage());
				}
			}
		}).start();
	}
	/**
	 * 删除维保记录
	 */
	private void deleteRecordHistory(final String fgroup_uuid) {
		// Sends the group id with flag "1". Success posts DELETE_SUCCESSE, which reloads the
		// history. A server refusal or failed state posts FAILED_FLAG or UPLOAD_FAILE, which show
		// the generic failure toast. Exceptions are only logged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DeleteEmergencyPostParam param = new DeleteEmergencyPostParam();
					param.setFgroup_uuid(fgroup_uuid);
					param.setFlag("1");
					Resp<RespondParam> rdata = fisApp.qxtExchange.DeleteEmergencyRecord(
							TransConf.TRANS_DELETE_ATTACH.path, param,
							1);
					if (rdata.getState()) {
						RespondParam response = rdata.getData();
						if (response.getIssuccess().equals("1")) {
							Log.e("正常返回--", response.toString());
							//重新刷刷新
							uploadHandler.sendEmptyMessage(DELETE_SUCCESSE);
						}else{
							uploadHandler.sendEmptyMessage(FAILED_FLAG);
						}
					} else {
						Log.e("返回数据：", rdata.getErrorMessage());
						uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
					}
				} catch (Exception e) {
					FileLog.flog("!---删除维保取证记录DailymaintenancingActivity----:" + e.getMessage());
				}
			}
		}).start();
	}
	
	/**
	 * Codes for `uploadHandler`. `handler` is a separate Handler, so FAILED_FLAG here and SUBMIT
	 * there can both be 18 without one reaching the other's switch.
	 */
	final private int SHOW_DIALOG_FLAG = 9;
	final private int START_UPLOAD_IMG = 8;
	final private int UPLOAD_SUCCESSE =16;
	final private int UPLOAD_FAILE = 17;
	//图片出错
	final private int PICTURE_WRITE_FAILED = 32;
	//删除成功
	final private int DELETE_SUCCESSE = 33;
	/**
	 * The switch runs in dispatchMessage after super. With no message callback and the default
	 * empty handleMessage, super adds nothing to these messages.
	 */
	Handler uploadHandler = new Handler() {

		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);

			switch (msg.what) {
				case SHOW_DIALOG_FLAG:
					showRunDialog();
					dialog.setTitle("正在提交中");
					break;

				// Uploading is network work, so it moves off the main thread. `imglist` is emptied
				// first so that file ids from an earlier failed attempt are not sent again with
				// this submit.
				case START_UPLOAD_IMG:
					new Thread(new Runnable() {
						public void run() {
							imglist.clear();
							upload();
						}
					}).start();
					break;

				// Only the success path closes the screen; the failure cases below keep it open
				// with the photos still selected.
				case UPLOAD_SUCCESSE:
					ToastHelper.showTaost(_this,
							getString(R.string.upload_success_text));
					
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					finish();
					break;
				// The server answered but reported no success.
				case FAILED_FLAG:
					ToastHelper.showTaost(_this,
							getString(R.string.upload_faile_text));
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
				case UPLOAD_FAILE:
					ToastHelper.showTaost(_this,
							getString(R.string.upload_faile_text));
					if (dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
					break;
				// The submit stopped before uploading, so the guard is released and the polling
				// that onClick cancelled is started again.
				case PICTURE_WRITE_FAILED:
					isComplet=true;
					initMessage();
					if (dialog != null){
						dialog.dismiss();
					}
					ToastHelper.showTaost(_this, "图片写入中，请稍后重试！");

					break;
				case DELETE_SUCCESSE:
					getHistoryData();
					break;
			}
		}
	};

	/**
	 * Server file names of the uploaded images. It is filled on the main thread by `mHandler2` and
	 * read by finishMaintenanceTask on a worker thread, which starts only after SUBMIT is posted.
	 */
	private List<ImageItem> imglist = new ArrayList<ImageItem>();

	final private int FAILED_FLAG = 18;
	final private int SET_LISTVIEW = 19;
	final private int END_LOADING_FLAG = 292;
	final private int SET_LISTVIEW_HISTORY = 293;
	/**
	 * Shared bar scale computed in initList; it is a field, so the previous value stays until the
	 * next refresh.
	 */
	private int max=0;
	Timer timer;
	TimerTask task;
	Boolean stoptime=false;
	/**
	 * Posted by MyTask, so the periodic poll reaches getDeviceMonitorRecordData.
	 */
	final private int GET_SUCCESSE_POOL=1;
	final private int TOAST_ERROR_MESSAGE = 34;
	final private int SUBMIT = 18;
 	/**
 	 * Main-thread dispatcher for the poll tick, the post-upload submit, the loading dialog, the
 	 * record and history lists, and error toasts.
 	 */
 	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case GET_SUCCESSE_POOL:
					getDeviceMonitorRecordData();
					break;
				// Posted by `mHandler2` once UploadService reports UPLOAD_FINISH, so the finish
				// request starts only after every file has been sent.
				case SUBMIT:
					finishMaintenanceTask();
					break;
				case END_LOADING_FLAG:
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					break;
				case SET_LISTVIEW:
					initList();
					break;
				// Each load builds a new adapter over the received list, then sets the list height
				// to the sum of its rows so every row shows at full height. An empty or null
				// result hides the history list.
				case SET_LISTVIEW_HISTORY:
					//加载历史记录数据
					mData = (List<EmergencyInformation>) msg.obj;
					if (mData != null && mData.size()>0) {
						//设置适配器
						historyAdapter = new NewsAdapter(mData,_this);
						mlistview_history.setAdapter(historyAdapter);
						setListViewHeightBasedOnChildren(mlistview_history);
						historyAdapter.notifyDataSetChanged();
						mlistview_history.setVisibility(View.VISIBLE);
					}else{
						mlistview_history.setVisibility(View.GONE);
					}
					break;
				case 153:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					
					break;
					
				// Also reached from the complete button while a submit is running.
				case FAST_CLICK_SEND_MESSAGE:
					showNotifyDialog("请不要重复操作！");
					break;
				case TOAST_ERROR_MESSAGE:
					// The toast text comes from msg.obj, which getHistoryData sets to the server
					// error message.
					ToastHelper.showTaost(_this, ""+ msg.obj.toString());
					break;
				default:
					break;
			}
		}

	};
	private ArrayList<File> files = new ArrayList<File>();
	private List<UploadResp> filelist = new ArrayList<UploadResp>();
	/**
	 * Receives the server's answer for the uploaded files. Each new file name becomes an ImageItem
	 * in `imglist`, except files whose extension is "amr". SUBMIT is then posted even when the
	 * list is empty.
	 */
	Handler mHandler2 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case UploadService.UPLOAD_FINISH:
					@SuppressWarnings("unchecked")
					List<UploadResp> fileList2 = (List<UploadResp>) msg.obj;
					filelist = fileList2;
					for (int i = 0; i < filelist.size(); i++) {
						UploadResp file = filelist.get(i);
						ImageItem imgItem = new ImageItem();
						imgItem.setImageId(file.getNewFileName());
						if (!"amr".equals(file.getFileExt())){
							imglist.add(imgItem);
						}
					}
					//上传完成执行完成接口
					handler.sendEmptyMessage(SUBMIT);
					break;
			}
			super.handleMessage(msg);
		}
	};
	private NewsAdapter historyAdapter;
	/**
	 * Runs each time the screen becomes visible again, for example after returning from
	 * AddRecordActivity, so both lists reload and polling restarts. The dialog title is set right
	 * after showRunDialog.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		showRunDialog();
		dialog.setTitle("数据加载中");
		getDeviceMonitorRecordData();
		getHistoryData();
		initMessage();
	}
	/**
	 * Stops polling while the screen is paused; onStart is where it resumes.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (timer!= null) {
			timer.cancel();
		}
		if (myTask !=null) {
			myTask.cancel();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//关闭定位上传服务
		_this.stopService(new Intent(_this, UploadLocationService.class));
		if (timer!= null) {
			timer.cancel();
		}
		if (myTask !=null) {
			myTask.cancel();
		}
	}
	/**
	 * Runs on the Timer's own thread and only posts GET_SUCCESSE_POOL, so the fetch is started
	 * from `handler` on the main thread.
	 */
	class MyTask extends TimerTask{
	    public void run() {
	    	Message message = new Message();
			// The network call is started from the main-thread handler, not from the timer thread.
			message.what = GET_SUCCESSE_POOL;
			handler.sendMessage(message);
	    }
	};
	MyTask myTask;
	/**
	 * "More" opens the full record list with the same four ids, and "add record" passes only the
	 * plan id. "Complete" needs at least one photo and no submit already running. It then stops
	 * polling so no refresh overlaps the submit.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_more:
			Intent it = new Intent();
			it.setClass(_this, DeviceMonitorRecordDeailActivity.class);
			it.putExtra("fproject_uuid", fproject_uuid);
			it.putExtra("fmaint_plan_uuid", fmaint_plan_uuid);
			it.putExtra("monitor_positon_uuid", monitor_positon_uuid);
			it.putExtra("ftransmission_id", ftransmission_id);
			startActivity(it);
			break;
		case R.id.rl_add_record:
			Intent intent = new Intent();
			intent.setClass(_this, AddRecordActivity.class);
			intent.putExtra("fmaint_plan_uuid", fmaint_plan_uuid);
			startActivity(intent);
			break;
		case R.id.tv_complete:
			//判断是否选填数据提交
			if (pathList.size()<1) {
				showNotifyDialog("请上传照片");
			}else if(!isComplet){
				handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
			}else{
				isComplet= false;
				if (timer!= null) {
					timer.cancel();
				}
				if (myTask !=null) {
					myTask.cancel();
				}
				//提交完成之后返回
				new Thread(new Runnable() {

					public void run() {
						// Submit chain: show dialog, compress photos (changePicDegree),
						// START_UPLOAD_IMG uploads files on a worker, UploadService answers on
						// mHandler2 with UPLOAD_FINISH, which sends SUBMIT, and finishMaintenanceTask
						// reports UPLOAD_SUCCESSE and closes the screen.
						uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
						changePicDegree();
					}
				}).start();
		}
		}
	}
	/**
	 * 根据子项高度设置ListView高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		// Each row is built and measured with an unspecified size, the heights are summed, and the
		// dividers between rows are added. For example, 3 rows of 120 px with a 2 px divider give
		// 360 + 2 × 2 = 364. The only call in this activity comes with a non-empty list, so the
		// count minus one is never negative there.
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			listAdapter.getCount();
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个的高度包括子项间分隔符的高度
		listView.getDividerHeight();
		listView.setLayoutParams(params);
	}
	/**
	 * 提示删除dialog
	 */
	private AlertDialog alertDialogDel;
	/**
	 * Dismisses any earlier delete dialog before making a new one. The custom layout is set on the
	 * window after show(), once the dialog window is in place. Only the confirm button starts
	 * deleteRecordHistory with the captured group id.
	 */
	private void showDailogDelete(String content,final String fgroup_uuid) {
		if (alertDialogDel != null && alertDialogDel.isShowing()) {
			alertDialogDel.dismiss();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		builder.setCancelable(true);
		alertDialogDel = builder.create();
		alertDialogDel.show();
		Window window = alertDialogDel.getWindow(); 
		window.setContentView(R.layout.notify_two_dialog);

		TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
		TextView cancel_notify = (TextView) window
				.findViewById(R.id.cancel_notify);
		TextView tv_dialog_notify_content = (TextView) window
				.findViewById(R.id.tv_dialog_notify_content);
		tv_dialog_notify_content.setText(""+content);
		sure_notify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialogDel != null && alertDialogDel.isShowing()) {
					alertDialogDel.dismiss();
				}
				//删除页面刷新
				deleteRecordHistory(fgroup_uuid);
			}
		});
		cancel_notify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (alertDialogDel != null && alertDialogDel.isShowing()) {
					alertDialogDel.dismiss();
				}
			}
		});
	}
	/**
	 * Adapter for the history list; each row shows the record time, description, voice clips,
	 * image thumbnails and a delete action.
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
		public EmergencyInformation getItem(int position) {

			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

	
		/**
		 * Views are inflated once and reused through the NewsHolder tag. The title is always
		 * hidden and the delete action always shown. The time is set only when
		 * strDateToYMdshString returns a non-empty value for it, and is then formatted with
		 * strDateToMdshsString.
		 */
		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final EmergencyInformation item = mList.get(position);
			NewsHolder holder;
			if (convertView == null) {
				holder = new NewsHolder();
				int i= position-1;
				convertView = View.inflate(_this,
						R.layout.item_maintenance_details_history, null);
				holder.title =  convertView.findViewById(R.id.title);
				holder.forensics_record_time = (TextView) convertView.findViewById(R.id.forensics_record_time);
				holder.record_delete = (TextView) convertView.findViewById(R.id.record_delete);
				holder.ll_ffault_desc =  convertView.findViewById(R.id.ll_ffault_desc);
				holder.ffault_desc = (TextView) convertView.findViewById(R.id.ffault_desc);
				holder.ll_voice =  convertView.findViewById(R.id.ll_voice);
				holder.lv_voice = (ListView) convertView.findViewById(R.id.lv_voice);
				holder.ll_photo =  convertView.findViewById(R.id.ll_photo);
				holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridView);
				convertView.setTag(holder);
			} else {
				holder = (NewsHolder) convertView.getTag();
			}
			holder.title.setVisibility(View.GONE);
			holder.record_delete.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(item.getFcreat_time())) {
				if(!TextUtils.isEmpty(DateUtils.strDateToYMdshString(item.getFcreat_time()))){
					holder.forensics_record_time.setText(DateUtils.strDateToMdshsString(item.getFcreat_time()));
				}

			} else {
				holder.forensics_record_time.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.getFdescription())) {
				holder.ffault_desc.setText(item.getFdescription());
			} else {
				holder.ll_ffault_desc.setVisibility(View.GONE);
			}
		
			// Each voice clip URL is `ImgUrlHead` followed by the attachment name. The nested list
			// is then resized to its rows, because it sits inside a history row.
			if (item.getAudioarr().size()>0) {
				List<String> urls = new ArrayList<String>();
				for (int i = 0; i < item.getAudioarr().size(); i++) {
					urls.add(ImgUrlHead + item.getAudioarr().get(i).getFattach_name());
				}
				RecorderAdapter voiceadapter = new RecorderAdapter(_this, urls, viewanim, ViewDetailsActivity.viewbg);
				holder.lv_voice.setAdapter(voiceadapter);
				voiceadapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(holder.lv_voice);

			}else{
				holder.ll_voice.setVisibility(View.GONE);
			}
			// The URL array is final so the thumbnail click listener can open the image pager at
			// the tapped index.
			if (item.getImagearr().size()>0) {
				final String[] urls = new String[item.getImagearr().size()];
				for (int i = 0; i < item.getImagearr().size(); i++) {
					urls[i] =  ImgUrlHead + item.getImagearr().get(i).getFattach_name();
				}
				holder.gridView.setVisibility(View.VISIBLE);
				holder.gridView.setHorizontalSpacing(30); // 子控件间的间距
				MyGridAdapter mygridapter = new MyGridAdapter(urls,_this);
				holder.gridView.setAdapter(mygridapter);
				holder.gridView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						imageBrower(position, urls);
					}
				});	
			}else{
				holder.ll_photo.setVisibility(View.GONE);
			}
			// A record with an empty group id cannot be deleted. Taps that ClickUtil reports as
			// too fast show the repeated-action notice instead of the confirm dialog.
			holder.record_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(item.getFgroup_uuid())) {

						if (ClickUtil.isFastestClick()) {
							handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
						} else {
							showDailogDelete("是否要删除该条记录？",item.getFgroup_uuid());
						}
					}
				}
			});
			return convertView;
		}

		/**
		 * Keeps a row's looked-up child views so a reused row needs no findViewById calls.
		 */
		private class NewsHolder {
			public  View title;
			private TextView forensics_record_time;
			public TextView record_delete;
			public  View ll_ffault_desc;
			public TextView ffault_desc;
			public  View ll_voice;
			public ListView lv_voice;
			public  View ll_photo;
			public NoScrollGridView gridView;
		}
	}
	// 图片浏览
	private void imageBrower(int position, String[] urls2) {
		// Opens the full-screen image viewer with the URL array under "image_urls" and the start
		// position under "image_index".
		Intent intent = new Intent(_this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	/**
	 *  上传图片到服务器提交数据
	 */
	private Map<String, String> par;
	/**
	 * Runs on the worker thread from START_UPLOAD_IMG. It turns every entry of `pathList`,
	 * compressed where compression succeeded, into a File. UploadService reports completion to
	 * `mHandler2`, which continues the submit chain.
	 */
	private void upload() {

		// 获取图片文件
		 files = new ArrayList<File>();
		for (int i = 0; i < pathList.size(); i++) {
			String path2 = pathList.get(i);

			File file = new File(path2);
			files.add(file);
		}
		UploadService uploadService = new UploadService(mHandler2);
		uploadService.uploadFileToServer(par, files, _this);
	}

}
