package com.sysavel.android.app.net.result;

import java.util.List;

/**
 * The answer to a file upload: the stored file's path and its thumbnails' paths.
 */
public class UploadResult {
    private boolean success;
    private String source;
    private List<String> thumbs;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getSource() {
        return source;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public String getMessage() {
        return message;
    }
}
