package com.sysavel.android.bean;

/**
 * A city of the picker list (raw china_city).
 */
public class City {
    private String name;
    private String pinyin;

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
