// Stand-in for the Weibo SDK, written for this project: a video to share, with its
// id, texts, link, duration and thumbnail.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class VideoObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public int duration;
    public String defaultText;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }
}
