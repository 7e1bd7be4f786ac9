/*
 * Lets ButterKnife bind a HeadViewHolder: bind wraps the holder in a new binding object, which
 * fills its views from source and serves as the Unbinder.
 */
package com.sysavel.android.main.me.match.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VoucherAdapter$HeadViewHolder_ViewBinder implements ViewBinder<VoucherAdapter.HeadViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VoucherAdapter.HeadViewHolder target, Object source) {
    return new VoucherAdapter$HeadViewHolder_ViewBinding<>(target, finder, source);
  }
}
