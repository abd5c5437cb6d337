/*
 * Shows a list of MisdicInFo items as rows with a name and a CheckBox. Each row's checked state is
 * kept in a boolean array indexed by position and is copied onto the item through setIschoose.
 * Callers read the choices back from the same list through getSelectedMap.
 */
package com.belvador.mhsafe.activity.guid;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.entity.base.MisdicInFo;

import java.util.List;

/**
 * 可勾选的字典项列表Adapter
 */
public class FireChooseAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * One flag per list position, sized once in the constructor and all false at first, so rows
     * start unchecked whatever the items' own choose flags say.
     */
    private boolean[] checks;
    private List<MisdicInFo> devinfoList = null;


    /**
     * Returns the whole list, not only the checked items, so the caller has to filter on each
     * item's choose flag.
     */
    public List<MisdicInFo> getSelectedMap() {
        return devinfoList;
    }


    public FireChooseAdapter(List<MisdicInFo> devinfoList, Context context) {
        this.devinfoList = devinfoList;
        this.mContext = context;
        checks = new boolean[devinfoList.size()];
    }

    @Override
    public int getCount() {
        return devinfoList == null ? 0 : devinfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return devinfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MisdicInFo info = devinfoList.get(position);
        // On a recycled row this fresh holder is replaced by the one stored in the view's tag.
        DevHolder holder = new DevHolder();
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.system_list_child, null);
            holder.rl_selector_item = (RelativeLayout) convertView.findViewById(R.id.rl_selector_item);
            holder.tv_dev_name = (TextView) convertView.findViewById(R.id.tv_dev_name);
            holder.img_right = (CheckBox) convertView.findViewById(R.id.img_right);
            convertView.setTag(holder);
        } else {
            holder = (DevHolder) convertView.getTag();
        }

        // The listener is set again on every bind, so the position it captures always matches the
        // row now shown. For example, tapping row 2 twice gives checks[2] true and then false, and
        // setIschoose follows each change.
        holder.img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换勾选状态并同步到数据项
                boolean val = !checks[position];
                checks[position] = val;
                devinfoList.get(position).setIschoose(val);
                notifyDataSetChanged();
            }
        });

        // The box state comes from checks, not from the item, so a recycled view never shows the
        // previous row's tick.
        holder.img_right.setChecked(checks[position]);
        if (!TextUtils.isEmpty(info.getFdic_name())) {
            holder.tv_dev_name.setText(info.getFdic_name() + "");

        } else {
            holder.tv_dev_name.setText("");
        }
        return convertView;
    }


    class DevHolder {
        RelativeLayout rl_selector_item;
        TextView tv_dev_name;
        CheckBox img_right;
    }


}
