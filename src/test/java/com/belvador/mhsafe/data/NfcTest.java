/*
 * Robolectric tests for the NFC choice screen and the Bluetooth device scan, with no server or
 * login. The tests check that the Bluetooth reader state is hidden and that its row starts
 * DeviceScanActivity. Another test delivers a tag intent to the screen and checks for an
 * application broadcast with action "120" carrying the tag id as hex. The last tests check that
 * the NFC state is re-read on resume and that a toast appears when Bluetooth is off.
 */
package com.belvador.mhsafe.data;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.nfc.DeviceScanActivity;
import com.belvador.mhsafe.nfc.NFCChooseActivity;
import com.belvador.mhsafe.support.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The NFC screen, a phone NFC tag read and the Bluetooth reader scan. */
@RunWith(RobolectricTestRunner.class)
public class NfcTest {

	@Test
	public void nfcScreenShowsNoReaderAndOpensTheBluetoothScan() {
		NFCChooseActivity screen = Robolectric.buildActivity(NFCChooseActivity.class).setup().get();

		// No reader is connected in this test, so the Bluetooth NFC state view stays hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.nfc_state_blue).getVisibility());
		screen.findViewById(R.id.rl_nfc_blue).performClick();
		assertEquals(DeviceScanActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tagHeldToThePhoneIsBroadcastWithItsUid() {
		ActivityController<NFCChooseActivity> screen = Robolectric.buildActivity(NFCChooseActivity.class).setup();
		// A one-element array lets the anonymous receiver hand the uid back to the test thread.
		final String[] uid = new String[1];
		screen.get().getApplicationContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				uid[0] = intent.getStringExtra("UID");
			}
		}, new IntentFilter("120"));

		Intent tag = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED);
		tag.putExtra(NfcAdapter.EXTRA_ID, new byte[] { 0x04, (byte) 0xA1, 0x06, 0x01 });
		// newIntent delivers the tag the way a discovery intent reaches a running activity.
		screen.newIntent(tag);

		// The broadcast may be delivered asynchronously, so the uid is polled for up to 5 seconds.
		assertTrue(UiWait.until(5000, () -> uid[0] != null));
		// Bytes 04 A1 06 01 become "04A10601": two upper-case hex digits per byte, in array order.
		assertEquals("04A10601", uid[0]);
	}

	@Test
	public void nfcSwitchedOnInTheSettingsShowsOnWhenTheScreenComesBack() {
		// The NFC feature is declared first so that getDefaultAdapter returns an adapter here.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		NfcAdapter nfc = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
		shadowOf(nfc).setEnabled(false);
		ActivityController<NFCChooseActivity> screen = Robolectric.buildActivity(NFCChooseActivity.class).setup();
		// NFC is switched on only after setup, so only the pause and resume cycle lets the screen
		// notice it.
		shadowOf(nfc).setEnabled(true);
		screen.pause().resume();

		assertEquals("已打开", ((TextView) screen.get().findViewById(R.id.nfc_state)).getText().toString());
		// With NFC already on, tapping the row starts no activity; the adapter is instead left
		// holding an intent.
		screen.get().findViewById(R.id.rl_nfc).performClick();
		assertNull(shadowOf(screen.get()).getNextStartedActivity());
		assertNotNull(shadowOf(nfc).getIntent());
	}

	@Test
	public void bluetoothScanAsksForBluetoothWhenItIsOff() {
		// Bluetooth is turned off before setup so that the scan screen sees it while creating.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		Robolectric.buildActivity(DeviceScanActivity.class).setup();

		assertEquals("请先打开蓝牙", ShadowToast.getTextOfLatestToast());
	}
}
