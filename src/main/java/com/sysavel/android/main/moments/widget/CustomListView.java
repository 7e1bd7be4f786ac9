/*
 * Lets a pull-to-refresh parent start a refresh only when this list is scrolled to its very top.
 * The list listens to its own touches, and on each move it turns the linked SwipeRefreshLayout on
 * or off; nothing happens until setSwipeRefreshLayout has been called.
 */
package com.sysavel.android.main.moments.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class CustomListView extends ListView implements View.OnTouchListener
{
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public CustomListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The list registers itself, so a later setOnTouchListener call from outside would replace
        // this gating.
        setOnTouchListener(this);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout)
    {
        mSwipeRefreshLayout=swipeRefreshLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Without a linked refresh layout the touch is ignored and passed on unchanged.
        if(mSwipeRefreshLayout==null) return false;
        if(event.getAction()==MotionEvent.ACTION_MOVE)
        {
            // An empty list also counts as being at the top, so refresh stays possible with no
            // rows.
            if(getFirstVisiblePosition()==0&&(getChildCount()==0||getChildAt(0).getTop()>=getListPaddingTop()))//第0个并且为列表顶头
                mSwipeRefreshLayout.setEnabled(true);
            else
                mSwipeRefreshLayout.setEnabled(false);
        }
        // Always returns false so the ListView still scrolls and handles clicks normally.
        return false;
    }
}
