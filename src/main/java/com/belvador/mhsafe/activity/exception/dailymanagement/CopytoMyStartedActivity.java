/*
 * Shows a paged list of tasks fetched from a server call made with flag "2", with pull-to-refresh,
 * load-more, a search box, quick-filter buttons and a per-user search history kept in the local
 * database. Network and database work runs on new threads, and the results come back to the main
 * thread through UIhandler messages or posted runnables, which then update mData, historyDate and
 * the views. The paging state pageNow and HasMoreData is shared by the refresh listener,
 * refreshPage and getIStartedTaskRun: a refresh resets it to page 0, a load-more moves one page
 * forward, and a failed load-more moves back one page. The screen switches between a non-editable
 * search banner (rl_touch) and the live search layout, and isTouch records which one is active, so
 * onResume reloads the list only in banner mode.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ActivityManager;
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
 * 抄送我的
 *
 */
public class CopytoMyStartedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity so that anonymous listeners and background runnables can pass it as a
     * Context and as the launch source of intents.
     */
    public Activity _this;
    public FisApp fisApp;
    private final String TITLENAME = "抄送我的";
    /**
     * 列表刷新控件
     */
    private MaterialRefreshLayout mPullListView;
    /**
     * 数据主体
     */
    private ListView mListView;
    /**
     * 日期格式化
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 数据源
     */
    private List<MyStartedParam> mData = new ArrayList<MyStartedParam>();

    /**
     * 适配器
     */
    private ManageStartedListAdapter mAdapter;

    /**
     * Message codes that UIhandler switches on: rebind the task list, bind the loaded history
     * list, and clear the shown history.
     */
    private static final int REFRESH_LIST_TAG = 1;
    private static final int HISTORY_SET_ADPTER = 2;
    private static final int HISTORY_CLEARN = 3;

    /**
     * 每页条目数
     */
    private int pageSize = 20;
    /**
     * 第几页
     */
    private int pageNow = 0;
    /**
     * 下拉刷新是否还有数据
     */
    private Boolean HasMoreData = true;

    /**
     * Set by getIStartedTaskRun on each fetch: "1" when the trimmed search text is non-empty, so
     * it is sent along with that text, and "0" otherwise.
     */
    private String search_type = "0";
    private ImageView img_bg;
    private EditText ed_search;
    private TextView tv_search;
    private ImageView deleteText;
    private TextView tv_report;//故障上报按钮
    private TextView tv_change;//设备更换
    private TextView tv_add;//设备新增
    private TextView tv_scrap;//设备报废
    private RelativeLayout rl_hint;//提示文字布局
    private RelativeLayout rl_touch;//不可输入提示布局
    private LinearLayout ll_search;//可输入时的搜索框布局
    private LinearLayout ll_history_serach;//历史搜索标题+listview+清空按钮的布局
    private TextView tv_empty;//清空历史搜索记录按钮
    private ListView lv_history_search;
    private HistorySearchAdapter searchAdapter;
    /**
     * True while the non-editable banner is shown; onResume reloads the list only in that state,
     * so coming back to a screen that is mid-search keeps the current results.
     */
    private Boolean isTouch = true;
    /**
     * Decides what a tap on tv_search does: true with non-empty text runs a search, and otherwise
     * the tap cancels back to banner mode with an empty query.
     */
    private Boolean isSearch = true;
    /**
     * In-memory copy of this user's history rows. It is the source for the history adapter, for
     * history item clicks and for the duplicate check in compareHository.
     */
    private List<G_BD_HistorySearch> historyDate = new ArrayList<>();
    /**
     * Read in onCreate before initDBBase starts, because both the history query and the history
     * delete filter on this value.
     */
    private String person_uuid = "";
    /**
     * 设置监听器
     */
    MaterialRefreshListener mListListener = new MaterialRefreshListener() {
        // A pull-down restarts paging at page 0 and clears mData before the new rows are added.
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            pageNow = 0;
            HasMoreData = true;
            new Thread(new getIStartedTaskRun(true)).start();
        }

        // Load-more asks for the next page and appends to mData. If the request fails,
        // getIStartedTaskRun moves pageNow back.
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            pageNow = pageNow + 1;
            new Thread(new getIStartedTaskRun(false)).start();
        }

    };
    /**
     * Every message is handled on the main thread, so all view changes made by background work go
     * through here.
     */
    Handler UIhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_TAG:
                    // A non-empty list hides the empty image, the hint and the history block. An
                    // empty list shows the empty image only and leaves the hint and history as
                    // they are.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                        rl_hint.setVisibility(View.GONE);
                        ll_history_serach.setVisibility(View.GONE);
                        mPullListView.setVisibility(View.VISIBLE);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                        mPullListView.setVisibility(View.GONE);
                    }
                    setAdapter();
                    // Load-more stays on only while the last fetch suggested more pages exist.
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    break;
                case HISTORY_SET_ADPTER:
                    // The list was built on the loader thread and is adopted here as historyDate.
                    // A null or empty list hides the history views and skips rebinding, so the
                    // adapter keeps whatever it last held.
                    historyDate = (List<G_BD_HistorySearch>) msg.obj;
                    if (historyDate == null || historyDate.size() <= 0) {
                        lv_history_search.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.GONE);
                        return;
                    }
                    lv_history_search.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.VISIBLE);
                    setSearchAdapter();
                    break;
                // Runs after the database rows were deleted. It clears the same list object the
                // adapter holds, so notifyDataSetChanged shows an empty list.
                case HISTORY_CLEARN:
                    if (historyDate != null) {
                        historyDate.clear();
                    }
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                    lv_history_search.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_started);
        this.fisApp = (FisApp) getApplication();
        _this = this;
        // Read before the views are set up and before initDBBase runs, since the history query
        // below filters on this value.
        person_uuid = SharedConfiger.getString(_this, "person_uuid");
        // 初始化PullListView
        InitPullToRefreshListView();
        initDBBase();
    }

    /**
     * 获取搜索历史
     */
    private void initDBBase() {
        // Loads the history rows of type "01" for the current user off the main thread. Any
        // exception is only logged, and then no message is sent and the history views keep their
        // layout state.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The list is loaded off the UI thread. The handler message then takes it over
                    // and binds it.
                    List<G_BD_HistorySearch> list = fisApp.dbHelper.queryForList(G_BD_HistorySearch.class.getSimpleName(),
                            new String[]{"fuser_uuid", "ftype"}, new String[]{"=", "="}, new Object[]{person_uuid, "01"}, G_BD_HistorySearch.class);
                    // Reverses the order the query returns, so rows returned as A, B, C are shown
                    // as C, B, A.
                    if (list != null && list.size() > 0) {
                        Collections.reverse(list);
                    }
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
     * 历史搜索adapter
     */
    protected void setSearchAdapter() {
        // The first call creates and attaches the adapter. Later calls hand it the new list and
        // refresh it, so the ListView keeps a single adapter.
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
        // The first resume also runs the initial fetch, because isTouch starts as true.
        if (isTouch) {
            rl_touch.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            showRunDialog();
            dialog.setTitle("数据加载中");
            refreshPage();
        }
    }

    /**
     * Resets paging and fetches page 0 as a refresh. It is used by onResume, the search button and
     * the quick-filter buttons.
     */
    public void refreshPage() {
        pageNow = 0;
        HasMoreData = true;
        new Thread(new getIStartedTaskRun(true)).start();
    }

    /**
     * 初始化pulllistview
     */
    private void InitPullToRefreshListView() {
        ((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_bg = (ImageView) findViewById(R.id.img_bg);
        deleteText = (ImageView) findViewById(R.id.deleteText);
        ed_search = (EditText) findViewById(R.id.ed_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_report = (TextView) findViewById(R.id.tv_report);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_scrap = (TextView) findViewById(R.id.tv_scrap);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_history_serach = (LinearLayout) findViewById(R.id.ll_history_serach);
        rl_touch = (RelativeLayout) findViewById(R.id.rl_touch);
        rl_hint = (RelativeLayout) findViewById(R.id.rl_hint);
        lv_history_search = (ListView) findViewById(R.id.lv_history_search);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // Empty text switches to the hint and history view and hides the results. Non-empty text
        // rearms isSearch so that the next button tap runs a search.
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
        //搜索事件
        tv_search.setOnClickListener(this);
        //故障上报
        tv_report.setOnClickListener(this);
        //设备更换
        tv_change.setOnClickListener(this);
        //设备新增
        tv_add.setOnClickListener(this);
        //设备报废
        tv_scrap.setOnClickListener(this);
        //不可输入布局
        rl_touch.setOnClickListener(this);
        //清空输入框
        deleteText.setOnClickListener(this);
        //清空历史
        tv_empty.setOnClickListener(this);
        // A history item click runs the same search as a quick filter, with the stored text. It is
        // not written back to history.
        lv_history_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //历史点击事件
                commonTypeSearch(historyDate.get(position).getFsearch() + "");
            }
        });
        mPullListView = new MaterialRefreshLayout(_this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(R.color.item_second_text_color));
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        // Load-more stays off until the first fetch result decides HasMoreData.
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        // 刷新数据
        mPullListView.setMaterialRefreshListener(mListListener);
        setLastUpdateTime();
        // 实体点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long arg3) {
                // Task type "05" opens the change-entry screen with three identifiers and
                // registers this activity with ActivityManager. Every other type opens the detail
                // screen with the whole item and STYLE "2".
                MyStartedParam resp = (MyStartedParam) mData
                        .get(position);
                Intent intent = new Intent();
                if ("05".equals(resp.getFopt_type())) {//设备更换
                    ActivityManager.add(_this);
                    intent.setClass(_this, EquipmentChangeEnterActivity.class);
                    intent.putExtra("fprocedure_config_uuid", resp.getFprocedure_config_uuid());
                    intent.putExtra("fdevice_maint_uuid", resp.getFdevice_maint_uuid());
                    intent.putExtra("fopt_desc", resp.getFopt_desc());
                } else {
                    intent.putExtra("STYLE", "2");
                    intent.putExtra("MyStartedParam", resp);
                    intent.setClass(_this, ViewDetailsActivity.class);
                }
                startActivity(intent);
            }

        });

    }

    /**
     * 将当前时间显示在更新区域
     */
    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    /**
     * Returns an empty string for time 0, and otherwise the time formatted as month-day
     * hour:minute.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * 设置数据的方法
     */
    public void setAdapter() {
        // Same single-adapter pattern as setSearchAdapter. Because mData is cleared and refilled
        // in place, the adapter sees the latest rows.
        if (mAdapter != null) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new ManageStartedListAdapter(mData, _this);
            mListView.setAdapter(mAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                //设备新增
                commonTypeSearch("设备新增");
                break;
            case R.id.tv_search:
                // Confirm path: fetch with the typed text, turn the button into "取消", and save the
                // text to history if it is new. The refresh starts first, so the fetch reads the
                // text before anything changes it.
                if (isSearch && !TextUtils.isEmpty(ed_search.getText().toString())) {
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    refreshPage();
                    tv_search.setText("取消");
                    rl_hint.setVisibility(View.GONE);
                    ll_history_serach.setVisibility(View.GONE);
                    isSearch = false;
                    compareHository(ed_search.getText().toString());
                    return;
                }
                // Cancel path: clearing the text makes the fetch run with search_type "0", which
                // loads the unfiltered list in banner mode.
                isTouch = true;
                ed_search.setText("");
                rl_touch.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                showRunDialog();
                dialog.setTitle("数据加载中");
                refreshPage();
                break;
            case R.id.tv_empty:
                //清空历史
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            fisApp.dbHelper.delete(G_BD_HistorySearch.class.getSimpleName(),
                                    new String[]{"fuser_uuid", "ftype"}, new String[]{"=", "="},
                                    new Object[]{person_uuid, "01"});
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
                //故障上报
                commonTypeSearch("故障上报");
                break;
            case R.id.tv_change:
                //设备更换
                commonTypeSearch("设备更换");
                break;
            case R.id.tv_scrap:
                //设备报废
                commonTypeSearch("设备报废");
                break;
            // Leaves banner mode and shows the search box with the hint and history. The result
            // list is hidden until a search runs.
            case R.id.rl_touch:
                isTouch = false;
                rl_touch.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                rl_hint.setVisibility(View.VISIBLE);
                ll_history_serach.setVisibility(View.VISIBLE);
                mPullListView.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 插入新的搜索记录前，先比对之前历史搜索相同的内容，若存在则不用再次插入
     *
     * @param nowContent
     */
    private void compareHository(final String nowContent) {
        // The duplicate check compares against the in-memory historyDate only, as an exact,
        // case-sensitive match. For example, "pump" is skipped if already stored, but "Pump" is
        // inserted.
        if (historyDate != null && historyDate.size() > 0) {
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
                    hSearch.setFtype("01");
                    hSearch.setFsearch(nowContent);
                    hSearch.setFuser_uuid(SharedConfiger.getString(_this, "person_uuid"));
                    hSearch.set_fid(PrimaryKeyUtil.getUUID());
                    fisApp.dbHelper.insert(G_BD_HistorySearch.class.getSimpleName(), hSearch);
                    // Re-reads history after the insert, so the new entry appears at the position
                    // given by the reversed query order.
                    initDBBase();
                } catch (Exception e) {
                    FileLog.flog("插入搜索历史异常信息：" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 通用的搜索
     *
     * @param type
     */
    private void commonTypeSearch(String type) {
        // Setting the text fires the text watcher, which sets isSearch to true. The assignment at
        // the end sets it back to false, so the next button tap cancels instead of repeating the
        // search.
        ed_search.setText(type);
        showRunDialog();
        dialog.setTitle("数据加载中");
        refreshPage();
        tv_search.setText("取消");
        isSearch = false;
    }

    /**
     * Fetches one page for the current pageNow and search text, merges it into mData on the main
     * thread, updates HasMoreData, and then asks UIhandler to rebind. The flag chooses whether
     * mData is replaced (refresh) or appended to (load-more).
     */
    class getIStartedTaskRun implements Runnable {
        private Boolean isRefresh = false;

        public getIStartedTaskRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {
                MyStartedParam[] ResultList = null;
                MyStartedPostParam param = new MyStartedPostParam();
                param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
                param.setFlag("2");
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);
                // Search text is trimmed before both the empty check and sending, so text made
                // only of spaces counts as no search.
                if (!TextUtils.isEmpty(ed_search.getText().toString().trim())) {
                    search_type = "1";
                    param.setSearch_type(search_type);
                    param.setSearch_content(ed_search.getText().toString().trim());
                } else {
                    search_type = "0";
                    param.setSearch_type(search_type);
                }
                Resp<MyStartedParam[]> rdata = fisApp.qxtExchange.getIStartedTaskRun(
                        TransConf.TRANS_GET_STARTED_TASK.path, param, 1);
                // On a failed state ResultList stays null. That leaves mData empty after a
                // refresh, or unchanged after a load-more.
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取在线数据--------->", String.valueOf(ResultList));
                } else {
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Log.e("返回数据：", rdata.getErrorMessage());
                    }
                }
                // Final copy for the posted runnable. The mutation is posted before the
                // REFRESH_LIST_TAG message on the same handler, so mData is already updated when
                // the rebind runs.
                final MyStartedParam[] rows = ResultList;
                UIhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh)
                            mData.clear();
                        if (rows != null) {
                            for (int i = 0; i < rows.length; i++) {
                                mData.add(rows[i]);
                            }
                        }
                    }
                });
                // A null result for any page after the first turns off load-more.
                if (pageNow > 0 && ResultList == null) {
                    HasMoreData = false;
                }
                if ((ResultList != null) && (ResultList.length >= 0)) {
                    // A short page means the last page was reached. For example, with pageSize 20,
                    // a page of 12 rows sets HasMoreData to false, while exactly 20 rows leave it
                    // true and allow one more request.
                    if (ResultList.length < pageSize) {
                        // 最后一页了
                        HasMoreData = false;
                    }
                }

                if (isRefresh)
                    mPullListView.finishRefresh();
                else
                    mPullListView.finishRefreshLoadMore();

                Message msg = new Message();
                msg.what = REFRESH_LIST_TAG;
                UIhandler.sendMessage(msg);
            } catch (Exception e) {
                FileLog.flog("!--MyStartedActivity我发起的列表--:" + e.getMessage());
                // A failed load-more moves back one page. For example, if page 3 fails, pageNow
                // returns to 2, so the next load-more asks for page 3 again.
                if (!isRefresh && pageNow > 0) {
                    pageNow = pageNow - 1;
                }
                UIhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh)
                            mPullListView.finishRefresh();
                        else
                            mPullListView.finishRefreshLoadMore();
                    }
                });
                // Still sent on failure, so the empty image and the load-more state reflect
                // whatever mData holds.
                UIhandler.sendEmptyMessage(REFRESH_LIST_TAG);
            } finally {
                // Runs after both success and failure, so the loading dialog opened by the caller
                // is closed once the fetch ends.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

    }
}
