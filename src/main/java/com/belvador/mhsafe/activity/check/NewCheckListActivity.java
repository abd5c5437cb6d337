/*
 * Lets the user tick which patrol standards of one patrol object are met and uploads the answers
 * with the device location. getCheckItselfStandard fetches the standards on a worker thread and
 * posts SET_POP_LISTVIEW, so setAdapter builds isCheckedMap, one Boolean per row index, on the
 * main thread. Row checkboxes and the header box both write into that map, and initDate recounts
 * it after each row change. Submitting first obtains a location through UploadLocation, whose
 * callback runs submitStandard to send every row as G5501 or G5502; results come back through the
 * handler.
 */
package com.belvador.mhsafe.activity.check;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.CheckItselfParamNew;
import com.belvador.mhsafe.paramatable.PatrolStandard;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.StandardarrayScheme;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.paramatable.UploadSchemeStandardParam;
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

public class NewCheckListActivity extends BaseActivity {

    public FisApp fisApp;
    private final String TITLENAME = "巡查标准";

    /**
     * Row index to ticked state; null until setAdapter runs, and the click and header listeners
     * return early while it is null. Keys run from 0 to size-1 with no gaps, which initDate and
     * submitStandard rely on when they call get(i) and unbox the result.
     */
    private Map<Integer, Boolean> isCheckedMap;
    private CheckBox allCheckBox;
    private ListView list;
    private Button sub;
    /**
     * Filled by the load worker and read by the adapter, setAdapter and submitStandard; row
     * indexes here match the isCheckedMap keys.
     */
    private ArrayList<PatrolStandard> data_list = new ArrayList<PatrolStandard>();

    /**
     * Comes from the intent extra, or from the saved preference of the same name when the extra is
     * empty; it is the key for loading the standards and is sent as the patrol scheme id on
     * upload.
     */
    private String fobject_uuid;
    /**
     * Comma-separated two-digit numbers of unticked rows as of the last initDate call, such as
     * "02,10"; empty means the submit button skips the confirmation dialog.
     */
    private String nums = "";

    private DraftDailyAdapter adapter;
    private TextView tv_all, tv_pitch;
    private int uncheckedCount;

    private Activity _this;

    /**
     * Location result delivered by the UploadLocation callback; submitStandard reads longitude and
     * latitude from it, so it must be set before that method runs.
     */
    protected UploadLocationResp UploadLocation;

    /**
     * Location helper created on each submit; kept so submitStandard and onDestroy can close its
     * task.
     */
    private UploadLocation uploadLocation;

