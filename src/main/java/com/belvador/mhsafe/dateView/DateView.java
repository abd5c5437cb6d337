/*
 * Shows an hour-and-minute picker inside an AlertDialog and returns the chosen pair as a
 * WheelViewDate. showEndTimeDialog dismisses any dialog still showing, builds and shows a new one,
 * then puts the time_dialog layout on its window. It adds to that layout the two cyclic wheels
 * that getEndDataPick inflates: hours 0 to 44 labelled "时" and minutes 0 to 59 labelled "分". One
 * scroll listener is shared by both wheels and copies both wheel positions into hour and minute
 * whenever a scroll finishes. The confirm view closes the dialog and packs those two fields into a
 * new WheelViewDate through getdate.
 */
package com.belvador.mhsafe.dateView;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.belvador.mhsafe.R;

public class DateView {


    /**
     * The wheels of the picker inflated most recently; each dialog open replaces them, and the
     * scroll listener reads both by these fields.
     */
    private WheelView wheelView1;
    private WheelView wheelView2;
    private int hour;
    private int minute;
    private Context context;
    /**
     * Kept between calls so that a repeated showEndTimeDialog can dismiss the previous dialog, and
     * so that the confirm click can close the current one.
     */
    private AlertDialog alertDialog2;
    private Button bt_query;
    /**
     * The last result built by getdate; it stays null until the confirm view has been clicked
     * once.
     */
    private WheelViewDate wheelViewDate;

    public DateView(Context context){
        this.context = context;
    }

    /**
     * Reuses the layout's year and month wheel ids for the hour and minute wheels, and resets both
     * wheels and both fields, so a fresh view is built on every dialog open.
     */
    private View getEndDataPick() {//结束时间
        View timeView = View.inflate(context, R.layout.wheel_date_picker, null);
        wheelView1 = (WheelView) timeView.findViewById(R.id.year);
        // The adapter starts at 0, so a wheel's item index equals the number it shows: index 7 is
        // drawn as "07" by "%02d", and hour becomes 7.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context,0, 44, "%02d");
        numericWheelAdapter1.setLabel("时");
        wheelView1.setViewAdapter(numericWheelAdapter1);
        wheelView1.setCyclic(true);
        // The same listener goes on both wheels, so finishing a scroll on either one refreshes
        // both hour and minute.
        wheelView1.addScrollingListener(endScrollListener);
        wheelView2 = (WheelView) timeView.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context,0, 59, "%02d");
        numericWheelAdapter2.setLabel("分");
        wheelView2.setViewAdapter(numericWheelAdapter2);
        wheelView2.setCyclic(true);
        wheelView2.addScrollingListener(endScrollListener);

        wheelView1.setVisibleItems(5);
        wheelView2.setVisibleItems(5);

        // The wheels start at 0 on every open, and hour and minute start there with them.
        wheelView1.setCurrentItem(0);
        wheelView2.setCurrentItem(0);
        hour = 0;
        minute = 0;
        return timeView;
    }

    /**
     * Shared by both wheels; only the end of a scroll matters here.
     */
    OnWheelScrollListener endScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        // Both values are read only when a scroll ends. Confirming without scrolling leaves them
        // at 0, where each open sets them.
        @Override
        public void onScrollingFinished(WheelView wheel) {
            hour = wheelView1.getCurrentItem();
            minute = wheelView2.getCurrentItem();
        }
    };

    /**
     * Returns wheelViewDate as it stands when the dialog opens, because the click listener runs
     * later; on a first call that is null. The value picked in this dialog is stored by getdate
     * when the confirm view is clicked.
     */
    public WheelViewDate showEndTimeDialog() {
        if (alertDialog2 != null && alertDialog2.isShowing()) {
            alertDialog2.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        alertDialog2 = builder.create();
        // The dialog is shown before its window receives the custom layout, and the picker is then
        // added to that layout's ll container.
        alertDialog2.show();
        Window window = alertDialog2.getWindow();
        window.setContentView(R.layout.time_dialog);
        LinearLayout ll = (LinearLayout) window.findViewById(R.id.ll);
        ll.addView(getEndDataPick());
        TextView tv_ok = (TextView) window.findViewById(R.id.sure_notify);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.dismiss();
                // Dismisses the dialog first, then captures hour and minute as the last scroll
                // left them.
                wheelViewDate = getdate();

            }
        });
        return wheelViewDate;
    }

    /**
     * Builds a new WheelViewDate from the current hour and minute, stores it in wheelViewDate and
     * returns it; for example, after the wheels stop at 9 and 30 this yields (9, 30).
     */
    public WheelViewDate getdate() {
        wheelViewDate = new WheelViewDate(hour, minute);
        return wheelViewDate;
    }

}
