/*
 * Shows one patrol record's track on an AMap 2D map. A background thread fetches the record using
 * the fpatrolbus_uuid intent extra, and main-thread handlers turn its history entries into map
 * points, draw the track and then add clustered markers. Data flows from mdata through
 * loadHistoryPoints into points, mpoints2 and markerOptionsList, which stay index-aligned.
 * Playback runs in a fixed order: setPoint adds the start marker, resetOverlay posts message 1,
 * start draws the segments, and message 2 triggers resetMarks. When there are no usable points,
 * the map instead shows the device location through the activate and deactivate callbacks.
 */
package com.belvador.mhsafe.activity.home.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolylineOptions;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.SchemePatrolDetailResp;
import com.belvador.mhsafe.paramatable.SysPatrolDayDetailParam;
import com.belvador.mhsafe.paramatable.SysPatrolDetailResp;
import com.belvador.mhsafe.util.ChangeLocation;
import com.belvador.mhsafe.util.DateUtils;
import com.belvador.mhsafe.widget.MyMarkerCluster;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class SysPatrolDayDetailMapActivity extends BaseActivity implements
		LocationSource, AMapLocationListener {
	public FisApp fisApp;
	public Activity _this;
	private Context context = this;

	private MapView mMapView;
	private AMap mBaiduMap;

	private TextView tv_patrol_point, tv_patrol_time;
	ImageView iv_dingwei;
	ImageView back_btn;
	TextView title_str_tv;

	BitmapDescriptor icon;
	/**
	 * Position in points of the segment start during playback; it is 0 before playback and equals
	 * points.size() once the track is fully drawn.
	 */
	Integer index = 0;
	List<SysPatrolDetailResp> mpoints = new ArrayList<SysPatrolDetailResp>();
	/**
	 * Only the history entries that were kept, in the same order as points and markerOptionsList,
	 * so index i refers to the same entry in all three.
	 */
	List<SysPatrolDetailResp> mpoints2 = new ArrayList<SysPatrolDetailResp>();
	private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();

	/**
	 * Track coordinates after conversion by ChangeLocation.BDdecrypt, with entries whose latitude
	 * and longitude are both zero or negative left out.
	 */
	List<LatLng> points = new ArrayList<LatLng>();
	/**
	 * Grows during playback: the first step adds two points and each later step adds one. For
	 * three points this gives p0, p1, p1, p2.
	 */
	List<LatLng> points2 = new ArrayList<LatLng>();

	SysPatrolDetailResp sysPatrolDetailResp;
	// 初始化当前位置
	private OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	private String fpatrolbus_uuid;

	RelativeLayout.LayoutParams mParams;
	private Marker mMarker, monMarker;

	private BitmapDescriptor mIconLocation;
	private boolean isFitstIn = true;
	/**
	 * flag is true while playback is running; start checks it before each recursive step, so
	 * clearing it stops the drawing.
	 */
	boolean flag, finish = false;
	MarkerOptions options;
	// flag为true则不断循环

	Point my_p;
	Marker marker = null;
	/**
	 * Starts as a default instance, so loadHistoryPoints still runs after a failed or empty fetch
	 * and then finds whatever getHistory_jr returns for it.
	 */
	private SchemePatrolDetailResp mdata = new SchemePatrolDetailResp();

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_patrol_detail_map_new);
		fisApp = (FisApp) getApplication();
		_this = this;

		// Read before the fetch thread starts, because the thread sends this value as the request
		// key.
		this.fpatrolbus_uuid = this.getIntent().getStringExtra(
				"fpatrolbus_uuid");
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		showRunDialog();
		dialog.setTitle("数据加载中");
		// Safe to call before the map view is assigned: the reply is posted to the main looper,
		// which cannot process it until onCreate returns.
		getPatrolPatrolData();
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.onCreate(savedInstanceState);

		tv_patrol_point = (TextView) findViewById(R.id.tv_patrol_point);
		tv_patrol_time = (TextView) findViewById(R.id.tv_patrol_time);
		iv_dingwei = (ImageView) findViewById(R.id.iv_dingwei);

		title_str_tv = (TextView) findViewById(R.id.title_str_tv);
		title_str_tv.setText("轨迹查看");
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mBaiduMap = mMapView.getMap();
		// Starting zoom only; initOverlay and zoomToSpan move the camera again once points arrive.
		CameraUpdate msu = CameraUpdateFactory.zoomTo(20);
		mBaiduMap.moveCamera(msu);

	}

	private void setPoint() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 加载历史数据

		loadHistoryPoints();

		// Either collection being empty means there is no track to draw, so the map shows the
		// device location instead.
		if (mpoints == null || mpoints.size() == 0 || points.size() == 0) {
			initLoaction();
		} else {
			mBaiduMap
					.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

						@Override
						public boolean onMarkerClick(Marker arg0) {
							// 显示自定义的InfoWindow
							arg0.showInfoWindow();
							// The marker is remembered so that a later tap on empty map can close
							// its info window.
							monMarker = arg0;
							return false;
						}
					});
			mBaiduMap.setOnMapClickListener(new AMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng arg0) {
					if (monMarker != null && monMarker.isInfoWindowShown()) {
						monMarker.hideInfoWindow();
					}
				}
			});
			initOverlay();
		}
	}

	/**
	 * 初始化定位
	 */
	private void initLoaction() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));
		myLocationStyle.strokeColor(Color.BLACK);
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		myLocationStyle.strokeWidth(1.0f);
		mBaiduMap.setMyLocationStyle(myLocationStyle);
		mBaiduMap.setLocationSource(this);
		mBaiduMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示，非必需设置。
		mBaiduMap.setMyLocationEnabled(true);// 设置为true表示启用定位图层
	}

	/**
	 * 创建绘制覆盖物
	 */
	public void initOverlay() {

		// Requires at least one point; setPoint only calls this on the non-empty branch.
		LatLng l = new LatLng(points.get(0).latitude, points.get(0).longitude);
		CameraUpdate msu = CameraUpdateFactory.changeLatLng(l);
		mBaiduMap.moveCamera(msu);

		icon = BitmapDescriptorFactory

				.fromResource(R.drawable.cen_map_point1);

		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions ooA = new MarkerOptions().position(points.get(index))
				.icon(icon).zIndex(3).draggable(false);
		// 在地图上添加Marker，并显示
		mMarker = mBaiduMap.addMarker(ooA);
	}

	/**
	 * 
	 * 开始移动
	 */
	public void start() {

		if (flag) {
			if (mMarker != null) {
				// The start marker is removed as playback begins, leaving only the drawn line
				// until resetMarks adds markers.
				mMarker.remove();
			}
			double x1, x2, y1, y2;
			x1 = points.get(index).latitude;
			x2 = points.get(index + 1 == points.size() ? index : index + 1).latitude;
			y1 = points.get(index).longitude;
			y2 = points.get(index + 1 == points.size() ? index : index + 1).longitude;
			double x = Math.abs(x1 - x2);
			double y = Math.abs(y1 - y2);
			double z = Math.sqrt(x * x + y * y);
			int jiaodu = Math.round((float) (Math.asin(y / z) / Math.PI * 180));// 最终角度
			x = y1 - y2;
			y = x1 - x2;
			if (x > 0 && y > 0)
				jiaodu += 270;
			if (x < 0 && y > 0)
				jiaodu = 0 - jiaodu;
			if (x < 0 && y < 0)
				jiaodu = jiaodu + 90;

			if (points.size() > 1) {
				// With a single point this block is skipped, because index + 1 would be out of
				// range.
				if (points2.size() <= 1) {
					points2.add(points.get(index));
					points2.add(points.get(index + 1));
				} else {
					points2.add(points.get(index));
				}
			}

			CameraUpdateFactory.changeLatLng(points.get(index));

			// A segment needs a following point, so the last index draws nothing. The colour is
			// ARGB with alpha 0x80, which makes the line half transparent.
			if ((points.size() > 1) && (index + 1 < points.size())) {
				PolylineOptions s = new PolylineOptions().width(5).color(0x8020CA20)
						.add(points.get(index), points.get(index + 1))
						.geodesic(true);
				mBaiduMap.addPolyline(s);
			}
			index++;

			// Each call draws one segment and then recurses, so the whole track is drawn within
			// one handler message; when index reaches the end, message 2 hands off to marker
			// placement.
			if (index != points.size()) {
				if (flag) {
					start();
				}
			} else {
				if (index == points.size()) {
					Message message = new Message();
					message.what = 2;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 3;
					handler.sendMessage(message);
				}
			}

		}
	}

	/**
	 * 
	 * 重新绘制
	 */
	public void resetOverlay() {
		// Acts only when playback is not running. If a previous run finished, it clears the map,
		// rewinds index and re-adds the start marker before posting message 1 to play again.
		if (!flag) {
			if (index == points.size()) {
				mBaiduMap.clear();
				index = 0;
				initOverlay();
			}
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	/**
	 * Returns 1 when the record has a history list and 0 when it has none. Each kept entry adds a
	 * converted point, its source entry and a marker titled with its formatted patrol time and
	 * snippeted with its object name.
	 */
	private int loadHistoryPoints() {
		int flage = 0;
		// 获取历史坐标点
		if (mdata.getHistory_jr() == null) {
		} else {

			mpoints = mdata.getHistory_jr();
			flage = 1;
			for (int i = 0; i < mpoints.size(); i++) {
				// 转换为百度坐标系

				if (mpoints.get(i).getLatitude() <= 0
						&& mpoints.get(i).getLongitude() <= 0) {

				} else {

					LatLng latLng = new ChangeLocation().BDdecrypt(mpoints
							.get(i).getLatitude(), mpoints.get(i)
							.getLongitude());

					points.add(latLng);
					mpoints2.add(mpoints.get(i));

					markerOptionsList.add(new MarkerOptions().position(latLng)
							.title(DateUtils.strDateToMdshsString(mpoints.get(i)
									.getFpatrol_datetime()))
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.cen_map_point))
									.snippet(mpoints.get(i).getObject_name()));
				}
			}
		}
		return flage;
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		// Stops and destroys the location client, so no location updates arrive while the activity
		// is paused.
		deactivate();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing flag stops any recursive start call that is still pending, and removing message
		// 1 prevents a queued playback from starting after teardown.
		flag = false;
		if (mpoints == null || mpoints.size() == 0 || points.size() == 0) {
			handler.removeMessages(1);
			handler.removeCallbacks(null);
		} else {
			handler.removeMessages(1);
			handler.removeCallbacks(null);
		}
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
		if (mBaiduMap != null) {
			mBaiduMap.clear();
			mBaiduMap.setMyLocationEnabled(false);
		}

	}

	/**
	 * 定位接口
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// An error code of 0 means a valid fix, which is passed to the map's listener. Any other
		// code is only logged, so the blue dot stays where it was.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
			} else {
				String errText = "定位失败," + amapLocation.getErrorCode() + ": "
						+ amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// The client is created only once per activation; deactivate nulls it so that the next
		// activate builds a fresh one.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mlocationClient.setLocationOption(mLocationOption);
			// 启动定位
			mlocationClient.startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	/**
	 * mhandler
	 */
	private final int SET_LISTVIEW_REFRESH3 = 3;
	/**
	 * Message code for dismissing the loading dialog. It is sent from finally, so the dialog
	 * closes after every fetch attempt.
	 */
	private final int CLOSE_DIALOG = 256;

	/**
	 * Created during field initialisation on the main thread, so messages sent from the fetch
	 * thread are handled on the UI thread where map calls are allowed.
	 */
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LISTVIEW_REFRESH3:
				// The view is set to null in onDestroy, so a reply that arrives after teardown is
				// ignored.
				if (mMapView == null) {
					break;
				}
				setPoint();

				// 重置绘制覆盖物

				if (mpoints.size() != 0 && points.size() != 0) {
					resetOverlay();
				}

				break;
			case CLOSE_DIALOG: // 关闭dialog
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 
	 * Handler接受处理消息
	 */
	Handler handler = new Handler(new Handler.Callback() {
		// Returning false also passes each message on to Handler.handleMessage, which this
		// anonymous handler does not override.
		@Override
		public boolean handleMessage(Message msg) {

			// 重新绘制
			if (msg.what == 1) {
				// Message 1 starts playback: it fits the camera to the whole track and then draws
				// the track from the current index.
				flag = true;
				if (flag) {
					// 缩放地图
					zoomToSpan();
					start();
				}
			}
			// 终止绘制覆盖物
			if (msg.what == 2) {
				flag = false;
				finish = true;
				resetMarks();
			}
			// 轨迹回放完成，画点
			if (msg.what == 3) {
				points2.clear();
				flag = false;
				back_btn.setVisibility(View.VISIBLE);
				resetMarks();
			}
			return false;
		}
	});

	public void getPatrolPatrolData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SysPatrolDayDetailParam param = new SysPatrolDayDetailParam();

					param.setFpatrolbus_uuid(fpatrolbus_uuid);
					// Only the first element of a successful result is used. Success, error and
					// exception all still send the refresh message, so the map either draws the
					// track or falls back to location.
					Resp<SchemePatrolDetailResp[]> rdata = fisApp.qxtExchange
							.getSyspatroDayDetailDate(
									TransConf.TRANS_GET_SCHEME_PATROL_DETAIL.path, param,
									1);

					if (rdata.getState()) {
						SchemePatrolDetailResp[] ResultList = rdata.getData();
						if (ResultList.length > 0) {
							mdata = ResultList[0];
						}

						mhandler.sendEmptyMessage(SET_LISTVIEW_REFRESH3);
						Log.e("正常返回--", ResultList.toString());
					} else {
						Log.e("异常返回--", rdata.getErrorMessage());
						mhandler.sendEmptyMessage(SET_LISTVIEW_REFRESH3);
					}

				} catch (Exception e) {
					Log.e("异常返回", "" + e.getMessage());
					mhandler.sendEmptyMessage(SET_LISTVIEW_REFRESH3);
				} finally {
					mhandler.sendEmptyMessage(CLOSE_DIALOG);
				}
			}
		}).start();
	}

	/**
	 * Groups markers greedily in list order: each marker joins the first existing cluster whose
	 * bounds contain its position, or else starts a new one. Each cluster then sets its position
	 * and icon and is added to the map as one marker.
	 */
	private void resetMarks() {

		System.out.println("markerOptionsList.size():"
				+ markerOptionsList.size());

		// The projection is read after playback, so the cluster bounds reflect the camera that
		// zoomToSpan set.
		Projection projection = this.mBaiduMap.getProjection();
		ArrayList<MyMarkerCluster> clustersMarker = new ArrayList<MyMarkerCluster>();

		for (MarkerOptions mp : markerOptionsList) {

			if (clustersMarker.size() == 0) {
				// 如果不存在元素则直接添加
				clustersMarker.add(new MyMarkerCluster(this, mp, projection, 5));
			} else {
				// 如果存在元素则遍历其边界，判断是否存在
				boolean isIn = false;

				for (MyMarkerCluster cluster : clustersMarker) {

					if (cluster.getBounds().contains(mp.getPosition())) {
						cluster.addMarker(mp);
						isIn = true;
						break;
					}
				}

				// 如果新的元素未添加到旧的坐标边界
				if (!isIn) {
					clustersMarker.add(new MyMarkerCluster(this, mp, projection,
							5));
				}
			}
		}

		// 遍历图标
		for (MyMarkerCluster mmc : clustersMarker) {
			mmc.setpositionAndIcon();
		}
		// 将点加载上地图
		for (MyMarkerCluster cluster : clustersMarker) {
			mBaiduMap.addMarker(cluster.getOptions());
		}

	}

	/**
	 * 缩放地图
	 */
	public void zoomToSpan() {
		if (points != null && points.size() > 0) {
			if (mBaiduMap == null) {
				return;
			}
			LatLngBounds bounds = getLatLngBounds();
			// Fits every track point on screen with 100 pixels of padding, replacing the fixed
			// starting zoom.
			mBaiduMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
					100));

		}
	}

	private LatLngBounds getLatLngBounds() {
		LatLngBounds.Builder b = LatLngBounds.builder();

		for (int i = 0; i < this.points.size(); i++) {
			b.include(new LatLng(points.get(i).latitude,
					points.get(i).longitude));
		}

		return b.build();
	}
}
