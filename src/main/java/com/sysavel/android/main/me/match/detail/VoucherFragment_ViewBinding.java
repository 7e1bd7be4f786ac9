/*
 * Stores the voucher fragment's list view in its field and clears it again on unbind.
 */
package com.sysavel.android.main.me.match.detail;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysavel.android.R;

/**
 * Binds the voucher list.
 */
public class VoucherFragment_ViewBinding<T extends VoucherFragment> implements Unbinder {
  protected T target;

  public VoucherFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Throws at construction if the source has no view with this id.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
