/*
 * Read-only help entry that pairs a title with its url, both as text.
 */
package com.sysavel.android.bean;

/**
 * A help page.
 */
public class Help {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
