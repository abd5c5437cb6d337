/*
 * Drives a fault-report entry screen where the user either picks a project and then a point, or
 * switches to device mode and narrows by device class, building and floor to one device, and then
 * opens FailureReportActivity carrying a ScanInfoResp. Each option list is loaded by a Runnable on
 * its own thread, which appends to a shared ArrayList and posts a code to handler. On the
 * activity's thread, handler then runs the matching initView method, which rebuilds the name-to-id
 * map and the option list for that row. Confirmed picks are applied in showStateDialog, which
 * writes them into uploadExceptionResp, clears the lower levels and starts the next fetches. Tag
 * scans from the hardware keys or the "120" broadcast go through getDevOrLocationInfo, which skips
 * the dialogs and opens the report screen straight from the server's record.
 */
package com.belvador.mhsafe.activity.exception;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ListPopAdapter;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.DevBuildingParam;
import com.belvador.mhsafe.paramatable.GetBuildingResp;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.paramatable.ScanInfoResp;
import com.belvador.mhsafe.paramatable.ScanParam;
import com.belvador.mhsafe.paramatable.UploadExceptionResp;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.Res;
import com.belvador.mhsafe.util.ToastHelper;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extends RFIDCommActivity for the reader hooks used in onKeyDown (iuhfService, StartRFID,
 * UHFREeaderResult) and acts as its own click listener for the two mode tabs, the scan row and the
 * submit button.
 */
