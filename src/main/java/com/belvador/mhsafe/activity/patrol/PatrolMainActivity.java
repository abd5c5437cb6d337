/*
 * Shows a paged list of patrol schemes from the server for the type picked in a radio group, and
 * lets the user start a patrol from a row. On creation it also starts background fetches for
 * no-patrol reasons and for auditor groups and auditors, and writes each result into local
 * database tables. The list itself reloads from the first page on every resume. Worker threads do
 * the network and database work and post message codes to the handler, which updates the list,
 * toasts and the loading dialog on the main thread. The flags isauditor, isReason and isList
 * record that the auditor, reason and list steps have ended. Starting a patrol asks the server
 * first; on success it stores scheme fields in shared configuration and opens a checkpoint screen
 * or an offline-data screen.
 */
package com.belvador.mhsafe.activity.patrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.AuditorGroupInFo;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.entity.patrol.NoPatrolReason;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AuditorResp;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.FManagerModule;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.service.UploadLocationService;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields here are shared between the main thread and the worker threads started below: the workers
 * fill the lists and set the flags, and the handler reads them.
 */
public class PatrolMainActivity extends BaseActivity {
    /**
     * Supplies qxtExchange for every server call and dbHelper for every local table write in this
     * class.
     */
    public FisApp fisApp;
    private Activity _this;
    private final String TITLENAME = " 方案列表";

    private TextView title_str_tv;
    private ImageView back_btn, img_bg;

    private MaterialRefreshLayout mPullListView;
    private ListView mListView;
    private PatrolAdapter mAdapter;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private List<PatrolSchemeResp> mData = new ArrayList<PatrolSchemeResp>();

    /**
     * pageSize is sent with each request as the page length. The handler compares each returned
     * page against it to decide whether more pages exist.
     */
    private int pageSize = 20;// 页面Size
    /**
     * Zero-based page index sent as pagenow. Pull-up raises it by one, and refreshPage and
     * pull-down reset it to 0.
     */
    private int pageNow = 0;// 当前页
    /**
     * Decides whether the pull-up load-more gesture is enabled after each result. Example: a page
     * of 12 rows is under 20, so this becomes false and setLoadMore(false) follows.
     */
    private Boolean HasMoreData = true;// 是否存在更多数据
    /**
     * These codes, together with 152 (show the loading dialog) and 153 (close it once all steps
     * have ended), are the messages handled by the handler below.
     */
    private final int SET_LISTVIEW_REFRESH = 1;// Handle刷新列表数据
    private final int TOAST_ERROR_MESSAGE = 2;// 显示后台异常
    private final int SET_GROUP = 3;
    private final int SET_AUDITOR_GROUP = 4;
    private final int SET_POP_LISTVIEW = 5;
    /**
     * Each flag is set by a worker thread when its step ends, and none is ever reset to false. The
     * 153 handler and the start button read them.
     */
    private boolean isauditor = false;
    private boolean isReason = false;
    private boolean isList = false;

