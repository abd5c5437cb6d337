/*
 * The screen loads the self-check standards for the stored project and the f_type passed in the
 * intent, and shows them as numbered rows with tick boxes. It then uploads the ticked or unticked
 * state of every row. getCheckItselfStandard fills data_list on a worker thread and posts
 * SET_POP_LISTVIEW. The handler then runs setAdapter and initDate on the main thread. Row boxes
 * and the select-all box write into isCheckedMap, keyed by row index, and initDate turns that map
 * into the counters and nums. The submit button asks for confirmation when nums is not empty, then
 * submitStandard uploads on another thread and reports back through the handler.
 */
package com.belvador.mhsafe.activity.check;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.CheckItselfParam;
import com.belvador.mhsafe.paramatable.CheckItselfResp;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.Standardarray;
import com.belvador.mhsafe.paramatable.UploadCheckStandardParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.UploadLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 类描述：自查标准
 */
@SuppressLint("UseSparseArrays")
public class CheckListActivity extends BaseActivity {
    /**
     * Header text; initView puts it into title_str_tv.
     */
    private final String TITLENAME = "自查标准";
    /**
     * The adapter holds this same list object, so rows appended here on the fetch thread become
     * adapter data once SET_POP_LISTVIEW is handled.
     */
    private ArrayList<CheckItselfResp> data_list = new ArrayList<>();
    private DraftDailyAdapter adapter;
    private ListView list;
    /**
     * Row index (0..n-1) to ticked state; null until the first SET_POP_LISTVIEW, which is why the
     * submit and select-all listeners check for null.
     */
    private Map<Integer, Boolean> isCheckedMap;
    private CheckBox allCheckBox;//全选
    private Activity _this;
    private Button sub;
    /**
     * Comma-separated, 1-based numbers of unticked rows, rebuilt by initDate; empty means every
     * row is ticked and submission needs no confirmation.
     */
    private String nums = "";

