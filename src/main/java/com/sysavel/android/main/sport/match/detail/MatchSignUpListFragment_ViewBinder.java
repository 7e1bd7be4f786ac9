/*
 * Butter Knife entry point for MatchSignUpListFragment: bind constructs a
 * MatchSignUpListFragment_ViewBinding for the fragment and its view source and returns it as the
 * Unbinder.
 */
package com.sysavel.android.main.sport.match.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * // Generated code from Butter Knife. Do not modify!
 */
public final class MatchSignUpListFragment_ViewBinder implements ViewBinder<MatchSignUpListFragment> {
  @Override
  public Unbinder bind(Finder finder, MatchSignUpListFragment target, Object source) {
    return new MatchSignUpListFragment_ViewBinding<>(target, finder, source);
  }
}
