/*
 * Drives one Bluetooth smart-card reader from an Activity: connects over GATT, detects the reader
 * type, turns on its notifications, authenticates, starts auto polling and reads the UID of each
 * card that is presented. Work proceeds through chained asynchronous callbacks. GATT connection
 * leads to reader detection, then to bonding or notification setup, then to connected. A second
 * main call for the same address authenticates, which starts polling, and card presence then
 * triggers power-on, the ATR, the UID APDU and the response. The callbacks share the public fields
 * (GATT client, reader, isConnect, UID) and hand their work to the Activity's UI thread. Results
 * leave as toasts plus package-local broadcasts with actions "119" (device address) and "120"
 * (UID).
 */
package com.belvador.mhsafe.nfc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.acs.bluetooth.Acr1255uj1Reader;
import com.acs.bluetooth.Acr3901us1Reader;
import com.acs.bluetooth.BluetoothReader;
import com.acs.bluetooth.BluetoothReaderGattCallback;
import com.acs.bluetooth.BluetoothReaderManager;
import com.belvador.mhsafe.util.ToastHelper;

import java.io.UnsupportedEncodingException;

/**
 * Holds one reader connection per instance. Construction already registers the bond receiver and
 * starts connecting, so onPause must be called later to unregister it and disconnect.
 */
public class BlueNFC {
    public static final String TAG = "BLUE_NFC";

    public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
    public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";

    public static final String SLOT_STATUS_STRING = "cardStatus";
    public static final String SLOT_STATUS_2_STRING = "cardStatus2";
    public static final String ATR_STRING = "atr";
    public static final String APDU_COMMAND = "apduCommand";
    public static final String RESPONSE_APDU = "responseApdu";
    public static final String ESCAPE_COMMAND = "escapeCommand";
    public static final String ESCAPE_RESPONSE = "escapeResponse";
    public static final String BATTERY_LEVEL_STRING = "batteryLv";
    public static final String BATTERY_LEVEL_2_STRING = "batteryLv2";
    public static final String BATTERY_STATUS_STRING = "batteryStatus";
    public static final String BATTERY_STATUS_2_STRING = "batteryStatus2";
    public static final String DEVICE_INFO_MANUFACTURER_NAME_STRING = "manufacturerName";
    public static final String DEVICE_INFO_MODEL_NUM_STRING = "modelNum";
    public static final String DEVICE_INFO_SERIAL_NUM_STRING = "serialNum";
    public static final String DEVICE_INFO_FW_REV_STRING = "fwRev";
    public static final String DEVICE_INFO_HW_REV_STRING = "hwRev";
    public static final String DEVICE_INFO_SYSTEM_ID = "systemId";
    public static final String AUTHENTICATION_KEY = "authenticatinKey";

    public static final String DEFAULT_3901_MASTER_KEY =
            "FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF";
    /**
     * updateUi hex-encodes the UTF-8 bytes of this text into Authentication_Key when an
     * Acr1255uj1Reader is detected and no key is set yet.
     */
    public static final String DEFAULT_1255_MASTER_KEY = "ACR1255U-J1 Auth";
    public static final String DEFAULT_3901_APDU_COMMAND = "80 84 00 00 08";
    public static final String DEFAULT_1255_APDU_COMMAND = "FF B0 00 04 01";
    public static final String DEFAULT_3901_ESCAPE_COMMAND = "02";
    public static final String DEFAULT_1255_ESCAPE_COMMAND = "E0 00 00 18 00";

    /**
     * Sent unchanged as escape commands: START by setStartPolling after authentication succeeds,
     * STOP by setStopPolling.
     */
    public static final byte[] AUTO_POLLING_START = {(byte)0xE0, 0x00, 0x00, 0x40, 0x01};
    public static final byte[] AUTO_POLLING_STOP = {(byte)0xE0, 0x00, 0x00, 0x40, 0x00};

    /**
     * Written by updateConnectionState and by the connection callback on GATT failure; nothing in
     * this class branches on it.
     */
    public int mConnectState = BluetoothProfile.STATE_DISCONNECTED;
    /**
     * The one GATT client. It is null when none is open, and connectReader closes any previous one
     * before opening another.
     */
    public BluetoothGatt mBluetoothGatt;
    /**
     * Set only after detection of an Acr3901us1Reader or Acr1255uj1Reader, and cleared on
     * disconnect. Every command method checks it for null first.
     */
    public BluetoothReader mBluetoothReader;
    public String mDeviceName;
    public String mDeviceAddress;
    public ProgressDialog mProgressDialog;
    public BluetoothReaderManager mBluetoothReaderManager;
    public BluetoothReaderGattCallback mGattCallback;
    public Activity context;
    /**
     * Becomes true only when enabling notifications succeeds. Any failed command or a lost link
     * sets it false. Toast and putUID read it when they run to choose between a real or empty
     * payload, and main reads it to choose between authenticating and reconnecting.
     */
    public Boolean isConnect = false;
    /**
     * Latest card UID as uppercase-free hex text with the trailing status word removed, or empty
     * when the read failed.
     */
    public String UID;
    public BluetoothDevice device;

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getUID() {
        return this.UID;
    }

