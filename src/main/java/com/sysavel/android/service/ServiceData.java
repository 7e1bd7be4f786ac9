/*
 * Mutable, serializable snapshot of a sport session's metrics: calories, mileage, height, pace
 * range, steps, start time, elapsed time and the AMap location track. Same-package code and
 * subclasses write the protected fields. set copies another instance into this one, and reset
 * clears everything for a new session. The location list is one ArrayList owned by the object and
 * is refilled in place, never replaced.
 */
package com.sysavel.android.service;

import com.amap.api.location.AMapLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceData implements Serializable {
    protected float calories;
    protected float mMileage;
    protected float height;
    protected long minPace;
    protected long maxPace;
    protected long pace;
    protected int step;
    protected long startTime;
    protected List<AMapLocation> mLocationList = new ArrayList<>();
    protected long time;

    /**
     * A null argument is ignored and leaves this object unchanged. The list is cleared and
     * refilled rather than reassigned, so a reference taken earlier from getLocationList sees the
     * new points. addAll copies references, so the AMapLocation objects are shared with the
     * source.
     */
    protected void set(ServiceData serviceData) {
        if (serviceData != null) {
            this.calories = serviceData.calories;
            this.mMileage = serviceData.mMileage;
            this.height = serviceData.height;
            this.minPace = serviceData.minPace;
            this.maxPace = serviceData.maxPace;
            this.pace = serviceData.pace;
            this.step = serviceData.step;
            this.startTime = serviceData.startTime;
            this.time = serviceData.time;
            mLocationList.clear();
            mLocationList.addAll(serviceData.getLocationList());
        }
    }

    protected void reset() {
        mMileage = 0;
        height = 0;
        minPace = 0;
        maxPace = 0;
        pace = 0;
        step = 0;
        // startTime becomes the current wall-clock time rather than zero, so after reset it marks
        // the start of the new session.
        startTime = System.currentTimeMillis();
        calories = 0;
        time = 0;
        mLocationList.clear();
    }

    public float getCalories() {
        return calories;
    }

    public float getMileage() {
        return mMileage;
    }

    public float getHeight() {
        return height;
    }

    public long getMinPace() {
        return minPace;
    }

    public long getMaxPace() {
        return maxPace;
    }

    public long getPace() {
        return pace;
    }

    public int getStep() {
        return step;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * The getter name differs from the field: it returns the time field.
     */
    public long getTotalTime() {
        return time;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes this object's track.
     */
    public List<AMapLocation> getLocationList() {
        return mLocationList;
    }

    public void save() {

    }
}
