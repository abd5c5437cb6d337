/*
 * Runs the asset stock-in screen: a swipe-to-delete list of asset rows, a photo strip filled from
 * the camera or a gallery picker, and a date field that starts at today. onCreate binds the views,
 * then Init builds the photo popup and grid adapter, initData fills the list and its swipe menu,
 * and initView sets the title, back button and date text. Init and initData use the bound views,
 * so binding must come first. pathList_all is shared by the popup actions, onActivityResult and
 * the grid adapter, and its size is pushed to FisApp after changes. Taps on the bound views all
 * land in onClick, which dispatches on view id.
 */
package com.belvador.mhsafe.activity.assets;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenuListViewForScrollView;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.paramatable.AssetsInStrorageResp;
import com.belvador.mhsafe.util.FileUtils2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ssp.slowlyfly.imageupload.photo.SelectPhotoActivity;
import ssp.slowlyfly.imageupload.util.PictureUtil;
import ssp.slowlyfly.imageupload.widge.ImgGridView;

public class AssetsInStorageActivity extends BaseActivity {
    private static final int FAST_CLICK_SEND_MESSAGE = 0;
    private static final int REQUEST_CAMERA = 1;
    protected static final int SUCCESS_SEND_MESSAGE = 0;
    @Bind(R.id.ll_data)
    LinearLayout llData;
    @Bind(R.id.add)
    TextView add;
    @Bind(R.id.list_view)
    SwipeMenuListViewForScrollView mListView;
    @Bind(R.id.img_photo)
    ImageView imgPhoto;
    @Bind(R.id.return_gridView)
    ImgGridView returnGridView;
    @Bind(R.id.tv_person)
    TextView tvPerson;
    @Bind(R.id.person_gridView)
    ImgGridView personGridView;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.tv_time)
    TextView tvTime;
    /**
     * ActionBar的title
     */
    private final String TITLENAME = "资产入库";
    private TextView title_str_tv;
    private ImageView back_btn;
    private Activity activity;
    private FisApp fisApp;
    /**
     * mStr and dstr hold today's month and day, padded to two digits by initView.
     */
    private String mStr;
    private String dstr;
    private View parentView;
    private LinearLayout ll_popup;
    private PopupWindow pop;
    /**
     * Paths of every attached photo, in the order added; the list is handed to the grid adapter at
     * creation and again on each refresh, and its size is mirrored to FisApp.setPhotoNum.
     */
    private ArrayList<String> pathList_all = new ArrayList<>();
    private InputPicAdapter all_picadapter;
    /**
     * filter_time is the compact year+month+day form and str_filter_time the dash-separated form
     * shown in tvTime; initView and the date picker both rewrite them.
     */
    private String filter_time;
    private String str_filter_time;
    /**
     * Captured once when the activity is created, so the default date and the picker's initial
     * selection both use that moment rather than the time of the tap.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Absolute path of the file handed to the camera by photo(); onActivityResult reads it back
     * from here instead of taking a path from the returned intent.
     */
    private String mCurrentPhotoPath;
    private String localTempImgDir;
    private String localTempImgFileName;
    /**
     * Request code for camera capture; it is 1, distinct from the gallery request code 0 that
     * onActivityResult also checks.
     */
    private static final int TAKE_PICTURE = 1;
    private String s_start_day = "";
    private String photoPath;
    private String time;
    /**
     * Rows shown in mListView; initData fills the list, the swipe delete removes from it, and
     * mAdapter is refreshed after each change.
     */
    private List<AssetsInStrorageResp> mData = new ArrayList<>();
    private AssetsInStrorageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(
                R.layout.assets_activity_in_storage, null);
        setContentView(parentView);
        // Binding must follow setContentView because it looks views up in the content just set,
        // and Init below already uses returnGridView.
        ButterKnife.bind(this);
        // The cast assumes the application class is FisApp; any other class throws
        // ClassCastException here.
        fisApp = (FisApp) getApplication();
        activity = this;
        Init();

        initData();

        initView();
    }

    private void initData() {

        // Adds four rows for i = 1..4, with numbers "x1" to "x4" and prices i*10+120, which gives
        // 130, 140, 150 and 160.
        for (int i = 1; i < 5; i++) {
            AssetsInStrorageResp assetsInStrorageResp = new AssetsInStrorageResp();
            assetsInStrorageResp.setName("血压计");
            assetsInStrorageResp.setNumber("x" + i);
            assetsInStrorageResp.setPrice("" + (i * 10 + 120));
            mData.add(assetsInStrorageResp);
        }
        mAdapter = new AssetsInStrorageAdapter(activity, mData);
        mListView.setAdapter(mAdapter);

        initMenuListView();
    }

    /**
     * Builds the image-source popup once; later taps only show it. It also clears FisApp's max
     * flag and creates the photo grid adapter over pathList_all before onActivityResult can add to
     * that list.
     */
    public void Init() {

        pop = new PopupWindow(activity);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
                null);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A non-null background drawable lets the popup close on outside touches and the back key
        // on older platform versions; setOutsideTouchable alone does not do this.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);

        // Tapping the popup's surrounding layout dismisses it the same way the cancel button does;
        // clearAnimation stops the slide-in started in commonPopu.
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        bt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sets the picker's limit to four through a shared static, then records how many
                // photos are already attached; both values live on FisApp rather than in the
                // intent.
                FisApp.topPicNum = 4;
                Intent getImage = new Intent(activity,
                        SelectPhotoActivity.class);
                // Request code 0 sends the picker's result to the gallery branch of
                // onActivityResult.
                startActivityForResult(getImage, 0);

                FisApp.getAppInstance().setPhotoNum(pathList_all.size());
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Clears the maximum-reached flag that onActivityResult sets once three or more photos are
        // attached.
        FisApp.getAppInstance().setMax(false);

        // Directory passed to PictureUtil.createImageFile for camera captures.
        localTempImgDir = "/Photo";

        all_picadapter = new InputPicAdapter(activity, pathList_all);

        returnGridView.setAdapter(all_picadapter);
    }

    /**
     * Hides the soft keyboard before the popup opens; peekDecorView returns null while the window
     * has no decor, and then nothing is done.
     */
    private void closeImm() {
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Creates a file named upload_img_ plus the current time in milliseconds and asks the camera
     * to write the capture there, with request code TAKE_PICTURE.
     */
    public void photo() {
        try {
            localTempImgFileName = "upload_img_"
                    + System.currentTimeMillis();
            File f = PictureUtil.createImageFile(localTempImgDir,
                    localTempImgFileName);
            // The path is kept in fields because onActivityResult adds mCurrentPhotoPath itself.
            mCurrentPhotoPath = f.getAbsolutePath();
            photoPath = mCurrentPhotoPath;
            FileUtils2.startActionCapture(activity, f,
                    TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            // Only a missing camera activity is caught here, and it is reported with a toast; the
            // photo count below is refreshed either way.
            Toast.makeText(activity,
                    getString(R.string.not_found_memory_dir),
                    Toast.LENGTH_LONG).show();
        }

        FisApp.getAppInstance().setPhotoNum(pathList_all.size());
    }

    /**
     * Handles both photo sources. Request 0 appends every path from the picker's "photo_bundle"
     * extra. TAKE_PICTURE appends the pre-created camera file only on RESULT_OK. In both cases the
     * grid is refreshed with the whole list, and FisApp's count is updated at the end for every
     * result, including cancelled or unrelated ones.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing intent or extra throws inside the try, so the list and grid stay as they were.
        if (requestCode == 0) {
            try {
                pathList_all.addAll(data.getExtras().getStringArrayList(
                        "photo_bundle"));
                for (String str : pathList_all) {
                    Log.e("文件路径----->", str);
                }

                all_picadapter.myNotifyDataSetChanged(pathList_all);

            } catch (Exception e) {

            }

        }

        else if (requestCode == TAKE_PICTURE) {
            if (resultCode == RESULT_OK) {
                super.onActivityResult(requestCode, resultCode, data);
                try {
                    if (mCurrentPhotoPath != null) {
                        pathList_all.add(mCurrentPhotoPath);
                        Log.e("mCurrentPhotoPath-----:", mCurrentPhotoPath);

                        // At three or more paths FisApp's max flag turns on; for example, the
                        // third capture sets it.
                        if (pathList_all.size() >= 3) {
                            FisApp.getAppInstance().setMax(true);

                        }
                        for (String str : pathList_all) {
                            Log.e("文件路径----->", str);
                        }

                        all_picadapter.myNotifyDataSetChanged(pathList_all
                        );
                    }

                } catch (Exception e) {
                }
            }

        }

        FisApp.getAppInstance().setPhotoNum(pathList_all.size());

    }

    /**
     * Runs after the views are bound; sets the title text, makes the back button finish the
     * activity and computes the date strings below.
     */
    private void initView() {
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);

        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // 筛选日期默认为当天
        mStr = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        // Calendar months run 0–11, so 1 is added first, and values below 10 get a leading zero.
        // For example, month index 2 gives "3" and then "03", day 7 gives "07", and filter_time
        // reads the year followed by 0307.
        if ((calendar.get(Calendar.MONTH) + 1) < 10) {
            mStr = "0" + mStr;
        }
        dstr = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            dstr = "0" + dstr;
        }
        filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + mStr + dstr;
        str_filter_time = String.valueOf(calendar.get(Calendar.YEAR)) + "-"
                + mStr + "-" + dstr;

        // s_start_day keeps this first filter_time value; later picks change filter_time but not
        // this field.
        s_start_day = filter_time;

        tvTime.setText(str_filter_time);
    }


    /**
     * Gives each row of mListView a red delete button, 80dp wide, revealed by swiping; pressing it
     * removes that row from mData.
     */
    private void initMenuListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem delItem = new SwipeMenuItem(activity
                        .getApplicationContext());
                // set item background
                delItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // set item width
                delItem.setWidth(dp2px(80));
                // set a icon
                delItem.setIcon(R.drawable.icon_del);
                // add to menu
                menu.addMenuItem(delItem);
            }
        };
        mListView.setMenuCreator(creator);
        /**
         * 侧滑菜单监听
         */
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                switch (index) {
                    case 0:

                                mData.remove(position);
                                mAdapter.myNotifiyDataSetChanged(mData);


                        break;
                }
                return false;
            }
        });

    }

    /**
     * Single click handler for the bound views; the view binder attaches it to the same four ids
     * listed in the annotation.
     */
    @OnClick({R.id.ll_data, R.id.add, R.id.img_photo, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_data:
                onDATEPicker(tvTime);
                break;
            case R.id.add://  添加资产
                startActivity(new Intent(activity, AddDetailActivity.class));
                break;
            case R.id.img_photo:
                commonPopu();
                break;
            case R.id.submit://    提交入库
                break;
        }
    }

    /**
     * Hides the keyboard, slides the popup in at the bottom of parentView, then clears the image
     * loader's memory cache and requests garbage collection.
     */
    private void commonPopu() {
        closeImm();

        ll_popup.startAnimation(AnimationUtils.loadAnimation(activity,
                R.anim.activity_translate_in));
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        // 释放缓存的图片bitmap
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    /**
     * Shows a date picker limited to years 2000 through the current year plus 15, starting at the
     * date held in calendar. A pick rewrites filter_time and str_filter_time and shows the dashed
     * form in tv.
     */
    public void onDATEPicker(final TextView tv) {
        DatePicker picker = new DatePicker(activity);
        picker.setRange(2000, calendar.get(Calendar.YEAR) + 15);// 年份范围
        picker.setSelectedItem(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked parts are joined exactly as the picker passes them; no padding is
                // added here.
                filter_time = year + month + day;
                str_filter_time = year + "-" + month + "-" + day;
                tv.setText(str_filter_time);
            }
        });
        picker.show();
    }


    // 将dp转化为px
    private int dp2px(int dp) {
        // Uses the screen density and truncates the float result; for example, 80dp at density 2.0
        // gives 160 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

}
