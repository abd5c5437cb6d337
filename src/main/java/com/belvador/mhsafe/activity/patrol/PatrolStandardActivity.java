/*
 * Shows the standards of one scanned patrol point as an expanded, grouped list, collects each
 * item's fault choice, text and photos, and uploads them as one report. onCreate reads the scan
 * result and scheme from the intent, starts a countdown on the submit button and loads the list on
 * a worker thread. Results come back through handler, which builds or refreshes the adapter.
 * Submission can start from the button, a hardware scan key, an NFC broadcast or a QR rescan; each
 * of these reruns the same completeness checks and ends in CommonSubmit. CommonSubmit compresses
 * and uploads the photos through OfflineUploadService, maps the returned file names back onto
 * items, and submitStandard posts the report; on success the screen finishes.
 */
package com.belvador.mhsafe.activity.patrol;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.activity.patrol.report.PatrolManageFaultReportActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.DeviceStandardParam;
import com.belvador.mhsafe.paramatable.FirefightingStandard;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.PatrolStandardListData;
import com.belvador.mhsafe.paramatable.ProjectPatrol;
import com.belvador.mhsafe.paramatable.ProjectPatrolStandard;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.Standard;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.OfflineUploadService;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.FileUtils2;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.ExpandViewForScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ssp.slowlyfly.imageupload.adapter.BackPhotoEditPathListInterface;
import ssp.slowlyfly.imageupload.photo.SelectPhotoActivity;
import ssp.slowlyfly.imageupload.util.PictureUtil;

public class PatrolStandardActivity extends RFIDCommActivity implements BackPhotoEditPathListInterface {

