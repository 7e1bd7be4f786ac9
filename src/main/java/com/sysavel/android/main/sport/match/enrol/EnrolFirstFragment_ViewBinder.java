/*
 * Lets ButterKnife bind an EnrolFirstFragment by building its EnrolFirstFragment_ViewBinding; the
 * returned Unbinder releases those bindings.
 */
package com.sysavel.android.main.sport.match.enrol;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnrolFirstFragment_ViewBinder implements ViewBinder<EnrolFirstFragment> {
  @Override
  public Unbinder bind(Finder finder, EnrolFirstFragment target, Object source) {
    return new EnrolFirstFragment_ViewBinding<>(target, finder, source);
  }
}
