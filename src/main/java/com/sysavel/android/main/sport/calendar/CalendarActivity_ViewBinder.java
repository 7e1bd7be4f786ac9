/*
 * Gives ButterKnife the binder for a CalendarActivity by building a CalendarActivity_ViewBinding
 * from the target, finder and source it receives.
 */
package com.sysavel.android.main.sport.calendar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CalendarActivity_ViewBinder implements ViewBinder<CalendarActivity> {
  @Override public Unbinder bind(Finder finder, CalendarActivity target, Object source) {
    return new CalendarActivity_ViewBinding<>(target, finder, source);
  }
}
