// Stand-in for the hot-fix SDK internals that SophixManager imports (not available): hands
// each patch status report on to the app's PatchLoadStatusListener.
package com.taobao.android.aidl;

import com.taobao.android.listener.PatchLoadStatusListener;

public class PatchLoadStatusStub implements IPatchStatusCallback {

	private final PatchLoadStatusListener listener;

	public PatchLoadStatusStub(PatchLoadStatusListener listener) {
		this.listener = listener;
	}

	@Override
	public void onload(int mode, int code, String info, int handlePatchVersion) {
		listener.onload(mode, code, info, handlePatchVersion);
	}
}
