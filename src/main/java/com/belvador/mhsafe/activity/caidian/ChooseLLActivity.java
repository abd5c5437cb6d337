/*
 * Lets the user pick a device's position on an AMap map and uploads it to the server. The map
 * first centres on a single location fix. After that, each finished pan or zoom makes the map
 * centre the candidate point lp and shows its coordinates. On submit, setup converts lp through
 * ChangeLocation, reads the bearing saved by the location callback, and posts both with the device
 * uuid and type on a background thread. The handler shows a toast for the outcome. On success it
 * returns the picked point and the incoming position to the caller with result code UPLOAD_ADRESS,
 * then finishes.
 */
package com.belvador.mhsafe.activity.caidian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.activity.rfid.RFIDDeviceInfoBean;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.TransConf;
import com.belvador.mhsafe.domain.Resp;
import com.belvador.mhsafe.paramatable.GPSParam;
import com.belvador.mhsafe.paramatable.RespondParam;
import com.belvador.mhsafe.paramatable.UploadLocationResp;
import com.belvador.mhsafe.util.ChangeLocation;
import com.belvador.mhsafe.util.SharedConfiger;
import com.belvador.mhsafe.util.ToastHelper;

/**
 * Acts as its own click handler, info-window adapter, camera listener, location source and
 * location listener; the info-window methods return null or do nothing.
 */
