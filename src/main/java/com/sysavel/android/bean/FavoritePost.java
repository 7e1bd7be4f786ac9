/*
 * Read-only collected post: its writer (uid, name, picture), its text and date, and one attached
 * file with its kind and thumbnail. Unlike MyPost, which carries a list of media, it holds a
 * single file path. The filetype int is not checked here.
 */
package com.sysavel.android.bean;

/**
 * A post the user has collected.
 */
public class FavoritePost {
    private long tiebaid;
    private long uid;
    private String username;
    private String headpic;
    private String description;
    private String createddate;
    private String filepath;
    private int filetype;
    private String thumbnail;

    public long getTiebaid() {
        return tiebaid;
    }

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateddate() {
        return createddate;
    }

    public String getFilepath() {
        return filepath;
    }

    public int getFiletype() {
        return filetype;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
