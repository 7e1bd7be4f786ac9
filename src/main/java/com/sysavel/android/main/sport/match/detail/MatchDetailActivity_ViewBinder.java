/*
 * Butter Knife entry point for MatchDetailActivity: bind creates the binding that wires the
 * activity's views and click handlers.
 */
package com.sysavel.android.main.sport.match.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * // Generated code from Butter Knife. Do not modify!
 */
public final class MatchDetailActivity_ViewBinder implements ViewBinder<MatchDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MatchDetailActivity target, Object source) {
    return new MatchDetailActivity_ViewBinding<>(target, finder, source);
  }
}
