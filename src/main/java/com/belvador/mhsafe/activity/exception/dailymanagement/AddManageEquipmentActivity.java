/*
 * Collects the devices to attach to a change record for the facility passed in the launching
 * intent, then uploads that record with photos, voice notes and the chosen auditors. A code can
 * come from a barcode scan, an RFID read started by a hardware key, or an NFC broadcast. Each code
 * is looked up by query() on a worker thread, and mHandler checks the result before the
 * confirmation dialog adds it to fnewdevicelist. Submitting runs a fixed chain: changePicDegree,
 * upload, mHandler2, handler's SUBMIT (location lookup), then addExceptionNew, with uploadHandler
 * showing the outcome. Worker threads and the main thread share rfidResp, btfirst and the
 * attachment lists.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.belvador.mhsafe.paramatable.AddExceptionPostParam;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.AuditPersonPostParam;
import com.belvador.mhsafe.paramatable.AuditorResp;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.PersonArray;
import com.belvador.mhsafe.paramatable.RFIDDetailResp;
import com.belvador.mhsafe.paramatable.RespondParam;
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
 * description: 添加设备
 */
public class AddManageEquipmentActivity extends RFIDCommActivity implements View.OnClickListener {
    private static final int FAST_CLICK_SEND_MESSAGE = 0;
    /**
     * Request code for the barcode scan started from img_scan; its result is read in
     * onActivityResult as "rfid_number".
     */
    public static final int REQUSET = 12;
    /**
     * Request code for the auditor picker opened by chooseAuditPerson; its result is one
     * AuditorInFo under "auditorInFo".
     */
    public static final int RRENSET = 13;
    private final String TITLENAME = "添加设备";
    private final int TOAST_ERROR_MESSAGE = 0x0002;
    /**
     * Auditors who will review the record. getAuditPerson fills it with the server's defaults, and
     * the picker adds to it, skipping any uuid already present.
     */
    private ArrayList<AuditorInFo> mAuditPerson = new ArrayList<AuditorInFo>();
    protected static final int SUCCESS_SEND_MESSAGE = 0;
    private String mCurrentPhotoPath;
    private Activity _this;
    public FisApp fisApp;
    private ImgGridView mGridView;
    /**
     * Photo paths shown by picadapter. changePicDegree replaces entries with compressed copies
     * before upload, and the list is saved across recreation.
     */
    private ArrayList<String> pathList = new ArrayList<String>();
    private static final int TAKE_PICTURE = 1;
    /**
     * Equal to TAKE_PICTURE, so the camera result started by photo() is matched here in
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private Button submit;
    private String photoPath;
    private String localTempImgDir;
    private String localTempImgFileName;
    private ACache mCache;
    private CircleGridAdapter mCircleAdapter;
    private ImgGridView person_gridView;
    /**
     * Voice recordings from the record button, with at most three before the button is hidden.
     * Each file path is uploaded after the photos.
     */
    private ArrayList<Recorder> pathmovList = new ArrayList<Recorder>();//语音
    private RecorderButtonAdapter voiceadapter;
    private AudioRecorder mAudioRecorder;
    private ListView list;
    private RecordButton button;
    private String fprocedure_config_uuid;
    private View viewanim;
    private ImageView back_btn;
    private TextView title_str_tv;
    private View parentView;
    private PicGridAdapte picadapter;
    /**
     * Full auditor list loaded by queryAuitors, from ACache key KEY_INFO_0003 or from the server,
     * and passed to the picker.
     */
    private ArrayList<AuditorInFo> data_list = new ArrayList<AuditorInFo>();
    /**
     * 分组组织人员列表
     */
    private ArrayList<AuditorInFo> data_group_list = new ArrayList<AuditorInFo>();
    private ArrayList<AuditorInFo> date;
    private PopupWindow pop;
    private String fprocedure_name;
    private LinearLayout ll_popup;
    private ArrayList<AuditorInFo> data_list_new = new ArrayList<AuditorInFo>();
    /**
     * Devices the user confirmed. It is the backing list of EquipmentAdapter and is sent as a
     * comma-joined uuid string.
     */
    private List<RFIDDetailResp> fnewdevicelist = new ArrayList<RFIDDetailResp>();
    /**
     * Latest lookup result, written by query() on a worker thread and read by mHandler,
     * showEquipmentDialog and addExceptionNew.
     */
    private RFIDDetailResp rfidResp;
    /**
     * Submit gate. It is cleared when a submit starts and set back after the server replies, after
     * an exception, or when a photo is still loading.
     */
    private boolean btfirst = true;
    /**
     * Scan kind sent with the lookup: "01" for RFID or NFC reads, "02" for barcodes.
     */
    private String scantype = "";
    private String str_fault;
    private EquipmentAdapter equipmentadapter;
    private ArrayAdapter<String> arr_adapte2;
    private ArrayAdapter<String> arr_adapter;
    private EditText fault;
    private ArrayList<String> data_list3;
    UploadTypeInfo uploadTypeInfo = new UploadTypeInfo();
    private ArrayList<String> data_list1;
    /**
     * Location result filled by the UploadLocation callback before addExceptionNew runs. Missing
     * coordinates are sent as 0.
     */
    private UploadLocationResp UploadLocation = new UploadLocationResp();
    private UploadLocation uploadLocation;
    private final int SET_LISTVIEW_REFRESH = 3;

