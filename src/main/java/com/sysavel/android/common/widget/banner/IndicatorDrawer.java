/*
 * Draws one indicator inside bounds l, t, r, b; the paint already holds the standard or selected
 * color.
 */
package com.sysavel.android.common.widget.banner;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface IndicatorDrawer {
    void onStandardDraw(Canvas canvas, int l, int t, int r, int b, Paint paint);
    void onActiveDraw(Canvas canvas, int l, int t, int r, int b, Paint paint);
}
