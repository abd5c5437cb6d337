/*
 * Records why a patrol point was not patrolled. The patrol point, the scheme and an index named
 * choose come in through the intent. Reason names from the local NoPatrolReason table are shown as
 * a single-choice list, and typed text takes priority over the selection. A background thread
 * submits a DeviceStandardParam and posts the outcome to a main-thread handler. On success, that
 * handler returns the chosen index and the reason text to the caller and closes the screen.
 */
package com.belvador.mhsafe.activity.patrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.patrol.NoPatrolReason;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.DeviceStandardParam;
import com.belvador.mhsafe.paramatable.PatrolSchemeResp;
import com.belvador.mhsafe.paramatable.ProjectPatrol;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 未巡查原因：从本地表 NoPatrolReason（方案列表打开时下载）选择原因或自行填写，提交
 * TRANS_SET_FAIL_PATROL_PEASON（离线时进任务队列）。返回结果码 111，带 choose 和 fpatrol_desc
 */
public class NoPatrolReasonActivity extends BaseActivity {
	private final String TITLENAME = "未巡查原因";
	/**
	 * Passed to setResult as the result code in place of RESULT_OK.
	 */
	public static final int NOREASON = 111;
	private final int SUBMIT_SUCCESS = 1;
	private final int TOAST_ERROR_MESSAGE = 2;
	private Activity _this;
	public FisApp fisApp;
	private ProjectPatrol f_bs_projectpatrol;
	private PatrolSchemeResp patrolSchemeResp;
	/**
	 * Defaults to -1 when the extra is absent, and is echoed back unchanged in the result.
	 */
	private int choose = -1;
	private ListView reason_list;
	private EditText et_reason;
	/**
	 * Replaced by the table query in initView; list positions line up with it because the names
	 * are built in the same order.
	 */
	private List<NoPatrolReason> mData = new ArrayList<NoPatrolReason>();
	private String fpatrol_desc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_patrol_reason);
		fisApp = (FisApp) getApplication();
		_this = this;
		f_bs_projectpatrol = (ProjectPatrol) getIntent().getSerializableExtra("f_bs_projectpatrol");
		patrolSchemeResp = (PatrolSchemeResp) getIntent().getSerializableExtra("patrolSchemeResp");
		// Both serializable extras above must be present: f_bs_projectpatrol is dereferenced in
		// initView and patrolSchemeResp in submitRun.
		choose = getIntent().getIntExtra("choose", -1);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.patrol_name)).setText(f_bs_projectpatrol.getFpatrol_code());
		// The table name is the entity's simple class name, so the rows come from the table
		// "NoPatrolReason".
		mData = fisApp.dbHelper.queryForList(NoPatrolReason.class.getSimpleName(), NoPatrolReason.class);
		List<String> names = new ArrayList<String>();
		for (NoPatrolReason reason : mData) {
			names.add(reason.getFdic_name());
		}
		reason_list = (ListView) findViewById(R.id.reason_list);
		reason_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		reason_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		et_reason = (EditText) findViewById(R.id.et_reason);
		Button submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 填写的原因优先，否则取选中的原因
				fpatrol_desc = et_reason.getText().toString().trim();
				// Returns ListView.INVALID_POSITION when no row is checked.
				int checked = reason_list.getCheckedItemPosition();
				if (TextUtils.isEmpty(fpatrol_desc) && checked != ListView.INVALID_POSITION) {
					// For example, a checked position of 2 takes mData.get(2).getFdic_name(),
					// because names and mData share their order.
					fpatrol_desc = mData.get(checked).getFdic_name();
				}
				// Input made only of spaces is trimmed to empty and falls back to the selection;
				// with no selection either, the user gets this prompt.
				if (TextUtils.isEmpty(fpatrol_desc)) {
					ToastHelper.showTaost(_this, "请选择或填写未巡查原因");
				} else {
					showRunDialog();
					// The network call runs off the main thread; fpatrol_desc is set before the
					// thread starts and is read inside it.
					new Thread(new submitRun()).start();
				}
			}
		});
	}

	class submitRun implements Runnable {
		@Override
		public void run() {
			try {
				DeviceStandardParam param = new DeviceStandardParam();
				param.setLongitude(fisApp.longitude);
				param.setLatitude(fisApp.latitude);
				param.setFpatrol_datetime(DateUtils.getDateforint());
				param.setFpatrolperson_name(SharedConfiger.getString(_this, "user_name"));
				param.setFproject_uuid(patrolSchemeResp.getFproject_uuid());
				param.setFpatrolscheme_uuid(patrolSchemeResp.getFpatrolscheme_uuid());
				param.setFpatrolbus_uuid(patrolSchemeResp.getFpatrolbus_uuid());
				param.setFpatrol_uuid(f_bs_projectpatrol.getFpatrol_uuid());
				param.setFpatrol_code(f_bs_projectpatrol.getFpatrol_code());
				param.setFpatrol_desc(fpatrol_desc);
				Resp<RespondParam> rdata = fisApp.qxtExchange.submitdatarun(TransConf.TRANS_SET_FAIL_PATROL_PEASON.path, param, 1);
				Message msg = new Message();
				// Success needs both a completed request and issuccess equal to "1". For example,
				// state true with issuccess "0" shows the server's key, while state false shows
				// the error message.
				if (rdata.getState() && "1".equals(rdata.getData().getIssuccess())) {
					msg.what = SUBMIT_SUCCESS;
				} else {
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = rdata.getState() ? rdata.getData().getKey() : rdata.getErrorMessage();
				}
				handler.sendMessage(msg);
			} catch (Exception e) {
				FileLog.flog("!---未巡查原因提交----:" + e.getMessage());
				Message msg = new Message();
				msg.what = TOAST_ERROR_MESSAGE;
				msg.obj = "网络异常！";
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created on the main thread when the activity is constructed, so handleMessage runs there and
	 * can touch views; the dialog is closed before either case.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
				case SUBMIT_SUCCESS:
					ToastHelper.showTaost(_this, "提交成功");
					Intent intent = new Intent();
					intent.putExtra("choose", choose);
					intent.putExtra("fpatrol_desc", fpatrol_desc);
					setResult(NOREASON, intent);
					finish();
					break;
				case TOAST_ERROR_MESSAGE:
					ToastHelper.showTaost(_this, "" + msg.obj);
					break;
			}
		}
	};
}
