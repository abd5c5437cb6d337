/*
 * Binds G_BD_Img records to item_no_uploaded rows. Each row shows a thumbnail loaded from the
 * record's path, the send count, a description and a reformatted time. NoPicUploadedAcitvity
 * creates the adapter once, then swaps in each new list with setmList and calls
 * notifyDataSetChanged.
 */
package com.belvador.mhsafe.activity.guid;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.entity.G_BD_Img;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

import ssp.slowlyfly.imageupload.util.APIManager;

public class NoPicUploadedAdapter extends BaseAdapter {
    private List<G_BD_Img> mList;
    private Context context;

    public NoPicUploadedAdapter(List<G_BD_Img> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    public List<G_BD_Img> getmList() {
        return mList;
    }

    /**
     * This only replaces the reference; the caller must call notifyDataSetChanged before the
     * ListView redraws.
     */
    public void setmList(List<G_BD_Img> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder Holder;
        final G_BD_Img bean = mList.get(position);
        // A row is inflated once and its child views are cached in a ViewHolder stored as the
        // view's tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_no_uploaded, null);
            Holder = new ViewHolder();
            Holder.image = (ImageView) convertView.findViewById(R.id.image);
            Holder.sendcount = (TextView) convertView.findViewById(R.id.sendcount);
            Holder.bussdesc = (TextView) convertView.findViewById(R.id.bussdesc);
            Holder.taskdatetime = (TextView) convertView.findViewById(R.id.taskdatetime);
            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }

        // Appending "" turns the count into a String, so the CharSequence overload of setText is
        // used rather than the int overload that looks up a resource id.
        Holder.sendcount.setText(bean.getSendcount() + "");
        if (!TextUtils.isEmpty(bean.getPath())) {
            APIManager.loadLocationPic(bean.getPath(), Holder.image);
        } else {
            // Each else branch clears its field so a recycled row does not keep the image or text
            // of the record it showed earlier.
            Holder.image.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(bean.getBussdesc())) {
            Holder.bussdesc.setText(bean.getBussdesc());
        } else {
            Holder.bussdesc.setText("");
        }
        if (!TextUtils.isEmpty(bean.getTime())) {
            // The raw time string is reformatted by DateUtils before display.
            Holder.taskdatetime.setText(DateUtils.strDateToYMdshString(bean.getTime() + ""));
        } else {
            Holder.taskdatetime.setText("");
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView image;
        TextView sendcount;
        TextView bussdesc;
        public TextView taskdatetime;
    }

}
