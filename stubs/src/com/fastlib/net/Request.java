// Replacement for FastLib's Request, written for this project from its callers in this tree.
package com.fastlib.net;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP call to the full address given, sent by {@link NetQueue}. Method "post" (the default)
 * sends the parameters as a form, or as multipart when a File was put; "get" sends them as the
 * query string. Parameters are kept as text, so put("page",1) reads back as "1" from {@link
 * #getParams()}. The same object may be changed and sent again; each send uses the parameters it
 * holds at that moment.
 */
public class Request {
    private String mMethod;
    private String mUrl;
    private Map<String, String> mParams = new LinkedHashMap<>();
    private Map<String, File> mFiles = new LinkedHashMap<>();
    private Listener mListener;
    private Downloadable mDownloadable;
    private Object mTag;
    /**
     * True when the address already holds its root. Every address in this project is full, so
     * the flag is only kept.
     */
    private boolean isHadRootAddress;

    public Request(String url) {
        this("post", url);
    }

    public Request(String method, String url) {
        mMethod = method;
        mUrl = url;
    }

    public Request put(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public Request put(String key, int value) {
        mParams.put(key, Integer.toString(value));
        return this;
    }

    public Request put(String key, File file) {
        mFiles.put(key, file);
        return this;
    }

    /**
     * Adds count to the integer parameter under key; a missing or non-numeric value counts as 0.
     */
    public void increment(String key, int count) {
        int value = 0;
        String old = mParams.get(key);
        if (old != null) {
            try {
                value = Integer.parseInt(old.trim());
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        mParams.put(key, Integer.toString(value + count));
    }

    public Request setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public Listener getListener() {
        return mListener;
    }

    public void setDownloadable(Downloadable downloadable) {
        mDownloadable = downloadable;
    }

    public Downloadable getDownloadable() {
        return mDownloadable;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Map<String, File> getFiles() {
        return mFiles;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void setHadRootAddress(boolean hadRootAddress) {
        isHadRootAddress = hadRootAddress;
    }
}
