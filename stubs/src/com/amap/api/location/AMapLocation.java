// Stand-in for the AMap location SDK, written for this project: a device fix from
// android.location.LocationManager with the error code the callers check. There is no geocoding
// service behind it, so getCity() is null.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;

    private final int errorCode;

    /** A successful fix copied from the platform location. */
    AMapLocation(Location location) {
        super(location);
        this.errorCode = LOCATION_SUCCESS;
    }

    /** A failed attempt: no coordinates, only the error code. */
    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Always null: the stand-in has no address lookup. */
    public String getCity() {
        return null;
    }
}