    /**
     * Header title that initView writes into title_str_tv.
     */
    private final String TITLENAME = "巡查点标准";
    /**
     * Groups of standards for the main list, filled by getListData on a worker thread. Every
     * validation pass and submitStandard read it. The group and child indexes into it are what the
     * photo and fault-report callbacks use to find an item, so its order must not change while
     * those screens are open.
     */
    private List<PatrolStandardListData> mData = new ArrayList<>();
    /**
     * Replaced in onCreate by the intent extra; the default object only lasts until then.
     */
    PatrolSchemeResp patrolSchemeResp = new PatrolSchemeResp();
    /**
     * Handler message codes. They must stay distinct from every other code that handler switches
     * on, since one switch dispatches on all of them.
     */
    private final int SET_LISTVIEW_REFRESH = 1;
    private final int TOAST_ERROR_MESSAGE = 2;
    private final int TOAST_ERROR_MESSAGE_DIALOG = 3;
    /**
     * Replaced in onCreate by the intent extra; its fpatrol_uuid, rfid_code and limit fields drive
     * loading and chip verification.
     */
    ScanInfoResp scaninforesp = new ScanInfoResp();
    private Activity _this;
    private ImageView back_btn, img_right_btn4;
    private TextView title_str_tv;
    private PatrolAdapter mAdapter;
    private ExpandViewForScrollView mListView;
    private TextView fpatrol_name;
    private TextView standard_address;
    private Button submit;
    /**
     * When true, the firefighting standards in child take part in both the completeness check and
     * the uploaded standard array.
     */
    private Boolean isdaytype = false;
    private ExpandableListviewAdapter adapter;
    /**
     * Group titles for the firefighting list, built in step with child so group.get(i) labels
     * child.get(i). Both stay null until getExpandListData finishes, and every reader checks for
     * that.
     */
    private List<String> group;
    private List<List<ProjectPatrolStandard>> child;
    private ExpandViewForScrollView expandlistview;
    private LinearLayout firefighting_ll_standard;
    /**
     * Results of the last main-list check: mayUpload1 false means some item has no fault choice,
     * and mayUpload2 false means an item marked "1" has no fault record id.
     */
    Boolean mayUpload1 = false;
    Boolean mayUpload2 = false;
    /**
     * Zero-based index, within its own group, of the main-list item that failed the last check; it
     * is turned one-based just before the toast.
     */
    int flag = 0;
    /**
     * Result of the firefighting check; groupnum and childnum hold the zero-based position of the
     * unreported item and are turned one-based just before the toast.
     */
    Boolean firenotfault = false;
    int groupnum = 0;
    int childnum = 0;
    /**
     * Set once the countdown reaches zero. The scan-key, chip and QR submission paths do nothing
     * until then.
     */
    private boolean canSubmit = false;
    /**
     * Shares the value 1 with REQUEST_CAMERA, so onActivityResult has to tell the two apart by
     * result code.
     */
    public static final int REQUSET = 1;
    /**
     * Used both as the request code for the no-reason screen and as the result code this screen
     * hands back to its own caller.
     */
    public static final int NOREASON = 111;
    private static final int RESCAN_SUCCESS = 16;
    /**
     * Set from the "istijiaotype" preference. When true, the scan key switches from RFID
     * verification to a press-twice confirmation.
     */
    private boolean istijiao = false;
    /**
     * Passed to the no-reason screen when offline. A value of 0 or more makes this screen forward
     * that screen's result to its caller.
     */
    private int choose = -1;
    private boolean isOffline = false;
    private ProjectPatrol f_bs_projectpatrol;
    private String photoPath;
    private Map<String, String> par;
    /**
     * Photo paths of the row being edited. Init replaces it with that row's own list, and the
     * camera and gallery results append to it and then write it back to the same row.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    public FisApp fisApp;
    /**
     * All photo paths of all rows, copied from the adapter at submit time. changePicDegree swaps
     * entries in place for compressed copies, and upload sends them in this order.
     */
    private ArrayList<String> pathListAll = new ArrayList<>();
    private ArrayList<File> files = new ArrayList<>();
    private static final int REQUEST_CAMERA = 1;
    private static final int FAST_CLICK_SEND_MESSAGE = 0;
    private String mCurrentPhotoPath;
    private String localTempImgDir;
    private String localTempImgFileName;
    private View parentView;
    private PopupWindow pop;
    private LinearLayout ll_popup;
    private List<UploadResp> filelist = new ArrayList<>();
    /**
     * Group and child index of the row whose photo popup was opened last; both stay -1 until Init
     * runs.
     */
    private int positionPhoto = -1;
    private int groupPositionPhoto = -1;
    /**
     * Blocks a second submission while one is running. CommonSubmit clears it, and only
     * submitStandard's finally block sets it back.
     */
    private boolean btfirst = true;
    /**
     * Photo count per row, keyed "group.child"; for example "0.2" is the third item of the first
     * group. It is taken from the adapter and used both to require photos and to slice uploaded
     * attachments.
     */
    private HashMap<String, Integer> photoNum = new HashMap<>();
    /**
     * Hex-valued handler codes for upload outcomes and adapter setup; each must differ from the
     * small integer codes above and below.
     */
    private final int SUCCESS_UPLOAD_STANDARD = 0x111;
    private final int FAILE_UPLOAD_STANDARD = 0x222;
    private final int START_UPLOAD_FLAG = 0x333;
    private final int SET_FIREFIGHTING_ADAPTER = 0x444;
    private final int START_UPLOAD_IMG = 8;
    private final int SHOW_DIALOG_FLAG = 9;
    private final int SUBMIT = 20;
    /**
     * Request code for the fault report screen, which is opened from both the main and the
     * firefighting list.
     */
    private final int UPLOAD_REQUEST_CODE = 123;
    /**
     * Seconds left on the countdown. It is -1 before the countdown starts and after onDestroy, and
     * a negative value stops the runnable chain.
     */
    private int recLen = -1;
    /**
     * Time of the first scan-key press in press-twice mode; 0 means no press has been recorded
     * yet.
     */
    private long lastclickTime = 0;
    /**
     * Server file names returned by the upload, split into images and "amr" voice files; only
     * imglist feeds the report's attachments.
     */
    private List<ImageItem> imglist = new ArrayList<>();
    private List<ImageItem> voicelist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_patrol_standard_list, null);
        setContentView(parentView);
        fisApp = (FisApp) getApplication();
        _this = this;
        // istijiao becomes true only when the stored value is exactly "1"; a missing or empty
        // value leaves it false.
        if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "istijiaotype"))) {
            if (SharedConfiger.getString(_this, "istijiaotype").equals("1")) {
                istijiao = true;
            }
        }
        // All three extras are expected. scaninforesp is read straight away in initView and in the
        // branches below.
        patrolSchemeResp = (PatrolSchemeResp) getIntent().getSerializableExtra("patrolSchemeResp");
        scaninforesp = (ScanInfoResp) getIntent().getSerializableExtra("ScanInfoResp");
        f_bs_projectpatrol = (ProjectPatrol) getIntent().getSerializableExtra("f_bs_projectpatrol");
        choose = getIntent().getIntExtra("choose", -1);
        isOffline = getIntent().getBooleanExtra("isOffline", false);
        // initView must run before the countdown starts, because the runnable writes to submit and
        // img_right_btn4.
        initView();
        // For style "M0202" the screen only shows a notice. No countdown, list setup or data load
        // happens, so the list stays empty and canSubmit stays false.
        if ("M0202".equals(scaninforesp.getFpatrol_style())) {
            showNotifyDialog("该巡查设备只能用RFID扫描");
        } else {
            // recLen gets one extra second because the runnable decrements before it displays. A
            // limit of "30" gives 31, the first run at delay 0 shows 30, and after 30 more
            // one-second ticks the count reaches 0. A non-numeric limit makes parseInt throw here.
            if ("1".equals(scaninforesp.getFis_limit())) {
                if (!TextUtils.isEmpty(scaninforesp.getFlimit_time())) {
                    recLen = Integer.parseInt(scaninforesp.getFlimit_time());
                    recLen = recLen + 1;
                    handler.postDelayed(runnable, 0);
                } else {
                    // Without a time limit recLen is 1, so the first run takes it straight to 0
                    // and allows submission at once.
                    recLen = 1;
                    handler.postDelayed(runnable, 0);
                }
            } else {
                recLen = 1;
                handler.postDelayed(runnable, 0);
            }
            // The list view must be bound before getListData, whose SET_LISTVIEW_REFRESH message
            // reaches setAdapter and uses mListView.
            InitPullToRefreshListView();
            typeSwitch();
            getListData();
        }
    }

    /**
     * Both branches set isdaytype to true, so whatever patrol type is stored, the firefighting
     * list takes part in validation and upload.
     */
    private void typeSwitch() {
        String fpatrol_type = SharedConfiger.getString(_this, "fpatrol_type");
        if (!TextUtils.isEmpty(fpatrol_type) && fpatrol_type.equals("G2906")) {
            isdaytype = true;
        } else {
            isdaytype = true;
        }
    }

    /**
     * Fetches the firefighting standards on a worker thread, using the scheme id stored in
     * preferences. Each returned class becomes one group title and its standards one child list.
     * SET_FIREFIGHTING_ADAPTER is sent even when nothing came back, and setExpandAdapter then
     * decides visibility on the UI thread. An exception skips the message and leaves the section
     * hidden.
     */
    private void getExpandListData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FirefightingStandard[] ResultList = null;
                try {
                    PatrolParam param = new PatrolParam();
                    param.setFpatrol_uuid(scaninforesp.getFpatrol_uuid());
                    param.setFpatrolscheme_uuid(SharedConfiger.getString(_this, "fpatrolscheme_uuid"));
                    param.setFpatrolbus_uuid(scaninforesp.getFpatrolbus_uuid());
                    param.setFpatrol_type(SharedConfiger.getString(_this, "fpatrol_type"));
                    Resp<FirefightingStandard[]> rdata = fisApp.qxtExchange.getFirefightingStandardListData(TransConf.TRANS_GET_FIREFIGHTING_STANDARD_LIST_DATA.path, param, 1);
                    if (rdata.getState()) {
                        ResultList = rdata.getData();
                    }
                    if (ResultList != null) {
                        if (ResultList.length > 0) {
                            group = new ArrayList<String>();
                            child = new ArrayList<List<ProjectPatrolStandard>>();
                            for (int i = 0; i < ResultList.length; i++) {
                                FirefightingStandard firefightingstandard = ResultList[i];
                                // Concatenating with "" turns a null class name into the text
                                // "null" rather than a null entry.
                                group.add("" + firefightingstandard.getClassname());
                                child.add(firefightingstandard.getPatrolstandard());
                            }
                        }
                    }
                    handler.sendEmptyMessage(SET_FIREFIGHTING_ADAPTER);
                } catch (Exception e) {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Shows the firefighting section only when both lists are non-empty; otherwise it stays GONE,
     * as initView left it. The row callback opens the fault report screen for the tapped Standard,
     * and the returned record id arrives in onActivityResult under UPLOAD_REQUEST_CODE.
     */
    public void setExpandAdapter() {
        if (group != null && child != null & group.size() > 0 & child.size() > 0) {
            firefighting_ll_standard.setVisibility(View.VISIBLE);
            expandlistview.setVisibility(View.VISIBLE);
            adapter = new ExpandableListviewAdapter(this, group, child, new InterfaceCallBack() {
                @Override
                public void CallBack(Object obj) {
                    Standard standard = (Standard) obj;
                    Intent intent = new Intent();
                    Bundle mBundle2 = new Bundle();
                    Bundle mBundle3 = new Bundle();
                    mBundle3.putSerializable("ScanInfoResp", scaninforesp);
                    mBundle2.putSerializable("standard", standard);
                    intent.setClass(PatrolStandardActivity.this, PatrolManageFaultReportActivity.class);
                    intent.putExtras(mBundle2);
                    intent.putExtras(mBundle3);
                    startActivityForResult(intent, UPLOAD_REQUEST_CODE);
                }
            });
            expandlistview.setAdapter(adapter);
        }
    }

    private void initView() {
        img_right_btn4 = (ImageView) findViewById(R.id.img_right_btn4);
        // The no-patrol-reason button appears only when the intent carried a project patrol with a
        // code. Offline, the reason screen is opened for a result so this screen can close and
        // forward it; online it is simply started.
        if (f_bs_projectpatrol != null) {
            if (!TextUtils.isEmpty(f_bs_projectpatrol.getFpatrol_code())) {
                img_right_btn4.setBackgroundResource(R.drawable.che_btn_res);
                img_right_btn4.setVisibility(View.VISIBLE);
                img_right_btn4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        Bundle mBundle2 = new Bundle();
                        intent.setClass(_this, NoPatrolReasonActivity.class);
                        mBundle.putSerializable("f_bs_projectpatrol", f_bs_projectpatrol);
                        mBundle2.putSerializable("patrolSchemeResp", patrolSchemeResp);
                        intent.putExtras(mBundle);
                        intent.putExtras(mBundle2);
                        if (isOffline) {
                            intent.putExtra("choose", choose);
                            startActivityForResult(intent, NOREASON);
                        } else {
                            startActivity(intent);
                        }

                    }
                });
            }
        }
        firefighting_ll_standard = (LinearLayout) findViewById(R.id.firefighting_ll_standard);
        expandlistview = (ExpandViewForScrollView) findViewById(R.id.expandlistview_normal);
        // Hidden until setExpandAdapter has data to show.
        expandlistview.setVisibility(View.GONE);
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fpatrol_name = (TextView) findViewById(R.id.fpatrol_name);
        // Shows the scanned code first; setAdapter later replaces it with the point name from the
        // loaded data, if that is present.
        if (!TextUtils.isEmpty(scaninforesp.getFpatrol_code())) {
            fpatrol_name.setText(scaninforesp.getFpatrol_code());
        }
        Button device_btn = (Button) findViewById(R.id.device_btn);
        // Opens the device list of this point, passing the scheme and scan result.
        device_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PatrolStandardActivity.this, DevicesListActivity.class);
                Bundle mBundle = new Bundle();
                Bundle mBundle2 = new Bundle();
                mBundle.putSerializable("patrolSchemeResp", patrolSchemeResp);
                mBundle.putSerializable("ScanInfoResp", scaninforesp);
                intent.putExtras(mBundle);
                intent.putExtras(mBundle2);
                startActivity(intent);
            }
        });
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first callback is for cancel and does nothing; the second runs the checks
                // and the submission.
                showNotifyDialog("请确认是否提交？", new InterfaceCallBack() {
                    @Override
                    public void CallBack(Object obj) {
                    }
                }, new InterfaceCallBack() {
                    @Override
                    public void CallBack(Object obj) {
                        mayUpload1 = true;
                        mayUpload2 = true;
                        flag = 0;
                        // The progress dialog is shown before validation, so each failure branch
                        // below dismisses it again.
                        showRunDialog();
                        // Main-list pass: in each group the inner loop stops at the first item
                        // with no fault choice, or with fault "1" and no record id. The outer loop
                        // keeps going, so a later group that passes does not reset the flags.
                        // Example: groups A (all set) and B (second item unset) give mayUpload1
                        // false and flag 1, so the toast names item 2.
                        for (int i = 0; i < mData.size(); i++) {
                            PatrolStandardListData itemdata = mData.get(i);
                            for (int j = 0; j < itemdata.getStandardList().size(); j++) {
                                ProjectPatrolStandard item = itemdata.getStandardList().get(j);
                                if (TextUtils.isEmpty(item.getFis_fault())) {
                                    mayUpload1 = false;
                                    flag = j;
                                    break;
                                } else {
                                    if (item.getFis_fault().equals("1") && TextUtils.isEmpty(item.getFdevfault_rec_uuid())) {
                                        mayUpload2 = false;
                                        flag = j;
                                        break;
                                    }
                                }
                            }
                        }

                        // Firefighting pass, run only when isdaytype is set and child is loaded.
                        // An item with no fault choice is accepted here; only fault "1" without a
                        // record id blocks submission.
                        firenotfault = true;
                        groupnum = 0;
                        childnum = 0;
                        if (isdaytype) {
                            if (child != null) {
                                for (int i = 0; i < child.size(); i++) {
                                    for (int j = 0; j < child.get(i).size(); j++) {
                                        ProjectPatrolStandard item = child.get(i).get(j);
                                        if (!TextUtils.isEmpty(item.getFis_fault())) {
                                            if (item.getFis_fault().equals("1")
                                                    && TextUtils.isEmpty(item.getFdevfault_rec_uuid())) {
                                                groupnum = i;
                                                childnum = j;
                                                firenotfault = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The failures are reported in order of priority: an unset choice, then an
                        // unreported main fault, then an unreported firefighting fault.
                        // CommonSubmit runs only when all three pass.
                        if (!mayUpload1) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            flag += 1;
                            ToastHelper.showTaost(_this, "第" + flag + "项标准未选择，请选择后提交！");
                        } else {
                            if (!mayUpload2) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                flag += 1;
                                ToastHelper.showTaost(_this, "第" + flag + "项故障未上报，请上报异常后提交！");
                            } else {
                                if (!firenotfault) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    groupnum += 1;
                                    childnum += 1;
                                    ToastHelper.showTaost(_this, "消防标准第" + groupnum + "组," + "第" + childnum + "项未上报异常，请上报异常后提交！");
                                } else {
                                    CommonSubmit();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Applies the final per-item input rules, then starts the upload chain once. Items of input
     * type G7302 or G7304 need non-empty content, and G7303 or G7304 need at least one photo under
     * their "group.child" key. The first breach toasts its one-based position (i+1, j+1) and
     * dismisses the dialog. With photos, SHOW_DIALOG_FLAG and changePicDegree start compression
     * and upload; without, SUBMIT posts the report directly. While btfirst is false it only
     * toasts.
     */
    private void CommonSubmit() {
        pathListAll.clear();
        // The adapter's snapshot is taken fresh on each call, so photos added since the last
        // attempt are included.
        pathListAll.addAll(mAdapter.getPathListNow());
        photoNum = mAdapter.getPhotoNum();
        Log.e("数据", pathListAll.size() + "照片总数" + pathListAll);
        Log.e("数据", photoNum + "photoNum" + photoNum.size());
        for (int i = 0; i < mData.size(); i++) {
            PatrolStandardListData fbpdata = mData.get(i);
            for (int j = 0; j < fbpdata.getStandardList().size(); j++) {
                ProjectPatrolStandard fbp = fbpdata.getStandardList().get(j);
                if ("G7302".equals(fbp.getFinpit_type()) || "G7304".equals(fbp.getFinpit_type())) {
                    if (TextUtils.isEmpty(fbp.getFcontent())) {
                        ToastHelper.showTaost(_this, "第" + (i + 1) + "巡查项的第" + (j + 1) + "项需要输入！");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        return;
                    }
                }
                if ("G7303".equals(fbp.getFinpit_type()) || "G7304".equals(fbp.getFinpit_type())) {
                    // An empty map fails this test for every photo item before any lookup is made.
                    if (photoNum.size() <= 0 || photoNum.get(i + "." + j) <= 0) {
                        ToastHelper.showTaost(_this, "第" + (i + 1) + "巡查项的第" + (j + 1) + "项需要添加图片！");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        return;
                    }
                }
            }
        }
        if (btfirst) {
            btfirst = false;
            if (pathListAll.size() > 0) {
                handler.sendEmptyMessage(SHOW_DIALOG_FLAG);
                changePicDegree();
            } else {
                handler.sendEmptyMessage(SUBMIT);
            }
        } else {
            handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
        }
    }

    /**
     * Builds and posts the report on a worker thread. Location and accuracy come from the
     * application object, the sea level is fixed at 0.0 and the time comes from DateUtils. Every
     * uploaded image name becomes a type "2" attachment, in imglist order. The main items are then
     * walked in the same group and child order used to fill pathListAll, and each photo item takes
     * its photoNum count of attachments. The finally block dismisses the dialog and re-arms
     * btfirst whatever the outcome.
     */
    private void submitStandard() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceStandardParam param = new DeviceStandardParam();
                    param.setLongitude(fisApp.longitude);
                    param.setLatitude(fisApp.latitude);
                    param.setFsealevel(0.0);
                    param.setFprecision(fisApp.accuracy);
                    param.setFpatrol_datetime(DateUtils.getDateforint());
                    param.setFpatrolperson_name(SharedConfiger.getString(_this, "user_name"));
                    param.setFproject_uuid(patrolSchemeResp.getFproject_uuid());
                    param.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
                    param.setFobject_uuid(scaninforesp.getFpatrol_uuid());
                    param.setFobject_name(scaninforesp.getFpatrol_code());

                    List<AttachmentParam> attachmentlistAll = new ArrayList<>();
                    for (int i = 0; i < imglist.size(); i++) {
                        ImageItem img = imglist.get(i);
                        if (!TextUtils.isEmpty(img.getImageId())) {
                            AttachmentParam attachement = new AttachmentParam();
                            attachement.setFattach_link(img.getImageId());
                            attachement.setFattach_name(img.getImageId());
                            attachement.setFattach_type("2");
                            attachement.setFupload_time(DateUtils.getDateforint());
                            attachmentlistAll.add(attachement);
                        }
                    }

                    List<Standard> standardList = new ArrayList<>();
                    // k is the running offset into attachmentlistAll. Example: with photoNum
                    // {"0.0"=2, "0.2"=1} and three attachments, item 0.0 gets entries 0 and 1 (n =
                    // 0+2), then item 0.2 gets entry 2 (n = 2+1). This pairing holds only if the
                    // upload returns names in the order the paths were sent.
                    int k = 0, n = 0;
                    for (int i = 0; i < mData.size(); i++) {
                        PatrolStandardListData fbpdata = mData.get(i);
                        for (int j = 0; j < fbpdata.getStandardList().size(); j++) {
                            ProjectPatrolStandard fbp = fbpdata.getStandardList().get(j);
                            Standard item = new Standard();
                            item.setFdevfault_rec_uuid(fbp.getFdevfault_rec_uuid());
                            item.setFis_fault(fbp.getFis_fault());
                            item.setFpatrol_result(fbp.getFpatrol_result());
                            item.setFpatrolstandard_uuid(fbp.getFpatrolstandard_uuid());
                            item.setFcontent(fbp.getFcontent());
                            item.setFcontent_name(fbp.getFcontent_name());
                            item.setFcontent_type(fbp.getFcontent_type());
                            item.setFcontent_unit(fbp.getFcontent_unit());
                            item.setFinpit_type(fbp.getFinpit_type());
                            if ("G7303".equals(fbp.getFinpit_type()) || "G7304".equals(fbp.getFinpit_type())) {
                                if (photoNum.size() > 0) {
                                    if (photoNum.get(i + "." + j) > 0) {
                                        List<AttachmentParam> attachmentlist = new ArrayList<>();
                                        n = k + photoNum.get(i + "." + j);
                                        for (int m = k; m < n; m++) {
                                            attachmentlist.add(attachmentlistAll.get(m));
                                        }
                                        item.setAttachmentlist(attachmentlist);
                                        k = n;
                                    }
                                }
                            }
                            standardList.add(item);
                        }
                    }
                    // Only firefighting items marked "1" are sent, with a reduced set of fields;
                    // items with any other choice, or none, are left out.
                    if (isdaytype) {
                        if (child != null) {
                            for (int i = 0; i < child.size(); i++) {
                                for (int j = 0; j < child.get(i).size(); j++) {
                                    ProjectPatrolStandard stand = child.get(i).get(j);
                                    if (stand != null && stand.getFis_fault() != null && stand.getFis_fault().equals("1")) {
                                        Standard item = new Standard();
                                        item.setFdevfault_rec_uuid(stand.getFdevfault_rec_uuid());
                                        item.setFis_fault(stand.getFis_fault());
                                        item.setFpatrol_result(stand.getFpatrol_result());
                                        item.setFpatrolstandard_uuid(stand.getFpatrolstandard_uuid());
                                        item.setFcontent(stand.getFcontent());
                                        standardList.add(item);
                                    }
                                }
                            }
                        }
                    }

                    param.setStandardarray(standardList);
                    Resp<RespondParam> rdata = fisApp.qxtExchange.uploadStandard(TransConf.TRANS_UPLOAD_PATROL_STANDARD.path, param, 1);
                    // A successful transport still needs issuccess "1"; anything else shows the
                    // network failure toast. When the transport fails, a toast appears only if
                    // there is an error message; without one, the dialog just closes in finally.
                    if (rdata.getState()) {
                        RespondParam ResultList = rdata.getData();
                        if (ResultList.getIssuccess().equalsIgnoreCase("1")) {
                            handler.sendEmptyMessage(SUCCESS_UPLOAD_STANDARD);
                        } else {
                            handler.sendEmptyMessage(FAILE_UPLOAD_STANDARD);
                        }
                        Log.e("获取在线数据--------->", ResultList.toString());
                    } else {
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = rdata.getErrorMessage();
                            handler.sendMessage(msg);
                            Log.e("返回数据：", rdata.getErrorMessage());
                        }
                    }
                } catch (Exception e) {
                    // An exception also ends as FAILE_UPLOAD_STANDARD, so the user sees the same
                    // failure toast as for a rejected upload.
                    FileLog.flog("!---submitStandard----:" + e.getMessage());
                    handler.sendEmptyMessage(FAILE_UPLOAD_STANDARD);
                } finally {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    btfirst = true;
                }
            }
        }).start();
    }


    /**
     * showRunDialog must come first because dialog is used right after it. The point's standards
     * are loaded on a worker thread, using the scheme id from the intent, and the groups are
     * appended to mData. SET_LISTVIEW_REFRESH is sent whether or not anything came back, so
     * setAdapter can hide submit on an empty result. A failed request with a message raises a
     * dialog through TOAST_ERROR_MESSAGE_DIALOG; an exception skips the refresh and is only
     * logged.
     */
    private void getListData() {
        showRunDialog();
        dialog.setTitle("数据加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PatrolStandardListData[] ResultList = null;
                    PatrolParam param = new PatrolParam();
                    param.setFpatrol_uuid(scaninforesp.getFpatrol_uuid());
                    param.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
                    param.setFpatrolbus_uuid(scaninforesp.getFpatrolbus_uuid());
                    param.setFpatrol_type(SharedConfiger.getString(_this, "fpatrol_type"));
                    param.setFproject_uuid(scaninforesp.getFproject_uuid());
                    Resp<PatrolStandardListData[]> rdata = fisApp.qxtExchange.getPatrolStandardListData(TransConf.TRANS_GET_PATROL_STANDARD_LIST_DATA.path, param, 1);
                    if (rdata.getState()) {
                        if (rdata.getData() != null) {
                            ResultList = rdata.getData();
                            Log.e("获取在线数据--------->", ResultList.toString());
                        }
                    } else {
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE_DIALOG;
                            msg.obj = rdata.getErrorMessage();
                            handler.sendMessage(msg);
                            Log.e("返回数据：", rdata.getErrorMessage());
                        }
                    }

                    if (ResultList != null) {
                        if (ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                mData.add(ResultList[i]);
                            }
                        }
                    }
                    Message msg = new Message();
                    msg.what = SET_LISTVIEW_REFRESH;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                } finally {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }).start();
    }

    /**
     * Binds the main list and the address view. Focus is turned off on the list and the divider
     * height is set to 0.
     */
    private void InitPullToRefreshListView() {
        mListView = (ExpandViewForScrollView) findViewById(R.id.listview_normal);
        mListView.setDivider(this.getResources().getDrawable(R.color.setting_bg));
        mListView.setDividerHeight(0);
        mListView.setFocusable(false);
        standard_address = (TextView) findViewById(R.id.standard_address);
    }

    /**
     * The first call creates PatrolAdapter over mData, with the same fault-report callback as the
     * firefighting list, and expands every group so all items show at once. Later calls hand the
     * same list back to the adapter and refresh it. Submit is visible only when there is at least
     * one group, and the address and point name are taken from the first group when present.
     */
    public void setAdapter() {
        if (mAdapter != null) {
            mAdapter.setGroup(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new PatrolAdapter(this, mData, isdaytype, new InterfaceCallBack() {
                @Override
                public void CallBack(Object obj) {
                    Standard standard = (Standard) obj;
                    Intent intent = new Intent();
                    Bundle mBundle2 = new Bundle();
                    Bundle mBundle3 = new Bundle();
                    mBundle3.putSerializable("ScanInfoResp", scaninforesp);
                    mBundle2.putSerializable("standard", standard);
                    intent.setClass(_this, PatrolManageFaultReportActivity.class);
                    intent.putExtras(mBundle2);
                    intent.putExtras(mBundle3);
                    startActivityForResult(intent, UPLOAD_REQUEST_CODE);
                }
            });
            mListView.setAdapter(mAdapter);
            for (int i = 0; i < mData.size(); i++) {
                mListView.expandGroup(i);
            }
        }
        if (mData != null && mData.size() > 0) {
            submit.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mData.get(0).getPoint_address())) {
                standard_address.setText(mData.get(0).getPoint_address());
            }
            if (!TextUtils.isEmpty(mData.get(0).getPoint_name())) {
                fpatrol_name.setText(mData.get(0).getPoint_name());
            }
        } else {
            submit.setVisibility(View.GONE);
        }
    }

    /**
     * Main-thread handler through which the worker threads hand back all UI work. The submit chain
     * runs SHOW_DIALOG_FLAG, then changePicDegree, then START_UPLOAD_IMG, then upload and
     * mHandler2, then SUBMIT and submitStandard, and ends in SUCCESS_UPLOAD_STANDARD, which closes
     * the screen.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW_REFRESH:
                    setAdapter();
                    break;
                case SET_FIREFIGHTING_ADAPTER:
                    setExpandAdapter();
                    break;
                case TOAST_ERROR_MESSAGE:
                    ToastHelper.showTaost(_this, msg.obj.toString() + "");
                    break;
                case TOAST_ERROR_MESSAGE_DIALOG:
                    showNotifyDialog(_this, msg.obj.toString() + "", true);
                    break;
                case FAST_CLICK_SEND_MESSAGE:
                    ToastHelper.showTaost(_this, "暂时不能提交！");
                    break;
                case SUCCESS_UPLOAD_STANDARD:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    finish();
                    break;
                case FAILE_UPLOAD_STANDARD:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastHelper.showTaost(_this, "网络异常");
                    break;
                case START_UPLOAD_FLAG:
                    showRunDialog();
                    break;
                case START_UPLOAD_IMG:
                    // The previous upload results are cleared before upload(), so a retry does not
                    // append to old names; the upload itself runs off the main thread.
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
                    dialog.setTitle("正在上传中");
                    break;
                case SUBMIT:
                    showRunDialog();
                    dialog.setTitle("正在提交中");
                    submitStandard();
                    break;
            }
        }
    };

    // Counts down the waiting time before the submit button becomes usable
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The value is decremented before the test, so the number shown is already the seconds
            // left. Each positive value reschedules the runnable one second later. A negative
            // value, such as after onDestroy sets -1, matches neither branch and ends the chain.
            recLen--;
            if (recLen > 0) {
                submit.setText("还有 " + recLen + "秒后可以提交");
                submit.setBackgroundColor(getResources().getColor(R.color.gray));
                submit.setClickable(false);
                handler.postDelayed(this, 1000);
            } else if (recLen == 0) {
                // With a time limit the button text asks for another chip scan instead of
                // re-enabling the button. Submission then goes through the scan key, the NFC
                // broadcast or the QR rescan, all of which wait for canSubmit. The QR button is
                // shown only when img_right_btn4 is GONE.
                if ("1".equals(scaninforesp.getFis_limit())) {
                    submit.setText("请再次扫描芯片提交");
                    if (img_right_btn4.getVisibility() == View.GONE) {
                        ImageView img_right_btn = (ImageView) findViewById(R.id.img_right_btn3);
                        img_right_btn.setBackgroundResource(R.drawable.erweima_title);
                        img_right_btn.setVisibility(View.VISIBLE);
                        img_right_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("erweima", "08");
                                intent.setClass(_this, CaptureActivity.class);
                                // The scan result comes back under REQUSET and is checked in
                                // onActivityResult.
                                startActivityForResult(intent, REQUSET);
                            }
                        });
                    }
                } else {
                    submit.setText("提交");
                    submit.setBackgroundResource(R.drawable.selector_home_menu_bg_yellow);
                    submit.setClickable(true);
                }
                canSubmit = true;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting -1 means a tick that is already posted decrements to -2 and does not reschedule.
        recLen = -1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While canSubmit is false every key goes straight to the superclass. Otherwise each key
        // press reruns the same two validation passes as the submit button, but only the scan keys
        // act on the result. All paths return super.onKeyDown, except a throttled fast press,
        // which consumes the event.
        if (canSubmit) {
            mayUpload1 = true;
            mayUpload2 = true;
            flag = 0;
            for (int i = 0; i < mData.size(); i++) {
                PatrolStandardListData itemdata = mData.get(i);
                for (int j = 0; j < itemdata.getStandardList().size(); j++) {
                    ProjectPatrolStandard item = itemdata.getStandardList().get(j);
                    if (TextUtils.isEmpty(item.getFis_fault())) {
                        mayUpload1 = false;
                        flag = j;
                        break;
                    } else {
                        if (item.getFis_fault().equals("1") && TextUtils.isEmpty(item.getFdevfault_rec_uuid())) {
                            mayUpload2 = false;
                            flag = j;
                            break;
                        }
                    }
                }
            }

            firenotfault = true;
            groupnum = 0;
            childnum = 0;
            if (isdaytype) {
                if (child != null) {
                    for (int i = 0; i < child.size(); i++) {
                        for (int j = 0; j < child.get(i).size(); j++) {
                            ProjectPatrolStandard item = child.get(i).get(j);
                            if (!TextUtils.isEmpty(item.getFis_fault())) {
                                if (item.getFis_fault().equals("1")
                                        && TextUtils.isEmpty(item.getFdevfault_rec_uuid())) {
                                    groupnum = i;
                                    childnum = j;
                                    firenotfault = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Scan keys of the handheld device
            if (keyCode == 134
                    || keyCode == 139
                    || keyCode == 220
                    || keyCode == 221
                    || keyCode == 135) {
                // Without istijiao, and only for time-limited points, a scan key reads the RFID
                // tag. The throttle drops rapid repeats, a sound plays, the reader starts if
                // iuhfService is set, and a worker thread waits for UHFREeaderResult. A tag equal
                // to rfid_code runs the usual message chain, a different tag does nothing, and a
                // read error is toasted through handler. For points with no limit the key does
                // nothing here.
                if (!istijiao) {
                    if ("1".equals(scaninforesp.getFis_limit())) {
                        if (ClickUtil.isFastestClick()) {
                            System.err.println("!-----超时----");
                            return true;
                        }
                        fisApp.ring.play(666, 0);
                        if (iuhfService != null) {
                            StartRFID();
                        }
                        new Thread() {
                            public void run() {
                                RfidResp resp = UHFREeaderResult();
                                if (resp.getScanSuccess()) {
                                    if (scaninforesp.getRfid_code().equals(resp.getResult())) {
                                        if (!mayUpload1) {
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            flag += 1;
                                            ToastHelper.showTaost(_this, "第" + flag + "项标准未选择，请选择后提交！");
                                        } else {
                                            if (!mayUpload2) {
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                flag += 1;
                                                ToastHelper.showTaost(_this, "第" + flag + "项故障未上报，请上报异常后提交！");
                                            } else {
                                                if (!firenotfault) {
                                                    if (dialog != null && dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                    groupnum += 1;
                                                    childnum += 1;
                                                    ToastHelper.showTaost(_this, "消防标准第" + groupnum + "组," + "第" + childnum + "项未上报异常，请上报异常后提交！");
                                                } else {
                                                    CommonSubmit();
                                                }
                                            }
                                        }
                                    }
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
                    // istijiao mode: once validation passes, two presses within 2000 ms submit.
                    // Example: a first press at t stores t and asks for another; a press at t+1500
                    // submits, while one at t+2500 asks again and stores t+2500 as the new first
                    // press.
                    if (!mayUpload1) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        flag += 1;
                        ToastHelper.showTaost(_this, "第" + flag + "项标准未选择，请选择后提交！");
                    } else {
                        if (!mayUpload2) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            flag += 1;
                            ToastHelper.showTaost(_this, "第" + flag + "项故障未上报，请上报异常后提交！");
                        } else {
                            if (!firenotfault) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                groupnum += 1;
                                childnum += 1;
                                ToastHelper.showTaost(_this, "消防标准第" + groupnum + "组," + "第" + childnum + "项未上报异常，请上报异常后提交！");
                            } else {
                                if (lastclickTime <= 0) {
                                    ToastHelper.showTaost(_this, "再次点击可提交");
                                    lastclickTime = System.currentTimeMillis();
                                } else {
                                    long currentclickTime = System.currentTimeMillis();
                                    if (currentclickTime - lastclickTime <= 2000) {
                                        CommonSubmit();
                                    } else {
                                        ToastHelper.showTaost(_this, "再次点击可提交");
                                        lastclickTime = currentclickTime;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the soft keyboard before the photo popup opens; it is skipped when the window has no
     * decor view yet.
     */
    private void closeImm() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Photo-edit callback: stores the edited path list on the row at groupPostion and postion,
     * then redraws from mData.
     */
    @Override
    public void onChanged(ArrayList<String> pathList1, int postion, int groupPostion) {
        mData.get(groupPostion).getStandardList().get(postion).setPathList(pathList1);
        mAdapter.myNotifyDataSetChanged(mData);
        Log.e("数据pathList1:", pathList1 + "ssss" + postion);
    }

    /**
     * Opens the bottom popup for choosing a photo source for one row. The row's list becomes
     * pathList and its positions are remembered, so the camera or gallery result in
     * onActivityResult writes back to the same row. The camera is refused once the row has 3
     * photos. The gallery path records the current count in FisApp before it launches. The image
     * cache is cleared and a garbage collection requested before the popup shows.
     */
    public void Init(ArrayList<String> apathList, Context context, int pos, int groupPos) {
        pathList = apathList;
        positionPhoto = pos;
        groupPositionPhoto = groupPos;
        pop = new PopupWindow(context);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow closes on an outside touch only when it has a background drawable, so one is
        // set even though it is empty.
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
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (pathList.size() >= 3) {
                    ToastHelper.showTaost(_this, "照片不可超过3张！");
                } else {
                    photo();
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FisApp.topPicNum = 4;
                Intent getImage = new Intent(_this, SelectPhotoActivity.class);
                startActivityForResult(getImage, 0);
                FisApp.getAppInstance().setPhotoNum(pathList.size());
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        FisApp.getAppInstance().setMax(false);
        // photo() uses this directory, so photo must only be reached through this popup.
        localTempImgDir = "/Photo";
        closeImm();
        ll_popup.startAnimation(AnimationUtils.loadAnimation(_this, R.anim.activity_translate_in));
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    /**
     * Creates a timestamped target file and keeps its path in mCurrentPhotoPath, so
     * onActivityResult can add it once the camera returns RESULT_OK, then launches the capture
     * under REQUEST_CAMERA. If no camera app is found, a toast is shown. The count in FisApp is
     * updated in both cases.
     */
    public void photo() {
        try {
            localTempImgFileName = "upload_img_" + System.currentTimeMillis();
            File f = PictureUtil.createImageFile(localTempImgDir,
                    localTempImgFileName);
            mCurrentPhotoPath = f.getAbsolutePath();
            photoPath = mCurrentPhotoPath;
            startActivityForResult(FileUtils2.startActionCapture3(_this, f, 1),
                    REQUEST_CAMERA);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(_this,
                    getString(R.string.not_found_memory_dir),
                    Toast.LENGTH_LONG).show();
        }
        FisApp.getAppInstance().setPhotoNum(pathList.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result (request 0): appends the selected "photo_bundle" paths to the current
        // row's list and refreshes. A cancelled pick arrives with null data, throws inside the
        // try, and is ignored, so the row is left as it was.
        if (requestCode == 0) {
            try {
                pathList.addAll(data.getExtras().getStringArrayList("photo_bundle"));
                for (String str : pathList) {
                    Log.e("文件路径----->", str);
                }
                mData.get(groupPositionPhoto).getStandardList().get(positionPhoto).setPathList(pathList);
                mAdapter.myNotifyDataSetChanged(mData);
            } catch (Exception e) {
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            try {
                // Camera result: adds the captured path. At 3 or more photos the max flag in
                // FisApp is set, so further additions can be refused.
                if (mCurrentPhotoPath != null) {
                    pathList.add(mCurrentPhotoPath);
                    Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);
                    if (pathList.size() >= 3) {
                        FisApp.getAppInstance().setMax(true);
                    }
                    for (String str : pathList) {
                        Log.e("文件路径----->", str);
                    }
                    mData.get(groupPositionPhoto).getStandardList().get(positionPhoto).setPathList(pathList);
                    mAdapter.myNotifyDataSetChanged(mData);
                    Log.e("数据", pathList + "pathList");
                }
            } catch (Exception e) {
            }
        } else if (requestCode == UPLOAD_REQUEST_CODE) {
            // Fault report result: the returned Standard's falg selects the list (0 for the main
            // list, 1 for firefighting) and its positions select the item, which receives the
            // record id. That id is what the mayUpload2 and firenotfault checks look for. An empty
            // id changes nothing.
            if (data != null) {
                Standard standard = (Standard) data.getSerializableExtra("standard");
                if (standard != null) {
                    String uuid = standard.getFdevfault_rec_uuid();
                    if (!TextUtils.isEmpty(uuid)) {
                        if (standard.getFalg() == 0) {
                            mData.get(standard.getGroupposition()).getStandardList().get(standard.getChildposition()).setFdevfault_rec_uuid(uuid);
                        } else if (standard.getFalg() == 1) {
                            child.get(standard.getGroupposition()).get(standard.getChildposition()).setFdevfault_rec_uuid(uuid);
                        }
                    }
                }
            }
        } else if (requestCode == NOREASON) {
            // The no-reason screen was opened for a result only when offline. Its data is
            // forwarded with result code NOREASON when choose is 0 or more, and this screen closes
            // either way.
            if (choose >= 0) {
                setResult(NOREASON, data);
            }
            finish();
        } else if (requestCode == REQUSET && resultCode == RESCAN_SUCCESS) {
            // Reached only with resultCode RESCAN_SUCCESS (16) rather than RESULT_OK, because
            // REQUEST_CAMERA is also 1 and its branch is tested first. The scanned code then goes
            // through the same check as an NFC read.
            String str = data.getStringExtra("rfid_number");
            submitStr(str);
        }
        // Runs after every branch, so the shared count always follows pathList.
        FisApp.getAppInstance().setPhotoNum(pathList.size());

    }

    /**
     * Turns each path in pathListAll into a File, keeping the order, and hands them to
     * OfflineUploadService together with par. The service reports back to mHandler2 with
     * UPLOAD_FINISH.
     */
    private void upload() {
        files.clear();
        for (int i = 0; i < pathListAll.size(); i++) {
            String path2 = pathListAll.get(i);
            File file = new File(path2);
            files.add(file);
        }
        OfflineUploadService uploadService = new OfflineUploadService(mHandler2);
        uploadService.uploadFileToServer(par, files, _this);
    }

    /**
     * Receives the uploaded file list. Each returned name becomes an ImageItem, going into
     * voicelist for "amr" files and into imglist otherwise, in the returned order. SUBMIT then
     * starts submitStandard. Other message codes are ignored.
     */
    Handler mHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // upload result list
                case OfflineUploadService.UPLOAD_FINISH:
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

    /**
     * Decodes each photo through Glide and writes a compressed copy, replacing pathListAll's entry
     * at the same index so the order is kept. done counts finished loads, successful or failed,
     * and the last one sends START_UPLOAD_IMG exactly once. A one-element array lets the anonymous
     * targets share a counter they can change. A failed load, or an empty compressed path, keeps
     * the original path.
     */
    public void changePicDegree() {
        final int total = pathListAll.size();
        final int[] done = {0};
        for (int i = 0; i < pathListAll.size(); i++) {
            final int finalI = i;
            Glide.with(_this).load(pathListAll.get(i)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    String imagePath = PictureUtil.compressImage(resource);
                    if (!TextUtils.isEmpty(imagePath)) {
                        pathListAll.set(finalI, imagePath);
                        Log.e("imagePath:", imagePath + "");
                    }
                    if (++done[0] == total) {
                        handler.sendEmptyMessage(START_UPLOAD_IMG);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    if (++done[0] == total) {
                        handler.sendEmptyMessage(START_UPLOAD_IMG);
                    }
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means chip broadcasts count only while
        // this screen is in the foreground.
        registerRecevier();


    }

    private void registerRecevier() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("120");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(NFC_ISCHOOSE_Receiver, filter);
        }

    }

    /**
     * Treats the "UID" extra of action "120" as a chip read and passes it to submitStr.
     */
    private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("120")) {
                    String str = intent.getStringExtra("UID");
                    submitStr(str);
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    private void unregisterReceiver() {
        unregisterReceiver(NFC_ISCHOOSE_Receiver);
    }

    /**
     * Final check for chip and QR codes. It acts only for time-limited points after the countdown,
     * reruns both validation passes, then compares the code with the point's rfid_code. A match
     * runs the usual message chain to CommonSubmit. Any other code, including null, shows the
     * verification failure toast.
     */
    private void submitStr(String str) {
        if ("1".equals(scaninforesp.getFis_limit())) {
            if (canSubmit) {
                mayUpload1 = true;
                mayUpload2 = true;
                flag = 0;
                for (int i = 0; i < mData.size(); i++) {
                    PatrolStandardListData itemdata = mData.get(i);
                    for (int j = 0; j < itemdata.getStandardList().size(); j++) {
                        ProjectPatrolStandard item = itemdata.getStandardList().get(j);
                        if (TextUtils.isEmpty(item.getFis_fault())) {
                            mayUpload1 = false;
                            flag = j;
                            break;
                        } else {
                            if (item.getFis_fault().equals("1") && TextUtils.isEmpty(item.getFdevfault_rec_uuid())) {
                                mayUpload2 = false;
                                flag = j;
                                break;
                            }
                        }
                    }
                }

                firenotfault = true;
                groupnum = 0;
                childnum = 0;
                if (isdaytype) {
                    if (child != null) {
                        for (int i = 0; i < child.size(); i++) {
                            for (int j = 0; j < child.get(i).size(); j++) {
                                ProjectPatrolStandard item = child.get(i).get(j);
                                if (!TextUtils.isEmpty(item.getFis_fault())) {
                                    if (item.getFis_fault().equals("1")
                                            && TextUtils.isEmpty(item.getFdevfault_rec_uuid())) {
                                        groupnum = i;
                                        childnum = j;
                                        firenotfault = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (scaninforesp.getRfid_code().equals(str)) {
                    if (!mayUpload1) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        flag += 1;
                        ToastHelper.showTaost(_this, "第" + flag + "项标准未选择，请选择后提交！");
                    } else {
                        if (!mayUpload2) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            flag += 1;
                            ToastHelper.showTaost(_this, "第" + flag + "项故障未上报，请上报异常后提交！");
                        } else {
                            if (!firenotfault) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                groupnum += 1;
                                childnum += 1;
                                ToastHelper.showTaost(_this, "消防标准第" + groupnum + "组," + "第" + childnum + "项未上报异常，请上报异常后提交！");
                            } else {
                                CommonSubmit();
                            }
                        }
                    }
                } else {
                    ToastHelper.showTaost(_this, "验证不通过，请扫描当前巡查点位进行验证！");
                }
            }
        }
    }


}
