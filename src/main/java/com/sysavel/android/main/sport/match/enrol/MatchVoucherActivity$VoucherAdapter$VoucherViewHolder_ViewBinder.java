/*
 * Binder for VoucherViewHolder whose bind call builds a binding that fills the holder's views from
 * source and is returned as the Unbinder that clears them.
 */
package com.sysavel.android.main.sport.match.enrol;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MatchVoucherActivity$VoucherAdapter$VoucherViewHolder_ViewBinder implements ViewBinder<MatchVoucherActivity.VoucherAdapter.VoucherViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MatchVoucherActivity.VoucherAdapter.VoucherViewHolder target,
      Object source) {
    return new MatchVoucherActivity$VoucherAdapter$VoucherViewHolder_ViewBinding<>(target, finder, source);
  }
}
