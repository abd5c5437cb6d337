/*
 * Shows the supervision screen: onCreate sets its layout and stores the application and this
 * activity in fields. initView then puts the screen title in the header and makes the back image
 * finish the activity.
 */
package com.belvador.mhsafe.activity.check;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;

public class SuperviseActivity extends Activity {
	
	 /**
	  * 应用程序实例
	 */
	public FisApp fisApp;
	private Activity _this;
	private final String TITLENAME = "监督";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supervise);
		fisApp=(FisApp) getApplication();
		_this=this;
		initView();
	}

	private void initView() {
		TextView return_tv = (TextView) findViewById(R.id.title_str_tv);
		return_tv.setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		// Back only finishes this screen; no state is saved.
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}	
	

}
