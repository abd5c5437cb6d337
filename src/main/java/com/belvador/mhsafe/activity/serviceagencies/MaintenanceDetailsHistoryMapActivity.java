/*
 * Replays a patrol track on an AMap 2D map from a list of SysPatrolDetailResp records passed in
 * the intent extra "data". loadPoints keeps records with a positive latitude or longitude,
 * converts them with ChangeLocation.BDdecrypt into points, and keeps mpoints2 aligned with points
 * by index. onCreate centres the camera on the first point and places a start marker. onStart
 * calls resetOverlay, which posts message 1; the handler sets flag and calls start, which draws
 * one step and posts message 1 again until the last point, when message 2 ends the run. flag and
 * index are the shared state that start, resetOverlay and the handler coordinate through.
 */
package com.belvador.mhsafe.activity.serviceagencies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.paramatable.SysPatrolDetailResp;
import com.belvador.mhsafe.util.ChangeLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检详情地图
 *
 */
@SuppressLint("ResourceAsColor")
public class MaintenanceDetailsHistoryMapActivity extends BaseActivity {
	private AMap aMap;
	private MapView mMapView;
	private Context context=this;
	/**
	 * True while playback is running; start does nothing when it is false.
	 */
	boolean flag;
	/**
	 * Position in points and mpoints2 of the next point start will draw.
	 */
	Integer index=0;
	SysPatrolDetailResp sysPatrolDetailResp;
	BitmapDescriptor mIconMarker,mIconMarker1;
	RelativeLayout.LayoutParams mParams;
	Point my_p;
	List<SysPatrolDetailResp> mpoints=new ArrayList<SysPatrolDetailResp>();
	/**
	 * Only the records kept by loadPoints, in the same order as points.
	 */
	List<SysPatrolDetailResp> mpoints2=new ArrayList<SysPatrolDetailResp>();
	BitmapDescriptor icon;
	MarkerOptions options;
	ImageView imageView;
	List<LatLng> points=new ArrayList<LatLng>();
	/**
	 * Points already passed by playback.
	 */
	List<LatLng> points2=new ArrayList<LatLng>();
	AlphaAnimation alphaAnimation;
	boolean finish=false;
	private Marker mMarker;
	ImageView back_btn;
	Marker marker=null;
	TextView title_str_tv;
	@Override
	@SuppressLint("ResourceAsColor")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_patrol_detail_map_new);
		title_str_tv=(TextView) findViewById(R.id.title_str_tv);
		mMapView = (MapView) findViewById(R.id.bmapView);
		// MapView needs each lifecycle call forwarded; the rest are forwarded in onResume,
		// onPause, onSaveInstanceState and onDestroy below.
		mMapView.onCreate(savedInstanceState);
		title_str_tv.setText("轨迹查看");
		alphaAnimation=new AlphaAnimation(1.0f, 0.1f);
		aMap = mMapView.getMap();
        // Zoom applied before any point is known; replaced once points load.
        CameraUpdate msu = CameraUpdateFactory.zoomTo( 20);
		aMap.moveCamera(msu);
		back_btn=(ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MaintenanceDetailsHistoryMapActivity.this.finish();
			}
		});
		// loadPoints returns 0 only when the extra is missing; an empty or all-filtered list skips
		// the camera move and the start marker.
		if (1 == loadPoints()) {
			if(mpoints!=null&&mpoints.size()!=0){
				if(points!=null&&points.size()!=0){
					LatLng l=new LatLng(points.get(0).latitude,points.get(0).longitude);
					CameraUpdate u = CameraUpdateFactory.newCameraPosition(
							new CameraPosition(l,18, 0, 30));
					aMap.moveCamera(u);
					initOverlay();
				}
			}
		}
		
	}
	/**
	 * Requires a non-empty points list; callers keep index at 0 here, so the start marker sits on
	 * the first point above the step markers (zIndex 3 versus 2).
	 */
	public void initOverlay() { 
		 CameraUpdate u = CameraUpdateFactory.newCameraPosition(
			new CameraPosition(points.get(0), 18, 
                    0, 30));
	aMap.moveCamera(u);

	icon = BitmapDescriptorFactory
			.fromResource(R.drawable.cen_map_point1);
	MarkerOptions ooA = new MarkerOptions()
	.position(points.get(index)).icon(icon)
	.zIndex(3);
// Kept so start can remove it before drawing the next arrow.
this.mMarker=aMap.addMarker(ooA);

	}
	public void start(){
		if(flag==true){
			if(mMarker!=null)
				mMarker.remove();
			Bitmap bitmapOrg = BitmapFactory.decodeResource(
				getResources(), R.drawable.cen_map_point1);
			Bitmap bitmap = BitmapFactory.decodeResource(
					getResources(), R.drawable.cen_map_point);
			//根据原始位图和Matrix创建新的图片
		   Matrix matrix = new Matrix();
		   double  x1,x2,y1,y2;
		   x1=points.get(index).latitude;
		   // At the last point, the next index is clamped to the current one, so both differences
		   // become zero.
		   x2=points.get(
			   index+1==points.size()?index:
				  index+1).latitude;
		   y1=points.get(index).longitude;
		   y2=points.get(
				   index+1==points.size()?index:
					  index+1).longitude;
		   //计算角度
		   double  x,y,z;
		   x=Math.abs(x1-x2);
		   y=Math.abs(y1-y2);
		   z=Math.sqrt((x*x)+(y*y));
		   // The angle is asin(longitude difference / distance), giving 0 to 90 degrees. For
		   // (30,120) to (31,121) it is 45, and the quadrant rules below turn it into 135. When
		   // both points coincide, 0/0 is NaN and Math.round yields 0.
		   int jiaodu=Math.round((float)((Math.asin(y/z)/Math.PI)*180)); 
		   
		   //x 取经度差，y 取纬度差，用于判断方向所在象限
		   x=y1-y2;
		   y=x1-x2;
		// A zero difference on either axis keeps the angle as computed.
		if(x>0&&y>0){
			jiaodu=270+jiaodu;
		}
		if(x<0&&y>0){
			jiaodu=270-jiaodu;
		}
		if(x<0&&y<0){
			jiaodu=90+jiaodu;
		}
		if(x>0&&y<0){
			jiaodu=90-jiaodu;
		}
           // Both bitmaps are rotated by the same angle so the arrow and the step marker agree.
           matrix.postRotate(jiaodu);
           //创建新的图片
           Bitmap resizedBitmap =  Bitmap.createBitmap(bitmapOrg, 0, 0,
        		   bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);
           Bitmap resBitmap =  Bitmap.createBitmap(bitmap, 0, 0,
        		   bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		 icon = BitmapDescriptorFactory
		   		.fromBitmap(resizedBitmap);
		   MarkerOptions ooA = new MarkerOptions()
		   		.position(points.get(index)).icon(icon);
		   mMarker=aMap.addMarker(ooA);
		     // On a fresh run, step 0 adds p0 and p1, and later steps add only the current point;
		     // after step 2 the list holds p0, p1, p1, p2.
		     if(points.size()>1){
		   		  if(points2.size()<=1){
		   			  points2.add(points.get(index));
		   			  points2.add(points.get(index+1));
		   		  }else{
		   			  points2.add(points.get(index));
		   		  }
		   	  
		     }
    	         // Pans to the current point without changing zoom.
    	         CameraUpdate u = CameraUpdateFactory.changeLatLng(points.get(index));
		  
		 aMap.moveCamera(u);
			
		 if(points.size()>1){
			 // A segment is drawn only when a next point exists, so the last step adds none.
			 if(index+1<points.size()){
				PolylineOptions s = new PolylineOptions()
					.width(5).color(0x8020CA20).add(
							points.get(index), points.get(index+1)).visible(true);
					aMap.addPolyline(s);
			 }	
		 }
		 mIconMarker = BitmapDescriptorFactory.fromBitmap(resBitmap);
		 options = new MarkerOptions().position(points.get(index)).icon(mIconMarker)
		   		.zIndex(2);
		   marker = aMap.addMarker(options); 
		   Bundle arg0 = new Bundle();
		   // Because mpoints2 is aligned with points, the record attached under "latlng" is the
		   // one at this marker's position.
		   arg0.putSerializable("latlng", mpoints2.get(index));
		   marker.setObject(arg0);
		   // While flag stays true, message 1 draws the next point, so each point is drawn in a
		   // main-thread step of its own. Reaching the end posts message 2.
		   index++;
		   if(index!=points.size()){
			   if(flag==true ){
				   handler.sendEmptyMessage(1);
			   }
		   }else if(index==points.size()){
			   Message message =new Message();
				message.what=2;
				handler.sendMessage(message);
		   }else {
			   Message message =new Message();
				message.what=3;
				handler.sendMessage(message);
		   }
		}
	}
	/**
	 * Acts only while stopped. If the last run reached the end, the map is cleared and replay
	 * starts from the first point; otherwise playback resumes from index.
	 */
	public void resetOverlay() {
		if(flag==false){
			if(index==points.size()){
				aMap.clear();
				index=0;
				initOverlay();
			}
			
			Message message =new Message();
			message.what=1;
			handler.sendMessage(message);
		}
	}
	/**
	 * Created on the main thread, so start and every map call it makes run on the UI thread.
	 */
	Handler handler =new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what==1){
				// Message 1 both starts and continues playback by setting flag before each step.
				flag=true;
				if(flag==true){
					start();	
				}
			}
			if(msg.what==2){
				// index is left equal to points.size(), which is how resetOverlay detects a
				// finished run.
				flag=false;
				finish =true;
			}
			if(msg.what==3){
				points2.clear();
				flag=false;
				back_btn.setVisibility(View.VISIBLE);
			}
			return false;
		}
	});
	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs on each return to the screen, so playback restarts or resumes then.
		if (mpoints!=null&&mpoints.size()!=0) {
			if(points!=null&&points.size()!=0){
				resetOverlay();	
			}
		}
	}
	/**
	 * Returns 1 whenever the extra exists, even when the list is empty. A record at (0,0) is
	 * dropped, but (30.5,0) is kept because either coordinate may be positive.
	 */
	private int loadPoints() {
		List<SysPatrolDetailResp> patrolLists=(List<SysPatrolDetailResp>) getIntent().getSerializableExtra("data");
		if (patrolLists==null) {
			return 0;
		} else {
			mpoints=(List<SysPatrolDetailResp>) getIntent().getSerializableExtra("data");
			for (int i = 0; i <mpoints.size(); i++) {
				if(mpoints.get(i).getLatitude()>0||mpoints.get(i).getLongitude()>0){
					LatLng latLng=new ChangeLocation().BDdecrypt(mpoints.get(i).getLatitude()
							,mpoints.get(i).getLongitude());
					points.add(latLng);
					mpoints2.add(mpoints.get(i));
				}
			}
		}
		return 1;
	}
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared first so a step already in progress posts no further message 1, then pending
		// steps are removed.
		flag=false;
		if(mpoints!=null&&mpoints.size()!=0){
			if(points!=null&&points.size()!=0){
				// 移除 flag 控制
				handler.removeMessages(1);
				handler.removeCallbacks(null);
			}
		}else{
			// 移除 flag 控制
			handler.removeMessages(1);
			handler.removeCallbacks(null);
		}
		if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        // Removes all overlays and turns off the location layer.
        if(aMap != null) {
            aMap.clear();
            aMap.setMyLocationEnabled(false);
        }
	}
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the map restore its state through mMapView.onCreate on re-creation.
		mMapView.onSaveInstanceState(outState);
	}

	

	
}
