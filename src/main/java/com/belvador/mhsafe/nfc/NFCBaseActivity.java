/*
 * Reads the ID of an NFC tag that reaches the activity and reports it as a toast and a broadcast.
 * onCreate checks for an enabled adapter and, if there is one, builds the pending intent, NDEF
 * filter and tech lists. onResume hands these to enableForegroundDispatch, and onPause turns
 * dispatch off. A tag in the launching intent is handled once in init, later tags arrive through
 * onNewIntent, and both paths go through readFromTag, which keeps the hex ID in readResult.
 */
package com.belvador.mhsafe.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.util.ToastHelper;

public class NFCBaseActivity extends BaseActivity {

    /**
     * Relaunches this same class with FLAG_ACTIVITY_SINGLE_TOP so a dispatched tag reaches
     * onNewIntent. It stays null until init runs, and onResume uses that null as its signal to
     * build it.
     */
    private PendingIntent pendingIntent;
    public NfcAdapter nfcAdapter;

    private IntentFilter[] mFilters;
    private String[][] mTechLists;
    private IntentFilter ndef;

    /**
     * Holds the last non-empty tag ID in uppercase hex; a read with no ID leaves the previous
     * value in place.
     */
    private String readResult = "";

    /**
     * Lets init handle the launching intent only once, even when init first runs from onResume
     * instead of onCreate.
     */
    private boolean isFirst = true;

    public boolean isNFC_support = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initNFCData();

    }

    private void initNFCData() {
        isNFC_support = true;
        // A null adapter means there is no NFC hardware, and isEnabled being false means NFC is
        // switched off; either way init is skipped.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            isNFC_support = false;
        } else if (!nfcAdapter.isEnabled()) {
            isNFC_support = false;
        }

        if (isNFC_support) {
            init();
        }
    }

    private void init() {
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            // The wildcard lets the NDEF filter match any MIME type; the checked exception is only
            // rethrown as an unchecked one.
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException(e);
        }
        mFilters = new IntentFilter[]{ndef};
        // Each inner array is one alternative, so a tag that offers any one of NfcA, NfcF, NfcB or
        // NfcV matches.
        mTechLists = new String[][]{new String[]{NfcA.class.getName()}, new String[]{NfcF.class.getName()}, new String[]{NfcB.class.getName()}, new String[]{NfcV.class.getName()}};
        if (isFirst) {
            if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent()
                    .getAction())) {
                System.out.println(getIntent().getAction());
                // A non-empty ID is shown as a toast and broadcast with the custom action and the
                // UID extra; an intent without an ID shows the empty-tag toast.
                if (readFromTag(getIntent())) {
                    if (TextUtils.isEmpty(readResult)) {
                        ToastHelper.showTaost(this, "未扫描到芯片，请重试");
                        return;
                    } else {
                        ToastHelper.showTaost(this, readResult + "");
                        new Thread() {
                            @Override
                            public void run() {
                                Intent mintent = new Intent();
                                mintent.setAction("120");
                                mintent.putExtra("UID", readResult);
                                sendBroadcast(mintent);
                            }
                        }.start();
                    }
                } else {
                    ToastHelper.showTaost(this, "标签数据为空");
                }
            }
            isFirst = false;
        }
        System.out.println("onCreate...");
    }

    @Override
    protected void onPause() {
        //关闭前台发布系统
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
            System.out.println("onPause...");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pendingIntent and the filters are built here when NFC was switched on after the
        // activity was created.
        if (isNFC_support) {
            if (pendingIntent == null) {
                init();
            }
            //开启前台发布系统，使得本次操作单独由本程序响应
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, mFilters, mTechLists);
        }
        System.out.println("onResume...");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("onNewIntent1...");

        System.out.println(intent.getAction());
        // Dispatch delivers NDEF tags through the ndef filter and other tags through the tech
        // lists, so both actions are accepted here.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction()) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            System.out.println("onNewIntent2...");
            if (readFromTag(intent)) {
                if (TextUtils.isEmpty(readResult)) {
                    ToastHelper.showTaost(this, "未扫描到芯片，请重试");
                } else {
                    ToastHelper.showTaost(this, readResult + "");
                    new Thread() {
                        @Override
                        public void run() {
                            Intent mintent = new Intent();
                            mintent.setAction("120");
                            mintent.putExtra("UID", readResult);
                            sendBroadcast(mintent);
                        }
                    }.start();
                }
            } else {
                ToastHelper.showTaost(this, "标签数据为空");
            }
        }
    }

    /**
     * Returns true and updates readResult only when EXTRA_ID holds at least one byte; a missing or
     * empty ID returns false and leaves readResult unchanged.
     */
    private boolean readFromTag(Intent intent) {
        boolean bl = false;
        byte[] uid = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        final String s = ByteArrayToHexString(uid);
        if (!TextUtils.isEmpty(s)) {
            readResult = s;
            bl = true;
        }
        return bl;
    }

    /**
     * Writes each byte as two uppercase hex digits, high nibble first, after masking it to 0..255;
     * null or empty input gives an empty string. Example: the bytes 0x04 and (byte) 0xA5, which is
     * -91 signed, become 4 → "04" and 165 → "A5", so the result is "04A5".
     */
    private String ByteArrayToHexString(byte[] inarray) {
        int i, j, in;
        String[] hex = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                "A", "B", "C", "D", "E", "F"};
        String out = "";
        // intent without a tag id
        if (inarray == null) {
            return out;
        }
        for (j = 0; j < inarray.length; ++j) {
            in = (int) inarray[j] & 0xff;
            i = (in >> 4) & 0x0f;
            out += hex[i];
            i = in & 0x0f;
            out += hex[i];
        }
        return out;
    }
}
