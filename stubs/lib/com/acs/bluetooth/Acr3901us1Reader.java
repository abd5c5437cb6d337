// Stand-in for the ACS Bluetooth reader SDK (com.acs.bluetooth, not available): the ACR3901U-S1
// reader. No reader is present: bonding and the battery status are not available (false) and
// no listener is ever called.
package com.acs.bluetooth;

public class Acr3901us1Reader extends BluetoothReader {

	public interface OnBatteryStatusChangeListener {
		void onBatteryStatusChange(BluetoothReader bluetoothReader, int batteryStatus);
	}

	public interface OnBatteryStatusAvailableListener {
		void onBatteryStatusAvailable(BluetoothReader bluetoothReader, int batteryStatus, int status);
	}

	public void setOnBatteryStatusChangeListener(OnBatteryStatusChangeListener listener) {
	}

	public void setOnBatteryStatusAvailableListener(OnBatteryStatusAvailableListener listener) {
	}

	public boolean startBonding() {
		return false;
	}

	public boolean getBatteryStatus() {
		return false;
	}
}
