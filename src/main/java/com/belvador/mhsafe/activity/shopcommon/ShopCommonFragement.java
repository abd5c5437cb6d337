/*
 * Builds a shop home screen: a list whose header shows the user's name, avatar, live weather and
 * shortcut tiles, and whose rows are news items fetched from the server. Network work runs on
 * plain threads and reaches the views through messages to handler, which merges rows into mData
 * and rebinds NewsAdapter, or starts the avatar download. The avatar comes from a cached file
 * named by the stored "picname"; otherwise getHeadPortrait fetches a link, connectNet downloads
 * and caches it, and connectHanlder shows it. Each onResume starts an UploadLocation task whose
 * first city triggers an AMap live weather search answered by onWeatherLiveSearched. InitView must
 * run before setPhotoImage and getListData, since both use views it creates.
 */
package com.belvador.mhsafe.activity.shopcommon;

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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearch.OnWeatherSearchListener;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.alarm.AlarmActivity;
import com.belvador.mhsafe.activity.home.onekeyalarm.MainOneKeyAlarmActivity;
import com.belvador.mhsafe.activity.news.NewsContentActivity;
import com.belvador.mhsafe.activity.news.NewsGameActivity;
import com.belvador.mhsafe.activity.scan.ScanFragment;
import com.belvador.mhsafe.activity.zonemanage.ShopZoneFaultHistorys1Activity;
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
 * @Description: 店铺
 */
