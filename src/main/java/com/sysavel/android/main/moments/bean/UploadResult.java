/*
 * Upload response with one source string and a list of thumbs.
 */
package com.sysavel.android.main.moments.bean;

import java.util.List;

public class UploadResult {

    public String message;
    public String source;
    public String errstring;
    public boolean success;
    public List<String> thumbs;

}
