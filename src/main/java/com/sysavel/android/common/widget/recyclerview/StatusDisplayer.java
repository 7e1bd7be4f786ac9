/*
 * Observes a MoreAdapter and shows its status footer only while the adapter has at least a given
 * number of items. Each insert, removal or full change re-checks the count.
 */
package com.sysavel.android.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * 状态显示器,如加载,加载,无更多
 */
public class StatusDisplayer extends RecyclerView.AdapterDataObserver{
    private int mMin;
    private MoreAdapter mAdapter;

    public void setup(MoreAdapter adapter,int min){
        adapter.registerAdapterDataObserver(this);
        mMin=min;
        mAdapter=adapter;
        // Checks once at setup, because no observer callback has fired yet.
        change();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        change();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        change();
    }

    @Override
    public void onChanged() {
        change();
    }

    private void change(){
        // With min 20, 19 items uninstall the footer and 20 install it; range changes and moves
        // are not observed.
        if(mAdapter.getItemCount()>=mMin)
            mAdapter.installStatus();
        else mAdapter.uninstallStatus();
    }
}
