/*
 * A frame holding one centred gray TextView with default text. empty switches the whole layout
 * between VISIBLE and GONE, and setEmptyText replaces the message.
 */
package com.sysavel.android.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shown over a list while it has no rows. Hidden until empty(true).
 */
public class EmptyLayout extends FrameLayout {
    private TextView mEmptyText;

    public EmptyLayout(Context context) {
        // Both shorter constructors chain to the three-argument one, so every instance gets the
        // text view.
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEmptyText = new TextView(context);
        mEmptyText.setTextColor(Color.GRAY);
        mEmptyText.setText("暂无数据");
        addView(mEmptyText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // GONE rather than INVISIBLE, so the layout takes no space until empty(true).
        setVisibility(GONE);
    }

    public void empty(boolean empty) {
        setVisibility(empty ? VISIBLE : GONE);
    }

    public void setEmptyText(CharSequence text) {
        mEmptyText.setText(text);
    }
}
