/*
 * List adapter that mixes department header rows, separator rows and people rows in one list.
 * getView picks the row form from each item: a "00" type with a department name shows a header of
 * that name plus an optional total, a "00" type without one shows only a divider line, and any
 * other type shows a name and a Glide-loaded avatar. Every branch sets the visibility of each
 * part, because converted views come back from rows of a different form.
 */
package com.belvador.mhsafe.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.zoom.CircleImageView;

import java.util.ArrayList;

public class ListPhotoPopNewAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Read once when the adapter is created, so the field keeps the string returned at that
     * moment.
     */
    private String URL_PATH = FisApp.serverUrl(R.string.FILE_URL);
	private ArrayList<AuditorInFo> list;
	private ArrayList<AuditorInFo> selectedMap;//集合里面用来装被点击选中的
	private Context myContent;
	private int pos;

	private ListView listView;

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void updateListView(ArrayList<AuditorInFo> list) {
	    this.list = list;
	    notifyDataSetChanged();
	}

	public ListPhotoPopNewAdapter(Context context, ArrayList<AuditorInFo> list, int pos) {
        myContent = context;
        this.list = list;
        this.pos = pos;
        selectedMap = new ArrayList<AuditorInFo>();
	}

	public ArrayList<AuditorInFo> getSelectedMap() {
		return selectedMap;
	}

	public void setSelectedMap(ArrayList<AuditorInFo> selectedMap) {
		this.selectedMap = selectedMap;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AuditorInFo item = list.get(position);
		DevHolder holder = new DevHolder();
		if (convertView == null) {
			convertView = View.inflate(myContent, R.layout.list_photo_child, null);
			holder.rl_selector_item = (RelativeLayout) convertView.findViewById(R.id.rl_selector_item);
			holder.ll = (View) convertView.findViewById(R.id.ll);
			holder.line = (View) convertView.findViewById(R.id.line);
			holder.tv_dev_name = (TextView) convertView.findViewById(R.id.tv_dev_name);
			holder.img_person_icon = (CircleImageView) convertView.findViewById(R.id.img_person_icon);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			// One holder is created per inflated view and stored under the app_name resource-id
			// key.
			convertView.setTag(R.string.app_name, holder);
		} else {
			holder = (DevHolder) convertView.getTag(R.string.app_name);
		}

		// line is reset first and shown only for separator rows, so in every branch exactly one of
		// ll, rl_selector_item and line ends up visible.
		holder.line.setVisibility(View.GONE);
		if ("00".equals(item.getFperson_type())) {
			if (TextUtils.isEmpty(item.getDepart_name())) {
				holder.ll.setVisibility(View.GONE);
				holder.rl_selector_item.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
			} else {
				holder.ll.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(item.getTotal())) {
					// The total is appended directly, so name "Sales" with total "3" gives
					// "Sales3". An empty total leaves just the name.
					holder.tvLetter.setText(item.getDepart_name()+item.getTotal());
				} else {
					holder.tvLetter.setText(item.getDepart_name());
				}
				holder.rl_selector_item.setVisibility(View.GONE);
			}
		} else {
			// Any type other than "00", including null, renders as a person row.
			holder.ll.setVisibility(View.GONE);
			holder.rl_selector_item.setVisibility(View.VISIBLE);
			holder.tv_dev_name.setText(""+item.getFperson_name());
			holder.img_person_icon.setBorderWidth(1);
			Glide.with(myContent).load(URL_PATH + item.getFattach_link()).placeholder(R.drawable.default_photo_icon).dontAnimate().into(holder.img_person_icon);
		}
		return convertView;
	}

	public void updateView(int index) {
		// Maps the adapter index to a ListView child, skipping indices before the first visible
		// row. setListView must have been called first.
		int visiblePosition = listView.getFirstVisiblePosition();
		if (index - visiblePosition >= 0) {
			View view = listView.getChildAt(index - visiblePosition);
			DevHolder tag = (DevHolder) view.getTag();
		}
	}

	public int getSectionForPosition(int position) {    
        // Returns the first character's code as stored, so 'l' gives 108 and 'L' gives 76. Letters
        // must be non-empty.
        return list.get(position).getFsoLetters().charAt(0);    
    }
	
	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {   
		// Linear scan that returns the first row whose uppercased first letter equals section, or
		// -1 if no row does.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getFsoLetters();       
            char firstChar = sortStr.toUpperCase().charAt(0);       
            if (firstChar == section) {      
            	return i;      
			} 
        }
		return -1;    
    }

	@Override    
	public Object[] getSections() {    
	     // No array of section labels is provided.
	     return null; 
	}

	class DevHolder {
		TextView tv_dev_name;
		View ll;
		RelativeLayout rl_selector_item;
		CircleImageView img_person_icon;
		TextView tvLetter;
		View line;
	}

}
