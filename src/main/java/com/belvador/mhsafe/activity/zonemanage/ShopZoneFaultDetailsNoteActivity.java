/*
 * Shows one shop-zone fault record for review: the reporter, project, creation time, description,
 * photos and voice recordings. onCreate takes the record uuid from the intent or, when that is
 * empty, from the stored setting. It then builds the views with the photo and voice sections
 * hidden and starts two background threads, one for the record and one for its attachments. Each
 * thread hands its result to the handler, so every view change happens on the main thread.
 * f_bs_devfaultrec is replaced on the record thread before SET_CONTENT is sent, and pathmovList is
 * refilled on the main thread before the attachment message is handled.
 */
package com.belvador.mhsafe.activity.zonemanage;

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
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.http.HttpDownloadUtil;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.ExceptionPrama;
import com.belvador.mhsafe.paramatable.ImageParam;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ShopZoneUploadExceptionParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障详情页
 */
public class ShopZoneFaultDetailsNoteActivity extends BaseActivity {
	/**
	 * Header text that initView puts in the title view.
	 */
	private final String TITLENAME = "上报故障审核";//标题
	private Activity _this;
	private TextView inspect, fapply_datetime, ffault_desc,fapplicant_name,title_str_tv;
	/**
	 * Key sent with the record query, the attachment query and the status submission.
	 */
	private String devfault_rec_uuid;//上页传入值
	/**
	 * Read by setContent only after SET_CONTENT arrives, and that message is sent after the worker
	 * thread assigns this field.
	 */
	ShopZoneUploadExceptionParam f_bs_devfaultrec = new ShopZoneUploadExceptionParam();
	private FisApp fisapp;
	private HttpDownloadUtil httpDownloadUtil;
	private NoScrollGridView scrollview;
	private static final int TOAST_ERROR_MESSAGE=2;
	private static final int SHOW_IMAG_FLAG = 0x11;
	private static final int SET_CONTENT=0x12;
	private LinearLayout phonell;
	private View phonell_line;
	private static final int SET_VOICE_FLAG = 0x13;
	private static final int FAST_CLICK_SEND_MESSAGE = 0x14;
	private View viewanim;
	private ListView list;
	private RecorderAdapter voiceadapter;
	private View ll_voice,ll_voice_line;
	private static final int SUCCESS_UPLOAD=0x22;
	private ImageView back_btn;

	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs the
	 * activity, which is the main thread.
	 */
	Handler hand = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case TOAST_ERROR_MESSAGE:
				// The toast shows the string form of msg.obj, so senders must set a non-null obj.
				ToastHelper.showTaost(_this,""+msg.obj.toString());
				break;
				case SHOW_IMAG_FLAG:
					// The array may be empty; setAttachment then hides the photo section.
					String[] urls= (String[]) msg.obj;
					setAttachment(urls);
					break;
				case SET_CONTENT:
					setContent();
					break;
				case SET_VOICE_FLAG:
					voiceadapter.notifyDataSetChanged();
					// Runs after notifyDataSetChanged so the height step sees the new rows.
					Utility.setListViewHeightBasedOnChildren(list);
					break;
				case FAST_CLICK_SEND_MESSAGE:
						showNotifyDialog("请不要重复操作！");
					break;
				case SUCCESS_UPLOAD:
					// Sent by submitPass when the server reports success, which closes the screen.
					finish();
					break;
			}
		}

		// Each field is set only when it is non-empty, so blank values leave the text from the
		// layout.
		private void setContent() {
			if (!TextUtils.isEmpty(f_bs_devfaultrec.getFperson_name())) {
				fapplicant_name.setText(f_bs_devfaultrec.getFperson_name());
			}
			if (!TextUtils.isEmpty(f_bs_devfaultrec.getFproject_name())) {
				inspect.setText(f_bs_devfaultrec.getFproject_name());
			}
			if (!TextUtils.isEmpty(f_bs_devfaultrec.getFcreat_time())) {
				fapply_datetime.setText(DateUtils.strDateToYMdshString(f_bs_devfaultrec.getFcreat_time()));
			}
			if (!TextUtils.isEmpty(f_bs_devfaultrec.getFmfault_desc())) {
				ffault_desc.setText(f_bs_devfaultrec.getFmfault_desc());
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopzonefault_details);
		_this = this;
		fisapp = (FisApp) getApplicationContext();
		devfault_rec_uuid = getIntent().getStringExtra("fmfault_rec_uuid");
		// The stored "fdevfault_rec_uuid" is used only when the intent has no "fmfault_rec_uuid"
		// and the stored value is non-empty.
		if(TextUtils.isEmpty(devfault_rec_uuid)&&(!TextUtils.isEmpty(SharedConfiger.getString(_this, "fdevfault_rec_uuid")))){
			devfault_rec_uuid=SharedConfiger.getString(_this, "fdevfault_rec_uuid");
		}
		httpDownloadUtil = new HttpDownloadUtil();
		// Views must exist before the threads start, because the handler writes into them as soon
		// as results arrive. The two queries run independently, in no fixed order.
		initView();
		querFaultHistoryByUuidForMobile();
		setPhoto();
		
	}
	private void querFaultHistoryByUuidForMobile(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PatrolParam param = new PatrolParam();
					param.setFmfault_rec_uuid(devfault_rec_uuid);
					Resp<ShopZoneUploadExceptionParam[]> rdata = fisapp.qxtExchange.querFaultHistoryByUuidForMobile2(TransConf.TRANS_SHOPZONE_FAULT_HISTORY_QUERYS.path, param, 1);
					if (rdata.getState()) {
						ShopZoneUploadExceptionParam[] Result=rdata.getData();
						// Only the first record is shown. An empty array throws here, the catch
						// below logs it, and the views keep their layout text.
						f_bs_devfaultrec=Result[0];
						Message msg = new Message();
						msg.what = SET_CONTENT;
						hand.sendMessage(msg);
					}else {
						Log.e("异常返回--", rdata.getErrorMessage());
					}
					
				} catch (Exception e) {
					Log.e("异常返回","" + e.getMessage());
				}
			}
		}).start();
	}
	private void setPhoto() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ImageParam param = new ImageParam();
					param.setFmfault_rec_uuid(devfault_rec_uuid);
					Resp<AttachmentParam[]> rdata = fisapp.qxtExchange.getAttachmentPhoto(TransConf.TRANS_GET_ATTACH.path, param, 1);
					if (rdata.getState()) {
						AttachmentParam[] ResultList=rdata.getData();
						// A null or empty result still sends an empty url array, so both
						// attachment sections end up hidden.
						if (ResultList != null&& ResultList.length > 0){
							List<String> picurls = new ArrayList<String>();
							final List<String> voicenames = new ArrayList<String>();
							String[] urls;
							for(int i=0;i<ResultList.length;i++){
								// Type "3" is kept by name as a recording, and every other type
								// becomes a picture URL. For example, types "1", "3", "1" give two
								// picture URLs and one recording name.
								if("3".equals(ResultList[i].getFattach_type())){
									voicenames.add(ResultList[i].getFattach_name());
								}else{
									picurls.add(ImgUrlHead+ResultList[i].getFattach_name());
								}
							}
								urls = new String[picurls.size()];
								for (int i = 0; i < picurls.size(); i++) {
									urls[i] = picurls.get(i);
								}
							// Cleared before refilling on the main thread, so a repeated load does
							// not add the same recordings twice.
							hand.post(new Runnable() {
								@Override
								public void run() {
									pathmovList.clear();
									pathmovList.addAll(voicenames);
									voiceadapter.notifyDataSetChanged();
								}
							});
							// This is queued after the post above on the same handler with no
							// delay, so the refill runs first and setAttachment sees the new
							// pathmovList.
							Message msg = new Message();
							msg.obj = urls;
							msg.what = SHOW_IMAG_FLAG;
							hand.sendMessage(msg);
						}else{
							String[] urls=new String[0];
							Message msg = new Message();
							msg.obj = urls;
							msg.what = SHOW_IMAG_FLAG;
							hand.sendMessage(msg);
						}
					}else {
						// On a failed state nothing is sent to the handler, so both sections stay
						// hidden.
						Log.e("异常返回--", rdata.getErrorMessage());
					}
					
				} catch (Exception e) {
					Log.e("异常返回","" + e.getMessage());
				}
			}
		}).start();
	}
	private void initView() {
		findViewById(R.id.btllayout).setVisibility(View.GONE);
		scrollview = (NoScrollGridView) findViewById(R.id.gridView);
		fapplicant_name =(TextView)findViewById(R.id.fapplicant_name);
		inspect = (TextView)findViewById(R.id.inspect);
		fapply_datetime = (TextView)findViewById(R.id.fapply_datetime);
		ffault_desc = (TextView)findViewById(R.id.ffault_desc);
		title_str_tv = (TextView)findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		scrollview =(NoScrollGridView)findViewById(R.id.gridView);
		phonell= (LinearLayout)findViewById(R.id.phonell);
		phonell_line=findViewById(R.id.phonell_line);
		ll_voice=findViewById(R.id.ll_voice);
		ll_voice_line=findViewById(R.id.ll_voice_line);
		list=(ListView)findViewById(R.id.lv_voice);
		// The adapter receives pathmovList itself. The list is later cleared and refilled in
		// place, not reassigned, so this reference stays current.
		voiceadapter = new RecorderAdapter(_this, pathmovList,viewanim,ViewDetailsActivity.viewbg);
		list.setAdapter(voiceadapter);
		// Both attachment sections start hidden; only setAttachment makes them visible.
		phonell.setVisibility(View.GONE);
		phonell_line.setVisibility(View.GONE);
		ll_voice.setVisibility(View.GONE);
		ll_voice_line.setVisibility(View.GONE);
	}
	public void setAttachment(final String[] urls) {
		// An empty array hides the photo section but still lets the voice check below run.
		if (urls.length > 0) {
			phonell.setVisibility(View.VISIBLE);
			phonell_line.setVisibility(View.VISIBLE);
			scrollview.setVisibility(View.VISIBLE);
			scrollview.setHorizontalSpacing(30);
			scrollview.setAdapter(new MyGridAdapter(urls,
					this));
			scrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					// 点击一张显示多张图片
					imageBrower(position, urls);
				}
			});
		} else {
			phonell.setVisibility(View.GONE);
			phonell_line.setVisibility(View.GONE);
		}
		// pathmovList was refilled by the runnable posted before this message, so its size
		// reflects the current attachments.
		if(pathmovList.size()>0){
			ll_voice.setVisibility(View.VISIBLE);
			ll_voice_line.setVisibility(View.VISIBLE);
			// The thread only queues SET_VOICE_FLAG. The adapter refresh and list resize therefore
			// run on a later main-loop pass, after these visibility changes.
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
	 * 打开图片查看器
	 * 
	 * @param position
	 * @param urls
	 */
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(_this, ImagePagerActivity.class);
		// The viewer gets the full url array plus the index to open first.
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	/**
	 * Names of the voice attachments. It is written only on the main thread, through the posted
	 * runnable in setPhoto.
	 */
	private List<String> pathmovList = new ArrayList<String>();  //路径集合
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pauses the shared MediaManager so a recording started from the list does not keep
		// playing after the screen is gone.
		MediaManager.pause();
	}
	/**
	 * 提交审核状态
	 * @param fstate
	 */
	private void submitPass(final String fstate){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ExceptionPrama param = new ExceptionPrama();
					param.setFmfault_rec_uuid(devfault_rec_uuid);
					param.setFstatus(fstate);
					Resp<RespondParam> rdata = fisapp.qxtExchange.auditPatrolScheme(TransConf.TRANS_SHOPZONE_SET_FAULT_HISTORY_QUERYS.path, param, 1);
					if (rdata.getState()) {
						RespondParam ResultList=rdata.getData();
						 // Only "1" closes the screen. Otherwise a fixed network message is
						 // toasted, and only when the response also carries an error message.
						 if(ResultList.getIssuccess().equals("1")){
							 hand.sendEmptyMessage(SUCCESS_UPLOAD);
						 }else if(!TextUtils.isEmpty(rdata.getErrorMessage())){
                                Message msg = new Message();
                                msg.what = TOAST_ERROR_MESSAGE;
                                msg.obj="网络异常！";
                                hand.sendMessage(msg);
                                Log.e("返回数据：", rdata.getErrorMessage());
                         }
						Log.e("正常返回--", ResultList.toString());
					}else if(!TextUtils.isEmpty(rdata.getErrorMessage())){
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj= rdata.getErrorMessage();
                        hand.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                  }
					} catch (Exception e) {
						// Exceptions are written to the file log only; the user sees no toast.
						FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					}
			}
		}) .start();
	}
}
