/*
 * Fills MePostActivity's refresh layout, list and empty placeholder, and routes clicks on the back
 * view to onBackClick with the view clicked. Unbind clears those three fields, removes the back
 * listener and drops the target. It throws if called again.
 */
package com.sysavel.android.main.me.post.mime;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.EmptyLayout;

/**
 * Binds the views and click handlers of MePostActivity; each clickable view is kept so unbind()
 * can detach its listener.
 */
public class MePostActivity_ViewBinding<T extends MePostActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind, which removes its listener.
   */
  private View backClickView;

  public MePostActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Any required view absent from the source, or of another class, throws here and stops
    // construction.
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;

    // Removing the listener keeps a click after unbind from reaching the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
