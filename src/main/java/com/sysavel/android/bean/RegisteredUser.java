package com.sysavel.android.bean;

/**
 * A user signed up for a match.
 */
public class RegisteredUser {
    private long uid;
    private String username;
    private String headpic;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadpic() {
        return headpic;
    }
}
