/*
 * Supplies the binding for MatchListActivity by passing target, finder and source to
 * MatchListActivity_ViewBinding, which does the lookups and the click wiring.
 */
package com.sysavel.android.main.sport.match.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MatchListActivity_ViewBinder implements ViewBinder<MatchListActivity> {
  @Override
  public Unbinder bind(Finder finder, MatchListActivity target, Object source) {
    return new MatchListActivity_ViewBinding<>(target, finder, source);
  }
}
