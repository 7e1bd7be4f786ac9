/*
 * Read-only result row that adds a name, a picture, a place and the time spent to Mime. The time
 * is a long whose unit is not fixed by this class, so format it with care.
 */
package com.sysavel.android.bean;

import com.sysavel.android.app.account.Mime;

/**
 * A row of a match's result list.
 */
public class MyMatchResult extends Mime {
    private String username;
    private String headpic;
    private int rank;
    private long spendtime;

    public String getUsername() {
        return username;
    }

    public String getHeadpic() {
        return headpic;
    }

    public int getRank() {
        return rank;
    }

    public long getSpendtime() {
        return spendtime;
    }
}
