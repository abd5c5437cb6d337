/*
 * Adapter that draws each FloorParam as a wide panel built entirely in code: a bordered
 * background, a title label with the build name, and stacked rows of pipe and icon images.
 * mdrawline splits the item's device list into two groups, nettypelists (dev_type "G0005") and
 * devtypelists (everything else), and pairs them by index, so row i shows the i-th entry of each
 * group. Entries from devtypelists go in the left icon slot (iv1) and entries from nettypelists in
 * the right slot (iv3); a slot with no entry stays invisible. Tapping a visible icon opens
 * FireHydrantDetailsActivity with a HydraulicPressureParam copied from that entry under the key
 * "fire_hydrant_wave". The width and height given to the constructor are the base panel size, and
 * the panel grows 80 px wider for each row beyond three.
 */
package com.belvador.mhsafe.activity.monitor.firehydrant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.view.Drawl;
import com.belvador.mhsafe.paramatable.FloorParam;
import com.belvador.mhsafe.paramatable.HydraulicPressureParam;
import com.belvador.mhsafe.paramatable.HydraulicPressureSprayParam;
import com.belvador.mhsafe.util.DipPxUtil;

import java.util.ArrayList;
import java.util.List;

public class NewListVpAdapter extends BaseAdapter {
	private List<FloorParam> mList;
	private int width;
	private int height;
	private Context context;
	private int mtop=80;
	private float textsize=10;
	private int mwidth;
	private List<Drawl> mbDrawls=new ArrayList<Drawl>();
	/**
	 * Keeps the caller's list reference as is, so later changes to that list show up on the next
	 * redraw; width and height are in pixels and become each panel's base size.
	 */
	public NewListVpAdapter(List<FloorParam> floors, int width, int height, Context context) {
		super();
		this.mList = floors;
		this.width = width;
		this.height = height;
		this.context = context;
	}

	public List<FloorParam> getmList() {
		return mList;
	}

