/*
 * Advances a ViewPager every three seconds by posting a repeating message to a handler on the main
 * looper. setup points the handler at a pager, cancels any pending tick and posts the first tick
 * after 3000 ms. Each handled tick moves to the next page, wrapping to the first, and reposts
 * itself with the same delay carried in arg1. A detach listener stops the ticks when the pager the
 * handler currently drives leaves the window.
 */
package com.sysavel.android.common.widget.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class Scroller {
    public static final int TIME_WHAT = 1;

    private TimeHandler handler;

    {
        handler = new TimeHandler(Looper.getMainLooper());
    }

    public void setup(Banner banner) {
        setup(banner.getViewPager());
    }

    public void setup(final ViewPager viewPager) {
        handler.setViewPager(viewPager);
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                // The identity check means an older pager detaching after setup has moved to
                // another pager does not stop the ticks.
                if (handler.viewPager == v)
                    handler.removeMessages(TIME_WHAT);
            }
        });
        //启动自动滚动
        if (handler.hasMessages(TIME_WHAT))
            handler.removeMessages(TIME_WHAT);
        // Removing any pending tick first keeps one repeating chain per Scroller even when setup
        // is called again.
        Message m = handler.obtainMessage(TIME_WHAT);
        m.arg1 = 3000;
        handler.sendMessageDelayed(m, 3000);
    }

    static class TimeHandler extends Handler {

        private ViewPager viewPager;

        public TimeHandler(Looper looper) {
            super(looper);
        }

        public void setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIME_WHAT) {
                PagerAdapter pagerAdapter = viewPager.getAdapter();
                //只有两页以上才自动滚动
                if (pagerAdapter != null && pagerAdapter.getCount() > 1) {
                    viewPager.setCurrentItem(nextPage(pagerAdapter, viewPager.getCurrentItem()), true);
                }
                // The tick is reposted even with fewer than two pages, so scrolling starts once
                // the adapter grows.
                Message m = obtainMessage(msg.what);
                m.arg1 = msg.arg1;
                sendMessageDelayed(m, msg.arg1);
            }
        }

        private int nextPage(PagerAdapter pagerAdapter, int currentPage) {
            // Wraps to 0 at the last page: with 4 pages, page 3 goes to 0 and page 1 goes to 2.
            return currentPage >= pagerAdapter.getCount() - 1 ? 0 : currentPage + 1;
        }
    }
}
