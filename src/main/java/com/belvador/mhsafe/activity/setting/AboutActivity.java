/*
 * Shows the about screen: a fixed title, the installed version name read from the package manager,
 * and three rows that open the help, test-start and update-download screens. onCreate inflates the
 * layout, keeps the application and activity references, then binds the views and listeners. The
 * back button only finishes the activity.
 */
package com.belvador.mhsafe.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.guid.TestStartAcitvity;
import com.belvador.mhsafe.activity.help.HelpMainActivity;
import com.belvador.mhsafe.activity.login.UpdateDownloadActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.file.FileLog;

public class AboutActivity extends BaseActivity {
    public FisApp fisApp;
    /**
     * 标题string资源
     */
    private final String TITLENAME = "关于";
    /**
     * Kept so the anonymous click listeners can pass the activity as the Intent context, because
     * inside them this refers to the listener.
     */
    public Activity _this;
    private TextView title_str_tv;//标题
    private ImageView back_btn;//返回按钮
    private TextView tv_version_code_text;//版本号
    private RelativeLayout rl_help,rl_test,rl_update;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The cast holds only while the app's application class is FisApp; otherwise it throws
        // ClassCastException.
        fisApp = (FisApp) getApplication();
        _this = this;
        // Must follow setContentView, since every findViewById call in it looks up views in the
        // inflated layout.
        InintView();

    }

    /**
     * 控件赋值
     */
    private void InintView() {
        // 绑定控件

        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);

        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_version_code_text = (TextView)findViewById(R.id.tv_version_code_text);
        // Called only after tv_version_code_text is bound, because setVersion writes into it.
        setVersion();

        rl_help = (RelativeLayout)findViewById(R.id.rl_help);
        rl_test = (RelativeLayout)findViewById(R.id.rl_test);
        rl_update = (RelativeLayout)findViewById(R.id.rl_update);



        rl_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(_this,HelpMainActivity.class);
                startActivity(intent);
            }
        });
        rl_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(_this,TestStartAcitvity.class);
                startActivity(intent);
            }
        });
        rl_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(_this, UpdateDownloadActivity.class);
                // The update screen is opened from here with isUpdate set to false.
                intent.putExtra("isUpdate",false);
                startActivity(intent);
            }
        });
    }


    /**
     * 设置版本信息
     */
    public void setVersion() {
        PackageManager packageManager = null;
        try {
            packageManager = getPackageManager();
            // Flag 0 asks for no extra package data, since versionName alone is needed. If the
            // lookup or any later step throws, the exception is logged to file and the label keeps
            // its layout text.
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            tv_version_code_text.setText("当前版本号："+packInfo.versionName);
        } catch (Exception e) {
            FileLog.flog("设置版本信息:" + e.getMessage());
        }
    }
}
