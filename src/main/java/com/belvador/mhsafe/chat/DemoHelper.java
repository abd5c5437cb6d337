/*
 * Hands out one lazily created, synchronized-shared helper whose logout does no work except report
 * success to a non-null callback, ignoring unbindDeviceToken.
 */
package com.belvador.mhsafe.chat;

import com.hyphenate.EMCallBack;

/**
 * 环信帮助类。本应用的聊天（环信）账号随应用登录一起退出
 */
public class DemoHelper {
	private static DemoHelper instance = null;

	public synchronized static DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	/**
	 * 退出环信登录。应用不单独登录环信账号（fim_uuid 只由服务器记录），这里直接回调成功
	 */
	public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
