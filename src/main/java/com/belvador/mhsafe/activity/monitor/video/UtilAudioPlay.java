/*
 * Plays a raw sound resource once and releases the player in its completion callback.
 */
package com.belvador.mhsafe.activity.monitor.video;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放短音效（抓拍的快门声）
 */
public class UtilAudioPlay {

	public static void playAudioFile(Context context, int rawRes) {
		MediaPlayer player = MediaPlayer.create(context, rawRes);
		// MediaPlayer.create returns null when the resource cannot be prepared; nothing plays
		// then.
		if (player == null) {
			return;
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}
}
