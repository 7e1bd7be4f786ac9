/*
 * Gives ButterKnife a ClubMatchFragment_ViewBinding for the target fragment, built from the given
 * finder and source, and returns it as the Unbinder.
 */
package com.sysavel.android.main.club.me.match;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClubMatchFragment_ViewBinder implements ViewBinder<ClubMatchFragment> {
  @Override
  public Unbinder bind(Finder finder, ClubMatchFragment target, Object source) {
    return new ClubMatchFragment_ViewBinding<>(target, finder, source);
  }
}
