// Stand-in for the hot-fix SDK internals that SophixManager imports (not available): whether
// this device can take a patch. The stand-in never applies one, so any device will do.
package com.taobao.android.util;

public class h {

	public static boolean a() {
		return true;
	}
}
