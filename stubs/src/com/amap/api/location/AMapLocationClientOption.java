// Stand-in for the AMap location SDK, written for this project: the options AMapLocationClient
// reads. Only once-location and mock acceptance change what the client does; location mode, GPS
// preference, address, HTTP timeout and cache have no effect, since every fix comes from the
// device's GPS provider.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy,
        Device_Sensors
    }

    private boolean onceLocation;
    private boolean mockEnable = true;

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    /** No effect in the stand-in. */
    public void setNeedAddress(boolean needAddress) {
    }

    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }

    /** No effect in the stand-in. */
    public void setLocationMode(AMapLocationMode locationMode) {
    }

    /** No effect in the stand-in. */
    public void setGpsFirst(boolean gpsFirst) {
    }

    /** No effect in the stand-in. */
    public void setHttpTimeOut(long httpTimeOut) {
    }

    /** No effect in the stand-in. */
    public void setLocationCacheEnable(boolean locationCacheEnable) {
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    boolean isMockEnable() {
        return mockEnable;
    }
}
