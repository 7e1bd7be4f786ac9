/*
 * A SlidingPaneLayout with a switch for touch dragging. When supportSlide is false, both touch
 * hooks return false without calling the parent class, so touches neither start nor continue a
 * drag. Opening and closing from code are left as they are.
 */
package com.sysavel.android.common.widget;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * SlidingPaneLayout whose drag by touch can be turned off; openPane/closePane still work.
 */
public class DisScrollableSlidingPaneLayout extends SlidingPaneLayout {
    private boolean supportSlide = true;

    public DisScrollableSlidingPaneLayout(Context context) {
        super(context);
    }

    public DisScrollableSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisScrollableSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Read on every touch event, so the change applies from the next event, even in the middle of
     * a drag.
     */
    public void setSupportSlide(boolean supportSlide) {
        this.supportSlide = supportSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With supportSlide false the && skips the parent call entirely, so the parent never sees
        // the event.
        return supportSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return supportSlide && super.onTouchEvent(ev);
    }
}
