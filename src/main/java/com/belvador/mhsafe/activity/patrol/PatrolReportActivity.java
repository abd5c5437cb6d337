/*
 * Collects a fault report for a scanned device or patrol point and submits it to the server. The
 * reporter picks an auditor and a report type from lists loaded from ACache or the server,
 * attaches at least one photo and up to three voice clips, and types a description. Submission is
 * a chain of messages: a worker compresses the photos, UploadService uploads every file and
 * answers to mHandler2, a location lookup follows, and then the report call runs. Handlers created
 * on the main thread bring each step's outcome back before dialogs, toasts or views are touched.
 */
package com.belvador.mhsafe.activity.patrol;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.voice.AudioRecorder;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.exception.voice.RecordButton;
import com.belvador.mhsafe.activity.exception.voice.RecordButton.AudioFinishRecorderListener;
import com.belvador.mhsafe.activity.exception.voice.Recorder;
import com.belvador.mhsafe.activity.exception.voice.RecorderButtonAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ListPopAdapter;
import com.belvador.mhsafe.constant.PublicMethods;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.entity.base.UploadTypeInfo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.Standard;
import com.belvador.mhsafe.paramatable.UploadExceptionParam;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.paramatable.UploadTypeParam;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.FileUtils2;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.UploadLocation;
import com.belvador.mhsafe.util.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

import ssp.slowlyfly.imageupload.adapter.PicGridAdapte;
import ssp.slowlyfly.imageupload.photo.SelectPhotoActivity;
import ssp.slowlyfly.imageupload.util.PictureUtil;
import ssp.slowlyfly.imageupload.widge.ImgGridView;

/**
 * 巡查上报
 * 
 */
public class PatrolReportActivity extends BaseActivity implements OnClickListener{

