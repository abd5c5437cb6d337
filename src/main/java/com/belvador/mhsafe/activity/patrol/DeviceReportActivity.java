/*
 * Builds a device fault report screen where the user picks an auditor and a report type, attaches
 * photos and recorded voice clips, writes a description and submits. The auditor and type lists
 * come from an ACache entry or a background request, and handler turns them into name-to-key maps
 * that showStateDialog presents. Submitting runs a chain of threads and handler messages:
 * changePicDegree compresses the grid bitmaps, upload sends the photo and voice files through
 * UploadService, mHandler2 sorts the returned file names, a location is requested, and submitFault
 * posts the report. Success finishes the activity with the updated Standard as its result; failure
 * shows a toast.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
 * Handles the submit, back and scan button clicks itself through onClick; every other view gets an
 * anonymous listener.
 */
public class DeviceReportActivity extends BaseActivity implements View.OnClickListener {

    private Spinner spinner;
    private Spinner spinner1;
    private TextView time;
    private TextView inspect;
    private FisApp fisApp;
    private TextView title_str_tv;
    private EditText fault;
    /**
     * Message code on handler, sharing its numbering with SET_LISTVIEW_REFRESH (1) and
     * TOAST_ERROR_MESSAGE (2), so the three values must stay distinct.
     */
    protected static final int FAST_CLICK_SEND_MESSAGE = 0;
    /**
     * Read from the EditText only when submit is pressed, and sent later by submitFault with a
     * space appended.
     */
    private String str_fault;
    /**
     * Set once in initView, so the report's apply time is when the screen opened, not when submit
     * was pressed.
     */
    private String dateTime;
    private ImageView back_btn;
    private Button submit;
    private String str_inspect;
    private String str_project;
    private AlertDialog alertDialog1;
    private ListView listview1;
    private ListPopAdapter adapter;
    private Button bbt;
    private ArrayAdapter<String> arr_adapter;
    private ArrayAdapter<String> arr_adapte2;
    /**
     * Display labels for the auditor choice, starting with the same prompt text that onClick
     * checks for; initData appends each auditor's name.
     */
    ArrayList<String> data_list1;
    ArrayList<String> data_list3;
    private Activity _this;
    /**
     * Name of the auditor picked in showStateDialog, sent as the scheme maker name; set back to
     * the prompt text when nothing is picked.
     */
    private String str_spinner;
    /**
     * Name of the report type picked in showStateDialog; submitFault converts it to the fault type
     * code through PublicMethods.getUploadTypeDate.
     */
    private String str_spinner1;
    private String fault_type;

    private PopupWindow pop;
    private LinearLayout ll_popup;
    private ACache mCache;
    private View parentView;
    /**
     * Path of a camera shot still waiting for its result; it is saved in the instance state and
     * cleared once the shot is added to pathList.
     */
    private String photoPath;
    private ImgGridView mGridView;
    /**
     * The path that onActivityResult appends after a successful capture, set by photo and restored
     * from photoPath in onCreate.
     */
    private String mCurrentPhotoPath;
    private PicGridAdapte picadapter;
    private AudioRecorder mAudioRecorder;
    private String localTempImgDir;
    private String localTempImgFileName;
    private View viewanim;
    private ImageView img_right_btn;
    private ListView list;
    private RecorderButtonAdapter voiceadapter;
    private static final int REQUEST_CAMERA = 1;
    /**
     * Request code for the camera intent; the gallery picker uses request code 0, so the two
     * values must differ for onActivityResult to tell them apart.
     */
    private static final int TAKE_PICTURE = 1;
    private RecordButton button;
    private UploadLocation location;
    /**
     * Passed as the parameter map to UploadService.uploadFileToServer together with the files.
     */
    Map<String, String> par;
    private String date;
    private String reportedFault;
    private String reportedTime;
    private String patrol_uuid;
    private String project_uuid;
    private TextView tv_states, tv_states1;
    /**
     * Maps auditor name to Fsocperson_uuid; LinkedHashMap keeps the server's order for the dialog
     * list. If two auditors share a name, the later uuid replaces the earlier one and the name is
     * listed once.
     */
    private Map<String, String> filterMap = new LinkedHashMap<String, String>();
    private ArrayList<String> set;
    private ArrayList<String> set1;
    /**
     * Maps report type name to Fdic_Code, filled the same way as filterMap by initFaultTypeData.
     */
    private Map<String, String> filterMap1 = new LinkedHashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        fisApp = (FisApp)getApplication();
        _this = this;
        mCache = ACache.get(_this);
        parentView = getLayoutInflater().inflate(R.layout.activity_device_report, null);
        setContentView(parentView);

