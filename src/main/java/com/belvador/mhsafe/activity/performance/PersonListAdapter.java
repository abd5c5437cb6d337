/*
 * Binds check-group people to item_person rows, each showing the person's name and a photo loaded
 * with Glide. The photo URL is the file server base from FisApp with the person's flink path
 * appended. The activity owns the list and swaps it in through setmList before calling
 * notifyDataSetChanged.
 */
package com.belvador.mhsafe.activity.performance;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.paramatable.CheckGroupPersonResp;

import java.util.List;

/**
 * 考核分组人员列表adapter
 */
public class PersonListAdapter extends BaseAdapter {
	private List<CheckGroupPersonResp> mList;
	private Context context;
	/**
	 * Read once when the adapter is built. flink is appended with plain string concatenation, with
	 * no separator added.
	 */
	private String URL_PATH= FisApp.serverUrl(R.string.FILE_URL);

	public PersonListAdapter(List<CheckGroupPersonResp> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	public List<CheckGroupPersonResp> getmList() {
		return mList;
	}

	public void setmList(List<CheckGroupPersonResp> mList) {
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
		// The position doubles as the id, so ids are not stable when the list is reloaded.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new holder is made on every call, but when a row view is recycled it is replaced by
		// the one stored in the view's tag.
		ViewHolder Holder = new ViewHolder();
		CheckGroupPersonResp bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_person, null);
			Holder.message_title = (TextView) convertView.findViewById(R.id.message_title);
			Holder.person_icon = (ImageView)convertView.findViewById(R.id.person_icon);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		if (!TextUtils.isEmpty(bean.getPerson_name())) {
			Holder.message_title.setText(""+ bean.getPerson_name());
		}
		// With a flink, the photo is loaded from the server, and the placeholder shows until it
		// arrives.
		if (!TextUtils.isEmpty(bean.getFlink())) {
			Glide.with(context)
					.load(URL_PATH+bean.getFlink())
					.placeholder(R.drawable.default_photo_icon).dontAnimate()
					.into(Holder.person_icon);
		} else {
			// Loading null still goes through Glide, so any earlier request on a recycled
			// ImageView is replaced and the default photo is shown.
			Glide.with(context)
					.load((String) null)
					.placeholder(R.drawable.default_photo_icon).dontAnimate()
					.into(Holder.person_icon);
		}
		return convertView;
	}

	public static class ViewHolder {
		TextView message_title;
		ImageView person_icon;
	}
}
