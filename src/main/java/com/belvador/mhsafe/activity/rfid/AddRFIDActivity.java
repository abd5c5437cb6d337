/*
 * Lets the user link a scanned tag code to a project and to one of two object kinds, then posts
 * that link to the server. A tag code can come from a hardware key read, an action "120"
 * broadcast, or the capture activity, and each of these paths calls query, whose first matching
 * record prefills the form through the handler. Every network call runs on its own thread and
 * reports back by sending a message to handler, which does the dialog and view work on the main
 * thread. The project list loads on create, while the type, project and person pickers load on
 * demand. Form values are saved to SharedConfiger in onDestroy and restored by setViews on the
 * next create.
 */
package com.belvador.mhsafe.activity.rfid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ListPopAdapter;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AddRFIDParam;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.RFIDDetailResp;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ScanParam;
import com.belvador.mhsafe.paramatable.UploadExceptionResp;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.CopyOfInterfaceTwoCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.JWheelView;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.afinal.simplecache.ACache;

/**
 * 新增RFID页面
 */
public class AddRFIDActivity extends RFIDCommActivity {

    private final String TITLENAME = "新建关联项";
    private EditText et_fbuild_name, et_ffloor_name, et_area_name, et_dev_type, et_use_location, et_factory, et_name, et_fdevicecode, fault;
    private Spinner spinner;
    private RelativeLayout rl_devtype, rl_dev_type, rl_factory, rl_emphasis, rl_zeren, rl_fdevicecode, rl_portl_type;
    private TextView tv_protl, tv_zerenren, tv_devtype, title_str_tv, project_name, tv_number, tv_states;
    private RadioButton rb_dev, rb_pat, rb_yes, rb_no;
    private RadioGroup rg_rfid, rg_emphasis;
    private ArrayAdapter<String> arr_adapter;
    private Button submit, bbt;
    private ArrayList<String> data_list1;
    /**
     * Request code for the capture activity. onActivityResult reads the tag code only when both
     * this code and RESULT_OK match; in any other case it clears the form.
     */
    public static final int REQUSET = 1;
    /**
     * The activity itself, used as the Context inside anonymous listeners and runnables, where a
     * bare this would refer to the inner object.
     */
    private Activity _this;
    public FisApp fisApp;
    /**
     * ACache that holds the person list under KEY_INFO_0003, so queryAuitors can skip the network
     * while the entry is still fresh.
     */
    private ACache mCache;
    private AlertDialog alertDialog3;
    private AlertDialog selectorDialog;
    /**
     * type is "01" while rb_dev is checked and "02" while rb_pat is checked; it decides which
     * fields Submit sends and which label showStateDialog lists. emphasis_type is "0" or "1" from
     * rg_emphasis. fperson_uuid may hold several comma-joined ids from the person selector.
     */
    private String fproject_name, type, fperson_uuid, emphasis_type, protl_code, object_uuid, deviceclass_uuid;
    /**
     * Empty means no project has been chosen; the submit button and the point-type picker both
     * refuse to go on while it is empty.
     */
    private String fproject_uuid = "";
    AuditorInFo auditorInFo = new AuditorInFo();
    private ImageView img_right_btn, back_btn;
    /**
     * Set to "01" for codes from the reader key or the broadcast and to "02" for codes from the
     * capture activity, then sent with both query and Submit.
     */
    private String scantype = "";
    private String isRefresh = "";
    /**
     * Shared result list for both pickers. getListDataRun and getPatorlListDataRun both deliver
     * into it through SET_LISTVIEW_REFRESH, so its entries are read as device classes or as point
     * types depending on type.
     */
    private ArrayList<UploadExceptionResp> DeviceType_data_list = new ArrayList<UploadExceptionResp>();
    private ArrayList<String> set;
    /**
     * Holds the record last returned by query. SET_DATA clears it before adding, so setData always
     * finds exactly one entry at index 0.
     */
    private ArrayList<RFIDDetailResp> updaterfidmesgresp = new ArrayList<RFIDDetailResp>();
    private ListPopAdapter adapter;
    private ListView listview1;
    /**
     * Person candidates for the responsible-person selector, refilled by queryAuitors on each
     * click.
     */
    private ArrayList<AuditorInFo> data_list = new ArrayList<AuditorInFo>();
    /**
     * What codes for handler. Background threads only send these codes, and handler does the
     * matching UI work on the main thread.
     */
    private final int SET_POP_LISTVIEW = 20;
    private final int SET_LISTVIEW_REFRESH = 1;
    private final int TOAST_ERROR_MESSAGE = 2;
    private final int TOAST_ERROR_MESSAGE_NUM = 3;
    private final int SUCCESS_FLAG = 16;
    private final int FAILED_FLAG = 17;
    private final int SET_DATA = 0x111;
    private final int DEL_VIEW = 0x112;
    private final int FAST_CLICK_SEND_MESSAGE = 18;
    private final int SHOW_DIALOG_FLAG = 19;
    private final int FAULT_MESSAGE = 0x101;
    private final int SHOW_PROJECT_NAME = 65556;
    /**
     * Assigned only here, so the result dialogs for SUCCESS_FLAG and FAILED_FLAG are always shown.
     */
    private boolean flag = true;
    /**
     * Non-null while the project wheel pop-up exists; showProjectDevPop uses it to close the
     * pop-up when called a second time.
     */
    private PopupWindow mSelectedProjectPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must bind the views and register the listeners before setViews runs, because
        // setViews writes into those views and its setChecked calls fire the listeners registered
        // there. The project list is fetched last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rfid);
        // fisApp supplies the location, the ring player and the qxtExchange client that every
        // request in this activity goes through.
        fisApp = (FisApp) getApplication();
        this._this = this;
        // mCache must exist before any click on tv_zerenren reaches queryAuitors.
        mCache = ACache.get(_this);
        data_list1 = new ArrayList<String>();
        initView();
        setViews();
        // Loads projects on a worker thread; if no project has been chosen yet, the first project
        // returned becomes the default.
        getProjectListData();
    }

    private void initView() {
        et_fbuild_name = (EditText) findViewById(R.id.et_fbuild_name);
        et_ffloor_name = (EditText) findViewById(R.id.et_ffloor_name);
        et_area_name = (EditText) findViewById(R.id.et_area_name);
        et_dev_type = (EditText) findViewById(R.id.et_dev_type);
        et_use_location = (EditText) findViewById(R.id.et_use_location);
        et_factory = (EditText) findViewById(R.id.et_factory);
        et_fdevicecode = (EditText) findViewById(R.id.et_fdevicecode);
        spinner = (Spinner) findViewById(R.id.spinner);
        rl_devtype = (RelativeLayout) findViewById(R.id.rl_devtype);
        rl_dev_type = (RelativeLayout) findViewById(R.id.rl_dev_type);
        rl_factory = (RelativeLayout) findViewById(R.id.rl_007);
        rl_emphasis = (RelativeLayout) findViewById(R.id.rl_emphasis);
        rl_zeren = (RelativeLayout) findViewById(R.id.rl_zeren);
        rl_fdevicecode = (RelativeLayout) findViewById(R.id.rl_fdevicecode);
        rl_portl_type = (RelativeLayout) findViewById(R.id.rl_portl_type);
        tv_protl = (TextView) findViewById(R.id.tv_protl);
        tv_zerenren = (TextView) findViewById(R.id.tv_zerenren);
        tv_devtype = (TextView) findViewById(R.id.tv_devtype);
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        // Clicking the person text opens the selector, which is filled from the cache when one is
        // available.
        tv_zerenren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryAuitors();
            }
        });
        title_str_tv.setText("新建关联项");
        img_right_btn = (ImageView) findViewById(R.id.img_right_btn3);
        img_right_btn.setBackgroundResource(R.drawable.erweima_title);
        img_right_btn.setVisibility(View.VISIBLE);
        // The title scan button starts the capture activity with the extra "erweima" set to "04";
        // its result comes back to onActivityResult under REQUSET.
        img_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mintent = new Intent();
                mintent.putExtra("erweima", "04");
                mintent.setClass(AddRFIDActivity.this, CaptureActivity.class);
                AddRFIDActivity.this.startActivityForResult(mintent, REQUSET);
            }
        });
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        project_name = (TextView) findViewById(R.id.project_name);
        et_name = (EditText) findViewById(R.id.et_name);
        fault = (EditText) findViewById(R.id.fault);
        tv_number = (TextView) findViewById(R.id.tv_number);
        submit = (Button) findViewById(R.id.submit);
        rg_rfid = (RadioGroup) findViewById(R.id.rg_rfid);
        rb_dev = (RadioButton) findViewById(R.id.rb_dev);
        rb_pat = (RadioButton) findViewById(R.id.rb_pat);
        rg_emphasis = (RadioGroup) findViewById(R.id.rg_emphasis);
        rb_no = (RadioButton) findViewById(R.id.rb_no);
        rb_yes = (RadioButton) findViewById(R.id.rb_yes);
        // Default state is rb_dev checked with type "01", so a fresh form asks for the device
        // fields and hides the emphasis and point-type rows.
        rb_dev.setChecked(true);
        type = "01";
        // The listeners are registered after this point, so this switch sets the initial row
        // visibility by hand instead of relying on them.
        int e = rg_rfid.getCheckedRadioButtonId();
        switch (e) {
            case R.id.rb_dev:
                rl_emphasis.setVisibility(View.GONE);
                rl_portl_type.setVisibility(View.GONE);
                rl_dev_type.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Switching to rb_pat hides the device rows, shows the emphasis and point-type rows, and
        // resets emphasis to "0" with rb_no checked. Right after that the group reports rb_no, so
        // the person row stays hidden here; setData and setViews check rb_yes afterwards when the
        // stored value is "1".
        rb_pat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rl_devtype.setVisibility(View.GONE);
                    rl_dev_type.setVisibility(View.GONE);
                    rl_factory.setVisibility(View.GONE);
                    rl_fdevicecode.setVisibility(View.GONE);
                    rl_emphasis.setVisibility(View.VISIBLE);
                    rl_portl_type.setVisibility(View.VISIBLE);
                    rb_no.setChecked(true);
                    emphasis_type = "0";
                    int e = rg_emphasis.getCheckedRadioButtonId();
                    switch (e) {
                        case R.id.rb_yes:
                            rl_zeren.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Switching back to rb_dev shows all device rows and hides the emphasis, point-type and
        // person rows. type itself is set by the rg_rfid listener.
        rb_dev.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rl_devtype.setVisibility(View.VISIBLE);
                    rl_dev_type.setVisibility(View.VISIBLE);
                    rl_factory.setVisibility(View.VISIBLE);
                    rl_fdevicecode.setVisibility(View.VISIBLE);
                    rl_emphasis.setVisibility(View.GONE);
                    rl_portl_type.setVisibility(View.GONE);
                    rl_zeren.setVisibility(View.GONE);
                }
            }
        });
        // Project picker. The callback index is a position in project_data, which
        // getProjectListDataRun fills in step with project_list, so the same index picks out the
        // matching uuid.
        project_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProjectDevPop(project_name,
                        new CopyOfInterfaceTwoCallBack() {
                            @Override
                            public void CallBack(Object name, Object index) {
                                project_name.setText((String) name);
                                fproject_name = (String) name;
                                fproject_uuid = project_list.get((Integer) index).getFproject_uuid();
                            }
                        });
            }
        });
        // The checks run in this order and stop at the first missing item, each with its own
        // toast. Point type and device type are required only when their rows are visible, so the
        // rb_dev/rb_pat choice decides which picker is mandatory.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(fproject_uuid)) {
                    ToastHelper.showTaost(_this, "请选择项目名称");
                } else if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastHelper.showTaost(_this, "请填写名称");
                } else if (TextUtils.isEmpty(et_fbuild_name.getText().toString())) {
                    ToastHelper.showTaost(_this, "请填写幢");
                } else if (TextUtils.isEmpty(et_ffloor_name.getText().toString())) {
                    ToastHelper.showTaost(_this, "请填写楼层");
                } else if (TextUtils.isEmpty(et_area_name.getText().toString())) {
                    ToastHelper.showTaost(_this, "请填写区");
                } else if (TextUtils.isEmpty(et_use_location.getText().toString())) {
                    ToastHelper.showTaost(_this, "请填写使用位置");
                } else if (TextUtils.isEmpty(tv_number.getText().toString())) {
                    ToastHelper.showTaost(_this, "请扫描芯片");
                } else if (rl_portl_type.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_protl.getText().toString())) {
                    ToastHelper.showTaost(_this, "请选择点位类型");
                } else if (rl_dev_type.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_devtype.getText().toString())) {
                    ToastHelper.showTaost(_this, "请选择设备类型");
                } else {
                    // The dialog message is queued before Submit starts its thread, so the handler
                    // shows the progress dialog before any result message can arrive to dismiss
                    // it.
                    handler.sendEmptyMessage(SHOW_DIALOG_FLAG);
                    Submit();
                }
            }
        });
        rg_rfid.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // type follows the checked radio button; any other id leaves it unchanged.
                if (group.getCheckedRadioButtonId() == R.id.rb_dev) {
                    type = "01";
                } else if (group.getCheckedRadioButtonId() == R.id.rb_pat) {
                    type = "02";
                }
            }
        });
        rg_emphasis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // emphasis_type follows the key-area choice, and the person row is shown only for
                // "1".
                if (group.getCheckedRadioButtonId() == R.id.rb_no) {
                    emphasis_type = "0";
                    rl_zeren.setVisibility(View.GONE);
                } else if (group.getCheckedRadioButtonId() == R.id.rb_yes) {
                    emphasis_type = "1";
                    rl_zeren.setVisibility(View.VISIBLE);
                }
            }
        });
        // Device-type picker. It always requests the list fresh, and the result opens
        // showStateDialog.
        tv_devtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(true);
            }
        });
        // Point types depend on the chosen project, so the request is refused with a toast until
        // fproject_uuid is set.
        rl_portl_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(fproject_uuid)) {
                    getPatorlListData(true);
                } else {
                    ToastHelper.showTaost(_this, "请选择项目");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean key = true;
        if (keyCode == KeyEvent.KEYCODE_F4
                || keyCode == KeyEvent.KEYCODE_F9
                || keyCode == KeyEvent.KEYCODE_BRIGHTNESS_DOWN
                || keyCode == KeyEvent.KEYCODE_BRIGHTNESS_UP
                || keyCode == KeyEvent.KEYCODE_F5) {
            // When ClickUtil.isFastestClick reports a press that came too soon, the key is
            // swallowed and only a log line is printed.
            if (ClickUtil.isFastestClick()) {
                System.err.println("!-----超时----");
            } else {
                fisApp.ring.play(666, 0);
                // StartRFID is called only when iuhfService exists, but the read below runs either
                // way.
                if (iuhfService != null) {
                    StartRFID();
                }
                // UHFREeaderResult is called on a new thread rather than the UI thread. On success
                // the code is looked up with scan type "01" and also sent to handler for
                // tv_number. On failure the error text is toasted and DEL_VIEW clears the form.
                new Thread() {
                    @Override
                    public void run() {
                        RfidResp resp = UHFREeaderResult();
                        if (resp.getScanSuccess()) {
                            String uid = resp.getResult();
                            scantype = "01";
                            query(uid, scantype);
                            Message msg = new Message();
                            msg.obj = resp.getResult();
                            msg.what = TOAST_ERROR_MESSAGE_NUM;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.obj = resp.getError();
                            msg.what = TOAST_ERROR_MESSAGE;
                            handler.sendMessage(msg);
                            Message msg1 = new Message();
                            msg1.what = DEL_VIEW;
                            handler.sendMessage(msg1);
                        }
                    }
                }.start();
            }
            return key;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful return from the capture request fills tv_number and looks the code up
        // with scan type "02". A cancelled scan, or any other request code, clears the form
        // through DEL_VIEW.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUSET && resultCode == RESULT_OK) {
            String rfidNumber = intent.getStringExtra("rfid_number");
            tv_number.setText(rfidNumber);
            scantype = "02";
            query(rfidNumber, scantype);
        } else {
            Message msg = new Message();
            msg.what = DEL_VIEW;
            handler.sendMessage(msg);
        }
    }

    /**
     * Builds an AddRFIDParam from the current form and posts it on a worker thread. The outcome
     * reaches handler as SUCCESS_FLAG carrying the server key text, or as FAILED_FLAG carrying
     * that text, no text, or the result of an ApplicationException.
     */
    public void Submit() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final AddRFIDParam lParam = new AddRFIDParam();
                    // A null location, or one equal to Double.MIN_VALUE, is treated as having no
                    // fix and sent as 0.0. For example, a latitude of Double.MIN_VALUE goes out as
                    // 0.0.
                    if (fisApp.longitude != null && !(fisApp.longitude == Double.MIN_VALUE)) {
                        lParam.setLongitude(fisApp.longitude);
                    } else {
                        lParam.setLongitude(0.0);
                    }
                    if (fisApp.latitude != null && !(fisApp.latitude == Double.MIN_VALUE)) {
                        lParam.setLatitude(fisApp.latitude);
                    } else {
                        lParam.setLatitude(0.0);
                    }
                    lParam.setFproject_uuid(fproject_uuid);
                    // object_uuid is set by setData when the scanned tag already has an object,
                    // and delView empties it.
                    lParam.setFobject_uuid(object_uuid);
                    lParam.setFobject_name(et_name.getText().toString());
                    lParam.setFobject_type(type);
                    lParam.setRfid_code(tv_number.getText().toString());
                    // The "" + prefix only makes the value a String; empty text is still sent.
                    lParam.setFbuild("" + et_fbuild_name.getText().toString());
                    lParam.setFfloor("" + et_ffloor_name.getText().toString());
                    lParam.setFalare("" + et_area_name.getText().toString());
                    lParam.setFactory("" + et_factory.getText().toString());
                    lParam.setScantype(scantype);
                    lParam.setUselocation("" + et_use_location.getText().toString());
                    // Only the fields for the current type are added. "01" sends device type,
                    // category id and device code. "02" sends the point-type code and the key-area
                    // flag, plus fperson_uuid only when that flag is "1".
                    if (type.equals("01")) {
                        lParam.setDevtype("" + et_dev_type.getText().toString());
                        lParam.setF_category_id(deviceclass_uuid);
                        lParam.setFdevicecode(et_fdevicecode.getText().toString());
                    } else if (type.equals("02")) {
                        lParam.setF_type(protl_code);
                        lParam.setFis_keyarea(emphasis_type);
                        if (emphasis_type.equals("1")) {
                            lParam.setFperson_uuid(fperson_uuid);
                        }
                    }
                    Resp<RespondParam> data = fisApp.qxtExchange.add(TransConf.TRANS_ADD_RFID.path, lParam,1);
                    // data.getState() reports whether the exchange itself worked; even then the
                    // server's Issuccess must equal "1" for the result to count as success.
                    if (data.getState()) {
                        RespondParam info = data.getData();
                        if (info.getIssuccess().equals("1")) {
                            Message msg = new Message();
                            msg.what = SUCCESS_FLAG;
                            msg.obj = info.getKey();
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = FAILED_FLAG;
                            msg.obj = info.getKey();
                            handler.sendMessage(msg);
                        }
                    } else {
                        // A failed exchange sends FAILED_FLAG with no text, which the handler
                        // shows as the default failure message.
                        handler.sendEmptyMessage(FAILED_FLAG);
                    }
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(FAILED_FLAG);
                }
            }
        }).start();
    }

    /**
     * Created with the no-argument constructor on the main thread, so it is bound to the main
     * looper and every case below runs on the UI thread. Worker threads change views only by
     * sending it messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success shows the server text, closes the progress dialog and finishes the
                // activity, which in turn leads to onDestroy saving the form.
                case SUCCESS_FLAG:
                    String strmsg = (String) msg.obj;
                    if (flag) {
                        showNotifyDialog("" + strmsg);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    finish();
                    break;
                // Empty or null text falls back to the generic failure message. For example, an
                // ApplicationException in Submit or in query sends no obj, so the default message
                // is shown.
                case FAILED_FLAG:
                    String strmsg2 = (String) msg.obj;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (flag) {
                        showNotifyDialog(TextUtils.isEmpty(strmsg2) ? "操作失败" : strmsg2);
                    }
                    break;
                // query sends this when the server returns error text; nothing is done here beyond
                // the log line query already wrote.
                case FAULT_MESSAGE:
                    break;
                case TOAST_ERROR_MESSAGE:
                    String request = (String) msg.obj;
                    ToastHelper.showTaost(_this, "" + request);
                    break;
                // getProjectListDataRun sends 153 from its catch block; it only closes an open
                // dialog.
                case 153:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case SET_DATA:
                    // A found record replaces the single entry of updaterfidmesgresp before
                    // setData reads it.
                    updaterfidmesgresp.clear();
                    updaterfidmesgresp.add((RFIDDetailResp) msg.obj);
                    setData();
                    break;
                // Clears the form after a failed reader scan or a cancelled capture.
                case DEL_VIEW:
                    delView();
                    break;
                case SET_POP_LISTVIEW:
                    // Sent once the person list is ready, whether it came from the cache or the
                    // network.
                    showDevSelectorDialog(data_list);
                    break;
                case FAST_CLICK_SEND_MESSAGE:
                    showNotifyDialog("请不要重复操作！");
                    break;
                case SHOW_DIALOG_FLAG:
                    // setTitle is called on dialog right after showRunDialog, which relies on
                    // showRunDialog having set it.
                    showRunDialog();
                    dialog.setTitle("正在提交");
                    break;
                // Replaces any open dialog with a loading one.
                case 152:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    //加载数据
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                case TOAST_ERROR_MESSAGE_NUM:
                    // Shows the read code. Worker threads send it here so that they do not touch
                    // tv_number themselves.
                    tv_number.setText((String) msg.obj);
                    break;
                case SET_LISTVIEW_REFRESH:
                    // The list arrives already filtered; it replaces DeviceType_data_list so that
                    // the picker's row indices match the list indices.
                    DeviceType_data_list.clear();
                    DeviceType_data_list.addAll((ArrayList<UploadExceptionResp>) msg.obj);
                    showStateDialog("请选择类型");
                    break;
                case SHOW_PROJECT_NAME:
                    // Shows the project chosen or defaulted by getProjectListDataRun and closes
                    // any dialog. There is no break, so control falls into default, which does
                    // nothing.
                    project_name.setText(fproject_name);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                default:
                    break;
            }
        }
    };

    private void getListData(Boolean isRefresh) {
        // Each call starts a new thread and a new request; isRefresh is only stored by the
        // runnable.
        new Thread(new getListDataRun(isRefresh)).start();
    }

    private void getPatorlListData(Boolean isRefresh) {
        new Thread(new getPatorlListDataRun(isRefresh)).start();
    }

    public void initData() {
        // Appends the device class names to data_list1 and binds them to the spinner, so a spinner
        // position equals the DeviceType_data_list index.
        for (int i = 0; i < DeviceType_data_list.size(); i++) {
            data_list1.add(DeviceType_data_list.get(i).getFdeviceclass_name());
        }
        //适配器
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list1);
        //设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        spinner.setAdapter(arr_adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into DeviceType_data_list because the adapter was
                // built from that list in the same order.
                deviceclass_uuid = DeviceType_data_list.get(position).getFdeviceclass_uuid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Looks the scanned code up on the server on a worker thread. No match toasts that the tag is
     * not yet linked and leaves the form as it is. A match sends the first record to SET_DATA. A
     * server error with text sends FAULT_MESSAGE, and an ApplicationException sends FAILED_FLAG.
     */
    public void query(final String code, final String scanType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ScanParam param = new ScanParam();
                    param.setScan_type(scanType);
                    param.setFqr_code(code);
                    Resp<RFIDDetailResp[]> data = fisApp.qxtExchange.query(TransConf.TRANS_QUERY_RFID.path, param,1);
                    if (data.getState()) {
                        RFIDDetailResp[] ResultList = data.getData();
                        // An empty array means there is no record for this tag, so the current
                        // values, possibly restored by setViews, stay in place for a new link.
                        if (ResultList.length == 0) {
                            Message msg = new Message();
                            msg.obj = "该芯片尚未关联任何点位或设施，页面数据为缓存数据";
                            msg.what = TOAST_ERROR_MESSAGE;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = SET_DATA;
                            // Only the first record is used, even when several come back.
                            msg.obj = ResultList[0];
                            handler.sendMessage(msg);
                        }
                    } else {
                        if (!TextUtils.isEmpty(data.getErrorMessage())) {
                            Log.e("返回数据：", data.getErrorMessage());
                            handler.sendEmptyMessage(FAULT_MESSAGE);
                        }
                    }
                } catch (final ApplicationException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(FAILED_FLAG);
                }
            }
        }).start();
    }

    /**
     * Empties the object, person and device-class ids and every text field, including the tag
     * code, then returns to rb_dev. The project, point type and emphasis values are kept.
     */
    private void delView() {
        object_uuid = "";
        et_fbuild_name.setText("");
        et_ffloor_name.setText("");
        et_area_name.setText("");
        et_dev_type.setText("");
        et_use_location.setText("");
        et_factory.setText("");
        et_name.setText("");
        et_fdevicecode.setText("");
        fperson_uuid = "";
        deviceclass_uuid = "";
        tv_devtype.setText("");
        tv_number.setText("");
        // Checking rb_dev fires the rb_dev and rg_rfid listeners only if rb_pat was checked
        // before, which restores the device rows and type "01".
        rb_dev.setChecked(true);
        // The switch repeats the row settings so they hold even when rb_dev was already checked
        // and no listener ran.
        final int e = rg_rfid.getCheckedRadioButtonId();
        switch (e) {
            case R.id.rb_dev:
                rl_emphasis.setVisibility(View.GONE);
                rl_dev_type.setVisibility(View.VISIBLE);
                rl_zeren.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the record in updaterfidmesgresp[0] into the form. Checking rb_dev or rb_pat first
     * lets the listeners set type and row visibility; the switch then fills the fields for that
     * kind, and the shared text fields follow.
     */
    public void setData() {
        // A record with a project replaces the current project. The point-type text is blanked
        // because point types belong to a project, and the end of this method refills it if the
        // record names one.
        if (!TextUtils.isEmpty(updaterfidmesgresp.get(0).getFproject_uuid())) {
            fproject_name = updaterfidmesgresp.get(0).getFproject_name();
            fproject_uuid = updaterfidmesgresp.get(0).getFproject_uuid();
            project_name.setText(fproject_name);
            tv_protl.setText("");
            tv_protl.setHint("请选点位类型");
        }
        // The stored object uuid is what Submit later sends as Fobject_uuid.
        if (!TextUtils.isEmpty(updaterfidmesgresp.get(0).getFobject_uuid())) {
            object_uuid = updaterfidmesgresp.get(0).getFobject_uuid();
        }
        // Any other type value checks neither button, so the previous choice and rows stay as they
        // were.
        if (updaterfidmesgresp.get(0).getFobject_type().equals("01")) {
            rb_dev.setChecked(true);
        } else if (updaterfidmesgresp.get(0).getFobject_type().equals("02")) {
            rb_pat.setChecked(true);
        }
        final int e = rg_rfid.getCheckedRadioButtonId();
        switch (e) {
            case R.id.rb_dev:
                rl_emphasis.setVisibility(View.GONE);
                rl_zeren.setVisibility(View.GONE);
                rl_dev_type.setVisibility(View.VISIBLE);
                rl_fdevicecode.setVisibility(View.VISIBLE);
                et_factory.setText(updaterfidmesgresp.get(0).getFactory());
                et_dev_type.setText(updaterfidmesgresp.get(0).getDevtype());
                et_fdevicecode.setText(updaterfidmesgresp.get(0).getFdevicecode());
                tv_devtype.setText(updaterfidmesgresp.get(0).getF_category_name());
                deviceclass_uuid = updaterfidmesgresp.get(0).getF_category_id();
                break;
            case R.id.rb_pat:
                rl_devtype.setVisibility(View.GONE);
                rl_dev_type.setVisibility(View.GONE);
                rl_factory.setVisibility(View.GONE);
                rl_fdevicecode.setVisibility(View.GONE);
                rl_emphasis.setVisibility(View.VISIBLE);
                // rb_pat's listener has already reset the group to rb_no. A stored "1" is applied
                // only after that, so the switch below fills the person row and uuid.
                if (updaterfidmesgresp.get(0).getFis_keyarea().equals("0")) {
                    rb_no.setChecked(true);
                } else if (updaterfidmesgresp.get(0).getFis_keyarea().equals("1")) {
                    rb_yes.setChecked(true);
                }
                final int f = rg_emphasis.getCheckedRadioButtonId();
                switch (f) {
                    case R.id.rb_yes:
                        rl_zeren.setVisibility(View.VISIBLE);
                        tv_zerenren.setText(updaterfidmesgresp.get(0).getFperson_name());
                        fperson_uuid = updaterfidmesgresp.get(0).getFperson_uuid();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        et_name.setText(updaterfidmesgresp.get(0).getFobject_name());
        et_fbuild_name.setText(updaterfidmesgresp.get(0).getFbuild());
        et_ffloor_name.setText(updaterfidmesgresp.get(0).getFfloor());
        et_area_name.setText(updaterfidmesgresp.get(0).getFalare());
        et_use_location.setText(updaterfidmesgresp.get(0).getUselocation());
        // The point type is overwritten only when the record names one; otherwise protl_code keeps
        // its earlier value.
        if (!TextUtils.isEmpty(updaterfidmesgresp.get(0).getFdic_name())) {
            tv_protl.setText(updaterfidmesgresp.get(0).getFdic_name());
            protl_code = updaterfidmesgresp.get(0).getFdic_code();
        }
    }

    /**
     * Fills data_list for the person selector. It uses the ACache entry KEY_INFO_0003 when one is
     * present, and otherwise asks the server. A cached but empty array opens nothing, while a
     * server success opens the selector even with an empty list.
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
                handler.sendEmptyMessage(SET_POP_LISTVIEW);
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseParam param = new BaseParam();
                        Resp<AuditorInFo[]> rdata = fisApp.qxtExchange
                                .getAuditorData(TransConf.TRANS_GET_AUDITOR_DATA.path, param,1);
                        if (rdata.getState()) {
                            AuditorInFo[] ResultList = rdata.getData();
                            if (null != ResultList && ResultList.length > 0) {
                                for (int i = 0; i < ResultList.length; i++) {
                                    data_list.add(ResultList[i]);
                                }
                            }
                            handler.sendEmptyMessage(SET_POP_LISTVIEW);
                            // The result is cached with a 300-second save time after the selector
                            // is requested, so another click within that time is served from the
                            // cache.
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
                    } catch (final Exception e) {
                        // Any failure is only written to the file log; no toast or dialog appears.
                        FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    }
                }
            }).start();
        }
    }

    /**
     * Shows the person list in a dialog built on the list_pop layout, whose adapter reports the
     * chosen rows as a map. Any selector still open is closed first.
     */
    public void showDevSelectorDialog(List<AuditorInFo> mlist) {
        if (selectorDialog != null && selectorDialog.isShowing()) {
            selectorDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(_this);
        builder.setCancelable(true);
        selectorDialog = builder.create();
        selectorDialog.show();
        Window window = selectorDialog.getWindow();
        window.setContentView(R.layout.list_pop);
        final TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setText("请选择负责人");

        ListView listview = (ListView) window.findViewById(R.id.listview1);
        final AddFuZeRenAdapter sysAdapter = new AddFuZeRenAdapter(
                mlist, _this);
        listview.setAdapter(sysAdapter);
        Button bbt = (Button) window.findViewById(R.id.bt_submit);
        Button bt_cancel = (Button) window.findViewById(R.id.bt_cancel);
        bbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the selection is read. An empty selection just toasts
                // and keeps the previous person.
                selectorDialog.dismiss();
                Map<Integer, AuditorInFo> selectedMap = sysAdapter.getSelectedMap();
                if (null != selectedMap && selectedMap.size() > 0) {
                    Set<Integer> set = selectedMap.keySet();
                    StringBuffer sb = new StringBuffer();
                    StringBuffer sb2 = new StringBuffer();
                    // Names and uuids are appended in the map's key order, each followed by a
                    // comma.
                    for (Iterator<Integer> it = set.iterator(); it.hasNext(); ) {
                        int index = it.next();
                        AuditorInFo info = selectedMap.get(index);
                        sb.append(info.getFperson_name() + ",");
                        sb2.append(info.getFsocperson_uuid() + ",");
                    }
                    // Dropping the last character removes the trailing comma: picking A and B
                    // gives "A,B," which becomes "A,B". Both strings come from the same loop, so
                    // names and uuids stay in the same order.
                    fperson_uuid = sb2.toString().substring(0, sb2.toString().length() - 1);
                    tv_zerenren.setText(sb.toString().substring(0, sb.toString().length() - 1));
                } else {
                    ToastHelper.showTaost(_this, "没有选中任何项!");
                }
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectorDialog.dismiss();
            }
        });
    }

    /**
     * Shows DeviceType_data_list as a single-choice list titled by content. Labels are device
     * class names when type is "01" and dictionary names when it is "02". The chosen index then
     * writes tv_devtype and deviceclass_uuid, or tv_protl and protl_code, for the same type. Rows
     * and list entries share one index because set is built from the list in order.
     */
    public void showStateDialog(final String content) {
        set = new ArrayList<>();
        if (type.equals("01")) {
            for (int i = 0; i < DeviceType_data_list.size(); i++) {
                set.add(DeviceType_data_list.get(i).getFdeviceclass_name());
            }
        } else if (type.equals("02")) {
            for (int i = 0; i < DeviceType_data_list.size(); i++) {
                set.add(DeviceType_data_list.get(i).getFdic_name());
            }
        }
        // Any earlier copy is closed first, so only one picker is open at a time.
        if (alertDialog3 != null && alertDialog3.isShowing()) {
            alertDialog3.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        alertDialog3 = builder.create();
        alertDialog3.show();
        Window window = alertDialog3.getWindow();
        window.setContentView(R.layout.list_pop);
        listview1 = (ListView) window.findViewById(R.id.listview1);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setText(content);
        bbt = (Button) window.findViewById(R.id.bt_submit);
        Button bt_cancel = (Button) window.findViewById(R.id.bt_cancel);
        adapter = new ListPopAdapter(this, set);
        listview1.setAdapter(adapter);
        bbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog3.dismiss();
                int index = adapter.index();
                // An index of -1 means no row was chosen, and nothing changes.
                if (index != -1) {
                    if (type.equals("01")) {
                        tv_devtype.setText(DeviceType_data_list.get(index).getFdeviceclass_name());
                        deviceclass_uuid = DeviceType_data_list.get(index).getFdeviceclass_uuid();
                    } else if (type.equals("02")) {
                        tv_protl.setText(DeviceType_data_list.get(index).getFdic_name());
                        protl_code = DeviceType_data_list.get(index).getFdic_code();
                    }

                }
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog3.dismiss();
            }
        });
    }

    /**
     * Restores the form that onDestroy saved. Text fields are filled only when a non-empty value
     * was saved. The saved type then picks a branch: "01" restores the device fields, and "02"
     * restores point type, emphasis and person. Each branch sets row visibility directly as well
     * as through setChecked.
     */
    private void setViews() {
        if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "AddRFIDActivityEt_name"))) {
            et_name.setText(SharedConfiger.getString(_this, "AddRFIDActivityEt_name"));
        }
        if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "AddRFIDActivityEt_fbuild_name"))) {
            et_fbuild_name.setText(SharedConfiger.getString(_this, "AddRFIDActivityEt_fbuild_name"));
        }
        if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "AddRFIDActivityEt_ffloor_name"))) {
            et_ffloor_name.setText(SharedConfiger.getString(_this, "AddRFIDActivityEt_ffloor_name"));
        }
        if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "AddRFIDActivityEt_area_name"))) {
            et_area_name.setText(SharedConfiger.getString(_this, "AddRFIDActivityEt_area_name"));
        }
        if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "AddRFIDActivityEt_use_location"))) {
            et_use_location.setText(SharedConfiger.getString(_this, "AddRFIDActivityEt_use_location"));
        }
        if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "AddRFIDActivityEt_factory"))) {
            et_factory.setText(SharedConfiger.getString(_this, "AddRFIDActivityEt_factory"));
        }
        if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "AddRFIDActivityType"))) {
            type = SharedConfiger.getString(_this, "AddRFIDActivityType");
            if (type.equals("01")) {
                // The device-type text is restored only together with a saved class uuid, so the
                // label is not shown without its id.
                if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "AddRFIDActivityDeviceclass_uuid"))) {
                    tv_devtype.setText(SharedConfiger.getString(_this, "AddRFIDActivityTv_devtype"));
                    deviceclass_uuid = SharedConfiger.getString(_this, "AddRFIDActivityDeviceclass_uuid");
                }
                rb_dev.setChecked(true);
                rl_devtype.setVisibility(View.VISIBLE);
                rl_dev_type.setVisibility(View.VISIBLE);
                rl_factory.setVisibility(View.VISIBLE);
                rl_fdevicecode.setVisibility(View.VISIBLE);
                rl_emphasis.setVisibility(View.GONE);
                rl_portl_type.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "AddRFIDActivityEt_dev_type"))) {
                    et_dev_type.setText(SharedConfiger.getString(_this, "AddRFIDActivityEt_dev_type"));
                }
                if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "AddRFIDActivityDeviceclass_uuid"))) {
                    deviceclass_uuid = SharedConfiger.getString(_this, "AddRFIDActivityDeviceclass_uuid");
                }
                if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "AddRFIDActivityEt_fdevicecode"))) {
                    et_fdevicecode.setText(SharedConfiger.getString(_this, "AddRFIDActivityEt_fdevicecode"));
                }
            } else if (type.equals("02")) {
                if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "AddRFIDActivityProtl_code"))) {
                    protl_code = SharedConfiger.getString(_this, "AddRFIDActivityProtl_code");
                    tv_protl.setText(SharedConfiger.getString(_this, "AddRFIDActivityTv_protl"));
                }
                // Checking rb_pat fires its listener, which sets emphasis_type to "0" and checks
                // rb_no; the saved emphasis value read next overrides that.
                rb_pat.setChecked(true);
                rl_devtype.setVisibility(View.GONE);
                rl_dev_type.setVisibility(View.GONE);
                rl_factory.setVisibility(View.GONE);
                rl_fdevicecode.setVisibility(View.GONE);
                rl_emphasis.setVisibility(View.VISIBLE);
                rl_portl_type.setVisibility(View.VISIBLE);
                emphasis_type = SharedConfiger.getString(_this, "AddRFIDActivityEmphasis_type");
                if (emphasis_type.equals("0")) {
                    rl_zeren.setVisibility(View.GONE);
                    rb_no.setChecked(true);
                } else if (emphasis_type.equals("1")) {
                    rb_yes.setChecked(true);
                    rl_zeren.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "AddRFIDActivityFperson_uuid"))) {
                        tv_zerenren.setText(SharedConfiger.getString(_this, "AddRFIDActivityTv_zerenren"));
                        fperson_uuid = SharedConfiger.getString(_this, "AddRFIDActivityFperson_uuid");
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(et_name.getText().toString())) {
            SharedConfiger.saveString(_this, "AddRFIDActivityEt_name", et_name.getText().toString());
        }
        if (!TextUtils.isEmpty(et_fbuild_name.getText().toString())) {
            SharedConfiger.saveString(_this, "AddRFIDActivityEt_fbuild_name", et_fbuild_name.getText().toString());
        }
        if (!TextUtils.isEmpty(et_ffloor_name.getText().toString())) {
            SharedConfiger.saveString(_this, "AddRFIDActivityEt_ffloor_name", et_ffloor_name.getText().toString());
        }
        if (!TextUtils.isEmpty(et_area_name.getText().toString())) {
            SharedConfiger.saveString(_this, "AddRFIDActivityEt_area_name", et_area_name.getText().toString());
        }
        if (!TextUtils.isEmpty(et_use_location.getText().toString())) {
            SharedConfiger.saveString(_this, "AddRFIDActivityEt_use_location", et_use_location.getText().toString());
        }
        if (!TextUtils.isEmpty(et_factory.getText().toString())) {
            SharedConfiger.saveString(_this, "AddRFIDActivityEt_factory", et_factory.getText().toString());
        }
        if (!TextUtils.isEmpty(type)) {
            SharedConfiger.saveString(_this, "AddRFIDActivityType", type);
        }
        if (type.equals("01")) {
            // The label and the id are stored as a pair, matching the way setViews restores them
            // only together.
            if (!TextUtils.isEmpty(deviceclass_uuid)) {
                SharedConfiger.saveString(_this, "AddRFIDActivityTv_devtype", tv_devtype.getText().toString());
                SharedConfiger.saveString(_this, "AddRFIDActivityDeviceclass_uuid", deviceclass_uuid);
            }
            if (!TextUtils.isEmpty(et_dev_type.getText().toString())) {
                SharedConfiger.saveString(_this, "AddRFIDActivityEt_dev_type", et_dev_type.getText().toString());
            }
            if (!TextUtils.isEmpty(deviceclass_uuid)) {
                SharedConfiger.saveString(_this, "AddRFIDActivityDeviceclass_uuid", deviceclass_uuid);
            }
            if (!TextUtils.isEmpty(et_fdevicecode.getText().toString())) {
                SharedConfiger.saveString(_this, "AddRFIDActivityEt_fdevicecode", et_fdevicecode.getText().toString());
            }
        } else if (type.equals("02")) {
            // The point-type text is saved only alongside its code, mirroring the pair that
            // setViews reads back.
            if (!TextUtils.isEmpty(protl_code)) {
                SharedConfiger.saveString(_this, "AddRFIDActivityTv_protl", tv_protl.getText().toString());
                SharedConfiger.saveString(_this, "AddRFIDActivityProtl_code", protl_code);
            }
            if (!TextUtils.isEmpty(emphasis_type)) {
                SharedConfiger.saveString(_this, "AddRFIDActivityEmphasis_type", emphasis_type);
                if (!TextUtils.isEmpty(tv_zerenren.getText().toString())) {
                    SharedConfiger.saveString(_this, "AddRFIDActivityTv_zerenren", tv_zerenren.getText().toString());
                }
                if (!TextUtils.isEmpty(fperson_uuid)) {
                    SharedConfiger.saveString(_this, "AddRFIDActivityFperson_uuid", fperson_uuid);
                }
            }
        }
    }

    private void getProjectListData() {
        new Thread(new getProjectListDataRun()).start();
    }

    /**
     * Toggles a bottom pop-up holding a wheel of project_data. A call while it is showing just
     * closes it; otherwise a new one is built. Confirming passes the selected name and index to
     * callback and closes the pop-up.
     */
    @Override
    public void showProjectDevPop(TextView v,
                                  final CopyOfInterfaceTwoCallBack callback) {
        if (null != mSelectedProjectPop && mSelectedProjectPop.isShowing()) {
            mSelectedProjectPop.dismiss();
            mSelectedProjectPop = null;
        } else {
            // 自定义弹出
            View sortView = View.inflate(this,
                    R.layout.selected_filter_pop_window, null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width pop-up sized to its
            // content.
            mSelectedProjectPop = new PopupWindow(sortView, -1, -2);
            // Together with setOutsideTouchable, setting a background drawable lets a touch
            // outside the pop-up dismiss it.
            mSelectedProjectPop.setBackgroundDrawable(new BitmapDrawable());
            mSelectedProjectPop.setAnimationStyle(android.R.style.Animation_Dialog);
            mSelectedProjectPop.setOutsideTouchable(true);
            mSelectedProjectPop.setTouchable(true);
            mSelectedProjectPop.setFocusable(true);
            mSelectedProjectPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            final TextView text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
            text_choose_floor.setText("请选择项目");
            final Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);
            final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            filter_wheelview.setLayoutParams(params);
            filter_wheelview.setOffset(2);
            filter_wheelview.setItems(project_data);
            // The wheel starts on the first project.
            filter_wheelview.setSeletion(0);
            // Scrolling only updates the header text; nothing is chosen until the confirm button
            // is pressed.
            filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    super.onSelected(selectedIndex, item);
                    StringBuffer sb = new StringBuffer();
                    sb.append("您选择的是:");
                    sb.append(filter_wheelview.getSeletedItem());
                    text_choose_floor.setText(sb.toString());
                }
            });
            select_num_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final StringBuffer sb = new StringBuffer();
                    sb.append(filter_wheelview.getSeletedItem());
                    callback.CallBack(sb.toString(), filter_wheelview.getSeletedIndex());
                    if (null != mSelectedProjectPop
                            && mSelectedProjectPop.isShowing()) {// 如果弹出了
                        mSelectedProjectPop.dismiss(); // 关闭弹出框
                        mSelectedProjectPop = null; // 把popwindow置空
                    }
                }
            });
        }
    }

    /**
     * getProjectListDataRun fills project_list and project_data together, so position i in one
     * matches position i in the other.
     */
    private ArrayList<G_BD_ProjectInfo> project_list = new ArrayList<G_BD_ProjectInfo>();
    ArrayList<String> project_data = new ArrayList<String>();

    /**
     * Asks for page 0 of projects with a page size of 50 for BusinessType.RFID, picks a default
     * project when none is set yet, and then sends SHOW_PROJECT_NAME. A server error with text
     * toasts and stops early. Any exception is logged and sends 153 to close dialogs.
     */
    class getProjectListDataRun implements Runnable {

        public getProjectListDataRun() {
        }

        public void run() {
            try {
                // Both lists are cleared first, so a reload does not duplicate entries.
                if (project_list.size() > 0) {
                    project_list.clear();
                }
                if (project_data.size() > 0) {
                    project_data.clear();
                }
                G_BD_ProjectInfo[] ResultList = null;
                RFIDProPrama param = new RFIDProPrama();
                param.setBusiness_type(BusinessType.RFID.getCode());
                param.setPagenow(0);
                param.setPagesize(50);
                Resp<G_BD_ProjectInfo[]> rdata = fisApp.qxtExchange.getRFIDProjectListData(TransConf.TRANS_GET_PROJECT_DATA.path, param,1);
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取zaixian数据--------->", ResultList.toString());
                } else {
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                        // Returning here skips SHOW_PROJECT_NAME, so project_name keeps its
                        // current text.
                        return;
                    }
                }
                if (null != ResultList && ResultList.length > 0) {
                    for (int i = 0; i < ResultList.length; i++) {
                        project_list.add(ResultList[i]);
                        project_data.add(ResultList[i].getFproject_name());
                    }
                }
                // A project set by setData or chosen earlier is kept. Otherwise the first returned
                // project becomes current; when none is returned, the label is set to the
                // all-projects text with an empty uuid, which keeps submit blocked.
                if (TextUtils.isEmpty(fproject_name)
                        || TextUtils.isEmpty(fproject_uuid)) {
                    if (project_list.size() > 0) {
                        fproject_name = project_list.get(0).getFproject_name();
                        fproject_uuid = project_list.get(0).getFproject_uuid();
                    } else {
                        fproject_name = "全部项目";
                        fproject_uuid = "";
                    }
                }
                Message msg = new Message();
                msg.what = SHOW_PROJECT_NAME;
                handler.sendMessage(msg);
            } catch (final Exception e) {
                FileLog.flog("!---getProjectList----:" + e.getMessage());
                handler.sendEmptyMessage(153);
            }
        }
    }

    /**
     * Loads device classes for the RFID business type and keeps only entries that have a device
     * class uuid, since the picker writes that uuid into deviceclass_uuid. The list is sent to
     * SET_LISTVIEW_REFRESH even when it is empty or after a server error, so the picker still
     * opens; an exception is only logged.
     */
    class getListDataRun implements Runnable {
        private Boolean isRefresh = false;

        public getListDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        public void run() {
            try {
                UploadExceptionResp[] ResultList = null;
                RFIDProPrama param = new RFIDProPrama();
                param.setBusiness_type(BusinessType.RFID.getCode());
                Resp<UploadExceptionResp[]> rdata = fisApp.qxtExchange
                        .getUploadProjectDeviceTypeForMobile(
                                TransConf.TRANS_GET_UPLOAD_PROJECT_DEVICE_TYPE_DATA.path, param,1);
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("正常返回--", "" + ResultList);
                } else {
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                    }
                }
                ArrayList<UploadExceptionResp> typeList = new ArrayList<UploadExceptionResp>();
                int length = ResultList == null ? 0 : ResultList.length;
                if (null != ResultList && ResultList.length > 0) {
                    for (int i = 0; i < ResultList.length; i++) {
                        if (!TextUtils.isEmpty(ResultList[i].getFdeviceclass_uuid())) {
                            typeList.add(ResultList[i]);
                        }
                    }
                }
                Message msg = new Message();
                msg.what = SET_LISTVIEW_REFRESH;
                msg.obj = typeList;
                handler.sendMessage(msg);
            } catch (final Exception e) {
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
            }
        }
    }

    /**
     * Loads the point types for fproject_uuid with the patrol type request and keeps only entries
     * that have a dictionary code, which the picker writes into protl_code. As with device
     * classes, an empty list is still delivered and opens the picker.
     */
    class getPatorlListDataRun implements Runnable {
        private Boolean isRefresh = false;

        public getPatorlListDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        public void run() {
            try {
                UploadExceptionResp[] ResultList = null;
                RFIDProPrama param = new RFIDProPrama();
                param.setFproject_uuid(fproject_uuid);
                Resp<UploadExceptionResp[]> rdata = fisApp.qxtExchange
                        .getUploadProjectDeviceTypeForMobile(
                                TransConf.TRANS_GET_PATROL_TYPE_REQUEST.path, param,1);
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("正常返回--", "" + ResultList);
                } else {
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                    }
                }
                ArrayList<UploadExceptionResp> typeList = new ArrayList<UploadExceptionResp>();
                int length = ResultList == null ? 0 : ResultList.length;
                if (null != ResultList && ResultList.length > 0) {
                    for (int i = 1; i < ResultList.length; i++) {
                        if (!TextUtils.isEmpty(ResultList[i].getFdic_code())) {
                            typeList.add(ResultList[i]);
                        }
                    }
                }
                Message msg = new Message();
                msg.what = SET_LISTVIEW_REFRESH;
                msg.obj = typeList;
                handler.sendMessage(msg);
            } catch (final Exception e) {
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
            }
        }
    }

    /**
     * Receives tag codes sent as action "120" with a UID extra and handles them like a reader key
     * scan: lookup with scan type "01", then display in tv_number.
     */
    private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("120")) {
                String uid = intent.getStringExtra("UID");
                scantype = "01";
                query(uid, scantype);
                Message msg = new Message();
                msg.obj = uid;
                msg.what = TOAST_ERROR_MESSAGE_NUM;
                handler.sendMessage(msg);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only while the activity is in the foreground; onPause removes
        // it again.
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
        // The flag form exists from API 33; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
        // out.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(NFC_ISCHOOSE_Receiver, filter);
        }
    }

    private void unregisterReceiver() {
        // Must stay paired with registerRecevier, since unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(NFC_ISCHOOSE_Receiver);
    }

}
