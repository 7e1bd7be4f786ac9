// Stand-in for the Weibo SDK, written for this project: image content of a
// multi-message, holding the bitmap it was given.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    private Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
