/*
 * Supplies the binding for a MatchAdapter.MatchViewHolder by passing target, finder and source
 * straight to MatchAdapter$MatchViewHolder_ViewBinding, which does all lookups.
 */
package com.sysavel.android.main.sport.match.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MatchAdapter$MatchViewHolder_ViewBinder implements ViewBinder<MatchAdapter.MatchViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MatchAdapter.MatchViewHolder target, Object source) {
    return new MatchAdapter$MatchViewHolder_ViewBinding<>(target, finder, source);
  }
}
