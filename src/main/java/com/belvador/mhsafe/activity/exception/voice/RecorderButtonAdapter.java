/*
 * Lists the newly made recordings held in datas. Each entry has a playable bar whose width grows
 * with its length, and a delete button behind a confirmation dialog. The ListView, record button
 * and divider line passed in belong to the hosting screen. After a delete, the list is redrawn and
 * the ListView is resized to its rows, and the record controls reappear once fewer than three
 * recordings remain. Playback goes through MediaManager, and the single viewanim field marks the
 * row whose animation is running.
 */
package com.belvador.mhsafe.activity.exception.voice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.util.Utility;

import java.util.ArrayList;

import ssp.slowlyfly.imageupload.widge.CustomDialog;

/**
 * 新录音列表：条长随时长变化，点击播放，删除前确认；少于三段时重新显示录音按钮
 */
public class RecorderButtonAdapter extends ArrayAdapter<Recorder> {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Recorder> datas;
	private ListView list;
	private View btnRecord;
	private View recordLine;
	private View viewanim;
	private int mMinItemWith;
	private int mMaxItemWith;

	public RecorderButtonAdapter(Context context, ArrayList<Recorder> datas, ListView list,
			View btnRecord, View recordLine, View viewanim) {
		super(context, -1, datas);
		this.context = context;
		this.datas = datas;
		this.list = list;
		this.btnRecord = btnRecord;
		this.recordLine = recordLine;
		this.viewanim = viewanim;
		inflater = LayoutInflater.from(context);
		WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(outMetrics);
		// Bar widths are fractions of the screen width: at 1080 px wide, the minimum is 162 px and
		// the maximum term is 756 px.
		mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
		mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.movitem, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.seconds = (TextView) convertView.findViewById(R.id.recorder_time);
			viewHolder.cancel = convertView.findViewById(R.id.cancel);
			viewHolder.length = convertView.findViewById(R.id.recorder_length);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Shows the length rounded to whole seconds; for example, 2.6 shows as 3 followed by a
		// double quote.
		viewHolder.seconds.setText(Math.round(getItem(position).getTime()) + "\"");
		ViewGroup.LayoutParams lParams = viewHolder.length.getLayoutParams();
		// Width is the minimum plus one sixtieth of the maximum per second. For example, a
		// 10-second clip at 1080 px gets 162 + 756 / 60 × 10 = 288 px, and a 60-second clip
		// reaches 918 px.
		lParams.width = (int) (mMinItemWith + (float) mMaxItemWith / 60 * getItem(position).getTime());
		viewHolder.length.setLayoutParams(lParams);
		viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(position);
			}
		});
		viewHolder.length.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before a new clip starts, the previously animated row goes back to its idle
				// image, so only one bar animates.
				if (viewanim != null) {
					viewanim.setBackgroundResource(R.drawable.adj);
					viewanim = null;
				}
				viewanim = v.findViewById(R.id.id_recorder_anim);
				viewanim.setBackgroundResource(R.drawable.play);
				((AnimationDrawable) viewanim.getBackground()).start();
				MediaManager.playSound(context, datas.get(position).getFilePathString(),
						new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								viewanim.setBackgroundResource(R.drawable.adj);
							}
						}, viewanim, null, R.drawable.adj);
			}
		});
		return convertView;
	}

	private void showDialog(final int position) {
		final Dialog dialog = new CustomDialog(context, R.style.dialog);
		dialog.setContentView(R.layout.custom_dialog);
		TextView text = (TextView) dialog.findViewById(R.id.txt_content);
		text.setText(R.string.voice_isdel);
		dialog.show();
		dialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position captured when the row was bound decides which entry is removed.
				datas.remove(position);
				notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(list);
				if (datas.size() < 3) {
					btnRecord.setVisibility(View.VISIBLE);
					recordLine.setVisibility(View.VISIBLE);
				}
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	class ViewHolder {
		TextView seconds;
		View length;
		View cancel;
	}
}
