/*
 * Shows one day's alarm counts, with the fire counts also drawn as a pie chart, and opens a detail
 * list when a count row is tapped. onResume, and each date picked in the dialog, start
 * getWaterMessage on a worker thread. That call asks the server for the day held in filter_time,
 * stores the first result in fmessage and posts a message to the handler. On the main thread,
 * setViews then fills the text views and passes the three fire counts in bfb to InitPChart and
 * setData. onClick uses filter_time again, so a detail list always covers the day on screen.
 */
package com.belvador.mhsafe.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.AlarmStatisticParam;
import com.belvador.mhsafe.paramatable.GetAlarmStatisticsParam;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 警报分析
 */
public class AlarmStatisticsActivity extends BaseActivity implements
        OnChartValueSelectedListener {

    /**
     * Reference to this activity, used as the Context inside anonymous classes for toasts, the
     * date picker and intents.
     */
    public Activity _this;
    public FisApp fisApp;
    private final String TITLENAME = "警报分析";
    private View rl_pChart;
    private PieChart pChart;
    private TextView choose_date;
    @Bind(R.id.tv_right_btn)
    TextView mTvRightBtn;

    private TextView fire_total_num, fire_error_num, fire_confirm_num, fire_notprocessed_num;
    private TextView water_total_num, water_error_num;
    private TextView level_total_num, level_error_num;
    private TextView camera_errorpost_num, camera_blockage_num;
    private TextView infrared_error_num;

    /**
     * Written by the worker thread and read by setViews on the main thread after MESSAGE_SURE
     * arrives. It starts blank, so every count shows "0" until data arrives.
     */
    private AlarmStatisticParam fmessage = new AlarmStatisticParam();
    /**
     * Slice values for the pie: slot 0 holds false alarms, slot 1 confirmed and slot 2
     * unprocessed. setData reads only as many slots as mParties has, which is three.
     */
    private int bfb[] = new int[]{0, 0, 0, 0};

    /**
     * Slice i gets colour i, so entries 0 to 2 match the three bfb slots. onCreate replaces those
     * three with resource colours before any chart is built.
     */
    public static int[] SHOP_COLORS = {Color.rgb(205, 205, 205),
            Color.rgb(114, 188, 223), Color.rgb(255, 123, 124),
            Color.rgb(57, 135, 200)};

    /**
     * Only the length matters, because it sets how many slices are built; the labels given to the
     * chart are empty strings.
     */
    public static String[] mParties = new String[]{"误报次数", "确认次数", "未处理次数"};

    private Typeface tf;
    private Calendar calendar = Calendar.getInstance();
    /**
     * filter_time is the compact year-month-day form sent to the server and to the detail screen;
     * str_filter_time is the dashed form shown on the date button.
     */
    private String filter_time = "", fdatefmd, str_filter_time = "";
    private String mStr;
    private String dstr;
    /**
     * Zero means no date has been picked yet, so the picker opens on today instead.
     */
    private int myear = 0, mmonth = 0, mday = 0;

    private final int FAILED_FLAG = 0X11,// 失败
    MESSAGE_SURE = 0X13;
    /**
     * The handler is created during field setup on the main thread, so handleMessage runs there
     * and may touch views posted from the worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // On failure setViews is not called, so the screen keeps whatever counts it
                // already showed.
                case FAILED_FLAG:
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    ToastHelper.showTaost(_this, "网络异常！");
                    break;
                case MESSAGE_SURE:
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    setViews();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_statistics);
        fisApp = (FisApp) getApplication();
        _this = this;
        ButterKnife.bind(this);

        // These run before InitView, so the first chart built already uses the resource colours.
        SHOP_COLORS[0] = getResources().getColor(R.color.yellow);
        SHOP_COLORS[1] = getResources().getColor(R.color.blue);
        SHOP_COLORS[2] = getResources().getColor(R.color.gray);

        InitView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog stays up until the handler gets either message.
        showRunDialog();
        dialog.setTitle("数据加载中");
        // Today's date is filled in only when no date is set, so a date picked earlier survives a
        // pause and resume. Months are zero-based, so month index 2 becomes "3" and is padded to
        // "03"; day 7 becomes "07".
        if (TextUtils.isEmpty(filter_time)) {
            mStr = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            if (calendar.get(Calendar.MONTH) + 1 < 10)
                mStr = "0" + mStr;
            dstr = String.valueOf(calendar.get(Calendar.DATE));
            if (calendar.get(Calendar.DATE) < 10)
                dstr = "0" + dstr;
            filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr
                    + dstr;
            str_filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + "-"
                    + mStr + "-" + dstr;
        }

        // The data is fetched again on every resume, including the first one after onCreate.
        getWaterMessage();

    }

    private void InitView() {

        ((TextView) findViewById(R.id.title_str_tv)).setText("警报分析");

        choose_date = (TextView) findViewById(R.id.choose_date);
        // This first label is not zero-padded (month 3, day 7 shows as "-3-7"), unlike
        // str_filter_time.
        choose_date.setText(calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DATE));

        // 火灾
        fire_total_num = (TextView) findViewById(R.id.fire_total_num);
        fire_error_num = (TextView) findViewById(R.id.fire_error_num);
        fire_confirm_num = (TextView) findViewById(R.id.fire_confirm_num);
        fire_notprocessed_num = (TextView) findViewById(R.id.fire_notprocessed_num);

        // 积水数量
        water_total_num = (TextView) findViewById(R.id.water_total_num);
        water_error_num = (TextView) findViewById(R.id.water_error_num);
        // 水位数量
        level_total_num = (TextView) findViewById(R.id.level_total_num);
        level_error_num = (TextView) findViewById(R.id.level_error_num);
        // 视频监控数量
        camera_errorpost_num = (TextView) findViewById(R.id.camera_errorpost_num);
        camera_blockage_num = (TextView) findViewById(R.id.camera_blockage_num);
        // 红外数量
        infrared_error_num = (TextView) findViewById(R.id.infrared_error_num);

        rl_pChart = findViewById(R.id.rl_pChart1);
        pChart = (PieChart) findViewById(R.id.piChart1);

        // The no-data text and touch settings are applied before any data exists, so the empty
        // chart shows its placeholder text.
        InitPiChart(pChart);

        choose_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DatePicker picker = new DatePicker(_this);

                // Years from 2000 up to fifteen years past the calendar's year can be picked.
                picker.setRange(2000, calendar.get(Calendar.YEAR) + 15);
                // The last picked date is preselected only if all three parts are set; otherwise
                // the calendar's date is.
                if (myear != 0 && mmonth != 0 && mday != 0)
                    picker.setSelectedItem(myear, mmonth, mday);
                else
                    picker.setSelectedItem(calendar.get(Calendar.YEAR),
                            (calendar.get(Calendar.MONTH) + 1),
                            calendar.get(Calendar.DATE));

                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {

                    @Override
                    public void onDatePicked(String year, String month,
                                             String day) {
                        showRunDialog();
                        dialog.setTitle("数据加载中");
                        // The picker's strings are parsed so that the next time it opens it starts
                        // on this date.
                        myear = Integer.parseInt(year);
                        mmonth = Integer.parseInt(month);
                        mday = Integer.parseInt(day);
                        // The picker's strings are joined exactly as received to form both filter
                        // strings, then the data is fetched for the new day.
                        filter_time = year + month + day;
                        str_filter_time = year + "-" + month + "-" + day;
                        choose_date.setText(str_filter_time);
                        getWaterMessage();
                    }
                });
                picker.show();
            }
        });

    }

    private void setViews() {

        // TextUtils.isEmpty is true for both null and "", so a missing count shows "0".
        if (!TextUtils.isEmpty(fmessage.getWater_total_num())) {
            water_total_num.setText(fmessage.getWater_total_num());
        } else {
            water_total_num.setText("0");
        }

        if (!TextUtils.isEmpty(fmessage.getWater_error_num())) {
            water_error_num.setText(fmessage.getWater_error_num());
        } else {
            water_error_num.setText("0");
        }

        if (!TextUtils.isEmpty(fmessage.getLevel_total_num())) {
            level_total_num.setText(fmessage.getLevel_total_num());
        } else {
            level_total_num.setText("0");
        }
        if (!TextUtils.isEmpty(fmessage.getLevel_error_num())) {
            level_error_num.setText(fmessage.getLevel_error_num());
        } else {
            level_error_num.setText("0");
        }

        if (!TextUtils.isEmpty(fmessage.getCamera_errorpost_num())) {
            camera_errorpost_num.setText(fmessage.getCamera_errorpost_num());
        } else {
            camera_errorpost_num.setText("0");
        }

        if (!TextUtils.isEmpty(fmessage.getCamera_blockage_num())) {
            camera_blockage_num.setText(fmessage.getCamera_blockage_num());
        } else {
            camera_blockage_num.setText("0");
        }

        if (!TextUtils.isEmpty(fmessage.getInfrared_error_num())) {
            infrared_error_num.setText(fmessage.getInfrared_error_num());
        } else {
            infrared_error_num.setText("0");
        }
        
        // count is reused by all four fire blocks. An empty fire value shows "0".
        int count = 0;
        // Fire counts go through Integer.parseInt because they also feed the pie chart, so the
        // server must send plain decimal integers here.
        if (!TextUtils.isEmpty(fmessage.getFire_total_num())) {
        	// A literal "0" is handled without parsing; the result is the same as parsing it.
        	if("0".equals(fmessage.getFire_total_num())){
        		count = 0;
        	}else{
        		count = Integer.parseInt(fmessage.getFire_total_num());
        	}
            fire_total_num.setText(count + "");
        } else {
            fire_total_num.setText("0");
        }

        if (!TextUtils.isEmpty(fmessage.getFire_error_num())) {
			if ("0".equals(fmessage.getFire_error_num())) {
				count = 0;
			} else {
				count = Integer
						.parseInt(fmessage.getFire_error_num());
			}
			fire_error_num.setText(count + "");
			// The parsed value is stored as well as shown, so the chart matches the text.
			bfb[0] = count;
		} else {
			fire_error_num.setText("0");
			bfb[0] = 0;
		}
		if (!TextUtils.isEmpty(fmessage.getFire_confirm_num())) {
			if ("0".equals(fmessage.getFire_confirm_num())) {
				count = 0;
			} else {
				count = Integer.parseInt(fmessage.getFire_confirm_num());
			}
            fire_confirm_num.setText(count + "");
            bfb[1] = count;
        } else {
            fire_confirm_num.setText("0");
            bfb[1] = 0;
        }
        if (!TextUtils.isEmpty(fmessage.getFire_notprocessed_num())) {
        	if("0".equals(fmessage.getFire_notprocessed_num())){
        		count = 0;
        	}else{
        		count = Integer.parseInt(fmessage.getFire_notprocessed_num());
        	}
            fire_notprocessed_num.setText(count + "");
            bfb[2] = count;
        } else {
            fire_notprocessed_num.setText("0");
            bfb[2] = 0;
        }

        // The chart's data is built again on every successful load, with the three counts in bfb.
        InitPChart(pChart, bfb);

    }

    /**
     * One-time setup done from InitView; touch is turned off here, before any data is loaded.
     */
    private void InitPiChart(PieChart mpChart) {
        mpChart.setDescription("");
        mpChart.setDescriptionColor(Color.RED);
        mpChart.setDescriptionTextSize(20);
        mpChart.setNoDataTextDescription("暂无统计数据");
        mpChart.setTouchEnabled(false);
    }

    // 设置饼图模型以及数据
    protected void InitPChart(PieChart pChart, int[] bfb) {

        // Slices show shares of the total, not raw counts: counts 2, 1 and 1 give 50%, 25% and
        // 25%.
        pChart.setUsePercentValues(true);
        pChart.setDescription("");
        pChart.setExtraOffsets(5, 10, 5, 5);
        pChart.setDragDecelerationFrictionCoef(0.95f);

        // tf must be loaded before setData, which sets it as the value typeface.
        tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        pChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(),
                "OpenSans-Light.ttf"));
        pChart.setCenterText("");
        pChart.setNoDataTextDescription("暂无统计数据");
        pChart.setDrawHoleEnabled(false);
        pChart.setDrawCenterText(false);

        // Rotating by 90 degrees starts the first slice at the bottom of the chart instead of the
        // right.
        pChart.setRotationAngle(90);
        // enable rotation of the chart by touch
        pChart.setRotationEnabled(true);
        pChart.setHighlightPerTapEnabled(false);
        // The data is set before animateY, so the animation plays over the new slices.
        setData(bfb, pChart);
        pChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = pChart.getLegend();
        // The legend is off because every label is empty.
        l.setEnabled(false);
    }

    // 设置饼图的显示数据
    private void setData(int[] bfb, PieChart pChart) {
        int[] counts = new int[]{0, 0};

        ArrayList<String> xVals = new ArrayList<String>();

        // One empty label per slice, so no text is drawn next to the slices.
        for (int i = 0; i < mParties.length; i++)
            xVals.add("");

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        // Each entry pairs a count with its slice index; index i takes colour SHOP_COLORS[i].
        for (int i = 0; i < mParties.length; i++)
            yVals1.add(new Entry(bfb[i], i));

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(0f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colours are applied by entry index, so the fourth colour is never reached with three
        // entries.
        for (int c : SHOP_COLORS)
            colors.add(c);

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        // Goes with setUsePercentValues so each value is shown with a percent sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(tf);
        pChart.setData(data);

        // Any highlight is cleared and the chart is redrawn with the new data.
        pChart.highlightValues(null);
        pChart.invalidate();
    }

    /**
     * 获取服务器数据
     */
    private void getWaterMessage() {
        // The network call runs off the main thread; results come back only through the handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    GetAlarmStatisticsParam param = new GetAlarmStatisticsParam();
                    param.setFdateymd(filter_time);

                    // The request carries only the day in filter_time; the result arrives as an
                    // array wrapped in Resp.
                    Resp<AlarmStatisticParam[]> data = fisApp.qxtExchange.getAlarmStatistic(TransConf.TRANS_GETALARMSTATISTIC.path, param, 1);
                    // fmessage is reset first, so a failed state leaves it blank rather than
                    // holding the previous day's data.
                    fmessage = new AlarmStatisticParam();
                    if (data.getState()) {
                        // Only the first element is used; an empty array throws, and the catch
                        // below reports that as a failure.
                        fmessage = data.getData()[0];
                        handler.sendEmptyMessage(MESSAGE_SURE);
                    } else {
                        handler.sendEmptyMessage(FAILED_FLAG);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(FAILED_FLAG);
                }
            }
        }).start();
    }

    /**
     * Selection callbacks only write to the log; they change nothing on screen.
     */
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

    /**
     * One handler for all twelve rows and the back button, told apart by view id.
     */
    @OnClick({R.id.fire_total_num_ll, R.id.fire_error_num_ll, R.id.fire_confirm_num_ll, R.id.fire_notprocessed_num_ll, R.id.water_total_num_ll, R.id.water_error_num_ll, R.id.level_total_num_ll, R.id.level_error_num_ll, R.id.camera_errorpost, R.id.camera_blockage, R.id.infrared_error, R.id.back_btn})
    public void onClick(View view) {
        Intent intent = new Intent();

        // Every detail case sends the same five extras and differs only in their values; fdate_ymd
        // is always the day on screen.
        switch (view.getId()) {
            // The four fire rows share type "" and flag "2" and differ only in the fstate value.
            case R.id.fire_total_num_ll: //火灾警报总数
                intent.putExtra(AlarmStatisticsDetailActivity.type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.flag1, "2");
                intent.putExtra(AlarmStatisticsDetailActivity.fstate1, "00");
                intent.putExtra(AlarmStatisticsDetailActivity.falarm_type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.fdate_ymd, filter_time);
                intent.setClass(_this, AlarmStatisticsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.fire_error_num_ll: //火灾警报误报
                intent.putExtra(AlarmStatisticsDetailActivity.type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.flag1, "2");
                intent.putExtra(AlarmStatisticsDetailActivity.fstate1, "02");
                intent.putExtra(AlarmStatisticsDetailActivity.falarm_type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.fdate_ymd, filter_time);
                intent.setClass(_this, AlarmStatisticsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.fire_confirm_num_ll: //火灾警报已确认
                intent.putExtra(AlarmStatisticsDetailActivity.type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.flag1, "2");
                intent.putExtra(AlarmStatisticsDetailActivity.fstate1, "03");
                intent.putExtra(AlarmStatisticsDetailActivity.falarm_type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.fdate_ymd, filter_time);
                intent.setClass(_this, AlarmStatisticsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.fire_notprocessed_num_ll: //火灾未处理
                intent.putExtra(AlarmStatisticsDetailActivity.type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.flag1, "2");
                intent.putExtra(AlarmStatisticsDetailActivity.fstate1, "01");
                intent.putExtra(AlarmStatisticsDetailActivity.falarm_type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.fdate_ymd, filter_time);
                intent.setClass(_this, AlarmStatisticsDetailActivity.class);
                startActivity(intent);
                break;
            // The water and level rows differ from each other in the type code; their total rows
            // use flag "6" with fstate "00", and the others use flag "3" with fstate "01".
            case R.id.water_total_num_ll: //积水总数
                intent.putExtra(AlarmStatisticsDetailActivity.type1, "G4401");
                intent.putExtra(AlarmStatisticsDetailActivity.flag1, "6");
                intent.putExtra(AlarmStatisticsDetailActivity.fstate1, "00");
                intent.putExtra(AlarmStatisticsDetailActivity.falarm_type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.fdate_ymd, filter_time);
                intent.setClass(_this, AlarmStatisticsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.water_error_num_ll: //积水数量
                intent.putExtra(AlarmStatisticsDetailActivity.type1, "G4401");
                intent.putExtra(AlarmStatisticsDetailActivity.flag1, "3");
                intent.putExtra(AlarmStatisticsDetailActivity.fstate1, "01");
                intent.putExtra(AlarmStatisticsDetailActivity.falarm_type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.fdate_ymd, filter_time);
                intent.setClass(_this, AlarmStatisticsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.level_total_num_ll: //水位总数
                intent.putExtra(AlarmStatisticsDetailActivity.type1, "G4402");
                intent.putExtra(AlarmStatisticsDetailActivity.flag1, "6");
                intent.putExtra(AlarmStatisticsDetailActivity.fstate1, "00");
                intent.putExtra(AlarmStatisticsDetailActivity.falarm_type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.fdate_ymd, filter_time);
                intent.setClass(_this, AlarmStatisticsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.level_error_num_ll: //水位数量
                intent.putExtra(AlarmStatisticsDetailActivity.type1, "G4402");
                intent.putExtra(AlarmStatisticsDetailActivity.flag1, "3");
                intent.putExtra(AlarmStatisticsDetailActivity.fstate1, "01");
                intent.putExtra(AlarmStatisticsDetailActivity.falarm_type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.fdate_ymd, filter_time);
                intent.setClass(_this, AlarmStatisticsDetailActivity.class);
                startActivity(intent);
                break;
            // The two camera rows share flag "4" and differ only in falarm_type.
            case R.id.camera_errorpost: //视频监控数量
                intent.putExtra(AlarmStatisticsDetailActivity.type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.flag1, "4");
                intent.putExtra(AlarmStatisticsDetailActivity.fstate1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.falarm_type1, "303");
                intent.putExtra(AlarmStatisticsDetailActivity.fdate_ymd, filter_time);
                intent.setClass(_this, AlarmStatisticsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.camera_blockage: //视频监控数量
                intent.putExtra(AlarmStatisticsDetailActivity.type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.flag1, "4");
                intent.putExtra(AlarmStatisticsDetailActivity.fstate1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.falarm_type1, "305");
                intent.putExtra(AlarmStatisticsDetailActivity.fdate_ymd, filter_time);
                intent.setClass(_this, AlarmStatisticsDetailActivity.class);
                startActivity(intent);
                break;
            // The infrared row sends flag "5" with every other filter empty.
            case R.id.infrared_error: //红外数量
                intent.putExtra(AlarmStatisticsDetailActivity.type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.flag1, "5");
                intent.putExtra(AlarmStatisticsDetailActivity.fstate1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.falarm_type1, "");
                intent.putExtra(AlarmStatisticsDetailActivity.fdate_ymd, filter_time);
                intent.setClass(_this, AlarmStatisticsDetailActivity.class);
                startActivity(intent);
                break;
            // Back closes this screen and returns to the previous one.
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
