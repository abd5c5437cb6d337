/*
 * Runs the device swap-in form: the user identifies a device tag by QR scan, a handheld UHF key
 * press or an NFC broadcast, attaches photos and voice notes, picks auditors, then submits.
 * Lookups and network calls run on plain worker threads and report back through main-thread
 * Handlers: mHandler for scan and auditor results, handler for toasts and the location step,
 * uploadHandler for submit progress, and mHandler2 for UploadService results. Submitting runs a
 * fixed chain: compress photos, upload photo and voice files, sort the returned server names into
 * image and voice attachments, wait for a location fix, then post the swap record. Fields such as
 * rfidResp, isSuccess, btfirst and the attachment lists are shared between those threads and
 * steps.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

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
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.activity.common.SocialdepartStickyActivity;
import com.belvador.mhsafe.activity.exception.voice.AudioRecorder;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.exception.voice.RecordButton;
import com.belvador.mhsafe.activity.exception.voice.Recorder;
import com.belvador.mhsafe.activity.exception.voice.RecorderButtonAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.entity.base.UploadTypeInfo;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.AuditPersonPostParam;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.DevReplacePostParam;
import com.belvador.mhsafe.paramatable.PersonArray;
import com.belvador.mhsafe.paramatable.RFIDDetailResp;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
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
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

import ssp.slowlyfly.imageupload.adapter.CircleGridAdapter;
import ssp.slowlyfly.imageupload.adapter.PicGridAdapte;
import ssp.slowlyfly.imageupload.photo.SelectPhotoActivity;
import ssp.slowlyfly.imageupload.util.PictureUtil;
import ssp.slowlyfly.imageupload.widge.ImgGridView;

/**
 * Relies on the superclass chain for the UHF reader members StartRFID, iuhfService and
 * UHFREeaderResult, and for showRunDialog, showNotifyDialog and the dialog field used below.
 */