public class ChooseLLActivity extends BaseActivity implements View.OnClickListener, AMap.InfoWindowAdapter,
		AMap.OnCameraChangeListener, LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener {

	private AMap mAMap;
	private MapView mapview;
	private TextView tv_longitude;
	private TextView tv_latitude;
	private TextView submit;

	/**
	 * lp follows the map centre and is what gets submitted; mlp keeps the last own-location fix
	 * for the recentre button.
	 */
	private LatLonPoint lp;
	private LatLonPoint mlp;
	/**
	 * Read from the intent extras, then overwritten by the first location fix.
	 */
	private Double latitude, longitude;
	private Context _this;
	/**
	 * position is only passed back to the caller on success; type is sent in the upload request.
	 */
	private String position, type;
	private RFIDDeviceInfoBean resp;
	private FisApp fisApp;
	private Marker detailMarker;
	private AMapLocationClient mlocationClient;
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClientOption mLocationOption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosell_activity);
		fisApp = (FisApp) getApplication();
		mapview = (MapView) findViewById(R.id.mapView);
		mapview.onCreate(savedInstanceState);
		_this = this;
		position = getIntent().getStringExtra("position");
		type = getIntent().getStringExtra("type");
		latitude = getIntent().getDoubleExtra("latitude", 0);
		longitude = getIntent().getDoubleExtra("longitude", 0);
		// The device bean must be present in the intent, because init reads its class name for the
		// title.
		resp = (RFIDDeviceInfoBean) getIntent().getSerializableExtra("RFIDDeviceInfoBean");

		init();
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The listener, location and view setup below runs only when mAMap is first obtained from
		// the MapView.
		if (mAMap == null) {
			mAMap = mapview.getMap();

			mAMap.setOnInfoWindowClickListener(this);
			mAMap.setInfoWindowAdapter(this);
			mAMap.setOnCameraChangeListener(this);// 屏幕地图移动监听

			mAMap.setLocationSource(this);// 设置定位监听
			// Turning this on makes the map call activate on this location source, which starts
			// the location client.
			mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
			mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 禁用默认定位按钮

			TextView title_str_tv = (TextView) findViewById(R.id.title_str_tv);
			title_str_tv.setText(resp.getFdevice_class_name());
			ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
			back_btn.setOnClickListener(this);
			submit = (TextView) findViewById(R.id.submit);
			submit.setOnClickListener(this);
			tv_longitude = (TextView) findViewById(R.id.longitude);
			tv_latitude = (TextView) findViewById(R.id.latitude);

			findViewById(R.id.iv_dingwei).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Before the first fix mlp is null and the button does nothing; after it, the
					// camera returns to the fix at zoom 20.
					if (mlp != null) {
						mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
								new LatLng(mlp.getLatitude(), mlp.getLongitude()), 20f));
					}
				}
			});
		}
	}

	private void setup() {
		// 尚未获得位置时不能提交
		if (lp == null) {
			ToastHelper.showTaost(_this, "位置信息采集失败！");
			return;
		}
		// The uploaded coordinates are the converted values, while a successful result hands back
		// lp's unconverted ones.
		UploadLocationResp baidull = new ChangeLocation().BDencrypt(lp.getLatitude(), lp.getLongitude());
		String latitude = baidull.getLatitude() + "";
		String longitude = baidull.getLongitude() + "";
		// Bearing stored by onLocationChanged; if none has been stored and this yields null,
		// submit stops with the failure toast.
		String bearing = SharedConfiger.getString(_this, "bearing");
		if (bearing == null || longitude == null || latitude == null) {
			ToastHelper.showTaost(_this, "位置信息采集失败！");
		} else
			devLocationUpdateForMobile(longitude, latitude, bearing, resp.getFprojectdevdtl_uuid());
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapview.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapview.onPause();
		// Location updates are also stopped when the screen is paused, not only after the first
		// fix.
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapview.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapview.onDestroy();
	}

	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker arg0) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			setup();
			break;
		case R.id.back_btn:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Each completed camera move replaces the candidate point with the map centre and updates
		// both coordinate labels.
		LatLng target = cameraPosition.target;
		lp = new LatLonPoint(target.latitude, target.longitude);
		tv_longitude.setText(lp.getLongitude() + "");
		tv_latitude.setText(lp.getLatitude() + "");
	}

	/**
	 * 监听上报定位描点
	 */
	private void devLocationUpdateForMobile(String dlot, String dlat, String jingdu, String uuid) {
		// The upload runs on a new thread, and its outcome reaches the UI only through handler
		// messages.
		new Thread(new GPSdataRun(dlot, dlat, jingdu, uuid)).start();
	}

	class GPSdataRun implements Runnable {
		private String dlot, dlat, jingdu, uuid;

		public GPSdataRun(String dlot, String dlat, String jingdu, String uuid) {
			this.dlot = dlot;
			this.dlat = dlat;
			this.jingdu = jingdu;
			this.uuid = uuid;
		}

		@Override
		public void run() {
			// One Message is created per upload and sent from whichever branch runs.
			Message msg = new Message();
			try {
				GPSParam param = new GPSParam();
				param.setType(type);
				param.setUuid(uuid);
				param.setLatitude(dlat);
				param.setLongitude(dlot);
				// Sea level is always sent as "0.0", and the precision field carries the bearing
				// string passed in as jingdu.
				param.setFsealevel("0.0");
				param.setFprecision(jingdu);
				Resp<RespondParam> rdata = fisApp.qxtExchange.getData2(TransConf.DEVLOCA_TION_UPDATE_FORM_OBILE.path,
						param, 1);
				// getState false means the exchange failed, which is shown as a network error; a
				// server reply that is not "1" is shown as a submit failure.
				if (rdata.getState()) {
					RespondParam ResultList = rdata.getData();
					// Only issuccess "1" reports success. Any other value is reported as failure. A null
					// value throws and is reported as failure below.
					if (ResultList.getIssuccess().equals("1")) {
						msg.what = RDATA_RFID_SUCCESS;
						handler.sendMessage(msg);
					} else {
						msg.what = RDATA_RFID_FAILE;
						handler.sendMessage(msg);
					}
					Log.e("正常返回--", ResultList.toString());
				} else {
					msg.what = RDATA_RFID_Error;
					handler.sendMessage(msg);
					Log.e("异常返回--", rdata.getErrorMessage());
				}
			} catch (Exception e) {
				msg.what = RDATA_RFID_FAILE;
				handler.sendMessage(msg);
				Log.e("异常返回", "" + e.getMessage());
			}
		}
	}

	/**
	 * Message codes for the handler; UPLOAD_ADRESS is the result code handed to setResult.
	 */
	private final int RDATA_RFID_SUCCESS = 2;
	private final int RDATA_RFID_Error = 3;
	private final int RDATA_RFID_FAILE = 4;

	private final int TOAST_ERROR_MESSAGE = 5;// 错误信息

	/**
	 * These two codes each only show the network-error toast.
	 */
	private final int SHOW_FLOOR_ERROR = 0x00010011;
	private final int SHOW_FAREA_ERROR = 0x00010013;
	private final int UPLOAD_ADRESS = 234;

	// 创建 Handler
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RDATA_RFID_SUCCESS:
				ToastHelper.showTaost(_this, "提交成功");
				Intent intent = new Intent();
				intent.putExtra("position", position);
				// The values returned are lp as picked on the map, not the converted coordinates
				// that were uploaded.
				intent.putExtra("latitude", lp.getLatitude());
				intent.putExtra("longitude", lp.getLongitude());
				setResult(UPLOAD_ADRESS, intent);
				finish();
				break;
			case RDATA_RFID_FAILE:
				ToastHelper.showTaost(_this, "提交失败");
				break;
			case RDATA_RFID_Error:
				ToastHelper.showTaost(_this, "网络异常");
				break;
			case TOAST_ERROR_MESSAGE:
				String obj = (String) msg.obj;
				ToastHelper.showTaost(_this, "" + obj);
				break;
			case SHOW_FLOOR_ERROR:
				ToastHelper.showTaost(_this, "网络异常");
				break;
			case SHOW_FAREA_ERROR:
				ToastHelper.showTaost(_this, "网络异常");
				break;
			}
		}
	};

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes are handled only while the source is active, because deactivate clears mListener.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				// The bearing is saved as a string for setup to read when the user submits.
				SharedConfiger.saveString(_this, "bearing", amapLocation.getBearing() + "");
				latitude = amapLocation.getLatitude();
				longitude = amapLocation.getLongitude();
				lp = new LatLonPoint(latitude, longitude);
				// lp and mlp both start at the fix; after that lp follows the map centre and mlp
				// stays put.
				mlp = new LatLonPoint(latitude, longitude);
				mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lp.getLatitude(), lp.getLongitude()),
						20f));
				// A single successful fix is enough. Stopping and destroying the client here keeps
				// later fixes from pulling the camera away from the spot the user chose.
				deactivate();
			} else {
				String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// A client is built only when none exists; deactivate nulls it, so the next activate
		// builds a fresh one.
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
		// Clearing mListener makes onLocationChanged ignore any fix that arrives after stopping.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}
}
