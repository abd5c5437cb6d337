/*
 * Shows the details of one device fault record and its attachments, looked up by a record uuid.
 * onCreate starts two background threads: one loads the record, and the other loads its
 * attachments for node "09". Each thread hands its result to the Handler `hand`, which fills the
 * views on the main thread. The record is shared through f_bs_devfaultrec. Voice URLs are shared
 * through pathmovList, which also backs the voice adapter. The two requests are not ordered
 * against each other, so the text fields and the attachment areas may appear in either order.
 */
package com.belvador.mhsafe.activity.exception.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.exception.voice.RecorderAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.PublicMethods;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.http.HttpDownloadUtil;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.paramatable.ImageParam;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class ValidationDetailActivity extends BaseActivity {
	private TextView title_str_tv,fapplicant_name,fapply_datetime,ffault_type,fscheme_desc,fbudget,ffaultex_desc,project_name,fdevicecnname,fpatrol_code;
	private NoScrollGridView scrollview;
	private String fdevfault_rec_uuid;
	private final String TITLENAME = "验证详情";
	private Activity _this;
	private FisApp fisapp;
	private HttpDownloadUtil httpDownloadUtil;
	private static String[] urls = new String[3];
	private View viewanim;
	private RecorderAdapter voiceadapter;
	private LinearLayout ly_dianwei,ly_shebei;
	private ImageView back_btn;
	private View ll_voice, ll_voice_line;
	private ListView list;
	
	/**
	 * Starts as an empty record and is replaced by the record-loading thread. It is read only in
	 * handler code that runs after SET_CONTENT is sent, so the views never see the empty
	 * placeholder.
	 */
	DevFaultRec f_bs_devfaultrec = new DevFaultRec();
	
	/**
	 * Backing list of the voice adapter. It is changed only in code posted to `hand`, so the
	 * adapter and ListView see its changes on the main thread.
	 */
	private List<String> pathmovList = new ArrayList<String>();
	/**
	 * What codes for `hand`. SHOW_IMAG_FLAG carries a String[] of picture URLs in obj, while
	 * SET_CONTENT and SET_VOICE_FLAG carry nothing.
	 */
	private final int SHOW_IMAG_FLAG = 0x11;
	private final int SET_CONTENT = 0x12;
	private final int SET_VOICE_FLAG = 0x13;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validation_detail);
		_this = this;
		// The uuid comes from the launching Intent. If that extra is missing or empty, the value
		// saved under the same key in SharedConfiger is used instead, so a recreated screen
		// without extras can still load.
		fdevfault_rec_uuid = getIntent().getStringExtra("detail_fdevfault_rec_uuid");
		if(TextUtils.isEmpty(fdevfault_rec_uuid)){
			if(!TextUtils.isEmpty(SharedConfiger.getString(_this, "detail_fdevfault_rec_uuid"))){
				fdevfault_rec_uuid = SharedConfiger.getString(_this, "detail_fdevfault_rec_uuid") ;
			}
		}

		fisapp = (FisApp) getApplicationContext();
		httpDownloadUtil = new HttpDownloadUtil();
		// Both loads run in the background and finish in no fixed order. setPhoto must still run
		// here, because it sets up the voice views that setAttachment later uses.
		querFaultHistoryByUuidForMobile();
		setPhoto();
	}
	
	/**
	 * Runs only from setContent after the record has arrived. Each field is set only when its
	 * value is non-empty, so an empty value keeps the layout's default text.
	 */
	private void initView() {
		fapply_datetime = (TextView) findViewById(R.id.fapply_datetime);
		ffault_type = (TextView) findViewById(R.id.ffault_type);
		fscheme_desc = (TextView) findViewById(R.id.fscheme_desc);
		fapplicant_name = (TextView) findViewById(R.id.fapplicant_name);
		fbudget = (TextView) findViewById(R.id.fbudget);
		ffaultex_desc = (TextView) findViewById(R.id.ffaultex_desc);
		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFapplicant_name()))
			fapplicant_name.setText(f_bs_devfaultrec.getFapplicant_name());
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFapply_datetime()))
			fapply_datetime.setText(DateUtils.strDateToYMdshString(f_bs_devfaultrec.getFapply_datetime()));
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFfault_type()))
			ffault_type.setText(PublicMethods.getUploadType(f_bs_devfaultrec.getFfault_type()));
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFfault_desc()))
			fscheme_desc.setText(f_bs_devfaultrec.getFfault_desc());
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFbudget()))
			fbudget.setText("￥"+f_bs_devfaultrec.getFbudget());
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFfaultex_desc()))
			ffaultex_desc.setText(f_bs_devfaultrec.getFfaultex_desc());
	}
	/**
	 * Created with the no-argument Handler constructor while the activity is built on the main
	 * thread. As a result, handleMessage and posted Runnables run on the UI thread, where views
	 * may be touched.
	 */
	Handler hand = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case SHOW_IMAG_FLAG :
				String urls[] = (String[]) msg.obj;
				setAttachment(urls);// 图片展示
				break;
			case SET_CONTENT :
				setContent();
				break;
				
			case SET_VOICE_FLAG:
				// Refreshes the voice list and then resizes the ListView to fit its rows.
				voiceadapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(list);
				break;
			}
		}
		private void setContent() {
			initView();
			project_name = (TextView) findViewById(R.id.project_name);
			fdevicecnname = (TextView) findViewById(R.id.fdevicecnname);
			fpatrol_code = (TextView) findViewById(R.id.fpatrol_code);
			ly_dianwei = (LinearLayout) findViewById(R.id.ly_dianwei);
			ly_shebei = (LinearLayout) findViewById(R.id.ly_shebei);

			project_name.setText(f_bs_devfaultrec.getProject_name());
			// Chooses one row by object type. Type "01" fills the device name and hides the point
			// row. Type "02" puts the same devname into the patrol code field and hides the device
			// row. Any other type leaves both rows visible and unfilled.
			if(f_bs_devfaultrec.getFobject_type().equals("01")){
				fdevicecnname.setText(f_bs_devfaultrec.getDevname());
				ly_dianwei.setVisibility(View.GONE);
			}else if(f_bs_devfaultrec.getFobject_type().equals("02")){
				fpatrol_code.setText(f_bs_devfaultrec.getDevname());
				ly_shebei.setVisibility(View.GONE);

			}
		}
	};
	
	private void querFaultHistoryByUuidForMobile(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PatrolParam param = new PatrolParam();
					param.setFdevfault_rec_uuid(fdevfault_rec_uuid);
					Resp<DevFaultRec[]> rdata = fisapp.qxtExchange.querFaultHistoryByUuidForMobile(TransConf.TRANS_QUER_FAULTHISTORY_BY_UUID.path, param, 1);

					if(rdata.getState()){
						
						// Only the first record of the result is used. An empty array throws
						// inside the try, and the catch below only logs it, so the screen keeps
						// its default text.
						DevFaultRec[] Result = rdata.getData();
						f_bs_devfaultrec = Result[0];
						Message msg = new Message();
						msg.what = SET_CONTENT;
						hand.sendMessage(msg);
					}else{
						Log.e("异常返回--", rdata.getErrorMessage());
					}
				} catch (Exception e) {
					Log.e("异常返回", String.valueOf(e.getMessage()));
				}
			}
		}).start();
	}

	/**
	 * Binds the voice adapter to pathmovList before any data arrives, and hides the voice area.
	 * setAttachment shows the area again only when voice URLs exist.
	 */
	private void setPhoto(){
		ll_voice = findViewById(R.id.ll_voice);
		ll_voice_line = findViewById(R.id.ll_voice_line);
		list = (ListView) findViewById(R.id.lv_voice);
		voiceadapter = new RecorderAdapter(_this, pathmovList, viewanim,
				ViewDetailsActivity.viewbg);
		list.setAdapter(voiceadapter);
		
		ll_voice.setVisibility(View.GONE);
		ll_voice_line.setVisibility(View.GONE);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ImageParam param = new ImageParam();
					param.setFdevfault_rec_uuid(fdevfault_rec_uuid);
					// Asks only for attachments of fault node "09". Attachments of other nodes are
					// not shown here.
					param.setFfault_node("09");
					Resp<AttachmentParam[]> rdata = fisapp.qxtExchange.getAttachmentPhoto(TransConf.TRANS_GET_ATTACHMENT_PHOTO.path, param, 1);

					if(rdata.getState()){
						AttachmentParam[] ResultList = rdata.getData();
						if (ResultList != null && ResultList.length > 0) {
							List<String> picurls = new ArrayList<String>();
							// Voice URLs are collected here and copied into the voice adapter's
							// backing list on the handler's thread, before SHOW_IMAG_FLAG is handled.
							final List<String> movurls = new ArrayList<String>();
							for (int i = 0; i < ResultList.length; i++) {
								// type "3" is a voice recording, everything else is a picture
								if("3".equals(ResultList[i].getFattach_type())){
									movurls.add(ImgUrlHead + ResultList[i].getFattach_name());
								}else{
									picurls.add(ImgUrlHead + ResultList[i].getFattach_name());
								}
							}

							// Copies the picture list into an array for MyGridAdapter and the
							// image pager. For example, with two pictures and one type "3" file,
							// urls has length 2 and movurls has length 1.
							String[] urls = new String[picurls.size()];
							for (int i = 0; i < picurls.size(); i++) {
								urls[i] = picurls.get(i);
							}
							hand.post(new Runnable() {
								@Override
								public void run() {
									pathmovList.clear();
									pathmovList.addAll(movurls);
									voiceadapter.notifyDataSetChanged();
								}
							});
							// This message is queued after the Runnable above on the same Handler,
							// so pathmovList is already filled when setAttachment checks its size.
							// If the result is empty or fails, nothing is sent and both areas stay
							// in their initial state.
							Message msg = new Message();
							msg.obj = urls;
							msg.what = SHOW_IMAG_FLAG;
							hand.sendMessage(msg);

						}
					}else{
						Log.e("异常返回--", rdata.getErrorMessage());
					}
				} catch (Exception e) {
					Log.e("异常返回", String.valueOf(e.getMessage()));
				}
			}
		}).start();
	}

	/**
	 * Runs on the main thread from SHOW_IMAG_FLAG. With no picture URLs, the photo section keeps
	 * its layout visibility.
	 */
	public void setAttachment(final String urls[]) {// 图片展示
		scrollview = (NoScrollGridView) findViewById(R.id.gridView);

		if (urls.length > 0) {
			findViewById(R.id.ll_photo).setVisibility(View.VISIBLE);
			scrollview.setVisibility(View.VISIBLE);

			scrollview.setHorizontalSpacing(30);
			MyGridAdapter adpter = new MyGridAdapter(urls, this);
			scrollview.setAdapter(adpter);
			scrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Hands the full URL array and the tapped index to the pager, so it can open
					// at that picture and page through the rest.
					imageBrower(position, urls);
				}

			});
		}
		if (pathmovList.size() > 0) {

			ll_voice.setVisibility(View.VISIBLE);
			ll_voice_line.setVisibility(View.VISIBLE);
			// Queues SET_VOICE_FLAG instead of refreshing inline, so the list resize runs in a
			// later message after the voice rows have been made visible.
			new Thread(new Runnable() {

				@Override
				public void run() {
					hand.sendEmptyMessage(SET_VOICE_FLAG);

				}
			}).start();
		} else {
			ll_voice.setVisibility(View.GONE);
			ll_voice_line.setVisibility(View.GONE);
		}
	}
	
	private void imageBrower(int position, String[] urls2) {
		Intent intent = new Intent(_this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pauses any voice playback through MediaManager, so audio started from the list does not
		// continue after the screen is destroyed.
		MediaManager.pause();
	}

}
