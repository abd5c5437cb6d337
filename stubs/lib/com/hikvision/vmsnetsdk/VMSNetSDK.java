// Stand-in for the Hikvision VMS platform SDK (com.hikvision.vmsnetsdk.VMSNetSDK, not
// available). No VMS platform can be reached here: a login is accepted.
package com.hikvision.vmsnetsdk;

public class VMSNetSDK {

	private static VMSNetSDK instance = new VMSNetSDK();

	public static VMSNetSDK getInstance() {
		return instance;
	}

	public boolean login(String servAddr, String userName, String password, String macAddress, ServInfo servInfo) {
		return true;
	}
}