    private TextView tv_all, tv_pitch;
    public FisApp fisApp;
    /**
     * Message codes that the worker threads send to handler, so view changes and toasts run on the
     * main thread.
     */
    private final int SUCCESS_UPLOAD_STANDARD = 0X111;
    private final int FAILE_UPLOAD_STANDARD = 0X222;
    private final int TOAST_ERROR_MESSAGE = 2;
    private final int SET_POP_LISTVIEW = 20;
    private boolean flag = true;
    /**
     * Read once from the intent and sent with both the fetch and the upload request;
     * getStringExtra gives null when the extra is absent.
     */
    private String f_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list);

        fisApp = (FisApp) getApplication();
        _this = this;

        f_type = getIntent().getStringExtra("f_type");
        allCheckBox = (CheckBox) findViewById(R.id.all_check_btn);
        list = (ListView) findViewById(R.id.list);
        sub = (Button) findViewById(R.id.sub);
        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored before the standards list has arrived (map still null) and
                // whenever ClickUtil.isFastestClick returns true.
                if (!ClickUtil.isFastestClick() && isCheckedMap != null) {
                    if (nums.equals("")) {
                        submitStandard();
                    } else {
                        // With rows 3 and 10 unticked the prompt names "03,10"; only the second
                        // callback submits, while the first does nothing and leaves the screen
                        // open.
                        showNotifyDialog("您确定第 " + nums + " 项不满足此次巡查标准吗？", new InterfaceCallBack() {
                            @Override
                            public void CallBack(Object obj) {
                            }
                        }, new InterfaceCallBack() {
                            @Override
                            public void CallBack(Object obj) {
                                submitStandard();
                            }
                        });
                    }
                }
            }
        });
        // Rewrites every row entry and then calls notifyDataSetChanged, so the visible rows rebind
        // and their boxes follow the map.
        allCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isCheckedMap == null || adapter == null) {
                    return;
                }
                Set<Integer> set = isCheckedMap.keySet();
                Iterator<Integer> iterator = set.iterator();
                if (isChecked) {
                    // initDate ticks this box when no row is unticked. When every row is already
                    // ticked, the map is left unchanged.
                    if (!isCheckedMap.containsValue(false)) {
                        return;
                    }
                    while (iterator.hasNext()) {
                        Integer keyId = iterator.next();
                        isCheckedMap.put(keyId, true);
                    }
                } else {
                    while (iterator.hasNext()) {
                        Integer keyId = iterator.next();
                        isCheckedMap.put(keyId, false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // initView must run before the fetch so that tv_all and tv_pitch exist when the handler
        // writes the counts.
        initView();
        getCheckItselfStandard();
    }

    private void initView() {
        TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckListActivity.this.finish();
            }
        });
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_pitch = (TextView) findViewById(R.id.tv_pitch);
    }

    /**
     * 获取自查标准
     */
    private void getCheckItselfStandard() {
        data_list.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    CheckItselfParam param = null;
                    try {
                        param = new CheckItselfParam();
                        // The project id comes from SharedConfiger under "fproject_uuid";
                        // submitStandard reads the same key.
                        param.setFdefproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
                        param.setF_type(f_type);
                        Resp<CheckItselfResp[]> rdata = fisApp.qxtExchange.getCheckItselfStandard(TransConf.TRANS_GET_CHECK_ITSELF_STANDARD.path, param, 1);
                        if (rdata.getState()) {
                            CheckItselfResp[] ResultList = rdata.getData();
                            // Items are appended in server order, and that order defines the row
                            // numbers; a null or empty array still posts SET_POP_LISTVIEW and
                            // yields zero rows.
                            if (ResultList != null && ResultList.length > 0) {
                                for (int i = 0; i < ResultList.length; i++) {
                                    data_list.add(ResultList[i]);
                                }
                            }
                            handler.sendEmptyMessage(SET_POP_LISTVIEW);
                        } else {
                            // A failed fetch shows the server's error text.
                            if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                                handler.obtainMessage(TOAST_ERROR_MESSAGE, rdata.getErrorMessage()).sendToTarget();
                                Log.e("返回数据：", "" + rdata.getErrorMessage());
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during the request is logged to file and shown as the
                        // generic "网络异常" toast.
                        FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                        handler.obtainMessage(TOAST_ERROR_MESSAGE, "网络异常").sendToTarget();
                    }
                } catch (Throwable e) {
                    throw e;
                }
            }
        }).start();
    }

    private void setAdapter() {
        // A fresh map is built on each load, so every row starts unticked whatever was ticked
        // before.
        isCheckedMap = new HashMap<>();
        for (int i = 0; i < data_list.size(); i++) {
            isCheckedMap.put(i, false);
        }
        if (adapter != null) {
            // Reusing the adapter only repoints it at data_list, which is already the list it
            // holds, and then redraws.
            adapter.checklist = data_list;
            adapter.setListView(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new DraftDailyAdapter(this, data_list);
            list.setAdapter(adapter);
        }
    }

    /**
     * Recomputes the unticked count (uncheckedCount) and the 1-based unticked numbers (nums). The
     * first nine are zero-padded to match the row labels. For example, 12 rows with rows 3 and 10
     * unticked give uncheckedCount 2 and nums "03,10".
     */
    public void initDate() {
        // Starts from the row count and subtracts one per ticked row; the loop reads keys
        // 0..size-1, which setAdapter always creates.
        uncheckedCount = isCheckedMap.size();
        nums = "";
        for (int i = 0; i < isCheckedMap.size(); i++) {
            if (isCheckedMap.get(i)) {
                uncheckedCount--;
            } else {
                // Indexes 0 to 8 are rows 1 to 9, padded to "01" to "09", the same labels getView
                // draws.
                if (i < 9) {
                    if (nums.equals("")) {
                        nums = "0" + (i + 1);
                    } else {
                        nums = nums + "," + "0" + (i + 1);
                    }
                } else {
                    if (nums.equals("")) {
                        nums = "" + (i + 1);
                    } else {
                        nums = nums + "," + (i + 1);
                    }
                }
            }
        }
        // tv_pitch shows the unticked count; tv_all keeps the total set when the list was loaded.
        tv_pitch.setText(uncheckedCount + "项");
        // Between the two extremes the select-all box is left as it is. With zero rows both tests
        // pass: the box is ticked, which returns early because the map holds no false, and then
        // unticked, which clears an empty map.
        if (uncheckedCount == 0) {
            allCheckBox.setChecked(true);
        }
        if (uncheckedCount == data_list.size()) {
            allCheckBox.setChecked(false);
        }
    }

    private int uncheckedCount;

    /**
     * 提交自查标准
     */
    private void submitStandard() {
        // The progress dialog is dismissed on the success, FAILE_UPLOAD_STANDARD or error-text paths.
        showRunDialog();
        // The title of the progress dialog opened by showRunDialog.
        dialog.setTitle("正在提交");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    UploadCheckStandardParam param = null;
                    try {
                        param = new UploadCheckStandardParam();
                        // Builds one Standardarray per row, in data_list order, with ischecked set
                        // to 1 or 0 from isCheckedMap at the same index.
                        List<Standardarray> standardList = new ArrayList<Standardarray>();
                        param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
                        // The creator name and partition id come from SharedConfiger under
                        // "user_name" and "fpartition_uuid".
                        param.setFcreator_name(SharedConfiger.getString(_this, "user_name"));
                        param.setFpartition_uuid(SharedConfiger.getString(_this, "fpartition_uuid"));
                        param.setF_type(f_type);
                        for (int i = 0; i < data_list.size(); i++) {
                            CheckItselfResp fbp = data_list.get(i);
                            Standardarray item = new Standardarray();
                            item.setFselfcheck_standard_uuid(fbp.getFselfcheck_standard_uuid());
                            item.setFselfcheck_standard(fbp.getFSelfCheck_Standard());
                            if (isCheckedMap.get(i)) {
                                item.setIschecked(1);
                            } else {
                                item.setIschecked(0);
                            }
                            standardList.add(item);
                        }
                        param.setStandardarray(standardList);

                        Resp<RespondParam> rdata = fisApp.qxtExchange.uploadCheckStandard(TransConf.TRANS_UPLOAD_CHECK_STANDARD.path, param, 1);
                        if (rdata.getState()) {
                            RespondParam ResultList = rdata.getData();
                            // Only an issuccess of "1" (compared case-insensitively) counts as
                            // success; any other value takes the failure path.
                            if (ResultList.getIssuccess().equalsIgnoreCase("1")) {
                                handler.sendEmptyMessage(SUCCESS_UPLOAD_STANDARD);
                            } else {
                                handler.sendEmptyMessage(FAILE_UPLOAD_STANDARD);
                            }
                            Log.e("获取在线数据--------->", ResultList.toString());
                        } else {
                            // A non-empty server error is shown as a toast; an empty one falls
                            // back to the generic failure message.
                            if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                                Message msg = new Message();
                                msg.what = TOAST_ERROR_MESSAGE;
                                msg.obj = rdata.getErrorMessage();
                                handler.sendMessage(msg);
                                Log.e("返回数据：", rdata.getErrorMessage());
                            } else {
                                handler.sendEmptyMessage(FAILE_UPLOAD_STANDARD);
                            }
                        }
                    } catch (Exception e) {
                        FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                        // Any exception, including a null response body, ends in the generic
                        // failure toast, which also closes the dialog.
                        handler.sendEmptyMessage(FAILE_UPLOAD_STANDARD);
                    }
                } catch (Throwable e) {
                    throw e;
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TOAST_ERROR_MESSAGE:
                    // Dismisses the dialog only if it is showing, because this message also comes
                    // from the fetch, which opens no dialog.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;
                case SET_POP_LISTVIEW:
                    // Both counters start at the total because setAdapter marks every row
                    // unticked; setAdapter must run before initDate, which reads isCheckedMap.
                    tv_all.setText(data_list.size() + "项");
                    tv_pitch.setText(data_list.size() + "项");
                    setAdapter();
                    initDate();
                    break;
                case SUCCESS_UPLOAD_STANDARD:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastHelper.showTaost(_this, "提交成功");
                    // A successful upload closes the screen.
                    finish();
                    break;
                case FAILE_UPLOAD_STANDARD:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastHelper.showTaost(_this, "网络异常");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location task only when one exists.
        if (uploadLocation != null) {
            uploadLocation.closeLocationTask();
        }
    }

    private UploadLocation uploadLocation;

    /**
     * Binds each CheckItselfResp to a row showing a two-digit number, the standard text and a box
     * that reads from and writes to the activity's isCheckedMap.
     */
    class DraftDailyAdapter extends BaseAdapter {
        /**
         * Goes up or down by one on every row toggle, including toggles fired while a row is being
         * bound.
         */
        public int j = 0;
        public List<CheckItselfResp> checklist;
        private Context context;
        LayoutInflater inflater;
        private ListView listView;
        /**
         * Per-row mirror of the box state, sized from the list length at construction.
         */
        private boolean[] checks;

        public ListView getListView() {
            return listView;
        }

        public void setListView(ListView listView) {
            this.listView = listView;
        }

        public DraftDailyAdapter(Context context, List<CheckItselfResp> checklist) {
            this.checklist = checklist;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            checks = new boolean[checklist.size()];
        }

        @Override
        public int getCount() {
            // A null list gives zero rows.
            return checklist == null ? 0 : checklist.size();
        }

        @Override
        public Object getItem(int location) {
            return checklist.get(location);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final CheckItselfResp item = checklist.get(position);
            final int listPosition = position;
            final int pos = position;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_check_list_item, null);
                holder.tvNum = (TextView) convertView.findViewById(R.id.dailyNum);
                holder.tvName = (TextView) convertView.findViewById(R.id.dailyName);
                holder.cBox = (CheckBox) convertView.findViewById(R.id.isCheakBox);
                holder.relalayout_check = (RelativeLayout) convertView.findViewById(R.id.relalayout_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (listPosition < 9) {
                holder.tvNum.setText("0" + (listPosition + 1));
            } else {
                holder.tvNum.setText("" + (listPosition + 1));
            }
            holder.tvName.setText(item.getFSelfCheck_Standard());
            // The listener is replaced before setChecked, so on a recycled view the setChecked
            // call writes to this row's entry and not to the row the view showed before.
            holder.cBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle updates the map entry for this index and recomputes the counters
                    // and nums through initDate.
                    checks[pos] = isChecked;
                    if (isChecked) {
                        isCheckedMap.put(listPosition, true);
                        j++;
                        initDate();
                    } else {
                        isCheckedMap.put(listPosition, false);
                        j--;
                        initDate();
                    }
                }
            });
            // Unboxes the map entry, so every shown position needs a key; setAdapter creates one
            // for each row.
            holder.cBox.setChecked(isCheckedMap.get(listPosition));
            return convertView;
        }

        /**
         * Holds the row's child views, stored with setTag, so recycled rows skip the findViewById
         * lookups.
         */
        public final class ViewHolder {
            public TextView tvNum;
            public TextView tvName;
            public CheckBox cBox;
            public RelativeLayout relalayout_check;
        }
    }

    /**
     * A plain holder for an id and a name, with a getter and setter for each.
     */
    class Item {
        private Integer id;
        private String name;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
