/*
 * Plays one audio source at a time through a single static MediaPlayer shared by all callers. The
 * first playSound creates the player and each later call resets it, so a new clip stops the one
 * before. Playback starts asynchronously once the player is prepared. On a setup error or a player
 * error, the caller's animation view is set back to idleRes and the optional background view is
 * hidden. release frees the player, and the next playSound builds a new one.
 */
package com.belvador.mhsafe.activity.exception.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

/**
 * 语音播放：本地录音文件或附件地址，同一时间只播放一段
 */
public class MediaManager {
	private static MediaPlayer mMediaPlayer;

	/**
	 * @param anim 正在播放的动画控件，播放失败时恢复为 idleRes
	 * @param bg   播放背景控件，可为空
	 */
	public static void playSound(Context context, String filePath,
			MediaPlayer.OnCompletionListener onCompletionListener, final View anim, final View bg,
			final int idleRes) {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		} else {
			mMediaPlayer.reset();
		}
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mp.reset();
				stopAnim(anim, bg, idleRes);
				return true;
			}
		});
		try {
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnCompletionListener(onCompletionListener);
			// A plain file path parses to a Uri without a scheme, so the same call serves local
			// recordings and remote addresses.
			mMediaPlayer.setDataSource(context, Uri.parse(filePath));
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			mMediaPlayer.reset();
			stopAnim(anim, bg, idleRes);
		}
	}

	private static void stopAnim(View anim, View bg, int idleRes) {
		if (anim != null) {
			anim.setBackgroundResource(idleRes);
		}
		if (bg != null) {
			bg.setVisibility(View.GONE);
		}
	}

	public static void pause() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
	}

	public static void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
}