    public Boolean getConnect() {
        return isConnect;
    }

    /**
     * Registers the bond receiver before connecting so that a bond broadcast during the connection
     * is not missed. The device must be non-null because its name and address are read here.
     */
    public BlueNFC(Activity context, BluetoothDevice device) {
        this.context = context;
        onResume();
        main(context, device.getName(), device.getAddress(), device);
    }

    /**
     * Acts as both "connect" and "authenticate". If this instance is already connected to dv_mac,
     * only authentication runs. Any other case rebuilds the callback and manager and opens a new
     * GATT connection. isConnect is checked first, so a null mDeviceAddress on the first call is
     * never dereferenced.
     */
    public void main(Activity context, String name, String dv_mac, BluetoothDevice device) {

        if (this.isConnect && mDeviceAddress.equals(dv_mac)) {
                setAuthentication();
        } else {
            this.device = device;
            this.context = context;
            this.mDeviceName = name;
            this.mDeviceAddress = dv_mac;
            // A null reader makes updateUi report a lost link if one was marked connected, so
            // switching devices first clears the old state.
            updateUi(null);

            // A fresh callback per connection attempt; connectReader passes this object to
            // connectGatt, so it must exist before that call.
            mGattCallback = new BluetoothReaderGattCallback();

            // Register GATT event listeners
            mGattCallback.setOnConnectionStateChangeListener(new BluetoothReaderGattCallback.OnConnectionStateChangeListener() {
                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, final int state, final int newState) {
                    // Handling moves onto the Activity's UI thread, so the fields and toasts below
                    // are touched from one thread, in callback order.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // state is the GATT status. Any failure marks the link disconnected
                            // whatever newState says, skips detection and releases the reader and
                            // the GATT client.
                            if (state != BluetoothGatt.GATT_SUCCESS) {
                                mConnectState = BluetoothProfile.STATE_DISCONNECTED;
                                mBluetoothReader = null;
                                if (mBluetoothGatt != null) {
                                    mBluetoothGatt.close();
                                    mBluetoothGatt = null;
                                }
                                if (newState == BluetoothProfile.STATE_CONNECTED) {
                                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                                }
                                updateUi(null);
                                return;
                            }

                            // Only a successful status reaches here. For STATE_DISCONNECTED this
                            // also calls updateUi(null), which drops isConnect and notifies.
                            updateConnectionState(newState);

                            if (newState == BluetoothProfile.STATE_CONNECTED) {
                                if (mBluetoothReaderManager != null) {
                                    // Starts type detection on the connected GATT; the result
                                    // arrives in the manager's detection listener set up below.
                                    mBluetoothReaderManager.detectReader(gatt, mGattCallback);
                                }
                            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                                // A clean disconnect, including one requested by disconnectReader,
                                // releases the reader and closes the client here, so the next
                                // connectReader starts from null.
                                mBluetoothReader = null;
                                if (mBluetoothGatt != null) {
                                    mBluetoothGatt.close();
                                    mBluetoothGatt = null;
                                }
                            }
                        }
                    });
                }
            });

            // Initialize BluetoothReaderManager.
            mBluetoothReaderManager = new BluetoothReaderManager();

            // Listener for reader detection
            mBluetoothReaderManager.setOnReaderDetectionListener(new BluetoothReaderManager.OnReaderDetectionListener() {
                @Override
                public void onReaderDetection(BluetoothReader reader) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Called before the type check so an Acr1255uj1Reader gets its default
                            // key before authentication can be requested.
                            updateUi(reader);

                            if (reader instanceof Acr3901us1Reader) {
                                Log.v(TAG, "On Acr3901us1Reader Detected.");
                            } else if (reader instanceof Acr1255uj1Reader) {
                                Log.v(TAG, "On Acr1255uj1Reader Detected.");
                            } else {
                                // Any other reader type is dropped. The link is asked to
                                // disconnect, and the state is set to disconnected at once,
                                // without waiting for the callback.
                                Toast.makeText(context, "The device is not supported!", Toast.LENGTH_SHORT).show();
                                Log.v(TAG, "Disconnect reader!!!");
                                disconnectReader();
                                updateConnectionState(BluetoothProfile.STATE_DISCONNECTED);
                                return;
                            }

                            // Must be stored before setListener and activateReader, because both
                            // read mBluetoothReader rather than their parameter.
                            mBluetoothReader = reader;
                            setListener(reader);
                            activateReader(reader);
                        }
                    });
                }
            });

            connectReader();
        }


    }

    /**
     * To activate the reader by enabling the notification.
     */
    public void activateReader(BluetoothReader reader) {
        // An Acr3901us1Reader must bond first; mBroadcastReceiver then enables notifications once
        // the bond state reaches BOND_BONDED. An Acr1255uj1Reader enables them directly. Both
        // paths finish in the enable-notification listener, which marks the reader connected.
        if (reader != null) {
            if (reader instanceof Acr3901us1Reader) {
                // ACR3901U-S1
                // To start bonding.
                ((Acr3901us1Reader) mBluetoothReader).startBonding();
            } else if (mBluetoothReader instanceof Acr1255uj1Reader) {
                // ACR1255U-J1
                // To enable notification.
                mBluetoothReader.enableNotification(true);
            }
        }

    }

    /**
     * Posts its work to the UI thread. A supported reader type never changes isConnect here; a
     * null or other reader clears a true isConnect and sends one notice, so repeated calls after a
     * loss stay silent.
     */
    public void updateUi(final BluetoothReader bluetoothReader) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bluetoothReader instanceof Acr3901us1Reader) {
                    // ACR3901U-S1

                } else if (bluetoothReader instanceof Acr1255uj1Reader) {
                    // ACR1255U-J1
                    if (Authentication_Key.length() == 0) {
                        try {
                            Authentication_Key = Utils.toHexString(DEFAULT_1255_MASTER_KEY.getBytes("UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    if (isConnect) {
                        isConnect = false;
                        // isConnect is already false when the posted Toast runs, so its "119"
                        // broadcast carries an empty address.
                        Toast("蓝牙NFC已失去连接");
                    }
                }
            }
        });
    }

    /**
     * To connect a Bluetooth smart card reader.
     */
    public boolean connectReader() {
        // Returns true once a connection request has been issued, not once the link is up. It
        // returns false when the Bluetooth service, the adapter or the device is unavailable, and
        // in that case no GATT client exists afterwards.
        boolean result = false;

        // Initialize BluetoothManager
        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        if (bluetoothManager == null) {
            Log.w(TAG, "Unable to initialize BluetoothManager.");
            updateConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        } else {
            // Initialize BluetoothAdapter
            final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

            if (bluetoothAdapter == null) {
                Log.w(TAG, "Unable to obtain a BluetoothAdapter.");
                updateConnectionState(BluetoothProfile.STATE_DISCONNECTED);
            } else {
                if (mBluetoothGatt != null) {
                    // Clear GATT connection.
                    Log.i(TAG, "Clear old GATT connection");
                    // Disconnect and close are both done so the old client cannot deliver further
                    // callbacks into the shared callback object.
                    mBluetoothGatt.disconnect();
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                }

                // Connect to the GATT server on the Bluetooth LE device
                final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mDeviceAddress);
                if (device == null) {
                    Log.w(TAG, "Device not found. Unable to connect.");
                } else {
                    updateConnectionState(BluetoothProfile.STATE_CONNECTING);
                    // We want to directly connect to the device, so we are setting the
                    // autoConnect parameter to false.
                    mBluetoothGatt = device.connectGatt(context, false, mGattCallback);
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * To disconnect a Bluetooth smart card reader.
     */
    public void disconnectReader() {
        // With an open client this only requests the disconnect. The client is closed later in the
        // connection callback when STATE_DISCONNECTED arrives. Without a client the state is set
        // to disconnected at once, which also runs updateUi(null).
        if (mBluetoothGatt == null) {
            updateConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        } else {
            updateConnectionState(BluetoothProfile.STATE_DISCONNECTING);
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * The broadcast receiver to update the bonding status of ACR3901U-S1.
     */
    public final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in onResume for ACTION_BOND_STATE_CHANGED only, and acts only while the
            // current reader is an Acr3901us1Reader.
            String action = intent.getAction();

            if (!(mBluetoothReader instanceof Acr3901us1Reader)) {
                return;
            }



            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                Log.i(TAG, "ACTION_BOND_STATE_CHANGED");

                if (mBluetoothReaderManager == null) {
                    Log.w(TAG, "Unable to initialize BluetoothReaderManager.");
                    return;
                }

                // Get the Bluetooth adapter first
                final BluetoothManager bluetoothManager =
                        (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

                if (bluetoothManager == null) {
                    Log.w(TAG, "Unable to initialize BluetoothManager.");
                    return;
                }

                // Initialize BluetoothAdapter
                final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

                if (bluetoothAdapter == null) {
                    Log.w(TAG, "Unable to initialize BluetoothAdapter.");
                    return;
                }

                // The bond state is read from the device rather than from the intent's extras, so
                // the device at the stored address decides.
                final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mDeviceAddress);
                if (device == null) {
                    return;
                }

                // Get the device bond state
                int state = device.getBondState();
                Log.i(TAG, "BroadcastReceiver - getBondState. state = " + getBondingStatusString(state));
                if (state == BluetoothDevice.BOND_BONDED) {
                    // Turn on notifications
                    if (mBluetoothReader != null) {
                        // Bonding finished, so notifications can be turned on. This continues the
                        // chain started by startBonding in activateReader.
                        mBluetoothReader.enableNotification(true);
                    }
                }

                if (state == BluetoothDevice.BOND_BONDING) {
                    // A progress dialog is shown while bonding and dismissed on every other bond
                    // state, so BOND_NONE after a failed bond also clears it.
                    mProgressDialog = ProgressDialog.show(context, "ACR3901U-S1", "Bonding...");

                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                getBondingStatusString(state);
            }
        }
    };

    /**
     * To get the battery status string (for ACR3901U-S1 use only).<br>
     * <pre>
     * <i>
     * 0x00: No battery.
     * 0xFE: The battery is full.
     * 0xFF: The USB is plugged.
     * </i>
     * </pre>
     * @param batteryStatus the battery status
     * @return the battery status string
     */
    public String getBatteryStatusString(int batteryStatus) {
        // Only three codes have their own text; any other value, for example 0x10, reads as "The
        // battery is low.".
        String return_name = "";
        if (batteryStatus == 0x00) {
            return_name = "No battery.";
        } else if (batteryStatus == 0xFE) {
            return_name = "The battery is full.";
        } else if (batteryStatus == 0xFF) {
            return_name = "The USB is plugged.";
        } else {
            return_name = "The battery is low.";
        }
        return return_name;
    }

    /**
     * To get the battery level string (for ACR1255U-J1 use only).
     * @param batteryLevel the battery level
     * @return the battery level string
     */
    public String getBatteryLevelString(int batteryLevel) {
        // Values 0 to 100 inclusive become a percentage, for example 57 gives "57%", while -1 or
        // 101 give "Unknown.".
        String return_data = "Unknown.";
        if (batteryLevel >= 0 && batteryLevel <= 100) {
            return_data =  String.valueOf(batteryLevel) + "%";
        }
        return return_data;
    }

    /**
     * To get the card status string.<br>
     * <pre>
     * <i>
     * 0x00: Unknown
     * 0x01: Absent
     * 0x02: Present
     * 0x03: Powered
     * 0xFF: Power saving mode
     * </i>
     * </pre>
     * @param cardStatus the card status
     * @return the card status string
     */
    public String getCardStatusString(int cardStatus) {
        // Codes without a branch, including 0x00, keep the default unknown text.
        String return_data = "The card status is unknown.";
        if (cardStatus == 0x01) {
            return_data = "Absent.";
        } else if (cardStatus == 0x02) {
            return_data = "Present.";
        } else if (cardStatus == 0x03) {
            return_data = "Powered.";
        } else if (cardStatus == 0xFF) {
            return_data = "Power saving mode.";
        }
        return return_data;
    }

    /**
     * To get the error string.<br>
     * @param errorCode the error code
     * @return the error string
     */
    public String getErrorString(int errorCode) {
        // Code 0 maps to an empty string, so callers can treat empty as success. Codes without a
        // branch, such as 1003, give "Unknown error.".
        String return_data = "Unknown error.";
        if (errorCode == 0) {
            return_data = "";
        } else if (errorCode == 1) {
            return_data = "The checksum is invalid.";
        } else if (errorCode == 2) {
            return_data = "The data length is invalid.";
        } else if (errorCode == 3) {
            return_data = "The command is invalid.";
        } else if (errorCode == 4) {
            return_data = "The command ID is unknown.";
        } else if (errorCode == 5) {
            return_data = "The card operation failed.";
        } else if (errorCode == 6) {
            return_data = "Authentication is required.";
        } else if (errorCode == 7) {
            return_data = "The battery is low.";
        } else if (errorCode == 1000) {
            return_data = "Error characteristic is not found.";
        } else if (errorCode == 1001) {
            return_data = "Write command to reader is failed.";
        } else if (errorCode == 1002) {
            return_data = "Timeout.";
        } else if (errorCode == 8) {
            return_data = "Authentication is failed.";
        } else if (errorCode == 1005) {
            return_data = "Undefined error.";
        } else if (errorCode == 1006) {
            return_data = "Received data error.";
        }
        return return_data;
    }

    /**
     * Used for logging bond states; any value other than the three platform constants prints "BOND
     * UNKNOWN.".
     */
    public String getBondingStatusString(int bondStatus) {
        String return_data = "BOND UNKNOWN.";
        if (bondStatus == BluetoothDevice.BOND_BONDED) {
            return_data = "BOND BONDED";
        } else if (bondStatus == BluetoothDevice.BOND_NONE) {
            return_data = "BOND NONE";
        } else if (bondStatus == BluetoothDevice.BOND_BONDING) {
            return_data = "BOND BONDING";
        }
        return return_data;
    }

    /**
     * A non-zero errorCode wins even when response bytes are present. With code 0, a null or empty
     * response gives "" and any other response gives its hex text.
     */
    public String getResponseString(byte[] response, int errorCode) {
        if (errorCode == 0) {
            if (response == null || response.length <= 0) {
                return "";
            }
            return Utils.toHexString(response);
        } else {
            return getErrorString(errorCode);
        }
    }

    /**
     * Stores the state. Only values other than CONNECTING, CONNECTED and DISCONNECTING, in
     * practice DISCONNECTED, go on to updateUi(null), where a connected instance is marked lost.
     */
    public void updateConnectionState(int state) {
        mConnectState = state;
        if (state == BluetoothProfile.STATE_CONNECTING || state == BluetoothProfile.STATE_CONNECTED || state == BluetoothProfile.STATE_DISCONNECTING) {
        } else {
            updateUi(null);
        }
    }

    // Set Listener
    public void setListener(BluetoothReader ble_Reader) {
        // Registers every reader callback on mBluetoothReader, not on the parameter, so it must be
        // assigned first. The listeners form the card-reading chain: card present, then power-on,
        // then ATR, then the UID APDU, then the response.
        if (mBluetoothReader instanceof Acr3901us1Reader) {
            ((Acr3901us1Reader) mBluetoothReader).setOnBatteryStatusChangeListener(new Acr3901us1Reader.OnBatteryStatusChangeListener() {
                @Override
                public void onBatteryStatusChange(BluetoothReader bluetoothReader, final int batteryStatus) {
                    Log.i(TAG, "mBatteryStatusListener data: " + batteryStatus);
                }
            });
        } else if (mBluetoothReader instanceof Acr1255uj1Reader) {
            ((Acr1255uj1Reader) mBluetoothReader).setOnBatteryLevelChangeListener(new Acr1255uj1Reader.OnBatteryLevelChangeListener() {
                @Override
                public void onBatteryLevelChange(BluetoothReader bluetoothReader, final int batteryLevel) {
                    Log.i(TAG, "mBatteryLevelListener data: " + batteryLevel);
                }
            });
        }

        // Only status 2, which getCardStatusString labels "Present.", powers the card on; every
        // other status is just logged.
        mBluetoothReader.setOnCardStatusChangeListener(new BluetoothReader.OnCardStatusChangeListener() {
            @Override
            public void onCardStatusChange(BluetoothReader bluetoothReader, final int sta) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "mCardStatusListener sta: " + sta);
                        if (sta == 1) {
                        } else if (sta == 2) {
                            setPowerOn();
                        }
                    }
                });
            }
        });

        // Auto polling is started only after a successful authentication; a failed one leaves the
        // reader idle without notice.
        mBluetoothReader.setOnAuthenticationCompleteListener(new BluetoothReader.OnAuthenticationCompleteListener() {
            @Override
            public void onAuthenticationComplete(BluetoothReader bluetoothReader, final int errorCode) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == 0) {
                            setStartPolling();
                        }
                    }
                });
            }
        });


        // Reached after powerOnCard. The UID request is sent whether or not an ATR was returned,
        // so a power-on error still produces an APDU attempt.
        mBluetoothReader.setOnAtrAvailableListener(new BluetoothReader.OnAtrAvailableListener() {
            @Override
            public void onAtrAvailable(BluetoothReader bluetoothReader, final byte[] atr, final int errorCode) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String atrString;
                        if (atr == null) {
                            atrString = getErrorString(errorCode);
                        } else {
                            atrString = Utils.toHexString(atr);
                        }

                        // Request the card UID
                        setAPDU("FFCA000000");
                    }
                });
            }
        });

        mBluetoothReader.setOnCardPowerOffCompleteListener(new BluetoothReader.OnCardPowerOffCompleteListener() {
            @Override
            public void onCardPowerOffComplete(BluetoothReader bluetoothReader, final int result) {
                String s = getErrorString(result);
            }

        });

        // Handles the response to the UID request sent after the ATR. Any error, or an empty
        // response, sets UID to empty, which putUID reports as no chip found.
        mBluetoothReader.setOnResponseApduAvailableListener(new BluetoothReader.OnResponseApduAvailableListener() {

            @Override
            public void onResponseApduAvailable(BluetoothReader bluetoothReader, final byte[] apdu, final int errorCode) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String rawdata = getResponseString(apdu, errorCode);

                        if (errorCode != 0 || rawdata == null || rawdata.isEmpty()) {
                            UID = "";
                        } else {
                            // Spaces and newlines are removed before the last four characters are
                            // cut. For example, "04A1B2C39000" (12 characters) becomes "04A1B2C3";
                            // text shorter than four characters yields "".
                            UID = rawdata.replace(" ", "").replace("\n", "");
                            // Strip the trailing status word
                            UID = UID.length() >= 4 ? UID.substring(0, UID.length() - 4) : "";
                        }

                        // UID is stored on the field first so getUID returns the same value that
                        // is broadcast.
                        putUID(UID);
                    }
                });
            }
        });

        mBluetoothReader.setOnEscapeResponseAvailableListener(new BluetoothReader.OnEscapeResponseAvailableListener() {
            @Override
            public void onEscapeResponseAvailable(BluetoothReader bluetoothReader, final byte[] response, final int errorCode) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String escapeResponseString = getResponseString(response, errorCode);
                    }
                });
            }
        });

        // A failed GATT status shows a toast. On success only info id 10787 has a case; other ids
        // from getDeviceInfo fall through without action.
        mBluetoothReader.setOnDeviceInfoAvailableListener(new BluetoothReader.OnDeviceInfoAvailableListener() {
            @Override
            public void onDeviceInfoAvailable(BluetoothReader bluetoothReader, final int infoId, final Object o, final int status) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status != BluetoothGatt.GATT_SUCCESS) {
                            Toast.makeText(context, "Failed to read device info!", Toast.LENGTH_SHORT).show();
                        } else {
                            switch (infoId) {
                                case 10787: // System ID (0x2A23)
                                    String systemIdString = Utils.toHexString((byte[]) o);
                                    break;
                            }
                        }
                    }
                });
            }
        });

        // The battery level requested by getBatteryLevel after connecting arrives here and is
        // shown through Toast, which also broadcasts "119".
        if (mBluetoothReader instanceof Acr1255uj1Reader) {
            ((Acr1255uj1Reader) mBluetoothReader).setOnBatteryLevelAvailableListener(new Acr1255uj1Reader.OnBatteryLevelAvailableListener() {
                @Override
                public void onBatteryLevelAvailable(BluetoothReader bluetoothReader, final int batteryLevel, final int status) {
                    Log.i(TAG, "mBatteryLevelListener data: " + batteryLevel);
                    String batteryLevelstr = "剩余电量：" + getBatteryLevelString(batteryLevel);
                    Toast(batteryLevelstr);
                }
            });
        }

        if (mBluetoothReader instanceof Acr3901us1Reader) {
            ((Acr3901us1Reader) mBluetoothReader).setOnBatteryStatusAvailableListener(new Acr3901us1Reader.OnBatteryStatusAvailableListener() {
                @Override
                public void onBatteryStatusAvailable(BluetoothReader bluetoothReader, final int batteryStatus, final int status) {
                    String batteryStatusstr = getBatteryStatusString(batteryStatus);
                }
            });
        }

        // Runs on the reader's callback thread without moving to the UI thread; it only builds
        // text and touches no shared state.
        mBluetoothReader.setOnCardStatusAvailableListener(new BluetoothReader.OnCardStatusAvailableListener() {
            @Override
            public void onCardStatusAvailable(BluetoothReader bluetoothReader, final int cardstatus, final int errorCode) {
                String cardstatusstr = "";
                if (errorCode != 0) {
                    cardstatusstr = getErrorString(errorCode);
                } else {
                    cardstatusstr = getCardStatusString(cardstatus);
                }
            }
        });


        // Final step of connecting for both reader types. Success sets isConnect before Toast
        // runs, so the "119" broadcast carries the device address; after that, a battery level
        // request follows.
        mBluetoothReader.setOnEnableNotificationCompleteListener(new BluetoothReader.OnEnableNotificationCompleteListener() {
            @Override
            public void onEnableNotificationComplete(BluetoothReader bluetoothReader, final int result) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == BluetoothGatt.GATT_SUCCESS) {
                            isConnect = true;
                            Toast("连接成功");
                            getBatteryLevel();
                        } else {
                            Toast.makeText(context, "The device is unable to set notification!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    /**
     * Registers the bond receiver and drops a leftover bonding dialog. The constructor already
     * calls it, so each call must be balanced by onPause, whose unregisterReceiver fails for a
     * receiver that is not registered.
     */
    public void onResume() {
        Log.i(TAG, "onResume()");

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(mBroadcastReceiver, filter);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Unregisters the bond receiver and starts disconnecting. The GATT client is closed later by
     * the connection callback.
     */
    public void onPause() {
        Log.i(TAG, "onPause()");
        // Unregister broadcast receivers
        context.unregisterReceiver(mBroadcastReceiver);
        disconnectReader();
    }

    // 认证
    public void setAuthentication() {
        // The key comes from Authentication_Key as hex text. The authenticate result is not used;
        // success is reported through the authentication-complete listener, which starts polling.
        if (mBluetoothReader == null) {
            isConnect = false;
            Toast("未连接成功，请稍后重试");
        } else {
            boolean result = false;
            // An empty or unparsable key gives no bytes, and then the instance is marked
            // disconnected instead of authenticating.
            byte[] masterKey = Utils.hexString2Bytes(this.Authentication_Key);
            if (masterKey != null && masterKey.length > 0) {
                // Start authentication.
                result = mBluetoothReader.authenticate(masterKey);
            } else {
                isConnect = false;
                Toast("连接失败");
            }
        }
    }

    // 开启
    public void  setStartPolling() {
        // A false return means the escape command was not sent; the instance is then marked
        // disconnected and the notice broadcasts an empty address.
        if (mBluetoothReader == null) {
            isConnect = false;
            Toast("未连接成功，请稍后重试");
        } else {
            boolean result = false;
            result = mBluetoothReader.transmitEscapeCommand(AUTO_POLLING_START);
            if (!result) {
                isConnect = false;
                Toast("未连接成功，请稍后重试");
            }
        }
    }

    // 停止
    public void setStopPolling() { // STOP_POLLING
        // Same failure handling as setStartPolling, with the stop command.
        if (mBluetoothReader == null) {
            isConnect = false;
            Toast("未连接成功，请稍后重试");
        } else {
            boolean result = false;
            result = mBluetoothReader.transmitEscapeCommand(AUTO_POLLING_STOP);
            if (!result) {
                isConnect = false;
                Toast("未连接成功，请稍后重试");
            }
        }
    }

    // 启动
    public void setPowerOn() {
        // Called when a card becomes present. The ATR listener receives the outcome, and from
        // there the UID request is sent.
        if (mBluetoothReader == null) {
            isConnect = false;
            Toast("未连接成功，请稍后重试");
        } else {
            boolean result = false;
            result = mBluetoothReader.powerOnCard();
            if (!result) {
                isConnect = false;
                Toast("未连接成功，请稍后重试");
            }
        }
    }

    // 关闭
    public void setPowerOff() {
        // Completion is reported to the power-off listener, which only converts the code to text.
        if (mBluetoothReader == null) {
            isConnect = false;
            Toast("未连接成功，请稍后重试");
        } else {
            boolean result = false;
            result = mBluetoothReader.powerOffCard();
            if (!result) {
                isConnect = false;
                Toast("未连接成功，请稍后重试");
            }
        }
    }

    // 注入
    public void setAPDU(String command) {
        // command is hex text such as the UID request sent after the ATR. The response arrives in
        // the response-APDU listener, which always treats the reply as a UID.
        if (mBluetoothReader == null) {
            isConnect = false;
            Toast("未连接成功，请稍后重试");
        } else {
            boolean result = false;
            // Text that does not parse to at least one byte is rejected with a command error, and
            // the instance is marked disconnected.
            byte[] apduCommand = Utils.hexString2Bytes(command);
            if (apduCommand != null && apduCommand.length > 0) {
                result = mBluetoothReader.transmitApdu(apduCommand);
                if (!result) {
                    isConnect = false;
                    Toast("未连接成功，请稍后重试");
                }

            } else {
                isConnect = false;
                Toast("命令错误");

            }
        }
    }

    public void setTransmitEscape(String command) {
        // Same flow as setAPDU but sends an escape command; the reply goes to the escape-response
        // listener.
        if (mBluetoothReader == null) {
            isConnect = false;
            Toast("未连接成功，请稍后重试");
        } else {
            boolean result = false;
            byte[] escapeCommand = Utils.hexString2Bytes(command);
            if (escapeCommand != null && escapeCommand.length > 0) {
                result = mBluetoothReader.transmitEscapeCommand(escapeCommand);
                if (!result) {
                    isConnect = false;
                    Toast("未连接成功，请稍后重试");
                }

            } else {
                isConnect = false;
                Toast("命令错误");

            }
        }
    }

    public void getBatteryLevel() {
        // Acts only for an Acr1255uj1Reader; for an Acr3901us1Reader it does nothing, and
        // getBatteryStatus is the counterpart for that type.
        if (mBluetoothReader == null) {
            isConnect = false;
            Toast("未连接成功，请稍后重试");
        } else {
            boolean result = false;
            if (mBluetoothReader instanceof Acr1255uj1Reader) {
                result = ((Acr1255uj1Reader) mBluetoothReader).getBatteryLevel();
                if (!result) {
                    isConnect = false;
                    Toast("未连接成功，请稍后重试");
                }
            }
        }
    }

    public void getBatteryStatus() {
        // Acts only for an Acr3901us1Reader; the result goes to the battery-status listener, which
        // only builds text.
        if (mBluetoothReader == null) {
            isConnect = false;
            Toast("未连接成功，请稍后重试");
        } else {
            boolean result = false;
            if (mBluetoothReader instanceof Acr3901us1Reader) {
                result = ((Acr3901us1Reader) mBluetoothReader).getBatteryStatus();
                if (!result) {
                    isConnect = false;
                    Toast("未连接成功，请稍后重试");
                }
            }
        }
    }

    public void getCardStatus() {
        // The result goes to the card-status-available listener, which only converts the code to
        // text.
        if (mBluetoothReader == null) {
            isConnect = false;
            Toast("未连接成功，请稍后重试");
        } else {
            boolean result = false;
            result = mBluetoothReader.getCardStatus();
            if (!result) {
                isConnect = false;
                Toast("未连接成功，请稍后重试");
            }
        }
    }

    public void getDeviceInfo() {
        // A null reader is ignored silently here, unlike the other commands. An unsupported reader
        // type is marked disconnected.
        if (mBluetoothReader != null) {
            if (!(mBluetoothReader instanceof Acr3901us1Reader)
                    && !(mBluetoothReader instanceof Acr1255uj1Reader)) {
                isConnect = false;
                Toast("未查询到设备，请重新选择");
            } else {

                // Device information characteristics 0x2A29, 0x2A23 - 0x2A27
                if (mBluetoothReader.getDeviceInfo(10793)) {
                    // Runs only if the first request (10793) was accepted; the return values of
                    // these further requests are not checked, and results arrive in the
                    // device-info listener.
                    mBluetoothReader.getDeviceInfo(10787);
                    mBluetoothReader.getDeviceInfo(10788);
                    mBluetoothReader.getDeviceInfo(10789);
                    mBluetoothReader.getDeviceInfo(10790);
                    mBluetoothReader.getDeviceInfo(10791);
                } else {
                    isConnect = false;
                    Toast("未连接成功，请稍后重试");
                }
            }
        }
    }


    /**
     * Every status message passes through here. Besides showing Str, it broadcasts action "119"
     * inside this package, with the device address while connected and an empty string otherwise,
     * so receivers can track the link.
     */
    private void Toast(final String Str) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showTaost(context, Str);

                Intent intent = new Intent();
                intent.setAction("119");
                intent.setPackage(context.getPackageName());
                // isConnect is read when the posted runnable runs, not when Toast was called, so a
                // change made just before the call is already visible.
                if (isConnect) {
                    intent.putExtra("mDeviceAddress", mDeviceAddress);
                } else {
                    intent.putExtra("mDeviceAddress", "");
                }

                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * An empty UID only shows a toast and sends no broadcast. A non-empty UID is shown and
     * broadcast with action "120", but the payload is emptied if the instance is no longer marked
     * connected.
     */
    private void putUID(final String UID) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(UID)) {
                    ToastHelper.showTaost(context, "未扫描到芯片，请重试");

                } else {
                    ToastHelper.showTaost(context, UID);

                    Intent intent = new Intent();
                    intent.setAction("120");
                    intent.setPackage(context.getPackageName());
                    if (isConnect) {
                        intent.putExtra("UID", UID);
                    } else {
                        intent.putExtra("UID", "");
                    }

                    context.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Hex text of the authentication key. It stays empty until updateUi fills in the default for
     * an Acr1255uj1Reader or outside code assigns it, and an empty key makes setAuthentication
     * fail.
     */
    public String Authentication_Key = "";
}
