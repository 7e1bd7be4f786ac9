/*
 * Binds a ClubDetailFragment by constructing ClubDetailFragment_ViewBinding with the finder,
 * fragment and source, and returns that object so the binding can be undone.
 */
package com.sysavel.android.main.club.me.club.info;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClubDetailFragment_ViewBinder implements ViewBinder<ClubDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, ClubDetailFragment target, Object source) {
    return new ClubDetailFragment_ViewBinding<>(target, finder, source);
  }
}
