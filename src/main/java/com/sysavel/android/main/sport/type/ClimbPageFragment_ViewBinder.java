/*
 * Butter Knife entry point for ClimbPageFragment that hands each bind call to a new
 * ClimbPageFragment_ViewBinding for the given target.
 */
package com.sysavel.android.main.sport.type;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class ClimbPageFragment_ViewBinder implements ViewBinder<ClimbPageFragment> {
  @Override public Unbinder bind(Finder finder, ClimbPageFragment target, Object source) {
    return new ClimbPageFragment_ViewBinding<>(target, finder, source);
  }
}
