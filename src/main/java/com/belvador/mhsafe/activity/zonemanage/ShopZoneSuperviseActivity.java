/*
 * Shows a screen whose title is the fixed TITLENAME text and whose back icon finishes the
 * activity; the application object and the activity reference are stored in onCreate.
 */
package com.belvador.mhsafe.activity.zonemanage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;

public class ShopZoneSuperviseActivity extends Activity {

    public FisApp fisApp;
    private Activity _this;
    /**
     * Fixed text placed in the title bar by initView.
     */
    private final String TITLENAME = "审核";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise);
        fisApp = (FisApp) getApplication();//获取全局的FisApp
        _this = this;

        // initView must follow setContentView, because findViewById searches the layout set there.
        initView();
    }

    //初始化控件
    private void initView() {
        TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
