/*
 * Shows the current user's tasks in a paged list that can be switched between untreated and
 * processed, with keyword search and quick-search shortcuts. A per-user search history is kept in
 * the app's local database. Each list load runs getUntreatedTaskRun on a new thread, which reads
 * the shared paging fields, the chosen type and the search box text, then posts the rows to
 * UIhandler. UIhandler merges them into mData and rebinds the adapter on the main thread. History
 * queries, inserts and deletes also run on worker threads and report back through UIhandler.
 * isTouch and isSearch switch the screen between its initial view, its search view and the search
 * button's confirm or cancel action.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.G_BD_HistorySearch;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.MyStartedParam;
import com.belvador.mhsafe.paramatable.MyStartedPostParam;
import com.belvador.mhsafe.util.PrimaryKeyUtil;
import com.belvador.mhsafe.util.SharedConfiger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Activity with two modes: an initial view showing the full list for the chosen tab, and a search
 * view showing history, hints and keyword-filtered results.
 */
public class UntreatedActivity extends BaseActivity implements View.OnClickListener {

    private final String TITLENAME = "待处理的";


    private MaterialRefreshLayout mPullListView;

    public Activity _this;
    public FisApp fisApp;

    private ListView mListView;
    private ImageView img_bg;

    /**
     * Formats times as month-day hour:minute for formatDateTime.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private ManageUntreatedAdapter mAdapter;
    /**
     * Backs mAdapter and is only changed on the main thread by UIhandler, which clears it for
     * refresh results and appends to it for load-more results.
     */
    private List<MyStartedParam> mData = new ArrayList<>();
    //分页参数
    private int pageSize = 20;
    /**
     * Zero-based page index sent to the server. Refreshes reset it to 0, load-more increments it,
     * and a failed load-more rolls it back.
     */
    private int pageNow = 0;
    /**
     * Becomes false once a page comes back short or empty. UIhandler passes it to setLoadMore, so
     * it decides whether pulling up can fetch another page.
     */
    private Boolean HasMoreData = true;

    //搜索框
    private EditText ed_search;
    private ImageView deleteText;
    private TextView tv_search;
    private LinearLayout ll_search;

    //除搜索外其他几个项目的
    private TextView tv_report;//故障上报
    private TextView tv_change;//设备更换
    private TextView tv_add;//新增
    private TextView tv_scrap;//报废

    //搜索历史记录列表
    private LinearLayout ll_history_serach;
    private ListView lv_history_search;
    private HistorySearchAdapter searchAdapter;
    private TextView tv_empty;
    private RadioGroup rg_type;//选择布局
    private RadioButton rb_type_untreated;//待处理
    private RadioButton rb_type_processed;//已处理

    /**
     * Server-side filter: "1" is untreated and "0" is processed. It always changes together with
     * ftype.
     */
    private String search_type = "1";//默认待处理
    /**
     * Key for the local search history: "02" pairs with untreated and "03" with processed, so each
     * tab keeps its own history.
     */
    private String ftype = "02";//默认开启第一次进入和选项为待处理

    //判断初始界面
    private Boolean isTouch = true;//true:初始页面 false：搜索页面
    private RelativeLayout rl_touch;//touch布局
    private RelativeLayout rl_hint;//提示搜索布局
    /**
     * When true, tapping tv_search runs the search, or goes back to the initial view if the box is
     * empty. When false, tapping it acts as cancel.
     */
    private Boolean isSearch = true;//true:确定 false：取消

    /**
     * Replaced wholesale by each HISTORY_SET_ADPTER message. compareHository scans it to avoid
     * inserting a duplicate entry.
     */
    private List<G_BD_HistorySearch> historyDate = new ArrayList<G_BD_HistorySearch>();

    /**
     * Read once in onCreate; it scopes both the history query and the history delete to this user.
     */
    private String person_uuid = "";

    /**
     * Message codes handled by UIhandler: list rows, a loaded history list, and a cleared history.
     */
    private static final int REFRESH_LIST_TAG = 0x01;
    private static final int HISTORY_SET_ADPTER = 0x02;
    private static final int HISTORY_CLEARN = 0x03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before InitPullToRefreshListView looks up views, and person_uuid
        // must be loaded before any history query uses it.
        setContentView(R.layout.activity_my_untreated);

