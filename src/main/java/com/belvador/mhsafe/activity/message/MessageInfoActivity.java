/*
 * Shows one pushed message in detail. onCreate inflates the layout, InitView binds the header and
 * body views, and setView then fills them from the F_BS_MessagePush passed as the "message" intent
 * extra. InitView must run before setView, because setView writes into the fields that InitView
 * assigns.
 */
package com.belvador.mhsafe.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.entity.F_BS_MessagePush;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.widget.JustifyTextView;

public class MessageInfoActivity extends BaseActivity {
	private final String TITLENAME = "消息详情";
	public FisApp fisApp;
	public Activity _this; 
	private TextView title_str_tv;
	private ImageView back_btn;
	private TextView title_message;
	private JustifyTextView container_message;
	private TextView create_person_text;
	private TextView tv_time_text;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.message_detail_activity);
		fisApp = (FisApp) getApplication();
		_this = this;
		InitView();
		setView();
	}
	
	private void setView(){
		// A missing extra leaves only the header title set. Each field is also skipped when it is
		// empty, so the layout's own text stays.
		F_BS_MessagePush bean=(F_BS_MessagePush)getIntent().getSerializableExtra("message");
		   if(bean!=null){
			  if(!TextUtils.isEmpty(bean.getFmessage_title())){
				   // Only the title goes through ToDBC, so full-width letters, digits and spaces
				   // in it show in their ASCII forms.
				   title_message.setText(ToDBC(""+bean.getFmessage_title()));
			   }
			  if(!TextUtils.isEmpty(bean.getFmessage_content())){
				  container_message.setText(""+bean.getFmessage_content());
			   }
			  if(bean.getFrecordtime()!=null){
				  tv_time_text.setText(""+DateUtils.strDateToYMdshString(""+bean.getFrecordtime()));
			   }
		   }
	}
	
	
	
	/**
	 * Maps full-width characters to half-width ones. The ideographic space 12288 becomes a plain
	 * space, and each character strictly between 65280 and 65375 moves down by 65248 into the
	 * ASCII range. For example, '１' (65297) becomes '1' (49). All other characters pass through
	 * unchanged.
	 */
	public static String ToDBC(String input) {   
        char[] c = input.toCharArray();   
        for (int i = 0; i < c.length; i++) {   
          if (c[i] == 12288) {   
            c[i] = (char) 32;   
            continue;   
          }if (c[i] > 65280&& c[i] < 65375)   
             c[i] = (char) (c[i] - 65248);   
          }   
          return new String(c);
    } 
	
	private void InitView() {
		back_btn=(ImageView)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		
		title_str_tv=(TextView)findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		
		this.title_message=(TextView)findViewById(R.id.title_message);
		this.container_message=(JustifyTextView)findViewById(R.id.container_message);
		this.create_person_text=(TextView)findViewById(R.id.create_person_text);
		this.tv_time_text=(TextView)findViewById(R.id.tv_time_text);
	}
}
