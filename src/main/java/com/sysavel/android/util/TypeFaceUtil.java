/*
 * Loads a Typeface from a font file whose path is relative to the app's assets root.
 */
package com.sysavel.android.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypeFaceUtil {

    public static Typeface createTypeFace(Context context, String fontAsset) {
        return Typeface.createFromAsset(context.getAssets(), fontAsset);
    }
}
