/*
 * Butter Knife entry point for MatchInfoFragment: bind returns a binding that fills the fragment's
 * six view fields from source.
 */
package com.sysavel.android.main.sport.match.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * // Generated code from Butter Knife. Do not modify!
 */
public final class MatchInfoFragment_ViewBinder implements ViewBinder<MatchInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, MatchInfoFragment target, Object source) {
    return new MatchInfoFragment_ViewBinding<>(target, finder, source);
  }
}