        fisApp = (FisApp) this.getApplication();
        _this = this;
        person_uuid = SharedConfiger.getString(_this, "person_uuid");
        InitPullToRefreshListView();
    }


    /**
     * <p>Description:查询数据库中的历史搜索的操作记录信息</p>
     */
    private void initDBBase() {
        // Queries history off the main thread for this user and the current tab's ftype. If an
        // exception is thrown it is only logged and no message is sent, so the shown history stays
        // as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<G_BD_HistorySearch> list = fisApp.dbHelper.queryForList(G_BD_HistorySearch.class.getSimpleName(), new String[]{"fuser_uuid", "ftype"}, new String[]{"=", "="}, new Object[]{person_uuid, ftype}, G_BD_HistorySearch.class);

                    if (list != null && list.size() > 0) {
                        // Reverses the order the query returned, so the list shows in the opposite
                        // order from storage.
                        Collections.reverse(list);
                    }

                    // The list, which may be null or empty, goes to UIhandler because the views
                    // may only be touched on the main thread. UIhandler hides the history views
                    // when the list is empty.
                    Message msg = new Message();
                    msg.what = HISTORY_SET_ADPTER;
                    msg.obj = list;
                    UIhandler.sendMessage(msg);
                } catch (Exception e) {
                    FileLog.flog("获取搜索历史异常信息：" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 搜索列表的adpter
     */
    protected void setSearchAdapter() {
        // Reuses the existing adapter with the new list instead of creating a new one each time
        // history reloads.
        if (searchAdapter != null) {
            searchAdapter.setmList(historyDate);
            searchAdapter.notifyDataSetChanged();
        } else {
            searchAdapter = new HistorySearchAdapter(historyDate, _this);
            lv_history_search.setAdapter(searchAdapter);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads from page 0 only while the initial view is showing, so returning from a detail
        // screen refreshes the full list but keeps the current search results.
        if (isTouch) {
            rl_touch.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);

            showRunDialog();
            dialog.setTitle("数据加载中");
            refreshPage();
        }
    }

    /**
     * <p>Description: 从第一页重新加载列表数据</p>
     */
    public void refreshPage(){
        // Resets the paging state before the worker starts, because the worker reads pageNow and
        // HasMoreData directly.
        pageNow = 0;
        HasMoreData=true;
        new Thread(new getUntreatedTaskRun(true)).start();
    }

    private void InitPullToRefreshListView() {
        ((TextView) this.findViewById(R.id.title_str_tv)).setText(TITLENAME);
        ImageView back_btn = (ImageView) this.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UntreatedActivity.this.finish();
            }
        });

        //兼容空数据
        img_bg = (ImageView) this.findViewById(R.id.img_bg);
        //删除
        deleteText = (ImageView) this.findViewById(R.id.deleteText);
        //搜索输入框
        ed_search = (EditText) this.findViewById(R.id.ed_search);
        tv_search = (TextView) this.findViewById(R.id.tv_search);
        //常用功能
        tv_report = (TextView) this.findViewById(R.id.tv_report);//故障上报
        tv_change = (TextView) this.findViewById(R.id.tv_change);//设备更换
        tv_add = (TextView) this.findViewById(R.id.tv_add);//新增
        tv_scrap = (TextView) this.findViewById(R.id.tv_scrap);//报废

        ll_search = (LinearLayout) this.findViewById(R.id.ll_search);
        //搜索历史
        ll_history_serach = (LinearLayout) this.findViewById(R.id.ll_history_serach);
        rl_touch = (RelativeLayout) this.findViewById(R.id.rl_touch);
        rl_hint = (RelativeLayout) this.findViewById(R.id.rl_hint);
        lv_history_search = (ListView) this.findViewById(R.id.lv_history_search);
        tv_empty = (TextView) this.findViewById(R.id.tv_empty);

        rg_type = (RadioGroup) this.findViewById(R.id.rg_type);
        rb_type_untreated = (RadioButton) this.findViewById(R.id.rb_type_untreated);
        rb_type_processed = (RadioButton) this.findViewById(R.id.rb_type_processed);

        // Non-empty text turns the button into confirm. Empty text turns it into cancel, hides the
        // result list and shows the hints and history. The empty branch leaves isSearch as it was.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    isSearch = true;
                    tv_search.setText("确定");
                    deleteText.setVisibility(View.VISIBLE);
                } else {
                    tv_search.setText("取消");
                    rl_hint.setVisibility(View.VISIBLE);
                    ll_history_serach.setVisibility(View.VISIBLE);

                    mPullListView.setVisibility(View.GONE);
                    deleteText.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_search.setOnClickListener(this);//搜索
        tv_report.setOnClickListener(this);//故障上报
        tv_change.setOnClickListener(this);//设备更换
        tv_add.setOnClickListener(this);//新增
        tv_scrap.setOnClickListener(this);//报废
        rl_touch.setOnClickListener(this);//rl_touch点击进入搜索
        deleteText.setOnClickListener(this);
        tv_empty.setOnClickListener(this);//清空搜索记录
        // Switching tabs changes both the server filter and the history key, then chooseType
        // clears the keyword and reloads.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_type_untreated://待处理
                        search_type = "1";
                        ftype = "02";
                        chooseType();
                        break;
                    case R.id.rb_type_processed://已处理
                        search_type = "0";
                        ftype = "03";
                        chooseType();
                        break;
                }
            }
        });
        // Tapping a history entry reruns that text as a search; commonTypeSearch does not add it
        // to history again.
        lv_history_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //搜索的历史名称
                commonTypeSearch("" + historyDate.get(position).getFsearch());
            }
        });

        mPullListView = new MaterialRefreshLayout(_this);
        mPullListView = (MaterialRefreshLayout) this.findViewById(R.id.listview_comm);
        mListView = (ListView) this.findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(R.color.item_second_text_color));
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);

        //设置下拉刷新
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);
        setLastUpdateTime();

        // Each row carries the full MyStartedParam. Rows with operation type "05" open
        // EquipmentChangeEnterActivity with their config, maintenance and description values. All
        // other rows open ViewDetailsActivity with STYLE "1".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long arg3) {
                MyStartedParam resp = mData.get(position);
                Intent intent = new Intent();
                intent.putExtra("MyStartedParam", resp);

                if ("05".equals(resp.getFopt_type())) {
                    intent.setClass(_this, EquipmentChangeEnterActivity.class);

                    intent.putExtra("fprocedure_config_uuid", resp.getFprocedure_config_uuid());
                    intent.putExtra("fdevice_maint_uuid", resp.getFdevice_maint_uuid());
                    intent.putExtra("fopt_desc", resp.getFopt_desc());
                } else {
                    intent.putExtra("STYLE", "1");//1代表待处理和已处理
                    intent.setClass(_this, ViewDetailsActivity.class);//代办
                }
                startActivity(intent);
            }
        });
    }

    //选择状态
    protected void chooseType() {
        // Clears the keyword first so the worker sends no search_content. The text watcher then
        // shows the hint and history and hides the list.
        ed_search.setText("");

        if (isTouch) {
            rl_touch.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);


        } else {
            // The text was just cleared, so this check passes and the initial layout is shown in
            // both branches.
            if (TextUtils.isEmpty(ed_search.getText().toString())) {
                rl_touch.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
            }
        }

        showRunDialog();
        dialog.setTitle("数据加载中");
        refreshPage();
    }

    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    /**
     * Returns "" for a time of 0; any other millisecond value is formatted with mDateFormat.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * <p>Description: 设置列表的adapter</p>
     */
    public void setAdapter() {
        // Creates the adapter on the first load and afterwards reuses it with the current mData.
        if (mAdapter != null) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new ManageUntreatedAdapter(mData, _this);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                commonTypeSearch("设备新增");
                break;
            case R.id.tv_search:
                // With an empty box, confirm returns to the initial view and reloads the full
                // list. With text, it loads filtered results, flips the button to cancel and
                // records the keyword in history.
                if (isSearch) {
                    if (TextUtils.isEmpty(ed_search.getText().toString())) {
                        isTouch = true;

                        ed_search.setText("");
                        rl_touch.setVisibility(View.VISIBLE);
                        ll_search.setVisibility(View.GONE);

                        showRunDialog();
                        dialog.setTitle("数据加载中");
                        refreshPage();

                    } else {
                        showRunDialog();
                        dialog.setTitle("数据加载中");
                        refreshPage();

                        tv_search.setText("取消");
                        rl_hint.setVisibility(View.GONE);
                        ll_history_serach.setVisibility(View.GONE);

                        isSearch = false;

                        //插入数据库信息
                        compareHository(ed_search.getText().toString());

                    }
                } else {
                    // Cancel: back to the initial view with the keyword cleared, reloading the
                    // unfiltered list from page 0.
                    isTouch = true;

                    ed_search.setText("");
                    rl_touch.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);

                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    refreshPage();

                }
                break;
            case R.id.tv_empty://清空搜索历史数据库以及界面记录
                // Deletes only this user's history for the current tab on a worker thread, then
                // HISTORY_CLEARN empties the shown list.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            fisApp.dbHelper.delete(G_BD_HistorySearch.class.getSimpleName(), new String[]{"fuser_uuid", "ftype"}, new String[]{"=", "="}, new Object[]{person_uuid, ftype});

                            Message msg = new Message();
                            msg.what = HISTORY_CLEARN;
                            UIhandler.sendMessage(msg);
                        } catch (Exception e) {
                            FileLog.flog("清空搜索历史异常信息：" + e.getMessage());
                        }
                    }
                }).start();
                break;
            case R.id.deleteText:
                ed_search.setText("");
                break;
            case R.id.tv_report:
                commonTypeSearch("故障上报");
                break;
            case R.id.tv_change:
                commonTypeSearch("设备更换");
                break;
            case R.id.tv_scrap:
                commonTypeSearch("设备报废");
                break;
            case R.id.rl_touch://点击进入搜索界面
                // Enters search mode: starts the history load and hides the results until a search
                // runs. Because isTouch is now false, onResume will not reload.
                isTouch = false;
                initDBBase();
                rl_touch.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                rl_hint.setVisibility(View.VISIBLE);
                ll_history_serach.setVisibility(View.VISIBLE);
                mPullListView.setVisibility(View.GONE);
                break;
        }
    }

    //搜索前，校验缓存中是否存在与当前搜索内容相同的对象
    private void compareHository(final String nowContent) {
        //当界面中的数据与当前输入值相同
        if (historyDate != null && historyDate.size() > 0) {
            // Skips the insert when the text equals any loaded history entry, so a repeated
            // keyword is stored once for each tab.
            for (int i = 0; i < historyDate.size(); i++) {
                if (nowContent.equals(historyDate.get(i).getFsearch())) {
                    return;
                }
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    G_BD_HistorySearch hSearch = new G_BD_HistorySearch();
                    hSearch.setFtype(ftype);
                    hSearch.setFsearch(nowContent);
                    hSearch.setFuser_uuid(SharedConfiger.getString(_this, "person_uuid"));
                    // Each record gets a fresh UUID as its id and the current tab's ftype, so it
                    // shows up in this tab's history.
                    hSearch.set_fid(PrimaryKeyUtil.getUUID());

                    fisApp.dbHelper.insert(G_BD_HistorySearch.class.getSimpleName(), hSearch);

                    // Reloads history after the insert so the new keyword appears without
                    // reopening search mode.
                    initDBBase();
                } catch (Exception e) {
                    FileLog.flog("插入搜索历史异常信息：" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 公共方法--按类型搜索：新增、更换、报废、故障上报
     */
    private void commonTypeSearch(String type) {
        // Setting the text triggers the watcher, which sets isSearch true and the button to
        // confirm. The lines after refreshPage then switch it to cancel. The text must be set
        // before refreshPage because the worker reads the keyword from ed_search.
        ed_search.setText(type);

        showRunDialog();
        dialog.setTitle("数据加载中");
        refreshPage();


        tv_search.setText("取消");
        isSearch = false;


    }

    /**
     * <p>Description: refresh和loadmore</p>
     */
    MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            pageNow = 0;
            HasMoreData = true;
            new Thread(new getUntreatedTaskRun(true)).start();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            pageNow++;
            new Thread(new getUntreatedTaskRun(false)).start();
        }
    };

    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_TAG:
                    // arg1 of 1 marks a refresh, which drops the old rows; 0 appends a load-more
                    // page to them.
                    if (msg.arg1 == 1) {
                        mData.clear();
                    }
                    mData.addAll((List<MyStartedParam>) msg.obj);
                    // An empty merged list shows the empty-state image instead of the list. A
                    // non-empty one hides the search hint and history.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                        rl_hint.setVisibility(View.GONE);
                        ll_history_serach.setVisibility(View.GONE);
                        mPullListView.setVisibility(View.VISIBLE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);

                        mPullListView.setVisibility(View.GONE);
                    }
                    //更新UI
                    setAdapter();

                    // Load-more stays enabled only while the last response suggested more pages
                    // exist.
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    break;
                case HISTORY_SET_ADPTER:
                    // Takes the worker's list as the new history. setSearchAdapter gives that same
                    // list to the adapter, so both refer to one list.
                    historyDate = (List<G_BD_HistorySearch>) msg.obj;
                    if (historyDate != null && historyDate.size() > 0) {
                        lv_history_search.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.VISIBLE);
                        setSearchAdapter();
                    } else {
                        lv_history_search.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.GONE);
                    }
                    break;
                case HISTORY_CLEARN:
                    // Clears in place, which empties the adapter's list too, then hides the
                    // history views.
                    if (historyDate != null) {
                        historyDate.clear();
                    }
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                    lv_history_search.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * 分页获取待处理/已处理的任务列表
     */
    class getUntreatedTaskRun implements Runnable {
        /**
         * Chooses whether the result replaces or extends mData, and which refresh indicator to
         * stop.
         */
        private Boolean isRefresh = false;

        public getUntreatedTaskRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {

                MyStartedParam[] ResultList = null;
                // Request fields: the project id from preferences, pageSize rows, page pageNow,
                // the trimmed keyword only when non-empty, and the tab's search_type.
                MyStartedPostParam param = new MyStartedPostParam();
                param.setFproject_uuid(SharedConfiger.getString(_this,
                        "fproject_uuid"));
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);
                //根据关键字查询
                if (!TextUtils.isEmpty(ed_search.getText().toString().trim())) {
                    param.setSearch_content(ed_search.getText().toString().trim());
                }
                param.setSearch_type(search_type);
                Resp<MyStartedParam[]> rdata = fisApp.qxtExchange
                        .getUntreatedTaskRun(
                                TransConf.TRANS_GET_UNTREATED_TASK.path, param, 1);

                // When the state is false, ResultList stays null and an empty list is posted, so a
                // refresh clears the shown rows.
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    //加载数据（json）
                    Log.e("获取在线数据--------->", String.valueOf(ResultList));
                } else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                    Log.e("返回数据：", rdata.getErrorMessage());
                }

                List<MyStartedParam> result = new ArrayList<>();
                // A later page that returns null stops load-more. A short page does too: with
                // pageSize 20, 13 rows sets it false. Exactly 20 rows keeps it true, so the next
                // pull may return 0 rows and then stop.
                if (pageNow > 0 && ResultList == null) {
                    HasMoreData = false;
                }
                if (ResultList != null && ResultList.length >= 0) {
                    if (ResultList.length < pageSize) {
                        HasMoreData = false;
                    }
                    for (int i = 0; i < ResultList.length; i++) {
                        result.add(ResultList[i]);
                    }
                }

                if (isRefresh) {
                    mPullListView.finishRefresh();
                } else {
                    mPullListView.finishRefreshLoadMore();
                }
                Message msg = new Message();
                msg.what = REFRESH_LIST_TAG;
                // Tells UIhandler whether to clear mData before adding these rows.
                msg.arg1 = isRefresh ? 1 : 0;
                msg.obj = result;
                UIhandler.sendMessage(msg);
            } catch (Exception e) {
                FileLog.flog("!--MyStartedActivity我发起的列表--:" + e.getMessage());
                // A failed load-more steps pageNow back so the retry asks for the same page. For
                // example, 3 fails and drops back to 2, and the next pull increments it to 3
                // again.
                if (!isRefresh && pageNow > 0) {
                    pageNow = pageNow - 1;
                }
                // Stopping the indicator and showing the failure toast are posted to the main
                // thread.
                UIhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            mPullListView.finishRefresh();
                        } else {
                            mPullListView.finishRefreshLoadMore();
                        }
                        Toast.makeText(_this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            } finally {
                // Closes the loading dialog opened by showRunDialog whether the load succeeded or
                // threw.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        }
    }

}
