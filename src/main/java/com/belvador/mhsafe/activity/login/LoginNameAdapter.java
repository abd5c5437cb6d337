/*
 * Supplies the drop-down of past login names and filters it as the user types. mOriginalValues
 * holds every name. mObjects is a separate copy showing the current matches. The filter builds a
 * new match list off the UI thread and swaps it into mObjects when publishing.
 */
package com.belvador.mhsafe.activity.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.entity.G_BD_LoginName;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录名下拉框适配器:按输入的开头筛选历史登录名
 */
public class LoginNameAdapter extends BaseAdapter implements Filterable {

	private Activity activity;
	private List<G_BD_LoginName> mOriginalValues;// 全部历史登录名
	private List<G_BD_LoginName> mObjects;// 筛选后的登录名
	private int maxMatch;// 最多显示条数，-1 不限
	private LoginNameFilter mFilter;

	public LoginNameAdapter(Activity activity, List<G_BD_LoginName> list, int maxMatch) {
		this.activity = activity;
		this.mOriginalValues = list;
		this.mObjects = new ArrayList<G_BD_LoginName>(list);
		this.maxMatch = maxMatch;
	}

	public List<G_BD_LoginName> getmObjects() {
		return mObjects;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the login name string itself, which is what the drop-down puts into the text
		// box when one is picked.
		return mObjects.get(position).getLoginname();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.login_name_item, null);
		}
		TextView tv_login_name = (TextView) convertView.findViewById(R.id.tv_login_name);
		tv_login_name.setText(mObjects.get(position).getLoginname());
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new LoginNameFilter();
		}
		return mFilter;
	}

	private class LoginNameFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			List<G_BD_LoginName> newValues = new ArrayList<G_BD_LoginName>();
			// Matching ignores case, and a null prefix becomes empty so every non-null name
			// matches.
			String prefixString = prefix == null ? "" : prefix.toString().toLowerCase();
			for (int i = 0; i < mOriginalValues.size(); i++) {
				G_BD_LoginName name = mOriginalValues.get(i);
				if (name.getLoginname() != null
						&& name.getLoginname().toLowerCase().startsWith(prefixString)) {
					newValues.add(name);
				}
				// Only a positive maxMatch caps the results, so 0 or any negative value means no
				// limit. With maxMatch 3, the loop stops as soon as the third match is added.
				if (maxMatch > 0 && newValues.size() >= maxMatch) {
					break;
				}
			}
			results.values = newValues;
			results.count = newValues.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			mObjects = (List<G_BD_LoginName>) results.values;
			if (results.count > 0) {
				// With no matches the data set is invalidated instead of just changed.
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
