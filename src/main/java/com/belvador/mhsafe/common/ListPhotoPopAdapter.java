/*
 * List adapter for people rows, each showing a name and an avatar, with a letter header above the
 * first row of each initial-letter group. getView takes the group from getSectionForPosition, the
 * uppercased first character of getFsoLetters, and shows the header only when
 * getPositionForSection returns this same row, that is, the first row with that letter. Avatars
 * are loaded with Glide from the file server prefix plus each item's attachment link. The
 * selection list and ListView reference are held for callers and are not read by row rendering.
 */
package com.belvador.mhsafe.common;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class ListPhotoPopAdapter extends BaseAdapter implements SectionIndexer {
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

	public ListPhotoPopAdapter(Context context, ArrayList<AuditorInFo> list, int pos) {
        myContent = context;
        this.list = list;
        this.pos = pos;
        // The selection starts empty, and setSelectedMap swaps in the caller's list object.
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
		// A null list reports zero rows, so getView is not asked for any.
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
			holder.tv_dev_name = (TextView) convertView.findViewById(R.id.tv_dev_name);
			holder.img_person_icon = (CircleImageView) convertView.findViewById(R.id.img_person_icon);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			// The holder is stored under a resource-id key and read back with the same key when
			// the view is recycled.
			convertView.setTag(R.string.app_name, holder);
		} else {
			holder = (DevHolder) convertView.getTag(R.string.app_name);
		}
		
		//根据position获取分类的首字母的Char ascii值  
		int section = getSectionForPosition(position);   
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现  
		if (position == getPositionForSection(section)) {   
			// Example with letters "li", "lu", "ma": row 0 has section 76 and is the first with
			// 76, so it shows L. Row 1 also maps to row 0 and hides its header. Row 2 is the first
			// with 77 and shows M. Rows sharing a letter therefore group correctly only when the
			// list is ordered by letter.
			holder.tvLetter.setVisibility(View.VISIBLE);   
			String pinyin = item.getFsoLetters();
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {    
            	sortString = sortString.toUpperCase();    
            } else {
            	// A first character outside A to Z, such as a digit, gets the "#" header.
            	sortString = "#";
            }
            holder.tvLetter.setText(sortString);  
        } else {  
        	// Set explicitly because a recycled view may carry a visible header from another row.
        	holder.tvLetter.setVisibility(View.GONE);  
        }       
		
		// Concatenation shows a null name as "null".
		holder.tv_dev_name.setText(""+item.getFperson_name());
		holder.img_person_icon.setBorderWidth(1);
		// The placeholder shows until the avatar loads, and dontAnimate turns off Glide's load
		// animation.
		Glide.with(myContent).load(URL_PATH + item.getFattach_link()).placeholder(R.drawable.default_photo_icon).dontAnimate().into(holder.img_person_icon);
		return convertView;
	}

	public void updateView(int index) {
		// Maps the adapter index to a ListView child by subtracting the first visible position,
		// skipping indices before the first visible row. setListView must have been called first.
		int visiblePosition = listView.getFirstVisiblePosition();
		if (index - visiblePosition >= 0) {
			View view = listView.getChildAt(index - visiblePosition);
			DevHolder tag = (DevHolder) view.getTag();
		}
	}

	/**
	 * Returns the uppercased first char's code, for example 'L' or 'l' gives 76. This value serves as both the
	 * section index and the value compared in getPositionForSection.
	 */
	public int getSectionForPosition(int position) {    
        // Each item's letters must be non-empty, since charAt(0) is read without a check.
        return Character.toUpperCase(list.get(position).getFsoLetters().charAt(0));    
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
	
	public String getAlpha(String str) {    
        // Trims first, so "  wang" gives "W". A string that is empty after trimming throws.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {    
            return sortStr;
        } else {
           return "#";
        }
	}

	@Override    
	public Object[] getSections() {    
	     // No array of section labels is provided; sections are identified only by character
	     // codes.
	     return null; 
	}

	class DevHolder {
		TextView tv_dev_name;
		RelativeLayout rl_selector_item;
		CircleImageView img_person_icon;
		TextView tvLetter;
	}

}
