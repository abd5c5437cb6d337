/*
 * Shows five fire-safety monitoring systems on a circular menu, with a name, description and
 * device, fault and normal counts for each, and opens the matching screen when an item is picked.
 * The per-item arrays start with five fixed entries and are handed to CircleMenuLayout together
 * with the text views it fills. When a GET_SUCCESSE message reaches UIHandler, initData rebuilds
 * those arrays from mData and pushes them to the menu again. Every click handler checks mData:
 * with entries it routes by each entry's system uuid, and when empty it routes by menu position 0
 * to 4.
 */
package com.belvador.mhsafe.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.guid.FireAlarmActivity;
import com.belvador.mhsafe.activity.monitor.electrical.ElectricPowerMonitoringActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.FireHydrantSystemActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.LivingWaterTankActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.NewSpraySystemActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.SystemChooseActivity;
import com.belvador.mhsafe.activity.monitor.mainframe.MonitorMainActivity;
import com.belvador.mhsafe.activity.monitor.view.CircleMenuLayout;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.paramatable.DevSysInfo;
import com.belvador.mhsafe.paramatable.MonitoringParam;

import java.util.ArrayList;
import java.util.List;

//首页中的监控菜单
public class MonitoringFragment extends Fragment {
    /**
     * Host activity, set in onCreateView; all listeners use it as the Context for the Intents they
     * start.
     */
    private Activity _this;
    private CircleMenuLayout mCircleMenuLayout;

    private final String TITLENAME = "监控";
    //喷淋系统
    private final String PLFSYSTEM_UUID = "49BEC2378FD04EE698BC99A7DE8A7CEA";
    //消火栓系统
    private final String XHSFSYSTEM_UUID = "93DA131064FB4A9B899D3A8AC7F1089E";
    //火灾自动报警系统
    private final String HZFSYSTEM_UUID = "15D7971B88CE425CAE5AD9E08B2E0875";
    //生活给水系统
    private final String SHSFSYSTEM_UUID = "9cfe0459294311e682ccac853d9f5466";
    public FisApp fisApp;
    private TextView mName;
    //详情
    private TextView mItemText;
    private TextView mFacilitieNum;
    private TextView mFaultNum;
    private TextView mNormalNum;
    /**
     * Entries from the server, one per menu item in menu order; when non-empty its indices must
     * line up with the menu positions the handlers receive.
     */
    private List<MonitoringParam> mData = new ArrayList<>();

    /**
     * The six arrays below are parallel, and index i of each describes menu item i; initData
     * replaces all of them with arrays sized to mData.
     */
    private String[] mItemNames = new String[]{"火灾系统自动报警系统", "喷淋系统", "消火栓系统", "生活给水系统",
            "电气火灾监控系统"};
    private String[] mItemTexts = new String[]{
            "火灾自动报警系统是由触发装置、火灾报警装置、联动输出装置以及具有其它辅助功能装置组成的，它具有能在火灾初期，将燃烧产生的烟雾、热量、火焰等物理量，通过火灾探测器变成电信号，传输到火灾报警控制器，并同时以声或光的形式通知整个楼层疏散，控制器记录火灾发生的部位、时间等，使人们能够及时发现火灾，并及时采取有效措施，扑灭初期火灾，最大限度的减少因火灾造成的生命和财产的损失，是人们同火灾做斗争的有力工具。",
            "消防喷淋系统是一种消防灭火装置，是应用十分广泛的一种固定消防设施，它具有价格低廉、灭火效率高等特点。根据功能不同可以分为人工控制和自动控制两种形式。系统安装报警装置，可以在发生火灾时自动发出警报，自动控制式的消防喷淋系统还可以自动喷水并且和其他消防设施同步联动工作，因此能有效控制、扑灭初期火灾。",
            "消火栓灭火系统是最常用的灭火系统，它由蓄水池、加压送水装置（水泵）及室内消火栓等主要设备构成，这些设备的电气控制包括水池的水位控制、消防用水和加压水泵的启动。",
            "生活给水系统包括供民用住宅、公 共建筑以及工业企业建筑内饮用、烹调、 盥洗、洗涤、淋浴等生活用水。",
            "电气火灾监控系统：对被保护的线路中的电流状态进行实时监测，当工作电流发生异常时，切断电源，让用户及时发现火灾隐患，确保用电安全 。"};
    private String[] mFacilitieNums = new String[]{"0", "0", "0", "0", "0"};
    private String[] mFaultNums = new String[]{"0", "0", "0", "0", "0"};
    private String[] mNormalNums = new String[]{"0", "0", "0", "0", "0"};
    private int[] mItemImgs = new int[]{R.drawable.common_cen_btn_hzzdbj, R.drawable.common_cen_btn_plzdmh,
            R.drawable.common_cen_btn_xfsxt, R.drawable.common_cen_sys_shjsxt, R.drawable.common_con_btn_dianqi};

