/*
 * Tracks the device location and copies every fix into latitude, longitude, altitude and accuracy
 * fields on the application object. On creation it picks the best enabled provider for fine
 * accuracy with altitude and bearing, high power and cost allowed. It seeds the fields from that
 * provider's last known fix and then subscribes for updates. If no provider matches, nothing is
 * registered. Destroy removes the listener.
 */
package com.belvador.mhsafe.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.belvador.mhsafe.application.FisApp;

public class GpsService extends Service {

    private LocationManager lm;
    private Location location;
    private Criteria criteria;
    private locationListener listener;
    FisApp fisApp;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is cast to FisApp, so that context must be an instance of it.
        fisApp = (FisApp) getApplicationContext();
        getLocationManager();
    }

    @Override
    public void onDestroy() {
        if (lm != null && listener != null) {
            lm.removeUpdates(listener);
            listener = null;
        }
        super.onDestroy();
    }

    /**
     * Requests location updates; called from onCreate.
     */
    public void getLocationManager() {
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);// 设置定位精确度
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(true);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);// 设置电量消耗
        String provider = lm.getBestProvider(criteria, true);
        if (provider == null) {
            // Returning early leaves listener null, so onDestroy skips removeUpdates.
            return;
        }
        location = lm.getLastKnownLocation(provider);
        // 避免没有信号没有消息
        newLocalGPS(location);
        listener = new locationListener();
        // Asks for updates at most every 1000 ms, with a minimum distance of 0 m, so even small
        // moves are delivered.
        lm.requestLocationUpdates(provider, 1000, 0, listener);
    }

    class locationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            newLocalGPS(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Passes null, which newLocalGPS ignores, so the last known values stay in place.
            newLocalGPS(null);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

    }

    private void newLocalGPS(Location location) {
        // getLastKnownLocation can return null, and that case is handled by this check.
        if (location != null) {
            String latitude = String.valueOf(location.getLatitude()); // 维度
            String longitude = String.valueOf(location.getLongitude()); // 经度
            String altitude = String.valueOf(location.getAltitude()); // 海拔高度
            String accuracy = String.valueOf(location.getAccuracy()); // 精确度
            fisApp.latitude = location.getLatitude();
            fisApp.longitude = location.getLongitude();
            fisApp.altitude = location.getAltitude();
            // Location accuracy is a float and is widened to double here.
            fisApp.accuracy = (double) location.getAccuracy();
        }
    }

}
