/*
 * One media entry; post helpers use filepath for URLs and filetype for video checks.
 */
package com.sysavel.android.main.moments.bean;

public class Media {

    public String fileid;

    public String filepath;

    public String filename;

    public String thumbnail;

    public int filetype;
}
