// Stand-in for the hot-fix SDK internals that SophixManager imports (not available): the SDK's
// usage report. Nothing is sent from here; the call is accepted.
package com.taobao.android.util;

import android.content.Context;

public class j {

	private static final j instance = new j();

	public static j a() {
		return instance;
	}

	public void a(String event, String detail, Context context) {
	}
}
