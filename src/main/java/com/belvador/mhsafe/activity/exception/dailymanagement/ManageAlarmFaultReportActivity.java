/*
 * Files a report made of a text description, photos, voice recordings and one or more chosen
 * auditors, optionally tied to a scanned device or point and to a camera alarm record passed in
 * the intent. Scans come from the QR scanner result, from hardware keys that start an RFID read,
 * or from a broadcast carrying a UID; each goes through query, which sets rfidResp and fills the
 * device or point panel. Worker threads do all network work and report back through three
 * Handlers. Submit chains validation, photo compression, one-at-a-time file uploads that collect
 * server ids, and the report post, which closes the screen on success.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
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
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.entity.base.UploadTypeInfo;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.AuditorResp;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.CameraMessageParam;
import com.belvador.mhsafe.paramatable.PersonArray;
import com.belvador.mhsafe.paramatable.RFIDDetailResp;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.ScanParam;
import com.belvador.mhsafe.paramatable.UploadExceptionPostCameraParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.FileUtils2;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.PhoneInfo;
import com.belvador.mhsafe.util.ProgressOutHttpEntity;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.StringUtil;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.afinal.simplecache.ACache;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;

import ssp.slowlyfly.imageupload.adapter.CircleGridAdapter;
import ssp.slowlyfly.imageupload.adapter.PicGridAdapte;
import ssp.slowlyfly.imageupload.photo.SelectPhotoActivity;
import ssp.slowlyfly.imageupload.util.PictureUtil;
import ssp.slowlyfly.imageupload.widge.CustomDialog;
import ssp.slowlyfly.imageupload.widge.ImgGridView;

/**
 * Relies on RFIDCommActivity for iuhfService, StartRFID, UHFREeaderResult, showRunDialog,
 * showNotifyDialog and the dialog field, none of which are declared in this class.
 */
public class ManageAlarmFaultReportActivity extends RFIDCommActivity implements OnClickListener {

    private final String TITLENAME = "上报";
    private View parentView;
    private Button submit;

    private EditText fault;

    UploadTypeInfo uploadTypeInfo = new UploadTypeInfo();
    //扫码
    private ImageView img_scan;

    private LinearLayout ll_device;
    private LinearLayout ll_point;
    private LinearLayout ll_monitor;
    private RFIDDetailResp rfidResp;
    private ScanInfoResp scaninforesp;
    private Activity _this;
    private ACache mCache;
    private TextView time;
    private TextView tv_device_code_content;
    private TextView tv_device_name_content;
    private TextView tv_location_content;
    private TextView tv_enable_date_content;
    private TextView tv_service_life_content;
    private TextView tv_point_code_content;
    private TextView tv_point_name_content;
    private TextView tv_point_location_content;

    //监控信息
    private TextView tv_monitorpositon_name;
    private TextView tv_lasttime;
    private TextView tv_current_value;
    private TextView tv_max_min_value;

    /**
     * Message code for handler; the message carries the text to toast in msg.obj.
     */
    private final int TOAST_ERROR_MESSAGE = 2;

    /**
     * Auditors picked for this report, in the order chosen; submit refuses to start while it is
     * empty, and each entry becomes one PersonArray in the posted report.
     */
    private ArrayList<AuditorInFo> mAuditPerson = new ArrayList<AuditorInFo>();
    private String str_fault;
    private ImgGridView mGridView;

    private CircleGridAdapter mCircleAdapter;
    private String photoPath;

    /**
     * Paths of the attached photos in grid order. changePicDegree swaps entries for compressed
     * copies, and uploadRunnable with index i reads entry i, so this list must stay index-aligned
     * with picadapter.bitmapList.
     */
    private ArrayList<String> pathList = new ArrayList<String>();

    /**
     * Voice recordings in the order recorded; the record button is hidden once three are held and
     * shown again when a delete brings the count below three.
     */
    private ArrayList<Recorder> pathmovList = new ArrayList<Recorder>();
    private PopupWindow pop;// 定义一个PopupWindow
    private String mCurrentPhotoPath;
    public FisApp fisApp;
    /**
     * Candidate auditors loaded by queryAuitors; passed to the chooser screen, and its being empty
     * blocks the chooser from opening.
     */
    private ArrayList<AuditorInFo> data_list = new ArrayList<AuditorInFo>();
    /**
     * Auditor groups loaded by querygroupAuitors and always passed to the chooser screen.
     */
    private ArrayList<AuditorInFo> data_group_list = new ArrayList<AuditorInFo>();
    /**
     * Object uuid from the intent; the report carries it only when a camera record is present, and
     * a scanned object replaces it.
     */
    private String fobject_uuid = "";
    private String fprocedure_config_uuid;
    private boolean btfirst = true;
    /**
     * Set to "01" for RFID key reads and broadcast UIDs and to "02" for QR camera scans before
     * query is called.
     */
    private String scantype = "";
    private TextView title_str_tv;
    private ImageView back_btn;
    private LinearLayout ll_popup;
    /**
     * True whenever the intent carries any myMonitor extra, of any type; while true, the hardware
     * scan keys are swallowed without starting a read.
     */
    private boolean isWater = false;
    /**
     * Camera alarm record from the intent, or null when the extra is absent or of another type;
     * when present its fields are copied into the report.
     */
    private CameraMessageParam Monitor;
    private ListView list;
    private RecorderAdapter voiceadapter;

