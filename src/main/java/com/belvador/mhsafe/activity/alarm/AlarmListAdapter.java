/*
 * Binds a list of AlarmMessageResp records to message_item rows of a list view. Each row shows the
 * content, a title and colour chosen from the monitor type, a read indicator chosen from fstate,
 * and a formatted time. Row views are reused through a ViewHolder stored in the view's tag, and
 * getView writes the holder's views again for each position.
 */
package com.belvador.mhsafe.activity.alarm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.AlarmMessageResp;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

/**
 * 警报列表适配器
 */
public class AlarmListAdapter extends BaseAdapter {

	/**
	 * Backing list; getCount, getItem and getView read it directly, and setmList swaps it without
	 * refreshing the list view.
	 */
	private List<AlarmMessageResp> mList;
    private Context context;
	public AlarmListAdapter(List<AlarmMessageResp> list,Context context) {
		this.mList = list;
        this.context=context;
	}

    public List<AlarmMessageResp> getmList() {
        return mList;
    }

    public void setmList(List<AlarmMessageResp> mList) {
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
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on each call but replaced by the tagged one when a row view is
		// reused.
		ViewHolder Holder = new ViewHolder();
        AlarmMessageResp bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.message_item, null);
			Holder.message_title = (TextView) convertView
					.findViewById(R.id.message_title);
			Holder.message_contain = (TextView) convertView
					.findViewById(R.id.message_contain);
			Holder.message_time = (TextView) convertView
					.findViewById(R.id.message_time);
			Holder.read_icon = (ImageView) convertView
					.findViewById(R.id.read_icon);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
        if(!TextUtils.isEmpty(bean.getFire_content())){
            Holder.message_contain.setText(""+bean.getFire_content());
        }
        // The monitor type code picks the title text and colour. G4401 and G4402 share the water
        // colour. Other codes leave the title empty.
        Holder.message_title.setText("");
        // Title text and padding are set only when there is content; a row with none keeps the
        // empty title.
        if(!TextUtils.isEmpty(bean.getFire_content())){
            Holder.message_title.setPadding(10,10,0,0);
            if("G4401".equals(bean.getFmonitor_type())){
                    Holder.message_title.setText("水压警报");
                Holder.message_title.setTextColor(context.getResources().getColor(R.color.alarm_water));
            }else if("G4402".equals(bean.getFmonitor_type())){
                Holder.message_title.setText("液位警报");
                Holder.message_title.setTextColor(context.getResources().getColor(R.color.alarm_water));
            }else if("G4403".equals(bean.getFmonitor_type())){
                Holder.message_title.setText("警报");
                Holder.message_title.setTextColor(context.getResources().getColor(R.color.home_bg_color));
            }
        }
        // Runs for every row, so a reused view never keeps the previous row's content.
        if(!TextUtils.isEmpty(bean.getFire_content())){
            Holder.message_contain.setText(bean.getFire_content());
        }else{
            Holder.message_contain.setText("");
        }
        if(!TextUtils.isEmpty(bean.getFstate())){
            // fstate "01" shows the active indicator; any other non-empty state shows the default
            // one and greys the title, overriding the colour picked above.
            if(bean.getFstate().equals("01")){
                Holder.read_icon.setImageResource(R.drawable.indicators_now);
            }else{
                Holder.read_icon.setImageResource(R.drawable.indicators_default);
                Holder.message_title.setTextColor(context.getResources().getColor(R.color.gray));
            }
        }else{
            // An empty fstate shows the default indicator and leaves the title colour as set
            // above.
            Holder.read_icon.setImageResource(R.drawable.indicators_default);
        }
        // An empty time clears the text.
        if(!TextUtils.isEmpty(bean.getFire_time())){
            Holder.message_time.setText(DateUtils.strDateToYMdshString(""+bean.getFire_time()));
        }else{
            Holder.message_time.setText("");
        }
		return convertView;

	}

	/**
	 * Holds a row's looked-up views in its tag so reuse skips findViewById.
	 */
	public static class ViewHolder {
		TextView message_title, message_contain;
		public TextView message_time;
		public ImageView read_icon;
	}

}
