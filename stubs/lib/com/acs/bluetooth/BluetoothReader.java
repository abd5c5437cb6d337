// Stand-in for the ACS Bluetooth reader SDK (com.acs.bluetooth, not available): a connected
// card reader. No reader is present, so every command is refused (false) and no listener is
// ever called.
package com.acs.bluetooth;

public class BluetoothReader {

	public interface OnCardStatusChangeListener {
		void onCardStatusChange(BluetoothReader bluetoothReader, int cardStatus);
	}

	public interface OnAuthenticationCompleteListener {
		void onAuthenticationComplete(BluetoothReader bluetoothReader, int errorCode);
	}

	public interface OnAtrAvailableListener {
		void onAtrAvailable(BluetoothReader bluetoothReader, byte[] atr, int errorCode);
	}

	public interface OnCardPowerOffCompleteListener {
		void onCardPowerOffComplete(BluetoothReader bluetoothReader, int result);
	}

	public interface OnResponseApduAvailableListener {
		void onResponseApduAvailable(BluetoothReader bluetoothReader, byte[] apdu, int errorCode);
	}

	public interface OnEscapeResponseAvailableListener {
		void onEscapeResponseAvailable(BluetoothReader bluetoothReader, byte[] response, int errorCode);
	}

	public interface OnDeviceInfoAvailableListener {
		void onDeviceInfoAvailable(BluetoothReader bluetoothReader, int infoId, Object o, int status);
	}

	public interface OnCardStatusAvailableListener {
		void onCardStatusAvailable(BluetoothReader bluetoothReader, int cardStatus, int errorCode);
	}

	public interface OnEnableNotificationCompleteListener {
		void onEnableNotificationComplete(BluetoothReader bluetoothReader, int result);
	}

	/**
	 * Like every listener setter in this class, this one drops its listener instead of keeping it,
	 * unlike the ACS SDK, which stores the listener and calls it when the reader answers.
	 */
	public void setOnCardStatusChangeListener(OnCardStatusChangeListener listener) {
	}

	public void setOnAuthenticationCompleteListener(OnAuthenticationCompleteListener listener) {
	}

	public void setOnAtrAvailableListener(OnAtrAvailableListener listener) {
	}

	public void setOnCardPowerOffCompleteListener(OnCardPowerOffCompleteListener listener) {
	}

	public void setOnResponseApduAvailableListener(OnResponseApduAvailableListener listener) {
	}

	public void setOnEscapeResponseAvailableListener(OnEscapeResponseAvailableListener listener) {
	}

	public void setOnDeviceInfoAvailableListener(OnDeviceInfoAvailableListener listener) {
	}

	public void setOnCardStatusAvailableListener(OnCardStatusAvailableListener listener) {
	}

	public void setOnEnableNotificationCompleteListener(OnEnableNotificationCompleteListener listener) {
	}

	public boolean enableNotification(boolean enable) {
		return false;
	}

	public boolean authenticate(byte[] masterKey) {
		return false;
	}

	public boolean transmitEscapeCommand(byte[] command) {
		return false;
	}

	public boolean transmitApdu(byte[] apdu) {
		return false;
	}

	public boolean powerOnCard() {
		return false;
	}

	public boolean powerOffCard() {
		return false;
	}

	public boolean getCardStatus() {
		return false;
	}

	public boolean getDeviceInfo(int infoId) {
		return false;
	}
}
