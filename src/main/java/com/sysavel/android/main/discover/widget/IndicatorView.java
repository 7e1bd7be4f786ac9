/*
 * Draws a row of equal page markers centered in the view, with the current page drawn in its own
 * paint. The page is stored 1-based so that it matches the drawing loops, which count markers from
 * 1 to mPages. A marker is placed at (getWidth() - total row width) / 2 plus one marker-and-gap
 * step per earlier marker. onMeasure can size the view to that row. Setters store a value and ask
 * for a redraw or a layout.
 */
package com.sysavel.android.main.discover.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义滑动指针
 */
public class IndicatorView extends View{
    public static final int TYPE_CIRCLE=0;              //圆形
    public static final int TYPE_ROUNDRECT=1;           //圆角矩形
    public static final int TYPE_EMPTY_CIRCLE=2;        //圆形背景填充

    /**
     * Holds the 0-based page plus 1. The default 0 matches no marker, so nothing is highlighted
     * until setPage is called.
     */
    private int mCurrrentPage;       //当前页
    private int mPages;              //总页数
    /**
     * Used as both the circle diameter and the base height of the view.
     */
    private int mCursorWidth=20;           //指针宽度像素值
    private int mCursorSpaceWidth=10;      //距离
    private int mCursorType= TYPE_CIRCLE; //指针类型
    private int mColor=0xff000000;         //颜色
    private int mCurrenColor=0xffe94450;   //当前页颜色
    private Paint mPaint=new Paint();
    private Paint mCurrentPaint;

    public IndicatorView(Context context) {
        this(context,null);
    }

