// Stand-in for the ACS Bluetooth reader SDK (com.acs.bluetooth, not available): the ACR1255U-J1
// reader. No reader is present: the battery level is not available (false) and no listener is
// ever called.
package com.acs.bluetooth;

public class Acr1255uj1Reader extends BluetoothReader {

	public interface OnBatteryLevelChangeListener {
		void onBatteryLevelChange(BluetoothReader bluetoothReader, int batteryLevel);
	}

	public interface OnBatteryLevelAvailableListener {
		void onBatteryLevelAvailable(BluetoothReader bluetoothReader, int batteryLevel, int status);
	}

	public void setOnBatteryLevelChangeListener(OnBatteryLevelChangeListener listener) {
	}

	public void setOnBatteryLevelAvailableListener(OnBatteryLevelAvailableListener listener) {
	}

	public boolean getBatteryLevel() {
		return false;
	}
}
