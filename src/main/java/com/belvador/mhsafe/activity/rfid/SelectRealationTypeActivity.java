/*
 * Offers four ways to continue with the RFID project chosen on the previous screen: location,
 * device, adding an RFID entry, and fire-hydrant management. Each button reuses the intent that
 * started this activity, retargets it with setClass and starts it, so extras such as fproject_uuid
 * reach the next screen unchanged. The back button only finishes this activity.
 */
package com.belvador.mhsafe.activity.rfid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.rfid.devicemanagement.FireHydrantManagementActivity;

/**
 * @Description RFID关联类型选择页面，可选位置、设备、新增及消火栓管理
 */

public class SelectRealationTypeActivity extends BaseActivity {
    private Activity _this;
    private TextView title_str_tv;
    private ImageView back_btn;
    private Button bt_select_location;
    private Button bt_select_device;
    private Button bt_add;
    private Button bt_add_Extinguisher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_realtion_type_activity);
        _this=this;
        initView();
    }

    private void initView(){
        back_btn = (ImageView) findViewById(R.id.back_btn);
        bt_select_location = (Button) findViewById(R.id.bt_select_location);
        bt_select_device = (Button) findViewById(R.id.bt_select_device);
        bt_add_Extinguisher = (Button) findViewById(R.id.bt_add_Extinguisher);
        bt_add = (Button) findViewById(R.id.bt_add);
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(getString(R.string.relation_activity_title_text));
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_select_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getIntent returns this activity's own intent object, so setClass changes its
                // target; because every click sets the class again, an earlier click's target does
                // not carry over.
                Intent intent = getIntent();
                intent.setClass(_this,RfidLocationActivity.class);
                startActivity(intent);
            }
        });
        bt_select_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.setClass(_this,RfidDeviceActivity.class);
                startActivity(intent);
            }
        });
        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.setClass(_this,AddRFIDActivity.class);
                startActivity(intent);
            }
        });
        // Despite the field's name, this button opens fire-hydrant management with the same
        // forwarded extras.
        bt_add_Extinguisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.setClass(_this,FireHydrantManagementActivity.class);
                startActivity(intent);
            }
        });
    }
}
