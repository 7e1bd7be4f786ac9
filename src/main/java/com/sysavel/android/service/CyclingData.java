/*
 * Read-only summary of one cycling session: its AMap location track, user id, day string, total
 * time, calories, mileage and pace. The fields are package-private with no setters, so only code
 * in this package can set them.
 */
package com.sysavel.android.service;

import com.amap.api.location.AMapLocation;

import java.util.List;

public class CyclingData {

    List<AMapLocation> paths;
    int userId;
    String today;
    long totalTime;
    float calories;
    float mileage;
    long pace;

    public List<AMapLocation> getPaths() {
        return paths;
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
