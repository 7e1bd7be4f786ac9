// Replacement for FastLib's DensityUtils, written for this project from its callers in this tree.
package com.fastlib.utils;

import android.content.Context;

/**
 * Dp to pixels for the screen.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
