/*
 * Lets a user attach an RFID tag, NFC tag or scanned QR code to a selected point-device row of a
 * project, and browse those rows page by page with project, device-type, building, floor and area
 * filters. Startup is a chain of worker threads and a main-thread Handler: the project list loads
 * first, and its SHOW_PROJECT_NAME message then starts the row, device-type and building fetches.
 * The row, floor, area and project fetches report back through Handler messages or posts, so list,
 * popup and toast work runs in handleMessage; the building and device-type fetches only refill the
 * lists the wheel pickers read later. Filter choices cascade, so a building needs a project, a
 * floor needs a building and an area needs a floor; they are saved in onDestroy and restored in
 * onCreate. A hardware key read, a QR scan result and an NFC broadcast each bind the tag to the
 * row at chooseItem through bindRFID, which asks first when that row already has a tag and reloads
 * page 0 on success.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.DevBuildingParam;
import com.belvador.mhsafe.paramatable.GetBuildingResp;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.paramatable.RFIDRelationParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.CopyOfInterfaceTwoCallBack;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.widget.JWheelView;
import com.zbar.lib.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows on screen come from mData, which is cleared and filled only inside handler.post on the main
 * thread. chooseItem indexes into mData and is -1 when nothing is selected, and each way of
 * starting a binding checks it before a tag is read or a scanner is opened.
 */
public class RfidLocationActivity extends RFIDCommActivity {
    /**
     * RFID读卡按键码
     */
    private static final int RFIDREADER_INPUT_CODE = 139;
    /**
     * Same object as this, kept as a field so anonymous listeners, Runnables and the Handler can
     * pass the activity as a Context where this would mean the inner class.
     */
    public Activity _this;
    /**
     * Application instance cast once in onCreate; its qxtExchange carries every server request
     * made here and its ring plays the key-press sound before a tag read.
     */
    public FisApp fisApp;
    private final String TITLENAME = "点位标签关联";
    private TextView title_str_tv;//标题
    /**
     * Project whose rows, buildings, floors, areas and device types are requested. It is restored
     * from preferences, defaulted to the first fetched project when empty, and replaced as soon as
     * a project is confirmed in the filter picker.
     */
    private String fproject_uuid = "";//项目id
    private String project_name = "";//项目名字
    /**
     * Building, floor and area values sent with each row request. After a filter submit they are
     * stored without their 幢, 层 and 区 suffixes, so a shown "3幢" is held as "3".
     */
    private String buildNum = "";//建筑物幢数
    private String floorNum = "";//建筑物层数
    private String areaNum = "";//建筑物区号
    /**
     * Device-type name and its F_type id. Both are set the moment a type is confirmed in its
     * wheel, not on filter submit, and devUuid reaches the server only while isFilter is true.
     */
    private String devName = null;//设备类型名字
    private String devUuid = "";//设备类型id
    /**
     * Kept as fields rather than locals because the floor and area pickers, opened later from
     * handleMessage, write their choices into these text views of the filter popup.
     */
    TextView tv_filter_selected_project, tv_filter_selected_farea, tv_filter_selected_build, tv_filter_selected_floor;
    private ToggleButton tglSound;//是否已关联切换
    private ProgressBar mark_progressbar;//扫描进度
    /**
     * When false, row requests send isfilter 0 and blank floor, area and type while still passing
     * the building value. It becomes true when any saved filter value is restored or on any filter
     * submit, and nothing here sets it back to false.
     */
    private boolean isFilter = false;//是否过滤数据
    /**
     * Position of the selected row in mData, or -1 for none. It is reset to -1 before each page-0
     * reload so a selection does not carry over to a reloaded list; a load-more only appends, so
     * the index stays on the same row.
     */
    private int chooseItem = -1;
    private PopupWindow mPop;// 更多筛选
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private TextView tv_right_btn; //筛选
    private List<RFIDDeviceInfoBean> mData = new ArrayList<RFIDDeviceInfoBean>();

    /**
     * pageNow is zero-based and sent as is; a load-more increments it before requesting, so the
     * second request sends pagenow 1 with pagesize 20.
     */
    private int pageSize = 20;//每页显示数量
    private int pageNow = 0;//当前页
    /**
     * Mirrors the toggle; row requests send isrelation "1" when checked and "0" otherwise.
     */
    private Boolean isrelation = false;//0表示没有关联1标识已经关联
    /**
     * Drives setLoadMore after each list update. It is set true before every page-0 reload and can
     * only turn false for a page after the first that comes back null or shorter than pageSize.
     */
    private Boolean HasMoreData = true;
    private ImageView back_btn;
    private RelativeLayout rl_scan;
    private ListView mListView;
    private LocationListAdapter mAdapter;
    private MaterialRefreshLayout mPullListView;
    private ImageView img_bg;
    /**
     * Message codes dispatched by msg.what in handleMessage; each must stay distinct from every
     * other code handled there, or one branch would take another's messages.
     */
    private final int SET_LISTVIEW_REFRESH = 0x01;//刷新列表
    private final int REFRESH_RFID_SUCCESS = 0x02;//绑定RFID成功
    private final int SET_RELATION_NUM_TAG = 0x03;//设置关联点
    private final int REFRESH_RFID_FAILE = 0x04;//绑定RFID失败
    private final int TOAST_ERROR_MESSAGE = 0x05;//弹出失败
    private final int SHOW_DIALOG_MESSAGE = 0x06;//处理读取到的标签
    /**
     * Confirmation dialog for rebinding a row that already has a tag; an earlier one still showing
     * is dismissed before a new one is built.
     */
    private AlertDialog dlg;
    /**
     * Each object list is filled in the same loop and order as its string list below, so a wheel
     * index picked from project_data or dev_type_data selects the matching entry in project_list
     * or DeviceType_data_list.
     */
    private ArrayList<G_BD_ProjectInfo> project_list = new ArrayList<G_BD_ProjectInfo>();
    private ArrayList<GetBuildingResp> DeviceType_data_list = new ArrayList<GetBuildingResp>();
    private ArrayList<GetBuildingResp> building_list = new ArrayList<GetBuildingResp>();
    private ArrayList<GetBuildingResp> floor_list = new ArrayList<GetBuildingResp>();
    private ArrayList<GetBuildingResp> farea_list = new ArrayList<GetBuildingResp>();
    private PopupWindow mSelectedFareaPop;
    private PopupWindow mSelectedFloorPop;
    private PopupWindow mSelectedProjectPop;
    private PopupWindow mSelectedBuildingPop;

