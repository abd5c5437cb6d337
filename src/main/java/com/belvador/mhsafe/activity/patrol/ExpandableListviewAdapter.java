/*
 * Feeds an ExpandableListView with numbered group titles and, under each, rows of patrol standards
 * that each offer a two-button result choice. group and child are parallel lists indexed by group
 * position, and the child entries are the caller's ProjectPatrolStandard objects, which the view
 * code edits in place. Binding a child fills in a default result when none is set. The radio
 * buttons write the chosen result and fault flag back into the item. Choosing the exception button
 * also reports a Standard through the callback with the row's positions and standard id.
 */
package com.belvador.mhsafe.activity.patrol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.paramatable.ProjectPatrolStandard;
import com.belvador.mhsafe.paramatable.Standard;
import com.belvador.mhsafe.util.InterfaceCallBack;

import java.util.List;

/**
 *BaseExpandableListAdapter适配器，用于设置ExpandableListView的数据
 *
 */
public class ExpandableListviewAdapter extends BaseExpandableListAdapter {
	private List<String> group;
	private List<List<ProjectPatrolStandard>> child;
	private Context context;
	private InterfaceCallBack callback;
	public ExpandableListviewAdapter(Context context ,
			List<String> group,List<List<ProjectPatrolStandard>> child,
			InterfaceCallBack callback){
		this.context=context;
		this.group=group;
		this.child=child;
		this.callback=callback;
	}

	public int getGroupCount() {
		return group.size();
	}

	public int getChildrenCount(int groupPosition) {
		// A null child list counts as zero children; a group position past the end of the list
		// still throws.
		if (child.get(Integer.valueOf(groupPosition))==null) {
				Log.e("mAdapter.getChildrenCount", "Tried to access group's " + groupPosition + " children which have not yet been added!" );
				return 0;
			} else {
				return child.get(groupPosition).size();
			}
		
	}

	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}


	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	public boolean hasStableIds() {
		return false;
	}
	
	/**
	 * Used only by group binds; child binds keep their own local holder.
	 */
	private ViewHolder holder;


	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		 if(convertView==null)
		 {
			convertView = LayoutInflater.from(context).inflate(R.layout.expand_listview_group_item, null);
			holder=new ViewHolder();
			holder.item_group_name =(TextView) convertView.findViewById(R.id.item_group_name);
			holder.img =(ImageView)convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		 } else {
			 holder=(ViewHolder) convertView.getTag();
		 }
		// Groups are numbered from 1, e.g. position 0 shows as 1、 followed by the name; padding is
		// reapplied on every bind.
		holder.item_group_name.setText((groupPosition+1) + "、"+ group.get(groupPosition) );
		holder.item_group_name.setPadding(10, 10, 0, 10);
		 if (isExpanded){  
             //ture时，变成向上图标  
			 holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_top));
         }else{  
             //false时，变成向下图标  
        	 holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_down));
         }  
		return convertView;
	}

	//加载childe_item布局
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
			
		// Final copies captured by the exception listener below.
		final int groupPosition1 = groupPosition;
		final int childPosition1 = childPosition;
			final ProjectPatrolStandard item = child.get(groupPosition).get(childPosition);
			ViewHolder holder;
			if(convertView==null)
			 {
				convertView = LayoutInflater.from(context).inflate(R.layout.expand_listview_child_item, null);
				holder=new ViewHolder();
				holder.item_child_name =(TextView) convertView.findViewById(R.id.item_child_name);
				holder.radiogroup = (RadioGroup) convertView.findViewById(R.id.standard_state);
				holder.normal = (RadioButton) convertView.findViewById(R.id.rb_normal);
				holder.exception = (RadioButton) convertView.findViewById(R.id.rb_exception);
				convertView.setTag(holder);
			 }else{
				holder=(ViewHolder) convertView.getTag();
			 } 
			//编号：1.1、1.2、2.1 ...
			String itemtitle =(groupPosition1+1) + "."+(childPosition1+1)+ "、";
			holder.item_child_name.setText(itemtitle+ item.getFpatrolstandard());
			holder.item_child_name.setPadding(25, 10, 0, 10);
			// An item with no result is given G5501 with fault flag 0 before the branches below
			// run, so it shows the normal button checked and the data holds that value even if
			// never tapped.
			if(TextUtils.isEmpty(item.getFpatrol_result()))
			{
				item.setFis_fault("0");
				item.setFpatrol_result("G5501");
			}
	
			// Codes match case-insensitively and are rewritten in their exact form; only a
			// non-empty code other than these two leaves both buttons unchecked.
			if(!TextUtils.isEmpty(item.getFpatrol_result())&&item.getFpatrol_result().equalsIgnoreCase("G5502"))
			{
				item.setFis_fault("1");
				item.setFpatrol_result("G5502");
				holder.radiogroup.check(holder.exception.getId());
			}else if(!TextUtils.isEmpty(item.getFpatrol_result())&&item.getFpatrol_result().equalsIgnoreCase("G5501"))
			{
				item.setFis_fault("0");
				item.setFpatrol_result("G5501");
				holder.radiogroup.check(holder.normal.getId());
			}
			else 
			{
				holder.radiogroup.clearCheck();//重置设备状态 按钮
			}
			
			 // Listeners are replaced on every bind, so a recycled row writes into the item it
			 // currently shows.
			 holder.normal.setOnClickListener(new View.OnClickListener() {

			    	 @Override
			    	 public void onClick(View v) {
						item.setFis_fault("0");
						item.setFpatrol_result("G5501");
					}
			     });
			 
			 holder.exception.setOnClickListener(new View.OnClickListener() {
				 
			    	 @Override
			    	 public void onClick(View v) {
			    		item.setFis_fault("1");
						item.setFpatrol_result("G5502");

						// Only the exception choice notifies the callback; switching back to
						// normal updates the item without reporting it.
						Standard standard = new Standard();
						standard.setFalg(1);
						standard.setFpatrol_result("G5502");
						standard.setChildposition(childPosition1);
						standard.setGroupposition(groupPosition1);
						standard.setFpatrolstandard_uuid(item.getFpatrolstandard_uuid());
						callback.CallBack(standard);
			    	}
			    });
			
			return convertView;
	}

	//是否可以选择 
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable; input comes only through the radio buttons.
		return false;
	}

	//view的复用
	class ViewHolder
	{
		private RadioGroup radiogroup;
		private RadioButton normal;
		private RadioButton exception;
		ImageView img;
		TextView item_child_name;
		TextView item_group_name;
	}
}
