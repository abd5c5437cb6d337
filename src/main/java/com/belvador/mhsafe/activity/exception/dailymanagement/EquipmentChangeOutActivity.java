/*
 * Records an equipment change-out: the user identifies a tagged object, sees its details, adds
 * photos, voice clips and a fault note, then submits. An object can arrive in the launching intent
 * or come from three kinds of scan: hardware keys that trigger a UHF read, an NFC broadcast, or a
 * QR capture screen. Every scan goes through query(), which fills rfidResp and isSuccess on a
 * worker thread and reports back through mHandler. Submitting runs a chain of handlers and
 * threads: compress photos, upload files, split the returned names into image and voice lists, get
 * a location, post the record, then open EquipmentChangeEnterActivity. btfirst and isSuccess gate
 * the Submit button.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.activity.exception.voice.AudioRecorder;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.exception.voice.RecordButton;
import com.belvador.mhsafe.activity.exception.voice.Recorder;
import com.belvador.mhsafe.activity.exception.voice.RecorderButtonAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.UploadTypeInfo;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.DevReplacePostParam;
import com.belvador.mhsafe.paramatable.EquipmentChangeOutParam;
import com.belvador.mhsafe.paramatable.RFIDDetailResp;
import com.belvador.mhsafe.paramatable.ScanParam;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.paramatable.UploadResp;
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
 * @description 设备换出
 */
public class EquipmentChangeOutActivity extends RFIDCommActivity implements OnClickListener{
    /**
     * Application object; its qxtExchange makes both server calls here and its ring plays the scan
     * sound.
     */
    public FisApp fisApp;
    private TextView title_str_tv;// 标题
    private ImageView back_btn;
    private final String TITLENAME = "设备换出";
    private Button submit;
    UploadTypeInfo uploadTypeInfo = new UploadTypeInfo();
    private final int TOAST_ERROR_MESSAGE = 2;

