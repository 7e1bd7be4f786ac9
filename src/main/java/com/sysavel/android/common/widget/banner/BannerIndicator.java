/*
 * A View that draws one dot per banner page in a horizontal row and highlights the selected page.
 * Banner pushes the count and selection in through syncBanner, which calls setIndicatorCount to
 * trigger a remeasure and selectIndicator to trigger a redraw. Measuring takes exactly the
 * suggested minimum size, worked out from padding, dot size and spacing. onDraw asks an
 * IndicatorDrawer, a default circle drawer unless another was set, to paint each dot inside its
 * cell.
 */
package com.sysavel.android.common.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import com.sysavel.android.R;

/**
 * The default spacing of 60 and size of 30 hold only until Banner's init sets them from its
 * attributes.
 */
public class BannerIndicator extends View implements Banner.onPageListener {
    //指针与指针之间的间隙距离,默认是60
    private int indicatorSpace = 60;
    //指针的数目
    private int indicatorCount = 0;
    //当前被选中的position
    private int selectedPosition = -1;
    //指示器的大小,这里指圆形指示器的直径
    private int indicatorSize = 30;

    private Paint paint;

    private int selectedColor;
    private int standardColor;

    private IndicatorDrawer indicatorDrawer;

    public BannerIndicator(Context context) {
        super(context);
        init();
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and always takes the computed minimum size.
        setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int indicatorWidth = getIndicatorWidth();
        int indicatorHeight = getIndicatorHeight();
        for (int i = 0; i < indicatorCount; i++) {
            // indicatorSpace is the distance between the left edges of neighbouring cells. With
            // size 30, space 60 and no padding, dot 2 spans x 120 to 150 and the full view height.
            int centerX = indicatorSpace * i + indicatorWidth / 2 + getPaddingLeft();
            //left,top,right,bottom
            int left = centerX - indicatorWidth / 2;
            int top = 0;
            int right = centerX + indicatorWidth / 2;
            int bottom = getHeight();
            // Only the dot at selectedPosition gets the selected color and the active drawer call;
            // a position of -1 or one past the count highlights nothing.
            if (i == selectedPosition) {
                paint.setColor(selectedColor);
                getIndicatorDrawer().onActiveDraw(canvas, left, top, right, bottom, paint);
            } else {
                paint.setColor(standardColor);
                getIndicatorDrawer().onStandardDraw(canvas, left, top, right, bottom, paint);
            }
        }
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        //计算逻辑是padding+space*(count-1)+size
        int spaceCount = indicatorCount - 1 < 0 ? 0 : indicatorCount - 1;
        int minSize = getPaddingLeft() + indicatorSpace * spaceCount
                + getIndicatorWidth() + getPaddingRight();
        return Math.max(super.getSuggestedMinimumWidth(), minSize);
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        int minSize = getPaddingTop()
                + getIndicatorHeight() + getPaddingBottom();
        return Math.max(super.getSuggestedMinimumHeight(), minSize);
    }

    private void init() {
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        // The selected color comes from the theme's colorPrimary, or opaque red if the theme lacks
        // it; the standard color is gray.
        selectedColor = ta.getColor(0, 0xffff0000);
        standardColor = 0xff888888;
        ta.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public void setIndicatorDrawer(IndicatorDrawer indicatorDrawer) {
        this.indicatorDrawer = indicatorDrawer;
    }

    private IndicatorDrawer getIndicatorDrawer() {
        if (indicatorDrawer == null) {
            // The default drawer is created lazily and used only while no drawer has been set.
            indicatorDrawer = new DefaultIndicatorDrawer();
        }
        return indicatorDrawer;
    }

    /**
     * Width and height both equal indicatorSize; subclasses can override these two methods to use
     * cells that are not square.
     */
    protected int getIndicatorHeight(){
        return indicatorSize;
    }

    protected int getIndicatorWidth(){
        return indicatorSize;
    }

    public void setIndicatorCount(int count) {
        indicatorCount = count;
        // A new count changes the minimum width, so this asks for a layout pass and not just a
        // redraw.
        requestLayout();
    }

    public void selectIndicator(int position) {
        selectedPosition = position;
        postInvalidate();
    }

    protected void syncBanner(Banner banner) {
        setIndicatorCount(banner.getCount());
        selectIndicator(banner.getCurrentItem());
    }

    public void setSelectedColor(@ColorInt int selectedColor) {
        this.selectedColor = selectedColor;
        postInvalidate();
    }

    public void setStandardColor(@ColorInt int standardColor) {
        this.standardColor = standardColor;
        postInvalidate();
    }

    public void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
        postInvalidate();
    }

    public void setIndicatorSpace(int indicatorSpace) {
        this.indicatorSpace = indicatorSpace;
        postInvalidate();
    }

    /**
     * Banner calls syncBanner on selection before it calls this, so nothing is left to do here.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageCountChange(Banner banner) {
        syncBanner(banner);
    }

    public class DefaultIndicatorDrawer implements IndicatorDrawer {

        @Override
        public void onStandardDraw(Canvas canvas, int l, int t, int r, int b, Paint paint) {
            // A standard dot's radius is 4/5 of half the cell's smaller side, so a 30px cell gives
            // radius 12, while an active dot uses the full 15.
            float cx = (r + l) / 2;
            float cy = (t + b) / 2;
            canvas.drawCircle(cx, cy, (float) (Math.min(r - l, b - t) / 2f * 4.0 / 5), paint);
        }

        @Override
        public void onActiveDraw(Canvas canvas, int l, int t, int r, int b, Paint paint) {
            float cx = (r + l) / 2;
            float cy = (t + b) / 2;
            canvas.drawCircle(cx, cy, Math.min(r - l, b - t) / 2f, paint);
        }
    }
}
