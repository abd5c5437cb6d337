/*
 * Shows the scheme details of a fault, starting from the DevFaultRec passed in the intent under
 * "f_BS_DevFaultRec". onCreate uses that record's uuid to query the fault history on a background
 * thread. On success the Handler runs setContent on the main thread. setContent fills the
 * applicant, date, type, description, scheme maker and budget fields from the intent record. It
 * fills the project and device or patrol-point name from the fetched record. Because initView is
 * called only from setContent, no view, including the back button, is bound until the query
 * succeeds.
 */
package com.belvador.mhsafe.activity.exception.detail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.PublicMethods;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.util.DateUtils;

public class MakeSchemeDetailsActivity extends BaseActivity {
	private Activity _this;
	private ImageView back_btn;
	private TextView title_str_tv;
	private final String TITLENAME = "方案详情";
	private TextView fapplicant_name, fapply_datetime, ffault_type, ffault_desc, fscheme_make_name, fbudget;
	/**
	 * Holds the first record returned by the query, which supplies the project and device names;
	 * the other fields come from f_BS_DevFaultRec.
	 */
	DevFaultRec f_bs_devfaultrec = new DevFaultRec();
	private DevFaultRec f_BS_DevFaultRec;
	private FisApp fisapp;
	private TextView project_name, fdevicecnname, fpatrol_code;
	private LinearLayout ly_dianwei, ly_shebei;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_scheme_details);
		_this = this;
		fisapp = (FisApp) this.getApplicationContext();
		// Both the query uuid and initView read this record, so the launching intent must supply
		// it.
		f_BS_DevFaultRec = (DevFaultRec) this.getIntent().getSerializableExtra("f_BS_DevFaultRec");

		querFaultHistoryByUuidForMobile();
	}

	private void initView() {
		fapplicant_name = (TextView) findViewById(R.id.fapplicant_name);
		fapply_datetime = (TextView) findViewById(R.id.fapply_datetime);
		ffault_type = (TextView) findViewById(R.id.ffault_type);
		ffault_desc = (TextView) findViewById(R.id.ffault_desc);
		fscheme_make_name = (TextView) findViewById(R.id.fscheme_make_name);
		fbudget = (TextView) findViewById(R.id.fbudget);
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);

		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		if (!TextUtils.isEmpty(f_BS_DevFaultRec.getFapplicant_name())) {
			fapplicant_name.setText(f_BS_DevFaultRec.getFapplicant_name());
		}
		if (!TextUtils.isEmpty(f_BS_DevFaultRec.getFapply_datetime())) {
			fapply_datetime.setText(DateUtils.strDateToYMdshString(f_BS_DevFaultRec.getFapply_datetime()));
		}
		if (!TextUtils.isEmpty(f_BS_DevFaultRec.getFfault_type())) {
			ffault_type.setText(PublicMethods.getUploadType(f_BS_DevFaultRec.getFfault_type()));
		}
		if (!TextUtils.isEmpty(f_BS_DevFaultRec.getFfault_desc())) {
			ffault_desc.setText(f_BS_DevFaultRec.getFfault_desc());
		}
		if (!TextUtils.isEmpty(f_BS_DevFaultRec.getFscheme_make_name())) {
			fscheme_make_name.setText(f_BS_DevFaultRec.getFscheme_make_name());
		}
		if (!TextUtils.isEmpty(f_BS_DevFaultRec.getFbudget())) {
			// The budget string is shown after a "￥" sign and is not reformatted.
			fbudget.setText("￥"+f_BS_DevFaultRec.getFbudget());
		}

	}

	/**
	 * Message code checked by `hand` to trigger setContent.
	 */
	private final int SET_CONTENT = 18;

	private void querFaultHistoryByUuidForMobile() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					PatrolParam param = new PatrolParam();
					param.setFdevfault_rec_uuid(f_BS_DevFaultRec.getFdevfault_rec_uuid());
					Resp<DevFaultRec[]> rdata = fisapp.qxtExchange
							.querFaultHistoryByUuidForMobile(TransConf.TRANS_QUER_FAULTHISTORY_BY_UUID.path, param, 1);

					if (rdata.getState()) {
						DevFaultRec[] Result = rdata.getData();
						// Only the first returned record is kept; an empty array throws here and
						// is logged by the catch.
						f_bs_devfaultrec = Result[0];
						Message msg = new Message();
						msg.what = SET_CONTENT;
						hand.sendMessage(msg);
					} else {
						Log.e("异常返回--", rdata.getErrorMessage());
					}

				} catch (Exception e) {
					Log.e("异常返回", String.valueOf(e.getMessage()));
				}

			}
		}).start();
	}

	/**
	 * Bound to the main looper because it is created with the activity, so setContent can touch
	 * views.
	 */
	Handler hand = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case SET_CONTENT:
				setContent();
				break;

			}

		};

		private void setContent() {
			initView();
			project_name = (TextView) findViewById(R.id.project_name);
			fdevicecnname = (TextView) findViewById(R.id.fdevicecnname);
			fpatrol_code = (TextView) findViewById(R.id.fpatrol_code);
			ly_dianwei = (LinearLayout) findViewById(R.id.ly_dianwei);
			ly_shebei = (LinearLayout) findViewById(R.id.ly_shebei);
			project_name.setText(f_bs_devfaultrec.getProject_name());
			// The object type is read from the intent record, while the displayed name comes from
			// the fetched one. "01" fills the device name and hides ly_dianwei. "02" fills the
			// patrol code and hides ly_shebei. Any other value leaves both rows as laid out.
			if (f_BS_DevFaultRec.getFobject_type().equals("01")) {
				fdevicecnname.setText(f_bs_devfaultrec.getDevname());
				ly_dianwei.setVisibility(View.GONE);
			} else if (f_BS_DevFaultRec.getFobject_type().equals("02")) {
				fpatrol_code.setText(f_bs_devfaultrec.getDevname());
				ly_shebei.setVisibility(View.GONE);
			}
		}
	};
}