    Map<String,String> par;
    private Activity activity;
    private ImgGridView mGridView;
    // 扫描二维码的请求码
    public static final int REQUSET = 12;
    /**
     * Paths of the chosen photos. The grid only offers to add more while this holds fewer than
     * three. It is saved across recreation, and changePicDegree overwrites entries in place with
     * compressed copies before upload.
     */
    private ArrayList<String> pathList = new ArrayList<String>();
    /**
     * Recorded voice clips. The record button is hidden once three exist.
     */
    private ArrayList<Recorder> pathmovList = new ArrayList<Recorder>();
    private PopupWindow pop;// 上传方式弹出框
    private LinearLayout ll_popup;
    private View parentView;// 根视图
    private AudioRecorder mAudioRecorder;
    /**
     * Guards against a double submit. It is cleared when a submit starts and set back to true
     * after the server call returns or throws, or when a bitmap is not ready.
     */
    private boolean btfirst = true;
    /* 拍照 */
    private String localTempImgDir;
    private String localTempImgFileName;
    /**
     * Absolute path of the current camera target. photoPath holds the same value but is also saved
     * in the state bundle, so a pending capture survives recreation.
     */
    private String mCurrentPhotoPath;
    private final static int TAKE_PICTURE = 1;
    private String photoPath;
    /**
     * Server-side names of uploaded photos (imglist) and recordings (voicelist), filled by
     * mHandler2 and turned into attachments by devReplaceOut.
     */
    private List<ImageItem> imglist = new ArrayList<ImageItem>();
    private List<ImageItem> voicelist = new ArrayList<ImageItem>();
    private View viewanim;//动画
    private ListView list;
    private RecordButton button;
    private EditText fault;
    private String str_fault;
    private final static  int REQUEST_CAMERA = 1;
    private Map<String, String> filterMap = new LinkedHashMap<String, String>();
    private Map<String, String> filterMap1 = new LinkedHashMap<String, String>();
    private final static int  FAST_CLICK_SEND_MESSAGE = 0;
    private final int FAILED_FLAG    =4;
    private ACache mCache;
    /**
     * Message codes for mHandler, which receives the outcome of query().
     */
    private final int FAULT_MESSAGE=0x101;//网络异常
    private final int SCAN_SUCCESS=0x102;// 扫描成功
    private final int SCAN_NULL=0x103;// 无记录
    /**
     * The scanned object. It may come from the intent extra and is replaced by query() on a worker
     * thread, then read on the main thread through mHandler.
     */
    private RFIDDetailResp rfidResp;
    /**
     * "01" for UHF and NFC reads, "02" for the QR scan; sent as the scan type in query().
     */
    private String scantype = "";
    private LinearLayout ll_device,ll_point;
    private TextView tv_device_code_content,tv_device_name_content,tv_location_content,tv_enable_date_content,tv_service_life_content,tv_point_code_content,tv_point_name_content,tv_point_location_content;
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views.
     */
    Handler mHandler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case FAULT_MESSAGE:
                    ToastHelper.showTaost(activity,"网络异常！");
                    break;
                case SCAN_SUCCESS:
                    if (rfidResp!=null){
                        // Type "01" fills the device panel. Type "02" clears isSuccess, which
                        // blocks submit. Any other type keeps the true value query() set and
                        // leaves the panels as they are.
                        if (rfidResp.getFobject_type().equals("01")){
                            setDevice();
                        }else if (rfidResp.getFobject_type().equals("02")){
                            isSuccess = false;
                            showNotifyDialog("提示：您当前扫描的为点位标签，不能进行设施变更操作。");
                        }
                    }
                    break;
                case SCAN_NULL:
                    // An empty result hides both detail panels, so nothing stale from an earlier
                    // scan stays visible.
                    showNotifyDialog("没有记录！");
                    ll_device.setVisibility(View.GONE);
                    ll_point.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        };
    };
    private ImageView img_scan;
    private PicGridAdapte picadapter;
    private RecorderButtonAdapter voiceadapter;

    private String fprocedure_config_uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request fails.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        parentView = getLayoutInflater().inflate(
                R.layout.activity_equipment_change_out, null);
        setContentView(parentView);
        fisApp = (FisApp) EquipmentChangeOutActivity.this.getApplication();
        activity = EquipmentChangeOutActivity.this;
        mCache = ACache.get(activity);
        // Forwarded both in the posted record and to the next screen.
        fprocedure_config_uuid=getIntent().getStringExtra("fprocedure_config_uuid");
        // The caller may pass an object that was already scanned; it is used below only when its
        // type is "01".
        rfidResp = (RFIDDetailResp) getIntent().getSerializableExtra("RFIDDetailResp");
        // Init must run before the restore below because it creates picadapter. initView must run
        // before setDevice because setDevice writes to the views it finds.
        Init();
        initView();
        // 恢复数据
        if (savedInstanceState != null) {
            // The restored list replaces the one the adapter was built with, so it is handed over
            // again through myNotifyDataSetChanged.
            pathList = savedInstanceState.getStringArrayList("pathList");
            photoPath = savedInstanceState.getString("photoPath");
            if (pathList != null) {
                // A non-empty photoPath means the camera was launched but its result never arrived
                // (onActivityResult clears it), so the pending shot is added once and not
                // duplicated.
                if (!TextUtils.isEmpty(photoPath) && !pathList.contains(photoPath)) {
                    pathList.add(photoPath);
                }
                // Keeps the app-wide photo count equal to pathList's size; the same sync follows
                // every camera, gallery or scan result.
                FisApp.getAppInstance().setPhotoNum(pathList.size());
                picadapter.myNotifyDataSetChanged(pathList);
            }
        }
        if (rfidResp!=null){
            if (rfidResp.getFobject_type().equals("01")){
                // Accepting the intent's object counts as a successful scan, which enables Submit.
                isSuccess = true;
                setDevice();
            }
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // pathList and photoPath are the only state restored; recordings and the scanned object
        // are not saved.
        outState.putStringArrayList("pathList", pathList);
        outState.putString("photoPath", photoPath);
        super.onSaveInstanceState(outState);
    }
    /**
     * 初始化控件
     */
    public void initView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        title_str_tv.setText(TITLENAME);
        fault = (EditText) findViewById(R.id.fault);
        submit = (Button) findViewById(R.id.submit);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        ll_device = (LinearLayout) findViewById(R.id.ll_device);
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        tv_device_code_content = (TextView) findViewById(R.id.tv_device_code_content);
        tv_device_name_content = (TextView) findViewById(R.id.tv_device_name_content);
        tv_location_content = (TextView) findViewById(R.id.tv_location_content);
        tv_enable_date_content = (TextView) findViewById(R.id.tv_enable_date_content);
        tv_service_life_content = (TextView) findViewById(R.id.tv_service_life_content);
        tv_point_code_content = (TextView) findViewById(R.id.tv_point_code_content);
        tv_point_name_content = (TextView) findViewById(R.id.tv_point_name_content);
        tv_point_location_content = (TextView) findViewById(R.id.tv_point_location_content);
        back_btn.setOnClickListener(this);
        submit.setOnClickListener(this);
        img_scan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                Intent intent = new Intent();
                // The scanner returns its code as the "rfid_number" extra; onActivityResult
                // handles it under REQUSET.
                intent.putExtra("erweima","04");
                intent.setClass(activity, CaptureActivity.class);
                startActivityForResult(intent,REQUSET);
                break;
            case R.id.submit:
                // Hides the keyboard before the fault text is read.
                closeImm();
                //点击保存
                str_fault=fault.getText().toString();
                // Submit needs a scan that resolved to an object of type "01" (or another type
                // query accepted).
                if (isSuccess==false){
                    showNotifyDialog("请先扫描芯片！");
                    break;
                }else{
                    if (btfirst){
                        btfirst = false;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is requested through uploadHandler so it is shown on
                                // the main thread; compression then runs on this worker thread.
                                uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
                                changePicDegree();
                            }
                        }).start();
                    }else{
                        // A tap while a submit is running only shows a "do not repeat" notice.
                        handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
                    }
                }
                break;
            case R.id.back_btn:// 回退
                finish();
                break;
        }
    }

    /**
     * 初始化照相和录音
     */
    public void Init() {
        // Bottom popup offering camera, gallery or cancel, shown from the grid's add slot.
        pop = new PopupWindow(activity);
        View view = getLayoutInflater().inflate(
                R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, with setOutsideTouchable, a touch outside the
        // popup dismisses it.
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
        // Tapping the popup's surrounding area dismisses it, like Cancel.
        parent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 打开摄像头
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //打开相册选择图片
                FisApp.topPicNum = 4;
                Intent getImage = new Intent(activity,
                        SelectPhotoActivity.class);
                // The gallery result returns under request code 0 and is merged into pathList in
                // onActivityResult.
                startActivityForResult(getImage, 0);
                FisApp.getAppInstance().setPhotoNum(pathList.size());
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        mGridView = (ImgGridView) findViewById(R.id.return_gridView);
        // Resets the app-wide limit flag; onActivityResult sets it again once three photos exist.
        FisApp.getAppInstance().setMax(false);
        // Directory name handed to PictureUtil.createImageFile for camera shots.
        localTempImgDir = "/Photo";
        picadapter=new PicGridAdapte( activity,  pathList);
        mGridView.setAdapter(picadapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                closeImm();
                // The popup opens only from the trailing add slot. With two photos, tapping index
                // 2 opens it and tapping index 0 does nothing. With three or more, no tap opens
                // it.
                if (pathList.size() == 0
                        || (pathList.size() < 3 && i == pathList.size())) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(
                            activity, R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    // Frees cached bitmaps and requests a GC before the camera or picker starts.
                    ImageLoader.getInstance().clearMemoryCache();
                    System.gc();
                }

            }
        });
        //语音listview
        list=(ListView)findViewById(R.id.lv_voice);
        voiceadapter = new RecorderButtonAdapter(activity,pathmovList,list,(View)findViewById(R.id.btn_record),(View)findViewById(R.id.record_line),viewanim);
        list.setAdapter(voiceadapter);
        button = (RecordButton) findViewById(R.id.btn_record);
        mAudioRecorder = new AudioRecorder();
        button.setAudioRecord(activity,mAudioRecorder);
        button.setAudioFinishRecorderListener(new RecordButton.AudioFinishRecorderListener() {

            @Override
            public void onFinished(float seconds, String filePath) {
                // Each finished recording becomes a Recorder with its file path and length in
                // seconds.
                Recorder recorder = new Recorder();
                recorder.setFilePathString(filePath);
                recorder.setTime(seconds);
                pathmovList.add(recorder);
                voiceadapter.notifyDataSetChanged();
                // Resizes the list to its rows so every clip is shown.
                Utility.setListViewHeightBasedOnChildren(list);
                // At three clips the record button is hidden, which stops further recording.
                if (pathmovList.size()>=3) {
                    button.setVisibility(View.GONE);
                }
            }
        });
        button.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        closeImm();
                        break;

                }

                // Returning false lets RecordButton's own touch handling run after the keyboard is
                // closed.
                return false;
            }
        });

	}

    /**
     * This overload takes a String and is separate from Context.getString(int), which the toasts
     * in this class call with resource ids. A null argument yields an empty string.
     */
    public String getString(String s) {
		String path = null;
		if (s == null) {
			path = "";
		} else {
			for (int i = s.length() - 1; i > 0; i++) {
				s.charAt(i);
			}
		}
		return path;

	}

    /**
     * 活动恢复的时候响应
     */
    protected void onRestart() {
        super.onRestart();

    }
    /***********相机************************/
    public void photo() {
        try {
            // The current millisecond time makes the file name distinct for each shot.
            localTempImgFileName = "upload_img_" + System.currentTimeMillis();
            File f = PictureUtil.createImageFile(localTempImgDir,localTempImgFileName);
            mCurrentPhotoPath = f.getAbsolutePath();
            // Copied to photoPath so onSaveInstanceState can keep it while the camera runs.
            photoPath=mCurrentPhotoPath;
            FileUtils2.startActionCapture(activity, f, TAKE_PICTURE);
        }catch (ActivityNotFoundException e) {
            Toast.makeText(activity,
                    getString(R.string.not_found_memory_dir),
                    Toast.LENGTH_LONG).show();
        }
        FisApp.getAppInstance().setPhotoNum(pathList.size());

    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result. A cancelled pick with null data throws inside the try and is ignored,
        // leaving pathList unchanged.
        if (requestCode == 0) {
            try {
                Bundle bundle = data.getExtras();
                pathList.addAll(bundle.getStringArrayList("photo_bundle"));
                for (String path:pathList){
                    Log.e("文件路径----->",path);
                }

                picadapter.myNotifyDataSetChanged(pathList);
            } catch (Exception e) {
            }
        }else if (requestCode == TAKE_PICTURE) {
            // Cleared on any camera result so a later restore cannot re-add this path.
            photoPath = null;
            if (resultCode == Activity.RESULT_OK) {
                super.onActivityResult(requestCode, resultCode, data);
                try {
                    // The captured file was written to mCurrentPhotoPath by the camera app, so
                    // only the path is added here.
                    if (mCurrentPhotoPath != null) {
                        pathList.add(mCurrentPhotoPath);
                        Log.e("mCurrentPhotoPath-----:",mCurrentPhotoPath);
                        // Reaching three photos sets the app-wide limit flag.
                        if (pathList.size() >= 3) {
                            FisApp.getAppInstance().setMax(true);
                        }
                        for (String path:pathList){
                            Log.e("文件路径----->",path);
                        }
                        picadapter.myNotifyDataSetChanged(pathList);
                    }
                } catch (Exception e) {
                }
            }
        }else if (requestCode == REQUSET) {
            if (resultCode == Activity.RESULT_OK){
                String rfidNumber = data.getStringExtra("rfid_number");
                // A QR result is queried with scan type "02".
                scantype="02";
                query(rfidNumber,scantype);
            }
        }

        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }
    /**
     * Starts the posting Runnable of the same name on a new thread. It is reached only from the
     * location callback of the SUBMIT step.
     */
    private void devReplaceOut() {
        Thread mThread = new Thread(new devReplaceOut());
        mThread.start();

    }
    /**
     * Steps of the upload chain handled by uploadHandler.
     */
    private final int SHOW_DIALOG_FLAG = 9;
    private final int START_UPLOAD_IMG = 8;
    private final int UPLOAD_SUCCESSE = 16;
    private final int UPLOAD_FAILE = 17;
    private final int PICTURE_WRITE_FAILED = 32;


    /**
     * 压缩已选图片，并用压缩后的路径替换原路径
     */
    private void changePicDegree() {
        // Relies on the adapter's bitmapList holding, at index i, the decoded bitmap for pathList
        // entry i.
        List<Bitmap> bitmapList = picadapter.bitmapList;
        for (int i = 0; i < pathList.size(); i++) {
            Bitmap bitmap = bitmapList.get(i);
            // A missing bitmap means the image is not ready. The whole submit stops, and the
            // handler re-enables it so the user can retry.
            if (bitmap == null) {
                uploadHandler.sendEmptyMessage(PICTURE_WRITE_FAILED);
                return;
            }
            // An empty result keeps the original path, so that photo is uploaded uncompressed.
            String imagePath = PictureUtil.compressImage(bitmap);
            if (!TextUtils.isEmpty(imagePath)) {
                pathList.set(i, imagePath);
                Log.e("imagePath:",imagePath);
            }
        }
        // Every bitmap was present, so the file upload starts.
        uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
    }

    /**
     * Created on the main thread. It overrides dispatchMessage, so each case runs on the main
     * thread after the default dispatch.
     */
    Handler uploadHandler = new Handler() {
        public void dispatchMessage(
                Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case START_UPLOAD_IMG:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing here stops a retried submit from carrying attachments from
                            // an earlier attempt.
                            imglist.clear();
                            voicelist.clear();
                            upload();
                        }
                    }).start();
                    break;
                case SHOW_DIALOG_FLAG:
                    // Shows the progress dialog from the base activity; the upload and post steps
                    // dismiss it.
                    showRunDialog();
                    break;
                case UPLOAD_SUCCESSE:
                    // 成功
                    ToastHelper.showTaost(activity,getString(R.string.upload_success_text));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // Registers this screen with ActivityManager before opening the next one. This
                    // screen is not finished here.
                    ActivityManager.add(activity);
                    Intent intent = new Intent();
                    intent.setClass(activity, EquipmentChangeEnterActivity.class);
                    intent.putExtra("fprocedure_config_uuid", fprocedure_config_uuid);
                    // devReplaceOut stores response before it sends UPLOAD_SUCCESSE, so it is set
                    // when this runs.
                    intent.putExtra("fdevice_maint_uuid", response.getFdevice_maint_uuid());
                    intent.putExtra("fopt_desc", response.getFopt_desc());
                    startActivity(intent);

                    break;
                case UPLOAD_FAILE:
                    // 失败
                    ToastHelper.showTaost(activity, getString(R.string.upload_faile_text));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case PICTURE_WRITE_FAILED:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Re-enables Submit after the missing-bitmap abort.
                    btfirst = true;
                    ToastHelper.showTaost(activity,"图片写入中，请稍后重试！");
                    break;
            }
        }

        ;
    };


    private final int SUBMIT=18;
    /**
     * Handles the notices and the SUBMIT step of the upload chain.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FAST_CLICK_SEND_MESSAGE:
                    showNotifyDialog("请不要重复操作！");
                    break;
                case TOAST_ERROR_MESSAGE:
                    String err_msg = (String) msg.obj;
                    ToastHelper.showTaost(activity, "" + err_msg);
                    break;
                case SUBMIT:
                    // Creating UploadLocation begins the location lookup. The record is posted
                    // only from its callback, so posting waits for a location result.
                    uploadLocation = new UploadLocation(activity, new InterfaceCallBack() {
                        @Override
                        public void CallBack(Object obj) {
                            // Assigns the field named UploadLocation, of type UploadLocationResp,
                            // which devReplaceOut reads for coordinates.
                            UploadLocation = (UploadLocationResp) obj;
                            devReplaceOut();
                        }
                    });
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Server reply to the post; the success branch of uploadHandler reads its ids for the next
     * screen.
     */
    private EquipmentChangeOutParam response = null;

    /**
     * @description 提交设备换出记录
     */
    class devReplaceOut implements Runnable {
        @Override
        public void run() {
            try {
                // Builds the record from stored settings, uploaded files, the scanned object and
                // the location.
                DevReplacePostParam param = new DevReplacePostParam();
                param.setFproject_uuid(SharedConfiger.getString(activity,
                        "fproject_uuid"));
                param.setPerson_name(SharedConfiger.getString(activity,
                        "user_name"));
                param.setFprocedure_config_uuid(fprocedure_config_uuid);

                List<AttachmentParam> attachmentlist = new ArrayList<>();
                // Photos become attachments of type "2" and recordings type "3", all with node
                // "01". Items with an empty server name are skipped.
                for (int i = 0;i<imglist.size();i++){
                    ImageItem img = imglist.get(i);
                    if (!TextUtils.isEmpty(img.getImageId())){
                        AttachmentParam attachement = new AttachmentParam();
                        attachement.setFattach_link(img.getImageId());
                        attachement.setFattach_name(img.getImageId());
                        attachement.setFattach_type("2");
                        attachement.setFfault_node("01");
                        attachement.setFupload_time(DateUtils.getDateforint());
                        attachmentlist.add(attachement);
                    }
                }
                for (int i = 0;i<voicelist.size();i++){
                    ImageItem img = voicelist.get(i);
                    if (!TextUtils.isEmpty(img.getImageId())){
                        AttachmentParam attachement = new AttachmentParam();
                        attachement.setFattach_link(img.getImageId());
                        attachement.setFattach_name(img.getImageId());
                        attachement.setFattach_type("3");
                        attachement.setFfault_node("01");
                        attachement.setFupload_time(DateUtils.getDateforint());
                        attachmentlist.add(attachement);
                    }
                }
                param.setAttachmentlist(attachmentlist);
                // Type "01" sends the object's uuid as the device uuid and "02" as the patrol
                // uuid. user_location is the text setDevice built.
                if (rfidResp!=null){
                    param.setFobject_name(rfidResp.getFobject_name());
                    if (rfidResp.getFobject_type().equals("01")){
                        param.setFdevice_uuid(rfidResp.getFobject_uuid());
                    }else if (rfidResp.getFobject_type().equals("02")){
                        param.setFpatrol_uuid(rfidResp.getFobject_uuid());
                    }

                    param.setUser_location(where);
                }
                // A missing coordinate is sent as 0.0, which also covers the empty
                // UploadLocationResp the field starts with.
                if (UploadLocation.getLongitude()!=null){
                    param.setLongitude(UploadLocation.getLongitude());
                }else{
                    param.setLongitude(0.0);
                }
                if (UploadLocation.getLatitude()!=null){
                    param.setLatitude(UploadLocation.getLatitude());
                }else{
                    param.setLatitude(0.0);
                }
                // The location task is closed once the coordinates are read; onDestroy closes it
                // again if it still exists.
                if (uploadLocation != null){
                    uploadLocation.closeLocationTask();
                }


                param.setFopt_marker("" + str_fault);
                param.setFopt_type("G6602");
                param.setFprocedure_name(TITLENAME);
                // Blocking network call on this worker thread.
                Resp<EquipmentChangeOutParam> rdata = fisApp.qxtExchange.devReplaceOut(TransConf.TRANS_NEW_UPLOAD_EXCEPTION.path, param, 1);
                // Reset before the result is checked, so both success and failure allow a new
                // submit.
                btfirst = true;
                if (rdata.getState()) {
                    // Stored before the message is sent, so the main thread sees it.
                    response = rdata.getData();
                    Log.e("正常返回--", response.toString());
                    uploadHandler.sendEmptyMessage(UPLOAD_SUCCESSE);
                } else {
                    uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                    Log.e("返回数据：", rdata.getErrorMessage());
                    FileLog.flog("!---设备换出----:" + rdata.getErrorMessage());

                }
            } catch (Exception e) {
                // Any exception in building or posting counts as an upload failure and re-enables
                // Submit.
                btfirst = true;
                uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                FileLog.flog("!---设备换出----:" + e.getMessage());
            } finally {
                // Also dismisses the progress dialog, whatever the outcome.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Frees image-loader memory whenever the screen leaves view.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a location lookup that is still running and pauses playback of any voice clip.
        if(uploadLocation != null){
            uploadLocation.closeLocationTask();
        }
        MediaManager.pause();
    }


    /**
     * Message code UploadService uses to deliver its results to mHandler2.
     */
    private final int UPLOAD_MESSAGE = 0x123;
    private ArrayList<File> files = new ArrayList<File>();
    private List<UploadResp> filelist = new ArrayList<UploadResp>();


    /**
     * Passed to UploadService. msg.obj is expected to be a List<UploadResp>, one entry per
     * uploaded file.
     */
    Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_MESSAGE:
                    filelist=(List<UploadResp>) msg.obj;
                    for (int i=0;i<filelist.size();i++){
                        UploadResp file =  filelist.get(i);
                        ImageItem imgItem = new ImageItem();
                        imgItem.setImageId(file.getNewFileName());
                        // Files with extension "amr" are recordings and everything else is treated
                        // as a photo. A result with extension "amr" goes to voicelist, one with
                        // "jpg" to imglist.
                        if ("amr".equals(file.getFileExt())) {
                            voicelist.add(imgItem);
                        } else {
                            imglist.add(imgItem);
                        }

                    }
                    // Hands over to the SUBMIT step, which gets a location and then posts the
                    // record.
                    handler.sendEmptyMessage(SUBMIT);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    /**
     * The lookup object; it is closed after posting and in onDestroy.
     */
    UploadLocation uploadLocation;
    private UploadLocationResp UploadLocation = new UploadLocationResp();

    /**
     * 上传图片和录音
     */
    private void upload() {
        // Rebuilt on each run: photo files first, then recordings, in list order.
        files.clear();
        for (int i=0;i<pathList.size();i++){
            String path = pathList.get(i);
            File file = new File(path);
            files.add(file);
        }
        for (int i=0;i<pathmovList.size();i++){
            String path = pathmovList.get(i).getFilePathString();
            File file = new File(path);
            files.add(file);
        }
        UploadService uploadService = new UploadService(mHandler2);
        uploadService.uploadFileToServer(par, files, activity);

    }

    /**
     * peekDecorView returns null before the window has a decor view, and then nothing is done.
     */
    private void closeImm() {
        // 关闭软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Expects rfidResp to be non-null. It shows the device panel and rebuilds where for display
     * and for the posted user_location.
     */
    protected void setDevice(){
        ll_device.setVisibility(View.VISIBLE);
        ll_point.setVisibility(View.GONE);
        where = "";
        // Parts are appended only when non-empty. For example, building "3", floor "2", empty area
        // and location "East Gate" give "3幢2层East Gate".
        if (!TextUtils.isEmpty(rfidResp.getFbuild())){
            where = where+rfidResp.getFbuild()+"幢";
        }
        if (!TextUtils.isEmpty(rfidResp.getFfloor())){
            where = where+rfidResp.getFfloor()+"层";
        }
        if (!TextUtils.isEmpty(rfidResp.getFalare())){
            where = where+rfidResp.getFalare()+"区";
        }
        // Each field is written only when the response has a value, so text from an earlier scan
        // stays when a new one lacks that value.
        if (!TextUtils.isEmpty(rfidResp.getRfid_code())){
            tv_device_code_content.setText(rfidResp.getRfid_code());
        }
        if (!TextUtils.isEmpty(rfidResp.getFobject_name())){
            tv_device_name_content.setText(rfidResp.getFobject_name());
        }
        if (!TextUtils.isEmpty(rfidResp.getUselocation())){
            where = where+rfidResp.getUselocation();
            // The location row is set only when the use location is non-empty, though where is
            // still sent with the record.
            tv_location_content.setText(where);
        }
        if (!TextUtils.isEmpty(rfidResp.getFstartdate())){

            // The start date string is reformatted by DateUtils before display.
            tv_enable_date_content.setText(DateUtils.strDateToYMdhString(rfidResp.getFstartdate()));
        }
        if (!TextUtils.isEmpty(rfidResp.getFusefulyear())){
            tv_service_life_content.setText(rfidResp.getFusefulyear());
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        boolean falg = true;
        // Only these key codes start a UHF read; every other key goes to the default handling.
        if (keyCode == 139|| keyCode == 220|| keyCode == 221 || keyCode == 134  || keyCode == 135) {
            // A press within ClickUtil's fast-click window is consumed without reading.
            if(ClickUtil.isFastestClick()){
                System.err.println("!-----超时----");
                return falg;
            }
            fisApp.ring.play(666, 0);
            // iuhfService is inherited from RFIDCommActivity. StartRFID runs only when it exists,
            // but the read thread below starts either way.
            if (iuhfService != null) {
                StartRFID();
            }

            new Thread() {
                @Override
                public void run() {
                    // Blocks on this worker thread until the reader returns a result or an error.
                    RfidResp resp = UHFREeaderResult();
                    if (resp.getScanSuccess()){
                        String result = resp.getResult();
                        scantype="01";
                        // A successful UHF read is queried with scan type "01".
                        query(result,scantype);
                    }else{
                        // The read error is shown as a toast through handler on the main thread.
                        Message msg = new Message();
                        msg.obj = resp.getError();
                        msg.what = TOAST_ERROR_MESSAGE;
                        handler.sendMessage(msg);
                    }


                }
            }.start();
        } else {
            falg = super.onKeyDown(keyCode, msg);
        }


        return falg;
    }
    /**
     * Location text built by setDevice and posted as user_location; empty until a device is shown.
     */
    String where = "";
    /**
     * 查询详情
     *
     * @param scanValue 扫描到的编码
     * @param scanType 扫描方式
     */
    public void query(final String scanValue,final String scanType) {
        // Runs on a new thread. The result is written to rfidResp and isSuccess and then handed to
        // mHandler for display.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ScanParam param=new ScanParam();
                    param.setScan_type(scanType);
                    param.setFqr_code(scanValue);
                    // Blocking server call.
                    Resp<RFIDDetailResp[]> data = fisApp.qxtExchange.query(TransConf.TRANS_QUERY_RFID.path,param, 1);
                    if (data.getState()) {
                        Message msg;
                        RFIDDetailResp[] ResultList = data.getData();
                        // An empty array clears the object and disables submit, then hides the
                        // panels through SCAN_NULL.
                        if (ResultList.length==0){
                            msg=new Message();
                            rfidResp = null;
                            isSuccess = false;
                            msg.what=SCAN_NULL;
                            mHandler.sendMessage(msg);
                        }else{
                            isSuccess = true;
                            // Only the first entry of the array is used.
                            rfidResp = ResultList[0];
                            msg=new Message();
                            msg.what=SCAN_SUCCESS;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        // A failed response with an empty error message sends nothing, so the
                        // screen stays unchanged.
                        if (!TextUtils.isEmpty(data.getErrorMessage())) {
                            Log.e("返回数据：", data.getErrorMessage());
                            mHandler.sendEmptyMessage(FAULT_MESSAGE);
                        }
                    }
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    // An ApplicationException from the call is reported as a network error toast.
                    mHandler.sendEmptyMessage(FAULT_MESSAGE);
                }
            }
        }).start();
    }
    /**
     * Gates Submit. query() writes it on worker threads and it is read on the main thread.
     */
    private boolean isSuccess = false;
    @Override
    protected void onResume() {
        super.onResume();
        // The NFC receiver is registered on resume and removed on pause, so it only gets
        // broadcasts while this screen is in front.
        registerRecevier();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    private void registerRecevier() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("120");
        // On API 33 and above it is registered with RECEIVER_NOT_EXPORTED, so only broadcasts from
        // this app are delivered.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(NFC_ISCHOOSE_Receiver, filter);
        }
    }

    private void unregisterReceiver() {
        unregisterReceiver(NFC_ISCHOOSE_Receiver);
    }

    /**
     * Receives NFC reads as the "120" broadcast action carrying the tag id in the "UID" extra.
     */
    private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action= intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("120")) {
                    String uid =intent.getStringExtra("UID");
                    //	查询详情
                    scantype="01";
                    // An NFC read is queried with scan type "01", like a UHF read.
                    query(uid,scantype);
                }
            }
        }
    };
}
