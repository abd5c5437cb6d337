// Stand-in for the hot-fix SDK internals that SophixManager imports (not available): the
// app's listener for patch status reports (mode, status code, message, patch version).
package com.taobao.android.listener;

public interface PatchLoadStatusListener {
	void onload(int mode, int code, String info, int handlePatchVersion);
}
