/*
 * Plain holder for one comment entry, every field kept as a String with no parsing or checks.
 */
package com.sysavel.android.main.moments.bean;

public class Discuss {

    public String id;

    public String description;

    public String usertiebadiscussid;

    public String discussuid;

    public String discusseduid;

    public String tiebaid;

    public String headpic;

    public String createddate;

    public String createdby;
}
