/*
 * Shows a horizontally paged row of images with a dot indicator under it. The adapter makes one
 * full-size ImageView per ImageWithEvent, loads its image with Glide and attaches that item's
 * click listener. A background thread wakes every five seconds and moves the pager one page
 * forward, wrapping at the end, for as long as autoScroll is true. Scroll callbacks from the pager
 * move the indicator, and setData sizes the indicator before it refreshes the adapter.
 */
package com.sysavel.android.main.discover.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.main.discover.bean.ImageWithEvent;
import com.fastlib.utils.ScreenUtils;

import java.util.List;

/**
 * 广告栏
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener{

    private ViewPager mViewPager;
    private IndicatorView mIndicator;
    private MyAdapter mAdapter;
    private List<ImageWithEvent> mData;
    /**
     * Volatile because the auto-scroll thread reads it while setAutoScroll writes it from another
     * thread. Setting it false ends the loop after the current sleep. Setting it true again does
     * not restart the thread, because run has already returned.
     */
    private volatile boolean autoScroll=true;    //是否启用自动滑动

    public Banner(Context context) {
        this(context,null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        View v= LayoutInflater.from(getContext()).inflate(R.layout.banner,null);
        mViewPager=(ViewPager)v.findViewById(R.id.viewPager);
        mIndicator=(IndicatorView)v.findViewById(R.id.indicator);

        //初始化数据
        mAdapter=new MyAdapter();
        // Takes a color resource id, which IndicatorView resolves through getResources().getColor.
        mIndicator.setCurrenColor(android.R.color.white);
        mIndicator.setOtherColor(R.color.text_grey_second2);
        // Dot size follows screen width, for example 1080 px / 54 = 20 px.
        mIndicator.setCursorWidth(ScreenUtils.getScreenWidth(getContext())/54);

        //设置监听
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        // This loop advances one page every 5 s. It posts each step to the view's thread, which
        // reads the page and count there.
        new Thread(){
            @Override
            public void run() {
                // The flag is checked only between sleeps. An interrupt is swallowed, so the loop
                // goes on.
                while(autoScroll){
                    try {
                        Thread.sleep(5000);
                        // mViewPager is read on each step, so a pager set through setViewPager is
                        // the one advanced from then on.
                        mViewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                // With no data or a single page there is nothing to advance to.
                                if(mData!=null&&mData.size()>1){
                                    final int current=mViewPager.getCurrentItem();
                                    final int count=mData.size();
                                    // Modulo wraps the last page back to the first, for example
                                    // count 3 and current 2 gives page 0.
                                    mViewPager.setCurrentItem((current+1)%count, true);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                    }
                }
            }
        }.start();

        addView(v);
    }

    /**
     * 设置自动滚动
     */
    public void setAutoScroll(boolean b){
        autoScroll=b;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        // Only the field is replaced. The adapter, the listener and the child view set up in init
        // are not moved to the new pager.
        mViewPager = viewPager;
    }

    public List<ImageWithEvent> getData() {
        return mData;
    }

    public void setData(List<ImageWithEvent> data) {
        // A null or empty list is ignored and the previous pages stay.
        if(data!=null&&data.size()!=0){
            mIndicator.setMaxPages(data.size());
            mData=data;
            mAdapter.notifyDataSetChanged();
        }
    }

    public IndicatorView getIndicator() {
        return mIndicator;
    }

    /**
     * The position passed in is the page at the left edge, so during a drag the indicator changes
     * only when that page changes. setPage takes a 0-based index.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndicator.setPage(position);
    }

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    private class MyAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return mData==null?0:mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            return view==object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageWithEvent iwe=mData.get(position);
            ImageView iv=new ImageView(getContext());
            // -1 for both sizes is MATCH_PARENT.
            ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(-1, -1);
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(iwe.listener);
            Glide.with(getContext())
                    .load(iwe.image)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(iv);
            container.addView(iv);
            return iv;
        }
    }
}
