/*
 * Raises an alarm each time the service is started. It reads repeat limits, an alarm type code and
 * a message from SharedConfiger, starts a repeating vibration and speaks the message through the
 * synthesizer held in FisApp. For codes 13, 20 and 50 it also loops a bundled tone. onSpeechFinish
 * re-speaks the message and the tone's completion listener replays the tone, and both advance the
 * shared counter time. When a loop's limit is reached, the vibration is cancelled. onCreate must
 * run first so synthesizer callbacks reach this service, and onDestroy stops synthesis, releases
 * the players, cancels the vibration and re-enables the keyguard.
 */
package com.belvador.mhsafe.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.util.SharedConfiger;

import java.io.IOException;

/**
 * 百度云语音合成
 */
public class MediaPlayerBaiduService extends Service implements SpeechSynthesizerListener {
	private static String TAG = "音频播放";
	/**
	 * musicPlayer holds the bundled tone made in playMusic; newmusicPlayer plays the wav file read
	 * by newplayMusic.
	 */
	public MediaPlayer musicPlayer,newmusicPlayer;
	private Vibrator vibrator; // 振动
	private Context context_;// 上下文
	private String ring;
	private String musicPath = "android.resource://com.belvador.mhsafe/raw/";
	// 声音提示
	private int time = 0;// 计时
	/**
	 * Repeat limits compared against time. fire_time bounds the speech loop and any tone or file
	 * loop whose code has no matching branch. The others apply per code. Each is replaced in
	 * onStartCommand only when its stored string is non-empty, so a value from an earlier start
	 * carries over.
	 */
	private int fire_time = 5 ;
	private int water_high_time =10;
	private int water_pawer_time =10;
	private int infrared_pawer_time =10;
	private int monitor_pawer_time =10;
	private FisApp fisApp;
	private static KeyguardManager.KeyguardLock kl;// wakeUpAndUnlock 关闭、onDestroy 恢复的锁屏
	
	@Override
	public void onCreate() {
		super.onCreate();
		FlowerCollector.onResume(this);
		FlowerCollector.onPageStart(TAG);

		fisApp = (FisApp) getApplication();
		// 合成监听器
		FisApp.mSpeechSynthesizer.setSpeechSynthesizerListener(this);
		// Rebuilt from the stored package name so that appending a numeric R.raw id gives a
		// resolvable resource URI.
		musicPath = "android.resource://"+SharedConfiger.getString(this, "pkName")+"/raw/";
	}
	
	/**
	 * 合成语音并播放
	 * @param text
	 */
	private void startplay(String text) {
		setVibrate();
		FlowerCollector.onEvent(context_, "tts_play");
		
		speak(text);
	}
	
	//开始合成
	private void speak(String text) {
		FisApp.mSpeechSynthesizer.speak(text);
	}
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	@SuppressWarnings("deprecation")
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Resets the counter shared by the speech and tone loops, so each start command begins a
		// fresh count.
		time = 0;
		context_ = getApplicationContext();
		// Empty or missing strings keep the current value. Integer.parseInt throws
		// NumberFormatException on a non-numeric string, which escapes onStartCommand.
		if(!TextUtils.isEmpty(SharedConfiger.getString(context_, "water_high_time"))){
			 water_high_time =Integer.parseInt(SharedConfiger.getString(context_, "water_high_time"));
		}
		if(!TextUtils.isEmpty(SharedConfiger.getString(context_, "water_pawer_time"))){
			 water_pawer_time =Integer.parseInt(SharedConfiger.getString(context_, "water_pawer_time"));
		}
		if(!TextUtils.isEmpty(SharedConfiger.getString(context_, "infrared_pawer_time"))){
			 infrared_pawer_time =Integer.parseInt(SharedConfiger.getString(context_, "infrared_pawer_time"));
		}
		if(!TextUtils.isEmpty(SharedConfiger.getString(context_, "monitor_pawer_time"))){
			 monitor_pawer_time =Integer.parseInt(SharedConfiger.getString(context_, "monitor_pawer_time"));
		}
		
