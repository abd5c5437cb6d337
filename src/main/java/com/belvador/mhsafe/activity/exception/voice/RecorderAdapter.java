/*
 * Read-only list of attachment voice clips, one row per URL, reusing the recording row layout with
 * the duration and delete views hidden. Tapping a row's bar puts the previously animated row back
 * to its idle image, starts the play animation on the tapped row and plays the URL through
 * MediaManager.
 */
package com.belvador.mhsafe.activity.exception.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvador.mhsafe.R;

import java.util.List;

/**
 * 附件语音列表（只读）：每条为一个语音条，点击播放附件地址
 */
public class RecorderAdapter extends ArrayAdapter<String> {
	private Context context;
	private LayoutInflater inflater;
	private List<String> urls;
	private View viewanim;
	private View viewbg;

	public RecorderAdapter(Context context, List<String> urls, View viewanim, View viewbg) {
		super(context, -1, urls);
		this.context = context;
		this.urls = urls;
		this.viewanim = viewanim;
		this.viewbg = viewbg;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The duration and delete views are hidden only when a row is first inflated; recycled
		// rows keep that state because every row here hides them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.movitem, parent, false);
			convertView.findViewById(R.id.recorder_time).setVisibility(View.GONE);
			convertView.findViewById(R.id.cancel).setVisibility(View.GONE);
		}
		// The click listener is set on every getView call, so a recycled row plays the URL of its
		// current position.
		convertView.findViewById(R.id.recorder_length).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewanim != null) {
					viewanim.setBackgroundResource(R.drawable.adj);
					viewanim = null;
				}
				viewanim = v.findViewById(R.id.id_recorder_anim);
				viewanim.setBackgroundResource(R.drawable.play);
				((AnimationDrawable) viewanim.getBackground()).start();
				MediaManager.playSound(context, urls.get(position), new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						viewanim.setBackgroundResource(R.drawable.adj);
					}
				}, viewanim, viewbg, R.drawable.adj);
			}
		});
		return convertView;
	}
}
