/*
 * Fills DayFragment's list, pull-to-refresh layout and empty placeholder fields from the views
 * under source, and fails if any of the three ids is missing or has the wrong type. No clicks are
 * bound, so unbind only nulls those fields and the target; a second unbind throws
 * IllegalStateException.
 */
package com.sysavel.android.main.sport.calendar;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.EmptyLayout;

/**
 * Binds the refreshable day list and its empty placeholder.
 */
public class DayFragment_ViewBinding<T extends DayFragment> implements Unbinder {
  protected T target;

  public DayFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is absent or of another
    // type.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;

    // A null target marks the binding as spent, which the check at the top of unbind relies on.
    this.target = null;
  }
}
