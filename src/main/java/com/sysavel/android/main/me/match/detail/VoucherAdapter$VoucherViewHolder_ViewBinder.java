/*
 * Lets ButterKnife bind a VoucherViewHolder: bind creates the member-row binding object, which
 * looks up the holder's views from source and is returned as its Unbinder.
 */
package com.sysavel.android.main.me.match.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VoucherAdapter$VoucherViewHolder_ViewBinder implements ViewBinder<VoucherAdapter.VoucherViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VoucherAdapter.VoucherViewHolder target, Object source) {
    return new VoucherAdapter$VoucherViewHolder_ViewBinding<>(target, finder, source);
  }
}
