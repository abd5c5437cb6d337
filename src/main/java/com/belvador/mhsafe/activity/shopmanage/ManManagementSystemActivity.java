/*
 * Shows a fixed-layout screen whose title comes from the "titlename" intent extra and whose back
 * arrow finishes the activity; onCreate stores the application object and a self reference, but
 * nothing in this class reads them.
 */
package com.belvador.mhsafe.activity.shopmanage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;

public class ManManagementSystemActivity extends BaseActivity {
	private String TITLENAME="";
	public  FisApp fisApp;
	private  Activity _this;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wei_finish);
		fisApp = (FisApp) getApplication();
		// getStringExtra returns null when the extra is absent, and setText(null) then shows an
		// empty title.
		TITLENAME=getIntent().getStringExtra("titlename");
		this._this = this;
		initView();
	}
	private void initView(){
		TextView title_str_tv=(TextView)findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		ImageView back_btn=(ImageView)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
