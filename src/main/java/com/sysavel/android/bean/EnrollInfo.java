/*
 * Read-only record of one entry, holding two codes plus the entrant's phone and name, all as text.
 * It is Serializable so the whole object can be written out.
 */
package com.sysavel.android.bean;

import java.io.Serializable;

/**
 * An entry made for a match.
 */
public class EnrollInfo implements Serializable {
    private String orgcode;
    private String enrollcode;
    private String mobile;
    private String realname;

    public String getOrgcode() {
        return orgcode;
    }

    public String getEnrollcode() {
        return enrollcode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealname() {
        return realname;
    }
}
