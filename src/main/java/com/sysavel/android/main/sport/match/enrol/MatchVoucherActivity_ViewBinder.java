/*
 * Binder for MatchVoucherActivity that builds its view binding from the finder and source and
 * returns it as the Unbinder.
 */
package com.sysavel.android.main.sport.match.enrol;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MatchVoucherActivity_ViewBinder implements ViewBinder<MatchVoucherActivity> {
  @Override
  public Unbinder bind(Finder finder, MatchVoucherActivity target, Object source) {
    return new MatchVoucherActivity_ViewBinding<>(target, finder, source);
  }
}
