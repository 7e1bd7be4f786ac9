/*
 * An EditText that shows a clear icon as its right compound drawable and empties the text when
 * that icon is tapped. updateDelete sets the icon from four things: the showDelete flag, the
 * enabled state, focus and text length. It runs whenever one of these changes through this class:
 * after each text edit, on a focus change and from showDelete. onTouchEvent treats a release
 * inside the icon's horizontal band as a clear tap, but only while the icon is showing.
 */
package com.sysavel.android.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end, shown while it has focus and text. showDelete
 * turns the button on or off.
 */
public class DeleteEditText extends EditText {
    private Drawable mDeleteDrawable;
    private boolean mShowDelete = true;

    public DeleteEditText(Context context) {
        super(context);
        init();
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDeleteDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Converts 20dp to pixels. The bounds must be set here because setCompoundDrawables uses a
        // drawable's bounds as given.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mDeleteDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelete();
            }
        });
        // Sets the starting state, since no text or focus change has happened yet.
        updateDelete();
    }

    public void showDelete(boolean show) {
        mShowDelete = show;
        updateDelete();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelete();
    }

    private void updateDelete() {
        // Calls made by the super constructor come before init sets the drawable.
        if (mDeleteDrawable == null) {
            return;
        }
        // For example, a focused, enabled field holding "ab" with mShowDelete true shows the icon;
        // deleting both characters hides it on the next afterTextChanged.
        boolean visible = mShowDelete && isEnabled() && hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mDeleteDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The identity check limits clearing to the times the icon is actually shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mDeleteDrawable) {
            // Only x is tested. The band runs from the icon's left edge to the right padding; for
            // example, width 300, padding 10 and a 60px icon give 230 to 290.
            int left = getWidth() - getPaddingRight() - mDeleteDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                // setText fires afterTextChanged, which hides the icon. Returning true keeps this
                // release from going on to the EditText's own touch handling.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
