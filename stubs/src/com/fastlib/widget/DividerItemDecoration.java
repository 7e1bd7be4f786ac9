// Replacement for FastLib's DividerItemDecoration, written for this project from its callers in this tree.
package com.fastlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider after each item of a RecyclerView, below it (VERTICAL) or on its right
 * (HORIZONTAL). The divider is the theme's list divider unless one is set; its thickness is the
 * drawable's own unless set.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int mOrientation;
    private Drawable mDivider;
    private int mDividerHeight = -1;

    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
    }

    public void setDividerHeight(int height) {
        mDividerHeight = height;
    }

    private int thickness() {
        if (mDividerHeight >= 0)
            return mDividerHeight;
        if (mDivider == null)
            return 0;
        return mOrientation == LinearLayoutManager.HORIZONTAL ? mDivider.getIntrinsicWidth() : mDivider.getIntrinsicHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = Math.max(0, thickness());
        if (mOrientation == LinearLayoutManager.HORIZONTAL)
            outRect.set(0, 0, size, 0);
        else
            outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null)
            return;
        int size = Math.max(0, thickness());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            } else {
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            }
            mDivider.draw(c);
        }
    }
}
