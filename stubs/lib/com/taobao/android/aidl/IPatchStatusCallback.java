// Stand-in for the hot-fix SDK internals that SophixManager imports (not available): where a
// patch status report goes (mode, status code, message, patch version).
package com.taobao.android.aidl;

public interface IPatchStatusCallback {
	void onload(int mode, int code, String info, int handlePatchVersion);
}
