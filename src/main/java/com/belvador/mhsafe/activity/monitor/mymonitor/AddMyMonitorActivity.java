/*
 * Shows the project's selectable facilities in a pull-to-refresh list and lets the user tick some
 * and send them to the server as additions. onResume resets paging and calls getSystemListData,
 * which queries on a worker thread with the project uuid from SharedConfiger and type "01"; the
 * rows come back to the main thread through UIhandler, which replaces mData and rebinds
 * AddMyMonitorAdapter. Selection lives in the adapter's selectedMap and isCheckedMap, which both
 * the select-all checkbox and the add button read and change. addSystem posts the selected uuids
 * from another worker thread, and a success reply closes the screen.
 */
package com.belvador.mhsafe.activity.monitor.mymonitor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.SystemInfoParam;
import com.belvador.mhsafe.paramatable.SystemListPrama;
import com.belvador.mhsafe.paramatable.SystemParam;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddMyMonitorActivity extends BaseActivity {
    public FisApp fisApp;
    public Activity _this;


    /**
     * Message codes for UIhandler: REFRESH_LIST_TAG carries the new list in msg.obj, the other
     * codes carry nothing.
     */
    private final static int REFRESH_LIST_TAG = 1;
    private static final int SET_POP_LISTVIEW = 2;
    private static final int NET_WORK_EXCEPTION = 3;
    private static final int ADD_SUCCESS_FLAG = 4;
    private MaterialRefreshLayout mPullListView;
    private ListView mListView;
    private final String TITLENAME = "添加设施";
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private List<MyDevSysInfo> mData = new ArrayList<>();
    private AddMyMonitorAdapter mAdapter;

    TextView tv_delete;
    Boolean isdelete = false;

    private ImageView img_bg;
    private CheckBox allChoose;
    /**
     * With a page size of 99999 one request returns the whole list in practice; pageNow is reset
     * to 0 in onResume before each load.
     */
    private int pageSize = 99999;
    private int pageNow = 99999;
    /**
     * Becomes false once a reply has fewer rows than pageSize, or a page after the first returns
     * no array.
     */
    private Boolean HasMoreData = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_my_monitor);
        fisApp = (FisApp) this.getApplication();
        _this = this;
        InitPullToRefreshListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only on create, so coming back to this screen replaces the
        // list and, through setAdapter, clears any selection; the dialog shown here is dismissed
        // in the worker's finally block.
        showRunDialog();
        dialog.setTitle("数据加载中");
        pageNow = 0;
        HasMoreData = true;
        refreshPage(true);
    }

    /**
     * 刷新列表
     */
    public void refreshPage(Boolean isRefresh) {
        // Only the type "01" list is requested; isRefresh decides whether the reply replaces mData
        // or is appended to it.
        getSystemListData("01", isRefresh);
    }

    /**
     * 初始化控件
     */
    private void InitPullToRefreshListView() {
        TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_bg = (ImageView) findViewById(R.id.img_bg);
        allChoose = (CheckBox) findViewById(R.id.all_check_btn);
        tv_delete = (TextView) findViewById(R.id.tv_delete);

        mPullListView = new MaterialRefreshLayout(_this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(
                R.color.item_second_text_color));
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        // Stops any running refresh or load-more animation so the layout stays idle until data
        // arrives.
        mPullListView.finishRefreshLoadMore();
        mPullListView.setRefresh(false);
        setLastUpdateTime();

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /***
                 * 添加我的设施
                 */
                if (mAdapter != null) {
                    // selectedMap is keyed by row position and filled either by the row checkboxes
                    // or by select-all.
                    Map<Integer, MyDevSysInfo> selectedMap = mAdapter.getSelectedMap();
                    if (selectedMap != null && selectedMap.size() > 0) {
                        addSystem(selectedMap);
                    } else {

                        ToastHelper.showTaost(_this, "没有选中任何项!");
                    }
                }

            }
        });

        allChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (mAdapter != null) {
                    Set<Integer> set = mAdapter.getIsCheckedMap().keySet();
                    Map<Integer, MyDevSysInfo> selectedMap = mAdapter.getSelectedMap();
                    Iterator<Integer> iterator = set.iterator();
                    // When checked, it returns early if selectedMap already holds one entry per
                    // item of mData (e.g. 5 of 5). Otherwise every key in isCheckedMap is set true
                    // and selectedMap ends up holding each item of mData under its index;
                    // repeating setSelectedMapAll per key only rewrites the same entries.
                    if (isChecked == true) {
                        if (selectedMap.size() == mData.size())
                            return;
                        while (iterator.hasNext()) {
                            Integer keyId = iterator.next();
                            mAdapter.setIsCheckedMap(keyId, true);
                            mAdapter.setSelectedMapAll(mData);
                        }
                    } else {
                        // When unchecked, every key is set false and selectedMap is emptied, so
                        // the add button then reports that nothing is selected.
                        while (iterator.hasNext()) {
                            Integer keyId = iterator.next();
                            mAdapter.setIsCheckedMap(keyId, false);
                            mAdapter.initSelectedMap();
                        }
                    }

                    // Rebinds the visible rows so their checkboxes show the new isCheckedMap
                    // values.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 上次更新时间的字符串
     */
    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    //格式化日期
    private String formatDateTime(long time) {
        // A zero time gives an empty string instead of a formatted epoch date.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * 带状态的获取我的监控
     */
    private void getSystemListData(final String type, final Boolean isRefresh) {

        // The network call runs off the main thread; list results and errors reach the views only
        // as UIhandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SystemInfoParam param = new SystemInfoParam();
                    param.setFproject_uuid(SharedConfiger.getString(_this,
                            "fproject_uuid"));
                    param.setStype(type);
                    param.setPagesize(pageSize);
                    param.setPagenow(pageNow);
                    Resp<MyDevSysInfo[]> rdata = fisApp.qxtExchange
                            .getMySystemSelector(
                                    TransConf.TRANS_MY_MONITOR.path, param, 1);
                    // A false state is handled like an exception: UIhandler shows the network
                    // error toast.
                    if (rdata.getState()) {
                        MyDevSysInfo[] ResultList = rdata.getData();
                        Message msg = new Message();
                        List<MyDevSysInfo> newData = new ArrayList<>();
                        // A load-more keeps the current rows and appends the reply; a refresh
                        // starts from an empty list so the old rows are dropped.
                        if (!isRefresh) {
                            newData.addAll(mData);
                        }
                        // Example: pageNow 1 with no array in the reply means the previous page
                        // was the last.
                        if (pageNow > 0 && ResultList == null) {
                            HasMoreData = false;
                        }
                        if (ResultList != null
                                && ResultList.length >= 0) {
                            // Example with pageSize 99999: a reply of 12 rows is below it, so
                            // HasMoreData becomes false.
                            if (ResultList.length < pageSize) {
                                HasMoreData = false;
                            }
                            for (int i = 0; i < ResultList.length; i++) {
                                newData.add(ResultList[i]);
                            }
                            msg.obj = newData;
                            msg.what = REFRESH_LIST_TAG;
                        }
                        // When ResultList is null, msg keeps what 0, which no case in UIhandler
                        // matches, so the shown list stays unchanged.
                        UIhandler.sendMessage(msg);
                    } else {
                        UIhandler.sendEmptyMessage(NET_WORK_EXCEPTION);
                    }

                } catch (Exception e) {
                    UIhandler.sendEmptyMessage(NET_WORK_EXCEPTION);
                    Log.e("异常返回", "" + e.getMessage());
                } finally {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    if (isRefresh) {
                        mPullListView.finishRefresh();
                    } else {
                        mPullListView.finishRefreshLoadMore();
                    }

                }

            }
        }).start();
    }

    /**
     * 添加我的设施
     */
    public void addSystem(final Map<Integer, MyDevSysInfo> selectedMap) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    List<SystemParam> syslist = new ArrayList<SystemParam>();
                    Set<Integer> set = selectedMap.keySet();
                    MyDevSysInfo info = null;
                    // Only each selected item's system_uuid is sent; the map keys, which are row
                    // positions, serve just to look the items up.
                    for (int index : set) {
                        info = selectedMap.get(index);
                        SystemParam p = new SystemParam();
                        p.setSystem_uuid(info.getSystem_uuid());
                        syslist.add(p);

                    }
                    SystemListPrama param = new SystemListPrama();
                    // This request uses type "03", whereas the list load uses "01".
                    param.setStype("03");
                    param.setFproject_uuid(SharedConfiger.getString(_this,
                            "fproject_uuid"));
                    param.setSyslist(syslist);
                    Resp<RespondParam> rdata = fisApp.qxtExchange
                            .updateSystemSelector(
                                    TransConf.TRANS_UPDATE_SYSTEM_SELECTOR_DATA.path,
                                    param, 1);
                    if (rdata.getState()) {
                        // Only an issuccess of "1" closes the screen; any other value with a true
                        // state leaves it open without a message.
                        if (rdata.getData().getIssuccess().equals("1")) {
                            // 成功后直接关闭页面
                            UIhandler.sendEmptyMessage(ADD_SUCCESS_FLAG);
                        }
                    } else {
                        UIhandler.sendEmptyMessage(NET_WORK_EXCEPTION);
                    }
                } catch (Exception e) {
                    UIhandler.sendEmptyMessage(NET_WORK_EXCEPTION);
                    Log.e("异常返回", "" + e.getMessage());
                }
            }

        }).start();

    }

    /**
     * Created as an activity field on the main thread, so this handler runs there and the view
     * updates below happen on the UI thread.
     */
    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case REFRESH_LIST_TAG:
                    // The worker's list replaces mData, so later select-all and size checks use
                    // the new data.
                    mData = (List<MyDevSysInfo>) msg.obj;
                    // img_bg is shown only when no rows came back and hidden otherwise.
                    if (mData.size() > 0)
                        img_bg.setVisibility(View.GONE);
                    else
                        img_bg.setVisibility(View.VISIBLE);

                    setAdapter();
                    // Load-more is switched off after each successful list load.
                    mPullListView.setLoadMore(false);
                    break;

                case NET_WORK_EXCEPTION:
                    ToastHelper.showTaost(_this, "网络异常！");
                    break;
                case ADD_SUCCESS_FLAG:
                    finish();
                    break;
            }
        }
    };

    /**
     * 设值适配器
     */
    public void setAdapter() {
        // On reloads the adapter is reused: its list is swapped and both selection maps are reset
        // so old positions don't stay ticked for new items; on the first load the constructor
        // builds the checked map itself.
        if (mAdapter != null) {
            mAdapter.setmList(mData);
            // 初始化选中状态
            mAdapter.initCheckedMap();
            mAdapter.initSelectedMap();
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new AddMyMonitorAdapter(mData, _this);
            mListView.setAdapter(mAdapter);
        }

    }


}
