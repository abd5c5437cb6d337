/*
 * Shows one maintenance evidence record passed in the intent extra "f_BS_DevFaultRec": its
 * description, a photo grid and a list of voice recordings. onCreate binds the views, fills the
 * description, then starts a worker thread that fetches the record's attachments. The worker
 * splits them into photo URLs and voice URLs (kept in pathmovList, which the voice adapter was
 * built with) and posts the photo array to the main-thread handler hand. setAttachment then shows
 * whichever sections have content. Tapping a photo opens ImagePagerActivity at that index, and
 * onDestroy pauses MediaManager playback.
 */
package com.belvador.mhsafe.activity.serviceagencies;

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
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.exception.voice.RecorderAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.paramatable.ImageParam;
import com.belvador.mhsafe.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：维保取证记录的详情信息
 *	
 */
public class MaintenanceDetailsHistoryItemActivity extends BaseActivity{
	/**
	 * Holds this activity so anonymous listeners and the adapter can use it as a Context.
	 */
	private Activity _this;
	private final String TITLENAME="维保取证记录";
	private TextView title_str_tv;
	private ListView list;
	private View ll_voice_line;
	private View ll_voice;
	private NoScrollGridView scrollview;
	private TextView ffault_desc;
	private ImageView back_btn;
	/**
	 * Replaced in onCreate by the record read from the intent.
	 */
	DevFaultRec f_bs_devfaultrec=new DevFaultRec();
	/**
	 * Message codes for hand: 17 carries the photo URL array in obj, and 19 refreshes the voice
	 * list.
	 */
	private final int SHOW_IMAG_FLAG=17;
	private FisApp fisapp;
	private View viewanim;
	private final int SET_CONTENT=18;
	private final int SET_VOICE_FLAG=19;
	private RecorderAdapter voiceadapter;
	/**
	 * Built while the activity is constructed on the main thread, so its messages run on the UI
	 * thread and may touch views that the worker thread must not.
	 */
	Handler hand=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_IMAG_FLAG:
				String[] urls = (String[])msg.obj;
				setAttachment(urls);
				break;
			case SET_VOICE_FLAG:
				// pathmovList was refilled by the worker before this message, so the adapter only
				// needs a refresh, followed by a list height recomputed from its rows.
				voiceadapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(list);
				break;
			}
		};

	};

	/**
	 * Voice attachment URLs, handed to RecorderAdapter in initView and refilled by setPhoto.
	 */
	private List<String> pathmovList=new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_maintenance_details_history);
		_this=this;
		fisapp = (FisApp) getApplicationContext();
		f_bs_devfaultrec = (DevFaultRec) getIntent().getSerializableExtra("f_BS_DevFaultRec");
		// initView must come first because setContent writes into the ffault_desc view it looks
		// up.
		initView();
		setContent();
		setPhoto();
		
	}


	/**
	 * Fetches attachments off the main thread; results reach the UI only through hand.
	 */
	private void setPhoto() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
					try{
						ImageParam param = new ImageParam();
						param.setFdevfault_rec_uuid(f_bs_devfaultrec.getFdevfault_rec_uuid());
						Resp<AttachmentParam[]> rdata = fisapp.qxtExchange
								.getAttachmentPhoto(TransConf.TRANS_GET_ATTACHMENT_PHOTO.path,
										param,1);
							if (rdata.getState()) {
								AttachmentParam[] ResultList = rdata.getData();
								// With no attachments, no message is sent, so the voice section
								// stays hidden as initView left it.
								if(ResultList!=null&&ResultList.length>0){
									List<String> picurls=new ArrayList<String>();
									// Cleared before refilling so a repeated fetch does not
									// duplicate recordings.
									pathmovList.clear();
									for (int i = 0; i < ResultList.length; i++) {
										// Type "3" marks a recording and every other type is a
										// photo; for example, types 1, 3, 1 give two photo URLs
										// and one voice URL.
										if("3".equals(ResultList[i].getFattach_type())){
											pathmovList.add(ImgUrlHead+ResultList[i].getFattach_name());
										}else{
											picurls.add(ImgUrlHead+ResultList[i].getFattach_name());
										}
									}
									// Copied into an array because hand casts msg.obj to String[].
									String[] urls=new String[picurls.size()];
									for(int i=0;i<picurls.size();i++){
										urls[i]=picurls.get(i);
									}
									Message msg=new Message();
									msg.obj=urls;
									msg.what=SHOW_IMAG_FLAG;
									hand.sendMessage(msg);
								}
							}else{
								Log.e("异常返回--", rdata.getErrorMessage());
							}
					}catch(Exception e){
						// Any failure, including the network call, is only logged, and the page
						// keeps no attachments.
						Log.e("异常返回", "" + e.getMessage());
					}
			}
		}).start();
		
	}
		
	
	
	private void setContent() {
		// The layout's text stays unless the record has a description.
		if(!TextUtils.isEmpty(f_bs_devfaultrec.getFfault_desc())){
			ffault_desc.setText(f_bs_devfaultrec.getFfault_desc());
		}
		
	}


	private void initView() {
		scrollview = (NoScrollGridView) findViewById(R.id.gridView);
		ffault_desc=(TextView) findViewById(R.id.ffault_desc);
		title_str_tv=(TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn=(ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MaintenanceDetailsHistoryItemActivity.this.finish();
			}
		});
		
		ll_voice=findViewById(R.id.ll_voice);
		ll_voice_line=findViewById(R.id.ll_voice_line);
		list = (ListView) findViewById(R.id.lv_voice);
		voiceadapter = new RecorderAdapter(_this, pathmovList, viewanim,ViewDetailsActivity.viewbg);
		list.setAdapter(voiceadapter);
		// Hidden until setAttachment finds at least one recording.
		ll_voice.setVisibility(View.GONE);
		ll_voice_line.setVisibility(View.GONE);
	}
	/**
	 * Runs on the main thread from hand; an empty array leaves the photo grid untouched but still
	 * updates the voice section.
	 */
	public void setAttachment(final String[] urls){
		
		scrollview =(NoScrollGridView) findViewById(R.id.gridView);
		if(urls.length>0){
			findViewById(R.id.ll_photo).setVisibility(View.VISIBLE);
			scrollview.setVisibility(View.VISIBLE);
			scrollview.setHorizontalSpacing(30);
			scrollview.setAdapter(new MyGridAdapter(urls, this));
			scrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// Uses the captured final array, so the pager gets the same URLs the grid
					// shows.
					imageBrower(position, urls);			
				}
			});
		}
		if(pathmovList.size()>0){
			ll_voice.setVisibility(View.VISIBLE);
			ll_voice_line.setVisibility(View.VISIBLE);
			// The refresh is posted as a separate message, so it runs after this one returns.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					hand.sendEmptyMessage(SET_VOICE_FLAG);
				}
			}).start();
		}else{
			ll_voice.setVisibility(View.GONE);
			ll_voice_line.setVisibility(View.GONE);
		}
	}
	/**
	 * Passes the whole URL array and the tapped position so the pager opens on that photo.
	 */
	private void imageBrower(int position, String[] urls2) {
		Intent intent = new Intent(_this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any recording still playing once the page is gone.
		MediaManager.pause();
	}

}
