/*
 * Binds a list of video work-check records to rows showing name, formatted creation time, an
 * on-duty or off-duty status and a thumbnail loaded with Glide from the file server. Tapping the
 * thumbnail opens ImagePagerActivity with that one image. The list is held by reference and can be
 * swapped with setmList; getCount reads it directly, so changes show once notifyDataSetChanged is
 * called.
 */
package com.belvador.mhsafe.activity.workcheck;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.paramatable.VideoCheckRecordResp;
import com.belvador.mhsafe.util.DateUtils;

import java.util.List;

public class WorkCheckListAdapter extends BaseAdapter {
	private List<VideoCheckRecordResp> mList;
	private Context context;
	/**
	 * Base URL read once per adapter; each picture path is appended to it directly, so the path
	 * must fit right after it.
	 */
	private String URL_PATH = FisApp.serverUrl(R.string.FILE_URL);

	public WorkCheckListAdapter(List<VideoCheckRecordResp> mList, Context context) {
		super();
		this.mList = mList;
		this.context = context;
	}

	public List<VideoCheckRecordResp> getmList() {
		return mList;
	}

	public void setmList(List<VideoCheckRecordResp> mList) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new row is inflated and its views looked up only when convertView
		// is null, otherwise the holder stored in its tag is reused.
		ViewHolder Holder = new ViewHolder();
		final VideoCheckRecordResp bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_work_chech_video, null);

			Holder.video_name = (TextView) convertView.findViewById(R.id.video_name);
			Holder.video_date = (TextView) convertView.findViewById(R.id.video_date);
			Holder.video_state = (TextView) convertView.findViewById(R.id.video_state);
			Holder.video_pic = (ImageView) convertView.findViewById(R.id.video_pic);

			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		Holder.video_name.setText(bean.getRecord_name());
		// When the time is empty, the date text is cleared.
		if (!TextUtils.isEmpty(bean.getFcreate_time())) {
			Holder.video_date.setText(DateUtils.strDateToMdshsString(bean.getFcreate_time()));
		} else {
			Holder.video_date.setText("");
		}
		
		// Only "05" (在岗, yellow) and "06" (离岗, red) are mapped. Other codes clear the status
		// text.
		if("05".equals(bean.getFsignuser_status())){
			Holder.video_state.setText("人员在岗");
			Holder.video_state.setTextColor(context.getResources().getColor(R.color.text_yellow));
		}else if("06".equals(bean.getFsignuser_status())){
			Holder.video_state.setText("人员离岗");
			Holder.video_state.setTextColor(context.getResources().getColor(R.color.text_red));
		}else{
			Holder.video_state.setText("");
		}
		// Glide shows the placeholder until the picture loads.
		String url = URL_PATH +bean.getFpic_path();
		Glide.with(context).load(url)
				.placeholder(R.drawable.default_photo_icon)
				.dontAnimate().into(Holder.video_pic);
		
		// The listener is reset on every bind so a recycled row opens the picture of its current
		// record, not an earlier one.
		Holder.video_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageBrower(0, URL_PATH+bean.getFpic_path());
			}
		});

		return convertView;
	}
	
	/**
	 * Wraps the single url in a one-element array; position is passed as image_index and is 0
	 * here, the only valid index.
	 */
	private void imageBrower(int position, String url) {
		String[] urls = new String[1];
		urls[0] = url;
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	public static class ViewHolder {
		private TextView video_name;
		private TextView video_date;
		private TextView video_state;
		private ImageView video_pic;
	}
}
