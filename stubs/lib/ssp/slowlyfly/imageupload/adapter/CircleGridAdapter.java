// Stand-in for ssp.slowlyfly.imageupload.adapter CircleGridAdapter (library not served): the grid
// of chosen auditors on a form, one round cell per person showing the name, then an "add" cell
// (the position equal to the list size) that the callers use to open the person chooser.
package ssp.slowlyfly.imageupload.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.entity.base.AuditorInFo;

import java.util.ArrayList;

public class CircleGridAdapter extends BaseAdapter {

    private final Context context;
    private final int cellSize;
    private ArrayList<AuditorInFo> personList;

    public CircleGridAdapter(Context context, ArrayList<AuditorInFo> personList) {
        this.context = context;
        this.cellSize = (int) (56 * context.getResources().getDisplayMetrics().density);
        this.personList = personList != null ? personList : new ArrayList<AuditorInFo>();
    }

    public void myNotifyDataSetChanged(ArrayList<AuditorInFo> personList) {
        this.personList = personList != null ? personList : new ArrayList<AuditorInFo>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return personList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < personList.size() ? personList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine(true);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        if (position < personList.size()) {
            String name = personList.get(position).getFperson_name();
            cell.setText(TextUtils.isEmpty(name) ? "" : name);
            cell.setTextSize(12);
            cell.setTextColor(Color.WHITE);
            circle.setColor(Color.rgb(0x4A, 0x90, 0xE2));
        } else {
            cell.setText("+");
            cell.setTextSize(24);
            cell.setTextColor(Color.GRAY);
            circle.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        }
        cell.setBackground(circle);
        return cell;
    }
}
