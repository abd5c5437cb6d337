/*
 * Shows a screen titled 联动检测 whose only behaviour is a back button that closes it.
 */
package com.belvador.mhsafe.activity.detection;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;

public class DetectionMainActivity extends BaseActivity {

    private final String TITLENAME = "联动检测";
    private TextView title_str_tv;
    private ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because the title and back views are looked
        // up in it.
        setContentView(R.layout.activity_detection_main);

        initView();
    }

    private void initView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this activity without setting a result for the caller.
                finish();
            }
        });
    }

}