    private final int FAILED_FLAG = 4;
    private final int PERSON_SUCCESS = 274;
    private final int FAULT_MESSAGE = 257;
    private final int SCAN_SUCCESS = 258;
    private final int SCAN_NULL = 259;
    /**
     * Facility record passed in by the launching screen. It supplies the project uuid, the object
     * name and uuid, and its own RFID code, which a scan must not match.
     */
    private RFIDDetailResp scaninforesp;
    /**
     * Main-thread handler for lookup and auditor-list results posted by worker threads.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FAULT_MESSAGE:
                    ToastHelper.showTaost(_this, "网络异常！");
                    break;
                case SCAN_SUCCESS:
                    if (rfidResp != null) {
                        // A scan of the facility's own tag is refused, since it matches the
                        // record's subject and is not a new device.
                        if (scaninforesp.getRfid_code().equals(rfidResp.getRfid_code())) {
                            rfidResp = null;
                            showNotifyDialog("提示：不能添加该设施。");
                            return;
                        }
                        // Only type "01" results open the add dialog; any other type is cleared so
                        // it can't be added.
                        if (rfidResp.getFobject_type().equals("01")) {//设备
                            showEquipmentDialog();
                        } else {
                            rfidResp = null;
                            showNotifyDialog("提示：您当前扫描的为点位标签，不能进行设施变更操作。");
                        }
                    }
                    break;
                case SCAN_NULL://扫描没有数据
                    showNotifyDialog("没有记录！");
                    break;
                case SET_LISTVIEW_REFRESH:
                    // The auditor grid becomes clickable only once an auditor list has loaded, so
                    // chooseAuditPerson normally has data to pass on.
                    person_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapter, View view, int position,
                                                long arg3) {
                            closeImm();
                            // Opens the picker when no auditor is shown or when the tapped cell is
                            // the one after the last auditor. With two auditors, position 2 opens
                            // it and positions 0 and 1 do nothing.
                            if (mAuditPerson.size() == 0 || position == mAuditPerson.size()) {
                                chooseAuditPerson();
                            }
                        }
                    });
                    break;
                case PERSON_SUCCESS:
                    // An empty default list skips the refresh and leaves the grid as it was.
                    if (mAuditPerson.size() > 0) {
                        mCircleAdapter.myNotifyDataSetChanged(mAuditPerson);
                    }
                    break;
            }
        }
    };
    private final int SHOW_DIALOG_FLAG = 0x0009;
    private final int START_UPLOAD_IMG = 0x0008;
    private final int UPLOAD_SUCCESSE = 0x0010;
    private final int UPLOAD_FAILE = 0x0011;
    private final int PICTURE_WRITE_FAILED = 0x0020;

    /**
     * Handles the submit chain on the main thread. It overrides dispatchMessage and calls super
     * first, so any callback on the message still runs before the switch.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case SHOW_DIALOG_FLAG:
                    showRunDialog();
                    break;
                case START_UPLOAD_IMG:
                    // Upload runs off the main thread. The lists are cleared first so a retry
                    // after a failure doesn't resend the previous run's file names.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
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
                    // On success this screen and any open AddFireExtinguisherBoxActivity both
                    // close.
                    ActivityManager.finishByActivityName(AddFireExtinguisherBoxActivity.class);
                    finish();
                    break;
                case UPLOAD_FAILE:
                    ToastHelper.showTaost(_this, getString(R.string.upload_faile_text));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case PICTURE_WRITE_FAILED:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A photo still loading blocks the submit before any upload, so the gate is
                    // reopened here to allow a retry.
                    btfirst = true;
                    ToastHelper.showTaost(_this, "图片写入中，请稍后重试！");
                    break;
            }
        }
    };

    private List<ImageItem> imglist = new ArrayList<ImageItem>();
    private List<ImageItem> voicelist = new ArrayList<ImageItem>();
    private final int SUBMIT = 18;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUBMIT:
                    // Builds the location helper, whose callback stores the result and then starts
                    // the record upload. The helper is closed later inside addExceptionNew.
                    uploadLocation = new UploadLocation(_this, new InterfaceCallBack() {
                        @Override
                        public void CallBack(final Object obj) {
                            UploadLocation = (UploadLocationResp) obj;
                            addExceptionNew();
                        }
                    });
                    break;
                case FAST_CLICK_SEND_MESSAGE:
                    showNotifyDialog("请不要重复操作！");
                    break;
                // A failed read from onKeyDown shows its error text here.
                case TOAST_ERROR_MESSAGE:
                    String data = (String) msg.obj;
                    ToastHelper.showTaost(_this, data + "");
                    break;
            }
        }
    };
    private ArrayList<File> files = new ArrayList<File>();
    private List<UploadResp> filelist = new ArrayList<UploadResp>();
    /**
     * Receives the server file names from UploadService and sorts them into voice and image
     * attachments before starting SUBMIT.
     */
    Handler mHandler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0x0123:
                    filelist = (List<UploadResp>) msg.obj;
                    for (int i = 0; i < filelist.size(); i++) {
                        UploadResp file = filelist.get(i);
                        ImageItem imgItem = new ImageItem();
                        imgItem.setImageId(file.getNewFileName());
                        // Sorts by extension: "amr" files become voice attachments and all others
                        // become images. Two jpg files and one amr file give imglist size 2 and
                        // voicelist size 1.
                        if ("amr".equals(file.getFileExt())) {
                            voicelist.add(imgItem);
                        } else {
                            imglist.add(imgItem);
                        }
                    }
                    handler.sendEmptyMessage(SUBMIT);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Init runs before initView and before the state restore because it creates picadapter,
        // which the restore below refreshes.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        parentView = getLayoutInflater().inflate(R.layout.activity_add_equipment, null);
        setContentView(parentView);
        fisApp = (FisApp) getApplication();
        _this = this;
        mCache = ACache.get(_this);
        fprocedure_config_uuid = getIntent().getStringExtra("fprocedure_config_uuid");
        fprocedure_name = getIntent().getStringExtra("fprocedure_name");
        scaninforesp = (RFIDDetailResp) getIntent().getSerializableExtra("RFIDDetailResp");
        Init();
        initView();
        // The loading dialog stays up until getAuditPerson finishes, since its finally block
        // dismisses it.
        showRunDialog();
        dialog.setTitle("数据加载中");
        getAuditPerson();
        queryAuitors();
        querygroupAuitors();
        // After recreation, a photo taken just before the activity was destroyed is kept by
        // appending the saved photoPath if pathList lacks it.
        if (savedInstanceState != null) {
            pathList = savedInstanceState.getStringArrayList("pathList");
            photoPath = savedInstanceState.getString("photoPath");
            if (pathList != null) {
                if (!TextUtils.isEmpty(photoPath) && !pathList.contains(photoPath)) {
                    pathList.add(photoPath);
                }
                FisApp.getAppInstance().setPhotoNum(pathList.size());
                picadapter.myNotifyDataSetChanged(pathList);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // photoPath is saved along with the list so a camera capture in progress can be recovered
        // in onCreate.
        outState.putStringArrayList("pathList", pathList);
        outState.putString("photoPath", photoPath);
        super.onSaveInstanceState(outState);
    }

    private ListView lv_equipment;
    private ImageView img_scan;

    public void initView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        title_str_tv.setText(TITLENAME);
        fault = (EditText) findViewById(R.id.fault);
        submit = (Button) findViewById(R.id.submit);
        person_gridView = (ImgGridView) findViewById(R.id.person_gridView);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        lv_equipment = (ListView) findViewById(R.id.lv_equipment);
        // The adapter wraps fnewdevicelist itself, so changes to that list appear after
        // notifyDataSetChanged.
        equipmentadapter = new EquipmentAdapter(_this, fnewdevicelist);
        lv_equipment.setAdapter(equipmentadapter);
        back_btn.setOnClickListener(this);
        submit.setOnClickListener(this);
        img_scan.setOnClickListener(this);

        mCircleAdapter = new CircleGridAdapter(_this, mAuditPerson);
        person_gridView.setAdapter(mCircleAdapter);
        lv_equipment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,
                                    long arg3) {
                // Deletion needs confirmation. The first callback does nothing, and the second
                // removes the tapped position and re-measures the list height.
                showNotifyDialog("是否删除设备?", new InterfaceCallBack() {
                    @Override
                    public void CallBack(Object obj) {

                    }
                }, new InterfaceCallBack() {
                    @Override
                    public void CallBack(Object obj) {
                        fnewdevicelist.remove(arg2);
                        equipmentadapter.notifyDataSetChanged();
                        Utility.setListViewHeightBasedOnChildren(lv_equipment);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                Intent intent2 = new Intent();
                // Starts the barcode scanner with extra "erweima" set to "04"; the code comes back
                // under request REQUSET.
                intent2.putExtra("erweima", "04");
                intent2.setClass(_this, CaptureActivity.class);
                startActivityForResult(intent2, REQUSET);
                break;
            case R.id.submit:
                closeImm();
                // The note text is captured here on the main thread and later sent by
                // addExceptionNew as fopt_marker.
                str_fault = fault.getText().toString();

                // Checks run in order: at least one device, then at least one auditor. Only then
                // does the upload start.
                if (fnewdevicelist.size() > 0) {
                    // This array is built only to test for an auditor; addExceptionNew builds its
                    // own copy with the copy flag set.
                    List<PersonArray> personarray = new ArrayList<PersonArray>();
                    for (AuditorInFo atInfo : mAuditPerson) {
                        PersonArray personUUid = new PersonArray();
                        personUUid.setFopt_person_uuid(atInfo.getFsocperson_uuid());
                        personarray.add(personUUid);
                    }
                    if (personarray.size() > 0) {
                        // btfirst blocks a second submit until addExceptionNew gets a reply from
                        // the server. Until then, extra taps show the repeat warning through
                        // FAST_CLICK_SEND_MESSAGE.
                        if (btfirst) {
                            btfirst = false;
                            // The record takes its type and location from the last device added,
                            // not from a later scan that was refused or found nothing.
                            rfidResp = fnewdevicelist.get(fnewdevicelist.size() - 1);
                            // Compression and the upload start run off the main thread; the
                            // progress dialog is requested through uploadHandler.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
                                    changePicDegree();
                                }
                            }).start();
                        } else {
                            handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
                        }
                    } else {
                        showNotifyDialog("请选择审核人！");
                    }
                } else {
                    showNotifyDialog("未添加设备，请添加设备！");
                }
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * Sets up the bottom popup with camera, gallery and cancel choices, the photo grid, and the
     * voice recorder list and button.
     */
    public void Init() {
        pop = new PopupWindow(_this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the focusable popup can be dismissed by an outside
        // touch.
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
                // The gallery picker gets FisApp.topPicNum set to 4 and the current photo count.
                // Its paths return under request code 0 as "photo_bundle".
                FisApp.topPicNum = 4;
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
        mGridView = (ImgGridView) findViewById(R.id.return_gridView);
        FisApp.getAppInstance().setMax(false);
        localTempImgDir = "/Photo";
        picadapter = new PicGridAdapte(_this, pathList);
        mGridView.setAdapter(picadapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position,
                                    long arg3) {
                closeImm();
                // && binds tighter than ||, so the popup opens when there are no photos, or when
                // fewer than three exist and the tapped cell is the one after the last. With two
                // photos, only position 2 opens it.
                if (pathList.size() == 0 || (pathList.size() < 3)
                        && position == pathList.size()) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(_this,
                            R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM,
                            0, 0);
                    // The ImageLoader memory cache is cleared before the picker opens.
                    ImageLoader.getInstance().clearMemoryCache();
                    System.gc();
                }
            }
        });
        list = (ListView) findViewById(R.id.lv_voice);
        voiceadapter = new RecorderButtonAdapter(_this, pathmovList, list,
                findViewById(R.id.btn_record),
                findViewById(R.id.record_line), viewanim);
        list.setAdapter(voiceadapter);
        button = (RecordButton) findViewById(R.id.btn_record);
        mAudioRecorder = new AudioRecorder();
        button.setAudioRecord(_this, mAudioRecorder);
        // Each finished recording becomes a Recorder entry. The third one hides the record button,
        // so at most three voice notes are collected this way.
        button.setAudioFinishRecorderListener(new RecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                Recorder recorder = new Recorder();
                recorder.setFilePathString(filePath);
                recorder.setTime(seconds);
                pathmovList.add(recorder);
                voiceadapter.notifyDataSetChanged();
                Utility.setListViewHeightBasedOnChildren(list);
                if (pathmovList.size() >= 3) {
                    button.setVisibility(View.GONE);
                }
            }
        });
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // Pressing the record button hides the soft keyboard; returning false lets
                // RecordButton handle the touch itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        closeImm();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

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

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Creates a file named upload_img_ plus the current millisecond time under the "/Photo" folder
     * and starts the camera to write into it. The path goes into both mCurrentPhotoPath and
     * photoPath, so it is kept across recreation.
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
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(_this,
                    getString(R.string.not_found_memory_dir), Toast.LENGTH_LONG)
                    .show();
        }
        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any camera return clears photoPath, so a later recreation won't add the same capture a
        // second time.
        if (requestCode == REQUEST_CAMERA) {
            photoPath = null;
        }
        if (requestCode == 0) {
            try {
                // If the picker returns no data, the null access throws here and the exception is
                // swallowed, leaving the list unchanged.
                pathList.addAll(data.getExtras().getStringArrayList("photo_bundle"));
                for (String str : pathList) {
                    Log.e("文件路径----->", str);
                }
                picadapter.myNotifyDataSetChanged(pathList);
            } catch (Exception e) {
            }
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CAMERA) {
            super.onActivityResult(requestCode, resultCode, data);
            try {
                if (mCurrentPhotoPath != null) {
                    pathList.add(mCurrentPhotoPath);
                    Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);
                    // Reaching three photos sets the FisApp max flag.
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
        } else if (requestCode == REQUSET && resultCode == RESULT_OK) {
            String code = data.getStringExtra("rfid_number");
            // Barcode results are queried with scan type "02"; hardware and NFC reads use "01".
            scantype = "02";
            query(code, scantype);
        } else if (requestCode == RRENSET && data != null) {
            AuditorInFo info = (AuditorInFo) data.getSerializableExtra("auditorInFo");
            if (getauditor(info)) {
                mAuditPerson.add(info);
                mCircleAdapter.myNotifyDataSetChanged(mAuditPerson);
            }
        }
        // Keeps FisApp's photo count equal to pathList after every result, whatever the request.
        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }

    /**
     * Returns true only when the candidate's fsocperson_uuid is not in mAuditPerson; a duplicate
     * shows a toast and returns false.
     */
    private boolean getauditor(AuditorInFo info) {
        for (int i = 0; i < mAuditPerson.size(); i++) {
            if (mAuditPerson.get(i).getFsocperson_uuid().equals(info.getFsocperson_uuid())) {
                ToastHelper.showTaost(_this, "该审核人已在列表中");
                return false;
            }
        }
        return true;
    }

    private void addExceptionNew() {
        new Thread(new addExceptionNew()).start();
    }

    /**
     * Loads the default auditors for the facility's project and the procedure config from the
     * intent, then posts PERSON_SUCCESS or FAULT_MESSAGE.
     */
    public void getAuditPerson() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AuditPersonPostParam param = new AuditPersonPostParam();
                    param.setFproject_uuid(scaninforesp.getFproject_uuid());
                    param.setFprocedure_config_uuid(fprocedure_config_uuid);
                    Resp<AuditorInFo[]> data = fisApp.qxtExchange.getAuditPerson(TransConf.TRANS_GET_AUDIT_PERSON.path, param, 1);
                    if (data.getState()) {
                        AuditorInFo[] ResultList = data.getData();
                        if (ResultList != null && ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                mAuditPerson.add(ResultList[i]);
                            }
                        }
                        mHandler.sendEmptyMessage(PERSON_SUCCESS);
                    } else {
                        // A failed state with an empty error message posts nothing, so the user
                        // sees no network toast.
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
     * Fills data_list from ACache key KEY_INFO_0003 when present, otherwise from the server. Both
     * paths post SET_LISTVIEW_REFRESH and store the array with a lifetime argument of 3600.
     */
    private void queryAuitors() {
        data_list.clear();
        if (mCache.getAsObject("KEY_INFO_0003") != null) {
            AuditorInFo[] info = (AuditorInFo[]) mCache.getAsObject("KEY_INFO_0003");
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    data_list.add(info[i]);
                }
                Log.e("缓存数据：", "审核人员信息");
                mHandler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
                // A cache hit stores the array again, which restarts its lifetime.
                mCache.put("KEY_INFO_0003", info, 3600);
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseParam param = new BaseParam();
                        Resp<AuditorInFo[]> rdata =  fisApp.qxtExchange.getAuditorData(TransConf.TRANS_GET_AUDITOR_DATA
                                .path, param, 1);
                            if (rdata.getState()) {
                                AuditorInFo[] ResultList = rdata.getData();
                                if (ResultList != null && ResultList.length > 0) {
                                    for (int i = 0; i < ResultList.length; i++) {
                                        data_list.add(ResultList[i]);
                                    }
                                }
                                mHandler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
                                mCache.put("KEY_INFO_0003", ResultList, 3600);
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
     * Same as queryAuitors, but for the group list: it uses key KEY_INFO_0006 and the group
     * endpoint with flag "0".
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
                mCache.put("KEY_INFO_0006", info, 3600);
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AuditorResp param = new AuditorResp();
                        param.setFlag("0");
                        Resp<AuditorInFo[]> rdata =  fisApp.qxtExchange.getAuditorData(TransConf.TRANS_GET_GROUP_AUDITOR_DATA
                                .path, param, 1);
                            if (rdata.getState()) {
                                AuditorInFo[] ResultList = rdata.getData();
                                if (ResultList != null && ResultList.length > 0) {
                                    for (int i = 0; i < ResultList.length; i++) {
                                        data_group_list.add(ResultList[i]);
                                    }
                                }
                                mHandler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
                                mCache.put("KEY_INFO_0006", ResultList, 3600);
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
     * Runs on a worker thread. It walks pathList beside the adapter's bitmapList, replaces each
     * path with a compressed copy's path, and then posts START_UPLOAD_IMG.
     */
    private void changePicDegree() {
        List<Bitmap> bitmapList = picadapter.bitmapList;
        for (int i = 0; i < pathList.size(); i++) {
            Bitmap bitmap = bitmapList.get(i);
            // A null bitmap means that image has not been written yet, so the whole submit stops
            // and the gate is reopened through PICTURE_WRITE_FAILED.
            if (bitmap == null) {//当图片正在写入时直接返回
                uploadHandler.sendEmptyMessage(PICTURE_WRITE_FAILED);
                return;
            }
            String imagePath = PictureUtil.compressImage(bitmap);
            // If compression returns an empty path, the original file stays in the list and is
            // uploaded as is.
            if (!TextUtils.isEmpty(imagePath)) {
                pathList.set(i, imagePath);
                Log.e("imagePath:", imagePath);
            }
        }
        uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees cached images and requests garbage collection each time the screen stops.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.pause();
    }

    private void closeImm() {
        // peekDecorView returns null before the window has a decor, so the keyboard is hidden only
        // when a window is present.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the five listed key codes start an RFID read; every other key goes to the default
        // handling.
        if (keyCode == 134 || keyCode == 139 || keyCode == 220 || keyCode == 221 || keyCode == 135) {
            // A press that ClickUtil.isFastestClick reports as too fast only logs and starts no
            // read.
            if (ClickUtil.isFastestClick()) {
                System.err.println("!-----超时----");
            } else {
                fisApp.ring.play(666, 0);
                if (iuhfService != null) {
                    StartRFID();
                }
                new Thread() {
                    @Override
                    public void run() {
                        // The read result is fetched on a worker thread. A successful read is
                        // queried as scan type "01", and a failure's error text goes to handler.
                        RfidResp resp = UHFREeaderResult();
                        if (resp.getScanSuccess()) {
                            String str = resp.getResult();
                            scantype = "01";
                            query(str, scantype);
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
     * Looks up a code on a worker thread and keeps only the first result in rfidResp. An empty
     * array clears rfidResp and posts SCAN_NULL.
     */
    public void query(final String code, final String scanType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ScanParam param = new ScanParam();
                    param.setScan_type(scanType);
                    param.setFqr_code(code);//扫描01 rfid 扫码02条形码
                    Resp<RFIDDetailResp[]> data = fisApp.qxtExchange.query(TransConf.TRANS_QUERY_RFID.path, param, 1);
                    if (data.getState()) {
                        RFIDDetailResp[] ResultList = data.getData();
                        if (ResultList.length == 0) {
                            rfidResp = null;
                            Message msg = new Message();
                            msg.what = SCAN_NULL;
                            mHandler.sendMessage(msg);
                        } else {
                            rfidResp = ResultList[0];
                            Message msg = new Message();
                            msg.what = SCAN_SUCCESS;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        // Failures with an empty error message post nothing.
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
     * Shows each device's category name. getView reads fnewdevicelist directly, so the -1 layout
     * passed to super is never used for inflation.
     */
    public class EquipmentAdapter extends ArrayAdapter<RFIDDetailResp> {
        private Context context;
        private LayoutInflater inflater;

        public EquipmentAdapter(Context context, List<RFIDDetailResp> dataList) {
            super(context, -1, dataList);
            this.context = context;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses recycled rows through the ViewHolder tag, so each row looks up its TextView
            // only once.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_equipment, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            RFIDDetailResp resp = fnewdevicelist.get(position);
            viewHolder.name.setText(resp.getF_category_name());
            return convertView;
        }

        private class ViewHolder {
            private TextView name;
        }
    }

    private Button equipmentSubmitButton;
    private AlertDialog equipmentDialog;

    /**
     * Shows the add dialog for rfidResp unless a device with the same fobject_uuid is already in
     * fnewdevicelist. Any dialog still open from an earlier scan is dismissed first.
     */
    public void showEquipmentDialog() {
        if (equipmentDialog != null && equipmentDialog.isShowing()) {
            equipmentDialog.dismiss();
        }
        //已经添加过的提示异常
        for (int i = 0; i < fnewdevicelist.size(); i++) {
            if (rfidResp.getFobject_uuid().equals(fnewdevicelist.get(i).getFobject_uuid())) {
                showNotifyDialog("已添加过该设备！");
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        equipmentDialog = builder.create();
        equipmentDialog.show();
        Window window = equipmentDialog.getWindow();
        window.setContentView(R.layout.dialog_equipment_pop);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("是否要添加该设备?");
        TextView sb_name = (TextView) window.findViewById(R.id.sb_name);
        TextView sb_num = (TextView) window.findViewById(R.id.sb_num);
        TextView sb_time = (TextView) window.findViewById(R.id.sb_time);
        TextView sb_expiry_date = (TextView) window.findViewById(R.id.sb_expiry_date);
        // Each field is set only when its value is non-empty, so missing data leaves the layout's
        // default text.
        if (!TextUtils.isEmpty(rfidResp.getFdevicecode())) {
            sb_num.setText(rfidResp.getFdevicecode());
        }
        if (!TextUtils.isEmpty(rfidResp.getFobject_name())) {
            sb_name.setText(rfidResp.getFobject_name());
        }
        if (!TextUtils.isEmpty(rfidResp.getFstartdate())) {
            sb_time.setText(DateUtils.strDateToMdshsString(rfidResp.getFstartdate()));
        }
        if (!TextUtils.isEmpty(rfidResp.getFusefulyear())) {

            // The service life is parsed as a double and truncated, so "5.0" shows as "5年" and
            // "5.9" also shows as "5年".
            sb_expiry_date.setText((int) Double.parseDouble(rfidResp.getFusefulyear()) + "年");
        }
        // Captures the shown record, since a later scan can replace rfidResp while this dialog is
        // open.
        final RFIDDetailResp shownResp = rfidResp;
        equipmentSubmitButton = (Button) window.findViewById(R.id.bt_submit);
        Button bt_cancel = (Button) window.findViewById(R.id.bt_cancel);

        equipmentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (equipmentDialog != null) {
                    equipmentDialog.dismiss();
                }
                // The click adds the record that this dialog shows.
                fnewdevicelist.add(shownResp);
                equipmentadapter.notifyDataSetChanged();
                Utility.setListViewHeightBasedOnChildren(lv_equipment);
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (equipmentDialog != null) {
                    equipmentDialog.dismiss();
                }
            }
        });
    }


    /**
     * Opens the auditor picker only after data_list has loaded. A list of 500 or more entries is
     * replaced by an empty list, while the group list is always passed.
     */
    public void chooseAuditPerson() {
        if (data_list.size() > 0) {
            Intent in = new Intent();
            in.setClass(_this, SocialdepartStickyActivity.class);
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
     * 上传
     */
    private void upload() {
        // Builds the upload list with all photos first and then all voice files. The UploadService
        // result comes back to mHandler2 as message 0x0123.
        files.clear();
        //图片
        for (int i = 0; i < pathList.size(); i++) {
            String path = pathList.get(i);
            File file = new File(path);
            files.add(file);
        }
        //音频
        for (int i = 0; i < pathmovList.size(); i++) {
            String path = pathmovList.get(i).getFilePathString();
            File file = new File(path);
            files.add(file);
        }
        UploadService uploadService = new UploadService(mHandler2);
        uploadService.uploadFileToServer(uploadParams, files, _this);
    }
    @Override
    protected void onResume() {
        // The NFC receiver is registered here and removed in onPause, so reads arrive only while
        // the screen is in front.
        super.onResume();
        registerRecevier();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    /**
     * NFC 扫描
     **/
    private void registerRecevier() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("120");
        // From API level 33 the receiver is registered as not exported, so only broadcasts from
        // inside the app reach it.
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
     * Handles action "120" by querying the "UID" extra as scan type "01", the same path a hardware
     * RFID read takes.
     */
    private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("120")) {
                    String str = intent.getStringExtra("UID");
                    scantype = "01";
                    query(str, scantype);
                }
            }
        }
    };

    private Map<String, String> uploadParams;

    /**
     * Builds and posts the record from the facility data, the uploaded attachment names, the
     * location, the note, the auditors and the device list, then reports through uploadHandler.
     */
    class addExceptionNew implements Runnable {
        @Override
        public void run() {
            try {
                AddExceptionPostParam param = new AddExceptionPostParam();
                param.setFproject_uuid(scaninforesp.getFproject_uuid());
                param.setFprocedure_config_uuid(fprocedure_config_uuid);
                param.setFobject_name(scaninforesp.getFobject_name());//设施名称 点位名称
                param.setPerson_name(SharedConfiger.getString(_this, "user_name"));
                List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();
                // Image attachments are sent with type "2" and voice attachments with type "3",
                // both with node "01". Entries with an empty server name are skipped.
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
                // The device or patrol uuid comes from the facility record; rfidResp, which is the
                // last added device, only decides which field is set.
                if (rfidResp != null) {
                    if (rfidResp.getFobject_type().equals("01")) {
                        param.setFdevice_uuid(scaninforesp.getFobject_uuid());//设备列表主键
                    } else if (rfidResp.getFobject_type().equals("02")) {
                        param.setFpatrol_uuid(scaninforesp.getFobject_uuid());//点位列表主键
                    }
                    // Joins the non-empty parts with their suffixes. Build "3", floor "2", area
                    // "A" and location "east" give "3幢2层A区east".
                    String where = "";
                    if (!TextUtils.isEmpty(rfidResp.getFbuild())) {
                        where = where + rfidResp.getFbuild() + "幢";
                    }
                    if (!TextUtils.isEmpty(rfidResp.getFfloor())) {
                        where = where + rfidResp.getFfloor() + "层";
                    }
                    if (!TextUtils.isEmpty(rfidResp.getFalare())) {
                        where = where + rfidResp.getFalare() + "区";
                    }
                    if (!TextUtils.isEmpty(rfidResp.getUselocation())) {
                        where = where + rfidResp.getUselocation();
                    }
                    param.setUser_location(where);
                }
                if (UploadLocation.getLongitude() != null) {
                    param.setLongitude(UploadLocation.getLongitude());
                } else {
                    param.setLongitude((double) 0);
                }
                if (UploadLocation.getLatitude() != null) {
                    param.setLatitude(UploadLocation.getLatitude());
                } else {
                    param.setLatitude((double) 0);
                }
                // The location helper is closed once its result has been read, before the record
                // request is sent.
                if (uploadLocation != null) {
                    uploadLocation.closeLocationTask();
                }
                param.setFopt_marker("" + str_fault);
                List<PersonArray> personarray = new ArrayList<PersonArray>();
                for (AuditorInFo atInfo : mAuditPerson) {
                    PersonArray personUUid = new PersonArray();
                    personUUid.setFopt_person_uuid(atInfo.getFsocperson_uuid());
                    personUUid.setFis_copy("0");
                    personarray.add(personUUid);
                }
                param.setPersonarray(personarray);
                // Every device uuid is followed by a comma, so two devices a and b give "a,b,".
                String fnewdevice_uuid = "";
                for (int i = 0; i < fnewdevicelist.size(); i++) {
                    fnewdevice_uuid = fnewdevice_uuid + fnewdevicelist.get(i).getFobject_uuid() + ",";
                }
                param.setFnewdevice_uuid(fnewdevice_uuid);
                param.setFopt_type("G6603");
                param.setFprocedure_name(fprocedure_name);//流程
                Resp<RespondParam> rdata =  fisApp.qxtExchange.addExceptionNew(TransConf.TRANS_NEW_UPLOAD_EXCEPTION
                        .path, param, 1);
                // The gate reopens as soon as the server answers, whether or not it reports
                // success.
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
                // Any exception, including one from building the request, reopens the gate and is
                // reported as a failed upload.
                btfirst = true;
                uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                FileLog.flog("!---添加设备addDevice---:" + e.getMessage());
            }
        }
    }

}
