// Replacement for FastLib's ScreenUtils, written for this project from its callers in this tree.
package com.fastlib.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

/**
 * The screen width and the size a view wants.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Measures the view without limits and gives its measured width (x) and height (y).
     */
    public static Point getSize(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
