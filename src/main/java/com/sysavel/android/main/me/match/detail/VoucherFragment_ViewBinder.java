/*
 * Gives ButterKnife a VoucherFragment_ViewBinding for the target fragment and view source.
 */
package com.sysavel.android.main.me.match.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VoucherFragment_ViewBinder implements ViewBinder<VoucherFragment> {
  @Override
  public Unbinder bind(Finder finder, VoucherFragment target, Object source) {
    return new VoucherFragment_ViewBinding<>(target, finder, source);
  }
}
