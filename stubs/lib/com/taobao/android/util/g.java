// Stand-in for the hot-fix SDK internals that SophixManager imports (not available): the
// state of the current patch request: its mode (0 query, 1 QR code, 2 local file), which the
// status reports carry.
package com.taobao.android.util;

public class g {

	private static int mode = 0;

	public static void a(int patchMode) {
		mode = patchMode;
	}

	/** Whether a patch was loaded in this run: none ever is here, so there is nothing to keep. */
	public static void a(boolean patchLoaded) {
	}

	/** Takes a patch type as the current mode if it is a known one. */
	public static boolean b(int patchType) {
		if (patchType < 0 || patchType > 2) {
			return false;
		}
		mode = patchType;
		return true;
	}

	static int a() {
		return mode;
	}
}
