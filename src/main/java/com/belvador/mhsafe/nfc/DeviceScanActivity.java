/*
 * Lists Bluetooth LE devices found by a scan started in onCreate, with one row per device. A tap
 * stops the scan and hands the chosen device to the app-wide blueNFC object, which is created on
 * first use. The screen closes when a broadcast with action "119" carries a non-empty
 * mDeviceAddress. onDestroy unregisters that receiver and stops the scan.
 */
package com.belvador.mhsafe.nfc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描蓝牙NFC读卡器，点选后连接（fisApp.blueNFC），连接成功（广播 "119" 带地址）后返回
 */
public class DeviceScanActivity extends BaseActivity {

	private final String TITLENAME = "蓝牙设备";
	private FisApp fisApp;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * devices and adapter are appended to together, so a list position indexes devices directly.
	 */
	private List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	private ArrayAdapter<String> adapter;

	private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			// The scan callback is not assumed to run on the main thread, so all changes to
			// devices and adapter happen on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Repeated advertisements from the same device are skipped, so each device
					// appears once.
					if (!devices.contains(device)) {
						devices.add(device);
						// A device without a name shows as the text null above its address.
						adapter.add(device.getName() + "\n" + device.getAddress());
					}
				}
			});
		}
	};

	private final BroadcastReceiver connectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!TextUtils.isEmpty(intent.getStringExtra("mDeviceAddress"))) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_scan);
		fisApp = (FisApp) getApplication();
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView lv_device = (ListView) findViewById(R.id.lv_device);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		lv_device.setAdapter(adapter);
		lv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BluetoothDevice device = devices.get(position);
				bluetoothAdapter.stopLeScan(scanCallback);
				// The first selection builds BlueNFC with the device. Later selections reuse the
				// existing object through main.
				if (fisApp.blueNFC == null) {
					fisApp.blueNFC = new BlueNFC(DeviceScanActivity.this, device);
				} else {
					fisApp.blueNFC.main(DeviceScanActivity.this, device.getName(), device.getAddress(), device);
				}
			}
		});
		// The receiver is registered before scanning starts, so a connect broadcast sent during
		// the session reaches it.
		registerReceiver(connectReceiver, new IntentFilter("119"));
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Without an adapter, or with Bluetooth off, the screen only shows a toast, and the list
		// stays empty.
		if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
			ToastHelper.showTaost(this, "请先打开蓝牙");
		} else {
			bluetoothAdapter.startLeScan(scanCallback);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onCreate.
		unregisterReceiver(connectReceiver);
		if (bluetoothAdapter != null) {
			bluetoothAdapter.stopLeScan(scanCallback);
		}
	}

}
