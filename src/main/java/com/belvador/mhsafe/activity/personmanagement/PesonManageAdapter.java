/*
 * List adapter for the sorted people; each row shows a name, a phone number and a circular photo,
 * and a letter header sits above the first row of each group. Groups come from the first character
 * of each item's Fsoletters key. getSectionForPosition returns that character's code, and
 * getPositionForSection finds the first row with it; the activity also uses both for its side bar
 * and floating header. The list must already be sorted by that key so each letter's rows sit
 * together under one header.
 */
package com.belvador.mhsafe.activity.personmanagement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.paramatable.PersonManagementMessageParam;
import com.belvador.mhsafe.zoom.CircleImageView;

import java.util.List;

public class PesonManageAdapter extends BaseAdapter implements SectionIndexer{
	public List<PersonManagementMessageParam> devList;
	public LayoutInflater mInflater;
	public Context context;
	private ListView listView;

	private int mSelect = -1; // 选中
	/**
	 * Base address of the file server; each row's logo path is appended to it.
	 */
	private String URL_PATH = FisApp.serverUrl(R.string.FILE_URL);
	public PesonManageAdapter(Context con, List<PersonManagementMessageParam> devList ) {
		this.devList = devList;
		this.mInflater = LayoutInflater.from(con);
		this.context = con;
	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void updateListView(List<PersonManagementMessageParam> devList) {
		this.devList = devList;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list reports no rows rather than failing.
		return devList == null ? 0 : devList.size();
	}

	public PersonManagementMessageParam getItem(int position) {
		return devList == null ? null : devList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	public static class BuildHolder{
		TextView person_name;
		TextView zhiwu_name;
		TextView tel_phone;
        CircleImageView img_notify_icon;
		TextView tvLetter;
	}
	/**
	 * Reuses the row view and its holder when convertView is given, so views are looked up only
	 * once per inflated row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		final PersonManagementMessageParam item = devList.get(position);
		BuildHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_person_management_item, null);
			holder = new BuildHolder();
			holder.person_name = (TextView) convertView.findViewById(R.id.person_name);
            holder.zhiwu_name = (TextView) convertView.findViewById(R.id.zhiwu_name);
            holder.tel_phone = (TextView) convertView.findViewById(R.id.tel_phone);
            holder.img_notify_icon = (CircleImageView) convertView.findViewById(R.id.img_notify_icon);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (BuildHolder) convertView.getTag();
		}
	    int section = getSectionForPosition(position);
		// Concatenating with "" shows a null name or phone as the text "null" instead of throwing.
		holder.person_name.setText(""+item.getFmperson_name());
		holder.tel_phone.setText(""+item.getFmobile_tel());

		// The header shows only on the first row of a group; reused rows must have it hidden
		// again, which the else branch does.
		if (position == getPositionForSection(section)) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			String sortString = item.getFsoLetters().substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortString = sortString.toUpperCase();
			} else {
				sortString = "#";
			}
			holder.tvLetter.setText(sortString);
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
        // The photo loads asynchronously, with a placeholder until it arrives and no transition
        // animation.
        Glide.with(context).load(URL_PATH + item.getFlogo()).placeholder(R.drawable.default_photo_icon).dontAnimate().into(holder.img_notify_icon);
		convertView.setFocusable(false);
		return convertView;
	}

	// 改变点击事件状态
	public void changeSelected(int positon) {
		// Refreshes only when the selection actually changes.
		if (positon != mSelect) {
			mSelect = positon;
			notifyDataSetChanged();
		}
	}

	public void updateView(int index) {
		int visiblePosition = listView.getFirstVisiblePosition();
		if (index - visiblePosition >= 0) {
			// 得到要更新的item的view
			View view = listView.getChildAt(index - visiblePosition);
			BuildHolder tag = (BuildHolder) view.getTag();
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the raw char code of the key's first character, e.g. 'Z' gives 90; keys from
		// filledData are already upper case, so this matches the upper-cased comparison in
		// getPositionForSection.
		return devList.get(position).getFsoLetters().charAt(0);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public int getPositionForSection(int section) {
		// Linear scan in list order, so on a sorted list it returns the first row of the group; -1
		// when no key starts with that code.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = devList.get(i).getFsoLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Keeps the first non-blank character in upper case if it is A–Z, e.g. " li" gives "L",
	 * otherwise "#"; an empty or all-blank string makes substring throw.
	 */
	public String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
