/*
 * Plain value holder that pairs a recording's file path with its length in seconds;
 * RecorderButtonAdapter reads both to size and play each entry.
 */
package com.belvador.mhsafe.activity.exception.voice;

/**
 * 一段录音：文件路径和时长（秒）
 */
public class Recorder {
	private String filePathString;
	private float time;

	public String getFilePathString() {
		return filePathString;
	}

	public void setFilePathString(String filePathString) {
		this.filePathString = filePathString;
	}

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}
}
