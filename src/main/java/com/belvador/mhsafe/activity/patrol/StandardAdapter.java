/*
 * Lists patrol standards as rows, each with a normal/exception radio pair, and writes the user's
 * choice straight into the G_PatrolStandard items of the list it was given. getView gives an item
 * with no result the normal result, sets the radio group from the stored result, and installs
 * click listeners. Choosing exception also builds a Standard describing the row and passes it to
 * the callback.
 */
package com.belvador.mhsafe.activity.patrol;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.G_PatrolStandard;
import com.belvador.mhsafe.paramatable.Standard;
import com.belvador.mhsafe.util.InterfaceCallBack;

import java.util.List;

public class StandardAdapter extends BaseAdapter {

    /**
     * Held by reference, so results written here are seen by whoever owns the list.
     */
    public List<G_PatrolStandard> mList;

    private Context context;

    /*
     *  接口CallBack对象，实现回调
     */
    private InterfaceCallBack callback;

    public StandardAdapter(List<G_PatrolStandard> list, Context context, InterfaceCallBack callback) {
        mList = list;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the ListView never asks getItem or getView for one.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final G_PatrolStandard item = mList.get(position);
        PatroHolder holder;
        if (convertView == null) {
            holder = new PatroHolder();
            convertView = View.inflate(context, R.layout.activity_equipment_stand_item, null);
            holder.fpatrol_comment = (TextView) convertView.findViewById(R.id.fpatrol_comment);
            holder.radiogroup = (RadioGroup) convertView.findViewById(R.id.sex);
            holder.normal = (RadioButton) convertView.findViewById(R.id.male);
            holder.exception = (RadioButton) convertView.findViewById(R.id.female);
            convertView.setTag(holder);
        } else {
            holder = (PatroHolder) convertView.getTag();
        }
        holder.radiogroup.setTag(position);

        if (!TextUtils.isEmpty(item.getFpatrol_comment())) {
            // Numbers rows from 1, e.g. position 0 shows 1、 followed by the comment.
            holder.fpatrol_comment.setText((position + 1) + "、" + item.getFpatrol_comment());
        } else {
            holder.fpatrol_comment.setText("");
        }

        // Writes a default into the item itself: an empty result becomes G5501 with fault flag 0,
        // so the row is checked as normal below.
        if (TextUtils.isEmpty(item.getFpatrol_result())) {
            item.setFis_fault("0");
            item.setFpatrol_result("G5501");
        }
        // G5502 maps to fault 1 and the exception button, G5501 to fault 0 and the normal button;
        // matching ignores case, but the stored value is rewritten in upper case. Any other value
        // leaves both buttons unchecked.
        if (!TextUtils.isEmpty(item.getFpatrol_result()) &&
                item.getFpatrol_result().equalsIgnoreCase("G5502")) {
            item.setFis_fault("1");
            item.setFpatrol_result("G5502");
            holder.radiogroup.check(holder.exception.getId());
        } else if (!TextUtils.isEmpty(item.getFpatrol_result()) &&
                item.getFpatrol_result().equalsIgnoreCase("G5501")) {
            item.setFis_fault("0");
            item.setFpatrol_result("G5501");
            holder.radiogroup.check(holder.normal.getId());
        } else {
            holder.radiogroup.clearCheck();
        }

        // Rebound on every call so a recycled row updates the current item and reports the current
        // position.
        setCheckListener(item, position, holder.normal, holder.exception);
        return convertView;
    }


    /**
     * Uses click listeners, not check-change listeners, so the radiogroup.check calls in getView
     * never trigger them.
     */
    public void setCheckListener(final G_PatrolStandard item, final int position, View vnormal, View vexception) {
        vnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setFis_fault("0");
                item.setFpatrol_result("G5501");
            }
        });

        vexception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exception choice notifies callback; choosing normal just updates the
                // item. The Standard carries flag 0, the result code, the row position and the
                // standard's uuid.
                item.setFis_fault("1");
                item.setFpatrol_result("G5502");
                Standard standard = new Standard();
                standard.setFalg(0);
                standard.setFpatrol_result("G5502");
                standard.setPosition(position);
                standard.setFpatrolstandard_uuid(item.getFpatrolstandard_uuid());
                callback.CallBack(standard);
            }
        });
    }

    public class PatroHolder {
        private TextView fpatrol_comment;
        private RadioGroup radiogroup;
        private RadioButton normal;
        private RadioButton exception;
    }

}
