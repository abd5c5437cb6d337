/*
 * Shows one level-monitoring device: its current value, its reference range and a line chart of
 * recent readings. onCreate builds resp from whichever of three intent extras is present and fills
 * the labels. onResume and the refresh button start a summary fetch on a worker thread. When that
 * fetch returns data, the handler on the UI thread updates the labels and starts the history
 * fetch, whose rows feed setChart. The worker thread writes nowValue, newTime and
 * current_max_value before it sends the message that reads them, so the order of messages ties the
 * two fetches together.
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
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
import com.belvador.mhsafe.paramatable.HydraulicDevInfoResp;
import com.belvador.mhsafe.paramatable.HydraulicParama;
import com.belvador.mhsafe.paramatable.HydraulicPressureParam;
import com.belvador.mhsafe.paramatable.HydraulicStatisticResp;
import com.belvador.mhsafe.paramatable.HydraulicTopStatisticResp;
import com.belvador.mhsafe.paramatable.MonitiPatrolRec;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class FireHydrantWaveActivity extends BaseActivity {

    private final String TITLENAME = "液位监控";

    private TextView devname;  //设备名称
    private TextView tv_now_value;  //设备当前值
    private TextView tv_now_unit;  //设备当前值单位
    private TextView tv_new_time; //检测值更新时间
    private RelativeLayout rl_time; //检测时间更新布局
    private TextView tv_reference_value; //参考值
    private TextView tv_reference_unit; //参考值单位
    private LineChart mChart;//图表
    private Context mContext;
    private Typeface tf;
    private FisApp fisApp;

    /**
     * Latest reading and its time from the summary fetch. Both stay empty until a fetch returns a
     * row with a non-empty last time, and the handler leaves the labels unchanged while they are
     * empty.
     */
    private String nowValue = "";
    private String newTime = "";
    /**
     * Top of the chart's y axis: 3 until a summary fetch returns a non-empty current max value,
     * then that parsed value, which is kept until a later fetch changes it.
     */
    private float current_max_value = 3;

    /**
     * onCreate copies from the first non-null of these three extras, in this order.
     */
    private HydraulicPressureParam wparam;
    /**
     * Device data that every fetch and the chart's limit lines read.
     */
    private HydraulicDevInfoResp  resp;
    private MyDevSysInfo myDevinfo ;
    private MonitiPatrolRec adminDevinfo;
    /**
     * History rows for the chart: null until the first history fetch succeeds with rows, and
     * setChart reads it only after that.
     */
    List<HydraulicStatisticResp> statistics = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_hydrant_wave);

        fisApp = (FisApp) getApplicationContext();
        mContext = this;

        // A key missing from the intent gives null here, so onCreate falls through to the next
        // branch.
        wparam = (HydraulicPressureParam) getIntent().getSerializableExtra("fire_hydrant_wave");
        myDevinfo = (MyDevSysInfo) getIntent().getSerializableExtra("myMonitor");
        adminDevinfo = (MonitiPatrolRec) getIntent().getSerializableExtra("AdminMonitor");

        // The zero defaults keep the labels and limit lines numeric when no extra is present; uuid
        // and name then stay unset.
        resp = new HydraulicDevInfoResp() ;
        resp.setLlevelvalue(Double.parseDouble("0"));
        resp.setHlivelvalue(Double.parseDouble("0"));
        resp.setCurvalue(Double.parseDouble("0"));

        // Each branch parses the min, max and current value strings with Double.parseDouble, so
        // they must be numeric or onCreate throws. Only this first branch copies a unit.
        if (wparam != null) {
            resp.setUuid(wparam.getDev_uuid());
            resp.setHydevname(wparam.getDev_name());
            resp.setLlevelvalue(Double.parseDouble(wparam.getMin_value()));
            resp.setHlivelvalue(Double.parseDouble(wparam.getMax_value()));
            resp.setCurvalue(Double.parseDouble(wparam.getCurrent_value()));
            resp.setUnit(wparam.getUnit());
        } else if(myDevinfo != null){
            resp.setUuid(myDevinfo.getSystem_uuid());
            resp.setHydevname(myDevinfo.getSystem_name());
            resp.setLlevelvalue(Double.parseDouble(myDevinfo.getMin_value()));
            resp.setHlivelvalue(Double.parseDouble(myDevinfo.getMax_value()));
            resp.setCurvalue(Double.parseDouble(myDevinfo.getCurrent_value()));
        }else if(adminDevinfo != null){
            resp.setUuid(adminDevinfo.getUuid());
            resp.setHydevname(adminDevinfo.getHydevname());
            resp.setLlevelvalue(Double.parseDouble(adminDevinfo.getMin_value()));
            resp.setHlivelvalue(Double.parseDouble(adminDevinfo.getMax_value()));
            resp.setCurvalue(Double.parseDouble(adminDevinfo.getCurrent_value()));
        }

        // initView reads resp, so resp must be filled first. InitChart only sets options; the data
        // arrives later from setChart.
        initView();
        InitChart();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on the first start and on every return to the screen, so the summary and then the
        // history are fetched again each time.
        getDevTopStatistic(resp);
    }

    private void initView(){
        TextView title_Tv = (TextView)findViewById(R.id.title_str_tv);
        title_Tv.setText("液位监控");
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView refresh = (ImageView) findViewById(R.id.img_right_btn5);
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDevTopStatistic(resp);
            }
        });
        devname = (TextView) findViewById(R.id.dev_name);
        tv_now_value = (TextView) findViewById(R.id.tv_now_value);
        tv_now_unit = (TextView) findViewById(R.id.tv_now_unit);
        tv_new_time = (TextView) findViewById(R.id.tv_new_time);
        tv_reference_value = (TextView) findViewById(R.id.tv_reference_value);
        tv_reference_unit = (TextView) findViewById(R.id.tv_reference_unit);
        rl_time =(RelativeLayout) findViewById(R.id.rl_time);

        // Shows the intent's values at once. The summary fetch may replace the current value
        // later. The range reads as min-max, e.g. "0.5-2.5" for min 0.5 and max 2.5.
        devname.setText(resp.getHydevname() + "");
        tv_now_value.setText(resp.getCurvalue()+"");
        tv_now_unit.setText("米");
        tv_reference_value.setText(resp.getLlevelvalue() + "-"+resp.getHlivelvalue() );
        tv_reference_unit.setText("米");


    }

    /**
     * No data is set here, so the chart shows its no-data text until setChart runs.
     */
    private void InitChart() {
        mChart = (LineChart) findViewById(R.id.chart1);
        mChart.setDescription("");
        mChart.setDescriptionColor(Color.RED);
        mChart.setDescriptionTextSize(12f);
        mChart.setNoDataTextDescription("暂无统计数据");
        // 能否执行图形的touch
        mChart.setTouchEnabled(true);
        // 可以拖拽
        mChart.setDragEnabled(true);
        // 可以放大缩小
        mChart.setScaleEnabled(true);
        // 双指缩放时x轴和y轴同时缩放
        mChart.setPinchZoom(true);

    }

    /**
     * Runs the btype "0" summary request off the UI thread and uses only the last element of the
     * returned array. If that row's last time is empty, nowValue, newTime and current_max_value
     * stay unchanged, but the handler still starts the history fetch. A failed state or any
     * exception shows the network error toast. A successful but null or empty array sends no
     * message, so the history is not fetched.
     */
    protected void getDevTopStatistic(final HydraulicDevInfoResp resp){
        final HydraulicDevInfoResp item = resp;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HydraulicParama param = new HydraulicParama();
                    param.setBtype("0");
                    // The project uuid comes from shared preferences; the device uuid comes from
                    // resp, which onCreate set.
                    param.setFproject_uuid(SharedConfiger.getString(mContext, "fproject_uuid"));
                    param.setUuid(item.getUuid());

                    Resp<HydraulicTopStatisticResp[]> rdata = fisApp.qxtExchange.getDevTopStatistic(TransConf.TRANS_GET_HYDRAULIC_STATISTIC.path, param, 1);

                    if (rdata != null && rdata.getState()) {
                        HydraulicTopStatisticResp[] inforesp = rdata.getData();

                        if (inforesp != null && inforesp.length > 0) {
                            if(!TextUtils.isEmpty(inforesp[inforesp.length - 1].getLasttime())){
                                nowValue = inforesp[inforesp.length - 1].getCurrent_value();
                                newTime = inforesp[inforesp.length - 1].getLasttime();
                                if(!TextUtils.isEmpty(inforesp[inforesp.length - 1].getCurrent_max_value())) {
                                    // Float.parseFloat throws on a non-numeric max, and the catch
                                    // below then sends the network error message.
                                    current_max_value = Float.parseFloat(inforesp[inforesp.length - 1].getCurrent_max_value());
                                }
                            }
                            // Sent only after the fields above are written, so the handler reads
                            // their new values.
                            handler.sendEmptyMessage(SET_TABLE_STATISTIC_FLAG2);
                        }
                    } else {
                        handler.sendEmptyMessage(NETWORK_EXCEPTION);
                    }
                }catch (Exception e){
                    handler.sendEmptyMessage(NETWORK_EXCEPTION);
                }
            }

        }).start();
    }

    /**
     * Fetches the chart history with btype "2". statistics is replaced on the UI thread only after
     * a successful fetch, so after a failed fetch it keeps the previous rows.
     */
    protected void getDevStatistic(final HydraulicDevInfoResp resp){
        final HydraulicDevInfoResp item = resp;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loading dialog is shown through the handler because this runs on a worker
                // thread; the finally block queues its dismissal on success, failure or exception.
                handler.sendEmptyMessage(SHOW_LOADING_FLAG);
                // Rows are collected in a local list first, so statistics is assigned only on the
                // UI thread.
                final List<HydraulicStatisticResp> rows = new ArrayList<HydraulicStatisticResp>();
                try {
                    HydraulicParama param = new HydraulicParama();
                    param.setBtype("2");
                    param.setFproject_uuid(SharedConfiger.getString(mContext, "fproject_uuid"));
                    param.setUuid(item.getUuid());

                    Resp<HydraulicStatisticResp[]> rdata = fisApp.qxtExchange.getDevStatistic(TransConf.TRANS_GET_HYDRAULIC_STATISTIC.path, param, 1);

                    if (rdata != null && rdata.getState()) {
                        HydraulicStatisticResp[] inforesp = rdata.getData();

                        if (inforesp != null && inforesp.length > 0) {
                            for (int i = 0; i < inforesp.length; i++) {
                                rows.add(inforesp[i]);
                            }
                            Message msg = new Message();
                            msg.what = SET_TABLE_STATISTIC_FLAG;
                            // The device travels in msg.obj, so setChart draws its limit lines
                            // from the same object this fetch used.
                            msg.obj = item;
                            // This post is queued before the chart message, so on the UI thread
                            // statistics is set before setChart reads it.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    statistics = rows;
                                }
                            });
                            handler.sendMessage(msg);
                        }
                    } else {
                        handler.sendEmptyMessage(NETWORK_EXCEPTION);
                    }
                }catch (Exception e){
                    handler.sendEmptyMessage(NETWORK_EXCEPTION);
                } finally {
                    handler.sendEmptyMessage(END_LOADING_FLAG);
                }
            }
        }).start();
    }

    /**
     * Draws max and min limit lines from the device, fixes the y axis at 0 to current_max_value,
     * and plots one point for each history row that has a value. Example: max 2.5, min 0.5 and
     * current_max_value 3 give dashed lines at 2.5 and 0.5 on a 0 to 3 axis.
     */
    private void setChart(HydraulicDevInfoResp item) {
        float Max = item.getHlivelvalue().floatValue();
        float Min = item.getLlevelvalue().floatValue();
        // 选择一个参数，画辅助线
        LimitLine Maxline = new LimitLine(Max, "（最大值）");
        Maxline.setLineWidth(1f);
        Maxline.enableDashedLine(10f, 10f, 0f);
        Maxline.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        Maxline.setTextSize(10f);
        Maxline.setTypeface(tf);
        Maxline.setTextColor(Color.RED);

        // 选择一个参数，画辅助线
        LimitLine Minline = new LimitLine(Min, "（最小值）");
        Minline.setLineWidth(1f);
        Minline.enableDashedLine(10f, 10f, 0f);
        Minline.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        Minline.setTextSize(10f);
        Minline.setTypeface(tf);
        Minline.setTextColor(Color.RED);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        leftAxis.addLimitLine(Maxline);
        leftAxis.addLimitLine(Minline);

        // Fixed bounds: the axis spans 0 to current_max_value whatever the data holds, e.g. 0 to 3
        // before any max is fetched.
        leftAxis.setAxisMaxValue(current_max_value);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setStartAtZero(false);
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Labels show one decimal place, e.g. 2.46 shows as 2.5.
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                String p = decimalFormat.format(value);
                return "" + p;
            }
        });

        // 网格虚线，辅助线绘制在数据下层
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);

        // Only the left axis carries labels and limit lines.
        mChart.getAxisRight().setEnabled(false);

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // An empty time gets an empty label and an empty value is skipped. Each point uses its row
        // index i as x, so it pairs with the label by row position. A non-empty hyddata must be
        // numeric, or parseFloat throws on the UI thread.
        for (int i = 0; i < statistics.size(); i++) {
            if(!TextUtils.isEmpty(statistics.get(i).getHytime())) {
                String time = statistics.get(i).getHytime();
                xVals.add(time);
            }else{
                xVals.add("");
            }
            if(!TextUtils.isEmpty(statistics.get(i).getHyddata())) {
                float yval = Float.parseFloat(statistics.get(i).getHyddata());
                yVals.add(new Entry(yval, i));
            }
        }
        // create a dataset and give it a type
        LineDataSet set1;
        // A skipped value leaves a gap in the x indices, but the label list keeps a label for
        // every row, so points and labels stay aligned.
        set1 = new LineDataSet(yVals, "（最近6小时监控数据）米");

        set1.enableDashedLine(10f, 0f, 10f); // 无虚线
        set1.enableDashedHighlightLine(10f, 5f, 0f); //当点击显示y轴线时

        set1.setColor(getResources().getColor(R.color.blue_back_color));
        set1.setCircleColor(getResources().getColor(R.color.blue_back_color));// 设置拐角大点的颜色
        set1.setLineWidth(1f);// 设置线宽
        set1.setCircleSize(3f);// 设置圆点大小
        set1.setDrawCircleHole(false);

        set1.setValueTextSize(9f);// 显示特殊值的大小
        set1.setFillAlpha(155);// 设置填充线下颜色表中透明度
        set1.setFillColor(0xD1E8FC);
        set1.setDrawFilled(true);
        set1.setDrawCubic(true);

        // Point values are not drawn as text on the line.
        set1.setDrawValues(false);
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return value+"";
            }
        });

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // LineData pairs the x labels with the data set; each Entry's index selects its label.
        LineData data = new LineData(xVals, dataSets);

        // setData replaces any earlier data, so a refresh redraws the chart rather than adding to
        // it.
        mChart.setData(data);

        // Each setChart call runs the 3 second y animation again.
        mChart.animateY(3000);
        mChart.setDrawGridBackground(true);
        mChart.setGridBackgroundColor(Color.WHITE);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);// 图例形状为线
    }

    /**
     * Message codes shared by the worker threads and the handler; they only need to differ from
     * each other.
     */
    private static final int SHOW_LOADING_FLAG = 0x123;
    private static final int END_LOADING_FLAG = 0x124;
    private static final int NETWORK_EXCEPTION = 0x126;
    private static final int SET_TABLE_STATISTIC_FLAG = 0x127;
    private static final int SET_TABLE_STATISTIC_FLAG2 = 0x128;
    /**
     * Created during field initialisation on the UI thread, so this handler runs its messages on
     * that thread, where views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_LOADING_FLAG:
                    // Relies on showRunDialog leaving dialog set, because its title is set right
                    // after.
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;

                case END_LOADING_FLAG:
                    // The null and showing checks let this message run even when the dialog is
                    // already closed.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case NETWORK_EXCEPTION:
                    ToastHelper.showTaost(mContext, "网络异常！");
                    break;
                // Arrives after the posted assignment of statistics, so setChart sees the new
                // rows.
                case SET_TABLE_STATISTIC_FLAG:
                    HydraulicDevInfoResp item = (HydraulicDevInfoResp) msg.obj;
                    setChart(item);
                    break;
                case SET_TABLE_STATISTIC_FLAG2:
                    // Each successful summary starts a history fetch; the labels are then
                    // refreshed from the values the summary thread wrote.
                    getDevStatistic(resp);
                    if(!TextUtils.isEmpty(nowValue)){
                        tv_now_value.setText(nowValue);
                    }

                    if(!TextUtils.isEmpty(newTime)) {
                        // DateUtils reformats the time for display; when there is no time, the
                        // whole time row is hidden.
                        tv_new_time.setText(DateUtils.strDateToMdshString(newTime));
                        rl_time.setVisibility(View.VISIBLE);
                    }else{
                        rl_time.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
        }
    };


}
