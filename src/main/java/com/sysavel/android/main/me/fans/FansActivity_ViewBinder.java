/*
 * Butter Knife entry point for FansActivity: bind creates a FansActivity_ViewBinding for the given
 * target and source and returns it as the Unbinder.
 */
package com.sysavel.android.main.me.fans;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FansActivity_ViewBinder implements ViewBinder<FansActivity> {
  @Override
  public Unbinder bind(final Finder finder, final FansActivity target, Object source) {
    return new FansActivity_ViewBinding<>(target, finder, source);
  }
}
