/*
 * Backs the edit list with one row per MyDevSysInfo, showing its name and a checkbox. Check state
 * per row position is kept in isCheckedMap, and the chosen entries, keyed by the same positions,
 * in selectedMap. EditMyMonitorActivity reads and resets both maps for select-all, deletion and
 * reloads.
 */
package com.belvador.mhsafe.activity.monitor.mymonitor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.paramatable.MyDevSysInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditMyMonitorAdapter extends BaseAdapter {
	private List<MyDevSysInfo> mList;
	private Context        context;
	private FisApp fisApp;
	//boolean初始值在false位置
	private boolean[] checks;
	//Map记录哪个项目被打*
	private   Map<Integer, MyDevSysInfo>   selectedMap;
	//CheckBox状态存储map
	private   Map<Integer, Boolean> isCheckedMap;

	public EditMyMonitorAdapter(List<MyDevSysInfo> mList, Context context) {
		this.context   = context;
		this.mList     =mList;
		fisApp  =(FisApp) context.getApplicationContext();
		selectedMap =new HashMap<Integer, MyDevSysInfo>();
		// Sized to the list here and again in setmList, so it has one slot per row.
		checks      =   new boolean[mList.size()];
		isCheckedMap=   new HashMap<Integer, Boolean>();
		initCheckedMap();
	}

	/**
	 * getView unboxes isCheckedMap.get(position), so each position must have an entry before its
	 * row is drawn; this puts false for positions 0 to size-1.
	 */
	public  void initCheckedMap( ) {
		for (int i = 0; i <mList.size(); i++) {
			isCheckedMap.put(i, false);
		}
	}
	public  void initSelectedMap( ) {
		selectedMap.clear();

	}
	/**
	 * Keys each entry by its list position, the same key getView uses when a single row is
	 * checked.
	 */
	public  void	setSelectedMapAll(List<MyDevSysInfo> mList){
		for (int i = 0; i <mList.size(); i++) {
			selectedMap.put(i,mList.get(i));
		}
	}
	public Map<Integer, MyDevSysInfo> getSelectedMap() {
		return selectedMap;
	}

	public Map<Integer, Boolean> getIsCheckedMap() {
		return isCheckedMap;
	}
	public void	setIsCheckedMap(Integer index, Boolean isChecked){
		isCheckedMap.put(index,isChecked);
	}
	public List<MyDevSysInfo> getmList() {
		return mList;
	}

	public void setmList(List<MyDevSysInfo>       mList) {
		this.mList = mList;
		checks = new boolean[mList.size()];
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
		// Row ids are plain positions, matching the position keys of both maps.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final MyDevSysInfo info =mList.get(position);
		ViewHolder  holder;
		if(convertView==null){
			holder = new ViewHolder();
			//根据布局文件实例化视图
			convertView = View.inflate(context,R.layout.item_edit_my_monitor,null);
			holder.rl_selector_item = (RelativeLayout)convertView.findViewById(R.id.rl_selector_item);
			holder.tv_dev_name =(TextView) convertView.findViewById(R.id.tv_dev_name);
			holder.img_right=(CheckBox) convertView.findViewById(R.id.img_right);
			convertView.setTag(holder);
	    }else{
	    	holder=(ViewHolder)convertView.getTag();
		}
			final int index = position;
			// The listener is replaced before setChecked below. On a recycled view, that call then
			// reaches this row's listener rather than the previous row's, and it writes back the
			// state it just read for this position.
			holder.img_right.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						checks[position] = isChecked;
						if(isChecked)
						{
							selectedMap.put(index, info);
							//设置状态存储
							isCheckedMap.put(index,true);
						}else{
							selectedMap.remove(index);
							isCheckedMap.put(index, false);
						}
				}
			});
			holder.img_right.setChecked(isCheckedMap.get(position));
			holder.tv_dev_name.setText(info.getSystem_name()+"");
		
	     return convertView;	
	}
	   public static      class   ViewHolder{
		RelativeLayout rl_selector_item;
		TextView          tv_dev_name;
		CheckBox          img_right;
	}

}
