/*
 * Binds a ClubFragment by building a ClubFragment_ViewBinding for the given source and returning
 * it as the Unbinder.
 */
package com.sysavel.android.main.club;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClubFragment_ViewBinder implements ViewBinder<ClubFragment> {
  @Override
  public Unbinder bind(final Finder finder, final ClubFragment target, Object source) {
    return new ClubFragment_ViewBinding<>(target, finder, source);
  }
}
