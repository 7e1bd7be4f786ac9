/*
 * Holds a list of AMap locations with value equality. setLocations replaces the contents in place,
 * and equals and hashCode delegate to the list, so two holders with the same points in the same
 * order are equal and hash alike.
 */
package com.sysavel.android.service;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

public class SportLocations {
    private List<AMapLocation> locations = new ArrayList<AMapLocation>();

    /**
     * The list is cleared before copying, so a null argument throws from addAll after the old
     * points are already gone. Later changes to the caller's list do not reach this copy.
     */
    public void setLocations(List<AMapLocation> locations) {
        this.locations.clear();
        this.locations.addAll(locations);
    }

    /**
     * Returns the live list, so changes by the caller alter equality and the hash code.
     */
    public List<AMapLocation> getLocations() {
        return locations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SportLocations that = (SportLocations) o;

        return locations != null ? locations.equals(that.locations) : that.locations == null;

    }

    @Override
    public int hashCode() {
        return locations != null ? locations.hashCode() : 0;
    }
}
