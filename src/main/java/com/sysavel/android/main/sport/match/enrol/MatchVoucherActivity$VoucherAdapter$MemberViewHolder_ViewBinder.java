/*
 * Binder for MemberViewHolder whose bind call builds a binding that fills the holder's views from
 * source and is returned as the Unbinder that later clears them.
 */
package com.sysavel.android.main.sport.match.enrol;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MatchVoucherActivity$VoucherAdapter$MemberViewHolder_ViewBinder implements ViewBinder<MatchVoucherActivity.VoucherAdapter.MemberViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MatchVoucherActivity.VoucherAdapter.MemberViewHolder target,
      Object source) {
    return new MatchVoucherActivity$VoucherAdapter$MemberViewHolder_ViewBinding<>(target, finder, source);
  }
}
