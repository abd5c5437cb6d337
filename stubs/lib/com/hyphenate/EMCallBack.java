// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate, not available): the answer to
// an asynchronous chat call such as EMClient.logout.
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
