/*
 * Shows the results of a device check, read from fisApp.test, a TestDerailsParam held on the
 * application object. onCreate first looks up every view in initViews and then copies the stored
 * values into them in setViews. That order matters, because setViews writes to the fields that
 * initViews sets. Text values are shown as given, while string flags choose between the fin_sign
 * and fau_sign icons and a fixed message. The two pending-upload counts open further lists when
 * tapped.
 */
package com.belvador.mhsafe.activity.guid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.paramatable.TestDerailsParam;

public class TestDetailsAcitvity extends BaseActivity {
	private Activity _this;

	public FisApp fisApp;
	/**
	 * onCreate replaces this with the shared object from fisApp, so the instance created here is
	 * held only until then.
	 */
	private TestDerailsParam test = new TestDerailsParam();
	private final String TITLENAME = "检测结果";
	private TextView title_str_tv;
	private ImageView back_btn;

	private TextView tv_network_flow;
	private TextView tv_network_flow_unit;
	private TextView wifi_flow;
	private TextView mobile_flow;
	private ImageView img_network_state;
	private TextView tv_network_state;
	private ImageView img_network_connections;
	private TextView tv_network_connections;
	private ImageView img_server_connection;
	private TextView tv_server_connection;
	private TextView tv_phone_model;
	private TextView tv_system_version;
	private TextView tv_internal_storage;
	private TextView tv_storage;
	private TextView tv_android_system;
	private TextView tv_cpu_info;
	private TextView tv_cpu_digit;
	private ImageView img_rfid;
	private TextView tv_rfid;
	private ImageView img_jpush;
	private TextView tv_jpush;
	private ImageView img_not_uploaded;
	private TextView tv_not_uploaded;
	private ImageView img_no_pictures_uploaded;
	private TextView tv_no_pictures_uploaded;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fisApp = (FisApp) getApplication();
		// Inflated with no parent, so the layout becomes the whole content view.
		view = View.inflate(this, R.layout.activity_test_details, null);
		setContentView(view);
		_this = this;
		// A reference to the shared object is stored, and setViews runs once. The screen therefore
		// shows the values present at onCreate; later changes appear only when the activity is
		// created again.
		test = fisApp.test;
		initViews();
		setViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_network_flow = (TextView) findViewById(R.id.tv_network_flow);
		tv_network_flow_unit = (TextView) findViewById(R.id.tv_network_flow_unit);
		wifi_flow = (TextView) findViewById(R.id.wifi_flow);
		mobile_flow = (TextView) findViewById(R.id.mobile_flow);

		img_network_state = (ImageView) findViewById(R.id.img_network_state);
		tv_network_state = (TextView) findViewById(R.id.tv_network_state);

		img_network_connections = (ImageView) findViewById(R.id.img_network_connections);
		tv_network_connections = (TextView) findViewById(R.id.tv_network_connections);

		img_server_connection = (ImageView) findViewById(R.id.img_server_connection);
		tv_server_connection = (TextView) findViewById(R.id.tv_server_connection);

		tv_phone_model = (TextView) findViewById(R.id.tv_phone_model);
		tv_system_version = (TextView) findViewById(R.id.tv_system_version);
		tv_internal_storage = (TextView) findViewById(R.id.tv_internal_storage);
		tv_storage = (TextView) findViewById(R.id.tv_storage);
		tv_android_system = (TextView) findViewById(R.id.tv_android_system);
		tv_cpu_info = (TextView) findViewById(R.id.tv_cpu_info);
		tv_cpu_digit = (TextView) findViewById(R.id.tv_cpu_digit);

		img_rfid = (ImageView) findViewById(R.id.img_rfid);
		tv_rfid = (TextView) findViewById(R.id.tv_rfid);

		img_jpush = (ImageView) findViewById(R.id.img_jpush);
		tv_jpush = (TextView) findViewById(R.id.tv_jpush);

		img_not_uploaded = (ImageView) findViewById(R.id.img_not_uploaded);
		tv_not_uploaded = (TextView) findViewById(R.id.tv_not_uploaded);

		img_no_pictures_uploaded = (ImageView) findViewById(R.id.img_no_pictures_uploaded);
		tv_no_pictures_uploaded = (TextView) findViewById(R.id.tv_no_pictures_uploaded);

