/*
 * Lets the user draw up a repair scheme for one fault record. The record's uuid comes from the
 * intent extra or, failing that, from SharedConfiger. onCreate starts a background query for the
 * record, and its answer reaches handler as SET_CONTENT. setContent then builds the screen and
 * starts the attachment fetch (setPhoto) and the auditor list load (queryAuitors). Pressing pass
 * validates the form, shows a progress dialog, uploads the recorded voice clips and then submits
 * the scheme with the uploaded file names. Three main-thread handlers (hand, uploadHandler,
 * handler) carry results back from worker threads, and every view change is made on the main
 * thread.
 */
package com.belvador.mhsafe.activity.exception;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.exception.dailymanagement.ViewDetailsActivity;
import com.belvador.mhsafe.activity.exception.voice.AudioRecorder;
import com.belvador.mhsafe.activity.exception.voice.MediaManager;
import com.belvador.mhsafe.activity.exception.voice.RecordButton;
import com.belvador.mhsafe.activity.exception.voice.Recorder;
import com.belvador.mhsafe.activity.exception.voice.RecorderAdapter;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.common.ListPopAdapter;
import com.belvador.mhsafe.constant.PublicMethods;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.base.AuditorInFo;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.http.HttpDownloadUtil;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.BaseParam;
import com.belvador.mhsafe.paramatable.DevFaultRec;
import com.belvador.mhsafe.paramatable.ImageParam;
import com.belvador.mhsafe.paramatable.PatrolParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadExceptionParam;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

import ssp.slowlyfly.imageupload.widge.CustomDialog;

//制定维修方案
public class MakeSchemeActivity extends BaseActivity{
	/**
	 * fisApp and fisapp hold the same application object. setPhoto uses fisapp and the other
	 * requests use fisApp; both reach the server through qxtExchange.
	 */
	private FisApp fisApp;
	private FisApp fisapp;
	private Activity _this;
	private final String TITLENAME=" 制定维修方案";
	/**
	 * Key of the fault record being planned. Every server request in this class sends it.
	 */
	private String devfault_rec_uuid; 
	private TextView start_time,person,ffault_type,fault_describe,tv_states,project_name,fdevicecnname,fpatrol_code;
	private EditText money,describe;
	private Spinner spinner;
	private ArrayAdapter<String> arr_adapter;
	private LinearLayout ly_dianwei,ly_shebei;
	private Button pass;
	DevFaultRec f_bs_devfaultrec = new DevFaultRec();
	AuditorInFo auditorInFo = new AuditorInFo();
	private ArrayList<AuditorInFo> data_list = new ArrayList<AuditorInFo>();// 审核人员信息集合
	/**
	 * Holds the chosen auditor's name, and also acts as a sentinel: while it still equals this
	 * placeholder text, the pass button refuses to submit.
	 */
	private String str_spinner="请选择审核人员";
	private final int SET_LISTVIEW_REFRESH = 1;// 设置界面
	private final int TOAST_ERROR_MESSAGE = 2;// 显示错误信息
	private ACache mCache;
	private ArrayList<String> data_list1;
	private ListView listview1;
	private ListPopAdapter adapter;// 自定义弹出菜单适配器
	private AlertDialog alertDialog3;// 弹出窗口
	private Button bbt;// 操作按钮
	private final int SUCCESS_UPLOAD=0x0011;//上传成功
	private final int FAILE_UPLOAD=0x0022;//上传失败
		protected static final int FAST_CLICK_SEND_MESSAGE = 0;
	private NoScrollGridView scrollview;
	/**
	 * Server URLs of attachments whose type is "3", shown through voiceadapter. setPhoto replaces
	 * its whole content.
	 */
	private List<String> pathmovList = new ArrayList<String>();// 放视频或音频
	private ListView list,lv_voice;
	private AudioRecorder mAudioRecorder;
	private RecorderAdapter voiceadapter;
    /**
     * Local voice clips recorded on this screen. upload() turns each path into a File, and the
     * record button hides once it holds three clips.
     */
    private ArrayList<Recorder> pathvoiceList=new ArrayList<Recorder>();
    private RecordButton button;
    private View viewanim,ll_voice;
    private VoiceRecorderAdapter voicereadapter;
    
