/*
 * Process-wide singleton holding the platform login info as a ServInfo; it is null until
 * setLoginData is called, and LiveActivity checks it before playing.
 */
package com.belvador.mhsafe.activity.monitor.video;

import com.hikvision.vmsnetsdk.ServInfo;

/**
 * 海康VMS平台登录信息，登录成功后保存，供实时预览使用
 */
public class TempData {
	private static TempData ins = new TempData();
	private ServInfo loginData;

	public static TempData getInstance() {
		return ins;
	}

	public ServInfo getLoginData() {
		return loginData;
	}

	public void setLoginData(ServInfo loginData) {
		this.loginData = loginData;
	}
}
