/*
 * Read-only summary of one climbing session: its AMap location track, user id, day string, total
 * time, calories, mileage, pace and height. The fields are package-private and have no setters, so
 * only code in this package can fill them.
 */
package com.sysavel.android.service;

import com.amap.api.location.AMapLocation;

import java.util.List;

public class ClimbData {
    List<AMapLocation> paths;
    int userId;
    String today;
    long totalTime;
    float calories;
    float mileage;
    long pace;
    /**
     * Height is the one field this class has beyond those in CyclingData and RunData.
     */
    float height;

    public List<AMapLocation> getPaths() {
        return paths;
    }

    public float getHeight() {
        return height;
    }

    public int getUserId() {
        return userId;
    }

    public String getToday() {
        return today;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public float getCalories() {
        return calories;
    }

    public float getMileage() {
        return mileage;
    }

    public long getPace() {
        return pace;
    }
}
