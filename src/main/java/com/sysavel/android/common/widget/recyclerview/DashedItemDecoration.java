/*
 * Draws a dashed divider for each row now laid out and reserves room for it. getItemOffsets pushes
 * the next row down (or right) by the stroke width, and onDraw strokes one line per child inside
 * that gap. One Path is reused for every child, and any orientation other than VERTICAL is drawn
 * as horizontal.
 */
package com.sysavel.android.common.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dashed line under each row (VERTICAL lists) or right of each row (HORIZONTAL lists). inset, in
 * dp, is left free at both ends of the line.
 */
public class DashedItemDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private int inset;
    private Paint paint;
    private Path path = new Path();

    public DashedItemDecoration(Context context, int orientation, int inset, @ColorInt int color) {
        float density = context.getResources().getDisplayMetrics().density;
        this.orientation = orientation;
        // Converted to pixels once and truncated: 5 dp at density 1.5 gives 7.5, stored as 7.
        this.inset = (int) (inset * density);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        // One dp of stroke, but never under 1 px on low-density screens.
        paint.setStrokeWidth(Math.max(1, density));
        // Dash pattern in pixels: at density 2, 8 px are drawn and then 6 px are left as a gap.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            path.reset();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The stroke is centred on the path, so moving it down by half a stroke keeps it
                // wholly in the gap below the child; at density 3 the line spans bottom to bottom
                // + 3.
                float y = child.getBottom() + paint.getStrokeWidth() / 2;
                path.moveTo(parent.getPaddingLeft() + inset, y);
                path.lineTo(parent.getWidth() - parent.getPaddingRight() - inset, y);
            } else {
                float x = child.getRight() + paint.getStrokeWidth() / 2;
                path.moveTo(x, parent.getPaddingTop() + inset);
                path.lineTo(x, parent.getHeight() - parent.getPaddingBottom() - inset);
            }
            c.drawPath(path, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rounded up so the gap is never thinner than the line; a 1.5 px stroke reserves 2 px.
        int size = (int) Math.ceil(paint.getStrokeWidth());
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }
}