public class EquipmentChangeEnterActivity extends RFIDCommActivity implements
        View.OnClickListener {
    /**
     * Sent to handler when submit is tapped while a submission is still in flight, that is while
     * btfirst is false.
     */
    private static final int FAST_CLICK_SEND_MESSAGE = 0x0000;//不能重复点击
    private static final int REQUEST_CAMERA = 1;
    /**
     * Request code for CaptureActivity; its result carries rfid_number, which is looked up with
     * scan type "02".
     */
    public final static int REQUSET = 12;//识别二维码requestCode
    /**
     * Request code for SocialdepartStickyActivity; its result carries one AuditorInFo to append to
     * mAuditPerson.
     */
    public final static int RRENSET = 13;//添加联系人requestCode
    protected static final int SUCCESS_SEND_MESSAGE = 0x0000;
    /**
     * Request code handed to FileUtils2 for the camera capture started in photo().
     */
    private static final int TAKE_PICTURE = 0x0001;//调用相机跳转
    private final String TITLENAME = "设备换入";
    private Activity _this;
    private ImgGridView person_gridView;//添加接收人九宫格
    private ImageView back_btn;
    private TextView title_str_tv;

    private Button submit;
    private EditText fault;
    private String photoPath;
    private View parentView;

    private TextView tv_point_code_content, tv_point_name_content, tv_point_location_content;
    private ImgGridView mGridView;//九宫格图片布局
    private Map<String, String> par;
    private String mCurrentPhotoPath;
    private PicGridAdapte picadapter;//图片适配器
    private RecorderButtonAdapter voiceadapter;//语音适配器
    private RecordButton button;//语音录制按钮
    private AudioRecorder mAudioRecorder;
    private TextView time;
    private PopupWindow pop;
    private ListView list;
    private String localTempImgDir;
    private String localTempImgFileName;
    public FisApp fisApp;
    private ImageView img_scan;
    UploadTypeInfo uploadTypeInfo = new UploadTypeInfo();
    private final int TOAST_ERROR_MESSAGE = 0x0002;

    /**
     * Auditors shown in person_gridView and sent as personarray; seeded by getAuditPerson and
     * extended from the picker, with duplicates by Fsocperson_uuid refused.
     */
    private ArrayList<AuditorInFo> mAuditPerson = new ArrayList<AuditorInFo>();// 审核人员
    /**
     * Local paths of attached photos; changePicDegree swaps each entry for its compressed copy
     * before upload, and its size is reported to FisApp as the photo count.
     */
    private ArrayList<String> pathList = new ArrayList<String>();
    /**
     * Voice recordings from the record button; the button hides once three exist.
     */
    private ArrayList<Recorder> pathmovList = new ArrayList<Recorder>();
    /**
     * Contact list for the auditor picker, filled by queryAuitors from cache key KEY_INFO_0003 or
     * from the server.
     */
    private ArrayList<AuditorInFo> data_list = new ArrayList<AuditorInFo>();//联系人
    /**
     * Department list for the picker, filled by querygroupAuitors from cache key KEY_INFO_0006 or
     * from the server.
     */
    private ArrayList<AuditorInFo> data_group_list = new ArrayList<AuditorInFo>();//部门
    private ArrayList<AuditorInFo> data_list_new = new ArrayList<AuditorInFo>();//联系人
    private ArrayList<AuditorInFo> date;
    private ArrayList<String> data_list1;
    private ArrayList<String> data_list3;
    private ACache mCache;

    private ArrayAdapter<String> arr_adapter;
    private ArrayAdapter<String> arr_adapte2;
    /**
     * Re-entry guard for submit: cleared when a submission starts, set again when the post returns
     * or throws, or when a photo bitmap is not ready.
     */
    private boolean btfirst = true;
    private View viewanim;
    /**
     * Location text built by setDevice from building, floor, area and use location; sent as
     * user_location.
     */
    private String where = "";
    private String str_fault;
    private String fprocedure_config_uuid;
    private String fdevice_maint_uuid;
    private String fopt_desc;
    //标签类型
    private String scantype = "";
    /**
     * Server file names of uploaded photos, filled by mHandler2 and cleared before each upload
     * run.
     */
    private List<ImageItem> imglist = new ArrayList<ImageItem>();
    /**
     * Server file names of uploaded voice files (extension amr), filled and cleared alongside
     * imglist.
     */
    private List<ImageItem> voicelist = new ArrayList<ImageItem>();

    //位置信息-------------------------
    private UploadLocation uploadLocation;
    /**
     * Latest fix from UploadLocation's callback; a null longitude or latitude is sent as 0.0.
     */
    private UploadLocationResp UploadLocation = new UploadLocationResp();
    private final int SHOW_DIALOG_FLAG = 9;
    /**
     * Codes for uploadHandler: 8 starts the file upload, 9 shows the progress dialog, 16 and 17
     * report the post result, 32 reports a bitmap that is not ready.
     */
    private final int START_UPLOAD_IMG = 8;//开始上传图片
    private final int UPLOAD_SUCCESSE = 16;
    private final int UPLOAD_FAILE = 17;
    private final int PICTURE_WRITE_FAILED = 32;
    /**
     * Code for handler meaning every file is uploaded, so the location step and then the post can
     * start.
     */
    private final int SUBMIT = 18;
    //显示组件---------
    private LinearLayout ll_device, ll_point;
    private TextView tv_device_code_content, tv_device_name_content, tv_location_content, tv_enable_date_content,
            tv_service_life_content;
    private LinearLayout ll_popup;
    private CircleGridAdapter mCircleAdapter;
    /**
     * Record from the latest tag lookup; the query thread writes it before posting SCAN_SUCCESS,
     * so the handler reads the new value. It is null after an empty result.
     */
    private RFIDDetailResp rfidResp;
    private ScanInfoResp scaninforesp;

    private final int SCAN_SUCCESS = 258;
    private final int SCAN_NULL = 259;

    /****
     * 是否成功扫描到-----
     */
    private boolean isSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Kept as the anchor view for showing the photo source popup at the bottom of the screen.
        parentView = getLayoutInflater().inflate(R.layout.activity_equipment_change_enter, null);
        setContentView(parentView);
        fisApp = (FisApp) getApplication();
        _this = this;
        mCache = ACache.get(_this);
        // These three intent extras are copied unchanged into the posted swap record.
        fprocedure_config_uuid = getIntent().getStringExtra("fprocedure_config_uuid");
        fdevice_maint_uuid = getIntent().getStringExtra("fdevice_maint_uuid");
        fopt_desc = getIntent().getStringExtra("fopt_desc");
        // Init calls findViewById for the photo grid and voice controls, so it needs the content
        // view set above.
        Init();
        initView();
        // Loading dialog; the finally block in getAuditPerson dismisses it once the preset
        // auditors arrive or fail.
        showRunDialog();
        dialog.setTitle("数据加载中");

        // Three independent loads start here: preset auditors, the contact list and the department
        // list, each finishing on its own thread or from cache.
        getAuditPerson();
        queryAuitors();
        querygroupAuitors();

        //恢复参数
        if (savedInstanceState != null) {
            // Restored after Init, so picadapter, which was built over the first list, is pointed
            // at the restored one; photoPath lets a camera result delivered to a recreated
            // activity still find its file.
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
        // Saves photo paths and the pending capture path so a recreation while the camera is open
        // keeps both.
        outState.putStringArrayList("pathList", pathList);
        outState.putString("photoPath", photoPath);
        super.onSaveInstanceState(outState);
    }

    /**
     * Binds the header, form and display views, makes this activity the click listener for back,
     * submit and scan, and builds the auditor grid adapter over mAuditPerson.
     */
    public void initView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        back_btn = (ImageView) findViewById(R.id.back_btn);// 返回
        title_str_tv.setText(TITLENAME);

        fault = (EditText) findViewById(R.id.fault);
        submit = (Button) findViewById(R.id.submit);

        person_gridView = (ImgGridView) findViewById(R.id.person_gridView);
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

        mCircleAdapter = new CircleGridAdapter(_this, mAuditPerson);
        person_gridView.setAdapter(mCircleAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_scan:
                // Opens the QR capture screen; the result comes back under REQUSET.
                Intent intent = new Intent();
                intent.putExtra("erweima", "04");//二维码识别
                intent.setClass(_this, CaptureActivity.class);
                startActivityForResult(intent, REQUSET);
                break;

            case R.id.submit:
                // Hides the keyboard before any notice dialog appears.
                closeImm();
                str_fault = fault.getText().toString();
                // Checks run in order: a device tag found by a lookup first, then at least one
                // auditor.
                if (!isSuccess) {
                    showNotifyDialog("请先扫描芯片！");
                    return;
                }

                if (mAuditPerson.size() == 0) {
                    showNotifyDialog("请选择审核人！");
                    return;
                }

                // Only the first tap starts the chain; later taps until btfirst is reset show the
                // repeat notice. Compression runs on the new thread, and the dialog is shown by
                // posting to uploadHandler because views are touched on the main thread.
                if (btfirst) {
                    btfirst = false;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
                            changePicDegree();//开始上传图片
                        }
                    }).start();
                } else {
                    handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
                }
                break;

            case R.id.back_btn:
                EquipmentChangeEnterActivity.this.finish();
                break;

        }

    }

    /**
     * Builds the photo source popup, the photo grid and the voice recorder list; call only after
     * setContentView.
     */
    public void Init() {//初始化
        //=======初始化图片list
        pop = new PopupWindow(_this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
                null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform releases.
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
        // Tapping the popup's own backdrop dismisses it just like cancel.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets FisApp.topPicNum before launching SelectPhotoActivity with request code 0;
                // the chosen paths are appended in onActivityResult.
                FisApp.topPicNum=4;
                Intent getImage = new Intent(_this, SelectPhotoActivity.class);
                startActivityForResult(getImage, 0);
                FisApp.getAppInstance().setPhotoNum(pathList.size());
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //=======图片布局
        mGridView = (ImgGridView) findViewById(R.id.return_gridView);
        // Reset on every Init; set to true again after the third camera photo.
        FisApp.getAppInstance().setMax(false);
        // Relative directory handed to PictureUtil.createImageFile for camera output.
        localTempImgDir = "/Photo";
        picadapter = new PicGridAdapte(_this, pathList);
        mGridView.setAdapter(picadapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                closeImm();
                // While there are fewer than three photos the grid has an add cell after them, and
                // only that cell opens the chooser. With two photos, position 2 opens the popup
                // and positions 0 and 1 do nothing; with three photos no cell opens it.
                if (pathList.size() == 0
                        || (pathList.size() < 3 && position == pathList
                        .size())) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(
                            _this, R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    // Frees cached image memory before the chooser opens.
                    ImageLoader.getInstance().clearMemoryCache();
                    System.gc();
                }

            }
        });// 图片布局

        list = (ListView) findViewById(R.id.lv_voice);
        voiceadapter = new RecorderButtonAdapter(_this, pathmovList,
                list, findViewById(R.id.btn_record),
                findViewById(R.id.record_line), viewanim);// 音频适配器
        list.setAdapter(voiceadapter);
        button = (RecordButton) findViewById(R.id.btn_record);// 录制按钮
        mAudioRecorder = new AudioRecorder();
        button.setAudioRecord(_this, mAudioRecorder);
        // Each finished recording becomes a Recorder appended to pathmovList; upload() sends these
        // files after the photos.
        button.setAudioFinishRecorderListener(new RecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                Recorder recorder = new Recorder();
                recorder.setFilePathString(filePath);
                recorder.setTime(seconds);
                pathmovList.add(recorder);
                voiceadapter.notifyDataSetChanged();
                //更新ListView高度
                Utility.setListViewHeightBasedOnChildren(list);
                // The third recording hides the record button, so no more than three are added.
                if (pathmovList.size() >= 3) {
                    button.setVisibility(View.GONE);
                }
            }
        });
        // Only hides the keyboard on press and always returns false, so RecordButton's own touch
        // handling still gets every event.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        closeImm();
                        break;
                    default:
                        return false;
                }

                return false;
            }
        });
    }

    /**
     * Takes a String; the getString(R.string...) calls in this class pass an int and resolve to
     * the framework method instead.
     */
    public String getString(String text) {

        String Result = null;
        if (text == null) {
            Result = "";
        } else {
            int temp_int = text.length();
            for (int i = temp_int - 1; i > 0; i++) {
                text.charAt(i);
            }
        }

        return Result;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Creates the target file, named upload_img_ plus the current millisecond time, and records
     * its path before starting capture, because the TAKE_PICTURE branch reads the path from
     * mCurrentPhotoPath rather than from the result Intent.
     */
    public void photo() {
        try {
            localTempImgFileName = "upload_img_"
                    + System.currentTimeMillis();
            File f = PictureUtil.createImageFile(localTempImgDir,
                    localTempImgFileName);
            mCurrentPhotoPath = f.getAbsolutePath();
            photoPath = mCurrentPhotoPath;
            FileUtils2.startActionCapture(_this, f, TAKE_PICTURE);

        } catch (ActivityNotFoundException ex) {

            Toast.makeText(_this, getString(R.string.not_found_memory_dir),
                    Toast.LENGTH_LONG).show();
        }
        // Runs whether or not capture started, so FisApp always holds the current photo count.
        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the gallery picker, whose Intent must carry photo_bundle; a cancelled or
        // empty result throws inside the try and is ignored, leaving pathList unchanged.
        if (requestCode == 0) {
            try {
                pathList.addAll(data.getExtras()
                        .getStringArrayList("photo_bundle"));
                for (String path : pathList) {
                    Log.e("文件路径----->", path);
                }
                picadapter.myNotifyDataSetChanged(pathList);
            } catch (Exception e) {
            }
        } else if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            try {
                // Appends the file prepared by photo(); from the third photo on, FisApp is told
                // the maximum is reached.
                if (mCurrentPhotoPath != null) {
                    pathList.add(mCurrentPhotoPath);
                    Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);
                    if (pathList.size() >= 3) {
                        FisApp.getAppInstance().setMax(true);
                    }
                    for (String path : pathList) {
                        Log.e("文件路径----->", path);
                    }
                    picadapter.myNotifyDataSetChanged(pathList);
                }
            } catch (Exception e) {
            }

        } else if (requestCode == REQUSET && resultCode == Activity.RESULT_OK) {//RFID识别
            // QR results are looked up as scan type "02"; UHF key reads and NFC broadcasts use
            // "01".
            String rfidNumber = data.getStringExtra("rfid_number");
            scantype = "02";
            query(rfidNumber, scantype);
        } else if (requestCode == RRENSET && data != null) {
            AuditorInFo info = (AuditorInFo) data.getSerializableExtra("auditorInFo");
            if (getauditor(info)) {
                mAuditPerson.add(info);
                mCircleAdapter.myNotifyDataSetChanged(mAuditPerson);
            }

        }
        // Runs for every request code so FisApp's photo count always matches pathList.
        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }

    /**
     * 判断排重
     */
    private boolean getauditor(AuditorInFo info) {
        // Returns false and shows a toast when any listed auditor has the same Fsocperson_uuid;
        // equals is called on the listed value, so listed auditors need a non-null uuid.
        for (int i = 0; i < mAuditPerson.size(); i++) {
            if (mAuditPerson.get(i).getFsocperson_uuid().equals(info.getFsocperson_uuid())) {
                ToastHelper.showTaost(_this, "该审核人已在列表中");
                return false;
            }
        }
        return true;
    }


    /**
     * Starts the post on a new thread; called from the location callback once uploads are done.
     */
    private void devReplaceEnter() {
        new Thread(new devReplaceEnter()).start();
    }

    /**
     * Builds a DevReplacePostParam from the uploaded file names, the scan record, the location
     * fix, the auditors and the intent extras, posts it, and reports the outcome through
     * uploadHandler.
     */
    class devReplaceEnter implements Runnable {
        @Override
        public void run() {
            try {

                DevReplacePostParam param = new DevReplacePostParam();
                param.setFproject_uuid(SharedConfiger.getString(_this,
                        "fproject_uuid"));
                param.setPerson_name(SharedConfiger.getString(_this,
                        "user_name"));
                param.setFprocedure_config_uuid(fprocedure_config_uuid);

                // Only items with a non-empty server name become attachments; photos get type "2"
                // and voice files type "3", both with fault node "01".
                List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();
                for (int i = 0; i < imglist.size(); i++) {
                    ImageItem img = imglist.get(i);
                    if (!TextUtils.isEmpty(img.getImageId())) {
                        AttachmentParam attachement = new AttachmentParam();
                        attachement.setFattach_link(img.getImageId());
                        attachement.setFattach_name(img.getImageId());
                        attachement.setFattach_type("2");
                        attachement.setFfault_node("01");
                        attachement.setFupload_time(DateUtils.getDateforint());
                        attachmentlist.add(attachement);
                    }
                }
                for (int i = 0; i < voicelist.size(); i++) {
                    ImageItem img = voicelist.get(i);
                    if (!TextUtils.isEmpty(img.getImageId())) {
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
                // With no scan record, object name, device or point uuid and user_location stay
                // unset.
                if (rfidResp != null) {
                    param.setFobject_name(rfidResp.getFobject_name());
                    if (rfidResp.getFobject_type().equals("01")) {//设备
                        param.setFdevice_uuid(rfidResp.getFobject_uuid());
                    } else if (rfidResp.getFobject_type().equals("02")) {//点位
                        param.setFpatrol_uuid(rfidResp.getFobject_uuid());
                    }
                    param.setUser_location(where);//用户位置
                }
                //添加当前采集图片的经纬度
                if (UploadLocation.getLongitude() != null) {
                    // A missing coordinate is sent as 0.0 instead of being left null.
                    param.setLongitude(UploadLocation.getLongitude());
                } else {
                    param.setLongitude(0.0);
                }
                if (UploadLocation.getLatitude() != null) {
                    param.setLatitude(UploadLocation.getLatitude());
                } else {
                    param.setLatitude(0.0);
                }
                //关闭定位
                if (uploadLocation != null) {
                    // The fix is already held, so location updates are stopped here as well as in
                    // onDestroy.
                    uploadLocation.closeLocationTask();
                }

                List<PersonArray> personarray = new ArrayList<PersonArray>();//审核人联系人列表
                for (AuditorInFo atInfo : mAuditPerson) {
                    PersonArray personUUid = new PersonArray();
                    personUUid.setFopt_person_uuid(atInfo.getFsocperson_uuid());
                    personarray.add(personUUid);
                }

                param.setFdevice_maint_uuid(fdevice_maint_uuid);
                param.setFopt_desc(fopt_desc);
                param.setPersonarray(personarray);
                // The fault text captured at submit becomes the operation remark; operation type
                // G6602 and the procedure name are fixed values.
                param.setFopt_marker("" + str_fault);
                param.setFopt_type("G6602");
                param.setFprocedure_name("设备更换");


                // Blocking network call on this worker thread; results reach the UI only through
                // uploadHandler messages.
                Resp<RespondParam> rdata = fisApp.qxtExchange.devReplaceEnter(
                        TransConf.TRANS_NEW_DEVICE_REPLACE.path, param, 1);
                // btfirst is reset before reporting, so the user can submit again after a failed
                // post.
                btfirst = true;
                if (rdata.getState()) {
                    RespondParam response = (RespondParam) rdata.getData();
                    Log.e("正常返回--", response.toString());
                    uploadHandler.sendEmptyMessage(UPLOAD_SUCCESSE);
                } else {
                    Log.e("返回数据：", rdata.getErrorMessage());
                    uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                }

            } catch (Exception e) {
                // Any exception is logged to FileLog, resets btfirst and reports failure; the
                // finally block dismisses the dialog in every case.
                FileLog.flog("!---设备换出----:" + e.getMessage());
                btfirst = true;
                uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
            } finally {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }


    /**
     * 获取审核人员
     **/
    public void getAuditPerson() {
        // Loads the preset auditors for this project and procedure on a worker thread and asks
        // mHandler to refresh the grid. A failed response with an empty error message sends
        // nothing, but the finally block still dismisses the loading dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AuditPersonPostParam param = new AuditPersonPostParam();
                    param.setFproject_uuid(SharedConfiger.getString(_this,
                            "fproject_uuid"));
                    param.setFprocedure_config_uuid(fprocedure_config_uuid);

                    Resp<AuditorInFo[]> data = fisApp.qxtExchange
                            .getAuditPerson(
                                    TransConf.TRANS_GET_AUDIT_PERSON.path,
                                    param, 1);

                    if (data.getState()) {
                        AuditorInFo[] ResultList = (AuditorInFo[]) data.getData();
                        if (ResultList != null && ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                // Appended off the main thread; the grid shows them only after
                                // PERSON_SUCCESS is handled.
                                mAuditPerson.add(ResultList[i]);
                            }
                        }
                        mHandler.sendEmptyMessage(PERSON_SUCCESS);
                    } else {
                        if (!TextUtils.isEmpty(data.getErrorMessage())) {
                            Log.e("返回数据：", data.getErrorMessage());
                            mHandler.sendEmptyMessage(FAULT_MESSAGE);
                        }
                    }

                } catch (ApplicationException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAULT_MESSAGE);
                } finally {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }).start();
    }


    /**
     * Codes for mHandler; the scan codes SCAN_SUCCESS and SCAN_NULL are declared with the fields
     * above.
     */
    private final int FAILED_FLAG = 0x0004;
    private final int SET_LISTVIEW_REFRESH = 0x0003;
    private final int PERSON_SUCCESS = 0x112;
    private final int FAULT_MESSAGE = 0x101;
    /**
     * Created during construction on the main thread, so it runs on the main looper and may touch
     * views; worker threads post to it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FAILED_FLAG:
                    break;
                // Object type "01" fills the device panel; "02" only warns, and query has already
                // set isSuccess false for it.
                case SCAN_SUCCESS:
                    if (rfidResp != null) {
                        if (rfidResp.getFobject_type().equals("01")) {
                            setDevice();
                        } else if (rfidResp.getFobject_type().equals("02")) {
                            showNotifyDialog("提示：您当前扫描的为点位标签，不能进行设施变更操作。");
                        }
                    }
                    break;
                // An empty lookup hides both panels; query has already cleared rfidResp and
                // isSuccess.
                case SCAN_NULL://未扫描到
                    showNotifyDialog("没有记录！");
                    ll_device.setVisibility(View.GONE);
                    ll_point.setVisibility(View.GONE);
                    break;
                case PERSON_SUCCESS:
                    if (mAuditPerson.size() > 0)
                        mCircleAdapter.myNotifyDataSetChanged(mAuditPerson);
                    break;
                // Sent by both list loaders, so the listener may be set twice. Until it arrives
                // the auditor grid has no click listener; afterwards a tap opens the picker from
                // the add cell at position mAuditPerson.size(), or from any cell while the list is
                // empty.
                case SET_LISTVIEW_REFRESH:
                    person_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int position, long arg3) {
                            closeImm();
                            if (mAuditPerson.size() == 0
                                    || (position == mAuditPerson
                                    .size())) {
                                chooseAuditPerson();
                            }
                        }
                    });
                    break;
                case FAULT_MESSAGE:
                    ToastHelper.showTaost(_this, "网络异常！");
                    break;
            }
        }
    };


    /**
     * Fills data_list from ACache key KEY_INFO_0003 when present, otherwise fetches it on a worker
     * thread; both paths send SET_LISTVIEW_REFRESH and cache the array for 60 * 60 seconds.
     */
    private void queryAuitors() {
        data_list.clear();
        // A cached but empty array sends no refresh and starts no fetch.
        if (mCache.getAsObject("KEY_INFO_0003") != null) {
            AuditorInFo[] info = (AuditorInFo[]) mCache.getAsObject("KEY_INFO_0003");
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    data_list.add(info[i]);
                }
                Log.e("缓存数据：", "审核人员信息");
                mHandler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
                // Putting the cached array back restarts its 60 * 60 second lifetime, so a list in
                // regular use keeps coming from cache.
                mCache.put("KEY_INFO_0003", info, 60 * 60);
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        BaseParam param = new BaseParam();
                        Resp<AuditorInFo[]> rdata = fisApp.qxtExchange.getAuditorData(
                                TransConf.TRANS_GET_AUDITOR_DATA.path, param, 1);
                        if (rdata.getState()) {
                            AuditorInFo[] ResultList = (AuditorInFo[]) rdata.getData();
                            if (ResultList != null && ResultList.length > 0) {
                                for (int i = 0; i < ResultList.length; i++) {
                                    data_list.add(ResultList[i]);
                                }
                            }

                            //获取审核人员成功
                            mHandler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
                            // Cached after the refresh message; later screens within the lifetime
                            // skip the network call.
                            mCache.put("KEY_INFO_0003", ResultList, 60 * 60);

                        } else {
                            if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                                mHandler.sendEmptyMessage(FAULT_MESSAGE);
                            }
                        }
                    } catch (Exception e) {
                        FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    }
                }
            }).start();
        }

    }


    /**
     * Same flow as queryAuitors for the department list, using cache key KEY_INFO_0006 and
     * TRANS_GET_GROUP_AUDITOR_DATA.
     */
    private void querygroupAuitors() {
        data_group_list.clear();
        if (mCache.getAsObject("KEY_INFO_0006") != null) {
            AuditorInFo[] info = (AuditorInFo[]) mCache.getAsObject("KEY_INFO_0006");
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    data_group_list.add(info[i]);
                }
                Log.e("缓存数据：", "审核人员信息");
                mHandler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
                mCache.put("KEY_INFO_0006", info, 60 * 60);
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        BaseParam param = new BaseParam();
                        Resp<AuditorInFo[]> rdata = fisApp.qxtExchange.getAuditorData(
                                TransConf.TRANS_GET_GROUP_AUDITOR_DATA.path, param, 1);
                        if (rdata.getState()) {
                            AuditorInFo[] ResultList = (AuditorInFo[]) rdata.getData();
                            if (ResultList != null && ResultList.length > 0) {
                                for (int i = 0; i < ResultList.length; i++) {
                                    data_group_list.add(ResultList[i]);
                                }
                            }

                            //获取审核部门成功
                            mHandler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
                            mCache.put("KEY_INFO_0006", ResultList, 60 * 60);

                        } else {
                            if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                                mHandler.sendEmptyMessage(FAULT_MESSAGE);
                            }
                        }
                    } catch (Exception e) {
                        FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    }
                }
            }).start();
        }

    }


    /**
     * Main-thread handler for the repeat-click notice, reader errors and the location step that
     * follows the uploads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FAST_CLICK_SEND_MESSAGE:
                    showNotifyDialog("请不要重复操作！");
                    break;
                // msg.obj carries the reader's error text; concatenating with "" turns a null into
                // the text "null" instead of failing.
                case TOAST_ERROR_MESSAGE:
                    String request = (String) msg.obj;
                    ToastHelper.showTaost(_this, "" + request);
                    break;
                // The post is sent only from UploadLocation's callback, which first stores the fix
                // in UploadLocation, so the post waits until that callback runs.
                case SUBMIT://附件上传完成，获取定位后提交
                    uploadLocation = new UploadLocation(_this, new InterfaceCallBack() {
                        @Override
                        public void CallBack(Object obj) {
                            UploadLocation = (UploadLocationResp) obj;
                            devReplaceEnter();//上传变更信息
                        }
                    });
                    break;

            }
        }
    };

    /**
     * 关闭软键盘
     */
    private void closeImm() {
        // peekDecorView returns null before the window has a decor view, and then nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Cases are handled in dispatchMessage after the default dispatch, so they run on the main
     * thread for every message posted here.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // A bitmap that is not ready ends this attempt; changePicDegree has already reset
                // btfirst.
                case PICTURE_WRITE_FAILED:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastHelper.showTaost(_this, "图片写入中，请稍后重试！");

                    break;
                case UPLOAD_FAILE:
                    ToastHelper.showTaost(_this, getString(R.string.upload_faile_text));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                // Success finishes this screen and, through ActivityManager,
                // EquipmentChangeOutActivity and MyStartedActivity.
                case UPLOAD_SUCCESSE:
                    ToastHelper.showTaost(_this, getString(R.string.upload_success_text));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    EquipmentChangeEnterActivity.this.finish();

                    ActivityManager.finishByActivityName(EquipmentChangeOutActivity.class);
                    ActivityManager.finishByActivityName(MyStartedActivity.class);
                    break;
                case START_UPLOAD_IMG://开始上传图片
                    // Runs upload on a new thread; server names from any earlier attempt are
                    // cleared first so a retry adds no duplicate attachments.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            imglist.clear();
                            voicelist.clear();
                            upload();
                        }
                    }).start();
                    break;
                case SHOW_DIALOG_FLAG:
                    showRunDialog();
                    break;
            }
        }
    };


    /**
     * 压缩待上传的图片
     */
    private void changePicDegree() {
        // Runs on the submit worker thread and expects picadapter.bitmapList to hold a bitmap for
        // each pathList index; a null entry aborts. Each non-empty compressed path replaces its
        // source in pathList, and an empty one leaves the original path.
        List<Bitmap> bitmapList = picadapter.bitmapList;
        for (int i = 0; i < pathList.size(); i++) {
            Bitmap bitmap = bitmapList.get(i);
            if (bitmap == null) {
                btfirst = true;
                uploadHandler.sendEmptyMessage(PICTURE_WRITE_FAILED);//图片正在写入TF卡中
                return;
            } else {
                String imagePath = PictureUtil.compressImage(bitmap);

                if (!TextUtils.isEmpty(imagePath)) {
                    pathList.set(i, imagePath);
                    Log.e("imagePath:", imagePath);
                }
            }
        }
        // Reached only when every bitmap was present.
        uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);//开始上传图片
    }

    /**
     * Runs on the main thread from SCAN_SUCCESS for type "01". Each view is written only when its
     * field is non-empty, so a field missing from the new record keeps the previous scan's text.
     */
    protected void setDevice() {
        ll_device.setVisibility(View.VISIBLE);
        ll_point.setVisibility(View.GONE);
        where = "";
        // Building "3", floor "5", area "A" and use location "East" give where = "3幢5层A区East"; the
        // location view is updated only when a use location is present.
        if (!TextUtils.isEmpty(rfidResp.getFbuild())) {
            where += rfidResp.getFbuild() + "幢";
        }
        if (!TextUtils.isEmpty(rfidResp.getFfloor())) {
            where += rfidResp.getFfloor() + "层";
        }
        if (!TextUtils.isEmpty(rfidResp.getFalare())) {
            where += rfidResp.getFalare() + "区";
        }
        if (!TextUtils.isEmpty(rfidResp.getRfid_code())) {
            tv_device_code_content.setText(rfidResp.getRfid_code());
        }
        if (!TextUtils.isEmpty(rfidResp.getFobject_name())) {
            tv_device_name_content.setText(rfidResp.getFobject_name());
        }
        if (!TextUtils.isEmpty(rfidResp.getUselocation())) {
            where += rfidResp.getUselocation();
            tv_location_content.setText(where);
        }
        if (!TextUtils.isEmpty(rfidResp.getFstartdate())) {
            tv_enable_date_content.setText(DateUtils.strDateToYMdhString(rfidResp.getFstartdate()));
        }

        if (!TextUtils.isEmpty(rfidResp.getFusefulyear())) {
            tv_service_life_content.setText(rfidResp.getFusefulyear());
        }
    }


    /**
     * Drops ImageLoader's memory cache whenever the screen leaves view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    /**
     * Stops location updates if SUBMIT ever created UploadLocation, and pauses voice playback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadLocation != null) {
            uploadLocation.closeLocationTask();
        }
        MediaManager.pause();
    }


    /**
     * The listed key codes start a UHF read and are consumed by returning true; every other key
     * goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // 扫描键
        if ((keyCode == 134 || keyCode == 139 || keyCode == 220 || keyCode == 221 || keyCode == 135)) {
            // When ClickUtil.isFastestClick() reports true, the press only logs and reads nothing.
            if (ClickUtil.isFastestClick()) {
                System.err.println("!-----超时----");
            } else {
                fisApp.ring.play(666, 0);
                // StartRFID runs only when a reader service exists; the worker thread still asks
                // UHFREeaderResult for a result either way.
                if (iuhfService != null) {
                    StartRFID();
                }
                new Thread() {
                    @Override
                    public void run() {
                        RfidResp resp = RFIDCommActivity.UHFREeaderResult();

                        // A successful read is looked up as scan type "01"; a failed one sends its
                        // error text to handler for a toast.
                        if (resp.getScanSuccess()) {
                            String result = resp.getResult();
                            scantype = "01";
                            query(result, scantype);
                        } else {
                            Message msg = new Message();
                            msg.obj = resp.getError();
                            msg.what = TOAST_ERROR_MESSAGE;
                            handler.sendMessage(msg);
                        }
                    }
                }.start();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    /**
     * Looks up a tag code on a worker thread and uses only the first record. rfidResp and
     * isSuccess are written before the message goes out so the handler sees them. A failed
     * response with an empty error message sends nothing and leaves the earlier scan state.
     */
    public void query(final String code, final String type) {//按钮查询巡更点
        new Thread(new Runnable() {
            @Override
            public void run() {//巡更点详情
                try {
                    ScanParam param = new ScanParam();
                    param.setScan_type(type);
                    param.setFqr_code(code);

                    Resp<RFIDDetailResp[]> data = fisApp.qxtExchange.query(TransConf.TRANS_QUERY_RFID.path, param, 1);
                    if (data.getState()) {
                        RFIDDetailResp[] ResultList = (RFIDDetailResp[]) data.getData();
                        // The response array is expected to be non-null here; an empty array means
                        // no record for the code.
                        if (ResultList.length == 0) {
                            Message msg = new Message();
                            isSuccess = false;
                            rfidResp = null;
                            msg.what = SCAN_NULL;
                            mHandler.sendMessage(msg);
                        } else {
                            isSuccess = "01".equals(ResultList[0].getFobject_type());
                            rfidResp = ResultList[0];
                            Message msg = new Message();
                            msg.what = SCAN_SUCCESS;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        if (!TextUtils.isEmpty(data.getErrorMessage())) {
                            Log.e("返回数据：", data.getErrorMessage());
                            mHandler.sendEmptyMessage(FAULT_MESSAGE);
                        }
                    }
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAULT_MESSAGE);
                }
            }
        }).start();
    }


    /**
     * Needs data_list loaded, otherwise only a toast is shown; the result returns under RRENSET.
     */
    public void chooseAuditPerson() {
        if (data_list.size() > 0) {//人员列表大于0
            Intent in = new Intent();
            in.setClass(_this, SocialdepartStickyActivity.class);
            // A contact list of 500 or more entries is replaced by an empty list in the extra,
            // while the department list is always passed.
            if (data_list.size() < 500) {
                in.putExtra("data_list", data_list);
            } else {
                in.putExtra("data_list", new ArrayList<AuditorInFo>());
            }
            in.putExtra("data_group_list", data_group_list);
            startActivityForResult(in, RRENSET);

        } else {
            ToastHelper.showTaostLong(_this, "联系人数据加载中，请稍后重试！");
        }
    }


    /**
     * Rebuilds files with the photo paths first, then the voice files, and passes them with par to
     * UploadService, which reports to mHandler2.
     */
    private void upload() {//开始上传
        files.clear();
        for (int i = 0; i < pathList.size(); i++) {
            String path2 = pathList.get(i);
            File file = new File(path2);
            files.add(file);
        }

        for (int i = 0; i < pathmovList.size(); i++) {
            String path2 = pathmovList.get(i).getFilePathString();
            File file = new File(path2);
            files.add(file);
        }
        //开始上传
        UploadService uploadService = new UploadService(mHandler2);
        uploadService.uploadFileToServer(par, files, _this);
    }


    /**
     * Upload queue rebuilt by every upload() call.
     */
    private ArrayList<File> files = new ArrayList<File>();//上传图片队列
    /**
     * Result list from UploadService's last UPLOAD_FINISH message.
     */
    private List<UploadResp> filelist = new ArrayList<UploadResp>();//已经上传成功的图片队列


    /**
     * Only UploadService.UPLOAD_FINISH moves the submit chain on; other messages go only to the
     * default handling.
     */
    Handler mHandler2 = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UploadService.UPLOAD_FINISH://附件上传成功
                    filelist = (List<UploadResp>) msg.obj;
                    for (int i = 0; i < filelist.size(); i++) {
                        UploadResp file = filelist.get(i);
                        ImageItem imgItem = new ImageItem();
                        imgItem.setImageId(file.getNewFileName());
                        // Files with extension amr count as voice attachments; every other
                        // extension counts as a photo.
                        if ("amr".equals(file.getFileExt())) {
                            voicelist.add(imgItem);//语音文件
                        } else {
                            imglist.add(imgItem);//图片文件
                        }
                    }
                    // Next step: obtain a location fix, then post the record.
                    handler.sendEmptyMessage(SUBMIT);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The NFC receiver is registered here and removed in onPause, so tag broadcasts are handled
     * only while this screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        // From API 33 the export flag is passed; RECEIVER_NOT_EXPORTED keeps broadcasts from other
        // apps out.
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
     * 接收 NFC 扫描结果的广播
     */
    private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Accepts only action "120" and looks up its UID extra as scan type "01", the same
            // path as a UHF key read.
            if (!TextUtils.isEmpty(action) && action.equals("120")) {
                String uid = intent.getStringExtra("UID");
                scantype = "01";
                query(uid, scantype);
            }
        }
    };
}
