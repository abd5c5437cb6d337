/*
 * Shows the fire location as one marker on an AMap 2D map, from the fire_lat and fire_lon strings
 * passed in the intent. onCreate stores the saved state, InitView attaches the MapView to it, and
 * setViews parses the coordinates and passes them through ChangeLocation.BDdecrypt. If one value
 * is above 90, it is taken as the longitude. setViews then sets map controls, adds the marker and
 * moves the camera to it at zoom 16. onResume, onPause and onDestroy forward each lifecycle step
 * to the MapView.
 */
package com.belvador.mhsafe.activity.guid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.util.ChangeLocation;

/**
 * 火警位置
 */
public class FireMapActivity extends BaseActivity {

    /**
     * 标题名称
     */
    private final String TITLENAME = "火警位置";

    public FisApp fisApp;

    public Activity _this;

    private TextView title_str_tv;

    private MapView mMapView;

    private AMap mBaiduMap;


    /**
     * Kept so InitView can hand the state to MapView.onCreate; it must be assigned before InitView
     * runs.
     */
    private Bundle savedInstanceState;

    private String fire_lat;

    private String fire_lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_map);
        fisApp = (FisApp) getApplication();
        _this = this;

        // A missing or non-numeric extra makes Double.valueOf in setViews throw, so onCreate ends
        // with an exception.
        fire_lat = getIntent().getStringExtra("fire_lat");

        fire_lon = getIntent().getStringExtra("fire_lon");

        this.savedInstanceState = savedInstanceState;

        InitView();

        // Runs after InitView because it reads mMapView, which InitView sets.
        setViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    private void InitView() {

        title_str_tv = (TextView) findViewById(R.id.title_str_tv);

        title_str_tv.setText(TITLENAME);

        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {//返回按钮处理

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMapView = (MapView) findViewById(R.id.info_suremap);

        mMapView.onCreate(savedInstanceState);
    }

    private void setViews() {

        Double lat = Double.valueOf(fire_lat);
        Double lon = Double.valueOf(fire_lon);

        // Taken in the given order when neither value exceeds 90.
        LatLng latLng = new ChangeLocation().BDdecrypt(lat, lon);

        // 纬度不超过90，大于90的一项视为经度
        if (lat > 90.0) {
            latLng = new ChangeLocation().BDdecrypt(lon, lat);
        }
        // Checked last, so if both values exceed 90 the given order wins. Example: lat 120.1 and
        // lon 30.2 become BDdecrypt(30.2, 120.1), while lat 30.2 and lon 120.1 keep the given
        // order.
        if (lon > 90.0) {
            latLng = new ChangeLocation().BDdecrypt(lat, lon);
        }

        mBaiduMap = mMapView.getMap();

        UiSettings mapCon = mBaiduMap.getUiSettings();
        mapCon.setScaleControlsEnabled(true);
        mapCon.setZoomControlsEnabled(true);
        mapCon.setCompassEnabled(false);

        mapCon.setMyLocationButtonEnabled(false);

        mapCon.setScrollGesturesEnabled(true);
        mapCon.setZoomGesturesEnabled(true);

        //构建Marker图标  
        Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(), R.drawable.fire_alarm);
        // The marker icon is always 60 by 60 pixels, whatever the screen density.
        Bitmap mBitmap = Bitmap.createScaledBitmap(bitmapOrg, 60, 60, true);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(mBitmap);
        //构建MarkerOption，用于在地图上添加Marker  
        MarkerOptions overlayOptions = new MarkerOptions().position(latLng).icon(icon).zIndex(1.0f);
        //在地图上添加Marker，并显示  
        Marker marker = mBaiduMap.addMarker(overlayOptions);
        Bundle bundle = new Bundle();
        // The marker carries an empty Bundle as its attached object.
        marker.setObject(bundle);

        CameraUpdate msu = CameraUpdateFactory.newLatLng(latLng);
        mBaiduMap.moveCamera(msu);

        // Centering and zooming are two separate camera moves; the result is zoom level 16 around
        // the fire.
        CameraUpdate msuzoom = CameraUpdateFactory.zoomTo(16);
        mBaiduMap.moveCamera(msuzoom);


    }

    @Override
    protected void onPause() {
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        // The MapView is paused before the activity's own onPause runs.
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Removes overlays and turns off location display before the MapView itself is destroyed.
        if (mBaiduMap != null) {
            mBaiduMap.clear();
            mBaiduMap.setMyLocationEnabled(false);
        }


        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }


    }

}