    public IndicatorView(Context context, AttributeSet attrs){
        this(context, attrs,0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(mColor);

        mCurrentPaint=new Paint();
        mCurrentPaint.setAntiAlias(true);
        mCurrentPaint.setDither(true);
        mCurrentPaint.setColor(mCurrenColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode=MeasureSpec.getMode(widthMeasureSpec);
        int widthSize=MeasureSpec.getSize(widthMeasureSpec);
        int heightMode=MeasureSpec.getMode(heightMeasureSpec);
        int heightSize=MeasureSpec.getSize(heightMeasureSpec);

        // An EXACTLY spec keeps the given size. Only an AT_MOST width and an AT_MOST or
        // UNSPECIFIED height are computed here.
        int width=widthSize,height=heightSize;

        if(widthMode==MeasureSpec.AT_MOST){
            // The row width excludes padding. For example 5 pages, width 20 and gap 10 give 5*20 +
            // 4*10 = 140, and 0 pages give 0.
            width= mPages*mCursorWidth+(mPages==0?0:mPages-1)*mCursorSpaceWidth;
        }
        if(heightMode==MeasureSpec.AT_MOST){
            // One marker high plus vertical padding, for example 20 + 4 + 4 = 28.
            height=mCursorWidth+getPaddingBottom()+getPaddingTop();
        }
        if(heightMode==MeasureSpec.UNSPECIFIED){
            height=mCursorWidth+getPaddingBottom()+getPaddingTop();
        }
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch(mCursorType){
            case TYPE_CIRCLE:
                drawCircleCursor(canvas);
                break;
            case TYPE_ROUNDRECT:
                drawRoundRectCursor(canvas);
                break;
            case TYPE_EMPTY_CIRCLE:
                drawEmptyCircle(canvas);
                break;
            // Any other type value falls back to circles.
            default:
                drawCircleCursor(canvas);
                break;
        }
    }

    private void drawEmptyCircle(Canvas canvas){
        int w= mPages*mCursorWidth+(mPages==0?0:mPages-1)*mCursorSpaceWidth;
        Paint p=null;
        for(int i=1;i<=mPages;i++){
            canvas.save();
            // setStyle changes the shared Paint objects, so the style set here stays on them when
            // another cursor type is drawn later.
            if(i==mCurrrentPage) {
                p = mCurrentPaint;
                p.setStyle(Paint.Style.FILL);
            }
            else {
                p = this.mPaint;
                p.setStyle(Paint.Style.FILL_AND_STROKE);
            }
            // Moves the origin to the marker's center. For example width 200, row 140 and i=2 give
            // 30 + 30 + 10 = 70, with the y at mid-height. Integer division can shift markers by a
            // pixel.
            canvas.translate(((getWidth()-w)/2+(i-1)* (mCursorWidth + mCursorSpaceWidth))+ mCursorWidth /2,getHeight()/2);
            canvas.drawCircle(0F,0F, mCursorWidth/2,p);
            canvas.restore();
        }
    }

    private void drawCircleCursor(Canvas canvas){
        //合计宽度
        int w= mPages*mCursorWidth+(mPages==0?0:mPages-1)*mCursorSpaceWidth;
        Paint p=null;
        for(int i=1;i<=mPages;i++){
            canvas.save();
            p=(i==mCurrrentPage)?mCurrentPaint:this.mPaint;
            canvas.translate(((getWidth()-w)/2+(i-1)* (mCursorWidth + mCursorSpaceWidth))+ mCursorWidth /2,getHeight()/2);
            // The radius is half the width in integer math, so width 21 gives radius 10.
            canvas.drawCircle(0f,0f,mCursorWidth/2,p);
            canvas.restore();
        }
    }

    private void drawRoundRectCursor(Canvas canvas){
        //合计宽度
        int w= mPages*mCursorWidth+(mPages==0?0:mPages-1)*mCursorSpaceWidth;
        Paint p=null;
        for(int i=1;i<=mPages;i++){
            canvas.save();
            p=(i==mCurrrentPage)?mCurrentPaint:this.mPaint;
            canvas.translate(((getWidth()-w)/2+(i-1)* (mCursorWidth + mCursorSpaceWidth))+ mCursorWidth /2,getHeight()/2);
            RectF rect=new RectF();
            // The rectangle is one marker wide and half a marker tall. For example width 20 gives
            // -10..10 by -5..5, with corner radius 20/6 = 3.
            rect.left=-mCursorWidth/2;
            rect.right= mCursorWidth/2;
            rect.top=-mCursorWidth/2/2;
            rect.bottom= mCursorWidth/2/2;
            canvas.drawRoundRect(rect,mCursorWidth/6,mCursorWidth/6,p);
            canvas.restore();
        }
    }

    /**
     * Only asks for a redraw. An AT_MOST width is worked out again only on the next measure pass.
     */
    public void setMaxPages(int max){
        mPages=max;
        postInvalidate();
    }

    /**
     * 进度值从0开始
     */
    public void setPage(int page){
        // Stored 1-based to match the draw loops. postInvalidate can be called from any thread.
        mCurrrentPage=page+1;
        postInvalidate();
    }

    /**
     * 获取当前进度
     */
    public int getPage(){
        // Returns -1 before any setPage.
        return mCurrrentPage-1;
    }

    public void setCursorWidth(int width){
        mCursorWidth=width;
        postInvalidate();
    }

    public int getCursorWidth(){
        return mCursorWidth;
    }

    public void setCursorSpaceWidth(int width){
        mCursorSpaceWidth=width;
        postInvalidate();
    }

    public int getCursorSpaceWidth(){
        return mCursorSpaceWidth;
    }

    /**
     * @see IndicatorView#TYPE_CIRCLE &#47;&#47; 圆形
     * @see IndicatorView#TYPE_ROUNDRECT &#47;&#47;圆角矩形
     * @see IndicatorView#TYPE_EMPTY_CIRCLE &#47;&#47;圆形背景填充
     * @param type 指针类型
     */
    public void setCursorType(int type){
        mCursorType=type;
        postInvalidate();
    }

    /**
     * res must be a color resource id. If resolving it throws, the exception is swallowed and the
     * old color stays.
     */
    public void setCurrenColor(int res){
        try {
            mCurrenColor=getResources().getColor(res);
            mCurrentPaint.setColor(mCurrenColor);
            requestLayout();
        }catch (Exception e){
        }
    }

    /**
     * Same handling as setCurrenColor, but for the markers other than the current page.
     */
    public void setOtherColor(int res){
        try {
            mColor=getResources().getColor(res);
            mPaint.setColor(mColor);
            requestLayout();
        }catch (Exception e){
        }
    }
}
