/*
 * Upload response like UploadResult but with source as a list.
 */
package com.sysavel.android.main.moments.bean;

import java.util.List;

public class UploadResult2 {

    public boolean success;
    public String message;
    public List<String> source;
}
