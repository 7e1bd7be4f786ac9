/*
 * Holds a user's walking summary: steps, total time, calories, pace, distance and the located path
 * points. The fields are package-private, so only code in this package can set them, while other
 * code reads them through the getters.
 */
package com.sysavel.android.service;

import com.amap.api.location.AMapLocation;

import java.util.List;

public class WalkData {
    int userId;
    String today;
    int step;
    long totalTime;
    float calories;
    long pace;
    float mileage;
    List<AMapLocation> paths;

    public List<AMapLocation> getPaths() {
        return paths;
    }

    public long getPace() {
        return pace;
    }

    public int getUserId() {
        return userId;
    }

    public String getToday() {
        return today;
    }

    public int getStep() {
        return step;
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

    /**
     * Leaves out pace and the path list, so the string stays the same size however many points the
     * path holds.
     */
    @Override
    public String toString() {
        return "WalkData{" +
                "userId=" + userId +
                ", today='" + today + '\'' +
                ", step=" + step +
                ", totalTime=" + totalTime +
                ", calories=" + calories +
                ", mileage=" + mileage +
                '}';
    }
}
