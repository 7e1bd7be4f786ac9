/*
 * Pairs an integer result code with a Bundle of extra data. The one-argument constructor supplies
 * an empty Bundle, while the two-argument one stores whatever Bundle is passed, including null.
 */
package com.sysavel.android.service;

import android.os.Bundle;

public class Result {
    private int resultCode = 0;
    private Bundle data;

    public Result(int resultCode, Bundle data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public Result(int resultCode) {
        this.resultCode = resultCode;
        data = new Bundle();
    }

    public int getResultCode() {
        return resultCode;
    }

    public Bundle getData() {
        return data;
    }
}
