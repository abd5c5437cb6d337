/*
 * Adapts a list of FireVideoParam records to ListView rows, showing only the camera-name section
 * of a three-section row layout. getView inflates a row once, caches its child views in a
 * ViewHolder stored as the view's tag, and reuses that holder when the row is recycled. The list
 * is held by reference, so a caller that changes or swaps it through setmList must then notify the
 * adapter. Private helpers build Intents for the live, playback and camera-detail screens,
 * choosing the target screen from the record's streaming media version string.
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
import com.belvador.mhsafe.paramatable.FireVideoParam;

import java.util.List;

public class VideoFireListAdapter extends BaseAdapter {
	/**
	 * Held by reference: getCount and getView read it on every call, so edits made elsewhere show
	 * only after notifyDataSetChanged.
	 */
	private List<FireVideoParam> mList;
	private Context context;

	public VideoFireListAdapter(List<FireVideoParam> mList, Context context) {
		super();
		this.mList = mList;
		this.context = context;
	}

	public List<FireVideoParam> getmList() {
		return mList;
	}

	public void setmList(List<FireVideoParam> mList) {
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
		// The row id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder Holder = new ViewHolder();
		FireVideoParam bean = mList.get(position);
		// On first inflate, the six child lookups are cached in the holder and attached as the
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.resource_item_layout, null);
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
		// The shared layout has building, floor and camera sections; this adapter shows only the
		// camera section on every bind.
		Holder.ll_0.setVisibility(View.GONE);
		Holder.ll_1.setVisibility(View.GONE);
		Holder.ll_2.setVisibility(View.VISIBLE);

		Holder.tv_2.setText(bean.getFcameraname());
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
	private void gotoLive(FireVideoParam info) {
		if (info == null) {
			Log.e(Constants.LOG_TAG, "gotoLive():: fail");
			return;
		}
		Intent intent = new Intent();
		// Calling equals on the literal means a null version fails both checks. "VH1.0" opens
		// LiveActivity with only camera_id; "VD1.0" opens RealPlayActivity with the channel name
		// and the device id as channelId.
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
	private void gotoPlayback(FireVideoParam info) {
		if (info == null) {
			Log.e(Constants.LOG_TAG, "gotoPlayback():: fail");
			return;
		}
		Intent intent = new Intent();
		// This uses the same version mapping as gotoLive, but targets PlayBackActivity for "VH1.0"
		// and BackPlayActivity for "VD1.0".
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
	private void gotoBasic(FireVideoParam info) {
		if (info == null) {
			Log.e(Constants.LOG_TAG, "gotoLive():: fail");
			return;
		}
		Intent intent = new Intent();
		// The whole record goes along with the device id, so FireVideoParam must be a type that
		// Intent.putExtra accepts (Parcelable or Serializable) for this to compile.
		intent.putExtra("camera_id", info.getFcameradeviceid());
		intent.putExtra("FireVideoParam", info);
		intent.setClass(context, CameraBasicActivity.class);
		context.startActivity(intent);
	}

}