public class ReportActivity extends RFIDCommActivity implements View.OnClickListener {
    /**
     * Extra key code accepted as a reader trigger in onKeyDown, alongside F4, F5 and the raw codes
     * 220 and 221.
     */
    private static final int RFIDREADER_INPUT_CODE = 139;
    private Activity _this;
    private FisApp fisApp;
    private TextView title_str_tv;
    private ImageView back_btn;
    private RelativeLayout erweima_rl;//手动扫描
    /**
     * Only one selection dialog is kept; showStateDialog dismisses the previous one before
     * replacing this reference, and the confirm and cancel listeners close the dialog through it.
     */
    private AlertDialog alertDialog1;
    private ListView listview1;
    /**
     * Replaced for every dialog; the confirm listener reads the pick from this field, which always
     * refers to the dialog opened last because older dialogs are dismissed first.
     */
    private ListPopAdapter adapter;
    private Button bbt;
    /**
     * 0 is point mode (left tab) and 1 is device mode (right tab); the value decides which row
     * submit checks and which type code it sends, "02" for 0 and "01" for 1.
     */
    private int state = 0;//点击的是左侧还是右侧
    private LinearLayout stateleft, stateright;
    private ImageView stateleftimg, staterightimg;
    private Button submit;
    private LinearLayout llayout_states1, llayout_states2, llayout_states3
            , llayout_states4, llayout_states5, llayout_states6;
    private TextView tv_states1, tv_states2, tv_states3, tv_states4, tv_states5, tv_states6;
    private View line_states2, line_states3, line_states4;
    /**
     * Accumulates the current picks: project, point, class, device, building and floor. Submit
     * copies only the project, point and device fields into the outgoing ScanInfoResp.
     */
    private UploadExceptionResp uploadExceptionResp;
    /**
     * Each data_listN holds a placeholder entry followed by the names. initView2 to initView6
     * append without clearing, so callers clear these lists first or the entries would repeat.
     */
    private ArrayList<String> data_list1, data_list2, data_list3, data_list4, data_list5, data_list6;
    /**
     * These are the lists the dialogs actually show: a copy of the key set of filterMapN, with no
     * placeholder and with duplicate names merged.
     */
    private ArrayList<String> set1, set2, set3, set4, set5, set6;
    /**
     * Spinner-style adapters built over data_listN in each initView call.
     */
    private ArrayAdapter<String> arr_adapter, arr_adapte2, arr_adapte3, arr_adapte4, arr_adapte5, arr_adapte6;
    /**
     * Appended to by getListDataRun, which starts once from onCreate; no code here clears this
     * list.
     */
    private ArrayList<G_BD_ProjectInfo> Auditor_data_list = new ArrayList<G_BD_ProjectInfo>();//项目
    /**
     * The point, class and device lists are appended to on worker threads and read by initView2 to
     * initView4; the dialog and mode handlers clear them before new fetches. building_list and
     * floor_list are cleared inside getListDataRun5 and getListDataRun6.
     */
    private ArrayList<UploadExceptionResp> uploadexception_data_list = new ArrayList<UploadExceptionResp>();//点位
    private ArrayList<UploadExceptionResp> DeviceType_data_list = new ArrayList<UploadExceptionResp>();//设施类别
    private ArrayList<UploadExceptionResp> Devices_data_list = new ArrayList<UploadExceptionResp>();//设施名称
    private ArrayList<GetBuildingResp> building_list = new ArrayList<GetBuildingResp>();//楼号
    private ArrayList<GetBuildingResp> floor_list = new ArrayList<GetBuildingResp>();//楼层
    /**
     * These are the what-codes for handler. SET_LISTVIEW_REFRESH runs initView, and each
     * SET_LISTVIEW_REFRESHn runs initViewN. All values must stay distinct across these codes,
     * including SET_SCAN_FLAG's 6.
     */
    private final int SET_LISTVIEW_REFRESH = 1;//刷新列表
    private final int TOAST_ERROR_MESSAGE = 2;
    private final int SET_LISTVIEW_REFRESH2 = 3;//刷新列表
    private final int SET_LISTVIEW_REFRESH3 = 4;//刷新列表
    private final int SET_LISTVIEW_REFRESH4 = 5;//刷新列表
    private final int SET_LISTVIEW_REFRESH5 = 7;//刷新列表
    private final int SET_LISTVIEW_REFRESH6 = 8;//刷新列表
    /**
     * Id of the chosen project, set in the project branch of the dialog. getListDataRun4 reads
     * this field when it runs instead of taking it as an argument, and the building branch passes
     * it to the floor query.
     */
    private String project_uuid;
    /**
     * Posted when a scan lookup succeeds but the server returns no records.
     */
    private final int SET_SCAN_FLAG = 6;//扫描未关联

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fisApp = (FisApp) getApplication();
        Res.init(this);
        _this = ReportActivity.this;
        setContentView(R.layout.activity_report);
        // The project fetch starts before the fields below are assigned. Its result reaches the UI
        // only through handler, which runs on this same thread, so initView cannot run until
        // onCreate has returned and those fields are set.
        getListData(true);
        // Not reassigned anywhere in this class; each pick is written into it field by field.
        uploadExceptionResp = new UploadExceptionResp();
        // Lists 2 to 6 are created once here and reused. data_list1 is recreated on each initView
        // call instead.
        data_list2 = new ArrayList<String>();
        data_list3 = new ArrayList<String>();
        data_list4 = new ArrayList<String>();
        data_list5 = new ArrayList<String>();
        data_list6 = new ArrayList<String>();
        //标题与返回图标
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText("故障上报");
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        // Back closes this activity without submitting anything.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //左右切换
        stateleft = (LinearLayout) findViewById(R.id.stateleft);
        stateleftimg = (ImageView) findViewById(R.id.stateleftimg);
        // Both tabs route to onClick, which switches state and the visible rows.
        stateleft.setOnClickListener(this);
        stateright = (LinearLayout) findViewById(R.id.stateright);
        staterightimg = (ImageView) findViewById(R.id.staterightimg);
        stateright.setOnClickListener(this);
        //二维码扫描
        erweima_rl = (RelativeLayout) findViewById(R.id.erweima_rl);
        erweima_rl.setOnClickListener(this);
        //确定提交按钮
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        //整体
        llayout_states1 = (LinearLayout) findViewById(R.id.llayout_states1);
        llayout_states2 = (LinearLayout) findViewById(R.id.llayout_states2);
        llayout_states3 = (LinearLayout) findViewById(R.id.llayout_states3);
        llayout_states4 = (LinearLayout) findViewById(R.id.llayout_states4);
        llayout_states5 = (LinearLayout) findViewById(R.id.llayout_states5);
        llayout_states6 = (LinearLayout) findViewById(R.id.llayout_states6);
        // These dividers are shown only in device mode (state 1).
        line_states2 = (View) findViewById(R.id.line_states2);
        line_states3 = (View) findViewById(R.id.line_states3);
        line_states4 = (View) findViewById(R.id.line_states4);
        //选择内容
        tv_states1 = (TextView) findViewById(R.id.tv_states1);
        tv_states2 = (TextView) findViewById(R.id.tv_states2);
        tv_states3 = (TextView) findViewById(R.id.tv_states3);
        tv_states4 = (TextView) findViewById(R.id.tv_states4);
        tv_states5 = (TextView) findViewById(R.id.tv_states5);
        tv_states6 = (TextView) findViewById(R.id.tv_states6);
    }

    /**
     * Runs on handler's thread once the project list arrives. It wires row 1 to the project dialog
     * and rebuilds filterMap1 (name to id) and set1 from Auditor_data_list.
     */
    private void initView() {
        llayout_states1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // set1 and filterMap1 are fields read when the row is tapped, so the dialog always
                // gets the latest rebuilt list.
                showStateDialog("请选择项目名称", set1, filterMap1, tv_states1);
            }
        });
        // Recreated rather than cleared, so repeated calls do not stack placeholders.
        data_list1 = new ArrayList<String>();
        data_list1.add("请选择");
        filterMap1.clear();
        for (int i = 0; i < Auditor_data_list.size(); i++) {
            data_list1.add(Auditor_data_list.get(i).getFproject_name());
            // LinkedHashMap keeps the server's order. Two projects with the same name collapse
            // into one key holding the later id: for example, A→u1, B→u2, A→u3 gives the keys A
            // and B, with A→u3.
            filterMap1.put(Auditor_data_list.get(i).getFproject_name(), Auditor_data_list.get(i).getFproject_uuid());
        }
        set1 = new ArrayList<String>();
        // set1 is a separate copy of the keys, so clearing filterMap1 later does not change it.
        set1.addAll(filterMap1.keySet());
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list1);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    private void initView3() {
        // The class label goes back to its prompt on every rebuild, which is also the text the
        // floor branch checks before refetching devices.
        tv_states3.setText("请选择设施类别");
        llayout_states3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStateDialog("请选择设施类别", set3, filterMap3, tv_states3);
            }
        });
        // This method does not clear data_list3; the dialog branches and mode switches clear it
        // before this runs.
        data_list3.add("请选择");
        filterMap3.clear();
        if (DeviceType_data_list != null) {
            for (int i = 0; i < DeviceType_data_list.size(); i++) {
                data_list3.add(DeviceType_data_list.get(i).getFdeviceclass_name());
                // Maps class name to class id; the class branch of showStateDialog looks up the id
                // by the picked name.
                filterMap3.put(DeviceType_data_list.get(i).getFdeviceclass_name(), DeviceType_data_list.get(i).getFdeviceclass_uuid());
            }
        }
        set3 = new ArrayList<String>();
        set3.addAll(filterMap3.keySet());
        arr_adapte3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list3);
        arr_adapte3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    private void initView2() {
        // The point label goes back to its prompt; in mode 0, submit refuses while the label still
        // shows this text.
        tv_states2.setText("请选择点位信息");
        llayout_states2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStateDialog("请选择点位信息", set2, filterMap2, tv_states2);
            }
        });
        data_list2.add("请选择");
        filterMap2.clear();
        if (uploadexception_data_list != null) {
            for (int i = 0; i < uploadexception_data_list.size(); i++) {
                data_list2.add(uploadexception_data_list.get(i).getFpatrol_code());
                // The key is the point code, not a name; the point branch stores both the code and
                // the id mapped to it.
                filterMap2.put(uploadexception_data_list.get(i).getFpatrol_code(), uploadexception_data_list.get(i).getFpatrol_uuid());
            }
        }
        set2 = new ArrayList<String>();
        set2.addAll(filterMap2.keySet());
        arr_adapte2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list2);
        arr_adapte2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Unlike initView2 and initView3, this method leaves the device label alone; the class and
     * floor branches reset it themselves.
     */
    private void initView4() {
        llayout_states4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStateDialog("请选择设施名称", set4, filterMap4, tv_states4);
            }
        });
        data_list4.add("请选择");
        filterMap4.clear();
        if (Devices_data_list != null) {
            for (int i = 0; i < Devices_data_list.size(); i++) {
                data_list4.add(Devices_data_list.get(i).getFdeviceclass_name());
                // The display key comes from getFdeviceclass_name while the value is
                // getFdevice_uuid. The device branch stores the key as the device name that submit
                // sends on.
                filterMap4.put(Devices_data_list.get(i).getFdeviceclass_name(), Devices_data_list.get(i).getFdevice_uuid());
            }
        }
        set4 = new ArrayList<String>();
        set4.addAll(filterMap4.keySet());
        arr_adapte4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list4);
        arr_adapte4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    private void initView5() {
        llayout_states5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStateDialog("请选择楼号信息", set5, filterMap5, tv_states5);
            }
        });
        data_list5.add("请选择");
        filterMap5.clear();
        if (building_list != null) {
            for (int i = 0; i < building_list.size(); i++) {
                data_list5.add(building_list.get(i).getFbuild_name());
                // Maps building name to building id. The building branch uses the picked name
                // itself, not this id, both in setFbuildn and in the floor query.
                filterMap5.put(building_list.get(i).getFbuild_name(), building_list.get(i).getBuilding_uuid());
            }
        }
        set5 = new ArrayList<String>();
        set5.addAll(filterMap5.keySet());
        arr_adapte5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list5);
        arr_adapte5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    private void initView6() {
        llayout_states6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStateDialog("请选择楼层信息", set6, filterMap6, tv_states6);
            }
        });
        data_list6.add("请选择");
        filterMap6.clear();
        if (floor_list != null) {
            for (int i = 0; i < floor_list.size(); i++) {
                data_list6.add(floor_list.get(i).getFloor());
                // Each floor maps to itself, so filterMap6 only removes duplicates and keeps
                // order; a floor "3" returned twice is listed once.
                filterMap6.put(floor_list.get(i).getFloor(), floor_list.get(i).getFloor());
            }
        }
        set6 = new ArrayList<String>();
        set6.addAll(filterMap6.keySet());
        arr_adapte6 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list6);
        arr_adapte6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Each getListData method starts a new thread per call running the matching Runnable. Results
     * come back only through handler.
     */
    private void getListData(Boolean isRefresh) {
        Thread thread = new Thread(new getListDataRun(isRefresh));
        thread.start();
    }

    private void getListData2(Boolean isRefresh, String projectUuid) {
        Thread thread = new Thread(new getListDataRun2(isRefresh, projectUuid));
        thread.start();
    }

    /**
     * The string ends up in the request's patrol-id field; the project branch of showStateDialog
     * passes the project id here.
     */
    private void getListData3(Boolean isRefresh, String str) {
        Thread thread = new Thread(new getListDataRun3(isRefresh, str));
        thread.start();
    }

    /**
     * buildName and floor may be null: the class branch passes null for both, and the floor branch
     * passes the picked building and floor.
     */
    private void getListData4(Boolean isRefresh, String patrolUuid, String deviceClassUuid, String buildName, String floor) {
        Thread thread = new Thread(new getListDataRun4(isRefresh, patrolUuid, deviceClassUuid, buildName, floor));
        thread.start();
    }

    private void getListData5(Boolean isRefresh, String projectUuid) {
        Thread thread = new Thread(new getListDataRun5(isRefresh, projectUuid));
        thread.start();
    }

    private void getListData6(Boolean isRefresh, String projectUuid, String buildName) {
        Thread thread = new Thread(new getListDataRun6(isRefresh, projectUuid, buildName));
        thread.start();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_btn:
                _this.finish();
                break;
            case R.id.submit:
                // The check is done on label text. Mode 0 needs a point and mode 1 needs a device
                // name; any other state value skips the check.
                switch (state) {
                    case 0:
                        if ("请选择点位信息".equals(tv_states2.getText().toString())) {
                            ToastHelper.showTaost(_this, "请选择点位");
                            return;
                        }
                        break;
                    case 1:
                        if ("请选择设施名称".equals(tv_states4.getText().toString())) {
                            ToastHelper.showTaost(_this, "请选择设施名称");
                            return;
                        }
                        break;
                }
                // uploadExceptionResp is assigned in onCreate and never reassigned in this class,
                // so this test passes once onCreate has run.
                if (uploadExceptionResp != null) {
                    intent.setClass(this, FailureReportActivity.class);
                    Bundle mBundle = new Bundle();
                    ScanInfoResp info = new ScanInfoResp();
                    // The type code follows the mode: state 0 (point) sends "02" and state 1
                    // (device) sends "01". getDevOrLocationInfo tests the scan record for the same
                    // two codes.
                    switch (state) {
                        case 0:
                            info.setType("02");
                            break;
                        case 1:
                            info.setType("01");
                            break;
                    }
                    // Only the device, point and project fields are copied; the class, building
                    // and floor picks stay in uploadExceptionResp and are not passed on.
                    info.setFdevice_uuid(uploadExceptionResp.getFdevice_uuid());
                    info.setFdevicecnname(uploadExceptionResp.getFdevicecnname());
                    info.setFpatrol_code(uploadExceptionResp.getFpatrol_code());
                    info.setFpatrol_uuid(uploadExceptionResp.getFpatrol_uuid());
                    info.setFproject_name(uploadExceptionResp.getFproject_name());
                    info.setFproject_uuid(uploadExceptionResp.getFproject_uuid());
                    mBundle.putSerializable("ScanInfoResp", info);//传递
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
                break;
            case R.id.erweima_rl:
                // Starts the scanner with the extra erweima="01" using startActivity, so this
                // activity receives no result callback from it.
                intent.putExtra("erweima", "01");
                intent.setClass(this, CaptureActivity.class);
                startActivity(intent);
                break;
            case R.id.stateleft:
                // Acts only when switching from mode 1 to mode 0; tapping the tab that is already
                // active does nothing.
                switch (state) {
                    case 1:
                        state = 0;
                        stateleftimg.setImageDrawable(getResources().getDrawable(R.drawable.cen_ele_cli));
                        staterightimg.setImageDrawable(getResources().getDrawable(R.drawable.cen_ele_nor));
                        // Mode 0 shows just the point row; the class, device, building and floor
                        // rows and their dividers are hidden.
                        llayout_states2.setVisibility(View.VISIBLE);
                        line_states2.setVisibility(View.GONE);
                        line_states3.setVisibility(View.GONE);
                        line_states4.setVisibility(View.GONE);
                        llayout_states3.setVisibility(View.GONE);
                        llayout_states4.setVisibility(View.GONE);
                        llayout_states5.setVisibility(View.GONE);
                        llayout_states6.setVisibility(View.GONE);
                        // Clears the backing lists but not set2 to set6 or the filter maps, so a
                        // dialog opened next still lists the last options. The labels and
                        // uploadExceptionResp keep their values.
                        data_list2.clear();
                        data_list3.clear();
                        data_list4.clear();
                        data_list5.clear();
                        data_list6.clear();
                        uploadexception_data_list.clear();
                        DeviceType_data_list.clear();
                        Devices_data_list.clear();
                        break;
                }
                break;
            case R.id.stateright:
                // Mirrors the left tab: acts only when switching from mode 0 to mode 1.
                switch (state) {
                    case 0:
                        state = 1;
                        stateleftimg.setImageDrawable(getResources().getDrawable(R.drawable.cen_ele_nor));
                        staterightimg.setImageDrawable(getResources().getDrawable(R.drawable.cen_ele_cli));
                        // Mode 1 hides the point row and shows the class, device, building and
                        // floor rows with their dividers.
                        llayout_states2.setVisibility(View.GONE);
                        line_states2.setVisibility(View.VISIBLE);
                        line_states3.setVisibility(View.VISIBLE);
                        line_states4.setVisibility(View.VISIBLE);
                        llayout_states3.setVisibility(View.VISIBLE);
                        llayout_states4.setVisibility(View.VISIBLE);
                        llayout_states5.setVisibility(View.VISIBLE);
                        llayout_states6.setVisibility(View.VISIBLE);
                        data_list2.clear();
                        data_list3.clear();
                        data_list4.clear();
                        data_list5.clear();
                        data_list6.clear();
                        uploadexception_data_list.clear();
                        DeviceType_data_list.clear();
                        Devices_data_list.clear();
                        break;
                }
                break;
        }
    }

    /**
     * 键盘事件扫描，打开服务连接
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true, consuming the event, for the reader trigger keys; all other keys go to the
        // superclass.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_F4 || keyCode == RFIDREADER_INPUT_CODE || keyCode == 220 ||
                keyCode == 221 || keyCode == KeyEvent.KEYCODE_F5) {
            // A press that ClickUtil.isFastestClick() flags is consumed without starting a read.
            if (ClickUtil.isFastestClick()) {
                System.err.println("!-----超时----");
                return true;
            }
            // A sound plays through the app-wide ring before each accepted read.
            fisApp.ring.play(666, 0);
            // StartRFID runs only when the inherited iuhfService is bound; the read thread below
            // starts in either case.
            if (this.iuhfService != null) {
                StartRFID();
            }
            new Thread() {
                @Override
                public void run() {
                    // UHFREeaderResult runs off the main thread. On success the tag value goes to
                    // getDevOrLocationInfo; on failure the reader's error text is posted as a
                    // toast.
                    RfidResp _ret = UHFREeaderResult();
                    if (_ret.getScanSuccess()) {
                        getDevOrLocationInfo(_ret.getResult());
                    } else {
                        Message m = new Message();
                        m.obj = _ret.getError();
                        m.what = TOAST_ERROR_MESSAGE;
                        handler.sendMessage(m);
                    }
                }
            }.start();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Looks up a scanned tag on the server on its own thread and, when there is a match, opens
     * FailureReportActivity with the first record. It is called from the key-read thread and from
     * the broadcast receiver.
     */
    public void getDevOrLocationInfo(final String strUII) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ScanParam param = new ScanParam();
                    param.setScan_type("01");
                    param.setFrfid(strUII);
                    Resp<ScanInfoResp[]> rdata = fisApp.qxtExchange.getDevinfoByScanForMobile(TransConf.TRANS_GET_DEVINFO_BY_SCAN.path
                            , param, 1);
                    if (rdata.getState()) {
                        ScanInfoResp[] ResultList = rdata.getData();
                        if (ResultList != null && ResultList.length > 0) {
                            // Only the first record is used, even when the server returns several.
                            ScanInfoResp info = ResultList[0];
                            Intent intent = new Intent();
                            // Both type branches attach the record the same way. A type other than
                            // "01" or "02" opens the screen with no extras, and a null type throws
                            // and ends in the error toast below.
                            if (info.getType().equalsIgnoreCase("01")) {
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("ScanInfoResp", info);//传递
                                intent.putExtras(mBundle);
                            } else if (info.getType().equalsIgnoreCase("02")) {
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("ScanInfoResp", info);
                                intent.putExtras(mBundle);
                            }
                            intent.setClass(ReportActivity.this, FailureReportActivity.class);
                            // startActivity is called from this worker thread through _this, which
                            // is the activity itself.
                            _this.startActivity(intent);
                        } else {
                            // A null or empty result list means the tag is not linked to anything,
                            // and the user sees the unlinked-scan toast.
                            handler.sendEmptyMessage(SET_SCAN_FLAG);
                        }
                    } else {
                        // A failed response without a message produces no toast.
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Log.e("返回数据：", "" + rdata.getErrorMessage());
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = "" + rdata.getErrorMessage();
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("返回数据：", "" + e.getMessage());
                    Message msg = new Message();
                    msg.what = TOAST_ERROR_MESSAGE;
                    msg.obj = "" + e.getMessage();
                    handler.sendMessage(msg);
                }
            }
        });
        thread.start();
    }

    /**
     * Shows a list dialog and applies the confirmed pick to the row identified by content. The
     * title text doubles as the dispatch key, so it must exactly match the prompt strings passed
     * from initView through initView6.
     */
    public void showStateDialog(final String content, ArrayList<String> set, final Map<String, String> filterMap, final TextView tv_states) {
        // Closes any selection dialog that is still open, so only one is on screen.
        if (alertDialog1 != null && alertDialog1.isShowing()) {
            alertDialog1.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        alertDialog1 = builder.create();
        // The layout is set on the dialog's window after show(), and the views below are looked up
        // on that window rather than on the activity.
        alertDialog1.show();
        Window window = alertDialog1.getWindow();
        window.setContentView(R.layout.list_pop);
        listview1 = (ListView) window.findViewById(R.id.listview1);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setText(content);
        bbt = (Button) window.findViewById(R.id.bt_submit);
        Button bt_cancel = (Button) window.findViewById(R.id.bt_cancel);
        // The options are exactly set, the copied key list of the row's filter map, without the
        // placeholder.
        adapter = new ListPopAdapter(this, set);
        listview1.setAdapter(adapter);
        bbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
                // The adapter's setStr() is read as the chosen entry; an empty value means nothing
                // was picked.
                String str = adapter.setStr();
                if (!TextUtils.isEmpty(str)) {
                    // Confirming the entry the label already shows does nothing, so no fetch is
                    // repeated.
                    if (!tv_states.getText().toString().equals(str)) {
                        tv_states.setText(str);
                        // A new project invalidates every lower level. The lists and floor options
                        // are cleared, the id is looked up by name, and points, device classes and
                        // buildings are fetched on three separate threads.
                        if (content.equals("请选择项目名称")) {
                            data_list2.clear();
                            data_list3.clear();
                            data_list4.clear();
                            data_list5.clear();
                            data_list6.clear();
                            uploadexception_data_list.clear();
                            DeviceType_data_list.clear();
                            Devices_data_list.clear();
                            uploadExceptionResp.setFproject_name(str);
                            // project_uuid is read again later by getListDataRun4 and by the
                            // building branch.
                            project_uuid = filterMap.get(str);
                            uploadExceptionResp.setFproject_uuid(project_uuid);
                            floor_list.clear();
                            filterMap6.clear();
                            if (set6 != null) {
                                set6.clear();
                            }
                            // The three fetches run at the same time and each posts its own
                            // refresh, so the rows fill in whatever order the replies arrive.
                            getListData2(true, project_uuid);
                            getListData3(true, project_uuid);
                            getListData5(true, project_uuid);
                            // Labels go back to their prompts, which is what submit and the floor
                            // branch test against.
                            tv_states2.setText("请选择点位信息");
                            tv_states3.setText("请选择设施类别");
                            tv_states4.setText("请选择设施名称");
                            tv_states5.setText("请选择楼号信息");
                            tv_states6.setText("请选择楼层信息");
                        } else if (content.equals("请选择点位信息")) {
                            data_list3.clear();
                            DeviceType_data_list.clear();
                            uploadExceptionResp.setFpatrol_code(str);
                            uploadExceptionResp.setFpatrol_uuid(filterMap.get(str));
                        } else if (content.equals("请选择设施类别")) {
                            data_list4.clear();
                            Devices_data_list.clear();
                            uploadExceptionResp.setFdeviceclass_name(str);
                            uploadExceptionResp.setFdeviceclass_uuid(filterMap.get(str));
                            getListData4(true, uploadExceptionResp.getFpatrol_uuid(), uploadExceptionResp.getFdeviceclass_uuid(), null, null);
                            tv_states4.setText("请选择设施名称");
                        } else if (content.equals("请选择设施名称")) {
                            String deviceUuid = filterMap.get(str);
                            if (deviceUuid != null) {
                                uploadExceptionResp.setFdevicecnname(str);
                                uploadExceptionResp.setFdevice_uuid(filterMap.get(str));
                            } else {
                                uploadExceptionResp.setFdevicecnname("请选择");
                            }
                        } else if (content.equals("请选择楼号信息")) {
                            data_list4.clear();
                            Devices_data_list.clear();
                            uploadExceptionResp.setFbuildn(str);
                            getListData6(true, project_uuid, str);
                            tv_states6.setText("请选择楼层信息");
                        } else if (content.equals("请选择楼层信息")) {
                            data_list4.clear();
                            Devices_data_list.clear();
                            uploadExceptionResp.setFfloorn(str);
                            if (!tv_states3.getText().toString().equals("请选择设施类别")) {
                                getListData4(true, uploadExceptionResp.getFpatrol_uuid(), uploadExceptionResp.getFdeviceclass_uuid(), uploadExceptionResp.getFbuildn(), str);
                            }
                            tv_states4.setText("请选择设施名称");
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(str)) {
                        if (content.equals("请选择项目名称")) {
                            data_list2.clear();
                            data_list3.clear();
                            data_list4.clear();
                            uploadexception_data_list.clear();
                            DeviceType_data_list.clear();
                            Devices_data_list.clear();
                            initView2();
                            tv_states2.setText("请选择点位信息");
                            tv_states3.setText("请选择设施类别");
                            tv_states4.setText("请选择设施名称");
                        } else if (content.equals("请选择点位信息")) {
                            data_list3.clear();
                            DeviceType_data_list.clear();
                            initView3();
                            tv_states3.setText("请选择设施类别");
                            tv_states4.setText("请选择设施名称");
                        } else if (content.equals("请选择设施类别")) {
                            data_list4.clear();
                            Devices_data_list.clear();
                            initView4();
                            tv_states4.setText("请选择设施名称");
                        } else if (content.equals("请选择设施名称")) {
                            if (filterMap.get(str) != null) {
                                uploadExceptionResp.setFdevicecnname(filterMap.get(str));
                            } else {
                                uploadExceptionResp.setFdevicecnname("请选择");
                            }
                        } else if (content.equals("请选择楼号信息")) {
                            data_list4.clear();
                            Devices_data_list.clear();
                            uploadExceptionResp.setFbuildn(str);
                            initView5();
                            tv_states6.setText("请选择楼层信息");
                        } else if (content.equals("请选择楼层信息")) {
                            data_list4.clear();
                            Devices_data_list.clear();
                            uploadExceptionResp.setFfloorn(str);
                            initView6();
                            tv_states4.setText("请选择设施名称");
                        }
                        // The tapped row's label goes back to the title text, which is also its
                        // prompt.
                        tv_states.setText(content);
                    }
                }
            }
        });
        // Cancel only closes the dialog; no pick is applied.
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
    }

    /**
     * Created as a field on the thread that constructs the activity, so handleMessage runs there.
     * Every list rebuild and toast requested by a worker thread passes through it.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW_REFRESH:
                    initView();
                    break;
                case SET_LISTVIEW_REFRESH2:
                    initView2();
                    break;
                case SET_LISTVIEW_REFRESH3:
                    initView3();
                    break;
                case SET_LISTVIEW_REFRESH4:
                    initView4();
                    break;
                case SET_LISTVIEW_REFRESH5:
                    initView5();
                    break;
                case SET_LISTVIEW_REFRESH6:
                    initView6();
                    break;
                case TOAST_ERROR_MESSAGE:
                    // Every sender shown sets obj before posting this code.
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;
                case SET_SCAN_FLAG:
                    ToastHelper.showTaost(_this, "扫描设施或点位未关联！");
                    break;
            }
        }
    };

    /**
     * Fetches the project list for the RFID business type, appends it to Auditor_data_list, then
     * posts SET_LISTVIEW_REFRESH so that initView builds row 1.
     */
    class getListDataRun implements Runnable {
        private Boolean isRefresh = false;

        public getListDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        public void run() {
            try {
                try {
                    G_BD_ProjectInfo[] ResultList = null;
                    RFIDProPrama param = new RFIDProPrama();
                    param.setBusiness_type(BusinessType.RFID.getCode());
                    Resp<G_BD_ProjectInfo[]> rdata = fisApp.qxtExchange.getRFIDProjectListData(TransConf.TRANS_GET_UPLOAD_PROJECT_DATA.path
                            , param, 1);
                    // A failure with a message posts a toast. The refresh below is posted either
                    // way, so row 1 is wired even when there are no projects.
                    if (rdata.getState()) {
                        ResultList = rdata.getData();
                        Log.e("正常返回--", ResultList.toString());
                    } else {
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = rdata.getErrorMessage();
                            handler.sendMessage(msg);
                            Log.e("返回数据：", rdata.getErrorMessage());
                        }
                    }
                    if (ResultList != null && ResultList.length > 0) {
                        for (int i = 0; i < ResultList.length; i++) {
                            Auditor_data_list.add(ResultList[i]);
                        }
                    }
                    Message msg = new Message();
                    msg.what = SET_LISTVIEW_REFRESH;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // After an exception, row 1 is still wired from whatever was already appended,
                    // and the exception message is shown.
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    handler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
                    Message errMsg = new Message();
                    errMsg.what = TOAST_ERROR_MESSAGE;
                    errMsg.obj = "" + e.getMessage();
                    handler.sendMessage(errMsg);
                }
            } finally {
            }
        }
    }

    /**
     * Loads the points of one project into uploadexception_data_list. After a normal return it
     * posts SET_LISTVIEW_REFRESH2, even when the server reported a failure.
     */
    class getListDataRun2 implements Runnable {
        private Boolean isRefresh = false;
        String projectUuid;

        public getListDataRun2(Boolean isRefresh, String projectUuid) {
            this.projectUuid = projectUuid;
            this.isRefresh = isRefresh;
        }

        public void run() {
            try {
                try {
                    UploadExceptionResp[] ResultList = null;
                    RFIDProPrama param = new RFIDProPrama();
                    param.setBusiness_type(BusinessType.RFID.getCode());
                    param.setFproject_uuid(projectUuid);
                    Resp<UploadExceptionResp[]> rdata = fisApp.qxtExchange.getProjectLoctionForMobile(TransConf.TRANS_GET_UPLOAD_PROJECT_LOCATION_DATA.path
                            , param, 1);
                    if (rdata.getState()) {
                        ResultList = rdata.getData();
                        Log.e("正常返回--", ResultList.toString());
                    } else {
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = rdata.getErrorMessage();
                            handler.sendMessage(msg);
                            Log.e("返回数据：", rdata.getErrorMessage());
                        }
                    }
                    if (ResultList != null && ResultList.length > 0) {
                        for (int i = 0; i < ResultList.length; i++) {
                            uploadexception_data_list.add(ResultList[i]);
                        }
                    }
                    Message msg = new Message();
                    msg.what = SET_LISTVIEW_REFRESH2;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Exceptions are only written to the file log; no refresh or toast follows, so
                    // row 2 keeps its previous options.
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                }
            } finally {
            }
        }
    }

    /**
     * Loads device classes into DeviceType_data_list. The request carries the given string in its
     * patrol-id field.
     */
    class getListDataRun3 implements Runnable {
        private Boolean isRefresh = false;
        String str;

        public getListDataRun3(Boolean isRefresh, String str) {
            this.str = str;
            this.isRefresh = isRefresh;
        }

        public void run() {
            try {
                try {
                    UploadExceptionResp[] ResultList = null;
                    RFIDProPrama param = new RFIDProPrama();
                    param.setBusiness_type(BusinessType.RFID.getCode());
                    param.setFpatrol_uuid(str);
                    Resp<UploadExceptionResp[]> rdata = fisApp.qxtExchange.getUploadProjectDeviceTypeForMobile(TransConf.TRANS_GET_UPLOAD_PROJECT_DEVICE_TYPE_DATA.path
                            , param, 1);
                    if (rdata.getState()) {
                        ResultList = rdata.getData();
                        Log.e("正常返回--", ResultList.toString());
                    } else {
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = rdata.getErrorMessage();
                            handler.sendMessage(msg);
                            Log.e("返回数据：", rdata.getErrorMessage());
                        }
                    }
                    if (ResultList != null && ResultList.length > 0) {
                        for (int i = 0; i < ResultList.length; i++) {
                            DeviceType_data_list.add(ResultList[i]);
                        }
                    }
                    Message msg = new Message();
                    msg.what = SET_LISTVIEW_REFRESH3;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                }
            } finally {
            }
        }
    }

    /**
     * Loads devices filtered by project_uuid, point and class, plus building and floor when those
     * are not null.
     */
    class getListDataRun4 implements Runnable {
        private Boolean isRefresh = false;
        String patrolUuid, deviceClassUuid, buildName, floor;

        public getListDataRun4(Boolean isRefresh, String patrolUuid, String deviceClassUuid, String buildName, String floor) {
            this.patrolUuid = patrolUuid;
            this.deviceClassUuid = deviceClassUuid;
            this.buildName = buildName;
            this.floor = floor;
            this.isRefresh = isRefresh;
        }

        public void run() {
            try {
                try {
                    UploadExceptionResp[] ResultList = null;
                    RFIDProPrama param = new RFIDProPrama();
                    param.setBusiness_type(BusinessType.RFID.getCode());
                    // project_uuid is read when the thread runs, so a project change between the
                    // start of the call and this line is picked up.
                    param.setFproject_uuid(project_uuid);
                    param.setFpatrol_uuid(patrolUuid);
                    param.setFdeviceclass_uuid(deviceClassUuid);
                    param.setFbuildn(buildName);
                    param.setFfloorn(floor);
                    Resp<UploadExceptionResp[]> rdata = fisApp.qxtExchange.getUploadProjectDevicesForMobile(TransConf.TRANS_GET_UPLOAD_PROJECT_DEVICE_DATA.path
                            , param, 1);
                    if (rdata.getState()) {
                        ResultList = rdata.getData();
                        Log.e("正常返回--", ResultList.toString());
                    } else {
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = rdata.getErrorMessage();
                            handler.sendMessage(msg);
                            Log.e("返回数据：", rdata.getErrorMessage());
                        }
                    }
                    if (ResultList != null && ResultList.length > 0) {
                        for (int i = 0; i < ResultList.length; i++) {
                            Devices_data_list.add(ResultList[i]);
                        }
                    }
                    Message msg = new Message();
                    msg.what = SET_LISTVIEW_REFRESH4;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                }
            } finally {
            }
        }
    }

    /**
     * Loads the buildings of one project. It clears its own target lists first, so repeated calls
     * replace the data rather than append to it.
     */
    class getListDataRun5 implements Runnable {
        private Boolean isRefresh = false;
        String projectUuid;

        public getListDataRun5(Boolean isRefresh, String projectUuid) {
            this.projectUuid = projectUuid;
            this.isRefresh = isRefresh;
        }

        public void run() {
            try {
                try {
                    if (building_list.size() > 0) {
                        building_list.clear();
                    }
                    if (builds_data.size() > 0) {
                        builds_data.clear();
                    }
                    DevBuildingParam param = new DevBuildingParam();
                    param.setFproject_uuid(projectUuid);
                    Resp<GetBuildingResp[]> data = fisApp.qxtExchange.getBuilding(TransConf.TRANS_GET_BUILDING_DATE.path
                            , param, 1);
                    // A server failure is only logged; the refresh still fires and row 5 is
                    // rebuilt from the cleared list.
                    if (data.getState()) {
                        GetBuildingResp[] ResultList = null;
                        ResultList = data.getData();
                        if (ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                building_list.add(ResultList[i]);//所有楼号数据集合
                                builds_data.add(ResultList[i].getFbuild_name());//单独楼号数据集合
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(data.getErrorMessage())) {
                            Log.e("返回数据：", data.getErrorMessage());
                        }
                    }
                    Message msg = new Message();
                    msg.what = SET_LISTVIEW_REFRESH5;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                }
            } finally {
            }
        }
    }

    /**
     * Loads the floors of one building through the same getBuilding call with a different path.
     * Unlike the other loaders, it posts the refresh only on success and shows the server's
     * message otherwise.
     */
    class getListDataRun6 implements Runnable {
        private Boolean isRefresh = false;
        String buildName, projectUuid;

        public getListDataRun6(Boolean isRefresh, String projectUuid, String buildName) {
            this.buildName = buildName;
            this.projectUuid = projectUuid;
            this.isRefresh = isRefresh;
        }

        public void run() {
            try {
                // The lists are cleared before the request, so after a failure they stay empty
                // while row 6 keeps its earlier options until the next rebuild.
                if (floor_list.size() > 0) {
                    floor_list.clear();
                }
                if (floor_data.size() > 0) {
                    floor_data.clear();
                }
                DevBuildingParam param = new DevBuildingParam();
                param.setFproject_uuid(projectUuid);
                param.setFbuild_name(buildName);
                Resp<GetBuildingResp[]> rdata = fisApp.qxtExchange.getBuilding(TransConf.TRANS_GET_BUILDING_FROOL_DATE.path
                        , param, 1);
                if (rdata.getState()) {
                    GetBuildingResp[] ResultList = null;
                    ResultList = rdata.getData();
                    if (ResultList.length > 0) {
                        for (int i = 0; i < ResultList.length; i++) {
                            floor_list.add(ResultList[i]);
                            floor_data.add(ResultList[i].getFloor());
                        }
                    }
                    Message msg = new Message();
                    msg.what = SET_LISTVIEW_REFRESH6;
                    handler.sendMessage(msg);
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
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
            }
        }
    }

    //过滤项目区域
    private Map<String, String> filterMap1 = new LinkedHashMap<String, String>();
    /**
     * The filter maps are initialized with the instance, before onCreate runs, even though they
     * are declared after the methods that use them. Keys are the labels offered in the dialogs and
     * values are what a pick stores: project, point, class, device and building names map to ids,
     * and each floor maps to itself.
     */
    private Map<String, String> filterMap2 = new LinkedHashMap<String, String>();
    private Map<String, String> filterMap3 = new LinkedHashMap<String, String>();
    private Map<String, String> filterMap4 = new LinkedHashMap<String, String>();
    private Map<String, String> filterMap5 = new LinkedHashMap<String, String>();
    private Map<String, String> filterMap6 = new LinkedHashMap<String, String>();

    /**
     * Handles only action "120" and passes its UID extra to getDevOrLocationInfo, the same lookup
     * the hardware key uses. It is registered only between onResume and onPause.
     */
    private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("120")) {
                String str = intent.getStringExtra("UID");//扫描返回的UID
                getDevOrLocationInfo(str);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed on every pause, so the two calls stay paired.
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
        // From API 33 on, the overload with RECEIVER_NOT_EXPORTED is used, so the receiver is not
        // exported to other apps; older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(NFC_ISCHOOSE_Receiver, filter);
        }
    }

    private void unregisterReceiver() {
        // Must follow a matching registerRecevier call, since Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered; the
        // onResume and onPause pairing keeps the calls matched.
        this.unregisterReceiver(NFC_ISCHOOSE_Receiver);
    }

    /**
     * Bare building names, filled alongside building_list by getListDataRun5 and cleared when that
     * runnable starts.
     */
    ArrayList<String> builds_data = new ArrayList<>();
    /**
     * Bare floor values, filled alongside floor_list by getListDataRun6 and cleared when that
     * runnable starts.
     */
    ArrayList<String> floor_data = new ArrayList<>();
}
