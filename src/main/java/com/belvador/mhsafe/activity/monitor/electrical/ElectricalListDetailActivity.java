/*
 * Shows the state of one monitored electrical device and a chart of its recent readings, and sends
 * password-protected remote commands to it. The device key comes from the "data" intent extra. On
 * every start, two worker threads fetch the basic record into mData and the chart records into
 * mImageData for the selected flag. Workers never touch views; they post codes to the handler,
 * which runs on the main thread, fills the views or redraws the chart, and shows or closes the
 * loading dialog with codes 152 and 153. Command buttons open a password dialog whose input goes
 * to setPasswordRun along with a control code.
 */
package com.belvador.mhsafe.activity.monitor.electrical;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.DevDetailPrama;
import com.belvador.mhsafe.paramatable.ElectricalListDetailBackParam;
import com.belvador.mhsafe.paramatable.ElectricalListDetailParam;
import com.belvador.mhsafe.paramatable.ElectricalListParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.SendDevSataPrama;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Views are looked up once in InitView and reused on every reload; mData, mImageData, flag and
 * unit are the state shared between the workers, the handler and the chart code.
 */
public class ElectricalListDetailActivity extends BaseActivity {
    /**
     * Activity reference used as the Context for dialogs, toasts and SharedConfiger inside inner
     * classes and anonymous listeners, where a plain this would name the listener instead.
     */
    private  Activity _this;
    public FisApp fisApp;
    private final String TITLENAME = "电力设施状态详情";
    private TextView  title_str_tv;
    private TextView  electricallist_name;
    private TextView  electricallist_site;
    private ImageView electricallist_statusimg;
    private ImageView electricallist_online;
    private TextView  exe_msg;
    private TextView  f_ld,fsetuptime;
    private TextView  f_ia,f_ib,f_ic,f_ua,f_ub,f_uc,f_ta,f_tb,f_tc,f_tn;

    private RelativeLayout rl_iline,rl_uline,rl_tline;
    private View iline_choose,uline_choose,tline_choose;
    private RelativeLayout rl_chart;
    private LinearLayout ll_f_ld,ll_fia,ll_fib,ll_fic,ll_fua,ll_fub,ll_fuc,ll_fta,ll_ftb,ll_ftc,ll_ftn,ll_iut;
    private ImageView back_btn;
    private LineChart mChart;

    private LinearLayout ll_noise_elimination;
    private TextView tv_restoration,tv_noise_elimination,tv_self_inspection,tv_power_failure;

    /**
     * Item passed in by the caller; only its fpowerdev_uuid is read, by both fetch runnables, so
     * it has to be set before onStart starts them.
     */
    private ElectricalListParam mItem;
    /**
     * Basic device record; it is replaced from a worker thread in getListDataRun and read on the
     * main thread by setViews, addViews and the power-off button, and on a worker by
     * setPasswordRun.
     */
    private ElectricalListDetailParam mData=new ElectricalListDetailParam();
    /**
     * Chart records for the selected flag; the handler clears it on 152 and refills it on
     * SET_IMAGE_REFRESH, and setChart reads it, all on the main thread.
     */
    private List<ElectricalListDetailBackParam> mImageData =new ArrayList<ElectricalListDetailBackParam> ();
    /**
     * Handler codes: 1 fills the text views, 2 redraws the chart, 3 and 4 toast a command result,
     * and 0x0010 (16) toasts a server error. The literals 152 and 153 used below show and close
     * the loading dialog; all these values differ.
     */
    private final int SET_LISTVIEW_REFRESH = 1;
    private final int SET_IMAGE_REFRESH = 2;
    private final int SHOW_SUC_FLAG = 3;
    private final int SHOW_SUC_NOFLAG = 4;
    private final int TOAST_ERROR_MESSAGE = 0x0010;

    private  AlertDialog selectorDialog ;
    private EditText edt;
    private Typeface tf;
    /**
     * Text colour of f_ld as inflated, captured before any red is applied, so addViews can restore
     * it when the leakage alarm field is empty.
     */
    private ColorStateList defaultLdColor;
    /**
     * Unit suffix for the left-axis labels; setChart sets it from flag, and the axis formatter
     * reads it each time labels are drawn, so it follows the latest setChart call.
     */
    String unit = "";
    /**
     * Chart quantity sent to the server: 21 current, 22 voltage, 23 temperature. The three tab
     * listeners change it, and getListViewDataRun reads it when its thread runs, not when the
     * thread is created.
     */
    String flag = "21"; //21:电流  22:电压  23:温度

