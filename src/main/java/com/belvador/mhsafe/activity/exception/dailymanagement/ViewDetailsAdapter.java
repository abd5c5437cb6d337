/*
 * Renders a list of DetailsListParam records as a vertical approval timeline, one row per record,
 * with avatar, name, time, a state label and connector icons. getView reuses rows through
 * ViewHolder and resets icons and texts before applying the choices for each row. It splits each
 * record's attachments into voice clips (type "3") and pictures, and prefixes each file name with
 * URL_PATH. Rows after the first also show a remark, a nested voice list driven by RecorderAdapter
 * with the static viewanim and viewbg of ViewDetailsActivity, and a photo grid whose taps open
 * ImagePagerActivity through imageBrower.
 */
package com.belvador.mhsafe.activity.exception.dailymanagement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.activity.exception.voice.RecorderAdapter;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.DetailsListParam;
import com.belvador.mhsafe.paramatable.GetDetailsParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.Utility;
import com.belvador.mhsafe.zoom.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ViewDetailsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	
	
	private String style;
	private GetDetailsParam getdetails;
	/**
	 * Starts as an empty list, but the constructor replaces it with the caller's list, so the
	 * adapter shares that list; changes the caller makes show up after notifyDataSetChanged.
	 */
	private List<DetailsListParam> dataList = new ArrayList<DetailsListParam>();

	
	public List<DetailsListParam> getmList() {
		return dataList;
	}

	/**
	 * Swaps the backing list without notifying; callers need to call notifyDataSetChanged
	 * afterwards for the rows to redraw.
	 */
	public void setmList(List<DetailsListParam> mList) {
		this.dataList = mList;
	}

	public ViewDetailsAdapter(Context context, List<DetailsListParam> dataList, GetDetailsParam getdetails, String style) {
		// Clears only the initializer's empty list, which is replaced a few lines later; the
		// caller's list is not touched here.
		this.dataList.clear();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = dataList;
		this.getdetails = getdetails;
		this.style = style;
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of throwing.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public DetailsListParam getItem(int position) {
		// A null list gives null; an out-of-range position still throws from List.get.
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are inflated and their views looked up only once; recycled rows carry their
		// ViewHolder in the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_faultdetails_msg, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.icon_top = (ImageView) convertView.findViewById(R.id.icon_top);
			viewHolder.icon_mid = (ImageView) convertView.findViewById(R.id.icon_mid);
			viewHolder.icon_bottom = (ImageView) convertView.findViewById(R.id.icon_bottom);
			viewHolder.item_msg_person_icon = (CircleImageView) convertView.findViewById(R.id.item_msg_person_icon);
			viewHolder.item_msg_name = (TextView) convertView.findViewById(R.id.item_msg_name);
			viewHolder.item_msg_state = (TextView) convertView.findViewById(R.id.item_msg_state);
			viewHolder.item_msg_time = (TextView) convertView.findViewById(R.id.item_msg_time);
			viewHolder.ffault_desc_oth = (TextView) convertView.findViewById(R.id.ffault_desc_oth);
			viewHolder.lv_voice = (ListView) convertView.findViewById(R.id.lv_voice);
			viewHolder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reads dataList directly, unlike getItem; this relies on getCount returning zero for a
		// null list, so getView is not called then.
		final DetailsListParam dataparam = dataList.get(position);
		
		
		
		
		
		/***************************    provide img and voice  */
		List<AttachmentParam> listAttachmentparam = dataparam.getAttachmentlist();
		
		// Example: attachments with types "3", "1", "3" give two voice URLs and one picture URL,
		// each being URL_PATH plus the file name; any type other than "3", including null, counts
		// as a picture.
		final List<String> pathmovList=new ArrayList<String>();
		List<String> picurls= new ArrayList<String>();
		if(listAttachmentparam!=null){
			for(int i=0;i<listAttachmentparam.size();i++){
				if("3".equals(listAttachmentparam.get(i).getFattach_type())){//voice data
					pathmovList.add(URL_PATH+listAttachmentparam.get(i).getFattach_name());
				}else{//img data
					picurls.add(URL_PATH+listAttachmentparam.get(i).getFattach_name());
				}
			}
		}
		
		// Copied into a final array so the grid click listener below can capture it and pass it to
		// the image viewer.
		final String[] urls = new String[picurls.size()];
		for (int i = 0; i < picurls.size(); i++) {
			urls[i] = picurls.get(i);
		}
		
		
		viewHolder.item_msg_person_icon.setBorderWidth(1);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_photo_icon)
		.showImageOnFail(R.drawable.default_photo_icon)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		// The avatar loads from URL_PATH plus the record's attach link, with the default photo
		// shown while loading and on failure; memory and disk caching are both on.
		ImageLoader.getInstance().displayImage(URL_PATH + dataparam.getFattach_link(),viewHolder.item_msg_person_icon, options);
		
		//姓名
		if (!TextUtils.isEmpty(dataparam.getFperson_name())) {
			viewHolder.item_msg_name.setText(dataparam.getFperson_name());
		}else{
			// Cleared explicitly because a recycled row would otherwise keep the previous record's
			// name.
			viewHolder.item_msg_name.setText("");
		}
		
		//时间
		
		if (!TextUtils.isEmpty(dataparam.getFend_time())) {
			viewHolder.item_msg_time.setVisibility(View.VISIBLE);
			viewHolder.item_msg_time.setText(DateUtils.strDateToYMdshString(dataparam.getFend_time()));
		}else if(!TextUtils.isEmpty(dataparam.getFopt_time())){
			viewHolder.item_msg_time.setVisibility(View.VISIBLE);
			viewHolder.item_msg_time.setText(DateUtils.strDateToYMdshString(dataparam.getFopt_time()));
		}else{
			viewHolder.item_msg_time.setVisibility(View.GONE);
		}
		
		convertView.findViewById(R.id.item_msg_oth).setVisibility(View.GONE);
		
		// Icons are reset to their default drawables on every bind so a recycled row does not keep
		// the reject or pending icons of an earlier record.
		viewHolder.icon_top.setBackgroundResource(R.drawable.xq_axle_b);
		viewHolder.icon_mid.setBackgroundResource(R.drawable.xq_ico_tg);
		viewHolder.icon_bottom.setVisibility(View.VISIBLE);
		viewHolder.icon_bottom.setBackgroundResource(R.drawable.xq_axle_b);
		
		// The last row has no bottom connector. On other rows the connector depends on the next
		// record: if its state is "10" or anything outside "09", "08", "03" and "04", it switches
		// to xq_axle_g; for those four it keeps xq_axle_b.
		if (position == dataList.size() - 1) {
			viewHolder.icon_bottom.setVisibility(View.GONE);
		}else if (!"09".equals(dataList.get(position + 1).getFopt_state())&&
				!"08".equals(dataList.get(position + 1).getFopt_state())&&
				!"03".equals(dataList.get(position + 1).getFopt_state())&&
				!"04".equals(dataList.get(position + 1).getFopt_state())) {
			viewHolder.icon_bottom.setBackgroundResource(R.drawable.xq_axle_g);
		}
		// Row 0 always shows the start label in blue whatever its state code; only later rows map
		// their own state.
		if (position == 0){
			viewHolder.item_msg_state.setTextColor(context.getResources().getColor(R.color.blue_text_color));
			viewHolder.item_msg_state.setText("发起申请");
		}else{
			if ("03".equals(dataparam.getFopt_state())) {
				viewHolder.item_msg_state.setTextColor(context.getResources().getColor(R.color.blue_text_color));
				viewHolder.item_msg_state.setText("已同意");
			}else if ("04".equals(dataparam.getFopt_state())) {
				viewHolder.item_msg_state.setTextColor(context.getResources().getColor(R.color.text_red));
				viewHolder.icon_mid.setBackgroundResource(R.drawable.xq_ico_chexiao);
				viewHolder.item_msg_state.setText("已拒绝");
			}else if ("08".equals(dataparam.getFopt_state())) {
				viewHolder.item_msg_state.setTextColor(context.getResources().getColor(R.color.text_red));
				viewHolder.icon_mid.setBackgroundResource(R.drawable.xq_ico_chexiao);
				viewHolder.item_msg_state.setText("已撤销");
			}else if ("09".equals(dataparam.getFopt_state())) {
				viewHolder.item_msg_state.setTextColor(context.getResources().getColor(R.color.blue_text_color));
				viewHolder.item_msg_state.setText("设备已换入");
			}else if ("10".equals(dataparam.getFopt_state())) {
				viewHolder.item_msg_state.setTextColor(context.getResources().getColor(R.color.blue_text_color));
				viewHolder.item_msg_state.setText("已转发");
			}else{
				viewHolder.item_msg_state.setTextColor(context.getResources().getColor(R.color.setting_font_color_grey));
				viewHolder.item_msg_state.setText("审核中");
				viewHolder.icon_mid.setBackgroundResource(R.drawable.xq_ico_qrz);
				viewHolder.icon_top.setBackgroundResource(R.drawable.xq_axle_g);
			}
		}
		
		
		
		// Row 0 hides the remark, voice and photo block, so its attachments are parsed but not
		// shown.
		if (position == 0) {
			convertView.findViewById(R.id.item_msg_oth).setVisibility(View.GONE);
		}else{
			convertView.findViewById(R.id.item_msg_oth).setVisibility(View.VISIBLE);
			//描述
			if (!TextUtils.isEmpty(dataparam.getFattach_marker())) {
				convertView.findViewById(R.id.ll_ffault_desc_oth).setVisibility(View.VISIBLE);
				viewHolder.ffault_desc_oth.setText(dataparam.getFattach_marker());
			}else{
				convertView.findViewById(R.id.ll_ffault_desc_oth).setVisibility(View.GONE);
			}
			
			//语音
			if(pathmovList.size()>0){
				convertView.findViewById(R.id.ll_voice).setVisibility(View.VISIBLE);
				// A new RecorderAdapter is built on every bind from this row's clips, so recycled
				// rows never keep another record's voice list; the nested list's height is then
				// set from its new children, which needs the adapter in place first.
				RecorderAdapter  voiceadapter = new RecorderAdapter(context,pathmovList,ViewDetailsActivity.viewanim,ViewDetailsActivity.viewbg);
				viewHolder.lv_voice.setAdapter(voiceadapter);
				voiceadapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(viewHolder.lv_voice);
			}else {
				convertView.findViewById(R.id.ll_voice).setVisibility(View.GONE);
			}
			
			//图片
			if(urls.length>0){
				convertView.findViewById(R.id.ll_photo).setVisibility(View.VISIBLE);
				viewHolder.gridView.setVisibility(View.VISIBLE);
				viewHolder.gridView.setHorizontalSpacing(30);
				// Spacing and adapter are reset on each bind; the grid shows urls in attachment
				// order.
				viewHolder.gridView.setAdapter(new MyGridAdapter(urls, context));
				//点击图片事件
				viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						// This position is the tapped grid cell and shadows the row position, so
						// the viewer opens at that picture within this row's urls.
						imageBrower(position, urls);
					} 
				});	
			}else{
				convertView.findViewById(R.id.ll_photo).setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Holds the row views found at inflation; the remark, voice and photo containers are instead
	 * looked up with findViewById on each bind.
	 */
	public class ViewHolder {
		public ImageView icon_top, icon_mid, icon_bottom;
		public CircleImageView item_msg_person_icon;
		public TextView item_msg_name, item_msg_state, item_msg_time,ffault_desc_oth;
		public ListView lv_voice;
		public NoScrollGridView gridView;
	}
	/**
	 * Instance field set during construction, before the constructor body runs, so it is ready for
	 * every getView call; each attachment and avatar URL is this prefix plus a file name.
	 */
	private String URL_PATH=FisApp.serverUrl(R.string.FILE_URL);
	/** * 打开图片查看器 */
	private void imageBrower(int position, String[] urls) {
		// Passes the whole array and the index as "image_urls" and "image_index"; no new-task flag
		// is set, so context needs to be one that can start activities directly, such as an
		// Activity.
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position); 
		context.startActivity(intent);
	}
}
