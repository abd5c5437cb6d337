/*
 * Shows the living water supply monitoring screen: a grid of buildings and two horizontal grids of
 * pressure readings. The grids are filled from two background requests that run each time the
 * screen resumes. Each request runs on its own thread, collects the response array into a new
 * list, posts the assignment of that list to the matching field, and then sends a message. The
 * handler, on the main thread, builds the grids. Readings are split by dev_type into a top grid
 * shown through ListTopAdapter and a bottom grid shown through ListBottomAdapter. Tapping a cell
 * opens FireHydrantDetailsActivity with that reading. The loading dialog opened in onResume is
 * closed when the readings arrive or when either request fails.
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.monitor.view.MyGridView;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.HydrantMonitorParam;
import com.belvador.mhsafe.paramatable.HydraulicPressureParam;
import com.belvador.mhsafe.paramatable.LivingBuildingParam;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;

/*生活给水系统监控*/
public class LivingWaterTankActivity extends BaseActivity {

    Context mcontext = this;
    private final String TITLENAME = "生活给水系统监控";
    HorizontalScrollView my_scroll, my_top, my_bottom;
    /**
     * Filled with the display metrics in onCreate; every grid width and column width below is
     * computed from its widthPixels.
     */
    DisplayMetrics dm;
    MyGridView gridview;
    MyGridView sc_gridview;
    MyGridView sx_gridview;
    /**
     * Both ids are read from the launching intent and sent, together with fproject_uuid, in both
     * requests.
     */
    private String fsystem_uuid, system_uuid;
    private FisApp fisApp;
    private String fproject_uuid;
    /**
     * Starts empty and is then replaced, not filled, by the building request through handler.post,
     * so it refers to the list from the last successful response.
     */
    private ArrayList<LivingBuildingParam> data_list1 = new ArrayList<LivingBuildingParam>();
    private ArrayList<HydraulicPressureParam> data_list2 = new ArrayList<HydraulicPressureParam>();
    /**
     * These are sublists of data_list2, rebuilt on each readings message. The adapters hold these
     * same list objects, so clearing and refilling them also changes what an existing adapter
     * sees.
     */
    private ArrayList<HydraulicPressureParam> data_listtop = new ArrayList<HydraulicPressureParam>();
    private ArrayList<HydraulicPressureParam> data_listbottom = new ArrayList<HydraulicPressureParam>();
    private TextView numtop, nummid, numbottom;
    /**
     * Message codes for the handler; the values only need to differ from one another.
     */
    private final int SET_LISTVIEW1 = 18;
    private final int SET_LISTVIEW2 = 19;
    private final int END_LOADING_FLAG = 292;
    ListTopAdapter topAdapter;
    ListBottomAdapter bottomAdapter;
    LivingWaterbuildingAdapter livingAdapter;
    /**
     * Created on the main thread as a field initializer, so handleMessage and every posted
     * runnable run there; this is what lets the worker threads hand results to the views.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW1:
                    initData();
                    break;
                case SET_LISTVIEW2:
                    // Both lists are cleared first, so a repeated resume does not append the same
                    // readings twice.
                    data_listtop.clear();
                    data_listbottom.clear();
                    for (HydraulicPressureParam hpp : data_list2) {
                        // A dev_type of "G0001" goes to the top grid and "G0002" to the bottom
                        // grid; any other type is left out of both.
                        if (hpp.getDev_type().equals("G0001")) {
                            data_listtop.add(hpp);
                            continue;
                        } else {
                            if (hpp.getDev_type().equals("G0002")) {
                                data_listbottom.add(hpp);
                            } else {
                                continue;
                            }
                        }
                    }
                    // Both grids are rebuilt from the new lists before the dialog is closed.
                    initTop();
                    initBottom();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case END_LOADING_FLAG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living_water_tank);

        // Must run before any data arrives, because initData, initTop and initBottom all read dm.
        getScreenDen();
        fisApp = (FisApp) getApplicationContext();

        // fproject_uuid comes from stored settings, while the two system ids come from the intent;
        // all three are sent with each request.
        fproject_uuid = SharedConfiger.getString(this, "fproject_uuid");
        fsystem_uuid = getIntent().getStringExtra("fsystem_uuid");
        system_uuid = getIntent().getStringExtra("system_uuid");
        my_top = (HorizontalScrollView) this.findViewById(R.id.my_top);
        my_scroll = (HorizontalScrollView) this.findViewById(R.id.my_scroll);
        my_bottom = (HorizontalScrollView) this
                .findViewById(R.id.my_bottom);
        this.gridview = (MyGridView) this.findViewById(R.id.house_gridview);
        sx_gridview = (MyGridView) this.findViewById(R.id.sx_gridview);
        sc_gridview = (MyGridView) this.findViewById(R.id.sc_gridview);
        numtop = (TextView) this.findViewById(R.id.numtop);
        nummid = (TextView) this.findViewById(R.id.nummid);
        numbottom = (TextView) this.findViewById(R.id.numbottom);
        TextView title_view = (TextView) this.findViewById(R.id.title_str_tv);
        title_view.setText(TITLENAME);
        ImageView back_btn = (ImageView) this.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LivingWaterTankActivity.this.finish();
            }
        });
    }

    protected void onResume() {
        super.onResume();
        // The dialog is opened on every resume, and the setTitle call right after it expects
        // showRunDialog to have set dialog.
        showRunDialog();
        dialog.setTitle("数据加载中");

        // Both requests run again on each resume, so returning from the details screen reloads
        // every grid. The two threads may finish in either order, since each result has its own
        // message.
        getMonitorForLiquidMessage();
        getLivingWaterMessage();
    }

    private void getScreenDen() {

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.width = UiUtils.dipToPx(mcontext, 125);
        lp1.height = UiUtils.dipToPx(mcontext, 80);
    }

    private void getLivingWaterMessage() {
        // The worker fills a new list, which replaces data_list1 on the main thread before the
        // message is handled.
        final ArrayList<LivingBuildingParam> list1 = new ArrayList<LivingBuildingParam>();
        new Thread(new Runnable() {
            public void run() {
                try {
                    HydrantMonitorParam param = new HydrantMonitorParam();
                    param.setFsystem_uuid(fsystem_uuid);
                    param.setFproject_uuid(fproject_uuid);
                    param.setSystem_uuid(system_uuid);
                    Resp<LivingBuildingParam[]> rdata = fisApp.qxtExchange
                            .getLivingBuildingInfo(
                                    TransConf.TRANS_GET_HYDRANTMESSAGE.path, param, 1);
                    // A successful state with a null or empty array still posts an empty list and
                    // sends the message; initData then leaves the building grid as it was.
                    if (rdata.getState()) {
                        LivingBuildingParam[] ResultList = rdata.getData();
                        if (ResultList != null && ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                list1.add(ResultList[i]);
                            }
                        }
                        handler.post(new Runnable() {
                            public void run() {
                                data_list1 = list1;
                            }
                        });
                        handler.sendEmptyMessage(SET_LISTVIEW1);
                    } else {
                        // On a failed state the dialog is closed and the error message, when
                        // present, is logged. No message is sent, so the building grid keeps what
                        // it last showed.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Log.e("返回数据：", "" + rdata.getErrorMessage());
                        }
                    }
                } catch (Exception e) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Any exception from the request is written to the file log after the dialog
                    // is closed, and again no message is sent.
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                }
            }
        }).start();

    }

    private void getMonitorForLiquidMessage() {
        final ArrayList<HydraulicPressureParam> list2 = new ArrayList<HydraulicPressureParam>();
        new Thread(new Runnable() {
            public void run() {

                try {
                    HydrantMonitorParam param = new HydrantMonitorParam();
                    param.setFsystem_uuid(fsystem_uuid);
                    param.setFproject_uuid(fproject_uuid);
                    param.setSystem_uuid(system_uuid);
                    Resp<HydraulicPressureParam[]> rdata = fisApp.qxtExchange
                            .getMonitorForLiquid(
                                    TransConf.TRANS_GET_MONITORFORLIQUID.path, param, 1);
                    if (rdata.getState()) {
                        HydraulicPressureParam[] ResultList = rdata.getData();
                        if (ResultList != null && ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                list2.add(ResultList[i]);
                            }
                        }
                        // The post is queued on the same handler ahead of SET_LISTVIEW2, so
                        // data_list2 already holds list2 when the readings are split.
                        handler.post(new Runnable() {
                            public void run() {
                                data_list2 = list2;
                            }
                        });
                        handler.sendEmptyMessage(SET_LISTVIEW2);
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Log.e("返回数据：", "" + rdata.getErrorMessage());
                        }
                    }
                } catch (Exception e) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                }
            }
        }).start();

    }

    protected void initData() {
        // With no buildings nothing is set, so the grid and its count keep their previous state.
        if (data_list1.size() > 0) {
            int count1 = data_list1.size();
            // For example, widthPixels 1080 and 3 buildings give 1080*3*2/3 = 2160 px for the grid
            // and 1080/3 = 360 px per column, so the grid is wider than the screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    dm.widthPixels * count1 * 2 / 3,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            gridview.setLayoutParams(params);
            gridview.setColumnWidth(dm.widthPixels / 3);
            // One column per building puts all the buildings on a single row.
            gridview.setNumColumns(data_list1.size());
            // A new adapter is made on each message, bound to the current data_list1 object.
            livingAdapter = new LivingWaterbuildingAdapter(this, data_list1);
            gridview.setAdapter(livingAdapter);
            nummid.setText("" + data_list1.size());
        }
    }

    protected void initBottom() {
        // For an empty list the count reads "0" and the scroll view becomes INVISIBLE, which hides
        // it but keeps its space in the layout.
        if (data_listbottom.size() > 0) {
            my_bottom.setVisibility(View.VISIBLE);
            int house_count = data_listbottom.size();
            // The grid gets half the screen width per reading, while each column is a third of the
            // screen; for example, 1080 px and 4 readings give a 2160 px grid with 360 px columns.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    dm.widthPixels * house_count / 2,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            sc_gridview.setLayoutParams(params1);
            sc_gridview.setColumnWidth(dm.widthPixels / 3);
            sc_gridview.setNumColumns(data_listbottom.size());
            bottomAdapter = new ListBottomAdapter(data_listbottom, this);
            sc_gridview.setAdapter(bottomAdapter);
            sc_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent(LivingWaterTankActivity.this,
                            FireHydrantDetailsActivity.class);
                    Bundle mBundle = new Bundle();
                    // The tapped reading is passed under "fire_hydrant_wave". The cast requires
                    // HydraulicPressureParam to be Serializable, and the position indexes
                    // data_listbottom as it stands at tap time.
                    mBundle.putSerializable("fire_hydrant_wave",
                            (Serializable) data_listbottom.get(position));
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            });
            numbottom.setText("" + data_listbottom.size());
        } else {
            numbottom.setText("0");
            my_bottom.setVisibility(View.INVISIBLE);
        }
    }

    protected void initTop() {
        // Mirrors initBottom for the G0001 readings, using sx_gridview, my_top and numtop.
        if (data_listtop.size() > 0) {
            my_top.setVisibility(View.VISIBLE);
            int house_count = data_listtop.size();
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    dm.widthPixels * house_count / 2,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            sx_gridview.setLayoutParams(params1);
            sx_gridview.setColumnWidth(dm.widthPixels / 3);
            sx_gridview.setNumColumns(data_listtop.size());
            // topAdapter keeps the adapter made by the latest message, so onDestroy can call its
            // clear().
            topAdapter = new ListTopAdapter(data_listtop, this);
            sx_gridview.setAdapter(topAdapter);
            sx_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent(LivingWaterTankActivity.this,
                            FireHydrantDetailsActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("fire_hydrant_wave",
                            (Serializable) data_listtop.get(position));
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            });
            numtop.setText("" + data_listtop.size());
        } else {
            numtop.setText("0");
            my_top.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog and calls clear() on each adapter that was created, before the base
        // class is destroyed; for the top grid this calls stop() on its WaveViews.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (topAdapter != null) {
            topAdapter.clear();
        }
        if (bottomAdapter != null) {
            bottomAdapter.clear();
        }
        super.onDestroy();
    };

}
