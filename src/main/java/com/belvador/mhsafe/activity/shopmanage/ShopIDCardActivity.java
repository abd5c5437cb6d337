/*
 * Shows two card photo slots (front and back) and lets the user view or replace them. All slot
 * state lives in BusinessInformationActivity's static arrays: personimg holds the starting
 * addresses, personimged the paths picked here, and personbitmap the decoded images. Tapping a row
 * opens Init's bottom popup, which records the slot in type. A camera or album result then comes
 * back through onActivityResult, and setImage fills that slot and refreshes the list. onCreate
 * snapshots the slots so that leaving without saving can restore or clear them, and editing is
 * offered only when the "photo" extra is "0".
 */
package com.belvador.mhsafe.activity.shopmanage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.image.ImagePagerActivity;
import com.belvador.mhsafe.util.FileUtils2;
import com.belvador.mhsafe.util.FuncUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ssp.slowlyfly.imageupload.photo.SelectPhotoActivity;
import ssp.slowlyfly.imageupload.util.APIManager;
import ssp.slowlyfly.imageupload.util.PictureUtil;

public class ShopIDCardActivity extends BaseActivity {

	private String	TITLENAME	= "身份证信息";
	/**
	 * Mode flag from the intent; only "0" shows Save and the camera and album choices.
	 */
	private String photo;
	public FisApp fisApp;
	private String localTempImgFileName;
	private String localTempImgDir;
	/**
	 * Absolute path of the file photo() creates for the camera to write into; onActivityResult
	 * reads it only after a successful capture.
	 */
	private String mCurrentPhotoPath;
	private String photoPath;
	private static final int REQUEST_CAMERA = 1;
	private PopupWindow pop;
	/**
	 * Slot index (0 or 1) set by Init from the tapped row and read later by setImage to choose
	 * which slot a returned photo fills.
	 */
	private int type;
	private LinearLayout ll_popup;
	private Activity activity;
	private ListView list;
	 private ImageAdapter adapter;
	 private ArrayList<String> urls;
	 /**
	  * Snapshot of the two shared slots taken in onCreate, used by both back handlers to undo
	  * changes made on this page.
	  */
	 private String [] mpersonimged = new String[2];
	 private Bitmap[] mpersonbitmap = new Bitmap[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopidcard);
		this.fisApp = (FisApp) getApplication();
		photo = this.getIntent().getStringExtra("photo");
//		保存之前的证件照状态，如果没点击保存，返回时初始化为本页进入之前的状态
		for(int i=0;i<mpersonbitmap.length;i++){
			mpersonimged[i] = BusinessInformationActivity.personimged[i];
			mpersonbitmap[i] = BusinessInformationActivity.personbitmap[i];
		}
		activity = this;
		localTempImgDir = "/Photo";
		initView();

	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		TextView title_str_tv = (TextView) this.findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		ImageView back_btn = (ImageView) this.findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restores only when the snapshot held both bitmaps; otherwise both shared arrays
				// are replaced with empty two-slot arrays, dropping anything picked here. For
				// example, entering with no photos, picking the front and pressing back leaves
				// personimged[0] null again.
				if(mpersonbitmap[0]!=null&&mpersonbitmap[1] !=null){
					for(int i=0;i<mpersonbitmap.length;i++){
						BusinessInformationActivity.personimged[i] = mpersonimged[i];
						BusinessInformationActivity.personbitmap[i] = mpersonbitmap[i];
					}
				}else{
					BusinessInformationActivity.personimged = new String [2];
					BusinessInformationActivity.personbitmap = new Bitmap[2];
				}
				finish();
			}
		});

		TextView tv_right_btn = (TextView) this.findViewById(R.id.tv_right_btn);
		if("0".equals(photo)){
			tv_right_btn.setVisibility(View.VISIBLE);
		}
		tv_right_btn.setText("保存");
		tv_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Save checks the picked paths in personimged, not personimg. With both set, it
                // reveals the caller's submit view and closes without restoring the snapshot, so
                // the new choices remain.
                String url1=BusinessInformationActivity.personimged[0];
                String url2=BusinessInformationActivity.personimged[1];
                if(FuncUtils.isNull(url1)||FuncUtils.isNull(url2)){
                    Toast.makeText(activity,"请上传身份证正反两张照片",Toast.LENGTH_SHORT).show();
                }else {
                    BusinessInformationActivity.submit.setVisibility(View.VISIBLE);
                    finish();
                }

			}
		});
        //下载地址至数据集
        urls=new ArrayList<String>();
        // One row per personimg entry; a missing address becomes "" so row positions stay equal to
        // the slot indices used by personimged and personbitmap.
        for(int i=0;i<BusinessInformationActivity.personimg.length;i++){
            if(!FuncUtils.isNull(BusinessInformationActivity.personimg[i])) {
                urls.add(BusinessInformationActivity.personimg[i]);
            }else{urls.add("");}

        }

		list = (ListView) this.findViewById(R.id.listView);
		adapter = new ImageAdapter(urls,activity);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A path picked on this page takes precedence over the original address, so the
				// popup acts on the latest image for that slot.
				if(!TextUtils.isEmpty(BusinessInformationActivity.personimged[position])) {
					Init(position, BusinessInformationActivity.personimged[position]);
				}else{
					Init(position,BusinessInformationActivity.personimg[position]);
				}
			}
		});
	}

	 class ImageAdapter extends BaseAdapter {

		 public List<String> mList;
		 private Context context;

		 public ImageAdapter(List<String> mList, Context context) {
			 this.mList = mList;
			 this.context = context;
		 }

		 public List<String> getmList() {
			 return mList;
		 }

		 public void setmList(List<String> mList) {
			 this.mList = mList;
		 }


		 @Override
		 public int getCount() {
			 return mList == null ? 0 : mList.size();
		 }

		 @Override
		 public String getItem(int position) {
			 return mList == null ? null : mList.get(position);
		 }

		 @Override
		 public long getItemId(int position) {
			 return position;
		 }

		 @Override
		 public int getItemViewType(int position) {
			 // Rows built in initView are never null, so this returns 0 for each of them, matching
			 // the single view type.
			 String item = mList.get(position);
			 return item == null ? -1 : 0;
		 }

		 @Override
		 public int getViewTypeCount() {
			 return 1;
		 }

		 @Override
		 public View getView(int position, View convertView, ViewGroup parent) {
			 String item = mList.get(position);
			 FaultHolder holder = null;
			 if (convertView == null) {
				 convertView = View.inflate(context, R.layout.item_idcard, null);
				 holder = new FaultHolder();
				 holder.idcard = (ImageView) convertView.findViewById(R.id.idcard);
				 convertView.setTag(holder);
			 } else {
					 holder = (FaultHolder) convertView.getTag();

			 }
             // A decoded bitmap in the shared slot takes precedence over the row's address; an
             // empty address with no bitmap leaves the recycled view's image as it was.
             if(BusinessInformationActivity.personbitmap[position]!=null){
                 holder.idcard.setImageBitmap(BusinessInformationActivity.personbitmap[position]);
             }else if(!item.equals("")) {
                 ImageLoader.getInstance().displayImage(item, holder.idcard);
             }

			 return convertView;
		 }
	 }
	 public class FaultHolder {
		 private ImageView idcard;
	 }

	/**
	 * 回退键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Same restore-or-clear logic as the title bar's back button; the key event is still
			// passed on to super.onKeyDown afterwards.
			if(mpersonbitmap[0]!=null&&mpersonbitmap[1] !=null){
				for(int i=0;i<mpersonbitmap.length;i++){
					BusinessInformationActivity.personimged[i] = mpersonimged[i];
					BusinessInformationActivity.personbitmap[i] = mpersonbitmap[i];
				}
			}else{
				BusinessInformationActivity.personimged = new String [2];
				BusinessInformationActivity.personbitmap = new Bitmap[2];
			}
			finish();
			break;
		}


		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Builds and shows a bottom popup for slot num: view the image at imgurl, take a photo, pick
	 * from the album, or cancel. Storing num in type is what lets the later result land in the
	 * right slot.
	 */
	public void Init(int num, final String imgurl) {
		type = num;
		pop = new PopupWindow(activity);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows ,null);
		ll_popup =  (LinearLayout) view.findViewById(R.id.ll_popup);


		pop.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		pop.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		ll_popup.startAnimation(AnimationUtils.loadAnimation( activity, R.anim.activity_translate_in));
		pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		// Frees images held in the loader's memory cache and requests garbage collection before a
		// new photo may be decoded.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		View forgetPassword_btn = view.findViewById(R.id.img_checking);
		forgetPassword_btn.setVisibility(View.VISIBLE);
		Button bt0 = (Button) view.findViewById(R.id.item_popupwindows_check);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		OnClickListener sign_listener = new OnClickListener() {
			public void onClick(View v) {

				pop.dismiss();
				ll_popup.clearAnimation();
			}
		};

		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);

		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

		// The view option stays visible in every mode; the camera and album rows appear only when
		// photo is "0".
		if("0".equals(photo)){
			view.findViewById(R.id.ll_item_popupwindows_camera).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_item_popupwindows_Photo).setVisibility(View.VISIBLE);

		}else{
			view.findViewById(R.id.ll_item_popupwindows_camera).setVisibility(View.GONE);
			view.findViewById(R.id.ll_item_popupwindows_Photo).setVisibility(View.GONE);
		}
		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// photo() starts the camera with REQUEST_CAMERA, so its result arrives in
				// onActivityResult's camera branch.
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Sets the app-wide topPicNum to 2 and then starts the album picker with request
				// code 0, which onActivityResult treats as the album result.
				FisApp.topPicNum = 2;
				Intent getImage = new Intent(activity, SelectPhotoActivity.class);
				startActivityForResult(getImage, 0);
				FisApp.getAppInstance().setPhotoNum(0);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(sign_listener);
		bt0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
				// Opens the full-screen viewer with a one-element URL array holding this slot's
				// image.
				imageBrower(1,imgurl);
			}
		});

	}

	private void imageBrower(int position, String url) {
		String[] urls = new String[1];
		urls[0] = url;
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	public void photo() {
		try {
			// The current time in milliseconds gives each capture its own file name inside
			// localTempImgDir.
			localTempImgFileName = "upload_img_"
					+ System.currentTimeMillis();
			File f = PictureUtil.createImageFile(localTempImgDir,
					localTempImgFileName);
			// Stored before the camera starts because onActivityResult has no other way to learn
			// where the capture was written.
			mCurrentPhotoPath = f.getAbsolutePath();
			photoPath = mCurrentPhotoPath;
			FileUtils2.startActionCapture(activity, f,
					REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			// Runs when starting the capture throws ActivityNotFoundException; mCurrentPhotoPath
			// still points to the created file.
			Toast.makeText(activity,
					getString(R.string.not_found_memory_dir),
					Toast.LENGTH_LONG).show();
		}

		// Runs whether or not the capture started.
		FisApp.getAppInstance().setPhotoNum(1);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<String> pathList = new ArrayList<String>();
		// Album branch: only the first returned path is used. If data is null or the list is
		// empty, the exception is caught and the slot stays as it was.
		if (requestCode == 0) {
			try {
				pathList.addAll(data.getExtras().getStringArrayList(
						"photo_bundle"));
				for(String str:pathList){
					Log.e("文件路径----->", str);
				}
				setImage(pathList.get(0));
			} catch (Exception e) {
			}
		} else {
			try {
				// The camera result is accepted only with RESULT_OK, and the image is read from
				// the file photo() prepared rather than from data.
				if (requestCode == REQUEST_CAMERA
						&& resultCode == Activity.RESULT_OK) {
					if (mCurrentPhotoPath != null) {
						pathList.add(mCurrentPhotoPath);
						Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);
						if (pathList.size() >= 1) {
							FisApp.getAppInstance().setMax(true);
						}
						for(String str:pathList){
							Log.e("文件路径----->", str);
						}
						setImage(pathList.get(0));
					}
				}

			} catch (Exception e) {
			}
		}
		// Runs after every result, including cancelled ones and unknown request codes.
		FisApp.getAppInstance().setPhotoNum(1);
	}

	 /**
	  * Handles only types 0 and 1; any other value does nothing. Slot 1 needs urls to hold at
	  * least two entries. The path is stored at once, but the bitmap arrives only when decoding
	  * completes, so Save can pass before the picture appears.
	  */
	 private void setImage(String url){
		 switch (type){
			 case 0:
				 urls.set(0,url);
                 BusinessInformationActivity.personimged[0]=url;
				 // After decoding, the listener stores the bitmap in the shared slot and refreshes
				 // the list, so getView shows it instead of the address.
				 APIManager.loadLocationPic(url, new SimpleImageLoadingListener() {
					 @Override
					 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						 BusinessInformationActivity.personbitmap[0] = loadedImage;
						 adapter.notifyDataSetChanged();
					 }
				 });
				 break;
			 case 1:
				 urls.set(1,url);
                 BusinessInformationActivity.personimged[1]=url;
				 APIManager.loadLocationPic(url, new SimpleImageLoadingListener() {
					 @Override
					 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						 BusinessInformationActivity.personbitmap[1] = loadedImage;
						 adapter.notifyDataSetChanged();
					 }
				 });
				 break;

		 }

	}
}
