/*
 * Shows the details of one camera passed in the launching Intent as a serialized
 * PersonCameraListResp. onCreate sets the layout, binds the title, back button and three of the
 * four text views, then fills them from that object.
 */
package com.belvador.mhsafe.activity.monitor.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.paramatable.PersonCameraListResp;

public class CameraBasicActivity extends BaseActivity {
	private final String TITLENAME="监控点详情";
	private Activity _this;
	private PersonCameraListResp info;
	private TextView camera_name;
	private TextView camera_type;
	private TextView camera_line;
	private TextView camera_holder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_basic);
		_this=this;
		InitView();
		// setView reads both this object and the views bound by InitView, so it must run after
		// both.
		info=(PersonCameraListResp) getIntent().getSerializableExtra("PersonCameraListResp");
		setView();
	}
	private void InitView() {
		TextView title=(TextView)findViewById(R.id.title_str_tv);
		title.setText(TITLENAME);
		ImageView back=(ImageView)findViewById(R.id.back_btn);
		back.setOnClickListener(new View.OnClickListener() {
            @Override  
            public void onClick(View v) {  
            	CameraBasicActivity.this.finish();
            }
        });
		camera_name=(TextView)findViewById(R.id.camera_name);
		camera_type=(TextView)findViewById(R.id.camera_type);
		camera_line=(TextView)findViewById(R.id.camera_line);
		camera_holder=(TextView)findViewById(R.id.camera_holder);

	}
	private void setView() {
		camera_name.setText(info.getFcameraname());
		// A version matching neither value leaves camera_type with whatever text the layout gives
		// it.
		if("VH1.0".equals(info.getFstreamingmediaversion())){
			camera_type.setText("海康");
		}else if("VD1.0".equals(info.getFstreamingmediaversion())){
			camera_type.setText("大华");
		}
		// Only the exact string "0" selects the first label; any other value, including null,
		// selects the second.
		if("0".equals(info.getFisptzcontrol())){
			camera_holder.setText("有权限");
		}else{
			camera_holder.setText("无权限");
		}
		// Shown regardless of the object's contents.
		camera_line.setText("在线");
	}

}
