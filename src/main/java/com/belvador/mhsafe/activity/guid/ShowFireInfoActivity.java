/*
 * Shows an alarm detail screen whose report button asks for confirmation and then places a phone
 * call to 119.
 */
package com.belvador.mhsafe.activity.guid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.util.InterfaceCallBack;

public class ShowFireInfoActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fire_info_activity);
		InitView();
	}
	
	
	private void InitView(){
		findViewById(R.id.bt_report_fire).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first callback passed to showNotifyDialog has no action. The second builds
				// an ACTION_CALL intent, which starts the call directly instead of opening the
				// dialer and needs the CALL_PHONE permission.
				showNotifyDialog("您确定要报警吗？", new InterfaceCallBack() {
					@Override
					public void CallBack(Object obj) {
						
					}
				}, new InterfaceCallBack() {
					@Override
					public void CallBack(Object obj) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:"+"119"));
						startActivity(intent);
					}
				});
			}
		});
		
		((TextView)findViewById(R.id.title_str_tv)).setText("警报详情");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	
	}

}
