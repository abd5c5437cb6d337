/*
 * Shows a paged, pull-to-refresh list of projects loaded through fisApp.qxtExchange, and lets the
 * user either pick one to open the admin home or log out. Each load runs getListDataRun on a new
 * thread, which requests page pageNow of size pageSize and posts the result to handler as a
 * SET_POP_LISTVIEW message. The handler replaces or appends to data_list, updates HasMoreData and
 * rebuilds or refreshes the adapter. pageNow and HasMoreData are shared by the refresh listener,
 * the worker thread and the handler. Logout in checkOut also runs on a thread, then sends
 * SET_PAGE_SWITCH_TAG so the handler opens the guide screen.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.guid.GuidHomeAcitvity;
import com.belvador.mhsafe.activity.home.AdminHomeFragementActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.F_BS_MessagePush;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.MaintenanceTaskHistoryPrama;
import com.belvador.mhsafe.paramatable.ProjectInFo;
import com.belvador.mhsafe.service.GpsService;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.service.UploadLocationService;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class ChangeProjectActivity extends BaseActivity {
    private Context _this;
    private FisApp fisApp;
    /**
     * Lets onStart show the loading dialog only on the first start, not when the screen is started
     * again later.
     */
    private boolean firston = true;
    private List<ProjectInFo> data_list = new ArrayList<ProjectInFo>();
    private ListView mListView;
    private MaterialRefreshLayout mPullListView;
    private ImageView img_bg;
    private ProjectAdapter mAdapter;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Sent as the page size and also used to detect the last page: a page with fewer than 20 items
     * turns load-more off.
     */
    private int pageSize = 20;
    /**
     * Zero-based page index. Refresh resets it to 0, load-more increments it before fetching, and
     * a load-more that fails with an error message decrements it back.
     */
    private int pageNow = 0;

    /**
     * Controls whether load-more stays enabled, and in setAdapter decides between building a new
     * adapter and updating the existing one in place.
     */
    private Boolean HasMoreData = true;

    MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // 刷新
            pageNow = 0;
            // Reset before fetching so that an earlier end-of-list does not keep load-more
            // disabled after a pull-down refresh.
            HasMoreData = true;
            getListData(true);
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Incremented before the request starts so the worker thread reads the new page
            // number.
            pageNow++;
            getListData(false);
        }
    };

    /**
     * Message codes for this handler; 152 and 153 are also used, to show and to hide the loading
     * dialog.
     */
    private final int FAILED_FLAG = 17;
    private final int SET_POP_LISTVIEW = 20;
    private final int SET_PAGE_SWITCH_TAG = 18;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 152 is sent by getListData before every fetch; 153 is sent only when the worker
                // catches an exception.
                case 152:
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                case 153:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case FAILED_FLAG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;
                case SET_POP_LISTVIEW:
                    ProjectInFo[] ResultList = (ProjectInFo[]) msg.obj;
                    // arg1 is 1 for a refresh, so the old rows are replaced rather than appended
                    // to.
                    if (msg.arg1 == 1) {
                        data_list.clear();
                    }

                    // 判断是否还有更多数据
                    if (pageNow > 0 && ResultList == null) {
                        HasMoreData = false;
                    }

                    // 向界面添加数据
                    if (ResultList != null && ResultList.length >= 0) {
                        // With pageSize 20, a page of 12 items disables load-more, while a full
                        // page of 20 keeps it on, so one further fetch is needed to reach the end.
                        if (ResultList.length < pageSize) {
                            // 已经没有更多数据
                            HasMoreData = false;
                        }

                        for (int i = 0; i < ResultList.length; i++) {
                            data_list.add(ResultList[i]);
                        }
                    }

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (data_list.size() > 0) {
                        // img_bg acts as the empty-state picture and is shown only when no rows
                        // are loaded.
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }
                    setAdapter();
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    break;
                case SET_PAGE_SWITCH_TAG:
                    // Runs after checkOut has cleared the preferences, so these flags are written
                    // into the freshly cleared store.
                    SharedConfiger.saveBoolean(_this, "auto_log", false);
                    SharedConfiger.saveBoolean(_this, "cancellation", true);
                    // 跳转到引导界面
                    Intent intent = new Intent();
                    // checkOut has already called ActivityManager.finishAll, so the guide screen
                    // is started with NEW_TASK to give it its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setClass(_this, GuidHomeAcitvity.class);
                    startActivity(intent);
                    SharedConfiger.saveBoolean(_this, "auto_log", false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_project);
        _this = this;
        fisApp = (FisApp) _this.getApplicationContext();
        initview();
        getListData(true);
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (firston) {
            showRunDialog();
            dialog.setTitle("数据加载中");
            firston = false;
        }
    }

    private void initview() {
        TextView title_name = (TextView) findViewById(R.id.title_str_tv);// 获取顶部控件Id
        title_name.setText("请选择项目");// 标题栏名称
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);// 返回到的按钮
        back_btn.setVisibility(View.GONE);
        TextView tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        tv_right_btn.setVisibility(View.VISIBLE);
        tv_right_btn.setText("注销");
        tv_right_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first callback is empty; only the second one logs out through checkOut.
                showNotifyDialog("退出后需重新登录，您确定要退出吗？", new InterfaceCallBack() {

                    @Override
                    public void CallBack(Object obj) {

                    }

                }, new InterfaceCallBack() {

                    @Override
                    public void CallBack(Object obj) {
                        checkOut();
                    }
                });
            }
        });
        InitPullToRefreshListView();

        Button bbt = (Button) findViewById(R.id.bt_submit);
        bbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first selected project is used. Its uuid and name are stored under
                // fproject_uuid and fproject_name before the admin home opens, and finish removes
                // this screen so Back does not return to it.
                List<ProjectInFo> selectedMap = mAdapter == null ? null : mAdapter.getSelectedMap();
                if (selectedMap != null && selectedMap.size() > 0) {
                    ProjectInFo info = selectedMap.get(0);
                    SharedConfiger.saveString(_this, "fproject_uuid", info.getFproject_uuid());
                    SharedConfiger.saveString(_this, "fproject_name", info.getFproject_name());
                    startActivity(new Intent(_this, AdminHomeFragementActivity.class));
                    finish();
                } else {
                    ToastHelper.showTaost(_this, "没有选中任何项!");
                }
            }
        });
    }

    private void InitPullToRefreshListView() {
        mPullListView = new MaterialRefreshLayout(this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.project_lv);
        mListView = (ListView) findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(R.color.transparency));// 去掉横线
        mListView.setDividerHeight(1);
        mListView.setVerticalScrollBarEnabled(false);
        // Load-more starts disabled and is turned on only by the handler, after a full page
        // arrives.
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);

        // 开始更新时间
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    /**
     * Returns "" for a zero timestamp; otherwise formats the time as month-day hour:minute.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    // 设置项目列表适配器
    public void setAdapter() {
        // While more pages may follow, a new ProjectAdapter is built over data_list. Once the last
        // page is in, the existing adapter is kept: its list is pointed at data_list, and checks
        // is resized with Arrays.copyOf. This keeps earlier selections and gives new rows default
        // values.
        if (mAdapter != null) {
            if (HasMoreData) {
                mAdapter = new ProjectAdapter(data_list, _this);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.devinfoList = data_list;
                mAdapter.checks = Arrays.copyOf(mAdapter.checks, data_list.size());
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mAdapter = new ProjectAdapter(data_list, _this);
            mListView.setAdapter(mAdapter);

        }
    }

    private void getListData(Boolean isRefresh) {
        // The dialog message is queued before the thread starts, so the dialog appears even if the
        // request returns quickly.
        handler.sendEmptyMessage(152);
        new Thread(new getListDataRun(isRefresh)).start();
    }

    @SuppressWarnings("unused")
    class getListDataRun implements Runnable {

        private Boolean isRefresh = false;

        public getListDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @SuppressWarnings("unused")
        @Override
        public void run() {
            try {
                ProjectInFo[] ResultList = null;

                MaintenanceTaskHistoryPrama param = new MaintenanceTaskHistoryPrama();
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);
                try {
                    // Requests page pageNow with pageSize rows; the call blocks, which is why it
                    // runs off the main thread.
                    Resp<ProjectInFo[]> rdata = fisApp.qxtExchange.getProjectList(TransConf.TRANS_GET_PROJECTLIST.path, param, 1);

                    // Data can be null even when the state is successful; the handler treats null
                    // as no rows.
                    if (rdata.getState()) {
                        ResultList = rdata.getData();
                        Log.e("获取zaixian数据--------->", String.valueOf(ResultList));
                    } else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = FAILED_FLAG;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                        // The matching refresh indicator is stopped in both branches. On a failed
                        // load-more, pageNow is moved back so that the next load-more asks for the
                        // same page again.
                        if (isRefresh) {
                            mPullListView.finishRefresh();
                        } else {
                            pageNow--;
                            mPullListView.finishRefreshLoadMore();
                        }
                        return;
                    }

                    // 结束刷新状态
                    if (isRefresh) {
                        mPullListView.finishRefresh();
                    } else {
                        mPullListView.finishRefreshLoadMore();
                    }
                    Message msg = new Message();
                    msg.what = SET_POP_LISTVIEW;
                    msg.obj = ResultList;
                    // Tells the handler whether to clear data_list before adding the rows.
                    msg.arg1 = isRefresh ? 1 : 0;
                    handler.sendMessage(msg);
                } catch (Exception e2) {
                    // Only logs to FileLog and closes the loading dialog.
                    FileLog.flog("!---getProjectList----:" + e2.getMessage());
                    handler.sendEmptyMessage(153);
                }

            } catch (Throwable e) {
                throw e;
            }
        }

    }

    protected void checkOut() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // An empty alias and an empty tag set clear the push registration for this device.
                JPushInterface.setAliasAndTags(_this, "", new HashSet<String>(), mTagsCallback);
                _this.stopService(new Intent(_this, GpsService.class));// 停止定位服务
                _this.stopService(new Intent(_this, UploadLocationService.class));
                _this.stopService(new Intent(_this, MediaPlayerBaiduService.class));// 停止声音播放服务
                List<String> tablelist = new ArrayList<String>();
                tablelist.add(F_BS_MessagePush.class.getSimpleName());
                // Only the F_BS_MessagePush table is cleared.
                fisApp.dbHelper.clearTables(tablelist);
                // HostUrl and choose_province are read before the clear and written back
                // afterwards, so the server address and province survive logout. First is also set
                // back to true.
                String url = SharedConfiger.getString(_this, "HostUrl");
                String province = SharedConfiger.getString(_this, "choose_province");
                SharedConfiger.clear(_this);
                SharedConfiger.saveString(_this, "HostUrl", url);
                SharedConfiger.saveString(_this, "choose_province", province);
                SharedConfiger.saveBoolean(_this, "First", true);
                try {
                    PackageManager manager = fisApp.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(fisApp.getPackageName(), 0);
                    // The version code is saved again because SharedConfiger.clear has removed it.
                    String versionCode = info.versionCode + "";
                    // 保存程序的当前版本号
                    SharedConfiger.saveString(_this, "versionCode", versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Every tracked activity is closed first; the handler then opens the guide screen.
                ActivityManager.finishAll();
                Message msg = new Message();
                msg.what = SET_PAGE_SWITCH_TAG;
                handler.sendMessage(msg);
            }
        }).start();

    }
}
