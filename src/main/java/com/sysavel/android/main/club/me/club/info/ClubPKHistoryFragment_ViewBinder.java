/*
 * Binds a ClubPKHistoryFragment by constructing ClubPKHistoryFragment_ViewBinding from the finder,
 * fragment and source view, and returns it so the bindings can be cleared.
 */
package com.sysavel.android.main.club.me.club.info;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClubPKHistoryFragment_ViewBinder implements ViewBinder<ClubPKHistoryFragment> {
  @Override
  public Unbinder bind(Finder finder, ClubPKHistoryFragment target, Object source) {
    return new ClubPKHistoryFragment_ViewBinding<>(target, finder, source);
  }
}
