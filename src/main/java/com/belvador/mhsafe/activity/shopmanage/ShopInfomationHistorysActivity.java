/*
 * Shows a paged, pull-to-refresh list of history records for one merchant. The merchant is
 * identified by fmerchant_uuid, taken from the launching intent or, failing that, from
 * SharedConfiger. Each load first shows a loading dialog through handler message 152, then
 * getListDataRun fetches one page of pageSize records on a worker thread through
 * fisApp.qxtExchange. The worker posts the mData and HasMoreData changes to the UI thread before
 * it sends SET_LISTVIEW_REFRESH, so the handler rebinds FaultAdapter and toggles load-more against
 * the updated list. Errors come back as TOAST_ERROR_MESSAGE, and a failed load-more steps pageNow
 * back so the same page is asked for again.
 */
package com.belvador.mhsafe.activity.shopmanage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.file.FileLog;
import com.belvador.mhsafe.paramatable.AttachmentParam;
import com.belvador.mhsafe.paramatable.ShopGetMerchantParam;
import com.belvador.mhsafe.paramatable.ShopSetPatrolParam;
import com.belvador.mhsafe.paramatable.ShopZoneUploadExceptionParam;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.util.FuncUtils;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;
import com.belvador.mhsafe.zoom.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopInfomationHistorysActivity extends BaseActivity {
    private TextView title_str_tv;
    private ImageView back_btn;
    private Activity activity;
    public FisApp fisApp;
    private final String TITLENAME = "申请记录";
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private List<ShopGetMerchantParam> mData = new ArrayList<ShopGetMerchantParam>();
    /**
     * Page length sent with each request and also the last-page test: a page shorter than 20
     * records ends load-more.
     */
    private int pageSize = 20;
    /**
     * Page index sent with each request. 0 is the first page; onStart and pull-down reset it,
     * load-more raises it, and a failed load-more lowers it again.
     */
    private int pageNow;
    /**
     * Whether another page may exist. The handler copies it into setLoadMore each time it redraws
     * a non-empty list.
     */
    private Boolean HasMoreData = true;
    ShopZoneUploadExceptionParam f_BS_DevFaultRec = new ShopZoneUploadExceptionParam();
    /**
     * Handler message codes; the literal cases 152 and 153 below show and dismiss the loading
     * dialog.
     */
    private final int SET_LISTVIEW_REFRESH = 0x01;
    private final int TOAST_ERROR_MESSAGE = 0x02;
    private ImageView img_bg;
    private  MaterialRefreshLayout mPullListView;
    private  ListView mListView;
    private  FaultAdapter mAdapter;
    private   String fmerchant_uuid;
    /**
     * Built on the activity's thread, so every case runs on the UI thread, where views and the
     * dialog can be touched.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_LISTVIEW_REFRESH:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // An empty result shows the img_bg placeholder instead of rows, but the
                    // adapter is still rebound so an emptied list is redrawn blank; load-more is
                    // left as it was in that case.
                    if (mData.size() > 0) {
                        img_bg.setVisibility(View.GONE);
                        setAdapter();
                        mPullListView.setLoadMore(HasMoreData);
                    } else {
                        img_bg.setVisibility(View.VISIBLE);
                        setAdapter();
                    }
                    setLastUpdateTime();
                    break;
                case TOAST_ERROR_MESSAGE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // msg.obj must be non-null here; the worker puts either the server's error
                    // text or a fixed failure message in it.
                    ToastHelper.showTaost(activity, "" + msg.obj.toString());
                    break;
                case 152:
                    // Sent by getListData before every fetch; the title is set after showRunDialog
                    // so it applies to the dialog just shown.
                    showRunDialog();
                    dialog.setTitle("数据加载中");
                    break;
                case 153:
                    // Sent only from the worker's exception path, ahead of the failure toast.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault);
        fisApp = (FisApp) getApplication();
        activity = this;
        // The intent extra wins; the stored SharedConfiger value replaces it only when the extra
        // is missing or empty and the stored value is not empty.
        fmerchant_uuid = getIntent().getStringExtra("fmerchant_uuid");
        if(TextUtils.isEmpty(fmerchant_uuid)&&!TextUtils.isEmpty(SharedConfiger.getString(activity,"fmerchant_uuid"))){
            fmerchant_uuid = SharedConfiger.getString(activity,"fmerchant_uuid");
        }
        InitView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on first show and on every return to this screen, so the list is reloaded
        // from page 0 each time and earlier pages are replaced.
        pageNow = 0;
        HasMoreData = true;
        Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
        getListData(true);
    }

    private void InitView() {

        title_str_tv = (TextView) findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        InitPullToRefreshListView();
    }


    /**
     * The dialog message is queued before the thread starts; each call starts its own thread.
     */
    private void getListData(Boolean isRefresh) {

        handler.sendEmptyMessage(152);
        new Thread(new getListDataRun(isRefresh)).start();
    }
    MaterialRefreshListener mListListener = new MaterialRefreshListener(){
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down starts over at page 0 and allows load-more again; the worker then
                // clears mData before adding the new page.
                pageNow = 0;
                HasMoreData = true;
                Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
                getListData(true);
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more advances before fetching, e.g. pageNow 1 becomes 2 and page 2 is
                // requested; if that fetch fails the worker sets it back to 1.
                pageNow++;
                Log.e("!---onPullUpToRefresh---pageNow:", String.valueOf(pageNow));
                getListData(false);
        }

    };
    private void InitPullToRefreshListView() {
        mPullListView = new MaterialRefreshLayout(this);
        mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
        mListView = (ListView) findViewById(R.id.ref_lv);
        mListView.setDivider(getResources().getDrawable(R.color.setting_bg));
        mListView.setDividerHeight(15);
        //列表不显示滚动条
        mListView.setVerticalScrollBarEnabled(false);
        // Load-more starts off and is turned on by the handler only after a non-empty result while
        // HasMoreData is still true.
        mPullListView.setLoadMore(false);
        mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
        mPullListView.finishRefreshLoadMore();
        mPullListView.setMaterialRefreshListener(mListListener);
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    private String formatDateTime(long time) {
        // 0 is treated as no time and gives an empty string; any other value is formatted as
        // month-day hour:minute in the device's default time zone.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * The first call creates the adapter over mData itself; later calls hand it that same list and
     * notify, so rows always follow mData's current contents.
     */
    public void setAdapter() {
        if (mAdapter != null) {
            mAdapter.setmList(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new FaultAdapter(mData, activity);
            mListView.setAdapter(mAdapter);
        }

    }

    /**
     * Binds ShopGetMerchantParam records to item_historyshopmanager rows and reuses recycled rows
     * through FaultHolder tags.
     */
    class FaultAdapter extends BaseAdapter {
        public List<ShopGetMerchantParam> getmList() {
            return mList;
        }

        public void setmList(List<ShopGetMerchantParam> mList) {
            this.mList = mList;
        }

        public List<ShopGetMerchantParam> mList;
        private Context context;

        public FaultAdapter( List<ShopGetMerchantParam> mList, Context context) {
            this.mList = mList;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public ShopGetMerchantParam getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Return the type of View specified by the Object object at position
         * position for recycling. You should override this method if
         * getViewTypeCount() returns more than one. The recommended
         * implementation returns the Adapter.IGNORE_ITEM_VIEW_TYPE value for
         * non-recyclable types.
         *
         * @param position
         * @return int
         */
        @Override
        public int getItemViewType(int position) {
            // A null entry is reported as IGNORE_ITEM_VIEW_TYPE so its view is not recycled; every
            // other record is type 0, which matches getViewTypeCount returning 1.
            ShopGetMerchantParam faultRec = mList.get(position);
            if (faultRec == null)
                return IGNORE_ITEM_VIEW_TYPE;
            return 0;

        }

        /**
         * <p>
         * Returns the number of types of Views that will be created by
         * {@link #getView}. Each type represents a set of views that can
         * be converted in {@link #getView}. If the adapter always returns the
         * same type of View for all items, this method should return 1.
         * </p>
         *
         * @return The number of types Views that will be created by this adapter
         */
        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Only one layout exists, so case 0 and default share the same binding code below.
            final int itemType = getItemViewType(position);
            ShopGetMerchantParam faultRec = mList.get(position);
            FaultHolder viewHolder = null;

            /**
             * itemType这里代表类型的记录的标志
             *
             */

            List<String> urls = new ArrayList<String>();
            switch (itemType) {
                case 0:
                default:
                    // Inflation and child lookups happen only for a fresh row; a recycled row gets
                    // its FaultHolder back from the tag.
                    if (convertView == null) {
                        convertView = View.inflate(context,
                                R.layout.item_historyshopmanager, null);
                        viewHolder = new FaultHolder();
                        viewHolder.changetime = (TextView) convertView.findViewById(R.id.changetime);
                        viewHolder.ll_logo =  convertView.findViewById(R.id.ll_logo);
                    viewHolder.img_logo = (CircleImageView) convertView.findViewById(R.id.img_logo);
                    viewHolder.ll_Fmerchant_name = convertView.findViewById(R.id.ll_Fmerchant_name);
                   viewHolder.Fmerchant_name = (TextView) convertView.findViewById(R.id.Fmerchant_name);
                    viewHolder.ll_Faddress =  convertView.findViewById(R.id.ll_Faddress);
                    viewHolder.Faddress = (TextView) convertView.findViewById(R.id.Faddress);
                     viewHolder.ll_Farea =  convertView.findViewById(R.id.ll_Farea);
                    viewHolder.Farea = (TextView) convertView.findViewById(R.id.Farea);
                     viewHolder.ll_Fperson_name =  convertView.findViewById(R.id.ll_Fperson_name);
                     viewHolder.Fperson_name = (TextView) convertView.findViewById(R.id.Fperson_name);
                      viewHolder.ll_Ftel_No =  convertView.findViewById(R.id.ll_Ftel_No);
                    viewHolder.Ftel_No = (TextView) convertView.findViewById(R.id.Ftel_No);
                  viewHolder.ll_Personimg =  convertView.findViewById(R.id.ll_Personimg);
                    viewHolder.idcard0 = (ImageView) convertView.findViewById(R.id.idcard0);
                    viewHolder.idcard1 = (ImageView) convertView.findViewById(R.id.idcard1);
                   viewHolder.ll_Shopimg = convertView.findViewById(R.id.ll_Shopimg);
                    viewHolder.Shopimg = (ImageView) convertView.findViewById(R.id.Shopimg);
                  viewHolder.ll_Fapply_type =convertView.findViewById(R.id.ll_Fapply_type);
                  viewHolder.Fapply_type = (TextView) convertView.findViewById(R.id.Fapply_type);
                    viewHolder.ll_Fchange_desc = convertView.findViewById(R.id.ll_Fchange_desc);
                  viewHolder.Fchange_desc = (TextView) convertView.findViewById(R.id.Fchange_desc);
                    viewHolder.Fstatus = (TextView) convertView.findViewById(R.id.Fstatus) ;
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (FaultHolder) convertView.getTag();
                    }
                    // A recycled row still carries the previous record's visible rows and images.
                    // So every optional row is hidden and every image reset to the default icon
                    // before this record's fields turn them back on.
                    viewHolder.ll_logo.setVisibility(View.GONE);
                    viewHolder.ll_Fmerchant_name.setVisibility(View.GONE);
                   viewHolder.ll_Faddress.setVisibility(View.GONE);
                    viewHolder.ll_Farea.setVisibility(View.GONE);
                 viewHolder.ll_Fperson_name.setVisibility(View.GONE);
                   viewHolder.ll_Ftel_No.setVisibility(View.GONE);
                   viewHolder. ll_Personimg.setVisibility(View.GONE);
                  viewHolder. ll_Shopimg.setVisibility(View.GONE);
                    viewHolder.img_logo.setBackgroundResource(R.drawable.default_photo_icon);
                  viewHolder.Shopimg.setBackgroundResource(R.drawable.default_photo_icon);
                    viewHolder.idcard0.setBackgroundResource(R.drawable.default_photo_icon);
                    viewHolder.idcard1.setBackgroundResource(R.drawable.default_photo_icon);
                    // Cancels any Glide load still pending for idcard1, so an earlier record's
                    // second ID image cannot arrive after this row is rebound.
                    Glide.clear(viewHolder.idcard1);
                    viewHolder.idcard1.setImageResource(R.drawable.default_photo_icon);
                    if(!FuncUtils.isNull(faultRec.getFtel_no())){
                        viewHolder.ll_Ftel_No.setVisibility(View.VISIBLE);
                        viewHolder.Ftel_No.setText(faultRec.getFtel_no()); }
                    if(!FuncUtils.isNull(faultRec.getFperson_name())){
                        viewHolder.ll_Fperson_name.setVisibility(View.VISIBLE);
                        viewHolder.Fperson_name.setText(faultRec.getFperson_name());
                    }

                    // The area row appears only for a non-empty value that parses to a non-zero
                    // number, so "0" and "0.00" stay hidden; Double.parseDouble throws
                    // NumberFormatException on non-numeric text.
                    if(!FuncUtils.isNull(faultRec.getFarea())&&Double.parseDouble(faultRec.getFarea())!=0){
                        viewHolder.ll_Farea.setVisibility(View.VISIBLE);
                        viewHolder.Farea.setText(faultRec.getFarea());
                    }

                       if(!FuncUtils.isNull(faultRec.getFaddress())){
                           viewHolder.ll_Faddress.setVisibility(View.VISIBLE);
                           viewHolder.Faddress.setText(faultRec.getFaddress());
                       }
                if(!FuncUtils.isNull(faultRec.getFmerchant_name())){
                    viewHolder.ll_Fmerchant_name.setVisibility(View.VISIBLE);
                    viewHolder.Fmerchant_name.setText(faultRec.getFmerchant_name());
                }
                if(!FuncUtils.isNull(faultRec.getFlogo())){
                    viewHolder.ll_logo.setVisibility(View.VISIBLE);
                    // The stored link is appended to ImgUrlHead; the default icon shows until the
                    // load finishes.
                    Glide.with(activity).load(ImgUrlHead + faultRec.getFlogo()).placeholder(R.drawable.default_photo_icon).dontAnimate().into(viewHolder.img_logo);
                }
                viewHolder.changetime.setText(DateUtils.strDateToYMdshString(faultRec.getFcreat_time()));

                       // Empty or "1" gives the open-for-business label and "0" the
                       // request-to-close label. Any other value sets no text, so a recycled row
                       // keeps its old label.
                       if (FuncUtils.isNull(faultRec.getFis_open())) {
                           viewHolder.Fapply_type.setText("营业中");
                       } else {
                           if ("1".equals(faultRec.getFis_open())) {
                               viewHolder.Fapply_type.setText("营业中");
                           } else if ("0".equals(faultRec.getFis_open())) {
                               viewHolder.Fapply_type.setText("申请停业");
                           }
                       }

                       viewHolder.Fchange_desc.setText(faultRec.getFchange_desc());
                       // Review state: "0" is pending in blue, "1" approved in green and "2"
                       // rejected in red. Other values leave the recycled row's text and colour
                       // unchanged.
                       if ("0".equals(faultRec.getFstatus())) {
                           viewHolder.Fstatus.setText("申请审核中");
                           viewHolder.Fstatus.setTextColor(getResources().getColor(R.color.blue_water));
                       } else if ("1".equals(faultRec.getFstatus())) {
                           viewHolder.Fstatus.setText("申请已审核");
                           viewHolder.Fstatus.setTextColor(getResources().getColor(R.color.text_green));
                       } else if ("2".equals(faultRec.getFstatus())) {
                           viewHolder.Fstatus.setText("申请未通过");
                           viewHolder.Fstatus.setTextColor(getResources().getColor(R.color.red));
                       }
                       // Type "02" attachments go to the shop image; when there are several, the
                       // load started last takes the view. Type "01" links are collected in order
                       // and the first two fill idcard0 and idcard1, so with three "01" entries
                       // the third is not shown. Other types are ignored.
                       if (faultRec.getAttachmentlist() != null) {
                           for (int i = 0; i < faultRec.getAttachmentlist().size(); i++) {
                               AttachmentParam Attachment = new AttachmentParam();
                               Attachment = faultRec.getAttachmentlist().get(i);
                               if ("02".equals(Attachment.getFattach_type())) {
                                   viewHolder.ll_Shopimg.setVisibility(View.VISIBLE);
                                   Glide.with(activity).load(ImgUrlHead + Attachment.getFattach_link()).placeholder(R.drawable.default_photo_icon).dontAnimate().into(viewHolder.Shopimg);
                               } else if ("01".equals(Attachment.getFattach_type())) {
                                   viewHolder.ll_Personimg.setVisibility(View.VISIBLE);

                                   urls.add(ImgUrlHead + Attachment.getFattach_link());
                               }
                           }
                           if (urls != null && urls.size() > 0) {
                               Glide.with(activity).load(urls.get(0)).placeholder(R.drawable.default_photo_icon).dontAnimate().into(viewHolder.idcard0);
                           }
                           if (urls != null && urls.size() > 1) {

                               Glide.with(activity).load(urls.get(1)).placeholder(R.drawable.default_photo_icon).dontAnimate().into(viewHolder.idcard1);
                           }

                       }

                    break;

            }

            return convertView;
        }

    }

    /**
     * Child views of one inflated row, looked up once and kept as the row's tag. Each ll_ field is
     * the container whose visibility getView toggles for most rows, and the paired field receives
     * the value.
     */
    public class FaultHolder {
          private  TextView changetime ;
    private  View ll_logo ;
      private CircleImageView img_logo ;
    private  View ll_Fmerchant_name ;
       private TextView Fmerchant_name ;
       private View ll_Faddress ;
        private TextView Faddress ;
        private  View ll_Farea ;
        private  TextView Farea ;
        private  View ll_Fperson_name ;
        private   TextView Fperson_name ;
        private View ll_Ftel_No ;
        private TextView Ftel_No ;
        private  View ll_Personimg ;
        private ImageView idcard0 ;
        private ImageView    idcard1 ;
        private  View ll_Shopimg ;
        private ImageView   Shopimg ;
        private  View ll_Fapply_type ;
        private   TextView  Fapply_type ;
        private View ll_Fchange_desc ;
        private TextView  Fchange_desc ;
        private  TextView  Fstatus ;

    }
    /**
     * Loads one page for fmerchant_uuid on a background thread, then hands the mData and HasMoreData
     * update and display work to the handler. isRefresh decides whether the page replaces the list
     * or is appended to it.
     */
    class getListDataRun implements Runnable {
        private Boolean isRefresh = false;

        public getListDataRun(Boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {

            try {
                // Stays null when the call fails with an empty error message; the code below then
                // treats that as an empty page.
                ShopGetMerchantParam[] ResultList = null;
                ShopSetPatrolParam param = new ShopSetPatrolParam();
                // The request uses pageNow as it is when this thread runs, after the listener has
                // already moved it.
                param.setFmerchant_uuid(fmerchant_uuid);
                param.setPagesize(pageSize);
                param.setPagenow(pageNow);

                // Synchronous call that returns a Resp; running it on this worker keeps the UI
                // thread free while it waits.
                Resp<ShopGetMerchantParam[]> rdata = fisApp.qxtExchange.GetShopMerchantParam(TransConf.TRANS_GET_MERCHANTHISTORY.path,param,1);
                //在这里获取调用qxtExchange中对应的方法
                if (rdata.getState()) {
                    ResultList = rdata.getData();
                    Log.e("获取zaixian数据--------->",ResultList.toString());
                } else {
                    // Only a failure that carries an error message stops here. It toasts the
                    // message, stops the spinner and, for load-more, steps pageNow back so the
                    // same page is retried. A failure with an empty message falls through with
                    // ResultList null.
                    if (!TextUtils.isEmpty(rdata.getErrorMessage())) {
                        Message msg = new Message();
                        msg.what = TOAST_ERROR_MESSAGE;
                        msg.obj = rdata.getErrorMessage();
                        handler.sendMessage(msg);
                        Log.e("返回数据：", rdata.getErrorMessage());
                        if (isRefresh) {
                            mPullListView.finishRefresh();
                        } else {
                            pageNow--;
                            mPullListView.finishRefreshLoadMore();
                        }
                        return;
                    }
                }
                // Copied to a final local so the posted Runnable can read it.
                final ShopGetMerchantParam[] pageList = ResultList;
                // mData is changed only inside this UI-thread Runnable. It is posted before
                // SET_LISTVIEW_REFRESH is sent, so the queue runs it first and the handler then
                // sees the updated list and HasMoreData.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            mData.clear();
                        }

                        // A load-more that returned nothing ends paging. On a refresh at pageNow
                        // 0, a null page just leaves mData empty and HasMoreData true.
                        if (pageNow > 0 && pageList == null) {
                            HasMoreData = false;
                        }
                        if (pageList != null && pageList.length >= 0) {
                            // A short page means the end: with pageSize 20, a page of 20 keeps
                            // load-more on and a page of 7 turns it off.
                            if (pageList.length < pageSize) {
                                HasMoreData = false;
                            }
                            for (int i = 0; i < pageList.length; i++) {
                                mData.add(pageList[i]);
                            }
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

                // Stops whichever spinner matches the request type, pull-down or load-more.
                if (isRefresh) {
                    mPullListView.finishRefresh();
                }else {
                    mPullListView.finishRefreshLoadMore();
                }

                Message msg = new Message();
                msg.what = SET_LISTVIEW_REFRESH;
                handler.sendMessage(msg);

            } catch (Exception e) {
                // Any exception, including one from the exchange call, lands here. The dialog is
                // dismissed through 153, the spinner stopped, pageNow stepped back for load-more,
                // and a fixed failure message toasted. mData is left as it was.
                FileLog.flog("!---getListDataAsy----:" + e.getMessage());
                handler.sendEmptyMessage(153);
                if (isRefresh) {
                    mPullListView.finishRefresh();
                } else {
                    pageNow--;
                    mPullListView.finishRefreshLoadMore();
                }
                Message msg = new Message();
                msg.what = TOAST_ERROR_MESSAGE;
                msg.obj = "数据加载失败";
                handler.sendMessage(msg);
            }
        }
    }
}
