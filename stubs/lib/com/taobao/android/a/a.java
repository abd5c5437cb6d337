// Stand-in for the hot-fix SDK internals that SophixManager imports (not available): the patch
// query service. No patch server is here and no patch is ever available: the keys are accepted,
// every query reports "no new patch" to its callback, and status reports are only logged.
package com.taobao.android.a;

import com.taobao.android.aidl.IPatchStatusCallback;

public class a {

	/** Status code of a query that found no new patch. */
	private static final int CODE_NO_NEW_PATCH = 6;

	/** aes key */
	public void a(String aesKey) {
	}

	/** rsa secret */
	public void b(String rsaSecret) {
	}

	/** app secret */
	public void c(String appSecret) {
	}

	/** 查询补丁 */
	public void a(com.taobao.android.b.b reqParams, IPatchStatusCallback callback) {
		com.taobao.android.util.a.a(callback, CODE_NO_NEW_PATCH, "no new patch.");
	}

	/** 扫码查询补丁 */
	public void a(String qrVersion, IPatchStatusCallback callback) {
		com.taobao.android.util.a.a(callback, CODE_NO_NEW_PATCH, "no new patch.");
	}

	/** 上报补丁状态 */
	public void a(String tip, int code) {
		com.taobao.android.util.b.a("PatchQuery", "report", "tip", tip, "code", code);
	}
}
