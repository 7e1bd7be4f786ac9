/*
 * Draws three filled grey dots in a row, sized from the view's width so the row spans it, and
 * vertically placed just above the centre.
 */
package com.sysavel.android.main.moments.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ThreeDot extends View
{
    private Paint mPaint;//画笔

    public ThreeDot(Context context)
    {
        super(context);
        init();
    }

    public ThreeDot(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        mPaint=new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(160,160,160));
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Integer division, so a width of 85 gives radius 10, the same as a width of 80.
        int highRadius=canvas.getWidth()/8; //圆的半径
        // With radius 10 the centres fall at 10, 40 and 70, so the last dot ends at 80, which is
        // eight radii.
        for(int i=0;i<3;i++)
        {
            //圆心之间间隔为三个圆半径
            canvas.drawCircle(highRadius+highRadius*3*i,canvas.getHeight()/2 -highRadius/2,highRadius,mPaint);
        }
    }
}
