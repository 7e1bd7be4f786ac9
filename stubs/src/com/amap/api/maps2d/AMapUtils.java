// Stand-in for the AMap 2D map SDK, written for this project: the great-circle (haversine)
// distance between two points on a sphere of the Earth's mean radius, in metres.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class AMapUtils {

    private static final double EARTH_RADIUS_M = 6371008.8;

    public static float calculateLineDistance(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
