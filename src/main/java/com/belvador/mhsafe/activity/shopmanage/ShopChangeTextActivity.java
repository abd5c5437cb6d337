/*
 * Edits one field of the business-information screen, and the "titlename" intent extra chooses
 * which field. initView sets up the input for that field: a hint or prefill with the current
 * value, a numeric keyboard for area and phone, and an 11-character limit for the phone. The Save
 * button writes the text into both BusinessInformationActivity.mParam and that screen's matching
 * static TextView, makes its submit button visible and closes. BusinessInformationActivity's
 * static fields must therefore already be set before this activity starts.
 */
package com.belvador.mhsafe.activity.shopmanage;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.util.FuncUtils;

public class ShopChangeTextActivity extends BaseActivity{
	private String TITLENAME="";
	public  FisApp fisApp;
	private  Activity _this;
	private ImageView deleteNumber;
	private EditText account_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopchangetext);
		fisApp = (FisApp) getApplication();
		// The caller must pass "titlename"; without it this is null and the TITLENAME.equals
		// checks in initView throw.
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
		
		
		
		TextView tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
		TextView aream = (TextView) findViewById(R.id.aream);
		tv_right_btn.setVisibility(View.VISIBLE);
		tv_right_btn.setText("保存");
		tv_right_btn.setOnClickListener(new View.OnClickListener() {            
			@Override
			public void onClick(View v) {
			// account_name is read when the button is tapped, so assigning it further down in
			// initView is early enough.
			String text=	account_name.getText().toString();
			// Input that FuncUtils.isNull flags is rejected with a prompt naming the field, e.g.
			// "请输入电话" for the phone.
			if(FuncUtils.isNull(text))
			{
				showNotifyDialog("请输入"+TITLENAME);
			}else{
				if(TITLENAME.equals("商户名称")){
					BusinessInformationActivity.mParam.setFmerchant_name(text);
					BusinessInformationActivity.Fmerchant_name.setText(text);
				}else if(TITLENAME.equals("租用面积")){
					BusinessInformationActivity.mParam.setFarea(text);
					BusinessInformationActivity.Farea.setText(text);
					
				}else if(TITLENAME.equals("位置")){
					BusinessInformationActivity.mParam.setFaddress(text);
					BusinessInformationActivity.Faddress.setText(text);
				}else if(TITLENAME.equals("负责人")){
					BusinessInformationActivity.mParam.setFperson_name(text);
					BusinessInformationActivity.Fperson_name.setText(text);
				
				}else if(TITLENAME.equals("电话")){
					// The length filter already caps input at 11 characters, so this only catches
					// shorter entries; a 10-digit number shows the prompt and returns before
					// finish, leaving the screen open.
					if (text.length() != 11) {
						 showNotifyDialog("请输入11位手机号码");
						 return;
					 }
					BusinessInformationActivity.mParam.setFtel_no(text);
					BusinessInformationActivity.Ftel_No.setText(text);
				}else if(TITLENAME.equals("申请理由")){
					BusinessInformationActivity.mParam.setFchange_desc(text);
					BusinessInformationActivity.Fchange_desc.setText(text);
				}
				// Every accepted save, whichever branch ran, reveals the parent's submit button. A
				// title that matches no branch still reaches here and closes without storing
				// anything.
				BusinessInformationActivity.submit.setVisibility(View.VISIBLE);
				finish();
			}
			
			}
		});
		account_name=(EditText)findViewById(R.id.account_name);
		// Area, location and phone show their current value only as a hint, so the field starts
		// empty and Save needs a fresh entry; merchant name and person in charge get no hint at
		// all.
		if(TITLENAME.equals("租用面积")){
			aream.setText("(m2)");
			account_name.setHint(BusinessInformationActivity.Farea.getText().toString());
			account_name.setInputType(InputType.TYPE_CLASS_NUMBER);
		}else if(TITLENAME.equals("位置")){
			account_name.setHint(BusinessInformationActivity.Faddress.getText().toString());
		}else if(TITLENAME.equals("电话")){
			account_name.setInputType(InputType.TYPE_CLASS_NUMBER);
			account_name.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
			account_name.setHint(BusinessInformationActivity.Ftel_No.getText().toString());
		}else if(TITLENAME.equals("申请理由")){
			// The application reason is the only field prefilled with its current text, so it can
			// be edited rather than retyped; when empty it gets a generic hint instead.
			if(BusinessInformationActivity.Fchange_desc.getText().toString().equals(""))
			{
				account_name.setHint("请填写申请理由");
			}else{
				account_name.setText(BusinessInformationActivity.Fchange_desc.getText().toString());
			}
			
		}
		deleteNumber=(ImageView)findViewById(R.id.deleteNumber);
		account_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is visible only while the field holds text.
				if(!FuncUtils.isNull(s.toString())){
					deleteNumber.setVisibility(View.VISIBLE);
				}
				else{
					deleteNumber.setVisibility(View.GONE);
				}
			}
		});
		deleteNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getVisibility()==View.VISIBLE){
				// setText("") also fires afterTextChanged, which hides the icon as well.
				account_name.setText("");
				v.setVisibility(View.GONE);
				}
			}
		});
		
	}
}
