/*
 * Shows a screen whose title comes from the launching intent's titlename extra, with a back button
 * that closes it.
 */
package com.belvador.mhsafe.activity.shopmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;

public class WeiFinishActivity extends BaseActivity {
    private String TITLENAME = "";
    private Activity activity;
    public FisApp fisApp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_finish);
        fisApp = (FisApp)getApplication();

        Intent intent = getIntent();
        // If the extra is absent this is null, and setText then shows an empty title.
        TITLENAME= intent.getStringExtra("titlename");
        activity = this;
        initView();
    }
    private void initView() {
        TextView  title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the screen's only action; finishing returns to the activity that
                // launched it.
                finish();
            }
        });

    }


}
