package com.sysavel.android.bean;

/**
 * A department of a club.
 */
public class Dept {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
