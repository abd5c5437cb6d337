// Stand-in for cn.qqtheme.framework.picker.DatePicker (AndroidPicker, library not served): a dialog
// with year, month and day wheels (platform NumberPickers). The year runs over setRange, the day
// over the length of the chosen month. Confirming hands the date to OnYearMonthDayPickListener as
// strings: a four-digit year, and month and day two digits wide ("2017", "03", "09").
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private int startYear = 2000;
    private int endYear = 2050;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnYearMonthDayPickListener onYearMonthDayPickListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onYearMonthDayPickListener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final NumberPicker yearView = newWheel(startYear, endYear, selectedYear, "%04d");
        final NumberPicker monthView = newWheel(1, 12, selectedMonth, "%02d");
        final NumberPicker dayView = newWheel(1, daysOf(yearView.getValue(), monthView.getValue()), selectedDay, "%02d");
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayView.setMaxValue(daysOf(yearView.getValue(), monthView.getValue()));
            }
        };
        yearView.setOnValueChangedListener(dayRange);
        monthView.setOnValueChangedListener(dayRange);
        layout.addView(yearView);
        layout.addView(monthView);
        layout.addView(dayView);
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onYearMonthDayPickListener != null) {
                            onYearMonthDayPickListener.onDatePicked(
                                    String.format(Locale.US, "%04d", yearView.getValue()),
                                    String.format(Locale.US, "%02d", monthView.getValue()),
                                    String.format(Locale.US, "%02d", dayView.getValue()));
                        }
                    }
                })
                .show();
    }

    private NumberPicker newWheel(int min, int max, int value, final String format) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(Math.max(min, max));
        picker.setWrapSelectorWheel(false);
        picker.setValue(value);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, format, value);
            }
        });
        return picker;
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