	/**
	 * These codes only need to differ within hand. SHOW_IMAG_FLAG equals SUCCESS_UPLOAD (0x11) and
	 * SET_VOICE_FLAG equals SET_CONTENT (0x12), but those go to handler, so they never collide.
	 */
	private final int SHOW_IMAG_FLAG = 0x11;// 显示图片
	private final int SET_VOICE_FLAG = 0x12;// 设置录音
	/**
	 * Built on the thread that creates the activity, so its messages and posted runnables run in
	 * order on the main thread.
	 */
	Handler hand=new Handler(){
		public void handleMessage(android.os.Message msg){
			switch (msg.what) {
			case SHOW_IMAG_FLAG:
				// 设置图片
				String[] urls = (String[]) msg.obj;
				setAttachment(urls);
				break;
			case SET_VOICE_FLAG:
				voiceadapter.notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren(lv_voice);
				break;
			}
		};
	};
	private final int SHOW_DIALOG_FLAG = 9;//显示进度框
	private final int START_UPLOAD_IMG = 8;//启动上传
	private final int UPLOAD_SUCCESSE = 16;//上传成功
	private final int UPLOAD_FAILE = 17;//上传失败
	/**
	 * Overrides dispatchMessage and calls super first. The switch below therefore runs after the
	 * default handleMessage, which does nothing here.
	 */
	Handler uploadHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			// The upload runs off the main thread. Its result comes back through mHandler2 as
			// message UPLOAD_FINISH, which posts SUBMIT to handler.
			case	START_UPLOAD_IMG://启动上传任务
					// voicelist is cleared first so that it holds only the names this upload
					// returns. mHandler2 appends to it on the main thread, and submit reads it
					// afterwards.
					new Thread(new Runnable(){
				        public void run(){
				        	//清空原有数据
				        	voicelist.clear();
				        	upload();
				        } 
			        }).start();
			        
