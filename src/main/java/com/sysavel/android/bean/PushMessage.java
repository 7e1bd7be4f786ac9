/*
 * Read-only pushed message, except for status, which is its only field with a setter; a reader can
 * therefore change the status in place, for example from unread 0 to another value. Every other
 * field stays as created.
 */
package com.sysavel.android.bean;

/**
 * A message pushed to the user; status 0 is unread.
 */
public class PushMessage {
    private long id;
    private long dataid;
    private String title;
    private String message;
    private String createddate;
    private int status;
    private int datatype;

    public long getId() {
        return id;
    }

    public long getDataid() {
        return dataid;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreateddate() {
        return createddate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDatatype() {
        return datatype;
    }
}
