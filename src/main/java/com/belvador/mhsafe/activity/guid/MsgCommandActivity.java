/*
 * Shows the emergency-plan screen for one fire event, whose message and id arrive as intent
 * extras. On create it fetches the current person's emergency authority on a worker thread. The
 * handler then reads the first record and, by its type code, shows one of three panels: a plain
 * name (G6209), a name plus attachment photos (G6202), or a personnel-confirmation list re-queried
 * every five seconds (G6201). Each fetch and submit runs on its own thread and reports back
 * through three Handlers bound to the main thread, which update the views. The alarm path chains
 * these steps: confirmation dialog, camera photo, compression, file upload, report submit, then a
 * call to 119.
 */
package com.belvador.mhsafe.activity.guid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.image.MyGridAdapter;
import com.belvador.mhsafe.image.NoScrollGridView;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.AuthorityParam;
import com.belvador.mhsafe.paramatable.AuthorityResp;
import com.belvador.mhsafe.paramatable.EmergencyRec;
import com.belvador.mhsafe.paramatable.FireCallParam;
import com.belvador.mhsafe.paramatable.ImageParam;
import com.belvador.mhsafe.paramatable.QueryPersonnelNotarizeResp;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.service.MediaPlayerBaiduService;
import com.belvador.mhsafe.service.UploadService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ssp.slowlyfly.imageupload.util.APIManager;
import ssp.slowlyfly.imageupload.util.PictureUtil;

/*
 * 【应急处理方案】界面
 */
