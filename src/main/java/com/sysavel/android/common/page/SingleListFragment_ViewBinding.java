/*
 * Fills the two @BindView fields of a SingleListFragment from source and clears them again on
 * unbind, which throws if the binding was already cleared. No listeners are attached, so this
 * class keeps no views of its own.
 */
package com.sysavel.android.common.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

public class SingleListFragment_ViewBinding<T extends SingleListFragment> implements Unbinder {
  protected T target;

  public SingleListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both views are required. The quoted text names the field in the error raised when an id is
    // missing or has the wrong type.
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
