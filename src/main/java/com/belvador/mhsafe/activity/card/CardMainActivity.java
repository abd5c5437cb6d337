/*
 * Screen for linking an RFID card to a person. A background thread loads the people list, with a
 * toggle choosing which set to request. The results reach the main thread as handler messages, and
 * setAdapter then sorts the copies by letter and shows them with a sticky letter header and a side
 * index bar. The user taps a person, then either presses one of the listed hardware keys to scan a
 * UHF tag or has a card UID broadcast to the screen. If the person already has an RFID value, a
 * dialog asks for confirmation first. bindRFID sends the link request on a background thread. On
 * success the list is reloaded, and on failure it is rebuilt and the selection cleared. chooseItem
 * indexes the unsorted server list, not the sorted rows shown on screen.
 */
package com.belvador.mhsafe.activity.card;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.activity.basic.RfidResp;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.CardParam;
import com.belvador.mhsafe.paramatable.PersonCardparam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardMainActivity extends RFIDCommActivity
{
    private final String TITLENAME = "卡片绑定";
    /**
     * Sorted copies built by filledData. Adapter row positions index this list.
     */
    private List<AuditorInFo> date;
    /**
     * People in server order. Each load replaces its contents without replacing the list itself.
     */
    private List<AuditorInFo> data_list = new ArrayList<>();

    private ListView mListView;
    private SideBar sideBar;
    private TextView tvdialog;
    private TextView xuanfaText;
    private CardListAdapter mAdapter;
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    public FisApp fisApp;
    private LinearLayout xuanfuLayout;
    private ImageView img_bg;

    private AlertDialog dlg;
    private Activity _this;
    /**
     * Index into data_list of the chosen person; -1 means none is chosen. Several code paths reset
     * it to -1 after a reload or a bind attempt.
     */
    private int chooseItem = -1;
    /**
     * Mirrors the toggle and is sent as the request's relation flag, "1" or "0".
     */
    private Boolean isrelation = false;
    private String fperson_uuid;

    private boolean isNeedChecked;
    private ToggleButton tglSound;
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardactivity_main);
        fisApp = (FisApp) getApplication();
        _this = this;

        // The handler was created on the main thread, so the load result cannot be handled before
        // onCreate returns. That lets the query start before initView creates the views it fills.
        showRunDialog();
        dialog.setTitle("数据加载中");
        queryAuitors();
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView()
    {

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        xuanfuLayout = (LinearLayout)findViewById(R.id.top_layout);
        xuanfaText = (TextView)findViewById(R.id.top_char);

        ((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        tvdialog = (TextView) findViewById(R.id.dialog);
        mListView = (ListView) findViewById(R.id.listview_AuditorInFo);
        mListView.setDivider(getResources().getDrawable(R.color.line_color));
        mListView.setDividerHeight(1);
        mListView.setVerticalScrollBarEnabled(false);
        sideBar.setTextView(tvdialog);

        back_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

        tglSound = (ToggleButton) findViewById(R.id.tglSound);
        tglSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching the filter drops the selection, because chooseItem would otherwise
                // point into a list that is about to be replaced.
                isrelation = isChecked;
                chooseItem = -1;
                showRunDialog();
                dialog.setTitle("数据加载中");
                queryAuitors();
            }
        });
    }

    /**
     * 为ListView填充数据
     *
     * @param date 源数据
     * @return 带首字母的数据
     */
    @SuppressLint("DefaultLocale")
    private List<AuditorInFo> filledData(List<AuditorInFo> date)
    {
        // Builds new objects that copy the name, RFID and uuid, and adds a sort letter. The source
        // objects are left unchanged.
        List<AuditorInFo> mDataList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++)
        {
            AuditorInFo auditorInFo = new AuditorInFo();
            auditorInFo.setFperson_name(date.get(i).getFperson_name());
            auditorInFo.setFRFID(date.get(i).getFRFID());
            auditorInFo.setFsocperson_uuid(date.get(i).getFsocperson_uuid());
            // The first character of the string that characterParser returns for the name decides
            // the group. For example, a result starting with "z" becomes "Z", while a digit or an
            // empty-after-case character becomes "#". The returned string must be non-empty.
            String pinyin = characterParser.getSelling(date.get(i).getFperson_name());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]"))
            {
                auditorInFo.setFsoLetters(sortString.toUpperCase());
            }
            else
            {
                auditorInFo.setFsoLetters("#");
            }

            mDataList.add(auditorInFo);
        }
        return mDataList;

    }

    /**
     * Message codes for handler. They are compared only with each other, so only their
     * distinctness matters.
     */
    private final int SET_LISTVIEW_REFRESH = 1;

    // 绑定RFID步骤
    private final int REFRESH_RFID_SUCCESS = 2;
    private final int SET_RELATION_NUM_TAG = 3;
    private final int REFRESH_RFID_FAILE = 4;
    private final int TOAST_ERROR_MESSAGE = 5;
    private final int SHOW_DIALOG_MESSAGE = 6;
    private final int SET_POP_LISTVIEW = 0x14;
    /**
     * The first visible row from the previous scroll callback. It lets the sticky header reset its
     * margin and text only when the top row changes.
     */
    private int lastFirstVisibleItem = -1;
    /***
     * 查询人员信息
     */
    private void queryAuitors()
    {
        // Network work runs off the main thread. Results and errors are handed back through
        // handler.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Resp<AuditorInFo[]> rdata;
                try
                {
                    PersonCardparam param = new PersonCardparam();
                    if (isrelation)
                    {
                        param.setIsrelation("1");
                    }
                    else
                    {
                        param.setIsrelation("0");
                    }
                    rdata = fisApp.qxtExchange.getPersonCardInfor(TransConf.TRANS_GET_PERSONNEL_DATA.path, param, 1);

                    // When the state is false, only a log line is written. The list on screen
                    // stays as it was and no message is sent.
                    if (rdata.getState())
                    {
                        AuditorInFo[] ResultList
                                = rdata.getData();
                        List<AuditorInFo> result = new ArrayList<>();
                        if (ResultList != null && ResultList.length > 0)
                        {
                            for (int i = 0; i < ResultList.length; i++)
                            {
                                result.add(ResultList[i]);
                            }
                        }
                        // An empty or null data array still sends an empty list, so the handler
                        // can switch to the "no data" view.
                        handler.obtainMessage(SET_POP_LISTVIEW, result).sendToTarget();
                    }
                    else
                    {
                        if(!TextUtils.isEmpty(rdata.getErrorMessage())){
                            Log.e("返回数据：",""+rdata.getErrorMessage());
                        }
                    }
                }
                catch (Exception e)
                {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    handler.obtainMessage(TOAST_ERROR_MESSAGE, "数据加载失败").sendToTarget();
                }
                finally
                {
                    // Runs on every path, so the loading dialog closes after success, a false
                    // state, or an exception.
                    if (dialog != null && dialog.isShowing())
                    {
                        dialog.dismiss();
                    }
                }
            }
        }

        ).start();
    }

    /**
     * Every UI change from the background threads passes through here on the main thread.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            String dataStr = null;
            switch (msg.what)
            {
                // After a successful link the list is reloaded from the server, so the row shows
                // the new RFID state.
                case REFRESH_RFID_SUCCESS:
                    ToastHelper.showTaost(_this, "关联成功！");
                    chooseItem = -1;
                    queryAuitors();
                    break;
                // Rebuilds the adapter from the current data_list and clears both the highlight
                // and chooseItem. This happens before the toast shows the server's reason.
                case REFRESH_RFID_FAILE:
                    setAdapter();
                    mAdapter.changeSelected(-1);
                    chooseItem = -1;
                    dataStr = (String) msg.obj;
                    ToastHelper.showTaost(_this, "" + dataStr);
                    break;

                case TOAST_ERROR_MESSAGE:
                    dataStr = (String) msg.obj;
                    ToastHelper.showTaost(_this, "" + dataStr);
                    break;
                // The obj carries the scanned EPC or UID. chooseItem must still be valid here,
                // because the dialog binds to that person's uuid.
                case SHOW_DIALOG_MESSAGE:
                    dataStr = (String) msg.obj;
                    showNotifyDialog("该设施已关联，确定需要重新关联吗?", dataStr,
                            data_list.get(chooseItem).getFsocperson_uuid());
                    break;

                // The contents are copied into the existing data_list. chooseItem is reset because
                // indexes into the old list are no longer meaningful.
                case SET_POP_LISTVIEW:
                    data_list.clear();
                    data_list.addAll((List<AuditorInFo>) msg.obj);
                    chooseItem = -1;
                    // setAdapter reads the first sorted item, so it is only called when the list
                    // is non-empty. Otherwise the placeholder image shows instead.
                    if (data_list != null && data_list.size() > 0)
                    {
                        mListView.setVisibility(View.VISIBLE);
                        img_bg.setVisibility(View.GONE);
                        setAdapter();
                    }
                    else
                    {
                        mListView.setVisibility(View.GONE);
                        img_bg.setVisibility(View.VISIBLE);
                        ToastHelper.showTaost(_this, "未查到数据");
                    }
                    break;
            }
        }
    };

    /***
     * 为listView赋值adapter
     */
    private void setAdapter()
    {
        // Both branches rebuild the sorted list and create a fresh adapter. Any earlier selection
        // highlight is therefore lost. data_list must be non-empty, because date.get(0) seeds the
        // sticky header text.
        if (mAdapter != null)
        {
            // 根据a-z进行排序源数据
            date = filledData(data_list);
            Collections.sort(date, pinyinComparator);
            xuanfaText.setText(date.get(0).getFsoLetters());
            mAdapter = new CardListAdapter(CardMainActivity.this, date);
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        else
        {
            // 根据a-z进行排序源数据
            date = filledData(data_list);
            Collections.sort(date, pinyinComparator);
            xuanfaText.setText(date.get(0).getFsoLetters());
            mAdapter = new CardListAdapter(_this,
                    date);
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
        {
            @Override
            public void onTouchingLetterChanged(String s)
            {
                // Turns the touched letter into its char code, the same section id the adapter
                // uses. Letters with no matching rows give -1 and are ignored.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1)
                {
                    mListView.setSelection(position);
                }
            }
        });

        // ListView滑动监听
        mListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Section of the top row, and the first row of the next char code. For example,
                // top row in "B" (66) looks up "C" (67). If no row starts with "C", the result is
                // -1 and the push effect below never fires.
                int section = mAdapter.getSectionForPosition(firstVisibleItem);
                int nextSecPosition = mAdapter.getPositionForSection(section + 1);

                // When the top row changes, the header snaps back to its resting position and
                // shows the top row's letter.
                if (firstVisibleItem != lastFirstVisibleItem)
                {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) xuanfuLayout.getLayoutParams();
                    params.topMargin = 0;
                    xuanfuLayout.setLayoutParams(params);
                    xuanfaText.setText(String.valueOf((char) section));
                }
                // The next group starts on the second visible row, so its header may be about to
                // push the sticky header up.
                if (nextSecPosition == firstVisibleItem + 1)
                {
                    View childView = view.getChildAt(0);
                    if (childView != null)
                    {
                        int titleHeight = xuanfuLayout.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) xuanfuLayout.getLayoutParams();
                        // Moves the sticky header up by the overlap. For example, if the first
                        // child's bottom is 20 and the header is 48 tall, the top margin becomes
                        // -28.
                        if (bottom < titleHeight)
                        {
                            float pushedDistance = bottom - titleHeight;
                            params.topMargin = (int) pushedDistance;
                            xuanfuLayout.setLayoutParams(params);
                        }
                        else
                        {
                            if (params.topMargin != 0)
                            {
                                params.topMargin = 0;
                                xuanfuLayout.setLayoutParams(params);
                            }
                        }
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });

        // 点击选中关联项
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long arg3)
            {
                // Maps the tapped sorted row to its index in data_list by matching uuid, because
                // chooseItem must index the unsorted list. The highlight itself uses the sorted
                // position.
                for (int i = 0; i < data_list.size(); i++)
                {
                    if (TextUtils.equals(date.get(position).getFsocperson_uuid(), data_list.get(i).getFsocperson_uuid()))
                    {
                        chooseItem = i;
                        mAdapter.changeSelected(position);
                    }

                }
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Handles only these key codes and consumes them by returning true. Other keys fall
        // through to the default handling.
        if (keyCode == 134 || keyCode == 139 || keyCode == 220 || keyCode == 221 || keyCode == 135)
        {

            // Presses that ClickUtil judges too fast are ignored apart from a log line.
            if (ClickUtil.isFastestClick())
            {
                System.err.println("!-----超时----");
            }
            else
            {
                fisApp.ring.play(666, 0);

                // A scan is only attempted once a person is chosen. Otherwise a toast tells the
                // user to choose one, or says that there is nothing to choose.
                if (chooseItem != -1)
                {
                    // The reader is started only when the service exists. The result is still read
                    // on the background thread either way.
                    if (iuhfService != null)
                    {
                        StartRFID();
                    }
                    new Thread()
                    {
                        @Override
                        public void run()
                        {
                            RfidResp resp = UHFREeaderResult();
                            // A successful scan either asks for confirmation, when the chosen
                            // person already has an RFID value, or binds right away.
                            if (resp.getScanSuccess())
                            {
                                String strEPC = resp.getResult();
                                if(!TextUtils.isEmpty(data_list.get(chooseItem).getFRFID())){
                                    Message msg = new Message();
                                    msg.obj = resp.getResult();
                                    msg.what = SHOW_DIALOG_MESSAGE;
                                    handler.sendMessage(msg);
                                }else {
                                    bindRFID(strEPC,data_list.get(chooseItem).getFsocperson_uuid());
                                }
                            }
                            else
                            {
                                Message msg = new Message();
                                msg.obj = resp.getError();
                                msg.what = TOAST_ERROR_MESSAGE;
                                handler.sendMessage(msg);
                            }
                        }
                    }

                    .start();
                }
                else
                {
                    if (data_list != null && data_list.size() > 0)
                    {
                        ToastHelper.showTaost(_this, "请选择关联项！");
                    }
                    else
                    {
                        ToastHelper.showTaost(_this, "没有关联项！");
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 已关联时弹出对话框,确认是否重新关联
     */
    private void showNotifyDialog(String content, final String fridno, final String fproject_devdtl_uuid)
    {
        // Only one confirmation dialog is kept; any dialog already showing is closed before a new
        // one is built.
        if (dlg != null && dlg.isShowing())
        {
            dlg.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(_this);
        builder.setCancelable(true);
        dlg = builder.create();
        dlg.show();
        Window window = dlg.getWindow();
        // The custom layout is set after show(), once the dialog's window exists.
        window.setContentView(R.layout.notify_two_dialog);
        TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
        TextView cancel_notify = (TextView) window.findViewById(R.id.cancel_notify);
        TextView tv_dialog_notify_content = (TextView) window.findViewById(R.id.tv_dialog_notify_content);
        tv_dialog_notify_content.setText(content + "");
        sure_notify.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Confirming binds the scanned value to the given person uuid; the dialog closes
                // right after the request thread starts.
                bindRFID(fridno, fproject_devdtl_uuid);

                if (dlg != null && dlg.isShowing())
                {
                    dlg.dismiss();
                }
            }
        });
        cancel_notify.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (dlg != null && dlg.isShowing())
                {
                    dlg.dismiss();
                }
            }
        });

    }

    /**
     * 为人员绑定RFID卡
     */
    private void bindRFID(final String frid_no, final String fproject_devdtl_uuid)
    {
        // Binding runs off the main thread. Every outcome reaches the user through a handler
        // message.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    CardParam param = new CardParam();
                    param.setFrfid(frid_no);
                    param.setPuuid(fproject_devdtl_uuid);
                    Resp<RespondParam> rdata
                            = fisApp.qxtExchange.bindPersonToRfidCard(TransConf.TRANS_BIND_PERSON_TO_RFID_CARD.path, param, 1);
                    if (rdata.getState())
                    {
                        RespondParam item
                                = rdata.getData();
                        // Success is an issuccess value of "1", ignoring case. Any other value is
                        // treated as a refusal.
                        if (item.getIssuccess().equalsIgnoreCase("1"))
                        {
                            handler.sendEmptyMessage(REFRESH_RFID_SUCCESS);
                        }
                        else
                        {
                            // On refusal, the response key is shown as the failure text.
                            String dataStr = item.getKey();
                            Message msg = new Message();
                            msg.obj = dataStr;
                            msg.what = REFRESH_RFID_FAILE;
                            handler.sendMessage(msg);
                        }
                    }
                    else
                    {
                        // Uses the server's error text, or "关联失败" when that text is empty.
                        String errMsg = rdata.getErrorMessage();
                        handler.obtainMessage(REFRESH_RFID_FAILE,
                                TextUtils.isEmpty(errMsg) ? "关联失败" : errMsg).sendToTarget();
                    }
                }
                catch (Exception e)
                {
                    FileLog.flog("---RFID:绑定---" + e.getMessage());
                    // Exceptions only toast. They do not rebuild the list or clear the selection
                    // the way the failure message does.
                    handler.obtainMessage(TOAST_ERROR_MESSAGE, "关联失败").sendToTarget();
                }
            }
        }

        ).start();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The receiver is registered only while the screen is in the foreground, and is paired
        // with the unregister call in onPause.
        registerRecevier();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        unregisterReceiver();
    }

    /**
     * 动态注册广播
     */
    private void registerRecevier()
    {
        IntentFilter filter = new IntentFilter();
        // Listens for the custom action string "120" that carries the read card's UID.
        filter.addAction("120");
        // From SDK 33, a runtime receiver registration must state whether it is exported; this one
        // is not.
        if (Build.VERSION.SDK_INT >= 33)
        {
            registerReceiver(NFC_ISCHOOSE_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(NFC_ISCHOOSE_Receiver, filter);
        }
    }

    /**
     * 取消注册广播
     */
    private void unregisterReceiver()
    {
        unregisterReceiver(NFC_ISCHOOSE_Receiver);
    }

    /***
     * 接收读卡广播
     */
    private BroadcastReceiver NFC_ISCHOOSE_Receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("120"))
            {
                // Same guard as the key path: a UID is ignored, apart from a toast, until a person
                // is chosen.
                if (chooseItem < 0)
                {
                    if (data_list != null && data_list.size() > 0)
                    {
                        ToastHelper.showTaost(_this, "请选择关联项！");
                    }
                    else
                    {
                        ToastHelper.showTaost(_this, "没有关联项！");
                    }
                }
                else
                {
                    // The card's identifier comes from the "UID" extra. It is then handled exactly
                    // like a scanned EPC: confirm first if the person already has an RFID value,
                    // otherwise bind.
                    String strEPC = intent.getStringExtra("UID");
                    if(!TextUtils.isEmpty(data_list.get(chooseItem).getFRFID())){
                        Message msg = new Message();
                        msg.obj = strEPC;
                        msg.what = SHOW_DIALOG_MESSAGE;
                        handler.sendMessage(msg);

                    }else {
                        bindRFID(strEPC,data_list.get(chooseItem).getFsocperson_uuid());
                    }
                }
            }
        }
    };
}
