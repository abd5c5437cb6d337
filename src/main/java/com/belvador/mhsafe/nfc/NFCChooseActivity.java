/*
 * Shows the status screen for phone NFC and a Bluetooth NFC module, built on the base activity's
 * tag handling. onCreate lets the base look up the adapter and then binds the views. Each onResume
 * re-reads whether NFC is enabled, updating isNFC_support and the row labels before the base
 * enables dispatch. It then shows the Bluetooth label only while the app-wide module reports a
 * connected device.
 */
package com.belvador.mhsafe.nfc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.util.ToastHelper;

public class NFCChooseActivity extends NFCBaseActivity {

    private Activity _this;
    private View rl_nfc;
    private TextView nfc_state;
    private final String TITLENAME = "蓝牙NFC模块连接";
    private TextView nfc_state_blue;
    private FisApp fisApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_choose);
        _this = this;
        // The cast fails unless the running Application is a FisApp; fisApp.blueNFC is then read
        // on every resume.
        fisApp = (FisApp) this.getApplication();
        init();
    }

    @Override
    protected void onResume() {
        // Must run after init in onCreate, because it uses rl_nfc and nfc_state, which are
        // assigned there, and before the base onResume, which reads isNFC_support.
        initNFCData();
        super.onResume();
        // The label shows only when blueNFC exists, isConnect is true and device is non-null;
        // every other case hides it.
        if (fisApp.blueNFC != null) {
            if (fisApp.blueNFC.isConnect == true && fisApp.blueNFC.device != null) {
                nfc_state_blue.setVisibility(View.VISIBLE);
            } else {
                nfc_state_blue.setVisibility(View.GONE);
            }
        } else {
            nfc_state_blue.setVisibility(View.GONE);
        }
    }

    private void init() {
        ((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);//设置当前title名称
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_nfc = findViewById(R.id.rl_nfc);
        rl_nfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When NFC is off, tapping the row opens the system NFC settings; coming back
                // triggers onResume, which checks the adapter again.
                if (isNFC_support) {
                    ToastHelper.showTaost(_this, "本机NFC已开启");
                } else {
                    startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                }
            }
        });
        View rl_nfc_blue = findViewById(R.id.rl_nfc_blue);
        rl_nfc_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(_this, DeviceScanActivity.class);
                startActivity(intent);
            }
        });
        nfc_state = (TextView) findViewById(R.id.nfc_state);
        nfc_state_blue = (TextView) findViewById(R.id.nfc_state_blue);
    }

    /**
     * With no adapter the NFC row is hidden. Otherwise the label shows "未打开" when the adapter is
     * off and "已打开" when it is on.
     */
    private void initNFCData() {
        // nfcAdapter is assigned by the base onCreate, so this only works after that has run.
        // Running it again on each resume picks up NFC being switched on or off in settings.
        if (nfcAdapter == null) {
            isNFC_support = false;
            rl_nfc.setVisibility(View.GONE);
        } else {
            rl_nfc.setVisibility(View.VISIBLE);
            if (!nfcAdapter.isEnabled()) {
                isNFC_support = false;
                nfc_state.setText("未打开");
                nfc_state.setVisibility(View.VISIBLE);
            } else {
                isNFC_support = true;
            }
            if (isNFC_support) {
                nfc_state.setText("已打开");
                nfc_state.setVisibility(View.VISIBLE);
            }
        }
    }
}
