/*
 * Read-only row of a follower, field for field like MyFocus but a separate class, so a list of one
 * cannot be passed where the other is expected. Its day and distance totals are text.
 */
package com.sysavel.android.bean;

/**
 * A user who follows the user.
 */
public class MyFan {
    private long focuseduid;
    private String username;
    private String headpic;
    private String totaldays;
    private String totalkilometers;

    public long getFocuseduid() {
        return focuseduid;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getTotaldays() {
        return totaldays;
    }

    public String getTotalkilometers() {
        return totalkilometers;
    }
}