				break;
			// Success toasts, closes the progress dialog and closes the screen.
			case UPLOAD_SUCCESSE://上传成功
				ToastHelper.showTaost(_this, getString(R.string.upload_success_text));
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				finish();
				break;
			case UPLOAD_FAILE://上传失败
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this, getString(R.string.upload_faile_text));
				break;
			case SHOW_DIALOG_FLAG:
				showRunDialog();
				break;
			}
		};
	};
	
	private final int SET_CONTENT=0x0012;
	private final int SUBMIT=0x0013;
	/**
	 * Main-thread handler for record loading, auditor refresh, validation messages, the final
	 * submit and its outcome.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Rebuilds the auditor name map once data_list has been filled from the cache or the
			// server.
			case SET_LISTVIEW_REFRESH:
				initData();
				break;
			case SUCCESS_UPLOAD:
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				finish();
				break;
			case FAILE_UPLOAD:
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this,"网络异常");
				break;
			case FAST_CLICK_SEND_MESSAGE:
				showNotifyDialog("请不要重复操作！");
				break;
			case TOAST_ERROR_MESSAGE:
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// Senders only post this code with a non-empty error string in obj.
				ToastHelper.showTaost(_this,"" + msg.obj.toString());
				break;
			case SET_CONTENT:
				setContent();
				break;
			// Reached from mHandler2 after the voice upload finishes. submit then sends the scheme
			// on its own thread.
			case SUBMIT:
				submit();
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		// The title bar is removed before setContentView, because window features must be
		// requested before content is set.
		super.onCreate(paramBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_service_project);
		fisApp = (FisApp) getApplication();
		_this = this;
		devfault_rec_uuid =this.getIntent().getStringExtra("fdevfault_rec_uuid");
		// Falls back to the uuid saved in SharedConfiger when the intent carries none or an empty
		// one. If both are empty, the queries are sent with that empty value.
		if(TextUtils.isEmpty(devfault_rec_uuid)&& !TextUtils.isEmpty(SharedConfiger.getString(_this,"fdevfault_rec_uuid"))){
			devfault_rec_uuid = SharedConfiger.getString(_this,"fdevfault_rec_uuid");
		}
			fisapp = (FisApp) getApplicationContext();
			httpDownloadUtil = new HttpDownloadUtil();
			ll_voice=findViewById(R.id.ll_voice);
			ll_voice.setVisibility(View.GONE);
			 lv_voice = (ListView)findViewById(R.id.lv_voice);
			 // This adapter shares pathmovList with setPhoto. Changes show after
			 // notifyDataSetChanged is called on the main thread.
			 voiceadapter=new RecorderAdapter(_this,pathmovList,viewanim,ViewDetailsActivity.viewbg);
			 lv_voice.setAdapter(voiceadapter);
			 list=(ListView) findViewById(R.id.lv_voice_read);
			 voicereadapter=new VoiceRecorderAdapter(_this,pathvoiceList);
			 list.setAdapter(voicereadapter);
			 button=(RecordButton) findViewById(R.id.btn_record);
			 mAudioRecorder = new AudioRecorder();
			 button.setAudioRecord(_this,mAudioRecorder);
			 // Each finished recording is appended with its path and length in seconds. The list
			 // height is recomputed because the ListView sits inside a scrolling layout.
			 button.setAudioFinishRecorderListener(new RecordButton.AudioFinishRecorderListener()
	            {
	                @Override
	                public void onFinished(float seconds, String filePath)
	                {
	                	Recorder recorder=new Recorder();
	                	recorder.setFilePathString(filePath);
	                	recorder.setTime(seconds);
	                	pathvoiceList.add(recorder);
	                	voicereadapter.notifyDataSetChanged();
	                	Utility.setListViewHeightBasedOnChildren(list);
	                		// Caps recordings at three by hiding the record button. Deleting a
	                		// clip in VoiceRecorderAdapter.showDialog shows it again.
	                		if(pathvoiceList.size()>=3){
		                		button.setVisibility(View.GONE);
	                		}
	                }
	            });
	        mCache = ACache.get(_this);
	        data_list1 = new ArrayList<String>();
			// Index 0 of data_list1 is the placeholder prompt, and the auditor names follow it.
			data_list1.add("请选择审核人员");
			// Nothing else on the screen is built until this query's answer arrives as
			// SET_CONTENT.
			querFaultHistoryByUuidForMobile();//查询故障记录信息

	}
	
	
	
	@SuppressLint("ResourceAsColor")
	/**
	 * 初始化用户界面
	 */
	public void initView() {
			// Runs only from setContent, so f_bs_devfaultrec already holds the loaded record. The
			// "" + concatenations turn a null field into the text "null".
			TextView title = (TextView) findViewById(R.id.title_str_tv);
			title.setText(TITLENAME);
			ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
			back_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			person = (TextView) findViewById(R.id.person);
			person.setText(""+ f_bs_devfaultrec.getFapplicant_name());
			start_time = (TextView) findViewById(R.id.start_time);
			start_time.setText(""+ DateUtils.strDateToYMdshString(f_bs_devfaultrec.getFapply_datetime()));
			ffault_type = (TextView) findViewById(R.id.ffault_type);
			ffault_type.setText(""+ PublicMethods.getUploadType(f_bs_devfaultrec.getFfault_type()));
			money = (EditText) findViewById(R.id.money);
			describe = (EditText) findViewById(R.id.describe);
			fault_describe = (TextView) findViewById(R.id.fault_describe);
			fault_describe.setText(""+ f_bs_devfaultrec.getFfault_desc());
			pass = (Button) findViewById(R.id.pass);
			pass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checks run in order: budget, then auditor (str_spinner still the
					// placeholder), then description, then the double-tap guard. Only the first
					// failing check is reported.
					if (TextUtils.isEmpty(money.getText().toString())) {
						ToastHelper.showTaost(_this, "请填写经费预算");
					} else if (str_spinner.equals("请选择审核人员")) {
						ToastHelper.showTaost(_this, "请选择审核人员");
					} else if (TextUtils.isEmpty(describe.getText().toString())) {
						ToastHelper.showTaost(_this, "请填写方案描述");
					} else if (ClickUtil.isFastClick()) {
						handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
					}else{
						// Both messages go to the same looper in this order, so the progress
						// dialog is shown before the upload thread starts.
						new Thread(new Runnable(){
					        public void run(){
					        	uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
					        	uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);
					        }
				        }).start();
					}
				}
			});
			// The attachment fetch and auditor load start here, after the record is on screen.
			setPhoto();
			queryAuitors();
	}
	
	 /**
	  * Fetches attachments for fault node "01" on a worker thread. It splits them into type "3"
	  * media URLs for pathmovList and picture URLs for the grid, each prefixed with ImgUrlHead. A
	  * failed or empty reply only logs and leaves the screen unchanged.
	  */
	 private void setPhoto() {
		 	new Thread(new Runnable(){
				public void run(){
					try {
						ImageParam param= new ImageParam();
						param.setFdevfault_rec_uuid(devfault_rec_uuid);
						param.setFfault_node("01");
						Resp<AttachmentParam[]> rdata = fisapp.qxtExchange.getAttachmentPhoto(TransConf.TRANS_GET_ATTACHMENT_PHOTO.path, param, 1);
						if(rdata.getState()){
							AttachmentParam[] ResultList = rdata.getData();
							if(ResultList != null && ResultList.length > 0){
								List<String> picurls  = new ArrayList<String>();
								final List<String> movs = new ArrayList<String>();
								for (int i = 0; i < ResultList.length; i++) {
									if("3".equals(ResultList[i].getFattach_type())){
										movs.add(ImgUrlHead+ResultList[i].getFattach_name());
									}else{
										picurls.add(ImgUrlHead+ResultList[i].getFattach_name());
									}
								}
								String[] urls = new String[picurls.size()];
					            for (int i = 0; i < picurls.size(); i++) {
					            	urls[i] = picurls.get(i);
					            }
					            Message msg = new Message();
								msg.obj=urls;
								msg.what=SHOW_IMAG_FLAG;
								// The runnable is posted before the message is sent, and both go
								// to hand's queue. pathmovList is therefore already filled when
								// setAttachment checks its size.
								hand.post(new Runnable(){
									public void run(){
										pathmovList.clear();
										pathmovList.addAll(movs);
										voiceadapter.notifyDataSetChanged();
									}
								});
								hand.sendMessage(msg);
							}
						}else{
							Log.e("异常返回--",rdata.getErrorMessage());
						}
					}catch (Exception e) {
						Log.e("异常返回", String.valueOf(e.getMessage()));
					}
					
				}
		 }).start();
	}
	 
		   /**
		    * Shows the picture grid only when there is at least one URL. A tap opens the pager at
		    * the tapped index.
		    */
		   public void setAttachment(String[] urls){
				scrollview = (NoScrollGridView) findViewById(R.id.gridView);
				if (urls.length > 0) {
					findViewById(R.id.rl_attachment).setVisibility(View.VISIBLE);
					scrollview.setVisibility(View.VISIBLE);
					 scrollview.setAdapter(new MyGridAdapter(urls, this));
					 scrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				           @Override
				           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				        	   imageBrower(position, urls);
				           }
				       });
					
				}
				// The media section is shown only when setPhoto found type "3" attachments. The
				// refresh message then updates voiceadapter and resizes lv_voice.
				if(pathmovList.size()>0){
					ll_voice.setVisibility(View.VISIBLE);
					new Thread(new Runnable() {
						public void run() {
							hand.sendEmptyMessage(SET_VOICE_FLAG);
						}
					}).start();
				}else{
					ll_voice.setVisibility(View.GONE);
				}
	}

		/**
		 * 打开一个图片浏览器页面
		 */ 
		private void imageBrower(int position, String[] urls) {
	       // ImagePagerActivity receives the whole URL array plus the start index, so it can page
	       // through every picture from the tapped one.
	       Intent intent = new Intent(_this, ImagePagerActivity.class);
	       intent.putExtra("image_urls", urls);
	       intent.putExtra("image_index", position);
	       startActivity(intent);
	    }
		//提交
		private void  submit(){
			// Sends the scheme on a worker thread. Each uploaded voice file becomes a type "3"
			// attachment for node "02", with its server name as both link and name. Items without
			// a name are skipped, and the list is attached only when it is non-empty.
			new Thread(new Runnable(){
		        public void run(){
	            	try{
		            	UploadExceptionParam param= new  UploadExceptionParam();
						List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();
						for(int i=0;i<voicelist.size();i++){
		    				ImageItem img =voicelist.get(i);
		    				if(!TextUtils.isEmpty(img.getImageId())){
			    					AttachmentParam attachement=new AttachmentParam();
			    					attachement.setFattach_link(img.getImageId());
			    					attachement.setFattach_name(img.getImageId());
			    					attachement.setFattach_type("3");
			    					attachement.setFfault_node("02");
			    					attachement.setFupload_time(DateUtils.getDateforint());
			    					attachmentlist.add(attachement);
		    				}
		    			}
		    			if(attachmentlist.size()>0){
		    				param.setAttachmentlist(attachmentlist);
		    			}
		            	param.setFdevfault_rec_uuid(devfault_rec_uuid);
						// The budget must parse as an int. Text that is not a whole number, or is
						// out of int range, throws here. The catch writes to FileLog and reports
						// the failure, which closes the dialog.
						param.setFbudget(Integer.parseInt(money.getText().toString()));
						param.setFscheme_desc(describe.getText().toString());
						param.setFscheme_make_datetime(DateUtils.getDateforint());
						// The auditor uuid was filled by the confirm button of showStateDialog
						// from filterMap. It is null if the chosen name was not a key there.
						param.setFaudit_uuid(auditorInFo.getFsocperson_uuid());
						param.setFaudit_name(str_spinner);
						param.setDevname(f_bs_devfaultrec.getDevname()+"");
		            	Resp<RespondParam> rdata = fisApp.qxtExchange.makePatrolScheme(TransConf.TRANS_MAKE_PATROLSCHEME.path, param, 1);
					if(rdata.getState()){
						RespondParam ResultList = rdata.getData();
						// Success needs both a true state and an issuccess of "1", compared
						// ignoring case. Any other value leads to FAILE_UPLOAD.
						if(ResultList.getIssuccess().equalsIgnoreCase("1")){
							handler.sendEmptyMessage(SUCCESS_UPLOAD);//制定成功
						}else{
							handler.sendEmptyMessage(FAILE_UPLOAD);//制定失败
						}
					}else{
						// A failed reply with an error text shows that text. Otherwise the generic
						// network failure is shown.
						if(!TextUtils.isEmpty(rdata.getErrorMessage())){
							Message msg = new Message();
							msg.what = TOAST_ERROR_MESSAGE;
							msg.obj = rdata.getErrorMessage();
							handler.sendMessage(msg);
							Log.e("返回数据：", rdata.getErrorMessage());
						}else{
							handler.sendEmptyMessage(FAILE_UPLOAD);//制定失败
						}
					} 
	            	}catch (Exception e) {// 获取信息失败
	            		// Any exception, including a bad budget number or a null reply, closes the
	            		// dialog through FAILE_UPLOAD.
	            		FileLog.flog("!---submit----:" + e.getMessage());
	            		handler.sendEmptyMessage(FAILE_UPLOAD);
					}
		        }
	        }).start();
		}		

		//审核人员

		public void initData(){
			// Called on the main thread each time SET_LISTVIEW_REFRESH arrives. The tv_states tap
			// opens the auditor chooser over the names collected below.
			tv_states = (TextView) findViewById(R.id.tv_states);
			tv_states.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showStateDialog("请选择审核人员");
					
				}
			});
			 spinner=(Spinner) findViewById(R.id.spinner);
			spinner.setVisibility(View.VISIBLE);
			// filterMap is rebuilt from data_list on each call. A LinkedHashMap keeps names in
			// first-seen order, and a repeated name keeps its first position but takes the last
			// uuid. For example, A(u1), B(u2), A(u3) yields [A→u3, B→u2].
			filterMap.clear();
			for(int i=0;i<data_list.size();i++){
				data_list1.add(data_list.get(i).getFperson_name());
				filterMap.put(data_list.get(i).getFperson_name(), data_list.get(i).getFsocperson_uuid());
			}
			new ArrayList<String>();
			// set is the name list the chooser dialog shows.
			set=new ArrayList<String>();
			set.addAll(filterMap.keySet());
	}
		
	/**
	 * Loads auditors from ACache when key KEY_INFO_0003 holds a value, and otherwise from the
	 * server. A cached empty array sends no refresh.
	 */
	private void queryAuitors(){
		data_list.clear();
		if(mCache.getAsObject("KEY_INFO_0003")!=null){
			AuditorInFo[] info = (AuditorInFo[]) mCache.getAsObject("KEY_INFO_0003");
			if(info!=null&&info.length>0){
				for(int i=0;i<info.length;i++){
					data_list.add(info[i]);
				}
				Log.e("缓存数据：","审核人员信息");
				handler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
			}
		}else{
			new Thread(new Runnable(){
		        public void run(){
	            	  try {
		                   BaseParam param = new BaseParam();
		                   Resp<AuditorInFo[]> rdata = fisApp.qxtExchange.getAuditorData(TransConf.TRANS_GET_AUDITOR_DATA.path,param, 1);
		                   if (rdata.getState()) {
		                       AuditorInFo[] ResultList = rdata.getData();
		                       if(ResultList!=null&&ResultList.length>0){
			                       for(int i=0;i<ResultList.length;i++){
			                    	   data_list.add(ResultList[i]);
			                       }
		                       }
		                       // On a successful reply the refresh is sent even when the list is
		                       // empty. The array is then cached for 300 seconds, so later screens
		                       // within that time skip the request.
		                       handler.sendEmptyMessage(SET_LISTVIEW_REFRESH);
		                       mCache.put("KEY_INFO_0003", ResultList, 300);
								
		                   } else {// 查询失败
		                	   if(!TextUtils.isEmpty(rdata.getErrorMessage())){
		       					Message msg = new Message();
		       					msg.what = TOAST_ERROR_MESSAGE;
		       					msg.obj = rdata.getErrorMessage();
		       					handler.sendMessage(msg);
		       					Log.e("返回数据：", ""+rdata.getErrorMessage());
		       				}
		                   }
	            	}catch (Exception e) {// 获取信息失败
	            		// A thrown exception is only written to FileLog, and no message reaches
	            		// the user.
	            		FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					}
		        }
	        }).start();
		}
	}
	
	 /**
	  * Auditor name to auditor uuid, filled by initData and read by the chooser's confirm button.
	  */
	 private Map<String,String> filterMap = new LinkedHashMap<String,String>();
	 /**
	  * Uploaded voice file names returned by UploadService, turned into attachments by submit.
	  */
	 private List<ImageItem> voicelist= new ArrayList<ImageItem>();
	 private ArrayList<File> files = new ArrayList<File>();// 上传文件
	 private List<UploadResp> filelist = new ArrayList<UploadResp>();
		private Map<String, String> par;
	/**
	 * Receives UploadService's result on the main thread. Every entry whose extension is "amr"
	 * adds its server-side file name to voicelist.
	 */
	Handler mHandler2 = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case UploadService.UPLOAD_FINISH: {// 上传返回结果
					filelist = (List<UploadResp>) msg.obj;
					for (int i = 0; i < filelist.size(); i++) {
						UploadResp file = filelist.get(i);
						ImageItem imgItem = new ImageItem();
						imgItem.setImageId(file.getNewFileName());
						if ("amr".equals(file.getFileExt())) {
							voicelist.add(imgItem);
						}
					}
					// SUBMIT is sent even when no amr file came back, so the scheme is still
					// submitted without attachments.
					handler.sendEmptyMessage(SUBMIT);
				}
				break;
				}
				super.handleMessage(msg);
			}
	 };
	
	/**
	 * Loads the fault record on a worker thread. Only the first element of the reply is used. An
	 * empty or null array throws, the exception is only logged, and the screen stays unfilled.
	 */
	private void  querFaultHistoryByUuidForMobile(){
		new Thread(new Runnable(){
	        public void run(){
	            try{ 
	                PatrolParam param= new PatrolParam();
			 		param.setFdevfault_rec_uuid(devfault_rec_uuid);
	                Resp<DevFaultRec[]> rdata = fisApp.qxtExchange.querFaultHistoryByUuidForMobile(TransConf.TRANS_QUER_FAULTHISTORY_BY_UUID.path, param, 1);
	                if(rdata.getState()){
	                	DevFaultRec[] Result = rdata.getData();
	                	f_bs_devfaultrec=Result[0];
	                	Message msg=new Message();
	                	msg.what=SET_CONTENT;
	                	handler.sendMessage(msg);
	                }else{
	                	Log.e("异常返回--",rdata.getErrorMessage());
	                }
	            }catch (Exception e) {
	            	Log.e("异常返回",String.valueOf(e.getMessage()));
				}
	        }
        }).start();
	}
	
	/**
	 * Builds the form through initView, then fills the object rows. fobject_type "01" shows the
	 * device name and hides the point row. "02" shows the name as the patrol code and hides the
	 * device row. Any other value leaves both rows as laid out.
	 */
	private void setContent(){
		initView();
		project_name = (TextView) findViewById(R.id.project_name);
		fdevicecnname = (TextView) findViewById(R.id.fdevicecnname);
		fpatrol_code = (TextView) findViewById(R.id.fpatrol_code);
		ly_dianwei = (LinearLayout) findViewById(R.id.ly_dianwei);
		ly_shebei = (LinearLayout) findViewById(R.id.ly_shebei);
		project_name.setText(f_bs_devfaultrec.getProject_name());
		if(f_bs_devfaultrec.getFobject_type().equals("01")){
			fdevicecnname.setText(f_bs_devfaultrec.getDevname());
			ly_dianwei.setVisibility(View.GONE);
		}else if(f_bs_devfaultrec.getFobject_type().equals("02")){
			fpatrol_code.setText(f_bs_devfaultrec.getDevname());
			ly_shebei.setVisibility(View.GONE);
		}
	}

	private ArrayList<String> set;
	/**
	 * 显示状态操作的弹窗
	 */
	public void showStateDialog(final String content) {
		// A previous chooser that is still open is closed first, so only one is on screen.
		if (alertDialog3 != null && alertDialog3.isShowing()) {
			alertDialog3.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 如果您希望在用户点击Back按钮或AlertDialog以外的区域时能让dialog被取消的话，就在对应的Builder上使用setCancelable() 方法
		builder.setCancelable(true);
		alertDialog3 = builder.create();
		alertDialog3.show();
		Window window = alertDialog3.getWindow();
		window.setContentView(R.layout.list_pop);
		listview1 = (ListView) window.findViewById(R.id.listview1);
		TextView title = (TextView) window.findViewById(R.id.tv_title);
		title.setText(content);
		// 操作按钮
		bbt = (Button) window.findViewById(R.id.bt_submit);
		Button bt_cancel = (Button) window.findViewById(R.id.bt_cancel);
		// The list shows set, the names gathered by initData, in filterMap order.
		adapter = new ListPopAdapter(this, set);
		listview1.setAdapter(adapter);
		bbt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (alertDialog3 != null) {
					alertDialog3.dismiss();
				}
				 // A non-empty selection stores the name and looks up its uuid. An empty one
				 // resets str_spinner to content, which here is the placeholder, so the pass
				 // button keeps blocking submission until a name is chosen.
				 String str=adapter.setStr();
				if(str!=null&&!TextUtils.isEmpty(str)){
						str_spinner=str;
						auditorInFo.setFsocperson_uuid(filterMap.get(str));
						tv_states.setText(str);
				}else if(TextUtils.isEmpty(str)){
					str_spinner=content;
					tv_states.setText(content);
				}
			}
		});
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 取消对话框操作事件的处理
				if (alertDialog3 != null) {
					alertDialog3.dismiss();
				}
			}
		});
	}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Pauses any sound MediaManager is playing when the screen is destroyed.
			MediaManager.pause();
		}
	  /**
	   * Runs on the upload worker thread. It turns every recorded clip path into a File after
	   * clearing the previous list, then hands the files to UploadService, which reports back
	   * through mHandler2.
	   */
	  private void upload() {
		files.clear();
		for (int i = 0; i < pathvoiceList.size(); i++) {
				String filePath = pathvoiceList.get(i).getFilePathString();
				File file = new File(filePath);
				files.add(file);
			}
			
			  UploadService uploadService = new UploadService(mHandler2);
	          uploadService.uploadFileToServer(par, files, _this);
	   }
	
	  /**
	   * Shows the clips recorded on this screen as bars whose width grows with length. It lets a
	   * clip be played or deleted, and reads the outer pathvoiceList by position.
	   */
	  public class VoiceRecorderAdapter extends ArrayAdapter<Recorder>
	    {
	        private Context ctx;
	        private LayoutInflater inflater;

	        private int mMinItemWith;// 设置对话框的最大宽度和最小宽度
	        private int mMaxItemWith;

	        public VoiceRecorderAdapter(Context context, List<Recorder> data)
	        {
	            super(context, -1, data);
	            this.ctx=context;
	            inflater = LayoutInflater.from(context);
	            
	            WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
	            DisplayMetrics outMetrics = new DisplayMetrics();  
	            wManager.getDefaultDisplay().getMetrics(outMetrics);
	            // Bars run from 15% of the screen width plus 70% of the width per 60 seconds. On a
	            // 1080 px screen the minimum is 162 and the maximum 756. Each second adds 756/60 =
	            // 12.6 px, so a 10 s clip is 162 + 126 = 288 px wide.
	            mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
	            mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);
	        }

	        @Override
	        public View getView(final int position, View convertView, ViewGroup parent)
	        {
	            ViewHolder viewHolder = null;
	            // Rows are reused. The holder keeps the looked-up child views, so findViewById
	            // runs only when a row is first inflated.
	            if (convertView == null)
	            {
	                convertView = inflater.inflate(R.layout.movitem,
	                        parent, false);
	                viewHolder = new ViewHolder();
	                viewHolder.seconds = (TextView) convertView
	                        .findViewById(R.id.recorder_time);
	                viewHolder.cancel=convertView.findViewById(R.id.cancel);
	                viewHolder.length = convertView
	                        .findViewById(R.id.recorder_length);
	                convertView.setTag(viewHolder);
	            } else
	            {
	                viewHolder = (ViewHolder) convertView.getTag();
	            }
	            // The length is rounded to whole seconds, so 4.6 s shows as 5".
	            viewHolder.seconds.setText(Math.round(getItem(position).getTime())
	                    + "\"");
	            ViewGroup.LayoutParams lParams = viewHolder.length
	                    .getLayoutParams();
	            float minWidth=mMinItemWith;
	            float space=(float)mMaxItemWith/60;
	            lParams.width = (int) (minWidth+getItem(position).getTime()
	            * space);
	            viewHolder.length.setLayoutParams(lParams);
	            // Listeners are set again on every bind because a reused row may now show another
	            // position.
	            viewHolder.cancel.setOnClickListener(new View.OnClickListener(){
	            	@Override
	            	public void onClick(View arg0) {
	            		showDialog(position);
	            	}
	            });
	            
	            viewHolder.length.setOnClickListener(new View.OnClickListener()
	            {
	                public void onClick(View v)
	                {
	                	//隐藏动画
	                    if (viewanim != null)
	                    {
	                    	// Only one clip animates at a time. The previously animated view is
	                    	// reset to its still image before the tapped row starts the play
	                    	// animation.
	                    	viewanim.setBackgroundResource(R.drawable.adj);
	                    	viewanim = null;
	                    }
	            		//显示动画
	                    viewanim = v.findViewById(R.id.id_recorder_anim);
	                    viewanim.setBackgroundResource(R.drawable.play);
	                    AnimationDrawable anim = (AnimationDrawable) viewanim
	                            .getBackground();
	                    anim.start();

	             // 播放音频
	                    MediaManager.playSound(_this,pathvoiceList.get(position).getFilePathString(), new MediaPlayer.OnCompletionListener()
	                    {
	                        @Override
	                        public void onCompletion(MediaPlayer mp)
	                        {
	                        	// Resets whatever view viewanim points to when playback ends,
	                        	// which is the last tapped clip.
	                        	viewanim.setBackgroundResource(R.drawable.adj);
	                        }
	                    }, viewanim, null,R.drawable.adj);
	                }
	            });

	            return convertView;
	        }
	        /**
	         * Asks for confirmation, then removes the clip at position, refreshes the list and its
	         * height, and shows the record button again once fewer than three clips remain.
	         */
	        void showDialog(final int position){
				final Dialog dialog = new CustomDialog(ctx, R.style.dialog);
				dialog.setContentView(R.layout.custom_dialog);
				TextView item_name = (TextView) dialog.findViewById(R.id.txt_content);
				item_name.setText(R.string.voice_isdel);
				dialog.show();
				View btn_sure = dialog.findViewById(R.id.btn_sure);
				View btn_cancel = dialog.findViewById(R.id.btn_cancel);
				btn_sure.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pathvoiceList.remove(position);
						voicereadapter.notifyDataSetChanged();
						Utility.setListViewHeightBasedOnChildren(list);
						if(pathvoiceList.size()<3){
							button.setVisibility(View.VISIBLE);
						}
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
				btn_cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(dialog != null) {
							dialog.dismiss();
						}
					}
				});
	        }
	        /**
	         * Cached child views of one row: the time label, the delete control and the clickable
	         * length bar.
	         */
	        class ViewHolder
	        {
	        		View cancel;
	            TextView seconds;
	            View length;
	        }

	    }

	   	private HttpDownloadUtil httpDownloadUtil;
		
}
