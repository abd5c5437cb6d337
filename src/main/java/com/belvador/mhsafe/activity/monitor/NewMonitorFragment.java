/*
 * Shows the same seven-entry monitoring grid as a support Fragment, with the back button hidden.
 * onCreateView inflates the layout from the host activity's context and reads the current project
 * id and name from the shared config. It then calls initView to wire the title and the click
 * routing, and initData to fill the entry list and build the adapter once the middle area has been
 * measured. mData is read both by the adapter and by the click handler, so a tapped position
 * indexes the entry that is shown.
 */
package com.belvador.mhsafe.activity.monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.monitor.electrical.ElectricPowerMonitoringActivity;
import com.belvador.mhsafe.activity.monitor.firehydrant.SystemChooseActivity;
import com.belvador.mhsafe.activity.monitor.mainframe.MonitorMainActivity;
import com.belvador.mhsafe.activity.monitor.mymonitor.MyMonitorActivity;
import com.belvador.mhsafe.activity.monitor.video.VideoListActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.paramatable.MonitorConfigureParam;
import com.belvador.mhsafe.util.DipPxUtil;
import com.belvador.mhsafe.util.SharedConfiger;

import java.util.ArrayList;
import java.util.List;

import org.afinal.simplecache.ACache;

/**
 * 监控
 */
public class NewMonitorFragment extends Fragment {

    private Activity _this;
    private FisApp fisApp;
    private ACache mCache;

    /**
     * Filled in onCreateView from the shared config; holds "" until then.
     */
    private String fproject_uuid = "";
    private String fproject_name = "";

    private View ll_mid;
    private NewMonitorAdapter mAdapter;
    private GridView mGridView;

    private ImageView back_btn;
    private TextView title_str_tv;
    private final String TITLENAME = "监控";

    /**
     * Declared at field level, so the list outlives any one view; initData empties it before
     * refilling.
     */
    private List<MonitorConfigureParam> mData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager; container still
        // supplies the layout params for the root.
        View view = inflater.inflate(R.layout.activity_new_monitor_fragment,container,false);
        // getActivity() returns the host activity, which is attached while onCreateView runs.
        _this = getActivity();
        fisApp = (FisApp) _this.getApplicationContext();
        mCache = ACache.get(_this);
        fproject_uuid = SharedConfiger.getString(_this, "fproject_uuid");
        fproject_name = SharedConfiger.getString(_this, "fproject_name");

        // initView must come first, because initData uses ll_mid and mGridView, which initView
        // assigns.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        title_str_tv = (TextView) view.findViewById(R.id.title_str_tv);
        title_str_tv.setText(TITLENAME);
        back_btn = (ImageView) view.findViewById(R.id.back_btn);
        // GONE, not INVISIBLE, so the hidden button takes up no space in the title bar.
        back_btn.setVisibility(View.GONE);

        ll_mid = (View) view.findViewById(R.id.ll_mid);
        mGridView = (GridView) view.findViewById(R.id.GridView);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The grid has mData.size() items, so the tapped position is a valid index.
                MonitorConfigureParam mcInfo = mData.get(position);
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(mcInfo.getMonitor_type())) {
                    if ("00".equals(mcInfo.getMonitor_type())) {
                        intent.setClass(_this, MyMonitorActivity.class);
                    } else if ("01".equals(mcInfo.getMonitor_type())) {
                        intent.setClass(_this, MonitorMainActivity.class);
                    } else if ("02".equals(mcInfo.getMonitor_type())) {
                        // Types 02 to 04 all open SystemChooseActivity, passing a system_who of
                        // 01, 02 or 03 and a fixed fsystem_uuid string for that system.
                        intent.putExtra("system_who", "01");
                        intent.putExtra("fsystem_uuid", "49BEC2378FD04EE698BC99A7DE8A7CEA");
                        intent.setClass(_this, SystemChooseActivity.class);
                    } else if ("03".equals(mcInfo.getMonitor_type())) {
                        intent.putExtra("system_who", "02");
                        intent.putExtra("fsystem_uuid", "93DA131064FB4A9B899D3A8AC7F1089E");
                        intent.setClass(_this, SystemChooseActivity.class);
                    } else if ("04".equals(mcInfo.getMonitor_type())) {
                        intent.putExtra("system_who", "03");
                        intent.putExtra("fsystem_uuid", "9cfe0459294311e682ccac853d9f5466");
                        intent.setClass(_this, SystemChooseActivity.class);
                    } else if ("05".equals(mcInfo.getMonitor_type())) {
                        intent.setClass(_this, ElectricPowerMonitoringActivity.class);
                    } else if ("06".equals(mcInfo.getMonitor_type())) {
                        intent.setClass(_this, VideoListActivity.class);
                    }
                    // Each of the seven built codes matches a branch above, so the intent always
                    // names a target class.
                    _this.startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        // onCreateView runs again on the same instance when the fragment's view is recreated, such
        // as returning from the back stack; without this clear, the list would grow to 14 entries.
        mData.clear();
        for(int i = 0; i < 7; i++) {
            MonitorConfigureParam mConfigure = new MonitorConfigureParam();
            mConfigure.setMonitor_type("0"+i);
            mData.add(mConfigure);
        }
        // Measurement hasn't happened yet during onCreateView, so the cell height is computed in
        // the pre-draw callback.
        ViewTreeObserver vtodraw = ll_mid.getViewTreeObserver();
        vtodraw.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // 当布局树将要绘制时，调用该方法
            @Override
            public boolean onPreDraw() {
                // 只需测量一次，先移除监听
                ll_mid.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = ll_mid.getMeasuredHeight();
                int width = ll_mid.getMeasuredWidth();

                // Subtracts four 10-unit gaps, converted by dip2px, and splits the remainder into
                // thirds. For example, with a height of 900 px and dip2px returning 20, the result
                // is (900 - 80) / 3 = 273 px, after integer division drops the .33.
                int mheight = (height - DipPxUtil.dip2px(_this, 10.0F) * 4) / 3;
                // Built only after measuring, so every cell is bound with the final height from
                // the first pass.
                mAdapter = new NewMonitorAdapter(_this, mData, mheight);
                mGridView.setAdapter(mAdapter);
                // Returning true lets this draw pass go ahead.
                return true;
            }
        });
    }
}
