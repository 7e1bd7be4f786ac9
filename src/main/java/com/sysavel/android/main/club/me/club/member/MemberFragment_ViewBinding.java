/*
 * Each view is found by id in the source and stored straight into the fragment's fields. No
 * listeners are set, so unbind() only nulls fields.
 */
package com.sysavel.android.main.club.me.club.member;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.EmptyLayout;

/**
 * Fills MemberFragment's empty view, list and refresh layout; unbind() clears them, once only.
 */
public class MemberFragment_ViewBinding<T extends MemberFragment> implements Unbinder {
  protected T target;

  public MemberFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required: a missing id or a wrong type fails here, at bind time.
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // With the target gone, unbind() cannot run twice; a second call throws above.
    this.target = null;
  }
}
