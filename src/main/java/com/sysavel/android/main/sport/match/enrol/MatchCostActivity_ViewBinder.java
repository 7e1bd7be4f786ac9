/*
 * Lets ButterKnife bind a MatchCostActivity by building its MatchCostActivity_ViewBinding; the
 * returned Unbinder releases those bindings.
 */
package com.sysavel.android.main.sport.match.enrol;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MatchCostActivity_ViewBinder implements ViewBinder<MatchCostActivity> {
  @Override
  public Unbinder bind(Finder finder, MatchCostActivity target, Object source) {
    return new MatchCostActivity_ViewBinding<>(target, finder, source);
  }
}
