/*
 * Only forwards the three standard constructors to TextView and adds no behaviour of its own, so
 * it acts exactly like a TextView.
 */
package com.sysavel.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for the figures on the sport screens.
 */
public class NumberTextView extends TextView {

    public NumberTextView(Context context) {
        super(context);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
