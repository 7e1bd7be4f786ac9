/*
 * Read-only club record. It is Serializable so the whole object can be written out, and any field
 * added later must be serializable as well. Its found date stays text and is not parsed.
 */
package com.sysavel.android.bean;

import java.io.Serializable;

/**
 * A club (company); cached in a file by AccountController.
 */
public class CompanyInfo implements Serializable {
    private String name;
    private String description;
    private String founddate;
    private String pic;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getFounddate() {
        return founddate;
    }

    public String getPic() {
        return pic;
    }
}
