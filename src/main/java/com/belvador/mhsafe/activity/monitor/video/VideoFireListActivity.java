/*
 * Lists the fire-alarm video cameras passed in the launching intent. Tapping a row logs into the
 * platform named by that camera's version string, using the login entries inherited from
 * VideoBaseActivity. onCreate fills mData from the FireVideoParamList extra and sets video_this so
 * the base handler can start the live-view screen after login.
 */
package com.belvador.mhsafe.activity.monitor.video;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.paramatable.FireVideoParam;
import com.belvador.mhsafe.paramatable.FireVideoParamList;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频流媒体组件列表类，所有场地的监控列表在这里展示
 */
public class VideoFireListActivity extends VideoBaseActivity {
	
	private final String TITLENAME = "火警视频监控列表";
	
	private MaterialRefreshLayout mPullListView;
    private ListView mListView;
    private List<FireVideoParam> mData = new ArrayList<FireVideoParam>();
    private ImageView img_bg;
    private VideoFireListAdapter mAdapter;
    public Activity _this;
    /**
     * Hides the base class field of the same name. Both are set to the same application object,
     * and the base login code reads its own field.
     */
    public FisApp fisApp;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        fisApp = (FisApp) this.getApplication();
        // The base MsgHandler needs this context to start the live activity after login.
        video_this = this; 
        _this = this;
        // The FIREVIDEOLIST extra must be present. Without it, list is null and the next
        // getFirevideolist call throws.
        FireVideoParamList list = (FireVideoParamList) getIntent()
				.getSerializableExtra("FIREVIDEOLIST");
        mData.clear();
        mData.addAll(list.getFirevideolist()); 
        InitPullToRefreshListView();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    private void InitPullToRefreshListView(){
    	
    	TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText(TITLENAME);
		
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_bg = (ImageView) findViewById(R.id.img_bg);
		img_bg.setVisibility(View.GONE);
    	mPullListView = new MaterialRefreshLayout(_this);
		mPullListView = (MaterialRefreshLayout) findViewById(R.id.listview_comm);
		mListView = (ListView) findViewById(R.id.ref_lv);
		mListView.setVerticalScrollBarEnabled(false);
		// Load-more is turned off because the list holds only the fixed data from the intent.
		mPullListView.setLoadMore(false);
		mPullListView.setWaveColor(getResources().getColor(R.color.setting_bg));
		mPullListView.finishRefreshLoadMore();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mData directly, which is the same list the adapter shows.
				FireVideoParam resp = mData.get(position);
				gotoLive(resp);
			}
		});
    	setAdapter();
    }
    
    /**
     * The first call creates the adapter and attaches it. Later calls hand mData to the existing
     * adapter again and refresh it.
     */
    public void setAdapter(){
		if(mAdapter != null){
			mAdapter.setmList(mData);
			mAdapter.notifyDataSetChanged();
		}else{
			mAdapter = new VideoFireListAdapter(mData, _this);
			mListView.setAdapter(mAdapter);
		}
    }
    
    /**
	 * 需要与用户交互 选择视频播放
	 */
	private void gotoLive(FireVideoParam info) {
		if (info == null) {
			Log.e(Constants.LOG_TAG, "gotoLive():: fail");
			return;
		}
		// 海康组件
		if ("VH1.0".equals(info.getFstreamingmediaversion())
				|| "VH2.0".equals(info.getFstreamingmediaversion())) {
			// Only these seven fields are copied, so any other fields on the list item do not
			// reach the login or the live screen.
			FireVideoParam infoparam = new FireVideoParam();
			infoparam.setFusername(info.getFusername());
			infoparam.setFpassword(info.getFpassword());
			infoparam.setFstreamingmediaurl(info.getFstreamingmediaurl());
			infoparam.setFstreamingmediaport(info.getFstreamingmediaport());
			infoparam.setFcameradeviceid(info.getFcameradeviceid());
			infoparam.setFcameraname(info.getFcameraname());
			infoparam.setFcamera_number(info.getFcamera_number());
			HKLogin(infoparam);
		}
		// 大华组件
		else if ("VD1.0".equals(info.getFstreamingmediaversion())) {
			FireVideoParam infoparam = new FireVideoParam();
			infoparam.setFusername(info.getFusername());
			infoparam.setFpassword(info.getFpassword());
			infoparam.setFstreamingmediaurl(info.getFstreamingmediaurl());
			infoparam.setFstreamingmediaport(info.getFstreamingmediaport());
			infoparam.setFcameradeviceid(info.getFcameradeviceid());
			infoparam.setFcameraname(info.getFcameraname());
			infoparam.setFcamera_number(info.getFcamera_number());
			DHLogin(infoparam);
		}
		else if ("VH5252".equals(info.getFstreamingmediaversion())){
			FireVideoParam infoparam = new FireVideoParam();
			infoparam.setFusername(info.getFusername());
			infoparam.setFpassword(info.getFpassword());
			infoparam.setFstreamingmediaurl(info.getFstreamingmediaurl());
			infoparam.setFstreamingmediaport(info.getFstreamingmediaport());
			infoparam.setFcameradeviceid(info.getFcameradeviceid());
			infoparam.setFcameraname(info.getFcameraname());
			infoparam.setFcamera_number(info.getFcamera_number());
			// This path treats the streaming url as a device host and parses the port as an int on
			// the worker thread.
			LoginHKNew(infoparam);
		}
		
		return;
	}
}
