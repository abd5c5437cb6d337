// Stand-in for the hot-fix SDK internals that SophixManager imports (not available): the
// patch loader's set-up with the app context. No patch is ever loaded, so there is nothing to
// set up; the call is accepted.
package com.taobao.android.c;

import android.content.Context;

public class h {

	public static void a(Context context) {
	}
}
