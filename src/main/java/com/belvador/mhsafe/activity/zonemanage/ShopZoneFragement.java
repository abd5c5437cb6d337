/*
 * Shows a home screen: a scrolling news list whose header holds the user's name, avatar, live
 * weather and shortcut tiles. News rows are fetched on a worker thread by getListDataRun and
 * handed to `handler` on the main thread, which fills mData (the list the adapter shows) and
 * toggles pull-up loading from HasMoreData. The avatar comes from a JPEG under ALBUM_PATH named by
 * the "picname" preference. Failing that, getHeadPortrait fetches a link, `handler` starts
 * connectNet to download and save the image, and connectHanlder displays it. On each resume a
 * location lookup supplies a city, which starts an asynchronous live-weather search answered in
 * onWeatherLiveSearched.
 */
package com.belvador.mhsafe.activity.zonemanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.alarm.AlarmActivity;
import com.belvador.mhsafe.activity.home.onekeyalarm.MainOneKeyAlarmActivity;
import com.belvador.mhsafe.activity.news.NewsContentActivity;
import com.belvador.mhsafe.activity.news.NewsGameActivity;
import com.belvador.mhsafe.activity.scan.ScanFragment;
import com.belvador.mhsafe.activity.shopcommon.RunDrawingActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.exception.ApplicationException;
import com.belvador.mhsafe.file.DirsUtil;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.HeadPortraitparam;
import com.belvador.mhsafe.paramatable.Information;
import com.belvador.mhsafe.paramatable.MessageParam;
import com.belvador.mhsafe.paramatable.SocialPersonAttachRec;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.InterfaceCallBack;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.util.UploadLocation;
import com.belvador.mhsafe.util.WeatherUtil;
import com.belvador.mhsafe.zoom.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements OnWeatherSearchListener so searchliveweather can register the fragment itself as the
 * receiver of weather results.
 */
