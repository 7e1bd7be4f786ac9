package com.sysavel.android.bean;

/**
 * A payment channel the server offers.
 */
public class PayChannel {
    private String code;

    public String getCode() {
        return code;
    }
}
