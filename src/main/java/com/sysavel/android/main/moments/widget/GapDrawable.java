/*
 * Draws a dashed white line along the top edge of its bounds, with dashes 15 pixels long and 7
 * pixels apart, repeated across the canvas width.
 */
package com.sysavel.android.main.moments.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * 线条间隔画笔
 */
public class GapDrawable extends Drawable
{
    private Paint mPaint;

    public GapDrawable()
    {
        mPaint=new Paint();
        mPaint.setColor(0xffffffff);
    }

    @Override
    public void setAlpha(int alpha)
    {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {

    }

    @Override
    public int getOpacity()
    {
        return 0;
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The dash count is the canvas width divided by 22, one dash plus one gap; for a width of
        // 220 that gives 10 dashes starting at 0, 22, 44 and on to 198, the last ending at 213.
        for(int i=0;i<canvas.getWidth()/22;i++)
        {
            int startX=i*15+i*7;
            canvas.drawLine(startX,getBounds().top,startX+15,getBounds().top,mPaint);
        }
    }
}
