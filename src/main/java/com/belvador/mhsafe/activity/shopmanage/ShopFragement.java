/*
 * Builds a home screen fragment. Its list view carries an inflated header with shortcut tiles, the
 * user's name and avatar, and a live weather panel, and a pull-to-refresh list of news rows sits
 * below it. Rows are fetched on a worker thread and passed to the main handler, which merges them
 * into mData and rebinds NewsAdapter. The avatar comes from a cached file when one exists;
 * otherwise a background request stores a link, the handler starts a download thread, and the
 * saved bitmap is shown through connectHanlder. Each onResume starts a location task whose city
 * feeds an asynchronous live-weather search that reports back to this fragment.
 */
package com.belvador.mhsafe.activity.shopmanage;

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
import com.belvador.mhsafe.activity.personmanagement.PersonManagementMainActivity;
import com.belvador.mhsafe.activity.scan.ScanFragment;
import com.belvador.mhsafe.activity.shopcommon.RunDrawingInfoActivity;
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

@SuppressLint("NewApi")
public class ShopFragement extends Fragment implements View.OnClickListener,
        WeatherSearch.OnWeatherSearchListener{

    private String TAG = "ShopFragement";

    private UploadLocation uploadLocation;

    /**
     * Folder holding the cached avatar. saveFile writes into it, setPhotoImage reads from it, and
     * resolveAlbumFile treats it as the base that every saved file must stay inside.
     */
    private final static String ALBUM_PATH = DirsUtil.getSD_DIRS(true) + "//Photo/";

    /**
     * Server file prefix that connectNet puts in front of the stored attachment link to build the
     * download address.
     */
    private String URL_PATH = FisApp.serverUrl(R.string.FILE_URL);

    //获取当前天气
    private LocalWeatherLive weatherlive;

    private Activity _this;
    CircleImageView photo;
    private InterfaceCallBack callBack;
    private TextView Temperature;
    private ImageView weather;

    /**
     * Produces month-day hour:minute. For example, 14:07 on the fifth of March formats as "03-05
     * 14:07".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Backing list for the news rows. NewsAdapter holds this same list object, so any change here
     * is what the adapter draws. The list view shows it one position lower, because position 0 is
     * the header.
     */
    private List<Information> mData = new ArrayList<Information>();

    /**
     * Batch size threshold. When a fetched batch is shorter than this, HasMoreData turns false and
     * the next list update disables pull-up loading.
     */
    private int pageSize = 20;
    /**
     * Page counter. A pull-down resets it to 0 and a pull-up adds one.
     */
    private int pageNow = 0;
    private Boolean HasMoreData = true;

    /**
     * Message codes handled by handler (1, 2 and 22). They must stay distinct because the switch
     * dispatches on them alone.
     */
    private final int SET_LISTVIEW_REFRESH = 1;
    private final int TOAST_ERROR_MESSAGE = 2;
    /**
     * Read from shared preferences in onCreateView each time the view is created.
     */
    String fproject_uuid = "", fproject_name = "";
    private LinearLayout viewGroup;
    private ImageView[] imageViews;
    private ArrayList<String> li;
    private ArrayList<View> viewList = new ArrayList<View>();
    public FisApp fisApp;
    private int currentItem;

    private Handler handler2 = new Handler() {

        public void handleMessage(Message msg) {
        }

    };

    private RelativeLayout rl_check, rl_fault, rl_news, rl_supervise, rl_learn;
    private View img_alarm, weather_ll;

    private MaterialRefreshLayout mPullListView;
    private ListView mListView;
    private NewsAdapter mAdapter;
    View headerView;
    private final int SET_USER_PHOTO = 22;
    /**
     * Shared between threads. connectNet writes it on a worker thread, and connectHanlder or
     * setPhotoImage read it on the main thread.
     */
    private Bitmap mBitmap;
    private TextView user_name_tv;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW_REFRESH:
                    // A refresh (arg1 1) clears the old rows before appending, so a pull-down
                    // replaces the list instead of extending it.
                    if (msg.arg1 == 1) {
                        mData.clear();
                    }
                    // obj is null when the fetch produced no array. In that case only the clearing
                    // for a refresh happens, so a failed refresh leaves an empty list.
                    if (msg.obj != null) {
                        Information[] rows = (Information[]) msg.obj;
                        for (int i = 0; i < rows.length; i++) {
                            mData.add(rows[i]);
                        }
                    }
                    // The adapter shares mData by reference, so the rows appended here
                    // show up on notifyDataSetChanged.
                    setAdapter();
                    // Enables pull-up loading only while the last batch was full-sized.
                    mPullListView.setLoadMore(HasMoreData);
                    setLastUpdateTime();
                    break;
                case TOAST_ERROR_MESSAGE:
                    // obj holds either the server's error text or a fixed load-failure text.
                    ToastHelper.showTaost(_this, "" + msg.obj.toString());
                    break;
                case SET_USER_PHOTO:
                    // Posted by getHeadPortrait once the attachment link has been saved. The
                    // download must not run on this thread, so a new thread is started.
                    new Thread(connectNet).start();
                    break;
            }
        }
    };

    MaterialRefreshListener mListListener = new MaterialRefreshListener() {

        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // 下拉刷新
            pageNow = 0;
            HasMoreData = true;
            getListData(true);
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
        }

        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // 上拉加载更多
            pageNow++;
            Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
        }
    };

    /**
     * Runs one list fetch on a worker thread. isRefresh chooses which spinner to stop and tells
     * the handler, through arg1, whether to clear the old rows.
     */
    class getListDataRun implements Runnable {

        private Boolean isRefresh = false;

        public getListDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            try {
                Information[] ResultList = null;
                // The query uses fixed values for the info type, the page size and the page
                // number.
                MessageParam param = new MessageParam();
                param.setFinfo_type("2");
                param.setPagesize(10);
                param.setPagenow(0);
                Resp<Information[]> rdata = fisApp.qxtExchange
                        .getMessageListForMobile(
                                TransConf.DEVLOCA_GET_NEWS_LIST_DATA.path, param,
                                1);
                // On success the data is kept. On failure with a message, the code shows the
                // message, stops the spinner and returns without posting a list update. On failure
                // with an empty message, it falls through with ResultList null, and the handler
                // receives a null obj.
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
                // Example: a batch of 7 rows is below pageSize (20), so HasMoreData becomes false
                // and load-more is switched off. A batch of 20 rows leaves it unchanged.
                if (ResultList != null && ResultList.length < pageSize) {
                    HasMoreData = false;
                }

                if (ResultList != null && ResultList.length >= 0) {
                    if (pageNow > 0 && ResultList.length < pageSize) {
                        HasMoreData = false;
                    }
                }

                if (isRefresh) {
                    mPullListView.finishRefresh();
                } else {
                    mPullListView.finishRefreshLoadMore();
                }
                Message msg = new Message();
                msg.what = SET_LISTVIEW_REFRESH;
                msg.obj = ResultList;
                // arg1 is 1 for a refresh and 0 for load-more. The handler reads it to decide
                // whether mData is cleared first.
                msg.arg1 = isRefresh ? 1 : 0;
                handler.sendMessage(msg);
            } catch (Exception e) {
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Kept as fields because the worker threads and listeners created later use this activity
        // and application object.
        _this = getActivity();
        fisApp = (FisApp) _this.getApplicationContext();

        View view = inflater.inflate(R.layout.fragment_new_shopfragment, container, false);
        fproject_uuid = SharedConfiger
                .getString(_this, "fproject_uuid");
        fproject_name = SharedConfiger
                .getString(_this, "fproject_name");

        // The loginManner key is removed before openAct runs, so the branch is taken only once for
        // each time the key is stored.
        if (!TextUtils.isEmpty(SharedConfiger.getString(_this, "loginManner"))) {
            try {
                SharedConfiger.removeKey(_this, "loginManner");
                openAct();
            } catch (ApplicationException e) {
                e.printStackTrace();
            }

        }
        // Order matters. InitView sets photo, mPullListView and mListView, which setPhotoImage and
        // the handler's list update both dereference.
        InitView(view);
        setPhotoImage();
        getListData(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new location task is created on every resume. Its callback casts the result to
        // UploadLocationResp. Once a non-empty city arrives, the callback closes the task and
        // starts the weather search.
        uploadLocation = new UploadLocation(_this, new InterfaceCallBack() {
            @Override
            public void CallBack(Object obj) {
                UploadLocationResp location = (UploadLocationResp) obj;
                if (!TextUtils.isEmpty(location.getCity())) {
                    if (uploadLocation != null) {
                        uploadLocation.closeLocationTask();
                    }
                    searchliveweather(location.getCity());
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

    private void searchliveweather(String city) {
        // Live-type query. Its result arrives asynchronously in onWeatherLiveSearched, because
        // this fragment registers as the listener.
        WeatherSearchQuery mquery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch mweathersearch = new WeatherSearch(_this);
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement InterfaceCallBack, or this cast throws
        // ClassCastException on attach. The callback receives 2 from the rl_name click.
        callBack = (InterfaceCallBack) activity;
    }

    /**
     * Uses the cached avatar when the stored picture name points to an existing file in
     * ALBUM_PATH. Otherwise it asks the server for the photo link. It also runs each time the
     * fragment is shown again, so the request repeats until a file has been saved.
     */
    private void setPhotoImage()  {
        String filePathUrl = SharedConfiger
                .getString(_this, "imgpath");
        String picname = SharedConfiger.getString(_this, "picname");
        if( !TextUtils.isEmpty(picname)){
            String fileUrl = ALBUM_PATH +filePathUrl.replace(
                  URL_PATH,"");
            String filepathStr1 = ALBUM_PATH+picname;
            File file = new File(filepathStr1);
            if (file.exists()) {
                System.err.println("===========存在照片================");
                mBitmap = BitmapFactory.decodeFile(filepathStr1);
                photo.setImageBitmap(mBitmap);
            } else {
                System.err.println("===========不存在照片================");
                getHeadPortrait();
            }
        }else {
            System.err.println("===========不存在照片================");
            getHeadPortrait();
        }
    }

    private void openAct() {
        if (!TextUtils.isEmpty(SharedConfiger
                .getString(_this, "fbus_type"))) {
            SharedConfiger
                    .getString(_this, "fbus_type");
        }
    }

    private void InitView(View view) {
        // The header is inflated without a parent and later added to the list as its header view.
        // All of its tiles route clicks to onClick on this fragment.
        headerView = ((LayoutInflater) getActivity().getSystemService("layout_inflater"))
                .inflate(R.layout.shop_manage, null);
        headerView.findViewById(R.id.img_sacn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(_this,
                                ScanFragment.class));
                    }
                });
        img_alarm = headerView.findViewById(R.id.img_alarm);
        photo = (CircleImageView) headerView.findViewById(R.id.img_notify_icon);
        photo.setBorderColor(getResources().getColor(R.color.white));
        photo.setBorderWidth(3);

        user_name_tv= (TextView) headerView.findViewById(R.id.user_name_tv);
        user_name_tv.setText(""+SharedConfiger
                .getString(_this, "user_name"));
        rl_check = (RelativeLayout) headerView.findViewById(R.id.rl_check);
        rl_supervise = (RelativeLayout) headerView
                .findViewById(R.id.rl_supervise);
        rl_fault = (RelativeLayout) headerView.findViewById(R.id.rl_fault);
        rl_news = (RelativeLayout) headerView.findViewById(R.id.rl_news);
        rl_learn = (RelativeLayout) headerView.findViewById(R.id.rl_learn);
        weather_ll = headerView.findViewById(R.id.weather_ll);
        weather = (ImageView) headerView.findViewById(R.id.weather);
        Temperature = (TextView) headerView.findViewById(R.id.temp);

        rl_check.setOnClickListener(this);
        rl_supervise.setOnClickListener(this);
        rl_fault.setOnClickListener(this);
        rl_news.setOnClickListener(this);
        rl_learn.setOnClickListener(this);
        headerView.findViewById(R.id.rl_business).setOnClickListener(this);
        img_alarm.setOnClickListener(this);

        InitPullToRefreshListView(view);
    }

    private void getListData(Boolean isRefresh) {
        // Each call starts its own thread. Two quick calls can run at the same time and post their
        // results in either order.
        new Thread(new getListDataRun(isRefresh)).start();
    }

    private void InitPullToRefreshListView(View view) {
        mPullListView = new MaterialRefreshLayout(_this);
        mPullListView = (MaterialRefreshLayout) view.findViewById(R.id.listview_comm);
        mListView = (ListView) view.findViewById(R.id.ref_lv);
        // The header must be added before setAdapter attaches an adapter, which is why InitView
        // builds it first.
        mListView.addHeaderView(headerView);

        mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
        mListView.setDividerHeight(15);
        mListView.setVerticalScrollBarEnabled(false);


        // Pull-up loading stays off until the first list update switches it on from HasMoreData.
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);
        setLastUpdateTime();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Position 0 is the header, so row i of mData sits at position i + 1. For example,
                // tapping position 3 opens mData.get(2).
                if (mData.size() > 0 && position != 0) {
                    Intent intent = new Intent(_this,
                            NewsContentActivity.class);
                    Bundle mBundle = new Bundle();
                    // The cast needs Information to be Serializable. If it is not, the tap throws
                    // ClassCastException.
                    mBundle.putSerializable("f_bs_information", (Serializable) mData.get(position - 1));
                    intent.putExtras(mBundle);
                    startActivity(intent);

                }
            }
        });
    }

    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    private String formatDateTime(long time) {
        // Returns an empty string for time 0. Any other time is formatted with mDateFormat.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    public void setAdapter() {
        // The first call creates the adapter and attaches it. Later calls point the adapter at the
        // same mData and ask the list to redraw.
        if (mAdapter != null) {
            mAdapter.mList = mData;
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new NewsAdapter(mData, _this);
            mListView.setAdapter(mAdapter);
        }
    }


    /**
     * Adds count full-size banner views to viewList and count 20-pixel dot indicators to
     * viewGroup, with the first dot drawn as focused. viewGroup must be non-null before this is
     * called.
     */
    public void fillGuanggao(int count) {
        ImageView iv;
        for (int i = 0; i < count; i++) {
            iv = new ImageView(_this);
            iv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (i % 2 == 0) {
                iv.setBackgroundResource(R.drawable.home_ban_ptbg);
            } else {
                iv.setBackgroundResource(R.drawable.home_ban_ptbg);
            }
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            viewList.add(iv);
        }
        imageViews = new ImageView[count];
        for (int i = 0; i < count; i++) {// 循环加入点点
            ImageView iv1 = new ImageView(_this);
            ImageView imageView = new ImageView(_this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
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
     * Advances the banner index cyclically. With 3 indicators, index 2 moves to 0. imageViews must
     * be non-empty, or the modulo throws ArithmeticException.
     */
    private class ViewPagerTask implements Runnable {
        public void run() {
            currentItem = (currentItem + 1) % imageViews.length;
            handler2.obtainMessage().sendToTarget();
        }
    }

    class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {


        }

        /**
         * Records the selected page and draws only the dot with the same index as focused, so the
         * dots must line up one-to-one with the pages.
         */
        public void onPageSelected(int arg0) {

            currentItem = arg0;
            for (int i = 0; i < imageViews.length; i++) {
                if (arg0 == i) {
                    imageViews[i].setImageDrawable(getResources()
                            .getDrawable(R.drawable.page_focused));
                } else {
                    imageViews[i].setImageDrawable(getResources()
                            .getDrawable(R.drawable.page_unfocused));
                }
            }
        }

    }


    /**
     * 适配的ViewPager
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
            mListViews.get(position).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is captured when the page is instantiated, so each page shows its
                    // own index.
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
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Asks the server, on a worker thread, for the user's photo of type "2". On success it saves
     * the first record's link and posts SET_USER_PHOTO. An empty result array throws
     * ArrayIndexOutOfBoundsException, which the catch logs.
     */
    public void getHeadPortrait() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                HeadPortraitparam param = new HeadPortraitparam();
                param.setPhototype("2");
                Resp<SocialPersonAttachRec[]> rdata = null;
                try {
                    rdata = fisApp.qxtExchange
                            .getPersonPhotoUrl(
                                    TransConf.TRANS_GET_PERSON_PHOTO_URL.path,
                                    param, 1);
                    if (rdata.getState()) {
                        SocialPersonAttachRec[] ResultList = null;
                        ResultList = rdata.getData();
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
     * Downloads the avatar from URL_PATH plus the stored link. It first fetches the bytes and
     * decodes them, then opens a stream and decodes again, and the second result replaces mBitmap.
     * A non-null bitmap is saved to disk and then shown through connectHanlder.
     */
    private Runnable connectNet = new Runnable() {
        @Override
        public void run() {
            try {
                String filePath = SharedConfiger.getString(_this, "fattach_link");
                String filePathUrl = URL_PATH + filePath;
                //以字节数组的形式下载
                byte[] data = getImage(filePathUrl);
                if (data != null) {
                    mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } else {
                    FileLog.flog("Image error!");
                }
                //以字节流的形式下载
                InputStream imageStream = getImageStream(filePathUrl);
                // If the stream is null, decodeStream returns null, and nothing is saved or shown.
                mBitmap = BitmapFactory.decodeStream(imageStream);
                if (imageStream != null) {
                    imageStream.close();
                }
                if (mBitmap != null) {
                    // saveFile records picname, so the next setPhotoImage call loads the avatar
                    // from disk instead of downloading it.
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
     * Created alongside the fragment, like handler. It displays the bitmap that connectNet left in
     * mBitmap.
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

    public byte[] getImage(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Waits up to 5 seconds to connect. On HTTP 200 the body is read fully into bytes; any
        // other status disconnects and returns null.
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
        // On HTTP 200 the open stream is returned and the caller must close it. Any other status
        // disconnects and returns null.
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        conn.disconnect();
        return null;
    }

    /**
     * 将一个输入流转换成字节数组
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        // Copies the stream in 1024-byte chunks until read returns -1, then closes both streams.
        // An empty stream yields a zero-length array.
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

    public void saveFile(Bitmap bm, String fileName) throws IOException {
        File dirFile = new File(ALBUM_PATH);
        // mkdir creates only the last folder level, so the folders above ALBUM_PATH must already
        // exist.
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = resolveAlbumFile(fileName);
        // The name is stored before the bytes are written. If writing then fails, setPhotoImage
        // finds no file under that name and requests the photo again.
        SharedConfiger.saveString(_this, "picname", fileName);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myCaptureFile));
        // Saved as JPEG at quality 80, whatever the format of the downloaded image.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
    }

    private static File resolveAlbumFile(String fileName) throws IOException {
        // Both paths are made canonical, and the target must lie strictly under the base folder.
        // For example, "a.jpg" passes. "../x.jpg" resolves outside the folder, and a name that
        // resolves to the folder itself also fails, and either one throws IOException before
        // anything is written.
        File base = new File(ALBUM_PATH).getCanonicalFile();
        File target = new File(ALBUM_PATH + fileName).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return target;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the avatar whenever the fragment becomes visible again, picking up a photo saved
        // while it was hidden.
        if (!hidden) {
            Log.e("HomeFragment", "显示");
            setPhotoImage();
        } else {
            Log.e("HomeFragment", "隐藏");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onClick(View v) {
        // One intent object is reused by most cases, and each case sets its own target class. The
        // alarm button builds its own intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_alarm:
                startActivity(new Intent(getActivity(), MainOneKeyAlarmActivity.class));
                break;
            case R.id.rl_news:
                intent.setClass(_this, AlarmActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_fault:
                // Only the person management screen receives the title extra.
                intent.putExtra("titlename", "人员管理");
                intent.setClass(_this, PersonManagementMainActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_name:
                callBack.CallBack(2);
                break;

            case R.id.rl_check:
                intent.setClass(_this,
                        ShopZoneFaultHistorys1Activity.class);
                startActivity(intent);
                break;

            case R.id.rl_supervise:
                intent.setClass(_this, RunDrawingInfoActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_learn:
                intent.setClass(_this, NewsGameActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_business:
                intent.setClass(_this, BusinessInformationActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }


    }


    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        // Only rCode 1000 with a non-null live result shows the panel. It uses the icon
        // WeatherUtil maps from the weather text and the temperature followed by a degree sign.
        // Any other outcome hides the panel.
        if (rCode == 1000) {
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                weather_ll.setVisibility(View.VISIBLE);
                weatherlive = weatherLiveResult.getLiveResult();
                weather.setImageResource(WeatherUtil.imageResoId(weatherlive.getWeather()));
                Temperature.setText(weatherlive.getTemperature()+"°");
            } else {
                weather_ll.setVisibility(View.GONE);
            }
        } else {
            weather_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
        if (rCode == 1000) {
            if (weatherForecastResult != null
                    && weatherForecastResult.getForecastResult() != null
                    && weatherForecastResult.getForecastResult().getWeatherForecast() != null
                    && weatherForecastResult.getForecastResult().getWeatherForecast().size() > 0) {


            }
        }
    }

    /**
     * Caches the three child views of a row, so a recycled row skips the findViewById lookups.
     */
    public class NewsHolder {
        /**
         * 新闻标题
         */
        private TextView tv_title;
        /**
         * 时间
         */
        private TextView tv_date;
        private ImageView iv_pic;
    }

    @SuppressLint("NewApi")
    class NewsAdapter extends BaseAdapter {

        public List<Information> mList;
        private Context context;

        @SuppressWarnings("deprecation")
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
            return mList == null ? null : (Information) mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it shifts whenever rows are cleared or added.
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Information item = mList.get(position);
            NewsHolder holder = null;
            // The row layout is inflated only when no recycled view is passed in. The holder is
            // stored as the view's tag so later binds can reuse it.
            if (convertView == null) {
                holder = new NewsHolder();
                convertView = View.inflate(_this, R.layout.new_list_item, null);
                holder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.tv_date = (TextView) convertView
                        .findViewById(R.id.tv_date);
                holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                convertView.setTag(holder);

            } else {
                holder = (NewsHolder) convertView.getTag();

            }
            // Empty values are set to blank text so that a recycled row does not keep the previous
            // item's title or date.
            if (!TextUtils.isEmpty(item.getFinfo_name()))
                holder.tv_title.setText(item.getFinfo_name());
            else
                holder.tv_title.setText("");


            if (!TextUtils.isEmpty(item.getPromulgationdate()))
                holder.tv_date.setText(DateUtils.strDateToYMdshString(item
                        .getPromulgationdate()));
            else
                holder.tv_date.setText("");

            // The random part is 1 to 10, plus the position, so r is always positive and r % 6
            // picks one of the six pictures. For example, random 4 at position 2 gives r 6, and 6
            // % 6 is 0, which selects the first picture. The picture can change each time the row
            // is bound.
            int r = (int) (Math.random() * 10 + 1)+position;
            if( r% 6==0){
                holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shop_supervise_pic1));
            }else if( r% 6==1){
                holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shop_supervise_pic2));
            } else if( r% 6==2){
                holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shop_supervise_pic3));
            } else if( r% 6==3){
                holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shop_supervise_pic4));
            } else if( r% 6==4){
                holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shop_supervise_pic5));
            } else if( r% 6==5){
                holder.iv_pic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shop_supervise_pic6));
            }

            return convertView;
        }
    }

}
