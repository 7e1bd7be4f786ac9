/*
 * Read-only banner slide holding a picture and a link as text. It is Serializable so it can be
 * written out whole.
 */
package com.sysavel.android.bean;

import java.io.Serializable;

/**
 * A banner slide.
 */
public class Slide implements Serializable {
    private String pic;
    private String link;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
