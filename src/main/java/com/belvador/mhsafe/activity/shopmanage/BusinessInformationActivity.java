/*
 * Shows one merchant's record and attached photos, and lets the user file a change request for the
 * logo, shop photo and open/closed state. onCreate starts querFaultHistoryByUuidForMobile on a
 * worker thread, which posts SET_CONTENT to handler; setContent fills the views and calls
 * setPhoto, whose result reaches setAttachment through SHOW_IMAG_FLAG. Submitting runs
 * changePicDegree, then START_UPLOAD_IMG on uploadHandler, which uploads each chosen file one at a
 * time through uploadRunnable and collects the server file ids; only when all succeed does SUBMIT
 * call setmodificationMerchant, which sends mParam with those ids. Worker threads never touch
 * views; they post codes to the two main-thread handlers. personimged and personbitmap are written
 * nowhere in this class except where they are reset.
 */
package com.belvador.mhsafe.activity.shopmanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.ImageParam2;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.ShopGetMerchantParam;
import com.belvador.mhsafe.paramatable.ShopPatrolParam;
import com.belvador.mhsafe.paramatable.ShopSetPatrolParam;
import com.belvador.mhsafe.paramatable.UploadResp;
import com.belvador.mhsafe.util.ClickUtil;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.FileUtils2;
import com.belvador.mhsafe.util.ImageItem;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.PhoneInfo;
import com.belvador.mhsafe.util.ProgressOutHttpEntity;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.StringUtil;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.zoom.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import ssp.slowlyfly.imageupload.photo.SelectPhotoActivity;
import ssp.slowlyfly.imageupload.util.APIManager;
import ssp.slowlyfly.imageupload.util.PictureUtil;

/**
 * Every clickable row is routed to the onClick below, which branches first on the merchant's
 * Fstatus and then on the view id.
 */
