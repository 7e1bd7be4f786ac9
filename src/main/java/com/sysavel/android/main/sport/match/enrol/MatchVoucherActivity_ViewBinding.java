/*
 * Binds MatchVoucherActivity's voucher list field and sends clicks on the back view to onBackClick
 * with the clicked view. Both lookups fail if the id is missing under source. unbind nulls the
 * list field, detaches the back listener and clears target; a second unbind throws.
 */
package com.sysavel.android.main.sport.match.enrol;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * Binds the voucher list and the back click.
 */
public class MatchVoucherActivity_ViewBinding<T extends MatchVoucherActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listener it set. The activity keeps no field for this
   * view.
   */
  private View backView;

  public MatchVoucherActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onBackClick(p0);
              }
            });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    // Removing the listener drops its captured reference to target.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
