/*
 * Read-only summary of one uploaded session. Distance and calories are floats and the begin and
 * end times are text. Spendtime and pace are longs while minpace and maxpace are floats, so mixing
 * them needs a cast. Units are not fixed by this class, and it computes nothing itself.
 */
package com.sysavel.android.bean;

import java.io.Serializable;

/**
 * An uploaded sport session, as the server returns it.
 */
public class SportUploadRecord implements Serializable {
    private int sporttype;
    private int rank;
    private float kilometers;
    private String begintime;
    private String endtime;
    private long spendtime;
    private float calories;
    private long pace;
    private float minpace;
    private float maxpace;
    private String orbitpic;

    public int getSporttype() {
        return sporttype;
    }

    public int getRank() {
        return rank;
    }

    public float getKilometers() {
        return kilometers;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public long getSpendtime() {
        return spendtime;
    }

    public float getCalories() {
        return calories;
    }

    public long getPace() {
        return pace;
    }

    public float getMinpace() {
        return minpace;
    }

    public float getMaxpace() {
        return maxpace;
    }

    public String getOrbitpic() {
        return orbitpic;
    }
}
