/*
 * Presents project records as rows of name, address and project uuid, with the row's next-arrow
 * image hidden. Row views are recycled through a holder stored in the view's tag. getMore appends
 * another batch into the same list and redraws. It uses the same row layout as the building list
 * adapter and differs from it by hiding iv_next on each bind.
 */
package com.belvador.mhsafe.activity.rfid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;

import java.util.List;

public class ProjectListAdapter extends BaseAdapter {


	public List<G_BD_ProjectInfo> buildList;

	public LayoutInflater mInflater;
	public Context context;
	 

	public ProjectListAdapter(Context context,List<G_BD_ProjectInfo> buildList) { 
		this.buildList=buildList;
		this.mInflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public int getCount() {
		return buildList == null ? 0 
				: buildList.size();
	}

	@Override
	public G_BD_ProjectInfo getItem(int position) {
		// Returns null for a null list instead of throwing, which matches getCount's zero.
		return buildList == null ? null 
				: buildList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView);
	}
 
	private View createViewFromResource(int position, View convertView) {
		G_BD_ProjectInfo item = buildList.get(position);
		
		BuildHolder holder;
		if (convertView == null) {
			 
			// Inflated without a parent, so the layout params of the row's root element are not
			// applied.
			convertView = mInflater.inflate(R.layout.building_list_item, null);
			holder = new BuildHolder();
			holder.building_name = (TextView) convertView.findViewById(R.id.building_name);
			holder.building_address = (TextView) convertView.findViewById(R.id.building_address);
			holder.project_uuid = (TextView) convertView.findViewById(R.id.project_uuid);
			holder.iv_next = (ImageView) convertView.findViewById(R.id.iv_next);
			convertView.setTag(holder);
		} else {
			holder = (BuildHolder) convertView.getTag();
		}
		// Applied on every bind, so recycled rows have the arrow hidden as well.
		holder.iv_next.setVisibility(View.GONE);
		holder.building_name.setText(item.getFproject_name());
		holder.building_address.setText(item.getFaddress());
		holder.project_uuid.setText(item.getFproject_uuid());
		convertView.setFocusable(false);
		
		return convertView;
	}
	
	public static class BuildHolder {
		ImageView iv_next;
		TextView building_name;
		TextView building_address;
		TextView project_uuid;
	}
	
	/**
	 * Adds to the constructor's list in place, so the caller's list grows too. A null list throws
	 * NullPointerException here, even though getCount treats null as empty.
	 */
	public void getMore(List<G_BD_ProjectInfo> newstatus) {
		this.buildList.addAll(newstatus);
		notifyDataSetChanged();
	}
	 
}
