/*
 * Abstract base with one boolean flag, false until setMime changes it.
 */
package com.sysavel.android.app.account;

public abstract class Mime {
    private boolean isMime = false;

    public boolean isMime() {
        return isMime;
    }

    public void setMime(boolean mime) {
        isMime = mime;
    }
}
