/*
 * Applies one colour state list as the tint of whatever compound drawables a TextView already has.
 */
package com.sysavel.android.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.TextView;

/**
 * Tints a TextView's compound drawables.
 */
public class TextViewCompat {

    /**
     * Every compound drawable (left, top, right, bottom) gets the colour state list as its tint.
     */
    public static void setDrawableTintList(TextView textView, @ColorRes int colorRes) {
        ColorStateList tint = ContextCompat.getColorStateList(textView.getContext(), colorRes);
        Drawable[] drawables = textView.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                // mutate() keeps the tint off the drawable's shared state, so other views using
                // the same resource keep their colours. wrap lets DrawableCompat tint on older
                // platforms.
                Drawable wrapped = DrawableCompat.wrap(drawables[i].mutate());
                // setCompoundDrawables draws each drawable with its own bounds, so the wrapper
                // must carry the original's bounds or it would draw empty.
                wrapped.setBounds(drawables[i].getBounds());
                DrawableCompat.setTintList(wrapped, tint);
                drawables[i] = wrapped;
            }
        }
        // Slots 0 to 3 are left, top, right and bottom, as getCompoundDrawables returns them. Null
        // slots stay empty.
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
