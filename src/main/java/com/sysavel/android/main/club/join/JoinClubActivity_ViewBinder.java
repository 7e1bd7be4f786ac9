package com.sysavel.android.main.club.join;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point for JoinClubActivity. bind only builds a JoinClubActivity_ViewBinding,
 * which does all view lookups and click wiring.
 */
public final class JoinClubActivity_ViewBinder implements ViewBinder<JoinClubActivity> {
  @Override
  public Unbinder bind(Finder finder, JoinClubActivity target, Object source) {
    return new JoinClubActivity_ViewBinding<>(target, finder, source);
  }
}
