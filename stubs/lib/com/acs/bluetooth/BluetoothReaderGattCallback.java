// Stand-in for the ACS Bluetooth reader SDK (com.acs.bluetooth, not available): the GATT
// callback handed to BluetoothDevice.connectGatt; it passes connection state changes on.
package com.acs.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

public class BluetoothReaderGattCallback extends BluetoothGattCallback {

	public interface OnConnectionStateChangeListener {
		void onConnectionStateChange(BluetoothGatt gatt, int state, int newState);
	}

	private OnConnectionStateChangeListener connectionStateChangeListener;

	public void setOnConnectionStateChangeListener(OnConnectionStateChangeListener listener) {
		this.connectionStateChangeListener = listener;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		if (connectionStateChangeListener != null) {
			connectionStateChangeListener.onConnectionStateChange(gatt, status, newState);
		}
	}
}
