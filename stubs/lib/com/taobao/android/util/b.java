// Stand-in for the hot-fix SDK internals that SophixManager imports (not available): the SDK's
// log. a() logs at info level and only with debug on; c() warns, d() and b() log errors.
// Extra arguments are key/value pairs appended to the message.
package com.taobao.android.util;

import android.util.Log;

public class b {

	/** Log levels, lowest first. */
	public enum a {
		V, D, I, W, E
	}

	private static boolean debug = false;
	private static a level = a.V;

	/** debug on/off */
	public static void a(boolean enable) {
		debug = enable;
	}

	/** lowest level that is logged */
	public static void a(a lowest) {
		level = lowest;
	}

	public static void a(String tag, String msg, Object... kv) {
		if (debug && level.compareTo(a.I) <= 0) {
			Log.i(tag, text(msg, kv));
		}
	}

	public static void b(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}

	public static void c(String tag, String msg, Object... kv) {
		if (level.compareTo(a.W) <= 0) {
			Log.w(tag, text(msg, kv));
		}
	}

	public static void d(String tag, String msg, Object... kv) {
		Log.e(tag, text(msg, kv));
	}

	private static String text(String msg, Object... kv) {
		StringBuilder sb = new StringBuilder(msg);
		for (int i = 0; i < kv.length; i += 2) {
			sb.append(' ').append(kv[i]);
			if (i + 1 < kv.length) {
				sb.append('=').append(kv[i + 1]);
			}
		}
		return sb.toString();
	}
}