    private RecordButton button;
    private AudioRecorder mAudioRecorder;
    /**
     * The row view whose play animation is running; shared by all rows, so starting playback in
     * one row first resets the one that was playing.
     */
    private View viewanim;
    /**
     * 界面加载审核人
     */
    private ImgGridView person_gridView;
    String where = "";
    /**
     * Request code used when launching the QR scanner (REQUSET) and the auditor chooser (RRENSET);
     * onActivityResult branches on them.
     */
    private final static int REQUEST_CAMERA = 1;
    private int type_person = RRENSET;
    public static final int REQUSET = 12;
    public static final int RRENSET = 13;
    /**
     * 选择照片相关。
     */
    private static final int TAKE_PICTURE = 1;
    private String localTempImgDir;
    private String localTempImgFileName;
    private PicGridAdapte picadapter;
    /**
     * Server ids of uploaded photos and voice files; both are cleared at the start of each upload
     * round and read by the report thread afterwards.
     */
    private List<ImageItem> imglist = new ArrayList<ImageItem>();
    private List<ImageItem> voicelist = new ArrayList<ImageItem>();
    String requestUrl;
    /**
     * Overwritten by every upload with the length of its multipart body.
     */
    long totalSize = 0;
    /**
     * Written by the upload threads and read by the coordinating thread once they have all ended;
     * any one failed upload sets it for the whole round.
     */
    private volatile boolean uploadFailed = false;
    private final int SET_LISTVIEW_REFRESH = 3;
    private final int FAILED_FLAG = 4;
    /**
     * Value 0 is used both as a handler message code for the repeat-action notice and as the
     * request code for the gallery picker, so onActivityResult treats request code 0 as a gallery
     * result.
     */
    private static final int FAST_CLICK_SEND_MESSAGE = 0;
    protected static final int SUCCESS_SEND_MESSAGE = 0;
    private final int PERSON_SUCCESS = 274;
    private final int FAULT_MESSAGE = 257;
    private final int SCAN_SUCCESS = 258;
    private final int SCAN_NULL = 259;

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity, the main thread; worker threads send it scan results, auditor-load signals and
     * network faults.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case FAULT_MESSAGE:
                    ToastHelper.showTaost(_this, "网络异常！");
                    break;
                case SCAN_SUCCESS:
                    if (rfidResp != null) {
                        // Object type "01" is shown as a device and "02" as a point; any other
                        // type leaves the panels as they were.
                        if (rfidResp.getFobject_type().equals("01")) {
                            // Devices with dictionary code SBTYPE03 are handed to
                            // EquipmentChangeOutActivity with the config uuid and the scanned
                            // record, and this screen closes.
                            if ("SBTYPE03".equals(rfidResp.getFdic_code())) {
                                Intent intent = new Intent();
                                intent.setClass(_this, EquipmentChangeOutActivity.class);
                                intent.putExtra("fprocedure_config_uuid", fprocedure_config_uuid);
                                intent.putExtra("RFIDDetailResp", rfidResp);

                                startActivity(intent);
                                finish();
                            } else {
                                setDevice();
                            }
                        } else if (rfidResp.getFobject_type().equals("02")) {
                            setPoint();
                        }

                    }

                    break;
                case SCAN_NULL:
                    // query has already cleared rfidResp, so a report sent now no longer carries
                    // any earlier scanned object; both panels are hidden to match.
                    showNotifyDialog("没有记录！");
                    ll_device.setVisibility(View.GONE);
                    ll_point.setVisibility(View.GONE);
                    break;


