package com.sysavel.android.bean;

/**
 * A prize (medal): pic1 when won, pic2 when not.
 */
public class MyPrize {
    private String name;
    private String pic1;
    private String pic2;

    public String getName() {
        return name;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }
}
