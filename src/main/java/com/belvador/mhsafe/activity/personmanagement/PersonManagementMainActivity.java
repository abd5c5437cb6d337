/*
 * Shows the merchant's staff as a list grouped by initial letter. A background thread fetches the
 * people from the server, and the Handler receives them on the main thread. setAdapter then builds
 * sorted copies tagged with a letter key, and those copies back both PesonManageAdapter and the
 * item click handler. The side bar jumps to the first row of a touched letter, while the scroll
 * listener keeps a floating header showing the current group's letter and pushes it up as the next
 * group arrives. The list is fetched on create and again on every restart, and the title-bar add
 * button opens AddMerchantPersonActivity.
 */
package com.belvador.mhsafe.activity.personmanagement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.card.CharacterParser;
import com.belvador.mhsafe.activity.card.SideBar;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.PersonManagementMessageParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PersonManagementMainActivity extends BaseActivity {
    private final String TITLENAME = "人员管理";
    private PesonManageAdapter mAdapter;
    private CharacterParser characterParser;
    private PinyinComparator2 pinyinComparator;
    public FisApp fisApp;
    /**
     * Raw rows from the last successful fetch; setAdapter derives the sorted date list from it.
     */
    private List<PersonManagementMessageParam> data_list = new ArrayList<>();
    private ListView mListView;
    private TextView xuanfaText;
    private LinearLayout xuanfuLayout;
    private int chooseItem = -1;
    /**
     * Starts at -1 so the first onScroll call always resets and fills the floating header.
     */
    private int lastFirstVisibleItem = -1;
    private SideBar sideBar;
    private TextView dialog;
    private Activity _this;
    /**
     * Sorted copy backing the adapter; item clicks index into it, so it must match what the
     * adapter shows.
     */
    private List<PersonManagementMessageParam> date;

    private final int REFRESH_RFID_FAILE = 4, SET_POP_LISTVIEW = 20;
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_management_main);
        fisApp = (FisApp) getApplication();
        _this = this;
        // The fetch runs before initView, but its result arrives through the main-thread Handler,
        // which cannot run until onCreate returns, so the views are found by then.
        getPersonManagement();
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list whenever the activity returns after being stopped, such as coming back
        // from the add or detail screen.
        getPersonManagement();
    }

    private void initView() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator2();

        xuanfuLayout = (LinearLayout) findViewById(R.id.top_layout);
        xuanfaText = (TextView) findViewById(R.id.top_char);

        TextView title_str_tv = (TextView) this.findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);

        ImageView back_btn = (ImageView) this.findViewById(R.id.back_btn);
        ImageView img_right_btn = (ImageView) findViewById(R.id.img_right_btn3);
        img_right_btn.setVisibility(View.VISIBLE);
        img_right_btn.setBackgroundResource(R.drawable.title_btn_add);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        mListView = (ListView) this.findViewById(R.id.listview_AuditorInFo);

        mListView.setDivider(this.getResources().getDrawable(R.color.line_color));
        mListView.setDividerHeight(1);
        mListView.setVerticalScrollBarEnabled(false);
        // The side bar shows the touched letter in this dialog view.
        sideBar.setTextView(dialog);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(_this, AddMerchantPersonActivity.class);
                PersonManagementMainActivity.this.startActivity(it);
            }
        });
    }

    /**
     * 为ListView填充数据
     */
    @SuppressLint("DefaultLocale")
    private List<PersonManagementMessageParam> filledData(List<PersonManagementMessageParam> date) {
        // Builds new objects rather than changing the fetched ones, copying the fields and adding
        // a sort key in Fsoletters.
        List<PersonManagementMessageParam> mDataList = new ArrayList<PersonManagementMessageParam>();

        for (int i = 0; i < date.size(); i++) {
            PersonManagementMessageParam pmInFo = new PersonManagementMessageParam();
            pmInFo.setFmerchant_uuid(date.get(i).getFmerchant_uuid());
            pmInFo.setFmperson_uuid(date.get(i).getFmperson_uuid());
            pmInFo.setFmperson_name(date.get(i).getFmperson_name());
            pmInFo.setFbirth_date(date.get(i).getFbirth_date());
            pmInFo.setFmobile_tel(date.get(i).getFmobile_tel());
            pmInFo.setFis_responsible(date.get(i).getFis_responsible());
            pmInFo.setFmerchant_uuid(date.get(i).getFmerchant_uuid());
            pmInFo.setFcard(date.get(i).getFcard());
            pmInFo.setFlogo(date.get(i).getFlogo());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).getFmperson_name());
            // Takes the first character of the converted name; an empty result makes substring
            // throw.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // The key is the whole converted string in upper case when it starts with A–Z, e.g.
            // "zhangsan" becomes "ZHANGSAN"; anything else, such as a leading digit, gets "#" so
            // it sorts into the last group.
            if (sortString.toUpperCase().matches("[A-Z]")) {
                pmInFo.setFsoLetters(pinyin.toUpperCase());
            } else {
                pmInFo.setFsoLetters("#");
            }
            mDataList.add(pmInFo);
        }
        return mDataList;
    }

    /**
     * 获取人员列表信息
     */
    private void getPersonManagement() {
        // Cleared before the fetch, so the list stays empty until the handler refills it.
        data_list.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseParam param = new BaseParam();
                    // Blocking request, so it must stay off the main thread; the response state
                    // decides between posting the rows and logging the error.
                    Resp<PersonManagementMessageParam[]> rdata = fisApp.qxtExchange.getPersonManagementInfor(TransConf.TRANS_GET_MERCHANT_PERSONLIST.path, param, 1);
                    if (rdata.getState()) {
                        PersonManagementMessageParam[] ResultList = rdata.getData();
                        // A successful response with null or empty data still posts an empty list,
                        // which the handler turns into a hidden list.
                        List<PersonManagementMessageParam> result = new ArrayList<>();
                        if (ResultList != null && ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                result.add(ResultList[i]);
                            }
                        }
                        // Hands the list to the main thread, because views may only be touched
                        // there.
                        handler.obtainMessage(SET_POP_LISTVIEW, result).sendToTarget();
                    } else {
                        // On a failed state nothing is posted, so the adapter keeps showing the
                        // previous sorted rows even though data_list was cleared.
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Log.e("返回数据：", "" + rdata.getErrorMessage());
                        }

                    }
                } catch (Exception e) {
                    // Any exception, including one from a null response, is only written to the
                    // file log.
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                }
            }

        }).start();
    }

    /**
     * Created as a field on the main thread, so it is bound to the main looper and its messages
     * run there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 在主线程中更新UI
            switch (msg.what) {
                case SET_POP_LISTVIEW:
                    data_list.clear();
                    data_list.addAll((List<PersonManagementMessageParam>) msg.obj);
                    // setAdapter reads date.get(0), so it is called only when there is at least
                    // one row.
                    if (data_list.size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        setAdapter();
                    } else {
                        // With no rows the floating letter is blanked and the list hidden.
                        xuanfaText.setText("");
                        mListView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Both branches rebuild date, set the floating header to the first item's letter and replace
     * the adapter, so every fetch gets a fresh adapter bound to the new sorted list.
     */
    private void setAdapter() {
        if (mAdapter != null) {
            date = filledData(data_list);
            // Sorting must follow filledData because the comparator reads Fsoletters, which only
            // filledData sets.
            Collections.sort(date, pinyinComparator);
            xuanfaText.setText(date.get(0).getFsoLetters().substring(0, 1));
            mAdapter = new PesonManageAdapter(this, date);
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            // ListView数据
            date = filledData(data_list);
            // 根据a-z进行排序
            Collections.sort(date, pinyinComparator);
            xuanfaText.setText(date.get(0).getFsoLetters().substring(0, 1));
            mAdapter = new PesonManageAdapter(_this, date);
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // section is the character code of the first visible row's key, e.g. 66 for a row
                // keyed "BAI"; nextSecPosition is where the group for the following code (67, C)
                // starts, or -1 if there is none.
                int section = mAdapter.getSectionForPosition(firstVisibleItem);
                int nextSecPosition = mAdapter.getPositionForSection(+section + 1);
                // Only when the top row changes: reset the header's offset and show the current
                // group's letter.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) xuanfuLayout
                                    .getLayoutParams();
                    params.topMargin = 0;
                    xuanfuLayout.setLayoutParams(params);
                    xuanfaText.setText(String.valueOf((char) section));
                }
                // True when the second visible row opens the next group, which means the top row
                // is the last of its group and the header must be pushed. If the next group's
                // letter is not the very next code point, e.g. B followed by D, this never matches
                // and the header is swapped without sliding.
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = xuanfuLayout.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams params =
                                (ViewGroup.MarginLayoutParams) xuanfuLayout
                                        .getLayoutParams();
                        // Slides the header up by the overlap, e.g. a header 40px tall with the
                        // top row's bottom at 25px gives topMargin -15.
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            params.topMargin = (int) pushedDistance;
                            xuanfuLayout.setLayoutParams(params);
                        } else {
                            // Resets the offset only if it was moved, avoiding a layout pass on
                            // every scroll event.
                            if (params.topMargin != 0) {
                                params.topMargin = 0;
                                xuanfuLayout.setLayoutParams(params);
                            }
                        }
                    }

                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
                // Marks the row selected, then opens the detail screen with that person; position
                // indexes date, the adapter's own list.
                mAdapter.changeSelected(position);
                Intent it = new Intent(_this,
                        MerchantPersonInfoActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("personManagement", (Serializable) date.get(position));
                it.putExtras(mBundle);
                PersonManagementMainActivity.this.startActivity(it);
            }
        });
    }
}
