/*
 * Sends messages to android.util.Log at five levels, but only while one shared static flag is on;
 * setLogOption changes that flag for every caller at once.
 */
package com.belvador.mhsafe.activity.monitor.video;

import android.util.Log;

/**
 * Wrapper around log calls so they only print in debug
 */
public class DebugLog {
	
	/**
	 * Starts true, so every level prints until setLogOption(false) is called.
	 */
	private static boolean DEBUG = true;
	
	public static void setLogOption(boolean isPrintLog) {
		DEBUG = isPrintLog;
	}
	
	private DebugLog() {
		// Utility class, prevent instantiation
	}

	public static void debug(String tag, String what) {
		if (DEBUG) {
			Log.d(tag, what);
		}
	}

	public static void verbose(String tag, String what) {
		if (DEBUG) {
			Log.v(tag, what);
		}
	}

	public static void warn(String tag, String what) {
		if (DEBUG) {
			Log.w(tag, what);
		}
	}

	public static void info(String tag, String what) {
		if (DEBUG) {
			Log.i(tag, what);
		}
	}

	public static void error(String tag, String what) {
		if (DEBUG) {
			Log.e(tag, what);
		}
	}
}
