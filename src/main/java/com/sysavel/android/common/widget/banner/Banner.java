/*
 * A FrameLayout widget that stacks a ViewPager under a BannerIndicator, sets its own height from
 * its width by a ratio, and reads the indicator's look and placement from XML attributes. Page
 * selection events and adapter data changes both end in BannerIndicator.syncBanner, which copies
 * the page count and current item from this Banner into the indicator. The indicator is also
 * stored as the page listener, so it gets count changes through the adapter's DataSetObserver. An
 * adapter must be set through setBannerPagerAdapter for the observer and the indicator to follow
 * it.
 */
package com.sysavel.android.common.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.sysavel.android.R;

public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Indicator positions accepted by setIndicatorGravity and the banner_indicator_gravity
     * attribute; values 1 to 8 map to Gravity flags, and any other value is ignored.
     */
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    public static final int TOP_LEFT = 5;
    public static final int TOP_RIGHT = 6;
    public static final int BOTTOM_LEFT = 7;
    public static final int BOTTOM_RIGHT = 8;
    private ViewPager viewPager;
    private BannerIndicator indicator;
    private PagerAdapter bannerAdapter;
    private onPageListener pageListener;
    /**
     * Registered on the current adapter in setBannerPagerAdapter; each notifyDataSetChanged tells
     * the page listener, which resyncs the indicator's count and selection.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            pageListener.onPageCountChange(Banner.this);
        }
    };
    /**
     * Fallback for the gravity attribute; BOTTOM places the indicator along the bottom edge.
     */
    private int gravity = BOTTOM;
    /**
     * Height-to-width factor that onMeasure applies when the width is exact.
     */
    private float ratio = .8f;

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are added in a fixed order, pager first and indicator second, so the indicator
     * draws above the pages. The indicator must have FrameLayout params before the attribute
     * setters run, because setIndicatorPadding and setIndicatorGravity cast and edit those params.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        //创建ViewPager
        viewPager = new ViewPager(getContext());
        // bannerAdapter is still null at this point, so the pager starts empty until
        // setBannerPagerAdapter is called.
        viewPager.setAdapter(bannerAdapter);
        this.addView(viewPager);
        //创建Banner Indicator
        indicator = new BannerIndicator(getContext());
        // The indicator also acts as the listener for page selection and count-change callbacks.
        setPageListener(indicator);
        //设置指示器的布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        indicator.setLayoutParams(params);
        this.addView(indicator);
        //初始化指示器指针相关信息
        indicator.syncBanner(this);
        //属性获取部分,索引对应R.styleable.Banner中的属性顺序
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Banner, defStyleAttr, 0);
        {
            // Attribute fallbacks are gray and black, 20px size and spacing, and ratio 0.8; these
            // colors overwrite the ones BannerIndicator took from the theme.
            int standColor = a.getColor(R.styleable.Banner_banner_standard_color, Color.GRAY);
            setStandardColor(standColor);

            int selectedColor = a.getColor(R.styleable.Banner_banner_selected_color, Color.BLACK);
            setSelectedColor(selectedColor);

            int size = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_size, 20);
            setIndicatorSize(size);

            int space = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_space, 20);
            setIndicatorSpace(space);

            float ratio = a.getFloat(R.styleable.Banner_banner_ratio, 0.8f);
            setRatio(ratio);

            // setIndicatorPadding multiplies each value by screen density, e.g. 20 at density 2
            // gives a 40px margin, so the pixel values read here, 20dp by default, are divided by
            // density first.
            final float density = getResources().getDisplayMetrics().density;
            int topPadding = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_padding_top,
                    Math.round(20 * density));
            int bottomPadding = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_padding_bottom,
                    Math.round(20 * density));
            int leftPadding = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_padding_left,
                    Math.round(20 * density));
            int rightPadding = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_padding_right,
                    Math.round(20 * density));
            //设置内外边距
            setIndicatorPadding(Math.round(topPadding / density), Math.round(bottomPadding / density),
                    Math.round(leftPadding / density), Math.round(rightPadding / density));

            //设置指示器的位置
            int gravity = a.getInt(R.styleable.Banner_banner_indicator_gravity, this.gravity);
            setIndicatorGravity(gravity);
        }
        // Recycling returns the TypedArray to its pool, so no attribute reads may follow.
        a.recycle();
    }

    public void setIndicatorDrawer(IndicatorDrawer indicatorDrawer) {
        indicator.setIndicatorDrawer(indicatorDrawer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthValue = MeasureSpec.getSize(widthMeasureSpec);
        final int heightValue = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {//若父容器给子view精确确定了宽度，则想要相应的调整一下Banner的高度
            // Height becomes width times ratio, truncated: an exact 1080px width with ratio 0.8
            // gives an exact 864px height. Other width modes keep the parent's height spec.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthValue * ratio), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        // A zero or negative ratio falls back to 1, which gives a square banner; requestLayout
        // reruns onMeasure with the new value.
        if (ratio <= 0) {
            ratio = 1f;
        }
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on attach and removed on detach, so attaching again does not add
        // it twice and a detached pager holds no reference to this view.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewPager.removeOnPageChangeListener(this);
    }

    /**
     * Scroll progress and scroll state are not used; only page selection drives the indicator.
     */
    @Override
    final public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    final public void onPageSelected(int position) {
        // The count and current item are resynced first, so the indicator is redrawn with the new
        // page highlighted before the listener is called.
        indicator.syncBanner(this);

        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    final public void onPageScrollStateChanged(int state) {

    }

    /**
     * 为ViewPager设置Adapter,在这里注册DataSetObserver
     *
     * @param bannerAdapter
     */
    public void setBannerPagerAdapter(PagerAdapter bannerAdapter) {
        if (this.bannerAdapter != null) {//若原己经set认PagerAdapter,则注销原DataSetObserver
            this.bannerAdapter.unregisterDataSetObserver(this.dataSetObserver);//注销原DataSetObserver
        }
        this.bannerAdapter = bannerAdapter;

        // Registering on the new adapter keeps later data changes reaching the indicator.
        this.bannerAdapter.registerDataSetObserver(this.dataSetObserver);
        viewPager.setAdapter(this.bannerAdapter);

        // Syncs at once, so the dot count matches the new adapter's size and the highlight matches
        // the pager's current item.
        indicator.syncBanner(this);
    }

    private void setPageListener(onPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public int getCount() {
        // Returns zero when no adapter is set, so the indicator draws no dots.
        return bannerAdapter == null ? 0 : bannerAdapter.getCount();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Used by Scroller.setup to drive auto-scrolling on the inner pager.
     */
    protected ViewPager getViewPager() {
        return viewPager;
    }

    public void setSelectedColor(@ColorInt int color) {
        indicator.setSelectedColor(color);
    }

    public void setStandardColor(@ColorInt int color) {
        indicator.setStandardColor(color);
    }

    public void setIndicatorSize(int size) {
        indicator.setIndicatorSize(size);
    }

    public void setIndicatorSpace(int space) {
        indicator.setIndicatorSpace(space);
    }

    /**
     * 为指示器设置外边距,各值会乘以屏幕密度
     *
     * @param topPadding
     * @param bottomPadding
     * @param leftPadding
     * @param rightPadding
     */
    public void setIndicatorPadding(int topPadding, int bottomPadding, int leftPadding, int rightPadding) {
        // Margins go on the indicator's FrameLayout params set in init; each value is multiplied
        // by density and truncated, so 5 at density 1.5 becomes 7px.
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();

        final float density = getResources().getDisplayMetrics().density;
        params.bottomMargin = (int) (bottomPadding * density);
        params.topMargin = (int) (topPadding * density);
        params.leftMargin = (int) (leftPadding * density);
        params.rightMargin = (int) (rightPadding * density);

        indicator.postInvalidate();
    }

    public void setIndicatorGravity(int gravity) {
        // Values outside 1 to 8 leave the current gravity unchanged. Inside that range each
        // constant maps to Gravity flags, for example BOTTOM_RIGHT (8) to Gravity.BOTTOM |
        // Gravity.RIGHT.
        if (gravity > 0 && gravity < 9) {
            int g;
            switch (gravity) {
                case TOP:
                    g = Gravity.TOP | Gravity.CENTER;
                    break;
                case BOTTOM:
                    g = Gravity.BOTTOM | Gravity.CENTER;
                    break;
                case LEFT:
                    g = Gravity.LEFT;
                    break;
                case RIGHT:
                    g = Gravity.RIGHT;
                    break;
                case TOP_LEFT:
                    g = Gravity.TOP | Gravity.LEFT;
                    break;
                case TOP_RIGHT:
                    g = Gravity.TOP | Gravity.RIGHT;
                    break;
                case BOTTOM_LEFT:
                    g = Gravity.BOTTOM | Gravity.LEFT;
                    break;
                case BOTTOM_RIGHT:
                    g = Gravity.BOTTOM | Gravity.RIGHT;
                    break;
                default:
                    g = this.gravity;
                    break;
            }
            // The params are edited in place, and requestLayout moves the indicator on the next
            // layout pass.
            LayoutParams params = (LayoutParams) indicator.getLayoutParams();
            params.gravity = g;
            requestLayout();
        }
    }

    /**
     * Callback contract that BannerIndicator implements: onPageSelected follows pager selection,
     * and onPageCountChange follows adapter data changes.
     */
    public interface onPageListener {
        void onPageSelected(int position);

        void onPageCountChange(Banner banner);
    }
}
