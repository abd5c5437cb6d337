/*
 * Shows projects as rows with a check box and keeps at most one of them selected. checks holds the
 * checked flag for each position, and selectedMap holds the selected ProjectInFo, which is either
 * empty or a single item. Both are rebuilt on every check box tap, and notifyDataSetChanged then
 * redraws each row's check box from checks.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.ProjectInFo;

import java.util.ArrayList;
import java.util.List;

public class ProjectAdapter extends BaseAdapter {
    public boolean[] checks;
    public List<ProjectInFo> devinfoList;
    private Context mContext;
    private List<ProjectInFo> selectedMap;

    /**
     * Returns the current list object. A tap replaces it with a new list, so a reference fetched
     * earlier does not see later selections.
     */
    public List<ProjectInFo> getSelectedMap() {
        return selectedMap;
    }

    public void setSelectedMap(List<ProjectInFo> selectedMap) {
        this.selectedMap = selectedMap;
    }

    public ProjectAdapter(List<ProjectInFo> devinfoList, Context mContext) {
        this.devinfoList = devinfoList;
        this.mContext = mContext;
        selectedMap = new ArrayList<>();
        // The constructor reads devinfoList.size(), so the list must be non-null here, and checks
        // is sized to the list at this moment.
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
        final ProjectInFo info = devinfoList.get(position);
        // A fresh holder is built each time, but for recycled views it is replaced by the holder
        // tagged on the view.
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
        holder.img_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Toggles the tapped position: ischeck becomes true only if the position was
                // unchecked.
                boolean ischeck = false;
                if (checks[position] == false) {
                    ischeck = true;
                }
                // Replacing both arrays clears any earlier selection. For example, with checks
                // [F,T,F], tapping position 0 gives [T,F,F] and selectedMap [info0]; tapping 0
                // again gives all false and an empty list.
                checks = new boolean[devinfoList.size()];
                selectedMap = new ArrayList<>();
                checks[position] = ischeck;
                if (ischeck) {
                    selectedMap.add(info);
                }
                notifyDataSetChanged();

            }
        });
        // Set on every bind so a recycled check box shows the state of its own position, not the
        // previous one.
        holder.img_right.setChecked(checks[position]);

        // An empty project name is written as "" so recycled rows do not keep the previous name.
        if (!TextUtils.isEmpty(info.getFproject_name())) {
            holder.tv_dev_name.setText("" + info.getFproject_name());
        } else {
            holder.tv_dev_name.setText("");
        }
        return convertView;
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    class DevHolder {
        RelativeLayout rl_selector_item;
        TextView tv_dev_name;
        CheckBox img_right;
    }

}
