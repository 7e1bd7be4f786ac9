// Stand-in for the AMap 2D map SDK, written for this project: only the screenshot callback type
// that the project's map fragment takes.
package com.amap.api.maps2d;

import android.graphics.Bitmap;

public class AMap {

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }
}
