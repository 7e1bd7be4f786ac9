/*
 * Draws a list of labels top to bottom in equal slices of the padded height and maps a touch
 * position back to a slice. onDraw and onTouchEvent compute the same slice height, so a label is
 * hit where it is drawn. mLastIndex holds the slice last reported in the current gesture, so moves
 * within one slice stay silent.
 */
package com.sysavel.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar. Labels share the height equally; touching or dragging over one reports it
 * through onLetter (once per change of label), lifting the finger reports onRelease.
 */
public class LetterBar extends View {
    private List<String> mLetters = new ArrayList<>();
    private onTouchLetter mOnTouchLetter;
    private Paint mPaint;
    /**
     * -1 means no label has been reported in the current gesture.
     */
    private int mLastIndex = -1;

    public interface onTouchLetter {
        void onRelease();

        void onLetter(String letter);
    }

    public LetterBar(Context context) {
        this(context, null);
    }

    public LetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetterString(List<String> letters) {
        // Keeps the given list itself, so later changes to it are read on the next draw or touch.
        mLetters = letters == null ? new ArrayList<String>() : letters;
        invalidate();
    }

    public void setonTouchLetter(onTouchLetter onTouchLetter) {
        mOnTouchLetter = onTouchLetter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mLetters.size();
        if (count == 0) {
            return;
        }
        // For example, a height of 520 with 10px padding top and bottom and 25 labels gives 20px
        // per slice.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
        float x = getWidth() / 2f;
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // FontMetrics top is negative and bottom positive, so this offset puts the middle of the
        // glyph box at the middle of the slice.
        float baselineOffset = (itemHeight - fontMetrics.bottom - fontMetrics.top) / 2;
        for (int i = 0; i < count; i++) {
            canvas.drawText(mLetters.get(i), x, getPaddingTop() + itemHeight * i + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = mLetters.size();
        // With no labels, touches fall through to View's default handling.
        if (count == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
                // With 20px slices and top padding 10, y = 55 gives (55 - 10) / 20 = 2, the third
                // label. The clamp maps positions above or below the bar to the first or last
                // label, so dragging past the ends keeps reporting them.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(count - 1, index));
                if (index != mLastIndex) {
                    mLastIndex = index;
                    if (mOnTouchLetter != null) {
                        mOnTouchLetter.onLetter(mLetters.get(index));
                    }
                }
                // Returning true on the down event keeps the later move and up events coming to
                // this view.
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The reset lets the next touch report its label even when it is the same one as
                // before.
                mLastIndex = -1;
                if (mOnTouchLetter != null) {
                    mOnTouchLetter.onRelease();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
