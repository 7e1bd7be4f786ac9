/*
 * Public profile of a user. Its fields have no setters and change only through set, which copies
 * another profile into this object in place, so every holder of this same object sees the new
 * values.
 */
package com.sysavel.android.bean;

/**
 * What anyone may see of a user (their home page).
 */
public class UserPublicInfo {
    private String username;
    private String headpic;
    private String province;
    private String city;
    private String district;
    private String companyname;
    private String deptname;
    private int fansnum;
    private int focusnum;
    private String totaldays;
    private String totalkilometers;

    public String getUsername() {
        return username;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getDeptname() {
        return deptname;
    }

    public int getFansnum() {
        return fansnum;
    }

    public int getFocusnum() {
        return focusnum;
    }

    public String getTotaldays() {
        return totaldays;
    }

    public String getTotalkilometers() {
        return totalkilometers;
    }

    /**
     * Copies every field of the given info into this one.
     */
    public void set(UserPublicInfo info) {
        // Copies fields one by one from info: references for the text fields and values for the
        // two counts. A null info throws on this first line, before any field changes. A field
        // added to the class later must also be added here, or it keeps its old value after set.
        username = info.username;
        headpic = info.headpic;
        province = info.province;
        city = info.city;
        district = info.district;
        companyname = info.companyname;
        deptname = info.deptname;
        fansnum = info.fansnum;
        focusnum = info.focusnum;
        totaldays = info.totaldays;
        totalkilometers = info.totalkilometers;
    }
}
