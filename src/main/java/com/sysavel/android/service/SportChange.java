/*
 * Immutable pair of a Status and a sport type code, with the type limited at compile time by the
 * SportService.Type annotation. toString prints both values.
 */
package com.sysavel.android.service;

public class SportChange {

    private Status mStatus;
    private int mType;

    public SportChange(Status status, @SportService.Type int type) {
        mStatus = status;
        mType = type;
    }

    public Status getStatus() {
        return mStatus;
    }

    @SportService.Type
    public int getType() {
        return mType;
    }

    @Override
    public String toString() {
        return "SportChange{" + "mStatus=" + mStatus + ", mType=" + mType + '}';
    }
}