    /**
     * Message codes for handler: the two upload codes carry the outcome of submitStandard, and the
     * others carry an error text, a loaded list and the progress dialog.
     */
    private final int SUCCESS_UPLOAD_STANDARD = 0x111;
    private final int FAILE_UPLOAD_STANDARD = 0x222;
    private final int TOAST_ERROR_MESSAGE = 2;
    private final int SET_POP_LISTVIEW = 20;
    private final int SHOW_RUNNING = 21;

    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list);
        fisApp = (FisApp) getApplication();
        _this = this;
        fobject_uuid = getIntent().getStringExtra("fobject_uuid");
        if (TextUtils.isEmpty(fobject_uuid) && !TextUtils.isEmpty(SharedConfiger.getString(_this, "fobject_uuid"))) {
            fobject_uuid = SharedConfiger.getString(_this, "fobject_uuid");
        }
        allCheckBox = (CheckBox) findViewById(R.id.all_check_btn);
        list = (ListView) findViewById(R.id.list);
        sub = (Button) findViewById(R.id.sub);
        sub.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is submitted before the standards have loaded.
                if (isCheckedMap == null) {
                    return;
                }
                // A click that ClickUtil flags as too soon after the last one only shows a
                // do-not-repeat toast.
                if (!ClickUtil.isFastestClick()) {
                    // initDate rebuilds nums whenever a row box changes state, including when
                    // getView binds a stored value that differs from the box's current state;
                    // before any such change nums is empty and submission goes straight to
                    // locating.
                    if (nums.equals("")) {
                        // The location request is asynchronous; submitStandard runs only once its
                        // callback hands back a result.
                        uploadLocation = new UploadLocation(_this, new InterfaceCallBack() {
                            @Override
                            public void CallBack(Object result) {
                                UploadLocation = (UploadLocationResp) result;
                                submitStandard();
                            }
                        });
                    } else {
                        // Ask for confirmation when some standards are left unchecked
                        showNotifyDialog("您确定第 " + nums + " 项不满足此次巡查标准吗？", new InterfaceCallBack() {

                            // Cancel callback: nothing happens and nothing is sent.
                            @Override
                            public void CallBack(Object result) {
                            }
                        }, new InterfaceCallBack() {

                            @Override
                            public void CallBack(Object result) {
                                uploadLocation = new UploadLocation(_this, new InterfaceCallBack() {
                                    @Override
                                    public void CallBack(Object result) {
                                        UploadLocation = (UploadLocationResp) result;
                                        submitStandard();
                                    }
                                });
                            }
                        });
                    }
                } else {
                    ToastHelper.showTaost(_this, "请不要重复操作");
                }

            }
        });

        allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isCheckedMap == null) {
                    return;
                }
                // Putting a value under an existing key is not a structural change to the HashMap,
                // so updating inside the key-set iteration is allowed.
                Set<Integer> set = isCheckedMap.keySet();
                Iterator<Integer> iterator = set.iterator();
                if (isChecked) {
                    // If every row is already ticked, ticking the header box changes nothing.
                    if (!isCheckedMap.containsValue(false)) {
                        return;
                    }
                    while (iterator.hasNext()) {
                        Integer keyId = iterator.next();
                        isCheckedMap.put(keyId, true);
                    }
                } else {
                    // Unticking the header clears every row, including when initDate unticks it
                    // because no row is ticked, where this only repeats the current state.
                    while (iterator.hasNext()) {
                        Integer keyId = iterator.next();
                        isCheckedMap.put(keyId, false);
                    }
                }
                // Redrawing rebinds each visible box, whose change events then call initDate to
                // refresh the counter.
                adapter.notifyDataSetChanged();
            }
        });

        initView();
        getCheckItselfStandard();
    }

    /**
     * Created on the main thread while the activity is constructed, so messages posted by the
     * worker threads run on the UI thread, where views and the dialog may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TOAST_ERROR_MESSAGE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // msg.obj is either the server's error text or a fixed network-error string;
                    // both posters send a String.
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;

                case SET_POP_LISTVIEW:
                    // Both counters start at the full row count; initDate later replaces tv_pitch
                    // with the unchecked count once a row box changes.
                    tv_all.setText(data_list.size() + "项");
                    tv_pitch.setText(data_list.size() + "项");
                    setAdapter();
                    break;
                case SHOW_RUNNING:
                    showRunDialog();
                    dialog.setTitle("正在提交");
                    break;
                case SUCCESS_UPLOAD_STANDARD:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastHelper.showTaost(_this, "提交成功");
                    // Success closes the screen; failures leave it open so the user can submit
                    // again.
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

    private void initView() {
        TextView return_tv = (TextView) findViewById(R.id.title_str_tv);
        return_tv.setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_pitch = (TextView) findViewById(R.id.tv_pitch);
    }

    /**
     * data_list is cleared on the calling thread and filled on the worker. The list is built only
     * after SET_POP_LISTVIEW, which is posted when the request succeeds, even with no items. A
     * failure or exception shows an error toast and the list stays empty.
     */
    private void getCheckItselfStandard() {
        data_list.clear();
        // The request runs off the main thread; every UI effect goes through handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Resp<PatrolStandard[]> rdata;
                    CheckItselfParamNew param;
                    param = new CheckItselfParamNew();
                    param.setFobject_uuid(fobject_uuid);
                    rdata = fisApp.qxtExchange.getPatrolStandard(TransConf.TRANS_GET_PATROL_STANDARD.path, param, 1);
                    if (rdata.getState()) {
                        PatrolStandard[] ResultList = rdata.getData();
                        // A null or empty array still posts SET_POP_LISTVIEW, giving an empty list
                        // with zero counts.
                        if (ResultList != null && ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                data_list.add(ResultList[i]);
                            }
                        }
                        handler.sendEmptyMessage(SET_POP_LISTVIEW);
                    } else {
                        // A failed response with an empty error message posts nothing, so no toast
                        // appears and the list is never built.
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            handler.obtainMessage(TOAST_ERROR_MESSAGE, rdata.getErrorMessage()).sendToTarget();
                            Log.e("返回数据：", "" + rdata.getErrorMessage());
                        }
                    }
                } catch (Exception e) {
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    handler.obtainMessage(TOAST_ERROR_MESSAGE, "网络异常").sendToTarget();
                }
            }
        }).start();
    }

    private void setAdapter() {
        // A fresh map replaces any previous one; a row starts ticked only when its stored result
        // is G5501, the same code submitStandard sends for a ticked row.
        isCheckedMap = new HashMap<Integer, Boolean>();
        for (int i = 0; i < data_list.size(); i++) {
            PatrolStandard item = data_list.get(i);
            if (item.getFpatrol_result().equals("G5501")) {
                isCheckedMap.put(i, true);
            } else {
                isCheckedMap.put(i, false);
            }
        }

        // The first load creates the adapter; when one already exists it is reused and pointed at
        // the same data_list.
        if (adapter != null) {
            adapter.checklist = data_list;
            adapter.setListView(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new DraftDailyAdapter(NewCheckListActivity.this, data_list);
            list.setAdapter(adapter);
        }

    }

    /**
     * Draws one numbered row per standard and feeds each row's checkbox back into isCheckedMap;
     * the map, not the recycled view, holds the state.
     */
    class DraftDailyAdapter extends BaseAdapter {
        public List<PatrolStandard> checklist;
        /**
         * Per-row state set by the row listeners, sized from the list at construction.
         */
        private boolean[] checks;
        private Context context;
        LayoutInflater inflater;
        private ListView listView;
        /**
         * 选中的数量
         */
        public int j = 0;

        public DraftDailyAdapter(Context context, List<PatrolStandard> checklist) {
            this.checklist = checklist;
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.checks = new boolean[checklist.size()];
        }

        public ListView getListView() {
            return listView;
        }

        public void setListView(ListView listView) {
            this.listView = listView;
        }

        @Override
        public int getCount() {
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

            PatrolStandard item = checklist.get(position);
            ViewHolder holder = null;
            final int listPosition = position;
            final int pos = position;
            // Recycled rows reuse their holder, so every field below is reset for the current
            // position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_check_list_item_scheme, null);
                holder.tvNum = (TextView) convertView.findViewById(R.id.dailyNum);
                holder.tvName = (TextView) convertView.findViewById(R.id.dailyName);
                holder.cBox = (CheckBox) convertView.findViewById(R.id.isCheakBox);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Pads to two digits: position 0 shows 01, position 9 shows 10.
            if (listPosition < 9) {
                holder.tvNum.setText("0" + (listPosition + 1));
            } else {
                holder.tvNum.setText("" + (listPosition + 1));
            }
            holder.tvName.setText(item.getStandard_content());
            // The listener is replaced before setChecked so that a state change caused by binding
            // is recorded under this position, not under the row the recycled view showed before.
            holder.cBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checks[pos] = isChecked;
                    if (isChecked) {
                        j++;
                        isCheckedMap.put(listPosition, true);
                        initDate();
                    } else {
                        j--;
                        isCheckedMap.put(listPosition, false);
                        initDate();
                    }

                }
            });
            // setChecked fires the listener only when the box's current state differs from the
            // stored one, and that listener then calls initDate.
            holder.cBox.setChecked(isCheckedMap.get(listPosition));
            return convertView;
        }

        public final class ViewHolder {
            public TextView tvNum;
            public TextView tvName;
            public CheckBox cBox;
        }

    }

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

    /**
     * Counts the unchecked items and collects their two-digit numbers into nums.
     */
    public void initDate() {
        // uncheckedCount starts at the row count and loses one for each ticked row, so it ends as
        // the number of unticked rows.
        uncheckedCount = isCheckedMap.size();
        nums = "";
        // Example: 12 rows with indexes 1, 9 and 11 unticked give uncheckedCount 3 and nums
        // "02,10,12".
        for (int i = 0; i < isCheckedMap.size(); i++) {
            if (isCheckedMap.get(i)) {
                uncheckedCount--;
            } else {
                if (i < 9) {
                    if (nums.equals("")) {
                        nums = "0" + (i + 1);
                    } else {
                        nums += "," + "0" + (i + 1);
                    }
                } else {
                    if (nums.equals("")) {
                        nums = "" + (i + 1);
                    } else {
                        nums += "," + (i + 1);
                    }
                }
            }
        }
        tv_pitch.setText(uncheckedCount + "项");
        // The header box is moved only at the extremes: ticked when no row is unticked and
        // unticked when every row is; a partial selection leaves it as it was.
        if (uncheckedCount == 0) {
            allCheckBox.setChecked(true);
        }
        if (uncheckedCount == data_list.size()) {
            allCheckBox.setChecked(false);
        }
    }

    /**
     * Runs after a location result arrives; builds the upload on a worker thread and reports
     * through the handler, with SHOW_RUNNING posted before any other work.
     */
    private void submitStandard() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(SHOW_RUNNING);
                try {
                    Resp<RespondParam> rdata;
                    UploadSchemeStandardParam param = null;
                    param = new UploadSchemeStandardParam();
                    List<StandardarrayScheme> standardList = new ArrayList<StandardarrayScheme>();
                    param.setFpatrolscheme_uuid(fobject_uuid);
                    param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
                    param.setFpatrolperson_name(SharedConfiger.getString(_this, "user_name"));
                    // Missing coordinates, altitude or accuracy are sent as the string 0.0 rather
                    // than left out.
                    if (UploadLocation.getLongitude() != null) {
                        param.setLongitude("" + UploadLocation.getLongitude());
                    } else {
                        param.setLongitude("0.0");
                    }
                    if (UploadLocation.getLatitude() != null) {
                        param.setLatitude("" + UploadLocation.getLatitude());
                    } else {
                        param.setLatitude("0.0");
                    }

                    if (fisApp.altitude != null) {
                        param.setFsealevel("" + fisApp.altitude);
                    } else {
                        param.setFsealevel("0.0");
                    }

                    if (fisApp.accuracy != null) {
                        param.setFprecision("" + fisApp.accuracy);
                    } else {
                        param.setFprecision("0.0");
                    }


                    // The location has been read into param by this point, so its task is stopped
                    // before the upload.
                    if (uploadLocation != null) {
                        uploadLocation.closeLocationTask();
                    }

                    // One entry per row in data_list order, G5501 for ticked and G5502 for
                    // unticked; for example, three rows ticked, unticked, ticked send G5501,
                    // G5502, G5501.
                    for (int i = 0; i < data_list.size(); i++) {
                        PatrolStandard fbp = data_list.get(i);
                        StandardarrayScheme item = new StandardarrayScheme();
                        item.setStandard_uuid(fbp.getStandard_uuid());
                        if (isCheckedMap.get(i)) {
                            item.setFpatrol_result("G5501");
                        } else {
                            item.setFpatrol_result("G5502");
                        }
                        standardList.add(item);
                    }
                    param.setStandardarray(standardList);
                    rdata = fisApp.qxtExchange.uploadSchemeStandard(TransConf.TRANS_UPLOAD_SCHEME_STANDARD.path, param,
                            1);
                    // Success needs both a true state and issuccess equal to 1, ignoring case; any
                    // other issuccess value counts as a failed upload.
                    if (rdata.getState()) {
                        RespondParam ResultList = rdata.getData();
                        if (ResultList.getIssuccess().equalsIgnoreCase("1")) {
                            handler.sendEmptyMessage(SUCCESS_UPLOAD_STANDARD);
                        } else {
                            handler.sendEmptyMessage(FAILE_UPLOAD_STANDARD);
                        }
                        Log.e("获取在线数据--------->", ResultList.toString());
                    } else {
                        // The server's error message is shown when it supplied one; otherwise the
                        // network error toast appears.
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = (rdata.getErrorMessage());
                            handler.sendMessage(msg);
                            Log.e("返回数据：", rdata.getErrorMessage());
                        } else {
                            handler.sendEmptyMessage(FAILE_UPLOAD_STANDARD);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are written to the file log and reported as a failed upload.
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                    handler.sendEmptyMessage(FAILE_UPLOAD_STANDARD);
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the location task when a submit created one, covering the case where the screen
        // goes away before submitStandard closes it.
        if (uploadLocation != null) {
            uploadLocation.closeLocationTask();
        }
    }

}
