// Replacement for FastLib's RecyclerListView2, written for this project from its callers in this tree.
package com.fastlib;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView laid out as a vertical list, declared in layouts by this class name.
 */
public class RecyclerListView2 extends RecyclerView {

    public RecyclerListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
