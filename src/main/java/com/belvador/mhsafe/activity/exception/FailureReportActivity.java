/*
 * Collects a fault report for one scanned device or patrol record and submits it in stages.
 * onCreate builds the photo popup, the photo grid and the voice list, fills the header from the
 * ScanInfoResp extra, and loads auditors and report types from ACache or from a background
 * request. Those results reach the UI through handler, so initData and initFaultTypeData run on
 * the main thread. Submitting checks the selections, compresses the photos in changePicDegree,
 * uploads photo and voice files through UploadService, and turns the returned file names into
 * attachments. It then waits for a location and posts the report in submitFault, while isComplet
 * and the three handlers carry the sequence between worker threads and the main thread.
 */
package com.belvador.mhsafe.activity.exception;

import android.annotation.SuppressLint;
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
import com.belvador.mhsafe.paramatable.UploadExceptionParam;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.paramatable.UploadTypeParam;
import com.belvador.mhsafe.service.UploadService;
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
 * 故障上报界面
 */
public class FailureReportActivity extends BaseActivity implements
        OnClickListener {
    protected static final int SUCCESS_SEND_MESSAGE = 0;
    private TextView project, inspect, facility, time, tv_states, tv_states1;
    private EditText fault;
    private RelativeLayout rl_location;
    private Button submit, bbt;
    private TextView title_str_tv;
    private ImageView back_btn;
    private ImgGridView mGridView;
    private RecordButton button;
    private ListPopAdapter adapter;
    private PopupWindow pop;
    private PicGridAdapte picadapter;
    private ListView list, listview1;
    private LinearLayout ll_popup;
    private RecorderButtonAdapter voiceadapter;
    private RelativeLayout facility_layout;
    private View parentView;
    private View viewanim;
    /**
     * Holds the selection dialog currently on screen, so opening another one dismisses it first
     * instead of stacking two dialogs.
     */
    private AlertDialog alertDialog1;

    /**
     * Auditors loaded from the cache or the server; initData copies their names and person uuids
     * into filterMap.
     */
    private ArrayList<AuditorInFo> data_list = new ArrayList<AuditorInFo>();
    /**
     * Only carries the person uuid picked in the auditor dialog; submitFault reads it as the
     * scheme-make uuid.
     */
    AuditorInFo auditorInFo = new AuditorInFo();
    /**
     * Receives the dictionary code of the report type picked in the type dialog.
     */
    UploadTypeInfo uploadTypeInfo = new UploadTypeInfo();
    private ArrayList<UploadTypeInfo> data_list2 = new ArrayList<UploadTypeInfo>();

    /**
     * Both lists start with their prompt entry, and each load appends the loaded names after it.
     */
    private ArrayList<String> data_list1, data_list3;
    private ArrayAdapter<String> arr_adapter, arr_adapte2;
    // 设置ListView刷新
    private final int SET_LISTVIEW_REFRESH = 1;
    // 提示消息
    private final int TOAST_ERROR_MESSAGE = 2;
    /**
     * Keeps the auditor and type arrays under fixed keys, so reopening the screen while an entry
     * is still alive skips the network request.
     */
    private ACache mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        fisApp = (FisApp) getApplication();
        _this = this;
        mCache = ACache.get(_this);
        // The inflated root is kept so the photo popup can be anchored to it with showAtLocation.
        parentView = getLayoutInflater().inflate(R.layout.activity_failure_report, null);
        setContentView(parentView);
        // getData, initView and submitFault all dereference this extra, so the activity must be
        // started with a ScanInfoResp under this key.
        scaninforesp = (ScanInfoResp) getIntent().getSerializableExtra(
                "ScanInfoResp");
        data_list1 = new ArrayList<String>();
        data_list1.add("请选择审核人员");

        data_list3 = new ArrayList<String>();
        data_list3.add("请选择上报类型");

        // Init must run before the restore below because it creates picadapter, and initView must
        // run before getData because getData hides rows that initView and Init look up.
        Init();
        initView();
        getData();
        queryAuitors();
        queryFaultType();
        // After process recreation, such as while the camera app is in front, restores the photo
        // list and the pending camera path so a later camera result can still be added.
        if (savedInstanceState != null) {
            pathList = savedInstanceState.getStringArrayList("pathList");
            photoPath = savedInstanceState.getString("photoPath");
            if (pathList != null) {
                // Restoring mCurrentPhotoPath matters because onActivityResult for the camera adds
                // that path, not photoPath.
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
        // The photo list and camera target path are the only state saved, so recorded voice clips
        // and dialog choices are lost on recreation.
        outState.putStringArrayList("pathList", pathList);
        outState.putString("photoPath", photoPath);
        super.onSaveInstanceState(outState);
    }

    /**
     * Type "02" (patrol record) hides the facility row, and "01" (device) shows the device name
     * and hides the location row; any other type leaves fault_type null and both rows visible.
     */
    private void getData() {
        if ("02".equals(scaninforesp.getType())) {
            fault_type = "02";
            facility_layout.setVisibility(View.GONE);
        } else if ("01".equals(scaninforesp.getType())) {
            fault_type = "01";
            facility.setText(scaninforesp.getFdevicecnname());
            rl_location.setVisibility(View.GONE);
        }
    }

    // 初始化审核列表
    public void initData() {
        // The click listener is attached only once the auditor data has arrived, so the selection
        // dialog cannot open on an empty map.
        tv_states = (TextView) findViewById(R.id.tv_states);
        tv_states.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showStateDialog("请选择审核人员", set, filterMap, tv_states);
            }
        });
        spinner = (Spinner) findViewById(R.id.spinner);
        // Cleared before refilling because the map is keyed by display name; two auditors with the
        // same name collapse into one entry, and the uuid of the later one wins.
        filterMap.clear();
        for (int i = 0; i < data_list.size(); i++) {
            data_list1.add(data_list.get(i).getFperson_name());
            filterMap.put(data_list.get(i).getFperson_name(), data_list.get(i)
                    .getFsocperson_uuid());
        }
        // The dialog shows the keys in insertion order, which LinkedHashMap preserves from the
        // server or cache order.
        set = new ArrayList<String>();
        set.addAll(filterMap.keySet());
    }

    // 初始化上报类型
    public void initFaultTypeData() {
        tv_states1 = (TextView) findViewById(R.id.tv_states1);
        tv_states1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showStateDialog("请选择上报类型", set1, filterMap1, tv_states1);
            }
        });
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        // Same rule as the auditor map: type names are keys, so a repeated name keeps only the
        // last code.
        filterMap1.clear();
        for (int i = 0; i < data_list2.size(); i++) {
            data_list3.add(data_list2.get(i).getFdic_Name());
            filterMap1
                    .put(data_list2.get(i).getFdic_Name(), data_list2.get(i).getFdic_Code());
        }
        set1 = new ArrayList<String>();
        set1.addAll(filterMap1.keySet());
    }

    public void initView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        facility_layout = (RelativeLayout) findViewById(R.id.facility_layout);
        rl_location = (RelativeLayout) findViewById(R.id.rl_location_name);
        title_str_tv.setText("故障上报");
        project = (TextView) findViewById(R.id.project);
        inspect = (TextView) findViewById(R.id.inspect);
        facility = (TextView) findViewById(R.id.facility);
        time = (TextView) findViewById(R.id.time);
        // Shows the date when the screen opened; the submitted application time is taken again in
        // submitFault.
        time.setText(DateUtils.getNowDate());
        fault = (EditText) findViewById(R.id.fault);
        // Concatenating an empty string makes a null project name or patrol code display as "null"
        // instead of failing.
        project.setText(scaninforesp.getFproject_name() + "");
        inspect.setText(scaninforesp.getFpatrol_code() + "");
        submit = (Button) findViewById(R.id.submit);
        back_btn.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    private String str_fault, str_spinner, str_spinner1;
    private Spinner spinner, spinner1;
    private final int SUBMIT = 18;
    /**
     * Created while the activity is constructed on the main thread, so every case runs on the UI
     * thread even when a worker thread posts the message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FAST_CLICK_SEND_MESSAGE:
                    showNotifyDialog("请不要重复操作！");
                    break;
                case SET_LISTVIEW_REFRESH:
                    // Auditor data is ready, either from the cache or from the network thread.
                    initData();
                    break;
                case TOAST_ERROR_MESSAGE:
                    // Report-type data is ready; this case sets up the type selector.
                    initFaultTypeData();
                    break;
                case SUBMIT:
                    // Last stage of submission, reached after all files are uploaded: a location
                    // task is started, and its callback stores the result and launches
                    // submitFault.
                    uploadLocation = new UploadLocation(_this, new InterfaceCallBack() {

                        @Override
                        public void CallBack(Object obj) {
                            UploadLocation = (UploadLocationResp) obj;
                            submitReport();
                        }
                    });
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * 显示等待对话框
     */
    private final int SHOW_DIALOG_FLAG = 9;
    private final int START_UPLOAD_IMG = 8;
    /**
     * 上传成功
     */
    private final int UPLOAD_SUCCESSE = 16;
    /**
     * 上传失败
     */
    private final int UPLOAD_FAILE = 17;
    /**
     * 照片写入失败
     */
    private final int PICTURE_WRITE_FAILED = 32;

    @SuppressLint("HandlerLeak")
    Handler uploadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case START_UPLOAD_IMG://处理照片
                    // 开启线程上传图片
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
                // A successful report closes the screen after the waiting dialog is dismissed.
                case UPLOAD_SUCCESSE:
                    ToastHelper.showTaost(_this, getString(R.string.upload_success_text));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    finish();
                    break;
                // A failed report keeps the screen open with its photos and selections, so the
                // user can press submit again once isComplet has been reset.
                case UPLOAD_FAILE:
                    ToastHelper.showTaost(_this, getString(R.string.upload_faile_text));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                // Sent by changePicDegree when a grid bitmap is not loaded yet; the user is asked
                // to retry later.
                case PICTURE_WRITE_FAILED:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastHelper.showTaost(_this, "图片写入中，请稍后重试！");
                    break;
            }
        }
    };
    /**
     * 照片集合
     */
    private List<ImageItem> imglist = new ArrayList<ImageItem>();
    /**
     * 声音集合
     */
    private List<ImageItem> voicelist = new ArrayList<ImageItem>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The description is read but not checked, so an empty description is allowed.
                str_fault = fault.getText().toString();
                // A selector counts as unchosen while it still shows its prompt text, which is
                // also what the dialog writes back when confirmed with nothing picked.
                if ("请选择审核人员".equals(tv_states.getText().toString())) {
                    showNotifyDialog("请选择审核人员");
                } else if ("请选择上报类型".equals(tv_states1.getText().toString())) {
                    showNotifyDialog("请选择上报类型");
                } else if (pathList.size() < 1) {
                    showNotifyDialog("请上传照片");
                } else {
                    // isComplet blocks a second submit while one is running; it is reset in the
                    // finally block of submitFault, or when a photo is not ready yet.
                    if (!isComplet) {
                        handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
                    } else {
                        isComplet = false;
                        // 开启线程上传数据
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The waiting dialog is shown through uploadHandler because this
                                // worker thread cannot touch views.
                                uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
                                changePicDegree();
                            }
                        }).start();
                    }
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_right_btn2:
                startActivity(new Intent(this, CaptureActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Builds the camera, gallery and cancel popup, the photo grid and the voice recorder list; it
     * must run after setContentView because it looks up views of the content layout.
     */
    public void Init() {
        pop = new PopupWindow(_this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable lets the focusable, outside-touchable popup close when the user
        // taps outside it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                // Each way of closing the popup also clears the slide-in animation started when it
                // was shown.
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // photo() launches the camera with request code 1, handled in onActivityResult.
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FisApp.topPicNum = 4;
                Intent getImage = new Intent(_this, SelectPhotoActivity.class);
                // Request code 0 makes onActivityResult read the chosen paths from the
                // "photo_bundle" extra.
                startActivityForResult(getImage, 0);
                // Publishes the current photo count on the application object before the chooser
                // runs.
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
        // Clears the "grid full" flag that onActivityResult sets once three photos are held.
        FisApp.getAppInstance().setMax(false);
        localTempImgDir = "/Photo";
        // The adapter is given the same pathList instance that onActivityResult and
        // changePicDegree change, and it is refreshed through myNotifyDataSetChanged after each
        // change.
        picadapter = new PicGridAdapte(_this, pathList);
        mGridView.setAdapter(picadapter);
        mGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view,
                                    int position, long id) {
                // With no photos, any cell opens the popup; with one or two, only the cell at
                // position pathList.size() does. For example, with two photos a tap at position 2
                // opens the popup while taps at 0 or 1 do nothing, and with three or more no tap
                // opens it.
                if (pathList.size() == 0) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(_this,
                            R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    ImageLoader.getInstance().clearMemoryCache();
                    System.gc();
                } else if (pathList.size() < 3) {
                    if (position == pathList.size()) {
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(_this,
                                R.anim.activity_translate_in));
                        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                        ImageLoader.getInstance().clearMemoryCache();
                        System.gc();
                    }
                }
            }
        });

        list = (ListView) findViewById(R.id.lv_voice);
        // The adapter works on pathmovList, which the finish listener below also appends to, so
        // both see the same recordings.
        voiceadapter = new RecorderButtonAdapter(_this, pathmovList, list,
                findViewById(R.id.btn_record), findViewById(R.id.record_line),
                viewanim);
        list.setAdapter(voiceadapter);
        button = (RecordButton) findViewById(R.id.btn_record);
        mAudioRecorder = new AudioRecorder();
        button.setAudioRecord(_this, mAudioRecorder);
        button
                .setAudioFinishRecorderListener(new AudioFinishRecorderListener() {
                    // Called when a recording ends; the clip is stored with its file path and
                    // length in seconds.
                    @Override
                    public void onFinished(float seconds, String filePath) {
                        // 获取数据源
                        Recorder recorder = new Recorder();
                        recorder.setFilePathString(filePath);
                        recorder.setTime(seconds);
                        pathmovList.add(recorder);
                        // 数据刷新
                        voiceadapter.notifyDataSetChanged();
                        // Recomputes the list height after the new row is added so that every
                        // recording row is shown.
                        Utility.setListViewHeightBasedOnChildren(list);
                        // After the third recording the record button is hidden, which caps a
                        // report at three clips.
                        if (pathmovList.size() >= 3) {
                            button.setVisibility(View.GONE);
                        }
                    }
                });

    }

    public String getString(String text) {
        if (text == null) {
            return "";
        }
        for (int i = text.length() - 1; i > 0; i--) {
            text.charAt(i);
        }
        return null;
    }

    protected void onRestart() {
        super.onRestart();
    }

    public void photo() {

        try {
            // The file name carries the current time in milliseconds, so successive shots do not
            // overwrite each other.
            localTempImgFileName = "upload_img_"
                    + System.currentTimeMillis();
            File f = PictureUtil.createImageFile(localTempImgDir,
                    localTempImgFileName);
            // Both paths are set before the camera starts; onActivityResult adds
            // mCurrentPhotoPath, and photoPath is what onSaveInstanceState keeps.
            mCurrentPhotoPath = f.getAbsolutePath();
            photoPath = mCurrentPhotoPath;
            FileUtils2.startActionCapture(_this, f, 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(_this, getString(R.string.not_found_memory_dir),
                    Toast.LENGTH_LONG).show();
        }
        FisApp.getAppInstance().setPhotoNum(pathList.size());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: if the chooser returns no data, as on cancel, the NullPointerException
        // from data.getExtras() is caught and pathList is left unchanged.
        if (requestCode == 0) {
            try {
                pathList.addAll(data.getExtras().getStringArrayList(
                        "photo_bundle"));
                for (String str : pathList) {
                    Log.e("文件路径----->", str);
                }
                picadapter.myNotifyDataSetChanged(pathList);
            } catch (Exception e) {
            }
        } else if (requestCode == 1) {
            // Camera result: the photo file was written to mCurrentPhotoPath by the camera app, so
            // only that path is recorded; a cancelled capture adds nothing.
            if (resultCode == Activity.RESULT_OK) {
                // 正常
                super.onActivityResult(requestCode, resultCode, data);
                try {
                    if (mCurrentPhotoPath != null) {
                        pathList.add(mCurrentPhotoPath);
                        Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);
                        // Reaching three photos raises the application-wide max flag that Init
                        // clears.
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
        // The photo count is republished after every result, including cancelled ones.
        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }

    /**
     * 查询审核人员
     */
    private void queryAuitors() {
        data_list.clear();
        // A cached auditor array is used directly; an empty cached array sends no refresh, so the
        // auditor selector gets no click listener.
        if (mCache.getAsObject("KEY_INFO_0003") != null) { // 存在缓存

            AuditorInFo[] info = (AuditorInFo[]) mCache.getAsObject("KEY_INFO_0003");
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    data_list.add(info[i]);
                }
                Log.e("缓存数据：", "审核人员信息");
                handler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
            }
        } else {
            // On a cache miss the request runs on a worker thread, and the refresh message makes
            // the main thread build the selector.
            new Thread(new Runnable() { // 新开线程请求审核人员
                @Override
                public void run() {
                    try {
                        BaseParam param = new BaseParam();
                        Resp<AuditorInFo[]> rdata = fisApp.qxtExchange.getAuditorData(
                                TransConf.TRANS_GET_AUDITOR_DATA.path, param, 1
                        );
                        if (rdata.getState()) {
                            AuditorInFo[] ResultList = rdata.getData();
                            if (ResultList != null && ResultList.length > 0) {
                                for (int i = 0; i < ResultList.length; i++) {
                                    data_list.add(ResultList[i]);
                                }
                            }
                            handler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
                            //缓存审核人员信息
                            mCache.put("KEY_INFO_0003", ResultList, 300);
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
                        // Network or parsing failures are only logged, and the auditor selector
                        // stays without options.
                        FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    }

                }

            }).start();
        }
    }

    /**
     * 查询故障类型
     */
    private void queryFaultType() {
        data_list2.clear();
        // Same cache-or-network pattern as queryAuitors, under its own cache key.
        if (mCache.getAsObject("KEY_INFO_0005") != null) { // 存在缓存

            UploadTypeInfo[] info = (UploadTypeInfo[]) mCache.getAsObject("KEY_INFO_0005");
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    data_list2.add(info[i]);
                }
                Log.e("缓存数据：", "审核人员信息");
                handler.sendEmptyMessage(TOAST_ERROR_MESSAGE);
            }
        } else {
            new Thread(new Runnable() { // 新开线程请求上报类型
                @Override
                public void run() {
                    try {
                        UploadTypeParam param = new UploadTypeParam();
                        String desc = "上报类型";
                        String fdic_namecode = URLEncoder.encode(desc, "utf-8");
                        // The dictionary name selects which category of entries the server
                        // returns, here the report types.
                        param.setFdic_name(desc);
                        Resp<UploadTypeInfo[]> rdata = fisApp.qxtExchange.getUploadTypeData(
                                TransConf.TRANS_GET_UPLOAD_TYPE_DATA.path, param, 1
                        );
                        if (rdata.getState()) {
                            UploadTypeInfo[] ResultList = rdata.getData();
                            if (ResultList != null && ResultList.length > 0) {
                                for (int i = 0; i < ResultList.length; i++) {
                                    data_list2.add(ResultList[i]);
                                }
                            }
                            // Refreshes the type selector on the main thread before the array is
                            // cached.
                            handler.sendEmptyMessage(TOAST_ERROR_MESSAGE);
                            //缓存上报类型
                            mCache.put("KEY_INFO_0005", ResultList, 300);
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


    /**
     * 提交上报数据
     */
    private void submitReport() {
        // Runs on its own thread because submitFault makes a blocking network call; it is started
        // from the location callback.
        new Thread(new submitFault()).start();
    }

    /**
     * Builds the report from the location, the uploaded file names, the user profile and the
     * dialog choices, posts it, and always resets isComplet in finally so the submit button works
     * again.
     */
    class submitFault implements Runnable {

        @Override
        public void run() {
            try {
                UploadExceptionParam param = new UploadExceptionParam();
                // UploadLocation starts as an empty response, so any coordinate the location task
                // did not supply is sent as 0.0.
                if (UploadLocation.getLongitude() != null) {
                    param.setLongitude(UploadLocation.getLongitude());//经度
                } else {
                    param.setLongitude(0.0);//经度
                }
                if (UploadLocation.getLatitude() != null) {
                    param.setLatitude(UploadLocation.getLatitude());//纬度
                } else {
                    param.setLatitude(0.0);//纬度
                }

                if (fisApp.altitude != null) {
                    param.setFsealevel(fisApp.altitude);//海拔高度
                } else {
                    param.setFsealevel(0.0);//海拔高度
                }
                if (fisApp.accuracy != null) {
                    param.setFprecision(fisApp.accuracy);//定位精度
                } else {
                    param.setFprecision(0.0);//定位精度
                }

                // The location task is closed once its coordinates have been read.
                if (uploadLocation != null) {
                    uploadLocation.closeLocationTask();
                }

                List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();
                // Only items with a non-empty server file name become attachments; photos are sent
                // with type "2" and recordings with type "3", both with fault node "01".
                for (int i = 0; i < imglist.size(); i++) {
                    ImageItem img = imglist.get(i);
                    if (!TextUtils.isEmpty(img.getImageId())) {
                        AttachmentParam attachement = new AttachmentParam();
                        attachement.setFattach_link(img.getImageId());
                        attachement.setFattach_name(img.getImageId()); //附件名称
                        attachement.setFattach_type("2"); //附件类型：图片
                        attachement.setFfault_node("01");//故障节点
                        attachement.setFupload_time(DateUtils.getDateforint());
                        attachmentlist.add(attachement);
                    }
                }

                for (int i = 0; i < voicelist.size(); i++) {
                    ImageItem img = voicelist.get(i);
                    if (!TextUtils.isEmpty(img.getImageId())) {
                        AttachmentParam attachement = new AttachmentParam();
                        attachement.setFattach_link(img.getImageId());
                        attachement.setFattach_name(img.getImageId()); //附件名称
                        attachement.setFattach_type("3"); //附件类型：录音
                        attachement.setFfault_node("01");//故障节点
                        attachement.setFupload_time(DateUtils.getDateforint());
                        attachmentlist.add(attachement);
                    }
                }
                // The attachment list is set only when at least one file uploaded with a name;
                // otherwise the parameter field is left as it was.
                if (attachmentlist.size() > 0) {
                    param.setAttachmentlist(attachmentlist);
                }
                // 从配置中获取员工姓名、编号
                param.setFapplicant_name(SharedConfiger.getString(_this, "user_name"));
                param.setFapplicant_uuid(SharedConfiger.getString(_this, "person_uuid"));

                param.setFapply_datetime(DateUtils.getDateforint()); // 申请时间
                param.setFcreate_type("02");//创建类型
                // The trailing space means the description is never sent as an empty string.
                param.setFfault_desc(str_fault + " "); // 故障描述
                // The selected type label, not its dictionary code, is passed to
                // PublicMethods.getUploadTypeDate to get the submitted fault type.
                param.setFfault_type(PublicMethods.getUploadTypeDate(str_spinner1)); // 故障类型
                param.setFobject_type(fault_type); // 对象类型（01：设施设备、02：巡检记录）
                // The object uuid and name depend on the type chosen in getData: patrol uuid and
                // code for "02", device uuid and name for "01"; any other type leaves both unset.
                if ("02".equals(fault_type)) {
                    param.setFobject_uuid(scaninforesp.getFpatrol_uuid());
                    param.setDevname(scaninforesp.getFpatrol_code());
                } else if ("01".equals(fault_type)) {
                    param.setFobject_uuid(scaninforesp.getFdevice_uuid());
                    param.setDevname(scaninforesp.getFdevicecnname());
                }
                param.setFproject_uuid(scaninforesp.getFproject_uuid()); // 项目编号
                // The auditor uuid and name come from the confirm button of the auditor dialog;
                // the submit check keeps them from being sent unchosen.
                param.setFscheme_make_uuid(auditorInFo.getFsocperson_uuid());
                param.setFscheme_make_name(str_spinner);
                Resp<RespondParam> rdata = fisApp.qxtExchange
                        .uploadException(
                                TransConf.TRANS_UPLOAD_EXCEPTION.path,
                                param, 1
                        );
                // Only the response state decides success; the returned data is logged and not
                // otherwise used.
                if (rdata.getState()) {
                    // 解析返回数据
                    RespondParam response = rdata.getData();
                    Log.e("正常返回--", response.toString());
                    uploadHandler.sendEmptyMessage(UPLOAD_SUCCESSE);
                } else {
                    Log.e("返回数据：", rdata.getErrorMessage());
                    uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                }
            } catch (Exception e) {
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
            } finally {
                isComplet = true;
            }
        }
    }


    /**
     * 改变图片的角度
     */
    private void changePicDegree() {
        List<Bitmap> bitmapList = picadapter.bitmapList;
        for (int i = 0; i < pathList.size(); i++) {
            // Bitmaps are matched to paths by index; a missing bitmap stops the whole submission
            // with a retry message instead of uploading only some photos.
            Bitmap bitmap = bitmapList.get(i);
            if (bitmap == null) {
                uploadHandler.sendEmptyMessage(PICTURE_WRITE_FAILED);
                isComplet = true;
                return;
            }
            String imagePath = PictureUtil.compressImage(bitmap);
            // When compression returns no path, the original file stays in the list and is
            // uploaded as it is.
            if (!TextUtils.isEmpty(imagePath)) {
                pathList.set(i, imagePath);
                Log.e("imagePath:", imagePath);
            }
        }
        // All photos are ready, so the upload stage starts on the handler.
        uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees the image loader's memory cache whenever the screen leaves view, since the grid
        // holds full bitmaps.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }


    /**
     * Shared by the auditor and report-type selectors; the title string tells which one is open
     * and decides which fields the confirm button writes.
     */
    public void showStateDialog(final String content, ArrayList<String> set, final Map<String, String> filterMap, final TextView tv_states) {
        if (alertDialog1 != null && alertDialog1.isShowing())
            alertDialog1.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        alertDialog1 = builder.create();
        alertDialog1.show();
        Window window = alertDialog1.getWindow();
        window.setContentView(R.layout.list_pop);
        listview1 = (ListView) window.findViewById(R.id.listview1);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setText(content);
        bbt = (Button) window.findViewById(R.id.bt_submit);
        Button bt_cancel = (Button) window.findViewById(R.id.bt_cancel);
        // The adapter is kept in a field so the confirm listener can read the chosen entry with
        // setStr().
        adapter = new ListPopAdapter(this, set);
        listview1.setAdapter(adapter);
        bbt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null) {
                    alertDialog1.dismiss();
                }
                String str = adapter.setStr();

                // With a choice, the label and its mapped id or code are stored, for example an
                // auditor name and the uuid filterMap holds for it. Without one, the label is
                // reset to the prompt, which the submit check rejects.
                if (!TextUtils.isEmpty(str)) {
                    if (content.equals("请选择审核人员")) {
                        str_spinner = str;
                        auditorInFo.setFsocperson_uuid(filterMap.get(str));
                    } else if (content.equals("请选择上报类型")) {
                        str_spinner1 = str;
                        uploadTypeInfo.setFdic_Code(filterMap.get(str));
                    }
                    tv_states.setText(str);

                } else if (TextUtils.isEmpty(str)) {
                    if (content.equals("请选择审核人员")) {
                        str_spinner = content;

                    } else if (content.equals("请选择上报类型")) {
                        str_spinner1 = content;
                    }
                    tv_states.setText(content);
                }


            }

        });
        // Cancel only closes the dialog, so an earlier choice stays in place.
        bt_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null) {
                    alertDialog1.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a location task still running when the screen is closed in the middle of a
        // submission, and pauses any voice clip being played.
        if (uploadLocation != null) {
            uploadLocation.closeLocationTask();
        }
        MediaManager.pause();
    }

    private AudioRecorder mAudioRecorder;
    /**
     * Shared by the grid adapter, the camera and gallery results, changePicDegree, upload and the
     * saved instance state.
     */
    private ArrayList<String> pathList = new ArrayList<String>();// 存放路径集合
    /**
     * Recordings in the order they were made; upload appends their files after the photos.
     */
    private ArrayList<Recorder> pathmovList = new ArrayList<Recorder>();// 存放录音集合
    private Map<String, String> par;
    /**
     * The camera target path that survives recreation through the saved state.
     */
    private String photoPath;// 图片路径
    private String mCurrentPhotoPath;
    private ScanInfoResp scaninforesp;
    private FisApp fisApp;
    private Activity _this;
    private String fault_type;
    private static final int FAST_CLICK_SEND_MESSAGE = 0;// 快速点击警告
    /**
     * Starts as an empty response so submitFault can fall back to 0.0 when no location has been
     * stored.
     */
    private UploadLocationResp UploadLocation = new UploadLocationResp();// 客户端上传的用户当前地址
    private UploadLocation uploadLocation;
    /**
     * Written from the main thread and from worker threads: false while a submission runs, true
     * again on success, failure or a photo that is not ready.
     */
    private Boolean isComplet = true;

    /**
     * Collects every photo and every recording as files and hands them to UploadService, which
     * reports back through mHandler2 with UPLOAD_FINISH.
     */
    private void upload() {
        files.clear();
        for (int i = 0; i < pathList.size(); i++) {
            String path = pathList.get(i);
            File file = new File(path);
            files.add(file);
        }
        for (int i = 0; i < pathmovList.size(); i++) {
            String path = pathmovList.get(i).getFilePathString();
            File file = new File(path);
            files.add(file);
        }
        UploadService uploadService = new UploadService(mHandler2);
        uploadService.uploadFileToServer(par, files, _this);
    }

    /**
     * Maps each auditor display name to its person uuid; insertion order fixes the order of the
     * dialog list.
     */
    private Map<String, String> filterMap = new LinkedHashMap<String, String>();
    private ArrayList<String> set;

    /**
     * Maps each report-type name to its dictionary code in the same way.
     */
    private Map<String, String> filterMap1 = new LinkedHashMap<String, String>();
    private ArrayList<String> set1;


    private ArrayList<File> files = new ArrayList<File>();
    private String localTempImgDir;
    private String localTempImgFileName;
    /**
     * 上传返回的数据
     */
    private List<UploadResp> filelist = new ArrayList<UploadResp>();

    /**
     * Receives the upload result on the main thread and splits the returned names by extension:
     * "amr" files count as recordings and every other file as a photo, then the location and
     * report stage is started.
     */
    Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UploadService.UPLOAD_FINISH:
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
                    handler.sendEmptyMessage(SUBMIT);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