    /**
     * Reads the device item before InitView; the data itself is loaded in onStart, which always
     * runs after onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_electricallist_detail);
        // fisApp supplies qxtExchange, through which every server request in this activity goes.
        fisApp = (FisApp ) getApplication();
        _this=this;
        // The extra is read twice; when it is missing, mItem stays null.
        if((ElectricalListParam)getIntent().getSerializableExtra("data")!=null){
            mItem = (ElectricalListParam)getIntent().getSerializableExtra("data");
        }
        InitView();
    }

    /**
     * Runs on first show and on every return to the foreground, so data is reloaded each time.
     * mData is reset first, so if the basic query returns no record, mData is an empty object and
     * setViews and addViews skip every field.
     */
    @Override
    protected void onStart() {
        super.onStart();
         mData=new ElectricalListDetailParam();
        showRunDialog();
        // dialog comes from BaseActivity; each fetch below also posts 152, which shows it again
        // and clears mImageData before that worker's results are handled.
        dialog.setTitle("数据加载中");
        getListData(true);
        getListViewData(true);
    }

    /**
     * Looks up every view, installs the tab, command and refresh listeners, and configures the
     * chart once; no data is set here, as it arrives later through the handler.
     */
    private void InitView() {
        title_str_tv=(TextView)findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        electricallist_name=(TextView) findViewById(R.id.item_electricallist_name);//电力设施名称
        electricallist_site=(TextView)findViewById(R.id.item_electricallist_site);//安装地址
        electricallist_statusimg=(ImageView)findViewById(R.id.item_electricallist_statusimg);//设施设施报警标识
        electricallist_online=(ImageView)findViewById(R.id.item_electricallist_online);//设备在线状态
        exe_msg=(TextView)findViewById(R.id.exe_msg);

        ll_f_ld=(LinearLayout)findViewById(R.id.ll_f_ld);
        f_ld=(TextView)findViewById(R.id.f_ld);
        defaultLdColor = f_ld.getTextColors();
        fsetuptime=(TextView)findViewById(R.id.fsetuptime);//启用时间

        //线路电流电压值
        ll_iut=(LinearLayout)findViewById(R.id.ll_iut);
        ll_fia=(LinearLayout)findViewById(R.id.ll_fia);
        f_ia=(TextView)findViewById(R.id.f_ia);//线路Ia电流
        ll_fib=(LinearLayout)findViewById(R.id.ll_fib);
        f_ib=(TextView)findViewById(R.id.f_ib);//线路Ib电流
        ll_fic=(LinearLayout)findViewById(R.id.ll_fic);
        f_ic=(TextView)findViewById(R.id.f_ic);//线路Ic电流
        ll_fua=(LinearLayout)findViewById(R.id.ll_fua);
        f_ua=(TextView)findViewById(R.id.f_ua);//线路UA电压
        ll_fub=(LinearLayout)findViewById(R.id.ll_fub);
        f_ub=(TextView)findViewById(R.id.f_ub);//线路Ub电压
        ll_fuc=(LinearLayout)findViewById(R.id.ll_fuc);
        f_uc=(TextView)findViewById(R.id.f_uc);//线路Uc电压

    //温度值
        ll_fta=(LinearLayout)findViewById(R.id.ll_fta);
        f_ta=(TextView)findViewById(R.id.f_ta);//线路Ta温度
        ll_ftb=(LinearLayout)findViewById(R.id.ll_ftb);
        f_tb=(TextView)findViewById(R.id.f_tb);//线路Tb温度
        ll_ftc=(LinearLayout)findViewById(R.id.ll_ftc);
        f_tc=(TextView)findViewById(R.id.f_tc);//线路Tc温度
        ll_ftn=(LinearLayout)findViewById(R.id.ll_ftn);
        f_tn=(TextView)findViewById(R.id.f_tn);//线路Tn温度

        //选项
        rl_iline=(RelativeLayout)findViewById(R.id.rl_iline);
        rl_uline=(RelativeLayout)findViewById(R.id.rl_uline);
        rl_tline=(RelativeLayout)findViewById(R.id.rl_tline);
        iline_choose=(View)findViewById(R.id.iline_choose);
        uline_choose=(View)findViewById(R.id.uline_choose);
        tline_choose=(View)findViewById(R.id.tline_choose);
        // Each tab shows only its own underline, sets flag and refetches the chart alone, without
        // reloading the basic record; tapping the selected tab again refetches the same flag.
        rl_iline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                iline_choose.setVisibility(View.VISIBLE);
                uline_choose.setVisibility(View.INVISIBLE);
                tline_choose.setVisibility(View.INVISIBLE);
                flag = "21";
                getListViewData(true);
            }
        });
        rl_uline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                iline_choose.setVisibility(View.INVISIBLE);
                uline_choose.setVisibility(View.VISIBLE);
                tline_choose.setVisibility(View.INVISIBLE);
                flag = "22";
                getListViewData(true);
            }
        });
        rl_tline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                iline_choose.setVisibility(View.INVISIBLE);
                uline_choose.setVisibility(View.INVISIBLE);
                tline_choose.setVisibility(View.VISIBLE);
                flag = "23";
                getListViewData(true);
            }
        });
        //图表
        rl_chart=(RelativeLayout)findViewById(R.id.ele_rl_chart);
        mChart = (LineChart) findViewById(R.id.ele_chart);
        InitChart();

        //遥控操作
        ll_noise_elimination =(LinearLayout)findViewById(R.id.ll_noise_elimination);
        tv_restoration =(TextView)findViewById(R.id.tv_restoration);
        tv_noise_elimination =(TextView)findViewById(R.id.tv_noise_elimination);
        tv_self_inspection =(TextView)findViewById(R.id.tv_self_inspection);
        tv_power_failure =(TextView)findViewById(R.id.tv_power_failure);

        // Codes 1, 2 and 3 go straight to the password dialog; these listeners check no device
        // type.
        tv_restoration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //恢复上电
                showDevSelectorDialog("1");
            }
        });
        tv_noise_elimination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //消除噪音  临时恢复
                showDevSelectorDialog("2");
            }
        });
        tv_self_inspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //启动自检
                showDevSelectorDialog("3");
            }
        });
        // Power-off uses a type-specific code: 20 for HS_M8K and 33 for M9. For an empty or any
        // other type, no dialog opens.
        tv_power_failure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //主动断电
                if(!TextUtils.isEmpty(mData.getFmonitor_type())) {
                    if("HS_M8K".equals(mData.getFmonitor_type())){
                        showDevSelectorDialog("20");
                    }
                    if("M9".equals(mData.getFmonitor_type())){
                        showDevSelectorDialog("33");
                    }
                }
            }
        });
         // The toolbar's right-hand button reloads both the basic record and the chart like
         // onStart, but without resetting mData, so a query that returns no record keeps the
         // previous mData.
         ImageView refresh=(ImageView)findViewById(R.id.img_right_btn5) ;
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(true);
                getListViewData(true);
            }
        });
     }

    /**
     * Settings that do not depend on data; setChart supplies data and axis formatting each time
     * records arrive, and until then the chart shows the no-data description set here.
     */
    private void InitChart(){
        mChart.setDescription("");
        mChart.setDescriptionColor(Color.RED);
        mChart.setDescriptionTextSize(12f);
        mChart.setNoDataTextDescription("暂无统计数据");
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
    }
    /**
     * Posts 152 before starting the worker, so the main thread shows the loading dialog and clears
     * mImageData before any message from that worker can be handled; isRefresh is passed on, but
     * the runnable ignores it.
     */
    private void getListData(Boolean isRefresh) {
        handler.sendEmptyMessage(152);
        new Thread(new getListDataRun(isRefresh)).start();
    }
    /**
     * Same sequence for the chart query; flag is not captured here but read later inside the
     * worker.
     */
    private void getListViewData(Boolean isRefresh) {
        handler.sendEmptyMessage(152);
        new Thread(new getListViewDataRun(isRefresh)).start();
    }

    /**
     * Fills the header from mData. A field is applied only when non-empty, so an empty field
     * leaves the view as it was. Alarm state 1 shows the abnormal icon and shows the exception row
     * only when a message exists; 0 shows the normal icon and hides the row; any other value
     * changes neither.
     */
    private void setViews(){
        if(!TextUtils.isEmpty(mData.getFmonitor_id())){
            electricallist_name.setText(mData.getFmonitor_id());//UID
        }
        if(!TextUtils.isEmpty(mData.getAddress())){
            electricallist_site.setText(mData.getAddress());
        }
        if(!TextUtils.isEmpty(mData.getFis_alarm())){
            if("1".equals(mData.getFis_alarm())){
                // 设备异常（红色）
                electricallist_statusimg.setImageDrawable(getResources().getDrawable(R.drawable.con_sig_abnormal));
                if(!TextUtils.isEmpty(mData.getExe_msg())) {
                    findViewById(R.id.ll_exe).setVisibility(View.VISIBLE);
                    exe_msg.setText(mData.getExe_msg());//异常信息
                }else{
                    findViewById(R.id.ll_exe).setVisibility(View.GONE);
                }
            }else if("0".equals(mData.getFis_alarm())){
                // 设备正常（无色）
                electricallist_statusimg.setImageDrawable(getResources().getDrawable(R.drawable.con_sig_normal));
                findViewById(R.id.ll_exe).setVisibility(View.GONE);
            }
        }

        // Online flag 0 gives the grey icon and 1 the online icon; any other value keeps the
        // current icon.
        if(!TextUtils.isEmpty(mData.getFon_line())){
            if("0".equals(mData.getFon_line())){
                electricallist_online.setImageDrawable(getResources().getDrawable(R.drawable.con_sig_online_gray));
            }else if("1".equals(mData.getFon_line())){
                // 在线
                electricallist_online.setImageDrawable(getResources().getDrawable(R.drawable.con_sig_online));
            }
        }
        // The remote-control panel is shown for HS_M8K, hidden for M9 or an empty type, and left
        // as it is for any other type.
        if(!TextUtils.isEmpty(mData.getFmonitor_type())) {
            //电力设施监测设备型号
            if("HS_M8K".equals(mData.getFmonitor_type())){
                ll_noise_elimination.setVisibility(View.VISIBLE);
            }
            if("M9".equals(mData.getFmonitor_type())){
                ll_noise_elimination.setVisibility(View.GONE);
            }
        }else{
            ll_noise_elimination.setVisibility(View.GONE);
        }

    }
    /**
     * Fills the measurement rows from mData. A row is shown with its value when that value is
     * non-empty and made INVISIBLE otherwise, which keeps its space in the layout; a non-empty
     * matching _exe field paints the value red.
     */
    private void addViews(){
        // The leakage value gets an mA suffix, e.g. 30 shows as "30 mA". It is red when F_ld_exe
        // is non-empty and otherwise returns to defaultLdColor; an empty leakage value leaves the
        // row's visibility untouched.
        if(!TextUtils.isEmpty(mData.getF_ld())){
            ll_f_ld.setVisibility(View.VISIBLE);
            f_ld.setText(mData.getF_ld() + " mA");
            if(!TextUtils.isEmpty(mData.getF_ld_exe())){
                f_ld.setTextColor(getResources().getColor(R.color.red));
            }else{
                f_ld.setTextColor(defaultLdColor);
            }
        }

        // The start time is shown only when DateUtils returns a non-empty formatted string;
        // otherwise the previous text stays.
        if(!TextUtils.isEmpty(mData.getFon_time())) {
            if (!TextUtils.isEmpty(DateUtils.strDateToYMdshString(mData.getFon_time())))
                fsetuptime.setText(DateUtils.strDateToYMdshString(mData.getFon_time()));//安装时间
        }
        // Phase currents, voltages and temperatures are shown as the raw strings from the server,
        // with no unit added.
        if(!TextUtils.isEmpty(mData.getF_ia())){
            ll_fia.setVisibility(View.VISIBLE);
            f_ia.setText(mData.getF_ia());
            if(!TextUtils.isEmpty(mData.getF_ia_exe())){
                f_ia.setTextColor(getResources().getColor(R.color.red));
            }
        }else{
            ll_fia.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(mData.getF_ib())){
            ll_fib.setVisibility(View.VISIBLE);
            f_ib.setText(mData.getF_ib() );
            if(!TextUtils.isEmpty(mData.getF_ib_exe())){
                f_ib.setTextColor(getResources().getColor(R.color.red));
            }
        }else{
            ll_fib.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(mData.getF_ic())){
            ll_fic.setVisibility(View.VISIBLE);
            f_ic.setText(mData.getF_ic() );
            if(!TextUtils.isEmpty(mData.getF_ic_exe())){
                f_ic.setTextColor(getResources().getColor(R.color.red));
            }
        }else{
            ll_fic.setVisibility(View.INVISIBLE);
        }

        if(!TextUtils.isEmpty(mData.getF_ua())){
            ll_fua.setVisibility(View.VISIBLE);
            f_ua.setText(mData.getF_ua());
            if(!TextUtils.isEmpty(mData.getF_ua_exe())){
                f_ua.setTextColor(getResources().getColor(R.color.red));
            }
        }else{
            ll_fua.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(mData.getF_ub())){
            ll_fub.setVisibility(View.VISIBLE);
            f_ub.setText(mData.getF_ub());
            if(!TextUtils.isEmpty(mData.getF_ub_exe())){
                f_ub.setTextColor(getResources().getColor(R.color.red));
            }
        }else{
            ll_fub.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(mData.getF_uc())){
            ll_fuc.setVisibility(View.VISIBLE);
            f_uc.setText(mData.getF_uc());
            if(!TextUtils.isEmpty(mData.getF_uc_exe())){
                f_uc.setTextColor(getResources().getColor(R.color.red));
            }
        }else{
            ll_fuc.setVisibility(View.INVISIBLE);
        }

        if(!TextUtils.isEmpty(mData.getF_ta())){
            ll_fta.setVisibility(View.VISIBLE);
            f_ta.setText(mData.getF_ta() );
            if(!TextUtils.isEmpty(mData.getF_ta_exe())){
                f_ta.setTextColor(getResources().getColor(R.color.red));
            }
        }else{
            ll_fta.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(mData.getF_tb())){
            ll_ftb.setVisibility(View.VISIBLE);
            f_tb.setText(mData.getF_tb());
            if(!TextUtils.isEmpty(mData.getF_tb_exe())){
                f_tb.setTextColor(getResources().getColor(R.color.red));
            }
        }else{
            ll_ftb.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(mData.getF_tc())){
            ll_ftc.setVisibility(View.VISIBLE);
            f_tc.setText(mData.getF_tc());
            if(!TextUtils.isEmpty(mData.getF_tc_exe())){
                f_tc.setTextColor(getResources().getColor(R.color.red));
            }
        }else{
            ll_ftc.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(mData.getF_tn())){
            ll_ftn.setVisibility(View.VISIBLE);
            f_tn.setText(mData.getF_tn());
            if(!TextUtils.isEmpty(mData.getF_tn_exe())){
                f_tn.setTextColor(getResources().getColor(R.color.red));
            }
        }else{
            ll_ftn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the whole chart from mImageData, with one x label per record and up to four series
     * taken from v1 to v4. Entries use the record index as their x position, so a record missing a
     * value leaves a gap in that series while the others stay aligned. Example: three records
     * where only the second lacks v2 give line one entries at x 0, 1 and 2, and line two entries
     * at x 0 and 2.
     */
    private void setChart() {
         ArrayList<String> xVals = new ArrayList<String>();

        ArrayList<Entry> yaVals = new ArrayList<Entry>();
        ArrayList<Entry> ybVals = new ArrayList<Entry>();
        ArrayList<Entry> ycVals = new ArrayList<Entry>();
        ArrayList<Entry> ynVals = new ArrayList<Entry>();
        for (int i = 0; i < mImageData.size(); i++) {
            // An empty ftime gets an empty label, so labels stay indexed by record.
            if(!TextUtils.isEmpty(mImageData.get(i).getFtime())) {
                String time =DateUtils.strDateToHMSString(mImageData.get(i).getFtime());
                xVals.add(time);
            }else{
                xVals.add("");
            }
            // The unit depends only on flag, so every pass picks the same one; the values 21, 22
            // and 23 each match one branch, and any other flag leaves unit at its previous value.
            if(flag.endsWith("21")){
                unit="A";
            }else if(flag.endsWith("22")){
                unit="V";
            }else if(flag.endsWith("23")){
                unit="℃";
            }
            // Each non-empty value has to be a float string for Float.parseFloat, which throws
            // NumberFormatException otherwise; e.g. "12.5" becomes 12.5f.
            if(!TextUtils.isEmpty(mImageData.get(i).getV1())) {float yval = Float.parseFloat(mImageData.get(i).getV1());
                yaVals.add(new Entry(yval, i));
            }
            if(!TextUtils.isEmpty(mImageData.get(i).getV2())) {float yval = Float.parseFloat(mImageData.get(i).getV2());
                ybVals.add(new Entry(yval, i));
            }
            if(!TextUtils.isEmpty(mImageData.get(i).getV3())) {float yval = Float.parseFloat(mImageData.get(i).getV3());
                ycVals.add(new Entry(yval, i));
            }
            if(!TextUtils.isEmpty(mImageData.get(i).getV4())) {float yval = Float.parseFloat(mImageData.get(i).getV4());
                ynVals.add(new Entry(yval, i));
            }
        }
        // The axis is reset on every call: limit lines are removed, the range is not forced to
        // include zero so the scale follows the data, and labels get one decimal place plus the
        // unit.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setStartAtZero(false);
        // Example: with flag 22, a tick value of 219.96 is formatted to "220.0" and shown as
        // "220.0V".
        leftAxis.setValueFormatter(new YAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                DecimalFormat decimalFormat=new DecimalFormat("0.0");//保留一位小数,不足时以0补足
                String p=decimalFormat.format(value);//format 返回的是字符串
                return p+unit;
            }
        });

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);
        // Only the left axis is drawn.
        mChart.getAxisRight().setEnabled(false);

        // A series is added only if it has at least one entry, so the legend lists only the lines
        // present; with no entries at all, the chart gets data with no sets.
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        // create a dataset and give it a type
        if(yaVals.size()>0){
            LineDataSet set1 = new LineDataSet(yaVals, "线路一");

            // A dash of 10 with a gap of 0 draws a solid line, while the highlight line is dashed
            // 10 on and 5 off.
            set1.enableDashedLine(10f, 0f, 10f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(getResources().getColor(R.color.blue_back_color));
            set1.setCircleColor(getResources().getColor(R.color.blue_back_color));
            set1.setLineWidth(1f);
            set1.setCircleSize(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            // Fill is enabled, but with alpha 0 the area under the curve stays transparent.
            set1.setFillAlpha(0);
            set1.setFillColor(0xFFFFFF);
            set1.setDrawFilled(true);
            set1.setDrawCubic(true);//折线图变欧线图
            set1.setDrawValues(true);//显示圈圈上的数字
            //显示圈圈上的数字
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Point labels use the float's full Java string without the axis unit, e.g.
                    // 12.5 shows as "12.5" and 3 as "3.0".
                    return value+"";
                }
            });

            dataSets.add(set1); // add the datasets
        }
        // Line two uses the same styling in red; lines three and four below use yellow and green.
        if(ybVals.size()>0){
            LineDataSet set2 = new LineDataSet(ybVals, "线路二");
            set2.enableDashedLine(10f, 0f, 10f);
            set2.enableDashedHighlightLine(10f, 5f, 0f);
            set2.setColor(getResources().getColor(R.color.text_red));
            set2.setCircleColor(getResources().getColor(R.color.text_red));
            set2.setLineWidth(1f);
            set2.setCircleSize(3f);
            set2.setDrawCircleHole(false);
            set2.setValueTextSize(9f);
            set2.setFillAlpha(0);
            set2.setFillColor(0xFFFFFF);
            set2.setDrawFilled(true);
            set2.setDrawCubic(true);//折线图变欧线图
            set2.setDrawValues(true);//显示圈圈上的数字
            //显示圈圈上的数字
            set2.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return value+"";
                }
            });
            dataSets.add(set2); // add the datasets
        }
        if(ycVals.size()>0 ){
            LineDataSet set3 = new LineDataSet(ycVals, "线路三");
            set3.enableDashedLine(10f, 0f, 10f);
            set3.enableDashedHighlightLine(10f, 5f, 0f);
            set3.setColor(getResources().getColor(R.color.text_yellow));
            set3.setCircleColor(getResources().getColor(R.color.text_yellow));
            set3.setLineWidth(1f);
            set3.setCircleSize(3f);
            set3.setDrawCircleHole(false);
            set3.setValueTextSize(9f);
            set3.setFillAlpha(0);
            set3.setFillColor(0xFFFFFF);
            set3.setDrawFilled(true);

            set3.setDrawCubic(true);//折线图变欧线图
            set3.setDrawValues(true);//显示圈圈上的数字
            //显示圈圈上的数字
            set3.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return value+"";
                }
            });
            dataSets.add(set3); // add the datasets
        }

        if(ynVals.size()>0){
            LineDataSet set4 = new LineDataSet(ynVals, "线路四");
            set4.enableDashedLine(10f, 0f, 10f);
            set4.enableDashedHighlightLine(10f, 5f, 0f);
            set4.setColor(getResources().getColor(R.color.text_green));
            set4.setCircleColor(getResources().getColor(R.color.text_green));
            set4.setLineWidth(1f);
            set4.setCircleSize(3f);
            set4.setDrawCircleHole(false);
            set4.setValueTextSize(9f);
            set4.setFillAlpha(0);
            set4.setFillColor(0xFFFFFF);
            set4.setDrawFilled(true);

            set4.setDrawCubic(true);//折线图变欧线图
            set4.setDrawValues(true);//显示圈圈上的数字
            //显示圈圈上的数字
            set4.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return value+"";
                }
            });
            dataSets.add(set4); // add the datasets
        }

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        // setData comes before the visible-range limit and the legend access, which work on the
        // data just set.
        mChart.setData(data);
        // The 100 ms y animation replays on every redraw.
        mChart.animateY(100);
        // At most 8 x positions are visible at once; longer series are reached by dragging, which
        // InitChart enabled.
        mChart.setVisibleXRangeMaximum(8);
        mChart.setGridBackgroundColor(Color.WHITE);
        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);

    }

    /**
     * Opens a fresh password dialog for one command code, first dismissing any dialog still open
     * so only one is shown. The custom layout is set after show() because the AlertDialog installs
     * its own content when first shown, which would replace a layout set earlier.
     */
    public void showDevSelectorDialog(String control) {
        if(selectorDialog  != null && selectorDialog .isShowing()){
            selectorDialog .dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(_this);
        builder.setCancelable(true);
        selectorDialog =builder.create();
        selectorDialog .show();
        Window window = selectorDialog .getWindow();
        window.setContentView(R.layout.password_pop);
        TextView title=(TextView)window.findViewById(R.id.tv_title);
        title.setText("请输入启动密码");
        //为弹出的窗口更新数据
        edt=(EditText)window.findViewById(R.id.password);
        Button bbt= (Button) window.findViewById(R.id.bt_submit);
        Button bt_cancel= (Button) window.findViewById(R.id.bt_cancel);
        bbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password=edt.getText().toString();
                // Passwords shorter than six characters are refused with a toast and the dialog
                // stays open; e.g. "12345" is refused and "123456" is sent.
                if(TextUtils.isEmpty(password)||password.length()<6){
                    ToastHelper.showTaost(_this,"请输入6位以上密码！");
                }else{
                    // The dialog closes before the request starts, so retrying a command takes a
                    // new dialog.
                    selectorDialog .dismiss();
                    setPassword(true,control,password);
                }
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectorDialog .dismiss();
            }
        });
        // AlertDialog windows can carry these flags, which keep the soft keyboard from serving the
        // custom EditText; clearing them and requesting a visible input state lets the keyboard
        // open with the dialog.
        selectorDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        selectorDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Shows the loading dialog through 152 and sends the command on a worker; 152 also empties
     * mImageData, while the chart keeps what it drew until the next setChart.
     */
    private void setPassword(Boolean isRefresh,String control,String password) {
        handler.sendEmptyMessage(152);
        new Thread(new setPasswordRun(isRefresh,control,password)).start();
    }
    /**
     * Sends one control command for the device in mData, along with the stored person_uuid; the
     * isRefresh argument is not kept. Results come back only as handler codes: SHOW_SUC_FLAG on
     * success, TOAST_ERROR_MESSAGE with the server text, or 153 to just close the loading dialog
     * when a failure has no text or an exception occurs.
     */
    class setPasswordRun implements Runnable {
        private String control;
        private String password;

        public setPasswordRun(Boolean isRefresh,String control,String password) {
            this.control=control;
            this.password=password;
        }
        @Override
        public void run() {
            try {
                SendDevSataPrama param = new SendDevSataPrama();
                param.setFpowerdev_uuid(mData.getFpowerdev_uuid());
                param.setFproject_uuid(mData.getFproject_uuid());
                param.setU_id(mData.getFmonitor_id());
                param.setPerson_uuid(SharedConfiger.getString(_this, "person_uuid"));
                param.setPassword(password);
                param.setControl(control);//控制电力设备目的，1 ：恢复通电、2 ： 临时恢复、3 ：启动自检、20(HS_M8K):主动断电, 33(M9):主动断电
                Resp<RespondParam> rdata = fisApp.qxtExchange.sendDevSata(TransConf.TRANS_SEND_DEV_SATA.path, param, 1);
                if (rdata.getState()) {
                    RespondParam data = rdata.getData();
                    Message msg = new Message();
                    msg.what = SHOW_SUC_FLAG;
                    handler.sendMessage(msg);
                }else {
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            Message msg = new Message();
                            msg.what = TOAST_ERROR_MESSAGE;
                            msg.obj = rdata.getErrorMessage();
                            handler.sendMessage(msg);
                            Log.e("返回数据：", rdata.getErrorMessage());
                        }else {
                            handler.sendEmptyMessage(153);
                        }
                }
            } catch (Exception e) {
                FileLog.flog("!---getElectricalListDetail----:" + e.getMessage());
                handler.sendEmptyMessage(153);
            }
        }
    }

    /**
     * Fetches the chart records for flag as read when run starts. A non-empty array becomes a new
     * list, while a null or empty one gives a null obj that the handler treats as nothing to draw.
     * The finally block posts 153 after this runnable's other messages, so the loading dialog
     * closes whatever the outcome.
     */
    class getListViewDataRun implements Runnable {
        public getListViewDataRun(Boolean isRefresh) {
        }
        @Override
        public void run() {
            try {
                DevDetailPrama param = new DevDetailPrama();
                param.setFpowerdev_uuid(mItem.getFpowerdev_uuid());
                param.setFlag(flag);//flag标志 21:电流 22:电压 23:温度
                Resp<ElectricalListDetailBackParam[]> rdata = fisApp.qxtExchange.getElectricalListDetailTu(TransConf.TRANS_GET_DEV_DERAIL.path, param, 1);
                if (rdata.getState()) {
                    ElectricalListDetailBackParam[] ResultList = rdata.getData();
                    List<ElectricalListDetailBackParam> list = null;
                    if (ResultList != null && ResultList.length>0) {
                        list = new ArrayList<ElectricalListDetailBackParam>();
                        for (int i = 0; i < ResultList.length; i++) {
                            list.add(ResultList[i]);
                        }
                    }
                    Message msg = new Message();
                    msg.what = SET_IMAGE_REFRESH;
                    msg.obj = list;
                    handler.sendMessage(msg);
                }else {
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                    }
                }
            } catch (Exception e) {
                FileLog.flog("!---getElectricalListDetail----:" + e.getMessage());
            }finally {
                handler.sendEmptyMessage(153);
            }
        }
    }



    /**
     * Fetches the basic record with flag 1 and stores the first array element in mData directly
     * from the worker, ignoring extra elements. SET_LISTVIEW_REFRESH is posted even for a null or
     * empty array, in which case the views are filled from the unchanged mData. This path posts
     * 153 only on an exception, so after success the loading dialog is closed by another 153, such
     * as the chart fetch's.
     */
    class getListDataRun implements Runnable {
        public getListDataRun(Boolean isRefresh) {
        }
        @Override
        public void run() {
            try {
                DevDetailPrama param = new DevDetailPrama();
                param.setFpowerdev_uuid(mItem.getFpowerdev_uuid());
                param.setFlag("1");//flag标志 flag为1时查询基本数据
                Resp<ElectricalListDetailParam[]> rdata = fisApp.qxtExchange.getElectricalListDetail(TransConf.TRANS_GET_DEV_DERAIL.path, param, 1);
                if (rdata.getState()) {
                    ElectricalListDetailParam[] ResultList = rdata.getData();
                    if (ResultList != null && ResultList.length > 0) {
                        mData = ResultList[0];
                    }
                    Message msg = new Message();
                    msg.what = SET_LISTVIEW_REFRESH;
                    handler.sendMessage(msg);
                }else {
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                    }
                }
            } catch (Exception e) {
                FileLog.flog("!---getElectricalListDetail----:" + e.getMessage());
                handler.sendEmptyMessage(153);
            }
        }
    }

    /**
     * Created on the main thread while the activity is constructed, so every case runs on the UI
     * thread and may touch views; the workers communicate only through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW_REFRESH:
                        setViews();
                        addViews();
                    break;
                // A null obj (empty result) leaves mImageData unchanged, normally already emptied
                // by the 152 posted before the fetch, so setChart is skipped and the chart keeps
                // its previous drawing.
                case SET_IMAGE_REFRESH:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (msg.obj != null) {
                        mImageData.clear();
                        mImageData.addAll((List<ElectricalListDetailBackParam>) msg.obj);
                    }
                    if(mImageData !=null && mImageData.size()>0) {
                        setChart();
                    }
                    break;
                case SHOW_SUC_FLAG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(_this, "密码正确,功能启动！", Toast.LENGTH_SHORT).show();
                    break;
                case SHOW_SUC_NOFLAG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(_this, "密码不正确！", Toast.LENGTH_SHORT).show();
                    break;
                // msg.obj is always the non-empty server error text here.
                case TOAST_ERROR_MESSAGE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;
                // Posted before every fetch and command; besides showing the dialog, it empties
                // mImageData, which is refilled only by a later SET_IMAGE_REFRESH.
                case 152:
                    //显示加载框
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    if(mImageData.size()>0){ mImageData.clear();}
                    break;
                // Dismisses only a showing dialog, so repeated 153 messages from parallel workers
                // have no further effect.
                case 153:
                    //关闭加载框
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };
}
