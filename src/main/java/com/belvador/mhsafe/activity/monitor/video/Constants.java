/*
 * Holds a single constant: the log tag string for the video module.
 */
package com.belvador.mhsafe.activity.monitor.video;

/**
 * 视频模块常量
 */
public class Constants {
	public static final String LOG_TAG = "mhsafe_video";
}