		if(!TextUtils.isEmpty(SharedConfiger.getString(context_, "fire_time"))){
		 fire_time =Integer.parseInt(SharedConfiger.getString(context_, "fire_time"));
		}
		ring = SharedConfiger.getString(context_, "fbus_type");
		String alarm_msg = SharedConfiger.getString(context_, "alarm_msg"); 
		// Only these three codes add the looping tone. Every code gets the spoken message.
		if("13".equals(ring) || "20".equals(ring) || "50".equals(ring)){
			playMusic();
		}
		 startplay(alarm_msg);
		return super.onStartCommand(intent, flags, startId);
	}
	
	 /**
	  * Plays the wav file at a fixed path. If the ringer is silent, it switches to normal and sets
	  * music volume to maximum, then wakes the screen and replays the file once a second until the
	  * limit for ring is reached. An IOException is only printed.
	  */
	 private void newplayMusic(){
			
			try {
				newmusicPlayer = new MediaPlayer();
				String tts_audio_path = "/sdcard/belvador/tts.wav";
				newmusicPlayer.setDataSource(tts_audio_path);
				newmusicPlayer.prepare();
				//判断有没有打开声音
				AudioManager mAudioManager = (AudioManager) context_.getSystemService(context_.AUDIO_SERVICE);
				boolean isSilent = mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
				if (isSilent) {
					mAudioManager
							.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					 int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					 mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
				}
				newmusicPlayer.start();
				wakeUpAndUnlock(context_);
				newmusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
							// A code's own limit only stops the loop when it is reached. Until
							// then control falls to the else branch, which checks fire_time. With
							// defaults, code "41" (limit 10) stops once time reaches 5.
							if("11".equals(ring) && time>=water_pawer_time){
								newmusicPlayer.pause();
								if(vibrator!=null)
									vibrator.cancel();//停止震动
							}else if("12".equals(ring) && time>=water_high_time){
								newmusicPlayer.pause();//水高
								if(vibrator!=null)
								vibrator.cancel();//停止震动
							}else if("41".equals(ring) && time>=infrared_pawer_time){
								newmusicPlayer.pause();  
								if(vibrator!=null)
								vibrator.cancel();//停止震动
							}else if("42".equals(ring) && time>=monitor_pawer_time){
								newmusicPlayer.pause();
								if(vibrator!=null)
								vibrator.cancel();//停止震动
							}else{
								
								if(time>=fire_time){
									newmusicPlayer.pause();
									if(vibrator!=null)
									vibrator.cancel();//停止震动
								}else{
									try {
										// Sleeps on the thread that delivers the completion
										// callback, giving a one-second gap before the replay.
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									newmusicPlayer.start();
									time ++;
								}
							}
					}
					
				});

			} catch (IOException e) {
				e.printStackTrace();
			}
		} 

	

	
	/**
	 * Releases any previous tone player so repeated start commands don't leave players running,
	 * then picks the tone by ring and loops it like newplayMusic.
	 */
	private void playMusic(){
		
		setVibrate();
		if(musicPlayer!=null){
			musicPlayer.release();
		}
		if("11".equals(ring)){
			 musicPlayer =MediaPlayer.create(context_, Uri.parse(musicPath+R.raw.ssxf));
		}else if("12".equals(ring)){
			 musicPlayer =MediaPlayer.create(context_, Uri.parse(musicPath+R.raw.smxf));
		}else{
			musicPlayer =MediaPlayer.create(context_, Uri.parse(musicPath+R.raw.alarmfire));
		}
		//判断有没有打开声音
				AudioManager mAudioManager = (AudioManager) context_.getSystemService(context_.AUDIO_SERVICE);
				boolean isSilent = mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
				// Only RINGER_MODE_SILENT triggers the override. The ringer mode and volume set
				// here are not changed back by onDestroy.
				if (isSilent) {
					mAudioManager
							.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					 int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					 mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
				}
				musicPlayer.start();
				wakeUpAndUnlock(context_);
				musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
							if("11".equals(ring) && time>=water_pawer_time){
								musicPlayer.pause();
								if(vibrator!=null)
									vibrator.cancel();//停止震动
							}else if("12".equals(ring) && time>=water_high_time){
								musicPlayer.pause();//水高
								if(vibrator!=null)
								vibrator.cancel();//停止震动
							}else{
								
								if(time>=fire_time){
									musicPlayer.pause();
									if(vibrator!=null)
									vibrator.cancel();//停止震动
								}else{
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									musicPlayer.start();
									time ++;
								}
							}
					}
					
				});

			

	}
	
	
	/**
	 * 设置振动
	 */
	private void setVibrate() {
		// Android's pattern reads off, on, off, on in milliseconds: wait 1000, buzz 500, wait
		// 1000, buzz 500. Repeat index 0 loops it until cancel().
		vibrator = (Vibrator) context_.getSystemService(Context.VIBRATOR_SERVICE);
		long[] vs = {1000,500,1000,500};
		vibrator.vibrate(vs, 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.print("************"+isfinish+"********************");
		// Pushes the counter to 500, past the default limits, so a completion callback that still
		// arrives takes the stop branch instead of replaying.
		time = 500;
		FisApp.mSpeechSynthesizer.stop();
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
		}
		if(newmusicPlayer != null){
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
	 * The wake lock is released right after acquire. ACQUIRE_CAUSES_WAKEUP has already lit the
	 * screen, which then times out normally. onDestroy re-enables the keyguard, and errors are
	 * only printed.
	 */
	public static void wakeUpAndUnlock(Context context){

		try {
	       //屏锁管理器
	       KeyguardManager km= (KeyguardManager) context.getSystemService(context.KEYGUARD_SERVICE);
	       if (kl == null)
	           kl = km.newKeyguardLock("unLock");
	       //解锁
	       kl.disableKeyguard();
	       //获取电源管理器对象
	       PowerManager pm=(PowerManager) context.getSystemService(context.POWER_SERVICE);
	           PowerManager.WakeLock wl=pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
	           //点亮屏幕
	           wl.acquire();
	           //任务结束后释放
	           wl.release(); 
	    } catch (Exception e) {
	           e.printStackTrace();
	   }
	}
	
	//百度  ------------------------------------------分割线--------------------
	@Override
	public void onSynthesizeStart(String utteranceId) {		
	}

	@Override
	public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
	}

	@Override
	public void onSynthesizeFinish(String utteranceId) {
		
	}

	@Override
	public void onSpeechStart(String utteranceId) {
	}

	@Override
	public void onSpeechProgressChanged(String utteranceId, int progress) {
	}
	/**
	 * Set on the first finished utterance. In this class it is read only by the print in
	 * onDestroy.
	 */
	private boolean isfinish = false;
		
	/**
	 * Each finished utterance advances time. Below fire_time it waits 500 ms and speaks again.
	 * With fire_time 5 and time starting at 0, the message is spoken five times, and the fifth
	 * finish cancels the vibration.
	 */
	@Override
	public void onSpeechFinish(String utteranceId) {
		
		isfinish = true;
		time ++;
		if(time>=fire_time){
			if(vibrator!=null)
			vibrator.cancel();//停止震动
		}else{
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Re-reads the message on every repeat, so a message stored meanwhile is spoken on the
			// next round.
			String alarm_msg = SharedConfiger.getString(context_, "alarm_msg"); 
			speak(alarm_msg);
		}
	}

	@Override
	public void onError(String utteranceId, SpeechError error) {
		
	}

	
}