public class MsgCommandActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * The activity itself, used as the Context inside anonymous listeners and runnables, where
	 * "this" would mean the inner object.
	 */
	public Activity _this;
	private final String TITLENAME = "应急处理方案";
	private RelativeLayout rl_001, rl_002, rl_003, rl_004, rl_005;
	private LinearLayout ll_001, ll_002, ll_003, photoLayout;;
	private ScrollView scrollview;
	private ListView list_view;
	/**
	 * Authority records from getAuthority; only index 0 is read. They are added on a worker thread
	 * before SUCCESS_FLAG is posted.
	 */
	private List<AuthorityResp> mData = new ArrayList<AuthorityResp>();
	private TextView tv_fire_infor, tv_002, tv_004_num;
	private TextView tv_005_num,  tv_006_num, tv_007_num, tv_008_num,
			tv_fire_fdescription;
	private String fire_message, fire_uuid;
	private ImageView img, call_phone, close_music;
	/**
	 * Backing list of list_view; it is cleared and refilled in place, so the adapter keeps the
	 * same list instance.
	 */
	private List<QueryPersonnelNotarizeResp> personnelData = new ArrayList<QueryPersonnelNotarizeResp>();
	private CommandAdapter mAdapter;
	/**
	 * Absolute path of the file the camera is told to write; onActivityResult reads it once the
	 * capture returns.
	 */
	private String mCurrentPhotoPath;
	private String localTempImgDir;
	private String localTempImgFileName;
	private FisApp fisApp;
	/**
	 * Local image paths to upload; changePicDegree may replace entries with compressed copies
	 * before upload() wraps them as Files.
	 */
	private ArrayList<String> pathList = new ArrayList<String>();
	/**
	 * Decoded bitmaps matched by index with pathList; only slot 0 is ever filled, by the
	 * image-loading callbacks.
	 */
	public List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	private Button bt2;
	/**
	 * Read by the polling thread and by the REFRESH_VIEW case; onDestroy sets it false to end the
	 * five-second refresh.
	 */
	public boolean keepPolling = true;
	private final int SUCCESS_FLAG = 1;
	private final int REFRESH_VIEW = 2;
	private NoScrollGridView noscrollview;
	/**
	 * Request code for the picker result that carries "photo_bundle"; REQUEST_CAMERA is used for
	 * the camera capture.
	 */
	private static final int FAST_CLICK_SEND_MESSAGE = 0;
	private static final int REQUEST_CAMERA = 1;
	/**
	 * Copy of the last camera file path; onCreate appends it to the restored pathList.
	 */
	private String photoPath;
	/**
	 * Drives the plan panels (SUCCESS_FLAG) and the polling refresh (REFRESH_VIEW). It is created
	 * with the activity on the main thread, so handleMessage may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS_FLAG:
				// SUCCESS_FLAG is only posted after at least one record was added, so mData.get(0)
				// exists here; the duty text is rendered as HTML.
				if (!TextUtils.isEmpty(mData.get(0).getFemergency_duty())) {
					tv_fire_fdescription.setText(Html.fromHtml(mData.get(0)
							.getFemergency_duty().toString()));
				}
				if (!TextUtils.isEmpty(mData.get(0).getFemergency_duty())) {
					tv_fire_fdescription.setText(Html.fromHtml(mData.get(0)
							.getFemergency_duty().toString()));
				}
				// Each type code keeps exactly one of ll_001, ll_002 and ll_003 visible; a code
				// matching none of the three leaves the layout as inflated. Example: "G6202" shows
				// ll_001 and starts setPhoto to load the attachments.
				if (!TextUtils.isEmpty(mData.get(0).getFemergency_type())) {
					if (mData.get(0).getFemergency_type().equals("G6209")) {
						tv_002.setText(mData.get(0).getFemergency_name());
						ll_001.setVisibility(View.GONE);
						ll_003.setVisibility(View.GONE);
						ll_002.setVisibility(View.VISIBLE);
					}
					if (mData.get(0).getFemergency_type().equals("G6202")) {
						ll_002.setVisibility(View.GONE);
						ll_003.setVisibility(View.GONE);
						ll_001.setVisibility(View.VISIBLE);
						tv_002.setText(mData.get(0).getFemergency_name());
						// 设置图片
						setPhoto();
					}
					if (mData.get(0).getFemergency_type().equals("G6201")) {
						tv_002.setText(mData.get(0).getFemergency_name());
						ll_001.setVisibility(View.GONE);
						ll_002.setVisibility(View.GONE);
						ll_003.setVisibility(View.VISIBLE);
						// Starts polling, which re-queries the personnel list every five seconds
						// until onDestroy sets keepPolling to false.
						new Thread(mRunnable).start(); // 启动守护线程
						// 查询人员核实情况
						queryPersonnelNotarize();
					}
				}
				break;
			case REFRESH_VIEW:
				// 刷新界面
				if (keepPolling) {
					// The keepPolling check stops a refresh message that arrives after onDestroy
					// from starting another query.
					queryPersonnelNotarize();
				}
				break;
			}
		}
	};
	// 启动守护线程
	Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// After keepPolling turns false the loop still finishes its current sleep and may post one
			// more REFRESH_VIEW.
			while (keepPolling) {
				try {
					// An interruption is ignored, so keepPolling is checked only after each full
					// sleep.
					Thread.sleep(5000); // 五秒
				} catch (InterruptedException e) {
				}
				// The refresh goes through handler, so the query starts from the main thread,
				// which then spawns its own worker.
				handler.sendEmptyMessage(REFRESH_VIEW);
			}
		}
	};
	
	
	private final int SHOW_IMAG_FLAG=0X11;
	private final int SHOW_PERSONNEL_FLAG=0X13;
	private final int SHOW_SUC_FLAG=0X14;
	private final int UPLOAD_SUCCESSE = 0X10;
	private final int UPLOAD_FAILE = 0X15;;
	private final int SHOW_DIALOG_FLAG = 0X16;
	private final int START_UPLOAD_IMG = 0X17;
	private final int SUBMIT=0X18;
	private Map<String, String> par;
	/**
	 * Receives results for the alarm upload chain, the attachment photos, the personnel list and
	 * the confirmation.
	 */
	Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPLOAD_SUCCESSE:
				// The progress dialog opened by SHOW_DIALOG_FLAG is closed on both success and
				// failure.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				//上传成功，拨打电话
				Intent intent=new Intent();
				// ACTION_CALL places the call without showing the dialer; Android requires the
				// CALL_PHONE permission for it.
				intent.setAction("android.intent.action.CALL");
				intent.setData(Uri.parse("tel:119"));
				startActivity(intent);
				break;
			case UPLOAD_FAILE:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this,
						getString(R.string.upload_faile_text));
				break;
			case START_UPLOAD_IMG:
				// The upload runs off the main thread. imglist is cleared first, so names from an
				// earlier attempt never reach submitReport.
				new Thread(new Runnable() {
					@SuppressWarnings("static-access")
					@Override
					public void run() {
						imglist.clear();
						upload();
					}
				}).start();
				break;
			case SUBMIT:
				//上传地址和参数
				submitReport();
				break;
			case SHOW_DIALOG_FLAG:
				//展示上传进度条
				showRunDialog();
				
				break;
				case SHOW_IMAG_FLAG:
				// Posted by setPhoto with the full attachment URLs.
				String[] urls = (String[])msg.obj;
				setAttachment(urls);
				break;
				case SHOW_PERSONNEL_FLAG:
				// msg.obj is null when the query returned no rows, and then the previous list
				// stays on screen. Example: three confirmations are shown and the next poll
				// returns none, so the three remain.
				if (msg.obj != null) {
					personnelData.clear();
					personnelData.addAll((List<QueryPersonnelNotarizeResp>) msg.obj);
				}
				// An empty list never creates the adapter, so list_view stays blank until data
				// arrives.
				if(personnelData.size()> 0){
					setAdapter();
				}
				break;
				case SHOW_SUC_FLAG:
					
					//展示对话框
					showNotifyDialog("确认成功");
					//移除服务
					stopService(new Intent(_this, MediaPlayerBaiduService.class));
					// Disabled once the server has accepted the confirmation, so it cannot be sent
					// again from this screen.
					bt2.setEnabled(false);
					break;
					default:
				break;
			}
		}
	};
	private List<ImageItem> imglist = new ArrayList<ImageItem>();
	Handler mHandler2=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// UPLOAD_FINISH carries the List<UploadResp> that UploadService posts back to this handler.
			case UploadService.UPLOAD_FINISH:
				// Each server-side new file name becomes an ImageItem id, which submitFault later
				// sends as the attachment id.
				filelist=(List<UploadResp>)msg.obj;
				for(int i=0;i<filelist.size();i++){
					UploadResp file=filelist.get(i);
					ImageItem imgItem=new ImageItem();
					imgItem.setImageId(file.getNewFileName());
					// 只保留图片，跳过音频
					if(!("amr").equals(file.getFileExt())){
						imglist.add(imgItem);
					}
				}
				// Submission starts only after the upload callback, so the report can refer to the
				// uploaded file.
				hand.sendEmptyMessage(SUBMIT);
				break;
			}
			
			
			
			super.handleMessage(msg);
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.command_activity_layout);
		_this = this;
		fisApp = (FisApp) getApplicationContext();
		// Restores photo paths after the activity is recreated. Example: a saved list ["a.jpg"]
		// and photoPath "b.jpg" give ["a.jpg","b.jpg"] and a photo count of 2.
		if (savedInstanceState != null) {
			pathList = savedInstanceState.getStringArrayList("pathList");
			photoPath=savedInstanceState.getString("photoPath");
			if (pathList != null) {
				if(!TextUtils.isEmpty(photoPath)){
					pathList.add(photoPath);
				}
				FisApp.getAppInstance().setPhotoNum(pathList.size());

			}
		}
		// fire_uuid keys every server call about this fire, and fire_message is shown as the
		// header text.
		fire_message = getIntent().getStringExtra("fire_message");
		fire_uuid = getIntent().getStringExtra("fire_uuid");
		// Views must be bound before getAuthority, because its result handler writes to them.
		InitView();
		getAuthority();
	}

	private void InitView() {
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		tv_fire_infor = (TextView) findViewById(R.id.tv_fire_infor);
		tv_fire_fdescription = (TextView) findViewById(R.id.tv_fire_fdescription);
		tv_fire_infor.setText(fire_message);
		findViewById(R.id.back_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						MsgCommandActivity.this.finish();
					}
				});
		 Button bt1 = (Button) findViewById(R.id.bt1);
	        bt1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity(new Intent(_this,FirePersonnelActivity.class));
				}
			});
		ll_001 = (LinearLayout) findViewById(R.id.ll_001);
		ll_002 = (LinearLayout) findViewById(R.id.ll_002);
		ll_003 = (LinearLayout) findViewById(R.id.ll_003);
		tv_002 = (TextView) findViewById(R.id.tv_002);
		bt2 = (Button) findViewById(R.id.bt2);
		bt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 修改核实状态
				uploadPersonnelNotarize();
			}
		});
		call_phone = (ImageView) findViewById(R.id.call_phone);
		close_music = (ImageView) findViewById(R.id.close_music);
		// Calling also stops the alarm audio service while the confirmation dialog opens.
		call_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拨打119
				showNotifyDialog();
				stopService(new Intent(_this, MediaPlayerBaiduService.class));
			}
		});
		close_music.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 停止火警音乐
				stopService(new Intent(_this, MediaPlayerBaiduService.class));
			}
		});
		list_view = (ListView) findViewById(R.id.list_view);
		// Passes the tapped row's uuid and the fire id, so the detail screen can load that
		// person's confirmation.
		list_view.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(_this, PersonnelNotarizeActivity.class);
				//传人员uuid
				intent.putExtra("femergency_uuid",
						personnelData.get(arg2).getFemergency_uuid());
				//传 火警编号
				intent.putExtra("fire_uuid", fire_uuid);
				startActivity(intent);
			}
		});
	}

	//应急处理能力
	protected void getAuthority() {
		// Queries by the stored person_uuid. Each call appends its results to mData rather than
		// replacing them.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AuthorityParam lParam = new AuthorityParam();
					lParam.setFsocperson_uuid(SharedConfiger.getString(_this,
							"person_uuid"));
					Resp<AuthorityResp[]> data = fisApp.qxtExchange
							.getAuthority(TransConf.TRANS_GET_AUTHORITY_STANDARD.path,
									lParam, 1);
					if (data.getState()) {
						AuthorityResp[] ResultList = data.getData();
						if ( ResultList!= null && ResultList.length>0) {
							for (int i = 0; i <  ResultList.length; i++) {
								mData.add( ResultList[i]);
							}
							Message msg = new Message();
							msg.what = SUCCESS_FLAG;
							// The error message rides along as obj, but the SUCCESS_FLAG case
							// reads only mData.
							msg.obj = data.getErrorMessage();
							handler.sendMessage(msg);
							Log.e("获取在线数据--------->", ResultList.toString());
						}
					}
				} catch (Exception e) {
					// Failures, including a null response, are only written to the file log, so no
					// panel is chosen.
					FileLog.flog(e.getMessage());
				}
			}
		}).start();
	}

	// 上传人员指挥（核实情况）
	public void uploadPersonnelNotarize() {
		// Sends the confirmation for mData's first record. If pressed before getAuthority has
		// filled mData, get(0) throws and the catch only logs it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					EmergencyRec param = new EmergencyRec();
					param.setFemergency_name(mData.get(0)
							.getFemergency_name()); // 应急处理方向
					param.setFemergency_uuid(mData.get(0)
							.getFemergency_uuid()); // 应急处理方向uuid
					param.setFperson_name(SharedConfiger.getString(_this,
							"user_name"));
					param.setFexc_uuid(fire_uuid);
					param.setFproject_uuid(SharedConfiger.getString(_this,
							"fproject_uuid"));
					Resp<RespondParam> rdata = fisApp.qxtExchange
							.uploadException(
									TransConf.TRANS_UPLOAD_PERSONNEL_NOTARIZE.path, param,
									1);
					if (rdata.getState()) {
						RespondParam Resul = rdata.getData();
						Message msg = new Message();
						msg.what = SHOW_SUC_FLAG;
						// Only a successful state posts SHOW_SUC_FLAG; on failure the result is
						// logged and bt2 stays enabled.
						hand.sendMessage(msg);
						Log.e("正常返回--", Resul.toString());
					} else {
						Log.e("异常返回--", rdata.getErrorMessage());
					}
				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * The first call creates the adapter over personnelData; later calls hand it the same list and
	 * refresh it.
	 */
	public void setAdapter() {
		if (mAdapter != null) {
			mAdapter.setmList(personnelData);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new CommandAdapter(personnelData, _this);
			list_view.setAdapter(mAdapter);
		}
	}

	// 设置图片
	public void setAttachment(String[] urls) {
		noscrollview = (NoScrollGridView) findViewById(R.id.gridView);
		photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
		// With no URLs, the photo area keeps its current visibility.
		if (urls.length > 0) {
			photoLayout.setVisibility(View.VISIBLE);
			noscrollview.setVisibility(View.VISIBLE);
			noscrollview.setHorizontalSpacing(30);
			// 设置自适应行
			noscrollview.setAdapter(new MyGridAdapter(urls, this));
			// The listener captures urls, so a tap opens the pager at that position over the same
			// array.
			noscrollview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					imageBrower(position, urls);
				}
			});
		}
	}

	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(_this, ImagePagerActivity.class);
		// 图片url
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	
	  /**
	   * Fetches the attachments of the current emergency record; handler calls it only for type
	   * G6202.
	   */
	  private void setPhoto(){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						ImageParam param = new ImageParam();
						param.setFemergency_uuid(mData.get(0).getFemergency_uuid());
						Resp<AttachmentParam[]> rdata = fisApp.qxtExchange
								.getAttachmentPhoto(TransConf.TRANS_GET_EMERGENCY_ATTACH.path, param, 1);
						if (rdata.getState()) {
							AttachmentParam[] ResultList = rdata.getData();
							if (ResultList != null && ResultList.length > 0) {
								 String[] urls = new String[ResultList.length];

								for (int i = 0; i < ResultList.length; i++) {
									// Each full URL is ImgUrlHead followed by the stored
									// attachment name, kept in server order.
									urls[i] = ImgUrlHead + ResultList[i].getFattach_name();
								}
								Message msg=new Message();
								msg.obj=urls;
								msg.what=SHOW_IMAG_FLAG;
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
	  //指挥组应急处理结果
		public void queryPersonnelNotarize() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The query is keyed by project and fire id, not by person, so the list
						// covers everyone recorded for this fire.
						EmergencyRec param = new EmergencyRec();
						param.setFproject_uuid(SharedConfiger.getString(_this,
								"fproject_uuid"));
						param.setFexc_uuid(fire_uuid);
						Resp<QueryPersonnelNotarizeResp[]> rdata = fisApp.qxtExchange
								.queryPersonnelNotarize(TransConf.TRANS_QUERY_PERSONNEL_NOTARIZE.path,
										param, 1);
						if (rdata.getState()) {
							QueryPersonnelNotarizeResp[] Resul = rdata.getData();
							Message msg=new Message();
							// The rows are copied into a fresh list for the main thread. With zero
							// rows obj stays null, and SHOW_PERSONNEL_FLAG keeps the old list.
							if (Resul.length > 0) {
								List<QueryPersonnelNotarizeResp> newData = new ArrayList<QueryPersonnelNotarizeResp>();
								for (int i = 0; i < Resul.length; i++) {
									newData.add(Resul[i]);
								}
								msg.obj = newData;
							}
							msg.what=SHOW_PERSONNEL_FLAG;
							hand.sendMessage(msg);
							Log.e("正常返回--", Resul.toString());
						} else {
							Log.e("异常返回--", rdata.getErrorMessage());
						}
					} catch (Exception e) {
						Log.e("异常返回", "" + e.getMessage());
					}
				}
			}).start();
		}

	@Override
	public void onClick(View arg0) {
		// rl_002 maps to one group name and every other rl_ case to the other; the bt1 case
		// uploads the confirmation instead of opening a screen.
		Intent intent = new Intent();
		intent.setClass(_this, PersonnelNotarizeActivity.class);
		switch (arg0.getId()) {
		case R.id.rl_001:
			intent.putExtra("femergency_name", "指挥组");
			startActivity(intent);
			break;
		case R.id.rl_002:
			intent.putExtra("femergency_name", "疏散组");
			startActivity(intent);
			break;
		case R.id.rl_003:
			intent.putExtra("femergency_name", "指挥组");
			startActivity(intent);
			break;
		case R.id.rl_004:
			intent.putExtra("femergency_name", "指挥组");
			startActivity(intent);
			break;
		case R.id.rl_005:
			intent.putExtra("femergency_name", "指挥组");
			startActivity(intent);
			break;
		case R.id.bt1:
			uploadPersonnelNotarize();
			break;			
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picker result: appends the paths from "photo_bundle", previews the first and caches its
		// bitmap in slot 0. Any exception, such as a null data intent, is swallowed.
		if (requestCode == FAST_CLICK_SEND_MESSAGE) {
			try {
				pathList.addAll(data.getExtras().getStringArrayList(
						"photo_bundle"));
				for (String str : pathList) {
					Log.e("文件路径----->", str);
				}
				APIManager.loadLocationPic(pathList.get(0), img);

				APIManager.loadLocationPic(pathList.get(0),
						new SimpleImageLoadingListener() {

							@Override
							public void onLoadingComplete(String arg0, View arg1,
									Bitmap arg2) {
								// Slot 0 is created on the first load and overwritten afterwards,
								// so this path never makes bitmapList longer than one.
								if (bitmapList.size() == 0) {
									bitmapList.add(null);
								}
								bitmapList.set(0, arg2);
							}

						});
			} catch (Exception e) {
			}
		} else if (requestCode == REQUEST_CAMERA) { // 调用相机拍照后回调
			// -1 is Activity.RESULT_OK; a cancelled capture adds nothing.
			if (resultCode == -1) {
				super.onActivityResult(requestCode, resultCode, data);
				try {
					if (mCurrentPhotoPath != null) {
						pathList.add(mCurrentPhotoPath);
						Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);
						// Right after the add the size is at least one, so setMax(true) runs for
						// every saved shot.
						if (pathList.size() >= 1) {
							FisApp.getAppInstance().setMax(true);
						}
						for (String str : pathList) {
							Log.e("文件路径----->", str);
						}
						APIManager.loadLocationPic(pathList.get(0), img);

						APIManager.loadLocationPic(pathList.get(0),
								new SimpleImageLoadingListener() {

									@Override
									public void onLoadingComplete(String arg0,
											View arg1, Bitmap arg2) {
										if (bitmapList.size() == 0) {
											bitmapList.add(null);
										}
										bitmapList.set(0, arg2);
									}

								});

					}
				} catch (Exception e) {
				}
			}
		}
		// Runs for every request code, so the app-wide photo count follows pathList.
		FisApp.getAppInstance().setPhotoNum(pathList.size());
	}
	/**
	 * Alarm confirmation: clears earlier paths, replaces any open dialog and fills a custom
	 * content window. Confirm starts the upload chain, and tapping the image starts the camera.
	 */
	public void showNotifyDialog() {
        pathList.clear();
        if (alertDialog2 != null && alertDialog2.isShowing()) {
            alertDialog2.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(_this);
        builder.setCancelable(true);
        alertDialog2 = builder.create();
        alertDialog2.setCanceledOnTouchOutside(false);
        alertDialog2.show();
        Window window = alertDialog2.getWindow();
        window.setContentView(R.layout.notify_three_dialog);
        img = (ImageView) window.findViewById(R.id.item_popupwindows_camera);
        img.setImageResource(R.drawable.return_photo);
        TextView sure_notify = (TextView) window
                .findViewById(R.id.sure_notify);
        TextView cancel_notify = (TextView) window
                .findViewById(R.id.cancel_notify);
        TextView tv_dialog_notify_content = (TextView) window
                .findViewById(R.id.tv_dialog_notify_content);
        tv_dialog_notify_content.setText(SharedConfiger.getString(
                _this, "fire_message") + "\n点击确认将向消防机关推送火警信息，并自动拨打119报警，您确定要报警吗？");
        // Directory name passed to PictureUtil.createImageFile for the camera file.
        localTempImgDir = "/Photo";
        cancel_notify.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog2 != null && alertDialog2.isShowing()) {

                    alertDialog2.dismiss();
                }

            }
        });
        sure_notify.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Order matters: the progress dialog is requested, compression finishes on this
                // thread, and only then does START_UPLOAD_IMG upload the compressed paths.
                new Thread(new Runnable() {
		
					@Override
					public void run() {
						hand.sendEmptyMessage(SHOW_DIALOG_FLAG);
						changePicDegree();
						hand.sendEmptyMessage(START_UPLOAD_IMG);
					}
				}).start();
                
            	
                if (alertDialog2 != null && alertDialog2.isShowing()) {

                    alertDialog2.dismiss();
                }

            }
        });
        // 拍照
        img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Fresh lists, so a new shot replaces any earlier photo rather than adding to
                    // it.
                    pathList = new ArrayList<String>();
                    bitmapList = new ArrayList<Bitmap>();
                    // The millisecond timestamp keeps each capture file name distinct.
                    localTempImgFileName = "upload_img_"+System.currentTimeMillis();
					File f = PictureUtil.createImageFile(localTempImgDir, localTempImgFileName);
	            	mCurrentPhotoPath = f.getAbsolutePath();
	            	photoPath=mCurrentPhotoPath;
	            	Uri tempUri = Uri.fromFile(f);
	            	Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
	            	// EXTRA_OUTPUT makes the camera write to this file, whose path
	            	// onActivityResult then adds to pathList.
	            	getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, tempUri); 
	            	getImageByCamera.putExtra("orientation", 0);
	            	startActivityForResult(getImageByCamera,REQUEST_CAMERA);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(_this,
                            getString(R.string.not_found_memory_dir), 1).show();
                }
                // Runs right after the camera is launched, while pathList is still empty, so the
                // count is 0 until the result returns.
                FisApp.getAppInstance().setPhotoNum(pathList.size());
            }
        });

    }
	
	/**
	 * Replaces each path that has a cached bitmap with the output of PictureUtil.compressImage;
	 * paths without a bitmap stay as they are. Example: pathList ["raw.jpg"] with one bitmap, and
	 * compressImage returns "c.jpg", giving ["c.jpg"]; an empty result keeps "raw.jpg".
	 */
	private void changePicDegree() {
		 
		 List<Bitmap> bitmapList = this.bitmapList;
		 
		 	for(int i = 0;i < pathList.size();i++) {
		 		// bitmapList can be shorter than pathList, for example while loading has not
		 		// finished; those entries are uploaded uncompressed.
		 		if (i >= bitmapList.size()) {
		 			continue;
		 		}
		 		Bitmap bitmap = bitmapList.get(i);
				String imagePath = PictureUtil.compressImage(bitmap);
				if(!TextUtils.isEmpty(imagePath)) {
					pathList.set(i, imagePath);
					Log.e("imagePath:", imagePath);
				}
				
		 	}
		 }
	private void submitReport() {
		new Thread(new submitFault()).start();
	}

	/**
	 * Builds the fire report from the stored project and user values, fire_uuid and the first
	 * uploaded image, then posts success or failure to hand.
	 */
	class submitFault implements Runnable {
		@Override
		public void run() {
			try {
				FireCallParam param = new FireCallParam();

				// Only the first uploaded image is referenced; with no images, the report is sent
				// without an attachment id.
				if(imglist.size()>0){
					 ImageItem img=imglist.get(0);
					 
						 if (!TextUtils.isEmpty(img.getImageId())) {
							 AttachmentParam attachement = new AttachmentParam();
							 attachement.setFattach_link(img.getImageId());
							 attachement.setFattach_name(img.getImageId());
							 attachement.setFattach_type("2");
							 attachement.setFfault_node("01");
							 attachement.setFupload_time(DateUtils.getDateforint());
							 param.setAttachment_id(img.getImageId());
						 }
					 }
					 
			 	
					 
				param.setFire_uuid(fire_uuid);
				param.setFproject_uuid(SharedConfiger.getString(_this,
						"fproject_uuid"));
				param.setFproject_name(SharedConfiger.getString(_this,
						"fproject_name"));
				param.setUser_name(SharedConfiger.getString(_this, "user_name"));
				Resp<RespondParam> rdata = fisApp.qxtExchange
						.getFireDepartment(TransConf.TRANS_GET_FIREDEPARTMENT.path, param,
								1);
				if (rdata.getState()) {
					RespondParam response = rdata.getData();
					Log.e("正常返回--", response.toString());
					hand.sendEmptyMessage(UPLOAD_SUCCESSE);
				} else {
					Log.e("返回数据：", rdata.getErrorMessage());
					hand.sendEmptyMessage(UPLOAD_FAILE);
				}
			} catch (Exception e) {
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				// Any exception also posts UPLOAD_FAILE, so the progress dialog is closed and a
				// toast is shown.
				hand.sendEmptyMessage(UPLOAD_FAILE);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止火警音乐
		stopService(new Intent(_this, MediaPlayerBaiduService.class));
		// Ends the polling loop after its current sleep and drops any queued refresh.
		keepPolling = false;// 线程回收
		handler.removeMessages(REFRESH_VIEW);
		handler.removeCallbacks(mRunnable);

	}
	/**
	 * Wraps each current path in a File and hands them to UploadService, whose finish message
	 * comes back to mHandler2.
	 */
	private void upload() {
        files = new ArrayList<File>();
        for (int i = 0; i < pathList.size(); i++) {
            String path2 = pathList.get(i);
            File file = new File(path2);
            files.add(file);
        }
        UploadService uploadService = new UploadService(mHandler2);
        uploadService.uploadFileToServer(par, files, _this);
    }
	private ArrayList<File> files = new ArrayList<File>();
	private List<UploadResp> filelist=new ArrayList<UploadResp>();
}