	/**
	 * Message id for the main handler, sent when ClickUtil reports a repeated submit tap.
	 */
	private static final int FAST_CLICK_SEND_MESSAGE = 0;
	private static final int TAKE_PICTURE = 1;
	private ArrayAdapter<String> arr_adapter;
	private ArrayAdapter<String> arr_adapte2;
	private ArrayList<String> data_list;
	private ArrayList<String> data_list3;
	private String str_inspect;
	private String str_project;
	private String str_spinner;
	private String str_spinner1;
	/**
	 * Auditors from the cache or server; filled on a worker thread and read by initData once
	 * SET_LISTVIEW_REFRESH arrives.
	 */
	private ArrayList<AuditorInFo> data_list1 = new ArrayList<AuditorInFo>();
	/**
	 * Holds only the uuid of the auditor picked in showStateDialog, which submitFault sends as the
	 * scheme maker.
	 */
	AuditorInFo auditorInFo = new AuditorInFo();
	UploadTypeInfo uploadTypeInfo = new UploadTypeInfo();
	/**
	 * Report types from the cache or server, turned into the type picker by initFaultTypeData.
	 */
	private ArrayList<UploadTypeInfo> data_list2 = new ArrayList<UploadTypeInfo>();
	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;
	private ACache mCache;
	private Button submit;
	private TextView inspect;
	private TextView time;
	private EditText fault; 
	private Spinner spinner;
	private Spinner spinner1;
	private ImageView back_btn,img_right_btn;
	private TextView title_str_tv;
	private FisApp fisApp;
	private Activity context;
	private Map<String, String> par;
	private View parentView;
	private PopupWindow pop;
	private LinearLayout ll_popup;
	private String photoPath;
	/**
	 * Local paths of attached photos, shared by the grid adapter, the submit check,
	 * changePicDegree and upload(). Entries are replaced by compressed copies during submit.
	 */
	private ArrayList<String> pathList = new ArrayList<String>();
	private ListView list;
	private RecorderButtonAdapter voiceadapter;
	private View viewanim;
	private RecordButton button;
	private AudioRecorder mAudioRecorder;
	/**
	 * Recorded voice clips; upload() sends their files after the photos.
	 */
	private ArrayList<Recorder> pathmovList = new ArrayList<Recorder>();
	private Button bbt;
	private ListView listview1;
	private ListPopAdapter adapter;
	/**
	 * Filled by the UploadLocation callback just before submitReport; a missing longitude or
	 * latitude becomes 0.0 in the report.
	 */
	private UploadLocationResp uploadlocation = new UploadLocationResp();
	private String date,dateTime;
	private ImgGridView mGridView;
	private PicGridAdapte picadapter;
	private String reportedTime;
	private String reportedFault;
	private String str_fault;
	private String localTempImgDir;
	private String localTempImgFileName;
	private String fault_type;
	private String project_uuid;
	private String patrol_uuid;
	private TextView tv_states;
	private TextView tv_states1;
	private AlertDialog alertDialog1;
	private ArrayList<String> set;
	private ArrayList<String> set1;
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the photo list and the pending camera file path survive recreation; voice clips and
		// picker choices do not.
		outState.putStringArrayList("pathList", pathList);
		outState.putString("photoPath", photoPath);
		super.onSaveInstanceState(outState);
	}

	ScanInfoResp scaninforesp = new ScanInfoResp();
	Standard standard = new Standard();
	/**
	 * Created on the main thread, so messages posted from the query threads are handled on the UI
	 * thread, where the pickers can be rebuilt.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FAST_CLICK_SEND_MESSAGE:
				showNotifyDialog("请不要重复操作！");
				break;
			case SET_LISTVIEW_REFRESH:
				initData();
				break;
			// Whatever its name, this id signals that the upload-type list is ready and rebuilds
			// that picker. The failure paths of both queries send it with an error text in obj,
			// which is shown instead.
			case TOAST_ERROR_MESSAGE:
				if (msg.obj instanceof String) {
					ToastHelper.showTaost(context, (String)msg.obj);
				} else {
					initFaultTypeData();
				}
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
			fisApp = (FisApp) getApplication();
			context=this;
			mCache = ACache.get(context);
			parentView = getLayoutInflater().inflate(R.layout.activity_patrol_report, null);
			setContentView(parentView);
			// The caller must pass a ScanInfoResp extra: initView and submitFault read it without
			// a null check.
			standard = (Standard) getIntent().getSerializableExtra("standard");
			scaninforesp =(ScanInfoResp) getIntent().getSerializableExtra("ScanInfoResp");
			data_list = new ArrayList<String>();
			data_list.add("请选择审核人员");
			data_list3 = new ArrayList<String>();
			data_list3.add("请选择上报类型");
			// The layout is set first because Init and initView look up views in it. The queries
			// run last because their results rebuild pickers whose views must already exist.
			Init();
			initView();
			queryAuitors();
			queryFaultType();
			// mCurrentPhotoPath is not saved, so it is restored here from the saved photoPath and
			// the camera branch of onActivityResult adds it only for a confirmed capture.
			// picadapter must already exist, which is why Init() runs first.
			if (bundle != null) {
				pathList = bundle.getStringArrayList("pathList");
				photoPath = bundle.getString("photoPath");
				if (pathList != null) {
					if (!TextUtils.isEmpty(photoPath)) {
						mCurrentPhotoPath = photoPath;
					}
					FisApp.getAppInstance().setPhotoNum(pathList.size());
					picadapter.myNotifyDataSetChanged(pathList);
				}
			}
	}

	public void initData(){
		tv_states = (TextView) findViewById(R.id.tv_states);
		tv_states.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showStateDialog("请选择审核人员",set,filterMap,tv_states);
			}
		});
        // Each call appends names to data_list after its prompt entry. The dialog itself uses set,
        // the key list of filterMap.
        spinner = (Spinner) findViewById(R.id.spinner);
        filterMap.clear();
        for(int i=0;i<data_list1.size();i++ ){
        	data_list.add(data_list1.get(i).getFperson_name());
        	// Keyed by display name, so two auditors with the same name collapse into one entry
        	// that holds the later uuid. The LinkedHashMap keeps the first-seen order for the
        	// dialog list.
        	filterMap.put(data_list1.get(i).getFperson_name(),data_list1.get(i).getFsocperson_uuid());
        }
        set = new ArrayList<String>();
        set.addAll(filterMap.keySet());
	}
	public void initFaultTypeData(){
		tv_states1 = (TextView) findViewById(R.id.tv_states1);
		tv_states1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showStateDialog("请选择上报类型",set1,filterMap1,tv_states1);
			}
		});
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        filterMap1.clear();
        for(int j=0;j<data_list2.size();j++ ){
        	data_list3.add(data_list2.get(j).getFdic_Name());
        	// Maps each type name to its dictionary code. Duplicate names keep the later code, as
        	// with the auditor map.
        	filterMap1.put(data_list2.get(j).getFdic_Name(), data_list2.get(j).getFdic_Code());
        }
        set1 = new ArrayList<String>();
        set1.addAll(filterMap1.keySet());
	}
	public void initView() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		title_str_tv.setText("故障上报");
		inspect = (TextView) findViewById(R.id.inspect);
		time = (TextView) findViewById(R.id.time);
		// Taken once when the screen opens; submitFault sends it as the apply time, even if the
		// report is submitted much later.
		dateTime = DateUtils.getDateforint();
		time.setText(DateUtils.getNowDate());
		fault = (EditText) findViewById(R.id.fault);
		tv_states = (TextView) findViewById(R.id.tv_states);
		tv_states1 = (TextView) findViewById(R.id.tv_states1);
		str_project = scaninforesp.getFproject_name();
		// Type "01" marks a device scan and shows the device name. Any other type shows the patrol
		// point code. submitFault makes the same split for the object type and uuid.
		str_inspect = "01".equals(scaninforesp.getType()) ? scaninforesp.getFdevicecnname() : scaninforesp.getFpatrol_code();
		inspect.setText(str_inspect);
		submit = (Button) findViewById(R.id.submit);
		back_btn.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			    // The checks run in order: an auditor must be chosen (the label still shows the
			    // prompt otherwise), then a report type, then at least one photo, then the
			    // repeat-tap guard. Only then does the worker start.
			    str_fault = fault.getText().toString();
			    
			    if ("请选择审核人员".equals(tv_states.getText().toString())) {
					showNotifyDialog("请选择审核人员");
				}else if("请选择上报类型".equals(tv_states1.getText().toString())){
					showNotifyDialog("请选择上报类型");
				}
			    else if (pathList.size() < 1) {
					showNotifyDialog("请上传照片");
				} else if(ClickUtil.isFasLongClick()){
					handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
				}else{
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Shows the progress dialog on the UI thread before compression
							// starts. Each terminal case of uploadHandler dismisses it.
							uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
							//对遍历的图像进行翻转处理
							changePicDegree();
						}
					}).start();
				}   	
				break;
			case R.id.back_btn:
				finish();
				break;
			case R.id.img_right_btn2:
				startActivity(new Intent(this, CaptureActivity.class));
				break;

		}
	}
	
	public void Init() {
		// A bottom popup that offers the camera, the gallery or cancel; the grid's add cell opens
		// it.
		pop = new PopupWindow(context);
		View view = getLayoutInflater().inflate(
				R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new  BitmapDrawable());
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
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();

			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Asks the gallery picker for up to 4 images. Its result comes back with request
				// code 0 and is appended in onActivityResult.
				FisApp.topPicNum = 4;
				Intent getImage = new Intent(context, SelectPhotoActivity.class);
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
		
		mGridView = (ImgGridView) findViewById(R.id.return_gridView);
		FisApp.getAppInstance().setMax(false);
		// Relative directory handed to PictureUtil.createImageFile for camera captures.
		localTempImgDir = "/Photo";
		picadapter = new PicGridAdapte(context,pathList);
		mGridView.setAdapter(picadapter);
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long id) { 
				// The chooser opens only from the cell just after the last photo, while fewer than
				// 3 photos are attached. With 2 photos, tapping position 2 opens it; positions 0
				// and 1 do nothing, and with 3 photos no tap opens it.
				if (pathList.size() == 0 || (pathList.size() < 3&& position == pathList.size())) {
					ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
					ImageLoader.getInstance().clearMemoryCache();
					System.gc();
				}   
			}
		});
		
		list=(ListView)findViewById(R.id.lv_voice); 
		 voiceadapter=new RecorderButtonAdapter(context,pathmovList,list,findViewById(R.id.btn_record),findViewById(R.id.record_line),viewanim);
		 list.setAdapter(voiceadapter);
		button=(RecordButton)findViewById(R.id.btn_record); 
		 mAudioRecorder=new AudioRecorder();
		 button.setAudioRecord(context,mAudioRecorder);
		 // Each finished recording becomes a Recorder with its path and length. Once three clips
		 // exist the record button is hidden, so no fourth can be recorded.
		 button.setAudioFinishRecorderListener(new AudioFinishRecorderListener(){
		@Override
		public void onFinished(float seconds, String filePath) {
			Recorder recorder=new Recorder();
			recorder.setFilePathString(filePath);
			recorder.setTime(seconds);
			pathmovList.add(recorder);
			voiceadapter.notifyDataSetChanged();
			Utility.setListViewHeightBasedOnChildren(list);
			if(pathmovList.size()>=3){
				button.setVisibility(View.GONE);
			}
		   }			
		});
	}

	/**
	 * 先判断是否为null，null返回""
	 */
	public String getString(String number) {
		String result = null;
		if (number == null) {
			result = "";
		} else {
			for (int i = number.length() - 1; i > 0; i--) {
				char lastChar = number.charAt(i);
			}
		}
		return result;
	}


	@Override
	protected void onRestart() {
		super.onRestart();
	}
  
	private String mCurrentPhotoPath;
	private final static int REQUEST_CAMERA = 1;
	private UploadLocation location;
	public void photo() {
		try {
			// A millisecond timestamp makes each capture file name distinct.
			localTempImgFileName = "upload_img_" + System.currentTimeMillis();
			File f = PictureUtil.createImageFile(localTempImgDir, localTempImgFileName);
			mCurrentPhotoPath = f.getAbsolutePath();
			// Stored in photoPath too, so onSaveInstanceState keeps the path if the activity is
			// recreated while the camera is open.
			photoPath = mCurrentPhotoPath;
			FileUtils2.startActionCapture(context, f, REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			// A resource id selects Context.getString(int), not the String overload declared
			// above.
			Toast.makeText(context,getString(R.string.not_found_memory_dir), Toast.LENGTH_LONG).show();
		}
		FisApp.getAppInstance().setPhotoNum(pathList.size());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the gallery picker. A cancelled pick can return no extras, and the
		// exception that causes is caught and ignored, so the list stays unchanged.
		if (requestCode == 0) {
			try {
				pathList.addAll(data.getExtras().getStringArrayList("photo_bundle"));
			
				picadapter.myNotifyDataSetChanged(pathList);
			} catch (Exception e) {
			}
		} else if (requestCode == REQUEST_CAMERA) {
			// The file path was fixed before the camera opened, so a confirmed capture only has to
			// add that path. Reaching 3 photos marks the app-wide maximum as hit.
			if (resultCode == Activity.RESULT_OK) {
				super.onActivityResult(requestCode, resultCode, data);
				try {
					if (mCurrentPhotoPath != null) {
						pathList.add(mCurrentPhotoPath);
						if (pathList.size()>=3) {
							FisApp.getAppInstance().setMax(true);
						}
						picadapter.myNotifyDataSetChanged(pathList);
					}
				} catch (Exception e) {
				}
			}
		}
		// Keeps the app-wide photo count equal to the list size after every result, including a
		// cancel.
		FisApp.getAppInstance().setPhotoNum(pathList.size());
	}
	
	private void queryAuitors() {
		data_list1.clear();
		// A cached array is used only when it exists and is non-empty. Otherwise nothing is
		// posted, and the picker's click listener is not set.
		if (mCache.getAsObject("KEY_INFO_0003") != null) {
			AuditorInFo[] info = (AuditorInFo[]) mCache.getAsObject("KEY_INFO_0003");
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					data_list1.add(info[i]);
				}
				Log.e("缓存数据：", "审核人员信息");
				handler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
			}
		} else {
			new Thread(new Runnable() {
				public void run() {
					try {
						// 设置参数
						BaseParam param = new BaseParam();
						Resp<AuditorInFo[]> rdata = fisApp.qxtExchange
								.getAuditorData(
										TransConf.TRANS_GET_AUDITOR_DATA.path,
										param, 1);
						if (rdata.getState()) {
							// 成功
							AuditorInFo[] ResultList = rdata
									.getData();
							if (ResultList != null && ResultList.length > 0) {
								for (int i = 0; i < ResultList.length; i++) {
									data_list1.add(ResultList[i]);
								}
							}
							handler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
							// The list is cached for 300 seconds, so reopening the screen within
							// that time skips the server call.
							mCache.put("KEY_INFO_0003", ResultList,
									300);
						} else {
							if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
								Message msg = new Message();
								msg.what = TOAST_ERROR_MESSAGE;
								msg.obj = rdata.getErrorMessage();
								handler.sendMessage(msg);
								Log.e("返回数据：", "" + rdata.getErrorMessage());
							}
						}
					} catch (Exception e) {
						FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					}
				}
			}).start();
		}
	}
	
	private void queryFaultType() {
		data_list2.clear();
		if (mCache.getAsObject("KEY_INFO_0005") != null) {
			UploadTypeInfo[] info = (UploadTypeInfo[]) mCache.getAsObject("KEY_INFO_0005");
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					data_list2.add(info[i]);
				}
				Log.e("缓存数据：", "审核人员信息");
				handler.sendEmptyMessage(TOAST_ERROR_MESSAGE);
			}
		} else {
			new Thread(new Runnable() {
				public void run() {
					try {
						// 设置参数
						UploadTypeParam param = new UploadTypeParam();
						// The encoded result is discarded; the parameter receives the plain text.
						URLEncoder.encode("上报类型",
								"utf-8");
						param.setFdic_name("上报类型");
						Resp<UploadTypeInfo[]> rdata = fisApp.qxtExchange
								.getUploadTypeData(
										TransConf.TRANS_GET_UPLOAD_TYPE_DATA.path,
										param, 1);
						if (rdata.getState()) {
							// 成功
							UploadTypeInfo[] ResultList = rdata
									.getData();
							if (ResultList != null && ResultList.length > 0) {
								for (int i = 0; i < ResultList.length; i++) {
									data_list2.add(ResultList[i]);
								}
							}
							handler.sendEmptyMessage(TOAST_ERROR_MESSAGE);
							mCache.put("KEY_INFO_0005", ResultList,
									300);
						} else {
							if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
								Message msg = new Message();
								msg.what = TOAST_ERROR_MESSAGE;
								msg.obj = rdata.getErrorMessage();
								handler.sendMessage(msg);
								Log.e("返回数据：", "" + rdata.getErrorMessage());
							}
						}
					} catch (Exception e) {
						FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					}
				}
			}).start();
		}
	}
	
	

	private void submitReport(){
		// Runs on its own thread because the report call blocks on the network.
		new Thread(new submitFault()).start();
	}
	
	
	private final int UPLOAD_REQUEST_CODE=123;
	private final int SHOW_DIALOG_FLAG = 9;
	private final int START_UPLOAD_IMG = 8;
	private final int UPLOAD_SUCCESSE = 16;
	private final int UPLOAD_FAILE = 17;
	private final int SUBMIT = 18;
	private final int PICTURE_WRITE_FAILED = 32;
	/**
	 * dispatchMessage first runs the default handling, then this switch. Being created on the main
	 * thread, it can show dialogs and finish the activity for messages sent from worker threads.
	 */
	Handler uploadHandler= new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case SUBMIT:
				// The report is sent only from the location callback. A location lookup that never
				// calls back leaves the progress dialog showing.
				location= new UploadLocation(context,new InterfaceCallBack() {
					@Override
					public void CallBack(Object obj) {
						uploadlocation = (UploadLocationResp) obj;
						submitReport();
					}
				});
				break;
			case START_UPLOAD_IMG:
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Entries added during compression are dropped here. The attachment lists
						// are rebuilt from the upload results in mHandler2.
						PatrolReportActivity.this.imglist.clear();
						PatrolReportActivity.this.voicelist.clear();
						upload();
					}
				}).start();
				break;
			case UPLOAD_FAILE:
				
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				
				ToastHelper.showTaost(context, getString(R.string.upload_faile_text));
				break;
			case UPLOAD_SUCCESSE://结束提交动作
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				
				// The server's key for the new fault record goes back to the caller inside the
				// standard extra, with result code 123.
				String uuid = (String) msg.obj;
				standard.setFdevfault_rec_uuid(uuid);
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("standard",standard);
				intent.putExtras(mBundle);
				setResult(UPLOAD_REQUEST_CODE, intent);
				ToastHelper.showTaost(context, getString(R.string.upload_success_text));
				finish();
				overridePendingTransition(R.anim.roll,R.anim.roll_down);
				break;
				
			case PICTURE_WRITE_FAILED:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(context, "图片写入中，请稍后重试！");
				break;
				
			case SHOW_DIALOG_FLAG:
				showRunDialog();
				
				break;
			}
		};
	};
	
	/**
	 * 对已拍过的照片进行角度的修正 先进行旋转
	 */
	private void changePicDegree() {
		// Reads the grid adapter's bitmap at each photo index, so it assumes that list has at
		// least as many entries as pathList. The first null bitmap stops the whole submit with
		// PICTURE_WRITE_FAILED, and nothing is uploaded.
		List<Bitmap> bitmapList = picadapter.bitmapList;
		for (int i = 0; i < pathList.size(); i++) {
			Bitmap bitmap = bitmapList.get(i);
			if (bitmap == null) {
				uploadHandler.sendEmptyMessage(PICTURE_WRITE_FAILED);
				return;
			}
			if (bitmap != null) {
				// 保存photobitmap
				String imagePath = PictureUtil.compressImage(bitmap);
				if (!TextUtils.isEmpty(imagePath)) {
					pathList.set(i, imagePath);
					ImageItem item = new ImageItem();
					item.setImagePath(imagePath);
					imglist.add(item);
				}
			}
		}
		// Sent only after every bitmap is processed; the upload then runs on a new thread.
		uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
	}


	
	private List<ImageItem> imglist = new ArrayList<ImageItem>();
	private List<ImageItem> voicelist = new ArrayList<ImageItem>();
	class submitFault implements Runnable {
		@Override
		public void run() {
			try {
				UploadExceptionParam param = new UploadExceptionParam();
				// Missing location, altitude or accuracy values are sent as 0.0 rather than left
				// unset.
				if(uploadlocation.getLongitude()!=null){
					param.setLongitude(uploadlocation.getLongitude());
				}else {
					param.setLongitude(0.0);
				}
				if(uploadlocation.getLatitude()!=null){
					param.setLatitude(uploadlocation.getLatitude());
				}else {
					param.setLatitude(0.0);
				}
				if(fisApp.altitude!=null){
					param.setFsealevel(fisApp.altitude);
				}else {
					param.setFsealevel(0.0);
				}
				if(fisApp.accuracy!=null){
					param.setFprecision(fisApp.accuracy);
				}else {
					param.setFprecision(0.0);
				}
				if (location !=null) {
					// Stops location updates once coordinates are in hand; onDestroy does the same
					// in case the report never got this far.
					location.closeLocationTask();
				}
				List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();
				for(int i=0;i<imglist.size();i++){
					ImageItem img = imglist.get(i);
					// Only files the server named are attached. Photos are typed "2" and voice
					// clips "3", both at node "01". An upload that returned no name for a file
					// leaves it out of the report.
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
				for(int i=0;i<voicelist.size();i++){
					ImageItem img = voicelist.get(i);
					if(!TextUtils.isEmpty(img.getImageId())){
						AttachmentParam attachement = new AttachmentParam();
					    attachement.setFattach_link(img.getImageId());
					    attachement.setFattach_name(img.getImageId());
					    attachement.setFattach_type("3");
					    attachement.setFfault_node("01");
					    attachement.setFupload_time(DateUtils.getDateforint());
					    attachmentlist.add(attachement);
					}
				}
				
				// With no uploaded files the attachment list stays unset rather than sent empty.
				if(attachmentlist.size()>0){
					param.setAttachmentlist(attachmentlist);
				}
				param.setFapplicant_name(SharedConfiger.getString(context, "user_name"));
				param.setFapplicant_uuid(SharedConfiger.getString(context, "user_uuid"));
				param.setFapply_datetime(dateTime);
				param.setFcreate_type("01");
				// The trailing space means the description is never sent as an empty string, even
				// when the field is blank.
				param.setFfault_desc(str_fault+" ");
				// The type is looked up from the chosen type name in str_spinner1, not from the
				// code stored in uploadTypeInfo.
				param.setFfault_type(PublicMethods.getUploadTypeDate(str_spinner1));
				// 设备（类型 "01"）上报设备本身，其余按巡查点位上报
				param.setFobject_type("01".equals(scaninforesp.getType()) ? "01" : "02");
				param.setFobject_uuid("01".equals(scaninforesp.getType()) ? scaninforesp.getFdevice_uuid() : scaninforesp.getFpatrol_uuid());
				param.setDevname(str_inspect);
				param.setFproject_uuid(scaninforesp.getFproject_uuid());
				param.setFscheme_make_uuid(auditorInFo.getFsocperson_uuid());
				param.setFscheme_make_name(str_spinner);
				Resp<RespondParam> rdata = fisApp.qxtExchange.uploadException(TransConf.TRANS_UPLOAD_EXCEPTION.path, param,1);
				if (rdata.getState()) {
					RespondParam response=rdata.getData();
					// Success needs both a true response state and issuccess "1" in any letter
					// case. A null response body throws, and the catch reports failure.
					if(response.getIssuccess().equalsIgnoreCase("1")){  
						String uuid = response.getKey();
						Message msg = new Message();
						msg.obj = uuid;
						msg.what = UPLOAD_SUCCESSE;						
						uploadHandler.sendMessage(msg);
					}else{
						uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
					}
					Log.e("正常返回--",response.toString());
				}else{
					Log.e("返回数据：", rdata.getErrorMessage());
					uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
				}

			} catch (Exception e) {
				uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the progress dialog so the destroyed window is not left owning it, and pauses
		// voice playback.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (location!=null) {
			location.closeLocationTask();
		}
		MediaManager.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		// Clears the photo attachment list whenever the screen stops.
		imglist.clear();
	}
	
	/**
	 * Name-to-uuid map for auditors. filterMap1 maps type names to dictionary codes. Both are
	 * rebuilt whenever their list arrives.
	 */
	private Map<String, String> filterMap = new LinkedHashMap<String, String>();
	private Map<String, String> filterMap1 = new LinkedHashMap<String, String>();
	/**
	 * The parameters set, filterMap and tv_states hide the fields with the same names, so one
	 * method serves both pickers. The prompt text passed as content decides which selection fields
	 * are updated.
	 */
	public void showStateDialog(String content,ArrayList<String> set,Map<String, String> filterMap,TextView tv_states) {
		// Closes any open picker first, so only one can show at a time.
		if (alertDialog1 != null && alertDialog1.isShowing()) {
		    alertDialog1.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		alertDialog1 = builder.create();
		alertDialog1.show();
		Window window = alertDialog1.getWindow();
		window.setContentView(R.layout.list_pop);
		listview1 = (ListView)window.findViewById(R.id.listview1);
		TextView  title = (TextView)window.findViewById(R.id.tv_title);
		title.setText(content);
		bbt = (Button)window.findViewById(R.id.bt_submit);
		Button bt_cancel = (Button)window.findViewById(R.id.bt_cancel);
		adapter = new ListPopAdapter(this, set);
		listview1.setAdapter(adapter);
		bbt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				alertDialog1.dismiss();
				// A non-empty pick stores the name and the value it maps to, and shows the name.
				// An empty pick resets the label to the prompt, which the submit checks treat as
				// nothing chosen.
				String str=adapter.setStr();
				if(!TextUtils.isEmpty(str)){
					if (content.equals("请选择审核人员")) {
						str_spinner = str;
						auditorInFo.setFsocperson_uuid(filterMap.get(str));
					}else if(content.equals("请选择上报类型")){
						str_spinner1 = str;
						uploadTypeInfo.setFdic_Code(filterMap.get(str));
					}
					tv_states.setText(str);
				}else if(TextUtils.isEmpty(str)){
					if(content.equals("请选择审核人员")){
						str_spinner = content;
					}else if(content.equals("请选择上报类型")){
						str_spinner1 = content;
					}
					tv_states.setText(content);
				}
			}
		});
		bt_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				alertDialog1.dismiss();
			}
		});
	}
	
	Handler mHandler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UploadService.UPLOAD_FINISH:
				
				// The upload results are split by extension: "amr" files become voice attachments
				// and everything else becomes a photo. The location step then starts.
				filelist = (List<UploadResp>) msg.obj;
				for(int i=0;i<filelist.size();i++){
					UploadResp file=filelist.get(i);
					ImageItem imgItem = new ImageItem();
					imgItem.setImageId(file.getNewFileName());
					if("amr".equals(file.getFileExt())){
						voicelist.add(imgItem);
					}else {
						imglist.add(imgItem);
					}
				}
				uploadHandler.sendEmptyMessage(SUBMIT);
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Rebuilt on each upload, with photos first and voice clips after them.
	 */
	private ArrayList<File> files = new ArrayList<File>();
	private List<UploadResp> filelist = new ArrayList<UploadResp>();
	private void upload(){
		// Photos come first, then voice files. mHandler2 expects the upload results back as
		// message UPLOAD_FINISH.
		files.clear();
		for (int i = 0; i < pathList.size(); i++) {
			String path = pathList.get(i);
			final File file = new File(path);
			files.add(file);
		}
		for (int i = 0; i < pathmovList.size(); i++) {
			String path = pathmovList.get(i).getFilePathString();
			final File file = new File(path);
			files.add(file);
		}
		UploadService uploadService = new UploadService(mHandler2);
		uploadService.uploadFileToServer(par, files, context);
	}
}