@SuppressLint("NewApi")
public class ShopCommonFragement extends Fragment implements OnClickListener,
		OnWeatherSearchListener {

	/**
	 * Log tag for the avatar download path; the list and weather code log under their own literal
	 * tags.
	 */
	private String TAG = "ShopFragement";
	/**
	 * Host activity captured in onCreateView and used as the Context for preferences, toasts,
	 * inflation and intents, so it is null until onCreateView runs.
	 */
	private Activity _this;
	/**
	 * Application object whose qxtExchange makes the server calls for the news list and the avatar
	 * link.
	 */
	public FisApp fisApp;
	private View img_alarm;/* 创建报警 */

	private TextView user_name_tv;
	// 业务控件
	private RelativeLayout rl_check;/* 每日排查 */
	private RelativeLayout rl_supervise;/* 报警监督 */
	private RelativeLayout rl_fault;
	private RelativeLayout rl_news;
	/**
	 * Set in onAttach by casting the host activity, so a host that does not implement
	 * InterfaceCallBack makes attaching throw ClassCastException.
	 */
	private InterfaceCallBack callBack;

	private View weather_ll;
	/**
	 * Last live weather result, kept after onWeatherLiveSearched has filled the icon and
	 * temperature.
	 */
	private LocalWeatherLive weatherlive;

	private ImageView weather;
	private TextView Temperature;

	// 列表控件
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private MaterialRefreshLayout mPullListView;
	/* 下拉刷新布局 */
	private ListView mListView;

	/**
	 * Shared with NewsAdapter as the same object, since setAdapter hands over this reference, and
	 * changed only inside handler on the main thread.
	 */
	private List<Information> mData = new ArrayList<Information>();
	private NewsAdapter mAdapter;

	/**
	 * Short-page threshold: a reply with fewer than 20 rows sets HasMoreData false. getListDataRun
	 * asks for 10 rows, so even a full reply of 10 is below 20.
	 */
	private int pageSize = 20;
	/**
	 * Advanced by each load-more pull and reset to 0 by a pull-down; getListDataRun reads it only
	 * in its HasMoreData test.
	 */
	private int pageNow = 0;
	/**
	 * Written on the worker thread and read in handler to switch load-more on or off; each
	 * pull-down sets it back to true.
	 */
	private Boolean HasMoreData = true;
	/**
	 * Message codes for handler; SET_USER_PHOTO is declared further down.
	 */
	private final int SET_LISTVIEW_REFRESH = 1;
	private final int TOAST_ERROR_MESSAGE = 2;
	/**
	 * Project id and name read from preferences in onCreateView; they stay empty strings until
	 * then.
	 */
	String fproject_uuid = "";
	String fproject_name = "";

	// 主页广告
	private ArrayList<View> viewList = new ArrayList<View>();
	/**
	 * Index of the selected page, set by NavigationPageChangeListener.onPageSelected.
	 */
	private int currentItem;
	/**
	 * fillGuanggao adds its indicator dots to this container, so it must be assigned before that
	 * method runs.
	 */
	private LinearLayout viewGroup;
	/**
	 * One dot per page with the same index as the page; onPageSelected marks dot i focused when i
	 * equals the selected position.
	 */
	private ImageView[] imageViews; // ，底部小点图片

	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	/**
	 * Sent by getHeadPortrait once the photo link is stored, so the download starts only after
	 * "fattach_link" holds the new value.
	 */
	private final int SET_USER_PHOTO = 22;

	/**
	 * Bound to the thread that creates the fragment, the main thread; workers post list results,
	 * error toasts and the avatar trigger here because views may only be touched there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_REFRESH:
				// The rows come in msg.obj and are applied here on the main thread; a refresh
				// (arg1 1) replaces the old rows.
				if (msg.arg1 == 1) {
					mData.clear();
				}
				if (msg.obj != null) {
					Information[] rows = (Information[]) msg.obj;
					for (int i = 0; i < rows.length; i++) {
						mData.add(rows[i]);
					}
				}
				setAdapter();
				// 设置是否可以加载更多的数据
				mPullListView.setLoadMore(HasMoreData);
				setLastUpdateTime();
				break;
			case TOAST_ERROR_MESSAGE:
				// Workers always put text in msg.obj: either the server's error message or a fixed
				// failure message.
				ToastHelper.showTaost(_this, "" + msg.obj.toString());
				break;

			case SET_USER_PHOTO:// 更新头像
				// connectNet reads "fattach_link", which getHeadPortrait saved just before sending
				// this message.
				new Thread(connectNet).start();
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Taken first because every later step uses _this as the Context.
		_this = getActivity();
		fisApp = (FisApp) _this.getApplicationContext();
		View view = inflater.inflate(R.layout.fragment_new_shop_common,
				container, false);
		fproject_uuid = SharedConfiger.getString(_this, "fproject_uuid");
		fproject_name = SharedConfiger.getString(_this, "fproject_name");

		// The stored "loginManner" is used once: the key is removed before openAct runs, so later
		// view creations skip this block.
		if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "loginManner"))) {
			try {
				SharedConfiger.removeKey(_this, "loginManner");
				openAct();
			} catch (ApplicationException e) {
				e.printStackTrace();
			}
		}

		// Order matters: InitView creates photo and mPullListView, which setPhotoImage and the
		// list worker then use.
		InitView(view);
		setPhotoImage();
		// The first load counts as a refresh, so handler clears mData before adding the rows.
		getListData(true);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new UploadLocation is created on every resume; its callback stops the task after the
		// first non-empty city and asks for that city's live weather.
		uploadLocation = new UploadLocation(_this, new InterfaceCallBack() {
			@Override
			public void CallBack(Object obj) {
				UploadLocationResp UploadLocation = ((UploadLocationResp) obj);
				if (!TextUtils.isEmpty(UploadLocation.getCity())) {
					if (uploadLocation != null) {
						uploadLocation.closeLocationTask();
					}
					searchliveweather(UploadLocation.getCity());
				}
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		// onResume starts a new location task, so the current one is closed here.
		if (uploadLocation != null) {
			uploadLocation.closeLocationTask();
		}
	}

	/**
	 * Builds a live-weather query, not a forecast, for the city name and runs it asynchronously;
	 * the answer arrives in onWeatherLiveSearched because this fragment is the listener. Each call
	 * makes a new WeatherSearch.
	 */
	private void searchliveweather(String city) {
		WeatherSearchQuery mquery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
		WeatherSearch mweathersearch = new WeatherSearch(_this);
		mweathersearch.setOnWeatherSearchListener(this);
		mweathersearch.setQuery(mquery);
		mweathersearch.searchWeatherAsyn(); // 异步搜索
	}

	public void onAttach(android.app.Activity activity) {
		super.onAttach(activity);
		callBack = (InterfaceCallBack) activity;
	}

	/**
	 * Avatar cache folder, built once when the class loads from DirsUtil's directory plus a Photo
	 * folder; cached files are named after the server link.
	 */
	private static final String ALBUM_PATH = DirsUtil.getSD_DIRS(true)
			+ "//Photo/";
	/**
	 * Base file-server URL; connectNet appends the stored attachment link to it to form the
	 * download URL.
	 */
	private String URL_PATH = FisApp.serverUrl(R.string.FILE_URL);
	CircleImageView photo;
	/**
	 * Written on the download thread and read on the main thread by connectHanlder after a
	 * message, or set directly by setPhotoImage from the cached file.
	 */
	private Bitmap mBitmap;

	/**
	 * Pager adapter over a fixed list of views: instantiateItem adds the view at that position and
	 * returns the view itself as the key, which isViewFromObject compares by identity, and
	 * destroyItem removes the same view. Tapping a page shows its index in a toast.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			container.addView(mListViews.get(position), 0);
			mListViews.get(position).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(_this, "你点击的是" + position,
							Toast.LENGTH_SHORT).show();
				}
			});
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Shows the cached avatar when "picname" names an existing file under ALBUM_PATH; otherwise,
	 * including when picname is empty, calls getHeadPortrait to download and cache it. Runs on
	 * create and each time the fragment is shown again.
	 */
	private void setPhotoImage() {
		String filePathUrl = SharedConfiger.getString(_this, "imgpath");
		String picname = SharedConfiger.getString(_this, "picname");

		if (!TextUtils.isEmpty(picname)) {
			String s = ALBUM_PATH + filePathUrl.replace(URL_PATH, "");
			String filepathStr1 = ALBUM_PATH + picname;
			File file = new File(filepathStr1);
			if (file.exists()) {
				System.err.println("===========存在照片================");
				mBitmap = BitmapFactory.decodeFile(filepathStr1);
				photo.setImageBitmap(mBitmap);
			} else {
				System.err.println("===========不存在照片================");
				getHeadPortrait();
			}
		} else {
			System.err.println("===========不存在照片================");
			getHeadPortrait();
		}

	}

	private void openAct() {
		if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "fbus_type"))) {

			String fbus_type = SharedConfiger.getString(_this, "fbus_type");
			switch (fbus_type) {
			case "1":
				break;

			case "2":
				break;

			case "3":
				break;

			case "4":
				break;

			case "d1":
				break;

			case "d2":
				break;
			case "d3":
				break;
			case "d4":
				break;
			case "5":
				break;
			case "6":
				break;

			default:
				break;
			}
		}
	}

	private UploadLocation uploadLocation;

	/**
	 * Inflates the header and wires its controls; the header is only attached to the ListView at
	 * the end, by InitPullToRefreshListView. The tiles and the alarm icon share this fragment's
	 * onClick, while the scan icon has its own listener.
	 */
	private void InitView(View view) {
		LayoutInflater lf = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because addHeaderView attaches it later.
		headerView = lf.inflate(R.layout.shop_common, null);
		View img_sacn = headerView.findViewById(R.id.img_sacn);
		img_sacn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(_this, ScanFragment.class));
			}
		});

		img_alarm = headerView.findViewById(R.id.img_alarm);
		photo = ((CircleImageView) headerView.findViewById(R.id.img_notify_icon));
		photo.setBorderColor(getResources().getColor(R.color.white));
		photo.setBorderWidth(3);
		user_name_tv = (TextView) headerView.findViewById(R.id.user_name_tv);
		// The name comes from preferences at view creation and is not refreshed on resume.
		user_name_tv.setText("" + SharedConfiger.getString(_this, "user_name"));

		rl_check = (RelativeLayout) headerView.findViewById(R.id.rl_check);
		rl_supervise = (RelativeLayout) headerView
				.findViewById(R.id.rl_supervise);
		rl_fault = (RelativeLayout) headerView.findViewById(R.id.rl_fault);
		rl_news = (RelativeLayout) headerView.findViewById(R.id.rl_news);

		weather_ll = headerView.findViewById(R.id.weather_ll);
		weather = (ImageView) headerView.findViewById(R.id.weather);
		Temperature = (TextView) headerView.findViewById(R.id.temp);

		// 菜单事件
		rl_check.setOnClickListener(this);
		rl_supervise.setOnClickListener(this);
		rl_fault.setOnClickListener(this);
		rl_news.setOnClickListener(this);
		img_alarm.setOnClickListener(this);
		InitPullToRefreshListView(view);
	}

	/**
	 * Each call starts its own thread, and handler applies replies in the order it receives them.
	 */
	private void getListData(Boolean isRefresh) {
		new Thread(new getListDataRun(isRefresh)).start();
	}

	class getListDataRun implements Runnable {
		private Boolean isRefresh = false;

		public getListDataRun(Boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void run() {
			try {
				Information[] ResultList = null;
				try {
					// Every call asks for info type "2", 10 rows, page 0.
					MessageParam param = new MessageParam();
					param.setFinfo_type("2");
					param.setPagesize(10);
					param.setPagenow(0);
					Resp<Information[]> rdata = fisApp.qxtExchange
							.getMessageListForMobile(
									TransConf.DEVLOCA_GET_NEWS_LIST_DATA.path,
									param, 1);
					// On success the rows come from getData. On failure with a non-empty message
					// the user gets a toast, the indicator stops and the run returns without
					// touching mData. A failure with an empty message falls through with
					// ResultList null, and handler then rebinds the existing rows.
					if (rdata.getState()) {
						ResultList = rdata.getData();
						Log.e("获取在线数据--------->", ResultList.toString());
					} else {
						if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
							Message msg = new Message();
							msg.what = TOAST_ERROR_MESSAGE;
							msg.obj = rdata.getErrorMessage();
							handler.sendMessage(msg);
							Log.e("返回数据：", rdata.getErrorMessage());
							if (isRefresh) {
								mPullListView.finishRefresh();
							} else {
								mPullListView.finishRefreshLoadMore();
							}
							return;
						}
					}

					// Example: a reply of 7 rows is below pageSize 20, so HasMoreData becomes
					// false and handler turns load-more off.
					if (ResultList != null && ResultList.length < pageSize) {
						HasMoreData = false;
					}
					if (ResultList == null || ResultList.length < 0) {
					} else {
						if (pageNow > 0 && ResultList.length < pageSize) {
							HasMoreData = false;
						}
					}
					// Stops the indicator that matches this request before the rows are posted.
					if (isRefresh) {
						mPullListView.finishRefresh();
					} else {
						mPullListView.finishRefreshLoadMore();
					}
					Message msg = new Message();
					msg.what = SET_LISTVIEW_REFRESH;
					msg.obj = ResultList;
					// arg1 carries the refresh flag so that handler knows whether to clear mData
					// first.
					msg.arg1 = isRefresh ? 1 : 0;
					handler.sendMessage(msg);

				} catch (Exception e) {
					// Any exception is logged to file and reported with a fixed toast; mData keeps
					// its rows.
					FileLog.flog("!---getListDataAsy----:" + e.getMessage());
					if (isRefresh) {
						mPullListView.finishRefresh();
					} else {
						mPullListView.finishRefreshLoadMore();
					}
					Message msg = new Message();
					msg.what = TOAST_ERROR_MESSAGE;
					msg.obj = "数据加载失败";
					handler.sendMessage(msg);
				}

			} catch (Throwable e) {
				throw e;
			}
		}
	}

	/**
	 * Created in InitView and added as the list header, so list positions run one ahead of mData
	 * indices.
	 */
	View headerView;

	/**
	 * Finds the pull-to-refresh layout and ListView in the fragment view, attaches the header and
	 * sends pulls to mListListener. Load-more starts off until the first reply decides
	 * HasMoreData.
	 */
	private void InitPullToRefreshListView(View view) {
		mPullListView = new MaterialRefreshLayout(_this);
		mPullListView = (MaterialRefreshLayout) view
				.findViewById(R.id.listview_comm);

		mListView = (ListView) view.findViewById(R.id.ref_lv);
		// Added here, before handler first calls setAdapter, which older platform versions require
		// for header views.
		mListView.addHeaderView(headerView);
		mListView.setDivider(getResources()
				.getDrawable(R.color.setting_bg));
		mListView.setDividerHeight(15);
		mListView.setVerticalScrollBarEnabled(false);
		mPullListView.setLoadMore(false);
		// 设置下拉刷新监听
		mPullListView.setWaveColor(getResources().getColor(
				R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mPullListView.setMaterialRefreshListener(mListListener);
		setLastUpdateTime();

		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				// Position 0 is the header and is ignored; position 3, for example, opens
				// mData.get(2), passed as a Serializable extra under "f_bs_information".
				if (mData.size() > 0) {
					if (position != 0) {
						Intent intent = new Intent(_this,
								NewsContentActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("f_bs_information",
								(Serializable) mData.get(position - 1));
						intent.putExtras(mBundle);
						startActivity(intent);
					}

				}
			}
		});
	}

	// 设置时间
	private void setLastUpdateTime() {
		formatDateTime(System.currentTimeMillis());
	}

	/**
	 * Returns an empty string for a time of 0, otherwise the mDateFormat text.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	MaterialRefreshListener mListListener = new MaterialRefreshListener() {

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			// A pull-down resets paging and re-enables load-more before fetching; mData is
			// cleared when the rows arrive.
			pageNow = 0;// 刷新
			HasMoreData = true;
			getListData(true);
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
		}

		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			pageNow++;// 加载更多
			Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
		}

	};

	// 刷新 加载
	public void setAdapter() {
		if (mAdapter != null) {
			mAdapter.mList = mData;
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new NewsAdapter(mData, _this);
			mListView.setAdapter(mAdapter);
		}
	}

	// 列表适配器

	public class NewsHolder {
		private ImageView iv_pic;
		private TextView tv_title;
		private TextView tv_date;
	}

	@SuppressLint("NewApi")
	class NewsAdapter extends BaseAdapter {
		public List<Information> mList;
		private Context context;

		public NewsAdapter(List<Information> mList, Context context) {
			this.mList = mList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Information getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView and its holder when one is given, otherwise inflates
			// new_list_item. Empty titles or dates are set to "" so a recycled row does not keep
			// the previous row's text.
			NewsHolder holder;
			Information item = mList.get(position);
			if (null == convertView) {
				holder = new NewsHolder();
				convertView = View.inflate(_this, R.layout.new_list_item, null);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.iv_pic = (ImageView) convertView
						.findViewById(R.id.iv_pic);
				convertView.setTag(holder);
			} else {
				holder = (NewsHolder) convertView.getTag();
			}
			if (!TextUtils.isEmpty(item.getFinfo_name())) {
				holder.tv_title.setText(item.getFinfo_name());
			} else {
				holder.tv_title.setText("");
			}
			if (!TextUtils.isEmpty(item.getPromulgationdate())) {
				holder.tv_date.setText(DateUtils.strDateToYMdshString(item
						.getPromulgationdate()));
			} else {
				holder.tv_date.setText("");
			}

			// tagg is a random whole number from 1 to 10 plus the position, and tagg % 6 picks one
			// of six pictures. Every remainder 0 to 5 has a branch, so each row gets an image.
			// Example: position 4 with a draw of 3 gives 7, remainder 1, so pic2. The pick is made
			// again on each bind.
			int tagg = (int) (1 + Math.random() * (10 - 1 + 1)) + position;
			if (tagg % 6 == 0) {
				holder.iv_pic.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.shop_supervise_pic1));
			} else if (tagg % 6 == 1) {
				holder.iv_pic.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.shop_supervise_pic2));
			} else if (tagg % 6 == 2) {
				holder.iv_pic.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.shop_supervise_pic3));
			} else if (tagg % 6 == 3) {
				holder.iv_pic.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.shop_supervise_pic4));
			} else if (tagg % 6 == 4) {
				holder.iv_pic.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.shop_supervise_pic5));
			} else if (tagg % 6 == 5) {
				holder.iv_pic.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.shop_supervise_pic6));
			}
			return convertView;
		}
	}

	/**
	 * Adds count full-size pages to viewList and count indicator dots to imageViews and viewGroup,
	 * with only the first dot focused. A second call adds more pages to viewList but replaces
	 * imageViews.
	 */
	public void fillGuanggao(int count) {

		for (int i = 0; i < count; i++) {
			ImageView iv = new ImageView(_this);
			iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			if (i % 2 == 0) {
				iv.setBackgroundResource(R.drawable.home_ban_ptbg);
			} else {
				iv.setBackgroundResource(R.drawable.home_ban_ptbg);
			}
			iv.setScaleType(ScaleType.FIT_XY);
			viewList.add(iv);
		}

		imageViews = new ImageView[count];

		for (int i = 0; i < imageViews.length; i++) {
			ImageView imageView = new ImageView(_this);
			// Each dot is 20 by 20 pixels with 5 pixels of padding on the left and right.
			imageView.setLayoutParams(new LayoutParams(20, 20));
			imageView.setPadding(5, 0, 5, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
			} else {
				imageViews[i].setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
			}
			viewGroup.addView(imageViews[i]);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * On a worker thread, asks the server for photo type "2", stores the first result's link under
	 * "fattach_link" and sends SET_USER_PHOTO. An empty result array throws at index 0; that
	 * exception, like any other here, is only logged.
	 */
	public void getHeadPortrait() {
		new Thread(new Runnable() {
			public void run() {
				try {
					HeadPortraitparam param = new HeadPortraitparam();
					param.setPhototype("2");
					Resp<SocialPersonAttachRec[]> rdata = fisApp.qxtExchange
							.getPersonPhotoUrl(
									TransConf.TRANS_GET_PERSON_PHOTO_URL.path,
									param, 1);
					if (rdata.getState()) {

						SocialPersonAttachRec[] ResultList = rdata.getData();
						SharedConfiger.saveString(_this, "fattach_link",
								ResultList[0].getFattach_link());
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
	 * Runs on the main thread after connectNet has set mBitmap; the message content is ignored.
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
	 * Builds the URL from URL_PATH and the stored link. mBitmap ends up holding the decode of the
	 * getImageStream response; when that is non-null the file is cached under the link name, which
	 * also becomes "picname", and connectHanlder shows it. Exceptions are only printed.
	 */
	private Runnable connectNet = new Runnable() {
		@Override
		public void run() {
			try {
				String filePath = SharedConfiger
						.getString(_this, "fattach_link");
				String filePath1 = URL_PATH + filePath;
				byte[] data = getImage(filePath1);
				if (data != null) {
					mBitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length);
				} else {
					FileLog.flog("Image error!");
				}
				InputStream imageStream = getImageStream(filePath1);
				mBitmap = BitmapFactory.decodeStream(imageStream);
				if (imageStream != null) {
					imageStream.close();
				}
				if (mBitmap != null) {
					saveFile(mBitmap, filePath);
					connectHanlder.sendEmptyMessage(0);
				}
				Log.d(TAG, "set image ...");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Sends a GET with a 5-second connect timeout. On HTTP 200 it returns the whole body through
	 * readStream, which closes the stream; otherwise it disconnects and returns null.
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

	/**
	 * Same request as getImage, but on 200 it returns the open body stream, which the caller must
	 * close; any other status gives null.
	 */
	public InputStream getImageStream(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			return conn.getInputStream();
		}
		conn.disconnect();
		return null;
	}

	/**
	 * Copies the stream in chunks of at most 1024 bytes until read returns -1, then closes both
	 * streams. Example: a 2500-byte body might arrive as 1024, 1024 and 452 bytes.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * Writes the bitmap as JPEG at quality 80 to ALBUM_PATH plus fileName. mkdir makes only the
	 * last folder, so ALBUM_PATH's parent must already exist. The name is checked before anything
	 * is stored: one that resolves outside the folder throws IOException and leaves "picname" as
	 * it was.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}

		File myCaptureFile = new File(ALBUM_PATH + fileName);
		if (!isInsideDir(dirFile, myCaptureFile)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		SharedConfiger.saveString(_this, "picname", fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}

	/**
	 * Resolves both paths canonically, which removes ".." and follows links, and requires the file
	 * path to start with the folder path plus a separator. The separator keeps a sibling such as
	 * Photo2 from matching Photo; "Photo/../x.jpg" resolves to the parent folder and fails.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	// 该方法用于判断fragment是否显示
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// 相当于Fragment的onPause
			Log.e("HomeFragment", "隐藏");
		} else {
			// 相当于Fragment的onResume
			Log.e("HomeFragment", "显示");
			setPhotoImage();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.img_alarm:// 创建报警
			startActivity(new Intent(getActivity(), MainOneKeyAlarmActivity.class));

			break;

		case R.id.rl_check:
			intent.setClass(_this, ShopZoneFaultHistorys1Activity.class);
			startActivity(intent);
			break;

		case R.id.rl_supervise:
			intent.setClass(_this, AlarmActivity.class);
			startActivity(intent);
			break;

		case R.id.rl_fault:
			intent.setClass(_this, RunDrawingInfoActivity.class);
			startActivity(intent);
			break;

		case R.id.rl_news:
			intent.setClass(_this, NewsGameActivity.class);
			startActivity(intent);
			break;

		case R.id.rl_name:
			callBack.CallBack(2);
			break;

		default:
			break;
		}

	}

	/**
	 * Keeps the dots in step with the pager: the selected index gets the focused drawable and
	 * every other dot the unfocused one. imageViews must already be filled by fillGuanggao.
	 */
	class NavigationPageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			for (int i = 0; i < imageViews.length; i++) {
				if (position == i) {
					imageViews[i].setImageDrawable(getResources().getDrawable(
							R.drawable.page_focused));
				} else {
					imageViews[i].setImageDrawable(getResources().getDrawable(
							R.drawable.page_unfocused));
				}
			}
		}
	}

	@Override
	public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 返回结果成功，进行解析和显示
			if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
				weather_ll.setVisibility(View.VISIBLE);
				weatherlive = weatherLiveResult.getLiveResult();
				weather.setImageResource(WeatherUtil.imageResoId(weatherlive.getWeather()));
				Temperature.setText(weatherlive.getTemperature() + "°");
			} else {// 获取实时天气未查询到
				weather_ll.setVisibility(View.GONE);
			}
		} else {// 返回结果异常或错误
			weather_ll.setVisibility(View.GONE);
		}
	}

	@Override
	public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (weatherForecastResult != null && weatherForecastResult.getForecastResult() != null && weatherForecastResult.getForecastResult().getWeatherForecast() != null && weatherForecastResult.getForecastResult().getWeatherForecast().size() > 0) {

			}
		}
	}
}
