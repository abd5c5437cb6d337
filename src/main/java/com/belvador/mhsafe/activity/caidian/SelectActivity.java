/*
 * Shows a type-choice screen for point collection with two visible buttons: one opens
 * CaiDianPatrolMainActivity and the other opens CaiDianMainActivity. Each is started with the
 * Intent that launched this activity, so its extras pass through. onCreate has ButterKnife bind
 * the views and onClick first. initView then looks up the same views again, sets their texts and
 * image, hides bt_add and bt_add_Extinguisher, and sets its own click listeners.
 */
package com.belvador.mhsafe.activity.caidian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;

public class SelectActivity extends BaseActivity {
    @Bind(R.id.back_btn)
    ImageView back_btn;
    @Bind(R.id.title_str_tv)
    TextView title_str_tv;
    @Bind(R.id.tu)
    ImageView img_tu;
    @Bind(R.id.bt_select_location)
    Button bt_select_location;
    @Bind(R.id.bt_select_device)
    Button bt_select_device;
    @Bind(R.id.bt_add)
    Button bt_add;
    @Bind(R.id.bt_add_Extinguisher)
    Button bt_add_Extinguisher;
    private Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_realtion_type_activity);
        // Must come after setContentView, because binding looks the views up in the layout that
        // was just set.
        ButterKnife.bind(this);
        activity = this;
        initView();
    }


    /**
     * Each setOnClickListener here replaces the listener ButterKnife attached in bind, so for
     * back, location and device the handlers below run instead of onClick; both routes do the same
     * thing.
     */
    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        img_tu=(ImageView) findViewById(R.id.tu);
        img_tu.setImageResource(R.drawable.tu_caidian);
        bt_select_location = (Button) findViewById(R.id.bt_select_location);
        bt_select_location.setText("点位采点");
        bt_select_device = (Button) findViewById(R.id.bt_select_device);
        bt_select_device.setText("设施采点");
        bt_add=(Button) findViewById(R.id.bt_add);
        bt_add.setVisibility(View.GONE);
        bt_add_Extinguisher= (Button) findViewById(R.id.bt_add_Extinguisher);
        bt_add_Extinguisher.setVisibility(View.GONE);

        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText("类型选择");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_select_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClass retargets the Intent that started this activity, so the extras it
                // carried reach the new activity; this activity stays on the back stack.
                Intent intent = getIntent();
                intent.setClass(activity, CaiDianPatrolMainActivity.class);
                startActivity(intent);
            }
        });
        bt_select_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.setClass(activity, CaiDianMainActivity.class);
                startActivity(intent);
            }
        });
    }
    @OnClick({R.id.back_btn, R.id.bt_select_location,R.id.bt_select_device,R.id.bt_add})
    public void onClick(View view) {
        // bt_add is listed in the annotation but has no case, so a click on it does nothing;
        // initView also hides it.
        Intent intent=getIntent();
        switch (view.getId()) {
            case R.id.back_btn:
                activity.finish();
                break;
            case R.id.bt_select_location:
                intent.setClass(activity, CaiDianPatrolMainActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_select_device:
                intent.setClass(activity, CaiDianMainActivity.class);
                startActivity(intent);
                break;


        }
    }
}
