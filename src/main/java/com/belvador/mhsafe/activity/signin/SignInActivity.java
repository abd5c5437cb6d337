/*
 * Runs a project check-in screen: it shows the user's sign-in and sign-out records for the current
 * project and sends sign-in or sign-out requests to the server. Network calls run on worker
 * threads. Their results reach the main thread only as messages to UIhandler, which updates the
 * title, fills mData for SignAdapter and shows notices. onCreate reads the project uuid and name
 * from SharedConfiger and queues SET_CONTENT_TITLE, which sets the title and loads the history.
 * Each sign request queues GET_SIGN_HISTORY when it finishes without an exception. A separate
 * front-camera path previews on a SurfaceView, saves JPEGs under a Photo folder and decodes a
 * downsampled copy.
 */
package com.belvador.mhsafe.activity.signin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.BusinessType;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.entity.patrol.G_BD_ProjectInfo;
import com.belvador.mhsafe.file.DirsUtil;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.CallSignRec;
import com.belvador.mhsafe.paramatable.RFIDProPrama;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.SignParam;
import com.belvador.mhsafe.service.UploadLocationService;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.widget.ListViewForScrollView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.afinal.simplecache.ACache;

@SuppressLint("SimpleDateFormat") public class SignInActivity extends BaseActivity{
	private final String TITLENAME="打卡签到";
	private static final int REFRESH_LIST_TAG = 1;
	private ACache mCache;
	/**
	 * initData reads this record's sign time; no shown code assigns the record.
	 */
	CallSignRec f_bs_callsignrec = new CallSignRec();
	private ListViewForScrollView mListView;
	private ScrollView sign_scroll;
	private SignAdapter mAdapter;
	/**
	 * Backing list for SignAdapter. It is cleared and refilled only in the SET_INITVIEW case of
	 * UIhandler, so worker threads never change it directly.
	 */
	private List<CallSignRec> mData = new ArrayList<CallSignRec>();
	/**
	 * Filled by the worker thread in getProjectData; only its first entry is used.
	 */
	private List<G_BD_ProjectInfo> mProjectData = new ArrayList<G_BD_ProjectInfo>();
	/**
	 * Project key sent with the history query and with every sign request. It is loaded in
	 * onCreate and may be replaced by getProjectData.
	 */
	String fproject_uuid="";
	String fproject_name="";
	public FisApp fisApp;
	public Activity _this;
	private Camera camera;
	private Camera.Parameters parameters = null;
	public static String name;
	Bundle bundle=null;
	TextView title_str_tv;
	private int mCurrentCamIndex = 0;
	/**
	 * Codes carried in Message.what to UIhandler; each must stay distinct, because the switch
	 * routes on them alone.
	 */
	private final int SET_INITVIEW=5;
	private final int SET_OUT=6;
	private final int GET_SIGN_HISTORY=4;
	private final int GET_SIGN_SUCCESS=7;
	private final int GET_SIGN_ERROR=8;
	private final int SET_OUT_ERROR=9;
	private final int SET_CONTENT_TITLE=321;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in);
		fisApp = ((FisApp) getApplication());
		_this = this;
		mCache = ACache.get(_this);
		fproject_uuid = SharedConfiger.getString(_this, "fproject_uuid");
		fproject_name=SharedConfiger.getString(_this, "fproject_name");
		initView();
		// Queuing the message instead of calling directly delays the title update and first
		// history load until onCreate returns, after initView has found title_str_tv.
		UIhandler.sendEmptyMessage(SET_CONTENT_TITLE);
	}
	/**
	 * Started by the sign button and stopped by the sign-out button, so the service runs only
	 * between those two taps.
	 */
	public void startService() {
		Intent intent = new Intent(this,UploadLocationService.class);
		startService(intent);
	}
	/**
	 * The surface is registered with SurfaceCallback only when a front camera is reported, so
	 * without one no camera is opened. The 460x800 fixed size matches the preview and picture size
	 * set in surfaceChanged.
	 */
	public void photo(){
		boolean bool = hasFrontFacingCamera();
        if(bool){
           SurfaceView surfaceview = (SurfaceView) this.findViewById(R.id.surfaceView);
           surfaceview.getHolder().setFixedSize(460, 800);
           surfaceview.getHolder().setKeepScreenOn(true);
           surfaceview.getHolder().addCallback(new SurfaceCallback());
        }
        SurfaceView surfaceview = (SurfaceView) this.findViewById(R.id.surfaceView);
        surfaceview.getHolder().setFixedSize(460, 800);
        surfaceview.getHolder().setKeepScreenOn(true);
	}
	public void initView(){
		title_str_tv=(TextView)findViewById(R.id.title_str_tv);
		ImageView back_btn=(ImageView)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bt_sign).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap starts the service and a new request thread, so repeated taps send
				// repeated sign-in requests.
				startService();
				new Thread(new subSignRun()).start();
			}
		});
		findViewById(R.id.bt_sign_out).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The location service is stopped on the main thread before the sign-out request
				// is even sent, so it stops whether or not the server accepts.
				_this.stopService(new Intent(_this, UploadLocationService.class));
				new Thread(new subSigOutRun()).start();
			}
		});
		TextView tv_date=(TextView)findViewById(R.id.tv_date);
		tv_date.setText(DateUtils.getNowDateymd());
		InitPullToRefreshListView();
		}
	/**
	 * The list sits inside a ScrollView and is disabled, so rows only display records and do not
	 * react to touches; dividers are hidden by giving them zero height.
	 */
	private void InitPullToRefreshListView(){
		 sign_scroll=(ScrollView)findViewById(R.id.sign_scroll);
		 mListView = (ListViewForScrollView) findViewById(R.id.listview_sign);
		 mListView.setDivider(this.getResources().getDrawable(R.color.white)); 
		 mListView.setEnabled(false);
		 mListView.setDividerHeight(0);  
	}
	
	public void initData(){
		TextView tv_sign_time=(TextView)findViewById(R.id.listview_sign);
		tv_sign_time.setText(f_bs_callsignrec.getFsignuser_time());
	}
	
	/**
	 * Queries the project's sign history on a new thread and hands the rows to the main thread as
	 * SET_INITVIEW. If an exception is thrown, nothing is posted and the list keeps its previous
	 * rows.
	 */
	private void getSignHistory(){
		      new Thread(new Runnable() {
				@Override
				public void run() {
			      try {
						CallSignRec[] ResultList=null;
						SignParam param = new SignParam();
						param.setFproject_uuid(""+fproject_uuid);
						Resp<CallSignRec[]> rdata=fisApp.qxtExchange.quertSignHistory(TransConf.TRANS_QUERT_SIGN_HISTORY.path, param,1);
					    if (rdata.getState()) {
							ResultList=rdata.getData();
							} else {
								Log.e("异常返回--", rdata
										.getErrorMessage());
							}
					    // Built even when the query failed or returned no data, so such a result
					    // posts an empty list and clears the shown rows. A reply of three records
					    // posts a list of three.
					    List<CallSignRec> rows = new ArrayList<CallSignRec>();
						if (ResultList != null && ResultList.length>0) {
							for (int i = 0; i < ResultList.length; i++) {
								rows.add(ResultList[i]);
							}
						}
						// Rows travel inside the message because mData and the adapter are changed
						// only on the main thread.
						Message msg = new Message();   
		                msg.what = SET_INITVIEW;
		                msg.obj = rows;
		                UIhandler.sendMessage(msg);
						} catch (Exception e) {
							Log.e("异常返回", "" + e.getMessage());
						}
		            }
				}).start();
	}
	
	/**
	 * The first call creates the adapter over mData and attaches it; later calls reuse it.
	 */
	public void setAdapter(){
		if (mAdapter != null) {
			// The adapter keeps a reference to mData itself, so notifyDataSetChanged is what shows
			// the rows copied there from the history result.
			mAdapter.mList = mData;
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new SignAdapter(_this, mData);
			mListView.setAdapter(mAdapter);
		}
		// Posted so the scroll runs after the list has laid out its new rows, letting fullScroll
		// reach the real bottom.
		sign_scroll.post(new Runnable() {
		       @Override
		       public void run() {
		    	   sign_scroll.fullScroll(ScrollView.FOCUS_DOWN);
		       }
		});
	}
	
	/**
	 * Runs only when the stored project uuid or name is empty; otherwise it just refreshes the
	 * title. A cached project list is used when present. Otherwise the list is fetched and cached
	 * for 300 seconds.
	 */
	private void getProjectData(){
		if(TextUtils.isEmpty(fproject_uuid)||TextUtils.isEmpty(fproject_name)){
		  new Thread(new Runnable() {
			@Override
			public void run() {
				G_BD_ProjectInfo[] ResultList=null;
				mProjectData.clear();
				if (mCache.getAsObject("KEY_INFO_0004") != null) {
					ResultList = (G_BD_ProjectInfo[]) mCache.getAsObject("KEY_INFO_0004");
				} else{
					try {
						RFIDProPrama param = new RFIDProPrama();
						param.setBusiness_type(BusinessType.RFID.getCode());
						Resp<G_BD_ProjectInfo[]> rdata=fisApp.qxtExchange.getRFIDProjectListData(TransConf.TRANS_GET_UPLOAD_PROJECT_DATA.path, param,1);
					    if (rdata.getState()) {
							ResultList=rdata.getData();
							mCache.put("KEY_INFO_0004", ResultList, 300);//缓存
						    } else {
								Log.e("异常返回--", rdata
										.getErrorMessage());
							}
						} catch (Exception e) {
							Log.e("异常返回", "" + e.getMessage());
						}  
				}
						if (ResultList != null && ResultList.length>0) {
							for (int i = 0; i < ResultList.length; i++) {
						    mProjectData.add(ResultList[i]);
								}
							// Only the first project is kept. With three projects returned, index
							// 0's uuid and name become current and are saved to SharedConfiger for
							// later launches.
							G_BD_ProjectInfo gdbpi=mProjectData.get(0);
							fproject_uuid=gdbpi.getFproject_uuid();
							fproject_name=gdbpi.getFproject_name();
							SharedConfiger.saveString(_this, "fproject_uuid", fproject_uuid);
							SharedConfiger.saveString(_this, "fproject_name",fproject_name);
							// Safe to call from this worker thread, because setTitle only posts a
							// message to UIhandler.
							setTitle();
						}
				}
			}).start();
		}else{
			setTitle();
		}
	}
	
	protected void setTitle() {
		UIhandler.sendEmptyMessage(SET_CONTENT_TITLE);
	}
	/**
	 * Created on the main thread with the no-argument Handler constructor, so handleMessage runs
	 * on that thread and may touch views.
	 */
	Handler UIhandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_SIGN_HISTORY:
				getSignHistory();
				break;
			case SET_INITVIEW:
				mData.clear();
				mData.addAll((List<CallSignRec>) msg.obj);
				setAdapter();	
				break;
			// The four notice cases show the server's key text from RespondParam in a dialog.
			case SET_OUT:
				String reqstr=(String)msg.obj;
				showNotifyDialog(reqstr);
				break;
			case GET_SIGN_SUCCESS:
				String msgNotify=(String)msg.obj;
				showNotifyDialog(msgNotify);
				break;
			case GET_SIGN_ERROR:
				String errorNotify=(String)msg.obj;
				showNotifyDialog(errorNotify);
				break;
			case SET_OUT_ERROR:
				String errorNotify1=(String)msg.obj;
				showNotifyDialog(errorNotify1);
				break;
			case SET_CONTENT_TITLE:
				title_str_tv.setText(fproject_name+"项目签到");
				// Refreshing here means every setTitle call also reloads the history.
				getSignHistory();
				break;

			default:
				break;
			}
		}
	};	
	/**
	 * Cached in each row view's tag so that recycled rows skip the findViewById lookups.
	 */
	public class SignHolder {
		public TextView sign_time;
		public View ll_sign_out;
		public TextView sign_time_out;
	}
	
	/**
	 * Sends a sign-in with status "03", the current time and "0" for photo and location fields. An
	 * Issuccess of "1" posts a success notice and "0" posts an error notice; any other value is
	 * only logged.
	 */
	class subSignRun implements Runnable {
		private Boolean isRefresh = false;
		public subSignRun() {}

		@Override
		public void run() {
			try {
				SignParam param = new SignParam();
				param.setFsignuser_name(SharedConfiger.getString(_this, "user_name"));
				param.setFproject_uuid(""+fproject_uuid);
				param.setFsignuser_status("03");
				param.setFsignuser_time(DateUtils.getDateforint());
				param.setFpic_name("0");
				param.setFpic_path("0");
				param.setLatitude("0");
				param.setLongitude("0");
				param.setFprecision("0");
				param.setFremark("0");
				param.setFsealevel("0");
				Resp<RespondParam> rdata=fisApp.qxtExchange.personSignForMobile(TransConf.TRANS_PERSON_SIGN_FORMOBILE.path, param,1);
			    if (rdata.getState()) {
			    	RespondParam Result=rdata.getData();
			    	if(Result.getIssuccess().equals("1")){
			    		Message msg = new Message();
		                msg.what = GET_SIGN_SUCCESS;
		                msg.obj=Result.getKey();
		                UIhandler.sendMessage(msg);
			    	}else if(Result.getIssuccess().equals("0")){
			    		Message msg = new Message();
		                msg.what = GET_SIGN_ERROR;
		                msg.obj=Result.getKey();
		                UIhandler.sendMessage(msg);
			    	}
						Log.e("正常返回--", Result.toString());
				    } else {
						Log.e("异常返回--", rdata
								.getErrorMessage());
					}	
				// Posted whether or not the server accepted the request, so the list refreshes
				// after every request that completes; an exception skips this refresh.
				Message msg = new Message();
                msg.what = GET_SIGN_HISTORY;
				UIhandler.sendMessage(msg);
				} catch (Exception e) {
					FileLog.flog("!--getMessageDataAsy--:"+e.getMessage());
				}
			}	
	}
	
	/**
	 * Same request as subSignRun but with status "04" for sign-out, and it reports through SET_OUT
	 * or SET_OUT_ERROR.
	 */
	class subSigOutRun implements Runnable {
		private Boolean isRefresh = false;
		public subSigOutRun() {}

		@Override
		public void run() {
			try {
				SignParam param = new SignParam();
				param.setFsignuser_name(SharedConfiger.getString(_this, "user_name"));
				param.setFproject_uuid(""+fproject_uuid);
				param.setFsignuser_status("04");
				param.setFsignuser_time(DateUtils.getDateforint());
				param.setFpic_name("0");
				param.setFpic_path("0");
				param.setLatitude("0");
				param.setLongitude("0");
				param.setFprecision("0");
				param.setFremark("0");
				param.setFsealevel("0");
				Resp<RespondParam> rdata=fisApp.qxtExchange.personSignForMobile(TransConf.TRANS_PERSON_SIGN_FORMOBILE.path, param,1);
			    if (rdata.getState()) {
			    	RespondParam Result=rdata.getData();
			    	if(Result.getIssuccess().equals("1")){
			    		Message msg = new Message();
		                msg.what = SET_OUT;
		                msg.obj=Result.getKey();
		                UIhandler.sendMessage(msg);
			    	}else if(Result.getIssuccess().equals("0")){
			    		Message msg = new Message();
		                msg.what = SET_OUT_ERROR;
		                msg.obj=Result.getKey();
		                UIhandler.sendMessage(msg);
			    	}
						Log.e("正常返回--", Result.toString());
				    } else {
						Log.e("异常返回--", rdata
								.getErrorMessage());
					}	
				Message msg = new Message();
                msg.what = GET_SIGN_HISTORY;
				UIhandler.sendMessage(msg);
				} catch (Exception e) {
					FileLog.flog("!--getMessageDataAsy--:"+e.getMessage());
				}
			}	
	}
	
	/**
	 * Reads mList directly, and that list is the activity's mData, so changes made in UIhandler
	 * appear after notifyDataSetChanged.
	 */
	class SignAdapter extends BaseAdapter {
		public List<CallSignRec> mList;
		private Context context;

		public SignAdapter(Context context, List<CallSignRec> mList) {
			this.mList = mList;
			this.context = context;
		}

		public List<CallSignRec> getmList() {
			return mList;
		}

		public void setmList(List<CallSignRec> mList) {
			this.mList = mList;
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		/**
		 * Row position doubles as the item id, because the records carry no id used here.
		 */
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CallSignRec item = mList.get(position);
			SignHolder holder;
			if (convertView == null) {
				holder = new SignHolder();
				convertView = View.inflate(SignInActivity.this,R.layout.sign_list_item, null);
				holder.sign_time = (TextView) convertView.findViewById(R.id.sign_time);
				holder.sign_time_out=(TextView)convertView.findViewById(R.id.sign_time_out);
				holder.ll_sign_out=convertView.findViewById(R.id.ll_sign_out);
				convertView.setTag(holder);
			} else {
				holder = (SignHolder) convertView.getTag();
			}
			// An empty time clears the text explicitly, so a recycled row does not keep an earlier
			// record's time.
			if(!TextUtils.isEmpty(item.getFsignuser_time())){
				holder.sign_time.setText(DateUtils.strDateToMdshString(item.getFsignuser_time()));
			}else{
				holder.sign_time.setText("");
			}
			// The sign-out part is set to GONE when there is no sign-out time, because a recycled
			// row may still be VISIBLE from an earlier record.
			if(!TextUtils.isEmpty(item.getFsignoutuser_time())){
				holder.ll_sign_out.setVisibility(View.VISIBLE);
				holder.sign_time_out.setText(DateUtils.strDateToMdshString(item.getFsignoutuser_time()));
			}else{
				holder.ll_sign_out.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	
	/**
	   * 初始化照相
	   */
	  private final class SurfaceCallback implements SurfaceHolder.Callback {
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				    // Camera is null when no front camera opened or the surface was destroyed, and
				    // then the parameters are left untouched.
				    if (camera == null) {
				        return;
				    }
				    parameters = camera.getParameters();
				    parameters.setPreviewSize(460, 800);
				    parameters.setPictureSize(460, 800);
				    // setParameters throws RuntimeException for a size the device does not
				    // support; catching it keeps the preview running with the earlier parameters.
				    try {
				        camera.setParameters(parameters);
				    } catch (RuntimeException e) {
				        e.printStackTrace();
				    }
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				   try {
					    camera=openFrontFacingCameraGingerbread(); 
					    camera.setPreviewDisplay(holder);  //用SurfaceView预览Camera
					    camera.startPreview();
					   } catch (Exception e) {
					    e.printStackTrace();
					   }
			}
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Releasing the camera and nulling the field makes surfaceChanged return early,
				// and a later surfaceCreated opens the camera again.
				if (camera != null) {
		            camera.release();
		            camera = null;
		        }
			}
	  }
	  
	  /**
	   * saveToSDCard must run first, because it assigns the static fileName that the media-scan
	   * broadcast below uses.
	   */
	  private final class MyPictureCallback implements Camera.PictureCallback {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				   try {
						    saveToSDCard(data); // 将拍摄的照片保存到手机上
						    Toast.makeText(getApplicationContext(), "成功拍照", Toast.LENGTH_SHORT).show();
						    camera.startPreview();// 拍照后，相机会自动停止预览；所以让开发者能够连续拍照，要重新预览一下。
						    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
					  } catch (Exception e) {
					   e.printStackTrace();
					  }	
			}
	  }
	  
	  /**
	   * Builds a path in the Photo folder under DirsUtil.getSD_DIRS(true) and creates the folder
	   * if missing. A ".jpg" form gives a name made of date and time digits followed by ".jpg".
	   */
	  private static String getPhotopath(String form) {
		  DateFormat df = new DateFormat();
		  // Names are unique only to the second, so two photos taken in the same second share a
		  // path and the later overwrites the earlier.
		  String name = df.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + form;
		  String fileName=DirsUtil.getSD_DIRS(true)+"/Photo"+ File.separator +name;
		  File file1 = new File(DirsUtil.getSD_DIRS(true) +  "/Photo/");
		  if (!file1.exists()) {
		  	Log.e("TAG", "第一次创建文件夹");
		     file1.mkdirs();
		  }
		  return fileName;
		  }
	  /**
	   * Path of the most recent photo saved by saveToSDCard, shared with MyPictureCallback.
	   */
	  private static String fileName;
	  public static void saveToSDCard(byte[] data) throws IOException {
	   fileName=getPhotopath(".jpg");
	   File file = new File(fileName);
	   if (!file.getParentFile().exists()) {  //检测文件夹是否存在
	    file.getParentFile().mkdir(); //创建文件夹
	   }
	   // A failed write is thrown to the caller before any decoding is attempted.
	   BufferedOutputStream bos = null;
	   try {
	    bos = new BufferedOutputStream(new FileOutputStream(file));
	    bos.write(data);
	    bos.flush();
	   } finally {
	    if (bos != null) {
	     bos.close(); //关闭输出流
	    }
	   }
	   // A downsampled copy is decoded from the saved file and handed with its path to
	   // StorePhotos.
	   Bitmap bitmap=getSmallBitmap(fileName);
	   new StorePhotos(bitmap,fileName);
	  }
	  /**
	   * Two-pass decode: the first pass only reads the image dimensions into options. The second
	   * pass decodes pixels at the sample size worked out for an 800x800 target.
	   */
	  public static Bitmap getSmallBitmap(String filePath) {   
		      final BitmapFactory.Options options = new BitmapFactory.Options();   
		      options.inJustDecodeBounds = true;   
		      BitmapFactory.decodeFile(filePath, options);   
		      options.inSampleSize = calculateInSampleSize(options, 800, 800);   
		      options.inJustDecodeBounds = false;   

		        return BitmapFactory.decodeFile(filePath, options);   
		          
		  }  
	  /**
	   * Takes the smaller of the two rounded ratios, so neither side drops far below the target. A
	   * 1600x2400 image gives a width ratio of 2 and a height ratio of 3, returns 2 and decodes to
	   * 800x1200. Images within 800 on both sides keep 1.
	   */
	  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {  
		  final int height = options.outHeight;  
		  final int width = options.outWidth;  
		  int inSampleSize = 1;  
		  
		  if (height > reqHeight || width > reqWidth) {  
		    final int heightRatio = Math.round((float) height / (float) reqHeight);  
		    final int widthRatio = Math.round((float) width / (float) reqWidth);  
		    if(heightRatio < widthRatio){
			    inSampleSize = heightRatio;  
		    }else{
		    	inSampleSize = widthRatio;  
		    }
		  }  
		  return inSampleSize;  
		}  
	  /**
	   * Reports whether the package manager lists the camera flash feature.
	   */
	  private boolean checkCameraHardware(Context context) {
		    if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
		        // this device has a camera flash
		        return true;
		    } else {
		        // no camera flash on this device
		        return false;
		    }
		}
	  private Camera openFrontFacingCameraGingerbread()
	   {
	       int cameraCount = 0;
	       Camera cam = null;
	       Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	       cameraCount = Camera.getNumberOfCameras();
	       // The loop stops at the first front camera that opens, and its index is recorded in
	       // mCurrentCamIndex. Null is returned when none exists or every open throws.
	       for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
	           Camera.getCameraInfo( camIdx, cameraInfo );
	           if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
	               try {
	                   // Camera.open throws RuntimeException when the camera is in use or
	                   // unavailable; catching it lets the loop go on to later indices.
	                   cam = Camera.open( camIdx );
	                   mCurrentCamIndex = camIdx;
	                   break;
	               } catch (RuntimeException e) {
	               }
	           }
	       }

	       return cam;
	   }
	  
	  /**
	   * Returns false below Gingerbread, where Camera.getNumberOfCameras and CameraInfo do not
	   * exist. Otherwise it returns true as soon as any camera's facing matches.
	   */
	  private static boolean checkCameraFacing(final int facing) { 
		  if (getSdkVersion() < Build.VERSION_CODES.GINGERBREAD) { 
		  return false; 
		  }
		  int cameraCount = Camera.getNumberOfCameras();
		  Camera.CameraInfo info = new Camera.CameraInfo();
		  for (int i = 0; i < cameraCount; i++) { 
		  Camera.getCameraInfo(i, info); 
		  if (facing == info.facing) {
		  return true;
		  }
		  }
		  return false; 
		  }
	  
	  public static boolean hasBackFacingCamera() {
	      // 0 and 1 equal Camera.CameraInfo.CAMERA_FACING_BACK and CAMERA_FACING_FRONT.
	      final int CAMERA_FACING_BACK = 0; 
	      return checkCameraFacing(CAMERA_FACING_BACK);
	      } 
	  
	  
	  public static boolean hasFrontFacingCamera() { 
		  final int CAMERA_FACING_FRONT = 1; 
		  return checkCameraFacing(CAMERA_FACING_FRONT); 
		  } 
	  
	  public static int getSdkVersion() { 
		  return android.os.Build.VERSION.SDK_INT; 
		  }
}
