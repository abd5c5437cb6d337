/*
 * Process-wide singleton holding one server address string; it is empty until setServerAddr is
 * called, and nothing here persists it.
 */
package com.belvador.mhsafe.activity.monitor.video;

/**
 * 海康VMS平台地址（进程内保存）
 */
public class Config {
	private static Config ins = new Config();
	private String serverAddr = "";

	public static Config getIns() {
		return ins;
	}

	public String getServerAddr() {
		return serverAddr;
	}

	public void setServerAddr(String serverAddr) {
		this.serverAddr = serverAddr;
	}
}
