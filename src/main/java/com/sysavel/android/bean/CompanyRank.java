/*
 * Read-only club row of a ranking. It adds a name, a place and the average (as text) to Mime, and
 * unlike CompanyDeptRank it has no id.
 */
package com.sysavel.android.bean;

import com.sysavel.android.app.account.Mime;

/**
 * A club row of the club ranking.
 */
public class CompanyRank extends Mime {
    private String name;
    private int rank;
    private String avgkilo;

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public String getAvgkilo() {
        return avgkilo;
    }
}