    /**
     * Filled by the reason-fetch thread, then written to the NoPatrolReason table by
     * setNoPatrolReason.
     */
    private List<NoPatrolReason> no_data_list = new ArrayList<NoPatrolReason>();
    /**
     * Sent as business_type with every list request. It starts at "01", the value the untreated
     * radio button sets, and it decides whether rows show tv_gone.
     */
    private String ftype = "01";
    private RadioGroup rg_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_main);
        fisApp = (FisApp) getApplication();
        _this = this;

        InitView();
        getNoPatrolResonList();
        querygroupAuitors();
    }

    /**
     * Called from onDestroy, so leaving this screen stops UploadLocationService.
     */
    public void closeService() {
        // 关闭后台定位服务
        _this.stopService(new Intent(_this, UploadLocationService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0 each time the screen returns to the foreground, for example after
        // coming back from a checkpoint screen.
        refreshPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeService();
    }


    /**
     * Passing true makes the handler replace the rows instead of appending them, and makes the
     * worker finish the pull-down spinner rather than the load-more one.
     */
    public void refreshPage() {
        pageNow = 0;
        HasMoreData = true;
        getListData(true);
    }


    /**
     * Sets the title and wires the header buttons and the type radio group. It then configures the
     * pull-to-refresh list.
     */
    private void InitView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        TextView tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
        tv_right_btn.setVisibility(View.VISIBLE);
        tv_right_btn.setText("巡查记录");
        tv_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(_this, PatrolHistoryActivity.class));
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each switch of the type radio button discards the current rows and loads page 0 of the
        // new type.
        findViewById(R.id.type).setVisibility(View.VISIBLE);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves ftype and the list unchanged.
                switch (checkedId) {
                    case R.id.rb_type_untreated:
                        ftype = "01";
                        refreshPage();
                        break;
                    case R.id.rb_type_processed:
                        ftype = "02";
                        refreshPage();
                        break;
                }
            }
        });
        InitPullToRefreshListView();
    }

    /**
     * Code 152 is queued before the worker starts, so the loading dialog is shown on the main
     * thread while the request runs.
     */
    private void getListData(Boolean isRefresh) {
        handler.sendEmptyMessage(152);
        new Thread(new getListDataRun(isRefresh)).start();
    }

    private void InitPullToRefreshListView() {
        mPullListView = new MaterialRefreshLayout(this);
        // The layout from the XML is the one used from here on. Load-more starts disabled, and the
        // handler turns it on once a first full page has arrived.
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
        mListView.setDividerHeight(15);
        mListView.setVerticalScrollBarEnabled(false);
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);
    }

    /**
     * Pull-down does the same as refreshPage. Pull-up moves to the next page before fetching.
     * Example: after pages 0 and 1 have loaded, a pull-up sends pagenow 2 and appends its rows.
     */
    MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            pageNow = 0;
            HasMoreData = true;
            getListData(true);
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            pageNow += 1;
            getListData(false);
        }
    };


    /**
     * The adapter is created by the first result. Later results reuse it and only tell it to
     * redraw.
     */
    public void setAdapter() {
        if (mAdapter != null) {
            // The adapter holds the same list object as mData, so rows added from the loaded page
            // appear after notifyDataSetChanged.
            mAdapter.mList = mData;
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new PatrolAdapter(_this, mData);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Renders each PatrolSchemeResp as a row with a start button. The context argument is not
     * stored, and rows are inflated with the enclosing activity.
     */
    class PatrolAdapter extends BaseAdapter {
        public List<PatrolSchemeResp> mList;

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        public class PatroHolder {
            private TextView patrol_name, standard_type, patrol_type, tv_gone, tv_start;
        }

        public PatrolAdapter(Context context, List<PatrolSchemeResp> mList) {
            super();
            this.mList = mList;
        }

        public List<PatrolSchemeResp> getmList() {
            return mList;
        }

        public void setmList(List<PatrolSchemeResp> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return this.mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatroHolder holder = null;
            final PatrolSchemeResp item = mList.get(position);
            // A new row view is inflated only when the ListView has none to recycle. Otherwise the
            // holder stored in its tag is reused.
            if (convertView == null) {
                holder = new PatroHolder();
                convertView = View.inflate(PatrolMainActivity.this, R.layout.patrol_list_item, null);
                holder.patrol_name = (TextView) convertView.findViewById(R.id.patrol_name);
                holder.standard_type = (TextView) convertView.findViewById(R.id.standard_type);
                holder.patrol_type = (TextView) convertView.findViewById(R.id.patrol_type);
                holder.tv_gone = (TextView) convertView.findViewById(R.id.tv_gone);
                holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
                convertView.setTag(holder);
            } else {
                holder = (PatroHolder) convertView.getTag();
            }
            if (!TextUtils.isEmpty(item.getFpatrolscheme_name())) {
                holder.patrol_name.setText(item.getFpatrolscheme_name());
            }
            if (!TextUtils.isEmpty(item.getFpatrol_typename())) {
                holder.standard_type.setText(item.getFpatrol_typename());
            }
            if (!TextUtils.isEmpty(item.getFpatrol_stdname())) {
                holder.patrol_type.setText(item.getFpatrol_stdname());
            }
            // Only the exact string "0" hides the start button. Any other value, null included,
            // shows it.
            if ("0".equals(item.getNum())) {
                holder.tv_start.setVisibility(View.GONE);
            } else {
                holder.tv_start.setVisibility(View.VISIBLE);
                // The listener is set again on every bind, so a recycled button always starts the
                // scheme now shown in its row.
                holder.tv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFasLongClick()) {
                            showNotifyDialog("请不要重复操作！");
                        } else {
                            // The three flags are set as their steps end, so each means its
                            // step has ended, with or without success. Until all three are set,
                            // the user is told to wait.
                            if (isauditor && isReason && isList) {
                                // StartPartol makes a blocking server call, so it runs on its own
                                // thread.
                                new Thread(new StartPartol(item)).start();
                            } else {
                                showNotifyDialog("请等待数据保存进数据库！");
                            }
                        }
                    }
                });
            }
            // The tv_gone label is shown only for type "02" rows.
            if ("02".equals(ftype)) {
                holder.tv_gone.setVisibility(View.VISIBLE);
            } else {
                holder.tv_gone.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Reads ftype and pageNow when it runs, not when it is created. A type switch or page change
     * made before the thread starts is therefore what gets requested.
     */
    class getListDataRun implements Runnable {
        private Boolean isRefresh = false;

        public getListDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {
                PatrolSchemeResp[] ResultList = null;
                PatrolParam param = new PatrolParam();
                param.setBusiness_type(ftype);
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);
                // The call blocks this worker thread until the server answers.
                Resp<PatrolSchemeResp[]> rdata = fisApp.qxtExchange.getPatrolListData(TransConf.TRANS_PATROL_LIST_DATA.path, param, 1);
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取在线数据--------->", String.valueOf(ResultList));
                } else {
                    // A failed response with an empty error message does not return. It falls
                    // through with ResultList null and is handled like an empty page, so a refresh
                    // then clears the rows.
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                        // Ends the spinner that matches the gesture, so it does not keep spinning
                        // after an error.
                        if (isRefresh) {
                            mPullListView.finishRefresh();
                        } else {
                            mPullListView.finishRefreshLoadMore();
                        }
                        return;
                    }
                }
                // The list is cleared on the main thread only after the response has arrived, so
                // the old rows stay on screen while a refresh is running.
                // If a later page comes back null, paging ends. If the first page is null, only
                // the empty background is shown.
                if (pageNow > 0 && ResultList == null) {
                    HasMoreData = false;
                }
                if (ResultList != null && ResultList.length >= 0) {
                    // A page shorter than pageSize is taken as the last one. Example: 20 rows
                    // leaves load-more on, and 19 rows turns it off.
                    if (ResultList.length < pageSize) {
                        HasMoreData = false;
                    }
                }
                if (isRefresh) {
                    mPullListView.finishRefresh();
                } else {
                    mPullListView.finishRefreshLoadMore();
                }
                Message msg = new Message();
                msg.what = SET_LISTVIEW_REFRESH;
                msg.obj = ResultList;
                // arg1 carries the refresh choice to the handler, which clears mData only when it
                // is 1.
                msg.arg1 = isRefresh ? 1 : 0;
                handler.sendMessage(msg);
            } catch (Exception e) {
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                handler.sendEmptyMessage(153);
            } finally {
                // Runs after every outcome, including the early return and exceptions. This is how
                // the start button learns that the list step has ended.
                isList = true;
            }
        }
    }

    /**
     * Built during construction on the main thread, so every case below runs on the main thread
     * whichever worker posted it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW_REFRESH:// 刷新Pull视图
                    // isList is not tested here. The worker sets it in its finally block, which
                    // can run after this message is handled, and the 153 check covers that case.
                    if (isauditor && isReason && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (msg.arg1 == 1) {
                        mData.clear();
                    }
                    if (msg.obj != null) {
                        PatrolSchemeResp[] rows = (PatrolSchemeResp[]) msg.obj;
                        for (int i = 0; i < rows.length; i++) {
                            mData.add(rows[i]);
                        }
                    }
                    // img_bg is the empty-list background. It is shown only when no rows remain
                    // after the merge.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                    }

                    setAdapter();
                    // Uses the HasMoreData value the worker set before posting, so pull-up stays
                    // off after a short or null last page.
                    mPullListView.setLoadMore(HasMoreData);
                    break;
                case TOAST_ERROR_MESSAGE:// 提示
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Every sender of this code in this class puts a String in obj.
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;
                case SET_GROUP:
                    queryAuitors();
                    break;
                case SET_AUDITOR_GROUP:
                    setAuditorInFo();
                    break;
                // The dialog is shown at the start of every list load.
                case 152:// 显示加载对话框
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                case 153:// 数据全部就绪后关闭加载对话框
                    // Each step posts 153 when it ends, and only the post that finds all three
                    // flags set closes the dialog.
                    if (isauditor && isReason && isList && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case SET_POP_LISTVIEW:
                    setNoPatrolReason();
                    break;
            }
        }

    };

    /**
     * Asks the server to start one patrol scheme for the stored user name, then opens the next
     * screen.
     */
    class StartPartol implements Runnable {
        private PatrolSchemeResp patro;

        public StartPartol(PatrolSchemeResp patro) {
            this.patro = patro;
        }

        @Override
        public void run() {
            try {
                PatrolParam param = new PatrolParam();
                // If getString returns null, the concatenation sends the text null instead of
                // null.
                param.setUser_name("" + SharedConfiger.getString(_this, "user_name"));
                param.setFpatrolscheme_uuid(patro.getFpatrolscheme_uuid());
                param.setFproject_uuid(patro.getFproject_uuid());

                Resp<RespondParam> rdata = fisApp.qxtExchange.StartPatrolOperate(TransConf.TRANS_START_PATROL_OPERA.path, param, 1);
                if (rdata.getState()) {
                    RespondParam ResultList = rdata.getData();
                    Log.e("获取在线数据--------->", ResultList.toString());
                    // A null issuccess throws here, and the catch below shows the network error
                    // toast.
                    if (ResultList.getIssuccess().equals("1")) {
                        // The scheme's module value is saved before either screen opens, whichever
                        // branch runs.
                        SharedConfiger.saveString(_this, "fmanagermodule", patro.getFmanagermodule());
                        // Any isofflinetype other than "1", including a missing one, opens a
                        // checkpoint list. Module "3" picks CheckingPointListNActivity. Both
                        // branches save the scheme uuid and patrol type and pass the scheme as a
                        // serializable extra.
                        if (!SharedConfiger.getString(_this, "isofflinetype").equals("1")) {
                            Intent intent = new Intent();
                            if ("3".equals(patro.getFmanagermodule())) {
                                intent.setClass(PatrolMainActivity.this, CheckingPointListNActivity.class);
                            } else {
                                intent.setClass(PatrolMainActivity.this, CheckingPointListActivity.class);
                            }
                            Bundle mBundle = new Bundle();
                            SharedConfiger.saveString(_this, "fpatrolscheme_uuid", patro.getFpatrolscheme_uuid());
                            mBundle.putSerializable("patrolSchemeResp", patro);
                            SharedConfiger.saveString(_this, "fpatrol_type", patro.getFpatrol_type());
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else {
                            // With isofflinetype "1" the scheme goes to AsyPatrolDataActivity,
                            // with isOffline set to true.
                            Intent intent = new Intent();
                            intent.setClass(PatrolMainActivity.this, AsyPatrolDataActivity.class);
                            Bundle mBundle = new Bundle();
                            SharedConfiger.saveString(_this, "fpatrolscheme_uuid", patro.getFpatrolscheme_uuid());
                            mBundle.putSerializable("patrolSchemeResp", patro);
                            SharedConfiger.saveString(_this, "fpatrol_type", patro.getFpatrol_type());
                            intent.putExtras(mBundle);
                            intent.putExtra("isOffline", true);
                            startActivity(intent);
                        }
                    } else {
                        // When the server refuses, its key field is shown as the toast text.
                        String faultStr = ResultList.getKey();
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = faultStr;
                        handler.sendMessage(msg);
                    }
                } else {
                    // A failed response shows a fixed network error message, not the response's
                    // own message.
                    String faultStr = "网络异常！";
                    Message msg = new Message();
                    msg.what = TOAST_ERROR_MESSAGE;
                    msg.obj = faultStr;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                String faultStr = "网络异常！";
                Message msg = new Message();
                msg.what = TOAST_ERROR_MESSAGE;
                msg.obj = faultStr;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Filled by the two auditor fetch threads. setAuditorInFo writes both lists to their tables.
     */
    private ArrayList<AuditorInFo> data_list = new ArrayList<>();
    private ArrayList<AuditorGroupInFo> data_group_list = new ArrayList<>();

    private void getFManagerModule() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FManagerModule[] ResultList;
                    BaseParam param = new BaseParam();
                    Resp<FManagerModule[]> rdata = fisApp.qxtExchange.getFManagerModule(TransConf.TRANS_GET_FMANAGERMODULE.path, param, 1);
                    if (rdata.getState()) {
                        ResultList = rdata.getData();
                        SharedConfiger.saveString(_this, "fmanagermodule", ResultList[0].getFmanagermodule());
                    } else {
                        Log.e("异常返回--", rdata.getErrorMessage());
                    }
                } catch (Exception e) {
                    Log.e("异常返回", "" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * The list is cleared on the main thread before the worker appends to it.
     */
    private void getNoPatrolResonList() {
        no_data_list.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NoPatrolReason[] ResultList = null;
                    BaseParam param = new BaseParam();
                    // The call blocks this worker thread until the server answers.
                    Resp<NoPatrolReason[]> rdata = fisApp.qxtExchange.getNoPatrolReason(TransConf.TRANS_GET_NOPATROLREASON.path, param, 1);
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
                        }
                    }

                    if (ResultList != null && ResultList.length > 0) {
                        for (int i = 0; i < ResultList.length; i++) {
                            NoPatrolReason tmp = new NoPatrolReason();
                            no_data_list.add(ResultList[i]);
                        }
                    }
                    // Posted after a failed response too, so setNoPatrolReason still runs, clears
                    // the table and sets isReason. After an exception it is not posted, isReason
                    // stays false, and the start button keeps showing the wait notice.
                    Message msg = new Message();
                    msg.what = SET_POP_LISTVIEW;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    FileLog.flog("!---getProjectList----:" + e.getMessage());
                    String faultStr = "网络异常！";
                    Message msg = new Message();
                    msg.what = TOAST_ERROR_MESSAGE;
                    msg.obj = faultStr;
                    handler.sendMessage(msg);
                } finally {
                    // Posted in every case. The dialog cannot close yet, because isReason is only
                    // set once the reason table has been written.
                    handler.sendEmptyMessage(153);
                }
            }
        }).start();
    }

    /**
     * This starts a chain. The group list is fetched here, then SET_GROUP runs queryAuitors, then
     * SET_AUDITOR_GROUP runs setAuditorInFo, which writes both lists and sets isauditor. A failed
     * response in either fetch ends the chain, and isauditor stays false. An exception ends it
     * with isauditor set.
     */
    private void querygroupAuitors() {
        // Both auditor tables are emptied on the main thread before any fetch. If the chain ends
        // early, they stay empty.
        List<String> tablelist = new ArrayList<String>();
        tablelist.add(AuditorInFo.class.getSimpleName());
        tablelist.add(AuditorGroupInFo.class.getSimpleName());
        fisApp.dbHelper.clearTables(tablelist);
        data_group_list.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AuditorInFo[] ResultList;
                    AuditorResp param = new AuditorResp();
                    param.setFlag("0");
                    Resp<AuditorInFo[]> rdata = fisApp.qxtExchange.getAuditorData(TransConf.TRANS_GET_GROUP_AUDITOR_DATA.path, param, 1);
                    if (rdata.getState()) {
                        ResultList = rdata.getData();
                        if (ResultList != null && ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                // Each fetched record is copied into a group record with four of
                                // its fields, which setAuditorInFo later inserts into the group
                                // table.
                                AuditorGroupInFo info = new AuditorGroupInFo();
                                info.setDepart_uuid(ResultList[i].getDepart_uuid());
                                info.setDepart_name(ResultList[i].getDepart_name());
                                info.setFparent(ResultList[i].getFparent());
                                info.setTotal(ResultList[i].getTotal());
                                data_group_list.add(info);

                            }
                        }
                        // SET_GROUP is posted whenever the response succeeds, even with no rows,
                        // so the second fetch still runs.
                        handler.sendEmptyMessage(SET_GROUP);
                    } else {
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            String faultStr = rdata.getErrorMessage();
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = faultStr;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    isauditor = true;
                    handler.sendEmptyMessage(153);
                }
            }
        }).start();
    }

    /**
     * Runs from the SET_GROUP message on the main thread. data_list is cleared there before the
     * worker appends the auditors.
     */
    private void queryAuitors() {
        data_list.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AuditorInFo[] ResultList;
                    BaseParam param = new BaseParam();
                    Resp<AuditorInFo[]> rdata = fisApp.qxtExchange.getAuditorData(TransConf.TRANS_GET_AUDITOR_DATA.path, param, 1);
                    if (rdata.getState()) {
                        ResultList = rdata.getData();
                        if (ResultList != null && ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                data_list.add(ResultList[i]);
                            }
                        }
                        // Posted even when no auditors came back, so the tables are still
                        // rewritten and isauditor is set.
                        handler.sendEmptyMessage(SET_AUDITOR_GROUP);
                    } else {
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            String faultStr = rdata.getErrorMessage();
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = faultStr;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    isauditor = true;
                    handler.sendEmptyMessage(153);
                }
            }
        }).start();
    }

    /**
     * Clears both auditor tables and inserts every record from both lists inside one transaction.
     * Each row goes to the table named by its class's simple name, which matches the names cleared
     * above.
     */
    private void setAuditorInFo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fisApp.dbHelper.beginTransaction();
                    List<String> tablelist = new ArrayList<String>();
                    tablelist.add(AuditorInFo.class.getSimpleName());
                    tablelist.add(AuditorGroupInFo.class.getSimpleName());
                    fisApp.dbHelper.clearTables(tablelist);

                    if (data_list != null && data_list.size() > 0) {
                        for (int k = 0; k < data_list.size(); k++) {
                            Object item = data_list.get(k);
                            fisApp.dbHelper.insert(item.getClass().getSimpleName(), item);
                            System.err.println("****插入表:" + item.getClass().getSimpleName() + "-----------执行到第：" + k + "**");
                        }
                    }
                    if (data_group_list != null && data_group_list.size() > 0) {
                        for (int k = 0; k < data_group_list.size(); k++) {
                            Object item = data_group_list.get(k);
                            fisApp.dbHelper.insert(item.getClass().getSimpleName(), item);
                            System.err.println("****插入表:" + item.getClass().getSimpleName() + "-----------执行到第：" + k + "**");
                        }
                    }
                    // This is reached only when every insert succeeded. An exception skips it and
                    // goes to the error toast.
                    fisApp.dbHelper.setTransactionSuccessful();
                } catch (Exception e) {
                    FileLog.flog("插入上报抄送人员列表：" + e.getMessage());
                    String faultStr = "插入人员数据库异常！";
                    Message msg = new Message();
                    msg.what = TOAST_ERROR_MESSAGE;
                    msg.obj = faultStr;
                    handler.sendMessage(msg);
                } finally {
                    fisApp.dbHelper.endTransaction();
                    // Set after any outcome, so a failed insert still counts as an ended auditor
                    // step.
                    isauditor = true;
                    handler.sendEmptyMessage(153);
                }
            }
        }).start();
    }

    /**
     * Runs from the SET_POP_LISTVIEW message on its own thread. It rewrites the NoPatrolReason
     * table from no_data_list inside one transaction, the same way as setAuditorInFo.
     */
    private void setNoPatrolReason() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fisApp.dbHelper.beginTransaction();
                    List<String> tablelist = new ArrayList<String>();
                    tablelist.add(NoPatrolReason.class.getSimpleName());
                    fisApp.dbHelper.clearTables(tablelist);

                    if (no_data_list != null && no_data_list.size() > 0) {
                        for (int k = 0; k < no_data_list.size(); k++) {
                            Object item = no_data_list.get(k);
                            fisApp.dbHelper.insert(item.getClass().getSimpleName(), item);
                            System.err.println("****插入表:" + item.getClass().getSimpleName() + "-----------执行到第：" + k + "**");
                        }
                    }
                    // This is reached only when the clear and every insert succeeded.
                    fisApp.dbHelper.setTransactionSuccessful();
                } catch (Exception e) {
                    FileLog.flog("插入未成功巡查列表：" + e.getMessage());
                    String faultStr = "插入未成功巡查列表异常！";
                    Message msg = new Message();
                    msg.what = TOAST_ERROR_MESSAGE;
                    msg.obj = faultStr;
                    handler.sendMessage(msg);
                } finally {
                    fisApp.dbHelper.endTransaction();
                    // This follows the auditor write and posts 153, so the dialog can close once
                    // the other steps have ended too.
                    isReason = true;
                    handler.sendEmptyMessage(153);
                }
            }
        }).start();
    }
}
