/*
 * Watches a RecyclerView and calls back once each time its last item becomes fully visible. setup
 * attaches the scroll listener, and invalid detaches it. The helper starts disarmed and disarms
 * itself after each trigger, so setEventEnable(true) must be called before the first callback and
 * again before each later one.
 */
package com.sysavel.android.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ScrollToBottomHelper {
    /**
     * 是否可以触发事件，防止多次触发事件
     */
    private boolean eventable = false;
    private RecyclerView mRecyclerView;
    private Callback mCallback;
    /**
     * Only a LinearLayoutManager or a subclass is checked, so other layout managers never trigger;
     * with zero items both sides are -1, so an empty list counts as reaching the bottom.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            boolean isToBottom = false;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int position = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                if (position == recyclerView.getAdapter().getItemCount() - 1) {
                    isToBottom = true;
                }
            }
            if (mCallback != null && isToBottom && eventable) {
                // The flag is cleared before posting so more onScrolled calls during the delay do
                // not queue more callbacks.
                eventable = false;
                // The callback arrives 30 ms later on the UI thread; invalid does not cancel a
                // callback that is already posted.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onScrollToBottom();
                    }
                }, 30);
            }
        }
    };

    public void setEventEnable(boolean eventEnable) {
        eventable = eventEnable;
    }

    public void setup(RecyclerView recyclerView, Callback callback) {
        mRecyclerView = recyclerView;
        mCallback = callback;
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Must follow setup; only the RecyclerView reference is dropped, and the callback is kept.
     */
    public void invalid() {
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView = null;
    }

    public interface Callback {
        void onScrollToBottom();
    }
}
