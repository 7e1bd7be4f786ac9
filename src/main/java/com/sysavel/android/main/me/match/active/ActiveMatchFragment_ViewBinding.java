/*
 * Fills ActiveMatchFragment's empty placeholder, list and refresh layout fields from the source
 * view, and unbind sets them back to null. No click handlers are bound, so there is no view to
 * detach.
 */
package com.sysavel.android.main.me.match.active;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.EmptyLayout;

/**
 * Binds the refreshable list and its empty placeholder.
 */
public class ActiveMatchFragment_ViewBinding<T extends ActiveMatchFragment> implements Unbinder {
  protected T target;

  public ActiveMatchFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A missing id throws during construction, naming the field in the message.
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind may run once; after target is cleared at the end, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyLayout = null;
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
