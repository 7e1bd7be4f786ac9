/*
 * Gives ButterKnife the binder for a DayFragment by building a DayFragment_ViewBinding from the
 * target, finder and source it receives.
 */
package com.sysavel.android.main.sport.calendar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DayFragment_ViewBinder implements ViewBinder<DayFragment> {
  @Override public Unbinder bind(Finder finder, DayFragment target, Object source) {
    return new DayFragment_ViewBinding<>(target, finder, source);
  }
}
