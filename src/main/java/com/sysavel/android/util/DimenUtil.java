/*
 * Converts between dp, sp and pixels using the display density and scaledDensity, and searches for
 * the largest sp text size whose font line height fits a pixel height. Each conversion truncates
 * toward zero through the int cast.
 */
package com.sysavel.android.util;

import android.content.Context;
import android.graphics.Paint;

public class DimenUtil {

    /**
     * dp转px
     */
    public static int dp2Px(Context context, int dpValue) {
        // With density 2.75, 10 dp is 27.5, which truncates to 27 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density);
    }

    /**
     * px转dp
     */
    public static int px2Dp(Context context, int pxValue) {
        return (int) ((1.0f * pxValue) / context.getResources().getDisplayMetrics().density);
    }

    /**
     * sp转px
     */
    public static int sp2Px(Context context, int spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * px转sp
     */
    public static int px2Sp(Context context, int pxValue) {
        return (int) ((1.0f * pxValue) / context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 计算出合适的字号的大小
     */
    public static int computeTextSizeSp(Context context, int maxHeight) {
        // The search starts at 12 sp and climbs one sp per step.
        return getMaxFontSize(context, maxHeight, 12);
    }

    /**
     * Grows the size while the font's bottom-to-top height in pixels fits maxHeight, then returns
     * the last size that fit; if 12 sp already does not fit, the result is 11.
     */
    private static int getMaxFontSize(Context context, int maxHeight, int size) {
        int pxValue = sp2Px(context, size);
        Paint paint = new Paint();
        paint.setTextSize(pxValue);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        if (maxHeight >= textHeight) {
            return getMaxFontSize(context, maxHeight, size + 1);
        } else {
            return size - 1;
        }
    }
}
