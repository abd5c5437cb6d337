/*
 * Records microphone audio into a timestamped AMR-NB file under a voice folder. start opens a new
 * MediaRecorder and stores the file path, stop ends and releases the recorder, and cancel also
 * deletes the file. getFilePath returns the path set by the latest start.
 */
package com.belvador.mhsafe.activity.exception.voice;

import android.media.MediaRecorder;

import com.belvador.mhsafe.file.DirsUtil;

import java.io.File;

/**
 * 录音：用 MediaRecorder 录成 amr 文件（上传时按扩展名 amr 识别为语音）
 */
public class AudioRecorder {
	private MediaRecorder mRecorder;
	private String filePath;

	/** 开始录音，返回是否开始成功 */
	public boolean start() {
		File dir = new File(DirsUtil.getSD_DIRS(true), "voice");
		dir.mkdirs();
		filePath = new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
		try {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(filePath);
			mRecorder.prepare();
			mRecorder.start();
			return true;
		} catch (Exception e) {
			// Releasing here leaves mRecorder null, so a later stop or cancel skips the recorder,
			// but the path of the unfinished file stays set.
			release();
			return false;
		}
	}

	/** 停止录音 */
	public void stop() {
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				// 录音时间过短时 stop 会抛出异常
			}
			release();
		}
	}

	/** 取消录音并删除文件 */
	public void cancel() {
		stop();
		if (filePath != null) {
			new File(filePath).delete();
		}
	}

	public String getFilePath() {
		return filePath;
	}

	private void release() {
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}
}