public class BusinessInformationActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Kept as the Context for inner listeners and worker threads, where plain this would mean the
	 * inner object.
	 */
	private Activity _this;
	private String TITLENAME = "基础信息";
	public FisApp fisApp;
	/**
	 * Image slot that the last Init popup was opened for (2 shop photo, 3 logo). setImage reads it
	 * when the picker or camera returns. uploadRunnable declares its own type field, which hides
	 * this one.
	 */
	private int type;
	/**
	 * Starts as an empty record, so a click before loading finishes sees a null Fstatus.
	 * "1".equals(null) is false, so that click takes the view-only branch of onClick.
	 */
	protected ShopGetMerchantParam f_bs_devfaultrec = new ShopGetMerchantParam();
	/**
	 * Static and shown only after the user picks an image or an open state, in setImage or the
	 * InitChange buttons.
	 */
	public static Button submit;
	/**
	 * These fields are public static, so they outlive this instance. onCreate resets mParam and
	 * personimg, and onDestroy resets personimged and personbitmap, so no opening carries the
	 * last one's values.
	 */
	public static ShopSetPatrolParam mParam = new ShopSetPatrolParam();
	public static String[] personimg = new String[2];//取服务器 
	/**
	 * Local paths to upload for the two person images. Index i pairs with personbitmap[i] in
	 * changePicDegree, and each non-null entry becomes one type-1 upload.
	 */
	public static String[] personimged = new String[2];//传服务器
	public static Bitmap[] personbitmap = new Bitmap[2];//只用于压缩
	/**
	 * Full server URL of the current logo (ImgUrlHead + Flogo). logoimged below is the local path
	 * the user picked. The preview prefers the local path when it is non-empty.
	 */
	private String logoimg;
	private String logoimged;
	/**
	 * Server ids of uploaded person images. Cleared at the start of each upload run and filled by
	 * uploadRunnable with type 1.
	 */
	private List<ImageItem>	 personimgitem	= new ArrayList<ImageItem>();
	/**
	 * Set only by a successful type-2 upload. While it is null, setmodificationMerchant adds no
	 * shop attachment.
	 */
	private ImageItem	shopimgitem	;
	private String shopimg;
	private String shopimged;
	/**
	 * Set only by a successful type-3 upload. While it is null, the request leaves Flogo unset.
	 */
	private ImageItem	logoimgitem	;
	
	
	/**
	 * Message codes for handler. SHOW_IMAG_FLAG and UPLOAD_FAILE are both 17, but they go to
	 * different handlers, so they never mix.
	 */
	private final int TOAST_ERROR_MESSAGE = 2;
	private final int SHOW_IMAG_FLAG = 17;
	private final int SET_CONTENT = 18;
	private final int FAST_CLICK_SEND_MESSAGE = 20;
	private final int SUBMIT = 21;
	private final int SUCCESS_UPLOAD = 34;
	private TextView submiting;
	private CircleImageView img_logo;
	public static TextView Fchange_desc;
	public static TextView Ftel_No;
	public static TextView Faddress;
	public static TextView Farea;
	public static TextView Fmerchant_name;
	public static TextView Fperson_name; /// 企业/个人姓名 
	private TextView Fsign_end; /// 合同到期时间 
	private TextView Fsign_start; /// 签约时间 
	private TextView Fmerchant_code; /// 商铺编号
	private TextView Fpartition_Name;
	private TextView Fproject_Name; /// 项目组名称
	/**
	 * Built as a field during construction on the main thread, so handleMessage runs there. That
	 * makes it the place where worker-thread results are applied to views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case TOAST_ERROR_MESSAGE:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// msg.obj must be non-null. The senders pass either the server key or a fixed
					// network-error text.
					ToastHelper.showTaost(_this, "" + msg.obj.toString());
					break;
				case SHOW_IMAG_FLAG:
					// setPhoto always sends a List, which is empty when the server has no
					// attachments, so the unchecked cast holds.
					List<AttachmentParam> urls = (List<AttachmentParam>) msg.obj;	
					setAttachment(urls);
					break;
				case SET_CONTENT:
					setContent();
					break;
				case FAST_CLICK_SEND_MESSAGE:
					showNotifyDialog("请不要重复操作！");
					break;
				case SUBMIT:
					// Reaching here means every queued upload succeeded. The change request itself
					// then runs on another worker thread.
					setmodificationMerchant();
					break;
				case SUCCESS_UPLOAD:// 上传成功
					ToastHelper.showTaost(_this, getString(R.string.upload_success_text));
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					finish();
					break;
				default:
					break;
			}
		}
	};
	private View ll_Personimg;
	private View ll_Shopimg;
	private View ll_Fchange_desc;
	private View ll_logo;
	private View ll_Farea;
	private View ll_Faddress;
	private View ll_Ftel_No;
	private View ll_Fapply_type;
	private LinearLayout ll_popup;
	private TextView Fapply_type;
	private PopupWindow pop = null;
	/**
	 * Resets the static request state before anything can write to it. The network load starts
	 * last, after initView has bound the views that its result will fill.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mParam = new ShopSetPatrolParam();
		personimg = new String[2];
		setContentView(R.layout.activity_shopmanager);
		fisApp = (FisApp)getApplication();
		_this = this;
		// Directory that photo() passes to PictureUtil.createImageFile for camera captures.
		localTempImgDir = "/Photo";
		initView();
		querFaultHistoryByUuidForMobile();
	}
	/**
	 * Binds views and listeners. The history button saves the merchant uuid to SharedConfiger and
	 * also passes it as an extra; before loading finishes that uuid comes from the empty record.
	 */
	private void initView() {
		TextView title_str_tv = (TextView)findViewById(R.id.title_str_tv);
		TextView tv_right_btn = (TextView)findViewById(R.id.tv_right_btn);
		tv_right_btn.setVisibility(View.VISIBLE);
		tv_right_btn.setText("申请记录");
		title_str_tv.setText(TITLENAME);
		tv_right_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(_this, ShopInfomationHistorysActivity.class);
				SharedConfiger.saveString(_this, "fmerchant_uuid", f_bs_devfaultrec.getFmerchant_uuid());
				intent.putExtra("fmerchant_uuid", f_bs_devfaultrec.getFmerchant_uuid());
				startActivity(intent);
			}
		});
		ImageView back_btn = (ImageView)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		submiting	= (TextView)findViewById(R.id.submiting); 	
		Fproject_Name	= (TextView)findViewById(R.id.Fproject_Name); 	///项目组名称
		Fpartition_Name	= (TextView)findViewById(R.id.Fpartition_Name);	///分区名称
		Fperson_name	= (TextView)findViewById(R.id.Fperson_name); 	///企业/个人姓名
		Fmerchant_code	= (TextView)findViewById(R.id.Fmerchant_code); 	///商铺编号
		Fsign_start	= (TextView)findViewById(R.id.Fsign_start); 	///签约时间
		Fsign_end	= (TextView)findViewById(R.id.Fsign_end); 	///合同到期时间
		ll_logo = findViewById(R.id.ll_logo);
		img_logo = (CircleImageView)findViewById(R.id.img_logo);
		img_logo.setBorderWidth(1);
		Fmerchant_name = (TextView)findViewById(R.id.Fmerchant_name); 	/// 商户名称
		ll_Farea = findViewById(R.id.ll_Farea); 
		Farea = (TextView)findViewById(R.id.Farea); 	/// 租用面积
		ll_Faddress = findViewById(R.id.ll_Faddress); 
		Faddress = (TextView)findViewById(R.id.Faddress); 	/// 位置
		ll_Ftel_No = findViewById(R.id.ll_Ftel_No); 
		Ftel_No = (TextView)findViewById(R.id.Ftel_No); 	///电话
		ll_Personimg = findViewById(R.id.ll_Personimg);
		ll_Shopimg = findViewById(R.id.ll_Shopimg);
		ll_Fapply_type = findViewById(R.id.ll_Fapply_type);
		Fapply_type= (TextView)findViewById(R.id.Fapply_type);
		ll_Fchange_desc = findViewById(R.id.ll_Fchange_desc); 
		Fchange_desc = (TextView)findViewById(R.id.Fchange_desc); 	/// 变更描述
		submit= (Button)findViewById(R.id.submit);
		ll_logo.setOnClickListener(this);
		ll_Farea.setOnClickListener(this);
		ll_Faddress.setOnClickListener(this);
		ll_Ftel_No.setOnClickListener(this);
		ll_Personimg.setOnClickListener(this);
		ll_Shopimg.setOnClickListener(this);
		ll_Fapply_type.setOnClickListener(this);
		ll_Fchange_desc.setOnClickListener(this);
		submit.setOnClickListener(this);
	}
	
	/**
	 * Runs on the main thread after the record is loaded. It defaults the requested open state to
	 * "1" until the user chooses another one in InitChange.
	 */
	private void setContent() {
		mParam.setFis_open("1");
		// Fstatus "1" is the editable mode that onClick and Init also test for: the submiting
		// label hides and the three required markers show. Any other value, including null, gives
		// the reverse.
		if ("1".equals(f_bs_devfaultrec.getFstatus())) {
			submiting.setVisibility(View.GONE);
			findViewById(R.id.musttv).setVisibility(View.VISIBLE);
			findViewById(R.id.musttv_top).setVisibility(View.VISIBLE);
			findViewById(R.id.musttv_bottom).setVisibility(View.VISIBLE);
		}else{
			submiting.setVisibility(View.VISIBLE);
			findViewById(R.id.musttv).setVisibility(View.GONE);
			findViewById(R.id.musttv_top).setVisibility(View.GONE);
			findViewById(R.id.musttv_bottom).setVisibility(View.GONE);
		}
		// Each field is written only when the server value is non-empty, so an empty value leaves
		// the layout's default text in place.
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFproject_name())) {
			Fproject_Name.setText(f_bs_devfaultrec.getFproject_name());//项目组
		}

		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFpartition_name())) {
			Fpartition_Name.setText(f_bs_devfaultrec.getFpartition_name());//分区
		}

		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFmerchant_code())) {
			Fmerchant_code.setText(f_bs_devfaultrec.getFmerchant_code());//商铺编号
		}

		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFsign_start())) {
			Fsign_start.setText(DateUtils.strDateToYMdString(f_bs_devfaultrec.getFsign_start()));//签约时间
		}

		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFsign_end())) {
			// Fsign_end is parsed as a number and cut down to an int before "年" is appended. For
			// example, "3.0" shows as "3年" and "2.7" as "2年".
			Fsign_end.setText((int)Double.parseDouble(f_bs_devfaultrec.getFsign_end())+"年");//签约到期时间
		}
		
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFmerchant_name())) {
			Fmerchant_name.setText(f_bs_devfaultrec.getFmerchant_name());//商户名称
		}
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFarea())) {
			Farea.setText(f_bs_devfaultrec.getFarea());//租用面积
		}
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFaddress())) {
			Faddress.setText(f_bs_devfaultrec.getFaddress());///位置
		}
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFperson_name())) {
			Fperson_name.setText(f_bs_devfaultrec.getFperson_name());/// 企业/个人姓名 
		}
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFtel_no())) {
			Ftel_No.setText(f_bs_devfaultrec.getFtel_no());/// 电话
		}
		// Glide shows the placeholder drawable until the logo URL loads. dontAnimate skips the
		// cross-fade into the CircleImageView.
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFlogo())) {
			logoimg = ImgUrlHead+f_bs_devfaultrec.getFlogo();
			Glide.with(_this).load(logoimg).placeholder(R.drawable.default_photo_icon).dontAnimate().into(img_logo);
		}
		// Only "1" shows as open. Any other non-empty value shows as stopped.
		if (!TextUtils.isEmpty(f_bs_devfaultrec.getFis_open())) {
			if("1".equals(f_bs_devfaultrec.getFis_open())){
				Fapply_type.setText("正在营业中");/// 营业状态
			}else{
				Fapply_type.setText("停止营业中");/// 营业状态
			}
		}
		// Chained here so the attachment query uses the merchant uuid that was just loaded.
		setPhoto();
	}
	/**
	 * Builds the query from the project and partition uuids stored in SharedConfiger and takes the
	 * first merchant returned. A failed state or any exception, including an empty array at
	 * Result[0], is only logged, and the screen keeps the empty record.
	 */
	private void querFaultHistoryByUuidForMobile() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					ShopPatrolParam param = new ShopPatrolParam();				
					param.setFpartition_uuid(SharedConfiger.getString(_this, "fpartition_uuid"));
					param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
					Resp<ShopGetMerchantParam[]> rdata = fisApp.qxtExchange.GetShopMerchantParam(
							TransConf.TRANS_GET_MERCHANTINFO.path, param, 1);
					if (rdata.getState()) {
						ShopGetMerchantParam[] Result = rdata.getData();
						if(Result!=null){
							f_bs_devfaultrec = Result[0];
							Message msg = new Message();
							msg.what = SET_CONTENT;
							handler.sendMessage(msg);	
						}
					}else {
						Log.e("异常返回--", rdata.getErrorMessage());
					}
				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}
	/**
	 * param is the static mParam itself, not a copy, so the uuids, apply type "02" and image ids
	 * are written into the shared object. Fis_open was set earlier by setContent or by InitChange.
	 */
	private void setmodificationMerchant() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					ShopSetPatrolParam param=mParam;
					param.setFpartition_uuid(SharedConfiger.getString(_this, "fpartition_uuid"));
					param.setFproject_uuid(SharedConfiger.getString(_this, "fproject_uuid"));
					param.setFmerchant_uuid(f_bs_devfaultrec.getFmerchant_uuid());				
					param.setFapply_type("02");	// 02 变更		
					// The shop photo goes in as type "02" and each person image as type "01", all
					// with node "01". Both link and name hold the server file name that the upload
					// returned.
					List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();
					if(logoimgitem!=null){
						param.setFlogo(logoimgitem.getImageId());//LOGO	
					}
					if(shopimgitem!=null){
						AttachmentParam attachement = new AttachmentParam();
						attachement.setFattach_link(shopimgitem.getImageId());			
						attachement.setFattach_name(shopimgitem.getImageId());//文件名
						attachement.setFattach_type("02");
						attachement.setFfault_node("01");
						attachement.setFupload_time(DateUtils.getDateforint());
						attachmentlist.add(attachement);
					}
					if(personimgitem.size()>0){		
						for(int i = 0; i< personimgitem.size();i++){
							AttachmentParam attachement = new AttachmentParam();
							attachement.setFattach_link(personimgitem.get(i).getImageId());			
							attachement.setFattach_name(personimgitem.get(i).getImageId());//文件名
							attachement.setFattach_type("01");//01人员
							attachement.setFfault_node("01");
							attachement.setFupload_time(DateUtils.getDateforint());
							attachmentlist.add(attachement);
						}
					}
					// The list is attached only when it has entries. With no new images, the
					// request carries no attachmentlist.
					if(attachmentlist.size()>0){			
						param.setAttachmentlist(attachmentlist);
					}
					Resp<RespondParam> rdata = fisApp.qxtExchange.auditPatrolScheme(TransConf.TRANS_SET_MERCHANTINFO.path, param, 1);
					// If the state is true and issuccess is "1", the screen closes through
					// SUCCESS_UPLOAD. If issuccess is anything else, the server key is toasted
					// only when it is non-empty. A false state shows a fixed network text, but
					// only when errorMessage is non-empty.
					if (rdata.getState()) {
						RespondParam ResultList = rdata.getData();
						if("1".equals(ResultList.getIssuccess())){
							handler.sendEmptyMessage(SUCCESS_UPLOAD);
						}else{
							if(!TextUtils.isEmpty(ResultList.getKey())){
								Message msg = new Message();			
								msg.what = TOAST_ERROR_MESSAGE;
								msg.obj = ResultList.getKey();
								handler.sendMessage(msg);	
								Log.e("返回数据：",ResultList.getKey());
							}		
						}

						Log.e("正常返回--", ResultList.toString());
					}else {	
						if(!TextUtils.isEmpty(rdata.getErrorMessage())){	
							Message msg = new Message();			
							msg.what = TOAST_ERROR_MESSAGE;
							msg.obj = "网络异常！";
							handler.sendMessage(msg);	
							Log.e("返回数据：",rdata.getErrorMessage());
						}
					}
				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}
	/**
	 * Fetches the merchant's attachments by uuid on a worker thread. Both branches post
	 * SHOW_IMAG_FLAG, so setAttachment receives an empty list when nothing comes back.
	 */
	private void setPhoto() {
		new Thread(new Runnable() {	
			@Override
			public void run() {
				try {		
					ImageParam2 param = new ImageParam2();
					param.setFmerchant_uuid(f_bs_devfaultrec.getFmerchant_uuid());
					Resp<AttachmentParam[]> rdata = fisApp.qxtExchange.getAttachmentPhoto(
							TransConf.TRANS_GET_MERCHANTATTACH.path, param, 1);
					if (rdata.getState()) {
						AttachmentParam[] ResultList = rdata.getData();
						List<AttachmentParam> attachmentlist = new ArrayList<AttachmentParam>();
						if (ResultList != null && ResultList.length > 0) {		
							for (int i = 0; i < ResultList.length; i++) {
								AttachmentParam attachmentparam = new AttachmentParam();
								attachmentparam = ResultList[i];
								attachmentlist.add(attachmentparam);
							}							
								Message msg = new Message();
								msg.obj = attachmentlist;
								msg.what = SHOW_IMAG_FLAG;
								handler.sendMessage(msg);		
						} else {
							Message msg = new Message();
							msg.obj = attachmentlist;
							msg.what = SHOW_IMAG_FLAG;
							handler.sendMessage(msg);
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
	/**
	 * Type "01" entries fill personimg in arrival order and type "02" sets shopimg, where the last
	 * one wins. personimg has two slots, so only the first two person attachments are shown. Slots
	 * not reached keep their earlier values.
	 */
	public void setAttachment(List<AttachmentParam> urls) {
		int i;
		List<String> person = new ArrayList<String>();
		for (i = 0; i < urls.size(); i++) {
			if("01".equals(urls.get(i).getFattach_type())){
				person.add(ImgUrlHead+urls.get(i).getFattach_name());
			}else if("02".equals(urls.get(i).getFattach_type())){
				shopimg = ImgUrlHead+urls.get(i).getFattach_name();
			}
		}
		
		for(i = 0 ; i<person.size() && i<personimg.length;i++){
			personimg[i] = person.get(i);
		}
	}
	/**
	 * Wraps a single URL in an array and opens ImagePagerActivity with it and the given start
	 * index.
	 */
	private void imageBrower(int position, String url)
	{
		String[] urls = { url };
		Intent intent = new Intent(_this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	/**
	 * In editable mode (Fstatus "1") every row responds. Otherwise only the logo, person and shop
	 * rows respond, and they only allow viewing. The person row passes "photo" as "0" or "-1" to
	 * mark which mode applies.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if ("1".equals(f_bs_devfaultrec.getFstatus())) {
			switch (v.getId()) {
				case R.id.submit:
					String change_desc = Fchange_desc.getText().toString();		
					// Submission is blocked until the reason text is non-empty.
					if(TextUtils.isEmpty(change_desc)){
						showNotifyDialog("请填写申请理由");
						break;
					}
					// The first callback does nothing. The second runs the upload sequence.
					showNotifyDialog("是否确认提交申请？",new InterfaceCallBack() {
						
						@Override
						public void CallBack(Object obj) {
							
						}
					},new InterfaceCallBack() {
						
						@Override
						public void CallBack(Object obj) {
							// A confirm that ClickUtil reports as too soon after the last one
							// posts only the warning, so no second upload run starts.
							if (ClickUtil.isFastClick()) {
								handler.sendEmptyMessage(FAST_CLICK_SEND_MESSAGE);
							} else {
								// Order matters here. The dialog request goes to the main thread,
								// changePicDegree then swaps in compressed paths off the UI
								// thread, and only after that does START_UPLOAD_IMG read those
								// paths.
								new Thread(new Runnable() {

									@Override
									public void run() {
										uploadHandler.sendEmptyMessage(SHOW_DIALOG_FLAG);
										changePicDegree();
										uploadHandler.sendEmptyMessage(START_UPLOAD_IMG);

									}
								}).start();
							}
						}
					});

					break;
				// Previews the locally picked logo if there is one, otherwise the server URL.
				case R.id.ll_logo:
					if(!TextUtils.isEmpty(logoimged)){
						Init(3,logoimged);	
					}else{
						Init(3,logoimg);	
					}
					break;
				case R.id.ll_Farea:
					intent.putExtra("titlename", "租用面积");
					intent.setClass(_this, ShopChangeTextActivity.class);
					startActivity(intent);
					break;
				case R.id.ll_Faddress:
					intent.putExtra("titlename", "位置");
					intent.setClass(_this, ShopChangeTextActivity.class);
					startActivity(intent);
					break;
				case R.id.ll_Ftel_No:
					intent.putExtra("titlename", "电话");
					intent.setClass(_this, ShopChangeTextActivity.class);
					startActivity(intent);
					break;
				case R.id.ll_Personimg:				
					intent.putExtra("photo","0");
					intent.setClass(_this, ShopIDCardActivity.class);
					startActivity(intent);
					break;
				case R.id.ll_Shopimg:
					if(!TextUtils.isEmpty(shopimged)){
						Init(2,shopimged);	
					}else{
						Init(2,shopimg);	
					}
					break;
				case R.id.ll_Fapply_type:
					InitChange();
					break;
				case R.id.ll_Fchange_desc:
					intent.putExtra("titlename", "申请理由");
					intent.setClass(_this, ShopChangeTextActivity.class);
					startActivity(intent);
					break;
				case R.id.ll_Fmerchant_name:
					intent.putExtra("titlename", "商户名称");
					intent.setClass(_this, ShopChangeTextActivity.class);
					startActivity(intent);
					break;
				default:
					break;
			}
			
		}else{
			switch (v.getId()) {
				case R.id.ll_logo:
					if(!TextUtils.isEmpty(logoimged)){
						Init(3,logoimged);	
					}else{
						Init(3,logoimg);	
					}
					break;
				case R.id.ll_Personimg:
					intent.putExtra("photo","-1");
					intent.setClass(_this, ShopIDCardActivity.class);
					startActivity(intent);
					break;
				case R.id.ll_Shopimg:
					if(!TextUtils.isEmpty(shopimged)){
						Init(2,shopimged);	
					}else{
						Init(2,shopimg);	
					}
					break;
				default:
					break;
			}
			
		}
	}
	/**
	 * Reuses the photo popup layout as an open-state picker. Each button writes mParam.Fis_open,
	 * copies its own label into Fapply_type and reveals submit.
	 */
	public void InitChange() {
		pop = new PopupWindow(_this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout)view.findViewById(R.id.ll_popup);
		pop.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(_this, R.anim.activity_translate_in));
		pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		RelativeLayout parent = (RelativeLayout)view.findViewById(R.id.parent);
		Button bt1 = (Button)view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button)view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button)view.findViewById(R.id.item_popupwindows_cancel);
		// bt1 is labelled against the server value: "1" offers stop, "0" offers opening, and any
		// other value keeps the layout's text.
		if("1".equals(f_bs_devfaultrec.getFis_open())){
			bt1.setText("停止营业");
		}else if("0".equals(f_bs_devfaultrec.getFis_open())){
			bt1.setText("申请营业");	
		}
		bt1.setTextColor(getResources().getColor(R.color.red));
		view.findViewById(R.id.ll_item_popupwindows_Photo).setVisibility(View.GONE);
		bt2.setText("终止营业");
		bt2.setTextColor(getResources().getColor(R.color.red));
		bt3.setText("正在营业");
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Button bt = (Button) v;	
				// Toggles against the server's Fis_open, not an earlier choice. Server "1" gives
				// "0", and any other value gives "1".
				if("1".equals(f_bs_devfaultrec.getFis_open())){			
					mParam.setFis_open("0");		//停止
				}else{
					mParam.setFis_open("1");		//开始
				}	
				Fapply_type.setText(bt.getText().toString());
				submit.setVisibility(View.VISIBLE);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Button bt = (Button) v;	
				Fapply_type.setText(bt.getText().toString());
				mParam.setFis_open("0");		//停止	
				submit.setVisibility(View.VISIBLE);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Button bt = (Button) v;	
				Fapply_type.setText(bt.getText().toString());
				mParam.setFis_open("1");		//开始
				submit.setVisibility(View.VISIBLE);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

	}
	/**
	 * Stores num in type for setImage and opens the photo popup. The view button always shows;
	 * camera and album rows show only in editable mode. imgurl is final because the view listener
	 * uses it later.
	 */
	public void Init(int num,final String imgurl) {
		type = num;
		pop = new PopupWindow(_this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout)view.findViewById(R.id.ll_popup);
		pop.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(_this, R.anim.activity_translate_in));
		pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		RelativeLayout parent = (RelativeLayout)view.findViewById(R.id.parent);
		view.findViewById(R.id.img_checking).setVisibility(View.VISIBLE);
		Button bt0 = (Button)view.findViewById(R.id.item_popupwindows_check);
		Button bt1 = (Button)view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button)view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button)view.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		if ("1".equals(f_bs_devfaultrec.getFstatus())) {
			view.findViewById(R.id.ll_item_popupwindows_camera).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_item_popupwindows_Photo).setVisibility(View.VISIBLE);	
		}else {
			view.findViewById(R.id.ll_item_popupwindows_camera).setVisibility(View.GONE);
			view.findViewById(R.id.ll_item_popupwindows_Photo).setVisibility(View.GONE);
		}
		// 拍照上传
		bt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// 相册上传
		bt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 0 sends the album result to the first branch of onActivityResult.
				// The FisApp counters are set around the launch for SelectPhotoActivity.
				FisApp.topPicNum = 2;
				Intent getImage = new Intent(_this, SelectPhotoActivity.class);
				startActivityForResult(getImage, 0);
				FisApp.getAppInstance().setPhotoNum(0);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// 取消上传
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
				imageBrower(1,imgurl);
			}
		});

	}
	private String					localTempImgFileName;					// 图片文件名称

	private String					mCurrentPhotoPath;

	private String					photoPath;

	private String					localTempImgDir;	//图片路径
	/**
	 * Creates a file named with the current millisecond time under localTempImgDir and remembers
	 * its path. It then starts capture with request code 1, which onActivityResult checks together
	 * with RESULT_OK.
	 */
	public void photo() {
		try {
			localTempImgFileName = "upload_img_" + System.currentTimeMillis();	
			File f = PictureUtil.createImageFile(localTempImgDir, localTempImgFileName);			
			mCurrentPhotoPath = f.getAbsolutePath();
			photoPath = mCurrentPhotoPath;
			FileUtils2.startActionCapture(_this, f, 1);
		} catch (ActivityNotFoundException anf) {
			Toast.makeText(_this, getString(R.string.not_found_memory_dir), Toast.LENGTH_LONG).show();	
		}
		// Runs whether or not a camera activity was found.
		FisApp.getAppInstance().setPhotoNum(1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		List<String> pathList = new ArrayList<String>();

		if (requestCode == 0)
		{
			try
			{

				pathList.addAll(data.getExtras().getStringArrayList("photo_bundle"));
				for (String str : pathList)
				{
					Log.e("文件路径----->", str);
				}
				setImage(pathList.get(0));
			}
			catch (Exception e)
			{

			}
		}

		else
		{
			try
			{
				if (requestCode == 1 && resultCode == RESULT_OK && mCurrentPhotoPath != null)
				{
					pathList.add(mCurrentPhotoPath);
					Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);
					if (pathList.size() >= 1)
					{
						FisApp.getAppInstance().setMax(true);
					}
					for (String str : pathList)
					{
						Log.e("文件路径----->", str);
					}
					setImage(pathList.get(0));
				}
			}
			catch (Exception e)
			{

			}
		}
		FisApp.getAppInstance().setPhotoNum(1);
	}

	private Bitmap logobitmap;

	private Bitmap shopbitmap;

	/**
	 * Stores the picked path for the slot in type and keeps the decoded bitmap, which arrives
	 * later through the loading callback, for changePicDegree to compress. The shop image is
	 * decoded into a throwaway ImageView, while the logo is shown in img_logo.
	 */
	private void setImage(String url) {
		submit.setVisibility(View.VISIBLE);
		switch (type) {
		case 2:
			shopimged = url;
			APIManager.loadLocationPic(url, new ImageView(_this));
			APIManager.loadLocationPic(url, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					shopbitmap = loadedImage;
				}
			});

			break;
		case 3:	
			logoimged = url;			
			APIManager.loadLocationPic(url, img_logo);
			APIManager.loadLocationPic(url, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {		
					logobitmap = loadedImage;
				}
			});
			break;
		default:
			break;
		}
	}
	/**
	 * Rebuilt in each uploadRunnable from the stored HostUrl plus the upload path.
	 */
	String requestUrl;

	private final int	SHOW_DIALOG_FLAG		= 9;
	private final int	START_UPLOAD_IMG		= 8;
	private final int	UPLOAD_SUCCESSE			= 16;					// 上传成功
	private final int	UPLOAD_FAILE			= 17;

	@SuppressLint("HandlerLeak")
	Handler uploadHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what)
			{
			// Uploading is coordinated on a new thread so the UI thread never waits on the joins
			// below. The item list and the counter are reset first, so each run starts from zero.
			case START_UPLOAD_IMG:	
				new Thread(new Runnable() {							
					@Override
					public void run() {						
						// One thread is queued per non-null path, in the order logo, shop, person
						// 0, person 1. For example, with a logo and one person image, two are
						// queued; if both succeed, uploaded is 2 and matches. With no images, 0
						// equals 0, so the request is sent at once.
						Vector<Thread> thrads = new Vector<Thread>();		
						personimgitem.clear();
						uploaded = 0;
						if (logoimged != null) {
							Thread thread = new Thread(new uploadRunnable(3,logoimged));
							thrads.add(thread);
						}		
						if (shopimged != null) {
							Thread thread = new Thread(new uploadRunnable(2,shopimged));
							thrads.add(thread);
						}		
						if (personimged[0] != null) {
							Thread thread = new Thread(new uploadRunnable(1,personimged[0]));
							thrads.add(thread);
						}		
						if (personimged[1] != null) {
							Thread thread = new Thread(new uploadRunnable(1,personimged[1]));
							thrads.add(thread);
						}
						for (Thread thread : thrads) {
							try {
								// Starting and then joining each thread inside the loop runs the
								// uploads one after another. As a result, uploaded++ and
								// personimgitem.add never run at the same time.
								thread.start();
								thread.join();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// SUBMIT is posted only when every upload succeeded. Otherwise the failure
						// is shown and no request is sent.
						if (uploaded == thrads.size()) {
							handler.sendEmptyMessage(SUBMIT);
						} else {
							uploadHandler.sendEmptyMessage(UPLOAD_FAILE);
						}
					}
				}).start();
				break;
			case UPLOAD_SUCCESSE:// 上传成功
				ToastHelper.showTaost(_this, getString(R.string.upload_success_text));
				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
				finish();
				break;
			case UPLOAD_FAILE:
				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
				ToastHelper.showTaost(_this, getString(R.string.upload_faile_text));
				break;
			case SHOW_DIALOG_FLAG:
				showRunDialog();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Runs on the confirm worker thread. For each chosen image, it compresses the bitmap kept at
	 * selection and replaces the path only when a non-empty path comes back; otherwise the
	 * original file is uploaded.
	 */
	private void changePicDegree() {	
		if(logoimged!=null){
			String imagePath = PictureUtil.compressImage(logobitmap);
			if (!TextUtils.isEmpty(imagePath))
			{		
				logoimged = imagePath;
				Log.e("imagePath:", imagePath);
			}
		}
		if(shopimged!=null){
			String imagePath = PictureUtil.compressImage(shopbitmap);
			if (!TextUtils.isEmpty(imagePath))
			{		
				shopimged = imagePath;
				Log.e("imagePath:", imagePath);
			}
		}
		for (int i = 0; i < personimged.length; i++) {
			if(personimged[i]!=null){
				String imagePath = PictureUtil.compressImage(personbitmap[i]);
				if (!TextUtils.isEmpty(imagePath))
				{		
					personimged[i] = imagePath;
					Log.e("imagePath:", imagePath);
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		personimged = new String[2];
		personbitmap = new Bitmap[2];
	}
	/**
	 * Uploads one file as a multipart POST with file0, ismovie "0" and the device IMEI. On HTTP
	 * 200 it records the returned file name in the slot for type and adds one to uploaded. Any
	 * other status or an exception leaves the count unchanged, which makes the whole run fail.
	 */
	public class uploadRunnable implements Runnable {
		private String path;
		/**
		 * 1 for a person image, 2 for the shop photo, 3 for the logo. It hides the activity's own
		 * type field.
		 */
		private int type;
		public uploadRunnable(int type,String path) {
			this.path = path;
			this.type = type;
		}
		@Override
		public void run() {
			requestUrl = SharedConfiger.getString(_this, "HostUrl") + TransConf.TRANS_UPLOAD_VIDEO.path;
			FileLog.flog("-----:" + path);
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			File file = new File(path);
			// A missing file yields no item, so the upload counts as failed.
			if (file.exists() == false)
			{
				FileLog.flog("^^^^^^^^^^文件丢失^^^^^^^^^^^^^^");
				return;
			}

			builder.addBinaryBody("file0", file);
			builder.addTextBody("ismovie", "0");
			builder.addTextBody("imei", PhoneInfo.getInstance(_this).getPhoneIMEI());
			final HttpEntity entity = builder.build();
			// totalSize only holds the last built length. The progress listener is empty, so
			// nothing else reads the progress.
			totalSize = entity.getContentLength();
			ProgressOutHttpEntity progressHttpEntity = new ProgressOutHttpEntity(entity,
					new ProgressOutHttpEntity.ProgressListenerInterface() {
						@Override
						public void transferred(long transferedBytes) {
						}
					});
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(requestUrl);
			httpPost.setEntity(progressHttpEntity);
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity entitys = httpResponse.getEntity();
					String imgid = StringUtil.convertStreamToString(entitys.getContent()).toString();
					UploadResp resp=new  UploadResp();
					// If the reply is not the expected JSON, resp stays a blank UploadResp. The
					// item is then still recorded with its file name unset and still counted.
					try {
						resp = getUploadResp(imgid).get(0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ImageItem imgItem = new ImageItem();
					imgItem.setImageId(resp.getNewFileName());
					imgItem.setImagePath(path);
					switch (type) {
					case 1:
						personimgitem.add(imgItem);
						break;
					case 2:
						shopimgitem = imgItem;
						break;
					case 3:
						logoimgitem = imgItem;
						break;
					default:
						break;
					}	
					uploaded++;
					// This runs after uploaded++. A reply with no "|" makes substring throw; the
					// catch below handles it, but the upload still counts as done.
					Log.e("图片上传", imgid.substring(0, imgid.indexOf("|")));
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Each upload creates its own DefaultHttpClient, so its connection manager is shut
				// down here whatever the outcome.
				if (httpClient != null && httpClient.getConnectionManager() != null)
				{
					httpClient.getConnectionManager().shutdown();
				}
			}

		}
		/**
		 * Expects a JSON object whose "data" field holds a list of upload results. The field is
		 * read as text and Gson parses it as List<UploadResp>; a missing field throws
		 * JSONException to the caller.
		 */
		public List<UploadResp> getUploadResp(String jsonString) throws JSONException {
			JSONObject object = new JSONObject(jsonString);
			String dataStr=object.getString("data");
			List<UploadResp> list = new ArrayList<UploadResp>();
			Gson gson = new Gson();
			  list = gson.fromJson(dataStr, new TypeToken<List<UploadResp>>() {}.getType());
			return list;
		}
	}
	long totalSize =0;
	/**
	 * Number of successful uploads in the current run. It is reset on START_UPLOAD_IMG and
	 * compared with the number of queued threads once all joins return.
	 */
	private int uploaded;
}
