/*
 * Screen that collects a new person's name, phone, password, confirmation, birth date and ID card
 * number, validates them when save is tapped, then submits them on a background thread. The worker
 * thread reads the field texts and reports back only by sending message codes to handler. handler
 * runs on the main thread, where it dismisses the progress dialog, shows toasts and closes the
 * screen on success. inItView must run after setContentView because it looks up the layout's
 * views, and it also seeds the date fields with today's date.
 */
package com.belvador.mhsafe.activity.personmanagement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.MerchantPersonParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.FuncUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

import java.util.Calendar;

public class AddMerchantPersonActivity extends BaseActivity {

	private final String TITLENAME = "人员详情";
	private TextView tv_num_selected_day;
	private String dstr;
	/**
	 * Month and day as two-digit strings, used only while building the initial date values.
	 */
	private String mStr;
	/**
	 * Birth date sent to the server, as year, month and day joined without separators; starts as
	 * today.
	 */
	private String filter_time;
	private String end_time;
	public EditText tv_card;
	public EditText tv_phone;
	private EditText tv_password;
	private EditText tv_repassword;
	public TextView tv_save;
	public FisApp fisApp;
	public Activity _this;
	public EditText tv_private_name;
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Dash-separated form of the same date, shown on the date label.
	 */
	private String str_filter_time;
	/**
	 * Message codes understood by handler; they only need to differ from one another.
	 */
	private final int TOAST_ERROR_MESSAGE = 2;
	private final int FAST_CLICK_SEND_MESSAGE = 20;
	private final int SHOW_DIALOG_FLAG = 9;
	private final int UPLOAD_FAILE = 17;
	private final int SUCCESS_UPLOAD = 34;
	private LayoutInflater inflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_merchant_person);
		inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fisApp = (FisApp) getApplication();
		_this = this;
		inItView();
	}
	/**
	 * Created during construction on the main thread, so messages sent from the worker thread are
	 * handled on the main thread, where views and the dialog can be touched.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TOAST_ERROR_MESSAGE:// 提示
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// Needs a non-null msg.obj; the worker sends this code only with a non-empty
				// server key.
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;
			case FAST_CLICK_SEND_MESSAGE:
				showNotifyDialog("请不要重复操作！");
				break;
			case SHOW_DIALOG_FLAG:
				showRunDialog();
				break;
			case UPLOAD_FAILE:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this,
						getString(R.string.upload_faile_text));
				break;
			case SUCCESS_UPLOAD:
				ToastHelper.showTaost(_this,
						getString(R.string.upload_success_text));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				finish();
				break;
			}
		}
	};
	private void inItView() {
		// Calendar.MONTH counts from zero, hence the +1; for example month index 2 gives "03", and
		// day 7 gives "07", so filter_time becomes the four-digit year followed by 0307.
		mStr = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		if (calendar.get(Calendar.MONTH) + 1 < 10) {
			mStr = "0" + mStr;
		}
		dstr = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
			dstr = "0" + dstr;
		}
		filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;
		end_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;

		str_filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + "-"
				+ mStr + "-" + dstr;
		TextView title_str_tv = (TextView) this.findViewById(R.id.title_str_tv);
		tv_save = (TextView) this.findViewById(R.id.tv_save);
		title_str_tv.setText(TITLENAME);
		tv_card = (EditText) findViewById(R.id.tv_card);
		tv_private_name = (EditText) findViewById(R.id.tv_name);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		tv_password = (EditText) findViewById(R.id.tv_password);
		tv_repassword = (EditText) findViewById(R.id.tv_repassword);
		tv_num_selected_day = (TextView) this
				.findViewById(R.id.tv_num_selected_day);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Checks run in this order and only the first failing one shows a dialog; the
				// request is sent only when all pass and the tap is not a fast repeat.
				if (FuncUtils.isNull(tv_private_name.getText().toString())) {
					showNotifyDialog("请输入店员名称!");
				}else if(FuncUtils.isNull(tv_phone.getText().toString())){
					showNotifyDialog("请输入联系电话!");
				}else if(tv_phone.getText().toString().length()!=11){
					showNotifyDialog("请输入11位手机号码");
				}else if(FuncUtils.isNull(tv_password.getText().toString())){
					showNotifyDialog("请输入密码!");
				}else if(FuncUtils.isNull(tv_repassword.getText().toString())){
					showNotifyDialog("请输入密码确认!");
				}else if(!tv_password.getText().toString().equals(tv_repassword.getText().toString())){
					showNotifyDialog("密码与密码确认不一致!");
				}else if("请选择".equals(tv_num_selected_day.getText().toString())){
					showNotifyDialog("请选择出生日期!");
				}else if(FuncUtils.isNull(tv_card.getText().toString())){
					showNotifyDialog("请输入身份证号!");
				}else if (tv_card.getText().toString().length() != 15 && tv_card.getText().toString().length() != 18) {
					showNotifyDialog("请输入15位或18位身份证号");
				}
				else if (ClickUtil.isFastClick()) {//防止重复点击
					handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
				} else {
					// Queued rather than called directly, so the progress dialog shows after this
					// click handler returns, while the request thread may already be running.
					handler.sendEmptyMessage(SHOW_DIALOG_FLAG);
					addMerchantPerson();
				}
				
			}
		});
		tv_num_selected_day.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DatePicker picker = new DatePicker(_this);
				// Selectable years run from 1920 through ten years before the current year.
				picker.setRange(1920, calendar.get(Calendar.YEAR)-10);
				picker.setSelectedItem(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1,
						calendar.get(Calendar.DAY_OF_MONTH));

				picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
					@Override
					public void onDatePicked(String year, String month,
							String day) {
						// Both date forms are rebuilt from the picker's strings, so the label and
						// the submitted value always come from the same selection.
						str_filter_time = year + "-" + month + "-" + day;
						filter_time = year + month + day;

						tv_num_selected_day.setText(str_filter_time);
					}
				});
				picker.show();

			}
		});
	}
	/**
	 * 添加人员
	 */
	private void addMerchantPerson() {
		// The exchange call runs off the main thread; every result, including exceptions, is
		// turned into a handler message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					MerchantPersonParam lParam = new MerchantPersonParam();
					// Partition and project identifiers come from shared settings stored under
					// these keys, not from the form.
					lParam.setFpartition_uuid(SharedConfiger.getString(_this,
							"fpartition_uuid"));// 行政区域
					lParam.setFbirth_date(filter_time);// 出生日期
					lParam.setFcard(""+tv_card.getText().toString());// 身份证号
					lParam.setFmobile_tel(""+tv_phone.getText().toString());// 联系电话
					lParam.setFproject_uuid(SharedConfiger.getString(_this,
							"fproject_uuid"));// 接入单位
					lParam.setFmperson_name(""+tv_private_name.getText().toString());// 名称
					// Taken from the confirmation field, which validation has already required to
					// equal the password field.
					lParam.setFlogin_pwd(""+tv_repassword.getText().toString());//密码
					Resp<RespondParam> rdata = fisApp.qxtExchange.getFireDepartment(
							TransConf.TRANS_ADD_MERCHANT_PERSON.path,
							lParam,
							1);
					// A true state with issuccess "1" means success. A true state otherwise shows
					// the server key if it is non-empty, else the upload-failure toast. A false
					// state shows the upload-failure toast.
					if (rdata.getState()) {
						RespondParam ResultList = rdata.getData();
						if ("1".equals(ResultList.getIssuccess())) {
							handler.sendEmptyMessage(SUCCESS_UPLOAD);
						} else {
							if(!TextUtils.isEmpty(ResultList.getKey())){
								Message msg = new Message();
								msg.what = TOAST_ERROR_MESSAGE;
								msg.obj = ResultList.getKey();
								handler.sendMessage(msg);
								Log.e("返回数据：", rdata.getErrorMessage());
							} else {
								handler.sendEmptyMessage(UPLOAD_FAILE);
							}
						}
						Log.e("正常返回--", ResultList.toString());
					} else {
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							Message msg = new Message();
							msg.what = UPLOAD_FAILE;
							msg.obj = rdata.getErrorMessage();
							handler.sendMessage(msg);
							Log.e("返回数据：", rdata.getErrorMessage());
						} else {
							handler.sendEmptyMessage(UPLOAD_FAILE);
						}
					}
				} catch (Exception e) {
					// Exceptions are printed and reported through the upload-failure message.
					e.printStackTrace();
					handler.sendEmptyMessage(UPLOAD_FAILE);
				}
			}
		}).start();
	}

}
