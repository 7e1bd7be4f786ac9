/*
 * The constructor copies four views of DepartmentPKActivity into its fields and makes the back
 * view call onBackClick() through a debounced click listener. The back view is kept here so
 * unbind() can detach that listener before dropping its references.
 */
package com.sysavel.android.main.club.me.club.department;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.EmptyLayout;

/**
 * Binds DepartmentPKActivity's title, list views and the back button. unbind() clears them, once
 * only.
 */
public class DepartmentPKActivity_ViewBinding<T extends DepartmentPKActivity> implements Unbinder {
  protected T target;

  private View backView;

  public DepartmentPKActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Only the click target is looked up without a type, since it only needs setOnClickListener.
    view = finder.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backView = view;
    // Debounced: a tap that comes right after another one is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.emptyLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Detached first, so the view no longer holds a listener that refers to the cleared target.
    backView.setOnClickListener(null);
    backView = null;

    // A null target marks the binding as spent, and calling unbind() again throws.
    this.target = null;
  }
}