    /**
     * Display strings fed to the JWheelView pickers; each fetch thread clears its list and refills
     * it from the response.
     */
    ArrayList<String> project_data = new ArrayList<String>();
    ArrayList<String> dev_type_data = new ArrayList<String>();
    ArrayList<String> builds_data = new ArrayList<String>();
    ArrayList<String> floor_data = new ArrayList<String>();
    ArrayList<String> farea_data = new ArrayList<String>();
    private final int SHOW_FLOOR_POP_FLAG = 65552;
    private final int SHOW_FLOOR_ERROR = 65553;
    private final int SHOW_FAREA_POP_FLAG = 65554;
    private final int SHOW_FAREA_ERROR = 65555;
    private final int SHOW_PROJECT_NAME = 65556;
    private final int SCAN_FILE = 1048901;
    /**
     * Request code for the scanner activity; onActivityResult binds only when it sees this code
     * together with RESULT_OK.
     */
    public static final int REQUSET = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.rfid_relation_dev_activity);
        fisApp = (FisApp) getApplication();
        _this = this;
        // Views are bound before anything else because the toggle listener, the list setup and
        // later handler messages all write to them.
        prepareView();
        //初始化参数
        fproject_uuid = SharedConfiger.getString(_this, "RfidLocationActivityfproject_uuid");
        // Restores the filter saved in onDestroy under these same keys; renaming a key on one side
        // without the other would silently drop that value.
        project_name = SharedConfiger.getString(_this, "RfidLocationActivityproject_name");
        buildNum = SharedConfiger.getString(_this, "RfidLocationActivitybuildNum");
        floorNum = SharedConfiger.getString(_this, "RfidLocationActivityfloorNum");
        areaNum = SharedConfiger.getString(_this, "RfidLocationActivityfareaNum");
        devName = SharedConfiger.getString(_this, "RfidLocationActivitydevName");
        devUuid = SharedConfiger.getString(_this, "RfidLocationActivitydevUuid");

        //初始化参數
        if (!TextUtils.isEmpty(buildNum) || !TextUtils.isEmpty(floorNum) || !TextUtils.isEmpty(areaNum) || !TextUtils.isEmpty(devName) || !TextUtils.isEmpty(devUuid) || !TextUtils.isEmpty(fproject_uuid) || !TextUtils.isEmpty(project_name)) {
            // Any restored value counts as an active filter, so the first row request already
            // carries building, floor, area and type; a restored project alone is enough to turn
            // it on.
            isFilter = true;
            chooseItem = -1;
        }
        // The list has to be set up before any request, because SET_LISTVIEW_REFRESH calls
        // setLoadMore on mPullListView and setAdapter binds to mListView.
        InitPullToRefreshListView();

        //显示加载畫面
        handler.sendEmptyMessage(LOAD_SHOW_DIALOG);

        //获取项目信息
        getProjectListData();

    }

    /**
     * 获取点位列表
     */
    private void getRFIDinfoData(Boolean isRefresh, String buildNum, String floorNum, String fareaNum) {
        // Each call starts its own thread, so calls close together run side by side. The building,
        // floor and area strings are captured now, while page, toggle, filter flag, project and
        // type are read from fields when the thread runs.
        new Thread(new RFIDdataRun(isRefresh, buildNum, floorNum, fareaNum)).start();
    }

    /**
     * Runs on the main thread from SET_LISTVIEW_REFRESH and REFRESH_RFID_FAILE. The first call
     * creates the adapter over mData; later calls point devList at mData again, pass chooseItem as
     * the highlighted row and redraw. The title is rebuilt each time so a newly picked project
     * name shows.
     */
    private void setAdapter() {
        title_str_tv.setText(project_name + TITLENAME);
        if (mAdapter != null) {
            mAdapter.devList = mData;
            mAdapter.setmSelect(chooseItem);
            mAdapter.setListView(mListView);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new LocationListAdapter(_this, mData);
            mAdapter.setListView(mListView);
            mListView.setAdapter(mAdapter);

        }

    }

    /**
     * 准备界面数据
     */
    private void prepareView() {
        // Only finds views and wires listeners; no data is loaded here.
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        tglSound = (ToggleButton) findViewById(R.id.tglSound);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        tglSound.setSelected(false);
        tglSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching between linked and unlinked rows restarts at page 0 with a clearing
                // reload and drops the current selection, because the old row positions no longer
                // match the new list.
                isrelation = isChecked;
                //重置分页和选中项
                pageNow = 0;
                HasMoreData = true;
                chooseItem = -1;
                //获取点位列表
                getRFIDinfoData(true, buildNum, floorNum, areaNum);
            }
        });
        //扫描进度
        mark_progressbar = (ProgressBar) findViewById(R.id.mark_progressbar);
        tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
        tv_right_btn.setText("筛选");
        tv_right_btn.setVisibility(View.VISIBLE);
        // The filter button, back button and scan area share one listener that switches on the
        // view id.
        tv_right_btn.setOnClickListener(listener);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(listener);
        rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);
        rl_scan.setOnClickListener(listener); //扫描按钮的监听点击事件
    }

    /**
     * Toggles the filter popup: called while it shows, it just dismisses it. Otherwise it builds a
     * new panel whose fields show the current filter values, keeping the layout's own text where a
     * value is empty, and wires the cascading pickers. Picking a project or type updates fields at
     * once, but no row request is made until filter_submit.
     */
    protected void showFilterPop(View v) {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
            mPop = null;
        } else {
            View sortView = View.inflate(this, R.layout.rfid_filter_popwindow, null);
            TextView tv_num_selected_dev_name = (TextView) sortView.findViewById(R.id.tv_num_selected_dev_name);
            tv_num_selected_dev_name.setText("点位类型");

            mPop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mPop.setBackgroundDrawable(new BitmapDrawable());
            mPop.setAnimationStyle(android.R.style.Animation_Dialog);
            mPop.setOutsideTouchable(true);
            mPop.setTouchable(true);
            mPop.showAsDropDown(v);
            RelativeLayout rl_select_project = (RelativeLayout) sortView.findViewById(R.id.rl_select_project);
            RelativeLayout rl_select_dev = (RelativeLayout) sortView.findViewById(R.id.rl_select_dev);
            RelativeLayout rl_select_build = (RelativeLayout) sortView.findViewById(R.id.rl_select_build);
            RelativeLayout rl_select_floor = (RelativeLayout) sortView.findViewById(R.id.rl_select_floor);
            RelativeLayout rl_select_farea = (RelativeLayout) sortView.findViewById(R.id.rl_select_farea);
            //点位类型
            final TextView tv_num_selected_dev = (TextView) sortView.findViewById(R.id.tv_num_selected_dev);
            if (!TextUtils.isEmpty(devName)) {
                tv_num_selected_dev.setText(devName);
            }
            //项目名字
            tv_filter_selected_project = (TextView) sortView.findViewById(R.id.tv_num_selected_project);
            if (!TextUtils.isEmpty(project_name)) {
                tv_filter_selected_project.setText(project_name);
            }
            //层数
            tv_filter_selected_floor = (TextView) sortView.findViewById(R.id.tv_num_selected_foor);
            if (!TextUtils.isEmpty(floorNum)) {
                tv_filter_selected_floor.setText(floorNum);
            }
            //幢号
            tv_filter_selected_build = (TextView) sortView.findViewById(R.id.tv_num_selected_build);
            if (!TextUtils.isEmpty(buildNum)) {
                tv_filter_selected_build.setText(buildNum);
            }
            //区块名
            tv_filter_selected_farea = (TextView) sortView.findViewById(R.id.tv_num_selected_farea);
            if (!TextUtils.isEmpty(areaNum)) {
                tv_filter_selected_farea.setText(areaNum);
            }

            //筛选提交
            Button filter_submit = (Button) sortView.findViewById(R.id.filter_submit);

            //隐藏区域
            View hide_view = (View) sortView.findViewById(R.id.hide_view);

            /**影藏控件监听*/
            hide_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping hide_view closes the popup without applying the fields shown in it.
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }
                }
            });


            /**
             * 选择项目
             * rl_select_project
             */
            rl_select_project.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProjectDevPop(tv_right_btn, new CopyOfInterfaceTwoCallBack() {
                        @Override
                        public void CallBack(Object result, Object index) {
                            // The index comes from the wheel over project_data, filled alongside
                            // project_list, so it selects the matching project uuid. Building,
                            // floor and area are cleared in both text and fields because they
                            // belong to the old project, and the building list is fetched again
                            // for the new one.
                            tv_filter_selected_project.setText((String) result);
                            //清空二级目录内容
                            tv_filter_selected_build.setText("请选择");
                            tv_filter_selected_floor.setText("请选择");
                            tv_filter_selected_farea.setText("请选择");
                            floorNum = "";
                            areaNum = "";
                            buildNum = "";
                            project_name = (String) result;
                            fproject_uuid = project_list.get((Integer) index).getFproject_uuid();
                            getBuildingData();
                        }
                    });
                }
            });

            /**
             * 选择点位类型
             */
            rl_select_dev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectDevPop(tv_right_btn, new CopyOfInterfaceTwoCallBack() {
                        @Override
                        public void CallBack(Object result, Object index) {
                            // Applied to devName and devUuid immediately, so the type stays set
                            // even if the panel is closed without submitting; it only affects
                            // requests while isFilter is true.
                            tv_num_selected_dev.setText((String) result);
                            devName = (String) result;
                            devUuid = DeviceType_data_list.get((Integer) index).getF_type();
                        }
                    });

                }
            });

            /**
             * 选择幢号
             * rl_select_build
             */
            rl_select_build.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectBuildingPop(tv_right_btn, new CopyOfInterfaceTwoCallBack() {
                        @Override
                        public void CallBack(Object result, Object index) {
                            // A building is taken only when the project text holds an actual
                            // project name, not empty and not one of the placeholder or
                            // all-projects labels. Choosing a building clears floor and area in
                            // both text and fields, since they depend on it.
                            if (!TextUtils.isEmpty(tv_filter_selected_project.getText().toString()) && !tv_filter_selected_project.getText().toString().equals("请选择") && !tv_filter_selected_project.getText().toString().equals("全部项目") && !tv_filter_selected_project.getText().toString().equals("全部")&& !tv_filter_selected_project.getText().toString().equals("所有项目")) {
                                tv_filter_selected_build.setText((String) result);
                                tv_filter_selected_floor.setText("请选择");
                                tv_filter_selected_farea.setText("请选择");
                                floorNum = "";
                                areaNum = "";
                                buildNum = (String) result;
                            } else {
                                ToastHelper.showTaost(_this, "请先选择建筑物幢数");
                            }

                        }
                    });

                }
            });

            /**
             * 选择层号
             * rl_select_floor
             */
            rl_select_floor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Floors are fetched only for a concrete building; the text still carries its
                    // 幢 suffix, which getBuildingFloorData strips. The floor wheel opens later,
                    // when the fetch thread sends SHOW_FLOOR_POP_FLAG.
                    if (!TextUtils.isEmpty(tv_filter_selected_build.getText().toString()) && !tv_filter_selected_build.getText().toString().equals("请选择") && !tv_filter_selected_build.getText().toString().equals("全部幢") && !tv_filter_selected_build.getText().toString().equals("全部")) {
                        getBuildingFloorData(tv_filter_selected_build.getText().toString());
                    } else {
                        ToastHelper.showTaost(_this, "请先选择建筑物幢数");
                    }

                }
            });

            /**
             * 选择区号
             * rl_select_farea
             */
            rl_select_farea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The area lookup needs a floor as well as a building; both are passed with
                    // their suffixes and stripped in getBuildingFareaData.
                    if (!TextUtils.isEmpty(tv_filter_selected_floor.getText().toString()) && !tv_filter_selected_floor.getText().toString().equals("请选择")) {
                        getBuildingFareaData(tv_filter_selected_build.getText().toString(), tv_filter_selected_floor.getText().toString());
                    } else {
                        ToastHelper.showTaost(_this, "请先选择建筑物层数");
                    }

                }
            });

            filter_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Placeholder text maps to an empty filter value, otherwise the shown text is
                    // used. The suffixes are removed afterwards, so "3幢", "2层" and "A区" are sent
                    // as "3", "2" and "A"; String.replace removes every occurrence of the
                    // character, not only a trailing one.
                    if (tv_filter_selected_build.getText().toString().equals("请选择")) {
                        buildNum = "";
                    }else {
                        buildNum = tv_filter_selected_build.getText().toString();
                    }

                    if (tv_filter_selected_floor.getText().toString().equals("请选择")) {
                        floorNum = "";
                    }else {
                        floorNum = tv_filter_selected_floor.getText().toString();
                    }

                    if (tv_filter_selected_farea.getText().toString().equals("请选择")) {
                        areaNum = "";
                    }else {
                        areaNum = tv_filter_selected_farea.getText().toString();
                    }

                    areaNum = areaNum.replace("区", "");
                    floorNum = floorNum.replace("层", "");
                    buildNum = buildNum.replace("幢", "");


                    // Submitting always turns filtering on and reloads from page 0 with a clearing
                    // refresh, dropping the selection, before the panel closes.
                    isFilter = true;
                    //清空已经选中
                    chooseItem = -1;
                    //重置分页
                    pageNow = 0;
                    HasMoreData = true;
                    getRFIDinfoData(true, buildNum, floorNum, areaNum);
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                        mPop = null;
                    }

                }
            });

        }

    }

    /**
     * Bottom wheel picker over builds_data, toggled like the other popups. Scrolling only updates
     * the prompt line; confirming sends the item with 幢 appended, e.g. "3" becomes "3幢", plus the
     * wheel index, then dismisses. The wheel shows whatever getBuildingData last loaded, which may
     * be nothing if that fetch has not returned or came back empty.
     */
    protected void showSelectBuildingPop(TextView v, final CopyOfInterfaceTwoCallBack interfaceCallBack) {
        if (mSelectedBuildingPop != null && mSelectedBuildingPop.isShowing()) {
            mSelectedBuildingPop.dismiss();
            mSelectedBuildingPop = null;
        } else {
            View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);
            mSelectedBuildingPop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mSelectedBuildingPop.setBackgroundDrawable(new BitmapDrawable());
            mSelectedBuildingPop.setAnimationStyle(android.R.style.Animation_Dialog);
            mSelectedBuildingPop.setOutsideTouchable(true);
            mSelectedBuildingPop.setTouchable(true);
            // Focusable so the popup receives touch and key focus while open, letting the back key
            // close it.
            mSelectedBuildingPop.setFocusable(true);
            mSelectedBuildingPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            final TextView text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
            text_choose_floor.setText("请选择");
            /**保存*/
            Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);
            final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;

            filter_wheelview.setLayoutParams(params);
            // Offset 2 and starting selection 0 are shared by every wheel picker in this activity.
            filter_wheelview.setOffset(2);
            filter_wheelview.setItems(builds_data);
            filter_wheelview.setSeletion(0);

            filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    super.onSelected(selectedIndex, item);
                    StringBuffer sb = new StringBuffer();
                    sb.append("您选择的是:" + filter_wheelview.getSeletedItem() + "幢");
                    text_choose_floor.setText(sb.toString());

                }
            });

            select_num_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(filter_wheelview.getSeletedItem() + "幢");
                    // The index is passed back with the text; the building callback only uses the
                    // text.
                    interfaceCallBack.CallBack(sb.toString(), filter_wheelview.getSeletedIndex());
                    if (mSelectedBuildingPop != null && mSelectedBuildingPop.isShowing()) {
                        mSelectedBuildingPop.dismiss();
                        mSelectedBuildingPop = null;
                    }


                }
            });

        }
    }

    /**
     * Same picker pattern over floor_data, opened only from SHOW_FLOOR_POP_FLAG after
     * getBuildingFloorData has filled that list with at least one floor. Confirming returns the
     * item with 层 appended, e.g. "2" becomes "2层", through a one-argument callback.
     */
    protected void showSelectFloorPop(View v, final InterfaceCallBack callback) {
        if (mSelectedFloorPop != null && mSelectedFloorPop.isShowing()) {
            mSelectedFloorPop.dismiss();
            mSelectedFloorPop = null;
        } else {
            View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);
            mSelectedFloorPop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mSelectedFloorPop.setBackgroundDrawable(new BitmapDrawable());
            mSelectedFloorPop.setAnimationStyle(android.R.style.Animation_Dialog);
            mSelectedFloorPop.setOutsideTouchable(true);
            mSelectedFloorPop.setTouchable(true);
            mSelectedFloorPop.setFocusable(true);
            mSelectedFloorPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            final TextView text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
            text_choose_floor.setText("请选择");
            /**保存*/
            Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);
            final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;

            filter_wheelview.setLayoutParams(params);
            filter_wheelview.setOffset(2);
            filter_wheelview.setItems(floor_data);
            filter_wheelview.setSeletion(0);

            filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    super.onSelected(selectedIndex, item);
                    StringBuffer sb = new StringBuffer();
                    sb.append("您选择的是:" + filter_wheelview.getSeletedItem() + "层");
                    text_choose_floor.setText(sb.toString());

                }
            });

            select_num_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(filter_wheelview.getSeletedItem() + "层");
                    callback.CallBack(sb.toString());
                    if (mSelectedFloorPop != null && mSelectedFloorPop.isShowing()) {
                        mSelectedFloorPop.dismiss();
                        mSelectedFloorPop = null;
                    }


                }
            });

        }
    }

    /**
     * Same picker pattern over farea_data, opened only from SHOW_FAREA_POP_FLAG after a non-empty
     * area fetch. Confirming returns the item with 区 appended; the handler's callback only updates
     * the text, and areaNum is read from that text at filter submit.
     */
    protected void showSelectFareaPop(View v, final InterfaceCallBack callback) {
        if (mSelectedFareaPop != null && mSelectedFareaPop.isShowing()) {
            mSelectedFareaPop.dismiss();
            mSelectedFareaPop = null;
        } else {
            View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);
            mSelectedFareaPop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mSelectedFareaPop.setBackgroundDrawable(new BitmapDrawable());
            mSelectedFareaPop.setAnimationStyle(android.R.style.Animation_Dialog);
            mSelectedFareaPop.setOutsideTouchable(true);
            mSelectedFareaPop.setTouchable(true);
            mSelectedFareaPop.setFocusable(true);
            mSelectedFareaPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            final TextView text_choose_farea = (TextView) sortView.findViewById(R.id.text_choose);
            text_choose_farea.setText("请选择");
            /**保存*/
            Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);
            final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;

            filter_wheelview.setLayoutParams(params);
            filter_wheelview.setOffset(2);
            filter_wheelview.setItems(farea_data);
            filter_wheelview.setSeletion(0);

            filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    super.onSelected(selectedIndex, item);
                    StringBuffer sb = new StringBuffer();
                    sb.append("您选择的是:" + filter_wheelview.getSeletedItem() + "区");
                    text_choose_farea.setText(sb.toString());

                }
            });

            select_num_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(filter_wheelview.getSeletedItem() + "区");
                    callback.CallBack(sb.toString());
                    if (mSelectedFareaPop != null && mSelectedFareaPop.isShowing()) {
                        mSelectedFareaPop.dismiss();
                        mSelectedFareaPop = null;
                    }


                }
            });

        }
    }

    /**
     * Load-more starts disabled and is turned on by SET_LISTVIEW_REFRESH only while HasMoreData is
     * true. A row tap just records chooseItem and highlights it; binding starts from the reader
     * key, the scan area or an NFC broadcast.
     */
    private void InitPullToRefreshListView() {
        mPullListView = new MaterialRefreshLayout(this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.lv_rfid_info_list);
        mListView = (ListView) findViewById(R.id.ref_lv);
        /**分割线*/
        mListView.setDivider(getResources().getDrawable(
                R.color.item_second_text_color));
        // Height 0 keeps the divider from being drawn even though a drawable is set.
        mListView.setDividerHeight(0);

        mListView.setVerticalScrollBarEnabled(false);
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);
        setLastUpdateTime();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                chooseItem = position;
                mAdapter.changeSelected(chooseItem);
            }
        });
    }

    /**
     * Pull-down reloads page 0 and replaces mData; pull-up advances pageNow and appends the next
     * page to what is already shown.
     */
    MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            //重置分页和选中项
            pageNow = 0;
            HasMoreData = true;
            chooseItem = -1;
            //获取点位列表
            getRFIDinfoData(true, buildNum, floorNum, areaNum);
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            pageNow++;
            //获取点位列表
            getRFIDinfoData(false, buildNum, floorNum, areaNum);

        }
    };


    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
    }

    /**
     * Zero returns an empty string; any other millisecond time is formatted with mDateFormat's
     * MM-dd HH:mm pattern.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn:
                    finish();
                    break;
                case R.id.tv_right_btn://更多筛选
                    // The filter panel needs at least one fetched project, since its project wheel
                    // and building lookup depend on project_list; otherwise the error is toasted
                    // through the handler.
                    if (project_list.size() > 0) {
                        showFilterPop(v);

                    } else {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = "没有获取到项目信息！";
                        handler.sendMessage(msg);
                    }

                    break;
                case R.id.rl_scan:// 二维码
                    // The scanner opens only with a row selected, because onActivityResult binds
                    // the scanned value to mData at chooseItem. The "erweima" extra is read by
                    // CaptureActivity. Without a selection the toast tells an unselected list
                    // apart from an empty one.
                    if (chooseItem != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("erweima", "07");
                        intent.setClass(_this, CaptureActivity.class);
                        startActivityForResult(intent, REQUSET);
                    } else {
                        if (mData != null && mData.size() > 0) {
                            ToastHelper.showTaost(_this, "请选择关联项！");
                        } else {
                            ToastHelper.showTaost(_this, "没有关联项！");
                        }

                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Show and hide the inherited progress dialog. The show message is sent once from onCreate;
     * the dialog is closed by this hide message from failed fetches, or by SET_LISTVIEW_REFRESH
     * after a successful row load.
     */
    private final int LOAD_SHOW_DIALOG = 0x98;//显示加载数据对话框
    private final int LOAD_DISMISS_DIALOG = 0x99;//关闭加载数据对话框
    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper. Worker threads send messages and post Runnables here, and they run in the order
     * queued, which the row refresh relies on.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SHOW_FLOOR_POP_FLAG:
                    // Picking a floor resets the area text and areaNum, because the area list
                    // depends on the floor.
                    showSelectFloorPop(tv_right_btn, new InterfaceCallBack() {
                        @Override
                        public void CallBack(Object result) {

                            tv_filter_selected_floor.setText((String) result);
                            tv_filter_selected_farea.setText("请选择");
                            areaNum = "";
                        }
                    });
                    break;
                // Floor and area failures, including an empty result, end in the same fixed
                // network toast; this branch ignores msg.obj.
                case SHOW_FLOOR_ERROR:
                    ToastHelper.showTaost(_this, "网络异常");
                    break;
                case SHOW_FAREA_ERROR:
                    ToastHelper.showTaost(_this, "网络异常");
                    break;
                // Sent once the project is settled: starts the first-page row load, the
                // device-type fetch and the building fetch for fproject_uuid, each on its own
                // thread.
                case SHOW_PROJECT_NAME:
                    getRFIDinfoData(true, buildNum, floorNum, areaNum);
                    getListData(true);
                    getBuildingData();
                    break;
                case SHOW_FAREA_POP_FLAG:
                    showSelectFareaPop(tv_right_btn, new InterfaceCallBack() {
                        @Override
                        public void CallBack(Object result) {
                            tv_filter_selected_farea.setText((String) result);

                        }
                    });
                    break;
                // This message is queued after the handler.post that updates mData from the same
                // worker thread, so mData already holds the new rows here. The empty-state image
                // shows only for an empty list, and load-more follows HasMoreData.
                case SET_LISTVIEW_REFRESH:// 刷新列表
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                    //设置是否加载更多
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    break;
                // After a successful bind the list reloads from page 0 with the selection cleared,
                // so the row shows its new tag.
                case REFRESH_RFID_SUCCESS://绑定RFID成功
                    ToastHelper.showTaost(_this, "关联成功！");
                    //重置分页和选中项
                    pageNow = 0;
                    HasMoreData = true;
                    chooseItem = -1;
                    //获取点位列表
                    getRFIDinfoData(true, buildNum, floorNum, areaNum);
                    break;
                case SET_RELATION_NUM_TAG:
                    int progress = msg.arg1;
                    int max = msg.arg2;
                    mark_progressbar.setMax(progress);
                    mark_progressbar.setProgress(max);
                    break;
                // On a failed bind the adapter is redrawn with no highlighted row, chooseItem is
                // cleared, and the text from bindRFID, either the server key or a fixed message,
                // is toasted.
                case REFRESH_RFID_FAILE:
                    setAdapter();
                    //修改选中位置状态
                    mAdapter.changeSelected(-1);
                    chooseItem = -1;
                    String message = (String) msg.obj;
                    ToastHelper.showTaost(_this, "" + message);
                    break;
                case TOAST_ERROR_MESSAGE:
                    String s_message = (String) msg.obj;
                    ToastHelper.showTaost(_this, "" + s_message);
                    break;
                // Shared path for hardware reads and NFC broadcasts, with the tag text in msg.obj.
                // The index is rechecked because the list may have been reloaded between the read
                // and this message. A row that already has frid_no asks before rebinding; both
                // branches bind with an empty flag, whereas the QR path sends "02".
                case SHOW_DIALOG_MESSAGE:
                    if (chooseItem < 0 || chooseItem >= mData.size()) {
                        break;
                    }
                    String base_title = (String) msg.obj;
                    //判断当前选中项目是否已经关联
                    if (!TextUtils.isEmpty(mData.get(chooseItem).getFrid_no())) {
                        showNotifyDialog("该点位已关联，确定需要重新关联吗?", "", base_title, mData.get(chooseItem).getFprojectdevdtl_uuid());
                    } else {
                        bindRFID("", base_title, mData.get(chooseItem).getFprojectdevdtl_uuid());
                    }

                    break;
                case SCAN_FILE:
                    ToastHelper.showTaost(_this, "二维码扫描失败");
                    break;
                // Any dialog still showing is dismissed first so only one loading dialog is on
                // screen; the title is set after showRunDialog has created the inherited dialog.
                case LOAD_SHOW_DIALOG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                case LOAD_DISMISS_DIALOG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;

            }
        }
    };

    /**
     * The listed key codes, including the reader key, all start a tag read and are consumed by
     * returning true; every other key goes to the base class. A read is skipped while the filter
     * popup shows and when ClickUtil reports the press as too soon after the last.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case 134:
            case RFIDREADER_INPUT_CODE:
            case 220:
            case 221:
            case 135:
                //添加关联
                if (mPop == null || !mPop.isShowing()) {
                    //判断多次重复点击
                    if (ClickUtil.isFastestClick()) {
                        System.err.println("!-----超时----");
                    } else {
                        // The sound plays before the selection check, so a press with no selected
                        // row still sounds and then only toasts.
                        fisApp.ring.play(666, 0);
                        if (chooseItem != -1) {
                            //初始化
                            if (iuhfService != null) {
                                // The inherited reader is started only when iuhfService exists;
                                // the read thread below is started either way.
                                StartRFID();
                            }
                            // UHFREeaderResult runs on a worker thread; a successful read is sent
                            // as SHOW_DIALOG_MESSAGE with the tag text, otherwise its error text
                            // is sent as TOAST_ERROR_MESSAGE.
                            new Thread() {
                                @Override
                                public void run() {
                                    RfidResp resp = UHFREeaderResult();
                                    if (resp.getScanSuccess()) {
                                        Message msg = new Message();
                                        msg.obj = resp.getResult();
                                        msg.what = SHOW_DIALOG_MESSAGE;
                                        handler.sendMessage(msg);
                                    } else {
                                        Message msg = new Message();
                                        msg.obj = resp.getError();
                                        msg.what = TOAST_ERROR_MESSAGE;
                                        handler.sendMessage(msg);
                                    }

                                }
                            }.start();
                        } else {
                            if (mData != null && mData.size() > 0) {
                                ToastHelper.showTaost(_this, "请选择关联项！");
                            } else {
                                ToastHelper.showTaost(_this, "没有关联项！");
                            }

                        }

                    }

                }
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    /**
     * 绑定RFID
     *
     * @param fridno
     * @param fproject_devdtl_uuid
     */
    private void showNotifyDialog(String content, final String flag, final String fridno, final String fproject_devdtl_uuid) {
        // Shows content in the two-button layout, applied to the window after show(). Confirm runs
        // bindRFID with the given flag, tag and row uuid and closes the dialog; cancel only closes
        // it, leaving the row's existing tag in place.
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(_this);
        builder.setCancelable(true);
        dlg = builder.create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.notify_two_dialog);
        //美化对话框
        TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
        TextView cancel_notify = (TextView) window.findViewById(R.id.cancel_notify);
        TextView tv_dialog_notify_content = (TextView) window.findViewById(R.id.tv_dialog_notify_content);
        tv_dialog_notify_content.setText("" + content);
        sure_notify.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindRFID(flag, fridno, fproject_devdtl_uuid);
                        if (dlg != null && dlg.isShowing()) {
                            dlg.dismiss();
                        }
                    }
                });

        /***
         * 取消对话框点击事件
         */
        cancel_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }
            }
        });

    }

    /**
     * Sends the bind request off the main thread with relation type "02" and reports through the
     * handler: issuccess "1" in any letter case is success, any other value toasts the response
     * key, a failed state toasts a fixed failure text, and an exception is logged to FileLog and
     * toasted as a network error.
     */
    private void bindRFID(final String flag, final String frid_no, final String fproject_devdtl_uuid) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //调用绑定接口
                    RFIDRelationParam param = new RFIDRelationParam();
                    param.setFlag(flag);
                    param.setRfid(frid_no);
                    param.setRelation_type("02");
                    param.setUuid(fproject_devdtl_uuid);
                    Resp<RespondParam> rdata = fisApp.qxtExchange.rfidDeviceRelUpdateForMobile(TransConf.TRANS_BIND_RFID.path, param, 1);
                    if (rdata.getState()) {
                        RespondParam item = rdata.getData();
                        if (item.getIssuccess().equalsIgnoreCase("1")) {//绑定成功
                            handler.sendEmptyMessage(REFRESH_RFID_SUCCESS);
                        } else {
                            String dataStr = item.getKey();
                            Message msg = new Message();
                            msg.obj = dataStr;
                            msg.what = REFRESH_RFID_FAILE;
                            handler.sendMessage(msg);
                        }
                    } else {
                        Message msg = new Message();
                        msg.obj = "关联失败";
                        msg.what = REFRESH_RFID_FAILE;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    FileLog.flog("---RFID:绑定---" + e.getMessage());
                    Message msg = new Message();
                    msg.obj = "网络异常";
                    msg.what = REFRESH_RFID_FAILE;
                    handler.sendMessage(msg);
                }

            }
        }).start();
    }

    /**
     * 获取点位列表
     */
    class RFIDdataRun implements Runnable {
        /**
         * True means mData is cleared before the results are added, replacing the list; false
         * appends a load-more page after the rows already shown.
         */
        private Boolean isRefresh = false;
        private String fbuildN;
        private String ffloorN;
        private String ffareaN;

        /**
         * Only the building, floor and area strings are fixed here; pageNow, isrelation, isFilter,
         * devUuid and fproject_uuid are read in run, so they hold whatever the fields contain when
         * the thread gets there.
         */
        public RFIDdataRun(Boolean isRefresh, String fbuildN, String ffloorN, String ffareaN) {
            this.isRefresh = isRefresh;
            this.fbuildN = fbuildN;
            this.ffloorN = ffloorN;
            this.ffareaN = ffareaN;

        }

        @Override
        public void run() {

            try {
                RFIDDeviceInfoBean[] ResultList = null;
                RFIDProPrama param = new RFIDProPrama();
                param.setRelation_type("02");
                param.setBusiness_type(BusinessType.RFID.getCode());
                param.setFproject_uuid(fproject_uuid);
                param.setPagenow(pageNow);
                param.setPagesize(pageSize);
                // Starts at 0 and is overwritten by either branch below, so the final value
                // depends only on isFilter.
                param.setIsfilter(0);

                if (isrelation) {
                    param.setIsrelation("1");
                } else {
                    param.setIsrelation("0");
                }
                // With a filter, building, floor, area and type are all sent; without one only the
                // building value passes through and floor, area and type go blank, even if the
                // fields hold values.
                if (isFilter) {
                    param.setIsfilter(1);
                    param.setFbuildn(fbuildN);
                    param.setFfloorn(ffloorN);
                    param.setFarean(ffareaN);
                    param.setF_type(devUuid);
                } else {
                    param.setIsfilter(0);
                    param.setFbuildn(fbuildN);
                    param.setFfloorn("");
                    param.setFarean("");
                    param.setF_type("");
                }
                Resp<RFIDDeviceInfoBean[]> rdata = fisApp.qxtExchange.myProjectDevListQuerys(TransConf.TRANS_GET_PROJECT_DEVICE_DATA.path, param, 1);
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("正常返回--", "" + ResultList);
                    //设置不加载更多
                    if (pageNow > 0 && ResultList == null) {
                        HasMoreData = false;
                    }
                    // HasMoreData can only turn false for pages after the first: a null page, or
                    // one shorter than pageSize. With pageSize 20, page 2 returning 7 rows turns
                    // load-more off, while a first page of 7 rows leaves it on.
                    if (ResultList != null && ResultList.length >= 0) {
                        if (pageNow > 0 && ResultList.length < pageSize) {
                            HasMoreData = false;
                        }
                    }
                    // mData is changed inside handler.post so the adapter's list is only modified
                    // on the main thread, and the SET_LISTVIEW_REFRESH sent below is queued after
                    // this post and so sees the new rows.
                    final RFIDDeviceInfoBean[] result = ResultList;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //刷新时清空旧数据
                            if (isRefresh) {
                                mData.clear();
                            }
                            if (result != null) {
                                for (int i = 0; i < result.length; i++) {
                                    mData.add(result[i]);
                                }
                            }
                        }
                    });
                    // Ends whichever pull animation matches the kind of request this was.
                    if (isRefresh) {
                        mPullListView.finishRefresh();
                    } else {
                        mPullListView.finishRefreshLoadMore();
                    }

                    Message msg = new Message();
                    msg.what = SET_LISTVIEW_REFRESH;
                    handler.sendMessage(msg);

                } else {
                    Log.e("异常返回--", "" + rdata.getErrorMessage());
                    // A failed state only hides the loading dialog; mData and the adapter keep
                    // their previous rows.
                    handler.sendEmptyMessage(LOAD_DISMISS_DIALOG);
                    if (isRefresh) {
                        mPullListView.finishRefresh();
                    } else {
                        mPullListView.finishRefreshLoadMore();
                    }
                }
            } catch (Exception e) {
                FileLog.flog("!---RFIDdataAsy---获取列表信息出错---:" + e.getMessage());
                // Any exception from the request or response handling is logged to FileLog and
                // hides the loading dialog.
                handler.sendEmptyMessage(LOAD_DISMISS_DIALOG);
            }
        }
    }

    /**
     * 从服务器上获取数据
     *
     * @param isRefresh
     */
    private void getListData(Boolean isRefresh) {
        // Each call runs the device-type fetch on a new thread; results only refill the lists read
        // by the type wheel.
        new Thread(new getListDataRun(isRefresh)).start();
    }

    class getListDataRun implements Runnable {
        private Boolean isRefresh = false;

        public getListDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            // Device-type lists are cleared before the request, so after a failed fetch the type
            // wheel is empty rather than listing the previous project's types.
            if (DeviceType_data_list.size() > 0) {
                DeviceType_data_list.clear();
            }
            if (dev_type_data.size() > 0) {
                dev_type_data.clear();
            }
            GetBuildingResp[] ResultList = null;

            try {
                DevBuildingParam param = new DevBuildingParam();
                param.setFproject_uuid(fproject_uuid);
                // Same building endpoint as the building, floor and area lookups, told apart by
                // the flag; here each item supplies the wheel text from getFdic_name and, through
                // DeviceType_data_list, the F_type later used as devUuid.
                param.setFlag("03");
                Resp<GetBuildingResp[]> rdata = fisApp.qxtExchange.getBuilding(TransConf.TRANS_GET_RATROLRELATION_BUILDING_FROOL.path, param, 1);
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
                if (DeviceType_data_list.size() > 0) {
                    DeviceType_data_list.clear();
                }
                int length = ResultList.length;
                if (ResultList != null && ResultList.length > 0) {
                    for (int i = 0; i < ResultList.length; i++) {
                        DeviceType_data_list.add(ResultList[i]);
                        //点位类型名称
                        dev_type_data.add(ResultList[i].getFdic_name());
                    }
                }

            } catch (Exception e) {
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
            }
        }
    }

    /**
     * 获取建筑物幢号
     */
    public void getBuildingData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Lists are cleared first, so builds_data stays empty until this request returns.
                // Nothing is posted on success; the building wheel just reads builds_data when it
                // is opened.
                if (building_list.size() > 0) {
                    building_list.clear();
                }
                if (builds_data.size() > 0) {
                    builds_data.clear();
                }
                try {
                    DevBuildingParam param = new DevBuildingParam();
                    param.setFproject_uuid(fproject_uuid);
                    // Only the project uuid is sent with flag "00"; results fill building_list and
                    // put each getFbuild_name into builds_data.
                    param.setFlag("00");
                    Resp<GetBuildingResp[]> data = fisApp.qxtExchange.getBuilding(TransConf.TRANS_GET_RATROLRELATION_BUILDING_FROOL.path, param, 1);
                    if (data.getState()) {     //判断请求是否成功
                        GetBuildingResp[] ResultList = data.getData();
                        if (ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                building_list.add(ResultList[i]);
                                //建筑物幢数数据
                                builds_data.add(ResultList[i].getFbuild_name());
                            }

                        }
                    } else {
                        if (!TextUtils.isEmpty(data.getErrorMessage())) {
                            Log.e("返回数据：", data.getErrorMessage());
                        }
                    }

                } catch (ApplicationException e) {
                    // Only ApplicationException is caught here, and it is only printed.
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 获取建筑幢号下的层号
     */
    public void getBuildingFloorData(final String fbuidname) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (floor_list.size() > 0) {
                    floor_list.clear();
                }
                if (floor_data.size() > 0) {
                    floor_data.clear();
                }
                try {
                    DevBuildingParam param = new DevBuildingParam();
                    // The building name is sent without 幢, e.g. "3幢" as "3". A non-empty floor
                    // list opens the floor wheel through SHOW_FLOOR_POP_FLAG; an empty list,
                    // failed state or exception shows the network toast.
                    param.setFbuild_name(fbuidname.replace("幢", ""));
                    param.setFproject_uuid(fproject_uuid);
                    param.setFlag("01");
                    Resp<GetBuildingResp[]> rdata = fisApp.qxtExchange.getBuilding(TransConf.TRANS_GET_RATROLRELATION_BUILDING_FROOL.path, param, 1);
                    if (rdata.getState()) {//判断请求是否成功
                        GetBuildingResp[] ResultList = rdata.getData();

                        if (ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                floor_list.add(ResultList[i]);
                                //建筑物层数数据
                                floor_data.add(ResultList[i].getFloor());
                            }

                            handler.sendEmptyMessage(SHOW_FLOOR_POP_FLAG);
                        } else {
                            handler.sendEmptyMessage(SHOW_FLOOR_ERROR);
                        }
                    } else {
                        Log.e("异常返回--", "" + rdata.getErrorMessage());
                        handler.sendEmptyMessage(SHOW_FLOOR_ERROR);
                    }

                } catch (Exception e) {
                    Log.e("异常返回", "" + e.getMessage());
                    handler.sendEmptyMessage(SHOW_FLOOR_ERROR);
                }

            }
        }).start();
    }

    /**
     * 获取建筑物幢号下的区号
     */
    public void getBuildingFareaData(final String fbuidname, final String floorname) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (farea_list.size() > 0) {
                    farea_list.clear();
                }
                if (farea_data.size() > 0) {
                    farea_data.clear();
                }
                try {
                    DevBuildingParam param = new DevBuildingParam();
                    // Both suffixes are stripped, so "3幢" and "2层" are sent as "3" and "2"; the
                    // area wheel opens only for a non-empty result.
                    param.setFbuild_name(fbuidname.replace("幢", ""));
                    param.setFloor_name(floorname.replace("层", ""));
                    param.setFproject_uuid(fproject_uuid);
                    param.setFlag("02");
                    Resp<GetBuildingResp[]> rdata = fisApp.qxtExchange.getBuilding(TransConf.TRANS_GET_RATROLRELATION_BUILDING_FROOL.path, param, 1);
                    if (rdata.getState()) {//判断请求是否成功
                        GetBuildingResp[] ResultList = rdata.getData();
                        if (ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                farea_list.add(ResultList[i]);
                                //建筑物区号数据
                                farea_data.add(ResultList[i].getFarea());
                            }

                            handler.sendEmptyMessage(SHOW_FAREA_POP_FLAG);
                        } else {
                            handler.sendEmptyMessage(SHOW_FAREA_ERROR);
                        }
                    } else {
                        Log.e("异常返回--", "" + rdata.getErrorMessage());
                        handler.sendEmptyMessage(SHOW_FAREA_ERROR);
                    }

                } catch (Exception e) {
                    Log.e("异常返回", "" + e.getMessage());
                    // This catch sends SHOW_FLOOR_ERROR, which shows the same toast as
                    // SHOW_FAREA_ERROR.
                    handler.sendEmptyMessage(SHOW_FLOOR_ERROR);
                }

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the current project and filter under the keys onCreate reads, so the next visit
        // restores them. Values set straight from pickers, such as devName, devUuid or a new
        // project, are saved even when the filter was never submitted.
        SharedConfiger.saveString(_this, "RfidLocationActivityfproject_uuid", fproject_uuid);
        SharedConfiger.saveString(_this, "RfidLocationActivityproject_name", project_name);
        SharedConfiger.saveString(_this, "RfidLocationActivitybuildNum", buildNum);
        SharedConfiger.saveString(_this, "RfidLocationActivityfloorNum", floorNum);
        SharedConfiger.saveString(_this, "RfidLocationActivityfareaNum", areaNum);
        SharedConfiger.saveString(_this, "RfidLocationActivitydevName", devName);
        SharedConfiger.saveString(_this, "RfidLocationActivitydevUuid", devUuid);


    }


    /**
     * 获取项目信息
     */
    private void getProjectListData() {
        // Starts the chain that loads everything else: this thread ends by sending
        // SHOW_PROJECT_NAME, unless the request fails with a message or throws.
        new Thread(new getProjectListDataRun()).start();
    }

    @Override
    public void showProjectDevPop(TextView v, final CopyOfInterfaceTwoCallBack callback) {
        if (mSelectedProjectPop != null && mSelectedProjectPop.isShowing()) {
            mSelectedProjectPop.dismiss();
            mSelectedProjectPop = null;
        } else {
            View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);
            mSelectedProjectPop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mSelectedProjectPop.setBackgroundDrawable(new BitmapDrawable());
            mSelectedProjectPop.setAnimationStyle(android.R.style.Animation_Dialog);
            mSelectedProjectPop.setOutsideTouchable(true);
            mSelectedProjectPop.setTouchable(true);
            mSelectedProjectPop.setFocusable(true);
            mSelectedProjectPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            final TextView text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
            text_choose_floor.setText("请选择项目");
            /**保存*/
            Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);
            final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;

            filter_wheelview.setLayoutParams(params);
            filter_wheelview.setOffset(2);
            filter_wheelview.setItems(project_data);
            filter_wheelview.setSeletion(0);

            filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    super.onSelected(selectedIndex, item);
                    StringBuffer sb = new StringBuffer();
                    sb.append("您选择的是:" + filter_wheelview.getSeletedItem());
                    text_choose_floor.setText(sb.toString());

                }
            });

            select_num_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(filter_wheelview.getSeletedItem());
                    callback.CallBack(sb.toString(), filter_wheelview.getSeletedIndex());
                    if (mSelectedProjectPop != null && mSelectedProjectPop.isShowing()) {
                        mSelectedProjectPop.dismiss();
                        mSelectedProjectPop = null;
                    }


                }
            });

        }
    }

    class getProjectListDataRun implements Runnable {
        public getProjectListDataRun() {
        }

        @Override
        public void run() {
            try {
                // Project lists are cleared before the request, so after a failure the filter
                // button finds no projects and only shows an error toast.
                if (project_list.size() > 0) {
                    project_list.clear();
                }
                if (project_data.size() > 0) {
                    project_data.clear();
                }
                G_BD_ProjectInfo[] ResultList = null;

                RFIDProPrama param = new RFIDProPrama();
                param.setBusiness_type(BusinessType.RFID.getCode());
                // Only the first page of up to 50 projects is requested, so the project wheel
                // lists at most 50.
                param.setPagenow(0);
                param.setPagesize(50);
                Resp<G_BD_ProjectInfo[]> rdata = fisApp.qxtExchange.getRFIDProjectListData(TransConf.TRANS_GET_PROJECT_DATA.path, param, 1);
                if (rdata.getState()) {
                    ResultList = rdata.getData();

                    Log.e("获取zaixian数据--------->", ResultList.toString());
                } else {
                    // A failed state with a message ends the chain: the loading dialog closes and
                    // SHOW_PROJECT_NAME is never sent, so no rows load. A failed state with an
                    // empty message falls through with ResultList null and carries on to the
                    // defaults below.
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = SHOW_FLOOR_ERROR;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                        handler.sendEmptyMessage(LOAD_DISMISS_DIALOG);
                        return;
                    }
                }

                if (ResultList != null && ResultList.length > 0) {
                    for (int i = 0; i < ResultList.length; i++) {
                        project_list.add(ResultList[i]);
                        //项目名称数据
                        project_data.add(ResultList[i].getFproject_name());

                    }
                }
                // A saved project is kept only when both its name and uuid were restored.
                // Otherwise the first fetched project is used, or the all-projects label with an
                // empty uuid when none came back.
                if (TextUtils.isEmpty(project_name) || TextUtils.isEmpty(fproject_uuid)) {//保存的sharedpref中没有内容时默认取第一个项目
                    if (project_list.size() > 0) {
                        project_name = project_list.get(0).getFproject_name();
                        fproject_uuid = project_list.get(0).getFproject_uuid();
                    } else {
                        project_name = "全部项目";
                        fproject_uuid = "";
                    }
                }

                // Queued to the main thread, where it starts the row, device-type and building
                // fetches with the project settled above.
                Message msg = new Message();
                msg.what = SHOW_PROJECT_NAME;
                handler.sendMessage(msg);


            } catch (Exception e) {
                FileLog.flog("!---getProjectList----:" + e.getMessage());
                handler.sendEmptyMessage(LOAD_DISMISS_DIALOG);
            }
        }
    }

    /**
     * Wheel over dev_type_data that returns the type name and its index. It keeps its popup in
     * mSelectedFloorPop, the same field the floor picker uses, so the show-or-dismiss check reacts
     * to whichever of the two is open.
     */
    protected void showSelectDevPop(TextView v, final CopyOfInterfaceTwoCallBack callback) {
        if (mSelectedFloorPop != null && mSelectedFloorPop.isShowing()) {
            mSelectedFloorPop.dismiss();
            mSelectedFloorPop = null;
        } else {
            View sortView = View.inflate(this, R.layout.selected_filter_pop_window, null);
            mSelectedFloorPop = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mSelectedFloorPop.setBackgroundDrawable(new BitmapDrawable());
            mSelectedFloorPop.setAnimationStyle(android.R.style.Animation_Dialog);
            mSelectedFloorPop.setOutsideTouchable(true);
            mSelectedFloorPop.setTouchable(true);
            mSelectedFloorPop.setFocusable(true);
            mSelectedFloorPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            final TextView text_choose_floor = (TextView) sortView.findViewById(R.id.text_choose);
            text_choose_floor.setText("请选择设备类型");
            /**保存*/
            Button select_num_submit = (Button) sortView.findViewById(R.id.build_select_num_submit);
            final JWheelView filter_wheelview = (JWheelView) sortView.findViewById(R.id.filter_item_wheelview);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filter_wheelview.getLayoutParams();
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;

            filter_wheelview.setLayoutParams(params);
            filter_wheelview.setOffset(2);
            filter_wheelview.setItems(dev_type_data);
            filter_wheelview.setSeletion(0);


            filter_wheelview.setOnWheelViewListener(new JWheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    super.onSelected(selectedIndex, item);
                    StringBuffer sb = new StringBuffer();
                    sb.append("您选择的是:" + filter_wheelview.getSeletedItem());
                    text_choose_floor.setText(sb.toString());

                }
            });

            select_num_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(filter_wheelview.getSeletedItem());
                    callback.CallBack(sb.toString(), filter_wheelview.getSeletedIndex());
                    if (mSelectedFloorPop != null && mSelectedFloorPop.isShowing()) {
                        mSelectedFloorPop.dismiss();
                        mSelectedFloorPop = null;
                    }


                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理扫描结果
        if (requestCode == REQUSET && resultCode == RESULT_OK) {
            // Binds the scanned rfid_number extra to the row at chooseItem with flag "02", asking
            // first when the row already has frid_no; chooseItem was checked before the scanner
            // was opened. Every other outcome, including a cancelled scan or another request code,
            // shows the scan-failed toast.
            String fno = data.getStringExtra("rfid_number");    //对应二维码上存设备id

            //判断当前选中项目是否已经关联
            if (!TextUtils.isEmpty(mData.get(chooseItem).getFrid_no())) {
                showNotifyDialog("该点位已关联，确定需要重新关联吗?", "02", fno, mData.get(chooseItem).getFprojectdevdtl_uuid());
            } else {
                bindRFID("02", fno, mData.get(chooseItem).getFprojectdevdtl_uuid());
            }
        } else {
            Message msg = new Message();
            msg.what = SCAN_FILE;
            handler.sendMessage(msg);
        }

    }

    /**
     * Handles the "120" action: with no row selected it only toasts, otherwise the UID extra goes
     * to SHOW_DIALOG_MESSAGE, the same path a hardware read takes.
     */
    private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("120")) {
                //判断是否选择项
                if (chooseItem < 0) {
                    if (mData != null && mData.size() > 0) {
                        ToastHelper.showTaost(_this, "请选择关联项！");
                    } else {
                        ToastHelper.showTaost(_this, "没有关联项！");
                    }
                    return;
                }
                String uid = intent.getStringExtra("UID");
                Message msg = new Message();
                msg.obj = uid;
                msg.what = SHOW_DIALOG_MESSAGE;
                handler.sendMessage(msg);
            }
        }
    };

    @Override
    protected void onResume() {
        // Registered here and removed in onPause, so broadcasts are handled only while this screen
        // is in the foreground; the two calls must stay paired, since unregistering a receiver
        // that is not registered throws IllegalArgumentException.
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
        // RECEIVER_NOT_EXPORTED exists from API 33 and marks the receiver as not exported to other
        // apps; older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(NFC_ISCHOOSE_Receiver, filter);
        }
    }

    private void unregisterReceiver() {
        // This no-argument helper calls the Context overload that takes the receiver, so it does
        // not call itself.
        unregisterReceiver(NFC_ISCHOOSE_Receiver);
    }
}
