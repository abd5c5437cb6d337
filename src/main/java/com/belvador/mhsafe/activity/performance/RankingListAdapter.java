/*
 * Feeds a list view with one row per SysPatrolListResp entry, showing its name and, for the first
 * three positions only, a cup image. getView recycles rows by keeping a ViewHolder of looked-up
 * views in each row's tag, so a layout is searched only once. setmList swaps the backing list
 * without notifying, so callers need notifyDataSetChanged afterwards.
 */
package com.belvador.mhsafe.activity.performance;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.SysPatrolListResp;

import java.util.List;

public class RankingListAdapter extends BaseAdapter {

	/**
	 * Read on every adapter call and must be non-null, since getCount, getItem and getView use it
	 * without checks.
	 */
	private List<SysPatrolListResp> mList;
	private Context context;
	

	public RankingListAdapter(List<SysPatrolListResp> mList, Context context) {
		super();
		this.mList = mList;
		this.context = context;
	}

	public List<SysPatrolListResp> getmList() {
		return mList;
	}

	public void setmList(List<SysPatrolListResp> mList) {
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
		// The id is just the position, so ids change whenever entries move in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder Holder;
		SysPatrolListResp bean=mList.get(position);
		// With no row to recycle, item_ranking is inflated and its four views are cached in a
		// holder set as the tag; a recycled row returns that holder from getTag.
		if(convertView==null){
			convertView=View.inflate(context, R.layout.item_ranking, null);
			Holder=new ViewHolder();
			Holder.ranking=(TextView) convertView.findViewById(R.id.ranking);
			Holder.icon_cup=(ImageView) convertView.findViewById(R.id.img_cup);
			Holder.name=(TextView) convertView.findViewById(R.id.name);
			Holder.number=(TextView) convertView.findViewById(R.id.number);
			convertView.setTag(Holder);
		}else {
			Holder=(ViewHolder) convertView.getTag(); 
		}
		if(!TextUtils.isEmpty(bean.getFpratorl_name())){
			Holder.name.setText(""+bean.getFpratorl_name());
		}
		// Hidden first because a recycled row may still show a cup from an earlier position; only
		// positions 0, 1 and 2 turn it back on.
		Holder.icon_cup.setVisibility(View.GONE);
		if(position==0){
			Holder.icon_cup.setVisibility(View.VISIBLE);
			Holder.icon_cup.setBackgroundResource(R.drawable.ico_one);
		}
		if(position==1){
			Holder.icon_cup.setVisibility(View.VISIBLE);
			Holder.icon_cup.setBackgroundResource(R.drawable.ico_two);
		}
		if(position==2){
			Holder.icon_cup.setVisibility(View.VISIBLE);
			Holder.icon_cup.setBackgroundResource(R.drawable.ico_three);
		}
		return convertView;
	}
	public static class ViewHolder {
		TextView ranking;
		ImageView icon_cup;
		TextView name;
		TextView number;
	} 
	
}
