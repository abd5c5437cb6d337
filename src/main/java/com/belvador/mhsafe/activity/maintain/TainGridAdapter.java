/*
 * Feeds the person grid on the detail screen, with one cell per DetailPersonBean showing only a
 * shortened name. The activity passes in an initial list and later replaces it through
 * myNotifyDataSetChanged. getCount, getItem and getView all read the same personList.
 */
package com.belvador.mhsafe.activity.maintain;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.paramatable.DetailPersonBean;
import com.belvador.mhsafe.zoom.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TainGridAdapter extends BaseAdapter {
    private TextView tv_name, tv_dian, tv_dian1;
    private Context mContext;
    private List<DetailPersonBean> personList;
    private String URL_PATH = FisApp.serverUrl(R.string.FILE_URL);
    private ImageView img;
    private CircleImageView img_person_icon;
    private RelativeLayout layout_cor;

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public TainGridAdapter(Context mcontext,List<DetailPersonBean> list) {
        mContext = mcontext;
        personList = list;
    }

    @Override
    public int getCount() {
        // A null list is replaced with an empty one, so the grid shows zero cells instead of
        // failing.
        if (personList == null){
            personList = new ArrayList<>();
        }
        return personList.size();
    }

    @Override
    public Object getItem(int position) {
        return personList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each cell starts with both dot labels invisible and the extra image gone. Only the name
        // is filled in.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mycircle_gridview, null);
        layout_cor = (RelativeLayout) view.findViewById(R.id.layout_cor);
        img_person_icon = (CircleImageView) view.findViewById(R.id.img_person_icon);
        img_person_icon.setBorderWidth(3);
        img = (ImageView) view.findViewById(R.id.img);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_dian = (TextView) view.findViewById(R.id.tv_dian);
        tv_dian1 = (TextView) view.findViewById(R.id.tv_dian1);
        tv_dian.setVisibility(View.INVISIBLE);
        tv_dian1.setVisibility(View.INVISIBLE);
        img.setVisibility(View.GONE);
        DetailPersonBean info = personList.get(position);
        if (!TextUtils.isEmpty(info.getFperson_name())){
            // Names longer than three characters keep only their last three. For example, a
            // five-character name "ABCDE" shows as "CDE". An empty or null name leaves the label
            // blank.
            if (info.getFperson_name().length()>3){
                tv_name.setText(info.getFperson_name().substring(info.getFperson_name().length()-3));
            }else {
                tv_name.setText(info.getFperson_name());
            }
        }
        return view;
    }

    public void myNotifyDataSetChanged(List<DetailPersonBean> list){
        // Replaces the reference held by the adapter, then redraws the grid from it.
        personList = list;
        notifyDataSetChanged();
    }
}
