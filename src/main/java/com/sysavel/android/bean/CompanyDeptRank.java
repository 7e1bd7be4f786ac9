/*
 * Read-only department row of a ranking: it adds an id, a name, a place and the average (as text)
 * to what Mime carries.
 */
package com.sysavel.android.bean;

import com.sysavel.android.app.account.Mime;

/**
 * A department row of the department ranking.
 */
public class CompanyDeptRank extends Mime {
    private long deptid;
    private String name;
    private int rank;
    private String avgkilo;

    public long getDeptid() {
        return deptid;
    }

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
