/*
 * Recounts the adapter's rows after each whole-set change, insertion or removal and reports the
 * result. For a ModuleAdapter it sums the module counts itself instead of using getItemCount.
 * Other events, such as range changes or moves, do not trigger a check.
 */
package com.sysavel.android.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Tells the callback whether the adapter holds no content rows after each data change. Footer
 * rows of a ModuleAdapter (type FooterAdapter.TYPE_FOOTER) do not count.
 */
public class EmptyAdapterDataObservable extends RecyclerView.AdapterDataObserver {

    public interface Callback {
        void onEmpty(boolean empty);
    }

    protected Callback callback;
    protected RecyclerView.Adapter adapter;

    public EmptyAdapterDataObservable(Callback callback, RecyclerView.Adapter adapter) {
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        checkEmpty();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        checkEmpty();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        checkEmpty();
    }

    protected void checkEmpty() {
        int count;
        if (adapter instanceof ModuleAdapter) {
            count = 0;
            // Two modules of 3 rows plus a footer module give 6; a lone footer module gives 0,
            // which is reported as empty.
            for (ModuleAdapter.Module<?> module : ((ModuleAdapter) adapter).getItemManager().getModules()) {
                if (module.getType() != FooterAdapter.TYPE_FOOTER) {
                    count += module.getCount();
                }
            }
        } else {
            count = adapter.getItemCount();
        }
        // Called on every checked event, even when the empty state has not changed.
        callback.onEmpty(count == 0);
    }
}
