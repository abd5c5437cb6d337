/*
 * Shows shop statistics for the project and partition ids stored in shared settings: the summary
 * counts, a pie chart of unhandled versus handled reports for the month or the year, and a line
 * chart of self-checks by day or by month. Each onStart shows the loading dialog and starts a
 * background request for the summary. Its result comes back through handler on the main thread,
 * which fills the text views, draws the month pie and then starts the chart request for the
 * current type_chart. The chart worker tags its rows with the type it asked for, and handler draws
 * them only if type_chart still matches, into mChart1 for "0" or mChart2 for "1". The line-chart
 * radio group fetches again on each switch, while the pie radio group redraws from the counts that
 * initData saved in monthPieValues and yearPieValues.
 */
package com.belvador.mhsafe.activity.zonemanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.MessageStatisticalPostParam;
import com.belvador.mhsafe.paramatable.ShopCheckChartParam;
import com.belvador.mhsafe.paramatable.ShopCheckChartPostParam;
import com.belvador.mhsafe.paramatable.ShopMessageStatisticalParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/***
 * 商户信息统计
 *
 */
public class MessageStatisticalActivity extends BaseActivity implements OnChartValueSelectedListener {

    /**
     * _this and mContext both hold this activity: _this is the Context for settings reads and
     * intents, and mContext is the Context for toasts shown from handler.
     */
    private Activity _this;
    private final String TITLENAME = "商户信息统计";
    public FisApp fisApp;
    private TextView tv_xm_name, shop_num, run_num, stop_num, d_check_num, d_nocheck_num, d_up_num, d_noexe_num;
    private LineChart mChart1, mChart2;
    private Typeface tf;
    private PieChart pChart1, pChart2;
    private RadioGroup bottomRg, bottomRg2;
    private RadioButton rb_m_check, rb_y_check, rb_m_up, rb_y_up;
    private RelativeLayout rl_chart, rl_chart2, rl_pChart, rl_pChart2;
    /**
     * Read once in onCreate and sent with both the summary request and the chart request, so every
     * figure on the screen is for this project and partition pair.
     */
    private String fproject_uuid, fpartition_uuid;
    /**
     * Summary rows from the last summary response, of which only element 0 is read. Cleared when a
     * new request starts, and checked for rows before a pie redraw or a Y-axis scaling.
     */
    private ArrayList<ShopMessageStatisticalParam> data_list1 = new ArrayList<ShopMessageStatisticalParam>();
    private RelativeLayout d_check_rlayout, d_nocheck_rlayout, d_up_num_rlayout, d_noexe_num_rlayout;
    private RelativeLayout run_sh, stop_sh;
    //饼状图保存月、年未处理数
    private int monthNoExeNum;
    private int yearNoExeNum;
    private int[] monthPieValues = {0, 0};    //饼状图保存一个月未处理、已处理的数据
    private int[] yearPieValues = {0, 0};    //饼状图保存一个年未处理、已处理的数据
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_statistical);
        fisApp = (FisApp) getApplication();
        _this = this;
        mContext = this;
        // These are set in onCreate, which runs before onStart starts the first request, so both
        // worker threads see the ids.
        fproject_uuid = SharedConfiger.getString(_this, "fproject_uuid");
        fpartition_uuid = SharedConfiger.getString(_this, "fpartition_uuid");
        initView();
        setLisener();
    }

    @Override
    protected void onStart() {
        // onStart runs each time the screen becomes visible again, including on return from a
        // detail screen, so the summary and then the chart are fetched anew. The dialog opened
        // here is closed by handler when the summary arrives.
        showRunDialog();
        dialog.setTitle("数据加载中");
        getShopStatistics();
        super.onStart();
    }

    /**
     * Looks up the views and gives all four charts their base settings before any data arrives, so
     * each chart shows its no-data text until a request completes.
     */
    private void initView() {
        TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_xm_name = (TextView) findViewById(R.id.tv_xm_name);
        shop_num = (TextView) findViewById(R.id.tv_xm_num);
        run_num = (TextView) findViewById(R.id.tv_run_num);
        stop_num = (TextView) findViewById(R.id.tv_stop_num);
        d_check_num = (TextView) findViewById(R.id.tv_d_check_num);
        d_nocheck_num = (TextView) findViewById(R.id.tv_d_nocheck_num);
        d_up_num = (TextView) findViewById(R.id.tv_d_up_num);
        d_noexe_num = (TextView) findViewById(R.id.tv_d_noexe_num);

        run_sh = (RelativeLayout) findViewById(R.id.run_sh);
        stop_sh = (RelativeLayout) findViewById(R.id.stop_sh);

        d_check_rlayout = (RelativeLayout) findViewById(R.id.d_check_rlayout);
        d_nocheck_rlayout = (RelativeLayout) findViewById(R.id.d_nocheck_rlayout);
        d_up_num_rlayout = (RelativeLayout) findViewById(R.id.d_up_num_rlayout);
        d_noexe_num_rlayout = (RelativeLayout) findViewById(R.id.d_noexe_num_rlayout);

        bottomRg = (RadioGroup) findViewById(R.id.bottomRg);
        bottomRg2 = (RadioGroup) findViewById(R.id.bottomRg2);

        rb_m_check = (RadioButton) findViewById(R.id.rb_m_check);
        rb_y_check = (RadioButton) findViewById(R.id.rb_y_check);
        rb_m_up = (RadioButton) findViewById(R.id.rb_m_up);
        rb_y_up = (RadioButton) findViewById(R.id.rb_y_up);

        rl_chart = (RelativeLayout) findViewById(R.id.rl_chart1);
        rl_chart2 = (RelativeLayout) findViewById(R.id.rl_chart2);

        rl_pChart = (RelativeLayout) findViewById(R.id.rl_pChart1);
        rl_pChart2 = (RelativeLayout) findViewById(R.id.rl_pChart2);

        pChart1 = (PieChart) findViewById(R.id.piChart1);
        pChart2 = (PieChart) findViewById(R.id.piChart2);

        mChart1 = (LineChart) findViewById(R.id.chart1);
        mChart2 = (LineChart) findViewById(R.id.chart2);

        InitPiChart(pChart1);
        InitChart(mChart1);
        InitPiChart(pChart2);
        InitChart(mChart2);
    }

    /**
     * One Intent is shared by every click handler below. putExtra replaces only an extra with the
     * same key, so extras set by an earlier click stay on the Intent when a later click starts
     * another screen.
     */
    private void setLisener() {
        final Intent it = new Intent();

        run_sh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // "type" "1" goes with the running-shops title and "2" with the stopped-shops
                // title; the self-check tiles below reuse the same two codes for checked and
                // not-checked shops.
                it.putExtra("type", "1");
                it.putExtra("operatingdetails", "正常运营");
                it.setClass(_this, OperatingDetailsActivity.class);
                startActivity(it);
            }
        });
        stop_sh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                it.putExtra("type", "2");
                it.putExtra("operatingdetails", "停止运营");
                it.setClass(_this, OperatingDetailsActivity.class);
                startActivity(it);
            }
        });
        d_check_rlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                it.putExtra("type", "1");
                it.putExtra("todaystatistical", "已自查");
                it.setClass(_this, TodayStatisticalActivity.class);
                startActivity(it);
            }
        });

        d_nocheck_rlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                it.putExtra("type", "2");
                it.putExtra("todaystatistical", "未自查");
                it.setClass(_this, TodayStatisticalActivity.class);
                startActivity(it);
            }
        });

        d_up_num_rlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The status code and title go to the shop-zone fault list, which shows today's
                // reports (istoday "1") in audit mode.
                it.putExtra("fstatus", "00");
                it.putExtra("titlename", "今日上报异常");
                it.putExtra("Menucode", "app2103");
                it.setClass(_this, ShopZoneFaultHistorys1Activity.class);
                startActivity(it);
            }
        });

        d_noexe_num_rlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Status "01" with the unhandled title, beside "00" for all of today's reports
                // above; both tiles open the same list screen under the same menu code.
                it.putExtra("fstatus", "01");
                it.putExtra("titlename", "今日未处理异常");
                it.putExtra("Menucode", "app2103");
                it.setClass(_this, ShopZoneFaultHistorys1Activity.class);
                startActivity(it);
            }
        });

        // The choice is stored in type_chart before the request starts, so handler can drop a late
        // answer for the other choice. Example: tapping year and then month sends "1" and then
        // "0"; if the "1" answer arrives last, it is dropped because type_chart is "0".
        bottomRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_m_check:
                        //显示月统计
                        rl_chart.setVisibility(View.VISIBLE);
                        rl_chart2.setVisibility(View.GONE);
                        rb_m_check.setTextColor(getResources().getColor(R.color.white));
                        rb_y_check.setTextColor(getResources().getColor(R.color.text_yellow));
                        type_chart = "0";
                        getShopCheckStatistic(type_chart);
                        break;
                    case R.id.rb_y_check:
                        //显示年统计
                        rl_chart.setVisibility(View.GONE);
                        rl_chart2.setVisibility(View.VISIBLE);
                        rb_m_check.setTextColor(getResources().getColor(R.color.text_yellow));
                        rb_y_check.setTextColor(getResources().getColor(R.color.white));
                        type_chart = "1";
                        getShopCheckStatistic(type_chart);
                        break;
                }
            }
        });
        // The pie switch makes no network call: it redraws from monthPieValues or yearPieValues,
        // which initData filled. With no summary rows the pie is left as it was.
        bottomRg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_m_up:
                        //显示月统计
                        rl_pChart.setVisibility(View.VISIBLE);
                        rl_pChart2.setVisibility(View.GONE);
                        rb_m_up.setTextColor(getResources().getColor(R.color.white));
                        rb_y_up.setTextColor(getResources().getColor(R.color.text_yellow));
                        if (data_list1.size() > 0) {
                            InitPChart(pChart1, monthPieValues);
                        }
                        break;
                    case R.id.rb_y_up:
                        //显示年统计
                        rl_pChart.setVisibility(View.GONE);
                        rl_pChart2.setVisibility(View.VISIBLE);
                        rb_m_up.setTextColor(getResources().getColor(R.color.text_yellow));
                        rb_y_up.setTextColor(getResources().getColor(R.color.white));
                        if (data_list1.size() > 0) {
                            InitPChart(pChart2, yearPieValues);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Base pie settings only; the slices, colors and legend are set by InitPChart once data
     * exists.
     */
    private void InitPiChart(PieChart mpChart) {
        // 为空禁用描述
        mpChart.setDescription("");
        mpChart.setDescriptionColor(Color.RED);
        mpChart.setDescriptionTextSize(12f);
        // 如果没有设置数据，显示在图
        mpChart.setNoDataTextDescription("暂无统计数据");
        // 启用/禁用图的触摸交互交互
        mpChart.setTouchEnabled(true);
    }

    /**
     * Base line chart settings, with drag, scale and pinch zoom on; the axes and data are set
     * later by setChart.
     */
    private void InitChart(LineChart mChart) {
        // 为空禁用描述
        mChart.setDescription("");
        mChart.setDescriptionColor(Color.RED);
        mChart.setDescriptionTextSize(12f);
        // 如果没有设置数据，显示在图
        mChart.setNoDataTextDescription("暂无统计数据");
        // 启用/禁用图的触摸交互交互
        mChart.setTouchEnabled(true);
        // 启用/禁用拖动和缩放
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        // 如果启用，可以放大和缩小图的两个轴
        mChart.setPinchZoom(true);
    }


    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // 饼图
    protected void InitPChart(PieChart pChart, int[] pieValues) {
        // Styles the pie, fills it through setData and starts a 1.4-second animation. It is called
        // for the month pie from initData and for either pie on each pie radio switch. Percent
        // values are on, so the slices show shares of the total, not counts.
        pChart.setUsePercentValues(true);
        pChart.setDescription("");
        pChart.setExtraOffsets(5, 10, 5, 5);
        pChart.setDragDecelerationFrictionCoef(0.95f);
        // tf must be loaded before setData, which uses it for the value text. Both fonts are read
        // from assets again on every call.
        tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        pChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
        pChart.setCenterText("");
        pChart.setDrawHoleEnabled(true);
        pChart.setTransparentCircleAlpha(110);
        pChart.setHoleRadius(40f);
        pChart.setTransparentCircleRadius(10f);
        pChart.setDrawCenterText(true);
        pChart.setRotationAngle(0);
        // 允许转动
        pChart.setRotationEnabled(true);
        pChart.setHighlightPerTapEnabled(true);
        // 设置饼图监听器
        pChart.setOnChartValueSelectedListener(this);
        setData(pieValues, pChart);
        pChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        // 下面的代码是对图表的说明。
        Legend l = pChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
    }

    /**
     * The two colors are applied in order to the two slices: the first to the unhandled slice and
     * the second to the handled slice.
     */
    public static final int[] SHOP_COLORS = {

            Color.rgb(242, 60, 60), Color.rgb(80, 193, 244)
    };

    // 填饼图数据
    private void setData(int[] pieValues, PieChart pChart) {
        // 某一项为0时用于占位的数据
        int[] bfbb = {0, 0};
        // The labels carry the real counts. For example, {5, 7} gives "未处理5个" and "已处理7个",
        // whatever slice sizes the next loop picks.
        ArrayList<String> xVals = new ArrayList<String>();
        String[] mParties = {"未处理", "已处理"};
        for (int i = 0; i < 2; i++) {
            xVals.add(mParties[i] + pieValues[i] + "个");
        }
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // If either count is zero, the entries come from bfbb, so the whole pie goes to the other
        // slice. {0, 4} sets bfbb to {0, 1}, giving entries 0 and 1, and {3, 0} gives {1, 0}. {0,
        // 0} also gives {0, 1}, so a period with no reports shows a full handled slice. Otherwise
        // the counts are used as they are: {5, 7} shows about 41.7% and 58.3%.
        for (int i = 0; i < 2; i++) {
            if (pieValues[0] == 0) {
                bfbb[1] = 1;
                yVals1.add(new Entry(bfbb[i], i));
            } else {
                if (pieValues[1] == 0) {
                    bfbb[0] = 1;
                    yVals1.add(new Entry(bfbb[i], i));
                } else {
                    yVals1.add(new Entry(pieValues[i], i));
                }
            }
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "商户异常上报数");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // 增加颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : SHOP_COLORS)
            colors.add(c);
        dataSet.setColors(colors);
        // The labels and entries are paired by x index, 0 for unhandled and 1 for handled.
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.GRAY);
        data.setValueTypeface(tf);
        pChart.setData(data);
        // 撤消所有的亮点
        pChart.highlightValues(null);
        // 更新pChart重画
        pChart.invalidate();
    }

    // 饼图监听器
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                        + ", DataSet index: " + dataSetIndex);

    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there. Both worker
     * threads send messages here so that all view changes happen on that thread, and msg.what
     * picks the case from the codes declared below.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SET_LISTVIEW_SUCCESS:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The rows replace the list even when there are none. initData runs only when
                    // there is at least one row, so an empty answer leaves the earlier texts and
                    // pie in place. The chart request is started in every case, so each chart load
                    // follows a summary load.
                    data_list1.clear();
                    data_list1.addAll((List<ShopMessageStatisticalParam>) msg.obj);
                    if (data_list1.size() > 0) {
                        initData();
                    }
                    getShopCheckStatistic(type_chart);
                    break;
                // Sent by the chart worker as it starts, and matched by END_LOADING_FLAG, which
                // that worker sends when it finishes.
                case SHOW_LOADING_FLAG:
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                case END_LOADING_FLAG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;

                case CHART_LISTVIEW_SUCCESS:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The result is drawn only if it was requested for the current selection. A
                    // result for an earlier selection is dropped, as a newer request is running.
                    if (!type_chart.equals(msg.getData().getString("type_chart"))) {
                        break;
                    }
                    // statistics is replaced only for a matching answer, and setChart reads it
                    // together with type_chart.
                    statistics = (List<ShopCheckChartParam>) msg.obj;
                    if (type_chart.equals("0")) {
                        setChart(mChart1);
                    } else if (type_chart.equals("1")) {
                        setChart(mChart2);
                    }
                    break;
                // Sent by the chart worker when the response is null, its state is false, or the
                // call throws. A failed summary request is only logged and sends nothing here.
                case NETWORK_EXCEPTION:
                    ToastHelper.showTaost(mContext, "网络异常！");
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * handleMessage switches on msg.what alone, so each of these codes must stay distinct.
     */
    private final int SHOW_LOADING_FLAG = 0x123;
    private final int SET_LISTVIEW_SUCCESS = 0x12;
    private final int END_LOADING_FLAG = 0x124;
    private final int NETWORK_EXCEPTION = 0x126;
    private final int CHART_LISTVIEW_SUCCESS = 0x125;

    /**
     * Shows the counts of the first summary row, built by string concatenation, so a null getter
     * value would appear as the text "null".
     */
    private void initData() {
        tv_xm_name.setText("" + data_list1.get(0).getFsocial_name());
        shop_num.setText("" + data_list1.get(0).getShop_num());
        run_num.setText("" + data_list1.get(0).getRun_num());
        stop_num.setText("" + data_list1.get(0).getStop_num());
        d_check_num.setText("" + data_list1.get(0).getD_check_num());
        d_nocheck_num.setText("" + data_list1.get(0).getD_nocheck_num());
        d_up_num.setText("" + data_list1.get(0).getD_up_num());
        d_noexe_num.setText("" + data_list1.get(0).getD_noexe_num());

        // Blank month and year counts are set to "0" so the parseInt calls below get a number.
        // After this, the isEmpty checks that guard the month and year blocks always pass.
        if (TextUtils.isEmpty(data_list1.get(0).getM_noexe_num())) {
            data_list1.get(0).setM_noexe_num("0");
        }
        if (TextUtils.isEmpty(data_list1.get(0).getM_up_num())) {
            data_list1.get(0).setM_up_num("0");
        }
        if (TextUtils.isEmpty(data_list1.get(0).getY_up_num())) {
            data_list1.get(0).setY_up_num("0");
        }
        if (TextUtils.isEmpty(data_list1.get(0).getY_noexe_num())) {
            data_list1.get(0).setY_noexe_num("0");
        }
        // Unhandled is m_noexe_num, and handled is m_up_num minus it. For example, m_up 12 and
        // m_noexe 5 give {5, 7}. Only the month pie is drawn here; the year pie is drawn when
        // rb_y_up is checked.
        if (!TextUtils.isEmpty(data_list1.get(0).getM_up_num())) {
            if ("0".equals(data_list1.get(0).getM_noexe_num())) {
                monthNoExeNum = 0;
            } else {
                monthNoExeNum = Integer.parseInt(data_list1.get(0).getM_noexe_num());
            }
            monthPieValues[0] = monthNoExeNum;
            monthPieValues[1] = Integer.parseInt(data_list1.get(0).getM_up_num()) - monthNoExeNum;
            InitPChart(pChart1, monthPieValues);
        }
        // The year split is worked out the same way. For example, y_up 30 and y_noexe 0 give {0,
        // 30}, which setData later draws as a full handled slice.
        if (!TextUtils.isEmpty(data_list1.get(0).getY_up_num())) {
            if ("0".equals(data_list1.get(0).getY_noexe_num())) {
                yearNoExeNum = 0;
            } else {
                yearNoExeNum = Integer.parseInt(data_list1.get(0).getY_noexe_num());
            }
            yearPieValues[0] = yearNoExeNum;
            yearPieValues[1] = Integer.parseInt(data_list1.get(0).getY_up_num()) - yearNoExeNum;
        }
    }


    /**
     * 获取商户异常数据
     */
    private void getShopStatistics() {
        // Because the list is cleared here, a pie switch during the load finds no rows and skips
        // the redraw.
        data_list1.clear();
        // The call runs off the main thread. On success the rows are posted even when there are
        // none, so handler still goes on to the chart request. On a false state or an exception,
        // the dialog is closed and the error is logged, and no chart request follows.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    MessageStatisticalPostParam param = new MessageStatisticalPostParam();
                    param.setFpartition_uuid(fpartition_uuid);
                    param.setFproject_uuid(fproject_uuid);
                    Resp<ShopMessageStatisticalParam[]> rdata = fisApp.qxtExchange
                            .getShopStatistics(TransConf.TRANS_GET_MESSAGE_STATISTICAL.path, param, 1);
                    if (rdata.getState()) {
                        ShopMessageStatisticalParam[] ResultList = rdata.getData();
                        List<ShopMessageStatisticalParam> rows = new ArrayList<ShopMessageStatisticalParam>();
                        if (ResultList != null && ResultList.length > 0) {
                            for (int i = 0; i < ResultList.length; i++) {
                                rows.add(ResultList[i]);
                            }
                        }
                        handler.obtainMessage(SET_LISTVIEW_SUCCESS, rows).sendToTarget();
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                            String error = rdata.getErrorMessage();
                            Log.e("返回数据：", "" + error);
                        }

                    }
                } catch (Exception e) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    FileLog.flog("!---MessageStatisticalActivity----:" + e.getMessage());
                }
            }
        }).start();
    }


    /**
     * Chart rows from the last accepted chart response; setChart turns them into labels and
     * points.
     */
    private List<ShopCheckChartParam> statistics = new ArrayList<ShopCheckChartParam>();// 数据集合
    private String type_chart = "0";                // 查询类型（0按天，1按月）
    /**
     * The parameter hides the field of the same name. The worker keeps the value passed at call
     * time and tags its result with it, and handler then compares that tag with the field.
     */
    protected void getShopCheckStatistic(final String type_chart) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(SHOW_LOADING_FLAG);
                try {
                    ShopCheckChartPostParam param = new ShopCheckChartPostParam();
                    param.setFproject_uuid(fproject_uuid);
                    param.setFpartition_uuid(fpartition_uuid);
                    param.setType_chart(type_chart);
                    Resp<ShopCheckChartParam[]> rdata = fisApp.qxtExchange
                            .getShopCheckStatistic(TransConf.TRANS_GET_SHOP_CHECK_CHART.path, param, 1);
                    if(rdata != null){
                        if(rdata.getState()){
                            ShopCheckChartParam[] inforesp = rdata.getData();
                            // A null or empty row array sends nothing to draw, so the chart keeps
                            // its earlier data and only END_LOADING_FLAG follows.
                            if (inforesp != null && inforesp.length > 0) {
                                List<ShopCheckChartParam> rows = new ArrayList<ShopCheckChartParam>();
                                for (int i = 0; i < inforesp.length; i++) {
                                    rows.add(inforesp[i]);
                                }
                                Message msg = handler.obtainMessage(CHART_LISTVIEW_SUCCESS, rows);
                                Bundle b = new Bundle();
                                b.putString("type_chart", type_chart);
                                msg.setData(b);
                                handler.sendMessage(msg);
                            }
                        }else{
                            handler.sendEmptyMessage(NETWORK_EXCEPTION);
                        }
                    }else{
                        handler.sendEmptyMessage(NETWORK_EXCEPTION);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(NETWORK_EXCEPTION);
                }
                // This is sent on every path, including after an exception, so the
                // loading dialog is always dismissed.
                handler.sendEmptyMessage(END_LOADING_FLAG);
            }
        }).start();
    }

    /**
     * Draws statistics into the given chart. The field type_chart picks the legend unit and the
     * date form of the labels: "0" gives 天 with strDateToMdString, and "1" gives 月 with
     * strDateToMString.
     */
    private void setChart(LineChart mChart) {
        String unitSuffix = null;
        if (type_chart.equals("0")) {
            unitSuffix = "天";
        } else if (type_chart.equals("1")) {
            unitSuffix = "月";
        }
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // The axis is not forced to start at zero, so its bottom follows the data.
        leftAxis.setStartAtZero(false);
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Axis labels are whole numbers, rounded half to even: 7.6 shows "8" and 2.5 shows
                // "2".
                DecimalFormat decimalFormat = new DecimalFormat("0");
                return "" + decimalFormat.format(value);
            }
        });

        // limit lines are drawn behind data (and not on top)
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);
        // The Y axis top is the shop count, but never below 10. shop_num 25 gives 25 and shop_num
        // 6 gives 10. A blank shop_num or an empty summary list leaves the maximum as it was.
        if (data_list1.size() > 0 && !TextUtils.isEmpty(data_list1.get(0).getShop_num())) {
            if (Integer.parseInt(data_list1.get(0).getShop_num()) > 10) {
                leftAxis.setAxisMaxValue(Integer.parseInt(data_list1.get(0).getShop_num()));
            } else {
                leftAxis.setAxisMaxValue(10f);
            }

        }
        // Only the left axis is drawn.
        mChart.getAxisRight().setEnabled(false);
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();
        xVals.clear();
        yVals.clear();
        // A row adds a label only when cstime is not blank, and an entry only when csydata is not
        // blank. The entry's x index is the row's position i, which pairs it with the label at
        // that position in xVals. For example, rows with csydata "3" and "" give the single entry
        // (3, 0).
        for (int i = 0; i < statistics.size(); i++) {

            if (!TextUtils.isEmpty(statistics.get(i).getCstime())) {
                String time = "";
                if (type_chart.equals("0")) {
                    time = DateUtils.strDateToMdString(statistics.get(i).getCstime());
                } else if (type_chart.equals("1")) {
                    time = DateUtils.strDateToMString(statistics.get(i).getCstime());
                }
                xVals.add(time);
            }
            if (!TextUtils.isEmpty(statistics.get(i).getCsydata())) {
                // csydata is parsed as a float; the value formatter below shows it as a whole
                // number.
                float yval = Float.parseFloat(statistics.get(i).getCsydata());
                yVals.add(new Entry(yval, i));
            }

        }

        // The legend reads "(已自查)天" for daily data and "(已自查)月" for monthly data.
        LineDataSet set1 = new LineDataSet(yVals, "(已自查)" + unitSuffix);
        set1.enableDashedLine(10f, 0f, 10f);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(this.getResources().getColor(R.color.blue_back_color));
        set1.setCircleColor(this.getResources().getColor(R.color.blue_back_color));
        set1.setLineWidth(1f);
        set1.setCircleSize(3f);
        set1.setDrawCircleHole(false);
        set1.isDrawValuesEnabled();
        set1.setFillAlpha(155);
        set1.setFillColor(0x45AAFF);
        set1.setDrawFilled(true);
        set1.setValueTextSize(10f);
        set1.setValueTextColor(Color.BLUE);
        set1.setDrawCubic(true);
        set1.setDrawValues(true);
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The cast drops the fraction, so 3.9 shows as "3".
                return "" + (int) value;
            }
        });
        // create a data object with the datasets
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        // setData replaces the chart's earlier data, and the 3-second animation replays on every
        // load.
        LineData data = new LineData(xVals, dataSets);
        // set data
        mChart.setData(data);
        mChart.animateY(3000);
        mChart.setDrawGridBackground(true);
        mChart.setGridBackgroundColor(Color.WHITE);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
    }

}