    /**
     * Message code UIHandler reacts to by rebuilding the menu.
     */
    private final int GET_SUCCESSE = 0x30;        //成功获取

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitoring, container, false);
        // Read after inflation so the fragment is attached; getActivity returns null once the
        // fragment is detached.
        _this = getActivity();
        fisApp = (FisApp) _this.getApplication();
        //填充View和设置监听器
        InitView(view);
        return view;
    }

    private void InitView(View view) {
        ((TextView) view.findViewById(R.id.title_str_tv)).setText(TITLENAME);
        ImageView back_btn = (ImageView) view.findViewById(R.id.back_btn);
        // The back button from the shared title layout is hidden on this screen.
        back_btn.setVisibility(View.GONE);
        mCircleMenuLayout = (CircleMenuLayout) view.findViewById(R.id.id_menulayout);
        mName = (TextView) view.findViewById(R.id.name);
        mItemText = (TextView) view.findViewById(R.id.text);
        mFacilitieNum = (TextView) view.findViewById(R.id.mFacilitieNum);
        mFaultNum = (TextView) view.findViewById(R.id.mFaultNum);
        mNormalNum = (TextView) view.findViewById(R.id.mNormalNum);
        // Seeds the menu with the five default entries; the layout is given the detail TextViews
        // so it can write the selected item's name, text and counts into them.
        mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemNames, mItemTexts, mFacilitieNums, mFaultNums, mNormalNums, mName, mItemText,
                mFacilitieNum, mFaultNum, mNormalNum, 90);
        // 点系统说明查看系统详情（电气火灾监控系统没有系统详情）
        mItemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] uuids = new String[]{HZFSYSTEM_UUID, PLFSYSTEM_UUID, XHSFSYSTEM_UUID, SHSFSYSTEM_UUID};
                // getNum gives the item the menu currently has selected, not the view that was
                // clicked.
                int pos = mCircleMenuLayout.getNum();
                // Without mData the position indexes the four fixed uuids, e.g. pos 1 gives
                // PLFSYSTEM_UUID, while pos 4 fails 4 < 4 and yields null so nothing opens.
                String uuid = mData.size() > 0 ? mData.get(pos).getSystem_uuid() : (pos < uuids.length ? uuids[pos] : null);
                if (uuid != null) {
                    DevSysInfo info = new DevSysInfo();
                    info.setSystem_uuid(uuid);
                    // The name comes from mItemNames, which initData keeps in step with mData, so
                    // pos indexes both the same way.
                    info.setSystem_name(mItemNames[pos]);
                    Intent intent = new Intent(_this, DevInfoActivity.class);
                    intent.putExtra("DevSysInfo", info);
                    _this.startActivity(intent);
                }
            }
        });
        //填充结束
        //设置监听器
        mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {

            @Override
            public void itemClick(View view, int pos) {
                if (mData.size() > 0) {
                    // pos must be a valid index into mData, or get throws
                    // IndexOutOfBoundsException.
                    MonitoringParam param = mData.get(pos);
                    Intent switchIntent = new Intent();
                    switchIntent.putExtra("system_uuid", param.getSystem_uuid());
                    // Both extras carry the same uuid, so screens reading either key see this
                    // system.
                    switchIntent.putExtra("fsystem_uuid", param.getSystem_uuid());
                    // The four uuid checks are independent ifs; at most one can match since the
                    // constants differ.
                    if (PLFSYSTEM_UUID.equals(param.getSystem_uuid())) {
                        switchIntent.setClass(_this, NewSpraySystemActivity.class);
                    }
                    if (XHSFSYSTEM_UUID.equals(param.getSystem_uuid())) {
                        switchIntent.setClass(_this, FireHydrantSystemActivity.class);
                    }
                    if (HZFSYSTEM_UUID.equals(param.getSystem_uuid())) {
                        switchIntent.setClass(_this, FireAlarmActivity.class);
                    }
                    if (SHSFSYSTEM_UUID.equals(param.getSystem_uuid())) {
                        switchIntent.setClass(_this, LivingWaterTankActivity.class);
                    }
                    _this.startActivity(switchIntent);
                } else {

                    Intent switchIntent = new Intent();
                    switch (pos) {
                        case 0://火灾自动报警系统
                            switchIntent.setClass(_this, MonitorMainActivity.class);
                            break;
                        case 1://喷淋系统
                            // Each chooser case sends a two-digit system_who code together with
                            // the matching parent uuid.
                            switchIntent.putExtra("system_who", "01");
                            switchIntent.putExtra("fsystem_uuid", PLFSYSTEM_UUID);
                            switchIntent.setClass(_this, SystemChooseActivity.class);
                            break;
                        case 2://消火栓系统
                            switchIntent.putExtra("system_who", "02");
                            switchIntent.putExtra("fsystem_uuid", XHSFSYSTEM_UUID);
                            switchIntent.setClass(_this, SystemChooseActivity.class);
                            break;
                        case 3://生活给水系统
                            switchIntent.putExtra("system_who", "03");
                            switchIntent.putExtra("fsystem_uuid", SHSFSYSTEM_UUID);
                            switchIntent.setClass(_this, SystemChooseActivity.class);
                            break;
                        // Cases 0 and 4 set no extras; the target screens get only the class.
                        case 4://电气火灾监控系统 跳转页面
                            switchIntent.setClass(_this, ElectricPowerMonitoringActivity.class);
                            break;
                    }
                    _this.startActivity(switchIntent);
                }
            }

            @Override
            public void itemCenterClick(View view) {
                //进入中心界面的
                int pos = mCircleMenuLayout.getNum();
                if (mData.size() > 0) {
                    MonitoringParam param = mData.get(pos);
                    Intent switchIntent = new Intent();
                    switchIntent.putExtra("system_uuid", param.getSystem_uuid());
                    switchIntent.putExtra("fsystem_uuid", param.getSystem_uuid());
                    if (PLFSYSTEM_UUID.equals(param.getSystem_uuid())) {
                        switchIntent.setClass(_this, NewSpraySystemActivity.class);
                    }
                    if (XHSFSYSTEM_UUID.equals(param.getSystem_uuid())) {
                        switchIntent.setClass(_this, FireHydrantSystemActivity.class);
                    }
                    if (HZFSYSTEM_UUID.equals(param.getSystem_uuid())) {
                        switchIntent.setClass(_this, FireAlarmActivity.class);
                    }
                    if (SHSFSYSTEM_UUID.equals(param.getSystem_uuid())) {
                        switchIntent.setClass(_this, LivingWaterTankActivity.class);
                    }
                    _this.startActivity(switchIntent);
                } else {

                    Intent switchIntent = new Intent();
                    switch (pos) {
                        case 0://火灾自动报警系统
                            switchIntent.setClass(_this, MonitorMainActivity.class);
                            break;
                        case 1://喷淋系统
                            switchIntent.putExtra("system_who", "01");
                            switchIntent.putExtra("fsystem_uuid", PLFSYSTEM_UUID);
                            switchIntent.setClass(_this, SystemChooseActivity.class);
                            break;
                        case 2://消火栓系统
                            switchIntent.putExtra("system_who", "02");
                            switchIntent.putExtra("fsystem_uuid", XHSFSYSTEM_UUID);
                            switchIntent.setClass(_this, SystemChooseActivity.class);
                            break;
                        case 3://生活给水系统
                            switchIntent.putExtra("system_who", "03");
                            switchIntent.putExtra("fsystem_uuid", SHSFSYSTEM_UUID);
                            switchIntent.setClass(_this, SystemChooseActivity.class);
                            break;
                        case 4://电气火灾监控系统 跳转页面
                            switchIntent.setClass(_this, ElectricPowerMonitoringActivity.class);
                            break;
                    }
                    _this.startActivity(switchIntent);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only logs the visibility change; no data is reloaded.
        if (hidden) {
            Log.e("MonitoringFragment", "隐藏");
        } else {
            Log.e("MonitoringFragment", "显示");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        //显示
        if (this.getUserVisibleHint()){
            Log.e("MonitoringFragment", "显示");
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Logged on every pause, without the visibility check used in onResume.
        Log.e("MonitoringFragment", "隐藏");
    }

    private void initData() {
        // Resizing every array to mData.size() keeps them parallel; an empty mData gives
        // zero-length arrays and an empty menu.
        mItemNames = new String[mData.size()];
        mItemTexts = new String[mData.size()];
        mFacilitieNums = new String[mData.size()];
        mFaultNums = new String[mData.size()];
        mNormalNums = new String[mData.size()];
        mItemImgs = new int[mData.size()];
        for (int i = 0; i < mData.size(); i++) {
            // This new object is replaced by the list entry on the next line.
            MonitoringParam monitor = new MonitoringParam();
            monitor = mData.get(i);
            mItemNames[i] = monitor.getSystem_name();
            // The description slot gets the system name too, so the detail text repeats the name
            // after a refresh.
            mItemTexts[i] = monitor.getSystem_name();
            mFacilitieNums[i] = monitor.getDev_count();
            mFaultNums[i] = monitor.getExce_count();
            // Normal count is devices minus faults, e.g. "12" and "3" give "9"; both counts must
            // be integer strings or parseInt throws NumberFormatException.
            mNormalNums[i] = (Integer.parseInt(monitor.getDev_count()) - Integer.parseInt(monitor.getExce_count())) + "";
            // Any fault count above zero picks the red variant of the icon; a uuid matching none
            // of the four constants falls through to the electrical icon.
            if (Integer.parseInt(monitor.getExce_count()) > 0) {
                if (PLFSYSTEM_UUID.equals(monitor.getSystem_uuid())) {//喷淋系统
                    mItemImgs[i] = R.drawable.common_cen_btn_plzdmh_red;

                } else if (XHSFSYSTEM_UUID.equals(monitor.getSystem_uuid())) {//消火栓系统
                    mItemImgs[i] = R.drawable.common_cen_btn_xfsxt_red;
                } else if (HZFSYSTEM_UUID.equals(monitor.getSystem_uuid())) {//"火灾自动报警系统"
                    mItemImgs[i] = R.drawable.common_cen_btn_hzzdbj_red;

                } else if (SHSFSYSTEM_UUID.equals(monitor.getSystem_uuid())) {//生活给水系统
                    mItemImgs[i] = R.drawable.common_cen_sys_shjsxt_red;
                } else {
                    mItemImgs[i] = R.drawable.common_con_btn_dianqi_red;
                }
            } else {
                if (PLFSYSTEM_UUID.equals(monitor.getSystem_uuid())) {//喷淋系统
                    mItemImgs[i] = R.drawable.common_cen_btn_plzdmh;

                } else if (XHSFSYSTEM_UUID.equals(monitor.getSystem_uuid())) {//消火栓系统
                    mItemImgs[i] = R.drawable.common_cen_btn_xfsxt;
                } else if (HZFSYSTEM_UUID.equals(monitor.getSystem_uuid())) {//"火灾自动报警系统"
                    mItemImgs[i] = R.drawable.common_cen_btn_hzzdbj;

                } else if (SHSFSYSTEM_UUID.equals(monitor.getSystem_uuid())) {//生活给水系统
                    mItemImgs[i] = R.drawable.common_cen_sys_shjsxt;
                } else {
                    mItemImgs[i] = R.drawable.common_con_btn_dianqi;
                }
            }
        }
        // Same call as in InitView, so the menu redraws with the server data; mCircleMenuLayout
        // must already exist, so the message has to arrive after onCreateView.
        mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemNames, mItemTexts, mFacilitieNums, mFaultNums, mNormalNums, mName, mItemText,
                mFacilitieNum, mFaultNum, mNormalNum, 90);
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * initData runs there; messages with any other what value are ignored.
     */
    Handler UIHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case GET_SUCCESSE://成功获取
                    initData();
                    break;
            }
        }
    };

}
