/*
 * Shows one fault record passed in through the intent: it fills in the record's description, then
 * fetches the record's attachments on a background thread and sorts them into audio paths and
 * image URLs. The worker posts the image URLs to the main-thread handler, which builds the photo
 * grid and, when audio entries exist, reveals the voice list and asks the handler to refresh it.
 * pathmovList is shared: the worker refills it, and the voice adapter is handed that same list
 * object in initView. onDestroy pauses media playback.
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

public class EmergencyDetailsHistoryItemActivity extends BaseActivity {

	private final String TITLENAME = "维保取证记录";
	private NoScrollGridView scrollview;

	DevFaultRec f_bs_devfaultrec = new DevFaultRec();
	private Activity activity;
	private TextView ffault_desc;
	private FisApp fisapp;

	private View ll_voice;
	private View ll_voice_line;
	private ListView list;
	private View viewanim;
	private RecorderAdapter voiceadapter;
	private final int SHOW_IMAG_FLAG = 17;
	private final int SET_CONTENT = 18;
	private final int SET_VOICE_FLAG = 19;	
	private TextView title_str_tv;
	private ImageView back_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_maintenance_details_history);
		this.activity = this;
		fisapp = (FisApp) getApplicationContext();
		// setContent and the worker both read this record, so the intent must carry it under this
		// exact key.
		f_bs_devfaultrec = (DevFaultRec) getIntent().getSerializableExtra("f_BS_DevFaultRec");
		// Order matters: initView assigns ffault_desc and voiceadapter, which setContent and the
		// handler later use.
		initView();
		setContent();
		setPhoto();

	}

	private void setPhoto() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ImageParam param = new ImageParam();
					param.setFdevfault_rec_uuid(f_bs_devfaultrec.getFdevfault_rec_uuid());
					Resp<AttachmentParam[]> rdata = fisapp.qxtExchange.getAttachmentPhoto(TransConf.TRANS_GET_ATTACHMENT_PHOTO.path, param, 1);
					if (rdata.getState()) {
						AttachmentParam[] ResultList = rdata.getData();
						// A null or empty result sends no message, so the voice section stays
						// hidden as initView left it.
						if (ResultList != null && ResultList.length > 0) {
							List<String> picurls = new ArrayList<String>();
							// Clearing before refilling keeps a repeated load from appending the
							// same paths twice.
							pathmovList.clear();
							for (int i = 0; i < ResultList.length; i++) {
								// Type "3" entries go to the voice list and every other type goes
								// to the images; types 1, 3, 1 give two image URLs and one voice
								// path.
								if ("3".equals(ResultList[i].getFattach_type())) {
									pathmovList.add(ImgUrlHead
											+ ResultList[i].getFattach_name());
								} else {
									picurls.add(ImgUrlHead
											+ ResultList[i].getFattach_name());
								}
							}

							// The grid adapter and the image pager both take a String[], so the
							// list is copied into an array.
							String[] urls = new String[picurls.size()];

							for (int i = 0; i < picurls.size(); i++) {
								urls[i] = picurls.get(i);
							}
							Message msg = new Message();
							msg.obj = urls;
							msg.what = SHOW_IMAG_FLAG;
							hand.sendMessage(msg);
						}
					} else {
						Log.e("异常返回--", rdata.getErrorMessage());
					}
				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}

	private void setContent() {
		// An empty description leaves the text view at its layout default.
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFfault_desc())) {
			ffault_desc.setText(f_bs_devfaultrec.getFfault_desc());
		}
	}

	private void initView() {
		scrollview = (NoScrollGridView) findViewById(R.id.gridView);
		ffault_desc = (TextView) this.findViewById(R.id.ffault_desc);
		title_str_tv=(TextView)findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn=(ImageView)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		ll_voice = findViewById(R.id.ll_voice);
		ll_voice_line = findViewById(R.id.ll_voice_line);
		list = (ListView) findViewById(R.id.lv_voice);
		// The adapter gets pathmovList itself, so later notifyDataSetChanged calls pick up entries
		// the worker added.
		voiceadapter = new RecorderAdapter(activity, pathmovList,
				viewanim, ViewDetailsActivity.viewbg);
		list.setAdapter(voiceadapter);
		// The voice section stays hidden until setAttachment finds at least one audio entry.
		ll_voice.setVisibility(View.GONE);
		ll_voice_line.setVisibility(View.GONE);

	}

	private List<String> pathmovList = new ArrayList<String>();
	/**
	 * Created on the main thread, so both cases touch views safely; SET_VOICE_FLAG also resizes
	 * the list to fit all its rows.
	 */
	Handler hand = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_IMAG_FLAG:
				String[] urls = (String[]) msg.obj;
				setAttachment(urls);
				break;
			
			case SET_VOICE_FLAG:
				voiceadapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(list);
				break;

			default:
				break;
			}
		};
	};

	public void setAttachment(final String[] urls) {
		scrollview = (NoScrollGridView) findViewById(R.id.gridView);
		// If every attachment was audio, urls is empty and the photo section is left untouched.
		if (urls.length > 0) {
			((View) findViewById(R.id.ll_photo)).setVisibility(View.VISIBLE);
			scrollview.setVisibility(View.VISIBLE);
			scrollview.setHorizontalSpacing(30);
			scrollview.setAdapter(new MyGridAdapter(urls, this));
			scrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				/**
				 * 点击浏览照片
				 */
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					imageBrower(position, urls);
				}
			});

		}
		if (pathmovList.size() > 0) {
			ll_voice.setVisibility(View.VISIBLE);
			ll_voice_line.setVisibility(View.VISIBLE);
			// The refresh is sent as a message, so it runs on a later main-loop pass after this
			// method returns.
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
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any voice clip started from the list so playback does not continue after the
		// screen closes.
		MediaManager.pause();
	}

}
