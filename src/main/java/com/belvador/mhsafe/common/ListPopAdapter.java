/*
 * Adapts a list of strings into single-choice popup rows, each with a text label and a check image
 * that shows whether it is selected. Each row is inflated fresh, and its image is stored in btnArr
 * by position. A click on a row's root layout walks btnArr, giving the clicked image the checked
 * drawable and every other one the unchecked drawable. The click also records the position in
 * index and the text in selectedName, which callers read back through index() and setStr().
 */
package com.belvador.mhsafe.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;

import java.util.ArrayList;

/**
 * The list size must not grow after construction, because btnArr is sized once in setData and
 * getView writes btnArr[position].
 */
public class ListPopAdapter extends BaseAdapter {
	private ArrayList<String> list;
	private LayoutInflater inflater;   
	/**
	 * Holds one check image per row so a click can restyle rows other than the one clicked.
	 */
	private ImageView[] btnArr;
	String selectedName = null;    //选择的项目名称
	/**
	 * Starts at 0 before any click, so callers should test setStr() for null to tell "nothing
	 * chosen" from "row 0 chosen".
	 */
	private int index = 0;//位置标识符
	private Context myContent = null;

	 private class ViewHold{
			TextView tv1;
			ImageView img2;
			RelativeLayout rootLayout;
			
			
		}
	 ViewHold viewHold = null;
	 
	 
	public  ListPopAdapter(Context context,ArrayList<String> list) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.myContent = context;
		this.list = list;
		setData();
	}
	
	/**
	 * Fills every slot with a placeholder ImageView, so the click loop can restyle a row that has
	 * never been bound without hitting null.
	 */
	private void setData(){
		btnArr = new ImageView[list.size()];
		for (int i = 0; i < list.size(); i++) {
			btnArr[i]= new ImageView(myContent);
			btnArr[i].setTag(i);
		}
	}
	
	/**
	 * Returns the text of the last clicked row, or null if none has been clicked yet.
	 */
	public String  setStr(){
		return selectedName;
	}
	@Override
	public int getCount() {
		return list.size();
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
	public boolean isEnabled(int position) {
		return false;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final String text = list.get(position); 
		viewHold = new ViewHold();
		// convertView is ignored and a new row is inflated each time, so every call rebinds
		// btnArr[position] to a new image.
		convertView = inflater.inflate(R.layout.list_child, null ,false);
		viewHold.rootLayout = (RelativeLayout) convertView.findViewById(R.id.a);
		viewHold.img2 = (ImageView) convertView.findViewById(R.id.list_child_im2);
		viewHold.tv1 = (TextView) convertView.findViewById(R.id.list_child_tv1);
		viewHold.tv1.setText(text);
		btnArr[position] = viewHold.img2;
		btnArr[position].setTag(position);
		// Row 0 gets a check here only after a click, so with the initial index of 0 no row is
		// marked until one is clicked.
		if (index==position) {
			if (position != 0 || selectedName != null) {
				btnArr[index].setBackgroundResource(R.drawable.iconfont_gou1);
			}
		
		}
		
		viewHold.rootLayout.setTag(position);
		convertView.setTag(viewHold);
		viewHold.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				for (int i = 0; i < list.size(); i++) {
					// getTag() holds the boxed position set above, and equals(i) boxes i to an
					// Integer, so the two match only for the clicked row.
					if (arg0.getTag().equals(i)) {
						btnArr[i].setBackgroundResource(R.drawable.iconfont_gou1);
						index = i;
						selectedName = text;
					} else {
						
						btnArr[i].setBackgroundResource(R.drawable.iconfont_gou);
					}
				}
			}
		});
		return convertView;
	}
	
	public int index(){
		return index;
	}
}
