// Stand-in for the AMap location SDK, written for this project: the callback that
// AMapLocationClient calls on the main thread with each fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
