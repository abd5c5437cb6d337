// Stand-in for the ACS Bluetooth reader SDK (com.acs.bluetooth, not available). No ACS reader
// is present: detectReader finds none, so the detection listener is never called.
package com.acs.bluetooth;

import android.bluetooth.BluetoothGatt;

public class BluetoothReaderManager {

	public interface OnReaderDetectionListener {
		void onReaderDetection(BluetoothReader reader);
	}

	public void setOnReaderDetectionListener(OnReaderDetectionListener listener) {
	}

	public boolean detectReader(BluetoothGatt gatt, BluetoothReaderGattCallback gattCallback) {
		return false;
	}
}