public class ShopZoneFragement extends Fragment implements
		View.OnClickListener, WeatherSearch.OnWeatherSearchListener{
	private String TAG = "ShopFragement";
	/**
	 * Host activity captured in onCreateView; it is the Context used for preferences, intents,
	 * toasts and views, including from worker threads.
	 */
	private Activity _this;
	private TextView user_name_tv;
	private View img_alarm;
	private ImageView weather;//天气
	private View weather_ll;
	private RelativeLayout rl_supervise;
	private RelativeLayout rl_check;
	private RelativeLayout rl_news;
	private RelativeLayout rl_learn;
	private RelativeLayout rl_fault;
	private View  headerView;
	private InterfaceCallBack callBack;
	private LocalWeatherLive weatherlive;
	private TextView Temperature;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private MaterialRefreshLayout  mPullListView;
	private ListView mListView;
	/**
	 * The same list object is given to NewsAdapter, and it is changed only inside `handler` on the
	 * main thread, so the adapter sees every change after notifyDataSetChanged.
	 */
	private List<Information> mData = new ArrayList<Information>();
	/**
	 * Compared with the length of each result: fewer rows than this, for example 12 against 20,
	 * sets HasMoreData to false, and the handler then turns off pull-up loading.
	 */
	private int pageSize = 20;
	/**
	 * Reset to 0 by onRefresh and increased by onRefreshLoadMore; getListDataRun reads it only
	 * when deciding HasMoreData.
	 */
	private int pageNow=0;
	private Boolean HasMoreData=true;

	/**
	 * Message codes for `handler`; together with SET_USER_PHOTO they must stay distinct because
	 * the handler's switch picks its action by them.
	 */
	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;

	String fproject_uuid="";
	String fproject_name="";
	//广告部分
	private ArrayList<View> viewList = new ArrayList<View>();// 将要分页显示的View装入数组中
	private LinearLayout viewGroup;// 小圆点图片的容器
	private int currentItem; // 当前页面
	private ImageView[] imageViews;
	private ArrayList<String> li;
	private NewsAdapter mAdapter;

	private UploadLocation uploadLocation;
	/**
	 * Passes every message to the base Handler without acting on it.
	 */
	private Handler handler2 = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	public FisApp fisApp;
	private final int SET_USER_PHOTO=0x16;
	CircleImageView photo;
	// 存储图片路径
	private static final String ALBUM_PATH = DirsUtil.getSD_DIRS(true) + "//Photo/";
	// 远程图片路径
	private String URL_PATH = FisApp.serverUrl(R.string.FILE_URL);
	// Bitmap对象
	private Bitmap mBitmap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		_this = getActivity();
		fisApp = (FisApp)_this.getApplicationContext();
		View view =  inflater.inflate(R.layout.fragment_new_shop_zone, container,
				false);

		fproject_uuid = SharedConfiger.getString(_this, "fproject_uuid");
		fproject_name = SharedConfiger.getString(_this, "fproject_name");

		// The "loginManner" key is removed before openAct runs, so each stored flag triggers
		// openAct only once; an ApplicationException is printed and creation continues.
		if(!TextUtils.isEmpty(SharedConfiger.getString(_this, "loginManner"))){
			try {
				SharedConfiger.removeKey(_this, "loginManner");
				openAct();
			} catch (ApplicationException e) {
				e.printStackTrace();
			}
		}
		// InitView has to run before setPhotoImage, because it assigns `photo`, which
		// setPhotoImage writes the bitmap into.
		InitView(view);
		setPhotoImage();
		// The first load counts as a refresh, so the handler clears mData before adding the rows.
		getListData(true);
		return view;
	}
	/**
	 * 定位上传成功后地点
	 */
	public void onResume() {
		super.onResume();
		// A new UploadLocation is made on every resume. Once its callback reports a non-empty
		// city, it closes its own location task and starts the weather search for that city.
		uploadLocation = new UploadLocation(_this,
				new InterfaceCallBack() {
			@Override
			public void CallBack(Object obj) {
				UploadLocationResp rUploadLocation = (UploadLocationResp) obj;
				if (!TextUtils.isEmpty(rUploadLocation.getCity())) {
					if (uploadLocation != null)
						uploadLocation.closeLocationTask();
					searchliveweather(rUploadLocation.getCity()+"");
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// onResume starts a new location task, so the current one is closed here.
		if (uploadLocation != null)
			uploadLocation.closeLocationTask();
	}
	/**
	 * 获取 实时数据结果
	 * @param city
	 */
	private void searchliveweather(String city) {
		// Asks only for live weather, so the answer arrives in onWeatherLiveSearched.
		WeatherSearchQuery mquery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
		WeatherSearch mweathersearch=new WeatherSearch(_this);
		mweathersearch.setOnWeatherSearchListener(this);
		mweathersearch.setQuery(mquery);
		mweathersearch.searchWeatherAsyn(); //异步搜索
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement InterfaceCallBack, otherwise this cast throws
		// ClassCastException when the fragment attaches.
		callBack = (InterfaceCallBack) activity;
	}

	/**
	 * 设置头像图片
	 */
	private void setPhotoImage() {
		// 获取Sd卡中的头像图片
		String filePathUrl = SharedConfiger.getString(_this, "imgpath");
		// "picname" is written by saveFile. A name whose file still exists is decoded on the main
		// thread and shown. An empty name or a missing file starts the download chain through
		// getHeadPortrait.
		String picname=SharedConfiger.getString(_this, "picname");
		if(!TextUtils.isEmpty(picname)){
			String s= ALBUM_PATH+filePathUrl.replace(URL_PATH, "");
			String filepathStr1=ALBUM_PATH+picname;
			File file2=new File(filepathStr1);
			if(file2.exists()){
				System.err.println("===========存在照片================");
				mBitmap=BitmapFactory.decodeFile(filepathStr1);
				photo.setImageBitmap(mBitmap);
			}else{
				System.err.println("===========不存在照片================");
				getHeadPortrait();
			}
		}else{
			System.err.println("===========不存在照片================");
			getHeadPortrait();
		}

	}

	private void openAct(){
		if(!TextUtils.isEmpty(SharedConfiger.getString(_this,"fbus_type"))){
			String fbus_type = SharedConfiger.getString(_this,"fbus_type");
		}
	}


	/**
	 * 初始化控件
	 *
	 * @param view
	 */
	private void InitView(View view) {
		// Inflated without a parent and later added as the ListView header, so the tiles and
		// weather scroll with the list and take list position 0.
		headerView = ((LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shop_zone_manage,null);
		headerView.findViewById(R.id.img_sacn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(_this,ScanFragment.class));
			}
		});
		img_alarm = headerView.findViewById(R.id.img_alarm);
		photo = (CircleImageView) headerView.findViewById(R.id.img_notify_icon);
		photo.setBorderColor(getResources().getColor(R.color.white));
		photo.setBorderWidth(3);
		user_name_tv = (TextView) headerView.findViewById(R.id.user_name_tv);
		user_name_tv.setText(""+ SharedConfiger.getString(_this, "user_name"));
		rl_check = (RelativeLayout) headerView.findViewById(R.id.rl_check);
		rl_learn = (RelativeLayout) headerView.findViewById(R.id.rl_learn);
		rl_supervise = (RelativeLayout) headerView.findViewById(R.id.rl_supervise);
		rl_fault = (RelativeLayout) headerView.findViewById(R.id.rl_fault);
		rl_news = (RelativeLayout) headerView.findViewById(R.id.rl_news);
		weather_ll = headerView.findViewById(R.id.weather_ll);
		weather = (ImageView)headerView.findViewById(R.id.weather);
		Temperature = (TextView)headerView.findViewById(R.id.temp);

		// The five tiles and the alarm icon all go to onClick(View), which chooses the target by
		// view id.
		rl_check.setOnClickListener(this);
		rl_learn.setOnClickListener(this);
		rl_supervise.setOnClickListener(this);
		rl_fault.setOnClickListener(this);
		rl_news.setOnClickListener(this);
		img_alarm.setOnClickListener(this);

		// Runs last because it attaches headerView, which must already be inflated and wired.
		InitPullToRefreshListView(view);
	}
	/**
	 * 加载列表数据
	 * @param isRefresh
	 */
	private void getListData(Boolean isRefresh){
		// Each call starts a new thread running getListDataRun; results come back only through
		// `handler`.
		new Thread(new getListDataRun(isRefresh)).start();
	}

	/**
	 * 初始化上拉刷新下拉加载更多功能
	 * 1、下拉刷新
	 * 2、上拉加载更多
	 *
	 * @param view
	 */
	private void InitPullToRefreshListView(View view){
		mPullListView = new MaterialRefreshLayout(_this);
		mPullListView = (MaterialRefreshLayout) view.findViewById(R.id.listview_comm);
		mListView = (ListView) view.findViewById(R.id.ref_lv);
		// On older platform versions a header must be added before setAdapter; setAdapter is first
		// called later, from the handler. The header also shifts item positions by one.
		mListView.addHeaderView(headerView);
		mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
		mListView.setDividerHeight(15);
		mListView.setVerticalScrollBarEnabled(false);
		// Starts disabled; after each load the handler enables it according to HasMoreData.
		mPullListView.setLoadMore(false);//关闭上拉加载更多
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));//水波颜色
		mPullListView.finishRefreshLoadMore();
		//刷新加载事件处理
		mPullListView.setMaterialRefreshListener(mListListener);
		setLastUpdateTime();//设置时间
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header, so a tap at position 3 opens mData.get(2). The item is
				// cast to Serializable to travel in the bundle under "f_bs_information".
				if(mData.size()>0&&position!=0){
					Intent intent = new Intent(_this,NewsContentActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("f_bs_information",(Serializable) mData.get(position-1));
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			}
		});


	}


	/**
	 * 刷新时间显示
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
	}

	/**
	 * A time of 0 yields an empty string; otherwise the text has the form month-day hour:minute
	 * from mDateFormat.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * The first call creates the adapter and attaches it to the list. Later calls reassign mList
	 * (the same mData list) and notify, so scroll state is kept. It must run on the main thread.
	 */
	public void setAdapter() {
		if (mAdapter != null) {
			mAdapter.mList = mData;
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new NewsAdapter(mData,_this);
			mListView.setAdapter(mAdapter);
		}
	}

	// 填充广告条
	public void fillGuanggao(int arrayList) {

		// 创建广告条图片
		for (int i = 0; i < arrayList; i++) {

			// Makes `arrayList` full-size banner views appended to viewList, then the same number
			// of 20-pixel dots in a new imageViews array with the first dot focused.
			ImageView iv = new ImageView(_this);
			iv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			if(i%2==0){
				iv.setBackgroundResource(R.drawable.home_ban_ptbg);
			}else {
				iv.setBackgroundResource(R.drawable.home_ban_ptbg);
			}
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			viewList.add(iv);


		}

		// 将点点加入到ViewGroup中
		imageViews = new ImageView[arrayList];
		for (int i = 0; i < arrayList; i++) {
			ImageView imageView = new ImageView(_this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(5, 0, 5, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				// 默认选中第一张图片
				imageViews[i].setImageDrawable(getResources()
						.getDrawable(R.drawable.page_focused));
			} else {
				imageViews[i].setImageDrawable(getResources()
						.getDrawable(R.drawable.page_unfocused));
			}
			viewGroup.addView(imageViews[i]);
		}
	}


	/**
	 * Pages are the views themselves: instantiateItem returns the view as its key, so
	 * isViewFromObject compares identity, and destroyItem removes that same view.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;

		}

		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView(mListViews.get(position));
		}

		/**
		 * 载入页面并设置点击事件
		 */
		public Object instantiateItem(ViewGroup container, final int position) {

			// Each page is inserted at child index 0, and a click on it shows a toast with its
			// position.
			container.addView(mListViews.get(position), 0);
			mListViews.get(position).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(_this,
							"你点击的是" + position, Toast.LENGTH_SHORT).show();
				}
			});
			return mListViews.get(position);
		}

		public int getCount() {
			return mListViews.size();
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int position) {

			// Records the page and marks only the dot at the same index as focused; imageViews
			// must already be filled by fillGuanggao, and it needs one dot per page.
			currentItem = position;
			for (int i = 0; i < imageViews.length; i++) {
				if (position == i) {
					imageViews[i].setImageDrawable(getResources().getDrawable(
							R.drawable.page_focused));
					continue;
				} else {
					imageViews[i].setImageDrawable(getResources().getDrawable(
							R.drawable.page_unfocused));
					continue;
				}
			}


		}
	}

	public void onStart() {
		super.onStart();
	}

	/**
	 * 获取头像图片
	 */
	public void getHeadPortrait() {
		// Runs on a worker thread because it makes a server call. On success, the first record's
		// link is saved under "fattach_link" and SET_USER_PHOTO is sent. An empty array throws,
		// and the exception is only logged, like any other failure here.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HeadPortraitparam param = new HeadPortraitparam();
					param.setPhototype("2");
					Resp<SocialPersonAttachRec[]> rdata = fisApp.qxtExchange.getPersonPhotoUrl(TransConf.TRANS_GET_PERSON_PHOTO_URL.path, param, 1);
					if (rdata.getState()) {
						SocialPersonAttachRec[] ResultList = rdata.getData();
						SharedConfiger.saveString(_this, "fattach_link",ResultList[0].getFattach_link());
						handler.sendEmptyMessage(SET_USER_PHOTO);
						Log.e("正常返回--", ResultList.toString());
					} else {
						Log.e("返回数据：", rdata.getErrorMessage());
					}

				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * 下拉刷新，上拉加载监听事件
	 */
	MaterialRefreshListener mListListener = new MaterialRefreshListener() {
		// A pull-down resets paging to page 0 with more data assumed, then reloads as a refresh so
		// the old rows are replaced.
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			pageNow = 0;//重新加载及刷新子页 置为0
			HasMoreData = true;//重新加载及刷新子页 置为true
			getListData(true);
			Log.e("!---onPullUpToRefresh---pageNow:",String.valueOf(pageNow));
		}

		// Each pull-up raises pageNow by one, for example from 0 to 1.
		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			pageNow = pageNow + 1;//加载页上拉 递增
			Log.e("!---onPullUpToRefresh---pageNow:",String.valueOf(pageNow));
		}
	};

	/**
	 * Bound to the Looper of the thread that constructs the fragment, so worker threads send list
	 * results, toasts and the avatar-download trigger here.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SET_LISTVIEW_REFRESH: {
					// mData is the same list the adapter holds (see setAdapter), so a refresh (arg1 1)
					// replaces the old rows instead of adding to them.
					if(msg.arg1 == 1){
						mData.clear();
					}
					if(msg.obj != null){
						Information[] rows = (Information[]) msg.obj;
						for(int i=0;i<rows.length;i++){
							mData.add(rows[i]);
						}
					}
					// Runs after the rows are added, then applies the HasMoreData value the worker
					// set before sending this message.
					setAdapter();
					mPullListView.setLoadMore(HasMoreData);//根据HasMoreData 决定是否可上拉加载
					setLastUpdateTime();
					break;
				}
				// Network access is not allowed on the main thread, so the avatar download runs on
				// a new thread.
				case SET_USER_PHOTO: {
					new Thread(connectNet).start();
					break;
				}
				// Expects a non-null msg.obj; after showing the toast it falls through to default,
				// which only breaks.
				case TOAST_ERROR_MESSAGE: {
					ToastHelper.showTaost(_this, "" + msg.obj.toString());
				}

				default:
					break;
			}

		}

	};



	/**
	 * Worker that loads one batch of news rows. It stops the refresh or load-more indicator that
	 * matches isRefresh and reports through `handler`.
	 */
	class getListDataRun implements Runnable{
		private Boolean isRefresh = false;
		public getListDataRun(Boolean isRefresh) {
			super();
			this.isRefresh = isRefresh;
		}

		@Override
		public void run() {
			try {
				Information[] ResultList = null;
				MessageParam param = new MessageParam();
				param.setFinfo_type("2");
				param.setPagesize(10);
				param.setPagenow(0);
				// The request asks for info type "2", 10 rows, page 0.
				Resp<Information[]> rdata = fisApp.qxtExchange.getMessageListForMobile(TransConf.DEVLOCA_GET_NEWS_LIST_DATA.path, param, 1);
				if (rdata.getState()) {
					ResultList = rdata.getData();
					Log.e("获取在线数据--------->",ResultList.toString());
				}else{
					// A failure with a message shows a toast, stops the indicator and returns
					// without changing the list. A failure with an empty message continues with a
					// null result, which clears the list on a refresh.
					if(!TextUtils.isEmpty(rdata.getErrorMessage())){
						Message msg = new Message();
						msg.what = TOAST_ERROR_MESSAGE;
						msg.obj = rdata.getErrorMessage();
						handler.sendMessage(msg);
						Log.e("返回数据：",rdata.getErrorMessage());
						if(isRefresh){
							mPullListView.finishRefresh();
						}else{
							mPullListView.finishRefreshLoadMore();
						}
						return;
					}
				}
				// For example, a full response of 10 rows is still below pageSize 20, so
				// HasMoreData becomes false and pull-up loading stays off.
				if(ResultList == null || ResultList.length < pageSize){
					HasMoreData = false;
				}
				if(ResultList != null && ResultList.length >= 0){
					if(pageNow>0){
						if(ResultList.length < pageSize){
							HasMoreData = false;
						}
					}
				}
				if(isRefresh){
					mPullListView.finishRefresh();
				}else{
					mPullListView.finishRefreshLoadMore();
				}
				Message msg = new Message();
				msg.what = SET_LISTVIEW_REFRESH;
				msg.obj = ResultList;
				// arg1 carries isRefresh to the handler, which clears mData only when it is 1.
				msg.arg1 = isRefresh ? 1 : 0;
				handler.sendMessage(msg);
			} catch (Exception e) {
				// Any exception is written to the file log, the indicator is stopped, and a fixed
				// error toast is shown.
				FileLog.flog("!---getListDataAsy----:" + e.getMessage());
				if(isRefresh){
					mPullListView.finishRefresh();
				}else{
					mPullListView.finishRefreshLoadMore();
				}
				Message msg = new Message();
				msg.what = TOAST_ERROR_MESSAGE;
				msg.obj = "数据加载失败";
				handler.sendMessage(msg);
			}
		}
	}


	//访问网络得到头像图片
	private Runnable connectNet=new Runnable() {
		// Downloads the avatar from URL_PATH plus the stored link. The bitmap kept is the one
		// decoded from the stream of the second request. When that decode gives null, nothing is
		// saved or shown.
		public void run() {
			try {
				String filePath = SharedConfiger.getString(_this, "fattach_link");
				String filePath1 = URL_PATH + filePath;
				byte[] data = getImage(filePath1);
				if (data != null) {
					mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				} else {
					FileLog.flog("Image error!");
				}
				InputStream imageStream = getImageStream(filePath1);
				mBitmap = BitmapFactory.decodeStream(imageStream);
				if (imageStream != null) {
					imageStream.close();
				}
				if (mBitmap != null) {
					//在文件中创建文件
					saveFile(mBitmap, filePath);
					// Display is posted to the main thread only after a successful save. An
					// IOException from saveFile, such as a rejected name, goes to the catch and
					// nothing is displayed.
					connectHanlder.sendEmptyMessage(0);
				}
				Log.d(TAG, "set image ...");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Main-thread side of connectNet: it shows whatever bitmap mBitmap holds when the message
	 * arrives.
	 */
	private Handler connectHanlder = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG, "display image");
			if (mBitmap != null) {
				photo.setImageBitmap(mBitmap);
			}
		}

	};

	/**
	 * Waits up to 5 seconds to connect. Only status 200 reads the body; any other status
	 * disconnects and returns null.
	 */
	public byte[] getImage(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			return readStream(conn.getInputStream());
		}
		conn.disconnect();
		return null;
	}

	public InputStream getImageStream(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		// On status 200 the open stream is returned, and the caller has to close it; other
		// statuses disconnect and return null.
		if (conn.getResponseCode() == 200) {
			return conn.getInputStream();
		}
		conn.disconnect();
		return null;
	}

	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Copies in chunks of up to 1024 bytes until read returns -1; for example, 2500 bytes may
		// arrive as 1024, 1024 and 452. The input stream is closed afterwards.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(ALBUM_PATH);
		// 检测目录是否存在
		if (!dirFile.exists()) {
			dirFile.mkdir(); // 目录不存在，则创建目录
		}
		// The server link is used as the file name under ALBUM_PATH.
		File myCaptureFile = new File(ALBUM_PATH + fileName);
		// Checked before the preference is written, so a name such as "../x" that resolves outside
		// ALBUM_PATH is rejected without changing "picname".
		if (!isInsideDir(dirFile, myCaptureFile)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		// Saved before the file is written. If writing then fails, setPhotoImage finds no file
		// under this name and falls back to downloading.
		SharedConfiger.saveString(_this, "picname",fileName);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		// Stored as JPEG at quality 80 regardless of the source format.
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();

	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the comparison.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		// The trailing separator stops a sibling such as /a/PhotoX/f from matching the base
		// /a/Photo.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			Log.e("HomeFragment", "隐藏");
		} else {
			Log.e("HomeFragment", "显示");
			// Reloads the avatar each time the fragment is shown again, so a picture saved
			// meanwhile appears.
			setPhotoImage();
		}
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		// One Intent is reused by the branches that set a target class; the alarm branch builds
		// its own.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.img_alarm:
				startActivity(new Intent(getActivity(),MainOneKeyAlarmActivity.class));
				break;
			case R.id.rl_news:
				intent.setClass(_this, NewsGameActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_fault:
				intent.setClass(_this, AlarmActivity.class);
				startActivity(intent);
				break;
			// Hands the value 2 to the host activity through the callback set in onAttach.
			case R.id.rl_name:
				callBack.CallBack(2);
				break;
			case R.id.rl_check:
				intent.setClass(_this, MessageStatisticalActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_supervise:
				intent.putExtra("Menucode", "app2103");
				intent.setClass(_this, ShopZoneFaultHistorys1Activity.class);
				startActivity(intent);
				break;
			case R.id.rl_learn:
				intent.setClass(_this, RunDrawingActivity.class);
				startActivity(intent);
				break;
			default:
				break;

		}
	}
	/**
	 * 天气预报查询 实时数据结果回调：
	 */
	@Override
	public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult,
			int rCode) {
		//rCode是返回码，1000代表请求成功，其他请参考错误码表。
		if (rCode == 1000) {
			//如果liveResult等于null或者liveResult.getLiveResult()等于null，代表没有获取到天气。
			if (weatherLiveResult != null&&weatherLiveResult.getLiveResult()!=null) {
				// Success code 1000 with a non-null live result shows the weather row. WeatherUtil
				// maps the weather text to an icon, and the temperature gets a degree sign, for
				// example "23°".
				weather_ll.setVisibility(View.VISIBLE);
				weatherlive = weatherLiveResult.getLiveResult();
				weather.setImageResource(WeatherUtil.imageResoId(weatherlive.getWeather()));
				Temperature.setText(weatherlive.getTemperature()+"°");

			} else {
				// Any other result hides the whole weather row instead of leaving old values
				// visible.
				weather_ll.setVisibility(View.GONE);
			}
		} else {
			weather_ll.setVisibility(View.GONE);
		}

	}
	/**
	 * 天气预报查询 预测数据结果回调
	 */
	@Override
	public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
		//rCode是返回码，1000代表请求成功，其他请参考错误码表。
		if (rCode == 1000) {
			//如果forecastResult等于null或者forecastResult.getForecastResult()等于null，代表没有获取到天气。
			if (weatherForecastResult != null&&weatherForecastResult.getForecastResult()!=null&&weatherForecastResult.getForecastResult().getWeatherForecast()!=null &&weatherForecastResult.getForecastResult().getWeatherForecast().size()>0 ) {

			} else {

			}
		} else {

		}
	}
	/**
	 * Row view cache kept in each convertView's tag, so recycled rows skip findViewById.
	 */
	public class NewsHolder{
		private TextView tv_title;
		private TextView tv_date;
		private ImageView iv_pic;
	}
	/**
	 * Shows mData rows as a title, a formatted date and a picture. getCount needs a non-null list.
	 */
	@SuppressLint("NewApi")
	class NewsAdapter extends BaseAdapter {
		private Context context;
		/**
		 * Public so setAdapter can swap the list before calling notifyDataSetChanged.
		 */
		public List<Information> mList;
		public NewsAdapter(List<Information> mList,Context context){
			this.mList = mList;
			this.context = context;

		}
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Information getItem(int position) {
			return mList==null?null:mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Information item=mList.get(position);
			NewsHolder holder;
			// A new row is inflated only when there is no recycled view; otherwise the holder
			// comes from its tag.
			if(convertView==null){
				holder = new NewsHolder();
				convertView = View.inflate(_this, R.layout.new_list_item, null);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
				convertView.setTag(holder);
			}else{
				holder = (NewsHolder) convertView.getTag();
			}
			// Empty fields clear the text, so a recycled row does not show an earlier item's title
			// or date.
			if(!TextUtils.isEmpty(item.getFinfo_name())){
				holder.tv_title.setText(item.getFinfo_name());
			}else{
				holder.tv_title.setText("");
			}
			if(!TextUtils.isEmpty(item.getPromulgationdate())){
				holder.tv_date.setText(DateUtils.strDateToYMdshString(item.getPromulgationdate()));
			}else{
				holder.tv_date.setText("");
			}
			// randomOffset is 1 to 10, so the picture for a row changes each time the row is
			// bound. For example, randomOffset = 4 at position 2 gives 6 % 6 = 0, which is
			// shop_supervise_pic1.
			int randomOffset = (int)(Math.random() * 10 + 1);
			int picNumber = randomOffset + position;
			// Each of the six remainders picks one of the six pictures, so every row gets a
			// background.
			if( picNumber%6 == 0){
				holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shop_supervise_pic1));
			}else if(picNumber%6 == 1){
				holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shop_supervise_pic2));
			}else if(picNumber%6 == 2){
				holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shop_supervise_pic3));
			}else if(picNumber%6 == 3){
				holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shop_supervise_pic4));
			}else if(picNumber%6 == 4){
				holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shop_supervise_pic5));
			}else if(picNumber%6 == 5){
				holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shop_supervise_pic6));
			}
			return convertView;
		}
	}

}
