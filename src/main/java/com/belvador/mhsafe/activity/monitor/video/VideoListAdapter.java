/*
 * Binds PersonCameraListResp rows for the three-level camera list, with type choosing which of the
 * row layout's three sections is visible and what it shows. Level 0 shows the building followed by
 * "幢", level 1 the floor followed by "层", and level 2 the camera name. The activity keeps type and
 * the list in step through setType and setmList, then calls notifyDataSetChanged. gotoBasic is
 * package-visible and opens the detail screen on a long press; the private helpers build live and
 * playback Intents by stream version.
 */
package com.belvador.mhsafe.activity.monitor.video;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.video.dh.activity.BackPlayActivity;
import com.belvador.mhsafe.activity.monitor.video.dh.activity.RealPlayActivity;
import com.belvador.mhsafe.activity.monitor.video.live.LiveActivity;
import com.belvador.mhsafe.activity.monitor.video.playback.PlayBackActivity;
import com.belvador.mhsafe.paramatable.PersonCameraListResp;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {
	private List<PersonCameraListResp> mList;
	private Context context;
	
	/**
	 * This must match the level of the rows in mList; if they differ, each row shows the wrong
	 * field.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Arguments come in the order list, level, then context, unlike VideoFireListAdapter's
	 * list-then-context.
	 */
	public VideoListAdapter(List<PersonCameraListResp> mList, int type ,Context context) {
		super();
		this.mList = mList;
		this.context = context;
		this.type = type;
	}

	public List<PersonCameraListResp> getmList() {
		return mList;
	}

	public void setmList(List<PersonCameraListResp> mList) {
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
		ViewHolder Holder = new ViewHolder();
		PersonCameraListResp bean = mList.get(position);
		// On first inflate, the child views are cached in the holder and set as the tag; a
		// recycled row brings its holder back through getTag.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.resource_item_layout, null);
			Holder.tv_0 = ((TextView) convertView.findViewById(R.id.item_txt_0));
			Holder.tv_1 = ((TextView) convertView.findViewById(R.id.item_txt_1));
			Holder.tv_2 = ((TextView) convertView.findViewById(R.id.item_txt_2));
			Holder.ll_2 = convertView.findViewById(R.id.ll_2);
			Holder.ll_1 = convertView.findViewById(R.id.ll_1);
			Holder.ll_0 = convertView.findViewById(R.id.ll_0);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		
		// All three visibilities are set on each bind because a recycled row may have been bound
		// at another level. For type 0 with fbuild "3", the row reads "3幢". A type outside 0–2
		// leaves the row as it was last bound.
		switch (type) {
		case 0:
			Holder.ll_0.setVisibility(View.VISIBLE);
			Holder.ll_1.setVisibility(View.GONE);
			Holder.ll_2.setVisibility(View.GONE);
			Holder.tv_0.setText(bean.getFbuild() + "幢");
			break;

		case 1:
			Holder.ll_0.setVisibility(View.GONE);
			Holder.ll_1.setVisibility(View.VISIBLE);
			Holder.ll_2.setVisibility(View.GONE);
			Holder.tv_1.setText(bean.getFfloor() + "层");
			break;

		case 2:
			Holder.ll_0.setVisibility(View.GONE);
			Holder.ll_1.setVisibility(View.GONE);
			Holder.ll_2.setVisibility(View.VISIBLE);
			Holder.tv_2.setText(bean.getFcameraname());
			break;
		}

		return convertView;
	}

	public static class ViewHolder {
		TextView tv_0 = null;
		TextView tv_1 = null;
		TextView tv_2 = null;
		View ll_2 = null;
		View ll_1 = null;
		View ll_0 = null;
	}

	/**
	 * 进入实时画面界面
	 */
	@SuppressWarnings("deprecation")
	private void gotoLive(PersonCameraListResp info) {
		if (info == null) {
			Log.e(Constants.LOG_TAG, "gotoLive():: fail");
			return;
		}
		Intent intent = new Intent();
		// Calling equals on the literal means a null version fails both checks. "VH1.0" sends only
		// camera_id to LiveActivity; "VD1.0" sends the channel name and the device id as channelId
		// to RealPlayActivity.
		if ("VH1.0".equals(info.getFstreamingmediaversion())) {
			intent.setClass(context, LiveActivity.class);
			intent.putExtra("camera_id", info.getFcameradeviceid());
		}else if("VD1.0".equals(info.getFstreamingmediaversion())){
			intent.putExtra("channelName",info.getFcameraname());
			intent.putExtra("channelId",info.getFcameradeviceid());
			intent.setClass(context, RealPlayActivity.class);
		}
		context.startActivity(intent);
	}

	/**
	 * 进入回放页面
	 */
	private void gotoPlayback(PersonCameraListResp info) {
		if (info == null) {
			Log.e(Constants.LOG_TAG, "gotoPlayback():: fail");
			return;
		}
		Intent intent = new Intent();
		// This is the same version mapping as gotoLive, targeting PlayBackActivity or
		// BackPlayActivity.
		if ("VH1.0".equals(info.getFstreamingmediaversion())) {
			intent.setClass(context, PlayBackActivity.class);
			intent.putExtra("camera_id", info.getFcameradeviceid());
		}else if("VD1.0".equals(info.getFstreamingmediaversion())){
			intent.putExtra("channelName",info.getFcameraname());
			intent.putExtra("channelId",info.getFcameradeviceid());
			intent.setClass(context,BackPlayActivity.class);
		}
		context.startActivity(intent);
	}

	/**
	 * 进入摄像头基本信息页面
	 */
	void gotoBasic(PersonCameraListResp info) {
		// A null record is only logged, and no screen opens.
		if (info == null) {
			Log.e(Constants.LOG_TAG, "gotoLive():: fail");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("camera_id", info.getFcameradeviceid());
		// The whole record is passed under the key "PersonCameraListResp" along with camera_id, so
		// the type must be one that putExtra accepts.
		intent.putExtra("PersonCameraListResp", info);
		intent.setClass(context, CameraBasicActivity.class);
		context.startActivity(intent);
	}

}
