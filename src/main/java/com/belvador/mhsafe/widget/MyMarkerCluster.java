package com.belvador.mhsafe.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;

/**
 * 地图点聚合：以第一个点为中心、边长2*gridSize(dp)的屏幕方格为范围，
 * 落在范围内的点合成一个标记，多于一个点时显示点数
 */
public class MyMarkerCluster {

	private Activity activity;
	private MarkerOptions options;
	private ArrayList<MarkerOptions> includeMarkers;
	private LatLngBounds bounds;

	public MyMarkerCluster(Activity activity, MarkerOptions firstMarkers, Projection projection, int gridSize) {
		this.activity = activity;
		options = new MarkerOptions();
		includeMarkers = new ArrayList<MarkerOptions>();
		includeMarkers.add(firstMarkers);
		int distance = (int) (gridSize * activity.getResources().getDisplayMetrics().density);
		Point point = projection.toScreenLocation(firstMarkers.getPosition());
		Point southwestPoint = new Point(point.x - distance, point.y + distance);
		Point northeastPoint = new Point(point.x + distance, point.y - distance);
		bounds = LatLngBounds.builder().include(projection.fromScreenLocation(southwestPoint))
				.include(projection.fromScreenLocation(northeastPoint)).build();
		options.anchor(0.5f, 0.5f).title(firstMarkers.getTitle()).position(firstMarkers.getPosition())
				.icon(firstMarkers.getIcon());
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public void addMarker(MarkerOptions markerOptions) {
		includeMarkers.add(markerOptions);
	}

	/**
	 * 多个点时标记放在各点的平均位置，图标为点数
	 */
	public void setpositionAndIcon() {
		int size = includeMarkers.size();
		if (size == 1) {
			return;
		}
		double lat = 0.0;
		double lng = 0.0;
		for (MarkerOptions op : includeMarkers) {
			lat += op.getPosition().latitude;
			lng += op.getPosition().longitude;
		}
		options.position(new LatLng(lat / size, lng / size));
		options.title("聚合点");
		TextView textView = new TextView(activity);
		textView.setText(String.valueOf(size));
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(Color.parseColor("#E0F05A4B"));
		int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding / 2, padding, padding / 2);
		options.icon(BitmapDescriptorFactory.fromView(textView));
	}

	public MarkerOptions getOptions() {
		return options;
	}

}
