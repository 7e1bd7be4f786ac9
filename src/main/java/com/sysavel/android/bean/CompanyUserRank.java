/*
 * Read-only member row. It adds a name, a picture, a place and a total (as text) to Mime. Unlike
 * the club and department rows, it holds a sum rather than an average.
 */
package com.sysavel.android.bean;

import com.sysavel.android.app.account.Mime;

/**
 * A member row of a club or department ranking.
 */
public class CompanyUserRank extends Mime {
    private String username;
    private String headpic;
    private int rank;
    private String sumkilo;

    public String getUsername() {
        return username;
    }

    public String getHeadpic() {
        return headpic;
    }

    public int getRank() {
        return rank;
    }

    public String getSumkilo() {
        return sumkilo;
    }
}
