/*
 * Converts the four dp margins to pixels once, then gives the same rectangle to every row, so
 * adjacent rows end up bottom + top apart.
 */
package com.sysavel.android.common.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every row the same outer spacing; left, top, right and bottom are in dp.
 */
public class OutRectItemDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public OutRectItemDecoration(Context context, int left, int top, int right, int bottom) {
        float density = context.getResources().getDisplayMetrics().density;
        // Truncated, not rounded: 5 dp at density 1.5 is 7.5 px, stored as 7.
        this.left = (int) (left * density);
        this.top = (int) (top * density);
        this.right = (int) (right * density);
        this.bottom = (int) (bottom * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
