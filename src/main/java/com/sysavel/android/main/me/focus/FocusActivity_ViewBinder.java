/*
 * Butter Knife entry point for FocusActivity: bind wraps the target and source in a new
 * FocusActivity_ViewBinding and returns it as the Unbinder.
 */
package com.sysavel.android.main.me.focus;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FocusActivity_ViewBinder implements ViewBinder<FocusActivity> {
  @Override
  public Unbinder bind(final Finder finder, final FocusActivity target, Object source) {
    return new FocusActivity_ViewBinding<>(target, finder, source);
  }
}
