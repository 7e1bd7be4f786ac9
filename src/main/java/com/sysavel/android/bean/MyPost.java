/*
 * Read-only post of the user with any number of media items, each told apart by its filetype. A
 * missing media list is not replaced by an empty one, so getMedia can return null.
 */
package com.sysavel.android.bean;

import java.util.List;

/**
 * A post of the user.
 */
public class MyPost {
    private long id;
    private String createdby;
    private String createddate;
    private String description;
    private List<MediaBean> media;

    public long getId() {
        return id;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getCreateddate() {
        return createddate;
    }

    public String getDescription() {
        return description;
    }

    public List<MediaBean> getMedia() {
        return media;
    }

    /**
     * A picture (filetype 0) or video (filetype 1) of the post.
     */
    public static class MediaBean {
        /**
         * Filetype is a plain int, and values other than the two described are not rejected here.
         */
        private int filetype;
        private String filepath;
        private String thumbnail;

        public int getFiletype() {
            return filetype;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