	/**
	 * Replaces the backing list; getCount and getView read this field on every call, so the next
	 * redraw uses the new list.
	 */
	public void setmList(List<FloorParam> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter shows no panels instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public FloorParam getItem(int position) {
		// Returns null only when the list is null; a position outside the list still throws from
		// List.get.
		return mList == null ? null : mList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the list order stays the
		// same.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FloorParam item = mList.get(position);
		// A new view is inflated on every call instead of reusing convertView, because mdrawline
		// only adds children and a reused panel would keep the previous item's rows under the new
		// ones.
		final View view=View.inflate(context, R.layout.item_spraysystem, null);
		final FaultHolder holder = new FaultHolder();
		holder.mrlayout = (RelativeLayout) view.findViewById(R.id.rlayout);
		// Only mrlayout is stored in the holder; the tag lets other code get the panel back from
		// the row view.
		view.setTag(holder);
		// Sets the panel to the base size first; mdrawline may widen it again when there are more
		// than three rows.
		android.view.ViewGroup.LayoutParams linearParams =holder.mrlayout.getLayoutParams(); 
		linearParams.width=width;
		linearParams.height=height;
		holder.mrlayout.setLayoutParams(linearParams);
		// Drawing has to come after the base size is set, because mdrawline may overwrite the same
		// LayoutParams with a wider width.
		mdrawline(holder.mrlayout,item);
		return view;
	}

	/**
	 * Adds every child of one panel, in order: the background frame, the title, then either an
	 * empty placeholder row or one row per index of the larger group. Rows overlap in the same
	 * RelativeLayout and are kept apart only by their margins.
	 */
	private void mdrawline(RelativeLayout mrlayout,final FloorParam item) {

		// The frame fills the panel but is inset 30 px at top and bottom, so the 60 px tall title
		// added next sits across its top edge.
		ImageView bg=new ImageView(context);
		bg.setBackgroundResource(R.drawable.bg_border_stroke);
		LayoutParams lpbg=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lpbg.setMargins(0, 30, 0, 30);
		mrlayout.addView(bg,lpbg);
		TextView tvname=new TextView(context);
		tvname.setText(item.getBuildname());
		tvname.setGravity(Gravity.CENTER);
		tvname.setBackgroundResource(R.drawable.bg_border_stroke);
		tvname.setTextSize(DipPxUtil.px2sp(context, 30));
		tvname.setTextColor(context.getResources().getColor(R.color.blue_water));
		// A fixed 60 px height and an 80 px left margin keep the title clear of the frame's left
		// corner; its width follows the build name's length.
		LayoutParams lptvname=new LayoutParams(LayoutParams.WRAP_CONTENT, 60);
		lptvname.setMargins(80, 0, 0, 0);
		tvname.setPadding(10, 0, 10, 0);
		mrlayout.addView(tvname,lptvname);
		
		
		// getDevlist must not return null, since size() is called on it directly; an empty list
		// leads to the placeholder row.
		List<HydraulicPressureSprayParam> devlists = new ArrayList<>();
		devlists=item.getDevlist();
		List<HydraulicPressureSprayParam> nettypelists = new ArrayList<>();
		//设备的
		List<HydraulicPressureSprayParam> devtypelists =new ArrayList<>();
		// Each entry lands in exactly one group, in list order, and that order decides which row
		// it gets.
		for (int i = 0; i < devlists.size(); i++) {
			HydraulicPressureSprayParam devlist=new HydraulicPressureSprayParam();
			devlist=devlists.get(i);
			//设备类型
			if("G0005".equals(devlist.getDev_type())){
				nettypelists.add(devlist);
			}else{
				devtypelists.add(devlist);
			}
		}
		//判断网络
		if(Math.max(nettypelists.size(), devtypelists.size())>3){
			android.view.ViewGroup.LayoutParams linearParams =mrlayout.getLayoutParams(); 
			linearParams.width=width+(Math.max(nettypelists.size(), devtypelists.size())-3)*80;
			// The height is set again to the base height, so only the width changes here.
			linearParams.height=height;
			mrlayout.setLayoutParams(linearParams);
		}
		// With both groups empty, one placeholder row with the same pipe layout is drawn so the
		// panel still shows the frame and pipes; both loops below then run zero times.
		if(nettypelists.size()==0&&devtypelists.size()==0){
			RelativeLayout relativeLayout=new RelativeLayout(context);
			ImageView iv0=new ImageView(context);
			iv0.setId(R.id.line0);
			iv0.setImageResource(R.drawable.cen_sig_szb);
			LayoutParams lp0=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp0.setMargins(0, 20, 0, 0);
			lp0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			relativeLayout.addView(iv0,lp0);
			
			ImageView iv1=new ImageView(context);
			iv1.setId(R.id.img1);
			iv1.setImageResource(R.drawable.cen_sig_syb);
			LayoutParams lp1=new LayoutParams(40, 40);
			lp1.addRule(RelativeLayout.RIGHT_OF, iv0.getId());
			relativeLayout.addView(iv1,lp1);
			iv1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			
			// This 1x1 view is an invisible anchor at the top right, inset 30 px, so the
			// horizontal pipe can end at it and the vertical pipe can share the same right inset.
			View tr=new View(context);
			tr.setId(R.id.righttop);
			LayoutParams lptr=new LayoutParams(1, 1);
			lptr.setMargins(0, 20, 30, 0);
			lptr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lptr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeLayout.addView(tr,lptr);
			
			ImageView line1=new ImageView(context);
			line1.setId(R.id.line1);
			line1.setBackgroundResource(R.drawable.cen_sig_pipe_n1);
			LayoutParams lpline1=new LayoutParams(LayoutParams.WRAP_CONTENT, 6);
			// The -3 px left margin pulls the horizontal pipe slightly under iv0 so no gap shows
			// where they meet.
			lpline1.setMargins(-3, 20, 0, 0);
			lpline1.addRule(RelativeLayout.LEFT_OF, tr.getId());
			lpline1.addRule(RelativeLayout.RIGHT_OF, iv0.getId());
			relativeLayout.addView(line1,lpline1);
			
			ImageView line0=new ImageView(context);
			line0.setId(R.id.line3);
			line0.setBackgroundResource(R.drawable.cen_sig_pipe_h1);
			LayoutParams lpline0=new LayoutParams(6, LayoutParams.WRAP_CONTENT);
			lpline0.setMargins(0, 20, 30, 0);
			lpline0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lpline0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lpline0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			relativeLayout.addView(line0,lpline0);


			// iv2 sits 60 px above the bottom right and is the anchor for the right-hand icon,
			// which stacks above it.
			ImageView iv2=new ImageView(context);
			iv2.setId(R.id.image2);
			iv2.setImageResource(R.drawable.cen_sig_shisbjf);
			LayoutParams lp2=new LayoutParams(80, 40);
			lp2.setMargins(0, 0, 0, 60);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeLayout.addView(iv2,lp2);
			
			
			ImageView iv3=new ImageView(context);
			iv3.setId(R.id.image3);
			iv3.setImageResource(R.drawable.cen_sig_syb);
			LayoutParams lp3=new LayoutParams(40,40);
			lp3.setMargins(0, 0, 15, 20);
			lp3.addRule(RelativeLayout.ABOVE, iv2.getId());
			lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeLayout.addView(iv3,lp3);
			
			iv3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "0ivbottom", Toast.LENGTH_SHORT).show();
				}
			});
			TextView tv0=new TextView(context);
			tv0.setTextSize(DipPxUtil.px2sp(context, 18));
			tv0.setText("");
			tv0.setGravity(Gravity.CENTER);
			// A width of one em leaves room for about one character per line, so the name runs
			// down in a narrow column above iv3 and is cut with an ellipsis at the end.
			tv0.setEms(1);
			tv0.setEllipsize(TruncateAt.END);
			tv0.setPadding(0, DipPxUtil.px2sp(context, 32)+10, 0, 0);
			LayoutParams lptv0=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lptv0.setMargins(0, 0, 0, 20);
			lptv0.addRule(RelativeLayout.ABOVE, iv3.getId());
			lptv0.addRule(RelativeLayout.ALIGN_RIGHT,iv3.getId());
			lptv0.addRule(RelativeLayout.ALIGN_LEFT,iv3.getId());
			relativeLayout.addView(tv0,lptv0);
			
			TextView tv1=new TextView(context);
			tv1.setTextSize(DipPxUtil.px2sp(context, 18));
			tv1.setText("");
			tv1.setGravity(Gravity.CENTER);
			LayoutParams lptv1=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lptv1.setMargins(0, 0, 0, 0);
			lptv1.addRule(RelativeLayout.ALIGN_BOTTOM,iv1.getId());
			lptv1.addRule(RelativeLayout.RIGHT_OF,iv1.getId());
			relativeLayout.addView(tv1,lptv1);
			
			// Bound on both sides (right of iv1, left of iv2) and above and below (below line1,
			// bottom aligned to iv0), so its size comes from the neighbouring views and not only
			// from the image.
			ImageView imgpenlin=new ImageView(context);
			imgpenlin.setImageResource(R.drawable.cen_sig_pent);
			LayoutParams lpimgpenlin=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			lpimgpenlin.addRule(RelativeLayout.BELOW,line1.getId());
			lpimgpenlin.addRule(RelativeLayout.ALIGN_BOTTOM,iv0.getId());
			lpimgpenlin.addRule(RelativeLayout.RIGHT_OF,iv1.getId());
			lpimgpenlin.addRule(RelativeLayout.LEFT_OF,iv2.getId());
			relativeLayout.addView(imgpenlin,lpimgpenlin);
			
			
			LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			// The 80 px right margin moves the placeholder's right-hand pipe and icon in from the
			// panel edge; unlike real rows, this margin does not depend on an index.
			lp.setMargins(10, 60, 80, 0);
			mrlayout.addView(relativeLayout,lp);
			//没有设备时隐藏
			iv1.setVisibility(View.INVISIBLE);
			iv3.setVisibility(View.INVISIBLE);
			
		}
		// Picks which group drives the rows. Example: 4 in nettypelists and 2 in devtypelists take
		// this branch and draw 4 rows, with devtypelists filling the left slot of rows 0 and 1.
		// Equal counts, such as 2 and 2, go to the else branch.
		if(nettypelists.size()>devtypelists.size()){
				for (int q = 0; q < nettypelists.size(); q++) {
					final HydraulicPressureSprayParam net =nettypelists.get(q);
					// Every row reuses the same resource ids, but RelativeLayout only resolves
					// rules among its own children, so the ids in one row never link to views in
					// another.
					RelativeLayout relativeLayout=new RelativeLayout(context);
					ImageView iv0=new ImageView(context);
					iv0.setId(R.id.line0);
					iv0.setImageResource(R.drawable.cen_sig_szb);
					LayoutParams lp0=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp0.setMargins(0, 20, 0, 0);
					lp0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					lp0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					relativeLayout.addView(iv0,lp0);
					
					ImageView iv1=new ImageView(context);
					iv1.setId(R.id.img1);
					iv1.setImageResource(R.drawable.cen_sig_syb);
					LayoutParams lp1=new LayoutParams(40, 40);
					lp1.addRule(RelativeLayout.RIGHT_OF, iv0.getId());
					relativeLayout.addView(iv1,lp1);
					
					View tr=new View(context);
					tr.setId(R.id.righttop);
					LayoutParams lptr=new LayoutParams(1, 1);
					lptr.setMargins(0, 20, 30, 0);
					lptr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					lptr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					relativeLayout.addView(tr,lptr);
					
					ImageView line1=new ImageView(context);
					line1.setId(R.id.line1);
					line1.setBackgroundResource(R.drawable.cen_sig_pipe_n1);
					LayoutParams lpline1=new LayoutParams(LayoutParams.WRAP_CONTENT, 6);
					lpline1.setMargins(-3, 20, 0, 0);
					lpline1.addRule(RelativeLayout.LEFT_OF, tr.getId());
					lpline1.addRule(RelativeLayout.RIGHT_OF, iv0.getId());
					relativeLayout.addView(line1,lpline1);
					
					ImageView line0=new ImageView(context);
					line0.setId(R.id.line3);
					line0.setBackgroundResource(R.drawable.cen_sig_pipe_h1);
					LayoutParams lpline0=new LayoutParams(6, LayoutParams.WRAP_CONTENT);
					lpline0.setMargins(0, 20, 30, 0);
					lpline0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					lpline0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lpline0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					relativeLayout.addView(line0,lpline0);


					ImageView iv2=new ImageView(context);
					iv2.setId(R.id.image2);
					iv2.setImageResource(R.drawable.cen_sig_shisbjf);
					LayoutParams lp2=new LayoutParams(80, 40);
					lp2.setMargins(0, 0, 0, 60);
					lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					relativeLayout.addView(iv2,lp2);
					
					
					ImageView iv3=new ImageView(context);
					iv3.setId(R.id.image3);
					iv3.setImageResource(R.drawable.cen_sig_syb);
					LayoutParams lp3=new LayoutParams(40,40);
					lp3.setMargins(0, 0, 15, 20);
					lp3.addRule(RelativeLayout.ABOVE, iv2.getId());
					lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					relativeLayout.addView(iv3,lp3);
	

					TextView tv0=new TextView(context);
					tv0.setTextSize(DipPxUtil.px2sp(context, 18));
					tv0.setGravity(Gravity.CENTER);
					tv0.setEms(1);
					tv0.setEllipsize(TruncateAt.END);
					tv0.setPadding(0, DipPxUtil.px2sp(context, 32)+10, 0, 0);
					// String concatenation turns a null name into the text "null" instead of
					// throwing.
					tv0.setText(""+net.getDevname());
					LayoutParams lptv0=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lptv0.addRule(RelativeLayout.ABOVE, iv3.getId());
					lptv0.addRule(RelativeLayout.ALIGN_RIGHT,iv3.getId());
					lptv0.addRule(RelativeLayout.ALIGN_LEFT,iv3.getId());
					lptv0.setMargins(0, 0, 0, 20);
					relativeLayout.addView(tv0,lptv0);
					
					TextView tv1=new TextView(context);
					tv1.setTextSize(DipPxUtil.px2sp(context, 18));
					tv1.setLines(1);
					tv1.setGravity(Gravity.CENTER);
					LayoutParams lptv1=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lptv1.addRule(RelativeLayout.ALIGN_BOTTOM,iv1.getId());
					lptv1.addRule(RelativeLayout.RIGHT_OF,iv1.getId());
					// The right margin, in the same px2sp units used for the padding, keeps the
					// left-hand name from running into the shapes placed to its right.
					lptv1.setMargins(0, 0, DipPxUtil.px2sp(context, 32), 0);
					relativeLayout.addView(tv1,lptv1);
					
					ImageView imgpenlin=new ImageView(context);
					imgpenlin.setImageResource(R.drawable.cen_sig_pent);
					LayoutParams lpimgpenlin=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					
					lpimgpenlin.addRule(RelativeLayout.BELOW,line1.getId());
					lpimgpenlin.addRule(RelativeLayout.ALIGN_BOTTOM,iv0.getId());
					lpimgpenlin.addRule(RelativeLayout.RIGHT_OF,iv1.getId());
					lpimgpenlin.addRule(RelativeLayout.LEFT_OF,iv2.getId());
					relativeLayout.addView(imgpenlin,lpimgpenlin);
					
					LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					// Each row moves 60 px down and 80 px in from the right. Example: q = 2 gives
					// a top margin of 2*60+60 = 180 and a right margin of 160, the same 80 px per
					// row that the width increase allows for.
					lp.setMargins(10, q*60+60, q*80, 0);
					mrlayout.addView(relativeLayout,lp);
					// The left slot starts hidden and becomes visible only if a devtypelists entry
					// is paired with this row below.
					iv1.setVisibility(View.INVISIBLE);
					// Only the exact string "0" counts as normal; any other value, null included,
					// shows the fault icon.
					if("0".equals(net.getIsexception())){
						iv3.setImageResource(R.drawable.cen_sig_syb);
					}else{
						 iv3.setImageResource(R.drawable.cen_sig_syb_fau);
					}
					// The listener holds the final net entry of this row, so each icon opens
					// details for its own device, with the values copied at the moment of the tap.
					iv3.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, FireHydrantDetailsActivity.class);
							Bundle mBundle=new Bundle();
							HydraulicPressureParam param=new HydraulicPressureParam();
							param.setDev_uuid(net.getDev_uuid());
							param.setDev_name(net.getDevname());
							param.setCurrent_value(net.getCurrent_value());
							param.setMax_value(net.getMax_value());
							param.setMin_value(net.getMin_value());
							param.setUnit(net.getUnit());
							param.setDev_type(net.getDev_type());
							mBundle.putSerializable("fire_hydrant_wave", param);
							intent.putExtras(mBundle);
							context.startActivity(intent);
						}
					});
					//网络比设备多的时侯
					if(devtypelists.size()>0){
						// In this branch nettypelists is larger, so the size check always holds
						// and only q < devtypelists.size() decides whether this row gets a left
						// entry.
						if(q<devtypelists.size()&&devtypelists.size()<=nettypelists.size()){
								final HydraulicPressureSprayParam dev =devtypelists.get(q);
								tv1.setText(""+dev.getDevname());
								iv1.setVisibility(View.VISIBLE);
								if("0".equals(dev.getIsexception())){
									iv1.setImageResource(R.drawable.cen_sig_syb);
								}else{
									iv1.setImageResource(R.drawable.cen_sig_syb_fau);
								}
								iv1.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(context, FireHydrantDetailsActivity.class);
										Bundle mBundle=new Bundle();
										HydraulicPressureParam param=new HydraulicPressureParam();
										param.setDev_uuid(dev.getDev_uuid());
										param.setDev_name(dev.getDevname());
										param.setCurrent_value(dev.getCurrent_value());
										param.setMax_value(dev.getMax_value());
										param.setMin_value(dev.getMin_value());
										param.setUnit(dev.getUnit());
										param.setDev_type(dev.getDev_type());
										mBundle.putSerializable("fire_hydrant_wave", param);
										intent.putExtras(mBundle);
										context.startActivity(intent);
									}
								});
						}
					}
					
			 }
			
			}else{
				// Reached when devtypelists has at least as many entries as nettypelists,
				// including the case where both are empty and nothing is drawn here.
				for (int p = 0; p < devtypelists.size(); p++) {
					final HydraulicPressureSprayParam dev =devtypelists.get(p);
					RelativeLayout relativeLayout=new RelativeLayout(context);
					ImageView iv0=new ImageView(context);
					iv0.setId(R.id.line0);
					iv0.setImageResource(R.drawable.cen_sig_szb);
					LayoutParams lp0=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp0.setMargins(0, 20, 0, 0);
					lp0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					lp0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					relativeLayout.addView(iv0,lp0);
					
					ImageView iv1=new ImageView(context);
					iv1.setId(R.id.img1);
					iv1.setImageResource(R.drawable.cen_sig_syb);
					LayoutParams lp1=new LayoutParams(40, 40);
					lp1.addRule(RelativeLayout.RIGHT_OF, iv0.getId());
					relativeLayout.addView(iv1,lp1);
					
					View tr=new View(context);
					tr.setId(R.id.righttop);
					LayoutParams lptr=new LayoutParams(1, 1);
					lptr.setMargins(0, 20, 30, 0);
					lptr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					lptr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					relativeLayout.addView(tr,lptr);
					
					ImageView line1=new ImageView(context);
					line1.setId(R.id.line1);
					line1.setBackgroundResource(R.drawable.cen_sig_pipe_n1);
					LayoutParams lpline1=new LayoutParams(LayoutParams.WRAP_CONTENT, 6);
					lpline1.setMargins(-3, 20, 0, 0);
					lpline1.addRule(RelativeLayout.LEFT_OF, tr.getId());
					lpline1.addRule(RelativeLayout.RIGHT_OF, iv0.getId());
					relativeLayout.addView(line1,lpline1);
					
					ImageView line0=new ImageView(context);
					line0.setId(R.id.line3);
					line0.setBackgroundResource(R.drawable.cen_sig_pipe_h1);
					LayoutParams lpline0=new LayoutParams(6, LayoutParams.WRAP_CONTENT);
					lpline0.setMargins(0, 20, 30, 0);
					lpline0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					lpline0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lpline0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					relativeLayout.addView(line0,lpline0);


					ImageView iv2=new ImageView(context);
					iv2.setId(R.id.image2);
					iv2.setImageResource(R.drawable.cen_sig_shisbjf);
					LayoutParams lp2=new LayoutParams(80, 40);
					lp2.setMargins(0, 0, 0, 60);
					lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					relativeLayout.addView(iv2,lp2);
					
					
					ImageView iv3=new ImageView(context);
					iv3.setId(R.id.image3);
					iv3.setImageResource(R.drawable.cen_sig_syb);
					LayoutParams lp3=new LayoutParams(40,40);
					lp3.setMargins(0, 0, 15, 20);
					lp3.addRule(RelativeLayout.ABOVE, iv2.getId());
					lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					relativeLayout.addView(iv3,lp3);
					

					TextView tv0=new TextView(context);
					tv0.setTextSize(DipPxUtil.px2sp(context, 18));
					tv0.setGravity(Gravity.CENTER);
					tv0.setEms(1);
					tv0.setEllipsize(TruncateAt.END);
					tv0.setPadding(0, DipPxUtil.px2sp(context, 32)+10, 0, 0);
					LayoutParams lptv0=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lptv0.setMargins(0, 0, 0, 20);
					lptv0.addRule(RelativeLayout.ABOVE, iv3.getId());
					lptv0.addRule(RelativeLayout.ALIGN_RIGHT,iv3.getId());
					lptv0.addRule(RelativeLayout.ALIGN_LEFT,iv3.getId());
					relativeLayout.addView(tv0,lptv0);
					
					TextView tv1=new TextView(context);
					tv1.setTextSize(DipPxUtil.px2sp(context, 18));
					tv1.setGravity(Gravity.CENTER);
					LayoutParams lptv1=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lptv1.setMargins(0, 0, 0, 0);
					lptv1.addRule(RelativeLayout.ALIGN_BOTTOM,iv1.getId());
					lptv1.addRule(RelativeLayout.RIGHT_OF,iv1.getId());
					relativeLayout.addView(tv1,lptv1);
					
					ImageView imgpenlin=new ImageView(context);
					imgpenlin.setImageResource(R.drawable.cen_sig_pent);
					LayoutParams lpimgpenlin=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					
					lpimgpenlin.addRule(RelativeLayout.BELOW,line1.getId());
					lpimgpenlin.addRule(RelativeLayout.ALIGN_BOTTOM,iv0.getId());
					lpimgpenlin.addRule(RelativeLayout.RIGHT_OF,iv1.getId());
					lpimgpenlin.addRule(RelativeLayout.LEFT_OF,iv2.getId());
					relativeLayout.addView(imgpenlin,lpimgpenlin);
					
					LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					// The same offsets as the other branch, keyed on p: row p sits p*60+60 px from
					// the top and p*80 px in from the right.
					lp.setMargins(10, p*60+60, p*80, 0);
					mrlayout.addView(relativeLayout,lp);
				//所有设备的都要隐藏
					iv3.setVisibility(View.INVISIBLE);
					// The row's own devtypelists entry always fills the left slot, so its label
					// and icon are set without checking.
					tv1.setText(""+dev.getDevname());
					if("0".equals(dev.getIsexception())){
							iv1.setImageResource(R.drawable.cen_sig_syb);
					}else{
							 iv1.setImageResource(R.drawable.cen_sig_syb_fau);
				    }
					// Same details launch as in the other branch, built from this row's dev entry.
					iv1.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context, FireHydrantDetailsActivity.class);
									Bundle mBundle=new Bundle();
									HydraulicPressureParam param=new HydraulicPressureParam();
									param.setDev_uuid(dev.getDev_uuid());
									param.setDev_name(dev.getDevname());
									param.setCurrent_value(dev.getCurrent_value());
									param.setMax_value(dev.getMax_value());
									param.setMin_value(dev.getMin_value());
									param.setUnit(dev.getUnit());
									param.setDev_type(dev.getDev_type());
									mBundle.putSerializable("fire_hydrant_wave", param);
									intent.putExtras(mBundle);
									context.startActivity(intent);
								}
						});
					
					//设备不少于网络的时侯
					if(nettypelists.size()>0){
						// In this branch nettypelists is the smaller group or equal in size, so
						// the size check always holds and only p < nettypelists.size() decides
						// whether the right slot is shown again.
						if(p<nettypelists.size()&&nettypelists.size()<=devtypelists.size()){
							iv3.setVisibility(View.VISIBLE);
								final HydraulicPressureSprayParam net =nettypelists.get(p);
								// Shown in the one-em-wide tv0 column above iv3, so long names are
								// cut with an ellipsis.
								tv0.setText(""+net.getDevname());
								if("0".equals(net.getIsexception())){
									iv3.setImageResource(R.drawable.cen_sig_syb);
								}else{
									 iv3.setImageResource(R.drawable.cen_sig_syb_fau);
								}
								iv3.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(context, FireHydrantDetailsActivity.class);
										Bundle mBundle=new Bundle();
										HydraulicPressureParam param=new HydraulicPressureParam();
										param.setDev_uuid(net.getDev_uuid());
										param.setDev_name(net.getDevname());
										param.setCurrent_value(net.getCurrent_value());
										param.setMax_value(net.getMax_value());
										param.setMin_value(net.getMin_value());
										param.setUnit(net.getUnit());
										param.setDev_type(net.getDev_type());
										mBundle.putSerializable("fire_hydrant_wave", param);
										intent.putExtras(mBundle);
										context.startActivity(intent);
									}
								});
						}
					}
					
			 }
			
		}
		
	}

/**
 * Row holder created by getView and attached with setTag; getView fills only mrlayout, the panel
 * that mdrawline draws into.
 */
public class FaultHolder {
	TextView item_num;
	RelativeLayout mrlayout;
}

}
