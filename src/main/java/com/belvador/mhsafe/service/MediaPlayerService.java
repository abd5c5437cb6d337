/*
 * Raises an alarm on each start command. It reads repeat limits, an alarm type code and a message
 * from SharedConfiger, starts a repeating vibration and synthesizes the message with a synthesizer
 * the service creates. Synthesis plays the speech and saves it as a wav file. On error-free
 * completion, newplayMusic replays that file in a loop. For codes 13, 20 and 50 a bundled tone
 * loops at the same time. All loops advance the shared counter time and stop at a per-code or
 * fire_time limit. The synthesizer is made in onCreate and destroyed in onDestroy, which also
 * releases players, cancels vibration and re-enables the keyguard.
 */
package com.belvador.mhsafe.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.io.IOException;

/**
 * 讯飞语音合成
 */
public class MediaPlayerService extends Service {
	private static String TAG = "音频播放";
	public MediaPlayer musicPlayer, newmusicPlayer;
	private Vibrator vibrator; // 振动
	private Context context_;// 上下文
	/**
	 * Created in onCreate with mTtsInitListener, configured by setParam before each startSpeaking,
	 * and destroyed in onDestroy.
	 */
	private SpeechSynthesizer mTts;// 语音读出播放

	// 默认发音人
	private String voicer = "xiaoyan";

	/**
	 * Latest buffering and playback percentages reported by mTtsListener. In this class they are
	 * only stored.
	 */
	private int mPercentForBuffering = 0;
	private int mPercentForPlaying = 0;

	private SharedPreferences mSharedPreferences;

	// 引擎类型
	private String mEngineType = "cloud";
	private String musicPath = "android.resource://com.belvador.mhsafe/raw/";
	// 声音提示
	private int time = 2;// 计时
	/**
	 * Repeat limits compared against time. fire_time bounds any loop whose code has no matching
	 * branch. Each limit is overwritten in onStartCommand only when its stored string is
	 * non-empty.
	 */
	private int fire_time = 5;
	private int water_high_time = 10;
	private int water_pawer_time = 10;
	private int infrared_pawer_time = 10;
	private int monitor_pawer_time = 10;

	/**
	 * Name of the preferences file that setParam reads for speed, pitch, volume and stream type.
	 */
	public static final String PREFER_NAME = "com.iflytek.setting";
	private String ring;
	private static KeyguardManager.KeyguardLock kl;// wakeUpAndUnlock 关闭、onDestroy 恢复的锁屏

