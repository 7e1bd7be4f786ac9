// Stand-in for the AMap location SDK, written for this project: hands on to
// android.location.LocationManager (GPS_PROVIDER). startLocation asks for one update when the
// option says once-location, otherwise for updates every two seconds; each fix reaches the listener
// on the main thread as an AMapLocation with error code LOCATION_SUCCESS. When the provider is
// missing or the location permission is not granted, the listener gets one AMapLocation with a
// non-zero error code instead. There is no address lookup (getCity() is null).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final long INTERVAL_MS = 2000;
    private static final int ERROR_NO_PROVIDER = 1;

    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation lastLocation;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!option.isMockEnable() && location.isFromMockProvider()) {
                return;
            }
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        locationManager.removeUpdates(platformListener);
        try {
            if (option.isOnceLocation()) {
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, platformListener, Looper.getMainLooper());
            } else {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVAL_MS, 0, platformListener, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            final AMapLocation failure = new AMapLocation(LocationManager.GPS_PROVIDER, ERROR_NO_PROVIDER);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(failure);
                }
            });
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(platformListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * The last fix this client delivered, else the GPS provider's last known fix, else the last
     * failed result this client delivered; null when there is none of these.
     */
    public AMapLocation getLastKnownLocation() {
        if (lastLocation != null && lastLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            return lastLocation;
        }
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                return new AMapLocation(location);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // Fall back to the last result below.
        }
        return lastLocation;
    }

    private void deliver(AMapLocation location) {
        lastLocation = location;
        AMapLocationListener l = listener;
        if (l != null) {
            l.onLocationChanged(location);
        }
    }
}
