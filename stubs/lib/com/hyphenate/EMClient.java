// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.EMClient, not available). No
// chat server can be reached here: logout is accepted and answers onSuccess.
package com.hyphenate;

public class EMClient {

	private static EMClient instance = new EMClient();

	public static EMClient getInstance() {
		return instance;
	}

	public void logout(boolean unbindToken, EMCallBack callback) {
		callback.onSuccess();
	}
}