	// 初始化语音
	@Override
	public void onCreate() {
		super.onCreate();
		musicPath = "android.resource://" + SharedConfiger.getString(this, "pkName") + "/raw/";
		FlowerCollector.onResume(this);
		FlowerCollector.onPageStart(TAG);
		// 初始化合成对象
		mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
		mSharedPreferences = getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);

	}

	/**
	 * 提示信息
	 * 
	 * @param str
	 */
	private void showTip(String str) {
		// context_ is assigned in onStartCommand, so tips depend on that call having run.
		ToastHelper.showTaost(context_, str);

	}

	/**
	 * 合成语音并播放
	 * 
	 * @param text
	 */
	private void startplay(String text) {
		setVibrate();
		FlowerCollector.onEvent(context_, "tts_play");
		setParam();
		// A non-zero code means the request was not accepted. Only a tip is shown, and onCompleted
		// does not run for it. The vibration started above then continues until another loop ends
		// or onDestroy.
		int code = mTts.startSpeaking(text, mTtsListener);// 读出内容
		if (code != 0) {
			showTip("语音合成失败,错误码: " + code);
		}
	}

	/**
	 * 初始化监听器
	 */
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "InitListener init() code = " + code);
			if (code != 0) {
				showTip("初始化失败,错误码：" + code);
			}
		}
	};

	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
		}

		@Override
		public void onSpeakPaused() {
		}

		@Override
		public void onSpeakResumed() {
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
			mPercentForBuffering = percent;
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			mPercentForPlaying = percent;
		}

		@Override
		public void onCompleted(SpeechError error) {
			// Only an error-free synthesis starts the saved-file loop. On error the description is
			// shown and nothing replays.
			if (error == null) {
				newplayMusic();
			} else if (error != null) {
				showTip(error.getPlainDescription(true));
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	/**
	 * 参数设置
	 */
	private void setParam() {
		// 清空参数
		mTts.setParameter("params", null);
		// 根据合成引擎设置相应参数
		if (mEngineType.equals("cloud")) {
			// The preference strings default to 70, 50 and 100 when unset. The parameters are
			// cleared first so settings from an earlier call don't linger.
			mTts.setParameter("engine_type", "cloud");
			// 设置在线合成发音人
			mTts.setParameter("voice_name", voicer);
			// 设置合成语速
			mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", "70"));
			// 设置合成音调
			mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
			// 设置合成音量
			mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "100"));
		} else {
			mTts.setParameter("engine_type", "local");
			// 设置本地合成发音人
			mTts.setParameter("voice_name", "");
		}
		// 设置播放器音频流类型
		mTts.setParameter("stream_type",
				mSharedPreferences.getString("stream_preference", "3"));
		// 设置播放合成音频打断音乐播放
		mTts.setParameter("request_audio_focus", "true");

		// 设置audio.wav的音频格式
		mTts.setParameter("audio_format", "wav");
		// 设置合成音频保存路径
		mTts.setParameter("tts_audio_path", "/mnt/sdcard/belvador/tts.wav");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	@SuppressWarnings("deprecation")
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The counter restarts at 1 on each start, not 0. With fire_time 5 and only the file loop
		// running, completions at 1 to 4 each replay and increment, and completion at 5 stops. The
		// saved file therefore plays five times after the spoken message.
		time = 1;
		context_ = getApplicationContext();
		if (!TextUtils.isEmpty(SharedConfiger.getString(context_, "water_high_time"))) {
			water_high_time = Integer.parseInt(SharedConfiger.getString(context_, "water_high_time"));
		}
		if (!TextUtils.isEmpty(SharedConfiger.getString(context_, "water_pawer_time"))) {
			water_pawer_time = Integer.parseInt(SharedConfiger.getString(context_, "water_pawer_time"));
		}
		if (!TextUtils.isEmpty(SharedConfiger.getString(context_, "infrared_pawer_time"))) {
			infrared_pawer_time = Integer.parseInt(SharedConfiger.getString(context_, "infrared_pawer_time"));
		}
		if (!TextUtils.isEmpty(SharedConfiger.getString(context_, "monitor_pawer_time"))) {
			monitor_pawer_time = Integer.parseInt(SharedConfiger.getString(context_, "monitor_pawer_time"));
		}

		if (!TextUtils.isEmpty(SharedConfiger.getString(context_, "fire_time"))) {
			fire_time = Integer.parseInt(SharedConfiger.getString(context_, "fire_time"));
		}
		// ring picks the tone and which limit each completion listener applies.
		ring = SharedConfiger.getString(context_, "fbus_type");
		String alarm_msg = SharedConfiger.getString(context_, "alarm_msg");

		// Only these three codes add the bundled tone. While it runs, it also increments time and
		// shortens the file loop.
		if ("13".equals(ring) || "20".equals(ring) || "50".equals(ring)) {
			playMusic();
		}
		startplay(alarm_msg); // 播放语音

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 播放生成的合成音
	 */
	private void newplayMusic() {

		// A new player is made for every synthesis completion. If the file cannot be opened, the
		// IOException is printed and, unless the tone loop runs, the vibration is cancelled.
		try {
			// Releases the player from a previous completion so only one file player exists.
			if (newmusicPlayer != null) {
				newmusicPlayer.release();
			}
			newmusicPlayer = new MediaPlayer();
			// setParam saves the synthesis under /mnt/sdcard/belvador/tts.wav. This read path must
			// resolve to that same file.
			String tts_audio_path = "/sdcard/belvador/tts.wav";
			newmusicPlayer.setDataSource(tts_audio_path);
			newmusicPlayer.prepare();
			// 判断有没有打开声音
			AudioManager mAudioManager = (AudioManager) context_
					.getSystemService(context_.AUDIO_SERVICE);
			boolean isSilent = mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
			if (isSilent) {
				mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				int maxVolume = mAudioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						maxVolume, 0);
			}
			newmusicPlayer.start();
			wakeUpAndUnlock(context_);
			newmusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// A code's own limit stops playback only once reached. Below it, control falls
					// to the else branch and fire_time. With defaults, code "42" (limit 10) stops
					// when time reaches 5.
					if ("11".equals(ring) && time >= water_pawer_time) {
						mp.pause();
						if (vibrator != null)
							vibrator.cancel();// 停止震动
					} else if ("12".equals(ring) && time >= water_high_time) {
						mp.pause();// 水高
						if (vibrator != null)
							vibrator.cancel();// 停止震动
					} else if ("41".equals(ring) && time >= infrared_pawer_time) {
						mp.pause();
						if (vibrator != null)
							vibrator.cancel();// 停止震动
					} else if ("42".equals(ring) && time >= monitor_pawer_time) {
						mp.pause();
						if (vibrator != null)
							vibrator.cancel();// 停止震动
					} else {

						if (time >= fire_time) {
							mp.pause();
							if (vibrator != null)
								vibrator.cancel();// 停止震动
						} else {
							try {
								// Blocks the callback thread for one second between plays. mp is
								// the player that just finished, so the replay targets it
								// directly.
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							mp.start();
							time++;
						}
					}
				}

			});

		} catch (IOException e) {
			e.printStackTrace();
			// The tone loop of 13, 20 and 50 cancels the vibration when it ends.
			if (vibrator != null && !("13".equals(ring) || "20".equals(ring) || "50".equals(ring)))
				vibrator.cancel();// 停止震动
		}
	}

	/**
	 * 播放音乐提示
	 */
	private void playMusic() {
		// Releases any prior tone player, picks the tone resource by ring, lifts silent mode to
		// normal with maximum music volume, starts the tone and wakes the screen. The completion
		// listener loops it once a second until its limit.
		setVibrate();
		if (musicPlayer != null) {
			musicPlayer.release();
		}
		if ("11".equals(ring)) {
			musicPlayer = MediaPlayer.create(context_,
					Uri.parse(musicPath + R.raw.ssxf));
		} else if ("12".equals(ring)) {
			musicPlayer = MediaPlayer.create(context_,
					Uri.parse(musicPath + R.raw.smxf));
		} else {
			musicPlayer = MediaPlayer.create(context_,
					Uri.parse(musicPath + R.raw.alarmfire));
		}
		// 判断有没有打开声音
		AudioManager mAudioManager = (AudioManager) context_
				.getSystemService(context_.AUDIO_SERVICE);
		boolean isSilent = mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
		if (isSilent) {
			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			int maxVolume = mAudioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					maxVolume, 0);
		}
		musicPlayer.start();
		wakeUpAndUnlock(context_);
		musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Only codes 11 and 12 have their own limits here. Every other code, including 41
				// and 42, is bounded by fire_time.
				if ("11".equals(ring) && time >= water_pawer_time) {
					musicPlayer.pause();
					if (vibrator != null)
						vibrator.cancel();// 停止震动
				} else if ("12".equals(ring) && time >= water_high_time) {
					musicPlayer.pause();// 水高
					if (vibrator != null)
						vibrator.cancel();// 停止震动
				} else {

					if (time >= fire_time) {
						musicPlayer.pause();
						if (vibrator != null)
							vibrator.cancel();// 停止震动
					} else {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						musicPlayer.start();
						time++;
					}
				}
			}

		});
	}

	/**
	 * 设置振动
	 */
	private void setVibrate() {
		vibrator = (Vibrator) context_
				.getSystemService(Context.VIBRATOR_SERVICE);
		long[] vs = { 1000, 500, 1000, 500 };
		// Android's pattern reads off, on, off, on in milliseconds: wait 1000, buzz 500, wait
		// 1000, buzz 500. Repeat index 0 keeps looping until cancel().
		vibrator.vibrate(vs, 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops and destroys the synthesizer made in onCreate. Calling this before the players are
		// released ends speech and audio together.
		mTts.stopSpeaking();
		mTts.destroy();
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
		}
		if (newmusicPlayer != null) {
			newmusicPlayer.stop();
			newmusicPlayer.release();
		}
		if (vibrator != null) {
			vibrator.cancel();// 停止震动
		}
		if (kl != null) {
			kl.reenableKeyguard();// 恢复锁屏
		}
	}

	/**
	 * 点亮屏幕
	 * 
	 * @param context
	 */
	public static void wakeUpAndUnlock(Context context) {

		try {
			// 屏锁管理器
			KeyguardManager km = (KeyguardManager) context
					.getSystemService(context.KEYGUARD_SERVICE);
			// kl is static, so one lock object is created per class and reused by every call and
			// instance. onDestroy re-enables it.
			if (kl == null)
				kl = km.newKeyguardLock("unLock");
			// 解锁
			kl.disableKeyguard();
			// 获取电源管理器对象
			PowerManager pm = (PowerManager) context
					.getSystemService(context.POWER_SERVICE);
			// Released right after acquire. ACQUIRE_CAUSES_WAKEUP has already lit the screen,
			// which then times out normally. onDestroy re-enables the keyguard, and errors are
			// only printed.
			PowerManager.WakeLock wl = pm.newWakeLock(
					PowerManager.ACQUIRE_CAUSES_WAKEUP
							| PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
			// 点亮屏幕
			wl.acquire();
			// 任务结束后释放
			wl.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