		// Tapping either count opens the matching list of records still to be uploaded, whatever
		// the count, zero included.
		tv_not_uploaded.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(_this, NoUploadedAcitvity.class));
			}
		});
		tv_no_pictures_uploaded.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(_this, NoPicUploadedAcitvity.class));
			}
		});
	}

	/**
	 * 填充数据
	 */
	private void setViews() {
		tv_network_flow.setText(test.getNetwork_flow());
		tv_network_flow_unit.setText(test.getNetwork_flow_unit());
		wifi_flow.setText(test.getWifi_flow());
		mobile_flow.setText(test.getMobile_flow());

		tv_network_state.setText(test.getNetwork_state());
		// Only the exact string "1" counts as connected; "0", any other value and null take the
		// fault branch, and "1".equals needs no null check. The network state icon follows this
		// flag too, not the text shown in tv_network_state.
		if ("1".equals(test.getNetwork_connections())) {
			tv_network_connections.setText("网络连接正常");
			img_network_state.setBackgroundResource(R.drawable.fin_sign);
			img_network_connections.setBackgroundResource(R.drawable.fin_sign);
		} else {
			tv_network_connections.setText("网络连接异常");
			img_network_state.setBackgroundResource(R.drawable.fau_sign);
			img_network_connections.setBackgroundResource(R.drawable.fau_sign);
		}
		// A boolean picks the icon, while the label text comes from getServer_connection
		// unchanged.
		if (test.is_server_connection()) {
			img_server_connection.setBackgroundResource(R.drawable.fin_sign);
		} else {
			img_server_connection.setBackgroundResource(R.drawable.fau_sign);
		}
		tv_server_connection.setText(test.getServer_connection());

		tv_phone_model.setText(test.getPhone_model());
		tv_system_version.setText(test.getSystem_version());
		tv_internal_storage.setText(test.getInternal_storage());
		tv_storage.setText(test.getStorage());
		tv_android_system.setText(test.getAndroid_system());
		tv_cpu_info.setText(test.getCpu_info());
		tv_cpu_digit.setText(test.getCpu_digit());

		// Same "1" rule as the network flag: any other value, null included, reports the
		// read-write module as failed.
		if ("1".equals(test.getRfid())) {
			img_rfid.setBackgroundResource(R.drawable.fin_sign);
			tv_rfid.setText("读写模块初始化成功");
		} else {
			img_rfid.setBackgroundResource(R.drawable.fau_sign);
			tv_rfid.setText("读写模块初始化失败");
		}

		// Three cases: "1" shows the push row as connected, "-1" hides the whole row, and any
		// other value, null included, shows it as a fault.
		if ("1".equals(test.getJpush())) {
			findViewById(R.id.ll_jpush).setVisibility(View.VISIBLE);
			img_jpush.setBackgroundResource(R.drawable.fin_sign);
			tv_jpush.setText("推送已正常连接");
		} else if ("-1".equals(test.getJpush())) {
			findViewById(R.id.ll_jpush).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_jpush).setVisibility(View.VISIBLE);
			img_jpush.setBackgroundResource(R.drawable.fau_sign);
			tv_jpush.setText("推送连接异常");
		}

		// Only "0" gets the fin_sign icon. The text is the same in both branches, so a count of
		// "3" reads "3条（点击查看）" beside fau_sign.
		if ("0".equals(test.getNot_uploaded())) {
			img_not_uploaded.setBackgroundResource(R.drawable.fin_sign);
			tv_not_uploaded.setText(test.getNot_uploaded() + "条（点击查看）");
		} else {
			img_not_uploaded.setBackgroundResource(R.drawable.fau_sign);
			tv_not_uploaded.setText(test.getNot_uploaded() + "条（点击查看）");
		}

		// The same rule applies to pictures: "0" gives fin_sign, and any other count gives
		// fau_sign with the same count text.
		if ("0".equals(test.getNo_pictures_uploaded())) {
			img_no_pictures_uploaded.setBackgroundResource(R.drawable.fin_sign);
			tv_no_pictures_uploaded.setText(test.getNo_pictures_uploaded()
					+ "条（点击查看）");
		} else {
			img_no_pictures_uploaded
					.setBackgroundResource(R.drawable.fau_sign);
			tv_no_pictures_uploaded.setText(test.getNo_pictures_uploaded()
					+ "条（点击查看）");
		}
	}

}
