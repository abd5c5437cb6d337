/*
 * Opens the detail adding screen, titled 明细添加, whose back button closes it; onCreate sets the
 * layout and calls initView to wire the title and back button.
 */
package com.belvador.mhsafe.activity.assets;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.RFIDCommActivity;
import com.belvador.mhsafe.application.FisApp;

/**
 * 明细添加
 */
public class AddDetailActivity extends RFIDCommActivity {
    /**
     * Kept so the anonymous back listener can finish this activity.
     */
    private Activity _this;
    private FisApp fisApp;

    private TextView title_str_tv;//标题
    private ImageView back_btn;//返回

    private final String TITLENAME = "明细添加";//标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assets_activity_add_detail);
        fisApp = (FisApp) getApplication();
        _this = this;

        initView();
    }

    /**
     * Looks up the title view and back button in the layout set just before in onCreate, so it
     * must run after setContentView.
     */
    private void initView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _this.finish();
            }
        });
    }

}
