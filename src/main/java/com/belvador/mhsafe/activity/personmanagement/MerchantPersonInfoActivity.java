/*
 * An Android screen that shows one merchant staff member, received as a serialized
 * PersonManagementMessageParam under the "personManagement" extra, and lets the user edit or
 * delete that person. onCreate reads the extra and calls inItView, which wires the title-bar and
 * bottom buttons, binds the input views and fills them through iniDate. The change flag switches
 * between view mode and edit mode, so each of the two buttons has two meanings. Save and delete
 * each run a request on a new thread through fisApp.qxtExchange and report back to the Handler by
 * message code; the Handler shows toasts, dismisses the progress dialog and closes the screen on
 * success.
 */
package com.belvador.mhsafe.activity.personmanagement;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.bumptech.glide.Glide;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.MerchantPersonParam;
import com.belvador.mhsafe.paramatable.PersonManagementMessageParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.zoom.CircleImageView;

import java.util.Calendar;

@SuppressLint("CutPasteId")
public class MerchantPersonInfoActivity extends BaseActivity {

	public FisApp fisApp;
	private final String TITLENAME = "人员详情";
	public Activity _this;
	private LayoutInflater inflater;
	public TextView tv_num_selected_day;
	public EditText tv_private_name,tv_card,tv_phone;
	private TextView tv_right_btn,delete;
	/**
	 * False in view mode, true in edit mode; the edit button sets it and the cancel button clears
	 * it, and both buttons branch on it.
	 */
	private boolean change = false;
	public CircleImageView img_private_photo;
	private PersonManagementMessageParam pmmp;
	private Calendar calendar=Calendar.getInstance();
	private View head_ll;
	/**
	 * filter_time is the birth-date value sent on save, str_filter_time its dash-separated display
	 * form, and mStr and dstr are today's month and day padded to two digits.
	 */
	private String filter_time,end_time,str_filter_time,mStr,dstr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_person_info);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		fisApp = (FisApp) getApplication();
		// Later code reads pmmp without a null check, so the launching screen must supply this
		// extra.
		pmmp = (PersonManagementMessageParam) getIntent().getSerializableExtra("personManagement");
		_this = this;
		inItView();
	}
	/**设置数据*/
	private void iniDate() {
		 // Each text field is set only when its value is non-empty, so an empty stored value
		 // leaves whatever text the view already holds; this matters when cancel calls this method
		 // after edits.
		 Glide.with(_this).load(ImgUrlHead+pmmp.getFlogo()).placeholder(R.drawable.default_photo_icon)
		 .dontAnimate().into(img_private_photo);
		 if(!TextUtils.isEmpty(pmmp.getFcard())){
			 tv_card.setText(""+pmmp.getFcard());
		 }
		 if(!TextUtils.isEmpty(pmmp.getFmperson_name())){
			 tv_private_name.setText(""+pmmp.getFmperson_name());
		 }
		 if(!TextUtils.isEmpty(pmmp.getFmobile_tel())){
			 tv_phone.setText(""+pmmp.getFmobile_tel());
		 }
		 if(!TextUtils.isEmpty(pmmp.getFbirth_date())){
			 filter_time = pmmp.getFbirth_date();
			 tv_num_selected_day.setText(DateUtils.strDateToYMdString(pmmp.getFbirth_date()));
		 }
	}

	/**
	 * 初始化控件
	 */
	private void inItView() {
		// The listeners are attached before the EditText fields are looked up further down, which
		// works because they read those fields only when clicked, after onCreate has finished.
		TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
		delete = (TextView) findViewById(R.id.delete);
		tv_right_btn.setText("编辑");
		tv_right_btn.setVisibility(View.VISIBLE);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		head_ll=findViewById(R.id.head_ll);
		head_ll.setVisibility(View.VISIBLE);
		tv_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// In edit mode, confirm before saving; the first callback is the dismiss choice
				// and does nothing, the second validates and saves.
				if (change) {
					showNotifyDialog(
						"是否确认修改？",
						new InterfaceCallBack() {
							@Override
							public void CallBack(Object obj) {

							}
						},new InterfaceCallBack() {
							@Override
						public void CallBack(Object obj) {
							// A second tap within the ClickUtil window only shows a warning
							// instead of sending a duplicate request.
							if (ClickUtil.isFastClick()) {
								handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
							} else {

								// Only the length is checked: the phone number must be 11
								// characters, and the ID number 15 or 18.
								if(tv_phone.getText().toString().length()!=11){
									showNotifyDialog("请输入11位手机号码");
									return;
								}
								if((tv_card.getText().toString().length()!=15) && (tv_card.getText().toString().length()!=18)){
									showNotifyDialog("请输入15位或18位身份证号");
									return;
								}
								// The progress dialog is shown before the thread starts; every
								// Handler outcome except the fast-click one dismisses it.
								handler.sendEmptyMessage(SHOW_DIALOG_FLAG);
								setMerchantPerson();
							}
						}
					});
				}else {
					// Builds today's date pieces; Calendar months start at 0, so index 2 becomes 3
					// and is padded to "03", and day 5 becomes "05".
					mStr=String.valueOf(calendar.get(Calendar.MONTH)+1);
					if ((calendar.get(Calendar.MONTH) + 1)<10){
						mStr="0"+mStr;
					}
					dstr=String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
					if (calendar.get(Calendar.DAY_OF_MONTH)<10){
						dstr="0"+dstr;
					}
					// Without a stored birth date, filter_time defaults to today in year-month-day
					// digit form, so a save never sends an empty date.
					if (TextUtils.isEmpty(filter_time)) {
						filter_time = String.valueOf(calendar.get(Calendar.YEAR)) +
								mStr + dstr;
					}
					end_time = String.valueOf(calendar.get(Calendar.YEAR)) +
							mStr + dstr;
					str_filter_time = String.valueOf(calendar.get(Calendar.YEAR)) +"-"+
							mStr + "-" + dstr;
					head_ll.setVisibility(View.GONE);
					tv_right_btn.setText("保存");
					delete.setText("取消");
					change = !change;
					tv_private_name.setEnabled(true);
					tv_card.setEnabled(true);
					tv_phone.setEnabled(true);
					// The date listener is installed only on entering edit mode; cancel turns
					// clicking off again, and the next edit re-enables it by setting the listener
					// anew.
					tv_num_selected_day.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							DatePicker picker = new DatePicker(_this);
							picker.setRange(1920,calendar.get(Calendar.YEAR)-10);
							picker.setSelectedItem(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
							picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
								@Override
								public void onDatePicked(String year, String month, String day) {
									// The picker's year, month and day strings are joined with
									// dashes for display and without separators for the value sent
									// on save.
									str_filter_time = year + "-" + month + "-" + day;
									filter_time = year + month + day;
									tv_num_selected_day.setText(str_filter_time);
								}
							});
							picker.show();
						}
					});
				}
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel returns to view mode, locks the inputs and reloads the values from pmmp,
				// dropping typed changes wherever the stored value is non-empty.
				if (change) {
					    tv_right_btn.setText("编辑");
						head_ll.setVisibility(View.VISIBLE);
						delete.setText("删除该用户");
						tv_private_name.setEnabled(false);
						tv_card.setEnabled(false);
						tv_phone.setEnabled(false);
						tv_num_selected_day.setClickable(false);
						iniDate();
						change = !change;
				}else {
					// In view mode the same button deletes the person after confirmation, with the
					// same fast-click guard as saving.
					showNotifyDialog(
						"是否删除该员工？",
						new InterfaceCallBack() {
							@Override
							public void CallBack(Object obj) {

							}
						},new InterfaceCallBack() {
							@Override
							public void CallBack(Object obj) {
								if (ClickUtil.isFastClick()) {
									handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
								} else {
									handler.sendEmptyMessage(SHOW_DIALOG_FLAG);
									deleteMerchantPerson();
								}
							}
						});
				}
			}

		});

		title_str_tv.setText(TITLENAME);
		img_private_photo=(CircleImageView) findViewById(R.id.img_private_photo);
		tv_card=(EditText) findViewById(R.id.tv_card);
		tv_private_name=(EditText) findViewById(R.id.tv_private_name);
		tv_phone=(EditText) findViewById(R.id.tv_phone);
		tv_num_selected_day=(TextView) findViewById(R.id.tv_num_selected_day);
		iniDate();

	}

	/**Handler消息类型*/
	private final int TOAST_ERROR_MESSAGE = 2, FAST_CLICK_SEND_MESSAGE = 20, SHOW_DIALOG_FLAG = 9,UPLOAD_FAILE = 17,SUCCESS_UPLOAD=34;
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread and the worker threads talk to the views only through it.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case TOAST_ERROR_MESSAGE:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// This case needs msg.obj to be non-null, which both senders ensure by checking
				// the text for emptiness first.
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;

			case FAST_CLICK_SEND_MESSAGE:
				showNotifyDialog("请不要重复操作！");
				break;

			case SHOW_DIALOG_FLAG:
				showRunDialog();
				break;
				/**上传失败*/
			case UPLOAD_FAILE:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this,
						getString(R.string.upload_faile_text));
				break;
				/**上传成功*/
			case SUCCESS_UPLOAD:
				/**成功上传数据*/
				ToastHelper.showTaost(_this,
						getString(R.string.upload_success_text));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// Both save and delete end here, so a successful request always closes the screen.
				finish();
				break;
			}
		}

	};
	/**编辑信息点击保存向后台提交数据*/
	private void setMerchantPerson(){

		// 开启子线程请求网络
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// The request carries the person's uuid from pmmp plus the current field text
					// and filter_time, so an untouched date resends the stored value.
					MerchantPersonParam  lParam = new MerchantPersonParam();
					lParam.setFmperson_uuid(pmmp.getFmperson_uuid());
					lParam.setFmperson_name(""+ tv_private_name.getText().toString());
					lParam.setFbirth_date(filter_time);
					lParam.setFmobile_tel(""+ tv_phone.getText().toString());
					lParam.setFcard(""+tv_card.getText().toString());
					final Resp<RespondParam> rdata = fisApp.qxtExchange
							.getFireDepartment(TransConf.TRANS_SET_MERCHANT_PERSON.path, lParam, 1);
					/*
					 * 判断请求是否成功
					 */
					if (rdata.getState()) {
						RespondParam ResultList = rdata.getData();
						// Only an issuccess of "1" counts as success; otherwise a non-empty key
						// from the server is toasted, and without one a generic failure is shown.
						if("1".equals(ResultList.getIssuccess())){
							handler.sendEmptyMessage(SUCCESS_UPLOAD);
						}else if (!TextUtils.isEmpty(ResultList.getKey())) {
							Message msg = new Message();
							// TOAST_ERROR_MESSAGE shows msg.obj.
							msg.what = TOAST_ERROR_MESSAGE;
							msg.obj = ResultList.getKey();
							handler.sendMessage(msg);
							Log.e("返回数据：", ResultList.getKey());
						}else {
							handler.sendEmptyMessage(UPLOAD_FAILE);
						}
						Log.e("正常返回--", ResultList.toString());
					} else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						Message msg = new Message();
						msg.what = UPLOAD_FAILE;
						msg.obj = "网络异常！";
						handler.sendMessage(msg);
						Log.e("返回数据：", rdata.getErrorMessage());
					} else {
						handler.sendEmptyMessage(UPLOAD_FAILE);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(UPLOAD_FAILE);
				}
			}
		}).start();
	}


	/**详情界面点击删除该用户*/
	private void deleteMerchantPerson(){
		// 开启子线程请求网络
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Deletion sends only the uuid that identifies the person.
					MerchantPersonParam  lParam = new MerchantPersonParam();
					lParam.setFmperson_uuid(pmmp.getFmperson_uuid());
					final Resp<RespondParam> rdata = fisApp.qxtExchange
							.getFireDepartment(TransConf.TRANS_DET_MERCHANT_PERSON.path, lParam, 1);
					/*
					 * 判断请求是否成功
					 */
					if (rdata.getState()) {
						RespondParam ResultList = rdata.getData();
						// Any result other than "1" here ends in the generic failure toast,
						// whichever inner branch is taken.
						if("1".equals(ResultList.getIssuccess())){
							handler.sendEmptyMessage(SUCCESS_UPLOAD);
						}else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							Message msg = new Message();
							msg.what = UPLOAD_FAILE;
							msg.obj = "网络异常！";
							handler.sendMessage(msg);
							Log.e("返回数据：", rdata.getErrorMessage());
						}else {
							handler.sendEmptyMessage(UPLOAD_FAILE);
						}
						Log.e("正常返回--", ResultList.toString());
					} else if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
						// When the exchange itself fails with an error text, that text is shown to
						// the user as a toast.
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
						Log.e("返回数据：", rdata.getErrorMessage());
					}else {
						handler.sendEmptyMessage(UPLOAD_FAILE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(UPLOAD_FAILE);
				}
			}
		}).start();
	}

}