        // These extras replace the default instances created with the fields; a missing extra
        // leaves the field null, which initView checks for info and the UPLOAD_SUCCESSE case
        // checks for standard.
        standard = (Standard)getIntent().getSerializableExtra("standard");
        info = (ScanInfoResp)getIntent().getSerializableExtra("ScanInfoResp");

        // Each label list starts with the prompt, so an empty server list still gives the lists
        // one entry.
        data_list1 = new ArrayList<String>();
        data_list1.add("请选择审核人员");
        data_list3 = new ArrayList<String>();
        data_list3.add("请选择上报类型");
        // Init creates picadapter and the grid, which the restore branch below relies on; the two
        // queries run last and reach the views only through handler messages.
        Init();
        initView();
        queryAuitors();
        queryFaultType();
        // mCurrentPhotoPath is not saved, so it is restored here from the saved photoPath and
        // onActivityResult appends the camera shot only for a confirmed capture.
        if (savedInstanceState != null) {
            pathList = savedInstanceState.getStringArrayList("pathList");
            photoPath = savedInstanceState.getString("photoPath");
            if (pathList != null) {
                if (!TextUtils.isEmpty(photoPath)) {
                    mCurrentPhotoPath = photoPath;
                }
                // Publishes the restored photo count to FisApp, as is done after each change to
                // pathList.
                FisApp.getAppInstance().setPhotoNum(pathList.size());
                picadapter.myNotifyDataSetChanged(pathList);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the photo paths and the pending camera path so a recreated activity can rebuild
        // the grid.
        outState.putStringArrayList("pathList", pathList);
        outState.putString("photoPath", photoPath);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs on the main thread for SET_LISTVIEW_REFRESH, after data_list is filled. It binds the
     * auditor selector and rebuilds filterMap; set then takes the map's keys, so the dialog shows
     * each name once in arrival order.
     */
    public void initData() {
        tv_states = (TextView)findViewById(R.id.tv_states);
        tv_states.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStateDialog("请选择审核人员", set, filterMap, tv_states);
            }
        });
        spinner = (Spinner)findViewById(R.id.spinner);
        // Clearing first keeps a second refresh from mixing in names from an earlier list.
        filterMap.clear();
        for (int i = 0; i < data_list.size(); i++) {
            data_list1.add(data_list.get(i).getFperson_name());
            filterMap.put(data_list.get(i).getFperson_name(), data_list.get(i).getFsocperson_uuid());
        }
        set = new ArrayList<String>();
        set.addAll(filterMap.keySet());
    }

    /**
     * Same steps as initData for report types, run on the main thread when handler gets
     * TOAST_ERROR_MESSAGE without a String payload.
     */
    public void initFaultTypeData() {
        tv_states1 = (TextView)findViewById(R.id.tv_states1);
        tv_states1.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStateDialog("请选择上报类型", set1, filterMap1, tv_states1);
            }
        });
        spinner1 = (Spinner)findViewById(R.id.spinner1);
        filterMap1.clear();
        for (int i = 0; i < data_list2.size(); i++) {
            data_list3.add(data_list2.get(i).getFdic_Name());
            filterMap1.put(data_list2.get(i).getFdic_Name(), data_list2.get(i).getFdic_Code());
        }
        set1 = new ArrayList<String>();
        set1.addAll(filterMap1.keySet());
    }

    public void initView() {
        title_str_tv = (TextView)findViewById(R.id.title_str_tv);

        back_btn = (ImageView)findViewById(R.id.back_btn);
        title_str_tv.setText("故障上报");
        inspect = (TextView)findViewById(R.id.inspect);

        time = (TextView)findViewById(R.id.time);
        // Numeric form of the current time kept for the request, while the label below shows the
        // readable date.
        dateTime = DateUtils.getDateforint();
        time.setText(DateUtils.getNowDate());

        fault = (EditText)findViewById(R.id.fault);

        // info is null when the ScanInfoResp extra is absent; the device name label then keeps its
        // layout text.
        if (info != null) {
            str_project = info.getFproject_name();
            str_inspect = info.getFpatrol_code();
            inspect.setText(info.getFdevicecnname() + "");
        }

        submit = (Button)findViewById(R.id.submit);
        back_btn.setOnClickListener(this);
        submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                str_fault = fault.getText().toString();
                // tv_states stays null until auditor data has arrived and initData has run, and
                // its text equals the prompt until a choice is made, so both cases block
                // submission.
                if (tv_states == null || "请选择审核人员".equals(tv_states.getText().toString())) {
                    showNotifyDialog("请选择审核人员");
                    return;
                } else if (tv_states1 == null || "请选择上报类型".equals(tv_states1.getText().toString())) {
                    showNotifyDialog("请选择上报类型");
                    return;
                }
                if (pathList.size() < 1) {
                    showNotifyDialog("请上传照片");
                    return;
                }

                // A click that ClickUtil reports as too quick after the last one only shows the
                // repeat warning through handler.
                if(ClickUtil.isFasLongClick()){
                    handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
                }else{
                    // Compression runs off the main thread; the progress dialog is requested
                    // through uploadHandler so that it is shown on the main thread before the work
                    // starts.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
                            changePicDegree();
                    }
                    }).start();
                }
                break;

            case R.id.back_btn:
                finish();
                break;

            case R.id.img_right_btn2:
                // Opens the scan screen without waiting for a result.
                Intent openCameraIntent = new Intent(DeviceReportActivity.this, CaptureActivity.class);
                startActivity(openCameraIntent);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the bottom popup with camera, gallery and cancel buttons, the photo grid bound to
     * pathList, and the voice clip list with its record button.
     */
    public void Init() {
        pop = new PopupWindow(_this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout)view.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the popup can dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout)view.findViewById(R.id.parent);
        Button bt1 = (Button)view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button)view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button)view.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                photo();
                pop.dismiss();
                ll_popup.clearAnimation();

            }
        });
        bt2.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets the picker limit in FisApp and publishes the current count before the
                // picker opens; its result arrives in onActivityResult with request code 0.
                FisApp.topPicNum = 4;
                Intent getImage = new Intent(_this, SelectPhotoActivity.class);
                startActivityForResult(getImage, 0);
                FisApp.getAppInstance().setPhotoNum(pathList.size());
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        mGridView = (ImgGridView)findViewById(R.id.return_gridView);

        // Starts in the not-full state; onActivityResult sets it once a camera shot brings the
        // count to three.
        FisApp.getAppInstance().setMax(false);
        localTempImgDir = "/Photo";
        // The adapter is given the same pathList instance that the activity edits, and
        // myNotifyDataSetChanged refreshes it after each change.
        picadapter = new PicGridAdapte(_this, pathList);
        mGridView.setAdapter(picadapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
                // Only an empty grid or the slot right after the last photo opens the popup. With
                // two photos, tapping position 2 opens it and tapping 0 or 1 does nothing; with
                // three photos no position opens it.
                if (pathList.size() == 0 || (pathList.size() < 3 && position == pathList.size())) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(_this, R.anim.activity_translate_in));
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    // The image memory cache is cleared and a collection requested before the
                    // camera or picker is shown.
                    ImageLoader.getInstance().clearMemoryCache();
                    System.gc();
                }
            }
        });
        list = (ListView)findViewById(R.id.lv_voice);
        voiceadapter = new RecorderButtonAdapter(_this, pathmovList, list, findViewById(R.id.btn_record),
                findViewById(R.id.record_line), viewanim);
        list.setAdapter(voiceadapter);
        button = (RecordButton)findViewById(R.id.btn_record);
        mAudioRecorder = new AudioRecorder();
        button.setAudioRecord(_this, mAudioRecorder);
        // Each finished recording becomes a Recorder appended to pathmovList; the list height is
        // recomputed from its children, and when the third clip is added the record button is
        // hidden.
        button.setAudioFinishRecorderListener(new RecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                Recorder recorder = new Recorder();
                recorder.setFilePathString(filePath);
                recorder.setTime(seconds);
                pathmovList.add(recorder);// 在list中添加数据，并通知listview更新
                voiceadapter.notifyDataSetChanged();
                Utility.setListViewHeightBasedOnChildren(list);
                if (pathmovList.size() >= 3) {
                    button.setVisibility(View.GONE);
                }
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
     * 拍照获取
     */
    public void photo() {
        try {
            // The timestamp in the name gives each capture its own file.
            localTempImgFileName = "upload_img_" + System.currentTimeMillis();
            // 创建File对象，用于存储拍照后的图片
            File f = PictureUtil.createImageFile(localTempImgDir, localTempImgFileName);
            // Both fields take the path: photoPath is kept across a saved state, and
            // mCurrentPhotoPath is what a successful result appends.
            mCurrentPhotoPath = f.getAbsolutePath();
            photoPath = mCurrentPhotoPath;
            FileUtils2.startActionCapture(_this, f, TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(_this, getString(R.string.not_found_memory_dir), Toast.LENGTH_LONG).show();
        }
        // The count is published even if starting the camera failed.
        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            try {
                // If the result carries no data or no photo_bundle list, the exception is
                // swallowed and pathList stays unchanged.
                pathList.addAll(data.getExtras().getStringArrayList("photo_bundle"));
                picadapter.myNotifyDataSetChanged(pathList);
            } catch (Exception e) {
            }

        } else if (requestCode == TAKE_PICTURE) {
            // Only a confirmed capture adds the photo; a cancelled one leaves pathList as it was.
            if (resultCode == RESULT_OK) {

                super.onActivityResult(requestCode, resultCode, data);
                try {
                    if (mCurrentPhotoPath != null) {
                        pathList.add(mCurrentPhotoPath);
                        // The shot is no longer pending, so it is no longer saved as the camera
                        // path.
                        photoPath = null;
                        // Reaching three photos marks the set as full in FisApp.
                        if (pathList.size() >= 3) {
                            FisApp.getAppInstance().setMax(true);
                        }
                        picadapter.myNotifyDataSetChanged(pathList);

                    }
                } catch (Exception e) {
                }

            }

        }
        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }

    /**
     * 请求审核人员信息
     */
    private void queryAuitors() {
        // Clearing first keeps a repeat call from doubling the list. A cache hit fills data_list
        // on the main thread and still goes through handler; a miss fetches on a worker thread and
        // caches the result for 300 seconds.
        data_list.clear();
        if (mCache.getAsObject("KEY_INFO_0003") != null) {
            // The local array shadows the info field only inside this block.
            AuditorInFo info[] = (AuditorInFo[])mCache.getAsObject("KEY_INFO_0003");
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    data_list.add(info[i]);
                }
                Log.e("缓存数据：", "审核人员信息");
                handler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
            }
        } else {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        BaseParam param = new BaseParam();
                        Resp<AuditorInFo[]> rdata = fisApp.qxtExchange.getAuditorData(
                                TransConf.TRANS_GET_AUDITOR_DATA.path, param, 1);
                        // On failure with an error text, handler shows it as a toast; with no text
                        // nothing is sent, initData never runs, and submit keeps asking for an
                        // auditor.
                        if (rdata.getState()) {
                            AuditorInFo[] ResultList = rdata.getData();
                            if (ResultList != null && ResultList.length > 0) {
                                for (int i = 0; i < ResultList.length; i++) {
                                    data_list.add(ResultList[i]);
                                }
                            }
                            handler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
                            mCache.put("KEY_INFO_0003", ResultList, 300);// 失效时间五分钟
                        } else {
                            if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                                Message msg = new Message();
                                msg.what = TOAST_ERROR_MESSAGE;
                                msg.obj = rdata.getErrorMessage();
                                handler.sendMessage(msg);
                                Log.e("返回数据：", rdata.getErrorMessage() + "");
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions are only written to FileLog, so the selector then stays
                        // unbuilt.
                        FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    } finally {
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * 请求故障上报类型
     */
    private void queryFaultType() {
        // Same cache-or-fetch pattern as queryAuitors under its own cache key, but completion is
        // signalled with TOAST_ERROR_MESSAGE and no payload, which handler treats as a rebuild of
        // the type selector.
        data_list2.clear();
        if (mCache.getAsObject("KEY_INFO_0005") != null) {
            UploadTypeInfo info[] = (UploadTypeInfo[])mCache.getAsObject("KEY_INFO_0005");
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    data_list2.add(info[i]);
                }
                Log.e("缓存数据：", "审核人员信息");
                handler.sendEmptyMessage(TOAST_ERROR_MESSAGE);
            }

        } else {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        UploadTypeParam param = new UploadTypeParam();
                        URLEncoder.encode("上报类型", "utf-8");
                        // Asks for the dictionary entries listed under the report type name.
                        param.setFdic_name("上报类型");
                        Resp<UploadTypeInfo[]> rdata = fisApp.qxtExchange.getUploadTypeData(
                                TransConf.TRANS_GET_UPLOAD_TYPE_DATA.path, param, 1);
                        if (rdata.getState()) {
                            UploadTypeInfo[] ResultList = rdata.getData();
                            if (ResultList != null && ResultList.length > 0) {
                                for (int i = 0; i < ResultList.length; i++) {
                                    data_list2.add(ResultList[i]);
                                }
                            }
                            handler.sendEmptyMessage(TOAST_ERROR_MESSAGE);
                            mCache.put("KEY_INFO_0005", ResultList, 300);// 失效时间五分钟
                        } else {
                            if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                                Message msg = new Message();
                                msg.what = TOAST_ERROR_MESSAGE;
                                msg.obj = rdata.getErrorMessage();
                                handler.sendMessage(msg);
                                Log.e("返回数据：", rdata.getErrorMessage() + "");
                            }
                        }
                    } catch (Exception e) {
                        FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    } finally {
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Main-thread handler for selector data and the repeat-click warning; the query threads post
     * to it so that views are only touched on the main thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW_REFRESH:
                    initData();
                    break;
                // What 2 rebuilds the fault-type selector. A message from either query thread
                // that carries an error text in obj shows that text instead.
                case TOAST_ERROR_MESSAGE:
                    if (msg.obj instanceof String) {
                        ToastHelper.showTaost(_this, (String)msg.obj);
                    } else {
                        initFaultTypeData();
                    }
                    break;

                case FAST_CLICK_SEND_MESSAGE:
                    showNotifyDialog("请不要重复操作！");
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Defaults that onCreate replaces with the intent extras.
     */
    Standard standard = new Standard();
    ScanInfoResp info = new ScanInfoResp();
    private static final int SET_LISTVIEW_REFRESH = 1;
    private static final int TOAST_ERROR_MESSAGE = 2;
    private ArrayList<String> pathList = new ArrayList<String>();
    private ArrayList<Recorder> pathmovList = new ArrayList<Recorder>();
    private UploadLocationResp uploadlocation = new UploadLocationResp();
    private ArrayList<AuditorInFo> data_list = new ArrayList<AuditorInFo>();
    AuditorInFo auditorInFo = new AuditorInFo();
    UploadTypeInfo uploadTypeInfo = new UploadTypeInfo();
    private ArrayList<UploadTypeInfo> data_list2 = new ArrayList<UploadTypeInfo>();
    /**
     * Used as the result code, not a request code, when the activity returns the updated Standard.
     */
    private static final int UPLOAD_REQUEST_CODE = 0x7b;
    /**
     * Message codes for uploadHandler, one for each stage of the submit chain; all values are
     * distinct.
     */
    private static final int SHOW_DIALOG_FLAG = 9;
    private static final int START_UPLOAD_IMG = 8;
    private static final int UPLOAD_SUCCESSE = 16;
    private static final int UPLOAD_FAILE = 17;
    private static final int SUBMIT = 18;
    private static final int PICTURE_WRITE_FAILED = 32;
    /**
     * Drives the submit chain in order: SHOW_DIALOG_FLAG, then START_UPLOAD_IMG from
     * changePicDegree, SUBMIT from mHandler2, and finally UPLOAD_SUCCESSE or UPLOAD_FAILE from
     * submitFault; PICTURE_WRITE_FAILED stops the chain early. The switch runs after
     * super.dispatchMessage.
     */
    Handler uploadHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case START_UPLOAD_IMG:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Both lists are emptied before uploading, so afterwards they hold
                            // only the server file names that mHandler2 adds for this upload.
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
                    // obj holds the key the server returned for the new fault record.
                    String uuid = (String)msg.obj;
                    if (standard != null) {
                        standard.setFdevfault_rec_uuid(uuid);
                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("standard", standard);
                        intent.putExtras(mBundle);
                        // The caller gets back the Standard carrying the new record key.
                        setResult(UPLOAD_REQUEST_CODE, intent);
                    }
                    ToastHelper.showTaost(_this, getString(R.string.upload_success_text));
                    if (dialog != null)
                        dialog.dismiss();
                    finish();
                    overridePendingTransition(R.anim.roll, R.anim.roll_down);
                    break;
                case UPLOAD_FAILE:
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    ToastHelper.showTaost(_this, getString(R.string.upload_faile_text));
                    break;
                case SUBMIT:
                    // The callback receives an UploadLocationResp and then submits; location is
                    // kept in the field so that submitFault or onDestroy can close the task.
                    location = new UploadLocation(_this, new InterfaceCallBack() {
                        @Override
                        public void CallBack(Object obj) {
                            uploadlocation = (UploadLocationResp)obj;
                            // 提交故障
                            submitReport();
                        }
                    });
                    break;
                case PICTURE_WRITE_FAILED:
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    ToastHelper.showTaost(_this, "图片写入中，请稍后重试！");
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Hold the server file names of the uploaded photos and voice clips in their imageId, filled
     * by mHandler2 and read by submitFault.
     */
    private List<ImageItem> imglist = new ArrayList<ImageItem>();
    private List<ImageItem> voicelist = new ArrayList<ImageItem>();

    private void submitReport() {
        // The report is posted on its own thread because the exchange call is a network request.
        Thread reportThread = new Thread(new submitFault());
        reportThread.start();
    }

    /**
     * Builds the UploadExceptionParam from the location, the uploaded attachments, the stored user
     * and the dialog choices, posts it, and reports the outcome to uploadHandler.
     */
    class submitFault implements Runnable {
        @Override
        public void run() {
            try {
    			UploadExceptionParam param = new UploadExceptionParam();
    			// A missing coordinate, altitude or accuracy is sent as 0.0 instead of being left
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
    			// The location fix has been used, so the task is closed before the request is
    			// made.
    			if(location!=null){
    			    location.closeLocationTask();
    			}

    			List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();
    			
    			// Items without a server file name are skipped; photos are sent with attachment
    			// type 2 and voice clips with type 3, both at fault node 01.
    			for (int i = 0; i < imglist.size(); i++) {
    				ImageItem img = imglist.get(i);
    				if(TextUtils.isEmpty(img.getImageId())) continue;
    				AttachmentParam attachement = new AttachmentParam();
    				attachement.setFattach_link(img.getImageId());
    				attachement.setFattach_name(img.getImageId());
    				attachement.setFattach_type("2");
    				attachement.setFfault_node("01");
    				attachement.setFupload_time(DateUtils.getDateforint());
    				attachmentlist.add(attachement);
    			}
    			
    			for (int i = 0; i < voicelist.size(); i++) {
    				ImageItem img = voicelist.get(i);
    				if(TextUtils.isEmpty(img.getImageId())) continue;
    				AttachmentParam attachement = new AttachmentParam();
    				attachement.setFattach_link(img.getImageId());
    				attachement.setFattach_name(img.getImageId());
    				attachement.setFattach_type("3");
    				attachement.setFfault_node("01");
    				attachement.setFupload_time(DateUtils.getDateforint());
    				attachmentlist.add(attachement);
    			}


    			// The attachment list is set only when at least one file name came back.
    			if(attachmentlist.size()>0){
    				param.setAttachmentlist(attachmentlist);
    			}
                // Applicant name and uuid come from the values stored under user_name and
                // user_uuid in SharedConfiger.
                param.setFapplicant_name(SharedConfiger.getString( _this, "user_name"));
                param.setFapplicant_uuid(SharedConfiger.getString( _this, "user_uuid"));
                param.setFapply_datetime(dateTime);
    		    param.setFcreate_type("01");
                // The appended space means an empty description is sent as a single space.
                param.setFfault_desc(str_fault + " ");
    			// The type code is derived from the chosen type name, while the auditor uuid below
    			// comes from auditorInFo, which showStateDialog fills.
    			param.setFfault_type(PublicMethods.getUploadTypeDate(str_spinner1));
    			param.setFobject_type("01");
    			param.setFobject_uuid(info.getFdevice_uuid());
                param.setDevname(info.getFdevicecnname());
                if(info != null){
                	param.setFproject_uuid(info.getFproject_uuid());
                }else{
                	param.setFproject_uuid(info.getFproject_uuid());
                }
                param.setFscheme_make_uuid(auditorInFo.getFsocperson_uuid());
                param.setFscheme_make_name(str_spinner);
                
    			Resp<RespondParam> rdata = fisApp.qxtExchange.uploadException(
    					TransConf.TRANS_UPLOAD_EXCEPTION.path, param, 1);
    			
    			if (rdata.getState()) {
    				RespondParam response = rdata.getData();
    				// Success requires issuccess equal to "1", ignoring case; any other value, a
    				// failed exchange or any exception ends in UPLOAD_FAILE.
    				if(response.getIssuccess().equalsIgnoreCase("1")){
        				String uuid = response.getKey();
        				Message msg = new Message();
        				msg.obj = uuid;
        				msg.what = UPLOAD_SUCCESSE;
        				uploadHandler.sendMessage(msg);
    				}else{
    					 uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
    				}
                    Log.e("正常返回--", response.toString());
                } else {
                    Log.e("返回数据：", rdata.getErrorMessage());
                    uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                }
            } catch (Exception e) {
                uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
            } finally {
            }
        }
    }

    /**
     * 把所有图片缩放后放回
     */
    private void changePicDegree() {
        // bitmapList is read by the same index as pathList, so the adapter must hold one bitmap
        // per path. A null bitmap aborts before uploading, with earlier entries already replaced:
        // with three photos and bitmap 1 null, only path 0 becomes a compressed copy.
        List<Bitmap> bitmapList = picadapter.bitmapList;
        for (int i = 0; i < pathList.size(); i++) {
            Bitmap bitmap = bitmapList.get(i);
            if(bitmap == null)
            {
            	uploadHandler.sendEmptyMessage(PICTURE_WRITE_FAILED);
            	return;
            }
            String imagePath = PictureUtil.compressImage(bitmap);// 保存压缩后的图像，并获得文件路径
            if (!TextUtils.isEmpty(imagePath)) {
				// The compressed file replaces the original path so that upload sends it; an empty
				// result keeps the original file.
				pathList.set(i, imagePath);
				ImageItem item = new ImageItem();
				item.setImagePath(imagePath);
				imglist.add(item);
			}
        }
        // Only after every bitmap is compressed does the upload stage begin.
        uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
    }
    @Override
    protected void onStop() {
        super.onStop();
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
        imglist.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (location != null) {
            location.closeLocationTask();
        }
        MediaManager.pause();
    }

    /**
     * Shared by both selectors: the content string decides whether the auditor fields or the type
     * fields are updated, and the chosen name is written to the given label.
     */
    public void showStateDialog(final String content, ArrayList<String> set, final Map<String, String> filterMap,
            final TextView tv_states) {
        // Only one selection dialog is open at a time; a showing one is dismissed before the new
        // one is built.
        if (alertDialog1 != null && alertDialog1.isShowing())alertDialog1.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        alertDialog1 = builder.create();
        alertDialog1.show();
        Window window = alertDialog1.getWindow();
        // The custom layout is set on the window after show.
        window.setContentView(R.layout.list_pop);
        listview1 = (ListView)window.findViewById(R.id.listview1);
        TextView title = (TextView)window.findViewById(R.id.tv_title);
        title.setText(content);
        bbt = (Button)window.findViewById(R.id.bt_submit);
        Button bt_cancel = (Button)window.findViewById(R.id.bt_cancel);
        adapter = new ListPopAdapter(this, set);
        listview1.setAdapter(adapter);

        bbt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
                String str = adapter.setStr();
                if (!TextUtils.isEmpty(str)) {
                    // A chosen auditor stores its name and its uuid from filterMap; a chosen type
                    // stores its name and its code.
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
        bt_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });

    }

    private List<UploadResp> filelist = new ArrayList<UploadResp>();
    private ArrayList<File> files = new ArrayList<File>();

    /**
     * Photo paths come from pathList, which already holds the compressed copies, and are followed
     * by the voice clip files. The files list is cleared at the start of each call.
     */
    private void upload() {
        // Files are collected in order, all photos first and then the voice clips.
        files.clear();
        for (int i = 0; i < pathList.size(); i++) {
            String path = pathList.get(i);
            File file = new File(path);
            files.add(file);
        }

        // 添加声音文件
        for (int i = 0; i < pathmovList.size(); i++) {
            String path = pathmovList.get(i).getFilePathString();
            File file = new File(path);
            files.add(file);
        }

        // UploadService reports back through mHandler2. UPLOAD_FINISH carries the List of UploadResp
        // for the uploaded files.
        UploadService uploadService = new UploadService(mHandler2);
        uploadService.uploadFileToServer(par, files, _this);// 上传处理
    }

    /**
     * Runs on the main thread when UploadService reports; any other message code is ignored.
     */
    Handler mHandler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UploadService.UPLOAD_FINISH:// 文件上传完成
                    filelist = (List<UploadResp>)msg.obj;
                    for (int i = 0; i < filelist.size(); i++) {
                        UploadResp file = filelist.get(i);
                        ImageItem imgItem = new ImageItem();
                        imgItem.setImageId(file.getNewFileName());
                        // Results with the extension amr count as voice clips and all others as
                        // photos, so uploading a.jpg and b.amr gives imglist [a] and voicelist
                        // [b].
                        if ("amr".equals(file.getFileExt())) {
                            voicelist.add(imgItem);
                        } else {
                            imglist.add(imgItem);
                        }
                    }
                    // The report is posted only after every uploaded file name has been sorted.
                    DeviceReportActivity.this.uploadHandler.sendEmptyMessage(SUBMIT);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
