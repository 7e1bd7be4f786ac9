package com.sysavel.android.app;

import com.sysavel.android.app.net.result.Page;

/**
 * The contracts between the screens (views) and their presenters.
 */
public interface Protocol {

    /**
     * A view that a presenter reports to.
     */
    interface ViewCallback {
    }

    /**
     * A presenter of the view V.
     */
    interface Presenter<V> {
        void attach(V callback);
    }

    /**
     * A presenter of a paged list: refresh loads the first page, more the next one.
     */
    interface PagePresenter<C> extends Presenter<C> {
        void refresh();

        void more();
    }

    /**
     * Told how loading the first page went; onRefreshFinish follows either way.
     */
    interface RefreshCallback<T> {
        void onRefreshSuccess(Page<T> page);

        void onRefreshFailure(CharSequence message);

        void onRefreshFinish();
    }

    /**
     * Told how loading a next page went; onNotMore when there is none.
     */
    interface MoreCallback<T> {
        void onMore(Page<T> page);

        void onNotMore();

        void onMoreFailure(CharSequence message);
    }

    /**
     * Both callbacks of a paged list.
     */
    interface PageCallback<T> extends RefreshCallback<T>, MoreCallback<T> {
    }
}
