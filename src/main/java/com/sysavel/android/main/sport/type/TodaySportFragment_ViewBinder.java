/*
 * Factory ButterKnife uses to bind a TodaySportFragment; it hands all the work to a new
 * TodaySportFragment_ViewBinding, which also serves as the Unbinder.
 */
package com.sysavel.android.main.sport.type;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TodaySportFragment_ViewBinder implements ViewBinder<TodaySportFragment> {
  @Override
  public Unbinder bind(Finder finder, TodaySportFragment target, Object source) {
    return new TodaySportFragment_ViewBinding<>(target, finder, source);
  }
}