                case PERSON_SUCCESS:
                    if (mAuditPerson.size() > 0) {
                        mCircleAdapter.myNotifyDataSetChanged(mAuditPerson);
                    }
                    break;
                case SET_LISTVIEW_REFRESH:
                    // Can arrive twice, once from each auditor query. The auditor grid gets its
                    // click listener only here, so taps on it do nothing until a load has
                    // finished.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    person_gridView.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(android.widget.AdapterView<?> parent, View view,
                                                int position, long id) {
                            closeImm();
                            // Opens the chooser only when nothing is chosen yet or on the cell
                            // just past the last chosen auditor; with two chosen, only position 2
                            // reacts.
                            if (mAuditPerson.size() == 0 || position == mAuditPerson.size()) {

                                type_person = RRENSET;
                                chooseAuditPerson();
                            }
                        }
                    });
                    break;

            }
        }
    };
    private final int SHOW_DIALOG_FLAG = 9;
    private final int START_UPLOAD_IMG = 8;
    private final int UPLOAD_SUCCESSE = 16;
    private final int UPLOAD_FAILE = 17;
    private final int PICTURE_WRITE_FAILED = 32;

    /**
     * Drives the submit pipeline and its outcome; the switch runs after the default dispatch,
     * inside the overridden dispatchMessage.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case START_UPLOAD_IMG:
                    // A separate coordinating thread is used so the joins below never block the
                    // main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Vector<Thread> thrads = new Vector<Thread>();
                            // The photo and voice result lists are emptied before each round, so
                            // they only ever hold ids from this round of uploads.
                            imglist.clear();
                            voicelist.clear();
                            uploadFailed = false;
                            // Photo upload threads are built before voice ones; each is bound only
                            // to an index, and reads its path when it runs.
                            for (int i = 0; i < pathList.size(); i++) {
                                Thread thread = new Thread(new uploadRunnable(i));
                                thrads.add(thread);
                            }

                            for (int i = 0; i < pathmovList.size(); i++) {
                                Thread thread = new Thread(new newUploadRunnable(i));
                                thrads.add(thread);
                            }

                            // Each upload thread is started and joined before the next one starts,
                            // so uploads run one at a time in list order: all photos first, then
                            // all voice recordings. SUBMIT is sent only after every thread has
                            // ended, and only if every upload succeeded; otherwise the failure is
                            // reported.
                            for (Thread thread : thrads) {
                                try {
                                    thread.start();
                                    thread.join();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (uploadFailed) {
                                uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                            } else {
                                // handler then starts the report thread, which reads the ids
                                // gathered in imglist and voicelist during this round.
                                handler.sendEmptyMessage(SUBMIT);
                            }
                        }
                    }).start();
                    break;

                case UPLOAD_SUCCESSE:
                    // On success the screen closes, dropping the draft.
                    ToastHelper.showTaost(_this, getString(R.string.upload_success_text));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    finish();
                    break;
                case UPLOAD_FAILE:
                    // On failure the screen stays open with its inputs, so pressing submit again
                    // repeats the whole compress, upload and post chain.
                    ToastHelper.showTaost(_this, getString(R.string.upload_faile_text));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    break;
                case PICTURE_WRITE_FAILED:
                    // Sent by changePicDegree when a photo's bitmap is still null; nothing has
                    // been uploaded and the user can retry.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastHelper.showTaost(_this, "图片写入中，请稍后重试！");
                    break;

                case SHOW_DIALOG_FLAG:
                    // Sent from onClick before compression starts, so the dialog is shown on the
                    // main thread before any worker begins.
                    showRunDialog();
                    dialog.setTitle("正在提交！");
                    break;
            }
        }
    };
    private final int SUBMIT = 18;
    /**
     * Relays requests from worker threads onto the main thread: the repeat notice, reader error
     * toasts, and the start of the report post.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FAST_CLICK_SEND_MESSAGE:
                    showNotifyDialog("请不要重复操作！");
                    break;
                case TOAST_ERROR_MESSAGE:
                    String request = (String) msg.obj;
                    // Shows the error text a failed RFID read put in msg.obj.
                    ToastHelper.showTaost(_this, "" + request);
                    break;
                case SUBMIT:
                    uploadException();
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, as Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        parentView = getLayoutInflater().inflate(R.layout.activity_manage_fault_alarm_report, null);
        setContentView(parentView);

        fisApp = (FisApp) getApplication();
        _this = this;
        mCache = ACache.get(_this);
        // Both extras are null when the caller did not supply them.
        fprocedure_config_uuid = getIntent().getStringExtra("fprocedure_config_uuid");
        fobject_uuid = getIntent().getStringExtra("fobject_uuid");
        // 消火栓报警传来的是 WaterMessageParam，只有摄像头报警记录才带入上报
        Monitor = getIntent().getSerializableExtra("myMonitor") instanceof CameraMessageParam ? (CameraMessageParam) getIntent().getSerializableExtra("myMonitor") : null;
        // Init must run first: it creates picadapter, the photo popup and the voice list, and the
        // restore block below uses picadapter. Both run after setContentView because they look up
        // views.
        Init();
        initView();

        // The loading dialog stays up until SET_LISTVIEW_REFRESH arrives from one of the two
        // auditor loads.
        showRunDialog();
        dialog.setTitle("数据加载中");
        queryAuitors();
        querygroupAuitors();
        // photoPath is set only between launching the camera and receiving its result. If the
        // activity was rebuilt in between, mCurrentPhotoPath is gone and the later TAKE_PICTURE
        // result would add nothing, so the pending path is added here instead.
        if (savedInstanceState != null) {
            pathList = savedInstanceState.getStringArrayList("pathList");
            photoPath = savedInstanceState.getString("photoPath");
            if (pathList != null) {
                if (!TextUtils.isEmpty(photoPath)) {

                    pathList.add(photoPath);
                    photoPath = null;
                }
                FisApp.getAppInstance().setPhotoNum(pathList.size());
                picadapter.myNotifyDataSetChanged(pathList);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the photo list and the pending camera path are saved; recordings, chosen auditors
        // and the scan result start empty again after a rebuild.
        outState.putStringArrayList("pathList", pathList);
        outState.putString("photoPath", photoPath);
        super.onSaveInstanceState(outState);
    }

    public void initView() {
        RelativeLayout iv_scanButton = (RelativeLayout) findViewById(R.id.rl_scan);
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        title_str_tv.setText(TITLENAME);
        fault = (EditText) findViewById(R.id.fault);
        fault.setHint("请输入异常描述");
        submit = (Button) findViewById(R.id.submit);
        person_gridView = (ImgGridView) findViewById(R.id.person_gridView);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        ll_device = (LinearLayout) findViewById(R.id.ll_device);
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        ll_monitor = (LinearLayout) findViewById(R.id.ll_monitor);
        tv_device_code_content = (TextView) findViewById(R.id.tv_device_code_content);
        tv_device_name_content = (TextView) findViewById(R.id.tv_device_name_content);
        tv_location_content = (TextView) findViewById(R.id.tv_location_content);
        tv_enable_date_content = (TextView) findViewById(R.id.tv_enable_date_content);
        tv_service_life_content = (TextView) findViewById(R.id.tv_service_life_content);
        tv_point_code_content = (TextView) findViewById(R.id.tv_point_code_content);
        tv_point_name_content = (TextView) findViewById(R.id.tv_point_name_content);
        tv_point_location_content = (TextView) findViewById(R.id.tv_point_location_content);
        tv_monitorpositon_name = (TextView) findViewById(R.id.tv_monitorpositon_name);
        tv_lasttime = (TextView) findViewById(R.id.tv_lasttime);
        tv_current_value = (TextView) findViewById(R.id.tv_current_value);
        tv_max_min_value = (TextView) findViewById(R.id.tv_max_min_value);
        // Unlike Monitor, which keeps only a CameraMessageParam, this flag is set by a myMonitor
        // extra of any type, a camera record included.
        if (getIntent().getSerializableExtra("myMonitor") != null) {
            isWater = true;
        } else {
            isWater = false;
        }
        back_btn.setOnClickListener(this);
        submit.setOnClickListener(this);
        img_scan.setOnClickListener(this);
        // The adapter gets mAuditPerson itself, and later changes are pushed through
        // myNotifyDataSetChanged.
        mCircleAdapter = new CircleGridAdapter(_this, mAuditPerson);
        person_gridView.setAdapter(mCircleAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                // The scanner is asked for mode "04"; its result returns under request code
                // REQUSET with the code in the rfid_number extra.
                Intent intent = new Intent();
                intent.putExtra("erweima", "04");
                intent.setClass(_this, CaptureActivity.class);
                startActivityForResult(intent, REQUSET);
                break;
            case R.id.submit:
                closeImm();
                str_fault = fault.getText().toString().trim();
                // Checks run in order: with nothing at all the first notice shows; text or at
                // least one recording is required, so photos alone are refused; then one auditor
                // is needed. Text empty, one recording and one auditor passes.
                if (TextUtils.isEmpty(str_fault) && pathList.size() == 0 && pathmovList.size() == 0 && mAuditPerson.size() == 0) {
                    showNotifyDialog("请填写上报内容和审核人！");
                    return;
                }
                if (TextUtils.isEmpty(str_fault) && pathmovList.size() < 1) {
                    showNotifyDialog("请填写描述！");
                    return;
                }
                if (mAuditPerson.size() == 0) {
                    showNotifyDialog("请选择审核人！");
                    return;
                }
                // The progress dialog is shown first; the photos are compressed and uploaded, then
                // the report thread is started, which dismisses the dialog when it ends.
                uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
                // Compression works on bitmaps and writes files, so it runs off the main thread;
                // the rest of the chain continues from it through uploadHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        changePicDegree();
                    }
                }).start();

                break;
            case R.id.back_btn:
                finish();
                break;

        }

    }


    /**
     * Builds the add-photo popup (camera, gallery, cancel), the photo grid, the voice list and the
     * record button, and wires their listeners.
     */
    public void Init() {
        // 设置SelectPicPopupWindow的View
        pop = new PopupWindow(_this);
        View view = this.getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        // 设置SelectPicPopupWindow弹出窗体的宽
        pop.setWidth(LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the popup's backdrop closes it and stops the slide-in animation.
        parent.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 打开相机拍照
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 打开图库
                FisApp.topPicNum = 4;
                Intent getImage = new Intent(_this, SelectPhotoActivity.class);
                startActivityForResult(getImage, FAST_CLICK_SEND_MESSAGE);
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
        // 图片gridView
        mGridView = (ImgGridView) findViewById(R.id.return_gridView);
        // The FisApp flag is cleared on setup and set to true in onActivityResult once three or
        // more photos are attached.
        FisApp.getAppInstance().setMax(false);
        // Directory passed to PictureUtil.createImageFile for camera captures.
        localTempImgDir = "/Photo";
        picadapter = new PicGridAdapte(_this, pathList);
        mGridView.setAdapter(picadapter);
        mGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                closeImm();
                // The source popup opens only when there are no photos, or on the cell just past
                // the last photo while fewer than three are attached; with two photos only
                // position 2 reacts, and with three no cell does.
                if (pathList.size() == 0 || (pathList.size() < 3 && position == pathList.size())) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(_this,
                            R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    // The image loader's memory cache is cleared and a collection requested before
                    // the camera or gallery is opened.
                    ImageLoader.getInstance().clearMemoryCache();
                    // 垃圾回收器进行回收
                    System.gc();
                }
            }
        });

        list = (ListView) findViewById(R.id.lv_voice);

        voiceadapter = new RecorderAdapter(_this, pathmovList);
        list.setAdapter(voiceadapter);


        button = (RecordButton) findViewById(R.id.btn_record);
        mAudioRecorder = new AudioRecorder();
        button.setAudioRecord(_this, mAudioRecorder);
        button.setAudioFinishRecorderListener(new RecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                // Each finished recording keeps its file path and length in seconds; the length
                // sets the bar width in RecorderAdapter.
                Recorder recorder = new Recorder();
                recorder.setFilePathString(filePath);
                recorder.setTime(seconds);
                pathmovList.add(recorder);
                voiceadapter.notifyDataSetChanged();
                // The list height is recomputed after every change to the recordings.
                Utility.setListViewHeightBasedOnChildren(list);
                // Recording stops being offered at three recordings; the delete dialog shows the
                // button again below three.
                if (pathmovList.size() >= 3) {
                    button.setVisibility(View.GONE);
                }
            }
        });


        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        closeImm();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false leaves the event to RecordButton's own touch handling; this
                // listener only hides the keyboard on press.
                return false;
            }
        });

    }

    public String getString(String s) {
        String path = null;
        if (s == null)
            return "";
        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }
        return path;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    // 拍照
    public void photo() {
        try {
            // The name takes the current time in milliseconds, so each capture gets a new file.
            localTempImgFileName = "upload_img_"
                    + System.currentTimeMillis();
            File f = PictureUtil.createImageFile(localTempImgDir,
                    localTempImgFileName);
            mCurrentPhotoPath = f.getAbsolutePath();
            // photoPath mirrors the pending capture so onSaveInstanceState can keep it across a
            // rebuild.
            photoPath = mCurrentPhotoPath;
            FileUtils2.startActionCapture(_this, f, TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(_this, getString(R.string.not_found_memory_dir), Toast.LENGTH_LONG)
                    .show();
        }
        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked here; a cancelled pick with null data throws inside the
        // try and is swallowed, leaving the photo list unchanged.
        if (requestCode == FAST_CLICK_SEND_MESSAGE) {
            try {
                pathList.addAll(data.getExtras().getStringArrayList("photo_bundle"));
                for (String str : pathList) {
                    Log.e("文件路径----->", str);
                }
                picadapter.myNotifyDataSetChanged(pathList);
            } catch (Exception e) {
            }

        } else if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            try {
                if (mCurrentPhotoPath != null) {
                    pathList.add(mCurrentPhotoPath);
                    photoPath = null;
                    Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);
                    // The shared flag marks the photo limit once three or more photos are
                    // attached.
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
        } else if (requestCode == REQUSET && resultCode == Activity.RESULT_OK) {
            String str = data.getStringExtra("rfid_number");
            scantype = "02";
            query(str, scantype);
        } else if (requestCode == RRENSET && data != null) {
            // 审核人员

            AuditorInFo info = (AuditorInFo) data.getSerializableExtra("auditorInFo");
            mAuditPerson.add(info);
            mCircleAdapter.myNotifyDataSetChanged(mAuditPerson);
        }
        // The photo count kept in FisApp is resynced after every result, whatever its request
        // code.
        FisApp.getAppInstance().setPhotoNum(pathList.size());

    }

    /**
     * Starts the inner Runnable of the same name on a new thread; called by handler on SUBMIT.
     */
    private void uploadException() {
        new Thread(new uploadException()).start();
    }

    /**
     * 人员选择界面弹出
     */
    public void chooseAuditPerson() {
        // Until queryAuitors has filled data_list the chooser is not opened and a retry toast is
        // shown.
        if (data_list.size() > 0) {
            Intent in = new Intent();
            in.setClass(_this, SocialdepartStickyActivity.class);
            // A list of 500 or more candidates is replaced by an empty list in the intent; the
            // group list is always sent.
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
     * A cache hit fills data_list at once and re-stores the array with a one-hour lifetime, so
     * each read extends it. A miss loads from the server on a worker thread and caches the result
     * for one hour.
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
                mCache.put("KEY_INFO_0003", info, 60 * 60);
            }
            // On a cache hit the refresh signal is sent even when the cached array is empty.
            mHandler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
        } else {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseParam param = new BaseParam();
                        Resp<AuditorInFo[]> rdata = fisApp.qxtExchange.getAuditorData(TransConf.TRANS_GET_AUDITOR_DATA.path, param, 1);
                        if (rdata.getState()) {
                            AuditorInFo[] ResultList = rdata.getData();
                            if (ResultList != null && ResultList.length > 0) {
                                for (int i = 0; i < ResultList.length; i++) {
                                    data_list.add(ResultList[i]);
                                }
                            }

                            mCache.put("KEY_INFO_0003", ResultList, 60 * 60);
                        } else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            mHandler.sendEmptyMessage(FAULT_MESSAGE);
                        }
                    } catch (Exception e) {
                        FileLog.flog("!---getListDataAsy----:" + e.getMessage());

                    } finally {
                        // Sent from finally, so the loading dialog closes and the grid listener is
                        // installed even when the load fails or throws.
                        mHandler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
                    }

                }
            }).start();
        }


    }

    /**
     * Same pattern as queryAuitors with the group endpoint and flag "0", except that the refresh
     * signal is sent only on a non-empty cache hit or a successful response.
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
                        AuditorResp param = new AuditorResp();

                        param.setFlag("0");

                        Resp<AuditorInFo[]> rdata = fisApp.qxtExchange.getAuditorData(TransConf.TRANS_GET_GROUP_AUDITOR_DATA.path, param, 1);
                        if (rdata.getState()) {
                            AuditorInFo[] ResultList = rdata.getData();
                            if (ResultList != null && ResultList.length > 0) {
                                for (int i = 0; i < ResultList.length; i++) {
                                    data_group_list.add(ResultList[i]);
                                }
                            }

                            mHandler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
                            mCache.put("KEY_INFO_0006", ResultList, 60 * 60);
                        } else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            mHandler.sendEmptyMessage(FAULT_MESSAGE);
                        }
                    } catch (Exception e) {
                        FileLog.flog("!---getListDataAsy----:" + e.getMessage());

                    }

                }
            }).start();

        }


    }

    /**
     * 压缩图片后开始上传
     */
    private void changePicDegree() {
        // picadapter.bitmapList is read by photo index; one null bitmap aborts the whole submit
        // before any upload starts.
        List<Bitmap> bitmapList = picadapter.bitmapList;
        for (int i = 0; i < pathList.size(); i++) {
            Bitmap bitmap = bitmapList.get(i);
            if (bitmap == null) {
                uploadHandler.sendEmptyMessage(PICTURE_WRITE_FAILED);
                return;
            }
            // A non-empty result replaces the path with the compressed copy; an empty one keeps
            // the original file.
            String imagePath = PictureUtil.compressImage(bitmap);
            if (!TextUtils.isEmpty(imagePath)) {
                pathList.set(i, imagePath);
                Log.e("imagePath:", imagePath);
            }
        }
        // Sent even with no photos, in which case only the voice recordings are uploaded.
        uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
    }

    /**
     * Uploads photo index of pathList as one multipart POST and records the server id in imglist;
     * run one at a time by the coordinating thread.
     */
    public class uploadRunnable implements Runnable {
        private int index;
        private boolean uploaded;

        public uploadRunnable(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            // The URL is rebuilt on each run from the HostUrl preference plus the upload path.
            requestUrl = SharedConfiger.getString(_this, "HostUrl")
                    + TransConf.TRANS_UPLOAD_VIDEO.path;
            String path = pathList.get(index);
            FileLog.flog(index + "-----:" + path);
            for (String str : pathList) {
                Log.e("str========>", str);
            }
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setCharset(Charset.forName("UTF-8"));
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            File file = new File(path);
            // A missing file returns before the try block, so no id is added and uploadFailed is
            // left as it was for this entry.
            if (!file.exists()) {
                FileLog.flog("^^^^^^^^^^文件丢失^^^^^^^^^^^^^^");
                return;
            }
            // The form has three parts: the file under "file", "ismovie" set to "0", and the
            // device IMEI.
            builder.addBinaryBody("file", file);
            builder.addTextBody("ismovie", "0");
            builder.addTextBody("imei", PhoneInfo.getInstance(_this).getPhoneIMEI());
            HttpEntity entity = builder.build();
            totalSize = entity.getContentLength();
            // The wrapper's progress callback is empty, so progress is not shown.
            ProgressOutHttpEntity progressHttpEntity = new ProgressOutHttpEntity(
                    entity, new ProgressOutHttpEntity.ProgressListenerInterface() {
                @Override
                public void transferred(long transferedBytes) {
                }
            });

            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(
                    CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            // Only the connection timeout, 5000 ms, is set on the client.
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            HttpPost httpPost = new HttpPost(requestUrl);
            httpPost.setEntity(progressHttpEntity);
            HttpResponse httpResponse = null;

            try {
                httpResponse = httpClient.execute(httpPost);
                // Only HTTP 200 counts; any other status leaves uploaded false.
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entitys = httpResponse.getEntity();
                    //服务器返回的imgid
                    String imgid = StringUtil.convertStreamToString(entitys.getContent());
                    ImageItem imgItem = new ImageItem();
                    // The id is the body's text before the first "|": a body of "123|ok" gives
                    // "123". A body without "|" makes substring throw, which the catch below turns
                    // into a failed upload.
                    imgItem.setImageId(imgid.substring(0, imgid.indexOf("|")));
                    imgItem.setImagePath(path);
                    imglist.add(imgItem);
                    uploaded = true;
                    Log.e("图片上传", imgid.substring(0, imgid.indexOf("|")));
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Any path through the try that did not set uploaded marks the whole round as
                // failed, including non-200 replies and exceptions.
                if (!uploaded) {
                    uploadFailed = true;
                }
                // The client is built per upload, so its connection manager is shut down to
                // release the connection.
                if (httpClient != null) {
                    if (httpClient.getConnectionManager() != null) {
                        httpClient.getConnectionManager().shutdown();
                    }
                }
            }
        }
    }

    /**
     * Same as uploadRunnable but for voice recording index of pathmovList; ids go to voicelist,
     * and the form also sends "ismovie" as "0".
     */
    public class newUploadRunnable implements Runnable {
        private int index;
        private boolean uploaded;

        public newUploadRunnable(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            requestUrl = SharedConfiger.getString(_this, "HostUrl")
                    + TransConf.TRANS_UPLOAD_VIDEO.path;
            // The path comes from the Recorder object rather than a plain string.
            String path = pathmovList.get(index).getFilePathString();
            FileLog.flog(index + "-----:" + path);
            for (Recorder str : pathmovList) {
                Log.e("str========>", str.getFilePathString());
            }
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setCharset(Charset.forName("UTF-8"));
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);


            File file = new File(path);

            if (!file.exists()) {
                FileLog.flog("^^^^^^^^^^文件丢失^^^^^^^^^^^^^^");
                return;
            }
            builder.addBinaryBody("file", file);
            builder.addTextBody("ismovie", "0");
            builder.addTextBody("imei", PhoneInfo.getInstance(_this).getPhoneIMEI());
            HttpEntity entity = builder.build();
            totalSize = entity.getContentLength();
            ProgressOutHttpEntity progressHttpEntity = new ProgressOutHttpEntity(
                    entity, new ProgressOutHttpEntity.ProgressListenerInterface() {
                @Override
                public void transferred(long transferedBytes) {
                }
            });

            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(
                    CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            HttpPost httpPost = new HttpPost(requestUrl);
            httpPost.setEntity(progressHttpEntity);
            HttpResponse httpResponse = null;

            try {
                httpResponse = httpClient.execute(httpPost);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entitys = httpResponse.getEntity();
                    //服务器返回的imgid
                    String imgid = StringUtil.convertStreamToString(entitys.getContent());
                    ImageItem imgItem = new ImageItem();
                    imgItem.setImageId(imgid.substring(0, imgid.indexOf("|")));
                    imgItem.setImagePath(path);
                    // Voice ids are kept apart from photo ids so the report can tag them with a
                    // different attachment type.
                    voicelist.add(imgItem);
                    uploaded = true;
                    Log.e("图片上传", imgid.substring(0, imgid.indexOf("|")));
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!uploaded) {
                    uploadFailed = true;
                }
                if (httpClient != null) {
                    if (httpClient.getConnectionManager() != null) {
                        httpClient.getConnectionManager().shutdown();
                    }
                }
            }
        }
    }

    /**
     * Builds the report from the text, the optional monitor record, the scanned object, the
     * uploaded attachments and the reviewers, and posts
     * the outcome to uploadHandler.
     */
    class uploadException implements Runnable {
        public uploadException() {
        }

        @Override
        public void run() {
            try {
                UploadExceptionPostCameraParam param = new UploadExceptionPostCameraParam();

                // Business type defaults to "01" and is replaced by the alarm type when a camera
                // record came with the intent.
                param.setFbusiness_type("01");
                param.setFprocedure_config_uuid(fprocedure_config_uuid);
                if (Monitor != null) {
                    param.setFbusiness_type(Monitor.getFalarm_type());
                    param.setFobject_uuid(fobject_uuid);
                    param.setPosition(Monitor.getPosition());
                    param.setFcameraname(Monitor.getFcameraname());
                    param.setFcameradeviceid(Monitor.getFcameradeviceid());
                    param.setFcamera_number(Monitor.getFcamera_number());
                    param.setFcamera_uuid(Monitor.getFcamera_uuid());
                    param.setFalarm_type(Monitor.getFalarm_type());
                    param.setFalarm_name(Monitor.getFalarm_name());
                    param.setFcreat_time(Monitor.getFcreat_time());
                }

                // 扫描到的设备或点位随上报一起提交
                if (rfidResp != null) {
                    // Applied after the camera fields, so a scanned object's uuid wins over the
                    // intent's fobject_uuid.
                    param.setFobject_uuid(rfidResp.getFobject_uuid());
                }
                // str_fault is the trimmed text from submit; an empty description is sent as an
                // empty remark.
                param.setFremark("" + str_fault);
                List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();
                // Photos are listed before voice files; each attachment uses its server id as both
                // link and name, node "01", and type "2" for photos or "3" for voice. Two photos
                // and one recording give three entries with types 2, 2, 3.
                for (ImageItem img : imglist) {
                    AttachmentParam attachement = new AttachmentParam();
                    attachement.setFattach_link(img.getImageId());
                    attachement.setFattach_name(img.getImageId());
                    attachement.setFattach_type("2");
                    attachement.setFfault_node("01");
                    attachement.setFupload_time(DateUtils.getDateforint());
                    attachmentlist.add(attachement);
                }
                for (ImageItem img : voicelist) {
                    AttachmentParam attachement = new AttachmentParam();
                    attachement.setFattach_link(img.getImageId());
                    attachement.setFattach_name(img.getImageId());
                    attachement.setFattach_type("3");
                    attachement.setFfault_node("01");
                    attachement.setFupload_time(DateUtils.getDateforint());
                    attachmentlist.add(attachement);
                }
                param.setAttachmentlist(attachmentlist);


                List<PersonArray> personarray = new ArrayList<PersonArray>();
                // Every chosen auditor is sent with the copy flag "0".
                for (AuditorInFo atInfo : mAuditPerson) {
                    PersonArray personUUid = new PersonArray();
                    personUUid.setFopt_person_uuid(atInfo.getFsocperson_uuid());
                    personUUid.setFis_copy("0");
                    personarray.add(personUUid);
                }
                param.setPersonarray(personarray);
                Resp<RespondParam> rdata = fisApp.qxtExchange.uploadExceptionNew(TransConf.TRANS_PUSH_MSG.path, param, 1);
                btfirst = true;
                // The outcome is routed to uploadHandler, which closes the screen on success or
                // keeps it open on failure.
                if (rdata.getState()) {
                    RespondParam data = rdata.getData();
                    uploadHandler.sendEmptyMessage(UPLOAD_SUCCESSE);
                } else {
                    uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                    Log.e("返回数据：", rdata.getErrorMessage());
                }
            } catch (Exception e) {
                // If an exception is thrown, the failure message is sent.
                FileLog.flog("!---上报----:" + e.getMessage());
                uploadHandler.sendEmptyMessage(UPLOAD_FAILE);

            } finally {
                // The progress dialog is closed whatever the outcome, including after an
                // exception.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The image loader's memory cache is emptied and a collection requested whenever the
        // screen leaves view.
        ImageLoader.getInstance().clearMemoryCache();
        // 垃圾回收器进行回收
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is paused so a recording started from the list does not go on after the screen
        // is destroyed.
        MediaManager.pause();// 停止播放
    }

    private void closeImm() {
        // peekDecorView returns null before the window's view exists, in which case there is no
        // keyboard to hide.
        View view = ManageAlarmFaultReportActivity.this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows each recording as a length label and a bar whose width grows with its duration, with
     * tap-to-play and a delete button.
     */
    public class RecorderAdapter extends ArrayAdapter<Recorder> {
        private LayoutInflater inflater;
        private Context context;


        private int mMinItemWith;// 设置对话框的最小宽度

        private int mMaxItemWith;// 设置对话框的最大宽度

        public RecorderAdapter(Context context, List<Recorder> datas) {
            // The resource id -1 is never used, because getView inflates movitem itself.
            super(context, -1, datas);
            this.context = context;
            inflater = LayoutInflater.from(context);
            WindowManager wManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wManager.getDefaultDisplay().getMetrics(outMetrics);
            // Bar widths are fractions of the screen width: 70% as the per-minute scale and 15% as
            // the minimum; a 1080 px screen gives 756 and 162.
            mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
            mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Row views are reused through the ViewHolder kept in the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.movitem, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.seconds = (TextView) convertView
                        .findViewById(R.id.recorder_time);
                viewHolder.cancel = (View) convertView
                        .findViewById(R.id.cancel);
                viewHolder.length = convertView.findViewById(R.id.recorder_length);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The length is rounded to whole seconds and followed by a double-quote mark: 4.6 s
            // shows as 5".
            viewHolder.seconds
                    .setText(Math.round((getItem(position).getTime()))
                            + "\"");
            ViewGroup.LayoutParams lParams = viewHolder.length.getLayoutParams();
            float max = mMaxItemWith;
            float min = mMinItemWith;
            // Width is the minimum plus max/60 per second: on a 1080 px screen a 10 s clip gives
            // 162 + 12.6 × 10 = 288 px.
            lParams.width = (int) (min + (max / 60f)
                    * getItem(position).getTime());
            viewHolder.length.setLayoutParams(lParams);

            // The position bound when the row was drawn is the one the delete dialog removes.
            viewHolder.cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    showDialog(position);
                }
            });


            viewHolder.length.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The previous row's animation is reset before this row's animation view,
                    // found inside the tapped bar, is started.
                    if (viewanim != null) {
                        viewanim.setBackgroundResource(R.drawable.adj);
                        viewanim = null;
                    }
                    viewanim = (View) view.findViewById(R.id.id_recorder_anim);
                    viewanim.setBackgroundResource(R.drawable.play);
                    AnimationDrawable drawable = (AnimationDrawable) viewanim
                            .getBackground();
                    drawable.start();
                    // Plays the file at this position; the completion listener restores the static
                    // drawable.
                    MediaManager.playSound(_this,
                            pathmovList.get(position).getFilePathString(),
                            new OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    viewanim.setBackgroundResource(R.drawable.adj);
                                }
                            }, viewanim, null, R.drawable.adj);
                }
            });


            return convertView;
        }

        class ViewHolder {
            TextView seconds;
            View length;
            View cancel;

        }

        //弹框
        void showDialog(final int position) {
            final Dialog dialog = new CustomDialog(
                    context,
                    R.style.dialog);
            dialog.setContentView(R.layout.custom_dialog);
            TextView text = (TextView) dialog.findViewById(R.id.txt_content);
            text.setText(R.string.voice_isdel);
            dialog.show();
            dialog.findViewById(R.id.btn_sure).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Removes the entry, redraws the list and resizes it, and offers
                            // recording again once fewer than three remain.
                            pathmovList.remove(position);
                            voiceadapter.notifyDataSetChanged();
                            Utility.setListViewHeightBasedOnChildren(list);
                            if (pathmovList.size() < 3) {
                                button.setVisibility(View.VISIBLE);
                            }

                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    //扫码时按键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All key presses go through onKeyDowns.
        return onKeyDowns(keyCode, event);
    }

    private boolean onKeyDowns(int keyCode, KeyEvent event) {
        boolean b = false;
        // The listed key codes are consumed, returning true, whether or not a read starts; every
        // other key gets the default handling.
        switch (keyCode) {
            case 134:
            case 139:
            case 220:
            case 221:
            case 135:
                if (!isWater) {
                    // A press that ClickUtil reports as too fast after the previous one is
                    // ignored.
                    if (ClickUtil.isFastestClick()) {
                        System.err.println("!-----超时----");

                    } else {
                        fisApp.ring.play(666, 0);
                        // The reader is started only when the service is present, but the read
                        // thread below runs in either case.
                        if (iuhfService != null) {
                            StartRFID();
                        }

                        // The read result is waited for off the main thread; a success is looked
                        // up as an RFID scan, type "01", and a failure toasts the reader's error
                        // text.
                        new Thread() {
                            public void run() {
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
                }
                b = true;
                break;
            default:
                b = super.onKeyDown(keyCode, event);
        }

        return b;
    }

    /**
     * 查询设备、库位信息
     */
    public void query(final String code, final String scanType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ScanParam param;
                try {
                    param = new ScanParam();
                    param.setScan_type(scanType);
                    param.setFqr_code(code);
                    Resp<RFIDDetailResp[]> data = fisApp.qxtExchange.query(TransConf.TRANS_QUERY_RFID.path, param, 1);
                    if (data.getState()) {
                        RFIDDetailResp[] ResultList = data.getData();
                        // An empty result clears rfidResp, so a later report no longer carries an
                        // earlier scanned object.
                        if (ResultList.length == 0) {
                            Message msg = new Message();
                            rfidResp = null;
                            msg.what = SCAN_NULL;
                            mHandler.sendMessage(msg);
                        } else {
                            // Only the first match is kept; any further records are ignored.
                            rfidResp = ResultList[0];
                            Message msg = new Message();
                            msg.what = SCAN_SUCCESS;
                            mHandler.sendMessage(msg);
                        }
                    } else if (!TextUtils.isEmpty(data.getErrorMessage())) {
                        Log.e("返回数据：", data.getErrorMessage());
                        mHandler.sendEmptyMessage(FAULT_MESSAGE);
                    }

                } catch (ApplicationException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAULT_MESSAGE);
                }

            }

        }).start();
    }

    /**
     * Shows the point panel. The location joins building + "幢", floor + "层", area + "区" and the
     * use location, skipping empty parts: "3", "2", "A", "East" gives "3幢2层A区East".
     */
    protected void setPoint() {
        ll_device.setVisibility(View.GONE);
        ll_point.setVisibility(View.VISIBLE);
        where = "";
        if (!TextUtils.isEmpty(rfidResp.getFbuild())) {
            where = where + rfidResp.getFbuild() + "幢";
        }
        if (!TextUtils.isEmpty(rfidResp.getFfloor())) {
            where = where + rfidResp.getFfloor() + "层";
        }
        if (!TextUtils.isEmpty(rfidResp.getFalare())) {
            where = where + rfidResp.getFalare() + "区";
        }
        if (!TextUtils.isEmpty(rfidResp.getRfid_code())) {
            tv_point_code_content.setText(rfidResp.getRfid_code());
        }
        if (!TextUtils.isEmpty(rfidResp.getFobject_name())) {
            tv_point_name_content.setText(rfidResp.getFobject_name());
        }
        // The location label is written only when the use location is non-empty; otherwise it,
        // like the code and name labels with empty values, keeps text from an earlier scan.
        if (!TextUtils.isEmpty(rfidResp.getUselocation())) {
            where = where + rfidResp.getUselocation();
            tv_point_location_content.setText(where);
        }

    }

    /**
     * Same as setPoint for the device panel, plus the start date and service life.
     */
    protected void setDevice() {
        ll_device.setVisibility(View.VISIBLE);
        ll_point.setVisibility(View.GONE);
        where = "";
        if (!TextUtils.isEmpty(rfidResp.getFbuild())) {
            where = where + rfidResp.getFbuild() + "幢";
        }
        if (!TextUtils.isEmpty(rfidResp.getFfloor())) {
            where = where + rfidResp.getFfloor() + "层";
        }
        if (!TextUtils.isEmpty(rfidResp.getFalare())) {
            where = where + rfidResp.getFalare() + "区";
        }
        if (!TextUtils.isEmpty(rfidResp.getRfid_code())) {
            tv_device_code_content.setText(rfidResp.getRfid_code());
        }
        if (!TextUtils.isEmpty(rfidResp.getFobject_name())) {
            tv_device_name_content.setText(rfidResp.getFobject_name());
        }
        if (!TextUtils.isEmpty(rfidResp.getUselocation())) {
            where = where + rfidResp.getUselocation();
            tv_location_content.setText(where);
        }
        if (!TextUtils.isEmpty(rfidResp.getFstartdate())) {
            // The start date string is reformatted by DateUtils before display.
            tv_enable_date_content.setText(DateUtils.strDateToYMdhString(rfidResp.getFstartdate()));
        }
        if (!TextUtils.isEmpty(rfidResp.getFusefulyear())) {
            tv_service_life_content.setText(rfidResp.getFusefulyear());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The UID receiver is live only while the screen is in the foreground; registering here
        // and unregistering in onPause keeps the two calls paired.
        registerRecevier();
    }


    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver();
    }


    private void registerRecevier() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("120");
        // From API 33 on, registration states that the receiver is not exported, so other apps'
        // broadcasts are not delivered to it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(NFC_ISCHOOSE_Receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(NFC_ISCHOOSE_Receiver, intentFilter);
        }
    }

    private void unregisterReceiver() {
        unregisterReceiver(NFC_ISCHOOSE_Receiver);
    }

    /**
     * Receives action "120" and looks up its UID extra as an RFID scan, type "01".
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

}
